/*
 * Screens incoming calls on Android N and later, deciding whether to allow or block each one, and
 * records and announces the result. onScreenCall loads the "Settings" preferences into the
 * settings field and resets overrideMode. It then runs the number through a fixed order of checks:
 * outgoing pass-through, temporary disable, hidden numbers, the black/white list, contact rules,
 * an online reputation request, client lists, the local CallsCache table and finally on-device
 * .zdata files. Each decided call is answered through respondToCall with allowCallResponse or
 * blockCallResponse. logRecentCall, notifyBlockedCall, notifyUser and scheduleBlockJob store the
 * call, count blocks and alert the user. Those helpers read the settings field and fall back to
 * defaults while it is still null.
 */
package callfilter.app.services

import java.util.concurrent.TimeUnit

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.sqlite.SQLiteException
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.PersistableBundle
import android.os.StrictMode
import android.provider.ContactsContract
import android.telecom.Call
import android.telecom.CallScreeningService
import android.telecom.CallScreeningService.CallResponse
import android.telephony.PhoneNumberUtils
import android.util.Log

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import okhttp3.Request

import callfilter.app.AskActivity
import callfilter.app.MainActivity
import callfilter.app.addReview_negative
import callfilter.app.receivers.AddBWfromNotification
import callfilter.app.ru.R

import okhttp3.OkHttpClient

import callfilter.network.CallFilterHelper

import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.net.URL
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import app.calls.CallDbHelper
import app.calls.PhoneClass

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import com.google.firebase.crashlytics.FirebaseCrashlytics

import zdata.ZDataReader

/**
 * Bound by the system as the call screening service; CallScreeningService itself exists only from
 * API 24, hence the annotation.
 */
@RequiresApi(Build.VERSION_CODES.N)
class ScreeningService : CallScreeningService() {

    //Режим работы:
    // 0 = по умолчанию, обычный режим работы
    // 1 = режим информирования, включается при временном отключении блокировки в гибридном режиме
    var overrideMode = 0
    /**
     * Filled from the "Settings" preferences at the start of every onScreenCall. Each reader uses
     * a ?: default, so helpers still run while it is null.
     */
    var settings : SharedPreferences? = null

    /**
     * Handles the first block of a number (repeat calls within the recent window skip it). It
     * bumps the block counter and tries to open an activity in a separate package, passing the
     * number. If the user keeps notifyIfBlocking (default true), it shows a blocked-call
     * notification labelled with the category. Example: typeData "109", type "1", company "Acme"
     * gives the black-list label followed by ", Acme".
     */
    fun notifyBlockedCall(blackClass: PhoneClass) {
        // Every first (non-repeat) block passes here, so each counts once.
        incrementBlockCounter()
        // Only ActivityNotFoundException is caught, so when that package is absent the call is
        // just logged and the notification step still runs.
        try {
            val intent = Intent()
            val cn = ComponentName("callfilter.notifysender", "callfilter.notifysender.SmsSenderActivity")
            intent.component = cn
            intent.putExtra("phone_number", blackClass.phone)
            // Starting an activity from the application context, outside any activity, requires
            // FLAG_ACTIVITY_NEW_TASK.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            applicationContext.startActivity(intent)
        } catch (ex: ActivityNotFoundException) {
            Log.d("Callfilter", "Unable to find explicit activity")
        }
        val userWantNotify = settings?.getBoolean("notifyIfBlocking", true) ?: true
        if (userWantNotify) {
            var category = getCategoryLabel(blackClass)
            // A company of "0" or "" means there is no extra text, so only the category label is
            // shown.
            val extraData = blackClass.company != "0"
            if (blackClass.company != "" && extraData) {
                category = "$category, ${blackClass.company}"
            }
            CallFilterHelper(applicationContext).showBlockedNotification(blackClass.phone, category)
        }
    }

