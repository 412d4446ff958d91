/*
 * One class serving several callback roles, with an int mode that only affects inset handling. For
 * in-app review tasks it logs success or failure under the "Callfilter" tag. As a Firebase
 * component factory it delegates creation to FirebaseInstallationsRegistrar, and as an event
 * handler it ignores events. As an inset listener it turns the system insets into view padding,
 * with the mode choosing which case runs. It returns the same insets object, so nothing is marked
 * as consumed.
 */
package app.listeners;

import android.util.Log;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import callfilter.app.DbUpdateSetActivity;
import callfilter.app.DisableSecurityActivity;
import callfilter.app.HelpDefaultApp10;
import callfilter.app.HelpDefaultApp79;
import callfilter.app.HelpPrivacy;
import callfilter.app.HelpUsActivity;
import callfilter.app.MainActivity;
import callfilter.app.MainActivity2;
import callfilter.app.PassiveModeActivity;
import callfilter.app.PblActivity;
import callfilter.app.SubscriptionInfoActivity;
import callfilter.app.SubscriptionManagerActivity;
import callfilter.app.UnsafeSettings;
import callfilter.app.addReview_final;
import callfilter.app.addReview_negative;
import callfilter.app.addReview_positive;
import callfilter.app.addReview_question;
import callfilter.app.ui.CacheManagement;
import callfilter.app.ui.bwlist.addBWActivity;
import callfilter.app.ui.recent.NumberHistory;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;

import checks.NullChecks;

public class ReviewInsetsListener implements OnApplyWindowInsetsListener, OnCompleteListener<ReviewInfo>, OnFailureListener, EventHandler<Object>, ComponentFactory<Object> {
   /**
    * Picks the branch in onApplyWindowInsets. onComplete, onFailure, handle and create behave the
    * same for every value.
    */
   public final int mode;

   /**
    * The mode is fixed here and cannot change afterwards.
    */
   public  ReviewInsetsListener(int i) {
      this.mode = i;
   }

   /**
    * Called when the review-info request task finishes. isSuccessful decides which of the two
    * debug messages is logged, and the ReviewInfo result itself is not read.
    */
   @Override
   public final void onComplete(Task<ReviewInfo> task) {
      int i = HelpUsActivity.defaultState;
      NullChecks.requireParameter("task", task);
      if (task.isSuccessful()) {
         Log.d("Callfilter", "In-app review request success");
      } else {
         // A task that completes unsuccessfully, including a cancelled one, takes this branch.
         Log.d("Callfilter", "In-app review request failed");
      }
   }

   /**
    * Accepts any Firebase event and ignores it.
    */
   @Override
   public final void handle(Event<Object> event) {
   }

   /**
    * A failed task notifies both its failure and its completion listeners, so when both are
    * registered one failure produces two log lines.
    */
   @Override
   public final void onFailure(Exception exception) {
      int i = HelpUsActivity.defaultState;
      // String concatenation calls toString on the exception, and prints null if none is given.
      Log.d("Callfilter", "In-app review request failed, reason=" + exception);
   }

   /**
    * Factory hook for the Firebase component container. It returns whatever the registrar's
    * one-letter method builds from that container.
    */
   @Override
   public final Object create(ComponentContainer container) {
      return FirebaseInstallationsRegistrar.a(container);
   }

