/*
 * Headless activity that takes a "command" extra, applies it to the protection state in the
 * "Settings" preferences, and finishes at once. "start" and "stop" change anything only when
 * "isSubscribed" is true. Any non-null command, even an unknown one, returns the resulting state
 * to the caller.
 */
package callfilter.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import callfilter.app.ru.R;

import java.util.Date;

public final class ConnectorActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String stringExtra = getIntent().getStringExtra("command");
        // The default interval of 172800000 ms is 48 hours.
        long interval = getIntent().getLongExtra("interval", 172800000L);
        StringBuilder builder = new StringBuilder("Command: ");
        builder.append(stringExtra);
        Log.d("PhoneGuard", builder.toString());
        if (stringExtra != null) {
            if (stringExtra.equals("start")) {
                SharedPreferences sharedPreferences = getSharedPreferences("Settings", 0);
                boolean subscribed = sharedPreferences != null ? sharedPreferences.getBoolean("isSubscribed", false) : false;
                if (subscribed) {
                    // "disable" stores an absolute end time in epoch milliseconds. For example, a
                    // start at time T with the default interval stores T + 172800000.
                    long time = new Date(System.currentTimeMillis()).getTime() + interval;
                    SharedPreferences sharedPreferences2 = getApplicationContext().getSharedPreferences("Settings", 0);
                    SharedPreferences.Editor editor = sharedPreferences2 != null ? sharedPreferences2.edit() : null;
                    if (editor != null) {
                        editor.putBoolean("protectionDisabled", true);
                    }
                    if (editor != null) {
                        editor.putLong("disable", time);
                    }
                    if (editor != null) {
                        editor.apply();
                    }
                    // Toast duration 0 is Toast.LENGTH_SHORT; the toast appears only when a start
                    // was applied.
                    Toast.makeText(getApplicationContext(), getString(R.string.sDisableSecurityToast), 0).show();
                }
            }
            // This is checked separately from "start", but a command can match only one of the
            // two.
            if (stringExtra.equals("stop")) {
                SharedPreferences sharedPreferences3 = getSharedPreferences("Settings", 0);
                boolean subscribed2 = sharedPreferences3 != null ? sharedPreferences3.getBoolean("isSubscribed", false) : false;
                if (subscribed2) {
                    SharedPreferences sharedPreferences4 = getSharedPreferences("Settings", 0);
                    SharedPreferences.Editor editor2 = sharedPreferences4 != null ? sharedPreferences4.edit() : null;
                    if (editor2 != null) {
                        editor2.putBoolean("protectionDisabled", false);
                    }
                    if (editor2 != null) {
                        // Writing 0 marks protection as not disabled, which the status below
                        // reports as "enabled".
                        editor2.putLong("disable", 0L);
                    }
                    if (editor2 != null) {
                        editor2.apply();
                    }
                }
            }
            SharedPreferences sharedPreferences5 = getSharedPreferences("Settings", 0);
            Long disableTime = sharedPreferences5 != null ? Long.valueOf(sharedPreferences5.getLong("disable", 0L)) : null;
            // Only a stored value of exactly 0 counts as "enabled". Any other time reads
            // "disabled", whether or not it has already passed.
            String status = disableTime != null && disableTime.longValue() == 0 ? "enabled" : "disabled";
            SharedPreferences sharedPreferences6 = getSharedPreferences("Settings", 0);
            // sig reports the subscription flag: "0x1" when subscribed, "0x2" otherwise.
            String signature = (sharedPreferences6 != null ? sharedPreferences6.getBoolean("isSubscribed", false) : false) ? "0x1" : "0x2";
            Intent intent = new Intent();
            intent.putExtra("status", status);
            intent.putExtra("timestamp", disableTime);
            intent.putExtra("sig", signature);
            // -1 is RESULT_OK. With a null command no result is set, so the caller receives the
            // default RESULT_CANCELED.
            setResult(-1, intent);
        }
        finish();
    }
}
