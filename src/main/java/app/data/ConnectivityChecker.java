package app.data;

import common.AppUtils;
import core.App;

/** Whether the device has a network connection, checked without an activity. */
public final class ConnectivityChecker {
    private ConnectivityChecker() {
    }

    /**
     * Needs App.onCreate to have run; before that the context is null.
     */
    public static boolean isConnected() {
        return AppUtils.isOnline(App.Companion.getContext());
    }
}
