package app.inject;

import com.zennorix.currency.ui.fragment.FluctuationFragment;

import za.b_2;

/**
 * Injector for FluctuationFragment; CurrencyComponent supplies Factory through
 * FluctuationFragmentSubcomponentFactory.
 */
public interface FluctuationFragmentInjector extends b_2<FluctuationFragment> {

    interface Factory extends b_2.a_2<FluctuationFragment> {

    }

}
