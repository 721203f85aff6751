package app.inject;

import com.zennorix.currency.ui.activity.CurrencyVsActivity;

import dagger.android.AndroidInjector;

/**
 * Injector for CurrencyVsActivity; Builder is the AndroidInjector.Factory that produces it.
 */
public interface CurrencyVsActivityInjector extends AndroidInjector<CurrencyVsActivity> {

	interface Builder extends AndroidInjector.Factory<CurrencyVsActivity> {
	}
}
