/*
 * Switch listener that copies a toggle's checked state into the private "Settings" preferences.
 * Mode 0 writes it to passiveMode, and any other mode writes it to hybridMode. Each change opens a
 * fresh editor, stores the boolean and applies it, so the stored flag follows the latest toggle.
 * No other key is read or changed.
 */
package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import callfilter.app.PassiveModeActivity;
import checks.NullChecks;

public final class PassiveModeCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final PassiveModeActivity activity;

    public PassiveModeCheckListener(PassiveModeActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int mode = this.mode;
        Context activity = this.activity;
        // Shared by every branch. It stays null when the preferences lookup returns null, which
        // skips both the write and the apply.
        SharedPreferences.Editor editor = null;
        switch (mode) {
            case 0:
                int i = PassiveModeActivity.defaultState;
                NullChecks.requireParameter("<unused var>", compoundButton);
                // Both arms write the same key and differ only in the stored value: true when
                // checked, false when unchecked.
                if (isChecked) {
                    SharedPreferences prefs = activity.getSharedPreferences("Settings", 0);
                    if (prefs != null) editor = prefs.edit();
                    if (editor != null) {
                        editor.putBoolean("passiveMode", true);
                    }
                    if (editor != null) {
                        // apply commits in the background without blocking the UI thread.
                        editor.apply();
                    }
                    return;
                } else {
                    SharedPreferences prefs = activity.getSharedPreferences("Settings", 0);
                    if (prefs != null) editor = prefs.edit();
                    if (editor != null) {
                        editor.putBoolean("passiveMode", false);
                    }
                    if (editor != null) {
                        editor.apply();
                    }
                    return;
                }
            default:
                int j = PassiveModeActivity.defaultState;
                NullChecks.requireParameter("<unused var>", compoundButton);
                // Same pattern for hybridMode. For example, unchecking the toggle in any non-zero
                // mode stores hybridMode=false.
                if (isChecked) {
                    SharedPreferences prefs = activity.getSharedPreferences("Settings", 0);
                    if (prefs != null) editor = prefs.edit();
                    if (editor != null) {
                        editor.putBoolean("hybridMode", true);
                    }
                    if (editor != null) {
                        editor.apply();
                    }
                } else {
                    SharedPreferences prefs = activity.getSharedPreferences("Settings", 0);
                    if (prefs != null) editor = prefs.edit();
                    if (editor != null) {
                        editor.putBoolean("hybridMode", false);
                    }
                    if (editor != null) {
                        editor.apply();
                    }
                }
        }
    }
}
