package app.res;

/**
 * The type Dimen ids.
 */
public final class DimenIds {
    /**
     * small spacing.
     */
    public static final int smallSpacing = 2131166094;
    /**
     * middle spacing.
     */
    public static final int mediumSpacing = 2131166095;
    /**
     * large spacing.
     */
    public static final int largeSpacing = 2131166096;
}
