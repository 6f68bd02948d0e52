/*
 * Looks up the user's owned subscription for the pro version product. queryProVersionPurchase
 * fixes the product, and queryPurchaseByProduct wraps the callback in a matcher for it.
 * queryPurchasesAsync then asks the client for all subscription purchases and returns them through
 * an adapter that forwards only successful results. PurchaseManager makes sure the client is
 * connected before calling.
 */
package app.core.billing;

import android.app.Activity;

import app.billing.ProductId;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionQuery {

	private final BillingClient billingClient;

	public SubscriptionQuery(Activity activity, BillingClient billingClient) {
		Intrinsics.checkNotNullParameter(activity, "activity");
		Intrinsics.checkNotNullParameter(billingClient, "billingClient");
		this.billingClient = billingClient;
	}

	private final void queryPurchasesAsync(Function1<? super List<? extends Purchase>, Unit> callback) {
		// "subs" is the Play Billing subscription product type, so one-time purchases are not
		// returned.
		QueryPurchasesParams queryPurchaseParams = QueryPurchasesParams.newBuilder().setProductType("subs").build();
		Intrinsics.checkNotNullExpressionValue(queryPurchaseParams, "newBuilder()\n           \u2026UBS)\n            .build()");
		this.billingClient.queryPurchasesAsync(queryPurchaseParams, new PurchasesResponseAdapter(callback));
	}

	private final void queryPurchaseByProduct(ProductId purchaseId, Function1<? super Purchase, Unit> onComplete) {
		queryPurchasesAsync(new SubscriptionPurchaseMatcher(onComplete, purchaseId));
	}

	public final void queryProVersionPurchase(Function1<? super Purchase, Unit> onComplete) {
		Intrinsics.checkNotNullParameter(onComplete, "onComplete");
		queryPurchaseByProduct(ProductId.ProVersion, onComplete);
	}
}
