/*
 * Sends clicks from the subscription screen to SubscriptionInfoActivity.launchPurchase. Both
 * branches make the same call, so any index leads to the same outcome.
 */
package app.listeners;

import android.view.View;

import callfilter.app.SubscriptionInfoActivity;

public final class SubscriptionClickListener implements View.OnClickListener {
    public final int index;
    public final SubscriptionInfoActivity activity;

    public SubscriptionClickListener(SubscriptionInfoActivity subscriptionInfoActivity, int index) {
        this.index = index;
        this.activity = subscriptionInfoActivity;
    }

    @Override
    public final void onClick(View view) {
        int index = this.index;
        SubscriptionInfoActivity subscriptionInfoActivity = this.activity;
        switch (index) {
            case 0: {
                int stable = SubscriptionInfoActivity.INITIAL_STATE;
                // launchPurchase takes no arguments, so nothing about the clicked view or the
                // index reaches it.
                subscriptionInfoActivity.launchPurchase();
                return;
            }
            default: {
                int stable = SubscriptionInfoActivity.INITIAL_STATE;
                subscriptionInfoActivity.launchPurchase();
                return;
            }
        }
    }
}
