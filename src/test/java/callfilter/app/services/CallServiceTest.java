/*
 * Checks that CallService keeps the most recent call in the static CallTracker.call field: each
 * added call replaces the one before, and removing it clears the field.
 */
package callfilter.app.services;

import static org.junit.Assert.*;

import android.telecom.Call;

import calls.CallTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class CallServiceTest {
    /**
     * Call has no public constructor, so one is built by reflection from an id and a package name;
     * phone and adapter are null, so the call is only used for comparison.
     */
    static Call call(String id) {
        return ReflectionHelpers.callConstructor(Call.class, ClassParameter.from(android.telecom.Phone.class, null),
                ClassParameter.from(String.class, id), ClassParameter.from(android.telecom.InCallAdapter.class, null),
                ClassParameter.from(String.class, "callfilter.app.ru"), ClassParameter.from(int.class, 35));
    }

    @Test
    public void theTrackerHoldsTheLatestCallUntilItIsRemoved() {
        CallService service = Robolectric.setupService(CallService.class);
        Call first = call("1");
        Call second = call("2");
        service.onCallAdded(first);
        // assertSame: the tracker must hold the very object passed in.
        assertSame(first, CallTracker.call);
        service.onCallAdded(second);
        assertSame(second, CallTracker.call);
        service.onCallRemoved(second);
        // Removing the tracked call clears the field; because CallTracker.call is static, its
        // value is shared across tests.
        assertNull(CallTracker.call);
    }
}
