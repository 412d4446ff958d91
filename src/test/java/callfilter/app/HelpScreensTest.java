/*
 * Covers the help screens: the contacts permission request, the privacy links, the choice of
 * default-app help by SDK level, and acceptance on the default-app helps. open() sets up a screen,
 * and clickOpens() clicks a view and describes the next started activity. Permission answers and
 * SDK switching come from UnsafeSettingsTest.
 */
package callfilter.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import callfilter.app.ru.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class HelpScreensTest {
    <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    String clickOpens(Activity a, int id) {
        a.findViewById(id).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        // Explicit intents are described by class name and implicit links by "action data", for
        // example Intent.ACTION_VIEW followed by the URL.
        return next.getComponent() != null ? next.getComponent().getClassName() : next.getAction() + " " + next.getDataString();
    }

    /** The contacts help asks for READ_CONTACTS; it stays open when refused and closes once granted. */
    @Test public void contactsHelpClosesOnceContactsGranted() {
        ContactsHelpActivity a = open(ContactsHelpActivity.class);
        a.findViewById(R.id.button49).performClick();
        assertEquals("android.permission.READ_CONTACTS", shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        // Refused, the screen stays open; the second request below is granted and closes it.
        UnsafeSettingsTest.answer(a, false);
        assertFalse(a.isFinishing());
        a.findViewById(R.id.button49).performClick();
        UnsafeSettingsTest.answer(a, true);
        assertTrue(a.isFinishing());
    }

    /** The privacy help's two links, and its button opening the default-app help of the Android version. */
    @Test public void helpPrivacyLinksAndNextScreen() {
        HelpPrivacy a = open(HelpPrivacy.class);
        assertEquals(Intent.ACTION_VIEW + " " + a.getString(R.string.sHelpPrivacyUrl), clickOpens(a, R.id.textView3));
        assertEquals(Intent.ACTION_VIEW + " " + a.getString(R.string.sHelpRulesUrl), clickOpens(a, R.id.textView5));
        // At the test's SDK level the button opens HelpDefaultApp10; run at SDK 28 it opens
        // HelpDefaultApp79.
        assertEquals(HelpDefaultApp10.class.getName(), clickOpens(a, R.id.button23));
        // This screen is created outside onSdk and clicked inside it, so the help is chosen at
        // click time.
        HelpPrivacy old = open(HelpPrivacy.class);
        UnsafeSettingsTest.onSdk(28, () -> assertEquals(HelpDefaultApp79.class.getName(), clickOpens(old, R.id.button23)));
    }

    /** Both default-app helps link the privacy page; accepting stores isAgreed and returns OK with result=ok. */
    @Test public void defaultAppHelpAccepts() {
        Activity[] screens = {open(HelpDefaultApp10.class), open(HelpDefaultApp79.class)};
        // Each row pairs a screen's privacy-link view with its accept button.
        int[][] ids = {{R.id.textView7, R.id.button24}, {R.id.textView9, R.id.button25}};
        for (int i = 0; i < screens.length; i++) {
            Activity a = screens[i];
            assertEquals(Intent.ACTION_VIEW + " " + a.getString(R.string.sHelpPrivacyUrl), clickOpens(a, ids[i][0]));
            // The agreement is cleared first, so a stored isAgreed proves the click wrote it.
            a.getSharedPreferences("agreement", 0).edit().clear().commit();
            a.findViewById(ids[i][1]).performClick();
            assertTrue(a.getSharedPreferences("agreement", 0).getBoolean("isAgreed", false));
            assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
            assertEquals("ok", shadowOf(a).getResultIntent().getStringExtra("result"));
            assertTrue(a.isFinishing());
        }
    }
}
