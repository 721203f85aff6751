/*
 * Declares the injector type for AlertsFragment and the factory type the component registers for
 * it.
 */
package app.inject;

import com.zennorix.currency.ui.fragment.AlertsFragment;

import dagger.android.AndroidInjector;

public interface AlertsFragmentInjector extends AndroidInjector<AlertsFragment> {

    interface Factory extends AndroidInjector.Factory<AlertsFragment> {

    }

}
