@file:JvmName("NumberFormatting")

package formatting

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Plain decimal text with at most [maxFractionDigits] fraction digits, no grouping and a '.'
 * separator, so the text parses back with toDouble: 1234.5678.formatNumber() = "1234.57".
 */
fun Double.formatNumber(maxFractionDigits: Int = 2): String =
    DecimalFormat("0", DecimalFormatSymbols(Locale.ROOT)).apply {
        // The "0" pattern has no minimum fraction digits, so 2.0 formats as "2". Rounding is
        // DecimalFormat's default, HALF_EVEN.
        maximumFractionDigits = maxFractionDigits
    }.format(this)

/** Java form of formatNumber's default argument: bit 1 of [mask] means the digits were omitted. */
fun formatNumberDefault(value: Double, maxFractionDigits: Int, mask: Int, marker: Any?): String =
    if (mask and 1 != 0) value.formatNumber() else value.formatNumber(maxFractionDigits)

fun Double.toText(maxFractionDigits: Int): String = formatNumber(maxFractionDigits)

/** True when both rates read the same at [maxFractionDigits] fraction digits. */
fun Double.isSameRate(other: Double, maxFractionDigits: Int): Boolean =
    formatNumber(maxFractionDigits) == other.formatNumber(maxFractionDigits)
