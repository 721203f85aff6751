package app.inject;

import com.zennorix.currency.ui.fragment.OnGoingNotificationFragment;

import za.b_2;

/**
 * Injector for OnGoingNotificationFragment; Factory is implemented by
 * OnGoingNotificationFragmentSubcomponentFactory.
 */
public interface OnGoingNotificationFragmentInjector extends b_2<OnGoingNotificationFragment> {

    interface Factory extends b_2.a_2<OnGoingNotificationFragment> {

    }

}
