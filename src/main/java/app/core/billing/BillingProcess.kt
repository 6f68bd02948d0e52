/*
 * Wraps a Play Billing client to look up the subscription product's details and to acknowledge
 * purchases. queryProducts builds a details request, by default for the single subscription
 * product, and routes the async answer through onProductsQueried, which passes the list on only
 * for an OK response. acknowledgePurchase runs the suspend acknowledge call in a new IO coroutine.
 * When that call returns, notifyPurchaseCompleted maps the raw response code, logs an analytics
 * event and hands a PurchaseEvent to the constructor's onComplete.
 */
package app.core.billing

import android.content.Context
import analytics.AnalyticsLogger
import app.billing.BillingResponseCode as BillingResponse
import app.billing.ProductId
import app.billing.PurchaseEvent
import events.BillingEvent
import app.core.thread.runOnIOScope
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.acknowledgePurchase

class BillingProcess(
    context: Context,
    private val billingClient: BillingClient,
    private val onComplete: (PurchaseEvent) -> Unit
) {

    /**
     * Built once per instance with type SUBS, so the default query looks up the subscription
     * product and not a one-time item.
     */
    private val productParams = QueryProductDetailsParams.Product.newBuilder()
        .setProductId(ProductId.ProVersion.sku)
        .setProductType(BillingClient.ProductType.SUBS)
        .build()


    /**
     * JvmOverloads lets Java callers leave out the product list and get the default.
     */
    @JvmOverloads
    fun queryProducts(
        productsIdsParams: List<QueryProductDetailsParams.Product> = listOf(productParams),
        onComplete: (List<ProductDetails>) -> Unit,
    ) {
        val queryParams = QueryProductDetailsParams.newBuilder()
            .setProductList(productsIdsParams)
            .build()

        return billingClient.queryProductDetailsAsync(queryParams) { result, list -> onProductsQueried(onComplete, result, list) }
    }

    fun acknowledgePurchase(purchase: Purchase) {
        val acknowledgeParams = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()

        runOnIOScope {
            val result = billingClient.acknowledgePurchase(
                acknowledgeParams
            )
            // Runs on the IO dispatcher, so the constructor's onComplete is also called off the
            // main thread.
            notifyPurchaseCompleted(result.responseCode)
        }
    }

    private fun notifyPurchaseCompleted(@BillingResponseCode responseCode: Int) {
        val code = BillingResponse.companion.fromCode(responseCode)

        val event = PurchaseEvent(
            code
        )

        // Send a log
        AnalyticsLogger.log(BillingEvent.PurchasedCompleted)

        // The analytics event is logged for every response code, including failures.
        onComplete(event)
    }

    companion object {
        private fun onProductsQueried(
            onComplete: (List<ProductDetails>) -> Unit,
            result: BillingResult,
            productsList: List<ProductDetails>
        ) {
            // On any non-OK code the callback is never invoked.
            if (result.responseCode != BillingResponseCode.OK) {
                return
            }
            onComplete(productsList)
        }
    }
}
