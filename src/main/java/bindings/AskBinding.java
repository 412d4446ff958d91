package bindings;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/** The app's view holder for activity_ask: the root and its content holder. */
public final class AskBinding {
    public final CoordinatorLayout root;
    /**
     * This is typed Object, so reading it needs a cast to the content's own holder.
     */
    public final Object content;

    public AskBinding(CoordinatorLayout root, Object content) {
        this.root = root;
        this.content = content;
    }
}
