/*
 * Builds the 3×3 grid of node images for the gesture lock and its companion line view. The cell
 * size is a quarter of the screen width. Each node's touch box and its laid-out image share the
 * same bounds, inset by a fifth of a cell on every side. The node list is filled before the
 * `GestureDrawline` is built, because that view looks up middle nodes from this same list in its
 * constructor. `setParentView` must be called to size both views and add them to a container.
 */
package com.selrotra.api.gesture;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selrotra.api.R;

import java.util.ArrayList;
import java.util.List;

import app.util.AppHelper;

public class GestureContentView extends ViewGroup {

    // 初始化宫格数值
    private final List<LockNode> nodes;
    private GestureDrawline drawline;
    private boolean isVerify;
    private int cellSize;
    private int[] screenSize;
    private int spacing = 5;
    private Context context;

    public GestureContentView(Context context, boolean isVerify, String passWord,
                              GestureDrawline.GestureCallBack gestureCallBack) {
        super(context);

        screenSize = AppHelper.getScreenSize(context);
        // For a 1080 px width, `cellSize` is 270, so the three columns span 810 px of the square
        // view.
        cellSize = (int) (screenSize[0] / 4d);
        nodes = new ArrayList<>();
        this.context = context;
        this.isVerify = isVerify;
        initNodes();
        // 初始化一个可以画线的view
        drawline = new GestureDrawline(context, nodes, isVerify, passWord, gestureCallBack);
    }

    // 添加Item代表按钮
    // 添加每个点的位置
    private void initNodes() {
        for (int i = 0; i < 9; i++) {
            ImageView iv = new ImageView(context);
            iv.setBackgroundResource(R.mipmap.gesture_node_normal);
            addView(iv);
            this.invalidate();
            // `location_X` holds the row and `location_Y` the column; for example, i = 5 gives row
            // 1, column 2.
            int location_X = (i) / 3;
            int location_Y = (i) % 3;
            // 设置每个点的活动区域的边界
            int left_x = cellSize * location_Y + cellSize / spacing;
            int top_y = cellSize * location_X + cellSize / spacing;
            int right_x = cellSize * location_Y + cellSize - cellSize / spacing;
            int bottom_y = cellSize * location_X + cellSize - cellSize / spacing;
            // 设置每个点的序号
            LockNode node = new LockNode(left_x, right_x, top_y, bottom_y, iv, i + 1);
            nodes.add(node);
        }
    }

    public void showErrorDelay(long delay) {
        drawline.showErrorAndReset(delay);
    }


    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the same arithmetic as `initNodes`, so each image sits exactly over its touch box.
        // The l, t, r, b bounds passed in are ignored.
        for (int index = 0; index < getChildCount(); index++) {
            int i = (index) / 3;
            int j = (index) % 3;
            View v = getChildAt(index);
            v.layout(j * cellSize + cellSize / spacing, i * cellSize + cellSize / spacing,   j
                    * cellSize + cellSize - cellSize / spacing, i * cellSize + cellSize - cellSize
                    / spacing);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 计算每个子控件的大小
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            // Children receive this view's own specs unchanged; their final size is set by
            // `onLayout`.
            v.measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Both views get the same square size, the screen width. The line view is added first and this
     * grid second, so with children drawn in order the node images sit above the lines.
     */
    public void setParentView(ViewGroup parentView) {
        // 设置GestureDrawline和ContentView的宽高等参数
        int width = screenSize[0];
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width,width);
        setLayoutParams(layoutParams);
        drawline.setLayoutParams(layoutParams);
        // 指定手势面板容器
        parentView.addView(drawline);
        parentView.addView(this);
    }
}
