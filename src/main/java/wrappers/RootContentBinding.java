package wrappers;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/** The app's view binding for activity_help_privacy and activity_disable_security: the root and its content holder. */
public final class RootContentBinding {
    public final CoordinatorLayout root;
    public final Object content;

    public RootContentBinding(CoordinatorLayout root, Object content) {
        this.root = root;
        this.content = content;
    }
}
