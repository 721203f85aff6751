/*
 * Shows a list of monthly currency fluctuations against the default base. onViewCreated loads the
 * banner unless the user is premium, binds the list to the view model's fluctuation LiveData, and
 * then asks the view model to fetch the last month for the default base code. The adapter only
 * formats what the LiveData delivers. Rates are shown with up to 6 fraction digits and the
 * percentage with up to 2.
 */
package com.zennorix.currency.ui.fragment

import android.os.Bundle
import android.view.View
import adapter.BaseItemAdapter
import adapter.BaseViewHolder
import ads.loadAd
import app.exchange.Fluctuation
import app.widget.viewmodel.CurrencyViewModel
import billing.BillingUtils
import com.google.android.gms.ads.AdView
import com.zennorix.currency.R
import com.zennorix.currency.data.TimeRange
import com.zennorix.currency.data.model.Currency
import com.zennorix.views.AdvancedTextView
import com.zennorix.views.advanced_recycler_view.AdvancedRecyclerView
import formatting.formatNumber
import fragment.ext.BaseViewFragment
import javax.inject.Inject

/**
 * How every currency moved against the default base over the last month: one row per currency
 * with its start and end rate and the change the API computed.
 */
class FluctuationFragment : BaseViewFragment() {
    /**
     * BaseViewFragment inflates this layout.
     */
    override fun getLayoutId(): Int = R.layout.fragment_fluctuation

    /**
     * Both fields are lateinit and set by FluctuationFragmentMembers; reading either before
     * injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var currencyViewModel: CurrencyViewModel

    @Inject
    lateinit var billingUtils: BillingUtils

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The skip flag is the premium state: premium users get no banner.
        view.findViewById<AdView>(R.id.ad_view).loadAd(billingUtils.isPremium)

        val adapter = FluctuationAdapter()
        // A new adapter is bound each time the view is created, so the list always starts empty.
        view.findViewById<AdvancedRecyclerView>(R.id.rv).bindAdapter(adapter)
        // A failed fetch posts null, which leaves the list empty.
        currencyViewModel.fluctuationsLiveData.observe(viewLifecycleOwner) { adapter.setItems(it) }

        // The range is taken when the view is created, so returning to the screen later asks for a
        // fresh month.
        val (start, end) = TimeRange.ONE_MONTH.dateRange
        // Each view creation sends a new request, and its result arrives through the observer
        // registered above.
        currencyViewModel.getFluctuations(start, end, Currency.defaultBase().code)
    }

    private class FluctuationAdapter : BaseItemAdapter<Fluctuation>(R.layout.item_fluctuation) {
        override fun bind(data: Fluctuation, holder: BaseViewHolder) {
            holder.itemView.apply {
                findViewById<AdvancedTextView>(R.id.tv_code).text = data.currencyName
                findViewById<AdvancedTextView>(R.id.tv_rates).text = context.getString(
                    R.string.format_fluctuation_rates, data.startRate.formatNumber(6), data.endRate.formatNumber(6)
                )
                findViewById<AdvancedTextView>(R.id.tv_change).text = context.getString(
                    R.string.format_fluctuation_change, data.change.formatNumber(6), data.changePercentage.formatNumber(2)
                )
            }
        }
    }
}
