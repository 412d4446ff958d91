/*
 * Walks one CoinActivity session. A stored coinOrder is shown on start, and the store link carries
 * the install key. A typed order is trimmed, checked in the background and stored as "order". A
 * pull to refresh refills the emptied field, and the clear button empties the field, the status
 * and coinOrder. Status texts are polled while idling the main looper, because the check's result
 * is posted back from another thread.
 */
package callfilter.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import callfilter.app.ru.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The order number way of paying; the verification stand-in answers every order as unpaid. */
@RunWith(RobolectricTestRunner.class)
public class CoinActivityTest {
    @Test
    public void orderNumberIsRestoredVerifiedAsUnpaidRestoredByPullAndCleared() throws Exception {
        SharedPreferences settings = RuntimeEnvironment.getApplication().getSharedPreferences("Settings", 0);
        // Committed before the screen starts, so the field is filled from it on creation.
        settings.edit().putString("coinOrder", "A-123").commit();
        // Running MainActivity first makes sure an install key exists before the store link is
        // built from it.
        String key = AppStartTest.installKey();
        CoinActivity a = Robolectric.buildActivity(CoinActivity.class).setup().get();
        EditText field = a.findViewById(R.id.editTextTextPersonName);
        TextView status = a.findViewById(R.id.textView33);
        assertEquals("A-123", field.getText().toString());
        // A restored order shows the not-verified status without any click.
        assertEquals(a.getString(R.string.coin_not_verified), status.getText().toString());

        a.findViewById(R.id.textView34).performClick();
        assertEquals("https://store.example/magazin?app_id=" + key, shadowOf(a).getNextStartedActivity().getDataString());

        // The surrounding spaces are trimmed: "B-456" is what gets stored.
        field.setText(" B-456 ");
        a.findViewById(R.id.button45).performClick();
        // The checking status is set at once on click, before the background check ends.
        assertEquals(a.getString(R.string.coin_checking), status.getText().toString());
        // Sleeps and idles up to 100 times, about 10 s, so the posted result reaches the status
        // view.
        for (int i = 0; i < 100 && status.getText().toString().equals(a.getString(R.string.coin_checking)); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(a.getString(R.string.coin_not_verified), status.getText().toString());
        assertEquals("B-456", settings.getString("order", ""));
        assertFalse(settings.getBoolean("isSubscribed", true));

        // The field is emptied so that the pull must refill it from what the check stored.
        field.setText("");
        SwipeRefreshLayout refresh = a.findViewById(R.id.content_coin);
        SubscriptionInfoActivityTest.pull(refresh);
        // The refresh indicator is off again once the pull is handled.
        assertFalse(refresh.isRefreshing());
        assertEquals("B-456", field.getText().toString());

        a.findViewById(R.id.button46).performClick();
        assertEquals("", field.getText().toString());
        assertEquals("", status.getText().toString());
        // The clear button removes coinOrder entirely rather than storing an empty value.
        assertFalse(settings.contains("coinOrder"));
    }
}
