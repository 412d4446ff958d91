/*
 * Holds references only. The constructor takes button9 last, after button10 to button13, so
 * callers must pass the views in that order rather than in field order.
 */
package review;

import android.widget.Button;

/** The app's view holder for content_positive (addReview_positive): its five category buttons. */
public final class PositiveReviewBinding {
    public final Button button9;
    public final Button button10;
    public final Button button11;
    public final Button button12;
    public final Button button13;

    public PositiveReviewBinding(Button button10, Button button11, Button button12, Button button13, Button button9) {
        this.button9 = button9;
        this.button10 = button10;
        this.button11 = button11;
        this.button12 = button12;
        this.button13 = button13;
    }
}
