package app.ui.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * The type Outside touch listener.
 */
public class OutsideTouchListener implements View.OnTouchListener {
    private final Dialog dialog;
    private final int insetLeft;
    private final int insetTop;
    private final int touchSlop;

    /**
     * Instantiates a new Outside touch listener.
     *
     * @param dialog the dialog
     * @param insets the insets
     */
    public OutsideTouchListener(Dialog dialog, Rect insets) {
        this.dialog = dialog;
        // Only the left and top insets are kept; they shift the content bounds into the touched
        // view's coordinates.
        insetLeft = insets.left;
        insetTop = insets.top;
        // Window touch slop in pixels for this display; used to push synthetic touches clearly
        // past the window edge.
        touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touches inside the dialog content are not handled here.
        View content = v.findViewById(android.R.id.content);
        // Content bounds plus the insets give the dialog's visible rectangle in the coordinates of
        // the event.
        int left = insetLeft + content.getLeft();
        int right = left + content.getWidth();
        int top = insetTop + content.getTop();
        int bottom = top + content.getHeight();
        RectF dialogRect = new RectF(left, top, right, bottom);
        if (dialogRect.contains(event.getX(), event.getY())) {
            return false;
        }

        // The copy is dispatched to the dialog so the received event is left unchanged.
        MotionEvent outsideEvent = MotionEvent.obtain(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            outsideEvent.setAction(MotionEvent.ACTION_OUTSIDE);
        }
        // On older versions, set the touch coordinates outside the window.
        // We add touch slop in case the MotionEvent is interpreted as a tap.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // On these versions this overrides the ACTION_OUTSIDE set above, even for an up event.
            outsideEvent.setAction(MotionEvent.ACTION_DOWN);
            // With a slop of 16 this gives (-17, -17), one pixel beyond the slop outside the
            // window, so it is not taken as an inside tap.
            outsideEvent.setLocation(-touchSlop - 1, -touchSlop - 1);
        }
        v.performClick();
        // The dialog's own outside handling decides the result, for example whether the dialog is
        // cancelled.
        return dialog.onTouchEvent(outsideEvent);
    }
}
