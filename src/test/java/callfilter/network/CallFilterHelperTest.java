/*
 * Tests when the update job with id 89 is scheduled and at which interval, and how
 * CallFilterHelper.resolveHost picks an address. Schedules are read back from the JobScheduler and
 * AlarmManager, and the cache from the "Settings" preferences.
 */
package callfilter.network;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import callfilter.app.receivers.BootCompleteReceiver;
import callfilter.app.receivers.PhoneStateReceiver;
import callfilter.app.receivers.UpdateReceiver;
import callfilter.app.services.MessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class CallFilterHelperTest {
    private static final long HOUR = 3_600_000L;
    private final Application app = RuntimeEnvironment.getApplication();
    private final JobScheduler jobs = app.getSystemService(JobScheduler.class);
    private final SharedPreferences settings = app.getSharedPreferences("Settings", 0);

    @Test
    public void bootHourlyAlarmPhoneStateAndPushEachReArmTheUpdates() {
        new BootCompleteReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(6 * HOUR, jobs.getPendingJob(89).getIntervalMillis());
        ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_HOUR, alarm.interval);
        // All jobs are cancelled before each trigger, so each following non-null check proves that
        // this trigger alone scheduled the job again.
        jobs.cancelAll();
        // Passes the alarm's saved intent to UpdateReceiver, which is the delivery the hourly
        // alarm would make.
        new UpdateReceiver().onReceive(app, shadowOf(alarm.operation).getSavedIntent());
        assertNotNull(jobs.getPendingJob(89));
        jobs.cancelAll();
        new PhoneStateReceiver().onReceive(app, new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra("state", "IDLE"));
        assertNotNull(jobs.getPendingJob(89));
        jobs.cancelAll();
        // The started intent's extras become the message data, here "msg" set to "update".
        Robolectric.buildService(MessagingService.class, new Intent().putExtra("msg", "update")).create().startCommand(0, 1);
        assertNotNull(jobs.getPendingJob(89));
    }

    @Test
    public void aPendingJobIsKeptAndASubscriberGetsTheStoredInterval() {
        new CallFilterHelper(app).scheduleUpdates();
        settings.edit().putBoolean("isSubscribed", true).putInt("updateTime", 3).commit();
        // The job from the first call is still pending, so this call keeps its 6 h interval and
        // ignores the stored 3 h.
        new CallFilterHelper(app).scheduleUpdates();
        assertEquals(6 * HOUR, jobs.getPendingJob(89).getIntervalMillis());
        jobs.cancel(89);
        // With job 89 cancelled, the subscriber's stored "updateTime" of 3 gives a 3 h interval.
        new CallFilterHelper(app).scheduleUpdates();
        assertEquals(3 * HOUR, jobs.getPendingJob(89).getIntervalMillis());
    }

    @Test
    public void resolveHostTakesTheSettingThenTheCacheElseLooksUpAndCaches() throws Exception {
        CallFilterHelper helper = new CallFilterHelper(app);
        // While "callfilter.hosts" is set, the name is resolved from it, and nothing is cached, as
        // the next assertion shows.
        assertEquals("127.0.0.1", helper.resolveHost("main.service.example").get(0).getHostAddress());
        assertFalse(settings.contains("nsApiDate"));
        // The property is cleared so that lookups fall through to the cache and DNS, and its old
        // value is put back in the finally block.
        String hosts = System.clearProperty("callfilter.hosts");
        try {
            // A cache entry whose expiry is one hour ahead is still valid, so its address is
            // returned without a lookup.
            settings.edit().putLong("nsApiSkDate", System.currentTimeMillis() + HOUR).putString("nsApiSkIp", "94.0.0.7").commit();
            assertEquals("94.0.0.7", helper.resolveHost("backup.service.example").get(0).getHostAddress());
            // an address outside the expected networks is replaced, but cached for a week
            assertEquals("203.0.113.20", helper.resolveHost("localhost").get(0).getHostAddress());
            // The address "localhost" resolved to is stored even though a different address was
            // returned.
            assertEquals("127.0.0.1", settings.getString("nsApiIp", ""));
            // 160 hours is a little under a week, which leaves room for the time that passes while
            // the test runs.
            assertTrue(settings.getLong("nsApiDate", 0) > System.currentTimeMillis() + 160 * HOUR);
        } finally {
            System.setProperty("callfilter.hosts", hosts);
        }
    }
}
