/*
 * Offers five buttons and, through disableFor, stores a future time under the "disable" key of the
 * "Settings" preferences. onCreate inflates the layout, checks that the content container and its
 * six required views exist, wraps them in a RootBinding, and gives each button a
 * SnoozeClickListener that holds this activity and an index from 0 to 4. disableFor adds its
 * offset to the current time, saves the result, shows a toast and starts MainActivity. The home
 * item in the action bar closes the screen.
 */
package callfilter.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.activity.EdgeToEdge;

import bindings.RootBinding;

import app.listeners.ReviewInsetsListener;
import app.listeners.SnoozeClickListener;

import databinding.DisableSecurityContentBinding;

import java.util.Date;
import java.util.WeakHashMap;

import androidx.core.view.ViewCompat;

import viewtools.ViewFinder;

public final class DisableSecurityActivity
    extends AppCompatActivity
{
    public static final int defaultState = 0;

    public RootBinding binding;
    public DisableSecurityContentBinding content;

    @Override public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Called before the layout is set, so the window draws behind the system bars and the
        // insets listener attached below receives their sizes.
        EdgeToEdge.enable(this);

        View root = getLayoutInflater().inflate(callfilter.app.ru.R.layout.activity_disable_security, null, false);
        // The content container is checked on its own first, because the button lookups below
        // search inside it and the final error message reads resources from it.
        View contentView = ViewFinder.findChildViewById(root, callfilter.app.ru.R.id.content_security);
        if (contentView == null) {
            String message = "Missing required view with ID: "
                    .concat(root.getResources().getResourceName(callfilter.app.ru.R.id.content_security));
            throw new NullPointerException(message);
        }

        // Tracks the ID of the view being checked, for the error message
        int missingId = callfilter.app.ru.R.id.button27;
        Button option1 = (Button) ViewFinder.findChildViewById(contentView, callfilter.app.ru.R.id.button27);
        // Each nesting level moves missingId to the next ID before looking it up; if button27
        // through button29 are found but button30 is not, the exception names button30.
        if (option1 != null) {
            missingId = callfilter.app.ru.R.id.button28;
            Button option2 = (Button) ViewFinder.findChildViewById(contentView, callfilter.app.ru.R.id.button28);
            if (option2 != null) {
                missingId = callfilter.app.ru.R.id.button29;
                Button option3 = (Button) ViewFinder.findChildViewById(contentView, callfilter.app.ru.R.id.button29);
                if (option3 != null) {
                    missingId = callfilter.app.ru.R.id.button30;
                    Button option4 = (Button) ViewFinder.findChildViewById(contentView, callfilter.app.ru.R.id.button30);
                    if (option4 != null) {
                        missingId = callfilter.app.ru.R.id.button31;
                        Button option5 = (Button) ViewFinder.findChildViewById(contentView, callfilter.app.ru.R.id.button31);
                        if (option5 != null) {
                            missingId = callfilter.app.ru.R.id.textView11;
                            // textView11 only has to exist; it is not kept in the content binding.
                            if ((TextView) ViewFinder.findChildViewById(contentView, callfilter.app.ru.R.id.textView11) != null) {
                                ConstraintLayout contentLayout = (ConstraintLayout) contentView;
                                DisableSecurityContentBinding contentBinding =
                                    new DisableSecurityContentBinding(option1, option2, option3, option4, option5);
                                CoordinatorLayout rootLayout = (CoordinatorLayout) root;
                                binding = new RootBinding(rootLayout, contentBinding);
                                setContentView(rootLayout);
                                // The buttons are then reached through this read-back content
                                // binding rather than through the local variables.
                                content = (DisableSecurityContentBinding) binding.content;

                                // findViewById searches the content view set just above, so this
                                // lookup must come after setContentView or it returns null.
                                View disableView = findViewById(callfilter.app.ru.R.id.disable);
                                ReviewInsetsListener insetsListener = new ReviewInsetsListener(1);
                                ViewCompat.setOnApplyWindowInsetsListener(disableView, insetsListener);

                                ActionBar actionBar = getSupportActionBar();
                                if (actionBar != null)
                                    actionBar.setDisplayHomeAsUpEnabled(true);

                                // The five listeners differ only in their index, which is the only
                                // thing that tells one button's click from another's.
                                content.option1.setOnClickListener( new SnoozeClickListener(this, 0));
                                content.option2.setOnClickListener( new SnoozeClickListener(this, 1));
                                content.option3.setOnClickListener( new SnoozeClickListener(this, 2));
                                content.option4.setOnClickListener( new SnoozeClickListener(this, 3));
                                content.option5.setOnClickListener( new SnoozeClickListener(this, 4));
                                return;
                            }
                        }
                    }
                }
            }
        }
        String message = "Missing required view with ID: ".concat(contentView.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override public final boolean onOptionsItemSelected(MenuItem menuItem)
    {
        if (menuItem.getItemId() == android.R.id.home)
            finish();

        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * snoozeOffset is in milliseconds because it is added to the millisecond clock; an offset of
     * 3,600,000 at a current time of 1,000,000 writes 3,601,000 under "disable".
     */
    public final void disableFor(long snoozeOffset)
    {
        // Wrapping the time in a Date and reading getTime back yields the same value as
        // currentTimeMillis.
        long snoozeTill = (new Date(System.currentTimeMillis()).getTime() + snoozeOffset);
        // Mode 0 is Context.MODE_PRIVATE. The null checks on preferences and editor mean a missing
        // store skips the write, while the toast and navigation still happen.
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("Settings", 0);
        SharedPreferences.Editor editor;
        if (preferences != null) {
            editor = preferences.edit();
        } else {
            editor = null;
        }
        if (editor != null) {
            editor.putLong("disable", snoozeTill);
        }
        if (editor != null) {
            // apply writes to disk asynchronously, so MainActivity may start before the value is
            // persisted, though the in-memory preferences already hold it.
            editor.apply();
        }

        Toast.makeText(getApplicationContext(), getString(callfilter.app.ru.R.string.sDisableSecurityToast), Toast.LENGTH_SHORT)
            .show();

        // MainActivity is started on top of this screen; this activity is not finished here.
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
    }
}
