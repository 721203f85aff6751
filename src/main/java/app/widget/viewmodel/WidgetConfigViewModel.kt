/*
 * Runs repository reads and writes of a rate widget config on the IO dispatcher, then hands the
 * outcome to the caller's callback on the main thread.
 */
package app.widget.viewmodel

import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.exchange.RateWidgetConfig
import currency.repository.CurrencyRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WidgetConfigViewModel(
  private val repository: CurrencyRepository
) : ViewModel() {

  fun getRateWidgetConfig(
    id: Int,
    callback: (RateWidgetConfig?) -> Unit
  ) = viewModelScope.launch(Dispatchers.IO) {
    with(repository.getRateWidgetConfig(id)) {
      // When the current thread is not the main looper's thread, a new coroutine on Main delivers
      // the result instead.
      if (Looper.myLooper() == Looper.getMainLooper())
        callback(this)
      else
        viewModelScope.launch(Dispatchers.Main) {
          // this@with is the fetched config, which can be null.
          callback(this@with)
        }
    }
  }

  fun saveRateWidgetConfig(
    config: RateWidgetConfig,
    callback: () -> Unit
  ) = viewModelScope.launch(Dispatchers.IO) {
    repository.saveRateWidgetConfig(config)

    // The callback is skipped if saveRateWidgetConfig throws.
    if (Looper.myLooper() == Looper.getMainLooper())
      callback.invoke()
    else
      viewModelScope.launch(Dispatchers.Main) {
        callback.invoke()
      }
  }
}
