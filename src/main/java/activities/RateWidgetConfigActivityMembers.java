/*
 * Sets the billing helper, widget-config view model and rates controller on a
 * RateWidgetConfigActivity by assigning its fields directly. The three calls are independent and
 * may run in any order, but each field is unset until its own call has run.
 */
package activities;

import app.rates.RatesController;
import app.widget.viewmodel.WidgetConfigViewModel;
import billing.BillingUtils;
import com.zennorix.currency.ui.activity.RateWidgetConfigActivity;

/**
 * Field injection for RateWidgetConfigActivity, called by CurrencyComponent (Dagger's RateWidgetConfigActivity_MembersInjector form).
 */
public final class RateWidgetConfigActivityMembers {
    private RateWidgetConfigActivityMembers() {
    }

    /**
     * Each method assigns exactly one field and keeps the given reference as is.
     */
    public static void injectBilling(RateWidgetConfigActivity instance, BillingUtils value) {
        instance.billingUtils = value;
    }

    public static void injectViewModel(RateWidgetConfigActivity instance, WidgetConfigViewModel value) {
        instance.widgetConfigViewModel = value;
    }

    public static void injectRatesController(RateWidgetConfigActivity instance, RatesController value) {
        instance.controller = value;
    }
}
