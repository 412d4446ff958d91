package rules;

import callfilter.app.db.RuleType;

/**
 * One screening rule in the user's order: its position, its type and whether it runs.
 */
public final class RuleEntry {
    public final int index;

    public final RuleType action;

    public final boolean enabled;

    /** The key part the enabled flag is stored under. */
    public final String id;

    /** The handler that runs this rule. */
    public final RuleType type;

    public RuleEntry(int index, RuleType action, boolean enabled) {
        this.index = index;
        this.action = action;
        this.enabled = enabled;
        // id and type both come from action; ALLOW_CONTACTS_ONLY, for example, gives the id whose
        // flag key is "rule_ALLOW_CONTACTS_ONLY_enabled".
        this.id = action.name();
        this.type = action;
    }
}
