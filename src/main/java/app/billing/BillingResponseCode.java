package app.billing;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The type Pro billing response code.
 */
public enum BillingResponseCode {
    /**
     * Purchased billing response code.
     */
    PURCHASED,
    /**
     * Item not owned billing response code.
     */
    ITEM_NOT_OWNED,
    /**
     * Item already owned billing response code.
     */
    ITEM_ALREADY_OWNED,
    /**
     * User canceled billing response code.
     */
    USER_CANCELED;

    /**
     * The type Companion.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * From int billing response code.
         *
         * @param code the code
         * @return the billing response code
         */
        public final BillingResponseCode fromCode(int code) {
            // Mapping: 0 gives PURCHASED, 1 USER_CANCELED, 7 ITEM_ALREADY_OWNED.
            if (code != 0) {
                // Any other code, including negative and unknown values, falls through to
                // ITEM_NOT_OWNED, so the mapping never returns null.
                return code != 1 ? code != 7 ? ITEM_NOT_OWNED : ITEM_ALREADY_OWNED : USER_CANCELED;
            } else {
                return PURCHASED;
            }
        }
    }

    /**
     * The constant Companion.
     */
    public static final Companion companion = new Companion(null);
}
