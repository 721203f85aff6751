/*
 * Connects to Google Play billing on demand, queries owned purchases and product details, launches
 * purchase flows and records a numeric status for each SKU through the StatusStore delegate. Every
 * public suspend entry point goes through connectAndRun, which either reuses the connected client
 * or builds a new one whose purchase updates arrive in onPurchasesUpdated. launchBillingFlow
 * stores one PurchaseListener, and notifyListener clears that slot after it is first used.
 * Purchased but unacknowledged items go through handlePurchase, which moves the status from 3 to 4
 * once acknowledgement succeeds and then runs its callback on the main thread.
 */
package billing

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.queryPurchasesAsync
import app.debug.DebugLog.LogLevel
import app.debug.DebugLog.logInfo
import app.debug.DebugLog.logMessage
import app.debug.DebugLog.logWarning
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import util.isEmpty
import util.isNullOrEmpty

/**
 * Wraps Google Play billing for a fixed set of in-app SKUs and records the status of each SKU.
 *
 * Status values: 0 not checked, 1 not purchased, 2 pending or already owned,
 * 3 purchased but not yet acknowledged, 4 acknowledged.
 */
class Billing(context: Context, vararg skus: String) : PurchasesUpdatedListener {
    /**
     * Carries the SkuDetails that launchBillingFlow hands to the flow. When the item is already
     * owned, onPurchaseReady receives those same details back.
     */
    abstract class PurchaseListener(val skuDetails: SkuDetails) {
        abstract fun onPurchaseReady(skuDetails: SkuDetails)
        abstract fun onPurchased()
        abstract fun onPurchaseFailed()
        abstract fun onPurchasePending()
    }
    val appContext: Context = context
    private val skus: Array<out String> = skus
    /**
     * Set true only after a successful setup and false on disconnect. connectAndRun reuses
     * billingClient only while this is true.
     */
    private var connected = false
    /**
     * Assigned only inside connectAndRun, so handlePurchase and fetchPurchases need a
     * connectAndRun call to have run first.
     */
    private lateinit var billingClient: BillingClient
    /**
     * Holds a single slot. A new launchBillingFlow call replaces any listener that has not yet
     * been notified.
     */
    private var listener: PurchaseListener? = null

    init {
        // check counts finished SKUs against skus.size, so at least one SKU is required.
        if (isNullOrEmpty(*skus))
            throw IllegalArgumentException("Empty skus")
    }

    val isConnected: Boolean
        get() = connected

    override fun onPurchasesUpdated(
        result: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        logMessage("result", result.debugMessage, result.responseCode, purchases?.size)
        // Taken as a local copy because notifyListener clears the field. The acknowledgement
        // callback can still reach this listener later through the captured reference.
        val l = listener

        if (!isOk(result)) {
            // Every SKU in the returned purchases gets status 2. If the list is empty, the
            // listener's own SKU is marked instead, and then onPurchaseReady is reported.
            if (result.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                logMessage("already owned")
                if (!isNullOrEmpty(purchases)) {
                    purchases!!.forEach { purchase ->
                        purchase.skus.forEach { sku ->
                            recordStatus(sku, 2)
                        }
                    }
                    notifyListener(l) { it.onPurchaseReady(it.skuDetails) }
                } else if (l != null) {
                    val skuDetails = l.skuDetails
                    val sku = skuDetails.sku
                    recordStatus(sku, 2)
                    notifyListener(l) { it.onPurchaseReady(skuDetails) }
                }
            } else {
                logMessage("failed")
                notifyListener(l) { it.onPurchaseFailed() }
            }
        } else {
            // Failure wins over pending when reporting. If every entry is PURCHASED, this block
            // reports nothing and onPurchased comes from the handlePurchase callback, using the
            // captured l.
            var hasFailed = false
            var hasPending = false
            purchases?.forEach { purchase ->
                purchase.skus.forEach { sku ->
                    logMessage("purchase", sku, purchase.purchaseState, purchase.orderId, purchase.isAcknowledged)
                    when (purchase.purchaseState) {
                        Purchase.PurchaseState.PURCHASED -> {
                            logMessage("successful")
                            recordStatus(sku, 3)
                            // Status stays 3 until handlePurchase sees the purchase acknowledged
                            // or the acknowledge call returns OK.
                            handlePurchase(sku, purchase) { notifyListener(l) { it.onPurchased() } }
                        }
                        Purchase.PurchaseState.PENDING -> {
                            logMessage("pending")
                            hasPending = true
                        }
                        else -> {
                            logMessage("failed")
                            hasFailed = true
                        }
                    }
                }
            }
            notifyListener(l) {
                if (hasFailed) {
                    it.onPurchaseFailed()
                } else if (hasPending) {
                    it.onPurchasePending()
                }
            }
        }
    }

