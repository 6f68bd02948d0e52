/*
 * Shows a cancel-on-outside dialog in a Robolectric activity and passes an ACTION_UP event to
 * OutsideTouchListener. The listener must report the event consumed and the dialog must no longer
 * be showing.
 */
package app.ui.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OutsideTouchListenerTest {

    @Test
    public void touchOutsideContentCancelsDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(new View(activity));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // An empty Rect is given, and the touch at 5000,5000 lies far beyond the small content
        // view.
        OutsideTouchListener listener = new OutsideTouchListener(dialog, new Rect());
        MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5000f, 5000f, 0);
        assertTrue(listener.onTouch(dialog.getWindow().getDecorView(), up));
        assertFalse(dialog.isShowing());
    }
}
