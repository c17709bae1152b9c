/*
 * Dismisses the popup when a touch on its content view lands outside that view's bounds.
 */
package com.renlatix.pdfsignsdk.ui;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

public class OutsideTouchDismissListener implements View.OnTouchListener{
    public final PaintPopupWindow window;

    public OutsideTouchDismissListener(PaintPopupWindow window) {
        this.window = window;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(new Rect(0, 0, v.getWidth(),v.getHeight()).contains((int)event.getX(),(int)event.getY())) {
        } else {
            window.dismiss();
        }
        // Returning false leaves the event unconsumed, so normal touch handling continues.
        return false;
    }
}
