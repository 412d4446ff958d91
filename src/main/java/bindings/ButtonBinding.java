package bindings;

import android.view.View;
import android.widget.Button;

/**
 * The app's view holder for the Second5 and Second6 fragment layouts: the layout root and its
 * button_second button.
 */
public final class ButtonBinding {
    public final View root;
    /**
     * One holder serves both fragments, so both layouts must give the button the same id.
     */
    public final Button button;

    public ButtonBinding(View root, Button button) {
        this.root = root;
        this.button = button;
    }
}
