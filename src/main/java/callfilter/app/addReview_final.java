/*
 * Inflates the final review layout and confirms that every required child view exists. It then
 * builds the bindings, sets the content view, the insets listener and the Up arrow, and focuses
 * the text field before the button listener is attached. The content field is filled from binding
 * inside onCreate, and the button handler set up here reaches the views only through it. The Up
 * arrow closes the screen.
 */
package callfilter.app;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import bindings.RootBinding;

import callfilter.app.ru.R;

import checks.NullChecks;

import app.listeners.ScreenClickListener;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputLayout;

import androidx.activity.EdgeToEdge;

import app.listeners.ReviewInsetsListener;

import databinding.ReviewFinalContentBinding;

import java.util.WeakHashMap;

import androidx.core.view.ViewCompat;

import views.ViewLookup;

/**
 * Last step of adding a review. Shows a text field and an is-human switch, and its button action
 * is handled by ScreenClickListener with code 12.
 */
public final class addReview_final extends AppCompatActivity {
    public static final int $stable;
    /**
     * Assigned in onCreate; it holds the coordinator root and the content binding.
     */
    public RootBinding binding;
    /**
     * Copied from binding.content in onCreate; a null value there ends onCreate through
     * throwUninitializedProperty("b").
     */
    public ReviewFinalContentBinding content;

    static {
        $stable = 0;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        NullChecks.checkParameterNotNull("item", item);
        // 16908332 is the same home id the other screens compare against, that is, the Up arrow
        // enabled in onCreate. super still runs after finish().
        if (item.getItemId() == 16908332) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Before each lookup, its ID is stored in i. So the single throw at the end names whichever
     * view was missing, for example R.id.editText if the text field is absent.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        EdgeToEdge.enable(this);
        View view = getLayoutInflater().inflate(R.layout.activity_add_review_final, null, false);
        int i = R.id.content_final;
        View contentView = ViewLookup.findChildViewById(view, i);
        if (contentView != null) {
            i = R.id.button8;
            Button button = (Button) ViewLookup.findChildViewById(contentView, i);
            if (button != null) {
                i = R.id.editText;
                EditText editText = (EditText) ViewLookup.findChildViewById(contentView, i);
                if (editText != null) {
                    i = R.id.switchIsHuman;
                    SwitchMaterial switchMaterial = (SwitchMaterial) ViewLookup.findChildViewById(contentView, i);
                    if (switchMaterial != null) {
                        i = R.id.textInputLayout2;
                        // The TextInputLayout only has to exist, and a missing one aborts
                        // onCreate; it is not kept in the binding.
                        if (((TextInputLayout) ViewLookup.findChildViewById(contentView, i)) != null) {
                            ConstraintLayout constraintLayout = (ConstraintLayout) contentView;
                            // The field order in ReviewFinalContentBinding, (button, editText, switch),
                            // must match the way its fields are read below. The 17 is passed
                            // unchanged to its constructor.
                            ReviewFinalContentBinding contentViews = new ReviewFinalContentBinding(button, editText, switchMaterial, 17);
                            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) view;
                            // RootBinding pairs the coordinator root with the content views, and
                            // setContentView then attaches that same root.
                            this.binding = new RootBinding(coordinatorLayout, contentViews);
                            setContentView(coordinatorLayout);
                            RootBinding rootBinding = this.binding;
                            if (rootBinding != null) {
                                this.content = (ReviewFinalContentBinding) rootBinding.content;
                                // R.id.add_final is looked up after setContentView so that it
                                // resolves in the attached hierarchy; the 15 is passed to
                                // ReviewInsetsListener as given.
                                View findViewById = findViewById(R.id.add_final);
                                ReviewInsetsListener reviewInsetsListener = new ReviewInsetsListener(15);
                                ViewCompat.setOnApplyWindowInsetsListener(findViewById, reviewInsetsListener);
                                ActionBar supportActionBar = getSupportActionBar();
                                if (supportActionBar != null) {
                                    supportActionBar.setDisplayHomeAsUpEnabled(true);
                                }
                                // The text field takes focus before the listener is attached, so
                                // the screen opens with the field active.
                                ReviewFinalContentBinding content2 = this.content;
                                if (content2 != null) {
                                    ((EditText) content2.editText).requestFocus();
                                    ReviewFinalContentBinding content3 = this.content;
                                    if (content3 != null) {
                                        ((Button) content3.button).setOnClickListener(new ScreenClickListener(12, this));
                                        // Ends the success path, so the throws below run only when
                                        // content is null.
                                        return;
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
        // view is the outer root, so its Resources supply the name of the missing ID, whichever
        // level the lookup failed at.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
