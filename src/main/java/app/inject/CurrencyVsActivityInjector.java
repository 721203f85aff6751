package app.inject;

import com.zennorix.currency.ui.activity.CurrencyVsActivity;

import injector.Injector;

/**
 * Injector for CurrencyVsActivity; Builder is the Injector.Factory that produces it.
 */
public interface CurrencyVsActivityInjector extends Injector<CurrencyVsActivity> {

	interface Builder extends Injector.Factory<CurrencyVsActivity> {
	}
}
