package tasks;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import app.listeners.ReviewInsetsListener;
import callfilter.app.HelpUsActivity;

/**
 * The help screen's delayed task (kind 13, HelpUsActivity): asks Play for the in-app review; the
 * request's outcome is logged by ReviewInsetsListener, and a granted request starts the review
 * flow over the screen.
 */
public final class InAppReviewTask implements Runnable {
    public final int kind;
    public final Object owner;

    public InAppReviewTask(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // owner must be the HelpUsActivity that posted this task; any other object fails the cast.
        HelpUsActivity activity = (HelpUsActivity) this.owner;
        ReviewManager manager = ReviewManagerFactory.create(activity);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        ReviewInsetsListener listener = new ReviewInsetsListener(5);
        request.addOnCompleteListener(listener);
        request.addOnFailureListener(listener);
        // Only a successful request launches the review flow. A failed one ends at the listener.
        request.addOnSuccessListener(info -> manager.launchReviewFlow(activity, info));
    }
}
