/*
 * Callback that receives a list of product details and picks the first entry whose product id
 * equals the requested product's SKU. It turns that entry into a ProductInfo through the factory
 * and hands it to onComplete. When no entry matches, onComplete is never called, so a caller
 * waiting on it gets no reply.
 */
package app.core.billing;

import app.billing.ProductId;
import app.billing.ProductInfo;

import com.android.billingclient.api.ProductDetails;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ProductDetailsLookup extends Lambda implements Function1 {
	final Function1<ProductInfo, Unit> onComplete;
	final ProductId purchaseId;
	ProductDetailsLookup(Function1<? super ProductInfo, Unit> onComplete, ProductId purchaseId) {
		super(1);
		this.onComplete = (Function1<ProductInfo, Unit>) onComplete;
		this.purchaseId = purchaseId;
	}

	public final void accept(List<ProductDetails> products) {
		Intrinsics.checkNotNullParameter(products, "products");
		Iterator<ProductDetails> it = products.iterator();
		ProductDetails productDetails;
		for(;;) {
			productDetails = null;
			if (!it.hasNext()) break;
			Object candidate = it.next();
			// The comparison is exact string equality. Any further entries with the same id after
			// the first match are ignored.
			if (!Intrinsics.areEqual(((ProductDetails) candidate).getProductId(), this.purchaseId.getSku())) continue;
			productDetails = (ProductDetails)candidate;
			break;
		}

		if (productDetails == null) {
			return;
		}

		ProductInfo productInfo = ProductInfo.factory.create(productDetails);
		this.onComplete.invoke(productInfo);
	}

	@Override
	public Object invoke(Object object) {
		this.accept((List)object);
		return Unit.INSTANCE;
	}
}
