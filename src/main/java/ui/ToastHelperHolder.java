/*
 * Keeps one shared ToastHelper, created by LazyKt.lazy on the first getToastHelper() call.
 */
package ui;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class ToastHelperHolder {
    public static final ToastHelper getToastHelper() {
        return (ToastHelper) lazyInstance.getValue();
    }

    private static final Lazy lazyInstance = LazyKt.lazy(ToastHelperFactory.INSTANCE);
}
