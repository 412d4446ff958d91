package databinding;

import android.widget.Button;

/**
 * The app's view holder for content_security (DisableSecurityActivity): the five pause buttons,
 * button27 to button31, in the order 1, 3, 8, 24 and 48 hours.
 */
public final class DisableSecurityContentBinding {
    public final Button option1;
    public final Button option2;
    public final Button option3;
    public final Button option4;
    public final Button option5;

    /**
     * Positional: the buttons must come in the 1, 3, 8, 24, 48 hour order, or they land on the
     * wrong durations.
     */
    public DisableSecurityContentBinding(Button option1, Button option2, Button option3, Button option4, Button option5) {
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        this.option4 = option4;
        this.option5 = option5;
    }
}
