/*
 * Saves the check state of the unsafe settings toggles, chosen by index. Indexes 0 to 3 and the
 * default store the booleans "compactMode", "hideContacts", "useMasks", "notAsk" and
 * "dnsContactsError" in the "Settings" preferences. Indexes 4 and 5 pass the state to
 * UnsafeSettings.setExpectContacts and setMuteCalls instead. Each preference branch opens an
 * editor, puts a single key and applies it, so one change writes one key. Nothing is read back or
 * checked first, so the stored value simply follows the toggle.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import callfilter.app.UnsafeSettings;

import checks.NullChecks;

/** Toggle handler of the unsafe settings screen; most toggles are stored directly in the "Settings" preferences. */
public final class UnsafeSettingsCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int index;
    public final UnsafeSettings settings;

    public UnsafeSettingsCheckListener(UnsafeSettings unsafeSettings, int index) {
        this.index = index;
        this.settings = unsafeSettings;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Shared by all branches. It stays null when the preferences are missing, and the null
        // checks below then skip both the put and the apply.
        SharedPreferences.Editor editor = null;
        int index = this.index;
        UnsafeSettings unsafeSettings = this.settings;
        // Index map: 0 compactMode, 1 hideContacts, 2 useMasks, 3 notAsk, 4 setExpectContacts, 5
        // setMuteCalls, any other value dnsContactsError.
        switch (index) {
            case 0: {
                int stable = UnsafeSettings.$stable;
                NullChecks.checkParamNotNull("<unused var>", compoundButton);
                if (isChecked) {
                    // The checked and unchecked paths differ only in the literal they put, so the
                    // stored key always ends up equal to the new toggle state.
                    SharedPreferences sharedPreferences = unsafeSettings.getSharedPreferences("Settings", 0);
                    if (sharedPreferences != null) {
                        editor = sharedPreferences.edit();
                    }
                    if (editor != null) {
                        // For example, checking toggle 0 writes compactMode = true, and unchecking
                        // it later overwrites the key with false.
                        editor.putBoolean("compactMode", true);
                    }
                    if (editor != null) {
                        // apply() updates the in-memory preferences at once and writes to disk in
                        // the background, so readers of "Settings" see the new value right away.
                        editor.apply();
                        return;
                    }
                    // Reached only when no editor was obtained. The change is dropped and the
                    // toggle keeps its new state on screen.
                    return;
                }
                // Unchecked path: the same three steps, putting false.
                SharedPreferences sharedPreferences = unsafeSettings.getSharedPreferences("Settings", 0);
                if (sharedPreferences != null) {
                    editor = sharedPreferences.edit();
                }
                if (editor != null) {
                    editor.putBoolean("compactMode", false);
                }
                if (editor != null) {
                    editor.apply();
                    return;
                }
                return;
            }
            case 1: {
                int stable = UnsafeSettings.$stable;
                NullChecks.checkParamNotNull("<unused var>", compoundButton);
                if (isChecked) {
                    SharedPreferences sharedPreferences = unsafeSettings.getSharedPreferences("Settings", 0);
                    if (sharedPreferences != null) {
                        editor = sharedPreferences.edit();
                    }
                    if (editor != null) {
                        // The keys are plain strings repeated at every write. Code that reads them
                        // must use the same spelling, or it gets its own default instead.
                        editor.putBoolean("hideContacts", true);
                    }
                    if (editor != null) {
                        editor.apply();
                        return;
                    }
                    return;
                }
                SharedPreferences sharedPreferences = unsafeSettings.getSharedPreferences("Settings", 0);
                if (sharedPreferences != null) {
                    editor = sharedPreferences.edit();
                }
                if (editor != null) {
                    editor.putBoolean("hideContacts", false);
                }
                if (editor != null) {
                    editor.apply();
                    return;
                }
                return;
            }
            case 2: {
                int stable = UnsafeSettings.$stable;
                NullChecks.checkParamNotNull("<unused var>", compoundButton);
                if (isChecked) {
                    SharedPreferences sharedPreferences = unsafeSettings.getSharedPreferences("Settings", 0);
                    if (sharedPreferences != null) {
                        editor = sharedPreferences.edit();
                    }
                    if (editor != null) {
                        // Same pattern as index 0; only the key name differs.
                        editor.putBoolean("useMasks", true);
                    }
                    if (editor != null) {
                        editor.apply();
                        return;
                    }
                    return;
                }
                SharedPreferences sharedPreferences = unsafeSettings.getSharedPreferences("Settings", 0);
                if (sharedPreferences != null) {
                    editor = sharedPreferences.edit();
                }
                if (editor != null) {
                    editor.putBoolean("useMasks", false);
                }
                if (editor != null) {
                    editor.apply();
                    return;
                }
                return;
            }
            case 3: {
                int stable = UnsafeSettings.$stable;
                NullChecks.checkParamNotNull("<unused var>", compoundButton);
                if (isChecked) {
                    SharedPreferences sharedPreferences = unsafeSettings.getSharedPreferences("Settings", 0);
                    if (sharedPreferences != null) {
                        editor = sharedPreferences.edit();
                    }
                    if (editor != null) {
                        // The value written is the toggle state itself; no dialog or other action
                        // happens in this listener.
                        editor.putBoolean("notAsk", true);
                    }
                    if (editor != null) {
                        editor.apply();
                        return;
                    }
                    return;
                }
                SharedPreferences sharedPreferences = unsafeSettings.getSharedPreferences("Settings", 0);
                if (sharedPreferences != null) {
                    editor = sharedPreferences.edit();
                }
                if (editor != null) {
                    editor.putBoolean("notAsk", false);
                }
                if (editor != null) {
                    editor.apply();
                    return;
                }
                return;
            }
            case 4: {
                int stable = UnsafeSettings.$stable;
                NullChecks.checkParamNotNull("<unused var>", compoundButton);
                if (isChecked) {
                    // Unlike the preference branches, the activity decides how to store or apply
                    // this state. Both calls pass the same value as isChecked, for example true
                    // when the toggle is checked.
                    unsafeSettings.setExpectContacts(true);
                    return;
                } else {
                    unsafeSettings.setExpectContacts(false);
                    return;
                }
            }
            case 5: {
                int stable = UnsafeSettings.$stable;
                NullChecks.checkParamNotNull("<unused var>", compoundButton);
                if (isChecked) {
                    // Same forwarding, to setMuteCalls. Nothing is written to preferences in this
                    // listener.
                    unsafeSettings.setMuteCalls(true);
                    return;
                } else {
                    unsafeSettings.setMuteCalls(false);
                    return;
                }
            }
            default: {
                int stable = UnsafeSettings.$stable;
                // The default covers every index above 5 and any negative index. All of them write
                // dnsContactsError, so a wrong index changes that key.
                NullChecks.checkParamNotNull("<unused var>", compoundButton);
                if (isChecked) {
                    SharedPreferences sharedPreferences = unsafeSettings.getSharedPreferences("Settings", 0);
                    if (sharedPreferences != null) {
                        editor = sharedPreferences.edit();
                    }
                    if (editor != null) {
                        // Checked writes true here; the unchecked path below writes false to the
                        // same key.
                        editor.putBoolean("dnsContactsError", true);
                    }
                    if (editor != null) {
                        editor.apply();
                        return;
                    }
                    return;
                }
                SharedPreferences sharedPreferences = unsafeSettings.getSharedPreferences("Settings", 0);
                if (sharedPreferences != null) {
                    editor = sharedPreferences.edit();
                }
                if (editor != null) {
                    editor.putBoolean("dnsContactsError", false);
                }
                if (editor != null) {
                    editor.apply();
                    return;
                }
                return;
            }
        }
    }
}
