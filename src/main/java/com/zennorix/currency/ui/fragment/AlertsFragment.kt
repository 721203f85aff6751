/*
 * Lists the user's exchange-rate alerts and lets them be created, re-paired, re-priced or removed
 * through dialogs. Latest rates arrive first, and only then is the alert list observed, so every
 * row can show its pair's current rate. New alerts and currency changes go through the currency
 * picker, whose result lands on pendingAlert before the rate dialog opens. Only a positive press
 * in that dialog stores the alert through the view model, after the rate is checked against the
 * current one.
 */
package com.zennorix.currency.ui.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AlertDialog
import androidx.core.text.HtmlCompat
import androidx.navigation.fragment.findNavController
import app.ads.reward.RewardedAdController
import ads.loadAd
import fragment.ext.BaseViewFragment
import fragment.ext.FragmentResultsKt.registerForResult
import billing.BillingUtils
import com.google.android.material.textfield.TextInputLayout
import com.zennorix.currency.R
import app.exchange.Alert
import com.zennorix.currency.ui.activity.CurrencyVsActivity
import com.zennorix.views.AlertDialogHelper
import com.zennorix.views.getCheckedItem
import com.zennorix.views.setSingleChoiceItems
import storage.PreferencesHelper
import formatting.isSameRate
import formatting.toText
import app.debug.dimenPx
import kotlinx.android.synthetic.main.fragment_alerts.*
import kotlinx.android.synthetic.main.item_alert.view.*
import kotlinx.android.synthetic.main.popup_alert_trigger.view.*
import adapter.BaseItemAdapter
import adapter.BaseViewHolder
import recycler.SpacingItemDecoration
import util.isEmptyList
import util.isEmptyValue
import app.widget.viewmodel.CurrencyViewModel

class AlertsFragment : BaseViewFragment() {

    /**
     * currencyViewModel and billingUtils are both read in onViewCreated, so they must be set
     * before the view is created.
     */
    lateinit var currencyViewModel: CurrencyViewModel
    lateinit var billingUtils: BillingUtils
    lateinit var preferences: PreferencesHelper

    private lateinit var rewardAd: RewardedAdController
    /**
     * Stays null until the first latest-rate callback; hasRates() checks it before any dialog that
     * needs a current rate.
     */
    private var rates: Map<String, Double>? = null
    /**
     * The alert being created or edited, shared between the currency picker's result and the rate
     * dialog.
     */
    private var pendingAlert: Alert? = null

    private val adapter = AlertsAdapter()
    /**
     * Registered when the fragment is constructed, so the picker's result is delivered to
     * onCurrencyResult even if the fragment is recreated while the picker is open.
     */
    private val currencyPickerLauncher =
        registerForResult(this) { result -> onCurrencyResult(result) }

    override fun getLayoutId() = R.layout.fragment_alerts

