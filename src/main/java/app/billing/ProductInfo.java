/*
 * Builds a value object holding a subscription product's identity, text and pricing, filled from a
 * Play Billing ProductDetails by the shared Factory instance. Factory.create reads the pricing
 * phases of the first subscription offer. It takes the billing period of phase 0 as the free
 * period, and the currency, price and billing period of phase 1 as the paid terms. Missing pricing
 * values become empty strings. The constructor rejects nulls, so equals, hashCode and toString use
 * every field without null checks.
 */
package app.billing;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.android.billingclient.api.ProductDetails;

import java.util.List;

/**
 * The type Product info.
 */
public final class ProductInfo {
    /**
     * All ten fields are set once in the constructor after its null checks, so none of them is
     * ever null.
     */
    private final String productId;

    private final String productType;

    private final String title;

    private final String description;

    /**
     * Factory.create passes an empty string for this field and for skuDetailsToken.
     */
    private final String localizedIn;

    private final String priceCurrencyCode;

    private final String formattedPrice;

    private final String freeBillingPeriod;

    private final String paidBillingPeriod;

    private final String skuDetailsToken;

    /**
     * The type Factory.
     */
    public static final class Factory {
        /**
         * Construction goes through the public marker overload, which the static factory field
         * uses to build its one instance.
         */
        private Factory() {
        }

        /**
         * The marker argument is ignored, and the field initializer passes null; this overload
         * only delegates to the private constructor.
         */
        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Create product details item.
         *
         * @param productDetails the product details
         * @return the product details item
         */
        public final ProductInfo create(ProductDetails productDetails) {
            Intrinsics.checkNotNullParameter(productDetails, "productDetails");
            // A null offer list leaves details null, and every pricing value below then stays an
            // empty string. A non-null but empty list fails at get(0) instead of falling back.
            List<ProductDetails.SubscriptionOfferDetails> offers = productDetails.getSubscriptionOfferDetails();
            List<ProductDetails.PricingPhase> details = null;
            String paidPeriodValue = null;
            ProductDetails.SubscriptionOfferDetails offer;
            ProductDetails.PricingPhases phases;
            if (offers != null && (offer = offers.get(0)) != null && (phases = offer.getPricingPhases()) != null) {
                details = phases.getPricingPhaseList();
            }
            ProductDetails.PricingPhase phase;
            String currencyValue = "";
            // Phase 1 is read as the paid phase, so a phase list with fewer than two entries
            // throws here. The assignment inside the condition keeps a non-null currency code, and
            // only a null code is replaced by an empty string.
            if (details != null && (phase = details.get(1)) != null && (currencyValue = phase.getPriceCurrencyCode()) == null) {
                currencyValue = "";
            }
            String priceCurrencyCode = currencyValue;
            String priceValue = "";
            if (details != null && (phase = details.get(1)) != null && (priceValue = phase.getFormattedPrice()) == null) {
                priceValue = "";
            }
            String formattedPrice = priceValue;
            String freePeriodValue = "";
            // Phase 0 is read as the free phase. For a list [trial, paid], the trial's billing
            // period lands in freeBillingPeriod and the paid phase's period lands in
            // paidBillingPeriod.
            if (details != null && (phase = details.get(0)) != null && (freePeriodValue = phase.getBillingPeriod()) == null) {
                freePeriodValue = "";
            }
            String freeBillingPeriod = freePeriodValue;
            if (details != null && (phase = details.get(1)) != null) {
                paidPeriodValue = phase.getBillingPeriod();
            }
            // paidPeriodValue starts as null, so both a missing phase list and a null period give
            // an empty string.
            String paidBillingPeriod = paidPeriodValue == null ? "" : paidPeriodValue;
            String productId = productDetails.getProductId();
            // Unlike the pricing values, these four come straight from the product and throw when
            // null instead of being defaulted.
            Intrinsics.checkNotNullExpressionValue(productId, "productDetails.productId");
            String type = productDetails.getProductType();
            Intrinsics.checkNotNullExpressionValue(type, "productDetails.productType");
            String title = productDetails.getTitle();
            Intrinsics.checkNotNullExpressionValue(title, "productDetails.title");
            String description = productDetails.getDescription();
            Intrinsics.checkNotNullExpressionValue(description, "productDetails.description");
            // Arguments follow the constructor order, so the two empty strings fill localizedIn
            // and skuDetailsToken, not the price fields after them.
            return new ProductInfo(productId, type, title, description, "", "", priceCurrencyCode, formattedPrice, freeBillingPeriod, paidBillingPeriod);
        }
    }

