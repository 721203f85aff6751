/*
 * Stores a rate alert and tests it against a rate map.
 */
package app.exchange

import com.zennorix.currency.data.model.Currency
import entity.BaseEntity

/**
 * Rate alert (Room table Alert): fires when the fromCurrency -> toCurrency rate reaches
 * targetRate, upward when isHigherMode, downward otherwise.
 */
class Alert(
    var fromCurrency: Currency,
    var toCurrency: Currency,
    var targetRate: Double,
    var isHigherMode: Boolean,
) : BaseEntity() {
    /**
     * Empty alert: the default base and target currencies, target rate 0.0, upward mode.
     */
    constructor() : this(Currency.defaultBase(), Currency.defaultTarget(), 0.0, true)

    /**
     * base, target and higher are aliases that read and write the same fields as fromCurrency,
     * toCurrency and isHigherMode.
     */
    var base: Currency
        get() = fromCurrency
        set(value) { fromCurrency = value }
    var target: Currency
        get() = toCurrency
        set(value) { toCurrency = value }
    var higher: Boolean
        get() = isHigherMode
        set(value) { isHigherMode = value }

    /** True once the alert is stored (it has a row id). */
    fun isStored(): Boolean = id != 0

    /** Value of one fromCurrency in toCurrency; [rates] share one base. */
    fun currentRateIn(rates: Map<String, Double>): Double =
        toCurrency.convert(rates, rates.getValue(fromCurrency.code), 1.0)

    /** (triggered, current rate) for the given rates. */
    fun evaluate(rates: Map<String, Double>): Pair<Boolean, Double> {
        val current = currentRateIn(rates)
        // Reaching the target exactly counts as triggered in both modes. For example, with target
        // 1.10 and current 1.12, upward mode gives (true, 1.12) and downward mode gives (false,
        // 1.12).
        return (if (isHigherMode) current >= targetRate else current <= targetRate) to current
    }
}
