/*
 * Draws a small, read-only grid of lock-pattern node icons, showing the pressed icon for every
 * node whose number appears in the current path string. The two-argument constructor loads both
 * icons and takes the node size and spacing from the pressed icon. onMeasure sizes the view to
 * exactly fit the grid, and onDraw translates the canvas to each cell in turn. setPath stores the
 * string and triggers a redraw. With the one-argument constructor the icons stay null, so onDraw
 * returns without drawing.
 */
package com.selrotra.api.gesture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.selrotra.api.R;

/**
 * 九宫格锁屏指示器
 */
public class GestureLockIndicator extends View {
    /** 手势密码回调  路径*/
    private String path;
    /** 行*/
    private int rows = 3;
    /** 列*/
    private int columns = 3;
    /** 图标间距x*/
    private int spacingX = 5;
    /** 图标间距y*/
    private int spacingY = 5;
    /** 图标宽度*/
    private int nodeWidth = 40;
    /** 图标高度*/
    private int nodeHeight = 40;
    /** 画笔宽度*/
    private int strokeWidth = 3;
    /** 画笔*/
    private Paint paint = null;
    /** 正常drawable*/
    private Drawable normalDrawable = null;
    /** 按下drawable*/
    private Drawable pressedDrawable = null;

    public GestureLockIndicator(Context context) {
        super(context);
    }

    /**
     * Used when the view is inflated from XML. The node size comes from the pressed icon's
     * intrinsic size, and each gap is a quarter of it, so a 48x48 icon gives 12 px gaps. Bounds
     * are set once at the origin, so drawing a cell only needs a canvas translation.
     */
    public GestureLockIndicator(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        normalDrawable = getResources().getDrawable(R.mipmap.lock_pattern_node_normal);
        pressedDrawable = getResources().getDrawable(R.mipmap.lock_pattern_node_pressed);
        if (pressedDrawable != null) {
            nodeWidth = pressedDrawable.getIntrinsicWidth();
            nodeHeight = pressedDrawable.getIntrinsicHeight();
            spacingX = nodeWidth / 4;
            spacingY = nodeHeight / 4;
            pressedDrawable.setBounds(0, 0, nodeWidth, nodeHeight);
            normalDrawable.setBounds(0, 0, nodeWidth, nodeHeight);
        }

    }

    @Override
    public void onDraw(Canvas canvas) {
        // Both icons must exist; a missing one leaves the view blank instead of throwing in draw.
        if (pressedDrawable == null || normalDrawable == null) {
            return;
        }
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < columns; j++) {
                paint.setColor(Color.BLACK);
                // Each cell starts at its index times node size plus gap: with 40 px nodes and 10
                // px gaps, column 2 starts at x = 100.
                int x = nodeHeight * j + spacingY * j;
                int y = nodeWidth * i + spacingX * i;
                canvas.save();
                canvas.translate(x, y);
                // Nodes are numbered 1-based, row by row: row 1, column 2 gives "6". indexOf only
                // tests whether that digit occurs anywhere in path, so order and repeats in path
                // don't change the drawing.
                String number = String.valueOf((i * columns + j) + 1);
                if (!TextUtils.isEmpty(path)) {
                    int index = path.indexOf(number);
                    if (index == -1) {
                        //非选中点
                        normalDrawable.draw(canvas);
                    } else {
                        //选中的点
                        pressedDrawable.draw(canvas);
                    }
                } else {
                    //非选中点
                    normalDrawable.draw(canvas);
                }
                // Undoes the translate so the next cell's offset is measured from the view origin
                // again.
                canvas.restore();
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (pressedDrawable != null) {
            // Measure specs are ignored; the size is columns nodes plus one gap fewer, with no
            // trailing gap, so three 40 px columns with 10 px gaps give 140 px.
            int viewWidth = nodeHeight * columns + spacingY * (columns - 1);
            int viewHeight = nodeWidth * rows + spacingX * (rows - 1);
            setMeasuredDimension(viewWidth, viewHeight);
        } else {
            // Same formula with the field defaults of 40 px nodes and 5 px gaps, giving 130 px for
            // a 3x3 grid.
            setMeasuredDimension(nodeHeight * columns + spacingY * (columns - 1), nodeWidth * rows + spacingX * (rows - 1));
        }
    }

    /**
     * 设置当前选择项
     *
     * @param path
     */
    public void setPath(String path) {
        // A null or empty path shows every node as normal; invalidate schedules onDraw with the
        // new value.
        this.path = path;
        invalidate();
    }

}
