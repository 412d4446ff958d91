/*
 * Runs the block-report job as the scheduler would. ScreeningService.scheduleBlockJob queues the
 * job, and the pending job's id and extras become JobParameters. The outcome is read from the
 * ShadowJobService flags. The run is done twice: first with the configured hosts, then with the
 * callfilter.hosts system property set to another address, where the job must ask for a retry.
 */
package callfilter.app.services;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowJobService;

/** The block report a blocked call schedules, posted to the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BlockNotifierServiceTest {
    /**
     * Returns whether the finished job asked to be rescheduled; each call schedules and runs the
     * job again.
     */
    static boolean runAsksForRetry() throws Exception {
        ScreeningService.scheduleBlockJob(Robolectric.setupService(ScreeningService.class), "+79123456789");
        // The scheduled job is looked up by id 1766; getPendingJob returns null if no job with
        // that id is pending.
        JobInfo job = RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class).getPendingJob(1766);
        BlockNotifierService service = Robolectric.setupService(BlockNotifierService.class);
        // The service gets the extras the scheduled job carries, so the phone number reaches it.
        assertTrue(service.onStartJob(new JobParameters(null, null, job.getId(), job.getExtras(), null, null, 0,
                false, false, false, null, null, null)));
        ShadowJobService shadow = shadowOf(service);
        // Waits up to about 5 s in 50 ms steps without idling any looper, so the work must finish
        // off the main thread.
        for (int t = 0; t < 100 && !shadow.getIsJobFinished(); t++) Thread.sleep(50);
        assertTrue(shadow.getIsJobFinished());
        Thread.sleep(50); // jobFinished sets "finished" before the retry flag
        return shadow.getIsRescheduleNeeded();
    }

    @Test
    public void reportPostedFinishesTheJobAndAFailedOneIsRetried() throws Exception {
        assertFalse(runAsksForRetry());
        // Saved to be restored in finally; System.setProperty throws on a null value, so the
        // property must already be set when this runs.
        String hosts = System.getProperty("callfilter.hosts");
        // With this host the report cannot be posted, so the job must report failure.
        System.setProperty("callfilter.hosts", "127.0.0.2");
        try {
            assertTrue(runAsksForRetry());
        } finally {
            System.setProperty("callfilter.hosts", hosts);
        }
    }
}
