/*
 * Handles the billing client's purchase updates. Only a successful result is used, and within it
 * only purchases in the PURCHASED state; pending ones are skipped. Each one's token and order id
 * go to CallFilterHelper.saveSubscription.
 */
package billing

import android.content.Context

import callfilter.network.CallFilterHelper

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener

/**
 * The billing client's purchase listener (kind 8, BillingManager): a subscription bought is saved
 * and verified with the backend (CallFilterHelper.saveSubscription).
 */
class PurchaseUpdateListener(val manager: BillingManager, val kind: Int, val context: Context) : PurchasesUpdatedListener {
    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        if (result.responseCode != BillingClient.BillingResponseCode.OK) return
        // A null purchase list ends the call, like a failed response code.
        for (purchase in purchases ?: return) {
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                // A new helper is made for each purchase, and a purchase without an order id is
                // saved with an empty one.
                CallFilterHelper(context, 0.toByte()).saveSubscription(purchase.purchaseToken, purchase.orderId ?: "")
            }
        }
    }
}
