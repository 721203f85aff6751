/*
 * Declares the MainFragment injector type and the factory type the component registers for it.
 */
package app.inject;

import com.zennorix.currency.ui.fragment.MainFragment;

import dagger.android.AndroidInjector;

public interface MainFragmentInjector extends AndroidInjector<MainFragment> {

  interface Factory extends AndroidInjector.Factory<MainFragment> {

  }

}
