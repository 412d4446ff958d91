package utils

import android.content.Context
import android.util.Log
import callfilter.network.CallFilterHelper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams

/**
 * The subscription screen's Play Billing client: connects, loads the subscription's product details
 * and keeps the price and offer token of its two base plans, yearly "p1y" and four-week "p4w".
 * Prices stay null until the store answers. A bought plan is handed to
 * CallFilterHelper.saveSubscription, whose server check decides the subscription.
 */
class BillingHelper2(context: Context) : PurchasesUpdatedListener {
    /**
     * Stays null until startConnection, and connectionState reports DISCONNECTED while it is.
     */
    var billingClient: BillingClient? = null
    var productDetails: ProductDetails? = null
    var annualPrice: String? = null
    var monthlyPrice: String? = null
    var annualOfferToken: String? = null
    var monthlyOfferToken: String? = null
    private var appContext: Context? = null

    // BillingClient.ConnectionState: 0 DISCONNECTED (nothing started yet), 1 CONNECTING, 2 CONNECTED, 3 CLOSED
    val connectionState: Int
        get() = billingClient?.connectionState ?: BillingClient.ConnectionState.DISCONNECTED

    fun startConnection(context: Context) {
        // Only the application context is kept, so the helper does not hold on to a screen.
        appContext = context.applicationContext
        // A second call reuses the existing client rather than building another.
        val client = billingClient ?: BillingClient.newBuilder(context)
            .setListener(this)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()
        billingClient = client
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // Prices are queried only after a successful setup; otherwise they stay null.
                    queryPrices(client)
                } else {
                    Log.d("Callfilter", "Billing setup failed: " + billingResult.responseCode)
                }
            }

            override fun onBillingServiceDisconnected() {
                // Nothing reconnects here; only a later startConnection call does.
                Log.d("Callfilter", "Billing service disconnected")
            }
        })
    }

    private fun queryPrices(client: BillingClient) {
        val product = QueryProductDetailsParams.Product.newBuilder()
            .setProductId(PRODUCT_ID)
            .setProductType(BillingClient.ProductType.SUBS)
            .build()
        val params = QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build()
        client.queryProductDetailsAsync(params) { billingResult, detailsList ->
            val details = detailsList.firstOrNull()
            // Only the first product is read, since the query asks for one. A failed query leaves
            // the earlier values.
            if (billingResult.responseCode != BillingClient.BillingResponseCode.OK || details == null) {
                return@queryProductDetailsAsync
            }
            productDetails = details
            // Base plans only: an offer with an id is a promotion on top of a base plan.
            for (offer in details.subscriptionOfferDetails.orEmpty()) {
                if (offer.offerId != null) continue
                // The last pricing phase's price is kept, so any earlier phases never show.
                val price = offer.pricingPhases.pricingPhaseList.lastOrNull()?.formattedPrice
                // Other base plan ids are ignored.
                when (offer.basePlanId) {
                    "p1y" -> { annualPrice = price; annualOfferToken = offer.offerToken }
                    "p4w" -> { monthlyPrice = price; monthlyOfferToken = offer.offerToken }
                }
            }
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        // Purchase updates that arrive before startConnection has kept a context are dropped.
        val context = appContext ?: return
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) return
        for (purchase in purchases.orEmpty()) {
            // Pending purchases are skipped; only completed ones go to the server check.
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                // A missing order id is sent as an empty string.
                CallFilterHelper(context, 0.toByte()).saveSubscription(purchase.purchaseToken, purchase.orderId ?: "")
            }
        }
    }

    companion object {
        const val PRODUCT_ID: String = "subscription"

        // One helper is shared by the screens; SubscriptionInfoActivity creates it when absent.
        @JvmStatic
        var instance: BillingHelper2? = null
    }
}
