/*
 * Runs a block as a coroutine in MyApp.mainScope and returns without waiting for it.
 */
package app.rates

import com.zennorix.currency.MyApp
import kotlinx.coroutines.launch

object Util {
    /** Runs [block] on the main thread, in the app's main scope. */
    fun runOnMainThread(app: MyApp, block: () -> Unit) {
        app.mainScope.launch { block() }
    }
}
