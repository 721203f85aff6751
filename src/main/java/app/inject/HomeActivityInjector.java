package app.inject;

import com.zennorix.currency.ui.activity.HomeActivity;

import injector.Injector;

/**
 * Injector for HomeActivity; Builder is the Injector.Factory that produces it.
 */
public interface HomeActivityInjector extends Injector<HomeActivity> {

	interface Builder extends Injector.Factory<HomeActivity> {
	}
}
