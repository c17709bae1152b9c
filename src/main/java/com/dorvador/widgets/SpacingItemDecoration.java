/*
 * Reserves a gap of size pixels left of every item except adapter position 0 in getItemOffsets,
 * and onDraw fills the gap left of each child after the first in the layout with the paint's
 * colour, beneath the children.
 */
package com.dorvador.widgets;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A thin coloured divider between the items of a horizontal list. */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int size;

    public SpacingItemDecoration(int color, int size) {
        paint.setColor(color);
        this.size = size;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view being removed reports NO_POSITION (-1), so it gets no gap, just like position 0.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.left = size;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // For example, a child with left 120 and size 4 gets x 116 to 120 filled over the
            // child's full height.
            c.drawRect(child.getLeft() - size, child.getTop(), child.getLeft(), child.getBottom(), paint);
        }
    }
}
