package app.inject;

import com.zennorix.currency.controller.receivers.RatesRetrievalAlarmReceiver;

import dagger.android.AndroidInjector;

/**
 * Injector for RatesRetrievalAlarmReceiver; Builder is the AndroidInjector.Factory that produces it.
 */
public interface RatesRetrievalAlarmReceiverInjector extends AndroidInjector<RatesRetrievalAlarmReceiver> {

	interface Builder extends AndroidInjector.Factory<RatesRetrievalAlarmReceiver> {
	}
}
