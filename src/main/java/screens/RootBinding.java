package screens;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/** The app's view holder for activity_help_us: the root and its content holder. */
public final class RootBinding {
    public final CoordinatorLayout root;
    public final Object content;

    public RootBinding(CoordinatorLayout root, Object content) {
        this.root = root;
        this.content = content;
    }
}
