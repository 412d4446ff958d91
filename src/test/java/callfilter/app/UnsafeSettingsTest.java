/*
 * Exercises the settings screen's switches against the "Settings" preferences, with a new screen
 * built for each test by the field initialiser. Switches with a precondition are driven through
 * it. answer replays the system permission screen's result into the activity. onSdk temporarily
 * rewrites Build.VERSION.SDK_INT so the screen's version check sees an older release. A flip must
 * write its key at once, and a refused precondition must leave the switch off and the key absent.
 */
package callfilter.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.CompoundButton;
import callfilter.app.ru.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class UnsafeSettingsTest {
    /**
     * Same preferences file the screen writes, read back by key after each flip.
     */
    SharedPreferences settings = RuntimeEnvironment.getApplication().getSharedPreferences("Settings", 0);
    /**
     * Built again for each test method, since JUnit creates a new test instance per test.
     */
    UnsafeSettings a = Robolectric.buildActivity(UnsafeSettings.class).setup().get();

    /**
     * Switches and check boxes are both CompoundButtons, so one helper serves every toggle.
     */
    CompoundButton sw(UnsafeSettings screen, int id) {
        return screen.findViewById(id);
    }

    /** The system's answer to the activity's last permission request, as the permission screen returns it. */
    static void answer(Activity a, boolean granted) {
        // The permissions from the last request are returned as the result's names, so the screen
        // can match its answer to them.
        String[] asked = shadowOf(a).getLastRequestedPermission().requestedPermissions;
        // Granting in the shadow first makes a later permission check agree with the answer.
        if (granted) shadowOf(a.getApplication()).grantPermissions(asked);
        // The request was started as the system permission activity; popping it here lets the
        // result be delivered to that exact request.
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        // -1 is Activity.RESULT_OK; the per-permission result is 0 (PERMISSION_GRANTED) or -1
        // (PERMISSION_DENIED), with a single entry because one permission is expected.
        shadowOf(a).receiveResult(request, -1, new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{granted ? 0 : -1}));
    }

    /** Runs the app's code as on an older Android (only SDK 35 runs here offline). */
    static void onSdk(int sdk, Runnable run) {
        // Saved so that the finally block puts the real value back even if run throws.
        int now = Build.VERSION.SDK_INT;
        // Overwrites the static SDK_INT field, which affects every version check made while run
        // executes.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        try {
            run.run();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", now);
        }
    }

    /** Every switch is stored when flipped and shown again on reopening; the button opens the passive modes. */
    @Test public void switchesAreStoredAndRestored() {
        // Contacts are granted first, so the expect-contacts switch is stored without a permission
        // request.
        shadowOf(a.getApplication()).grantPermissions("android.permission.READ_CONTACTS");
        int[] ids = {R.id.switchCompactMode, R.id.switchHideContacts, R.id.switchUseMasks, R.id.notAskNotification,
                R.id.blockAllExpectContacts, R.id.muteCalls, R.id.doNotShowContactsError};
        // Index-matched with ids; for example, doNotShowContactsError is stored under
        // "dnsContactsError".
        String[] keys = {"compactMode", "hideContacts", "useMasks", "notAsk", "expectContacts", "muteCalls", "dnsContactsError"};
        for (int i = 0; i < ids.length; i++) {
            sw(a, ids[i]).setChecked(true);
            // The key is the assertion message, so a failure names the switch.
            assertTrue(keys[i], settings.getBoolean(keys[i], false));
        }
        // A second screen must show the stored values; the loop then clears each switch and checks
        // the stored false.
        UnsafeSettings b = Robolectric.buildActivity(UnsafeSettings.class).setup().get();
        for (int i = 0; i < ids.length; i++) {
            assertTrue(keys[i], sw(b, ids[i]).isChecked());
            sw(b, ids[i]).setChecked(false);
            // A default of true makes this fail if the key were removed instead of set to false.
            assertFalse(keys[i], settings.getBoolean(keys[i], true));
        }
        b.findViewById(R.id.button36).performClick();
        assertEquals(PassiveModeActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
    }

    /** Expecting contacts without READ_CONTACTS asks for it; refused, the switch goes back off; granted, it is stored. */
    @Test public void expectContactsAsksForContacts() {
        // Without READ_CONTACTS, turning this on starts a permission request with request code 62
        // and stores nothing yet.
        sw(a, R.id.blockAllExpectContacts).setChecked(true);
        assertEquals(62, shadowOf(a).getLastRequestedPermission().requestCode);
        assertFalse(settings.contains("expectContacts"));
        answer(a, false);
        assertFalse(sw(a, R.id.blockAllExpectContacts).isChecked());
        assertEquals(a.getString(R.string.sAccessToContactsNotGranted), ShadowToast.getTextOfLatestToast());
        // A second attempt asks again, and this time the grant lets the screen store the key.
        sw(a, R.id.blockAllExpectContacts).setChecked(true);
        answer(a, true);
        assertTrue(settings.getBoolean("expectContacts", false));
    }

    /** Before Android 10 calls cannot be muted: the switch goes back off and nothing is stored. */
    @Test public void muteCallsNeedsAndroid10() {
        // Only the flip runs under SDK 28; the checks after it read the state the screen left.
        onSdk(28, () -> sw(a, R.id.muteCalls).setChecked(true));
        assertFalse(sw(a, R.id.muteCalls).isChecked());
        // contains rather than getBoolean, because the key must not be written at all, not even as
        // false.
        assertFalse(settings.contains("muteCalls"));
        assertEquals(a.getString(R.string.toast_Android10_newer), ShadowToast.getTextOfLatestToast());
    }
}
