package app.inject;

import com.zennorix.currency.ui.RateWidgetProvider;

import za.b_2;

/**
 * Injector for RateWidgetProvider; CurrencyComponent registers its Factory, whose inject sets
 * nothing.
 */
public interface RateWidgetProviderInjector extends b_2<RateWidgetProvider> {

  interface Factory extends b_2.a_2<RateWidgetProvider> {

  }

}
