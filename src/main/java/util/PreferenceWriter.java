package util;

/**
 * The app's view holder for content_privacy (HelpPrivacy): the button (second) and the two link
 * texts (first, third). The last argument is the holder kind the shrunk build passed (19); nothing
 * reads it.
 */
public final class PreferenceWriter {
    public final Object first;
    public final Object second;
    public final Object third;

    public PreferenceWriter(Object button, Object firstLink, Object secondLink, int kind) {
        this.second = button;
        this.first = firstLink;
        this.third = secondLink;
    }
}
