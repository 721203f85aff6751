/*
 * Writes the four objects a SettingsFragment uses into its fields: the CurrencyViewModel,
 * BillingUtils, RatesController and PreferencesHelper, one static setter each. The setters are
 * independent plain assignments, so their order doesn't matter. A second call replaces the earlier
 * value, and null is stored as given.
 */
package fragments;

import app.rates.RatesController;
import app.widget.viewmodel.CurrencyViewModel;
import billing.BillingUtils;
import com.zennorix.currency.ui.fragment.SettingsFragment;
import storage.PreferencesHelper;

/**
 * Field injection for SettingsFragment, called by CurrencyComponent (Dagger's SettingsFragment_MembersInjector form).
 */
public final class SettingsFragmentMembers {
    private SettingsFragmentMembers() {
    }

    public static void injectViewModel(SettingsFragment instance, CurrencyViewModel value) {
        instance.currencyViewModel = value;
    }

    public static void injectBilling(SettingsFragment instance, BillingUtils value) {
        instance.billingUtils = value;
    }

    public static void injectRatesController(SettingsFragment instance, RatesController value) {
        instance.controller = value;
    }

    public static void injectPreferences(SettingsFragment instance, PreferencesHelper value) {
        instance.sharedPreferencesHelper = value;
    }
}
