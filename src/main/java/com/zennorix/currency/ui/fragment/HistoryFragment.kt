/*
 * Displays the exchange-rate history of a currency pair as a line chart, with six period buttons,
 * a swap button and two currency labels that open a selector activity. A period click stores the
 * period and calls loadHistory, which shows a loading dialog and asks CurrencyViewModel for data;
 * graphLiveData then delivers a map to showHistory, which sorts the entries into the chart and
 * dismisses the dialog. The period and the two currencies are lateinit fields, so
 * updateCurrencyLabels and a period click must both run before the first load, which is why
 * onViewCreated ends by clicking the one-week view. Views are looked up through a per-id cache
 * that lives only as long as the fragment's view.
 */
package com.zennorix.currency.ui.fragment

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AlertDialog
import ads.loadAd
import fragment.ext.BaseViewFragment
import fragment.ext.registerForResult
import billing.BillingUtils
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IFillFormatter
import com.github.mikephil.charting.formatter.ValueFormatter
import com.google.android.gms.ads.AdView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.zennorix.currency.R
import com.zennorix.currency.R.id as ViewIds
import com.zennorix.currency.data.TimeRange as HistoryPeriod
import com.zennorix.currency.data.model.Currency
import com.zennorix.currency.ui.activity.CurrencyVsActivity
import com.zennorix.views.AdvancedImageButton
import com.zennorix.views.AdvancedTextView
import com.zennorix.views.AlertDialogHelper
import app.debug.dimen
import app.widget.viewmodel.CurrencyViewModel
import javax.inject.Inject

class HistoryFragment : BaseViewFragment() {
    override fun getLayoutId(): Int = R.layout.fragment_history

    @Inject
    lateinit var currencyViewModel: CurrencyViewModel

    @Inject
    lateinit var billingUtils: BillingUtils

    /**
     * Set only by onPeriodClick and read by loadHistory and createDataSet, so a period must be
     * selected before either runs.
     */
    private lateinit var period: HistoryPeriod
    /**
     * Both currency fields are assigned only in updateCurrencyLabels, which keeps them in step
     * with the two label texts.
     */
    private lateinit var currencyInfo0: Currency
    private lateinit var currencyInfo1: Currency

    /**
     * Remembers the activated period view so the next period click can deactivate it.
     */
    private var selectedPeriodView: View? = null
    private var loadingDialog: AlertDialog? = null

