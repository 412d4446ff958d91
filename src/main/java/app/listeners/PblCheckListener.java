/*
 * Reacts to the check state of the PBL screen toggles, chosen by index. Index 0 drives auto-update
 * and index 1 drives online mode through PblActivity. Both may switch on only when the
 * "isSubscribed" flag in the "Settings" preferences is true. Any other index stores the new state
 * as "clOffline" in those preferences. Each listener holds one activity and one index, both fixed
 * at construction.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.widget.CompoundButton;
import android.widget.Toast;

import callfilter.app.PblActivity;
import callfilter.app.ru.R;

import databinding.PblBindings;
import checks.NullChecks;

/** Toggle handler of the PBL screen; the index selects the toggle it was attached to. */
public final class PblCheckListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Index 0 and index 1 select the subscription-gated toggles; every other value selects the
     * offline preference.
     */
    public final int index;
    public final PblActivity activity;

    public PblCheckListener(PblActivity pblActivity, int index) {
        this.index = index;
        this.activity = pblActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        SharedPreferences.Editor edit;
        int index = this.index;
        SharedPreferences.Editor editor = null;
        PblActivity pblActivity = this.activity;
        switch (index) {
            case 0: {
                int stable = PblActivity.ZERO;
                NullChecks.checkParamNotNull("<unused var>", compoundButton);
                // Mode 0 keeps the file private to the app. The flag is read again on every
                // change, so a new value of "isSubscribed" takes effect at the next toggle without
                // rebuilding the listener.
                SharedPreferences sharedPreferences = pblActivity.getApplicationContext().getSharedPreferences("Settings", 0);
                // Both a missing preferences object and a missing key count as not subscribed.
                boolean subscribed = sharedPreferences != null ? sharedPreferences.getBoolean("isSubscribed", false) : false;
                if (isChecked) {
                    if (subscribed) {
                        pblActivity.setAutoUpdate(true);
                        return;
                    }
                    // Only sponsors may enable this; revert the toggle
                    Toast.makeText(pblActivity.getApplicationContext(), pblActivity.getString(R.string.db_toast_only_sponsors_error), 0).show();
                    PblBindings pblBindings = pblActivity.binding;
                    if (pblBindings != null) {
                        // Reverting keeps the switch in line with auto-update staying off, because
                        // setAutoUpdate(true) is never reached on this path. If this listener is
                        // the one on switchAutoUpdate, the revert re-enters with isChecked false
                        // and reaches setAutoUpdate(false) below.
                        pblBindings.switchAutoUpdate.setChecked(false);
                        return;
                    } else {
                        // The binding must be assigned before the toggle can fire. Without it,
                        // this branch ends in an exception instead of reverting the switch.
                        NullChecks.throwUninitialized("b");
                        throw null;
                    }
                }
                // Switching off skips the subscription check, so a non-subscriber can still
                // disable the feature.
                pblActivity.setAutoUpdate(false);
                return;
            }
            case 1: {
                int stable = PblActivity.ZERO;
                NullChecks.checkParamNotNull("<unused var>", compoundButton);
                SharedPreferences sharedPreferences = pblActivity.getApplicationContext().getSharedPreferences("Settings", 0);
                boolean subscribed = sharedPreferences != null ? sharedPreferences.getBoolean("isSubscribed", false) : false;
                if (isChecked) {
                    if (subscribed) {
                        pblActivity.setOnline(true);
                        return;
                    }
                    // Only sponsors may enable this; revert the toggle
                    Toast.makeText(pblActivity.getApplicationContext(), pblActivity.getString(R.string.db_toast_only_sponsors_error), 0).show();
                    PblBindings pblBindings = pblActivity.binding;
                    if (pblBindings != null) {
                        // Same revert as in case 0, applied to switchOnline.
                        pblBindings.switchOnline.setChecked(false);
                        return;
                    } else {
                        NullChecks.throwUninitialized("b");
                        throw null;
                    }
                }
                pblActivity.setOnline(false);
                return;
            }
            default: {
                int stable = PblActivity.ZERO;
                NullChecks.checkParamNotNull("<unused var>", compoundButton);
                SharedPreferences sharedPreferences = pblActivity.getSharedPreferences("Settings", 0);
                // A null preferences object and a null editor both leave editor null, so nothing
                // is written.
                if (!(sharedPreferences == null || (edit = sharedPreferences.edit()) == null)) {
                    editor = edit;
                }
                if (editor != null) {
                    // Stores the state as is, with no subscription check. For example, checking
                    // the toggle writes clOffline = true.
                    editor.putBoolean("clOffline", isChecked);
                }
                if (editor != null) {
                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background, so the listener does not wait.
                    editor.apply();
                    return;
                }
                return;
            }
        }
    }
}
