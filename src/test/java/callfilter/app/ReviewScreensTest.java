/*
 * Drives the review flow through Robolectric. A simulated unknown call makes ScreeningService post
 * notification 33, and its content or action PendingIntent is fired. The started activity is then
 * built from the captured Intent, and each button click is followed by reading the next started
 * activity and checking its phone, category and type extras. The final review screen is judged by
 * the job it leaves in JobScheduler and by the list lookup for the number. The help-us screen is
 * judged by the intents its buttons start, a refresh listener called directly, and the log line of
 * its delayed in-app review request.
 */
package callfilter.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.calls.CallDbHelper;
import app.calls.PhoneClass;
import callfilter.app.ru.R;
import callfilter.app.services.ScreeningService;

import com.google.android.material.switchmaterial.SwitchMaterial;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** The question notification after an unknown call, the review screens it leads to, and the help-us screen. */
@RunWith(RobolectricTestRunner.class)
public class ReviewScreensTest {
    /**
     * Robolectric's application for this test; the notification manager, job scheduler, package
     * manager and preferences read below all come from it, so what the screens write is visible
     * here.
     */
    final Context ctx = RuntimeEnvironment.getApplication();

    /** Screening posts the question notification (33) for an unknown caller; returns it. */
    Notification question(String phone) {
        // A PhoneClass with only the number filled in is logged as a recent call; per the method's
        // comment this leads the service to post notification 33.
        Robolectric.setupService(ScreeningService.class).logRecentCall(new PhoneClass(phone, "", "", "0", "000"), 0);
        // Reads back what the service posted under id 33, or null if it posted nothing under that
        // id.
        return shadowOf((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(33);
    }

    /** Delivers a notification's intent as the system does and builds the screen it starts. */
    static <T extends Activity> T open(PendingIntent pi, Class<T> screen) throws Exception {
        // send() runs the PendingIntent as the system would, so the activity start lands in the
        // application's started-activity queue rather than in an activity's.
        pi.send();
        // getNextStartedActivity also removes the intent from the queue, so each open call
        // consumes one start.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Fails early if the intent leads to a screen other than the expected one, before anything
        // is built from it.
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // Building with the captured intent gives the screen the extras the notification carried;
        // setup() runs create, start and resume so its views are ready for clicks.
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /**
     * Clicks one button and returns the intent the screen started in response, or null if the
     * click started nothing; the intent is popped, so call this once per click.
     */
    static Intent next(Activity a, int button) {
        a.findViewById(button).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Checks the target class and the three string extras the review screens hand on; passing null
     * for category or type asserts that the extra is absent.
     */
    static void assertOpens(Intent i, Class<?> screen, String phone, String category, String type) {
        assertEquals(screen.getName(), i.getComponent().getClassName());
        assertEquals(phone, i.getStringExtra("phone"));
        assertEquals(category, i.getStringExtra("category"));
        assertEquals(type, i.getStringExtra("type"));
    }

    @Test
    public void questionNotificationOpensAskScreenAndEachAnswerLeadsOn() throws Exception {
        // One notification serves all five rounds, because its content intent is fired again in
        // each round.
        Notification n = question("74951230001");
        int[] answers = {R.id.button16, R.id.button17, R.id.button18, R.id.button19, R.id.button20};
        // Parallel to answers: the first three buttons lead to the negative, positive and question
        // screens, and a null entry means that click starts no screen.
        Class<?>[] leadsTo = {addReview_negative.class, addReview_positive.class, addReview_question.class, null, null};
        for (int k = 0; k < answers.length; k++) {
            // A new ask screen is built each round because every click finishes the one that
            // handled it.
            AskActivity ask = open(n.contentIntent, AskActivity.class);
            // Opening the ask screen must take the question notification down, and this is checked
            // in every round.
            assertNull(shadowOf((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(33));
            assertTrue(((TextView) ask.findViewById(R.id.textViewQuestionText)).getText().toString().contains("74951230001"));
            Intent i = next(ask, answers[k]);
            if (leadsTo[k] == null) assertNull(i);
            else assertOpens(i, leadsTo[k], "74951230001", null, null);
            // Whatever the answer, the ask screen finishes itself.
            assertTrue(ask.isFinishing());
        }
    }

    @Test
    public void blockActionOpensNegativeReviewWhoseCategoriesAreBlack() throws Exception {
        // actions[0] is the notification's first action button; it must open the negative review
        // screen directly, without the ask screen.
        addReview_negative neg = open(question("79161230002").actions[0].actionIntent, addReview_negative.class);
        int[] buttons = {R.id.buttonNegative1, R.id.buttonNegative2, R.id.buttonNegative5};
        String[] categories = {"1", "2", "5"};
        // Each category button leads to the final screen with its own category and type "1"; for
        // example, buttonNegative5 carries category "5".
        for (int k = 0; k < buttons.length; k++) {
            assertOpens(next(neg, buttons[k]), addReview_final.class, "79161230002", categories[k], "1");
        }
    }

    @Test
    public void questionScreenOpensNegativeAndPositiveReview() {
        // Built directly with only the phone extra, as the question screen would receive it.
        addReview_question q = Robolectric.buildActivity(addReview_question.class,
                new Intent(ctx, addReview_question.class).putExtra("phone", "78121230003")).setup().get();
        // Both buttons pass the phone on, with no category or type set yet.
        assertOpens(next(q, R.id.button14), addReview_negative.class, "78121230003", null, null);
        assertOpens(next(q, R.id.button15), addReview_positive.class, "78121230003", null, null);
    }

    @Test
    public void positiveCategoriesOpenFinalReviewAsWanted() {
        addReview_positive p = Robolectric.buildActivity(addReview_positive.class,
                new Intent(ctx, addReview_positive.class).putExtra("phone", "78121230003")).setup().get();
        int[] buttons = {R.id.button9, R.id.button10, R.id.button11, R.id.button12, R.id.button13};
        // Index-matched with buttons: button9 carries "6", button11 carries "3" and button13
        // carries "8", and every one of them carries type "5".
        String[] categories = {"6", "7", "3", "4", "8"};
        for (int k = 0; k < buttons.length; k++) {
            assertOpens(next(p, buttons[k]), addReview_final.class, "78121230003", categories[k], "5");
        }
    }

    @Test
    public void finalReviewSchedulesThePostWithTheIsHumanFlagAndLeavesTheLists() {
        // Starts the final screen with all three extras that the category screens hand on.
        addReview_final f = Robolectric.buildActivity(addReview_final.class, new Intent(ctx, addReview_final.class)
                .putExtra("phone", "79161230002").putExtra("category", "2").putExtra("type", "1")).setup().get();
        ((EditText) f.findViewById(R.id.editText)).setText("debt calls every day");
        ((SwitchMaterial) f.findViewById(R.id.switchIsHuman)).setChecked(true);
        // button8 submits: the screen finishes and queues the upload as a job.
        f.findViewById(R.id.button8).performClick();
        assertTrue(f.isFinishing());
        // get(0) relies on the submit having scheduled the only pending job.
        JobInfo job = ((JobScheduler) ctx.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs().get(0);
        assertEquals("callfilter.app.services.SendReviewService", job.getService().getClassName());
        assertEquals("79161230002", job.getExtras().getString("phone"));
        assertEquals("2", job.getExtras().getString("category"));
        assertEquals("1", job.getExtras().getString("type"));
        assertEquals("debt calls every day", job.getExtras().getString("comment"));
        // The checked isHuman switch arrives in the job extras as the int 1.
        assertEquals(1, job.getExtras().getInt("human"));
        // After the review is sent, the number's list lookup must report status 0.
        assertEquals(0, new CallDbHelper(ctx, 1).findBwEntry(ctx, "79161230002", false).status);
    }

    @Test
    public void helpUsButtonsRefreshAndInAppReview() throws Exception {
        // The returned key must appear as app_id in the site link checked below.
        String key = AppStartTest.installKey();
        HelpUsActivity h = Robolectric.buildActivity(HelpUsActivity.class).setup().get();
        // Each next() call clicks a button and pops the intent that click started, so the checks
        // run in click order.
        assertEquals(SubscriptionManagerActivity.class.getName(), next(h, R.id.buttonManageSubscription).getComponent().getClassName());
        assertEquals("https://store.example/magazin?app_id=" + key, next(h, R.id.buttonGoToRuSite).getDataString());
        // button35 shares a plain-text message that must contain the package name.
        Intent share = next(h, R.id.button35);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("callfilter.app"));
        // No store app: the listing opens on the web; with one, in the store.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // checkActivities(true) above makes a start fail when nothing resolves the intent, so the
        // store-or-web choice depends on the ResolveInfo entries registered here.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://apps.rustore.ru/app/callfilter.app.ru"));
        shadowOf(ctx.getPackageManager()).addResolveInfoForIntent(web, info());
        // At first only the web listing resolves, so button34 must start that URL.
        assertEquals(web.getData(), next(h, R.id.button34).getData());
        // Once a market: intent also resolves, the same button must prefer it.
        shadowOf(ctx.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=callfilter.app")), info());
        assertEquals("market", next(h, R.id.button34).getData().getScheme());
        // A subscriber pulls to refresh: the subscribe button goes.
        assertEquals(View.VISIBLE, h.findViewById(R.id.buttonGoToRuSite).getVisibility());
        // commit() writes synchronously, so the refresh below already reads the subscribed flag.
        ctx.getSharedPreferences("Settings", 0).edit().putBoolean("isSubscribed", true).commit();
        SwipeRefreshLayout swipe = h.findViewById(R.id.content_us);
        // A pull leaves the spinner turning and calls the listener the screen gave (its end needs frames).
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        // The screen's listener must turn the spinner off itself.
        assertFalse(swipe.isRefreshing());
        assertEquals(View.GONE, h.findViewById(R.id.buttonGoToRuSite).getVisibility());
        // Five seconds after opening, Play's in-app review is asked for and its outcome logged.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // The request's outcome arrives off the main thread, so the test waits in real time, 100
        // ms per step for up to about 10 s, and drains the main looper after each step.
        for (int t = 0; t < 100 && ShadowLog.getLogsForTag("Callfilter").stream().noneMatch(l -> l.msg.startsWith("In-app review request")); t++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(ShadowLog.getLogsForTag("Callfilter").stream().anyMatch(l -> l.msg.startsWith("In-app review request")));
    }

    /**
     * A bare activity entry that the package manager returns for a registered intent so that the
     * intent counts as resolvable.
     */
    static ResolveInfo info() {
        ResolveInfo r = new ResolveInfo();
        r.activityInfo = new android.content.pm.ActivityInfo();
        r.activityInfo.packageName = "store";
        r.activityInfo.name = "store.Open";
        return r;
    }
}
