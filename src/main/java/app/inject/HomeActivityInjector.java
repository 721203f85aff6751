package app.inject;

import com.zennorix.currency.ui.activity.HomeActivity;

import dagger.android.AndroidInjector;

/**
 * Injector for HomeActivity; Builder is the AndroidInjector.Factory that produces it.
 */
public interface HomeActivityInjector extends AndroidInjector<HomeActivity> {

	interface Builder extends AndroidInjector.Factory<HomeActivity> {
	}
}
