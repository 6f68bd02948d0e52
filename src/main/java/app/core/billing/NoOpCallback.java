/*
 * Purchase callback that checks that its event is non-null and does nothing else. PurchaseManager
 * falls back to the shared NO_OP instance when told to.
 */
package app.core.billing;

import app.billing.PurchaseEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class NoOpCallback extends Lambda implements Function1 {
	public static final NoOpCallback NO_OP = new NoOpCallback();

	NoOpCallback() {
		super(1);
	}

	public final void accept(PurchaseEvent it) {
		Intrinsics.checkNotNullParameter(it, "it");
	}

	@Override
	public Object invoke(Object o) {
		this.accept((PurchaseEvent)o);
		return Unit.INSTANCE;
	}
}
