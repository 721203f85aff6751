/*
 * Activity that lets the user pick a source and a target currency from two parallel lists and
 * returns the pair. Callers start it through launch, which puts the initial pair and the isLimited
 * flag into extras read by the property delegates. The two internal fields hold the current
 * choice, and each setter refreshes the title. Confirming checks that the two choices differ, then
 * finishes with both currencies under private keys that parseResult reads back from the
 * ActivityResult.
 */
package com.zennorix.currency.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import fragment.ext.BaseActivity
import catalog.CurrencyCatalog
import com.zennorix.currency.R
import com.zennorix.currency.data.model.Currency as CurrencyInfo
import com.zennorix.views.AlertDialogHelper
import com.zennorix.views.makeToast
import com.zennorix.views.setCompoundDrawablesWithIcons
import extras.ExtraDelegate
import extras.NullableExtraDelegate
import extras.putExtra
import kotlinx.android.synthetic.main.activity_currency_vs.*
import kotlinx.android.synthetic.main.item_exchange_rate_selection.view.*
import adapter.BaseItemAdapter
import adapter.BaseViewHolder
import util.anyNull
import util.finishWithResult

class CurrencyVsActivity : BaseActivity() {

    /**
     * Null when the extra is absent; initViews then falls back to the default base or target.
     */
    internal val currencyInfo0 by NullableExtraDelegate(CurrencyInfo::class)
    internal val currencyInfo1 by NullableExtraDelegate(CurrencyInfo::class)
    internal val isLimited by ExtraDelegate(Boolean::class)

    /**
     * Each assignment refreshes the title. In initViews the first assignment returns early in
     * updateTitle because the target is still null; the second draws the title.
     */
    var internalCurrencyInfo0: CurrencyInfo? = null
        set(value) {
            field = value
            updateTitle()
        }

    var internalCurrencyInfo1: CurrencyInfo? = null
        set(value) {
            field = value
            updateTitle()
        }

    override fun layoutRes(): Int = R.layout.activity_currency_vs

    /**
     * isSource true is the left list, writing internalCurrencyInfo0 and drawing the flag on the
     * left; false is the right list, writing the target with the flag on the right.
     */
    private inner class ExchangeRateAdapter(private val isSource: Boolean
    ) : BaseItemAdapter<CurrencyInfo>(R.layout.item_exchange_rate_selection) {

        init {
            setOnItemClickListener { currencyInfo, position, view ->
                onItemClick(currencyInfo, position, view)
            }
            setOnItemLongClickListener { currencyInfo, position, view ->
                onItemLongPress(currencyInfo, position, view)
            }
        }

        private fun onItemClick(
            currencyInfo: CurrencyInfo,
            index: Int,
            view: View,
        ) {
            if (isSource) {
                internalCurrencyInfo0 = currencyInfo
            } else {
                internalCurrencyInfo1 = currencyInfo
            }
        }

        private fun onItemLongPress(
            currencyInfo: CurrencyInfo,
            index: Int,
            view: View
        ): Boolean {
            // A long press only shows the full display name; it never changes the selection.
            makeToast(currencyInfo.displayName)
            return true
        }

        override fun bind(data: CurrencyInfo, holder: BaseViewHolder) {
            val view = holder.itemView.tv
            view.text = data.code

            view.setCompoundDrawablesWithIcons(
                if (isSource) data.getFlagResId(view.context) else 0,
                0,
                if (!isSource) data.getFlagResId(view.context) else 0,
                0)
        }
    }

    private fun onConfirm(button: View) {
        if (!isSelectionValid()) return
        // The result extras use the private EXTRA_CURRENCY keys, not the property keys used by
        // launch; parseResult must read these same keys.
        finishWithResult(Intent().putExtra(
                EXTRA_CURRENCY_0, internalCurrencyInfo0
            ).putExtra(
                EXTRA_CURRENCY_1, internalCurrencyInfo1
            )
        )
    }

    @SuppressLint("SetTextI18n")
    private fun updateTitle() {
        val currency0 = internalCurrencyInfo0
        val currency1 = internalCurrencyInfo1
        // Until both sides are set, the title keeps its previous content.
        if (anyNull(currency0, currency1)) return
        tv.text = "${currency0!!.code} vs ${currency1!!.code}"
        val flag0 = currency0.getFlagResId(this)
        val flag1 = currency1.getFlagResId(this)
        tv.setCompoundDrawablesWithIcons(flag0, 0, flag1, 0)
    }

    private fun isSelectionValid(): Boolean {
        // Compares references. Both lists share one list instance, so tapping USD in each list
        // sets both fields to the same object and blocks confirmation with an error message.
        if (internalCurrencyInfo0 === internalCurrencyInfo1) {
            AlertDialogHelper.INSTANCE.showMessageWithOptions(
                this,
                R.string.msg_error_currencies_equal, false, null
            ).show()
            return false
        }
        return true
    }

    override fun initViews() {
        internalCurrencyInfo0 = currencyInfo0 ?: CurrencyInfo.defaultBase()
        internalCurrencyInfo1 = currencyInfo1 ?: CurrencyInfo.defaultTarget()

        // One list backs both adapters, so the two sides always offer the same currencies.
        val list: List<CurrencyInfo> =
            if (isLimited) CurrencyCatalog.limitedCurrencies() else CurrencyCatalog.allCurrencies()

        btn.setOnClickListener { view ->
            onConfirm(view) }
        val adapter0 = ExchangeRateAdapter(true)
        rv_0.bindAdapter(adapter0)
        adapter0.submitList(list)
        val adapter1 = ExchangeRateAdapter(false)
        rv_1.bindAdapter(adapter1)
        adapter1.submitList(list)
    }

    companion object {

        private const val EXTRA_CURRENCY_0 = "EXTRA_CURRENCY_0"
        private const val EXTRA_CURRENCY_1 = "EXTRA_CURRENCY_1"

        /**
         * Valid only for a result that carries data, as set by onConfirm; a missing intent fails
         * the !! check, and a missing extra fails the non-null cast.
         */
        fun parseResult(activityResult: ActivityResult): Pair<CurrencyInfo, CurrencyInfo> {
             activityResult.data!!.let {
                return Pair(it.getSerializableExtra(
                    EXTRA_CURRENCY_0
                ) as CurrencyInfo,
                    it.getSerializableExtra(
                        EXTRA_CURRENCY_1
                    ) as CurrencyInfo)
            }
        }

        /**
         * Each extra is put under the property reference of the field that reads it back, which
         * pairs it with the delegates above.
         */
        fun launch(context: Context,
                   activityResultLauncher: ActivityResultLauncher<Intent>,
                   isLimited: Boolean,
                   currencyInfo0: CurrencyInfo,
                   currencyInfo1: CurrencyInfo,
        ) {
            activityResultLauncher.launch(
                Intent(context, CurrencyVsActivity::class.java).putExtra(
                        CurrencyVsActivity::currencyInfo0, currencyInfo0
                ).putExtra(
                        CurrencyVsActivity::currencyInfo1, currencyInfo1
                ).putExtra(
                        CurrencyVsActivity::isLimited, isLimited
                )
            )
        }
    }
}
