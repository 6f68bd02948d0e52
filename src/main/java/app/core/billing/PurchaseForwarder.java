/*
 * Relays each purchase event from the billing process to the manager's onPurchaseCompleted
 * callback. It returns Unit so that it fits the one-argument function type the process expects.
 */
package app.core.billing;

import app.billing.PurchaseEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class PurchaseForwarder extends Lambda implements Function1 {
	final PurchaseManager manager;
	PurchaseForwarder(PurchaseManager purchaseManager) {
		super(1);
		this.manager = purchaseManager;
	}

	public final void accept(PurchaseEvent it) {
		Intrinsics.checkNotNullParameter(it, "it");
		this.manager.getOnPurchaseCompleted().invoke(it);

	}

	@Override
	public Object invoke(Object o) {
		this.accept((PurchaseEvent)o);
		return Unit.INSTANCE;
	}
}
