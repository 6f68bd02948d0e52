package app.billing.listener;

/**
 * The interface Result callback.
 */
public interface ResultCallback {
    /**
     * On result.
     *
     * @param message the message
     * @param details the details
     */
    void onResult(String message, String details);
}
