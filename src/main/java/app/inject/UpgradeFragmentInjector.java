package app.inject;

import com.zennorix.currency.ui.fragment.UpgradeFragment;

import za.b_2;

/**
 * Injector for UpgradeFragment; CurrencyComponent supplies Factory through
 * UpgradeFragmentSubcomponentFactory.
 */
public interface UpgradeFragmentInjector extends b_2<UpgradeFragment> {

  interface Factory extends b_2.a_2<UpgradeFragment> {

  }

}
