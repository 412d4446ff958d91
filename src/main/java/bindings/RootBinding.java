package bindings;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/** The app's view binding for the coordinator-rooted screens (review, help, pause, catalogue, order number): the root and its content holder. */
public final class RootBinding {
    public final CoordinatorLayout root;
    /**
     * Because this is Object, one class holds each screen's different content. Reading it needs a
     * cast.
     */
    public final Object content;

    public RootBinding(CoordinatorLayout root, Object content) {
        this.root = root;
        this.content = content;
    }
}
