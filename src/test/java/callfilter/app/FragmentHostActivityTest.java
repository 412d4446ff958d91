/*
 * Opens FragmentHostActivity with a "fragment" extra naming the class to show first. It then
 * clicks buttons inside the shown fragment and reads which fragment sits in fragment_host. host
 * holds the latest opened activity, and shown() idles the main looper first so any pending
 * fragment transaction has run.
 */
package callfilter.app;

import static org.junit.Assert.*;

import android.content.Intent;
import androidx.fragment.app.Fragment;
import callfilter.app.ru.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FragmentHostActivityTest {
    FragmentHostActivity host;

    Fragment open(Class<?> first) {
        // A null class puts a null extra; the test below expects FirstFragment to be shown then.
        Intent intent = new Intent().putExtra("fragment", first == null ? null : first.getName());
        host = Robolectric.buildActivity(FragmentHostActivity.class, intent).setup().get();
        return shown();
    }

    Fragment shown() {
        ShadowLooper.idleMainLooper();
        return host.getSupportFragmentManager().findFragmentById(R.id.fragment_host);
    }

    Fragment click(Fragment f, int button) {
        f.requireView().findViewById(button).performClick();
        return shown();
    }

    /** Each First fragment's button shows its Second one, whose button comes back. */
    @Test public void pairsGoForwardAndBack() {
        Class<?>[][] pairs = {{First5Fragment.class, Second5Fragment.class}, {First6Fragment.class, Second6Fragment.class}};
        for (Class<?>[] pair : pairs) {
            // From each First fragment, button_first shows the paired Second fragment.
            Fragment second = click(open(pair[0]), R.id.button_first);
            assertEquals(pair[1], second.getClass());
            assertEquals(pair[0], click(second, R.id.button_second).getClass());
            // Opening the Second fragment directly still leads back to its First one, even though
            // the First was never shown.
            assertEquals(pair[0], click(open(pair[1]), R.id.button_second).getClass());
        }
    }

    /** FirstFragment (the default) stays on its button; First2/First7 only show their layout; Second4 closes the screen. */
    @Test public void singleFragments() {
        Fragment first = open(null);
        assertEquals(FirstFragment.class, first.getClass());
        // The same instance comes back, so FirstFragment's button replaces nothing.
        assertSame(first, click(first, R.id.button_first));
        assertNotNull(open(First2Fragment.class).requireView().findViewById(R.id.textview_first));
        assertNotNull(open(First7Fragment.class).requireView().findViewById(R.id.textview_first));
        click(open(Second4Fragment.class), R.id.button_second);
        // Second4's button finishes the host activity.
        assertTrue(host.isFinishing());
    }
}
