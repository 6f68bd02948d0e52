/*
 * Callback that receives a list of product details and finds the first entry whose product id
 * exactly equals the requested SKU. It starts the purchase screen for that entry through the
 * manager's flow launcher. If nothing matches, it returns and no purchase screen appears.
 */
package app.core.billing;

import app.billing.ProductId;

import com.android.billingclient.api.ProductDetails;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ProductPurchaseLauncher extends Lambda implements Function1 {
	final PurchaseManager manager;
	final ProductId purchaseId;
	ProductPurchaseLauncher(PurchaseManager purchaseManager, ProductId productId) {
		super(1);
		this.manager = purchaseManager;
		this.purchaseId = productId;
	}

	public final void accept(List<ProductDetails> products) {
		Intrinsics.checkNotNullParameter(products, "products");
		Iterator<ProductDetails> it = products.iterator();
		ProductDetails productDetails;
		for(;;) {
			productDetails = null;
			if (!it.hasNext()) break;
			Object candidate = it.next();
			if (!Intrinsics.areEqual(((ProductDetails)candidate).getProductId(), this.purchaseId.getSku())) continue;
			productDetails = (ProductDetails)candidate;
			break;
		}
		if (productDetails == null) {
			return;
		}
		// getFlowLauncher builds the launcher on first use, bound to the manager's activity and
		// billing client.
		this.manager.getFlowLauncher().launchBillingFlow(productDetails);
	}

	@Override
	public Object invoke(Object object) {
		this.accept((List)object);
		return Unit.INSTANCE;
	}
}
