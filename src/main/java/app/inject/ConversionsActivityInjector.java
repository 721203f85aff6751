package app.inject;

import com.zennorix.currency.ui.activity.ConversionsActivity;

import injector.Injector;

/**
 * Injector for ConversionsActivity; Builder is the Injector.Factory that produces it.
 */
public interface ConversionsActivityInjector extends Injector<ConversionsActivity> {

	interface Builder extends Injector.Factory<ConversionsActivity> {
	}
}
