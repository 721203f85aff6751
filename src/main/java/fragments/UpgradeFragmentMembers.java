/*
 * Writes a BillingUtils into an UpgradeFragment's billingUtils field through one static setter.
 * Calling it again replaces the value.
 */
package fragments;

import billing.BillingUtils;
import com.zennorix.currency.ui.fragment.UpgradeFragment;

/**
 * Field injection for UpgradeFragment, called by CurrencyComponent (Dagger's UpgradeFragment_MembersInjector form).
 */
public final class UpgradeFragmentMembers {
    private UpgradeFragmentMembers() {
    }

    public static void injectBilling(UpgradeFragment instance, BillingUtils value) {
        instance.billingUtils = value;
    }
}
