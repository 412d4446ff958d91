package databinding;

/**
 * The app's view holder for content_privacy (HelpPrivacy): the button (second) and the two link
 * texts (first, third). Nothing reads the last argument (19).
 */
public final class PrivacyContentBinding {
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The argument order differs from the fields: button goes to second, firstLink to first and
     * secondLink to third. kind is not kept.
     */
    public PrivacyContentBinding(Object button, Object firstLink, Object secondLink, int kind) {
        this.second = button;
        this.first = firstLink;
        this.third = secondLink;
    }
}
