package app.inject;

import com.zennorix.currency.ui.activity.RateWidgetConfigActivity;

import dagger.android.AndroidInjector;

/**
 * Injector for RateWidgetConfigActivity; Builder is the AndroidInjector.Factory that produces it.
 */
public interface RateWidgetConfigActivityInjector extends AndroidInjector<RateWidgetConfigActivity> {

	interface Builder extends AndroidInjector.Factory<RateWidgetConfigActivity> {
	}
}
