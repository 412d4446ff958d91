/*
 * Job service that launches a BackgroundTaskLambda with task value 5 when its job starts.
 */
package callfilter.app.services;

import android.app.job.JobParameters;
import android.app.job.JobService;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

import app.background.BackgroundTaskLambda;

public final class BlockNotifierService extends JobService {
    @Override
    public final boolean onStartJob(JobParameters jobParameters) {
        BackgroundTaskLambda backgroundTaskLambda = new BackgroundTaskLambda(this, jobParameters, null, 5);
        // Runs in the shared GlobalScope, not a per-service scope, so the task can outlive this
        // service.
        BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, backgroundTaskLambda);
        // True keeps the job active while the launched coroutine runs.
        return true;
    }

    @Override
    public final boolean onStopJob(JobParameters jobParameters) {
        // If the system stops the job, false means it is not rescheduled.
        return false;
    }
}
