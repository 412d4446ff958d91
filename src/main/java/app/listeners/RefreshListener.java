package app.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import callfilter.app.CoinActivity;
import callfilter.app.HelpUsActivity;

/**
 * The app's pull-to-refresh listeners in one class: kind 8 (CoinActivity) shows the stored coin
 * order again, kind 10 (HelpUsActivity) the subscription button's state; each then ends the
 * refresh.
 */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final int kind;
    public final Object owner;

    public RefreshListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onRefresh() {
        // Any kind other than 8 is taken for HelpUsActivity. An owner of another type fails at the
        // cast.
        if (this.kind == 8) {
            CoinActivity activity = (CoinActivity) this.owner;
            // The layout keeps spinning until setRefreshing(false) is called, so each branch must
            // end with it.
            activity.restoreCoinOrder();
            ((SwipeRefreshLayout) activity.views.e).setRefreshing(false);
        } else {
            HelpUsActivity activity = (HelpUsActivity) this.owner;
            activity.refreshSubscriptionButton();
            ((SwipeRefreshLayout) activity.contentBinding.t).setRefreshing(false);
        }
    }
}
