/*
 * Returns every Currency constant in declaration order, the subset the rates API supports, and the
 * shared JSON mapper.
 */
package catalog

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.zennorix.currency.data.model.Currency

/**
 * The app's fixed lists: the currencies (in declaration order), the ad test devices and the shared
 * Jackson mapper.
 */
object CurrencyCatalog {
    object Entries {
        /**
         * JvmStatic lets Java call CurrencyCatalog.Entries.all() without going through INSTANCE.
         */
        @JvmStatic
        fun all(): List<Currency> = Currency.values().asList()
    }

    fun all(): List<Currency> = Entries.all()
    fun allCurrencies(): List<Currency> = all()
    /** The currencies the rates API supports. */
    fun limitedCurrencies(): List<Currency> = all().filter { it.isSupported }

    /** Devices that get test ads; none are registered. */
    val testDeviceIds: List<String> = emptyList()

    /**
     * Same object as JsonHelper, exposed as a property for callers of CurrencyCatalog.
     */
    val jsonHelper = JsonHelper

    object JsonHelper {
        /** Ignores fields the model classes do not declare. */
        val objectMapper: ObjectMapper =
            ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
    }
}
