package app.inject;

import com.zennorix.currency.ui.fragment.AlertsFragment;

import za.b_2;

/**
 * Injector for AlertsFragment; CurrencyComponent supplies Factory through
 * AlertsFragmentSubcomponentFactory.
 */
public interface AlertsFragmentInjector extends b_2<AlertsFragment> {

    interface Factory extends b_2.a_2<AlertsFragment> {

    }

}
