package util;

/**
 * String building and hash helpers shared by the app's value classes.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /** Adds the value's hash to hash, then multiplies by multiplier (a null value adds 0). */
    public static int hashCombine(int hash, int multiplier, Object value) {
        // Example: hash 1, multiplier 31 and a value hashing to 5 give (1 + 5) × 31 = 186.
        return (hash + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    public static String appendAndFinish(StringBuilder builder, String value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    /**
     * Example: concatWithInt(3, "a", "b") gives "a3b".
     */
    public static String concatWithInt(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    public static String concat(String prefix, String value, String suffix) {
        return prefix + value + suffix;
    }

    public static String withIndex(String prefix, int index) {
        return prefix + index;
    }
}
