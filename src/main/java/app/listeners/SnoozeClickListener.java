/*
 * Click handler that calls disableFor on the DisableSecurityActivity it holds, passing one of five
 * fixed durations chosen by mode.
 */
package app.listeners;

import android.view.View;

import callfilter.app.DisableSecurityActivity;

public final class SnoozeClickListener implements View.OnClickListener {
    public final int mode;
    public final DisableSecurityActivity activity;

    public SnoozeClickListener(DisableSecurityActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        DisableSecurityActivity activity = this.activity;
        switch (mode) {
            case 0:
                int i = DisableSecurityActivity.defaultState;
                // Mode 0 passes the base value 3600000. Modes 1 to 3 pass 3, 8 and 24 times that,
                // and any other mode passes 48 times, for example 3 × 3600000 = 10800000.
                activity.disableFor(3600000L);
                return;
            case 1:
                int j = DisableSecurityActivity.defaultState;
                activity.disableFor(10800000L);
                return;
            case 2:
                int k = DisableSecurityActivity.defaultState;
                activity.disableFor(28800000L);
                return;
            case 3:
                int l = DisableSecurityActivity.defaultState;
                activity.disableFor(86400000L);
                return;
            default:
                int m = DisableSecurityActivity.defaultState;
                // The default covers every mode above 3 and any negative value.
                activity.disableFor(172800000L);
        }
    }
}
