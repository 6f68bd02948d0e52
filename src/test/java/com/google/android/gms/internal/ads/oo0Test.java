/*
 * Checks that oo0.b opens no popup window on the runner's default SDK and that oo0.a leaves none
 * either. Forced to KitKat, b shows a popup and a hides it. The second test sets
 * Build.VERSION.SDK_INT by reflection and restores it in finally, since the static field otherwise
 * stays changed for later tests in the same process.
 */
package com.google.android.gms.internal.ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class oo0Test {

    @Test
    public void noPopupFromLollipopOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        oo0 popup = new oo0();
        popup.b(activity, new View(activity));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        popup.a();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void onKitKatThePopupShowsAndHides() {
        int sdk = Build.VERSION.SDK_INT;
        // The level is set before the activity and oo0 are built, so b runs under KitKat.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.KITKAT);
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            oo0 popup = new oo0();
            popup.b(activity, new View(activity));
            // The popup is read back from the shadow application as the last one created.
            PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(shown.isShowing());
            popup.a();
            assertFalse(shown.isShowing());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
