/*
 * Drives ScreeningService.onScreenCall through Robolectric, feeding it Call.Details built as
 * Telecom builds them and reading back the first CallResponse that the Telecom shadow captures.
 * Helpers set up the inputs: the black/white list in CallDbHelper variant 1, data files in the
 * app's files dir, a contact, and flags in the "Settings" preferences. Each test then checks the
 * verdict and what the service left behind: the RecentCalls log in variant 2, notifications,
 * started services, scheduled jobs and Main's blockCounter. Telecom.first is static and shared, so
 * screen clears it before every call. The service writes its log on another thread, so every row
 * assertion waits through rows or logged.
 */
package callfilter.app.services;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.PhoneLookup;
import android.telecom.Call;
import android.telecom.CallScreeningService;
import android.telecom.CallScreeningService.CallResponse;
import android.telephony.TelephonyManager;
import android.view.WindowManager;
import android.widget.TextView;

import app.calls.BwItemClass;
import app.calls.CallDbHelper;
import app.calls.PhoneClass;
import callfilter.app.ru.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Each branch of onScreenCall, with the call details and permissions fed as the system would. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScreeningServiceTest.Telecom.class)
public class ScreeningServiceTest {
    /** Telecom's side: it takes the first response to a call; later ones are ignored. */
    @Implements(CallScreeningService.class)
    public static class Telecom {
        /**
         * Static so that the shadow instance and the test read the same value; if screen did not
         * clear it, a response left from an earlier call would be read back.
         */
        static CallResponse first;

        @Implementation
        protected void respondToCall(Call.Details details, CallResponse response) {
            // A second respondToCall made for the same screening is dropped, so the verdict the
            // test asserts on is the first one the service gave.
            if (first == null) first = response;
        }
    }

    /**
     * The preferences file the service reads its switches from, such as blockHiddenSet,
     * hybridMode, muteCalls, expectContacts and the client list keys.
     */
    final Application ctx = RuntimeEnvironment.getApplication();
    final SharedPreferences settings = ctx.getSharedPreferences("Settings", 0);
    final NotificationManager nm = ctx.getSystemService(NotificationManager.class);

    /**
     * Builds a ringing call with id "1"; a null number gives a null handle, which is the
     * hidden-number case. Only the handle and the direction vary; the other arguments are fixed
     * zeros, nulls and empty bundles that the constructor requires.
     */
    static Call.Details details(String number, int direction) {
        return new Call.Details(Call.STATE_RINGING, "1", number == null ? null : Uri.fromParts("tel", number, null), 1,
                null, 1, null, 0, 0, null, 0L, null, 0, null, new Bundle(), new Bundle(), 0L, null, direction, 0, null);
    }

