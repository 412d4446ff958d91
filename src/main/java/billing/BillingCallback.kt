package billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult

/**
 * The billing connection's listener (kind 23, BillingManager): once connected the purchases are
 * queried again, since the first query went out before the connection stood; a lost connection
 * drops the client so that the next check connects anew.
 */
class BillingCallback(val kind: Int, val manager: BillingManager) : BillingClientStateListener {
    override fun onBillingSetupFinished(result: BillingResult) {
        // Nothing is queried when update was never called. A failed setup leaves the client in
        // place.
        if (result.responseCode == BillingClient.BillingResponseCode.OK) manager.context?.let { manager.checkPurchases(it) }
    }

    override fun onBillingServiceDisconnected() {
        // The next checkPurchases sees no client and connects again.
        manager.billingClient = null
    }
}
