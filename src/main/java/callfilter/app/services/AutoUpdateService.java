/*
 * Job service that runs a BackgroundTaskLambda with task value 4 in a coroutine on the IO
 * dispatcher when its job starts.
 */
package callfilter.app.services;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import app.background.BackgroundTaskLambda;

public final class AutoUpdateService extends JobService {
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // Returns 1, the START_STICKY value, if the service is ever started directly.
        return 1;
    }

    @Override
    public final boolean onStartJob(JobParameters jobParameters) {
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BackgroundTaskLambda(this, jobParameters, null, 4));
        // True tells the scheduler the work goes on in the coroutine after this returns.
        return true;
    }

    @Override
    public final boolean onStopJob(JobParameters jobParameters) {
        // False asks not to reschedule the job if it is stopped early.
        return false;
    }
}
