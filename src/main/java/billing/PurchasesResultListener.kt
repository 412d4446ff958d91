package billing

import android.content.Context

import callfilter.network.CallFilterHelper

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener

/**
 * The answer to the subscription purchases query (kind 15, BackgroundTaskLambda kind 7): each
 * subscription the store holds is saved and verified with the backend; with none, a stored
 * subscription is verified by its stored token and order, so that one that lapsed is cleared
 * (and the expiry notification shown) by CallFilterHelper.verifySubscription.
 */
class PurchasesResultListener(val kind: Int, val context: Context) : PurchasesResponseListener {
    override fun onQueryPurchasesResponse(result: BillingResult, purchases: MutableList<Purchase>) {
        if (result.responseCode != BillingClient.BillingResponseCode.OK) return
        val helper = CallFilterHelper(context, 0.toByte())
        // Pending purchases do not count. With only pending ones, the stored subscription is
        // rechecked as if none were held.
        val bought = purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
        for (purchase in bought) helper.saveSubscription(purchase.purchaseToken, purchase.orderId ?: "")
        val settings = context.getSharedPreferences("Settings", 0)
        // Only a stored subscription is rechecked, so a user who never subscribed starts no work.
        if (bought.isEmpty() && settings.getBoolean("isSubscribed", false)) {
            // A missing token or order is passed on as an empty string.
            CallFilterHelper.scheduleWork(helper, settings.getString("token", "") ?: "", settings.getString("order", "") ?: "")
        }
    }
}
