package app.inject;

import com.zennorix.currency.ui.fragment.SettingsFragment;

import za.b_2;

/**
 * Injector for SettingsFragment; CurrencyComponent supplies Factory through
 * SettingsFragmentSubcomponentFactory.
 */
public interface SettingsFragmentInjector extends b_2<SettingsFragment> {

    interface Factory extends b_2.a_2<SettingsFragment> {

    }

}
