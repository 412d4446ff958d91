/*
 * Shows a web catalog page inside a WebView. onCreate inflates the layout and fails fast, naming
 * the resource, if the WebView child is absent. It then enables the up button and loads a page
 * whose host and path depend on the "uCountry" setting. onOptionsItemSelected closes the activity
 * when up is pressed.
 */
package callfilter.app;

import app.background.InsetsListener;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.activity.EdgeToEdge;

import bindings.RootBinding;

import app.listeners.ActivityWebViewClient;

import callfilter.app.ru.R;

import java.util.Locale;
import java.util.WeakHashMap;

import androidx.core.view.ViewCompat;

import runtime.Intrinsics;

import viewutil.ViewBindingUtil;

public final class CatalogActivity extends AppCompatActivity {
    public static final int FLAGS = 0;

    /**
     * Set in onCreate; its content is the WebView that the rest of onCreate configures.
     */
    public RootBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        View root = getLayoutInflater().inflate(R.layout.activity_catalog, null, false);
        CoordinatorLayout layout = (CoordinatorLayout) root;
        WebView webView = (WebView) ViewBindingUtil.findChildViewById(root, R.id.webView);
        if (webView == null) {
            String resourceName = root.getResources().getResourceName(R.id.webView);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        this.binding = new RootBinding(layout, webView);
        setContentView(layout);
        // findViewById can only find R.id.catalog after setContentView, so the lookup for the
        // insets listener has to come here.
        View catalogView = findViewById(R.id.catalog);
        InsetsListener insetsListener = new InsetsListener(27);
        ViewCompat.setOnApplyWindowInsetsListener(catalogView, insetsListener);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        RootBinding activityBinding = this.binding;
        if (activityBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        WebView catalogWebView = (WebView) activityBinding.content;
        catalogWebView.setWebViewClient(new ActivityWebViewClient(this));
        WebSettings settings = catalogWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        // 1 is WebSettings.MIXED_CONTENT_NEVER_ALLOW, so a secure page may not load plain-HTTP
        // subresources.
        settings.setMixedContentMode(1);
        Context context = catalogWebView.getContext();
        Intrinsics.d("getContext(...)", context);
        // Mode 0 is MODE_PRIVATE. A missing preference file or key falls back to "nn".
        SharedPreferences settings2 = context.getSharedPreferences("Settings", 0);
        String country = (settings2 == null || (country = settings2.getString("uCountry", "nn")) == null) ? "nn" : country;
        // The comparison is case-sensitive: only exactly "RU" picks the first host, while "ru" or
        // "nn" go to the other one.
        if (country.equals("RU")) {
            StringBuilder sb = new StringBuilder();
            sb.append("https://api.vendor-ru.example/catalog/");
            SharedPreferences settings3 = context.getSharedPreferences("Settings", 0);
            String country2 = (settings3 == null || (country2 = settings3.getString("uCountry", "nn")) == null) ? "nn" : country2;
            Locale locale = Locale.ROOT;
            // The country code becomes the last path segment in lowercase. Locale.ROOT keeps this
            // independent of the device language, so "RU" gives a URL ending in
            // "/catalog/ru?mode=wv".
            String string = country2.toLowerCase(locale);
            Intrinsics.d("toLowerCase(...)", string);
            sb.append(string);
            sb.append("?mode=wv");
            catalogWebView.loadUrl(sb.toString());
            // Returning here stops the load for the other host below from also running.
            return;
        }
        StringBuilder sb2 = new StringBuilder();
        sb2.append("https://api.vendor.example/catalog/");
        SharedPreferences settings4 = context.getSharedPreferences("Settings", 0);
        // Here the country is anything but "RU"; the default "nn" gives a URL ending in
        // "/catalog/nn?mode=wv".
        String country3 = (settings4 == null || (country3 = settings4.getString("uCountry", "nn")) == null) ? "nn" : country3;
        Locale locale2 = Locale.ROOT;
        String string2 = country3.toLowerCase(locale2);
        Intrinsics.d("toLowerCase(...)", string2);
        sb2.append(string2);
        sb2.append("?mode=wv");
        catalogWebView.loadUrl(sb2.toString());
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.e("item", item);
        int itemId = item.getItemId();
        // After finishing on up, the item is still handed to super, and super's return value is
        // passed back.
        if (itemId == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
