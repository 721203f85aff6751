/*
 * Declares the injector type for HistoryFragment and the factory type registered in the component.
 */
package app.inject;

import com.zennorix.currency.ui.fragment.HistoryFragment;

import dagger.android.AndroidInjector;

public interface HistoryFragmentInjector extends AndroidInjector<HistoryFragment> {

    interface Factory extends AndroidInjector.Factory<HistoryFragment> {

    }

}
