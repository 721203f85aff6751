package app.inject;

import com.zennorix.currency.ui.fragment.PhotoConversionFragment;

import za.b_2;

/**
 * Injector for PhotoConversionFragment; Factory is implemented by
 * PhotoConversionFragmentSubcomponentFactory.
 */
public interface PhotoConversionFragmentInjector extends b_2<PhotoConversionFragment> {

    interface Factory extends b_2.a_2<PhotoConversionFragment> {

    }

}
