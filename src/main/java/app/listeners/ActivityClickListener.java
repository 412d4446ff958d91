package app.listeners;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import callfilter.app.CoinActivity;

/**
 * CoinActivity's clicks. Kind 0 (verify button) checks the entered order number, 1 (the link) opens
 * the store page for this app's key, where the order is bought, and 2 (clear button) forgets the
 * saved order number.
 */
public final class ActivityClickListener implements View.OnClickListener {
    public final CoinActivity activity;
    public final int kind;

    public ActivityClickListener(CoinActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        CoinActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                activity.verifyCoinOrder();
                return;
            case 1: {
                // Mode 0 is MODE_PRIVATE. "Security" holds the install key that MainActivity
                // creates once at start.
                SharedPreferences security = activity.getSharedPreferences("Security", 0);
                // If this runs before that key exists, the store page is opened with an empty
                // app_id.
                String key = security.getString("key", "");
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://store.example/magazin?app_id=" + key)));
                return;
            }
            default:
                // The stored order number is removed first. Then both fields are emptied so the
                // screen matches the settings.
                activity.getSharedPreferences("Settings", 0).edit().remove("coinOrder").apply();
                ((EditText) activity.views.d).setText("");
                ((TextView) activity.views.f_2).setText("");
        }
    }
}
