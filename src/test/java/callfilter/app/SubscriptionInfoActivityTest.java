/*
 * Checks the plans screen with no billing connection. Prices stay at "--", the swipe hint stays
 * visible, a pull to refresh ends with the spinner off, and a purchase click only shows the
 * not-connected toast. The two plan check boxes exclude each other, and the activity's
 * selectedPlan field follows them, starting on the yearly plan.
 */
package callfilter.app;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import callfilter.app.ru.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The plans screen of an unpaid user, with no Play Store to give prices or take a purchase. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionInfoActivityTest {
    @Test
    public void withoutStorePricesShowPlaceholdersPullRetriesAndBuyingSaysNotConnected() {
        SubscriptionInfoActivity a = Robolectric.buildActivity(SubscriptionInfoActivity.class).setup().get();
        TextView hint = a.findViewById(R.id.textSwipeReload);
        assertEquals(a.getString(R.string.error_swipe_down_to_reload), hint.getText().toString());
        assertEquals(View.VISIBLE, hint.getVisibility());
        SwipeRefreshLayout refresh = a.findViewById(R.id.content_smi);
        // The pull retries loading prices; with no store they stay at the placeholder, and the
        // listener must still clear the refreshing state.
        pull(refresh);
        assertFalse(refresh.isRefreshing());
        assertEquals("--", ((TextView) a.findViewById(R.id.textPriceYear)).getText().toString());
        assertEquals("--", ((TextView) a.findViewById(R.id.textPriceMonth)).getText().toString());
        // Without a billing connection, a purchase click only shows a toast.
        a.findViewById(R.id.buttonBuyMonth).performClick();
        assertEquals(a.getString(R.string.helpus_toast_gp_not_connected), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void planCheckBoxesExcludeEachOtherAndChooseThePlan() {
        SubscriptionInfoActivity a = Robolectric.buildActivity(SubscriptionInfoActivity.class).setup().get();
        CheckBox year = a.findViewById(R.id.checkBoxYear);
        CheckBox month = a.findViewById(R.id.checkBoxMonth);
        assertTrue(year.isChecked());
        // selectedPlan is read directly; "p1y" is the value at start, matching the year box that
        // starts checked.
        assertEquals("p1y", a.selectedPlan);
        // Clicking the month box must uncheck the year box and switch the plan; the reverse click
        // below restores both.
        month.performClick();
        assertFalse(year.isChecked());
        assertTrue(month.isChecked());
        assertEquals("p4w", a.selectedPlan);
        year.performClick();
        assertTrue(year.isChecked());
        assertFalse(month.isChecked());
        assertEquals("p1y", a.selectedPlan);
    }

    /** Pulls to refresh: the layout shows its spinner and calls its listener (its end animation does not run here). */
    static void pull(SwipeRefreshLayout layout) {
        // Setting refreshing first mirrors a real pull, so a false isRefreshing afterwards shows
        // the listener cleared it; mListener is SwipeRefreshLayout's private field holding the
        // listener the screen set, read by reflection instead of simulating a touch gesture.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(layout, "mListener")).onRefresh();
    }
}
