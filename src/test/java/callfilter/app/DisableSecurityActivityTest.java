/*
 * Clicks each of the five pause buttons on one DisableSecurityActivity and checks, for each, the
 * stored pause end, the toast and the MainActivity start.
 */
package callfilter.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import callfilter.app.ru.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DisableSecurityActivityTest {
    /** Each button pauses for its length, says so and opens the main screen (StatusFragmentTest and
     * ScreeningServiceTest show the status tab and screening honouring the stored pause). */
    @Test public void eachButtonPausesProtectionForItsLength() {
        DisableSecurityActivity a = Robolectric.buildActivity(DisableSecurityActivity.class).setup().get();
        // Buttons and hours are paired by index: 1, 3, 8, 24 and 48 hours.
        int[] buttons = {R.id.button27, R.id.button28, R.id.button29, R.id.button30, R.id.button31};
        int[] hours = {1, 3, 8, 24, 48};
        for (int i = 0; i < buttons.length; i++) {
            // The lower bound is taken before the click and the upper bound after it, so "disable"
            // must equal click time plus the hours. For example, 3 hours adds 10,800,000 ms.
            long from = System.currentTimeMillis() + hours[i] * 3_600_000L;
            a.findViewById(buttons[i]).performClick();
            long until = a.getSharedPreferences("Settings", 0).getLong("disable", 0);
            assertTrue(until >= from && until <= System.currentTimeMillis() + hours[i] * 3_600_000L);
            assertEquals(a.getString(R.string.sDisableSecurityToast), ShadowToast.getTextOfLatestToast());
            // getNextStartedActivity removes the intent it returns, so each loop reads its own
            // button's start.
            assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
