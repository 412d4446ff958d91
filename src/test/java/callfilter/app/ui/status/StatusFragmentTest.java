/*
 * Checks how the status screen looks and which actions its buttons start, with and without the
 * call-screening role. The preferences and role are set before MainActivity is opened, because the
 * screen reads them when it is created. Each test ends by reading the views' text and visibility,
 * the activities started, the latest toast or the scheduled jobs.
 */
package callfilter.app.ui.status;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.job.JobScheduler;
import android.app.role.RoleManager;
import android.content.*;
import android.view.View;
import android.widget.TextView;
import callfilter.app.*;
import callfilter.app.ru.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class StatusFragmentTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * The main looper is idled after setup so that tasks posted while the activity starts have run
     * and the views hold their final text.
     */
    private static MainActivity open() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Without the role: off, the counters, the empty-database warning; the four buttons. */
    @Test public void withoutTheRoleAndTheButtons() {
        // commit() writes at once, so the values are already stored when open() builds the screen.
        ctx.getSharedPreferences("Main", 0).edit().putInt("blockCounter", 3).putString("dbUpdateDate", "01.05.2026").commit();
        MainActivity a = open();
        assertEquals(a.getString(R.string.sStatusSecOff), text(a, R.id.textStatus));
        assertEquals(View.VISIBLE, a.findViewById(R.id.textView13).getVisibility());
        // The three counter views are joined and checked in one assertion; "dbSize" was never
        // stored, so the database size shows as 0.
        assertEquals(a.getString(R.string.callsBlocked) + " 3" + a.getString(R.string.dbSize) + " 0" + a.getString(R.string.lastSync)
                + " 01.05.2026", text(a, R.id.blockedNums) + text(a, R.id.dbSize) + text(a, R.id.lastUpdate));
        a.findViewById(R.id.button21).performClick();
        Intent help = shadowOf(a).getNextStartedActivity();
        assertEquals(HelpDefaultApp10.class.getName(), help.getComponent().getClassName());
        // The agreement is stored before the help screen's result comes back, so that OK result
        // goes on to a request for the call-screening role.
        ctx.getSharedPreferences("agreement", 0).edit().putBoolean("isAgreed", true).commit();
        shadowOf(a).receiveResult(help, Activity.RESULT_OK, null);
        assertEquals(RoleManager.ROLE_CALL_SCREENING, shadowOf(a).getNextStartedActivity().getStringExtra(Intent.EXTRA_ROLE_NAME));
        a.findViewById(R.id.imageButton2).performClick();
        assertEquals(DisableSecurityActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.button22).performClick();
        assertEquals(HelpPrivacy.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.buttonRefresh).performClick();
        assertEquals(a.getString(R.string.status_update_started), ShadowToast.getTextOfLatestToast());
        // A pending job with id 90 shows that the refresh button scheduled work, beyond showing
        // the toast.
        assertNotNull(ctx.getSystemService(JobScheduler.class).getPendingJob(90));
    }

    @Test public void withTheRole() {
        ((ShadowRoleManager) org.robolectric.shadow.api.Shadow.extract(ctx.getSystemService(RoleManager.class)))
                .addHeldRole(RoleManager.ROLE_CALL_SCREENING);
        ctx.getSharedPreferences("Main", 0).edit().putInt("dbSize", 1200).commit();
        MainActivity a = open();
        assertEquals(a.getString(R.string.sStatusSecOn), text(a, R.id.textStatus));
        assertEquals(View.INVISIBLE, a.findViewById(R.id.button21).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.button22).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.imageStatus).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.textView13).getVisibility());
    }

    /** The user's own pause counts down; a pause another app set ends when the app is opened. */
    @Test public void pauseCountdownAndAnotherAppsPause() {
        SharedPreferences s = ctx.getSharedPreferences("Settings", 0);
        // The pause ends 26 h 30 min from now.
        s.edit().putLong("disable", System.currentTimeMillis() + 26 * 3_600_000L + 30 * 60_000L).commit();
        MainActivity a = open();
        // Some milliseconds pass between writing the time and drawing the screen, so the remaining
        // time can fall just under 30 minutes and the pattern also accepts 29.
        assertTrue(text(a, R.id.textView12).matches(a.getString(R.string.sStatusSecDisabledTimer) + " 26 h (30|29) min"));
        s.edit().putBoolean("protectionDisabled", true).commit();
        // A second open() with "protectionDisabled" set hides the timer and writes 0 to "disable";
        // the next line checks that value.
        assertEquals(View.GONE, open().findViewById(R.id.textView12).getVisibility());
        assertEquals(0, s.getLong("disable", -1));
    }
}
