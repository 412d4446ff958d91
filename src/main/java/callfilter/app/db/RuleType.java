package callfilter.app.db;

/**
 * The kinds of screening rule, each run by its own handler in ModuleScreeningService.
 */
public enum RuleType {
    /**
     * Declaration order fixes ordinal(), so inserting or reordering constants changes any value
     * taken from it.
     */
    WHITELIST,
    BLACKLIST,
    CLOUD,
    IGNORE_CONTACTS,
    ALLOW_CONTACTS_ONLY,
    COMMUNITY
}
