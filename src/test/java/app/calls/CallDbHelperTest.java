/*
 * Robolectric tests of CallDbHelper, whose second constructor argument picks the store used here:
 * 0 the calls cache, 1 the black and white lists, 2 the recent calls. Each test writes through the
 * helper and reads back through it or raw SQL, covering duplicate refusal, masks behind the
 * useMasks setting, recent-call order and hiding, empty results when a table is missing, and the
 * cache's ten-day cut-off.
 */
package app.calls;

import static org.junit.Assert.*;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import callfilter.app.ru.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CallDbHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Records one recent call; only the phone and the hidden flag vary between the tests' calls.
     */
    private void call(String phone, int hidden) {
        new CallDbHelper(context, 2).addToRecentCalls(new PhoneClass(phone, "12.12.2026 10:00", "", "0", "0", null, null, 0), hidden);
    }

    @Test
    public void addsToBothListsRefusesDuplicatesAndMarksRecentCalls() {
        // The recent call is recorded first so that adding the number to the black list can mark
        // that existing row, which the last assertions read back.
        call("74951112233", 0);
        CallDbHelper lists = new CallDbHelper(context, 1);
        assertTrue(lists.addToBwList(new BwItemClass(1, "74951112233", "Spam Ltd"), context));
        assertTrue(lists.addToBwList(new BwItemClass(5, "79160001122", "Friend"), context));

        // A number already in the lists is refused whatever the new status, and the refusal shows
        // the sErrorAddToList toast.
        assertFalse(lists.addToBwList(new BwItemClass(5, "74951112233", "Again"), context));
        assertEquals(context.getString(R.string.sErrorAddToList), ShadowToast.getTextOfLatestToast());

        assertEquals(1, lists.findBwEntry(context, "74951112233", false).status);
        assertEquals("Friend", lists.findBwEntry(context, "79160001122", false).who);
        assertEquals(1, lists.getBwListByType(1).size());

        PhoneClass marked = (PhoneClass) new CallDbHelper(context, 2).getRecentCallsByPhone("74951112233").get(0);
        assertEquals("1", marked.type);
        assertEquals("1091", marked.typeData);
        assertEquals("Spam Ltd", marked.company);
    }

    @Test
    public void masksMatchOnlyWhenSwitchedOnAndLongEnough() {
        CallDbHelper lists = new CallDbHelper(context, 1);
        lists.addToBwList(new BwItemClass(1, "7495*", "Moscow"), context);
        // Masks are off by default, so the prefix entry does not match yet.
        assertEquals(0, lists.findBwEntry(context, "74951234567", true).status);

        context.getSharedPreferences("Settings", 0).edit().putBoolean("useMasks", true).commit();
        BwAnswer hit = lists.findBwEntry(context, "74951234567", true);
        assertEquals(1, hit.status);
        assertEquals("Moscow", hit.who);
        // With masks on, a number no longer than the mask's prefix misses, and so does any lookup
        // whose mask flag is false.
        assertEquals(0, lists.findBwEntry(context, "749", true).status);
        assertEquals(0, lists.findBwEntry(context, "74951234567", false).status);
    }

    @Test
    public void recentCallsAreNewestFirstWithoutHiddenOnes() {
        call("111", 0);
        call("222", 0);
        call("111", 0);
        call("333", 1);
        CallDbHelper recent = new CallDbHelper(context, 2);

        // All three visible calls come back newest first, and the hidden 333 is left out.
        ArrayList all = recent.getRecentCalls(1);
        assertEquals(3, all.size());
        assertEquals("111", ((PhoneClass) all.get(0)).phone);
        assertEquals("222", ((PhoneClass) all.get(1)).phone);

        // Kind 0 is expected to keep one row a number, still newest first, while the by-phone
        // lookup sees both 111 calls.
        ArrayList latest = recent.getRecentCalls(0);
        assertEquals(2, latest.size());
        assertEquals("111", ((PhoneClass) latest.get(0)).phone);
        assertEquals(2, recent.getRecentCallsByPhone("111").size());
        assertTrue(recent.getRecentCallsByPhone("333").isEmpty());
    }

    @Test
    public void listsFromADatabaseLackingItsTableAreEmpty() {
        // Dropping the tables checks that the readers return empty lists rather than failing.
        new CallDbHelper(context, 1).getWritableDatabase().execSQL("DROP TABLE bwDB");
        new CallDbHelper(context, 2).getWritableDatabase().execSQL("DROP TABLE RecentCalls");
        assertTrue(new CallDbHelper(context, 1).getBwListByType(1).isEmpty());
        assertTrue(new CallDbHelper(context, 2).getRecentCalls(1).isEmpty());
        assertTrue(new CallDbHelper(context, 2).getRecentCallsByPhone("111").isEmpty());
    }

    @Test
    public void cacheDropsRowsOlderThanTenDays() {
        CallDbHelper cache = new CallDbHelper(context, 0);
        cache.addToCallsCache(new PhoneClass("74950000001", "today", "Bank", "5", "5000", null, null, 0));
        SQLiteDatabase db = cache.getWritableDatabase();
        // Timestamps are in seconds: this row is 11 × 86400 = 950400 seconds old, past the ten-day
        // limit, while the row added through the helper is new and stays.
        db.execSQL("INSERT INTO CallsCache(phone,timestamp) VALUES(?,?)",
                new Object[] {"74950000002", System.currentTimeMillis() / 1000 - 11 * 86400});
        cache.deleteOldCallsCache();
        android.database.Cursor c = cache.getReadableDatabase().rawQuery("SELECT phone FROM CallsCache", null);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals("74950000001", c.getString(0));
        c.close();
    }
}
