/*
 * Checks that call screening follows the rule list as the rule order screen stores it. A test sets
 * up a contact and sometimes a blacklist entry, then screens a call through
 * ModuleScreeningService. Rules are reordered or toggled by clicking rows of the screen's
 * RecyclerView. The test waits until PreferenceWriter.loadRules reads back the expected order
 * before screening again. Rows are measured and laid out by hand, and both the stored rules and
 * the row texts are polled, because they update after the clicks.
 */
package callfilter.app.services;

import static org.junit.Assert.*;

import android.app.Application;
import android.telecom.Call;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.calls.BwItemClass;
import app.calls.CallDbHelper;
import callfilter.app.RuleOrderActivity;
import callfilter.app.ru.R;
import prefs.PreferenceWriter;
import rules.RuleEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCallScreeningService;
import org.robolectric.shadows.ShadowLooper;

/** The rules ordered and switched on the rule order screen; the first enabled rule that matches decides a call. */
@RunWith(RobolectricTestRunner.class)
public class ModuleScreeningServiceTest {
    final Application ctx = RuntimeEnvironment.getApplication();

    /**
     * Screens one incoming call and returns whether the service's response disallowed it; the
     * response is polled for up to about 5 s.
     */
    boolean blocked(String number) throws Exception {
        ModuleScreeningService service = Robolectric.setupService(ModuleScreeningService.class);
        service.onScreenCall(ScreeningServiceTest.details(number, Call.Details.DIRECTION_INCOMING));
        ShadowCallScreeningService telecom = Shadow.extract(service);
        for (int t = 0; t < 100 && !telecom.getLastRespondToCallInput().isPresent(); t++) Thread.sleep(50);
        // get() throws if no response arrived in time, which fails the test.
        return telecom.getLastRespondToCallInput().get().getCallResponse().getDisallowCall();
    }

    /** The stored rules, once they read as expected. */
    String stored(String expected) throws Exception {
        // Builds one token per rule: its action and then a space, with "-off" before the space for
        // a disabled rule, e.g. "WHITELIST BLACKLIST-off ".
        StringBuilder s = new StringBuilder();
        // Polls up to 100 times at 50 ms and returns the last reading, so a mismatch shows in the
        // assertEquals that follows.
        for (int t = 0; t < 100 && !s.toString().equals(expected); t++) {
            Thread.sleep(50);
            s.setLength(0);
            for (RuleEntry r : new PreferenceWriter(ctx).loadRules()) s.append(r.action).append(r.enabled ? " " : "-off ");
        }
        return s.toString();
    }

    static TextView row(RecyclerView list, int i) {
        // Runs pending adapter updates before the list is measured.
        ShadowLooper.idleMainLooper();
        list.measure(0, 0);
        // A fixed 1000 by 3000 box gives room for every rule row, so getChildAt(i) finds row i.
        list.layout(0, 0, 1000, 3000);
        return list.getChildAt(i).findViewById(R.id.ruleText);
    }

    @Test
    public void theFirstEnabledRuleInTheStoredOrderDecides() throws Exception {
        // The number is both a contact and blacklisted; in the starting order BLACKLIST comes
        // before IGNORE_CONTACTS, so the call is blocked.
        ScreeningServiceTest.contact(ctx, "+79123456789");
        new CallDbHelper(ctx, 1).addToBwList(new BwItemClass(1, "+79123456789", "Spam"), ctx);
        assertTrue(blocked("+79123456789"));

        RecyclerView list = Robolectric.buildActivity(RuleOrderActivity.class).setup().get().findViewById(R.id.rulesList);
        // Row texts are one-based: index 3 shows "4.".
        assertEquals("4. IGNORE_CONTACTS → enabled=true", row(list, 3).getText().toString());
        ((View) row(list, 3).getParent()).findViewById(R.id.ruleUp).performClick();
        ((View) row(list, 2).getParent()).findViewById(R.id.ruleUp).performClick();
        // Two up-clicks move IGNORE_CONTACTS from fourth to second place, above BLACKLIST and
        // CLOUD; ALLOW_CONTACTS_ONLY stays disabled.
        String order = "WHITELIST IGNORE_CONTACTS BLACKLIST CLOUD ALLOW_CONTACTS_ONLY-off COMMUNITY ";
        assertEquals(order, stored(order));
        // The list redraws after the stored order changes, so the row text is polled too.
        for (int t = 0; t < 100 && !row(list, 1).getText().toString().equals("2. IGNORE_CONTACTS → enabled=true"); t++) Thread.sleep(50);
        assertEquals("3. BLACKLIST → enabled=true", row(list, 2).getText().toString());
        // The contact rule now decides first and lets the call through.
        assertFalse(blocked("+79123456789"));

        // Clicking a row toggles its rule; here it turns IGNORE_CONTACTS off, so BLACKLIST decides
        // again.
        row(list, 1).performClick();
        order = order.replace("IGNORE_CONTACTS ", "IGNORE_CONTACTS-off ");
        assertEquals(order, stored(order));
        assertTrue(blocked("+79123456789"));
    }

    @Test
    public void contactsOnlyRuleIsOffUntilTheUserTurnsItOn() throws Exception {
        ScreeningServiceTest.contact(ctx, "+79123456789");
        // A number that is not a contact passes while ALLOW_CONTACTS_ONLY is off, as it is at
        // start.
        assertFalse(blocked("+79160000002"));
        RecyclerView list = Robolectric.buildActivity(RuleOrderActivity.class).setup().get().findViewById(R.id.rulesList);
        assertEquals("5. ALLOW_CONTACTS_ONLY → enabled=false", row(list, 4).getText().toString());
        row(list, 4).performClick();
        String order = "WHITELIST BLACKLIST CLOUD IGNORE_CONTACTS ALLOW_CONTACTS_ONLY COMMUNITY ";
        assertEquals(order, stored(order));
        // Once that rule is enabled, it blocks the unknown number while the contact still gets
        // through.
        assertTrue(blocked("+79160000002"));
        assertFalse(blocked("+79123456789"));
    }
}
