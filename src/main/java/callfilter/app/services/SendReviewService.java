package callfilter.app.services;

import android.app.job.JobParameters;
import android.app.job.JobService;

import coroutines.AppScope;
import coroutines.CoroutineUtils;

import tasks.SendReviewTask;

public final class SendReviewService extends JobService {
    @Override
    public final boolean onStartJob(JobParameters jobParameters) {
        // Runs in AppScope and is passed this service so the task can finish the job.
        CoroutineUtils.launch(AppScope.instance, null, new SendReviewTask(getApplicationContext(), jobParameters, this), 3);
        return true;
    }

    @Override
    public final boolean onStopJob(JobParameters jobParameters) {
        // True asks the system to reschedule the job if it is stopped before finishing.
        return true;
    }
}
