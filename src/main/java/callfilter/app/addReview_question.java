/*
 * Builds the screen that shows a review question with two buttons. onCreate inflates the layout,
 * looks up the content container and both buttons by hand, and wraps them in a RootBinding whose
 * content part is then cached in contentBinding. Each button gets a ReviewQuestionClickListener
 * carrying this activity and an index: 0 for the first button and 1 for the second. If any
 * required view is absent, onCreate throws a NullPointerException naming the missing ID. The Up
 * arrow in the action bar closes the activity.
 */
package callfilter.app;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import databinding.ReviewQuestionContentBinding;

import bindings.RootBinding;

import callfilter.app.ru.R;

import androidx.activity.EdgeToEdge;

import app.listeners.ReviewInsetsListener;
import app.listeners.ReviewQuestionClickListener;

import views.ViewLookup;

import java.util.WeakHashMap;

import androidx.core.view.ViewCompat;

public final class addReview_question extends AppCompatActivity {
    public static final int $stable = 0;
    public RootBinding binding;
    public ReviewQuestionContentBinding contentBinding;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Edge-to-edge mode is turned on before setContentView, while the window is still being
        // set up.
        EdgeToEdge.enable(this);
        View rootView = getLayoutInflater().inflate(R.layout.activity_add_review_question, null, false);
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;
        View contentView = ViewLookup.findChildViewById(rootView, R.id.content_question);
        if (contentView != null) {
            // missingId is reassigned just before each button lookup, so a null result exits the
            // nested ifs with the failing ID. For example, if button14 is found but button15 is
            // not, the message names button15.
            int missingId = R.id.button14;
            Button button = (Button) ViewLookup.findChildViewById(contentView, R.id.button14);
            if (button != null) {
                missingId = R.id.button15;
                Button button2 = (Button) ViewLookup.findChildViewById(contentView, R.id.button15);
                if (button2 != null) {
                    this.binding = new RootBinding(coordinatorLayout, new ReviewQuestionContentBinding(button, 0, button2));
                    setContentView(coordinatorLayout);
                    this.contentBinding = (ReviewQuestionContentBinding) this.binding.content;
                    ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.add_question), new ReviewInsetsListener(18));
                    ActionBar actionBar = getSupportActionBar();
                    if (actionBar != null) {
                        actionBar.setDisplayHomeAsUpEnabled(true);
                    }
                    ReviewQuestionContentBinding content1 = this.contentBinding;
                    ((Button) content1.first).setOnClickListener(new ReviewQuestionClickListener(this, 0));
                    ReviewQuestionContentBinding content2 = this.contentBinding;
                    ((Button) content2.second).setOnClickListener(new ReviewQuestionClickListener(this, 1));
                    return;
                }
            }
            String resourceName = contentView.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        String resourceName2 = rootView.getResources().getResourceName(R.id.content_question);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName2));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // 16908332 is the value of android.R.id.home, the Up arrow enabled in onCreate; super
        // still runs afterwards for every item.
        if (menuItem.getItemId() == 16908332) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
