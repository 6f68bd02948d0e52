/*
 * Starts the Play Billing purchase screen for one subscription product. It takes the offer token
 * of the first subscription offer in the given product details and wraps the product and token
 * into flow parameters. It then asks the billing client to launch the flow on the held activity.
 * If no usable token is found, it shows an error toast and launches nothing.
 */
package app.core.billing;

import android.app.Activity;

import app.ui.ToastUtil;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class BillingFlowLauncher {
	private final Activity activity;
	private final BillingClient billingClient;

	public BillingFlowLauncher(Activity activity, BillingClient billingClient) {
		Intrinsics.checkNotNullParameter(activity, "activity");
		Intrinsics.checkNotNullParameter(billingClient, "billingClient");
		this.activity = activity;
		this.billingClient = billingClient;
	}

	public final void launchBillingFlow(ProductDetails details) {
		Intrinsics.checkNotNullParameter(details, "productDetails");
		List<ProductDetails.SubscriptionOfferDetails> offers = details.getSubscriptionOfferDetails();

		// Only the first offer is considered. A null offer list or a null first entry leaves the
		// token null.
		String offerToken = offers != null && offers.get(0) != null ? offers.get(0).getOfferToken() : null;

		boolean missingToken = false;
		// A token that is null, empty or only whitespace counts as missing, so a token of " "
		// stops the launch here.
		if (offerToken == null || StringsKt.isBlank(offerToken)) {
			missingToken = true;
		}

		if (missingToken){
			ToastUtil.showToast("Error in getting offerIdToken !");
			return;
		}

		BillingFlowParams.ProductDetailsParams productParams = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).setOfferToken(offerToken).build();
		Intrinsics.checkNotNullExpressionValue(productParams, "newBuilder()\n           \u2026ken)\n            .build()");

		BillingFlowParams flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(CollectionsKt.listOf(productParams)).build();
		Intrinsics.checkNotNullExpressionValue(flowParams, "newBuilder()\n           \u2026ms))\n            .build()");

		BillingResult launchResult = this.billingClient.launchBillingFlow(this.activity, flowParams);
		Intrinsics.checkNotNullExpressionValue(launchResult, "billingClient.launchBill\u2026llingFlowParams\n        )");
		launchResult.getResponseCode();


	}
}
