package work

import android.content.Context
import android.util.Log

import callfilter.app.ru.R
import callfilter.network.CallFilterHelper

import okhttp3.OkHttpClient
import okhttp3.Request

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * One database update run (kind 4, AutoUpdateService): on the first working host, each of zzdata/
 * and dddata/ is downloaded as its index.dat lists it (one db<prefix>.zdata name a line) into the
 * files folder of the same name, and the number of database entries and the update date are
 * recorded in the "Main" settings as dbSize and dbUpdateDate. Kind 11 is the event-transport
 * runtime CallFilterHelper.createComponent builds from its scheduler, uploader and initializer;
 * it has nothing to run.
 */
class SyncWorker(private val owner: Any?, private val second: Any?, private val third: Any?, private val kind: Int) {
    fun execute(): Boolean {
        // An owner that is not a Context, as in kind 11, returns false at once.
        val context = owner as? Context ?: return false
        val helper = CallFilterHelper(context, 0.toByte())
        // The host is probed with zzdata's index and then serves both folders.
        val host = helper.findWorkingHost("/zzdata/index.dat")
        val client = OkHttpClient.Builder().dns(helper).build()
        return try {
            var entries = 0
            for (folder in listOf("zzdata", "dddata")) {
                val index = download(client, "https://$host/$folder/index.dat")
                val dir = File(context.filesDir, folder)
                dir.mkdirs()
                // matches needs the whole line to fit, so blank lines, paths and other names are
                // never fetched.
                for (name in String(index).lines().filter { it.matches(Regex("db\\w+\\.zdata")) }) {
                    val data = download(client, "https://$host/$folder/$name")
                    File(dir, name).writeBytes(data)
                    // Entries are non-blank lines summed over both folders. For example, files of
                    // 3 and 4 lines give 7.
                    entries += String(data).lines().count { it.isNotBlank() }
                }
                // The index is written last, after all its files arrived, so a failed run keeps
                // the older index.
                File(dir, "index.dat").writeBytes(index)
            }
            val date = SimpleDateFormat(context.getString(R.string.dateTimeFormat), Locale.getDefault()).format(Date())
            // dbSize and the date are recorded only when both folders loaded.
            context.getSharedPreferences("Main", 0).edit().putInt("dbSize", entries).putString("dbUpdateDate", date).apply()
            true
        } catch (e: IOException) {
            // Only IOException is caught, which covers a non-200 status and a failed write. Other
            // exceptions propagate.
            Log.d("CallFilter", "Database update failed: ${e.message}")
            false
        }
    }

    private fun download(client: OkHttpClient, url: String): ByteArray =
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (response.code != 200) throw IOException("HTTP ${response.code} for $url")
            response.body!!.bytes()
        }
}
