package databinding;

/**
 * The app's screen binding: the root and the content holder of HelpDefaultApp10 (25),
 * HelpDefaultApp79 (26), PassiveModeActivity (27) and UnsafeSettings (29). The screens read only
 * the root and the content; nothing reads the number and the flag.
 */
public final class ScreenBinding {
    public final Object root;
    public final Object content;

    /**
     * Only root and content are stored; the kind number and the flag are accepted and dropped.
     */
    public ScreenBinding(Object root, Object content, int kind, boolean flag) {
        this.root = root;
        this.content = content;
    }
}
