package app.inject;

import com.zennorix.currency.ui.activity.SplashScreenActivity;

import injector.Injector;

/**
 * Injector for SplashScreenActivity; Builder is the Injector.Factory that produces it.
 */
public interface SplashScreenActivityInjector extends Injector<SplashScreenActivity> {

	interface Builder extends Injector.Factory<SplashScreenActivity> {
	}
}
