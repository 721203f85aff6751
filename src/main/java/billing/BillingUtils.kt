/*
 * Answers premium and ad questions for the single "premium" SKU and starts billing work through
 * Billing. Every yes-or-no question reads the status Billing has stored, so answers stay stale
 * until initialize has synced with Play. Purchases and detail queries run in a private main-thread
 * scope, while initialize runs in the activity's own scope.
 */
package billing

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.SkuDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The app's view of [Billing] for its single in-app product "premium". Premium is what Billing
 * has recorded as purchased for that SKU (status 3 or 4).
 */
class BillingUtils(private val billing: Billing) {
    /**
     * SupervisorJob keeps one failed launch from cancelling the other launches in this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    val isPremium: Boolean
        get() = billing.isPurchased(SKU)

    /**
     * These four are aliases of isPremium; shouldShowAds is its negation.
     */
    fun isUpgraded(): Boolean = isPremium
    fun adState(): Boolean = isPremium
    fun purchaseState(): Boolean = isPremium
    fun shouldShowAds(): Boolean = !isPremium

    /** Syncs the stored purchase status with Play, then calls [callback]. */
    fun initialize(activity: ComponentActivity, callback: () -> Unit) {
        // Bound to the activity's lifecycle scope, so the sync is cancelled if the activity is
        // destroyed first.
        activity.lifecycleScope.launch { billing.check(activity.lifecycle, callback) }
    }

    fun purchase(activity: Activity, listener: Billing.PurchaseListener) {
        scope.launch { billing.launchBillingFlow(activity, listener) }
    }

    /** Delivers the product's details to [observer] (null when Play returns none). */
    fun observeSkuDetails(owner: LifecycleOwner, observer: (SkuDetails?) -> Unit) {
        val details = MutableLiveData<SkuDetails?>()
        details.observe(owner) { observer(it) }
        // postValue can be called from any thread. An empty or null result is delivered as null,
        // and the observer stops with the owner's lifecycle.
        scope.launch { billing.querySkuDetails(arrayOf(SKU)) { details.postValue(it?.firstOrNull()) } }
    }

    companion object {
        const val SKU = "premium"
    }
}
