/*
 * Sets the billing helper and view model on a SplashScreenActivity by assigning its fields
 * directly. The two calls do not depend on each other, and each field is unset until its call has
 * run.
 */
package activities;

import app.widget.viewmodel.CurrencyViewModel;
import billing.BillingUtils;
import com.zennorix.currency.ui.activity.SplashScreenActivity;

/**
 * Field injection for SplashScreenActivity, called by CurrencyComponent (Dagger's SplashScreenActivity_MembersInjector form).
 */
public final class SplashScreenActivityMembers {
    private SplashScreenActivityMembers() {
    }

    /**
     * Stores the reference only; no billing work starts here.
     */
    public static void injectBilling(SplashScreenActivity instance, BillingUtils value) {
        instance.billingUtils = value;
    }

    public static void injectViewModel(SplashScreenActivity instance, CurrencyViewModel value) {
        instance.currencyViewModel = value;
    }
}
