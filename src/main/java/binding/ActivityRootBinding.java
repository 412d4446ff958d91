package binding;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/** The app's view holder for activity_add_review_question: the root and its content holder. */
public final class ActivityRootBinding {
    public final CoordinatorLayout root;
    public final Object content;

    public ActivityRootBinding(CoordinatorLayout root, Object content) {
        this.root = root;
        this.content = content;
    }
}
