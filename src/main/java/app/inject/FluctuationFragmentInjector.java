/*
 * Declares the FluctuationFragment injector type and the factory type the component maps that
 * class to.
 */
package app.inject;

import com.zennorix.currency.ui.fragment.FluctuationFragment;

import dagger.android.AndroidInjector;

public interface FluctuationFragmentInjector extends AndroidInjector<FluctuationFragment> {

    interface Factory extends AndroidInjector.Factory<FluctuationFragment> {

    }

}
