/*
 * Keeps one shared LoadingDialog, created by LazyKt.lazy on the first getLoadingDialog() call.
 */
package ui;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class LoadingDialogHolder {
    public static final LoadingDialog getLoadingDialog() {
        return (LoadingDialog) lazyInstance.getValue();
    }

    private static final Lazy lazyInstance = LazyKt.lazy(LoadingDialogFactory.INSTANCE);
}
