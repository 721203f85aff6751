package app.inject;

import com.zennorix.currency.ui.fragment.NewsFragment;

import za.b_2;

/**
 * Injector for NewsFragment; CurrencyComponent supplies Factory through
 * NewsFragmentSubcomponentFactory.
 */
public interface NewsFragmentInjector extends b_2<NewsFragment> {

  interface Factory extends b_2.a_2<NewsFragment> {

  }

}
