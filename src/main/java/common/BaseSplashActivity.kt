/*
 * Builds a splash screen from subclass hooks. onCreate sets the layout and background and then
 * calls startLoading. When loading is done, the subclass calls startNextActivity, which starts
 * getNextIntent's screen and finishes the splash. getNextIntent is called only at that point, so
 * it can depend on what loading produced.
 */
package common

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.ColorRes
import com.zennorix.currency.R
import dagger.android.support.DaggerAppCompatActivity

/**
 * A splash screen: a plain layout on [getBackgroundColorRes] that runs [startLoading] when
 * created and leaves for [getNextIntent] through [startNextActivity]. Injected by Dagger-Android.
 */
abstract class BaseSplashActivity : DaggerAppCompatActivity() {

    @ColorRes
    protected abstract fun getBackgroundColorRes(): Int

    protected abstract fun getNextIntent(): Intent

    /** Loads what the next screen needs, then calls [startNextActivity]. */
    protected abstract fun startLoading()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // A color resource id works as a background drawable, so the hook returns a color
        // resource.
        findViewById<View>(android.R.id.content).setBackgroundResource(getBackgroundColorRes())
        // Runs after setContentView, so the layout's views already exist when loading starts.
        startLoading()
    }

    /** Opens the next screen and closes the splash screen. */
    protected open fun startNextActivity() {
        startActivity(getNextIntent())
        // Finishing removes the splash screen from the back stack, so Back on the next screen does
        // not return to it.
        finish()
    }
}
