package bindings;

import android.view.View;

import viewtools.ViewFinder;

/** Another name for the app's view-binding lookup; hands on to viewtools.ViewFinder. */
public final class ViewBindings {
    private ViewBindings() {
    }

    /**
     * This adds nothing of its own. The result, including a missing view, is ViewFinder's.
     */
    public static View findChildViewById(View rootView, int id) {
        return ViewFinder.findChildViewById(rootView, id);
    }
}
