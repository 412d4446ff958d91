/*
 * Runs several small coroutine bodies from one suspend-lambda class, with the integer kind
 * choosing the body: saving a string preference, tying a scope to a lifecycle, feeding rules to an
 * adapter, starting number sync, handling two scheduled jobs, saving rule order, setting up
 * billing and comparing list items. The coroutine machinery calls invoke, which asks create for a
 * fresh instance and runs invokeSuspend on it straight away. For kinds 0, 1, 2 and 8 the call
 * argument becomes the new receiver. Kinds 3 to 7 keep the receiver given when the template was
 * built. Kind 4 reads and sets the shared SyncState.running flag so overlapping sync runs are
 * turned away.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.background

import sync.SyncState
import prefs.PreferencesEditor
import android.app.job.JobParameters
import android.content.Context
import android.util.Log
import billing.PurchaseUpdateListener
import billing.PurchasesResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScopeImpl
import okhttp3.Request.Builder as RequestBuilder
import callfilter.app.RuleOrderActivity
import callfilter.app.services.AutoUpdateService
import callfilter.app.services.BlockNotifierService
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.BillingClient as BillingClientImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope as ScopeOwner
import billing.BillingManager
import prefs.PreferenceWriter
import app.calls.ItemFormatter
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref
import rules.RuleEntry
import rules.RuleHolder
import billing.BillingCallback
import okhttp3.FormBody
import callfilter.network.CallFilterHelper
import okhttp3.OkHttpClient.Builder as HttpClientBuilder
import com.android.billingclient.api.PendingPurchasesParams as BillingConfig
import work.SyncWorker
import sync.NumberSyncer
import lists.CallFilterItem
import lists.DividerItem
import lists.SectionItem
import java.io.IOException
import java.net.ConnectException
import java.net.URL
import java.net.UnknownHostException

// Several suspend lambda bodies share this class; kind selects which one runs.
@Suppress("UNCHECKED_CAST")
class BackgroundTaskLambda(
    val captured: Any?,
    completion: Continuation<*>?,
    val kind: Int,
) : SuspendLambda(2, completion as Continuation<Any?>?), Function2<Any?, Any?, Any?> {
    /**
     * Each body casts this to the type its kind expects; it stays null until create or the
     * secondary constructor sets it.
     */
    var receiver: Any? = null

    /**
     * Kinds 3 to 7 use this form, since their receiver is fixed when the lambda is built rather
     * than passed in at call time.
     */
    constructor(
        receiver: Any?,
        captured: Any?,
        completion: Continuation<*>?,
        kind: Int,
    ) : this(captured, completion, kind) {
        this.receiver = receiver
    }

    /**
     * The instance called here is only a template: each branch makes a new one through create and
     * runs it at once with a successful Unit result. A wrong argument type throws
     * ClassCastException, and any kind above 7 takes the CallFilterItem branch.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? =
        when (kind) {
            0 ->
                (create(p1 as PreferencesEditor, p2 as Continuation<*>) as BackgroundTaskLambda)
                    .invokeSuspend(Result.success(Unit))
            1 ->
                (create(p1 as ScopeOwner, p2 as Continuation<*>) as BackgroundTaskLambda)
                    .invokeSuspend(Result.success(Unit))
            2 ->
                (create(p1 as List<*>, p2 as Continuation<*>) as BackgroundTaskLambda)
                    .invokeSuspend(Result.success(Unit))
            3 ->
                (create(p1 as ScopeOwner, p2 as Continuation<*>) as BackgroundTaskLambda)
                    .invokeSuspend(Result.success(Unit))
            4 ->
                (create(p1 as ScopeOwner, p2 as Continuation<*>) as BackgroundTaskLambda)
                    .invokeSuspend(Result.success(Unit))
            5 ->
                (create(p1 as ScopeOwner, p2 as Continuation<*>) as BackgroundTaskLambda)
                    .invokeSuspend(Result.success(Unit))
            6 ->
                (create(p1 as ScopeOwner, p2 as Continuation<*>) as BackgroundTaskLambda)
                    .invokeSuspend(Result.success(Unit))
            7 ->
                (create(p1 as ScopeOwner, p2 as Continuation<*>) as BackgroundTaskLambda)
                    .invokeSuspend(Result.success(Unit))
            else ->
                (create(p1 as CallFilterItem, p2 as Continuation<*>) as BackgroundTaskLambda)
                    .invokeSuspend(Result.success(Unit))
        }

    /**
     * Kinds 3 to 7 ignore value and carry this instance's receiver forward, so a template for
     * those kinds must come from the four-argument constructor. The final branch always yields
     * kind 8, whatever number it was given.
     */
    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        when (kind) {
            0 -> {
                val lambda = BackgroundTaskLambda(captured as String, completion, kind = 0)
                lambda.receiver = value
                lambda
            }
            1 -> {
                val lambda = BackgroundTaskLambda(captured as LifecycleCoroutineScopeImpl, completion, kind = 1)
                lambda.receiver = value
                lambda
            }
            2 -> {
                val lambda = BackgroundTaskLambda(captured as RuleOrderActivity, completion, kind = 2)
                lambda.receiver = value
                lambda
            }
            3 -> BackgroundTaskLambda(receiver as NumberSyncer, captured as Ref.BooleanRef, completion, kind = 3)
            4 -> BackgroundTaskLambda(receiver as AutoUpdateService, captured as JobParameters, completion, kind = 4)
            5 -> BackgroundTaskLambda(receiver as BlockNotifierService, captured as JobParameters?, completion, kind = 5)
            6 -> BackgroundTaskLambda(receiver as RuleHolder, captured as ArrayList<*>, completion, kind = 6)
            7 -> BackgroundTaskLambda(receiver as BillingManager, captured as Context, completion, kind = 7)
            else -> {
                val lambda = BackgroundTaskLambda(captured as CallFilterItem, completion, kind = 8)
                lambda.receiver = value
                lambda
            }
        } as Continuation<Unit>

    /**
     * No branch suspends; each runs to the end and returns directly. Kinds 0 to 7 yield Unit and
     * the item comparison yields a Boolean.
     */
    @Suppress("UNCHECKED_CAST")
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (kind) {
            0 -> {
                val form = receiver as PreferencesEditor
                val url = captured as String
                // Stores the captured string under PreferenceKeys.stringKey through the editor
                // passed in as receiver.
                form.set(PreferenceKeys.stringKey, url)
                Unit
            }
            1 -> {
                val scopeOwner = receiver as ScopeOwner
                val lifecycleOwner = captured as LifecycleCoroutineScopeImpl
                val lifecycle = lifecycleOwner.lifecycle
                // A DESTROYED lifecycle ranks below INITIALIZED, so a scope whose owner is already
                // gone cancels its coroutine instead of registering as an observer.
                if (lifecycle.currentState.compareTo(Lifecycle.State.INITIALIZED) >= 0) {
                    lifecycle.addObserver(lifecycleOwner)
                } else {
                    scopeOwner.coroutineContext.cancel()
                }
                Unit
            }
            2 -> {
                val update = receiver as List<*>
                val activity = captured as RuleOrderActivity
                // The adapter receives a copy of the list rather than the received value itself.
                activity.adapter.submitList(update.toList() as List<RuleEntry>)
                Unit
            }
            3 -> {
                val sync = receiver as NumberSyncer
                val smsActivated = captured as Ref.BooleanRef
                // Reads the flag's element at run time, so the value set by kind 4 before
                // launching is what start receives.
                sync.start(smsActivated.element)
                Unit
            }
            4 -> {
                val parameters = captured as JobParameters
                val service = receiver as AutoUpdateService
                // Skip this run and ask for a reschedule while another sync is in progress
                if (!SyncState.running) {
                    // Set before any work so a second run that arrives meanwhile takes the
                    // reschedule branch below.
                    SyncState.running = true
                    val ctx = service.applicationContext
                    SyncWorker(ctx, null, null, 4).execute()
                    val sharedPreferences = ctx.getSharedPreferences("Settings", 0)
                    // Missing preferences or keys fall back to false and empty strings, so a fresh
                    // install skips number lookup.
                    val autoLookup = sharedPreferences?.getBoolean("clAuto", false) ?: false
                    val apiKey1 = sharedPreferences?.getString("clName", "") ?: ""
                    val apiKey2 = sharedPreferences?.getString("clName2", "") ?: ""
                    val smsActivated = Ref.BooleanRef()
                    // Only a second key longer than one character turns the SMS flag on; a
                    // one-character value counts as absent.
                    if (apiKey2.length > 1) {
                        smsActivated.element = true
                    }
                    // Lookup needs auto lookup on and a non-empty first key. It runs in a new IO
                    // scope built from a kind 3 lambda, so this body does not wait for it.
                    if ((apiKey1 != "") and autoLookup) {
                        val numSync = NumberSyncer(ctx, apiKey1, null, null)
                        ScopeOwner(Dispatchers.IO).launch(
                            block = BackgroundTaskLambda(numSync, smsActivated, null, 3) as suspend ScopeOwner.() -> Unit
                        )
                    }

                    // The flag is cleared as soon as the launch call returns, not when the
                    // launched number sync ends.
                    SyncState.running = false
                    service.jobFinished(parameters, false)
                } else {
                    // Passing true asks the job scheduler to run the job again later.
                    service.jobFinished(parameters, true)
                }

            }
            5 -> {
                val jobParams = captured as JobParameters?
                val service = receiver as BlockNotifierService
                val ctx = service.applicationContext
                val sharedPreferences = ctx.getSharedPreferences("Settings", 0)
                // The stored country picks the host: "RU" selects the first one, and any other
                // value, including the default "nn", selects the second.
                val callerForm = sharedPreferences?.getString("uCountry", "nn") ?: "nn"
                val callHost =
                    if (callerForm == "RU") "api.local-service.example" else "api.service.example"
                val callUrl = "https://$callHost/secureRecieverv1.php"
                val validURL = URL(callUrl)

                // A null job or extras bundle gives number "000" and the current time in seconds,
                // e.g. 1_700_000_000_123 ms becomes 1_700_000_000. A missing timestamp key in a
                // present bundle gives 0 from getInt instead.
                val number = jobParams?.extras?.getString("phone") ?: "000"
                val time = jobParams?.extras?.getInt("timestamp")
                    ?: (System.currentTimeMillis() / 1000).toInt()
                val context = service.applicationContext
                val sharedPreferences1 = context.getSharedPreferences("Security", 0)
                val securityId1 = sharedPreferences1?.getString("key", "") ?: ""
                val appId = 1249

                // The form carries the number, the time, the fixed app id and the stored security
                // key, which is an empty string when none was saved.
                val formBuilder = FormBody.Builder()
                formBuilder.add("num", number)
                formBuilder.add("time", time.toString())
                formBuilder.add("app", appId.toString())
                formBuilder.add("app_id", securityId1)
                val encodedForm =
                    formBuilder.build()

                val requestBuilder = RequestBuilder()
                requestBuilder.url("https://$callHost/secureRecieverv1.php")
                requestBuilder.method("POST", encodedForm)
                val httpReq = requestBuilder.build()

                // Host names for this request are resolved through CallFilterHelper, set as the
                // client's DNS.
                val client = HttpClientBuilder().dns(CallFilterHelper(context, 0.toByte())).build()

                try {
                    // use closes the response body once the status code has been read.
                    val httpCode = client.newCall(httpReq).execute().use { it.code }
                    // Only HTTP 200 ends the job for good. Any other status, and every exception
                    // caught below, finishes it with a reschedule request.
                    if (httpCode == 200) {
                        service.jobFinished(jobParams, false)
                    } else {
                        service.jobFinished(jobParams, true)
                    }
                } catch (e: UnknownHostException) {
                    service.jobFinished(jobParams, true)
                } catch (e: ConnectException) {
                    service.jobFinished(jobParams, true)
                } catch (e: IOException) {
                    service.jobFinished(jobParams, true)
                } catch (e: Exception) {
                    service.jobFinished(jobParams, true)
                }
            }
            6 -> {
                val holder = receiver as RuleHolder
                val updated = captured as ArrayList<*>
                // Writes two things: the order string under the writer's key, then one enabled
                // flag per rule.
                val writer = holder.preferenceWriter
                val preferences = writer.preferences
                // Store the rule order as a comma separated list
                preferences.edit().putString(
                    writer.key,
                    updated.joinToString(",") { ItemFormatter(1).invoke(it).toString() }
                ).apply()
                // A second editor is used, so the enabled flags are applied separately from the
                // order string.
                val editor = preferences.edit()
                for (item in updated) {
                    // Each element must be a RuleEntry. Otherwise the cast throws partway, after
                    // the order string has already been applied.
                    val entry = item as RuleEntry
                    editor.putBoolean(PreferenceWriter.enabledKey(entry.id), entry.enabled)
                }
                editor.apply()
                Unit
            }
            7 -> {
                val manager = receiver as BillingManager
                val ctx = captured as Context
                // Create and connect the billing client on first use
                if (manager.billingClient == null) {
                    Log.d("AppLog__", "bcn!!")
                    val updateListener = PurchaseUpdateListener(manager, 8, ctx)
                    val config = BillingConfig.newBuilder().enableOneTimeProducts().build()
                    // Purchase updates go to a PurchaseUpdateListener, and pending one-time
                    // purchases are enabled, which the billing library requires before build.
                    val newClient = BillingClientImpl.newBuilder(ctx).setListener(updateListener).enablePendingPurchases(config).build()
                    manager.billingClient = newClient
                    // startConnection returns at once; the outcome of the connection arrives later
                    // at the BillingCallback.
                    newClient.startConnection(BillingCallback(23, manager))
                    manager.update(ctx)
                }
                val client = manager.billingClient as BillingClientImpl
                val paramsBuilder = QueryPurchasesParams.newBuilder()
                // "subs" is the billing library's subscription product type, so only subscriptions
                // are queried; results go to PurchasesResultListener.
                paramsBuilder.setProductType("subs")
                client.queryPurchasesAsync(paramsBuilder.build(), PurchasesResultListener(15, ctx))
                Unit
            }
            else -> {
                val current = receiver as CallFilterItem
                val other = captured as CallFilterItem
                // Items match only when they are the same instance and the captured one is neither
                // a divider nor a section, so those two kinds never match, not even themselves.
                other !is DividerItem && other !is SectionItem && current === other
            }
        }
    }
}
