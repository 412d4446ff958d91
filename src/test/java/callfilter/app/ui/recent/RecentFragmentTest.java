/*
 * Checks the recent-calls tab of MainActivity against rows written straight into RecentCalls in
 * CallDbHelper variant 2. call stamps each row with a rising minute, so the newest-first order
 * shows in the date text. recentTab builds a fresh activity and idles the main looper after the
 * tab switch so the fragment is in place. row runs a layout pass so view holders exist to read or
 * click. pull calls the SwipeRefreshLayout listener through its private mListener field, the same
 * path a swipe takes.
 */
package callfilter.app.ui.recent;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.calls.*;
import callfilter.app.ui.bwlist.addBWActivity;
import callfilter.app.*;
import callfilter.app.ru.R;
import callfilter.app.services.ScreeningServiceTest;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RecentFragmentTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Starts at 10, so the rows read 10:10, 10:11 and so on; each call takes the next minute.
     */
    private int minute = 10;

    private void call(String phone) {
        new CallDbHelper(ctx, 2).addToRecentCalls(new PhoneClass(phone, "01.05.2026 10:" + minute++, "Co", "1", "1000"), 0);
    }

    private static MainActivity recentTab() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) a.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_recent);
        ShadowLooper.idleMainLooper();
        return a;
    }

    private static int rows(Activity a, int list) {
        return ((RecyclerView) a.findViewById(list)).getAdapter().getItemCount();
    }

    /** A row of the list as drawn, and the text of one of its views. */
    private static View row(Activity a, int list, int position) {
        RecyclerView r = a.findViewById(list);
        // Without a measure and layout pass the RecyclerView binds no holders, and
        // findViewHolderForAdapterPosition returns null.
        r.measure(1000, 5000);
        r.layout(0, 0, 1000, 5000);
        return r.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void pull(View layout) throws Exception {
        // The field is private to the library; if it is renamed, getDeclaredField throws
        // NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    private static Intent next(Activity a, Class<?> screen) {
        // getNextStartedActivity consumes the intent, so successive calls check started screens in
        // order.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    /** With "Show contact names" on and READ_CONTACTS granted, a contact's row shows its name. */
    @Test public void contactNamesShowWhenSwitchedOn() {
        call("+74950000001");
        ScreeningServiceTest.contact(RuntimeEnvironment.getApplication(), "+74950000001");
        // The contact is shown as its number until showContacts is on; a fresh tab is built so the
        // new setting is read.
        assertEquals("+74950000001", text(row(recentTab(), R.id.recentList, 0), R.id.textPhone));
        ctx.getSharedPreferences("Settings", 0).edit().putBoolean("showContacts", true).commit();
        assertEquals("Anna", text(row(recentTab(), R.id.recentList, 0), R.id.textPhone));
    }

    /** Newest first; a row opens the number's history, its buttons a list entry; pulling refreshes; the menu adds. */
    @Test public void callsLeadToHistoryAndLists() throws Exception {
        call("74950000001");
        call("74950000002");
        call("74950000001");
        MainActivity a = recentTab();
        // Three rows with the newest at the top: the third call was stamped 10:12.
        assertEquals(3, rows(a, R.id.recentList));
        assertEquals("01.05.2026 10:12", text(row(a, R.id.recentList, 0), R.id.textDate));
        row(a, R.id.recentList, 0).performClick();
        NumberHistory h = Robolectric.buildActivity(NumberHistory.class, next(a, NumberHistory.class)).setup().get();
        // The history of 74950000001 holds its two calls. A third call shows there only after a
        // pull on the history screen.
        assertEquals(2, rows(h, R.id.viewHistory));
        call("74950000001");
        pull(h.findViewById(R.id.content_history));
        assertEquals(3, rows(h, R.id.viewHistory));

        // Row 1 is 74950000002. Its block button opens addBWActivity with type 1 and the number,
        // and its allow button with type 5.
        row(a, R.id.recentList, 1).findViewById(R.id.buttonBlock).performClick();
        Intent add = next(a, addBWActivity.class);
        assertEquals(1, add.getIntExtra("type", 0));
        assertEquals("74950000002", add.getStringExtra("phone"));
        row(a, R.id.recentList, 1).findViewById(R.id.buttonAllow).performClick();
        assertEquals(5, next(a, addBWActivity.class).getIntExtra("type", 0));
        pull(a.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).requireView());
        // The refresh picks up the call logged while the tab was open, giving four rows.
        assertEquals(4, rows(a, R.id.recentList));
        shadowOf(a).clickMenuItem(R.id.action_add_white);
        assertEquals(5, next(a, addBWActivity.class).getIntExtra("type", 0));
    }

    @Test public void compactModeShowsEachNumberOnce() {
        ctx.getSharedPreferences("Settings", 0).edit().putBoolean("compactMode", true).commit();
        call("74950000001");
        call("74950000002");
        call("74950000001");
        MainActivity a = recentTab();
        // compactMode collapses repeats into two rows, with the repeated number on top because its
        // last call is the newest.
        assertEquals(2, rows(a, R.id.recentList));
        assertEquals("74950000001", text(row(a, R.id.recentList, 0), R.id.textPhone));
    }

    /** No calls: the empty panel; without READ_CONTACTS its hint, button48 and a snackbar lead to the contacts help; a call ends it. */
    @Test public void emptyStateAndContactsHint() throws Exception {
        MainActivity a = recentTab();
        // With no calls the list is hidden and the empty panel shows. Without READ_CONTACTS the
        // panel shows its hint, and both button48 and the snackbar action open
        // ContactsHelpActivity.
        assertEquals(View.GONE, a.findViewById(R.id.recentList).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.emptyList).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.textEmptyHelp2).getVisibility());
        a.findViewById(R.id.button48).performClick();
        next(a, ContactsHelpActivity.class);
        assertEquals(a.getString(R.string.some_incoming_calls), text(a.getWindow().getDecorView(), R.id.snackbar_text));
        a.findViewById(R.id.snackbar_action).performClick();
        next(a, ContactsHelpActivity.class);

        // With dnsContactsError set, a fresh tab shows no snackbar.
        ctx.getSharedPreferences("Settings", 0).edit().putBoolean("dnsContactsError", true).commit();
        a = recentTab();
        assertNull(a.findViewById(R.id.snackbar_text));
        shadowOf(a.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        a = recentTab();
        // Once READ_CONTACTS is granted, a fresh tab hides the hint and button48.
        assertEquals(View.GONE, a.findViewById(R.id.textEmptyHelp2).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.button48).getVisibility());
        // A call followed by a refresh swaps the empty panel for the list.
        call("74950000001");
        pull(a.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).requireView());
        assertEquals(View.GONE, a.findViewById(R.id.emptyList).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.recentList).getVisibility());
    }
}
