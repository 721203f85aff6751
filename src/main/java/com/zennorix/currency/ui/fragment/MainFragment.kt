/*
 * Drives the main currency screen: a conversion list whose first row is the base currency and
 * whose other rows show converted amounts, a list of saved currency pairs, and a bottom sheet for
 * searching the currency catalog and adding currencies. Data arrives from CurrencyViewModel
 * through the callbacks and observer registered in onViewCreated. Each callback stores its value
 * in a field, and the list updaters submit a list only once every field its rows read is non-null,
 * so the order in which the data arrives does not matter. Add, remove, swap and amount edits
 * change conversion.currencyInfos in place and then persist it through updateConversion. Adding
 * more currencies or pairs goes through a RewardedAdController, whose choice 0 opens the upgrade
 * screen and whose choice 1 continues with the add.
 */
package com.zennorix.currency.ui.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdView
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN
import com.google.android.material.card.MaterialCardView
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.zennorix.currency.R
import com.zennorix.currency.data.model.Currency as CurrencyInfo
import com.zennorix.currency.ui.activity.ConversionsActivity
import com.zennorix.currency.ui.activity.CurrencyVsActivity
import com.zennorix.views.AdvancedButton
import com.zennorix.views.AdvancedEditText
import com.zennorix.views.AdvancedImageButton
import com.zennorix.views.AdvancedImageView
import com.zennorix.views.AdvancedLinearLayout
import com.zennorix.views.AdvancedTextView
import com.zennorix.views.AlertDialogHelper
import com.zennorix.views.advanced_recycler_view.AdvancedRecyclerView
import com.zennorix.views.getCheckedItem
import com.zennorix.views.setSingleChoiceItems
import app.exchange.Conversion
import app.exchange.ExchangeRate
import app.widget.viewmodel.CurrencyViewModel
import app.ads.reward.RewardedAdController
import ads.loadAd
import core.InputType as InputKind
import app.debug.color
import app.iconfont.FontAwesome.Icon as FaIcon
import fragment.ext.BaseViewFragment
import billing.BillingUtils
import actions.ActionIds
import reporting.ErrorReporter
import catalog.CurrencyCatalog
import storage.PreferencesHelper
import formatting.formatNumber
import util.anyNull
import util.containsIgnoreCase
import util.openGooglePlay
import util.shareWithChooser
import util.swap
import util.toDoubleOrNull
import adapter.BaseItemAdapter
import adapter.BaseViewHolder
import javax.inject.Inject

class MainFragment : BaseViewFragment() {
    /**
     * Injected before onViewCreated runs, which reads isPremium and isRated, so these lateinit
     * fields must be set by then or that access throws.
     */
    @Inject
    lateinit var currencyViewModel: CurrencyViewModel

    @Inject
    lateinit var billingUtils: BillingUtils

    @Inject
    lateinit var sharedPreferencesHelper: PreferencesHelper

    /**
     * Latest conversion from the view model; index 0 of currencyInfos is the base row that every
     * other row converts from.
     */
    private var conversion: Conversion? = null
    /**
     * Currency code to rate map; stays null until the first successful load, and a failed load
     * keeps the previous map.
     */
    private var rates: Map<String, Double>? = null
    /**
     * Rate of the currency the amount is expressed in, looked up from rates by code; bind reads it
     * with !!.
     */
    private var selectedRate: Double? = null
    private var exchangeRates: List<ExchangeRate>? = null

    private lateinit var bottomSheetBehavior: BottomSheetBehavior<AdvancedLinearLayout>
    private lateinit var addExtraCurrencyRewardAd: RewardedAdController
    private lateinit var addExtraExchangeRateRewardAd: RewardedAdController

    private val conversionAdapter = ConversionAdapter()
    private val exchangeRateAdapter = ExchangeRateAdapter()

    /**
     * Amount in the selected currency that every row converts, 1.0 until the user edits it or
     * swaps a row to the top.
     */
    private var amount = 1.0

