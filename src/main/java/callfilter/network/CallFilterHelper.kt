/*
 * Resolves backend host names through a seven-day address cache kept in the Settings preferences,
 * checks subscriptions with the backend and stores the result, matches phone numbers against
 * prefix lists stored as files, schedules update work and posts notifications. Most state lives in
 * SharedPreferences: Settings holds uCountry, the cached addresses with their expiry times, the
 * subscription flags and updateTime, and Security holds the key sent as the app id. Nearly every
 * method dereferences context with !!, so a context must be set first. verifySubscription and
 * findWorkingHost give OkHttp a new instance built on the same context as its Dns, so their
 * lookups go through resolveHost. The host chosen for requests and for cache refresh depends on
 * whether the stored uCountry is "RU", which detectCountry writes.
 */
package callfilter.network

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.job.JobScheduler
import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Binder
import android.os.Build
import android.os.Process
import android.os.StrictMode
import android.telephony.TelephonyManager
import android.util.Log

import runtime.Uploader
import emoji.EmojiFontLoader

import callfilter.app.MainActivity
import callfilter.app.SubscriptionManagerActivity
import callfilter.app.receivers.UpdateReceiver
import callfilter.app.ru.R

import com.google.firebase.messaging.FirebaseMessaging

import billing.BillingManager
import app.calls.PhoneClass
import clock.ClockFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.google.firebase.crashlytics.FirebaseCrashlytics
import creation.CreationContextFactory
import androidx.emoji2.text.EmojiCompat.MetadataRepoLoader as MetadataLoader
import emoji.NamedThreadFactory
import okhttp3.FormBody
import okhttp3.Dns as HostResolver
import okhttp3.Request
import okhttp3.OkHttpClient.Builder as HttpConfigBuilder
import androidx.emoji2.text.EmojiCompat.MetadataRepoLoaderCallback as LoaderCallback
import messaging.MessagingContinuation
import notifications.NotificationBuilder
import com.google.android.gms.common.util.PlatformVersion as VersionCheck
import com.google.android.gms.common.wrappers.InstantApps as InstantAppCheck
import providers.CachedProvider
import providers.InstanceProvider
import registry.BackendRegistryFactory
import runtime.ExecutorFactory
import runtime.RuntimeComponent
import scheduling.WorkScheduler
import store.StoreValueProvider
import subscription.SubscriptionTask
import sync.NumberSyncer
import tasks.HostCacheTask
import tasks.StartupTask
import updates.UpdateWorker
import work.Checks
import work.SyncWorker

import java.io.File
import java.io.IOException
import java.net.ConnectException
import java.net.InetAddress
import java.net.URL
import java.net.UnknownHostException
import java.util.Locale
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Serves two roles: it is the EmojiCompat metadata loader and the OkHttp Dns. The single mutable
 * context field is the only state every instance carries.
 */
class CallFilterHelper : MetadataLoader, HostResolver {
    /**
     * Left null by the no-argument constructor; methods that use it with !! throw until it is
     * assigned.
     */
    @JvmField
    var context: Context? = null

    constructor()

    /**
     * Delegates to the Byte constructor, so the context is stored exactly as passed and is not
     * replaced by the application context.
     */
    constructor(context: Context) : this(context, 0.toByte())

    /**
     * The Byte value is never read; it only selects this overload. The network code uses this form
     * to make its Dns instances.
     */
    constructor(context: Context?, marker: Byte) {
        this.context = context
    }

    /**
     * Both branches store the application context, so the instance does not hold an Activity. Mode
     * 5 also runs Checks.notNull on the given context and on its application context before
     * storing.
     */
    constructor(context: Context, mode: Int) {
        when (mode) {
            5 -> {
                Checks.notNull(context)
                val applicationContext = context.applicationContext
                Checks.notNull(applicationContext)
                this.context = applicationContext
            }
            else -> this.context = context.applicationContext
        }
    }

    override fun load(callback: LoaderCallback) = initEmojiCompat(callback)

