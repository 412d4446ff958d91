/*
 * Checks the purchase check along three paths: a real billing client started against a package
 * manager that resolves the store's billing service, query answers handed straight to
 * PurchasesResultListener, and a subscription check against a host that cannot be reached. All
 * three tests share the application's "Settings" preferences and read isSubscribed, token, order
 * and updateTime from them. They poll these keys because the listener finishes its work on another
 * thread. The lapsed case then follows the expiry notification's intent to the subscription screen
 * it opens.
 */
package billing;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.widget.TextView;

import billing.PurchasesResultListener;

import callfilter.app.SubscriptionManagerActivity;
import callfilter.app.ru.R;
import callfilter.network.CallFilterHelper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The check against the store's purchases; the store's answer is handed to the app's listener as the client would. */
@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {
    /**
     * The application context and its "Settings" file are the ones the listener writes, so the
     * test reads the same values back.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences settings = context.getSharedPreferences("Settings", 0);
    /**
     * A single OK result is reused as the response code of every simulated store answer.
     */
    private static final BillingResult OK = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();

    /** The Play Store is installed (fed to the package manager) but gives no answer here. */
    @Test
    public void checkConnectsTheBillingClientToThePlayStoreAndTheUserStaysUnsubscribed() throws Exception {
        // The billing client binds with this action and this package, so the resolve entry below
        // must match both of them.
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        ResolveInfo store = new ResolveInfo();
        store.serviceInfo = new ServiceInfo();
        store.serviceInfo.packageName = "com.android.vending";
        store.serviceInfo.name = "InAppBillingService";
        // Without a resolve entry for the bind intent, the client finds no billing service to
        // connect to; with it, the bind is recorded and read back below as the next started
        // service.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(bind, store);
        BillingManager manager = new BillingManager();
        manager.checkPurchases(context);
        // Polls up to 50 times at 100 ms, about 5 s, until checkPurchases has stored its context
        // on the manager.
        for (int i = 0; i < 50 && manager.context == null; i++) Thread.sleep(100);
        assertEquals(bind.getAction(), shadowOf((Application) context).getNextStartedService().getAction());
        // The store never answers, so isSubscribed keeps its default of false.
        assertFalse(settings.getBoolean("isSubscribed", false));
    }

    @Test
    public void purchaseTheStoreReportsIsVerifiedAsUnpaidAndTheUserStaysUnsubscribed() throws Exception {
        // A purchase whose JSON carries an order id, a token and purchaseState 0, with an empty
        // signature.
        Purchase bought = new Purchase("{\"orderId\":\"GPA.2\",\"purchaseToken\":\"tok2\",\"purchaseState\":0}", "");
        new PurchasesResultListener(15, context).onQueryPurchasesResponse(OK, Collections.singletonList(bought));
        // Waits up to 100 × 100 ms while isSubscribed reads true.
        for (int i = 0; i < 100 && settings.getBoolean("isSubscribed", false); i++) Thread.sleep(100);
        // The default here is true, so only a stored false passes.
        assertFalse(settings.getBoolean("isSubscribed", true));
        // The purchase's token and order id are stored even though the purchase is not verified as
        // paid.
        assertEquals("tok2", settings.getString("token", ""));
        assertEquals("GPA.2", settings.getString("order", ""));
    }

    /** The subscribed state is the test's own; the store then reports no purchase. */
    @Test
    public void lapsedSubscriberLosesTheSubscriptionAndGetsTheExpiryNotification() throws Exception {
        // commit() writes at once, so the listener sees the subscriber. updateTime starts at 1 so
        // that the later value 24 proves the listener reset it.
        settings.edit().putBoolean("isSubscribed", true).putString("order", "GPA.1").putInt("updateTime", 1).commit();
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // A server that cannot be reached decides nothing.
        String hosts = System.setProperty("callfilter.hosts", "127.0.0.2");
        try {
            // With the hosts pointed at a loopback address, the verification call cannot complete
            // and returns false.
            assertFalse(new CallFilterHelper(context).verifySubscription(2, "tok", "GPA.1"));
        } finally {
            System.setProperty("callfilter.hosts", hosts);
        }
        // The failed check changes nothing: the user stays subscribed and no notification with id
        // 71 exists yet.
        assertTrue(settings.getBoolean("isSubscribed", false));
        assertNull(shadowOf(notifications).getNotification(71));

        // An OK answer with an empty purchase list is what turns the stored subscriber into a
        // lapsed one.
        new PurchasesResultListener(15, context).onQueryPurchasesResponse(OK, Collections.emptyList());
        // The notification comes before the settings are written: wait for both.
        for (int i = 0; i < 100 && (shadowOf(notifications).getNotification(71) == null || settings.getBoolean("isSubscribed", true)
                || settings.getInt("updateTime", 0) != 24); i++) Thread.sleep(100);
        // Id 71 is the notification id the expiry path uses, as the wait loop above checks.
        Notification shown = shadowOf(notifications).getNotification(71);
        assertEquals(context.getString(R.string.subsExpired), shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertFalse(settings.getBoolean("isSubscribed", true));
        assertEquals(24, settings.getInt("updateTime", 0));

        // The saved intent behind the notification's content intent is the one the user would open
        // by tapping it.
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        SubscriptionManagerActivity screen = Robolectric.buildActivity(SubscriptionManagerActivity.class, open).setup().get();
        // After the lapse, the screen shows the no-subscription state and offers the subscribe
        // button rather than renewal.
        assertEquals(context.getString(R.string.subs_state_none), ((TextView) screen.findViewById(R.id.textSubState)).getText().toString());
        assertEquals(context.getString(R.string.subs_button_subscribe), ((TextView) screen.findViewById(R.id.buttonRenewSubs)).getText().toString());
    }
}
