package text;

/**
 * Kotlin's String.indexOf with its default arguments; the last argument is the default mask.
 */
public final class Strings {
    private Strings() {
    }

    public static int indexOf(String text, String part, int startIndex, int mask) {
        return text.indexOf(part, startIndex);
    }
}
