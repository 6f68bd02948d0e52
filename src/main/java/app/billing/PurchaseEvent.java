package app.billing;

import kotlin.jvm.internal.Intrinsics;

/**
 * The type Billing result item.
 */
public final class PurchaseEvent {
    /**
     * Only ever set in the constructor, so equals and hashCode stay stable while the event is
     * held.
     */
    private BillingResponseCode result;

    /**
     * Instantiates a new Billing result item.
     *
     * @param result the result
     */
    public PurchaseEvent(BillingResponseCode result) {
        Intrinsics.checkNotNullParameter(result, "result");
        this.result = result;
    }

    /**
     * Gets the result.
     *
     * @return the result
     */
    public final BillingResponseCode getResult() {
        return this.result;
    }

    @Override // java.lang.Object
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PurchaseEvent)) {
            return false;
        }
        PurchaseEvent purchaseEvent = (PurchaseEvent) other;
        // Reference comparison is enough because the result is an enum constant.
        return this.result == purchaseEvent.result;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: events with the same result constant hash alike.
        return this.result.hashCode();
    }

    @Override
    public String toString() {
        return "BillingResultItem(result=" + this.result + ')';
    }
}
