/*
 * Holds one process-wide subscribed flag behind a single instance that Companion.getInstance()
 * returns.
 */
package subscription;

/**
 * Whether the user holds the Pro subscription, shared app-wide through Companion.getInstance().
 */
public final class SubscriptionStatus {

    public static final Companion Companion = new Companion();
    private static final SubscriptionStatus instance = new SubscriptionStatus();

    /**
     * volatile makes a value set on one thread visible to reads on any other.
     */
    private volatile boolean subscribed;

    public final boolean isSubscribed() {
        return subscribed;
    }

    public final void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }

    public static final class Companion {
        private Companion() {
        }

        public final SubscriptionStatus getInstance() {
            return instance;
        }
    }
}
