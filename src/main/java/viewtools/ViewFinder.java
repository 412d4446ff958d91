package viewtools;

import android.view.View;
import android.view.ViewGroup;

/**
 * The app's view-binding lookup (what androidx.viewbinding's ViewBindings.findChildViewById does):
 * the first descendant of rootView with the given id, or null.
 */
public final class ViewFinder {
    private ViewFinder() {
    }

    public static View findChildViewById(View rootView, int id) {
        // A plain View has no children, so nothing is found, not even rootView itself.
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            // findViewById also matches the child itself, so the first child's subtree that holds
            // the id wins.
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
