package app.res;

/**
 * The type Layout ids.
 */
public final class LayoutIds {
    /**
     * Layout id.
     */
    public static final int layoutId = 2130969243;
}
