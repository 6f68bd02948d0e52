/*
 * A dialog fragment that shows the dialog_loading layout; showLoading() shows it through the given
 * fragment manager.
 */
package ui;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public final class LoadingDialog extends DialogFragment {

    public final void showLoading(final FragmentManager fragmentManager) {
        Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");

        show(fragmentManager, "");
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup group,
            final Bundle bundle) {

        // Only the inflater is checked for null; group and bundle are passed on unchecked.
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        return inflater.inflate(com.inventory.atdev.R.layout.dialog_loading, group);
    }
}
