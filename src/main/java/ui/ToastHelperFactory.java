package ui;

import ab.i_2;

final class ToastHelperFactory extends i_2<ToastHelper> implements za.a_2<ToastHelper> {
    public static final ToastHelperFactory INSTANCE = new ToastHelperFactory();

    ToastHelperFactory() {
        super(0);
    }

    /**
     * Each call creates a new ToastHelper; nothing is cached here.
     */
    @Override
    public final ToastHelper b() {
        return new ToastHelper();
    }
}
