/*
 * Tests PassiveModeActivity in two ways. Its two switches must persist to passiveMode and
 * hybridMode and reappear in a fresh instance, and its help link must open. Its permission flow is
 * checked with overlays denied: the button requests a permission with code 67, and once that is
 * granted it sends the user to this package's overlay setting with code 68. When the overlay
 * result comes back with overlays allowed, the warning changes and the button is disabled.
 */
package callfilter.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.provider.Settings;
import android.widget.*;
import callfilter.app.ru.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class PassiveModeActivityTest {
    /**
     * The screens write these switches to the application's "Settings" file, which the test reads
     * directly.
     */
    SharedPreferences settings = RuntimeEnvironment.getApplication().getSharedPreferences("Settings", 0);

    PassiveModeActivity open() {
        return Robolectric.buildActivity(PassiveModeActivity.class).setup().get();
    }

    /** Both switches are stored and shown again on reopening; the help link opens its page. */
    @Test public void modesAreStoredAndRestored() {
        PassiveModeActivity a = open();
        ((CompoundButton) a.findViewById(R.id.switchPassiveMode)).setChecked(true);
        ((CompoundButton) a.findViewById(R.id.switchHybridMode)).setChecked(true);
        // The switches write on change; there is no save step.
        assertTrue(settings.getBoolean("passiveMode", false) && settings.getBoolean("hybridMode", false));
        // b is a new instance, so its checked switches come from storage.
        PassiveModeActivity b = open();
        assertTrue(((CompoundButton) b.findViewById(R.id.switchPassiveMode)).isChecked());
        assertTrue(((CompoundButton) b.findViewById(R.id.switchHybridMode)).isChecked());
        ((CompoundButton) b.findViewById(R.id.switchHybridMode)).setChecked(false);
        assertFalse(settings.getBoolean("hybridMode", true));
        b.findViewById(R.id.help2).performClick();
        Intent help = shadowOf(b).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        assertEquals(b.getString(R.string.db_help_link), help.getDataString());
    }

    /** Missing permissions: the button asks for the phone state and opens the overlay setting; with both it says so. */
    @Test public void missingPermissionsAreAskedFor() {
        // The shadow setting is static, so it is set before the screen opens.
        ShadowSettings.setCanDrawOverlays(false);
        PassiveModeActivity a = open();
        TextView warning = a.findViewById(R.id.textPermissionWarning);
        a.findViewById(R.id.button41).performClick();
        assertEquals(67, shadowOf(a).getLastRequestedPermission().requestCode);
        UnsafeSettingsTest.answer(a, true);
        // After the grant the warning stays, because overlays are still denied.
        assertEquals(a.getString(R.string.pas_PermissionWarning), warning.getText().toString());
        ShadowActivity.IntentForResult overlay = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.intent.getAction());
        assertEquals("package:" + a.getPackageName(), overlay.intent.getDataString());
        assertEquals(68, overlay.requestCode);
        ShadowSettings.setCanDrawOverlays(true);
        // The result code is 0, yet the text switches to granted, so the screen rechecks the
        // overlay permission itself.
        shadowOf(a).receiveResult(overlay.intent, 0, null);
        assertEquals(a.getString(R.string.pas_PermissionsGranted), warning.getText().toString());
        assertFalse(a.findViewById(R.id.button41).isEnabled());
    }
}
