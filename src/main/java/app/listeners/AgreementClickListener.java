/*
 * Click handler for an agreement screen whose behaviour is fixed by the mode passed to the
 * constructor. Mode 0 opens the URL from string resource sHelpPrivacyUrl in a viewer. Any other
 * mode stores isAgreed=true in the private "agreement" preferences, returns an OK result with a
 * result=ok extra, and finishes the activity.
 */
package app.listeners;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import callfilter.app.HelpDefaultApp10;
import callfilter.app.ru.R;

public final class AgreementClickListener implements View.OnClickListener {
    public final int mode;
    public final HelpDefaultApp10 activity;

    public AgreementClickListener(HelpDefaultApp10 activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        HelpDefaultApp10 activity = this.activity;
        switch (mode) {
            case 0:
                int i = HelpDefaultApp10.defaultState;
                activity.startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse(activity.getString(R.string.sHelpPrivacyUrl))));
                return;
            default:
                int j = HelpDefaultApp10.defaultState;
                SharedPreferences prefs = activity.getSharedPreferences("agreement", 0);
                // The preferences lookup is treated as possibly null. With no editor the flag is
                // skipped, but the result is still set and the activity still finishes.
                SharedPreferences.Editor editor = prefs != null ? prefs.edit() : null;
                if (editor != null) {
                    editor.putBoolean("isAgreed", true);
                }
                if (editor != null) {
                    editor.apply();
                }
                Intent result = new Intent();
                result.putExtra("result", "ok");
                // -1 is RESULT_OK, which the calling activity receives once finish runs.
                activity.setResult(-1, result);
                activity.finish();
        }
    }
}