    /**
     * Registered as a property initializer because the activity result API needs launchers
     * registered before the fragment is started.
     */
    private val currencyLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onExchangeRateResult(result)
    }

    private val conversionsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onConversionCurrencyResult(result)
    }

    override fun getLayoutId() = R.layout.fragment_main

    //region event
    private fun onClearConfirmed(di: DialogInterface, which: Int) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            currencyViewModel.createNewConversion()
        }
    }

    private fun confirmRemoveExchangeRate(exchangeRate: ExchangeRate) {
        AlertDialogHelper.INSTANCE.showMessage(
            requireContext(),
            R.string.msg_confirm_remove
        ) { di, which ->
            onRemoveExchangeRateConfirmed(exchangeRate, di, which)
        }.show()
    }

    private fun onRemoveExchangeRateConfirmed(
        exchangeRate: ExchangeRate,
        di: DialogInterface,
        which: Int,
    ) {
        if (which != DialogInterface.BUTTON_POSITIVE) return

        currencyViewModel.deleteExchangeRate(exchangeRate)
    }

    /**
     * Waits for both conversion and rates, because binding a row reads rates!! and selectedRate!!,
     * whichever of the two arrives last triggers the submit.
     */
    private fun updateConversionList() {
        if (anyNull(conversion, rates)) return

        requireView().findViewById<LinearLayout>(R.id.layout_error).isGone = true

        // Makes the base row's currency the selected one without changing amount, so selectedRate
        // matches row 0 before any row is bound.
        val firstCurrency = conversion!!.currencyInfos[0]
        setSelectedCurrency(firstCurrency)
        conversionAdapter.submitList(conversion!!.currencyInfos)
    }

    /**
     * Rows call describe(rates!!), so the pairs are submitted only once rates have loaded as well.
     */
    private fun updateExchangeRateList() {
        if (anyNull(rates, exchangeRates)) return

        requireView().findViewById<LinearLayout>(R.id.layout_error).isGone = true

        exchangeRateAdapter.submitList(exchangeRates)
    }

    private fun onRateAppClicked(v: View) {
        requestReview()
    }

    private fun onConversionChanged(conversion: Conversion) {
        this.conversion = conversion

        updateConversionList()
    }

    /**
     * A null result shows the error text and returns without clearing earlier rates, so both lists
     * keep their last values; a non-null map refreshes both lists, since both depend on it.
     */
    private fun onRatesLoaded(rates: Map<String, Double>?) {
        if (rates == null) {
            val layoutError = requireView().findViewById<LinearLayout>(R.id.layout_error)
            layoutError.isVisible = true

            requireView().findViewById<AdvancedTextView>(R.id.tv_error).setText(
                R.string.msg_unable_to_fetch_latest_rates_0
            )
            return
        }

        this.rates = rates

        updateConversionList()
        updateExchangeRateList()
    }

    private fun onExchangeRatesChanged(exchangeRates: List<ExchangeRate>) {
        this.exchangeRates = exchangeRates

        updateExchangeRateList()
    }

    // Free users may keep at most 5 extra currencies
    private fun isCurrencyLimitReached(): Boolean {
        // Subtracting one leaves out the base row, so for example six entries mean five extra
        // currencies and the limit is reached; premium users never reach it.
        return !billingUtils.isPremium && (conversion!!.currencyInfos.size - 1) >= 5
    }

    // Free users may keep at most 15 exchange rates
    private fun isExchangeRateLimitReached(): Boolean {
        // Counts the rows last submitted to the adapter, so 15 shown pairs reach the limit for a
        // free user.
        return !billingUtils.isPremium && exchangeRateAdapter.itemCount >= 15
    }

    private fun onRefreshClicked(v: View) {
        currencyViewModel.getLatestRate()
    }

    private fun onSaveConverterClicked(v: View) {
        showSaveConverterDialog()
    }

    private fun onConversionsClicked(v: View) {
        openConversions()
    }

    private fun openConversions() {
        conversionsLauncher.launch(Intent(requireContext(), ConversionsActivity::class.java))
    }

    private fun onShareClicked(v: View) {
        shareRates()
    }

    private fun onAddExtraExchangeRateClicked(v: View) {
        // The controller was given isExchangeRateLimitReached, and its choice 1 opens the currency
        // pair picker.
        addExtraExchangeRateRewardAd.showAd()
    }

    /**
     * Asks the Play in-app review API for a ReviewInfo asynchronously; the answer is handled in
     * onReviewFlowRequested.
     */
    private fun requestReview() {
        val manager = ReviewManagerFactory.create(requireContext())
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { request ->
            onReviewFlowRequested(manager, request)
        }
    }

    private fun onReviewFlowRequested(manager: ReviewManager, request: Task<ReviewInfo>) {
        // On success the review flow is launched, and its completion marks the app rated and hides
        // the card whether or not a review was left.
        if (request.isSuccessful) {
            // We got the ReviewInfo object
            val reviewInfo = request.result
            val flow = manager.launchReviewFlow(requireActivity(), reviewInfo)
            flow.addOnCompleteListener { task ->
                onReviewFlowFinished(task)
            }
            flow.addOnFailureListener { e ->
                logReviewError(e)
            }
        } else {
            // There was some problem, log or handle the error code.
            val e = request.exception
            // Not every failed task carries an exception, so only a present one is reported.
            if (e != null) {
                ErrorReporter.report(e)
            }

            // failed to launch review flow, direct user to Google Play
            val context = requireContext()
            // When the in-app flow cannot start, the store page opens instead, and the app is
            // still marked rated so the card does not come back.
            context.openGooglePlay()

            sharedPreferencesHelper.isRated = true
            requireView().findViewById<MaterialCardView>(R.id.cv_rate_app).isGone = true
        }
    }

    private fun onReviewFlowFinished(task: Task<Void>) {
        sharedPreferencesHelper.isRated = true

        requireView().findViewById<MaterialCardView>(R.id.cv_rate_app).isGone = true
    }

    private fun logReviewError(e: Exception) {
        ErrorReporter.report(e)
    }

    /**
     * Refuses removal when two or fewer currencies remain, so the base and at least one target
     * always stay; for [USD, EUR], removing EUR only shows a message.
     */
    private fun confirmRemoveCurrency(currency: CurrencyInfo) {
        // This is the same list object held by conversion, so the removal below changes conversion
        // itself.
        val currencies: ArrayList<CurrencyInfo> = conversion!!.currencyInfos
        if (currencies.size <= 2) {
            AlertDialogHelper.INSTANCE.showMessageWithOptions(
                requireContext(),
                R.string.msg_unable_to_remove_currency, false, null
            ).show()
            return
        }

        AlertDialogHelper.INSTANCE.showMessage(
            requireContext(),
            R.string.msg_confirm_remove
        ) { di, which ->
            onRemoveCurrencyConfirmed(currencies, currency, di, which)
        }.show()
    }

    private fun onRemoveCurrencyConfirmed(
        currencies: ArrayList<CurrencyInfo>,
        currency: CurrencyInfo,
        di: DialogInterface,
        which: Int,
    ) {
        if (which != DialogInterface.BUTTON_POSITIVE) return

        // indexOf finds the first entry equal to the currency; that entry is removed in place, the
        // adapter is told which position went, and the changed conversion is persisted.
        val index = currencies.indexOf(currency)
        currencies.removeAt(index)
        conversionAdapter.notifyItemRemoved(index)

        currencyViewModel.updateConversion(conversion!!)
    }


    /**
     * Builds a pair from the two currencies picked in CurrencyVsActivity; the view model reports a
     * duplicate through onAddExchangeRateFinished.
     */
    private fun onExchangeRateResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return

        val currency0 = result.data!!.getSerializableExtra("EXTRA_CURRENCY_0") as CurrencyInfo
        val currency1 = result.data!!.getSerializableExtra("EXTRA_CURRENCY_1") as CurrencyInfo
        val exchangeRate = ExchangeRate(currency0, currency1)

        addExchangeRate(exchangeRate)
    }

    private fun onConversionCurrencyResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return

        // A picked saved conversion makes the fragment ask the view model for the default
        // conversion again.
        currencyViewModel.getDefaultConversion()
    }


    /* ---------------------------- Utility ----------------------------*/
    private fun setSelectedCurrency(currency: CurrencyInfo, rate: Double? = null) {
        // The second argument, when given, becomes the new amount; selectedRate is always looked
        // up again, for example EUR with rates["EUR"] = 0.92 gives 0.92.
        if (rate != null) {
            amount = rate
        }

        // Update selected rate
        selectedRate = rates!![currency.code]
    }

    private fun shareRates() {
        // Copied into locals so the null check and the use below see the same values.
        val rates = rates
        val conversion = conversion
        if (anyNull(conversion, rates)) return

        val context = requireActivity()
        val ratesDescription = conversion!!.describeRates(rates!!)
        context.shareWithChooser(ratesDescription)
    }

    /**
     * Moves the tapped currency to the top and converts from it; for [USD, EUR, JPY] with the JPY
     * row showing 150, amount becomes 150, selectedRate becomes rates["JPY"] and the list becomes
     * [JPY, EUR, USD].
     */
    private fun updateAmount(currency: CurrencyInfo, rate: Double) {
        setSelectedCurrency(currency, rate)

        val currencies: ArrayList<CurrencyInfo> = conversion!!.currencyInfos

        val index = currencies.indexOf(currency)
        // set the clicked item to first item
        currencies.swap(0, index)
        // Both rows must be rebound, because bind picks the action buttons by adapter position.
        // Otherwise the moved rows would keep their old ADD/REFRESH or REMOVE/SWAP buttons.
        conversionAdapter.notifyItemChanged(0) // first item
        conversionAdapter.notifyItemChanged(index)// swapped item

        currencyViewModel.updateConversion(conversion!!)
    }

    private fun navigateToUpgrade() {
        findNavController().navigate(R.id.upgrade_fragment)
    }

    /**
     * Clearing the search text goes through doAfterTextChanged into filter(""), which reloads the
     * full catalog at once.
     */
    private fun expandBottomSheet() {
        bottomSheetBehavior.state = STATE_EXPANDED

        requireView().findViewById<AdvancedEditText>(R.id.et_search).setText("")
    }

    private fun addConversion(currency: CurrencyInfo) {
        // Hidden first, so the sheet closes even when the currency turns out to be a duplicate.
        bottomSheetBehavior.state = STATE_HIDDEN

        val currencies: ArrayList<CurrencyInfo> = conversion!!.currencyInfos
        // contains compares with equals, so an equal currency already in the list is rejected.
        if (currencies.contains(currency)) {
            AlertDialogHelper.INSTANCE.showMessageWithOptions(
                requireContext(),
                R.string.msg_currency_already_added, false, null
            ).show()
            return
        }

        // Appended at the end and announced as an insert at the last index, then persisted.
        currencies.add(currency)
        conversionAdapter.notifyItemInserted(currencies.size - 1)

        currencyViewModel.updateConversion(conversion!!)
    }

    private fun showCurrencyVsScreen() {
        // Pairs are described with rates, so the picker is not opened before the rates have
        // loaded.
        if (rates == null) return

        currencyLauncher.launch(Intent(requireContext(), CurrencyVsActivity::class.java))
    }

    private fun addExchangeRate(exchangeRate: ExchangeRate) {
        currencyViewModel.addExchangeRate(exchangeRate, ::onAddExchangeRateFinished)
    }

    /**
     * A false result from the view model is shown as the duplicate message; success needs no
     * feedback, since the pair list updates through the observer.
     */
    private fun onAddExchangeRateFinished(success: Boolean) {
        if (!success) {
            AlertDialogHelper.INSTANCE.showMessageWithOptions(
                requireContext(),
                R.string.msg_duplicate_found, false, null
            ).show()
        }
    }
    //endregion

    private fun showSaveConverterDialog() {
        // The positive answer starts a new conversion through onClearConfirmed.
        AlertDialogHelper.INSTANCE.showMessage(
            requireContext(),
            R.string.msg_current_converter_found_in_saved
        ) { di, which ->
            onClearConfirmed(di, which)
        }.show()
    }

    /**
     * Sets up ads, the sheet, the three lists and the click handlers before registering the view
     * model callbacks, so adapters are bound before any data arrives.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val activity = requireActivity()
        //region ads
        val adView = view.findViewById<AdView>(R.id.ad_view)
        adView.loadAd(billingUtils.isPremium)

        // isPremium is read once here, and the callback receives the user's choice index: 0 opens
        // the upgrade screen, 1 opens the currency search sheet.
        addExtraCurrencyRewardAd = RewardedAdController(
            activity,
            "YOUR_ADD_CURRENCY_AD_UNIT_ID",
            billingUtils.isPremium,
            ::isCurrencyLimitReached,
            R.string.msg_exceed_max_currencies_count,
        ) { index ->
            when (index) {
                0 -> navigateToUpgrade()
                1 -> expandBottomSheet()
            }
        }
        // Same scheme as above, but choice 1 opens the pair picker and the limit check counts
        // exchange rate rows.
        addExtraExchangeRateRewardAd = RewardedAdController(
            activity,
            "YOUR_ADD_EXCHANGE_RATE_AD_UNIT_ID",
            billingUtils.isPremium,
            ::isExchangeRateLimitReached,
            R.string.msg_upgrade_to_add_record,
        ) { index ->
            when (index) {
                0 -> navigateToUpgrade()
                1 -> showCurrencyVsScreen()
            }
        }
        //endregion

        view.findViewById<MaterialCardView>(R.id.cv_rate_app).isVisible = !sharedPreferencesHelper.isRated

        // The sheet starts hidden and only expandBottomSheet shows it.
        bottomSheetBehavior =
            BottomSheetBehavior.from(view.findViewById<AdvancedLinearLayout>(R.id.bottom_sheet)).apply {
                // Default to have bottom sheet hidden
                state = STATE_HIDDEN
            }

        view.findViewById<AdvancedRecyclerView>(R.id.rv_conversion).run {
            bindAdapter(conversionAdapter, false)
        }

        view.findViewById<AdvancedRecyclerView>(R.id.rv_exchange_rates).run {
            bindAdapter(exchangeRateAdapter, false)
        }

        view.findViewById<AdvancedButton>(R.id.btn_refresh).setOnClickListener { v ->
            onRefreshClicked(v)
        }

        view.findViewById<AdvancedTextView>(R.id.tv_save_converter).setOnClickListener { v ->
            onSaveConverterClicked(v)
        }

        view.findViewById<AdvancedTextView>(R.id.tv_conversions).setOnClickListener { v ->
            onConversionsClicked(v)
        }

        view.findViewById<AdvancedTextView>(R.id.tv_share).setOnClickListener { v ->
            onShareClicked(v)
        }

        view.findViewById<AdvancedImageButton>(R.id.btn_add_rate).setOnClickListener { v ->
            onAddExtraExchangeRateClicked(v)
        }

        view.findViewById<AdvancedButton>(R.id.btn_rate_app).setOnClickListener { v ->
            onRateAppClicked(v)
        }
        // Built here because its init block reads viewLifecycleOwner, which exists only once the
        // view has been created.
        val currencySearchAdapter = CurrencySearchAdapter()
        view.findViewById<AdvancedRecyclerView>(R.id.rv_currencies).run {
            bindAdapter(currencySearchAdapter)
        }
        // Filled with the whole catalog before any text is typed.
        currencySearchAdapter.loadAllCurrencies()
        view.findViewById<AdvancedEditText>(R.id.et_search).doAfterTextChanged { text ->
            currencySearchAdapter.filter(text?.toString().orEmpty())
        }

        // Any insert into the search results scrolls back to the top, so new results start at
        // their first item.
        currencySearchAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    super.onItemRangeInserted(positionStart, itemCount)

                    view.findViewById<AdvancedRecyclerView>(R.id.rv_currencies)
                        .scrollToPosition(0)
                }
            }
        )

        // All three are tied to the view lifecycle, so callbacks stop when the view is destroyed.
        currencyViewModel.getDefaultConversion(viewLifecycleOwner, ::onConversionChanged)
        currencyViewModel.getLatestRate(viewLifecycleOwner, ::onRatesLoaded)
        currencyViewModel.exchangeRates.observe(viewLifecycleOwner, ::onExchangeRatesChanged)
    }

    /* ---------------------------- Inner Class ---------------------------- */
    private inner class ConversionAdapter : BaseItemAdapter<CurrencyInfo>(R.layout.item_conversion) {
        /**
         * Prefills the dialog with the row's shown amount; a blank or unparsable entry falls back
         * to 1.0, and the row stays where it is.
         */
        private fun showAmountEditDialog(itemView: View, v: View) {
            val textAmount = itemView.findViewById<AdvancedTextView>(R.id.tv_amount).text
            AlertDialogHelper.INSTANCE
                .showInputDialog(
                    itemView.context,
                    R.string.title_edit_amt,
                    null,
                    textAmount ?: 1.0.formatNumber(),
                    1, InputKind.DECIMAL, null, emptyArray(),
                ) { di, which, text ->
                    if (which != DialogInterface.BUTTON_POSITIVE) return@showInputDialog
                    val currency =
                        itemView.findViewById<AdvancedTextView>(R.id.tv_amount).tag as CurrencyInfo
                    val amount = text?.toDoubleOrNull() ?: 1.0
                    // For example, entering 10 on the EUR row sets amount to 10 and selectedRate
                    // to rates["EUR"], and every row is then rebound with convert(rates, 10 EUR's
                    // rate, 10), since each row depends on both values.
                    setSelectedCurrency(currency, amount)

                    notifyDataSetChanged()
                }
                .show()
        }

        private fun onConversionActionClicked(itemView: View, view: View) {
            // The tag is set by bind; a button without a ListAction tag is ignored.
            val actionTag = view.tag as? ListAction ?: return

            val currency =
                itemView.findViewById<AdvancedTextView>(R.id.tv_amount).tag as CurrencyInfo
            when (actionTag) {
                ListAction.REFRESH -> currencyViewModel.getLatestRate()
                ListAction.SWAP -> {
                    // Unparsable row text falls back to 1.0 before that row becomes the base.
                    val amount =
                        itemView.findViewById<AdvancedTextView>(R.id.tv_amount).text.toDoubleOrNull()
                            ?: 1.0

                    updateAmount(currency, amount)
                }

                ListAction.REMOVE -> confirmRemoveCurrency(currency)
                ListAction.ADD -> addExtraCurrencyRewardAd.showAd()
            }
        }

        private fun bindActionButton(button: AdvancedImageButton, tag: ListAction, icon: FaIcon) {
            button.tag = tag
            button.setImage(icon)
        }

        @SuppressLint("NotifyDataSetChanged")
        override fun onItemViewCreated(view: View) {
            // Listeners are attached once per created view, and they capture the row view, so at
            // click time they read whatever tags the latest bind set.
            view.findViewById<AdvancedTextView>(R.id.tv_amount).setOnClickListener { v ->
                showAmountEditDialog(view, v)
            }

            val onClickListener = View.OnClickListener { v ->
                onConversionActionClicked(view, v)
            }
            view.findViewById<AdvancedImageButton>(R.id.btn_0).setOnClickListener(onClickListener)
            view.findViewById<AdvancedImageButton>(R.id.btn_1).setOnClickListener(onClickListener)
        }

        override fun bind(data: CurrencyInfo, holder: BaseViewHolder) {
            val itemView = holder.itemView

            // When the row's position is 0 the row gets ADD and REFRESH; every other row gets REMOVE
            // and SWAP. The button tags read by onConversionActionClicked depend on this split.
            if (holder.bindingAdapterPosition == 0) {
                itemView.findViewById<AdvancedImageButton>(R.id.btn_0).let { v ->
                    bindActionButton(v, ListAction.ADD, FaIcon.fa_plus)
                }
                itemView.findViewById<AdvancedImageButton>(R.id.btn_1).let { v ->
                    bindActionButton(v, ListAction.REFRESH, FaIcon.fa_refresh)
                }
            } else {
                itemView.findViewById<AdvancedImageButton>(R.id.btn_0).let { v ->
                    bindActionButton(v, ListAction.REMOVE, FaIcon.fa_trash)
                }
                itemView.findViewById<AdvancedImageButton>(R.id.btn_1).also { v ->
                    v.tag = ListAction.SWAP
                    v.setImageResource(R.drawable.ic_swap)
                }
            }

            itemView.findViewById<AdvancedImageView>(R.id.iv_flag)
                .loadResource(data.getFlagResId(itemView.context))
            itemView.findViewById<AdvancedTextView>(R.id.tv_code).text = data.code
            itemView.findViewById<AdvancedTextView>(R.id.tv_name).text = data.displayName

            // The row's currency is stored on tv_amount for the amount dialog and the action
            // buttons.
            itemView.findViewById<AdvancedTextView>(R.id.tv_amount).tag =
                data

            // Rows are submitted only by updateConversionList, after rates are set and
            // setSelectedCurrency has run for row 0.
            val rate = data.convert(rates!!, selectedRate!!, amount)
            itemView.findViewById<AdvancedTextView>(R.id.tv_amount).text = rate.formatNumber()
        }
    }

    /**
     * Each row's tag holds its pair, and the row's action button opens a single choice dialog to
     * share or remove it.
     */
    private inner class ExchangeRateAdapter : BaseItemAdapter<ExchangeRate>(R.layout.item_exchange_rate) {
        /**
         * The row view is passed as both itemView and rootView; the menu handler later reads the
         * pair from rootView's tag.
         */
        private fun onExchangeRateActionClicked(itemView: View, rootView: View, v: View) {
            val context = itemView.context
            val builder = AlertDialogHelper.INSTANCE.showDialogWithTitle(
                context,
                R.string.title_action, null
            ) { di, which ->
                onExchangeRateMenuClicked(rootView, di, which)
            }
            // Each entry of ActionIds.all is shown as the text of that string resource.
            builder.setSingleChoiceItems(ActionIds.all) { context.getText(it) }
            builder.setOnDismissListener { di ->
                onDialogClosed(di)
            }
            builder.show()
        }

        private fun onExchangeRateMenuClicked(rootView: View, di: DialogInterface, which: Int) {
            if (which != DialogInterface.BUTTON_POSITIVE) return

            // The checked entry comes back as a string resource id; share builds text from the
            // current rates, and any other choice goes to the removal confirmation.
            val checkedItemTag = (di as AlertDialog).getCheckedItem(ActionIds.all)
            val rate = rootView.tag as ExchangeRate
            when (checkedItemTag) {
                R.string.title_share -> {
                    val rates = rates!!
                    val verboseString = rate.describe(rates)
                    requireActivity().shareWithChooser(verboseString)
                }

                else -> confirmRemoveExchangeRate(rate)
            }
        }

        private fun onDialogClosed(di: DialogInterface) {

        }

        private fun loadCurrencyIcon(view: AdvancedImageView, currency: CurrencyInfo) {
            view.loadResource(currency.getFlagResId(view.context))
        }

        override fun onCurrentListChanged(
            previousList: List<ExchangeRate>,
            currentList: List<ExchangeRate>,
        ) {
            super.onCurrentListChanged(previousList, currentList)

            val tvEmptyExchangeRate =
                requireView().findViewById<AdvancedTextView>(R.id.tv_empty_exchange_rates)
            // Toggled on every list change, so submitting an empty list shows the empty text.
            tvEmptyExchangeRate.isVisible = currentList.isEmpty()
        }

        override fun onItemViewCreated(view: View) {
            view.findViewById<AdvancedImageButton>(R.id.btn_action).setOnClickListener { v ->
                onExchangeRateActionClicked(view, view, v)
            }
        }

        /**
         * Binds the flags of from and to and the rate text from rates!!, which
         * updateExchangeRateList only allows once rates exist.
         */
        override fun bind(data: ExchangeRate, holder: BaseViewHolder) {
            val itemView = holder.itemView

            val currency0ImageView = itemView.findViewById<AdvancedImageView>(R.id.iv_currency_0)
            loadCurrencyIcon(currency0ImageView, data.from)

            val currency1ImageView = itemView.findViewById<AdvancedImageView>(R.id.iv_currency_1)
            loadCurrencyIcon(currency1ImageView, data.to)

            itemView.findViewById<AdvancedTextView>(R.id.tv_rate).text = data.describe(rates!!)

            itemView.tag = data
        }
    }

    /**
     * Shows either the whole catalog or a filtered copy, and a tap on an item adds that currency
     * to the conversion.
     */
    inner class CurrencySearchAdapter : BaseItemAdapter<CurrencyInfo>(R.layout.item_simple_text) {
        /**
         * Bound to the looper of the thread building the adapter, the main thread when
         * onViewCreated creates it.
         */
        private val handler = Handler(Looper.myLooper()!!)

        /**
         * One reused runnable holding the latest filter text, so removeCallbacks can cancel a
         * pending search.
         */
        private val filterRunnable = object : Runnable {
            private var filter = ""

            fun setFilter(value: String) {
                filter = value
            }

            // Keeps catalog entries whose name or code contains the text, ignoring case, so "eu"
            // matches the code EUR; it then submits the matches and scrolls to the top.
            override fun run() {
                val list = ArrayList<CurrencyInfo>()

                CurrencyCatalog.all().forEach { currency ->
                    val shouldAdd = currency.displayName.containsIgnoreCase(filter)
                            || currency.code.containsIgnoreCase(filter)

                    if (shouldAdd) {
                        list.add(currency)
                    }
                }

                submitList(list)

                requireView().findViewById<AdvancedRecyclerView>(R.id.rv_currencies)
                    .scrollToPosition(0)
            }
        }

        /**
         * Resolved once when the adapter is built and used by every bind.
         */
        private val primaryColor = R.color.primary.color()

        init {
            // A tapped result goes to addConversion, which also hides the sheet.
            setOnItemClickListener { item, i, view ->
                onSearchItemClicked(item, i, view)
            }
            // A filter still pending when the view goes is dropped, since it scrolls that view.
            viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) handler.removeCallbacks(filterRunnable)
            })
        }

        private fun onSearchItemClicked(item: CurrencyInfo, i: Int, view: View) {
            addConversion(item)
        }

        /**
         * Cancels any pending search and stores the text; empty text reloads the catalog at once,
         * any other text runs 999 ms later, so typing "e", "u", "r" less than a second apart runs
         * only one search for "eur".
         */
        fun filter(value: String) {
            return handler.run {
                removeCallbacks(filterRunnable)

                filterRunnable.setFilter(value)

                if (value.isEmpty()) {
                    loadAllCurrencies()
                } else {
                    postDelayed(filterRunnable, 999)
                }
            }
        }

        @SuppressLint("SetTextI18n")
        override fun bind(data: CurrencyInfo, holder: BaseViewHolder) {
            // Shows the code in the primary color followed by " - " and the name, for example EUR
            // - Euro.
            val ssb = SpannableStringBuilder()

            val ss = SpannableString(data.code).apply {
                setSpan(
                    ForegroundColorSpan(primaryColor),
                    0,
                    length,
                    0,
                )
            }
            ssb.append(ss).append(" - ${data.displayName}")
            (holder.itemView as TextView).setText(ssb, TextView.BufferType.SPANNABLE)
        }

        fun loadAllCurrencies() {
            submitList(CurrencyCatalog.all())
        }
    }
}

