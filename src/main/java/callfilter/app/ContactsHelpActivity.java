/*
 * Shows a scrolling help screen with one button, built by inflating a layout and checking that
 * four views exist before binding the button. onCreate throws if any of them is absent; otherwise
 * it shows the layout, turns on the up arrow and attaches a ScreenClickListener to the button. The
 * screen closes in two ways: from the home item in onOptionsItemSelected, and from
 * onRequestPermissionsResult once contacts-read permission is granted.
 */
package callfilter.app;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBar;

import app.listeners.ScreenClickListener;

import androidx.core.content.ContextCompat;

import databinding.SingleButtonBinding;

import viewtools.ViewFinder;

public final class ContactsHelpActivity
    extends AppCompatActivity
{
    public static final int DEFAULT_FLAGS = 0;

    public SingleButtonBinding binding;

    @Override public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Inflated with a null parent and attachToRoot false, so the tree stands alone until
        // setContentView attaches it.
        View root = getLayoutInflater().inflate(callfilter.app.ru.R.layout.activity_contacts_help, null, false);

        // Tracks the ID of the view being checked, for the error message
        int missingId = callfilter.app.ru.R.id.button49;
        Button button = (Button) ViewFinder.findChildViewById(root, callfilter.app.ru.R.id.button49);
        // Each level moves missingId to the next ID before its lookup, so a failure leaves the ID
        // of the first absent view: with button49 and textView47 found but textView48 absent, the
        // message names textView48.
        if (button != null) {
            missingId = callfilter.app.ru.R.id.textView47;
            if ((TextView) ViewFinder.findChildViewById(root, callfilter.app.ru.R.id.textView47) != null) {
                missingId = callfilter.app.ru.R.id.textView48;
                if ((TextView) ViewFinder.findChildViewById(root, callfilter.app.ru.R.id.textView48) != null) {
                    missingId = callfilter.app.ru.R.id.textView49;
                    if ((TextView) ViewFinder.findChildViewById(root, callfilter.app.ru.R.id.textView49) != null) {
                        // The cast requires the layout's root to be a ScrollView; any other root
                        // throws ClassCastException.
                        ScrollView scrollView = (ScrollView) root;
                        binding = new SingleButtonBinding(scrollView, button);
                        setContentView(scrollView);

                        ActionBar actionBar = getSupportActionBar();
                        if (actionBar != null)
                            actionBar.setDisplayHomeAsUpEnabled(true);

                        ActionBar actionBar2 = getSupportActionBar();
                        // Turns on the DISPLAY_SHOW_HOME display option
                        if (actionBar2 != null)
                            actionBar2.setDisplayShowHomeEnabled(true);

                        binding.button
                            .setOnClickListener(new ScreenClickListener(4, this));
                        return;
                    }
                }
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Returns without closing on an empty result array, when the first result is not
        // PERMISSION_GRANTED (0), or when READ_CONTACTS is still not granted; requestCode is not
        // checked, so a grant from any request closes the screen.
        if(
            (grantResults.length == 0) || (grantResults[0] != 0) ||
                (ContextCompat.checkSelfPermission(this, "android.permission.READ_CONTACTS") != 0)
        ) return;

        finish();
    }

    @Override public final boolean onOptionsItemSelected(MenuItem menuItem)
    {
        if (menuItem.getItemId() == android.R.id.home)
            finish();

        return super.onOptionsItemSelected(menuItem);
    }
}