    /**
     * Instantiates a new ProductInfo.
     *
     * @param productId         the product id
     * @param type              the type
     * @param title             the title
     * @param description       the description
     * @param localizedIn       the localized in
     * @param skuDetailsToken   the sku details token
     * @param priceCurrencyCode the price currency code
     * @param formattedPrice    the formatted price
     * @param freeBillingPeriod the free billing period
     * @param paidBillingPeriod the paid billing period
     */
    public ProductInfo(String productId,
            String type,
            String title,
            String description,
            String localizedIn,
            String skuDetailsToken,
            String priceCurrencyCode,
            String formattedPrice,
            String freeBillingPeriod,
            String paidBillingPeriod) {
        // Each check throws on a null argument before any field is assigned, which is why equals,
        // hashCode and toString can dereference every field.
        Intrinsics.checkNotNullParameter(productId, "productId");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(localizedIn, "localizedIn");
        Intrinsics.checkNotNullParameter(skuDetailsToken, "skuDetailsToken");
        Intrinsics.checkNotNullParameter(priceCurrencyCode, "priceCurrencyCode");
        Intrinsics.checkNotNullParameter(formattedPrice, "formattedPrice");
        Intrinsics.checkNotNullParameter(freeBillingPeriod, "freeBillingPeriod");
        Intrinsics.checkNotNullParameter(paidBillingPeriod, "paidBillingPeriod");
        this.productId = productId;
        this.productType = type;
        this.title = title;
        this.description = description;
        this.localizedIn = localizedIn;
        this.skuDetailsToken = skuDetailsToken;
        this.priceCurrencyCode = priceCurrencyCode;
        this.formattedPrice = formattedPrice;
        this.freeBillingPeriod = freeBillingPeriod;
        this.paidBillingPeriod = paidBillingPeriod;
    }

    /**
     * Gets formatted price.
     *
     * @return the formatted price
     */
    public final String getFormattedPrice() {
        return this.formattedPrice;
    }

    @Override // java.lang.Object
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ProductInfo)) {
            return false;
        }
        ProductInfo otherInfo = (ProductInfo) other;
        // All ten fields must match for a true result. Intrinsics.areEqual compares with equals
        // and would tolerate nulls, although the constructor already forbids them.
        if (!Intrinsics.areEqual((Object) this.productId, (Object) otherInfo.productId) || !Intrinsics.areEqual((Object) this.productType, (Object) otherInfo.productType) || !Intrinsics.areEqual((Object) this.title, (Object) otherInfo.title) || !Intrinsics.areEqual((Object) this.description, (Object) otherInfo.description) || !Intrinsics.areEqual((Object) this.localizedIn, (Object) otherInfo.localizedIn) || !Intrinsics.areEqual((Object) this.skuDetailsToken, (Object) otherInfo.skuDetailsToken) || !Intrinsics.areEqual((Object) this.priceCurrencyCode, (Object) otherInfo.priceCurrencyCode) || !Intrinsics.areEqual((Object) this.formattedPrice, (Object) otherInfo.formattedPrice) || !Intrinsics.areEqual((Object) this.freeBillingPeriod, (Object) otherInfo.freeBillingPeriod) || !Intrinsics.areEqual((Object) this.paidBillingPeriod, (Object) otherInfo.paidBillingPeriod)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the ten field hashes as h = h * 31 + next, starting from productId, so productId's
        // hash is multiplied by 31 nine times and int overflow wraps silently. It uses the same
        // ten fields as equals, so equal objects give equal hashes.
        return (((((((((((((((((this.productId.hashCode() * 31) + this.productType.hashCode()) * 31) + this.title.hashCode()) * 31) + this.description.hashCode()) * 31) + this.localizedIn.hashCode()) * 31) + this.skuDetailsToken.hashCode()) * 31) + this.priceCurrencyCode.hashCode()) * 31) + this.formattedPrice.hashCode()) * 31) + this.freeBillingPeriod.hashCode()) * 31) + this.paidBillingPeriod.hashCode();
    }

    @Override
    public String toString() {
        // The text labels the object ProductDetailsItem and prints productType under the key type.
        return "ProductDetailsItem(productId=" + this.productId + ", type=" + this.productType + ", title=" + this.title + ", description=" + this.description + ", localizedIn=" + this.localizedIn + ", skuDetailsToken=" + this.skuDetailsToken + ", priceCurrencyCode=" + this.priceCurrencyCode + ", formattedPrice=" + this.formattedPrice + ", freeBillingPeriod=" + this.freeBillingPeriod + ", paidBillingPeriod=" + this.paidBillingPeriod + ')';
    }

    /**
     * The factory instance.
     */
    public static final Factory factory = new Factory(null);
}
