/*
 * Stores call data in three SQLite tables: a lookup cache (CallsCache), a bw list (bwDB) and a
 * recent-calls log (RecentCalls), each in its own database file when built with the two-argument
 * constructor. Each method names its table directly, so the helper must be opened on the file that
 * holds that table. Writes insert or update rows with timestamps in seconds, and reads run raw
 * queries that turn rows into PhoneClass or BwItemClass lists or a BwAnswer. addToBwList links two
 * files: it checks bwDB through findBwEntry, inserts the row, then relabels that number's
 * RecentCalls rows through a second helper of variant 2. Most reads catch SQLiteException, log it
 * and return an empty or no-match result.
 */
package app.calls;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import callfilter.app.ru.R;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.text.Regex;

import logging.Logger;


import util.StringUtils;

public final class CallDbHelper extends SQLiteOpenHelper {
    /**
     * Chooses which table onCreate and onUpgrade create or change: 0 for CallsCache, 1 for bwDB,
     * and any other value for RecentCalls.
     */
    public final int variant;

    /**
     * Unlike the two-argument constructor, the caller supplies the file name and version, and v
     * alone selects the table in onCreate and onUpgrade.
     */
    public CallDbHelper(Context context, String name,
            SQLiteDatabase.CursorFactory factory,int version,int v) {
        super(context, name, factory, version);
        this.variant = v;
    }

    /**
     * Inserts one cache row stamped with the current time in whole seconds, which is the unit
     * deleteOldCallsCache compares against. The database is closed after each insert.
     */
    public void addToCallsCache( PhoneClass phoneClass) {
        SQLiteDatabase db = this.getWritableDatabase();
         ContentValues cv = new ContentValues();
        cv.put("phone", phoneClass.phone);
        cv.put("timestamp", Long.valueOf((System.currentTimeMillis()) / 1000));
        cv.put("date", phoneClass.date);
        cv.put("company", phoneClass.company);
        cv.put("type", phoneClass.type);
        cv.put("type_data", phoneClass.typeData);
        db.insert("CallsCache", (String) null, cv);
        cv.clear();
        db.close();
    }

    /**
     * Works like addToCallsCache but also stores is_hide. Rows with a nonzero is_hide are left out
     * of getRecentCalls and getRecentCallsByPhone but still count in getLastCallTime.
     */
    public void addToRecentCalls( PhoneClass phoneClass, final int isHide) {
         SQLiteDatabase db = this.getWritableDatabase();
         ContentValues cv = new ContentValues();
        cv.put("phone", phoneClass.phone);
        cv.put("timestamp", Long.valueOf((System.currentTimeMillis()) / 1000));
        cv.put("is_hide", Integer.valueOf(isHide));
        cv.put("date", phoneClass.date);
        cv.put("company", phoneClass.company);
        cv.put("type", phoneClass.type);
        cv.put("type_data", phoneClass.typeData);
        db.insert("RecentCalls", (String) null, cv);
        cv.clear();
        db.close();
    }

    /**
     * Adds the number only when an exact lookup, with masks off, finds no row or a row with status
     * 0. Otherwise it shows a short toast and returns false.
     */
    public boolean addToBwList(final BwItemClass bwItemClass, final Context context) {
        final int status = bwItemClass.type;
        final String phone = bwItemClass.phone;
        // findBwEntry closes the database, so a fresh writable handle is opened below.
        if (this.findBwEntry(context, phone, false).status == 0) {
            final SQLiteDatabase database = this.getWritableDatabase();
            final ContentValues contentValues = new ContentValues();
            contentValues.put("phone", phone);
            contentValues.put("type", Integer.valueOf(status));
            contentValues.put("name", bwItemClass.name);
            contentValues.put("comment", (String) null);
            database.insert("bwDB", (String)null, contentValues);
            database.close();
            // Mark the number's entries in the recent calls with the new list type
            final CallDbHelper db2 = new CallDbHelper(context,2);
            String  names;
            String type;
            String typeData;
            // List type 1 maps to one type/type_data pair and every other type maps to the other
            // pair. The company value is the item's name in both branches.
            if (status == 1) {
                names = bwItemClass.name;
                type = "1";
                typeData = "1091";
            }
            else {

                names = bwItemClass.name;
                type = "5";
                typeData = "5091";
            }
            final ContentValues values = new ContentValues();
            // An empty name keeps each row's current company. A null name is not equal to "", so
            // it writes NULL into company.
            if (!Objects.equals(names, "")) {
                values.put("company", names);
            }
            values.put("type", type);
            values.put("type_data", typeData);
            final String[] array = { phone };
            db2.getWritableDatabase().update("RecentCalls", values, "phone=?", array);
            db2.close();
            return true;
        }
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(context, context.getString(R.string.sErrorAddToList), 0).show();
        return false;
    }

