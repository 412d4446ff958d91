package tasks

import billing.BillingManager

import callfilter.network.CallFilterHelper

/**
 * The app's start-up network work that CallFilterHelper.initialize runs on the IO dispatcher
 * (kind 0): the subscription check against the store's purchases (BillingManager).
 */
class StartupTask(val global: CallFilterHelper, completion: Any?, val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        // The helper's context must be set; a null context throws here.
        BillingManager().checkPurchases(global.context!!)
        return Unit
    }
}
