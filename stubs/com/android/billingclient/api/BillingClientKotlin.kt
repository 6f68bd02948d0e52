// Stand-in for billing-ktx's suspend extension (com.android.billingclient:billing-ktx, not served
// here): awaits BillingClient.acknowledgePurchase's listener.
package com.android.billingclient.api

import kotlinx.coroutines.CompletableDeferred

suspend fun BillingClient.acknowledgePurchase(params: AcknowledgePurchaseParams): BillingResult {
    val deferred = CompletableDeferred<BillingResult>()
    acknowledgePurchase(params) { deferred.complete(it) }
    return deferred.await()
}
