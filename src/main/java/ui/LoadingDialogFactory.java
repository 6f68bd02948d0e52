/*
 * Supplies a new LoadingDialog on each invoke(); LoadingDialogHolder uses the shared INSTANCE as
 * its lazy initializer.
 */
package ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class LoadingDialogFactory extends Lambda<LoadingDialog> implements Function0<LoadingDialog> {
    public static final LoadingDialogFactory INSTANCE = new LoadingDialogFactory();

    LoadingDialogFactory() {
        super(0);
    }

    @Override
    public final LoadingDialog invoke() {
        return new LoadingDialog();
    }
}
