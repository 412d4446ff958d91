package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import callfilter.app.db.RuleType;

import java.util.ArrayList;
import java.util.List;

import rules.RuleEntry;

/**
 * The stored order of the screening rules and their enabled flags, in the "Settings" preferences:
 * the action names joined by commas under key (as BackgroundTaskLambda kind 6 writes them) and one
 * flag per rule under enabledKey(id). With nothing stored, the rule types run in their declared order.
 */
public final class PreferenceWriter {
    public final SharedPreferences preferences;

    public final String key = "ruleOrder";

    public PreferenceWriter(Context context) {
        this.preferences = context.getSharedPreferences("Settings", 0);
    }

    public static String enabledKey(String id) {
        return "rule_" + id + "_enabled";
    }

    /** The rules in the stored order, numbered from 1, each with its stored flag. */
    public List<RuleEntry> loadRules() {
        String order = preferences.getString(key, null);
        List<RuleEntry> rules = new ArrayList<>();
        if (order == null) {
            for (RuleType type : RuleType.values()) {
                // Index is the position counted from 1, so the third rule added gets 3.
                rules.add(new RuleEntry(rules.size() + 1, type, enabled(type.name())));
            }
        } else {
            // Each stored name must be a RuleType constant, or valueOf throws
            // IllegalArgumentException. A type that is missing from the stored list is not loaded.
            for (String name : order.split(",")) {
                rules.add(new RuleEntry(rules.size() + 1, RuleType.valueOf(name), enabled(name)));
            }
        }
        return rules;
    }

    /** The stored flag; unset, a rule is on, except the contacts-only rule, which the user opts into. */
    private boolean enabled(String name) {
        // For example, ALLOW_CONTACTS_ONLY is read from "rule_ALLOW_CONTACTS_ONLY_enabled" and is
        // false while that key is unset.
        return preferences.getBoolean(enabledKey(name), !name.equals(RuleType.ALLOW_CONTACTS_ONLY.name()));
    }
}
