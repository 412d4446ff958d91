/*
 * Shows a privacy help screen made of a CoordinatorLayout root and a scrolling content area with a
 * button and four text views. onCreate enables edge-to-edge drawing, checks the content container,
 * then checks five views in order and keeps three of them, the button, textView3 and textView5, in
 * a PrivacyContentBinding wrapped by a RootBinding. Once the view is set, it applies a
 * window-insets listener to help_privacy, turns on the up arrow, and attaches
 * HelpPrivacyClickListeners numbered 0, 1 and 2 to the binding's fields.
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

import bindings.RootBinding;

import app.listeners.ReviewInsetsListener;
import app.listeners.HelpPrivacyClickListener;

import databinding.PrivacyContentBinding;

import java.util.WeakHashMap;

import androidx.core.view.ViewCompat;

import viewtools.ViewFinder;

public final class HelpPrivacy
    extends AppCompatActivity
{
    public static final int defaultState = 0;

    public RootBinding binding;
    public PrivacyContentBinding content;

    @Override public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);

        View root = getLayoutInflater().inflate(callfilter.app.ru.R.layout.activity_help_privacy, null, false);
        // The container is checked before its children because every later lookup and the final
        // error message use it.
        View contentView = ViewFinder.findChildViewById(root, callfilter.app.ru.R.id.content_privacy);
        if (contentView == null) {
            String message = "Missing required view with ID: "
                    .concat(root.getResources().getResourceName(callfilter.app.ru.R.id.content_privacy));
            throw new NullPointerException(message);
        }

        // Tracks the ID of the view being checked, for the error message
        int missingId = callfilter.app.ru.R.id.button23;
        Button button = (Button) ViewFinder.findChildViewById(contentView, callfilter.app.ru.R.id.button23);
        // missingId moves to each next ID before its lookup; if textView2 and textView3 exist but
        // textView4 does not, the message names textView4.
        if (button != null) {
            missingId = callfilter.app.ru.R.id.textView2;
            if ((TextView) ViewFinder.findChildViewById(contentView, callfilter.app.ru.R.id.textView2) != null) {
                missingId = callfilter.app.ru.R.id.textView3;
                TextView firstLink = (TextView) ViewFinder.findChildViewById(contentView, callfilter.app.ru.R.id.textView3);
                if (firstLink != null) {
                    missingId = callfilter.app.ru.R.id.textView4;
                    // textView2 and textView4 only have to exist; they are not passed to the
                    // binding.
                    if ((TextView) ViewFinder.findChildViewById(contentView, callfilter.app.ru.R.id.textView4) != null) {
                        missingId = callfilter.app.ru.R.id.textView5;
                        TextView secondLink = (TextView) ViewFinder.findChildViewById(contentView, callfilter.app.ru.R.id.textView5);
                        if (secondLink != null) {
                            // Requires content_privacy to be a ScrollView, and the root cast below
                            // requires a CoordinatorLayout; either mismatch throws
                            // ClassCastException.
                            ScrollView scrollView = (ScrollView) contentView;
                            PrivacyContentBinding contentBinding = new PrivacyContentBinding(button, firstLink, secondLink, 19);
                            CoordinatorLayout rootLayout = (CoordinatorLayout) root;
                            binding = new RootBinding(rootLayout, contentBinding);
                            setContentView(rootLayout);
                            // The listeners below reach their views through this read-back binding
                            // rather than through the local variables.
                            content = (PrivacyContentBinding) binding.content;

                            // Looked up after setContentView, because findViewById searches the
                            // content just set.
                            View privacyView = findViewById(callfilter.app.ru.R.id.help_privacy);
                            ReviewInsetsListener insetsListener = new ReviewInsetsListener(4);
                            ViewCompat.setOnApplyWindowInsetsListener(privacyView, insetsListener);

                            // getSupportActionBar returns null when the theme has no action bar,
                            // and the up arrow is then skipped. The listener calls that follow
                            // cast first and third to TextView and second to Button, so those
                            // fields must hold those types.
                            ActionBar actionBar = getSupportActionBar();
                            if (actionBar != null)
                                actionBar.setDisplayHomeAsUpEnabled(true);

                            ((TextView) content.first).setOnClickListener( new HelpPrivacyClickListener(this, 0));
                            ((TextView) content.third).setOnClickListener( new HelpPrivacyClickListener(this, 1));
                            ((Button) content.second).setOnClickListener( new HelpPrivacyClickListener(this, 2));
                            // Only a failed lookup gets past this return to the throw below.
                            return;
                        }
                    }
                }
            }
        }
        String message = "Missing required view with ID: ".concat(contentView.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }
}
