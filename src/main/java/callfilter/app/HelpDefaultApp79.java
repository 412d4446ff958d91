/*
 * Shows a help screen laid out like HelpDefaultApp10 but from its own layout: a CoordinatorLayout
 * root with a scrolling content area holding a button and two text views. onCreate enables
 * edge-to-edge drawing, inflates the layout, checks content_79 and then its three required views,
 * and wraps the button and textView9 in a HelpDefaultAppBinding inside a ScreenBinding. Once the
 * view is set, it applies a window-insets listener to the app79 view, turns on the up arrow, and
 * gives the text view and the button HelpDefaultApp79ClickListeners with index 0 and 1.
 */
package callfilter.app;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.activity.EdgeToEdge;

import databinding.ScreenBinding;

import app.listeners.ReviewInsetsListener;
import app.listeners.HelpDefaultApp79ClickListener;

import databinding.HelpDefaultAppBinding;

import java.util.WeakHashMap;

import androidx.core.view.ViewCompat;

import viewtools.ViewFinder;

public final class HelpDefaultApp79
    extends AppCompatActivity
{
    public static final int defaultState = 0;

    public ScreenBinding binding;
    public HelpDefaultAppBinding content;

    @Override public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);

        View root = getLayoutInflater().inflate(callfilter.app.ru.R.layout.activity_help_default_app79, null, false);
        // The root is cast before the child checks run, so a wrong root type fails with
        // ClassCastException before any missing-view message.
        CoordinatorLayout rootLayout = (CoordinatorLayout) root;
        View contentView = ViewFinder.findChildViewById(root, callfilter.app.ru.R.id.content_79);
        if (contentView == null) {
            String message = "Missing required view with ID: "
                    .concat(root.getResources().getResourceName(callfilter.app.ru.R.id.content_79));
            throw new NullPointerException(message);
        }

        // Tracks the ID of the view being checked, for the error message
        int missingId = callfilter.app.ru.R.id.button25;
        Button button = (Button) ViewFinder.findChildViewById(contentView, callfilter.app.ru.R.id.button25);
        // missingId is set to each next ID before its lookup; if button25 and textView8 exist but
        // textView9 does not, the message names textView9.
        if (button != null) {
            missingId = callfilter.app.ru.R.id.textView8;
            if ((TextView) ViewFinder.findChildViewById(contentView, callfilter.app.ru.R.id.textView8) != null) {
                missingId = callfilter.app.ru.R.id.textView9;
                TextView textView = (TextView) ViewFinder.findChildViewById(contentView, callfilter.app.ru.R.id.textView9);
                if (textView != null) {
                    // Requires content_79 to be a ScrollView; textView8 is checked for existence
                    // only and is not passed to the binding.
                    ScrollView scrollView = (ScrollView) contentView;
                    HelpDefaultAppBinding contentBinding = new HelpDefaultAppBinding(button, textView);
                    // 26 is passed through to ScreenBinding unchanged; the root and content are read back.
                    binding = new ScreenBinding(rootLayout, contentBinding, 26, false);
                    // The content view comes from the binding's root, cast back to
                    // CoordinatorLayout.
                    setContentView((CoordinatorLayout) binding.root);
                    content = (HelpDefaultAppBinding) binding.content;

                    // Must follow setContentView, since findViewById searches the content just set
                    // and would otherwise return null.
                    View appView = findViewById(callfilter.app.ru.R.id.app79);
                    ReviewInsetsListener insetsListener = new ReviewInsetsListener(3);
                    ViewCompat.setOnApplyWindowInsetsListener(appView, insetsListener);

                    ActionBar actionBar = getSupportActionBar();
                    // getSupportActionBar returns null when the theme has no action bar, in which
                    // case the up arrow is skipped.
                    if (actionBar != null)
                        actionBar.setDisplayHomeAsUpEnabled(true);

                    content.textView.setOnClickListener(new HelpDefaultApp79ClickListener(this, 0));
                    content.button.setOnClickListener(new HelpDefaultApp79ClickListener(this, 1));
                    return;
                }
            }
        }
        String message = "Missing required view with ID: ".concat(contentView.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }
}
