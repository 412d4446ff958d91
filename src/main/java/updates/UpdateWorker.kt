package updates

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context

import callfilter.app.services.AutoUpdateService

/**
 * Schedules the database update run (AutoUpdateService): job 89 repeats it every interval, job 90
 * runs it once now. Both wait for a network.
 */
object UpdateWorker {
    @JvmStatic
    fun scheduleUpdates(context: Context, intervalMillis: Long) {
        // Scheduling job 89 again replaces the earlier job, so a new interval takes its place.
        schedule(context, JobInfo.Builder(89, ComponentName(context, AutoUpdateService::class.java)).setPeriodic(intervalMillis))
    }

    @JvmStatic
    fun startManualUpdate(context: Context) {
        schedule(context, JobInfo.Builder(90, ComponentName(context, AutoUpdateService::class.java)))
    }

    private fun schedule(context: Context, job: JobInfo.Builder) {
        // Any connection will do, metered or not.
        job.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
        (context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).schedule(job.build())
    }
}