    /**
     * Looks up phone in bwDB by exact match and returns that row's name and type, or BwAnswer("",
     * 0) on a miss or query error. When isMask is set and there is no exact hit, it falls back to
     * mask rows if the useMasks setting is on.
     */
    public BwAnswer findBwEntry( Context context,  String phone,  boolean isMask) {
         String phoneNum = "SELECT * FROM bwDB WHERE phone = ? LIMIT 1";
         SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor;
        try {
            cursor = database.rawQuery(phoneNum, new String[] { phone });
        }
        catch (SQLiteException ex) {
            Logger.getInstance().logException(ex);
            return new BwAnswer("", 0);
        }
         BwAnswer status;
        if (cursor != null && cursor.moveToFirst()) {
             int type = cursor.getInt(cursor.getColumnIndex("type"));
             String name = cursor.getString(cursor.getColumnIndex("name"));
            status = new BwAnswer(name, type);
        }
        else {
            status = new BwAnswer("", 0);
        }
        // Masks are consulted only when requested and when the exact lookup gave status 0, so an
        // exact entry with a nonzero type wins over any mask.
        if (!isMask || status.status != 0) {
            cursor.close();
            database.close();
            return status;
        }
         // Mode 0 is Context.MODE_PRIVATE, and useMasks counts as false when it is unset.
         SharedPreferences sharedPreferences = context.getSharedPreferences("Settings", 0);
        if (sharedPreferences != null && sharedPreferences.getBoolean("useMasks", false)) {
             ArrayList masks = new ArrayList();
            Cursor maskCursor;
            try {
                // Reads only rows whose phone ends in '*', at most 1000 of them.
                maskCursor = database.rawQuery("SELECT  * FROM bwDB WHERE phone LIKE '%*' LIMIT 1000", (String[]) null);
            }
            catch (SQLiteException exception) {
                Logger.getInstance().logException(exception);
                return status;
            }
            // A stored number ending in '*' matches every number that starts with the part before it
            if (maskCursor.moveToFirst()) {
                do {
                     String num = maskCursor.getString(maskCursor.getColumnIndex("phone"));
                     // Everything from the first '*' onward is cut off. For example, a stored
                     // "123*" gives the prefix "123", which matches phone "12345" because
                     // phone.substring(0, 3) is "123".
                     int sp = num.indexOf("*", 0);
                    if (sp != -1) {
                        num = num.substring(0, sp);
                    }
                    // A number shorter than the prefix cannot match, and skipping it keeps the
                    // substring below from going past the end.
                    if (phone.length() < num.length()) {
                        continue;
                    }
                     String substring = phone.substring(0, num.length());
                    if (num.equals(substring)) {
                         int type2 = maskCursor.getInt(maskCursor.getColumnIndex("type"));
                         String string2 = maskCursor.getString(maskCursor.getColumnIndex("name"));
                        // On a mask hit the first matching row wins.
                        maskCursor.close();
                        cursor.close();
                        database.close();
                        return new BwAnswer(string2, type2);
                    }
                } while (maskCursor.moveToNext());
            }
            maskCursor.close();
            new Regex("a([bc]+)d?");
        }
        cursor.close();
        database.close();
        return status;
     }

    /**
     * 864000 seconds is 10 days, so rows stamped more than 10 days before now are deleted.
     * Timestamps are in seconds, as written by addToCallsCache.
     */
    public void deleteOldCallsCache() {
         String[] selectionArgs = { String.valueOf(System.currentTimeMillis() / 1000 + -864000) };
        this.getWritableDatabase().delete("CallsCache", "timestamp<?", selectionArgs);
    }

