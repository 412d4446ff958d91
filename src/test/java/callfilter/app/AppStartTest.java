/*
 * Starts the app from the package's launch intent, switches through the three bottom-navigation
 * tabs, and for each tab prints the visible non-empty texts and writes a PNG of the window. After
 * the tabs it checks that the first start stored uCountry and a 32-digit hex install key under
 * "Security", and that a later start returns the same key. installKey is public and static so that
 * other tests can get the key that appears in store links.
 */
package callfilter.app;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import callfilter.app.ru.R;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as the launcher does and opens each tab; prints the texts on screen and saves a
 * screenshot of each tab under target/screenshots (README: how to start the app).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    @Test
    public void launcherStartsMainActivityAndOpensEachTab() throws Exception {
        // The launch intent comes from the manifest's launcher entry; it is null if the package
        // declares no launcher activity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("callfilter.app.ru");
        assertNotNull(launch);
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        BottomNavigationView nav = activity.findViewById(R.id.nav_view);
        int[] tabs = {R.id.navigation_status, R.id.navigation_recent, R.id.navigation_settings};
        String[] names = {"status", "recent", "settings"};
        for (int i = 0; i < tabs.length; i++) {
            nav.setSelectedItemId(tabs[i]);
            // Idling the main looper runs the fragment transaction of the selected tab before its
            // views are read.
            ShadowLooper.idleMainLooper();
            List<String> texts = new ArrayList<>();
            collect(activity.getWindow().getDecorView(), texts);
            System.out.println("== " + names[i] + " tab: " + texts);
            // Each tab must show at least one visible text.
            assertFalse(texts.isEmpty());
            screenshot(activity, names[i]);
        }
        assertTrue(activity.getSharedPreferences("Settings", 0).contains("uCountry"));
        String key = activity.getSharedPreferences("Security", 0).getString("key", "");
        // The key must be exactly 32 lowercase hex digits.
        assertTrue(key.matches("[0-9a-f]{32}"));
        assertEquals(key, installKey()); // a later start keeps it
    }

    /** Starts the app as the launcher does and returns the install key it holds. */
    public static String installKey() {
        // A full setup of a fresh MainActivity runs the same start-up code as a launch, and the
        // key is then read from "Security".
        Robolectric.buildActivity(MainActivity.class).setup();
        return RuntimeEnvironment.getApplication().getSharedPreferences("Security", 0).getString("key", "");
    }

    /**
     * Depth-first and in tree order. A view that is not VISIBLE is skipped together with its whole
     * subtree, so texts in INVISIBLE or GONE containers are left out.
     */
    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. A zero width or height would make
        // createBitmap throw, and the drawing needs the NATIVE graphics mode set on the class.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screenshots");
        // The result of mkdirs() is ignored; it is false when the directory already exists.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
