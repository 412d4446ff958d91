/*
 * Robolectric check that three edge-to-edge screens lay out around the system bars: a 24-pixel
 * status bar and a 48-pixel navigation bar are dispatched to each decor view, and after layout the
 * action bar must sit just below the status bar, while the root is padded from the action bar's
 * bottom at the top and by 48 at the bottom, with its content filling the rest.
 */
package app.listeners;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.*;
import android.widget.TextView;
import androidx.core.graphics.Insets;
import androidx.core.view.*;
import callfilter.app.*;
import callfilter.app.ru.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ReviewInsetsListenerTest {
    /** Edge-to-edge screens pad their content below the status bar and action bar and above the navigation bar. */
    @Test public void screensKeepClearOfBarsAndActionBar() {
        Class<?>[] screens = {DisableSecurityActivity.class, MainActivity2.class, CatalogActivity.class};
        int[] roots = {R.id.disable, R.id.main, R.id.catalog};
        for (int i = 0; i < screens.length; i++) {
            Activity a = Robolectric.buildActivity(screens[i].asSubclass(Activity.class)).setup().get();
            View decor = a.getWindow().getDecorView();
            ViewCompat.dispatchApplyWindowInsets(decor, new WindowInsetsCompat.Builder()
                    .setInsets(WindowInsetsCompat.Type.statusBars(), Insets.of(0, 24, 0, 0))
                    .setInsets(WindowInsetsCompat.Type.navigationBars(), Insets.of(0, 0, 0, 48)).build());
            decor.requestLayout();
            // Idling the main looper runs the layout requested above, so positions and measured
            // sizes are current when read.
            ShadowLooper.idleMainLooper();
            View actionBar = decor.findViewById(androidx.appcompat.R.id.action_bar_container);
            ViewGroup root = a.findViewById(roots[i]);
            assertEquals(24, actionBar.getTop());
            assertEquals(actionBar.getBottom(), root.getPaddingTop());
            assertEquals(48, root.getPaddingBottom());
            View content = root.getChildAt(0);
            if (content instanceof TextView) { // MainActivity2's layout
                assertEquals(a.getString(R.string.app_name), ((TextView) content).getText().toString());
            } else {
                assertEquals(root.getHeight() - root.getPaddingTop() - 48, content.getMeasuredHeight());
            }
        }
    }
}
