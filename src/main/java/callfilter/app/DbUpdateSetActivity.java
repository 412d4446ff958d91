package callfilter.app;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import app.listeners.DbUpdateClickListener;
import app.listeners.ReviewInsetsListener;

import callfilter.app.ru.R;

import updates.UpdateWorker;

/**
 * The database update screen the settings open: the last update and size of the number databases
 * (the "Main" settings the update run records), the update interval ("updateTime" hours, shorter
 * than 24 only for a subscriber), a manual update, and the help and store links.
 */
public final class DbUpdateSetActivity extends AppCompatActivity {
    public static final int defaultState = 0;

    /** The intervals offered, in hours, and their radio buttons. */
    private static final int[] HOURS = {1, 3, 6, 12, 24};
    /**
     * This must stay in step with HOURS: index i of each names the same interval.
     */
    private static final int[] RADIO_IDS = {R.id.radioUpdate1, R.id.radioUpdate3, R.id.radioUpdate6,
            R.id.radioUpdate12, R.id.radioUpdate24};

    public RadioGroup updateInterval;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_db_update_set);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.dbUpdateSet), new ReviewInsetsListener(0));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        updateInterval = findViewById(R.id.updateInterval);
        // A stored interval that is not in HOURS gives -1, which leaves no button checked.
        updateInterval.check(radioIdOf(getUpdateTime()));
        updateInterval.setOnCheckedChangeListener((group, checkedId) -> {
            // An id not in RADIO_IDS, such as -1 when the check is cleared, stores nothing.
            for (int i = 0; i < RADIO_IDS.length; i++) {
                if (RADIO_IDS[i] == checkedId) {
                    setUpdateTime(HOURS[i]);
                }
            }
        });
        findViewById(R.id.buttonUpdateNow).setOnClickListener(v -> {
            UpdateWorker.startManualUpdate(this);
            Toast.makeText(this, getString(R.string.db_update_started), Toast.LENGTH_SHORT).show();
        });
        findViewById(R.id.textDbHelp).setOnClickListener(new DbUpdateClickListener(this, 0));
        findViewById(R.id.buttonDbStore).setOnClickListener(new DbUpdateClickListener(this, 1));
    }

    /** The figures are read again each time the screen shows, so an update run finished meanwhile is seen. */
    @Override
    public final void onResume() {
        super.onResume();
        // "0" and 0 are shown until the first update run has recorded its figures.
        SharedPreferences main = getApplicationContext().getSharedPreferences("Main", 0);
        ((TextView) findViewById(R.id.textDbLastUpdate)).setText(
                getString(R.string.lastSync) + " " + main.getString("dbUpdateDate", "0"));
        ((TextView) findViewById(R.id.textDbSize)).setText(
                getString(R.string.dbSize) + " " + main.getInt("dbSize", 0));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public final boolean isSubscribed() {
        return getApplicationContext().getSharedPreferences("Settings", 0).getBoolean("isSubscribed", false);
    }

    /** A subscriber without a stored interval is updated every hour, anyone else every 24 hours. */
    public final int getUpdateTime() {
        // A stored value wins for both, including one below 24 kept from an ended subscription.
        return getSharedPreferences("Settings", 0).getInt("updateTime", isSubscribed() ? 1 : 24);
    }

    /**
     * Stores the interval. Shorter than 24 hours is refused without a subscription and the
     * stored choice is shown again; a subscriber's updates are scheduled anew at the interval.
     */
    public final void setUpdateTime(int hours) {
        boolean subscribed = isSubscribed();
        if (hours < 24 && !subscribed) {
            Toast.makeText(this, getString(R.string.db_toast_only_sponsors_error), Toast.LENGTH_SHORT).show();
            // Checking the stored choice again calls the change listener once more with that
            // interval.
            updateInterval.check(radioIdOf(getUpdateTime()));
            return;
        }
        // A non-subscriber gets this far only with 24 hours, and nothing is scheduled for them
        // here.
        getSharedPreferences("Settings", 0).edit().putInt("updateTime", hours).apply();
        if (subscribed) {
            // The L makes the product a long. For example, 6 hours becomes 21,600,000 ms.
            UpdateWorker.scheduleUpdates(this, hours * 3_600_000L);
        }
    }

    private static int radioIdOf(int hours) {
        for (int i = 0; i < HOURS.length; i++) {
            if (HOURS[i] == hours) {
                return RADIO_IDS[i];
            }
        }
        return -1;
    }
}
