package ui;

import oa.g_2;
import oa.h_2;

public final class ToastHelperHolder {
    public static final ToastHelper getToastHelper() {
        // Returns the value held by the static lazyInstance, which is built through
        // ToastHelperFactory.
        return (ToastHelper) lazyInstance.getValue();
    }

    private static final g_2 lazyInstance = h_2.a(ToastHelperFactory.INSTANCE);
}
