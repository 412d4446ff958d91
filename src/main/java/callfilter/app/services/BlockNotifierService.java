package callfilter.app.services;

import android.app.job.JobParameters;
import android.app.job.JobService;

import coroutines.AppScope;
import coroutines.CoroutineUtils;

import app.background.BackgroundTaskLambda;

public final class BlockNotifierService extends JobService {
    @Override
    public final boolean onStartJob(JobParameters jobParameters) {
        BackgroundTaskLambda backgroundTaskLambda = new BackgroundTaskLambda(this, jobParameters, null, 5);
        // Runs in the shared AppScope, not a per-service scope, so the task can outlive this
        // service.
        CoroutineUtils.launch(AppScope.instance, null, backgroundTaskLambda, 3);
        return true;
    }

    @Override
    public final boolean onStopJob(JobParameters jobParameters) {
        // A stopped job is not rescheduled.
        return false;
    }
}
