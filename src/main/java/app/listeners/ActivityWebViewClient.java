package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import callfilter.app.PblActivity;

/**
 * The catalogue's web view client: links open inside the web view, not in a browser. A list's
 * link (last path segment "set", with its "id") goes to the client lists screen, which adds it.
 */
public final class ActivityWebViewClient extends WebViewClient {
    public final Activity activity;

    public ActivityWebViewClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri url = request.getUrl();
        // getLastPathSegment is null for an address without a path. Calling equals on the literal
        // then gives false instead of throwing.
        if ("set".equals(url.getLastPathSegment())) {
            // the lists screen below the catalogue is replaced by one that adds the list
            Intent intent = new Intent(Intent.ACTION_VIEW, url, activity, PblActivity.class);
            activity.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            return true;
        }
        // False lets the web view load every other link itself, so the user stays in the app.
        return false;
    }
}
