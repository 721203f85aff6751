/*
 * Sets the view model and billing dependencies on a ConversionsActivity by writing its fields
 * directly. The fields therefore must stay visible to this package, and each one is unset until
 * its inject method has run.
 */
package activities;

import app.widget.viewmodel.CurrencyViewModel;
import billing.BillingUtils;
import com.zennorix.currency.ui.activity.ConversionsActivity;

/**
 * Field injection for ConversionsActivity, called by CurrencyComponent (Dagger's ConversionsActivity_MembersInjector form).
 */
public final class ConversionsActivityMembers {
    private ConversionsActivityMembers() {
    }

    /**
     * Only stores the reference; nothing is validated or copied.
     */
    public static void injectViewModel(ConversionsActivity instance, CurrencyViewModel value) {
        instance.currencyViewModel = value;
    }

    public static void injectBilling(ConversionsActivity instance, BillingUtils value) {
        instance.billingUtils = value;
    }
}
