/*
 * Settings screen that shows a banner ad according to the purchase state and lets the user choose
 * how often rates refresh. Tapping the update-interval row opens a single-choice dialog of every
 * RefreshInterval. The choice is written only when the positive button is pressed, and it goes
 * through RatesController rather than directly to the preferences.
 */
package com.zennorix.currency.ui.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.ads.AdView
import com.zennorix.currency.R
import com.zennorix.views.AdvancedTextView
import com.zennorix.views.AlertDialogHelper
import com.zennorix.views.getCheckedItem
import com.zennorix.views.setSingleChoiceItems
import ads.loadAd
import fragment.ext.BaseViewFragment
import billing.BillingUtils
import storage.PreferencesHelper
import app.rates.RatesController
import app.widget.viewmodel.CurrencyViewModel
import javax.inject.Inject

class SettingsFragment : BaseViewFragment() {

    @Inject
    lateinit var currencyViewModel: CurrencyViewModel

    @Inject
    lateinit var billingUtils: BillingUtils

    @Inject
    lateinit var controller: RatesController

    @Inject
    lateinit var sharedPreferencesHelper: PreferencesHelper

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(
            view, savedInstanceState
        )
        val adView: AdView = requireView().findViewById(R.id.adView)
        adView.loadAd(
            billingUtils.purchaseState()
        )

        requireView().findViewById<AdvancedTextView>(
            R.id.updateInterval
        ).setOnClickListener { showIntervalPicker() }
    }

    override fun layoutResId(): Int = R.layout.fragment_settings

    private fun showIntervalPicker() {
        val intervals = RefreshInterval.values()
        val context = requireContext()
        // The stored interval is mapped back to an enum value so that the dialog can preselect the
        // current choice.
        val currentInterval = RefreshInterval.fromValue(sharedPreferencesHelper.updateInterval())
        val builder = AlertDialogHelper.INSTANCE.showDialogWithTitle(context, R.string.title_update_interval, null) { dialog, which ->
            if (which == DialogInterface.BUTTON_POSITIVE) {
                // The checked position is read from the dialog at confirm time, so moving the
                // selection without confirming changes nothing.
                val selected = (dialog as AlertDialog).getCheckedItem(intervals)
                // Passes the interval in milliseconds together with the context; RatesController
                // decides how to apply it.
                controller.updateRefreshInterval(context, selected.millis)
            }
        }

        // Items are labelled from each interval's string resource, with currentInterval shown as
        // checked when the dialog opens.
        builder.setSingleChoiceItems(
            items = intervals,
            selectedItem = currentInterval
        ) { interval: RefreshInterval ->
            getString(interval.labelRes)
        }
        builder.show()
    }
}
