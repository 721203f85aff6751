/*
 * Sets the view model, billing helper and preferences on a MainFragment by assigning its fields
 * directly. The fields must stay visible to this package, and each is unset until its call has
 * run.
 */
package fragments;

import app.widget.viewmodel.CurrencyViewModel;
import billing.BillingUtils;
import com.zennorix.currency.ui.fragment.MainFragment;
import storage.PreferencesHelper;

/**
 * Field injection for MainFragment, called by CurrencyComponent (Dagger's MainFragment_MembersInjector form).
 */
public final class MainFragmentMembers {
    private MainFragmentMembers() {
    }

    public static void injectViewModel(MainFragment instance, CurrencyViewModel value) {
        instance.currencyViewModel = value;
    }

    public static void injectBilling(MainFragment instance, BillingUtils value) {
        instance.billingUtils = value;
    }

    /**
     * Here the preferences land in sharedPreferencesHelper, not in a field named preferences.
     */
    public static void injectPreferences(MainFragment instance, PreferencesHelper value) {
        instance.sharedPreferencesHelper = value;
    }
}