    /** Grants READ_CONTACTS and makes the number a contact named "Anna", as the contacts provider would. */
    public static void contact(Application ctx, String number) {
        shadowOf(ctx).grantPermissions(Manifest.permission.READ_CONTACTS);
        // The cursor is registered for the PhoneLookup filter URI of this one number, so only a
        // lookup of that number gets it; moveToFirst is always true and every column reads "Anna".
        shadowOf(ctx.getContentResolver()).setCursor(Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(number)), new BaseCursor() {
            @Override public boolean moveToFirst() { return true; }
            @Override public String getString(int column) { return "Anna"; }
            @Override public void close() { }
        });
    }

    /**
     * setupService creates a fresh service for each call. The response has to arrive before
     * onScreenCall returns, because first is read right after it.
     */
    static CallResponse screen(String number, int direction) {
        Telecom.first = null;
        Robolectric.setupService(ScreeningService.class).onScreenCall(details(number, direction));
        return Telecom.first;
    }

    public static boolean blocked(String number) {
        // Incoming direction only; a test that needs an outgoing call uses screen directly.
        return screen(number, Call.Details.DIRECTION_INCOMING).getDisallowCall();
    }

    /** The rows of a table once n are there: the service writes them on the IO dispatcher. */
    long rows(int variant, String table, int n) throws Exception {
        // Polls up to 100 times at 50 ms, about five seconds, and then returns the count whatever
        // it is, so a shortfall fails the caller's assertEquals instead of hanging the test.
        for (int t = 0; t < 100 && DatabaseUtils.queryNumEntries(new CallDbHelper(ctx, variant).getReadableDatabase(), table) < n; t++) Thread.sleep(50);
        return DatabaseUtils.queryNumEntries(new CallDbHelper(ctx, variant).getReadableDatabase(), table);
    }

    /** The newest shown recent-call row, once n rows (shown or repeats) are logged. */
    PhoneClass logged(int n) throws Exception {
        // Waits for exactly n RecentCalls rows in database variant 2. getRecentCalls(1) then gives
        // the newest row shown in the list.
        assertEquals(n, rows(2, "RecentCalls", n));
        return (PhoneClass) new CallDbHelper(ctx, 2).getRecentCalls(1).get(0);
    }

    void list(int type, String phone, String who) {
        // Variant 1 is the list database; in these tests type 1 numbers are blocked and type 5
        // numbers are let through.
        new CallDbHelper(ctx, 1).addToBwList(new BwItemClass(type, phone, who), ctx);
    }

    void write(String path, String text) throws Exception {
        File f = new File(ctx.getFilesDir(), path);
        // mkdirs creates subfolders such as dddata and zzdata; writeString replaces any earlier
        // content of the file.
        f.getParentFile().mkdirs();
        Files.writeString(f.toPath(), text);
    }

    @Test
    public void outgoingAndOneDigitCallsPassUnscreened() throws Exception {
        list(1, "+79123456789", "Spam");
        // A listed number is not blocked on an outgoing call, and a one-digit number passes.
        // logged(1) then proves that only the third call reached RecentCalls.
        assertFalse(screen("+79123456789", Call.Details.DIRECTION_OUTGOING).getDisallowCall());
        assertFalse(blocked("7"));
        assertFalse(blocked("+79001112233"));
        assertEquals("+79001112233", logged(1).phone);
    }

    @Test
    public void hiddenNumberIsBlockedUnlessSwitchedOff() throws Exception {
        // A hidden number is blocked when blockHiddenSet is unset. It is logged as type "1",
        // notification 1 is posted and blockCounter rises to 1.
        assertTrue(blocked(null));
        assertEquals("1", logged(1).type);
        assertNotNull(shadowOf(nm).getNotification(1));
        assertEquals(1, ctx.getSharedPreferences("Main", 0).getInt("blockCounter", 0));
        // With the switch off the hidden call rings and is logged as type "5", the second row.
        settings.edit().putBoolean("blockHiddenSet", false).commit();
        assertFalse(blocked(null));
        assertEquals("5", logged(2).type);
    }

    @Test
    public void pauseAllowsEveryCallAndHybridModeOnlyInforms() {
        list(1, "+79123456789", "Spam");
        // disable holds the end of a pause in epoch milliseconds, an hour ahead here. While that
        // time is in the future a listed number rings and no alert service starts.
        settings.edit().putLong("disable", System.currentTimeMillis() + 3_600_000).commit();
        assertFalse(blocked("+79123456789"));
        assertNull(shadowOf(ctx).getNextStartedService());
        // hybridMode still lets the call ring, but it starts a service whose intent carries the
        // black-list text and type 1.
        settings.edit().putBoolean("hybridMode", true).commit();
        assertFalse(blocked("+79123456789"));
        Intent alert = shadowOf(ctx).getNextStartedService();
        assertEquals(ctx.getString(R.string.sRecentBlackList), alert.getStringExtra("text"));
        assertEquals(1, alert.getIntExtra("type", 0));
    }

    @Test
    public void listsDecideAndARepeatWithinFourMinutesIsLoggedQuietly() throws Exception {
        list(1, "+79123456789", "Spam");
        list(5, "+79160000000", "Friend");
        CallResponse r = screen("+79123456789", Call.Details.DIRECTION_INCOMING);
        // Without muteCalls a listed call is rejected, not silenced, and it is logged under its
        // list name.
        assertTrue(r.getDisallowCall() && r.getRejectCall() && !r.getSilenceCall());
        assertEquals("Spam", logged(1).company);
        assertEquals("1", logged(1).type);
        assertNotNull(shadowOf(nm).getNotification(1));
        // The block also schedules job 1766 for BlockNotifierService; the phone extra drops the
        // leading plus.
        JobInfo job = ctx.getSystemService(JobScheduler.class).getPendingJob(1766);
        assertEquals(BlockNotifierService.class.getName(), job.getService().getClassName());
        assertEquals("79123456789", job.getExtras().getString("phone"));

        // Cleared first, so that the assertNull below proves the repeat posted nothing of its own.
        nm.cancelAll();
        // A repeat right after the first block is logged but stays quiet: no notification, and the
        // counter stays at 1.
        assertTrue(blocked("+79123456789"));
        logged(2);
        assertNull(shadowOf(nm).getNotification(1));
        assertEquals(1, ctx.getSharedPreferences("Main", 0).getInt("blockCounter", 0));
        // Timestamps are in seconds. Moving every row back 241 s puts the earlier blocks just past
        // four minutes (240 s), so the next block counts as new again: notification 1 reappears
        // and the counter reaches 2.
        new CallDbHelper(ctx, 2).getWritableDatabase().execSQL("UPDATE RecentCalls SET timestamp = timestamp - 241");
        assertTrue(blocked("+79123456789"));
        assertNotNull(shadowOf(nm).getNotification(1));
        assertEquals(2, ctx.getSharedPreferences("Main", 0).getInt("blockCounter", 0));

        // The white-listed number rings as type "5". It is the fourth row because the quiet repeat
        // and the later block were both logged.
        assertFalse(blocked("+79160000000"));
        assertEquals("5", logged(4).type);
        // With muteCalls the response silences instead of rejecting; the number is listed with an
        // empty name.
        settings.edit().putBoolean("muteCalls", true).commit();
        list(1, "+79123456780", "");
        r = screen("+79123456780", Call.Details.DIRECTION_INCOMING);
        assertTrue(r.getDisallowCall() && r.getSilenceCall() && !r.getRejectCall());
    }

    @Test
    public void contactRulesWithReadContactsGranted() throws Exception {
        contact(ctx, "+79160000001");
        // expectContacts blocks a number that is not a contact, logging type "2" and counting it,
        // and lets the contact's call ring.
        settings.edit().putBoolean("expectContacts", true).commit();
        assertTrue(blocked("+79160000002"));
        assertEquals("2", logged(1).type);
        assertEquals(1, ctx.getSharedPreferences("Main", 0).getInt("blockCounter", 0));
        assertFalse(blocked("+79160000001"));
        // ignoreContacts instead lets the contact pass as type "6"; it is the third row because
        // the contact's earlier call was logged too.
        settings.edit().putBoolean("expectContacts", false).putBoolean("ignoreContacts", true).commit();
        assertFalse(blocked("+79160000001"));
        assertEquals("6", logged(3).type);
    }

    @Test
    public void onlineCheckAsksTheStandInAndFallsBackWhenItFails() throws Exception {
        // A subscription turns on the online check for numbers.
        settings.edit().putBoolean("isSubscribed", true).commit();
        // The app gives the check 900 ms: load the HTTPS classes first, so the cold start does not count.
        new okhttp3.OkHttpClient.Builder().dns(new callfilter.network.CallFilterHelper(ctx)).build()
                .newCall(new okhttp3.Request.Builder().url("https://screening.example/int-api/0").build()).execute().close();
        // A local database file under dddata lists 79001112233. The online answer then blocks
        // +74950000001, stores typeData "190", and writes one CallsCache row in variant 0 keyed by
        // the number with its plus.
        write("dddata/db790.zdata", "79001112233 13\n");
        assertTrue(blocked("+74950000001"));
        assertEquals("190", logged(1).typeData);
        assertEquals(1, rows(0, "CallsCache", 1));
        assertEquals(1, new CallDbHelper(ctx, 0).getReadableDatabase()
                .rawQuery("SELECT * FROM CallsCache WHERE phone = ?", new String[] {"+74950000001"}).getCount());
        // Each rows call waits for that call's log before the next call, so the counts stay in
        // step. 79001112233 rings here even though the local file lists it, because the online
        // answer decides while the check works.
        assertFalse(blocked("+74950000002"));
        rows(2, "RecentCalls", 2);
        assertFalse(blocked("+79001112233"));
        rows(2, "RecentCalls", 3);
        // With clOnline and clName "taxi", the client's online list blocks +78005550000 as type
        // "7" under company "taxi" and lets the next number ring as type "8".
        settings.edit().putBoolean("clOnline", true).putString("clName", "taxi").commit();
        assertTrue(blocked("+78005550000"));
        assertEquals("7", logged(4).type);
        assertEquals("taxi", logged(4).company);
        assertFalse(blocked("+78005560000"));
        assertEquals("8", logged(5).type);
        String hosts = System.getProperty("callfilter.hosts");
        System.setProperty("callfilter.hosts", "127.0.0.2");
        try {
            assertTrue(blocked("+79001112233"));
        } finally {
            System.setProperty("callfilter.hosts", hosts);
        }
    }

    @Test
    public void offlineClientListsCacheAndDatabases() throws Exception {
        // clOffline makes the client's local files decide: taxi.txt holds one prefix per line,
        // written together with taxi_index.txt.
        settings.edit().putBoolean("clOffline", true).putString("clName", "taxi").commit();
        write("taxi.txt", "780055500001\n7800555\n7800556\n"); // a prefix longer than some numbers
        write("taxi_index.txt", "113");
        assertTrue(blocked("+78005550000"));
        assertFalse(blocked("+78005560000"));
        // A cached answer in CallsCache is enough to block the number with no files present.
        new CallDbHelper(ctx, 0).addToCallsCache(new PhoneClass("+79001110000", "", "", "1", "1091", null, null, 0));
        assertTrue(blocked("+79001110000"));
        // 79002220000 is found in dddata. In zzdata the index lists db790033 before db7900;
        // 79003330000 appears in both files with different codes and is blocked, and 79004440000
        // appears only in db7900.
        write("dddata/db790.zdata", "79002220000 13\n");
        write("zzdata/db790033.zdata", "79003330000 14\n");
        write("zzdata/db7900.zdata", "79003330000 50\n79004440000 14\n");
        write("zzdata/index.dat", "db790033.zdata\ndb7900.zdata\ndbssn.zdata\n");
        assertTrue(blocked("+79002220000"));
        assertTrue(blocked("+79003330000"));
        assertTrue(blocked("+79004440000"));
        // An unlisted number rings and posts no notification 44; the seven-digit 1234567 then
        // rings and does post it.
        assertFalse(blocked("+79105550000"));
        assertNull(shadowOf(nm).getNotification(44));
        assertFalse(blocked("1234567"));
        assertNotNull(shadowOf(nm).getNotification(44));
    }

    @Test
    public void unknownNumberAsksAndItsActionWhiteListsIt() throws Exception {
        // An unknown number rings, is logged as type "0" and gets notification 33 with three
        // actions.
        assertFalse(blocked("+79001112233"));
        assertEquals("0", logged(1).type);
        Notification ask = shadowOf(nm).getNotification(33);
        assertEquals(3, ask.actions.length);
        // The second action's PendingIntent runs once the main looper idles. It stores the number
        // with status 5 and cancels notification 33.
        ask.actions[1].actionIntent.send();
        ShadowLooper.idleMainLooper();
        assertEquals(5, new CallDbHelper(ctx, 1).findBwEntry(ctx, "+79001112233", false).status);
        assertNull(shadowOf(nm).getNotification(33));
        // notAsk keeps the call logged but posts no question notification.
        settings.edit().putBoolean("notAsk", true).commit();
        assertFalse(blocked("+79001112234"));
        logged(2);
        assertNull(shadowOf(nm).getNotification(33));
    }

    @Test
    public void passiveModeAlertsWhileItRingsAndClosesAfter() throws Exception {
        // Overlay drawing is allowed so AlertService can add its window.
        ShadowSettings.setCanDrawOverlays(true);
        list(1, "+79123456789", "Spam");
        // passiveMode lets a listed call ring and starts AlertService instead. The test builds
        // that service from the started intent and reads the text of its overlay view.
        settings.edit().putBoolean("passiveMode", true).commit();
        assertFalse(blocked("+79123456789"));
        Intent started = shadowOf(ctx).getNextStartedService();
        ServiceController<AlertService> alert = Robolectric.buildService(AlertService.class, started).create().startCommand(0, 1);
        ShadowWindowManagerImpl screen = (ShadowWindowManagerImpl) shadowOf(alert.get().getSystemService(WindowManager.class));
        assertEquals(ctx.getString(R.string.sRecentBlackList) + ", Spam", ((TextView) screen.getViews().get(0)).getText().toString());

        // An IDLE phone-state broadcast starts the service again. That second command stops it,
        // and destroy removes the overlay view.
        ctx.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra("state", "IDLE"));
        ShadowLooper.idleMainLooper();
        alert.withIntent(shadowOf(ctx).getNextStartedService()).startCommand(0, 2);
        assertTrue(shadowOf(alert.get()).isStoppedBySelf());
        alert.destroy();
        assertTrue(screen.getViews().isEmpty());
    }
}
