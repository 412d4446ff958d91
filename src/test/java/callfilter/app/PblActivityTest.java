/*
 * Tests PblActivity, the screen of client lists, through list links, chips and switches. Lists are
 * stored in the "Settings" keys clName and clName2, and each loads into a <name>_index.txt file in
 * the files directory. clStatus records the state: 1 after a load, 2 after a failed one, 0 once no
 * list is left. Loading runs in the background, so loaded() and await poll for those values. The
 * tests cover adding by link, refusing a duplicate that differs only in case, the subscriber's
 * second slot, closing chips, and the subscriber-only switches and buttons.
 */
package callfilter.app;

import static callfilter.app.services.AutoUpdateServiceTest.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import callfilter.app.ru.R;
import callfilter.network.CallFilterHelper;

import com.google.android.material.chip.Chip;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PblActivityTest {
    private final SharedPreferences settings = RuntimeEnvironment.getApplication().getSharedPreferences("Settings", 0);
    private final File files = RuntimeEnvironment.getApplication().getFilesDir();

    private static PblActivity open(String link) {
        // A null link gives a null intent, which opens the screen with no list to add.
        Intent view = link == null ? null : new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.vendor.example/catalog/set?id=" + link));
        if (view != null) { // a browser's link reaches the screen through its intent filter
            assertEquals(PblActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo.name);
        }
        return Robolectric.buildActivity(PblActivity.class, view).setup().get();
    }

    private void loaded(String file) throws InterruptedException {
        // Both the index file and clStatus 1 must be present before a load counts as done.
        await(() -> new File(files, file + "_index.txt").exists() && settings.getInt("clStatus", 0) == 1);
    }

    @Test
    public void listsAreAddedByLinkAndLoadedAndADuplicateIsRefused() throws Exception {
        String key = AppStartTest.installKey();
        PblActivity activity = open("Taxi");
        // The list name from the link is stored lowercased.
        assertEquals("taxi", settings.getString("clName", null));
        loaded("taxi");
        TextView status = activity.findViewById(R.id.textStatus);
        await(() -> status.getText().toString().equals(activity.getString(R.string.loaded_and_enabled)));
        // A lookup of the number against the "taxi" list gives type "7".
        assertEquals("7", new CallFilterHelper(activity).lookupPhoneNumber("+78005550123", "taxi").type);

        // "TAXI" matches the stored "taxi" regardless of case, so it is refused and no second slot
        // appears.
        open("TAXI");
        assertEquals(activity.getString(R.string.list_already_added), getTextOfLatestToast());
        assertFalse(settings.contains("clName2"));

        settings.edit().putBoolean("isSubscribed", true).commit();
        // clStatus is removed so that loaded() cannot pass on the earlier sync's value of 1.
        settings.edit().remove("clStatus").commit(); // so loaded() waits for this sync's end
        // With a subscription, the second link fills clName2 and its chip.
        assertEquals("banks", ((Chip) open("banks").findViewById(R.id.chip_2)).getText().toString());
        assertEquals("banks", settings.getString("clName2", null));
        // With two lists, the loaded index is named by the install key.
        loaded(key);
        // One lookup under the install key answers numbers from both lists.
        assertEquals("8", new CallFilterHelper(activity).lookupPhoneNumber("+78005560000", key).type);
        assertEquals("7", new CallFilterHelper(activity).lookupPhoneNumber("+78120001111", key).type);
    }

    @Test
    public void closingChipsRemovesListsClosesTheSlotsAndTheLastTurnsTheFeatureOff() throws Exception {
        settings.edit().putString("clName", "taxi").putString("clName2", "banks").putBoolean("clAuto", true).commit();
        // The list file is created so that its deletion can be checked.
        new File(files, "taxi.txt").createNewFile();
        PblActivity activity = open(null);
        ((Chip) activity.findViewById(R.id.chip_1)).performCloseIconClick();
        // Closing the first chip moves "banks" up into clName, removes clName2 and taxi.txt, and
        // hides the second chip.
        assertEquals("banks", settings.getString("clName", null));
        assertFalse(settings.contains("clName2") || new File(files, "taxi.txt").exists());
        assertEquals(View.GONE, activity.findViewById(R.id.chip_2).getVisibility());
        // The remaining list is loaded again.
        loaded("banks");

        ((Chip) activity.findViewById(R.id.chip_1)).performCloseIconClick();
        // Closing the last chip removes clName and banks.txt and turns clAuto off.
        assertFalse(settings.contains("clName") || new File(files, "banks.txt").exists() || settings.getBoolean("clAuto", true));
        // With no list left, clStatus is set to 0.
        assertEquals(0, settings.getInt("clStatus", -1));
        assertEquals(activity.getString(R.string.no_active_lists), ((TextView) activity.findViewById(R.id.textView50)).getText().toString());
    }

    @Test
    public void loadButtonErrorNonSubscriberLimitsSwitchesAndLinks() throws Exception {
        // A list name that cannot load drives the load button into the failure state: clStatus 2
        // with clDate written.
        settings.edit().putString("clName", "nosuch").commit();
        PblActivity activity = open(null);
        activity.findViewById(R.id.loadList).performClick();
        await(() -> settings.getInt("clStatus", 0) == 2 && settings.contains("clDate"));
        activity.findViewById(R.id.delete_list).performClick();
        // For a non-subscriber this button shows a toast and opens nothing.
        assertEquals(activity.getString(R.string.only_subscribers_once), getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        CompoundButton auto = activity.findViewById(R.id.switchAutoUpdate), online = activity.findViewById(R.id.switchOnline);
        for (CompoundButton s : new CompoundButton[] {auto, online}) {
            s.setChecked(true);
            // Each subscriber-only switch is refused with a toast and left unchecked.
            assertEquals(activity.getString(R.string.db_toast_only_sponsors_error), getTextOfLatestToast());
            assertFalse(s.isChecked());
        }
        ((CompoundButton) activity.findViewById(R.id.switchOffline)).setChecked(true);
        // The offline switch is allowed without a subscription and stores clOffline.
        assertTrue(settings.getBoolean("clOffline", false));
        assertFalse(settings.getBoolean("clAuto", false) || settings.getBoolean("clOnline", false));

        settings.edit().putBoolean("isSubscribed", true).commit();
        auto.setChecked(true);
        online.setChecked(true);
        // With a subscription both switches stay on and are stored.
        assertTrue(settings.getBoolean("clAuto", false) && settings.getBoolean("clOnline", false));
        activity.findViewById(R.id.delete_list).performClick();
        // For a subscriber the same button opens CatalogActivity.
        assertEquals(CatalogActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.textView31).performClick();
        assertEquals(activity.getString(R.string.https_forum_callfilter_app_threads_3), shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
