/*
 * Checks that the update job refuses to start a second sync while the SyncState flag says one is
 * running. The job must finish with a reschedule request and leave no data file and no dbSize
 * record. job builds the JobParameters a scheduler would pass, and await polls background work
 * while draining the main looper.
 */
package callfilter.app.services;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobParameters;
import android.os.PersistableBundle;

import sync.SyncState;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AutoUpdateServiceTest {
    /** The job the scheduler hands the service. */
    public static JobParameters job(int id) {
        // Only the id is set; the extras bundle is empty and every other constructor argument is
        // null, zero or false.
        return new JobParameters(null, null, id, new PersistableBundle(), null, null, 0, false, false, false, null, null, null);
    }

    /** Waits for the background work, running what it posts to the main thread meanwhile. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 300 rounds of 100 ms, about 30 s, draining the main looper each round so callbacks
        // posted there can run.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        // Checked again after the loop, so a timeout fails the test.
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void aSecondRunIsKeptOutWhileOneRuns() throws Exception {
        AutoUpdateService service = Robolectric.setupService(AutoUpdateService.class);
        // The global flag is reset in finally, so a failure does not leave later tests seeing a
        // sync in progress.
        SyncState.setRunning(true);
        try {
            // true means the service works asynchronously and calls jobFinished itself.
            assertTrue(service.onStartJob(job(89)));
            // jobFinished sets "finished" before the retry flag: wait for the flag.
            await(() -> shadowOf(service).getIsJobFinished() && shadowOf(service).getIsRescheduleNeeded());
        } finally {
            SyncState.setRunning(false);
        }
        // Neither the data file nor the dbSize entry may appear, which shows the refused run did
        // no work.
        assertFalse(new File(service.getFilesDir(), "zzdata").exists());
        assertFalse(service.getSharedPreferences("Main", 0).contains("dbSize"));
    }
}
