package app.inject;

import com.zennorix.currency.ui.activity.AboutUsActivity;

import injector.Injector;

/**
 * Injector for AboutUsActivity; Builder is the Injector.Factory that produces it.
 */
public interface AboutUsActivityInjector extends Injector<AboutUsActivity> {

	interface Builder extends Injector.Factory<AboutUsActivity> {
	}
}
