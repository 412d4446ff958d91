package databinding;

/**
 * The app's view holder for addReview_final's content: its send button, comment field and switch.
 * Nothing reads the last argument (17).
 */
public final class ReviewFinalContentBinding {
    public final Object button;
    public final Object editText;
    public final Object switchIsHuman;

    /**
     * The kind argument is accepted and dropped; only the three views are kept, in the order
     * given.
     */
    public ReviewFinalContentBinding(Object button, Object editText, Object switchIsHuman, int kind) {
        this.button = button;
        this.editText = editText;
        this.switchIsHuman = switchIsHuman;
    }
}
