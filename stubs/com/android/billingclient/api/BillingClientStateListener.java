// Stand-in for Play Billing 5 BillingClientStateListener (com.android.billingclient:billing, not served here).
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);
    void onBillingServiceDisconnected();
}
