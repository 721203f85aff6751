/*
 * Sets the rates controller on a HomeActivity by assigning its field directly, so that field must
 * stay visible to this package.
 */
package activities;

import app.rates.RatesController;
import com.zennorix.currency.ui.activity.HomeActivity;

/**
 * Field injection for HomeActivity, called by CurrencyComponent (Dagger's HomeActivity_MembersInjector form).
 */
public final class HomeActivityMembers {
    private HomeActivityMembers() {
    }

    /**
     * The field stays unset until this runs.
     */
    public static void injectRatesController(HomeActivity instance, RatesController value) {
        instance.controller = value;
    }
}
