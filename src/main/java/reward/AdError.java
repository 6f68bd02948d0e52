package reward;

/**
 * Why a rewarded ad could not be shown.
 */
public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // Returns the message as given, so it can be shown or logged directly.
        return message;
    }
}
