/*
 * Click handler for the HelpPrivacy screen with three behaviours chosen by mode. Mode 0 opens the
 * sHelpPrivacyUrl string resource and mode 1 opens sHelpRulesUrl. Any other mode starts a help
 * activity picked by API level and finishes itself.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import callfilter.app.HelpDefaultApp10;
import callfilter.app.HelpDefaultApp79;
import callfilter.app.HelpPrivacy;
import callfilter.app.ru.R;

public final class HelpPrivacyClickListener implements View.OnClickListener {
    public final int mode;
    public final HelpPrivacy activity;

    public HelpPrivacyClickListener(HelpPrivacy activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        HelpPrivacy activity = this.activity;
        switch (mode) {
            case 0:
                int i = HelpPrivacy.defaultState;
                activity.startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse(activity.getString(R.string.sHelpPrivacyUrl))));
                return;
            case 1:
                int j = HelpPrivacy.defaultState;
                activity.startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse(activity.getString(R.string.sHelpRulesUrl))));
                return;
            default:
                int k = HelpPrivacy.defaultState;
                // Devices below Android 10 (API Q) go to HelpDefaultApp79, and Android 10 and
                // later go to HelpDefaultApp10. For example, API 28 picks the first and API 29 the
                // second.
                Intent intent = (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
                        ? new Intent(activity, HelpDefaultApp79.class)
                        : new Intent(activity, HelpDefaultApp10.class);
                activity.startActivity(intent);
                // Finishing removes this screen from the back stack, so Back does not return to
                // it.
                activity.finish();
        }
    }
}