    /**
     * A null listener is a no-op. Otherwise the block runs and the field is cleared, even when the
     * block calls nothing.
     */
    private fun notifyListener(l: PurchaseListener?, block: (PurchaseListener)->Unit): PurchaseListener? {
        if (l != null) {
            block(l)
            listener = null
        }
        return l
    }

    /**
     * A null purchase only runs the callback and leaves the status as it is. check relies on this
     * when a stored status of 3 has no matching purchase.
     */
    private fun handlePurchase(sku: String, purchase: Purchase?, callback: (()->Unit)?) {
        if (purchase == null) {
            callback?.invoke()
            return
        }
        val acknowledged = purchase.isAcknowledged
        logMessage("isAcknowledged", acknowledged);
        if (acknowledged) {
            recordStatus(sku, 4)
            callback?.invoke()
        } else {
            val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
            // The acknowledgement is asynchronous, and its result is handled in onAcknowledged.
            billingClient.acknowledgePurchase(acknowledgePurchaseParams) { billingResult ->
                onAcknowledged(sku, callback, billingResult)
            }
        }
    }

    /**
     * On failure the status stays 3, so a later check retries the acknowledgement. The callback
     * runs whether or not it succeeded.
     */
    private fun onAcknowledged(sku: String, callback: (()->Unit)?, billingResult: BillingResult) {
        if (isOk(billingResult))
            recordStatus(sku, 4)
        if (callback != null) {
            // run the callback on the main thread
            if (Looper.myLooper() == Looper.getMainLooper()) {
                callback()
            } else {
                // Posting with zero delay moves the callback onto the main looper from a
                // background thread.
                Handler(Looper.getMainLooper()).postDelayed({ callback() }, 0L)
            }
        }
    }



