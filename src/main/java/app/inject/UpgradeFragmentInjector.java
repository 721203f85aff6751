/*
 * Declares the injector type for UpgradeFragment and the factory type the component registers for
 * it.
 */
package app.inject;

import com.zennorix.currency.ui.fragment.UpgradeFragment;

import dagger.android.AndroidInjector;

public interface UpgradeFragmentInjector extends AndroidInjector<UpgradeFragment> {

  interface Factory extends AndroidInjector.Factory<UpgradeFragment> {

  }

}
