/*
 * Checks that CatalogActivity loads the catalogue URL chosen by the stored uCountry, and that its
 * WebViewClient keeps catalogue pages in the web view but hands list links to PblActivity as the
 * intent data.
 */
package callfilter.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.*;
import callfilter.app.ru.R;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class CatalogActivityTest {
    /**
     * uCountry is committed before the activity is built, so the value is in place during its
     * setup.
     */
    WebView open(String country) {
        RuntimeEnvironment.getApplication().getSharedPreferences("Settings", 0).edit().putString("uCountry", country).commit();
        return Robolectric.buildActivity(CatalogActivity.class).setup().get().findViewById(R.id.webView);
    }

    /**
     * A minimal request: a main-frame GET with a user gesture, no redirect and no headers. Only
     * the URL varies between calls.
     */
    static WebResourceRequest link(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    /** The catalogue of the user's country loads in the web view; links stay there, a list's link opens the lists screen. */
    @Test public void loadsTheCountrysCatalogue() {
        // RU goes to its own host, while other countries share one. The country code appears
        // lowercased in the path, as DE becomes de below.
        assertEquals("https://api.vendor-ru.example/catalog/ru?mode=wv", shadowOf(open("RU")).getLastLoadedUrl());
        WebView web = open("DE");
        assertEquals("https://api.vendor.example/catalog/de?mode=wv", shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Returning false lets the web view load the page itself, so catalogue pages stay inside
        // it.
        assertFalse(client.shouldOverrideUrlLoading(web, link("https://api.vendor.example/catalog/de/2")));
        String list = "https://api.vendor.example/catalog/set?id=Shops";
        // Returning true means the client handled the link by starting an activity, which receives
        // the link unchanged as its data.
        assertTrue(client.shouldOverrideUrlLoading(web, link(list)));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PblActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(list, next.getDataString());
    }
}