 @Override
public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        // The mode selects the case, and most cases differ only in the screen class they read.
        // Unlisted values such as 6, 7, 19 to 22, 25 and above, or negatives fall to the default.
        switch (this.mode) {
    case 0:
        {
            int i = DbUpdateSetActivity.defaultState;
            NullChecks.requireParameter("v", v);
            // The inset mask 519 is the same in every case, so each screen pads for the same set
            // of inset types.
            Insets inset = insets.getInsets(519);
            NullChecks.requireExpression("getInsets(...)", inset);
            // Overwrites all four paddings with the inset sizes, replacing any padding set in the
            // layout. For example, insets of 0, 63, 0, 126 give padding left 0, top 63, right 0
            // and bottom 126.
            v.setPadding(inset.left, inset.top, inset.right, inset.bottom);
            // Returning the insets unchanged leaves them available to child views.
            return insets;
        }
    case 1:
        {
            int i = DisableSecurityActivity.defaultState;
            NullChecks.requireParameter("v", v);
            Insets inset = insets.getInsets(519);
            NullChecks.requireExpression("getInsets(...)", inset);
            v.setPadding(inset.left, inset.top, inset.right, inset.bottom);
            return insets;
        }
    case 2:
        {
            int i = HelpDefaultApp10.defaultState;
            NullChecks.requireParameter("v", v);
            Insets inset = insets.getInsets(519);
            NullChecks.requireExpression("getInsets(...)", inset);
            v.setPadding(inset.left, inset.top, inset.right, inset.bottom);
            return insets;
        }
    case 3:
        {
            int i = HelpDefaultApp79.defaultState;
            NullChecks.requireParameter("v", v);
            Insets inset = insets.getInsets(519);
            NullChecks.requireExpression("getInsets(...)", inset);
            v.setPadding(inset.left, inset.top, inset.right, inset.bottom);
            return insets;
        }
    case 4:
        {
            int i = HelpPrivacy.defaultState;
            NullChecks.requireParameter("v", v);
            Insets inset = insets.getInsets(519);
            NullChecks.requireExpression("getInsets(...)", inset);
            v.setPadding(inset.left, inset.top, inset.right, inset.bottom);
            return insets;
        }
    case 5:
        {
            int i = HelpUsActivity.defaultState;
            NullChecks.requireParameter("v", v);
            Insets inset = insets.getInsets(519);
            NullChecks.requireExpression("getInsets(...)", inset);
            v.setPadding(inset.left, inset.top, inset.right, inset.bottom);
            return insets;
        }
    // Unlike every other case, this one reads back the view's current left, right and bottom
    // padding and keeps it, so repeated inset passes move only the top edge. For example, padding
    // 16, 0, 16, 8 with a top inset of 63 becomes 16, 63, 16, 8.
    case 8:
        {
            int i = MainActivity.defaultState;
            NullChecks.requireParameter("view", v);
            Insets inset = insets.getInsets(519);
            NullChecks.requireExpression("getInsets(...)", inset);
            // Only the top inset is applied here
            v.setPadding(v.getPaddingLeft(), inset.top, v.getPaddingRight(), v.getPaddingBottom());
            return insets;
        }
    // Modes 9 through 18 each repeat the full four-side padding of mode 0, reading their own
    // screen class.
    case 9:
        {
            int i = MainActivity2.defaultState;
            NullChecks.requireParameter("v", v);
            Insets inset = insets.getInsets(519);
            NullChecks.requireExpression("getInsets(...)", inset);
            v.setPadding(inset.left, inset.top, inset.right, inset.bottom);
            return insets;
        }
    case 10:
        {
            int i = PassiveModeActivity.defaultState;
            NullChecks.requireParameter("v", v);
            Insets inset = insets.getInsets(519);
            NullChecks.requireExpression("getInsets(...)", inset);
            v.setPadding(inset.left, inset.top, inset.right, inset.bottom);
            return insets;
        }
    case 11:
        {
            int i = PblActivity.ZERO;
            NullChecks.requireParameter("v", v);
            Insets inset = insets.getInsets(519);
            NullChecks.requireExpression("getInsets(...)", inset);
            v.setPadding(inset.left, inset.top, inset.right, inset.bottom);
            return insets;
        }
    case 12:
        {
            int i = SubscriptionInfoActivity.INITIAL_STATE;
            NullChecks.requireParameter("v", v);
            Insets inset = insets.getInsets(519);
            NullChecks.requireExpression("getInsets(...)", inset);
            // Runs on each inset dispatch, so the padding follows any later change in inset sizes,
            // for example after rotation.
            v.setPadding(inset.left, inset.top, inset.right, inset.bottom);
            return insets;
        }
    case 13:
        {
            int i = SubscriptionManagerActivity.defaultState;
            NullChecks.requireParameter("v", v);
            Insets inset = insets.getInsets(519);
            NullChecks.requireExpression("getInsets(...)", inset);
            v.setPadding(inset.left, inset.top, inset.right, inset.bottom);
            return insets;
        }
    case 14:
        {
            int i = UnsafeSettings.$stable;
            NullChecks.requireParameter("v", v);
            Insets inset = insets.getInsets(519);
            NullChecks.requireExpression("getInsets(...)", inset);
            v.setPadding(inset.left, inset.top, inset.right, inset.bottom);
            return insets;
        }
    case 15:
        {
            int i = addReview_final.$stable;
            NullChecks.requireParameter("v", v);
            Insets inset = insets.getInsets(519);
            NullChecks.requireExpression("getInsets(...)", inset);
            v.setPadding(inset.left, inset.top, inset.right, inset.bottom);
            return insets;
        }
    case 16:
        {
            int i = addReview_negative.defaultState;
            NullChecks.requireParameter("v", v);
            Insets inset = insets.getInsets(519);
            NullChecks.requireExpression("getInsets(...)", inset);
            v.setPadding(inset.left, inset.top, inset.right, inset.bottom);
            return insets;
        }
    case 17:
        {
            int i = addReview_positive.$stable;
            NullChecks.requireParameter("v", v);
            Insets inset = insets.getInsets(519);
            NullChecks.requireExpression("getInsets(...)", inset);
            v.setPadding(inset.left, inset.top, inset.right, inset.bottom);
            return insets;
        }
    case 18:
        {
            int i = addReview_question.$stable;
            NullChecks.requireParameter("v", v);
            Insets inset = insets.getInsets(519);
            NullChecks.requireExpression("getInsets(...)", inset);
            v.setPadding(inset.left, inset.top, inset.right, inset.bottom);
            return insets;
        }
    // Modes 23 and 24 follow the same full-padding rule. Modes 19 to 22 have no case of their own.
    case 23:
        {
            int i = CacheManagement.DEFAULT_ZERO;
            NullChecks.requireParameter("v", v);
            Insets inset = insets.getInsets(519);
            NullChecks.requireExpression("getInsets(...)", inset);
            v.setPadding(inset.left, inset.top, inset.right, inset.bottom);
            return insets;
        }
    case 24:
        {
            int i = addBWActivity.initialValue;
            NullChecks.requireParameter("v", v);
            Insets inset = insets.getInsets(519);
            NullChecks.requireExpression("getInsets(...)", inset);
            v.setPadding(inset.left, inset.top, inset.right, inset.bottom);
            return insets;
        }
    // The default case reads the NumberHistory class and applies full padding, so any unlisted or
    // negative mode still pads all four sides.
    default:
        {
            int i = NumberHistory.initialValue;
            NullChecks.requireParameter("v", v);
            // getInsets returns zero for a side with no matching inset, which clears that side's
            // padding.
            Insets inset = insets.getInsets(519);
            NullChecks.requireExpression("getInsets(...)", inset);
            v.setPadding(inset.left, inset.top, inset.right, inset.bottom);
            return insets;
        }
}

}
}
