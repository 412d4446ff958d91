/*
 * Click handler for DbUpdateSetActivity. Mode 0 opens the link in string resource db_help_link.
 * Any other mode opens a store web page whose app_id query parameter is the string saved under
 * "key" in the private "Security" preferences.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import callfilter.app.DbUpdateSetActivity;
import callfilter.app.ru.R;
import checks.NullChecks;

public final class DbUpdateClickListener implements View.OnClickListener {
    public final int mode;
    public final DbUpdateSetActivity activity;

    public DbUpdateClickListener(DbUpdateSetActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        Context activity = this.activity;
        switch (mode) {
            case 0:
                int i = DbUpdateSetActivity.defaultState;
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(activity.getString(R.string.db_help_link))));
                return;
            default:
                int j = DbUpdateSetActivity.defaultState;
                NullChecks.requireParameter("context", activity);
                SharedPreferences prefs = activity.getSharedPreferences("Security", 0);
                // Falls back to an empty app_id when the preferences or the stored value are
                // missing, so the URL is still built and opened.
                String key = "";
                if (prefs != null) {
                    String value = prefs.getString("key", "");
                    if (value != null) key = value;
                }
                Intent intent = new Intent("android.intent.action.VIEW",
                        Uri.parse("https://store.example/magazin?app_id=" + key));
                // Started from the clicked view's own context rather than from the held activity.
                view.getContext().startActivity(intent);
        }
    }
}
