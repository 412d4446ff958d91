/*
 * Builds the help screen and wires up its controls. onCreate inflates the layout and checks that
 * each required child view exists, throwing a NullPointerException that names the first one
 * missing. It then wraps the views in bindings, sets the content view and applies system-window
 * insets. It also enables up navigation, a pull-to-refresh listener and four click listeners, and
 * schedules an in-app review task five seconds later. refreshSubscriptionButton reads the stored
 * subscription flag to show or hide one button; it dereferences contentBinding, so it only works
 * once onCreate has assigned that field.
 */
package callfilter.app;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import app.listeners.RefreshListener;
import tasks.InAppReviewTask;
import databinding.FiveViewBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import callfilter.app.ru.R;

import androidx.activity.EdgeToEdge;

import bindings.RootBinding;

import app.listeners.ReviewInsetsListener;
import app.listeners.HelpUsClickListener;

import java.util.WeakHashMap;

import androidx.core.view.ViewCompat;

import views.ViewLookup;

public final class HelpUsActivity extends AppCompatActivity {
    public static final int defaultState = 0;
    public RootBinding binding;
    /**
     * Content part of binding, assigned in onCreate and null before it; the accessors s, r, p, q
     * and t are read as buttons and the refresh layout below.
     */
    public FiveViewBinding contentBinding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets content draw behind the system bars, which is why an insets listener is attached to
        // the help_us view further down.
        EdgeToEdge.enable(this);


        // Setup view binding
        View root = getLayoutInflater().inflate(R.layout.activity_help_us, null, false);
        // The content view is looked up first, and its absence is reported through root's
        // resources because content itself is null at that point.
        View content = ViewLookup.findChildViewById(root, R.id.content_us);
        if (content == null) {
            String resourceName = root.getResources().getResourceName(R.id.content_us);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // missingId always holds the ID being checked, and each successful check moves it to the
        // next one, so a failed check falls through to the throw at the end with that ID. For
        // example, if button34 exists but button35 does not, the message names button35.
        int missingId = R.id.button34;
        Button button34 = (Button) ViewLookup.findChildViewById(content, R.id.button34);
        if (button34 != null) {
            missingId = R.id.button35;
            Button button35 = (Button) ViewLookup.findChildViewById(content, R.id.button35);
            if (button35 != null) {
                missingId = R.id.buttonGoToRuSite;
                Button buttonGoToRuSite = (Button) ViewLookup.findChildViewById(content, R.id.buttonGoToRuSite);
                if (buttonGoToRuSite != null) {
                    missingId = R.id.buttonManageSubscription;
                    Button buttonManageSubscription = (Button) ViewLookup.findChildViewById(content, R.id.buttonManageSubscription);
                    if (buttonManageSubscription != null) {
                        missingId = R.id.imageView;
                        // The image and the two text views are only tested for presence; no
                        // reference to them is kept.
                        if ((ImageView) ViewLookup.findChildViewById(content, R.id.imageView) != null) {
                            // The content_us view must itself be a SwipeRefreshLayout, otherwise
                            // this cast throws ClassCastException.
                            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) content;
                            missingId = R.id.textView18;
                            if ((TextView) ViewLookup.findChildViewById(content, R.id.textView18) != null) {
                                missingId = R.id.textView24;
                                if ((TextView) ViewLookup.findChildViewById(content, R.id.textView24) != null) {
                                    FiveViewBinding contentViews = new FiveViewBinding(button34, button35, buttonGoToRuSite, buttonManageSubscription, refreshLayout);
                                    CoordinatorLayout rootLayout = (CoordinatorLayout) root;
                                    binding = new RootBinding(rootLayout, contentViews);
                                    // Must come before findViewById(R.id.help_us), because
                                    // findViewById only searches the view tree once it is the
                                    // content view.
                                    this.setContentView(rootLayout);
                                    contentBinding = (FiveViewBinding) binding.content;

                                    // Adjust for system UI insets
                                    View helpUsView = findViewById(R.id.help_us);
                                    ReviewInsetsListener insetsListener = new ReviewInsetsListener(5);
                                    ViewCompat.setOnApplyWindowInsetsListener(helpUsView, insetsListener);

                                    // Enable up navigation
                                    ActionBar actionBar = getSupportActionBar();
                                    // getSupportActionBar returns null when the theme has no
                                    // action bar, in which case no up arrow is shown.
                                    if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true);

                                    // Initial button state
                                    refreshSubscriptionButton();

                                    // Pull-to-refresh
                                    ((SwipeRefreshLayout) contentBinding.t).setOnRefreshListener(new RefreshListener(10, this));

                                    // Button click listeners
                                    ((Button) contentBinding.s).setOnClickListener(new HelpUsClickListener(this, 0));
                                    ((Button) contentBinding.r).setOnClickListener(new HelpUsClickListener(this, 1));
                                    ((Button) contentBinding.p).setOnClickListener(new HelpUsClickListener(this, 2));
                                    ((Button) contentBinding.q).setOnClickListener(new HelpUsClickListener(this, 3));

                                    // Handler bound to the main looper, so the review task runs on
                                    // the UI thread 5000 ms (5 s) after onCreate.
                                    Handler handler = new Handler(Looper.getMainLooper());
                                    handler.postDelayed(new InAppReviewTask(13, this), 5000L);
                                    // Returning here skips the shared throw below, which is
                                    // reached only when one of the nested checks failed.
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // content is non-null here, since the null case already threw above.
        String resourceName = content.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home ID is the up arrow enabled in onCreate; the activity finishes but the event is
        // still passed to super, whose result is returned.
        if (id == android.R.id.home) {
            this.finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        // onResume also runs right after the first onCreate, so at launch the button visibility is
        // computed twice.
        super.onResume();
        // Refresh button visibility when returning to activity
        refreshSubscriptionButton();
    }

    public final void refreshSubscriptionButton() {
        // Reads the private "Settings" preferences file.
        SharedPreferences sp = getSharedPreferences("Settings", MODE_PRIVATE);

        // A missing key counts as not subscribed, so the button stays visible until the flag is
        // stored as true.
        boolean isPremium = sp != null && sp.getBoolean("isSubscribed", false);

        // GONE removes the button from layout, not just from sight, so the views around it close
        // the gap.
        if (isPremium) {
            ((Button) contentBinding.r).setVisibility(View.GONE);
        } else {
            ((Button) contentBinding.r).setVisibility(View.VISIBLE);
        }
    }
}
