/*
 * Click handler for the HelpDefaultApp79 screen. Mode 0 shows the URL from string resource
 * sHelpPrivacyUrl. Every other mode stores isAgreed=true in the private "agreement" preferences,
 * hands back RESULT_OK with a result=ok extra, and closes the screen.
 */
package app.listeners;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import callfilter.app.HelpDefaultApp79;
import callfilter.app.ru.R;

public final class HelpDefaultApp79ClickListener implements View.OnClickListener {
    public final int mode;
    public final HelpDefaultApp79 activity;

    public HelpDefaultApp79ClickListener(HelpDefaultApp79 activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        HelpDefaultApp79 activity = this.activity;
        switch (mode) {
            case 0:
                int i = HelpDefaultApp79.defaultState;
                activity.startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse(activity.getString(R.string.sHelpPrivacyUrl))));
                return;
            default:
                int j = HelpDefaultApp79.defaultState;
                SharedPreferences prefs = activity.getSharedPreferences("agreement", 0);
                // A null preferences object leaves the editor null. Both the write and the apply
                // are then skipped, while the activity still finishes with OK.
                SharedPreferences.Editor editor = prefs != null ? prefs.edit() : null;
                if (editor != null) {
                    editor.putBoolean("isAgreed", true);
                }
                if (editor != null) {
                    // apply writes asynchronously, so the flag may reach disk only after finish
                    // has run.
                    editor.apply();
                }
                Intent result = new Intent();
                result.putExtra("result", "ok");
                activity.setResult(-1, result);
                activity.finish();
        }
    }
}
