/*
 * Places the divider where the revise panel starts, at the view's measured width minus the panel
 * width. Only while the revise view is open does it draw the line or offer a touch area. A drag
 * moves the panel edge to the finger, clamped to the view's limits, and then redraws.
 */
package com.dorvador.ofdview.revise;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.dorvador.ofdview.OFDView;
import com.dorvador.ofdview.tools.ViewUtils;

/** The divider between the pages and the revise panel: dragging it sideways sets the panel width. */
public class PageCache {

    private final OFDView view;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 16 dp in pixels, centred on the divider.
     */
    private final float touchWidth;

    public PageCache(OFDView view) {
        this.view = view;
        paint.setColor(Color.LTGRAY);
        touchWidth = ViewUtils.dp2px(view.getContext(), 16);
    }

    private float dividerX() {
        return view.getMeasuredWidth() - view.getReviseWidth();
    }

    public RectF getTouchRect() {
        if (!view.isOpenReviseView()) {
            // An empty rectangle, so containment tests against it never succeed.
            return new RectF();
        }
        float x = dividerX();
        return new RectF(x - touchWidth / 2, 0, x + touchWidth / 2, view.getMeasuredHeight());
    }

    public void onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // With a measured width of 1080 and the finger at x 700, this gives 380, which is then
            // clamped to between 0 and getReviseMaxWidth().
            float width = view.getMeasuredWidth() - event.getX();
            view.setReviseWidth(Math.max(0, Math.min(width, view.getReviseMaxWidth())));
            view.redraw();
        }
    }

    public void draw(Canvas canvas) {
        if (!view.isOpenReviseView()) {
            return;
        }
        float x = dividerX();
        canvas.drawLine(x, 0, x, view.getMeasuredHeight(), paint);
    }
}
