/*
 * Runs the review flow end to end. The send button on addReview_final schedules a job with the
 * review's extras, and the test hands that job's extras to SendReviewService.onStartJob as the
 * system would. sendAndRun waits until the job reports finished and returns its shadow. Each test
 * then reads whether the job asked to be rescheduled, once with the network reachable and once
 * with callfilter.hosts redirected.
 */
package callfilter.app.services;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import app.calls.CallDbHelper;
import callfilter.app.addReview_final;
import callfilter.app.ru.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowJobService;

/** A wanted-call review with an empty comment, sent from the final screen and posted by the job to the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SendReviewServiceTest {
    final Context ctx = RuntimeEnvironment.getApplication();

    /** The final screen's send button schedules the job; the system then runs it with its extras. */
    ShadowJobService sendAndRun() throws Exception {
        // The extras give the number, category "6" and type "5"; button8 sends the review.
        Robolectric.buildActivity(addReview_final.class, new Intent(ctx, addReview_final.class)
                .putExtra("phone", "78121230003").putExtra("category", "6").putExtra("type", "5"))
                .setup().get().findViewById(R.id.button8).performClick();
        // The single pending job must carry the empty comment, so a review without text is still
        // sent. Sending also stores the number in the list database with status 0.
        JobInfo job = ((JobScheduler) ctx.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs().get(0);
        assertEquals("", job.getExtras().getString("comment"));
        assertEquals(0, new CallDbHelper(ctx, 1).findBwEntry(ctx, "78121230003", false).status);
        // Only the job id and extras matter to the service; the other fields are nulls and false.
        JobParameters params = new JobParameters(null, null, job.getId(), job.getExtras(), null, null, 0,
                false, false, false, null, null, null);
        SendReviewService service = Robolectric.setupService(SendReviewService.class);
        // true means the work goes on in the background, so the loop waits up to 300 × 100 ms, 30
        // seconds, for jobFinished.
        assertTrue(service.onStartJob(params));
        ShadowJobService shadow = shadowOf(service);
        for (int t = 0; t < 300 && !shadow.getIsJobFinished(); t++) {
            Thread.sleep(100);
        }
        assertTrue(shadow.getIsJobFinished());
        Thread.sleep(50); // jobFinished sets "finished" before the retry flag
        return shadow;
    }

    @Test
    public void reviewIsPostedAndTheJobFinishes() throws Exception {
        assertFalse(sendAndRun().getIsRescheduleNeeded());
    }

    @Test
    public void failedPostAsksForARetry() throws Exception {
        String hosts = System.getProperty("callfilter.hosts");
        System.setProperty("callfilter.hosts", "127.0.0.2");
        try {
            assertTrue(sendAndRun().getIsRescheduleNeeded());
        } finally {
            System.setProperty("callfilter.hosts", hosts);
        }
    }
}