    /**
     * Stores the call in the recent-calls database (helper mode 2), stamped with the current local
     * time in "dd.MM.yyyy H:mm" form. For a first-time number whose type is outside the known
     * list, it may first post an "ask" notification letting the user block, whitelist or open
     * details. isEarly is 1 for repeat calls inside the 240-second window and 0 otherwise, and it
     * is passed on to the database.
     */
    fun logRecentCall(blackClass: PhoneClass, isEarly: Int) {
        val callDbHelper = CallDbHelper(this, 2)
        val tz = TimeZone.getDefault()
        val df: DateFormat = SimpleDateFormat("dd.MM.yyyy H:mm", Locale.getDefault())
        df.timeZone = tz
        val currentDate = df.format(Date())
        val data = PhoneClass(blackClass.phone, currentDate, blackClass.company, blackClass.type, blackClass.typeData)
        data.isOnline = blackClass.isOnline
        // Only types outside 1, 2, 4, 5, 6, 7 and 8 reach the question, in practice unidentified
        // numbers with type "0", and only on a non-repeat call. Example: type "0" with isEarly 0
        // asks, while the same number calling again (isEarly 1) does not.
        if (!blackClass.type.equals("1") && !blackClass.type.equals("5") && !blackClass.type.equals("6") && !blackClass.type.equals("2") && !blackClass.type.equals("4") && !blackClass.type.equals("7") && !blackClass.type.equals("8") && isEarly == 0) {
            val phoneNum = blackClass.phone
            // The notAsk preference turns the question off; the default false keeps it on.
            val userWantNotificationAsk = !(settings?.getBoolean("notAsk", false) ?: false)
            if (userWantNotificationAsk) {
                val context = applicationContext
                val number = phoneNum
                val notificationManager = context.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                // Channels exist only from Android O. Creating an existing channel id again leaves
                // the user's channel settings in place.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val channel = NotificationChannel("Questions", "Questions", NotificationManager.IMPORTANCE_DEFAULT)
                    channel.enableLights(true)
                    channel.lightColor = Color.RED
                    notificationManager.createNotificationChannel(channel)
                }
                val askIntent = Intent(context, AskActivity::class.java)
                askIntent.putExtra("phone", number)
                // The ask and block intents share request code 0 but target different activities,
                // so they do not replace each other. Extras are not part of PendingIntent
                // matching, so FLAG_CANCEL_CURRENT swaps in the newest number for each target.
                val askPendingIntent = PendingIntent.getActivity(context, 0, askIntent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                val blockIntent = Intent(context, addReview_negative::class.java)
                blockIntent.putExtra("phone", number)
                val blockPendingIntent = PendingIntent.getActivity(context, 0, blockIntent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                val unblockIntent = Intent(context, AddBWfromNotification::class.java)
                unblockIntent.putExtra("action", "addWhiteList")
                unblockIntent.putExtra("phone", number)
                // The whitelist action goes to a broadcast receiver with request code 1.
                // UPDATE_CURRENT rewrites the phone extra of the existing pending intent to the
                // latest number.
                val unblockPendingIntent = PendingIntent.getBroadcast(
                    context,
                    1, unblockIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                val builder = NotificationCompat.Builder(context, "Questions")
                builder.setSmallIcon(R.drawable.ic_help_circle)
                builder.setColor(Color.argb(255, 255, 0, 0))
                builder.setContentTitle(java.lang.String.format(context.getString(R.string.sAskActionTitle), number))
                builder.setContentText(context.getString(R.string.sAskActionText)).setLargeIcon(
                    BitmapFactory.decodeResource(context.resources, R.drawable.ic_question))
                builder.setAutoCancel(true)
                builder.setContentIntent(askPendingIntent)
                builder.addAction(R.drawable.ic_negative, context.getString(R.string.sAskActionBlockButton), blockPendingIntent)
                builder.addAction(R.drawable.ic_positive, context.getString(R.string.sAskActionNotBlockButton), unblockPendingIntent)
                builder.addAction(R.drawable.ic_question, context.getString(R.string.sAskActionMoreButton), askPendingIntent)
                val notification = builder.build()
                // A fixed notification id means a newer question replaces the previous one instead
                // of stacking.
                notificationManager.notify(33, notification)
            }
        }
        // The call is recorded whether or not a question was shown.
        callDbHelper.addToRecentCalls(data, isEarly)
        // The online answer is kept in the calls cache, which the offline checks read.
        if (data.isOnline) CallDbHelper(this, 0).addToCallsCache(data)
    }

    /**
     * Records a call decided by the contact rule. action 1 (blocked non-contact) stores type "2",
     * typeData "209", and any other value (the caller passes 5 for an allowed contact) stores type
     * "4", typeData "409". Both typeData values end in 9, so getCategoryLabel maps both types to
     * the "expect contacts" label. It writes straight to the database without the ask notification
     * or the calls cache.
     */
    fun logContactCall(blackClass: PhoneClass, action: Int) {
        val callDbHelper = CallDbHelper(this, 2)
        val tz = TimeZone.getDefault()
        val df: DateFormat = SimpleDateFormat("dd.MM.yyyy H:mm", Locale.getDefault())
        df.timeZone = tz
        val currentDate = df.format(Date())
        val data = if (action == 1) {
            PhoneClass(blackClass.phone, currentDate, "", "2", "209")
        } else {
            PhoneClass(blackClass.phone, currentDate, "", "4", "409")
        }
        callDbHelper.addToRecentCalls(data, 0)
    }

    /**
     * Builds the rejecting response; every branch disallows the call and hides it from the call
     * log and missed-call notification. With muteCalls on, the call is silenced instead of
     * rejected.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    fun blockCallResponse(): CallResponse {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val timeStarted = System.currentTimeMillis()
            if (settings?.getBoolean("muteCalls", false)
                    ?: false) return CallResponse.Builder().setDisallowCall(true).setSilenceCall(true).setSkipCallLog(true).setSkipNotification(true).build()
            return CallResponse.Builder().setDisallowCall(true).setRejectCall(true).setSkipCallLog(true).setSkipNotification(true).build()
        } else {
            return CallResponse.Builder().setDisallowCall(true).setRejectCall(true).setSkipCallLog(true).setSkipNotification(true).build()
        }
    }

    /**
     * Picks a display label from the last character of typeData. Examples: "193" ends in 3 and
     * gives sCat_3; "090" and "1000" give "undef", which notifyUser ignores. An empty typeData, or
     * any non-digit ending, falls to the hidden-number label.
     */
    fun getCategoryLabel(blackClass: PhoneClass) : String {
        val code = blackClass.typeData.takeLast(1)
        var label = ""
        if (code.equals("2")) label = getString(R.string.sCat_2)
        else if (code.equals("3")) label = getString(R.string.sCat_3)
        else if (code == "1") label = getString(R.string.sCat_1)
        else if (code == "4") label = getString(R.string.sCat_4)
        else if (code == "5") label = getString(R.string.sCat_5)
        else if (code == "6") label = getString(R.string.sCat_6)
        else if (code == "7") label = getString(R.string.sCat_7)
        else if (code == "8") label = getString(R.string.sCat_8)
        else if (code == "9") label = getString(R.string.sScreenBlackList)
        else if (code == "0") label = "undef"
        else label = getString(R.string.hiddenNum)
        // An ending of 9 marks a list-based decision, so the label is chosen by type instead: 1
        // black list, 5 white list, 2 or 4 the contacts-only mode, 6 ignored contacts, 7 or 8 the
        // cloud list. Any other type, such as "0", gets the self-contact label.
        if (code == "9"){
            if (blackClass.type == "2") label = getString(R.string.unsafe_blockExpectContacts).toString()
            else if (blackClass.type == "1") label = getString(R.string.sRecentBlackList).toString()
            else if (blackClass.type == "4") label = getString(R.string.unsafe_blockExpectContacts).toString()
            else if (blackClass.type == "5") label = getString(R.string.sRecentWhiteList).toString()
            else if (blackClass.type == "6") label = getString(R.string.setting_ignore_contacts).toString()
            else if (blackClass.type == "7" || blackClass.type == "8"){
                // Only the first character is upper-cased in title case, so a resource reading
                // "client list" becomes "Client list". An empty string is left alone.
                label = getString(R.string.cloud_list).toString()
                if (label.isNotEmpty()){
                    val capitalizedChar = label[0].titlecase()
                    label = "$capitalizedChar${label.substring(1)}"
                }
            }
            else {
                label = getString(R.string.sRecentSelfContact).toString()
            }
        }
        return label
    }

    /**
     * Sends an on-screen alert through AlertService in some modes. Passive mode and the temporary
     * informing mode (overrideMode 1) alert and allow every labelled call. Hybrid mode alerts and
     * allows only when ishNum is 5, the caller's allow path. Otherwise it does nothing, and a
     * comment of "undef" always does nothing. When it responds, that allow response comes before
     * the caller's own respondToCall.
     */
    fun notifyUser(callDetails: Call.Details, comment: String, ishNum: Int, conp: String) {
        if (comment != "undef") {
            val passiveMode = settings?.getBoolean("passiveMode", false) ?: false
            val hybridMode = settings?.getBoolean("hybridMode", false) ?: false
            if (passiveMode or (overrideMode == 1)) {
                sendAlert(this, comment, ishNum, conp)
                respondToCall(callDetails, allowCallResponse())
            } else if(hybridMode) {
                if (ishNum == 5) {
                    sendAlert(this, comment, ishNum, conp)
                    respondToCall(callDetails, allowCallResponse())
                }
            }
        }
        return
    }

    /**
     * Reports whether the number's last recorded call is under 240 seconds old. Example: last call
     * stored at second 1000 and now at 1100 gives 100, so the call counts as a repeat and skips
     * notifications and job scheduling.
     */
    fun wasRecentlyCalled(phone: String): Boolean {
        val callDbHelper = CallDbHelper(this, 2)
        val number = callDbHelper.getLastCallTime(phone)
        val checkCompleter = (System.currentTimeMillis() / 1000).toInt() - number
        return (checkCompleter < 240)
    }

    //callback метод onScreenCall
    override fun onScreenCall(callDetails: Call.Details) {
        // Every decision path below ends with a return or reaches the end of this method, so it
        // screens one call per invocation.
        val timeStarted = System.currentTimeMillis()
        // Reloaded on every call so that preference changes take effect on the next ring.
        settings = applicationContext.getSharedPreferences("Settings", 0)
        val asyncRequester = CallFilterHelper(this)
        asyncRequester.prepare()
        val version = Build.VERSION.SDK_INT
        if (version >= Build.VERSION_CODES.Q) {
            // From Android Q the direction is available, and outgoing calls are let through at
            // once without any logging.
            if (callDetails.callDirection == Call.Details.DIRECTION_OUTGOING) {
                respondToCall(callDetails, allowCallResponse())
                return
            }
        }
        var receivedNumber: String
        //Здесь получаем из события телефон или ситуацию, когда приходит скрытый или прочий некорректный номер
        try {
            // A missing handle or unreadable number is treated as hidden. The literal "hidden"
            // becomes a marker compared against below.
            receivedNumber = callDetails.handle.schemeSpecificPart
        } catch (ex: NullPointerException) {
            receivedNumber = "hidden"
        } catch (ex: IllegalStateException) {
            receivedNumber = "hidden"
        }
        // The field outlives a single call on the same service instance, so it is reset before the
        // disable check can set it again.
        overrideMode = 0
        // "disable" holds an epoch-millisecond end time. While it lies in the future, the normal
        // mode allows everything outright. Hybrid mode switches to informing mode instead, where
        // notifyUser alerts and allows.
        val disabledFlag = settings?.getLong("disable", 0)
        if ((disabledFlag != null) && (disabledFlag > System.currentTimeMillis())){
            val hybridMode = settings?.getBoolean("hybridMode", false) ?: false
            if (!hybridMode) {
                respondToCall(callDetails, allowCallResponse())
                return
            } else overrideMode = 1
        }
        val blockHiddenNumbers = settings?.getBoolean("blockHiddenSet", true) ?: true
        // Hidden numbers are blocked by default (blockHiddenSet true). The record uses the
        // hidden-number string as its phone, with type "1"/"1000" when blocked and "5"/"5000" when
        // allowed.
        if ((receivedNumber == "hidden")) {
            if (blockHiddenNumbers) {
                val hiddenBlack = PhoneClass(getString(R.string.hiddenNum), "", "", "1", "1000")
                notifyBlockedCall(hiddenBlack)
                logRecentCall(hiddenBlack, 0)
                notifyUser(callDetails, getString(R.string.hiddenNum), 1, "")
                respondToCall(callDetails, blockCallResponse())
            } else {
                val hiddenBlack = PhoneClass(getString(R.string.hiddenNum), "", "", "5", "5000")
                logRecentCall(hiddenBlack, 0)
                notifyUser(callDetails, getString(R.string.hiddenNum), 1, "")
                respondToCall(callDetails, allowCallResponse())
            }
        } else {
            //Страна по умолчанию для форматирования номера
            val defaultCountryIso = getString(R.string.defaultCountryIso)
            // formatNumberToE164 returns null when it cannot parse the number with the default
            // country. The fallback keeps digits only, e.g. "8 (912) 345" becomes "8912345".
            val numberFormatted = PhoneNumberUtils.formatNumberToE164(receivedNumber, defaultCountryIso)
            val phoneNum: String
            //Форматирование номера - приведение к стандартному виду

            if (numberFormatted != null) {
            phoneNum = numberFormatted
            } else {
            phoneNum = receivedNumber.toCharArray().filter { it.isDigit() }.joinToString("")
            }
            // Numbers shorter than two characters are let through unlogged. This also guarantees
            // phoneNum[0] exists for the "+" checks further down.
            if (phoneNum.length < 2) {
                respondToCall(callDetails, allowCallResponse())
                return
            }
            //Проверка номера по черному и белому спискам
            var currentClass = PhoneClass(phoneNum, "", "", "0", "0")
            val bw = CallDbHelper(applicationContext, 1)
            // The list lookup uses database mode 1. A status of 1 means black list, any other
            // positive status white list, and 0 or less means no entry.
            val bwResponse = bw.findBwEntry(applicationContext, phoneNum, true)
            val bwComp = bwResponse.who
            val bwDecision = bwResponse.status
            if (bwDecision > 0) {
                //Номер найден в черном (1) или белом списке
                if (bwDecision == 1) {
                    // On a repeat within 240 seconds only a plain record with isEarly 1 is
                    // written. The block notification, counter and job are skipped, but the call
                    // is still blocked.
                    if (!wasRecentlyCalled(phoneNum)) {
                        currentClass.company = bwComp
                        currentClass.type = "1"; currentClass.typeData = "109"
                        notifyBlockedCall(currentClass)
                        scheduleBlockJob(this, phoneNum)
                        logRecentCall(currentClass, 0)
                    } else logRecentCall(currentClass, 1)
                    notifyUser(callDetails, getString(R.string.sRecentBlackList), 1, bwComp)
                    respondToCall(callDetails, blockCallResponse())
                    return
                } else {
                    // The white-list path mirrors the black-list one, with type "5"/"509" and an
                    // allow response.
                    if (!wasRecentlyCalled(phoneNum)) {
                        currentClass.company = bwComp
                        currentClass.type = "5"; currentClass.typeData = "509"
                        logRecentCall(currentClass, 0)
                    } else logRecentCall(currentClass, 1)
                    notifyUser(callDetails, getString(R.string.sRecentWhiteList), 5, bwComp)
                    respondToCall(callDetails, allowCallResponse())
                    return
                }
            }
            //Проверка на исключения по контактам
            var stopScreenning = true
            var ignoreContacts = settings?.getBoolean("ignoreContacts", false) ?: false
            val expectContacts = settings?.getBoolean("expectContacts", false) ?: false
            val hideSystemContacts = settings?.getBoolean("hideContacts", false) ?: false
            // The default is true when the key is missing; false is used only if settings is null.
            val contactNotifications = settings?.getBoolean("notifyIfBlocking", true) ?: false
            // Contacts-only mode: contacts are allowed and every other number is blocked. The
            // counter is bumped here directly because notifyBlockedCall is not used on this path.
            if (expectContacts && (ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED)) {
                if (isContact(applicationContext, currentClass.phone)) {
                    // hideContacts suppresses the record for allowed contacts. logContactCall with
                    // 5 stores type "4".
                    if (!hideSystemContacts) logContactCall(currentClass, 5)
                    respondToCall(callDetails, allowCallResponse())
                }
                else {
                    if (contactNotifications) {
                        val bdh = CallFilterHelper(applicationContext)
                        bdh.showBlockedNotification(currentClass.phone, getString(R.string.sBlockAllExpectContacts))
                    }
                    logContactCall(currentClass, 1)
                    incrementBlockCounter()
                    respondToCall(callDetails, blockCallResponse())
                }
            }
            else if (ignoreContacts && (ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED)) {
                if (isContact(applicationContext, currentClass.phone)) {
                    if (!hideSystemContacts) {
                        // Ignored contacts are logged as type "6" with typeData "6091", which ends
                        // in 1 and so labels as sCat_1. The call is then allowed without any
                        // reputation check.
                        currentClass.company = ""; currentClass.type = "6"; currentClass.typeData = "6091"
                        logRecentCall(currentClass, 0)
                    }
                    respondToCall(callDetails, allowCallResponse())
                } else stopScreenning = false
            } else stopScreenning = false
            if (!stopScreenning) {
                // Starts the reputation stage from an unidentified record, whatever the earlier
                // stages did.
                currentClass = PhoneClass(phoneNum, "", "", "0", "0")
                // The online request needs both an active subscription (isSubscribed) and
                // onlineMode, which defaults to on.
                val checkOnline = settings?.getBoolean("isSubscribed", false) ?: false
                val onlineEnabled = settings?.getBoolean("onlineMode", true) ?: true
                val userClient = settings?.getString("clName", "") ?: ""
                val userClient2 = settings?.getString("clName2", "") ?: ""

                //Определение через онлайн-репутацию: запрос к API с проверкой номера и получение ответа
                if (checkOnline && onlineEnabled) {
                    val number : String
                    if (phoneNum[0].toString() == "+") number = phoneNum.substring(1) else number = phoneNum
                    val preferences = applicationContext.getSharedPreferences("Security", 0)
                    val secKey = preferences?.getString("key", "") ?: ""
                    val prefs = applicationContext.getSharedPreferences("Settings", 0)
                    var clientList: String = prefs?.getString("clName", "") ?: ""
                    val clientList_2: String = prefs?.getString("clName2", "") ?: ""
                    // A combined list is built only when clName2 has at least two characters. i=2
                    // appends clName2 and i=3..10 append each non-empty clNameN. Example: clName
                    // "a", clName2 "bb", clName3 "c", rest empty gives "a,bb,c".
                    if (clientList_2.length > 1) {
                        for (i in 1..10) {
                            if (i == 2) { clientList = "$clientList,$clientList_2" }
                            if (i > 2) { val clientItem : String = prefs?.getString("clName$i","") ?: ""; if (clientItem != "") {clientList = "$clientList,$clientItem"}}
                        }
                    }
                    val url: URL
                    // The list parameter is added only when clOnline is on and the list is
                    // non-empty; otherwise only the number and key are sent.
                    if (prefs?.getBoolean("clOnline", false) ?: false && (clientList != "")) {
                        url = URL("https://screening.example/int-api/${number}?id=${secKey}&list=$clientList")
                    } else {
                        url = URL("https://screening.example/int-api/${number}?id=${secKey}")
                    }
                    val builder = Request.Builder()
                    builder.url(url)
                    val apiRequest = builder.build()
                    val client = CallFilterHelper(applicationContext)
                    val httpBuilder = OkHttpClient.Builder()
                    // CallFilterHelper serves as this client's DNS resolver.
                    httpBuilder.dns(client)
                    // Every stage is capped at 900 ms so that a slow server cannot hold the call
                    // for long; past that the exception path below treats it as offline.
                    httpBuilder.connectTimeout(900L, TimeUnit.MILLISECONDS)
                    httpBuilder.readTimeout(900L, TimeUnit.MILLISECONDS)
                    httpBuilder.writeTimeout(900L, TimeUnit.MILLISECONDS)
                    httpBuilder.callTimeout(900L, TimeUnit.MILLISECONDS)
                    val httpConfig = httpBuilder.build()
                    var responseCode: String = "0"
                    var wasOnline = false
                    try {
                        // Allowing everything in StrictMode lets the synchronous execute() below
                        // do network work on this thread.
                        val policy = StrictMode.ThreadPolicy.Builder().permitAll().build()
                        StrictMode.setThreadPolicy(policy)
                        val httpCaller = httpConfig.newCall(apiRequest)
                        val callResponse = httpCaller.execute()
                        // Any exception leaves wasOnline false, and any non-200 reply counts as
                        // offline too. Both become "-1" and fall through to the offline checks.
                        responseCode = callResponse.body?.string() ?: "0"
                        wasOnline = callResponse.code == 200
                    } catch (ex: Exception) {}
                    if (!wasOnline) responseCode = "-1"
                    // Only characters 0 and 2 of the reply are used. Example "1;3": type "1",
                    // typeData "193". Example "2;4": type "5", typeData "294". A third character
                    // of 9 marks a client-list hit: type 1 becomes 7 and 5 becomes 8. With no
                    // second client name, company is set to clName.
                    if ((responseCode != "0") and (responseCode != "-1")) {
                        var number_type = responseCode[0].toString()
                        if(number_type!="1") number_type = "5"
                        var number_data : String; number_data = "" + responseCode[0] + 9 + responseCode[2]
                        currentClass = PhoneClass(phoneNum, "", "", number_type, number_data, "")
                        if (responseCode[2].toString() == "9") {
                            if (number_type == "1") number_type = "7"
                            if (number_type == "5") number_type = "8"
                            currentClass.type = number_type
                            if (userClient2.length < 2) { currentClass.company = userClient }
                        }
                        currentClass.isOnline = true
                    }
                    else if (responseCode == "0") {
                        currentClass.isOnline = true
                        currentClass.typeData = "090"
                    }
                }
                // Reached when the online stage gave no answer because it was off, failed or
                // returned a non-200 status.
                if (!currentClass.isOnline) {
                    //Определение по клиентским спискам (офлайн)
                    val cloudCheck = settings?.getBoolean("clOffline", false) ?: false
                    // With clOffline on, client lists are checked locally. With both client names
                    // set, the security key is passed instead of a list name; with only clName,
                    // that name is passed.
                    if (cloudCheck) {
                        val asyncRequester = CallFilterHelper(applicationContext)
                        val userClient = settings?.getString("clName", "") ?: ""
                        val userClient2 = settings?.getString("clName2", "") ?: ""
                        val useClientBases = (userClient2 != "") && (userClient != "")
                        if (useClientBases) {
                            val preferences = applicationContext.getSharedPreferences("Security", 0)
                            val secKey = preferences?.getString("key", "") ?: ""
                            currentClass = asyncRequester.checkClientLists(phoneNum, secKey)
                        } else {
                            if (userClient != "") currentClass = asyncRequester.checkClientLists(phoneNum, userClient)
                        }
                    }
                    //Номер не определен: проверка кэша и локальных баз
                    if (currentClass.type == "0") {
                        val phoneRei = phoneNum
                        currentClass = PhoneClass(phoneRei, "", "", "0", "0")

                        //Проверка локального кэша CallsCache
                        val cacheDbHelper = CallDbHelper(applicationContext, 0)
                        cacheDbHelper.ensureTable()
                        val callsCache = cacheDbHelper.readableDatabase
                        // Takes only the newest cached row for this exact number, so the cursor
                        // holds 0 or 1 rows.
                        val query0 = "SELECT * FROM CallsCache WHERE phone = ? ORDER BY timestamp DESC LIMIT 1"
                        val rawReply: Cursor? = try{
                            callsCache.rawQuery(query0, arrayOf(phoneRei))
                        }catch (ex: SQLiteException){
                            FirebaseCrashlytics.getInstance().recordException(ex)
                            null
                        }
                        var callsCachedResponse = PhoneClass(phoneRei, "0", "0", "0", "0", "0")
                        if (rawReply != null && rawReply.count == 1) {
                            rawReply.moveToFirst();
                            callsCachedResponse = PhoneClass(phoneRei, "0", "",
                                rawReply.getString(rawReply.getColumnIndex("type")), rawReply.getString(rawReply.getColumnIndex("type_data")),
                                "0"
                            )
                        }
                        // Cursor and database are closed before the file lookup opens anything
                        // else.
                        rawReply?.close()
                        callsCache.close()

                        if (callsCachedResponse.type == "0") {
                            // The labelled run block lets return@lookup end the file search early
                            // while keeping whatever currentClass already holds.
                            run lookup@{
                            var newPhone = ""
                            if (phoneRei[0].toString() != "+") newPhone = phoneRei else newPhone = phoneRei.substring(1)
                            if (newPhone.length > 1) {
                                var bdFile = ""
                                var ssn: String // суффикс имени файла базы
                                // First tier, dddata: numbers under 10 digits use dbssn.zdata,
                                // longer ones use their first three digits. Example "79123456789"
                                // gives db791.zdata.
                                bdFile = if (newPhone.length < 10) applicationContext.filesDir.toString() + "/dddata/dbssn.zdata" else {
                                    applicationContext.filesDir.toString() + "/dddata/db" + newPhone.substring(0, 3) + ".zdata"
                                }
                                if (java.io.File(bdFile).exists()) {
                                    var inputStream: BufferedInputStream
                                    try {
                                        inputStream = BufferedInputStream(FileInputStream(bdFile), 1024)
                                    } catch (ex: FileNotFoundException) {
                                        return@lookup
                                    }
                                    val binary = ZDataReader(newPhone, inputStream, bdFile)
                                    // lookup returns "0" on a miss. A hit's first character gives
                                    // the type (1 stays 1, anything else becomes 5) and its second
                                    // goes into typeData. Example "13" gives type "1", typeData
                                    // "103".
                                    val savedOnDevice = binary.lookup()
                                    if (savedOnDevice != "0") {
                                        var number_type = savedOnDevice[0].toString()
                                        if (number_type != "1") number_type = "5"
                                        val number_data = "" + savedOnDevice[0] + 0 + savedOnDevice[1]
                                        currentClass = PhoneClass(phoneRei, "", "", number_type, number_data, "")
                                        // A hit in the first tier skips the zzdata tier; a miss
                                        // continues to it.
                                        return@lookup
                                    }
                                }
                                // Second tier, zzdata: tries prefixes of 6, 5, 4 and then 3 digits
                                // and keeps the first file that exists. Example "79123456789"
                                // tries db791234, db79123, db7912, then db791. If none exist, the
                                // 3-digit path is kept, and opening it fails below.
                                ssn = if (newPhone.length < 10) "ssn" else newPhone.substring(0, 6); bdFile = if (newPhone.length < 10) (applicationContext.filesDir.toString() + "/zzdata/dbssn.zdata") else {
                                    applicationContext.filesDir.toString() + "/zzdata/db" + newPhone.substring(0, 6) + ".zdata"
                                }
                                if (!java.io.File(bdFile).exists()) {
                                    ssn = if (newPhone.length < 10) "ssn" else newPhone.substring(0, 5); bdFile = if (newPhone.length < 10) (applicationContext.filesDir.toString() + "/zzdata/dbssn.zdata") else {
                                        applicationContext.filesDir.toString() + "/zzdata/db" + newPhone.substring(0, 5) + ".zdata"
                                    }
                                    if (!java.io.File(bdFile).exists()) {
                                        ssn = if (newPhone.length < 10) "ssn" else newPhone.substring(0, 4); bdFile = if (newPhone.length < 10) (applicationContext.filesDir.toString() + "/zzdata/dbssn.zdata") else {
                                            applicationContext.filesDir.toString() + "/zzdata/db" + newPhone.substring(0, 4) + ".zdata"
                                        }
                                        if (!java.io.File(bdFile).exists()) {
                                            ssn = if (newPhone.length < 10) "ssn" else newPhone.substring(0, 3); bdFile = if (newPhone.length < 10) (applicationContext.filesDir.toString() + "/zzdata/dbssn.zdata") else {
                                                applicationContext.filesDir.toString() + "/zzdata/db" + newPhone.substring(0, 3) + ".zdata"
                                            }
                                        }
                                    }
                                }
                                // ssn always holds the suffix of the file chosen last, so the
                                // error path can name it.
                                var inputStream: BufferedInputStream
                                try {
                                    inputStream = BufferedInputStream(FileInputStream(bdFile), 1024)
                                } catch (ex: FileNotFoundException) {
                                    // A missing file is reported only if index.dat lists it, or if
                                    // the index itself cannot be read. Otherwise the absence is
                                    // treated as normal and the number stays unidentified.
                                    val databaseName = "db" + ssn + ".zdata"
                                    //База указана в индексе, но файла нет на устройстве
                                    var exists = false
                                    try {
                                        val reply = java.io.File(applicationContext.filesDir.toString() + "/zzdata/index.dat").readLines()
                                        for (i in reply) { if (i == databaseName) exists = true }
                                    } catch (ex: Exception) { exists = true }
                                    if (exists) {
                                        val notificationManager = applicationContext.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                            val channel = NotificationChannel("Errors", "Errors", NotificationManager.IMPORTANCE_HIGH)
                                            channel.enableLights(true)
                                            channel.lightColor = Color.RED
                                            notificationManager.createNotificationChannel(channel)
                                        }
                                        // Tapping the error notification opens MainActivity.
                                        val mainIntent = PendingIntent.getActivity(applicationContext, 0, Intent(applicationContext,
                                            MainActivity::class.java), PendingIntent.FLAG_CANCEL_CURRENT or
                                                PendingIntent.FLAG_IMMUTABLE)
                                        val notification = NotificationCompat.Builder(applicationContext, "Errors")
                                            .setSmallIcon(R.drawable.ic_information_outline)
                                            .setColor(Color.argb(255, 255, 0, 0))
                                            .setContentTitle(applicationContext.getString(R.string.sDbErrorTitle))
                                            .setContentText(applicationContext.getString(R.string.sDbErrorText))
                                            .setAutoCancel(true)
                                            .setContentIntent(mainIntent)
                                            .build()
                                        // A fixed id makes repeated database errors replace one
                                        // notification rather than stack.
                                        notificationManager.notify(44, notification)
                                    }
                                    return@lookup
                                }
                                val binary = ZDataReader(newPhone, inputStream, bdFile)
                                val savedOnDevice = binary.lookup()
                                if (savedOnDevice != "0") {
                                    var number_type = savedOnDevice[0].toString()
                                    if (number_type != "1") number_type = "5"
                                    val number_data = "" + savedOnDevice[0] + 0 + savedOnDevice[1]
                                    currentClass = PhoneClass(phoneRei, "", "", number_type, number_data, "")
                                }
                            }
                            }
                        } else {
                            // A cache hit copies only type and typeData; company stays empty.
                            currentClass.type = callsCachedResponse.type
                            currentClass.typeData = callsCachedResponse.typeData
                        }
                    }
                }

                // From Q only incoming calls reach a decision here; other directions get no
                // response from this branch. Older versions cannot report direction, so every call
                // goes through the second branch.
                if (version >= Build.VERSION_CODES.Q) {
                    if (callDetails.callDirection == Call.Details.DIRECTION_INCOMING) {
                        if (!wasRecentlyCalled(phoneNum)) {
                            // Logging runs on an IO coroutine so it does not delay the screening
                            // response.
                            val scope = CoroutineScope(Dispatchers.IO)
                            scope.launch { logRecentCall(currentClass, 0) }
                            // Only types "1" (black) and "7" (client-list black) are blocked;
                            // every other type, including unidentified "0", is allowed.
                            if (currentClass.type == "1" || currentClass.type == "7") {
                                CoroutineScope(Dispatchers.IO).launch {
                                    notifyBlockedCall(currentClass)
                                    scheduleBlockJob(this@ScreeningService, phoneNum)
                                }
                                // notifyUser comes before respondToCall, so in passive or
                                // informing mode the allow response is sent first.
                                notifyUser(callDetails, getCategoryLabel(currentClass), 1, "")
                                respondToCall(callDetails, blockCallResponse())
                            } else {
                                notifyUser(callDetails, getCategoryLabel(currentClass), 5, "")
                                respondToCall(callDetails, allowCallResponse())
                            }
                        } else {
                            // A repeat within 240 seconds gets a record with isEarly 1 and no
                            // block notification or job.
                            val scope = CoroutineScope(Dispatchers.IO)
                            scope.launch { logRecentCall(currentClass, 1) }
                            if (currentClass.type == "1" || currentClass.type == "7") {
                                respondToCall(callDetails, blockCallResponse())
                            } else {
                                // Repeat allowed calls wait two seconds on this thread before the
                                // alert and the response.
                                Thread.sleep(2000)
                                notifyUser(callDetails, getCategoryLabel(currentClass), 5, "")
                                respondToCall(callDetails, allowCallResponse())
                            }
                        }
                    }
                } else {
                    // Same decision logic as the Q branch, applied without a direction check.
                    if (!wasRecentlyCalled(phoneNum)) {
                        val scope = CoroutineScope(Dispatchers.IO)
                        scope.launch { logRecentCall(currentClass, 0) }
                        if (currentClass.type == "1" || currentClass.type == "7") {
                            CoroutineScope(Dispatchers.IO).launch {
                                notifyBlockedCall(currentClass)
                                scheduleBlockJob(this@ScreeningService, phoneNum)
                            }
                            notifyUser(callDetails, getCategoryLabel(currentClass), 1, "")
                            respondToCall(callDetails, blockCallResponse())
                        } else {
                            notifyUser(callDetails, getCategoryLabel(currentClass), 5, "")
                            respondToCall(callDetails, allowCallResponse())
                        }
                    } else {
                        val scope = CoroutineScope(Dispatchers.IO)
                        scope.launch { logRecentCall(currentClass, 1) }
                        if (currentClass.type == "1" || currentClass.type == "7") {
                            respondToCall(callDetails, blockCallResponse())
                        } else {
                            Thread.sleep(2000)
                            notifyUser(callDetails, getCategoryLabel(currentClass), 5, "")
                            respondToCall(callDetails, allowCallResponse())
                        }
                    }
                }
            }
        }
    }


    //Увеличение счетчика заблокированных вызовов
    fun incrementBlockCounter() {
        // Keeps a running total in the "Main" preferences, starting from 0 when missing. apply()
        // writes it to disk asynchronously.
        val prefs = applicationContext.getSharedPreferences("Main", 0)
        val edit = prefs.edit()
        edit.putInt("blockCounter", prefs.getInt("blockCounter", 0) + 1)
        edit.apply()
    }


    /**
     * Returning false tells the framework not to call onRebind later.
     */
    override fun onUnbind(intent: Intent): Boolean {
        return false
    }

    companion object{

        @JvmField
        val defaultFlags: Int = 0

    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun scheduleBlockJob(screeningService: ScreeningService, phoneRei: String) {
            // Queues BlockNotifierService with the number (no leading "+") and the current time in
            // seconds as extras. The job waits for any network connection. Scheduling with the
            // same job id replaces a pending job, so only the latest blocked number is kept.
            val current = (System.currentTimeMillis() / 1000L).toInt()
            var phone = phoneRei
            if (phone.startsWith("+")) phone = phone.substring(1)

            // JobInfo extras must be a PersistableBundle, which holds only simple value types.
            var extras = PersistableBundle(); //PersistableBundle  as JobInfo requires PersistableBundle to have primitive types
            extras.putString("phone", phone);
            extras.putInt("timestamp", current);

            // "jobscheduler" is the JOB_SCHEDULER_SERVICE name.
            val tm = screeningService.getSystemService("jobscheduler") as JobScheduler
            var componentName = ComponentName(screeningService.packageName, BlockNotifierService::class.java.name)

            val jb = JobInfo.Builder(1766, componentName);
            jb.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
            jb.setExtras(extras);

            tm.schedule(jb.build()); // This triggers your job
        }

    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.N)
    fun allowCallResponse(): CallScreeningService.CallResponse{
        // Clearing every flag lets the call ring normally and appear in the call log and
        // notifications.
        val timeStarted = System.currentTimeMillis()
        return CallScreeningService.CallResponse.Builder().setDisallowCall(false).setRejectCall(false).setSkipCallLog(false).setSkipNotification(false).build()
    }

    //Проверка наличия номера в списке контактов
    @JvmStatic
    fun isContact(context: Context, phone_incoming: String): Boolean {
        // PhoneLookup matches the number against stored contacts by its own number matching, so
        // format differences between the number and contact entries can still match.
        val uri: Uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
            Uri.encode(phone_incoming)
        )
        val projection = arrayOf(
            ContactsContract.PhoneLookup._ID,
            ContactsContract.PhoneLookup.NUMBER,
            ContactsContract.PhoneLookup.DISPLAY_NAME)
        // Returns true when the lookup has at least one row. A null cursor or an empty result
        // gives false. The caller checks the READ_CONTACTS permission before calling.
        val cursor: Cursor?  = context.getContentResolver().query(uri, projection, null, null, null)
        if (cursor != null) {
            try {
                // The loop body returns on the first row, so this works as a single check for a
                // first row.
                while (cursor.moveToFirst()) {
                    cursor.close()
                    return true
                }
            } finally { cursor.close() }
        }
        return false
    }

        /**
         * Starts AlertService with the label text, the allow/block type (1 or 5 from callers) and
         * the list owner as extras. From O it is started as a foreground service. Any start
         * failure is swallowed, so the screening decision still goes out.
         */
        @JvmStatic
        fun sendAlert(context: ScreeningService, comment: String, isHNum: Int, conp: String){
            val i = Intent(context, AlertService::class.java)
            if (!"CALL".isBlank()){
                i.putExtra("CALL", "CALL")
                i.putExtra("text", comment)
                i.putExtra("type", isHNum)
                i.putExtra("who", conp)
            }
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) context.startForegroundService(i)
                else { context.startService(i) }
            } catch (ex : Exception) {
            }
        }
    }
}
