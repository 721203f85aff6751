package app.inject;

import com.zennorix.currency.ui.activity.SplashScreenActivity;

import dagger.android.AndroidInjector;

/**
 * Injector for SplashScreenActivity; Builder is the AndroidInjector.Factory that produces it.
 */
public interface SplashScreenActivityInjector extends AndroidInjector<SplashScreenActivity> {

	interface Builder extends AndroidInjector.Factory<SplashScreenActivity> {
	}
}
