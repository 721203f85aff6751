package app.inject;

import com.zennorix.currency.ui.fragment.HistoryFragment;

import za.b_2;

/**
 * Injector for HistoryFragment; CurrencyComponent supplies Factory through
 * HistoryFragmentSubcomponentFactory.
 */
public interface HistoryFragmentInjector extends b_2<HistoryFragment> {

    interface Factory extends b_2.a_2<HistoryFragment> {

    }

}
