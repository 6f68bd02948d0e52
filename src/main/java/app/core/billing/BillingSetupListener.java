/*
 * Reacts to billing connection events. A successful setup logs an event and runs the pending
 * action. A lost connection logs an event and asks the manager to reconnect with the same action,
 * so the action survives the retry.
 */
package app.core.billing;

import analytics.AnalyticsLogger;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

import events.BillingEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class BillingSetupListener implements BillingClientStateListener {

	final Function0<Unit> onReady;
	final PurchaseManager manager;

	BillingSetupListener(Function0<Unit> onReady, PurchaseManager manager) {
		this.onReady = onReady;
		this.manager = manager;
	}


	@Override
	public void onBillingSetupFinished(BillingResult billingResult) {
		Intrinsics.checkNotNullParameter(billingResult, "billingResult");
		// Code 0 is BillingResponseCode.OK. Any other setup result is dropped, without running
		// onReady or retrying.
		if (billingResult.getResponseCode() == 0){

			AnalyticsLogger.log(BillingEvent.BillingSetupFinished);
			onReady.invoke();
		}

	}

	@Override
	public void onBillingServiceDisconnected() {
		AnalyticsLogger.log(BillingEvent.BillingServiceDisconnected);
		this.manager.restartConnection(this.onReady);
	}
}
