/*
 * Shows a long toast through the app-wide context from App.Companion.
 */
package app.ui;

import android.widget.Toast;

import core.App;

public final class ToastUtil {
    public static final void showToast(String msg) {
        Toast.makeText(App.Companion.getContext(), msg, Toast.LENGTH_LONG).show();
    }
}
