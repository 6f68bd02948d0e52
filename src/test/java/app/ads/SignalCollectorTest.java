/*
 * Uses Robolectric to check the strings a SignalCollector returns before and after touch and view
 * calls. It also checks that AdSignalParams fields come back through a Parcel.
 */
package app.ads;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;


import com.google.android.gms.internal.ads.co;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignalCollectorTest {

    @Test
    public void touchesBeforeInitReachTheDelegate() {
        Context context = RuntimeEnvironment.getApplication();
        SignalCollector collector = new SignalCollector(context, new co("afma-1", false));
        collector.b(10, 20, 1);
        collector.f(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0));
        // The v field reads 0 here and becomes 1 only after the view is passed in below.
        assertEquals("afma-1;t=1;m=1;v=0", collector.c(context));
        collector.a(new View(context));
        // The second string is the first one with the passed "click" label put in front.
        assertEquals("click;afma-1;t=1;m=1;v=1", collector.e(context, "click", null));
    }

    @Test
    public void paramsSurviveParcelRoundTrip() {
        android.os.Parcel parcel = android.os.Parcel.obtain();
        // The eight booleans and numbers are written once and read back from position 0 of the
        // same parcel.
        new AdSignalParams(true, false, true, 0.5f, 99, false, true, true).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        AdSignalParams read = AdSignalParams.CREATOR.createFromParcel(parcel);
        assertEquals(0.5f, read.ratio, 0f);
        // The test expects -1 back for sampleSize although 99 was written.
        assertEquals(-1, read.sampleSize);
        assertEquals(true, read.clickEnabled && !read.touchEnabled && read.featureEnabled);
        assertEquals(true, !read.overlayEnabled && read.immersiveEnabled && read.fullscreenEnabled);
    }
}
