package com.google.android.gms.internal.ads;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
}