    /**
     * Rewrites type and type_data on every RecentCalls row with this phone, and company too unless
     * it is empty, in which case the stored company stays unchanged.
     */
    public void updateRecentCall(PhoneClass phoneClass) {
         ContentValues values = new ContentValues();
        if (!Objects.equals(phoneClass.company, "")) {
            values.put("company", phoneClass.company);
        }
        values.put("type", phoneClass.type);
        values.put("type_data", phoneClass.typeData);
         String[] array = { phoneClass.phone };
        this.getWritableDatabase().update("RecentCalls", values, "phone=?", array);
    }

    /**
     * Returns up to 1000 BwItemClass rows of one list type, ordered by the phone text. The int
     * type is joined into the SQL by StringUtils.concatWithInt, and a query error gives an empty
     * list.
     */
    public ArrayList getBwListByType(int type) {
         ArrayList array = new ArrayList();
        String phoneNum = StringUtils.concatWithInt(type,"SELECT  * FROM bwDB WHERE type = "," ORDER BY phone ASC" + " LIMIT 1000");
         SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor;
        try {
            cursor = database.rawQuery(phoneNum, (String[]) null);
        }
        catch (SQLiteException ex) {
            Logger.getInstance().logException(ex);
            return new ArrayList();
        }
        if (cursor.moveToFirst()) {
            do {
                 String phone = cursor.getString(cursor.getColumnIndex("phone"));
                 int type2 = cursor.getInt(cursor.getColumnIndex("type"));
                 String name = cursor.getString(cursor.getColumnIndex("name"));
                array.add((Object)new BwItemClass(type2, phone, name));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return array;
    }

    /**
     * Returns up to 500 calls for one number that are not hidden, newest id first.
     */
    public ArrayList getRecentCallsByPhone(String phone) {
         ArrayList array = new ArrayList();
         String phoneNum = "SELECT  * FROM RecentCalls WHERE phone = ? AND is_hide = 0 ORDER BY id DESC LIMIT 500";
         String[] selectionArgs = { phone };
         SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor;
        try {
            cursor = database.rawQuery(phoneNum, selectionArgs);
        }
        catch (SQLiteException ex) {
            Logger.getInstance().logException(ex);
            return new ArrayList();
        }
        if (cursor.moveToFirst()) {
            do {
                cursor.getInt(cursor.getColumnIndex("id"));
                 String phone2 = cursor.getString(cursor.getColumnIndex("phone"));
                 String date = cursor.getString(cursor.getColumnIndex("date"));
                 String company = cursor.getString(cursor.getColumnIndex("company"));
                // A NULL company column becomes "" in the returned record.
                if (company == null) {
                    company = "";
                }
                String type = cursor.getString(cursor.getColumnIndex("type"));
                String typeData = cursor.getString(cursor.getColumnIndex("type_data"));
                String timestamp2 = cursor.getString(cursor.getColumnIndex("timestamp"));
                // Mask 352 has bit 0x20 set and bit 0x80 clear, so contactName stays null and the
                // timestamp string is kept.
                array.add((Object)new PhoneClass(phone2, date, company, type, typeData, null, timestamp2, 352));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return array;
    }

    /**
     * Mode 1 returns the latest 200 calls; any other mode returns the latest call of each number.
     */
    public ArrayList getRecentCalls(int mode) {
         String phoneNum;
         ArrayList array = new ArrayList();
        if (mode == 1) {
            phoneNum = "SELECT * FROM RecentCalls WHERE is_hide = 0 ORDER BY id DESC LIMIT 200";
        }
        else {
     // The subquery finds the highest non-hidden id for each phone, and the join keeps only that
     // row. For example, non-hidden ids 3 and 7 for one phone yield only row 7.
     phoneNum = "SELECT gg.* FROM RecentCalls gg INNER JOIN (SELECT phone, MAX(id) AS maxId FROM RecentCalls WHERE is_hide = 0 GROUP BY phone) mm ON gg.phone = mm.phone  AND gg.id = mm.maxId ORDER BY id DESC";
        }
         SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor;
        try {
            cursor = database.rawQuery(phoneNum, (String[]) null);
        }
        catch (SQLiteException ex) {
            Logger.getInstance().logException(ex);
            return new ArrayList();
        }
        if (cursor.moveToFirst()) {
            do {
                 String phone = cursor.getString(cursor.getColumnIndex("phone"));
                 String date = cursor.getString(cursor.getColumnIndex("date"));
                 String company = cursor.getString(cursor.getColumnIndex("company"));
                if (company == null) {
                    company = "";
                }
                String type = cursor.getString(cursor.getColumnIndex("type"));
                String typeData = cursor.getString(cursor.getColumnIndex("type_data"));
                String timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                array.add((Object)new PhoneClass(phone, date, company, type, typeData, null, timestamp, 352));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return array;
    }

    /**
     * Time in seconds of the latest recent call from this number, or 0 when there is none.
     */
    public int getLastCallTime(String phone) {
        // There is no is_hide filter, so hidden calls count too. The timestamp is read as an int
        // number of seconds.
        Cursor cursor = this.getReadableDatabase().rawQuery("SELECT timestamp FROM RecentCalls WHERE phone = ? ORDER BY id DESC LIMIT 1", new String[] { phone });
        int time = cursor.moveToFirst() ? cursor.getInt(0) : 0;
        cursor.close();
        return time;
    }

    /** Creates the calls cache table when its database file lacks it. */
    public void ensureTable() {
        // Uses the same schema as onCreate's CallsCache, and IF NOT EXISTS turns repeated calls
        // into no-ops.
        this.getWritableDatabase().execSQL("CREATE TABLE IF NOT EXISTS CallsCache(id INTEGER PRIMARY KEY AUTOINCREMENT,phone TEXT,timestamp INTEGER,date TEXT,company TEXT,type TEXT,type_data TEXT)");
    }

    @Override
    public final void onCreate( SQLiteDatabase db) {
        // Each helper's file gets only the one table its variant selects.
        switch (this.variant) {
            case 0: {
                if (db != null) {
                    db.execSQL("CREATE TABLE CallsCache(id INTEGER PRIMARY KEY AUTOINCREMENT,phone TEXT,timestamp INTEGER,date TEXT,company TEXT,type TEXT,type_data TEXT)");
                    return;
                }
                return;
            }
            case 1: {
                if (db != null) {
                    db.execSQL("CREATE TABLE bwDB(id INTEGER PRIMARY KEY AUTOINCREMENT,phone TEXT,type INTEGER,name TEXT,comment TEXT)");
                    return;
                }
                return;
            }
            default: {
                if (db != null) {
                    db.execSQL("CREATE TABLE RecentCalls(id INTEGER PRIMARY KEY AUTOINCREMENT,phone TEXT,timestamp INTEGER,is_hide INTEGER,date TEXT,company TEXT,type TEXT,type_data TEXT)");
                }
            }
        }
    }

    @Override
    public final void onUpgrade( SQLiteDatabase sqLiteDatabase, int n, int n2) {
        // Variant 0 drops and recreates CallsCache, which discards the cached rows. The other
        // variants keep their data and only add a phone index.
        switch (this.variant) {
            case 0: {
                sqLiteDatabase.execSQL("DROP TABLE IF EXISTS CallsCache");
                sqLiteDatabase.execSQL("CREATE TABLE CallsCache(id INTEGER PRIMARY KEY AUTOINCREMENT,phone TEXT,timestamp INTEGER,date TEXT,company TEXT,type TEXT,type_data TEXT)");
                return;
            }
            case 1: {
                sqLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS phone_index ON bwDB(phone)");
                return;
            }
            default: {
                sqLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS phone_index ON RecentCalls(phone)");
            }
        }
    }

    /**
     * Schema versions are 3 for bwDB, 5 for RecentCalls and 4 for CallsCache. Raising one makes
     * SQLiteOpenHelper call onUpgrade when that file is next opened.
     */
    public CallDbHelper(Context context, int variant) {
        // 1: black/white list, 2: recent calls, anything else: calls cache
        super(context, variant == 1 ? "bwDB" : variant == 2 ? "RecentCalls" : "CallsCache", null,
                variant == 1 ? 3 : variant == 2 ? 5 : 4);
        this.variant = variant;
    }
}
