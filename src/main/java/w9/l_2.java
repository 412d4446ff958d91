package w9;

import android.view.View;

import viewtools.ViewFinder;

/** The view-binding lookup under the name the shrunk build gave it; hands on to viewtools.ViewFinder. */
public final class l_2 {
    private l_2() {
    }

    public static View p(View rootView, int id) {
        return ViewFinder.findChildViewById(rootView, id);
    }
}