    /**
     * Keyed by view id and cleared in onDestroyView, so a recreated layout never gets views from
     * the previous one.
     */
    private val viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * Results other than RESULT_OK, such as a cancel, leave the pair and the chart unchanged.
     */
    private val currencySelectLauncher = registerForResult { result ->
        if (result.resultCode == Activity.RESULT_OK) applyCurrencySelection(result)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Configure Ad
        view<AdView>(ViewIds.ad_view).loadAd(billingUtils.isPremium)

        // Setup observers
        currencyViewModel.graphLiveData.observe(viewLifecycleOwner, ::showHistory)

        // Setup listeners
        view<AdvancedImageButton>(ViewIds.swap).setOnClickListener(::swapCurrencies)
        view<AdvancedTextView>(ViewIds.currency0).setOnClickListener(::onCurrencyInfo0Click)
        view<AdvancedTextView>(ViewIds.currency1).setOnClickListener(::onCurrencyInfo1Click)

        // Applies the fixed chart styling once, before any data arrives.
        setupChart()

        // Initialize currency info
        val (c0, c1) = currencyViewModel.currencyPair
        // Fills the currency fields from the view model's pair; the performClick below triggers
        // loadHistory, which reads them.
        updateCurrencyLabels(c0, c1)

        // Each tag carries its period so one click handler serves all six views; onPeriodClick
        // casts the tag back.
        view<AdvancedTextView>(ViewIds.tv_1w).tag  = HistoryPeriod.ONE_WEEK
        view<AdvancedTextView>(ViewIds.tv_1m).tag  = HistoryPeriod.ONE_MONTH
        view<AdvancedTextView>(ViewIds.tv_3m).tag  = HistoryPeriod.THREE_MONTHS
        view<AdvancedTextView>(ViewIds.tv_6m).tag  = HistoryPeriod.SIX_MONTHS
        view<AdvancedTextView>(ViewIds.tv_1y).tag  = HistoryPeriod.ONE_YEAR
        view<AdvancedTextView>(ViewIds.tv_2y).tag  = HistoryPeriod.TWO_YEARS

        // Set up tag-based period click listeners
        setPeriodClickListeners(
            view<AdvancedTextView>(ViewIds.tv_1w),
            view<AdvancedTextView>(ViewIds.tv_1m),
            view<AdvancedTextView>(ViewIds.tv_3m),
            view<AdvancedTextView>(ViewIds.tv_6m),
            view<AdvancedTextView>(ViewIds.tv_1y),
            view<AdvancedTextView>(ViewIds.tv_2y)
        )

        // Load initial data
        view<AdvancedTextView>(ViewIds.tv_1w).performClick()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    // Finds a view of the fragment's layout and caches it by id
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> view(id: Int): T {
        // On a miss it searches the fragment's root view; only non-null results are cached, so an
        // id that finds nothing is searched again on the next call.
        var found = viewCache[id]
        if (found == null) {
            found = view?.findViewById<View>(id)
            if (found != null) viewCache[id] = found
        }
        return found as T
    }

    private fun setupChart() {
        val chart = view<LineChart>(ViewIds.chart).apply {
            // No touch
            setTouchEnabled(false)

            isDragEnabled = false
            setScaleEnabled(false)
            setPinchZoom(false)

            setDrawGridBackground(false)

            description.isEnabled = false

            // No right axis
            axisRight.isEnabled = false

            // No legend
            legend.isEnabled = false
        }

        // X-axis
        chart.xAxis.apply {
            // With force set to true, exactly seven evenly spaced labels are drawn, whatever the
            // entries' x positions.
            setLabelCount(7, true)
            textColor = Color.WHITE
            position = XAxis.XAxisPosition.BOTH_SIDED
            gridColor = Color.WHITE
            setDrawGridLines(false)
        }

        // Left axis
        chart.axisLeft.apply {
            // Up to ten labels, not forced, so the chart may round them to cleaner values.
            setLabelCount(10, false)
            textColor = Color.WHITE
            textSize = R.dimen.text_size_xxxxsmall.dimen(requireContext())
            setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
            gridColor = Color.WHITE
            setDrawGridLines(false)
        }

        // Animates both axes over 2000 ms each.
        chart.animateXY(2000, 2000)

        chart.invalidate()
    }

    /**
     * A load still running has its dialog dismissed before the new one replaces the stored
     * reference; the new dialog is dismissed when graphLiveData emits to showHistory.
     */
    private fun loadHistory(isConfigChange: Boolean = false) {
        // Show loading dialog
        loadingDialog?.dismiss()
        // Any earlier dialog is dismissed above, so only the newest one is referenced.
        loadingDialog = AlertDialogHelper.INSTANCE.showIconDialog(requireContext(), R.string.msg_loading, false)

        // The isConfigChange flag is passed through unchanged; period clicks pass false, while
        // swaps and new selections pass true.
        currencyViewModel.loadHistoryGraph(
            isConfigChange = isConfigChange,
            period = period,
            currencyInfo0 = currencyInfo0,
            currencyInfo1 = currencyInfo1
        )
    }


    /**
     * Passing the fields in reverse order swaps them, because updateCurrencyLabels reassigns both
     * fields as well as both labels.
     */
    private fun swapCurrencies(view: View) {
        updateCurrencyLabels(currencyInfo1, currencyInfo0)

        // Load history
        loadHistory(true)
    }

    /**
     * Both labels open the same selector with the current pair; which label was tapped is not
     * passed on.
     */
    private fun onCurrencyInfo0Click(view: View) {
        openCurrencySelector()
    }

    private fun onCurrencyInfo1Click(view: View) {
        openCurrencySelector()
    }

    private fun openCurrencySelector() {
        CurrencyVsActivity.launch(
            requireContext(),
            currencySelectLauncher,
            true,
            currencyInfo0,
            currencyInfo1
        )
    }

    private fun applyCurrencySelection(result: ActivityResult) {
        // The result is destructured into the two chosen currencies, which replace the current
        // pair before the reload.
        val (selectedCurrencyInfo0, selectedCurrencyInfo1) = CurrencyVsActivity.parseResult(result)

        // Update currency labels
        updateCurrencyLabels(selectedCurrencyInfo0, selectedCurrencyInfo1)

        // Load history
        loadHistory(isConfigChange = true)
    }

    private fun updateCurrencyLabels(info0: Currency, info1: Currency) {
        // Set crc code
        view<AdvancedTextView>(ViewIds.currency0).text  = info0.code
        view<AdvancedTextView>(ViewIds.currency1).text  = info1.code

        // Update fields
        currencyInfo0 = info0
        currencyInfo1 = info1
    }

    /**
     * Has three outcomes: null shows the first fetch-error message; an empty map shows the second
     * one and logs both currency names to Crashlytics; otherwise it draws the chart. The loading
     * dialog is dismissed on every path.
     */
    private fun showHistory(historyMap: HashMap<Float, Pair<String, Float>>?) {
        if (historyMap == null) {
            loadingDialog?.dismiss()
            AlertDialogHelper.INSTANCE.showMessageWithOptions(requireContext(), R.string.msg_unable_to_fetch_data_0, false, null).show()
            return
        } else if (historyMap.isEmpty()) {
            loadingDialog?.dismiss()
            AlertDialogHelper.INSTANCE.showMessageWithOptions(requireContext(), R.string.msg_unable_to_fetch_data_1, false, null).show()
            FirebaseCrashlytics.getInstance().log("Empty History: ${currencyInfo0.name}, ${currencyInfo1.name}")
            return
        }

        // Each map key is the x value, value.second the y value and value.first the axis label;
        // for example, 3f to ("a", 1.08f) becomes Entry(3, 1.08) labelled "a".
        val entries = historyMap.map {
            Entry(it.key, it.value.second)
        }

        // Sort by x value
        val sortedEntries = entries.sortedWith(TimestampComparator())

        // Load chart
        view<LineChart>(ViewIds.chart).apply {
            // X-Axis value formatter
            // The displayed x-axis labels use the string of each entry's pair
            xAxis.apply {
                // A granularity of 1 keeps axis labels on whole-number steps, which match the
                // truncated keys that AxisLabelFormatter looks up.
                granularity = 1f
                // The formatter is given the original map rather than the sorted entries, because
                // it looks labels up by key.
                valueFormatter = AxisLabelFormatter(historyMap)
            }

            // Set data to the chart
            data = createDataSet(sortedEntries)

            // Invalidate
            invalidate()
        }

        loadingDialog?.dismiss()
    }

    private class AxisLabelFormatter(private val historyMap: HashMap<Float, Pair<String, Float>>) : ValueFormatter() {
        /**
         * For example, an axis value of 3.7 truncates to 3 and is looked up as the key 3f.
         */
        override fun getAxisLabel(value: Float, axis: AxisBase): String {
            // Labels are looked up by the value truncated to a whole number
            return historyMap[value.toInt().toFloat()]!!.first
        }
    }

    private class TimestampComparator : Comparator<Entry> {
        /**
         * Sorts ascending by x, since MPAndroidChart expects a data set's entries to be ordered by
         * x.
         */
        override fun compare(o1: Entry, o2: Entry): Int = compareValues(o1.x, o2.x)
    }

    /**
     * Selects the period stored in the tag of the clicked view
     * and updates the visual appearance of the selected view
     */
    private fun setPeriodClickListeners(vararg views: View) {
        // Each listener passes its captured view as the target, and onPeriodClick ignores the
        // clicked view argument.
        views.forEach { view ->
            view.setOnClickListener { v ->
                onPeriodClick(view, v)
            }
        }
    }

    /**
     * Clicking the period that is already selected still reloads the history.
     */
    private fun onPeriodClick(targetView: View, clickedView: View) {
        // Update the selected period according to the tag
        period = targetView.tag as HistoryPeriod

        // Switch the isActivated states of the targetView and the selectedPeriodView
        selectedPeriodView?.isActivated = false
        targetView.isActivated = true
        selectedPeriodView = targetView

        // Load history
        loadHistory(false)
    }

    private fun createDataSet(input: List<Entry>): LineData {
        // The line mode comes from the selected period, so each period can choose its own
        // interpolation.
        val set = LineDataSet(input, "DataSet 1").apply {
            // Set mode
            mode = period.interpolation

            // Draw circles on data point
            setDrawCircles(true)

            // Remove fill
            setDrawFilled(false)

            lineWidth = 0.5f
            color = Color.rgb(244, 117, 117)
            setCircleColor(Color.WHITE)
            circleHoleColor = Color.WHITE
            fillAlpha = 100
            setDrawValues(false)
            // Returns the left axis minimum as the fill baseline, which would apply only if
            // filling were enabled; it is disabled above.
            fillFormatter = IFillFormatter { dataSet, dataProvider ->
                view<LineChart>(ViewIds.chart).axisLeft.axisMinimum
            }
        }

        return LineData(set).apply {
            setValueTextSize(9f)
            // Highlighting is turned off on the data as well as touch on the chart, so tapping a
            // point marks nothing.
            isHighlightEnabled = false
        }
    }
}
