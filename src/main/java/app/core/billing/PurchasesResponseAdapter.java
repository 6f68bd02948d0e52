/*
 * Adapts a Kotlin list callback to the Play Billing purchases-query listener. The callback
 * receives the purchase list only when the query result is OK (code 0). Any other result is
 * dropped and the callback never runs, so callers waiting on it get no reply.
 */
package app.core.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PurchasesResponseAdapter implements PurchasesResponseListener {

	final Function1<List<? extends Purchase>, Unit> callback;

	public PurchasesResponseAdapter(Function1<? super List<? extends Purchase>, Unit> callback) {
		this.callback = (Function1<List<? extends Purchase>, Unit>) (Function1) callback;
	}

    @Override
    public final void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchasesList)  {
    	
        Intrinsics.checkNotNullParameter(result, "result");
        Intrinsics.checkNotNullParameter(purchasesList, "purchasesList");
        if (result.getResponseCode() != 0) {
            return;
        } else {
        	this.callback.invoke(purchasesList);
        }
    }
    
}
