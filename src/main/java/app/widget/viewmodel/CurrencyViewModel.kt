/*
 * Connects screens to CurrencyRepository: most actions launch a coroutine on Dispatchers.IO in
 * viewModelScope, so the work is cancelled when the ViewModel is cleared. Each such coroutine
 * either writes through the repository or posts a result into one of the LiveData holders.
 * Callbacks are handed back on the main thread. The methods that take an owner and an observer
 * first subscribe to the matching LiveData, but only when both are given, and then start a fresh
 * load, so the observer receives the new value.
 */
package app.widget.viewmodel

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.exchange.Alert
import app.exchange.Conversion
import app.exchange.ExchangeRate
import app.exchange.Fluctuation
import com.zennorix.currency.data.TimeRange
import com.zennorix.currency.data.model.ApiResponse
import com.zennorix.currency.data.model.Currency
import currency.repository.CurrencyRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import util.anyNull

class CurrencyViewModel(private val repository: CurrencyRepository) : ViewModel() {

    /**
     * Created lazily on first access; filled from the IO thread by loadHistoryGraph through
     * postValue.
     */
    val graphLiveData by lazy {
        MutableLiveData<HashMap<Float, Pair<String, Float>>>()
    }
    val fluctuationsLiveData by lazy {
        MutableLiveData<List<Fluctuation>>()
    }
    private val newsLiveData by lazy {
        MutableLiveData<List<ApiResponse.NewsItem>>()
    }
    private val conversionsLiveData by lazy {
        MutableLiveData<Conversion>()
    }

    /**
     * The callback runs after the repository load, on the main thread: if the coroutine's thread
     * is not the main looper's, the call is relaunched on Dispatchers.Main.
     */
    fun loadDefaultDataForFirstTime(callback: () -> Unit) = viewModelScope.launch(Dispatchers.IO) {

        repository.loadDefaultDataForFirstTime()

        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback()
        } else {
            viewModelScope.launch(Dispatchers.Main) {
                callback()
            }
        }

    }

    fun loadRates(callback: () -> Unit) = viewModelScope.launch(Dispatchers.IO) {
        repository.getLatestRates()
        // The join waits only for the default-data load. The Main-thread callback is launched as a
        // separate job in viewModelScope, so it may still be pending when this job completes.
        loadDefaultDataForFirstTime(callback).join()
    }

    fun loadHistoryGraph(isConfigChange: Boolean, period: TimeRange, currencyInfo0: Currency, currencyInfo1: Currency) = viewModelScope.launch(Dispatchers.IO) {

        // The range's pair is unpacked in order, with the start date first and the end date
        // second.
        val (fromDate: String, today: String) = period.dateRange

        // postValue is used because this runs off the main thread; if several values are posted
        // before the main thread handles them, observers see only the last one.
        graphLiveData.postValue(repository.loadHistoryGraph(isConfigChange, currencyInfo0, currencyInfo1, fromDate, today))
    }

    fun removeAlert(alert: Alert) = viewModelScope.launch(Dispatchers.IO) {
        repository.removeAlert(alert)
    }

    fun removeConversion(conversion: Conversion) = viewModelScope.launch(Dispatchers.IO) {
        repository.removeConversion(conversion)
    }

    /**
     * Runs synchronously on the caller's thread, unlike the other writes, which are launched on
     * IO.
     */
    fun saveConversion(conversion: Conversion) {
        repository.saveDefaultConversion(conversion)
    }

    fun setDefaultConversion(conversion: Conversion) = saveConversion(conversion)

    fun updateConversion(conversion: Conversion) = viewModelScope.launch(Dispatchers.IO) {
        repository.updateConversion(conversion)
    }

    /**
     * Reports true once the insert returns. If the insert throws anything, the Throwable is caught
     * and false is reported instead; both results reach the callback on the main thread.
     */
    fun addExchangeRate(exchangeRate: ExchangeRate, callback: (Boolean) -> Unit) = viewModelScope.launch(Dispatchers.IO) {
        try {
            repository.insertExchangeRate(exchangeRate)

            if (Looper.myLooper() == Looper.getMainLooper()) {
                callback(true)
            } else {
                viewModelScope.launch(Dispatchers.Main) {
                    callback(true)
                }
            }
        } catch (e: Throwable) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                callback(false)
            } else {
                viewModelScope.launch(Dispatchers.Main) {
                    callback(false)
                }
            }
        }

    }

    fun createNewConversion() = viewModelScope.launch(Dispatchers.IO) {
        // Whoever observes conversionsLiveData receives the new conversion, including observers
        // added through getDefaultConversion.
        conversionsLiveData.postValue(repository.createNewDefaultConversion())
    }

    fun createOrUpdateNewAlert(alert: Alert) = viewModelScope.launch(Dispatchers.IO) {
        // Alerts already stored are updated, and all others are inserted.
        if (alert.isStored()) {
            repository.updateAlert(alert)
        } else {
            repository.insertAlert(alert)
        }
    }

    fun deleteExchangeRate(exchangeRate: ExchangeRate) = viewModelScope.launch(Dispatchers.IO) {
        repository.deleteExchangeRate(exchangeRate)
    }

    /**
     * Delegates to the repository on every call and adds no caching here; the conversions and
     * exchangeRates getters do the same.
     */
    fun getAlerts(): LiveData<List<Alert>> = repository.alertsLive()

    val conversions: LiveData<List<Conversion>> get() = repository.conversionsLive()

    fun getDefaultConversion(owner: LifecycleOwner? = null, observer: Observer<Conversion>? = null) {
        // With either argument null, nothing is subscribed, but the reload below still runs.
        if (!anyNull(owner, observer)) conversionsLiveData.observe(owner!!, observer!!)

        viewModelScope.launch(Dispatchers.IO) {
            conversionsLiveData.postValue(repository.getCurrentConversion())
        }
    }

    fun observeDefaultConversion(owner: LifecycleOwner, observer: Observer<Conversion>) = getDefaultConversion(owner, observer)

    val exchangeRates: LiveData<List<ExchangeRate>> get() = repository.exchangeRatesLive()

    fun getFluctuations(startDate: String, endDate: String, baseCurrency: String) = viewModelScope.launch(Dispatchers.IO) {
        fluctuationsLiveData.postValue(repository.getFluctuations(startDate, endDate, baseCurrency))
    }

    val currencyPair: Pair<Currency, Currency> get() = repository.selectedCurrencies()

    fun getLatestRate(owner: LifecycleOwner? = null, observer: androidx.lifecycle.Observer<Map<String, Double>>? = null) {
        // Observes the LiveData held by the repository's companion rather than one owned by this
        // ViewModel, so any instance's fetch can reach these observers.
        val liveData = CurrencyRepository.ratesLiveData
        if (!anyNull(owner, observer)) liveData.observe(owner!!, observer!!)

        viewModelScope.launch(Dispatchers.IO) {
            repository.getLatestRates()
        }
    }

    fun observeNews(owner: LifecycleOwner, observer: Observer<List<ApiResponse.NewsItem>>) = refreshNews(owner, observer)

    @JvmOverloads
    fun refreshNews(owner: LifecycleOwner? = null, observer: Observer<List<ApiResponse.NewsItem>>? = null) {
        if (!anyNull(owner, observer)) newsLiveData.observe(owner!!, observer!!)

        viewModelScope.launch(Dispatchers.IO) {
            newsLiveData.postValue(repository.getNews())
        }
    }
}
