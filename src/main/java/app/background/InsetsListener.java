package app.background;

import app.listeners.ReviewInsetsListener;

/** Another name for ReviewInsetsListener, the one insets listener of the screens. */
public final class InsetsListener extends ReviewInsetsListener {
    /**
     * The mode is passed on unchanged; ReviewInsetsListener decides what it means.
     */
    public InsetsListener(int mode) {
        super(mode);
    }
}
