/*
 * Shows five buttons and moves on to the final review step. onCreate inflates the layout and
 * requires all five buttons. It binds them in PositiveReviewBinding under RootBinding, then gives
 * each one a ReviewPositiveClickListener with its own code from 0 to 4. openFinalReview starts
 * addReview_final and forwards the phone extra this screen was opened with, adding the chosen
 * category and a fixed type of "5".
 */
package callfilter.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import bindings.RootBinding;

import callfilter.app.ru.R;

import checks.NullChecks;

import androidx.activity.EdgeToEdge;

import app.listeners.ReviewInsetsListener;
import app.listeners.ReviewPositiveClickListener;

import review.PositiveReviewBinding;

import java.util.WeakHashMap;

import androidx.core.view.ViewCompat;

import views.ViewLookup;

public final class addReview_positive extends AppCompatActivity {
    public static final int $stable;
    /**
     * Assigned in onCreate; it holds the coordinator root and the button binding.
     */
    public RootBinding binding;
    /**
     * Copied from binding.content; every listener assignment in onCreate reads the buttons through
     * it.
     */
    public PositiveReviewBinding content;

    static {
        $stable = 0;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        NullChecks.checkParameterNotNull("item", item);
        // 16908332 is android.R.id.home, the Up arrow enabled through supportActionBar.setDisplayHomeAsUpEnabled(true).
        if (item.getItemId() == 16908332) {
            finish();
        }
        // super still runs after finish(), so the base class also sees the item.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Before each lookup, its ID is stored in i, so the final throw names the missing button. For
     * example, if button12 is absent, i holds R.id.button12 when the throw fires.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        EdgeToEdge.enable(this);
        View view = getLayoutInflater().inflate(R.layout.activity_add_review_positive, null, false);
        int i = R.id.content_positive;
        View contentView = ViewLookup.findChildViewById(view, i);
        if (contentView != null) {
            i = R.id.button10;
            Button button = (Button) ViewLookup.findChildViewById(contentView, i);
            if (button != null) {
                i = R.id.button11;
                Button button2 = (Button) ViewLookup.findChildViewById(contentView, i);
                if (button2 != null) {
                    i = R.id.button12;
                    Button button3 = (Button) ViewLookup.findChildViewById(contentView, i);
                    if (button3 != null) {
                        i = R.id.button13;
                        Button button4 = (Button) ViewLookup.findChildViewById(contentView, i);
                        if (button4 != null) {
                            i = R.id.button9;
                            Button button5 = (Button) ViewLookup.findChildViewById(contentView, i);
                            if (button5 != null) {
                                ConstraintLayout constraintLayout = (ConstraintLayout) contentView;
                                // Arguments go in lookup order: button10 to button13, then
                                // button9. The listeners below read the fields by name, so this
                                // order must match the constructor's parameters, or the listeners
                                // land on the wrong buttons.
                                PositiveReviewBinding positiveBinding = new PositiveReviewBinding(button, button2, button3, button4, button5);
                                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) view;
                                this.binding = new RootBinding(coordinatorLayout, positiveBinding);
                                setContentView(coordinatorLayout);
                                RootBinding rootBinding = this.binding;
                                if (rootBinding != null) {
                                    this.content = (PositiveReviewBinding) rootBinding.content;
                                    View findViewById = findViewById(R.id.add_positive);
                                    // R.id.add_positive is looked up after setContentView; the 17
                                    // is passed to ReviewInsetsListener as given.
                                    ReviewInsetsListener reviewInsetsListener = new ReviewInsetsListener(17);
                                    ViewCompat.setOnApplyWindowInsetsListener(findViewById, reviewInsetsListener);
                                    ActionBar supportActionBar = getSupportActionBar();
                                    if (supportActionBar != null) {
                                        supportActionBar.setDisplayHomeAsUpEnabled(true);
                                    }
                                    PositiveReviewBinding positiveBinding2 = this.content;
                                    // The codes follow the button numbers: button9 gets 0,
                                    // button10 gets 1, and so on up to button13, which gets 4.
                                    if (positiveBinding2 != null) {
                                        positiveBinding2.button9.setOnClickListener(new ReviewPositiveClickListener(this, 0));
                                        PositiveReviewBinding positiveBinding3 = this.content;
                                        if (positiveBinding3 != null) {
                                            positiveBinding3.button10.setOnClickListener(new ReviewPositiveClickListener(this, 1));
                                            PositiveReviewBinding positiveBinding4 = this.content;
                                            if (positiveBinding4 != null) {
                                                positiveBinding4.button11.setOnClickListener(new ReviewPositiveClickListener(this, 2));
                                                PositiveReviewBinding positiveBinding5 = this.content;
                                                if (positiveBinding5 != null) {
                                                    positiveBinding5.button12.setOnClickListener(new ReviewPositiveClickListener(this, 3));
                                                    PositiveReviewBinding positiveBinding6 = this.content;
                                                    if (positiveBinding6 != null) {
                                                        positiveBinding6.button13.setOnClickListener(new ReviewPositiveClickListener(this, 4));
                                                        // Ends the success path, so the throws below run
                                                        // only when content is null.
                                                        return;
                                                    }
                                                    NullChecks.throwUninitializedProperty("b");
                                                    throw null;
                                                }
                                                NullChecks.throwUninitializedProperty("b");
                                                throw null;
                                            }
                                            NullChecks.throwUninitializedProperty("b");
                                            throw null;
                                        }
                                        NullChecks.throwUninitializedProperty("b");
                                        throw null;
                                    }
                                    NullChecks.throwUninitializedProperty("b");
                                    throw null;
                                }
                                NullChecks.throwUninitializedProperty("a");
                                throw null;
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null; i holds that lookup's ID.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Starts addReview_final with three string extras. Example: openFinalReview(3) sends category
     * "3", type "5" and the phone extra of this screen's intent. If that intent has no phone
     * extra, getStringExtra returns null and null is forwarded.
     */
    public final void openFinalReview(int i) {
        String stringExtra = getIntent().getStringExtra("phone");
        Intent intent = new Intent(this, addReview_final.class);
        // String.valueOf turns the int into text, so 3 is sent as "3".
        intent.putExtra("category", String.valueOf(i));
        intent.putExtra("phone", stringExtra);
        intent.putExtra("type", "5");
        startActivity(intent);
    }
}
