package app.inject;

import com.zennorix.currency.ui.RateWidgetProvider;

import dagger.android.AndroidInjector;

/**
 * Injector for RateWidgetProvider; CurrencyComponent registers its Factory, whose inject sets its
 * RatesController.
 */
public interface RateWidgetProviderInjector extends AndroidInjector<RateWidgetProvider> {

  interface Factory extends AndroidInjector.Factory<RateWidgetProvider> {

  }

}
