/*
 * Checks the subscription manager screen in two states set up only through the "Settings"
 * preferences. An unpaid user sees no date and no store-management button, a subscribe button
 * leading to the plans screen, and a coin order button leading to CoinActivity. For a subscriber,
 * the plans screen forwards to this screen and finishes. This screen then shows the active state
 * and the stored date, and links to the store's subscription page for the package.
 */
package callfilter.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import callfilter.app.ru.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionManagerActivityTest {
    @Test
    public void unpaidUserSeesNoSubscriptionAndTheWaysToGetOne() {
        // An unpaid answer to an order number's check stores the order too.
        RuntimeEnvironment.getApplication().getSharedPreferences("Settings", 0).edit().putString("order", "ORD-1001").commit();
        // A stored order number alone must not make the user count as subscribed.
        SubscriptionManagerActivity m = Robolectric.buildActivity(SubscriptionManagerActivity.class).setup().get();
        assertEquals(m.getString(R.string.subs_state_none), text(m, R.id.textSubState));
        assertEquals(View.GONE, m.findViewById(R.id.textSubDate).getVisibility());
        assertEquals(View.GONE, m.findViewById(R.id.buttonManageGp).getVisibility());
        assertEquals(m.getString(R.string.subs_button_subscribe), text(m, R.id.buttonRenewSubs));
        // With no subscription, the renew button reads as subscribe and leads to the plans screen.
        m.findViewById(R.id.buttonRenewSubs).performClick();
        assertEquals(SubscriptionInfoActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
        m.findViewById(R.id.buttonCoinOrder).performClick();
        assertEquals(CoinActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
    }

    /** The subscribed state is the test's own: the plans screen sends such a user on to this one. */
    @Test
    public void subscriberIsSentHereFromThePlansAndManagesInGooglePlay() {
        // The subscribed flag and subDate are set together; the screen turns subDate, stored as a
        // string, into the date shown in textSubDate.
        RuntimeEnvironment.getApplication().getSharedPreferences("Settings", 0).edit()
                .putBoolean("isSubscribed", true).putString("subDate", "1907000000").commit();
        SubscriptionInfoActivity info = Robolectric.buildActivity(SubscriptionInfoActivity.class).setup().get();
        // The plans screen starts the manager while being set up; that intent is reused to build
        // the manager, as the system would.
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(SubscriptionManagerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(info.isFinishing());
        SubscriptionManagerActivity m = Robolectric.buildActivity(SubscriptionManagerActivity.class, next).setup().get();
        assertEquals(m.getString(R.string.subs_state_active), text(m, R.id.textSubState));
        assertTrue(text(m, R.id.textSubDate).contains("2030"));
        // A subscriber gets no renew button, only the store management link.
        assertEquals(View.GONE, m.findViewById(R.id.buttonRenewSubs).getVisibility());
        m.findViewById(R.id.buttonManageGp).performClick();
        assertEquals("https://play.google.com/store/account/subscriptions?package=callfilter.app",
                shadowOf(m).getNextStartedActivity().getDataString());
    }

    /**
     * Reads a view's text; buttons work here too, since Button extends TextView.
     */
    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
