package sync

import android.content.Context
import android.util.Log

import callfilter.app.PblActivity
import callfilter.app.ru.R
import callfilter.network.CallFilterHelper

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Loads the client lists from the first working host: one list (listNames) as <name>.txt and
 * <name>_index.txt into the files folder, or several (every stored clName…) together under the
 * security key. It records the outcome as clStatus (1 loaded, 2 error) and
 * clDate in the "Settings", and refreshes PblActivity's status when it started the load. The
 * four-value constructor is the event-transport runtime's work initializer that
 * CallFilterHelper.createComponent builds; it loads nothing.
 */
class NumberSyncer(val context: Context?, val listNames: String, val activity: Any?, val bindings: Any?) {
    /**
     * This constructor leaves context null, so start returns at once without loading or recording
     * anything.
     */
    constructor(executors: Any?, eventStore: Any?, workScheduler: Any?, guard: Any?) : this(null, "", null, null)

    fun start(several: Boolean) {
        val context = this.context ?: return
        val settings = context.getSharedPreferences("Settings", 0)
        // The stored names in key order (clName, clName2 … clName10), skipping unset keys. For
        // example, clName=a and clName3=c give "a,c".
        val names = if (several) (1..10).mapNotNull { settings.getString(if (it == 1) "clName" else "clName$it", null) }.joinToString(",") else listNames
        // Several lists share files named after the security key, so an empty key fails the
        // require below and records status 2.
        val fileName = if (several) context.getSharedPreferences("Security", 0).getString("key", "") ?: "" else names
        val helper = CallFilterHelper(context, 0.toByte())
        // The host is probed with the first list's file, even when several lists are loaded.
        val host = helper.findWorkingHost("/lists/" + names.substringBefore(',') + ".txt")
        val client = OkHttpClient.Builder().dns(helper).build()
        val status = try {
            // An empty name or one with a slash ends the load with status 2 before any request is
            // made.
            require(fileName.isNotEmpty() && !fileName.contains('/')) { "no file name for the lists" }
            for (suffix in listOf(".txt", "_index.txt")) {
                val url = "https://$host/lists/$fileName$suffix".toHttpUrl().newBuilder().addQueryParameter("list", names).build()
                val data = client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    if (response.code != 200) throw IOException("HTTP ${response.code} for $url")
                    response.body!!.bytes()
                }
                // The .txt file is written before the index is fetched, so a failing index request
                // leaves the new list beside the older index.
                File(context.filesDir, fileName + suffix).writeBytes(data)
            }
            1
        } catch (e: Exception) {
            // Any exception lands here: the require, a non-200 status, a failed call or a failed
            // write.
            Log.d("CallFilter", "Client lists not loaded: ${e.message}")
            2
        }
        val date = SimpleDateFormat(context.getString(R.string.dateTimeFormat), Locale.getDefault()).format(Date())
        settings.edit().putString("clDate", date).putInt("clStatus", status).apply()
        (activity as? PblActivity)?.runOnUiThread { activity.updateStatus() }
    }
}
