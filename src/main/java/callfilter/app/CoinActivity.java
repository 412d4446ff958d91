/*
 * Screen for entering an order number and checking it against the stored subscription flag.
 * onCreate inflates and binds the layout, restores the saved order and status with
 * restoreCoinOrder, and attaches a pull-to-refresh listener and three click listeners.
 * verifyCoinOrder stores the entered number, checks it off the main thread, and then calls
 * restoreCoinOrder again. Both values live in the private "Settings" preferences, so the last
 * result is shown again after a restart.
 */
package callfilter.app;

import app.background.InsetsListener;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBar;
import databinding.SixViewBinding;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import app.listeners.RefreshListener;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.activity.EdgeToEdge;

import bindings.RootBinding;

import app.listeners.ActivityClickListener;

import callfilter.app.ru.R;
import callfilter.network.CallFilterHelper;

import java.util.WeakHashMap;

import androidx.core.view.ViewCompat;

import runtime.Intrinsics;

import viewutil.ViewBindingUtil;

public final class CoinActivity extends AppCompatActivity {
    public static final int FLAGS = 0;

    /**
     * Holds the root layout plus the six-view content binding; it is set once in onCreate.
     */
    public RootBinding binding;

    /**
     * Shortcut to the binding's content. restoreCoinOrder and verifyCoinOrder read it, so they
     * require onCreate to have run first.
     */
    public SixViewBinding views;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        View root = getLayoutInflater().inflate(R.layout.activity_coin, null, false);
        CoordinatorLayout layout = (CoordinatorLayout) root;
        View content = ViewBindingUtil.findChildViewById(root, R.id.content_coin);
        if (content == null) {
            String resourceName = root.getResources().getResourceName(R.id.content_coin);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // missingId is advanced just before each lookup. When one of the nested checks fails, it
        // therefore names the first required view that was not found, and the exception at the end
        // reports that ID.
        int missingId = R.id.button45;
        Button firstButton = (Button) ViewBindingUtil.findChildViewById(content, R.id.button45);
        if (firstButton != null) {
            missingId = R.id.button46;
            Button secondButton = (Button) ViewBindingUtil.findChildViewById(content, R.id.button46);
            if (secondButton != null) {
                missingId = R.id.editTextTextPersonName;
                EditText orderField = (EditText) ViewBindingUtil.findChildViewById(content, R.id.editTextTextPersonName);
                if (orderField != null) {
                    // The content view is itself the SwipeRefreshLayout, so only its children need
                    // looking up.
                    SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) content;
                    missingId = R.id.textView29;
                    // These two TextViews are only checked for presence; they are not passed to
                    // the binding.
                    if ((TextView) ViewBindingUtil.findChildViewById(content, R.id.textView29) != null) {
                        missingId = R.id.textView32;
                        if ((TextView) ViewBindingUtil.findChildViewById(content, R.id.textView32) != null) {
                            missingId = R.id.textView33;
                            TextView statusView = (TextView) ViewBindingUtil.findChildViewById(content, R.id.textView33);
                            if (statusView != null) {
                                missingId = R.id.textView34;
                                TextView linkView = (TextView) ViewBindingUtil.findChildViewById(content, R.id.textView34);
                                if (linkView != null) {
                                    SixViewBinding contentViews = new SixViewBinding(firstButton, secondButton, orderField, refreshLayout, statusView, linkView, 2);
                                    this.binding = new RootBinding(layout, contentViews);
                                    setContentView(layout);
                                    RootBinding activityBinding = this.binding;
                                    if (activityBinding == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("a");
                                        throw null;
                                    }
                                    // Stored in views so later code can reach the six views
                                    // without going through binding.
                                    this.views = (SixViewBinding) activityBinding.content;
                                    View coinView = findViewById(R.id.coin);
                                    InsetsListener insetsListener = new InsetsListener(28);
                                    ViewCompat.setOnApplyWindowInsetsListener(coinView, insetsListener);
                                    ActionBar supportActionBar = getSupportActionBar();
                                    if (supportActionBar != null) {
                                        supportActionBar.setDisplayHomeAsUpEnabled(true);
                                    }
                                    // Runs before the listeners are attached, so the saved order
                                    // is already in the field before the user can act.
                                    restoreCoinOrder();
                                    SixViewBinding coinViews = this.views;
                                    if (coinViews == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("b");
                                        throw null;
                                    }
                                    ((SwipeRefreshLayout) coinViews.e).setOnRefreshListener(new RefreshListener(8, this));
                                    coinViews = this.views;
                                    if (coinViews == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("b");
                                        throw null;
                                    }
                                    ((Button) coinViews.b).setOnClickListener(new ActivityClickListener(this, 0));
                                    coinViews = this.views;
                                    if (coinViews == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("b");
                                        throw null;
                                    }
                                    ((TextView) coinViews.g).setOnClickListener(new ActivityClickListener(this, 1));
                                    coinViews = this.views;
                                    if (coinViews == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("b");
                                        throw null;
                                    }
                                    ((Button) coinViews.c).setOnClickListener(new ActivityClickListener(this, 2));
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the content view's resources turn missingId
        // into a readable resource name.
        String resourceName = content.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.e("item", item);
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public final void restoreCoinOrder() {
        String string;
        SharedPreferences sharedPreferences = getSharedPreferences("Settings", 0);
        // A missing preference file or an absent key gives "", which below means there is no saved
        // order.
        if (sharedPreferences == null || (string = sharedPreferences.getString("coinOrder", "")) == null) {
            string = "";
        }
        boolean subscribed = false;
        // isSubscribed defaults to false, so the status reads not-verified until a check has
        // stored true.
        if (sharedPreferences != null && sharedPreferences.getBoolean("isSubscribed", false)) {
            subscribed = true;
        }
        // With no saved order, neither the EditText nor the status TextView is touched, so their
        // layout defaults remain.
        if (!string.equals("")) {
            SixViewBinding coinViews = this.views;
            if (coinViews == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            ((EditText) coinViews.d).setText(string);
            coinViews = this.views;
            if (coinViews == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            // The status string depends only on the stored flag, not on which order was last
            // checked.
            if (subscribed) {
                ((TextView) coinViews.f_2).setText(getString(R.string.coin_id_enteres_and_saved));
            } else {
                ((TextView) coinViews.f_2).setText(getString(R.string.coin_not_verified));
            }
        }
    }

    /**
     * Saves the entered order number as "coinOrder" and has the server verify it
     * (CallFilterHelper.verifySubscription with app id 2, the order-number way) off the main thread;
     * the status line then shows the answer kept in "isSubscribed". An empty field is not sent.
     */
    public final void verifyCoinOrder() {
        SixViewBinding coinViews = this.views;
        // Surrounding whitespace is trimmed, so "  123 " is saved and sent as "123". A blank field
        // returns before anything is stored.
        String order = ((EditText) coinViews.d).getText().toString().trim();
        if (order.equals("")) {
            return;
        }
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // the later restoreCoinOrder already sees the new order.
        getSharedPreferences("Settings", 0).edit().putString("coinOrder", order).apply();
        ((TextView) coinViews.f_2).setText(getString(R.string.coin_checking));
        // The application context is handed to the thread so the helper is not tied to this
        // activity's lifetime.
        Context context = getApplicationContext();
        new Thread(() -> {
            new CallFilterHelper(context, (byte) 0).verifySubscription(2, "", order);
            // Views may only be changed on the main thread, so the refresh is posted there once
            // verifySubscription has returned.
            runOnUiThread(this::restoreCoinOrder);
        }).start();
    }
}
