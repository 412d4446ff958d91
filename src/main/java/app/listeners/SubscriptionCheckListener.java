/*
 * Handles the check state of the two plan boxes on the subscription screen. Checking a box stores
 * its plan code in the activity's selectedPlan and clears the other box through contentBinding.
 * Index 0 stands for the "p1y" box and every other index for "p4w".
 */
package app.listeners;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import callfilter.app.SubscriptionInfoActivity;

import checks.NullChecks;

import databinding.EightViewBinding;

/** Keeps the two plan check boxes mutually exclusive and remembers the chosen plan. */
public final class SubscriptionCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int index;
    public final SubscriptionInfoActivity activity;

    public SubscriptionCheckListener(SubscriptionInfoActivity subscriptionInfoActivity, int index) {
        this.index = index;
        this.activity = subscriptionInfoActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int index = this.index;
        SubscriptionInfoActivity subscriptionInfoActivity = this.activity;
        switch (index) {
            case 0: {
                int stable = SubscriptionInfoActivity.INITIAL_STATE;
                NullChecks.checkParamNotNull("<unused var>", compoundButton);
                // Unchecking does nothing, so selectedPlan keeps the last checked plan even when
                // both boxes end up clear.
                if (isChecked) {
                    subscriptionInfoActivity.selectedPlan = "p1y";
                    EightViewBinding binding = subscriptionInfoActivity.contentBinding;
                    if (binding != null) {
                        ((CheckBox) binding.f_2).setChecked(false);
                        return;
                    } else {
                        // The binding must be assigned before a box is checked. Otherwise this
                        // throws, with selectedPlan already changed.
                        NullChecks.throwUninitialized("b");
                        throw null;
                    }
                }
                return;
            }
            default: {
                int stable = SubscriptionInfoActivity.INITIAL_STATE;
                NullChecks.checkParamNotNull("<unused var>", compoundButton);
                if (isChecked) {
                    // For example, checking this box while e is checked sets selectedPlan to "p4w"
                    // and clears e. The change on e then leaves selectedPlan alone.
                    subscriptionInfoActivity.selectedPlan = "p4w";
                    EightViewBinding binding = subscriptionInfoActivity.contentBinding;
                    if (binding != null) {
                        ((CheckBox) binding.e).setChecked(false);
                        return;
                    } else {
                        NullChecks.throwUninitialized("b");
                        throw null;
                    }
                }
                return;
            }
        }
    }
}
