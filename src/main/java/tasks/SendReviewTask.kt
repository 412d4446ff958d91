package tasks

import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Context

import callfilter.network.CallFilterHelper

import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * SendReviewService's job, run in GlobalScope: posts the review in the job's extras ("phone", "type",
 * "category", "comment" strings and the "human" int) with the app id and security key to the review
 * endpoint, on the same host as the block reports. Status 200 finishes the job; any other status or
 * a failed request asks the scheduler to retry it.
 */
class SendReviewTask(val context: Context, val params: JobParameters, val service: JobService) : (Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, completion: Any?): Any? {
        val extras = params.extras
        // Only uCountry "RU" picks the local host. A missing country counts as "nn" and uses the
        // other host.
        val country = context.getSharedPreferences("Settings", 0).getString("uCountry", "nn") ?: "nn"
        val host = if (country == "RU") "api.local-service.example" else "api.service.example"
        // A missing string extra is sent as empty text, and a missing "human" as 0.
        val form = FormBody.Builder()
            .add("num", extras.getString("phone") ?: "")
            .add("type", extras.getString("type") ?: "")
            .add("category", extras.getString("category") ?: "")
            .add("comment", extras.getString("comment") ?: "")
            .add("human", extras.getInt("human").toString())
            .add("app", "1249")
            .add("app_id", context.getSharedPreferences("Security", 0).getString("key", "") ?: "")
            .build()
        val request = Request.Builder().url("https://$host/review.php").post(form).build()
        val client = OkHttpClient.Builder().dns(CallFilterHelper(context, 0.toByte())).build()
        // Any exception, not only an I/O failure, counts as not sent.
        val sent = try {
            client.newCall(request).execute().use { it.code == 200 }
        } catch (e: Exception) {
            false
        }
        // The second argument asks for a reschedule, so it is true exactly when the post was not
        // confirmed.
        service.jobFinished(params, !sent)
        return Unit
    }
}
