/*
 * Sets the view model and billing helper on a FluctuationFragment. Both targets are lateinit
 * fields, so reading one before its call throws UninitializedPropertyAccessException.
 */
package fragments;

import app.widget.viewmodel.CurrencyViewModel;
import billing.BillingUtils;
import com.zennorix.currency.ui.fragment.FluctuationFragment;

/**
 * Field injection for FluctuationFragment, called by CurrencyComponent (Dagger's FluctuationFragment_MembersInjector form).
 */
public final class FluctuationFragmentMembers {
    private FluctuationFragmentMembers() {
    }

    /**
     * Only stores the reference; nothing is fetched here.
     */
    public static void injectViewModel(FluctuationFragment instance, CurrencyViewModel value) {
        instance.currencyViewModel = value;
    }

    public static void injectBilling(FluctuationFragment instance, BillingUtils value) {
        instance.billingUtils = value;
    }
}
