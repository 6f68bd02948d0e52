/*
 * Two Robolectric tests of UI helpers on a set-up FragmentActivity. One passes LENGTH_SHORT to
 * ToastHelper.showToastDefault and expects a toast with the given text but LENGTH_LONG duration.
 * The other shows the holder's LoadingDialog through the activity's fragment manager and expects
 * it added with its dialog showing.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastHelperTest {

    @Test
    public void omittedDurationGivesLongToast() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ToastHelper.showToastDefault(ToastHelperHolder.getToastHelper(), activity, Toast.LENGTH_SHORT, "Saved", 2, null);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void loadingDialogShowsThroughFragmentManager() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LoadingDialog dialog = LoadingDialogHolder.getLoadingDialog();
        dialog.showLoading(activity.getSupportFragmentManager());
        // Runs pending main-thread work, such as a committed fragment transaction, before
        // isAdded() and isShowing() are checked.
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isAdded());
        assertTrue(dialog.getDialog().isShowing());
    }
}
