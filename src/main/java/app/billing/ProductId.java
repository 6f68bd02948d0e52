package app.billing;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The type Pro product id.
 */
public enum ProductId {
    /**
     * Pro version product id.
     */
    ProVersion("prosto_sub");

    /**
     * The store product identifier for this constant; ProVersion maps to "prosto_sub".
     */
    private final String sku;

    ProductId(String sku) {
        this.sku = sku;
    }

    /**
     * Gets sku.
     *
     * @return the sku
     */
    public final String getSku() {
        // Returns the store identifier, not the enum name.
        return sku;
    }

    /**
     * The type Companion.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    static {
        // Creates a Companion once during class initialisation; the instance is not kept.
        new Companion(null);
    }
}