    /**
     * Runs [block] once the billing client is connected, creating and connecting a new client if needed.
     */
    private suspend fun connectAndRun(block: ()->Unit) {
        // When already connected, block runs at once. Otherwise a new client is built and block
        // runs from onBillingSetupFinished.
        withTimeout(10_000) {
            if (isConnected) {
                // Other code that relies on the client can be run here.
                block()
                return@withTimeout
            }

            billingClient = BillingClient
                .newBuilder(appContext)
                .setListener(this@Billing)
                .enablePendingPurchases()
                .build()

            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    if (isOk(billingResult))
                        connected = true
                    // block runs even when setup fails. connected then stays false, so the next
                    // call builds a new client.
                    block()
                }
                override fun onBillingServiceDisconnected() {
                    logMessage("disconnected")
                    connected = false
                }
            })
        }
    }

    /**
     * A purchase covering several SKUs is stored under each of them. If two purchases share a SKU,
     * the later one overwrites the earlier.
     */
    private suspend fun fetchPurchases(): Map<String, Purchase> {
        val result = billingClient.queryPurchasesAsync(
            BillingClient.SkuType.INAPP
        )

        val purchases = HashMap<String, Purchase>();
        result.purchasesList.forEach { purchase ->
            purchase.skus.forEach { sku ->
                purchases.put(sku, purchase)
            }
        }
        return purchases
    }
    /**
     * Any code other than OK is logged before false is returned.
     */
    private fun isOk(result: BillingResult): Boolean {
        val responseCode = result.responseCode
        if (responseCode == BillingClient.BillingResponseCode.OK)
            return true
        logInfo("responseCode", arrayOf(responseCode), LogLevel.USEFUL_ONLY)
        return false
    }

    /**
     * A failed response and an empty list both reach afterThat as null, so afterThat only ever
     * sees null or a non-empty list.
     */
    private fun onSkuDetailsResult(afterThat: (List<SkuDetails>?)->Unit, result: BillingResult, skuDetailsList: MutableList<SkuDetails>?) {
        if (!isOk(result)) {
            logWarning("responseCode", result.responseCode)
            afterThat(null)
        } else {
            if (isEmpty(skuDetailsList)) {
                afterThat(null)
            } else
                afterThat(skuDetailsList)
        }
    }

    /**
     * Runs on the IO dispatcher inside the lifecycle's scope, and the callback fires once every
     * SKU has been counted. Example: with statuses 4, 1 and 3, two SKUs count at once and the
     * third counts after its acknowledgement, so the callback runs when checked reaches 3.
     */
    suspend fun check(lifecycle: Lifecycle, callback: ()->Unit) {
        connectAndRun {
            lifecycle.coroutineScope.launch(Dispatchers.IO) {
                val purchases = fetchPurchases()
                var checked = 0
                // Counts can come from the IO loop and from acknowledgement callbacks on the main
                // thread, so the counter is guarded by a lock on purchases.
                val notifyWhenAllChecked = {
                    synchronized(purchases) {
                        if (++checked >= skus.size) {
                            callback()
                        }
                    }
                }
                for (sku in skus) {
                    val status by StatusStore(appContext, sku)
                    logMessage("SKU Perchase Status", sku, status)
                    when (status) {
                        4 -> {
                            notifyWhenAllChecked()
                        }
                        // A status of 0 is resolved from Play's purchase list. A missing purchase
                        // or UNSPECIFIED_STATE gives 1, PURCHASED gives 3 and starts
                        // acknowledgement, and PENDING gives 2.
                        0 -> {
                            val purchase = purchases.get(sku)
                            if (purchase == null || purchase.purchaseState == Purchase.PurchaseState.UNSPECIFIED_STATE) {
                                recordStatus(sku, 1);
                                notifyWhenAllChecked()
                            } else if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                                recordStatus(sku, 3);
                                handlePurchase(sku, purchase, notifyWhenAllChecked)
                            } else if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
                                recordStatus(sku, 2);
                                notifyWhenAllChecked()
                            }
                        }
                        1, 2 -> {
                            notifyWhenAllChecked()
                        }
                        // Retries the acknowledgement of an earlier purchase. If Play no longer
                        // lists it, handlePurchase just counts the SKU.
                        3 -> {
                            val purchase = purchases[sku];
                            handlePurchase(sku, purchase, notifyWhenAllChecked)
                        }
                        else -> {
                            logWarning("Unhandled", status)
                            notifyWhenAllChecked()
                        }
                    }
                }

            }
        }
    }

    /**
     * The listener is stored before the flow starts so that onPurchasesUpdated can report the
     * result to it.
     */
    suspend fun launchBillingFlow(activity: Activity, purchaseListener: PurchaseListener) {
        connectAndRun {
            listener = purchaseListener
            val sku = purchaseListener.skuDetails
            val flowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(sku)
                .build()
            billingClient.launchBillingFlow(activity, flowParams)
        }
    }

    suspend fun querySkuDetails(skuIds: Array<String>, afterThat: (List<SkuDetails>?)->Unit) {
        // With no IDs, this returns without calling afterThat.
        if (isEmpty(*skuIds))
            return

        connectAndRun {
            val skuList = ArrayList<String>()
            skuList.addAll(skuIds)
            val params = SkuDetailsParams.newBuilder().setType(BillingClient.SkuType.INAPP).setSkusList(skuList)
                .build()
            billingClient.querySkuDetailsAsync(params) { result, skuDetailsList -> onSkuDetailsResult(afterThat, result, skuDetailsList) }
        }
    }


    /**
     * Writes through the StatusStore delegate for this SKU. check and isPurchased read the value
     * back the same way.
     */
    fun recordStatus(sku: String, value: Int) {
        var status by StatusStore(appContext, sku)
        status = value
    }

    fun isPurchased(sku: String): Boolean {
        val status by StatusStore(appContext, sku)
        // Both 3 and 4 count as purchased, so a purchase still waiting for acknowledgement already
        // returns true.
        return intArrayOf(4, 3).contains(status)
    }
    companion object
}
