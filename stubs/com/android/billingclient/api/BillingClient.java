// Stand-in for Play Billing 5 (com.android.billingclient:billing) BillingClient, which no registry
// here serves. It answers unpaid: nothing is owned and no product is offered unless a test adds it
// through the static test methods below; a purchase flow ends USER_CANCELED without a purchase.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BillingClient {

    public @interface ProductType {
        String SUBS = "subs";
    }

    public @interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    private static final List<ProductDetails> products = new CopyOnWriteArrayList<>();
    private static final List<Purchase> purchases = new CopyOnWriteArrayList<>();
    private static final List<BillingClient> clients = new CopyOnWriteArrayList<>();
    private static int disconnects;

    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored here; the library uses it to bind to the Play Store billing service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Does nothing here, and build() checks neither this nor the listener; in Play Billing 5
         * build() throws unless pending purchases were enabled and a listener was set.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            BillingClient client = new BillingClient(listener);
            clients.add(client);
            return client;
        }
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Answers at once on the caller's thread, while the library reports setup asynchronously after
     * binding to the service.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        if (disconnects > 0) {
            disconnects--;
            stateListener.onBillingServiceDisconnected();
            return;
        }
        ready = true;
        stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> found = new ArrayList<>();
        for (ProductDetails details : products) {
            for (QueryProductDetailsParams.Product product : params.products) {
                if (product.productId.equals(details.getProductId()) && product.productType.equals(details.getProductType())) {
                    found.add(details);
                }
            }
        }
        responseListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK), found);
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        List<Purchase> found = new ArrayList<>();
        for (Purchase purchase : purchases) {
            if (purchase.productType.equals(params.productType)) {
                found.add(purchase);
            }
        }
        responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), found);
    }

    /**
     * No purchase screen is shown here: the listener hears USER_CANCELED or ITEM_ALREADY_OWNED
     * before this returns, while the library shows the flow and reports to the listener later.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        int code = BillingResponseCode.USER_CANCELED;
        for (BillingFlowParams.ProductDetailsParams item : params.productDetailsParamsList) {
            if (owned(item.productDetails.getProductId()) != null) {
                code = BillingResponseCode.ITEM_ALREADY_OWNED;
            }
        }
        listener.onPurchasesUpdated(new BillingResult(code), Collections.<Purchase>emptyList());
        return new BillingResult(code == BillingResponseCode.USER_CANCELED ? BillingResponseCode.OK : code);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        int code = BillingResponseCode.ITEM_NOT_OWNED;
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                purchase.acknowledged = true;
                code = BillingResponseCode.OK;
            }
        }
        responseListener.onAcknowledgePurchaseResponse(new BillingResult(code));
    }

    private static Purchase owned(String productId) {
        for (Purchase purchase : purchases) {
            if (purchase.getProducts().contains(productId)) {
                return purchase;
            }
        }
        return null;
    }

    /** Test only: the store offers this product. */
    public static void addProduct(ProductDetails details) {
        products.add(details);
    }

    /**
     * Test only: the user has bought productId (purchased, not yet acknowledged); the purchase is
     * owned from now on and reported to the listener of every client built so far.
     */
    public static Purchase completePurchase(String productType, String productId) {
        Purchase purchase = owned(productId);
        if (purchase == null) {
            purchase = new Purchase(productType, productId, "token-" + (purchases.size() + 1));
            purchases.add(purchase);
        }
        for (BillingClient client : clients) {
            client.listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), Collections.singletonList(purchase));
        }
        return purchase;
    }

    /** Test only: the next count connection attempts report the service disconnected. */
    public static void disconnectNext(int count) {
        disconnects = count;
    }

    /** Test only: back to an empty store with no clients. */
    public static void reset() {
        products.clear();
        purchases.clear();
        clients.clear();
        disconnects = 0;
    }
}
