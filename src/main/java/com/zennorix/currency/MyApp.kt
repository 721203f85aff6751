/*
 * Application class that builds the Dagger injector with an AppModule bound to this instance, then
 * starts the Mobile Ads SDK and notification setup in onCreate. Ad setup runs only inside the
 * Mobile Ads initialization callback, so the test-device configuration is applied before the
 * app-open ad manager is created.
 */
package com.zennorix.currency

import android.content.Context
import fragment.ext.AppContext
import catalog.CurrencyCatalog
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.initialization.InitializationStatus
import com.zennorix.ad.AppOpenAdManager
import com.zennorix.currency.ui.activity.SplashScreenActivity
import app.debug.NotificationHelper
import dagger.android.AndroidInjector
import dagger.android.DaggerApplication
import app.inject.AppModule
import app.inject.CurrencyComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class MyApp : AppContext() {

    /**
     * Each scope uses a SupervisorJob, so a failing child coroutine does not cancel its siblings
     * in the same scope.
     */
    val ioScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    val mainScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    private fun initAds(initializationStatus: InitializationStatus) {
        // Set before the AppOpenAdManager below is built, so its requests carry the test-device
        // configuration.
        MobileAds.setRequestConfiguration(
            RequestConfiguration.Builder().setTestDeviceIds(CurrencyCatalog.testDeviceIds).build()
        )
        val adUnitId = "ca-app-pub-0000000000000000/0000000000"
        AppOpenAdManager(this, adUnitId, SplashScreenActivity::class.java)
    }

    companion object {
        /**
         * The unchecked cast throws ClassCastException if the application object is not a MyApp.
         */
        fun getInstance(context: Context): MyApp = context.applicationContext as MyApp
        fun from(context: Context): MyApp = getInstance(context)
    }

    override fun applicationInjector(): AndroidInjector<out DaggerApplication> =
        CurrencyComponent.newBuilder().appModule(AppModule(this)).build()

    override fun onCreate() {
        super.onCreate()
        MobileAds.initialize(this) {
            initAds(it)
        }
        NotificationHelper.initialize(this)
    }
}
