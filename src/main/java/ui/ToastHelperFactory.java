/*
 * Supplies a new ToastHelper on each invoke(); ToastHelperHolder uses the shared INSTANCE as its
 * lazy initializer.
 */
package ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ToastHelperFactory extends Lambda<ToastHelper> implements Function0<ToastHelper> {
    public static final ToastHelperFactory INSTANCE = new ToastHelperFactory();

    ToastHelperFactory() {
        super(0);
    }

    @Override
    public final ToastHelper invoke() {
        return new ToastHelper();
    }
}
