package app.inject;

import com.zennorix.currency.ui.activity.ConversionsActivity;

import dagger.android.AndroidInjector;

/**
 * Injector for ConversionsActivity; Builder is the AndroidInjector.Factory that produces it.
 */
public interface ConversionsActivityInjector extends AndroidInjector<ConversionsActivity> {

	interface Builder extends AndroidInjector.Factory<ConversionsActivity> {
	}
}
