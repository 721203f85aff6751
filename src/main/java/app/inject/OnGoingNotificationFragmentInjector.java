/*
 * Declares the injector type for OnGoingNotificationFragment and the factory type the component
 * registers under that class.
 */
package app.inject;

import com.zennorix.currency.ui.fragment.OnGoingNotificationFragment;

import dagger.android.AndroidInjector;

public interface OnGoingNotificationFragmentInjector extends AndroidInjector<OnGoingNotificationFragment> {

    interface Factory extends AndroidInjector.Factory<OnGoingNotificationFragment> {

    }

}
