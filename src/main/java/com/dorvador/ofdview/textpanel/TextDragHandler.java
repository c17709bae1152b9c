/*
 * Draws and hit-tests a grip centred on the top edge of the text panel, whose position it reads
 * back from the view's text height. Dragging sets that height from the finger's distance to the
 * view's bottom.
 */
package com.dorvador.ofdview.textpanel;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.dorvador.ofdview.OFDView;
import com.dorvador.ofdview.tools.ViewUtils;

/** The grip on the text panel's top edge: dragging it up or down resizes the panel. */
public class TextDragHandler {

    private final OFDView view;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float gripWidth;
    private final float gripHeight;

    public TextDragHandler(OFDView view) {
        this.view = view;
        paint.setColor(Color.GRAY);
        gripWidth = ViewUtils.dp2px(view.getContext(), 48);
        gripHeight = ViewUtils.dp2px(view.getContext(), 20);
    }

    /** The grip's touch area, empty while the panel is not shown. */
    public RectF getHandleBounds() {
        if (!view.isOpenTextView()) {
            return new RectF();
        }
        // The grip straddles the panel's top edge: 48 dp wide, 20 dp tall and centred
        // horizontally.
        float top = view.getMeasuredHeight() - view.getTextHeight();
        float cx = view.getMeasuredWidth() / 2f;
        return new RectF(cx - gripWidth / 2, top - gripHeight / 2, cx + gripWidth / 2, top + gripHeight / 2);
    }

    public void handleTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // A finger at y 700 in a 1000 px view makes the panel 300 px tall; down and up events
            // change nothing.
            view.setTextHeight(view.getMeasuredHeight() - event.getY());
        }
    }

    public void draw(Canvas canvas) {
        if (!view.isOpenTextView()) {
            return;
        }
        RectF r = getHandleBounds();
        // Only a bar a fifth of the grip's height is painted, with fully rounded ends; the touch
        // area is still the whole grip.
        float bar = gripHeight / 5;
        canvas.drawRoundRect(new RectF(r.left, r.centerY() - bar / 2, r.right, r.centerY() + bar / 2), bar, bar, paint);
    }
}
