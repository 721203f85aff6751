package app.inject;

import com.zennorix.currency.controller.receivers.RatesRetrievalAlarmReceiver;

import injector.Injector;

/**
 * Injector for RatesRetrievalAlarmReceiver; Builder is the Injector.Factory that produces it.
 */
public interface RatesRetrievalAlarmReceiverInjector extends Injector<RatesRetrievalAlarmReceiver> {

	interface Builder extends Injector.Factory<RatesRetrievalAlarmReceiver> {
	}
}
