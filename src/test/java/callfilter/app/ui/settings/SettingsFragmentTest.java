/*
 * Opens the settings tab of a fresh MainActivity and checks it against the "Settings" preferences,
 * the list database and the screens its buttons start. Switches are read from preferences when the
 * tab opens and written back on each toggle. The contacts switches first request READ_CONTACTS and
 * settle when the activity receives the result. The black and white lists open in an AlertDialog
 * whose items start an edit intent, and an empty list offers adding instead.
 */
package callfilter.app.ui.settings;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.widget.*;
import androidx.appcompat.app.AlertDialog;
import app.calls.*;
import callfilter.app.*;
import callfilter.app.ru.R;
import callfilter.app.ui.CacheManagement;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final SharedPreferences settings = ctx.getSharedPreferences("Settings", 0);

    private static MainActivity settingsTab() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) a.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_settings);
        ShadowLooper.idleMainLooper();
        return a;
    }

    /**
     * The generic findViewById is cast to whatever the return type asks for, here CompoundButton.
     */
    private static CompoundButton sw(MainActivity a, int id) {
        return a.findViewById(id);
    }

    /** The switches come back as stored and store each change; the version names the country. */
    @Test public void switchesRestoredAndStored() {
        settings.edit().putBoolean("notifyIfBlocking", false).putBoolean("showContacts", true)
                .putBoolean("uManual", true).putString("uCountry", "RU").commit();
        MainActivity a = settingsTab();
        // blockHidden is not stored yet shows checked, so its default is on; ignoreContacts is
        // unset and shows unchecked.
        assertFalse(sw(a, R.id.switchNotifyIfBlock).isChecked() || sw(a, R.id.switchIgnoreContacts).isChecked());
        assertTrue(sw(a, R.id.blockHidden).isChecked() && sw(a, R.id.switchShowContacts).isChecked());
        // With uManual set, the about text appends the stored country to the version.
        assertEquals("1.24.9 RU", ((TextView) a.findViewById(R.id.textView14)).getText().toString());
        // Each toggle is written at once; blockHidden is stored under the key blockHiddenSet.
        sw(a, R.id.switchNotifyIfBlock).setChecked(true);
        sw(a, R.id.blockHidden).setChecked(false);
        sw(a, R.id.switchShowContacts).setChecked(false);
        assertTrue(settings.getBoolean("notifyIfBlocking", false));
        assertFalse(settings.getBoolean("blockHiddenSet", true) || settings.getBoolean("showContacts", true));
    }

    /** Contacts switches ask for READ_CONTACTS; refused, both switches go off; granted, it is stored. */
    @Test public void contactSwitchesAskForReadContacts() {
        MainActivity a = settingsTab();
        String[] perm = {android.Manifest.permission.READ_CONTACTS};
        // ignoreContacts requests READ_CONTACTS with code 61 and showContacts with code 62;
        // neither key is stored until a result comes back.
        sw(a, R.id.switchIgnoreContacts).setChecked(true);
        assertEquals(61, shadowOf(a).getLastRequestedPermission().requestCode);
        sw(a, R.id.switchShowContacts).setChecked(true);
        assertEquals(62, shadowOf(a).getLastRequestedPermission().requestCode);
        assertFalse(settings.contains("ignoreContacts") || settings.contains("showContacts"));
        // A refusal (-1, PERMISSION_DENIED) of one request turns both switches off and stores both
        // as false.
        a.onRequestPermissionsResult(62, perm, new int[] {-1});
        ShadowLooper.idleMainLooper();
        assertFalse(sw(a, R.id.switchIgnoreContacts).isChecked() || sw(a, R.id.switchShowContacts).isChecked());
        assertFalse(settings.getBoolean("ignoreContacts", true) || settings.getBoolean("showContacts", true));

        // A grant (0) for code 61 stores ignoreContacts. With the permission now held,
        // showContacts is stored directly.
        sw(a, R.id.switchIgnoreContacts).setChecked(true);
        shadowOf(a.getApplication()).grantPermissions(perm);
        a.onRequestPermissionsResult(61, perm, new int[] {0});
        sw(a, R.id.switchShowContacts).setChecked(true);
        assertTrue(settings.getBoolean("ignoreContacts", false) && settings.getBoolean("showContacts", false));

        // Left and opened again, the tab listens with its new view alone.
        ((BottomNavigationView) a.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_status);
        ((BottomNavigationView) a.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_settings);
        ShadowLooper.idleMainLooper();
        // Exactly one CONTACTS_NOT_GRANTED receiver remains after reopening, so the previous
        // view's receiver was removed.
        assertEquals(1, shadowOf(a.getApplication()).getRegisteredReceivers().stream()
                .filter(r -> r.intentFilter.hasAction("CONTACTS_NOT_GRANTED")).count());
    }

    /** A list shows its entries, each opening its edit, and offers adding; an empty one says so. */
    @Test public void listsShowEntriesToEditAndAdd() {
        new CallDbHelper(ctx, 1).addToBwList(new BwItemClass(1, "74951112233", "Spam"), ctx);
        new CallDbHelper(ctx, 1).addToBwList(new BwItemClass(1, "74950000000", ""), ctx);
        MainActivity a = settingsTab();
        a.findViewById(R.id.blackListButton).performClick();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // 74950000000 comes first although it was added second. An entry with an empty name shows
        // its number alone; the others add two spaces and the name.
        assertEquals("74950000000", items.getAdapter().getItem(0));
        assertEquals("74951112233  Spam", items.getAdapter().getItem(1));
        // Clicking position 1 starts an edit intent carrying edit true, type 1, and the entry's
        // number and name.
        items.performItemClick(null, 1, 1);
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals("true 1 74951112233 Spam", edit.getBooleanExtra("edit", false) + " " + edit.getIntExtra("type", 0)
                + " " + edit.getStringExtra("phone") + " " + edit.getStringExtra("name"));

        a.findViewById(R.id.whiteListButton).performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // The empty white list shows settings_list_empty, and its positive button starts adding
        // with type 5.
        assertEquals(a.getString(R.string.settings_list_empty), ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(5, shadowOf(a).getNextStartedActivity().getIntExtra("type", 0));
    }

    /** Each button opens what it names; the pause button resumes protection while paused. */
    @Test public void buttonsOpenTheirScreens() {
        settings.edit().putLong("disable", System.currentTimeMillis() + 3_600_000L).commit();
        MainActivity a = settingsTab();
        Button pause = a.findViewById(R.id.button26);
        // While paused the button reads sSettingsTurnOnSec; pressing it resets disable to 0 and
        // brings back the pause label.
        assertEquals(a.getString(R.string.sSettingsTurnOnSec), pause.getText().toString());
        pause.performClick();
        assertEquals(0, settings.getLong("disable", -1));
        assertEquals(a.getString(R.string.settings_pause), pause.getText().toString());

        // Paired by index with screens. Protection is running again, so button26 now opens
        // DisableSecurityActivity.
        int[] ids = {R.id.button26, R.id.buttonCache, R.id.textView14, R.id.button32, R.id.button33, R.id.button55,
                R.id.button38, R.id.button39, R.id.buttonCloud, R.id.button40, R.id.buttonManageSubscription};
        Class<?>[] screens = {DisableSecurityActivity.class, CacheManagement.class, HelpUsActivity.class, UnsafeSettings.class,
                PassiveModeActivity.class, PblActivity.class, HelpPrivacy.class, RuleOrderActivity.class,
                DbUpdateSetActivity.class, ContactsHelpActivity.class, SubscriptionManagerActivity.class};
        for (int i = 0; i < ids.length; i++) {
            a.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
        // The forum and privacy buttons pass their URLs from string resources as the intent data.
        a.findViewById(R.id.buttonForum).performClick();
        assertEquals(a.getString(R.string.settings_forum_url), shadowOf(a).getNextStartedActivity().getDataString());
        a.findViewById(R.id.button34).performClick();
        assertEquals(a.getString(R.string.sHelpPrivacyUrl), shadowOf(a).getNextStartedActivity().getDataString());
    }
}
