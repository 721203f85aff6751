/*
 * Writes a CurrencyViewModel and a BillingUtils straight into a NewsFragment's fields, with one
 * static setter for each.
 */
package fragments;

import app.widget.viewmodel.CurrencyViewModel;
import billing.BillingUtils;
import com.zennorix.currency.ui.fragment.NewsFragment;

/**
 * Field injection for NewsFragment, called by CurrencyComponent (Dagger's NewsFragment_MembersInjector form).
 */
public final class NewsFragmentMembers {
    private NewsFragmentMembers() {
    }

    public static void injectViewModel(NewsFragment instance, CurrencyViewModel value) {
        // This is a plain field assignment, so a later call overwrites the earlier value and null
        // is stored as given.
        instance.currencyViewModel = value;
    }

    public static void injectBilling(NewsFragment instance, BillingUtils value) {
        instance.billingUtils = value;
    }
}
