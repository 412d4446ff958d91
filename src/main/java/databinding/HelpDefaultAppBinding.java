package databinding;

import android.widget.Button;
import android.widget.TextView;

/** The app's view binding for the content of activity_help_default_app10/79: the accept button and the link text. */
public final class HelpDefaultAppBinding {
    public final Button button;
    public final TextView textView;

    /**
     * Both views are stored exactly as given.
     */
    public HelpDefaultAppBinding(Button button, TextView textView) {
        this.button = button;
        this.textView = textView;
    }
}
