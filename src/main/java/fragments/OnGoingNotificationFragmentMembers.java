/*
 * Writes a BillingUtils, a PreferencesHelper and a RatesController into an
 * OnGoingNotificationFragment's fields, with one static setter for each. Each setter touches its
 * own field, so the order of the calls doesn't matter. Each one only assigns, so calling it again
 * replaces the earlier value.
 */
package fragments;

import app.rates.RatesController;
import billing.BillingUtils;
import com.zennorix.currency.ui.fragment.OnGoingNotificationFragment;
import storage.PreferencesHelper;

/**
 * Field injection for OnGoingNotificationFragment, called by CurrencyComponent (Dagger's OnGoingNotificationFragment_MembersInjector form).
 */
public final class OnGoingNotificationFragmentMembers {
    private OnGoingNotificationFragmentMembers() {
    }

    public static void injectBilling(OnGoingNotificationFragment instance, BillingUtils value) {
        instance.billingUtils = value;
    }

    public static void injectPreferences(OnGoingNotificationFragment instance, PreferencesHelper value) {
        instance.sharedPreferencesHelper = value;
    }

    public static void injectRatesController(OnGoingNotificationFragment instance, RatesController value) {
        instance.controller = value;
    }
}
