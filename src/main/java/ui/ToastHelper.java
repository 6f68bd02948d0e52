/*
 * Shows toasts on an Activity, either from a message string with a chosen duration or from a
 * string resource with a long duration. showToastDefault fills in the long duration when mask has
 * the value 2 set.
 */
package ui;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.widget.Toast;

public final class ToastHelper {

    public final void showToast(final Activity context, final int duration, final String msg) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(msg, "msg");
        Toast.makeText(context, msg, duration).show();
    }

    public final void showToastFromResource(final Activity context, final int resId) {
        Intrinsics.checkNotNullParameter(context, "context");
        Toast.makeText(context, context.getString(resId), Toast.LENGTH_LONG).show();
    }

    // Bit 2 of mask marks the duration as omitted, in which case it defaults to a long toast
    public static void showToastDefault(final ToastHelper toastHelper, final Activity context, int duration,
            String msg, int mask, Object marker) {
        // Example: mask 2 replaces duration with LENGTH_LONG, while mask 0 keeps the caller's
        // value; other mask bits and marker are never read.
        if ((mask & 2) != 0) {
            duration = Toast.LENGTH_LONG;
        }

        toastHelper.showToast(context, duration, msg);
    }
}
