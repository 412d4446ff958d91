package binding;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * The app's view holder for the coordinator-rooted screens activity_catalog (content: the WebView)
 * and activity_coin (content: its view holder): the root and its content.
 */
public final class ActivityBinding {
    public final CoordinatorLayout root;
    public final Object content;

    public ActivityBinding(CoordinatorLayout root, Object content) {
        this.root = root;
        this.content = content;
    }
}
