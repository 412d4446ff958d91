package databinding;

import android.view.View;
import android.widget.Button;

/** The app's view binding for a layout with one button (fragment_first6, activity_contacts_help). */
public final class SingleButtonBinding {
    public final View root;
    public final Button button;

    /**
     * Both views are kept exactly as passed; this class does no view lookup of its own.
     */
    public SingleButtonBinding(View root, Button button) {
        this.root = root;
        this.button = button;
    }
}
