// Stand-in for Play Billing 5 AcknowledgePurchaseResponseListener (com.android.billingclient:billing, not served here).
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
