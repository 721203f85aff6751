/*
 * Sits between the DAO, the web service and the preferences store. Alerts, conversions, exchange
 * rates and widget configs are read and written through the DAO. The current conversion's id and
 * the chosen graph currencies are kept in preferences. Latest rates and news are fetched at most
 * once per interval, using timestamps in preferences, and fall back to the cached copies whenever
 * the interval has not passed or a call fails. Every outcome of the latest-rates fetch is also
 * posted to the process-wide LiveData in the companion object.
 */
package currency.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.debug.DebugLog
import app.exchange.Alert
import app.exchange.Conversion
import app.exchange.ExchangeRate
import app.exchange.Fluctuation
import app.exchange.RateWidgetConfig
import com.zennorix.currency.data.model.ApiResponse
import com.zennorix.currency.data.model.Currency
import catalog.CurrencyCatalog
import dao.CurrencyDao
import storage.PreferencesHelper
import org.json.JSONObject

class CurrencyRepository(
    private val webService: ApiService,
    private val dao: CurrencyDao,
    private val sharedPreferencesHelper: PreferencesHelper,
) {

    suspend fun insertExchangeRate(exchangeRate: ExchangeRate) {
        dao.insertExchangeRates(exchangeRate)
    }

    /**
     * Starts from a fresh Conversion and, if its currency pair is already stored, tries each
     * Currency value in turn as the target until the pair is unused. It then inserts the
     * conversion and makes it the current one.
     */
    suspend fun createNewDefaultConversion(): Conversion {
        val conversion = Conversion()
        val candidates = Currency.values()
        var index = 0
        // change the target currency until no stored conversion has the same pair
        while (dao.getConversionByCurrencyInfos(conversion.currencyInfos) != null)
            conversion.currencyInfos[1] = candidates[index++]
        // The id returned by the insert is written both into the conversion and into preferences,
        // so a later getCurrentConversion finds this row.
        sharedPreferencesHelper.currentConversionId = dao.insertConversion(conversion).also { conversion.id = it.toInt() }
        return conversion
    }

    suspend fun deleteExchangeRate(exchangeRate: ExchangeRate) {
        dao.deleteExchangeRate(exchangeRate)
    }

    val alerts: List<Alert>
        get() = dao.getAlerts()

    fun alertsLive(): LiveData<List<Alert>> = dao.observeAlerts()
    fun exchangeRatesLive(): LiveData<List<ExchangeRate>> = dao.observeExchangeRates()
    fun getRateWidgetConfigs(): List<RateWidgetConfig> = dao.getRateWidgetConfigs()

    fun conversionsLive(): LiveData<List<Conversion>> = dao.observeConversions()

    /**
     * A stored id of 0 means no conversion was ever saved. An id whose row no longer exists also
     * leads to a new default conversion.
     */
    suspend fun getCurrentConversion(): Conversion {
        val currentId = sharedPreferencesHelper.currentConversionId
        return if (currentId == 0L) createNewDefaultConversion()
        else dao.getConversionById(currentId) ?: createNewDefaultConversion()
    }

    suspend fun getFluctuations(
        start: String,
        end: String,
        base: String,
    ): List<Fluctuation>? {
        // Any exception from the call is logged and gives null, as does a non-successful HTTP
        // response.
        val res = try { webService.fetchFluctuations(start, end, base) } catch (th: Throwable) { DebugLog.logException(th); return null }
        if (!res.isSuccessful)
            return null
        // Each key under "rates" is a currency name whose object is mapped to a Fluctuation; for
        // example {"rates":{"EUR":{…},"GBP":{…}}} yields two entries named EUR and GBP.
        res.body()!!.run {
            val root = JSONObject(this.string())
            val rates = root.getJSONObject("rates")
            val ans = ArrayList<Fluctuation>()
            val names = rates.keys()
            while (names.hasNext()) {
                val currencyName = names.next()
                val json = rates.getJSONObject(currencyName).toString()
                val fluctuation = CurrencyCatalog.jsonHelper.objectMapper.readValue(json, Fluctuation::class.java)
                fluctuation.setCurrencyName(currencyName)
                ans.add(fluctuation)
            }
            return ans
        }
    }

    fun selectedCurrencies(): Pair<Currency, Currency> {
        val baseCode = sharedPreferencesHelper.selectedBaseCode
        val targetCode = sharedPreferencesHelper.selectedTargetCode
        // A missing code makes `!!` throw, and so does a code that fromCode does not know; either
        // case is caught and the lookup's default pair is returned.
        return try {
            Currency.lookup.run {
                fromCode(baseCode!!)!! to fromCode(targetCode!!)!!
            }
        } catch (e: Exception) {
            Currency.lookup.run {
                defaultBase to defaultTarget
            }
        }
    }

    suspend fun getLatestRates(): Pair<String?, Map<String, Double>?> {
        val res = try {
            // 10 * 60_000L is ten minutes in milliseconds. An ApiException from this check skips
            // the network call and serves the cached rates instead.
            ApiService.checkRateLimit(sharedPreferencesHelper.lastRatesUpdate, 10 * 60_000L)
            DebugLog.logMessage("call API to get rate")
            webService.fetchLatestRates()
        } catch (e: ApiService.ApiException) {
            // The result pairs a description of the rates with the rates themselves. Both are null
            // when nothing is cached, because describeRates passes null through.
            return sharedPreferencesHelper.cachedRates.run {
                ratesLiveData.postValue(this)
                describeRates(this) to this
            }
        } catch (th: Throwable) {
            DebugLog.logException(th)
            return sharedPreferencesHelper.cachedRates.run {
                ratesLiveData.postValue(this)
                describeRates(this) to this
            }
        }
        // The timestamp is written only after saveRates returns, so a failed save does not hold
        // back the next fetch.
        try {
            val toCache = res.rates.rates
            sharedPreferencesHelper.saveRates(toCache)
            sharedPreferencesHelper.lastRatesUpdate = System.currentTimeMillis()
            // postValue is used because this suspend function may run off the main thread.
            // Observers of ratesLiveData receive a value on the success path and on every fallback
            // path.
            ratesLiveData.postValue(toCache)
            return describeRates(toCache) to toCache
        } catch (e: ApiService.ApiException) {
            return sharedPreferencesHelper.cachedRates.run {
                ratesLiveData.postValue(this)
                describeRates(this) to this
            }
        } catch (th: Throwable) {
            DebugLog.logException(th)
            return sharedPreferencesHelper.cachedRates.run {
                ratesLiveData.postValue(this)
                describeRates(this) to this
            }
        }
    }

    suspend fun getNews(): List<ApiResponse.NewsItem> {
        val res = try {
            // The same throttling as for rates, with a window of one hour.
            ApiService.checkRateLimit(sharedPreferencesHelper.lastNewsUpdate, 60 * 60_000L)
            webService.fetchNews()
        } catch (e: ApiService.ApiException) {
            return sharedPreferencesHelper.cachedNews
        } catch (th: Throwable) {
            DebugLog.logException(th)
            return sharedPreferencesHelper.cachedNews
        }
        try {
            // If saving fails, the timestamp stays unchanged and the cached news is returned
            // instead of the fresh result.
            sharedPreferencesHelper.saveNews(res)
            sharedPreferencesHelper.lastNewsUpdate = System.currentTimeMillis()
            return res
        } catch (e: ApiService.ApiException) {
            return sharedPreferencesHelper.cachedNews
        } catch (th: Throwable) {
            DebugLog.logException(th)
            return sharedPreferencesHelper.cachedNews
        }
    }

    fun getRateWidgetConfig(widgetId: Int): RateWidgetConfig? =
        dao.getRateWidgetConfigByWidgetId(widgetId)

    suspend fun removeAlert(alert: Alert) {
        dao.deleteAlert(alert)
    }

    /**
     * Periodic refreshes are needed while a fetch is flagged as pending, or while any alert or
     * rate widget config exists.
     */
    suspend fun isPeriodicRatesRefreshNeeded(): Boolean {
        if (sharedPreferencesHelper.isRatesFetchPending)
            return true
        if (dao.countAlerts() > 0)
            return true
        return dao.countRateWidgetConfigs() > 0
    }

    suspend fun loadDefaultDataForFirstTime() {
        // The flag is cleared only after the insert, so a failed insert is tried again on the next
        // call.
        if (sharedPreferencesHelper.isFirstTimeLoad) {
            dao.insertExchangeRates(*ExchangeRate.presets())
            sharedPreferencesHelper.isFirstTimeLoad = false
        }
    }

    /**
     * Returns points keyed by a running x index starting at 0, each holding a day label and the
     * target's rate. It returns null when the call throws or the response is not successful.
     */
    suspend fun loadHistoryGraph(
        saveSettings: Boolean,
        base: Currency,
        target: Currency,
        start: String,
        end: String,
    ): HashMap<Float, Pair<String, Float>>? {
        val baseCode = base.code
        val targetCode = target.code
        if (saveSettings) {
            sharedPreferencesHelper.selectedBaseCode = baseCode
            sharedPreferencesHelper.selectedTargetCode = targetCode
        }
        val res = try { webService.fetchHistory(start, end, baseCode) } catch (th: Throwable) { DebugLog.logException(th); return null }
        if (!res.isSuccessful) {
            return null
        }
        res.body()!!.run {
            val root = JSONObject(this.string())
            val rates = root.getJSONObject("rates")
            val ans = HashMap<Float, Pair<String, Float>>()
            val names = rates.keys()
            var count = 0F
            while (names.hasNext()) {
                val day = names.next()
                val json = rates.getJSONObject(day)
                // The label drops everything up to the first '-', so a yyyy-MM-dd key becomes
                // MM-dd. A key with no '-' is kept whole.
                val label = day.substring(day.indexOf('-') + 1)
                // Days with no rate for the target are skipped without advancing count, so the x
                // values stay consecutive.
                if (json.has(targetCode))
                    ans[count++] = label to json.getDouble(targetCode).toFloat()
            }
            return ans
        }
    }

    suspend fun updateAlert(alert: Alert) {
        dao.updateAlert(alert)
    }

    suspend fun updateConversion(conversion: Conversion) {
        dao.updateConversion(conversion)
    }

    /**
     * Works as an upsert by widgetId. An existing row is changed in place through copyFrom and
     * then updated, so it keeps its own identity.
     */
    suspend fun saveRateWidgetConfig(config: RateWidgetConfig) {
        val existingConfig = getRateWidgetConfig(config.widgetId)
        if (existingConfig == null) {
            dao.insertRateWidgetConfig(config)
        } else {
            existingConfig.copyFrom(config)
            dao.updateRateWidgetConfig(existingConfig)
        }
    }

    /**
     * Builds an ExchangeRate from the default base and target codes in preferences and lets it
     * describe the given map.
     */
    private fun describeRates(rates: Map<String, Double>?): String? =
        rates?.run {
            ExchangeRate(
                Currency.lookup.fromCode(sharedPreferencesHelper.defaultBaseCode)!!,
                Currency.lookup.fromCode(sharedPreferencesHelper.defaultTargetCode)!!,
            ).describe(this)
        }

    /**
     * Sets the id that getCurrentConversion reads.
     */
    fun saveDefaultConversion(conversion: Conversion) {
        sharedPreferencesHelper.currentConversionId = conversion.id.toLong()
    }

    suspend fun insertAlert(alert: Alert) {
        dao.insertAlert(alert)
    }

    suspend fun removeConversion(conversion: Conversion) {
        dao.deleteConversion(conversion)
    }

    companion object {
        /**
         * Lives in the companion object, so all repository instances share one lazily created
         * LiveData.
         */
        private val ratesCache = lazy {
            MutableLiveData<Map<String, Double>>()
        }
        val ratesLiveData: MutableLiveData<Map<String, Double>>
            get() = ratesCache.value
    }
}
