/*
 * Forwards clicks on the positive review screen to addReview_positive.openFinalReview, with a
 * value picked by the listener's index. Indexes 0, 1, 2 and 3 pass 6, 7, 3 and 4, and any other
 * index passes 8. Besides the index and the screen, the listener holds no state.
 */
package app.listeners;

import android.view.View;

import callfilter.app.addReview_positive;

public final class ReviewPositiveClickListener implements View.OnClickListener {
    public final int index;
    public final addReview_positive review;

    public ReviewPositiveClickListener(addReview_positive addreview_positive, int index) {
        this.index = index;
        this.review = addreview_positive;
    }

    @Override
    public final void onClick(View view) {
        int index = this.index;
        addReview_positive addreview_positive = this.review;
        switch (index) {
            case 0: {
                int stable = addReview_positive.$stable;
                // The values do not follow index order, so each case must be read on its own. For
                // example, index 2 passes 3.
                addreview_positive.openFinalReview(6);
                return;
            }
            case 1: {
                int stable = addReview_positive.$stable;
                addreview_positive.openFinalReview(7);
                return;
            }
            case 2: {
                int stable = addReview_positive.$stable;
                addreview_positive.openFinalReview(3);
                return;
            }
            case 3: {
                int stable = addReview_positive.$stable;
                addreview_positive.openFinalReview(4);
                return;
            }
            default: {
                int stable = addReview_positive.$stable;
                addreview_positive.openFinalReview(8);
                return;
            }
        }
    }
}
