/*
 * Declares the SettingsFragment injector type and the factory type the component keys by that
 * class.
 */
package app.inject;

import com.zennorix.currency.ui.fragment.SettingsFragment;

import dagger.android.AndroidInjector;

public interface SettingsFragmentInjector extends AndroidInjector<SettingsFragment> {

    interface Factory extends AndroidInjector.Factory<SettingsFragment> {

    }

}