    /**
     * Runs the font load off the caller's thread. The pool has zero core threads and at most one
     * thread, and allowCoreThreadTimeOut lets that thread end after 15 idle seconds, so no thread
     * stays alive once loading is done. The executor itself goes to EmojiFontLoader together with
     * the callback.
     */
    fun initEmojiCompat(callback: LoaderCallback) {
        val threadFactory = NamedThreadFactory("EmojiCompatInitializer")
        val queue: BlockingQueue<Runnable> = LinkedBlockingDeque()
        val executor = ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS,
            queue, threadFactory)
        executor.allowCoreThreadTimeOut(true)
        executor.execute(EmojiFontLoader(this, callback, executor, 1))
    }

    @Throws(UnknownHostException::class)
    override fun lookup(hostname: String): List<InetAddress> = resolveHost(hostname)

    /** The system property callfilter.hosts, when set, points every backend host at that one address (this machine's stand-in). */
    @Throws(UnknownHostException::class)
    fun resolveHost(hostname: String): List<InetAddress> {
        // The override is checked before the context is read, so with the property set this method
        // works even on an instance with a null context.
        System.getProperty("callfilter.hosts")?.let { return listOf(InetAddress.getByName(it)) }
        val context = this.context!!
        val sharedPreferences = context.getSharedPreferences("Settings", MODE_PRIVATE)
        // The defaults are the preference keys for the main host; the two named hosts switch to
        // their own key pairs. Any other name shares the main host's entries.
        var dateExpire = "nsApiDate"
        var hostName = "nsApiIp"
        when (hostname) {
            "backup.service.example" -> { dateExpire = "nsApiSkDate"; hostName = "nsApiSkIp" }
            "regional.service.example" -> { dateExpire = "nsRuDate"; hostName = "nsRuIp" }
        }
        val ts = sharedPreferences?.getLong(dateExpire, 0) ?: 0L
        val hostNameSaved = sharedPreferences?.getString(hostName, "0") ?: "0"
        // Despite the name, this is true while the stored expiry is still in the future, meaning
        // the cached address is still valid. With ts = 0 (nothing cached yet) it is false.
        val isCacheExpired = System.currentTimeMillis() < ts
        // The cache is used only while it is valid and an address was stored; "0" is the marker
        // for no address. In every other case the name is resolved again and the cache is
        // rewritten.
        val addresses = if (isCacheExpired and (hostNameSaved != "0"))  { val get = InetAddress.getByName(hostNameSaved); Log.d("CallFilter", "DNSc: $hostname $hostNameSaved"); get } else {

        val editor = context.getSharedPreferences("Settings", MODE_PRIVATE)?.edit()
        val address = InetAddress.getByName(hostname)
        // 604,800,000 ms is seven days, so a fresh lookup is reused for a week. apply() writes
        // asynchronously, so a lookup that runs right after may still see the old values.
        editor?.putLong(dateExpire, (System.currentTimeMillis()) + 604800000)
        editor?.putString(hostName, address.hostAddress)
        editor?.apply()
        // Logs the stale cached value, or "0", and not the newly resolved address.
        Log.d("CallFilter", "DNSr: $hostname $hostNameSaved")
        address
    }

        val networks = arrayOf("168", "94.", "90.", "138", "139", "159", "95.", "45.","158", "91.", "92.", "93.", "96.", "97.", "98.", "99.", "143", "144", "185")
        // substring(0, 3) assumes the text has at least three characters. If hostAddress is null,
        // the whole check is false and the fallback path runs.
        val bigOne = addresses.hostAddress?.substring(0, 3) in networks
    // An address that matches is returned as a one-element list. Otherwise the resolved address is
    // logged to Crashlytics and replaced by the fixed address for the stored country.
    return if (bigOne) listOf(addresses) else {
        try {
            // The exception is thrown only so that the catch can record it together with the
            // logged address. Nothing propagates to the caller.
            throw IOException()
        } catch (e: IOException) {
            FirebaseCrashlytics.getInstance().log("ip monitor: ${addresses.hostAddress ?: "null"}")
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        // The resolved address is outside the expected networks, so a fixed address is used instead
        val addressesHardcoded = if (sharedPreferences?.getString("uCountry", "nn") == "RU") InetAddress.getByName("203.0.113.10")
        else                                                                                   InetAddress.getByName("203.0.113.20")
        // The fallback is not written to the cache. A later call within the week reuses the cached
        // address and lands here again.
        listOf(addressesHardcoded)
        }
    }

    /**
     * Wires a RuntimeComponent by hand. Each provider is created from the ones made before it, so
     * the order of the statements matters. The same eventStore object fills several roles: it is
     * the store, the guard and the client health metrics store of the Uploader, and it appears
     * twice in the scheduler list and twice in the NumberSyncer arguments.
     */
    fun createComponent(): RuntimeComponent {
        // Fails with IllegalStateException naming Context when no context has been set. Nothing
        // else in this method checks for that.
        val context = checkNotNull(this.context) { "${Context::class.java.canonicalName} must be set" }
        val applicationComponent = RuntimeComponent()
        // Initialize all basic members
        applicationComponent.appExecutors = CachedProvider.of(ExecutorFactory.instance)
        val contextProvider = InstanceProvider(context)
        applicationComponent.contextProvider = contextProvider
        val creationContextFactory = CreationContextFactory(contextProvider)
        applicationComponent.backendRegistry = CachedProvider.of(BackendRegistryFactory(contextProvider, creationContextFactory, 6, false))
        val storedContext = applicationComponent.contextProvider
        // The Uploader and everything after it read the context back from
        // applicationComponent.contextProvider rather than from the local variable. That is the
        // same InstanceProvider assigned just before.
        applicationComponent.storeConfig = StoreValueProvider(storedContext, 1)
        val schemaProvider = CachedProvider.of(StoreValueProvider(storedContext, 0))
        val storeConfig = applicationComponent.storeConfig
        val eventStore = CachedProvider.of(Pair(storeConfig, schemaProvider))
        applicationComponent.eventStore = eventStore
        val clock = ClockFactory(5)
        val componentContext = applicationComponent.contextProvider
        val workScheduler = WorkScheduler(componentContext, eventStore, clock, 10)
        val executors = applicationComponent.appExecutors
        val backendRegistry = applicationComponent.backendRegistry
        // Positional list handed to SyncWorker. Its order, (executors, registry, scheduler, store,
        // store), has to match what that class expects.
        val defaultScheduler = listOf(executors, backendRegistry, workScheduler, eventStore, eventStore)
        val uploader = Uploader()
        uploader.context = componentContext
        uploader.backendRegistry = backendRegistry
        uploader.eventStore = eventStore
        uploader.workScheduler = workScheduler
        uploader.executors = executors
        uploader.guard = eventStore
        uploader.clientHealthMetricsStore = eventStore
        val syncer = NumberSyncer(executors, eventStore, workScheduler, eventStore)
        // Only the runtime is stored on the component. The Uploader, the syncer and the scheduler
        // list are reachable only through that SyncWorker.
        applicationComponent.runtime = CachedProvider.of(SyncWorker(defaultScheduler, uploader, syncer, 11))
        return applicationComponent
    }

    /**
     * Reads <countryCode>.txt from filesDir, one number prefix per line. Each prefix is tested
     * against the leading digits of the phone. A match looks up the character at the same line
     * index in <countryCode>_index.txt to decide the result. A missing or unreadable file, or no
     * decisive match, returns the "0"/"0" result.
     */
    @SuppressLint("SdCardPath")
    fun lookupPhoneNumber(phone: String, countryCode: String ): PhoneClass {
        val context = this.context
        val timeBefore = System.currentTimeMillis()
        val cacheDir = context!!.filesDir.toString()
        val phoneNumberNone = PhoneClass(phone, "", "", "0", "0")
        var fileListNumber: String
        var isNumberExist: Boolean
        try {
            val sagitar = File("$cacheDir/","$countryCode.txt")
            // A code of 30 or more characters is not used as the list name, so the name becomes
            // empty.
            fileListNumber = if (countryCode.length >= 30) "" else countryCode
            val lines = sagitar.readLines()
            val names = lines.toCollection(ArrayList())

            // Only digits are compared, so "+7 (912) 345" becomes "7912345". The longest prefix
            // that can be tested is then seven characters.
            val phoneValue = phone.filter { it.isDigit() }
            // Caches the phone's prefix for each prefix length, so each length is cut from the
            // phone only once, however many lines share it.
            val zones: MutableMap<Int, String> = mutableMapOf()
            val zoneSizeMax = phoneValue.length
            var position = 0

            for (r in names) {
                val zoneSize = r.length
                if (zoneSize <= zoneSizeMax) {
                    if (!zones.containsKey(zoneSize)) {
                        val zone = phoneValue.substring(0, zoneSize)
                        zones[zoneSize] = zone
                    }
                    val phoneBase = zones[zoneSize]
                    // Empty lines would always equal the zero-length prefix; the r != "" test
                    // stops them from matching.
                    isNumberExist = (r == phoneBase) and (r != "")
                    if (isNumberExist) {
                        // The whole index file is read again on every match. position counts every
                        // line, including those longer than the phone, so the character used
                        // always belongs to the matched line.
                        val fileList = File("$cacheDir/", "${countryCode}_index.txt").readText(Charsets.UTF_8).elementAt(position)
                        // Other list codes keep searching the remaining prefixes
                        when (fileList) {
                            '1', '2' -> return PhoneClass(phone, "", fileListNumber, "7", "109")
                            '3', '4' -> return PhoneClass(phone, "", context.getString(R.string.cloud_list), "8", "509")
                            '6', '7' -> return phoneNumberNone
                        }
                    }
                }
                position++
            }
        } catch (e: IOException) {
            return phoneNumberNone
        }
        return phoneNumberNone
    }

    /**
     * Posts the purchase token and order id to the backend and maps the HTTP status to a
     * subscription state: 202 means subscribed, 204 means not subscribed, anything else means
     * unknown. It then updates Settings, notifications and update scheduling. It returns true only
     * for a 202 or 204 reply. A network error or any other status returns false and leaves the
     * subscription flags as they were.
     */
    fun verifySubscription(remoteAppId: Int, remotePurchaseToken: String, remoteOrderId: String): Boolean {
        val context = this.context!!

        val serverCountry = context.getSharedPreferences("Settings", MODE_PRIVATE)?.getString("uCountry", "nn") ?: "nn"
        val mainHost = if (serverCountry == "RU") "regional.service.example" else "main.service.example"
        val serverUrl = URL("https://$mainHost/secureReceiver3v1.php")

        val sharedPreferences = context.getSharedPreferences("Security", MODE_PRIVATE)
        val appId = sharedPreferences?.getString("key", "") ?: ""
        val formFields = FormBody.Builder()
        formFields.add("app_id", appId)
        formFields.add("purchase_token", remotePurchaseToken)
        formFields.add("order_id", remoteOrderId)
        val formBody = formFields.build()

        Log.d("Callfilter__", "HTTP request sent")
        // Requests resolve through resolveHost, so the address cache and the fallback address
        // apply here too.
        val dns = CallFilterHelper(context, 0.toByte())
        val request = Request.Builder().apply {
            url(serverUrl)
            method("POST", formBody)
        }.build()
        val clientBuilder = HttpConfigBuilder()
        clientBuilder.dns(dns)
        // All four limits are five seconds; callTimeout caps the whole exchange, including the
        // redirects.
        clientBuilder.connectTimeout(5000L, TimeUnit.MILLISECONDS)
        clientBuilder.writeTimeout(5000L, TimeUnit.MILLISECONDS)
        clientBuilder.readTimeout(5000L, TimeUnit.MILLISECONDS)
        clientBuilder.callTimeout(5000L, TimeUnit.MILLISECONDS)
        val client = clientBuilder.build()
        var timestamp = "0"
        var isOk = false
        var isSubscribed: Boolean? = null

        try {
            val response = client.newCall(request).execute()
            timestamp = response.body?.string() ?: "0"
            // The reply body carries an expiry time in seconds. Both an empty body and a missing
            // body become "0", meaning no expiry.
            if (timestamp == "") timestamp = "0"
            isSubscribed = when (response.code) {
                204 -> false
                202 -> true
                else -> null
            }
            isOk = response.code == 202 || response.code == 204
        } catch (e: Exception) {
            isOk = false
            isSubscribed = null
        }
        val settings = context.getSharedPreferences("Settings", MODE_PRIVATE)
        val editor = settings?.edit()
        // subDate is written on every call, including failed ones, where it becomes "0".
        editor?.putString("subDate", timestamp)
        editor?.apply()
        val previously = settings?.getBoolean("isSubscribed", false) ?: false
        // The expired notice (id 0) fires only on a change from subscribed to not subscribed. An
        // unknown result never triggers it.
        if (previously and (isSubscribed == false)) {
            val issue = CallFilterHelper(context, 0.toByte())
            issue.showExpiryNotification(0)
        }
        if (isSubscribed == false) {
            editor?.putBoolean("isSubscribed", false)
            editor?.putString("token", remotePurchaseToken)
            editor?.putString("order", remoteOrderId)
            val updateTime = settings?.getInt("updateTime", 24) ?: 24
            // Non-subscribers are held to at least a 24-hour update interval. A value already at
            // 24 or above is kept as it is.
            if (updateTime < 24) editor?.putInt("updateTime", 24)
            editor?.apply()
        }
        if (isSubscribed == true) {
            if (timestamp != "0") {
                // Seconds become milliseconds. The result is compared against the current time to
                // find how long is left.
                val ts = (timestamp.toLong() * 1000)
                Log.d("Callfilter", "TS: $ts")
                val delta = ts - System.currentTimeMillis()
                val sent = settings?.getBoolean("isSent", false) ?: false
                // 432,000,000 ms is five days. For an expiry three days away, delta is about
                // 259,200,000, so the "expires soon" notice (id 5) is shown once and isSent is
                // set.
                if ((delta < 432_000_000) and (delta > 1_000) and !sent) {
                    val issue = CallFilterHelper(context, 0.toByte())
                    issue.showExpiryNotification(5)
                    editor?.putBoolean("isSent", true)
                    editor?.apply()
                }
                // 2,592,000,000 ms is thirty days. Once a renewal pushes the expiry beyond that,
                // isSent is cleared, so the warning can fire again before the next expiry.
                if (sent and (delta > 2_592_000_000)) {
                    editor?.putBoolean("isSent", false)
                    editor?.apply()
                }
            }
            // When subscribed is newly confirmed, the interval drops to one hour, an update runs
            // at once and hourly updates are scheduled.
            if (!previously) {
                editor?.putInt("updateTime", 1)
                editor?.apply()
                UpdateWorker.startManualUpdate(context)
                UpdateWorker.scheduleUpdates(context, 3_600_000L)
            }
        }
        // The stored flag is set to true only when remoteAppId is 2. Other callers get the
        // notifications and scheduling but leave isSubscribed unchanged.
        if ((isSubscribed == true) and (remoteAppId == 2)) {
            editor?.putBoolean("isSubscribed", true)
            editor?.apply()
        }
        return isOk
    }

    companion object {
        /**
         * Startup wiring. It chains the messaging topics task, launches StartupTask on the IO
         * dispatcher and refreshes the cached address of the two hosts used for the stored
         * country. The key pairs passed must match those resolveHost reads for each host.
         */
        @JvmStatic
        fun initialize(global: CallFilterHelper) {
            val messaging = FirebaseMessaging.getInstance()
            messaging.topicsSubscriberTask.onSuccessTask(MessagingContinuation(12))
            CoroutineScope(Dispatchers.IO).launch(block = StartupTask(global, null, 0) as suspend CoroutineScope.() -> Unit)

            val serverCountry = global.context!!.getSharedPreferences("Settings", MODE_PRIVATE)?.getString("uCountry", "nn") ?: "nn"
            if (serverCountry == "RU") {
                global.refreshHostCache("regional.service.example", "nsRuDate", "nsRuIp")
                global.refreshHostCache("backup.service.example", "nsApiSkDate", "nsApiSkIp")
            }
            else {
                global.refreshHostCache("main.service.example", "nsApiDate", "nsApiIp")
                global.refreshHostCache("backup.service.example", "nsApiSkDate", "nsApiSkIp")
            }
        }

        /**
         * Launches SubscriptionTask in GlobalScope, so it is tied to no lifecycle and keeps
         * running after the caller is gone.
         */
        @JvmStatic
        fun scheduleWork(global: CallFilterHelper, remotePurchaseToken: String, remoteOrderId: String) {
            GlobalScope.launch(block = SubscriptionTask(global, remotePurchaseToken, remoteOrderId, null, 1) as suspend CoroutineScope.() -> Unit)
        }
    }

    /**
     * Fire-and-forget. The refresh runs in a new IO-dispatcher scope, and the caller neither waits
     * for it nor sees its result.
     */
    fun refreshHostCache(currentHost: String, cacheExpire1: String, cacheIP1: String) {
        CoroutineScope(Dispatchers.IO).launch(block = HostCacheTask(this, cacheExpire1, cacheIP1, currentHost, null) as suspend CoroutineScope.() -> Unit)
    }

    /**
     * Sends a HEAD request for the given path to each candidate host in turn and returns the first
     * host that answers 200. Every failure is logged and skipped. When no host answers, the main
     * host name is returned.
     */
    fun findWorkingHost(file: String): String {
        // permitAll lets network I/O run on the calling thread. The policy stays in force on that
        // thread after this method returns.
        val policy = StrictMode.ThreadPolicy.Builder().permitAll().build()
        StrictMode.setThreadPolicy(policy)
        val context = this.context!!
        val installedCountry = Locale.getDefault().language + "-" + Locale.getDefault().country
        var responseCode: Int
        val appId = context.getSharedPreferences("Security", MODE_PRIVATE)?.getString("key", "") ?: ""
        // The User-Agent is made of a fixed number, the stored key, the locale, the device brand
        // and model, and the API level.
        var userAgent = "CallFilter " + 1249 + " " + appId + "--" + installedCountry
        userAgent += " (" + Build.BRAND + " " + Build.MODEL + ", API " + Build.VERSION.SDK_INT + ")"
        val dns = CallFilterHelper(context, 0.toByte())
        val serverCountry = context.getSharedPreferences("Settings", MODE_PRIVATE)?.getString("uCountry", "nn") ?: "nn"
        val mainHostList = if (serverCountry == "RU") listOf("regional.service.example", "backup.service.example") else listOf("main.service.example", "backup.service.example")
        for (mainHost in mainHostList) {
            val request = Request.Builder().apply {
                method("HEAD", null)
                header("User-Agent", userAgent)
                url("https://$mainHost$file")
            }.build()
            val clientBuilder = HttpConfigBuilder()
            clientBuilder.dns(dns)
            clientBuilder.connectTimeout(5000L, TimeUnit.MILLISECONDS)
            clientBuilder.writeTimeout(5000L, TimeUnit.MILLISECONDS)
            clientBuilder.readTimeout(5000L, TimeUnit.MILLISECONDS)
            clientBuilder.callTimeout(5000L, TimeUnit.MILLISECONDS)
            val client = clientBuilder.build()
            Log.d("CallFilter55", "Trying $mainHost... https://$mainHost$file")
            try {
                val response = client.newCall(request).execute()
                responseCode = response.code
                // The body is read so the response is consumed and released. A HEAD reply normally
                // has no body, so the text is usually empty.
                val t = response.body?.string() ?: "0"
                Log.d("Callfilter55", "HTTP client: $responseCode, $t")
                if (responseCode == 200)
                    return mainHost
            } catch (e: UnknownHostException) {
                Log.d("CallFilter55", "$mainHost not OK! UnknownHostException ${e.message}")
            } catch (e: ConnectException) {
                Log.d("CallFilter55", "$mainHost not OK! ConnectException ${e.message}")
            } catch (e: IOException) {
                Log.d("CallFilter55", "$mainHost not OK! IOException ${e.message}")
            } catch (e: Exception) {
                Log.d("CallFilter55", "$mainHost not OK! Exception ${e.message}")
            }

        }
        return "main.service.example"
    }

    /**
     * Schedules periodic updates only when job 89 is not pending yet. The interval in hours is 6
     * for non-subscribers and the stored updateTime, defaulting to 1, for subscribers; 1 hour
     * becomes 3,600,000 ms. The hourly UpdateReceiver alarm is set again on every call.
     */
    fun scheduleUpdates() {
        val context = this.context!!
        val scheduler1 = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        var isPending = false
        for (o in scheduler1.allPendingJobs)
            if (o.id == 89) {
                isPending = true
                break
            }
        // Updates are only scheduled when the update job is not pending yet
        if (!isPending) {
            var updateTime = 6
            if (isSubscribed()) {
                val sharedPreference = context.getSharedPreferences("Settings", MODE_PRIVATE)
                updateTime = sharedPreference?.getInt("updateTime", 1) ?: 1
            }
            UpdateWorker.scheduleUpdates(context, updateTime * 3_600 * 1_000L)
        }
        UpdateReceiver()
        val alarmMgr = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // The alarm is keyed by request code 6633 and the UpdateReceiver intent. Setting it again
        // replaces the earlier alarm rather than adding another.
        val alarmIntent = PendingIntent.getBroadcast(context, 6633, Intent(context, UpdateReceiver::class.java), PendingIntent.FLAG_IMMUTABLE)
        // The first trigger is the current time, so the receiver fires at once and then roughly
        // every hour.
        alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), AlarmManager.INTERVAL_HOUR, alarmIntent)
    }

    /**
     * Clears the disabled flag and its stored time, but only when the flag is set. With a null
     * context, nothing happens.
     */
    fun clearProtectionDisabled() {
        val sharedPreference = context?.getSharedPreferences("Settings", MODE_PRIVATE)
        if (sharedPreference?.getBoolean("protectionDisabled", false) == true) {
            val pIntent = sharedPreference.edit()
            pIntent?.putBoolean("protectionDisabled", false)
            pIntent?.putLong("disable", 0L)
            pIntent?.apply()
        }
    }

    /**
     * Posts the blocked-call notice under the fixed id 1, so each new block replaces the previous
     * notice rather than stacking. The tap target and the "show all" action both open
     * MainActivity.
     */
    fun showBlockedNotification(number: String, why: String) {
        val context = this.context!!
        val mNotifyMgr = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from API 26. Creating one that already exists does not add another.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel("Notifications", "Notifications", NotificationManager.IMPORTANCE_DEFAULT)
            notificationChannel.enableLights(true)
            notificationChannel.lightColor = Color.RED
            mNotifyMgr.createNotificationChannel(notificationChannel)
        }
        val pendingIntent = PendingIntent.getActivity(context, 0,
            Intent(context, MainActivity::class.java), PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val mBuilder = NotificationBuilder(context, "Notifications")
        mBuilder.notification.icon = R.drawable.ic_phone_cancel
        mBuilder.color = Color.argb(255, 255, 0, 0)
        mBuilder.contentTitle = NotificationBuilder.limitLength(context.getString(R.string.sIfBlockTitle))
        mBuilder.contentText = NotificationBuilder.limitLength(context.getString(R.string.sIfBlockLast) + " " + why + " (" + number + ")")
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.ic_negative))
        // Sets the builder flag that has the value 16 on the notification.
        mBuilder.setFlag(16, true)
        mBuilder.contentIntent = pendingIntent
        mBuilder.addAction(R.drawable.ic_negative, context.getString(R.string.sIfBlockShowAll), pendingIntent)
        val notification = mBuilder.build()
        mNotifyMgr.notify(1, notification)
    }

    /**
     * Posts the subscription notice under id 71. remoteAppId 0 selects the expired title and any
     * other value selects expires soon; verifySubscription passes 0 and 5. The button and the tap
     * both open SubscriptionManagerActivity.
     */
    fun showExpiryNotification(remoteAppId: Int) {
        val context = this.context!!
        val mNotifyMgr = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel("Errors", "Errors", NotificationManager.IMPORTANCE_HIGH)
            notificationChannel.enableLights(true)
            notificationChannel.lightColor = Color.RED
            mNotifyMgr.createNotificationChannel(notificationChannel)
        }
        val intent = Intent(context, SubscriptionManagerActivity::class.java)
        val pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val importantLabel: String = if (remoteAppId == 0) context.getString(R.string.subsExpired) else context.getString(R.string.subsExxpiresSoon)
        val actionRequired = context.getString(R.string.actionReq)
        val pleaseRenew = context.getString(R.string.pleaseRenewSubs)
        val buttonText = context.getString(R.string.buttonRenewSubs)
        val mBuilder = NotificationBuilder(context, "Errors")
        mBuilder.notification.icon = R.drawable.ic_information_outline
        mBuilder.color = Color.argb(255, 255, 0, 0)
        mBuilder.contentTitle = NotificationBuilder.limitLength(importantLabel)
        mBuilder.contentText = NotificationBuilder.limitLength("$actionRequired $pleaseRenew")
        mBuilder.addAction(R.drawable.ic_information_outline, buttonText, pendingIntent)
        mBuilder.setFlag(16, true)
        mBuilder.contentIntent = pendingIntent
        val notification = mBuilder.build()
        try {
            // The exception is thrown only so it can be recorded to Crashlytics with the app id.
            // The notification is posted from inside the catch block.
            throw IOException()
        } catch (e: IOException) {
            val sharedPreferences = context.getSharedPreferences("Security", MODE_PRIVATE)
            val appId = sharedPreferences?.getString("key", "") ?: ""
            val settingsPreferences = context.getSharedPreferences("Settings", MODE_PRIVATE)
            var isSubscribed = false
            if (settingsPreferences != null) {
                settingsPreferences.getBoolean("isSubscribed", false)
                isSubscribed = true
            }
            FirebaseCrashlytics.getInstance().log("Licence expiration")
            FirebaseCrashlytics.getInstance().log("App ID is $appId")
            if (isSubscribed) FirebaseCrashlytics.getInstance().log("isSubscribed = true")
            FirebaseCrashlytics.getInstance().recordException(e)
            mNotifyMgr.notify(71, notification)
        }
    }

    /**
     * If the caller's uid is this process's own, the check is on this app. Otherwise, on API 26
     * and above, the uid is mapped to a package name and that package is checked. An unknown uid,
     * or an older API level, gives false.
     */
    fun isCallerInstantApp(): Boolean {
        val context = this.context
        val uid = Binder.getCallingUid()
        if (uid == Process.myUid()) return InstantAppCheck.isInstantApp(context!!)

        if (VersionCheck.isAtLeastO()) {
            val packageName = context!!.packageManager.getNameForUid(uid)
            if (packageName != null) return context.packageManager.isInstantApp(packageName)
        }
        return false
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getAppInfo(packageName: String, changeFlags: Int): ApplicationInfo =
        context!!.packageManager.getApplicationInfo(packageName, changeFlags)

    @Throws(PackageManager.NameNotFoundException::class)
    fun getPackageInfo2(packageName: String, changeFlags: Int): PackageInfo =
        context!!.packageManager.getPackageInfo(packageName, changeFlags)

    /**
     * Returns false when the context or the preferences are missing, or when the flag was never
     * written.
     */
    fun isSubscribed(): Boolean {
        val s = context?.getSharedPreferences("Settings", MODE_PRIVATE)
        return s?.getBoolean("isSubscribed", false) ?: false
    }

    fun prepare() = detectCountry()

    fun checkClientLists(phone: String, countryCode: String) = lookupPhoneNumber(phone, countryCode)

    /**
     * Sets uCountry automatically unless the user picked a country by hand (uManual). The choice
     * order is SIM country, then network country, then the default locale's country, then "NN".
     * Each is upper-cased, so other code can compare with "RU".
     */
    fun detectCountry() {
        val context = this.context!!
        val settings = context.getSharedPreferences("Settings", MODE_PRIVATE)
        val userManual = settings?.getBoolean("uManual", false)
        if (userManual != true) {
            val userCountry = settings?.getString("uCountry", "nn")

            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val simCountryIso = tm.simCountryIso?.uppercase(Locale.ROOT) ?: ""
            val networkCountryIso = tm.networkCountryIso?.uppercase(Locale.ROOT) ?: ""
            val locCountry = Locale.getDefault().country?.uppercase(Locale.ROOT) ?: ""
            val autoCountry =
                if (simCountryIso != "") simCountryIso
                else if (networkCountryIso != "") networkCountryIso
                else if (locCountry != "") locCountry
                else "NN"

            val settingsEditor = settings?.edit()
            settingsEditor?.putString("uCountry", autoCountry)
            settingsEditor?.apply()
        }
    }

    /**
     * Marks the user as subscribed and stores the token and the order before the check runs.
     * SubscriptionTask then runs in GlobalScope without waiting.
     */
    fun saveSubscription(remotePurchaseToken: String, remoteOrderId: String) {
        val settingsEditor = context!!.getSharedPreferences("Settings", MODE_PRIVATE)?.edit()
        settingsEditor?.putBoolean("isSubscribed", true)
        settingsEditor?.putString("token", remotePurchaseToken)
        settingsEditor?.putString("order", remoteOrderId)
        settingsEditor?.apply()

        scheduleWork(this, remotePurchaseToken, remoteOrderId)
    }
}
