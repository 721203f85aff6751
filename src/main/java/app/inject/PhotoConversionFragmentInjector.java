/*
 * Declares the PhotoConversionFragment injector type and the factory type that the component maps
 * this class to.
 */
package app.inject;

import com.zennorix.currency.ui.fragment.PhotoConversionFragment;

import dagger.android.AndroidInjector;

public interface PhotoConversionFragmentInjector extends AndroidInjector<PhotoConversionFragment> {

    interface Factory extends AndroidInjector.Factory<PhotoConversionFragment> {

    }

}
