/*
 * Writes a CurrencyViewModel, a BillingUtils and a PreferencesHelper into a
 * PhotoConversionFragment's fields, with one static setter for each. Each setter touches a
 * separate field, so the calls can come in any order. A repeated call simply overwrites, and null
 * is stored as given.
 */
package fragments;

import app.widget.viewmodel.CurrencyViewModel;
import billing.BillingUtils;
import com.zennorix.currency.ui.fragment.PhotoConversionFragment;
import storage.PreferencesHelper;

/**
 * Field injection for PhotoConversionFragment, called by CurrencyComponent (Dagger's PhotoConversionFragment_MembersInjector form).
 */
public final class PhotoConversionFragmentMembers {
    private PhotoConversionFragmentMembers() {
    }

    public static void injectViewModel(PhotoConversionFragment instance, CurrencyViewModel value) {
        instance.currencyViewModel = value;
    }

    public static void injectBilling(PhotoConversionFragment instance, BillingUtils value) {
        instance.billingUtils = value;
    }

    public static void injectPreferences(PhotoConversionFragment instance, PreferencesHelper value) {
        instance.sharedPreferencesHelper = value;
    }
}
