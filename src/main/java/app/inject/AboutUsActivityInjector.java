package app.inject;

import com.zennorix.currency.ui.activity.AboutUsActivity;

import dagger.android.AndroidInjector;

/**
 * Injector for AboutUsActivity; Builder is the AndroidInjector.Factory that produces it.
 */
public interface AboutUsActivityInjector extends AndroidInjector<AboutUsActivity> {

	interface Builder extends AndroidInjector.Factory<AboutUsActivity> {
	}
}
