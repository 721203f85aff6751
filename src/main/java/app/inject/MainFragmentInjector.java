package app.inject;

import com.zennorix.currency.ui.fragment.MainFragment;

import za.b_2;

/**
 * Injector for MainFragment; CurrencyComponent supplies Factory through
 * MainFragmentSubcomponentFactory.
 */
public interface MainFragmentInjector extends b_2<MainFragment> {

  interface Factory extends b_2.a_2<MainFragment> {

  }

}
