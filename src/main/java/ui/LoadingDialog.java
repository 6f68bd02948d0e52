package ui;

import ab.h_2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.n_2;

public final class LoadingDialog extends androidx.fragment.app.d_2 {

    public final void showLoading(final n_2 fragmentManager) {
        h_2.e(fragmentManager, "fragmentManager");

        // Shows the dialog through the given fragment manager with an empty tag.
        P1(fragmentManager, "");
    }

    @Override
    public View m0(
            final LayoutInflater inflater,
            final ViewGroup group,
            final Bundle bundle) {

        h_2.e(inflater, "inflater");

        // With a non-null group, inflate(int, ViewGroup) attaches the layout to group and returns
        // group rather than the layout's root.
        return inflater.inflate(com.inventory.atdev.R.layout.dialog_loading, group);
    }
}
