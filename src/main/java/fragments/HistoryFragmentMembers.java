/*
 * Sets the view model and billing helper on a HistoryFragment by assigning its fields directly.
 * The two calls are independent, and each field is unset until its call has run.
 */
package fragments;

import app.widget.viewmodel.CurrencyViewModel;
import billing.BillingUtils;
import com.zennorix.currency.ui.fragment.HistoryFragment;

/**
 * Field injection for HistoryFragment, called by CurrencyComponent (Dagger's HistoryFragment_MembersInjector form).
 */
public final class HistoryFragmentMembers {
    private HistoryFragmentMembers() {
    }

    /**
     * Stores the reference as given.
     */
    public static void injectViewModel(HistoryFragment instance, CurrencyViewModel value) {
        instance.currencyViewModel = value;
    }

    public static void injectBilling(HistoryFragment instance, BillingUtils value) {
        instance.billingUtils = value;
    }
}
