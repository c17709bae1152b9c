/*
 * Dismisses the pen-width popup when a touch lands outside the bounds of the view this listener is
 * attached to, and leaves the event for normal handling.
 */
package com.renlatix.ofdsignsdk.main;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

public final class OutsideTouchDismissListener
        implements View.OnTouchListener
{
    public final SignActivity activity;

    public OutsideTouchDismissListener(SignActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent)
    {
        // The rectangle uses the view's own coordinates, like MotionEvent getX and getY, so a
        // touch at (-5, 20), or past the width, counts as outside.
        Rect localRect = new Rect(0, 0, view.getWidth(), view.getHeight());
        if ((!localRect.contains((int)motionEvent.getX(), (int)motionEvent.getY())) &&
                (SignActivity.getWidthPopupWindow(activity) != null) &&
                (SignActivity.getWidthPopupWindow(activity).isShowing())) {
            SignActivity.getWidthPopupWindow(activity).dismiss();
        }
        // Returns false so the touch still reaches the view's normal handling.
        return false;
    }
}
