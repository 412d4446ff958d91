/*
 * Lists the CallsCache rows, highest id first, with a count above them, and offers two buttons
 * that shrink the table: one through deleteOldCallsCache and one deleting every row. After either
 * button, showCache reads the table again and replaces the adapter, so the screen shows the table
 * as it stands after each action. The helper opened in onCreate is closed in onDestroy.
 */
package callfilter.app.ui

import android.os.Bundle
import android.view.MenuItem
import android.widget.Button
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.calls.CallDbHelper
import app.calls.PhoneClass
import app.listeners.ReviewInsetsListener
import callfilter.app.ru.R
import lists.HistoryAdapter

/**
 * The calls cache (the online answers kept in the CallsCache table): shows its entries, removes
 * the ones older than ten days (deleteOldCallsCache) or empties it.
 */
class CacheManagement : AppCompatActivity() {

    companion object {
        @JvmField
        val DEFAULT_ZERO = 0
    }

    private lateinit var db: CallDbHelper
    private lateinit var cacheList: RecyclerView
    private lateinit var cacheCount: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_cache_management)
        ViewCompat.setOnApplyWindowInsetsListener(ActivityCompat.requireViewById(this, R.id.cache_management), ReviewInsetsListener(23))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        db = CallDbHelper(this, 0)
        cacheCount = ActivityCompat.requireViewById(this, R.id.textCacheCount)
        cacheList = ActivityCompat.requireViewById(this, R.id.cacheList)
        cacheList.layoutManager = LinearLayoutManager(this)
        ActivityCompat.requireViewById<Button>(this, R.id.buttonDeleteOld).setOnClickListener {
            db.deleteOldCallsCache()
            showCache()
        }
        ActivityCompat.requireViewById<Button>(this, R.id.buttonClearCache).setOnClickListener {
            // A null where clause with null arguments deletes all rows of CallsCache.
            db.writableDatabase.delete("CallsCache", null, null)
            showCache()
        }
        showCache()
    }

    private fun showCache() {
        val entries = ArrayList<PhoneClass>()
        // use closes the cursor once the loop ends, even if reading a row throws.
        db.readableDatabase
            .rawQuery("SELECT phone, date, company, type, type_data, timestamp FROM CallsCache ORDER BY id DESC", null)
            .use { cursor ->
                while (cursor.moveToNext()) {
                    // Columns are read by position in SELECT order: 0 phone, 1 date, 2 company, 3
                    // type, 4 type_data, 5 timestamp. A null date or company becomes an empty
                    // string, and the other columns are passed on as read, nulls included.
                    entries.add(
                        PhoneClass(cursor.getString(0), cursor.getString(1) ?: "", cursor.getString(2) ?: "",
                            cursor.getString(3), cursor.getString(4), null, cursor.getString(5), 32)
                    )
                }
            }
        // The count is the number of rows read, so 12 rows fill the cache_count format with 12.
        cacheCount.text = getString(R.string.cache_count, entries.size)
        // A new adapter replaces the old one on every refresh, and the whole list is rebound.
        cacheList.adapter = HistoryAdapter(entries)
    }

    override fun onDestroy() {
        db.close()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }
}
