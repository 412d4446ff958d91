package subscription

import callfilter.network.CallFilterHelper

/**
 * Verifies a store purchase with the backend (kind 1, CallFilterHelper.scheduleWork): the answer
 * sets or clears the subscription (verifySubscription; 2 = a store subscription).
 */
class SubscriptionTask(val global: CallFilterHelper, val purchaseToken: String, val orderId: String, completion: Any?, val kind: Int) : (Any?, Any?) -> Any? {
    /**
     * The check runs to its end inside this call and never suspends, so the block returns Unit as
     * its result.
     */
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        global.verifySubscription(2, purchaseToken, orderId)
        return Unit
    }
}
