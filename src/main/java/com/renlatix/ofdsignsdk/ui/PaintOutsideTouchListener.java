/*
 * Dismisses the popup when a touch on its content view falls outside that view's own bounds,
 * tested in view-local coordinates.
 */
package com.renlatix.ofdsignsdk.ui;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

public final class PaintOutsideTouchListener implements View.OnTouchListener
{
    public final PaintPopupWindow window;

    public PaintOutsideTouchListener(PaintPopupWindow window)
    {
        this.window = window;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event)
    {
        Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
        if(!rect.contains((int)event.getX(), (int)event.getY()))
        {
            this.window.dismiss();
        }

        // Returning false leaves the event unconsumed.
        return false;
    }
}
