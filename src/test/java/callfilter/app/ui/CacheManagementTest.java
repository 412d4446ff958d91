/*
 * Checks CacheManagement against three CallsCache rows in CallDbHelper variant 0, one of them aged
 * by hand. shows compares both the count text and the list adapter's size, so the header and the
 * list must agree after each button press.
 */
package callfilter.app.ui;

import static org.junit.Assert.*;

import android.content.Context;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.calls.CallDbHelper;
import app.calls.PhoneClass;
import callfilter.app.ru.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class CacheManagementTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    private static void shows(CacheManagement a, int entries) {
        assertEquals(a.getString(R.string.cache_count, entries), ((TextView) a.findViewById(R.id.textCacheCount)).getText().toString());
        assertEquals(entries, ((RecyclerView) a.findViewById(R.id.cacheList)).getAdapter().getItemCount());
    }

    /** The cached answers are listed; the first button drops those older than ten days, the second all. */
    @Test public void listsRemovesOldAndClearsTheCache() {
        CallDbHelper cache = new CallDbHelper(ctx, 0);
        cache.addToCallsCache(new PhoneClass("74950000001", "d", "Spam", "1", "1000"));
        cache.addToCallsCache(new PhoneClass("74950000002", "d", "Bank", "5", "5000"));
        cache.addToCallsCache(new PhoneClass("74950000003", "d", "Old", "1", "1000"));
        // Timestamps are in seconds. Taking 11 × 86400 off the current time puts this row eleven
        // days back, past the ten-day cutoff, so only it goes when old entries are removed.
        cache.getWritableDatabase().execSQL("UPDATE CallsCache SET timestamp = ? WHERE phone = ?",
                new Object[] {System.currentTimeMillis() / 1000 - 11 * 86400, "74950000003"});
        CacheManagement a = Robolectric.buildActivity(CacheManagement.class).setup().get();
        shows(a, 3);
        a.findViewById(R.id.buttonDeleteOld).performClick();
        shows(a, 2);
        a.findViewById(R.id.buttonClearCache).performClick();
        shows(a, 0);
    }
}