    inner class AlertsAdapter : BaseItemAdapter<Alert>(R.layout.item_alert) {

        private val actionTitles = arrayOf(
            R.string.title_change_currencies,
            R.string.title_edit_alert_rate,
            R.string.title_remove
        )

        override fun onItemViewCreated(view: View) {
            super.onItemViewCreated(view)
            val actionBtn = view.actionButton
            // Each row's action button opens the same three-choice dialog, and the row view is
            // passed along so its tag can identify the alert.
            actionBtn.setOnClickListener { showActionDialog(view) }
        }

        private fun showActionDialog(itemView: View) {
            val context = requireContext()
            val builder = AlertDialogHelper.INSTANCE.showDialogWithTitle(
                context, R.string.title_action, null
            ) { di, which -> onActionSelected(itemView, di, which) }

            builder.setSingleChoiceItems(actionTitles) { getText(it) }
            builder.show()
        }

        private fun onActionSelected(view: View, dialog: DialogInterface, which: Int) {
            if (which != DialogInterface.BUTTON_POSITIVE) return
            // getCheckedItem returns a string resource id from actionTitles, so handleAction can
            // match it against those ids.
            val selected = (dialog as AlertDialog).getCheckedItem(actionTitles)
            // The tag is the alert set in bind(), so the alert acted on is the one the row
            // currently shows, even after recycling.
            val alert = view.tag as Alert
            handleAction(alert, selected)
        }

        private fun handleAction(alert: Alert, which: Int) {
            // Both edit branches start from the existing alert as pendingAlert (a picked pair
            // moves to a copy of it) and save through createOrUpdateNewAlert.
            when (which) {
                R.string.title_change_currencies -> {
                    // 換幣別：進入選擇流程 → 選完後開 dialog
                    pendingAlert = alert
                    openCurrencyPicker()
                }
                R.string.title_edit_alert_rate -> {
                    // 只改 rate：直接開 dialog
                    pendingAlert = alert
                    showAlertDialog(false)
                }
                else -> {
                    val context = requireContext()
                    AlertDialogHelper.INSTANCE.showMessage(context, R.string.msg_confirm_remove) {
                            di, i -> onRemoveConfirmed(alert,di,i)
                    }.show()
                }
            }
        }

        private fun onRemoveConfirmed(alert: Alert, dialog: DialogInterface, which: Int){
            if (which != DialogInterface.BUTTON_POSITIVE) return
            currencyViewModel.removeAlert(alert)
        }

        /**
         * rates!! is safe here only because alerts are observed only after rates first arrive, so
         * no row is bound while rates is null.
         */
        override fun bind(alert: Alert, holder: BaseViewHolder) {
            val triggerStr = getString(
                if (alert.higher) R.string.format_alert_trigger_higher
                else R.string.format_alert_trigger_lower,
                alert.targetRate.toText(6)
            )
            holder.itemView.apply {
                conversionText.text =
                    getString(R.string.format_conversion_str_1,
                        alert.base.code, alert.target.code)
                triggerText.text =
                    HtmlCompat.fromHtml(triggerStr, HtmlCompat.FROM_HTML_MODE_LEGACY)
                targetRateText.text =
                    alert.currentRateIn(rates!!).toText(6)

                tag = alert
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //===============ads===============
        loadAd(ad_view, billingUtils.isPremium)

        //===============rv===============
        rv.addItemDecoration(
            SpacingItemDecoration(R.dimen.spacing.dimenPx())
        )
        rv.bindAdapter(adapter)

        //===============fab===============
        fab.setOnClickListener {
            onRewardAdClick(it)
        }

        currencyViewModel.getLatestRate(viewLifecycleOwner) {
            rates = it
            // The first rate delivery starts observing alerts. Later deliveries only rebind the
            // rows so their current-rate text is refreshed.
            if (adapter.items.isEmpty()) {
                currencyViewModel.getAlerts().observe(viewLifecycleOwner) { list ->
                    updateAlertList(list)
                }
            } else {
                adapter.notifyDataSetChanged()
            }
        }

        rewardAd = RewardedAdController(
            requireActivity(),
            "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
            billingUtils.isPremium,
            { isAlertLimitReached() },
            R.string.msg_upgrade_to_add_alert_record,
            { option ->
                when (option) {
                    0 -> findNavController().navigate(R.id.upgrade_fragment)
                    1 -> createNewAlert()
                    else -> {}
                }
            }
        )
    }

    private fun updateAlertList(alerts: List<Alert>) {
        // An empty list only swaps visibility and leaves the adapter's items as they were.
        if (alerts.isEmpty()) {
            rv.visibility = View.GONE
            no_content_view.visibility = View.VISIBLE
        } else {
            // Only a list that already had items gets a full notify after setItems.
            val old = !adapter.items.isEmptyList
            adapter.setItems(alerts)
            if (old) adapter.notifyDataSetChanged()

            rv.visibility = View.VISIBLE
            no_content_view.visibility = View.GONE
        }
    }

    private fun onRewardAdClick(view: View) {
        rewardAd.showAd()
    }

    private fun createNewAlert() {
        // A fresh Alert carries whatever base and target defaults Alert() has into the picker as
        // its initial selection.
        pendingAlert = Alert()
        openCurrencyPicker()
    }

    private fun onCurrencyResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        onCurrencyPicked(result)
    }

    private fun onCurrencyPicked(result: ActivityResult) {
        val (base, target) = CurrencyVsActivity.parseResult(result)
        // If no alert is pending, the picked pair is dropped. The pair goes on a copy, so a
        // cancelled rate dialog leaves a listed alert as it is stored.
        pendingAlert?.let { alert ->
            pendingAlert = Alert(base, target, alert.targetRate, alert.higher).apply { id = alert.id }
            showAlertDialog(isTargetRate = true)
        }
    }

    private fun openCurrencyPicker() {
        // Both checks must pass before the picker opens. Without rates, the user sees the
        // fetch-failure message instead.
        if (!hasRates()) return
        val alert = pendingAlert ?: return
        CurrencyVsActivity.launch(
            requireContext(),
            currencyPickerLauncher,
            false,
            alert.base,
            alert.target
        )
    }

    private fun showAlertDialog(isTargetRate: Boolean) {
        if (!hasRates()) return
        val alert = pendingAlert ?: return
        val currentRate = alert.currentRateIn(rates!!)
        val context = requireContext()
        // The click lambda captures this before it is assigned, which works because the lambda
        // runs only on a button press, after the view below has been inflated.
        lateinit var inputLayout: TextInputLayout

        val builder = AlertDialogHelper.INSTANCE.showDialogWithTitle(
                context, R.string.title_reach, null
            ) { di, which -> onAlertDialogResult(inputLayout, context, currentRate, alert, isTargetRate, di, which) }

        val view = View.inflate(builder.context, R.layout.popup_alert_trigger, null)
        inputLayout = view.alert_dialog_text_input_layout

        // After a currency change the field starts at the new pair's current rate. An edit of the
        // rate alone starts at the stored target.
        val targetPrice = if (isTargetRate) currentRate else alert.targetRate
        inputLayout.editText?.setText(targetPrice.toText(6))
        inputLayout.setHint(R.string.title_target_rate)
        view.curRateText.text =
            getString(R.string.format_cur_rate,
                currentRate.toText(6))

        builder.setView(view).show()
    }

    private fun onAlertDialogResult(inputLayout: TextInputLayout, context: Context, currentRate: Double, alert: Alert, isTargetRate: Boolean, dialog: DialogInterface, whichButton: Int){
        if (whichButton != DialogInterface.BUTTON_POSITIVE) return
        val targetRateTI = inputLayout.editText
        // Text that does not parse, such as an empty field or "1,2", gives null and is rejected
        // below.
        val targetRate = targetRateTI!!.text.toString().toDoubleOrNull()
        if (targetRate == null || targetRate.isEmptyValue) {
            AlertDialogHelper.INSTANCE.showMessageWithOptions(
                context, R.string.msg_provide_target_rate, true
            ) { di, which ->
                if (which == DialogInterface.BUTTON_NEUTRAL)
                    // Only the neutral button reopens the rate dialog, with the same isTargetRate,
                    // so the user can retry. Any other button abandons the edit.
                    showAlertDialog(isTargetRate)
            }.show()
        } else if (targetRate.isSameRate(currentRate, 6)) {
            AlertDialogHelper.INSTANCE.showMessageWithOptions(
                context, R.string.msg_provide_different_rate, true
            ) { di, which ->
                if (which == DialogInterface.BUTTON_NEUTRAL)
                    showAlertDialog(isTargetRate)
            }.show()
        } else {
            // For an edit of the rate alone, this object is the listed alert itself, so it is
            // changed here before the save completes.
            alert.targetRate = targetRate
            // The direction comes from the entered rate. With a current rate of 1.20, a target of
            // 1.25 makes higher true, and 1.15 makes it false.
            alert.higher = alert.targetRate > currentRate
            currencyViewModel.createOrUpdateNewAlert(alert)
        }
    }

    private fun hasRates(): Boolean {
        if (rates == null) {
            AlertDialogHelper.INSTANCE.showMessageWithOptions(
                requireContext(), R.string.msg_unable_to_fetch_latest_rates_0, false, null
            ).show()
            return false
        }
        return true
    }

    private fun isAlertLimitReached(): Boolean {
        return if (billingUtils.isPremium)
            // Non-premium users hit the limit only above three items. With 3 alerts this returns
            // false, and with 4 it returns true.
            false
        else adapter.items.size > 3
    }
}
