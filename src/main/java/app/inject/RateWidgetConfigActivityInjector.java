package app.inject;

import com.zennorix.currency.ui.activity.RateWidgetConfigActivity;

import injector.Injector;

/**
 * Injector for RateWidgetConfigActivity; Builder is the Injector.Factory that produces it.
 */
public interface RateWidgetConfigActivityInjector extends Injector<RateWidgetConfigActivity> {

	interface Builder extends Injector.Factory<RateWidgetConfigActivity> {
	}
}
