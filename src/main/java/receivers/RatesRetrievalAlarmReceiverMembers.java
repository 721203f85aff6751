/*
 * Gives a RatesRetrievalAlarmReceiver its RatesController by assigning the receiver's controller
 * field from a static method. A repeated call overwrites the field.
 */
package receivers;

import app.rates.RatesController;
import com.zennorix.currency.controller.receivers.RatesRetrievalAlarmReceiver;

/**
 * Field injection for RatesRetrievalAlarmReceiver, called by CurrencyComponent (Dagger's RatesRetrievalAlarmReceiver_MembersInjector form).
 */
public final class RatesRetrievalAlarmReceiverMembers {
    private RatesRetrievalAlarmReceiverMembers() {
    }

    public static void injectController(RatesRetrievalAlarmReceiver instance, RatesController value) {
        instance.controller = value;
    }
}
