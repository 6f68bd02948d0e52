package ui;

import ab.i_2;

final class LoadingDialogFactory extends i_2<LoadingDialog> implements za.a_2<LoadingDialog> {
    public static final LoadingDialogFactory INSTANCE = new LoadingDialogFactory();

    LoadingDialogFactory() {
        super(0);
    }

    @Override
    public final LoadingDialog b() {
        // Each call creates a new LoadingDialog; nothing is cached here.
        return new LoadingDialog();
    }
}
