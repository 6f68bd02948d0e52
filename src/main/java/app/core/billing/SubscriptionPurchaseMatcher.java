/*
 * Callback that receives the owned subscriptions and finds the purchase for one product. It scans
 * the purchases in order and, inside each one, its product ids, stopping at the first purchase
 * that lists the requested SKU. Unlike the product lookups, it always calls onComplete, passing
 * null when nothing matches, so callers must handle a null purchase.
 */
package app.core.billing;

import app.billing.ProductId;

import com.android.billingclient.api.Purchase;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class SubscriptionPurchaseMatcher extends Lambda implements Function1 {

	final Function1<Purchase, Unit> onComplete;
	final ProductId purchaseId;
	SubscriptionPurchaseMatcher(Function1<? super Purchase, Unit> onComplete, ProductId purchaseId) {
		super(1);
		this.onComplete = (Function1<Purchase, Unit>) onComplete;
		this.purchaseId = purchaseId;
	}

	public final void selectPurchaseForProduct(List<? extends Purchase> list) {
		Intrinsics.checkNotNullParameter(list, "list");
		Iterator<? extends Purchase> it = list.iterator();
		Object match;
		while (true) {
			boolean hasNext = it.hasNext();
			match = null;
			if (!hasNext) break;
			Object candidate = it.next();
			Iterator<String> productIterator = ((Purchase)candidate).getProducts().iterator();
			do {
				if (!productIterator.hasNext()) break;
				Object product = productIterator.next();
				if (!Intrinsics.areEqual((String)product, this.purchaseId.getSku())) continue;
				// Here match holds the matching product id only as a found flag; it is replaced by
				// the whole purchase below.
				match = product;
				break;
			} while (true);

			boolean hasPurchaseForProduct = match != null;
			if (hasPurchaseForProduct) {
				match = candidate;
				break;
			}
		}
		Purchase purchase = (Purchase)match;
		this.onComplete.invoke(purchase);
	}

	@Override
	public Object invoke(Object object) {
		this.selectPurchaseForProduct((List<? extends Purchase>)object);
		return Unit.INSTANCE;
	}
}
