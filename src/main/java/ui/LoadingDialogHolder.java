package ui;

import oa.g_2;
import oa.h_2;

public final class LoadingDialogHolder {
    public static final LoadingDialog getLoadingDialog() {
        // Returns the value held by the static lazyInstance, which is built through
        // LoadingDialogFactory.
        return (LoadingDialog) lazyInstance.getValue();
    }

    private static final g_2 lazyInstance = h_2.a(LoadingDialogFactory.INSTANCE);
}
