/*
 * Screen that lists saved conversions and lets the user make one the default or remove one. Each
 * emission of the default conversion rebuilds the adapter with that id selected and moves the list
 * observer onto it. A row's button opens a single-choice dialog; choosing "set default" updates
 * the view model and the highlighted row, and any other choice asks for removal confirmation. The
 * hasChanged flag makes back navigation report RESULT_OK only after a default was set here.
 */
package com.zennorix.currency.ui.activity

import actions.conversionActions
import ads.loadAd
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LiveData
import fragment.ext.BaseActivity
import billing.BillingUtils
import com.zennorix.currency.R
import app.exchange.Conversion
import com.zennorix.views.AlertDialogHelper
import com.zennorix.views.getCheckedItem
import com.zennorix.views.setSingleChoiceItems
import app.debug.dimenPx
import kotlinx.android.synthetic.main.activity_conversions.*
import kotlinx.android.synthetic.main.item_saved_conversion.view.*
import adapter.BaseItemAdapter
import adapter.BaseViewHolder
import recycler.SpacingItemDecoration
import app.widget.viewmodel.CurrencyViewModel

class ConversionsActivity : BaseActivity() {

    lateinit var currencyViewModel: CurrencyViewModel

    lateinit var billingUtils: BillingUtils

    override fun layoutRes(): Int = R.layout.activity_conversions

    /**
     * Set only by setDefault and read in onBackPressed; it is never reset to false.
     */
    private var hasChanged = false

    private var conversionsLive: LiveData<List<Conversion>>? = null

    /**
     * selectedId marks the row that shows the default label instead of the action button; it
     * starts as the id of the default that built this adapter.
     */
    inner class SavedConversionAdapter(private var selectedId: Int) :
        BaseItemAdapter<Conversion>(R.layout.item_saved_conversion) {
        override fun onItemViewCreated(view: View) {
            view.btn.setOnClickListener { button ->
                onButtonClick(view, button)
            }
        }

        /**
         * notifyDataSetChanged rebinds every row, because both the previously selected row and the
         * new one change which views are visible.
         */
        @SuppressLint("NotifyDataSetChanged")
        private fun setDefault(conversion: Conversion) {
            currencyViewModel.setDefaultConversion(conversion)
            selectedId = conversion.id
            notifyDataSetChanged()
            hasChanged = true
        }

        private fun onActionChosen(conversion: Conversion, dialog: DialogInterface, which: Int) {
            // Cancel or dismissal leaves the conversion unchanged.
            if (which != DialogInterface.BUTTON_POSITIVE) return
            val actions = conversionActions()
            // Actions are string resource ids, the same list shown by showActionDialog, so the
            // checked entry is compared against R.string ids.
            val action = (dialog as AlertDialog).getCheckedItem(actions)
            if (action == R.string.title_set_default) {
                setDefault(conversion)
                return
            }
            // Any action other than set default is treated as removal, which still needs a second
            // confirmation.
            showRemoveConfirm(conversion)
        }

        private fun showActionDialog(conversion: Conversion) {
            val builder = AlertDialogHelper.INSTANCE.showDialogWithTitle(
                this@ConversionsActivity,
                R.string.title_action, null
            ) { dialog, which ->
                onActionChosen(conversion, dialog, which)
            }
            // Each resource id is turned into its label with getText.
            builder.setSingleChoiceItems(conversionActions()) { getText(it) }
            builder.show()
        }

        private fun onButtonClick(view: View, button: View) {
            // The tag is the Conversion stored by bind for this row.
            val conversion = view.tag as Conversion
            showActionDialog(conversion)
        }

        private fun buildSummary(conversion: Conversion): String {
            // Skip the base currency (indexed 0) and join remaining codes
            var otherCodes = ""
            // Needs at least two currencyInfos: with one, otherCodes stays empty and substring(2) throws.
            // Example: USD, EUR, JPY builds ", EUR, JPY", trimmed to "EUR, JPY".
            for (i in 1 until conversion.currencyInfos.size) {
                otherCodes += ", " + conversion.currencyInfos[i].code
            }
            return getString(
                R.string.format_conversion_str_0,
                conversion.currencyInfos[0].code,
                otherCodes.substring(2) // Remove leading ", "
            )
        }

        override fun bind(data: Conversion, holder: BaseViewHolder) {
            // The selected row hides its button, so the current default cannot be acted on from
            // the list.
            val isSelected = data.id == selectedId
            val itemView = holder.itemView
            val activity = this@ConversionsActivity

            itemView.apply {
                // Store conversion data for click handler
                tag = data

                // The flag shown is that of the first entry of currencyInfos, the base currency in
                // the summary.
                iv.loadResource(
                    data.currencyInfos[0].getFlagResId(activity)
                )
                tv_default.visibility = if (isSelected) View.VISIBLE else View.GONE
                btn.visibility = if (isSelected) View.GONE else View.VISIBLE
                tv.text = buildSummary(data)
            }
        }
    }

    private fun bindAdapter(conversion: Conversion) {
        // A fresh adapter per default emission, so the selection comes from the constructor rather
        // than from earlier state.
        val adapter = SavedConversionAdapter(conversion.id)
        rv.bindAdapter(adapter)

        // The list observer of a replaced adapter goes with it.
        conversionsLive?.removeObservers(this)
        conversionsLive = currencyViewModel.conversions
        // The activity is the lifecycle owner, so emissions stop when it is destroyed; every list
        // goes to the adapter created in this call.
        conversionsLive!!.observe(this) {
            submitList(adapter, it)
        }
    }

    private fun submitList(adapter: SavedConversionAdapter, list: List<Conversion>) {
        adapter.submitList(list)
    }

    private fun onRemoveConfirmed(
        conversion: Conversion,
        dialog: DialogInterface,
        which: Int
    ) {
        // Only the positive button removes; any other button leaves the list as it is.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            currencyViewModel.removeConversion(conversion)
        }
    }

    private fun showRemoveConfirm(conversion: Conversion) {
        AlertDialogHelper.INSTANCE.showMessage(
            this,
            R.string.msg_confirm_remove
        ) { dialog, which ->
            onRemoveConfirmed(conversion, dialog, which)
        }.show()
    }

    override fun initViews() {
        loadAd(
            ad_view,
            billingUtils.adState()
        )
        rv.addItemDecoration(
            SpacingItemDecoration(
                R.dimen.spacing.dimenPx()
            )
        )
        // Every emission, including the first, replaces the adapter via bindAdapter.
        currencyViewModel.observeDefaultConversion(this) {
            bindAdapter(it)
        }
    }

    override fun onBackPressed() {
        if (hasChanged) {
            // Without this, the caller receives the default canceled result.
            setResult(RESULT_OK)
        }
        super.onBackPressed()
    }
}
