/*
 * Job service that sends a review through a SendReviewTask when its job starts.
 */
package callfilter.app.services;

import android.app.job.JobParameters;
import android.app.job.JobService;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

import tasks.SendReviewTask;

public final class SendReviewService extends JobService {
    @Override
    public final boolean onStartJob(JobParameters jobParameters) {
        // Runs in GlobalScope and is passed this service so the task can finish the job.
        BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SendReviewTask(getApplicationContext(), jobParameters, this));
        // True keeps the job active while the task runs.
        return true;
    }

    @Override
    public final boolean onStopJob(JobParameters jobParameters) {
        // True asks the scheduler to reschedule the job if it is stopped early.
        return true;
    }
}
