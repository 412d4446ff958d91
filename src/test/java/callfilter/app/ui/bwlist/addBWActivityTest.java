/*
 * Opens addBWActivity with the extras that other screens pass (type, phone, name, edit) and fills
 * its two fields through save, which reports whether the screen closed. list renders one list from
 * the variant-1 database as "phone name;" pairs, so contents and order are asserted as one string.
 * The Telecom shadow is configured because the first test calls ScreeningServiceTest.blocked on a
 * saved number.
 */
package callfilter.app.ui.bwlist;

import static org.junit.Assert.*;

import android.content.*;
import android.widget.EditText;
import app.calls.*;
import callfilter.app.ru.R;
import callfilter.app.services.ScreeningServiceTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScreeningServiceTest.Telecom.class)
public class addBWActivityTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final CallDbHelper db = new CallDbHelper(ctx, 1);

    private addBWActivity open(Intent extras) {
        // setClass points the extras intent at addBWActivity before the activity is built.
        return Robolectric.buildActivity(addBWActivity.class, extras.setClass(ctx, addBWActivity.class)).setup().get();
    }

    /** Types the number (unless null) and the name, presses the button; true when the screen closed. */
    private static boolean save(addBWActivity a, String phone, String name) {
        // A null phone keeps whatever the field already holds, whether typed earlier or handed
        // over.
        if (phone != null) ((EditText) a.findViewById(R.id.editTextPhone)).setText(phone);
        ((EditText) a.findViewById(R.id.editTextName)).setText(name);
        a.findViewById(R.id.buttonAdd).performClick();
        return a.isFinishing();
    }

    private String list(int type) {
        StringBuilder s = new StringBuilder();
        // Entries come in database order; the expected strings show "+7495*" before
        // "+74951112233".
        for (Object o : db.getBwListByType(type)) s.append(((BwItemClass) o).phone).append(' ').append(((BwItemClass) o).name).append(';');
        return s.toString();
    }

    /** A typed number goes to the black list in the form the screening looks up; a handed-over one to the white list. */
    @Test public void addsToTheBlackAndTheWhiteList() {
        addBWActivity a = open(new Intent().putExtra("type", 1));
        assertEquals(a.getString(R.string.sBwAddBlackTitle), a.getSupportActionBar().getTitle());
        assertFalse(a.findViewById(R.id.buttonAdd).isEnabled());
        ((EditText) a.findViewById(R.id.editTextPhone)).setText("8 495 111-22-33");
        assertTrue(a.findViewById(R.id.buttonAdd).isEnabled());
        assertTrue(save(a, null, "Spam"));
        // A number handed over in the extras enables the button with nothing typed.
        a = open(new Intent().putExtra("type", 5).putExtra("phone", "78005553535"));
        assertEquals(a.getString(R.string.sBwAddWhiteTitle), a.getSupportActionBar().getTitle());
        assertTrue(a.findViewById(R.id.buttonAdd).isEnabled());
        assertTrue(save(a, null, "Bank"));
        // A wildcard prefix is saved as typed.
        assertTrue(save(open(new Intent().putExtra("type", 1)), "+7495*", "Moscow"));
        assertEquals("+7495* Moscow;+74951112233 Spam;", list(1));
        assertEquals("+78005553535 Bank;", list(5));
        assertTrue(ScreeningServiceTest.blocked("+74951112233"));
    }

    /** An empty number and one already listed are refused; the screen stays open. */
    @Test public void refusesAnEmptyNumberAndADuplicate() {
        db.addToBwList(new BwItemClass(1, "+74951112233", "Spam"), ctx);
        addBWActivity a = open(new Intent().putExtra("type", 5));
        ((EditText) a.findViewById(R.id.editTextPhone)).setText("  ");
        assertFalse(a.findViewById(R.id.buttonAdd).isEnabled());
        assertFalse(save(a, null, "Nobody"));
        assertEquals(a.getString(R.string.bw_empty_number), ShadowToast.getTextOfLatestToast());
        // 74951112233 is already black-listed as +74951112233. The white list refuses it, so
        // duplicates are matched on the stored form and across both list types.
        assertFalse(save(a, "74951112233", ""));
        assertEquals(a.getString(R.string.sErrorAddToList), ShadowToast.getTextOfLatestToast());
        assertEquals("", list(5));
    }

    /** Editing replaces the entry, its number kept or changed; a number another entry holds is refused. */
    @Test public void editReplacesTheEntry() {
        db.addToBwList(new BwItemClass(1, "+74951112233", "Spam"), ctx);
        db.addToBwList(new BwItemClass(1, "+74950000000", "Robot"), ctx);
        addBWActivity a = open(new Intent().putExtra("type", 1).putExtra("edit", true).putExtra("phone", "+74951112233").putExtra("name", "Spam"));
        assertEquals(a.getString(R.string.sBwEditTitle), a.getSupportActionBar().getTitle());
        assertEquals("Spam", ((EditText) a.findViewById(R.id.editTextName)).getText().toString());
        // Moving the entry to a number Robot already holds is refused, and the screen stays open.
        assertFalse(save(a, "74950000000", "Spam"));
        assertEquals(a.getString(R.string.sErrorAddToList), ShadowToast.getTextOfLatestToast());
        // A new number replaces the old entry instead of adding a second one.
        assertTrue(save(a, "74951112234", "Spam 2"));
        assertEquals("+74950000000 Robot;+74951112234 Spam 2;", list(1));
        a = open(new Intent().putExtra("type", 1).putExtra("edit", true).putExtra("phone", "+74950000000").putExtra("name", "Robot"));
        // Changing only the name keeps the number.
        assertTrue(save(a, null, "Robocall"));
        assertEquals("+74950000000 Robocall;+74951112234 Spam 2;", list(1));
    }
}
