/*
 * Shows a given view inside a 1x1 non-focusable popup placed just off an Activity's visible
 * window, and removes it later. b() shows it only on supported, non-excluded SDK versions and
 * keeps the context only when the popup appeared; a() dismisses it and clears both fields. a()
 * should run before a new b(), since b() overwrites the stored popup.
 */
package com.google.android.gms.internal.ads;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import platform.SdkVersions;

@TargetApi(Build.VERSION_CODES.KITKAT)
public final class oo0 {
    private Context context;
    private PopupWindow popupWindow;

    private static PopupWindow showPopup(Context context, View view) {
        Window window;
        if (context instanceof Activity) {
            window = ((Activity) context).getWindow();
        } else {
            window = null;
        }
        // Null is returned when context is not an Activity, its window or decor view is missing,
        // the Activity is destroyed, or showAtLocation throws; b() treats null as nothing shown.
        if (window != null && window.getDecorView() != null) {
            if (((Activity) context).isDestroyed()) {
                return null;
            }
            FrameLayout frameLayout = new FrameLayout(context);
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            frameLayout.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            PopupWindow popupWindow = new PopupWindow(frameLayout, 1, 1, false);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setClippingEnabled(false);
            zn.e("Displaying the 1x1 popup off the screen.");
            try {
                // No gravity at -1, -1 with clipping off places the popup just outside the visible
                // area.
                popupWindow.showAtLocation(window.getDecorView(), Gravity.NO_GRAVITY, -1, -1);
                return popupWindow;
            } catch (Exception unused) {
                return null;
            }
        }
        return null;
    }

    public final void a() {
        Context context = this.context;
        // Does nothing unless b() stored both fields. A destroyed Activity skips dismiss, but the
        // fields are still cleared, so a repeat call is a no-op.
        if (context != null && this.popupWindow != null) {
            if (!(context instanceof Activity) || !((Activity) context).isDestroyed()) {
                if (this.popupWindow.isShowing()) {
                    this.popupWindow.dismiss();
                }
            }
            this.context = null;
            this.popupWindow = null;
        }
    }

    public final void b(Context context, View view) {
        Context shownContext;
        // On other versions neither field changes, so a popup from an earlier b() stays recorded.
        if (SdkVersions.isSupportedVersion() && !SdkVersions.isExcludedVersion()) {
            PopupWindow popupWindow = showPopup(context, view);
            this.popupWindow = popupWindow;
            if (popupWindow == null) {
                shownContext = null;
            } else {
                shownContext = context;
            }
            this.context = shownContext;
        }
    }
}
