/*
 * Sets the view model, billing helper and preferences on an AlertsFragment by assigning its fields
 * directly. The fields must stay visible to this package, and each is unset until its inject call
 * has run.
 */
package fragments;

import app.widget.viewmodel.CurrencyViewModel;
import billing.BillingUtils;
import com.zennorix.currency.ui.fragment.AlertsFragment;
import storage.PreferencesHelper;

/**
 * Field injection for AlertsFragment, called by CurrencyComponent (Dagger's AlertsFragment_MembersInjector form).
 */
public final class AlertsFragmentMembers {
    private AlertsFragmentMembers() {
    }

    public static void injectViewModel(AlertsFragment instance, CurrencyViewModel value) {
        instance.currencyViewModel = value;
    }

    public static void injectBilling(AlertsFragment instance, BillingUtils value) {
        instance.billingUtils = value;
    }

    /**
     * The target field is named preferences; the name differs per fragment.
     */
    public static void injectPreferences(AlertsFragment instance, PreferencesHelper value) {
        instance.preferences = value;
    }
}
