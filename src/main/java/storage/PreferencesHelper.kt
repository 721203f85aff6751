/*
 * Stores settings, timestamps and cached API data as typed properties over one SharedPreferences.
 * Getters supply a default when a key is absent, and setters write one key per call through edit.
 * Rates and news are stored as JSON text through the catalog's Jackson mapper. Several read-only
 * aliases share keys, so setting one name changes every alias.
 */
package storage

import android.content.SharedPreferences
import catalog.CurrencyCatalog
import com.fasterxml.jackson.core.type.TypeReference
import com.zennorix.currency.data.model.ApiResponse
import com.zennorix.currency.data.model.Currency

/**
 * Typed settings and caches over the app's SharedPreferences file (named after the package).
 * Each setting has one key, whatever name a caller reads it by.
 */
class PreferencesHelper(private val prefs: SharedPreferences) {

    /**
     * Runs the block on a fresh editor and ends with apply(), which updates the in-memory values
     * at once and writes to disk in the background.
     */
    private fun edit(block: SharedPreferences.Editor.() -> Unit) = prefs.edit().apply(block).apply()
    /**
     * Looked up again on every access rather than held.
     */
    private val mapper get() = CurrencyCatalog.jsonHelper.objectMapper

    /** Id of the Conversion shown on the main screen; 0 when none exists yet. */
    var currentConversionId: Long
        get() = prefs.getLong("current_conversion_id", 0L)
        set(value) = edit { putLong("current_conversion_id", value) }

    /** The pair last shown in the history chart. */
    var selectedBaseCode: String?
        get() = prefs.getString("selected_base_code", null)
        set(value) = edit { putString("selected_base_code", value) }
    var selectedTargetCode: String?
        get() = prefs.getString("selected_target_code", null)
        set(value) = edit { putString("selected_target_code", value) }

    /**
     * A value of 0 means no timestamp has been stored yet. BackgroundTest resets this to 0 and
     * waits for it to turn positive.
     */
    var lastRatesUpdate: Long
        get() = prefs.getLong("last_rates_update", 0L)
        set(value) = edit { putLong("last_rates_update", value) }
    var lastNewsUpdate: Long
        get() = prefs.getLong("last_news_update", 0L)
        set(value) = edit { putLong("last_news_update", value) }

    /** The rates of the last successful fetch, or null before the first one. */
    val cachedRates: Map<String, Double>?
        get() = prefs.getString("cached_rates", null)?.let {
            // The TypeReference keeps the String keys and Double values typed. Malformed stored
            // JSON makes readValue throw.
            mapper.readValue(it, object : TypeReference<Map<String, Double>>() {})
        }

    fun saveRates(rates: Map<String, Double>) = edit { putString("cached_rates", mapper.writeValueAsString(rates)) }

    /** The news of the last successful fetch; empty before the first one. */
    val cachedNews: List<ApiResponse.NewsItem>
        get() = prefs.getString("cached_news", null)?.let {
            // This is the same JSON round trip as cachedRates. A missing key, or a stored JSON
            // null, gives an empty list and never null.
            mapper.readValue(it, object : TypeReference<List<ApiResponse.NewsItem>>() {})
        } ?: emptyList()

    fun saveNews(news: List<ApiResponse.NewsItem>) = edit { putString("cached_news", mapper.writeValueAsString(news)) }

    /** The ongoing notification with the default pair's rates; it also keeps the periodic refresh on. */
    var isOnGoingNotificationEnabled: Boolean
        get() = prefs.getBoolean("ongoing_notification", false)
        set(value) = edit { putBoolean("ongoing_notification", value) }
    /**
     * Both aliases read the ongoing-notification key, so switching the notification on also makes
     * a rates fetch pending.
     */
    val notificationsEnabled: Boolean get() = isOnGoingNotificationEnabled
    val isRatesFetchPending: Boolean get() = isOnGoingNotificationEnabled

    /** The default pair (ongoing notification and rate descriptions). */
    var onGoingCurrency0: String
        get() = prefs.getString("ongoing_currency0", null) ?: Currency.defaultBase().code
        set(value) = edit { putString("ongoing_currency0", value) }
    /**
     * Falls back to Currency.defaultTarget() while nothing is stored, and the fallback is not
     * written back.
     */
    var onGoingCurrency1: String
        get() = prefs.getString("ongoing_currency1", null) ?: Currency.defaultTarget().code
        set(value) = edit { putString("ongoing_currency1", value) }
    /**
     * These aliases share the ongoing pair's keys, so changing the notification's pair also
     * changes the default pair.
     */
    val defaultBaseCode: String get() = onGoingCurrency0
    val defaultTargetCode: String get() = onGoingCurrency1

    /** Period of the background refresh in ms; one hour until the user picks another. */
    var refreshInterval: Long
        get() = prefs.getLong("refresh_interval", 60L * 60L * 1000L)
        set(value) = edit { putLong("refresh_interval", value) }
    /**
     * Another name for refreshInterval, which is 60 × 60 × 1000 = 3 600 000 ms until a value is
     * stored.
     */
    fun updateInterval(): Long = refreshInterval

    /**
     * Stays true until something stores false, and reading it never clears it.
     */
    var isFirstTimeLoad: Boolean
        get() = prefs.getBoolean("first_time_load", true)
        set(value) = edit { putBoolean("first_time_load", value) }

    var isRated: Boolean
        get() = prefs.getBoolean("rated", false)
        set(value) = edit { putBoolean("rated", value) }

    /**
     * The hint shows by default; setShowPhotoConversionHint(false) hides it from then on.
     */
    fun shouldShowPhotoConversionHint(): Boolean = prefs.getBoolean("photo_conversion_hint", true)
    fun setShowPhotoConversionHint(show: Boolean) = edit { putBoolean("photo_conversion_hint", show) }
}
