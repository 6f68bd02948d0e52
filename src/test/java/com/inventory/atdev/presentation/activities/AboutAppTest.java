/*
 * Opens AboutApp, runs queued main-looper work and checks the version label, then the reward-video
 * button. A click shows the preparing toast and disables the button. Once queued work runs, the
 * connection toast appears and the button is enabled again.
 */
package com.inventory.atdev.presentation.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.inventory.atdev.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutAppTest {

    @Test
    public void rewardButtonSaysNoVideoIsReadyAndCanBeTriedAgain() {
        AboutApp about = Robolectric.buildActivity(AboutApp.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("V7.4 #42", ((TextView) about.findViewById(R.id.tvDescApp)).getText().toString());

        about.findViewById(R.id.btn_ShowAds).performClick();
        assertEquals(about.getString(R.string.preparing_ad_video), ShadowToast.getTextOfLatestToast());
        assertFalse(about.findViewById(R.id.btn_ShowAds).isEnabled());

        // The second toast and the re-enabled button appear only after this queued main-thread
        // work has run.
        ShadowLooper.idleMainLooper();
        assertEquals(about.getString(R.string.make_sure_internet_connection), ShadowToast.getTextOfLatestToast());
        assertTrue(about.findViewById(R.id.btn_ShowAds).isEnabled());
    }
}
