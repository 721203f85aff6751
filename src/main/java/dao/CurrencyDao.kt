/*
 * Declares Room queries and writes for alerts, conversions, exchange rates and widget configs.
 * LiveData queries are observed by the UI and emit again whenever their table changes, while the
 * plain List and nullable reads return a single snapshot.
 */
package dao

import androidx.lifecycle.LiveData
import app.exchange.Alert
import app.exchange.Conversion
import app.exchange.ExchangeRate
import app.exchange.RateWidgetConfig
import com.zennorix.currency.data.model.Currency

/**
 * Room data access for the four tables of Db; CurrencyDaoImpl is its generated implementation.
 * Suspending calls run on Room's executors; the plain reads run on the caller's thread.
 */
interface CurrencyDao {
    suspend fun countAlerts(): Int
    suspend fun countRateWidgetConfigs(): Int
    suspend fun deleteAlert(alert: Alert)
    suspend fun deleteConversion(conversion: Conversion)
    suspend fun deleteExchangeRate(exchangeRate: ExchangeRate)
    /**
     * Returns null when no stored conversion matches the given currency list.
     */
    suspend fun getConversionByCurrencyInfos(currencyInfos: ArrayList<Currency>): Conversion?
    suspend fun getConversionById(id: Long): Conversion?
    fun getAlerts(): List<Alert>
    /**
     * Room emits again on each change to the alerts table, so there is no need to re-query after
     * writes.
     */
    fun observeAlerts(): LiveData<List<Alert>>
    fun getRateWidgetConfigs(): List<RateWidgetConfig>
    /**
     * Null when no config is stored for that widget id.
     */
    fun getRateWidgetConfigByWidgetId(widgetId: Int): RateWidgetConfig?
    fun observeExchangeRates(): LiveData<List<ExchangeRate>>
    fun observeConversions(): LiveData<List<Conversion>>
    suspend fun insertAlert(alert: Alert)
    /**
     * Returns the row id of the new conversion, which getConversionById takes.
     */
    suspend fun insertConversion(conversion: Conversion): Long
    /**
     * vararg allows one call to insert a whole batch.
     */
    suspend fun insertExchangeRates(vararg exchangeRates: ExchangeRate)
    suspend fun insertRateWidgetConfig(rateWidgetConfig: RateWidgetConfig)
    suspend fun updateAlert(alert: Alert)
    suspend fun updateConversion(conversion: Conversion)
    suspend fun updateRateWidgetConfig(rateWidgetConfig: RateWidgetConfig)
}
