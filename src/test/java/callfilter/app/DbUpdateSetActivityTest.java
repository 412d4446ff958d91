/*
 * Tests DbUpdateSetActivity together with AutoUpdateService. The first test clicks update-now,
 * finds job 90 pending, and runs the service's job by hand through the job and await helpers of
 * AutoUpdateServiceTest. It then checks the database files, dbSize and dbUpdateDate shown after a
 * pause and resume, and the client list loaded because clAuto is on. The second test checks that
 * the three-hour interval is refused for a non-subscriber and accepted for a subscriber, who gets
 * job 89 every three hours, and that the help and store links open.
 */
package callfilter.app;

import static callfilter.app.services.AutoUpdateServiceTest.await;
import static callfilter.app.services.AutoUpdateServiceTest.job;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobScheduler;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RadioGroup;
import android.widget.TextView;

import callfilter.app.ru.R;
import callfilter.app.services.AutoUpdateService;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DbUpdateSetActivityTest {
    @Test
    public void updateNowRunsTheUpdateThatFillsTheDatabasesListsAndFigures() throws Exception {
        ActivityController<DbUpdateSetActivity> screen = Robolectric.buildActivity(DbUpdateSetActivity.class).setup();
        DbUpdateSetActivity activity = screen.get();
        SharedPreferences settings = activity.getSharedPreferences("Settings", 0);
        // Set after setup but before the click, so the update run reads them.
        settings.edit().putBoolean("clAuto", true).putString("clName", "taxi").commit();
        activity.findViewById(R.id.buttonUpdateNow).performClick();
        // The click only schedules job 90; nothing runs until onStartJob is called below.
        assertNotNull(activity.getSystemService(JobScheduler.class).getPendingJob(90));

        AutoUpdateService service = Robolectric.setupService(AutoUpdateService.class);
        // True means the work goes on in the background; await then waits until the job reports it
        // has finished.
        assertTrue(service.onStartJob(job(90)));
        await(() -> shadowOf(service).getIsJobFinished());
        // No reschedule was asked for, so the run ended without a failure to retry.
        assertFalse(shadowOf(service).getIsRescheduleNeeded());
        assertTrue(new File(activity.getFilesDir(), "zzdata/index.dat").exists() && new File(activity.getFilesDir(), "dddata/db749.zdata").exists());
        int size = activity.getSharedPreferences("Main", 0).getInt("dbSize", 0);
        assertTrue(size > 0);
        // Pausing and resuming makes the screen read the date and size again.
        screen.pause().resume();
        String date = activity.getSharedPreferences("Main", 0).getString("dbUpdateDate", "0");
        // Only the suffix is compared, with a space before the stored value.
        assertTrue(((TextView) activity.findViewById(R.id.textDbLastUpdate)).getText().toString().endsWith(" " + date));
        assertTrue(((TextView) activity.findViewById(R.id.textDbSize)).getText().toString().endsWith(" " + size));
        // with clAuto the client list is loaded too
        await(() -> settings.getInt("clStatus", 0) == 1 && new File(activity.getFilesDir(), "taxi_index.txt").exists());
    }

    @Test
    public void intervalIsShortOnlyForSubscribersAndLinksOpenHelpAndStore() {
        DbUpdateSetActivity activity = Robolectric.buildActivity(DbUpdateSetActivity.class).setup().get();
        RadioGroup interval = activity.findViewById(R.id.updateInterval);
        // 24 hours is the checked interval when nothing else was chosen.
        assertEquals(R.id.radioUpdate24, interval.getCheckedRadioButtonId());
        interval.check(R.id.radioUpdate3);
        assertEquals(activity.getString(R.string.db_toast_only_sponsors_error), ShadowToast.getTextOfLatestToast());
        // The refused choice reverts to 24, and updateTime stays 24.
        assertEquals(R.id.radioUpdate24, interval.getCheckedRadioButtonId());
        assertEquals(24, activity.getSharedPreferences("Settings", 0).getInt("updateTime", 24));

        activity.getSharedPreferences("Settings", 0).edit().putBoolean("isSubscribed", true).commit();
        interval.check(R.id.radioUpdate3);
        assertEquals(3, activity.getSharedPreferences("Settings", 0).getInt("updateTime", 0));
        // 3 × 3,600,000 = 10,800,000 ms between runs of job 89.
        assertEquals(3 * 3_600_000L, activity.getSystemService(JobScheduler.class).getPendingJob(89).getIntervalMillis());

        // The key is fetched before the store click so the expected link can be built from it.
        String key = AppStartTest.installKey();
        activity.findViewById(R.id.textDbHelp).performClick();
        assertEquals(activity.getString(R.string.db_help_link), shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.buttonDbStore).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://store.example/magazin?app_id=" + key, store.getDataString());
    }
}
