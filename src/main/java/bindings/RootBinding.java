package bindings;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/** The app's view binding for activity_add_review_final and activity_add_review_positive: the root and its content holder. */
public final class RootBinding {
    public final CoordinatorLayout root;
    public final Object content;

    public RootBinding(CoordinatorLayout root, Object content) {
        this.root = root;
        this.content = content;
    }
}
