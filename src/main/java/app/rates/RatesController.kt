package app.rates

import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import com.zennorix.currency.MyApp
import com.zennorix.currency.R
import com.zennorix.currency.controller.receivers.RatesRetrievalAlarmReceiver
import com.zennorix.currency.data.model.Currency
import com.zennorix.currency.ui.RateWidgetProvider
import com.zennorix.currency.ui.activity.SplashScreenActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.exchange.RateWidgetConfig
import app.debug.NotificationHelper
import currency.repository.CurrencyRepository
import storage.PreferencesHelper
import formatting.formatNumber

class RatesController(
    private val repository: CurrencyRepository,
    private val sharedPrefHelper: PreferencesHelper
) {

    private fun getAlarmManager(context: Context) =
        context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager

    private fun createRefreshPendingIntent(context: Context) =
        Intent(context, RatesRetrievalAlarmReceiver::class.java).let { intent ->
            intent.action = "ACTION_REFRESH_RATES"
            // Request code 0 and a fixed action give the same PendingIntent on every call, so
            // cancel() here and in stopPeriodicRatesRefresh matches the alarm already set.
            PendingIntent.getBroadcast(
                context, 0, intent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    PendingIntent.FLAG_IMMUTABLE else 0
            )
        }

    /**
     * Show the status notification and any triggered rate alerts, and update the widgets.
     */
    private fun updateNotificationAndWidget(
        context: Context,
        data: Pair<String?, Map<String, Double>?>
    ) {
        val message = data.first
        if (message != null && sharedPrefHelper.notificationsEnabled) {
            // The message must hold at least two lines, or the destructuring throws; any lines
            // after the second are dropped.
            val (line1, line2) = message.split("\n")
            // Id 0 is the ongoing status notification, and stopPeriodicRatesRefresh cancels it by
            // that id.
            NotificationHelper.show(context, 0, line1, line2) {
                setOngoing(true)
                setContentIntent(createLaunchPendingIntent(context))
            }
        }

        // A null rates map skips both the alert checks and the widget update.
        data.second?.let { results ->
            val app = MyApp.from(context)
            app.ioScope.launch(Dispatchers.IO) {
                // Show notifications for triggered alerts
                repository.alerts.forEach { alert ->
                    alert.evaluate(results).let { (triggered, value) ->
                        if(triggered) {
                            // Only the posting moves to the main thread; evaluation and
                            // updateAlert stay on the IO coroutine.
                            Util.runOnMainThread(app) {
                                NotificationHelper.show(
                                    context, alert.id,
                                    R.string.title_alert,
                                    context.getString(
                                        R.string.format_alert_notification,
                                        alert.fromCurrency.code,
                                        alert.toCurrency.code,
                                        value.formatNumber(6)
                                    )
                                ) {
                                    setContentIntent(createLaunchPendingIntent(context))
                                }
                            }
                            repository.updateAlert(alert)
                        }
                    }
                }
                // Update any widgets that are present
                val widgetConfigs = repository.getRateWidgetConfigs()
                RateWidgetProvider.updateWidgets(context, widgetConfigs, results)
            }
        }
    }

    /**
     * Do a refresh of the latest rates, in the background.
     */
    fun refreshRates(context: Context) =
        MyApp.from(context).ioScope.launch(Dispatchers.IO) {
            val data = repository.getLatestRates()
            // Return to the main thread
            Util.runOnMainThread(MyApp.from(context)) {
                // This runs on the main thread, and its alert and widget work launches back onto
                // IO.
                updateNotificationAndWidget(context, data)
            }
        }

    /**
     * Fetch the latest rates and the widget configurations,
     * and then return them via the given callback, in the main thread.
     */
    fun refreshWidgets(
        context: Context, appWidgetIds: IntArray,
        callback: (Map<Int, RateWidgetConfig>, Map<String, Double>?) -> Unit
    ) {
        val app = MyApp.from(context)
        app.ioScope.launch(Dispatchers.IO) {
            val data = repository.getLatestRates()
            // Widgets with no stored config fall back to the default base and target currencies,
            // keyed by their widget id.
            val configs = appWidgetIds.map { widgetId ->
                widgetId to (repository.getRateWidgetConfig(widgetId)
                    ?: RateWidgetConfig(widgetId, Currency.lookup.defaultBase, Currency.lookup.defaultTarget))
            }.toMap(HashMap())
            Util.runOnMainThread(app) {
                // The rates map may be null, and the callback still receives the configs.
                callback(configs, data.second)
            }
        }
    }

    /**
     * Start the background rate refresher task.
     */
    fun startPeriodicRatesRefresh(context: Context) {
        // Delay the first run by 15 minutes
        val firstDelay = 15L * 60L * 1000L
        val intent = createRefreshPendingIntent(context)
        getAlarmManager(context)?.apply {
            // Cancelling first leaves one schedule that uses the current refreshInterval.
            cancel(intent)
            // With firstDelay at 15 × 60 × 1000 = 900,000 ms, the first alarm comes about 15
            // minutes from now, then repeats every refreshInterval milliseconds.
            setInexactRepeating(
                AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + firstDelay,
                sharedPrefHelper.refreshInterval, intent
            )
        }

        // Also attempt to refresh right away
        refreshRates(context)
    }

    /**
     * Called when the home screen opens: resume the background refresh if anything needs it.
     */
    fun init(activity: Activity) = startPeriodicRatesRefreshIfNeeded(activity)

    /**
     * (Re)post the ongoing notification with fresh rates, keeping the refresh running.
     */
    fun showNotification(context: Context) = startPeriodicRatesRefresh(context)

    /**
     * Take the ongoing notification down; the background refresh stays only if alerts or widgets
     * still need it.
     */
    fun cancelNotification(context: Context) {
        stopPeriodicRatesRefresh(context)
        startPeriodicRatesRefreshIfNeeded(context)
    }

    /**
     * Start the background rate refresher task if it is needed.
     */
    fun startPeriodicRatesRefreshIfNeeded(context: Context) {
        MyApp.from(context).ioScope.launch(Dispatchers.IO) {
            // When this check is true, startPeriodicRatesRefresh runs from this IO coroutine.
            if (repository.isPeriodicRatesRefreshNeeded()) {
                startPeriodicRatesRefresh(context)
            }
        }
    }

    /**
     * Stop the background rate refresher task.
     */
    fun stopPeriodicRatesRefresh(context: Context) {
        getAlarmManager(context)?.cancel(createRefreshPendingIntent(context))
        NotificationManagerCompat.from(context).cancel(0)
    }

    /**
     * Shift the background refresh interval to the given duration.
     */
    fun updateRefreshInterval(context: Context, interval: Long) {
        // The interval is saved first so the reschedule reads the new value.
        sharedPrefHelper.refreshInterval = interval
        startPeriodicRatesRefreshIfNeeded(context)
    }

    companion object {
        /**
         * Return a pending intent to start the launcher.
         */
        fun createLaunchPendingIntent(context: Context): PendingIntent =
            Intent(context, SplashScreenActivity::class.java).let { intent ->
                intent.action = Intent.ACTION_MAIN
                intent.addCategory(Intent.CATEGORY_LAUNCHER)
                // The activity is started from a notification rather than an activity, so it needs
                // a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                PendingIntent.getActivity(
                    context, 0, intent,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        PendingIntent.FLAG_IMMUTABLE else 0
                )
            }
    }
}
