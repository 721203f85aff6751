// Stand-in for billing-ktx 4.0.0 in this project: the suspend form of
// BillingClient.queryPurchasesAsync, built on the real callback form of billing 4.0.0.
// (billing's own PurchasesResult is the nested Purchase.PurchasesResult, so this top-level
// class does not clash with it.)
package com.android.billingclient.api

import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

data class PurchasesResult(val billingResult: BillingResult, val purchasesList: List<Purchase>)

suspend fun BillingClient.queryPurchasesAsync(skuType: String): PurchasesResult =
    suspendCancellableCoroutine { continuation ->
        this@queryPurchasesAsync.queryPurchasesAsync(
            skuType,
            PurchasesResponseListener { billingResult, purchases ->
                if (continuation.isActive) {
                    continuation.resume(PurchasesResult(billingResult, purchases))
                }
            }
        )
    }
