/*
 * Drives ConnectorActivity as another app would, with the COMMAND action, a command extra and a
 * one-hour interval, and reads status, timestamp and sig from the result. For a subscriber,
 * "start" stores a pause end in "disable" and sets protectionDisabled, and "stop" zeroes both. For
 * a non-subscriber the stored pause is only reported and never changed. The sig differs by case:
 * "0x1" for a subscriber and "0x2" otherwise.
 */
package callfilter.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.content.pm.ActivityInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class ConnectorActivityTest {
    SharedPreferences settings = RuntimeEnvironment.getApplication().getSharedPreferences("Settings", 0);

    /** Another app's command, resolved as the system resolves it; the activity answers OK and closes. */
    Intent send(String command) {
        // 3,600,000 ms is one hour.
        Intent intent = new Intent("callfilter.app.ru.COMMAND").putExtra("command", command).putExtra("interval", 3_600_000L);
        // Resolving through the package manager checks that the manifest accepts this action; the
        // resolved component is then set explicitly on the intent.
        ActivityInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo;
        // Only create() runs, because the activity answers and finishes inside onCreate.
        ConnectorActivity a = Robolectric.buildActivity(ConnectorActivity.class, intent.setClassName(target.packageName, target.name)).create().get();
        assertTrue(a.isFinishing());
        // -1 is Activity.RESULT_OK.
        assertEquals(-1, shadowOf(a).getResultCode());
        return shadowOf(a).getResultIntent();
    }

    void assertResult(Intent result, String status, long timestamp, String sig) {
        assertEquals(status, result.getStringExtra("status"));
        assertEquals(timestamp, result.getLongExtra("timestamp", -1));
        assertEquals(sig, result.getStringExtra("sig"));
    }

    @Test public void subscribedUserStartPausesAndStopResumes() {
        settings.edit().putBoolean("isSubscribed", true).commit();
        // The lower bound is taken before the call and the upper bound after it, so "disable" must
        // be the call time plus one hour.
        long from = System.currentTimeMillis() + 3_600_000L;
        Intent r = send("start");
        long until = settings.getLong("disable", 0);
        assertTrue(until >= from && until <= System.currentTimeMillis() + 3_600_000L);
        assertTrue(settings.getBoolean("protectionDisabled", false));
        // The reported timestamp is the stored pause end.
        assertResult(r, "disabled", until, "0x1");
        // Stop reports enabled with timestamp 0.
        assertResult(send("stop"), "enabled", 0, "0x1");
        assertEquals(0, settings.getLong("disable", -1));
        assertFalse(settings.getBoolean("protectionDisabled", true));
    }

    @Test public void unsubscribedUsersCommandChangesNothing() {
        // Without a subscription, "start" reports enabled with 0 and writes no "disable" key.
        assertResult(send("start"), "enabled", 0, "0x2");
        assertFalse(settings.contains("disable"));
        long paused = System.currentTimeMillis() + 60_000;
        // A pause set 60 s ahead is reported by "stop" as disabled with that time and stays
        // stored.
        settings.edit().putLong("disable", paused).commit();
        assertResult(send("stop"), "disabled", paused, "0x2");
        assertEquals(paused, settings.getLong("disable", 0));
    }
}
