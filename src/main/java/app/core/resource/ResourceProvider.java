package app.core.resource;

import core.App;

/** Reads app resources without an activity. */
public final class ResourceProvider {
    private ResourceProvider() {
    }

    /**
     * Needs App.onCreate to have run first; before that the context is null and this call throws.
     */
    public static String getString(int resId) {
        return App.Companion.getContext().getString(resId);
    }
}
