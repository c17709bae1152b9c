/*
 * Draws the path of an unlock gesture over the node grid and turns it into a string of 1-based
 * node numbers, such as "1235". All lines go into an offscreen bitmap that `onDraw` copies to the
 * screen. On touch-down the node under the finger becomes the start. Each move commits segments to
 * newly reached nodes, adding any node skipped in a straight line, and draws a loose line to the
 * finger. On release the pattern is either hashed and compared with the stored password, or handed
 * to the callback. `showErrorAndReset` shows the path in red, blocks input, then a `ResetTask`
 * clears everything.
 */
package com.selrotra.api.gesture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.AppHelper;

public class GestureDrawline extends View {

    private int[] screenSize;
    private int touchX;
    private int touchY;
    private StringBuilder patternBuilder;
    // 初始化一个可以用于画图的bitmap
    private Bitmap bitmap;
    // 初始化一个画笔
    private Paint paint;
    // 后期要经常使用到两个点来确定的中点，我们在此提前准备一个map,提供根据两点的，判断获取中间点的方法
    private Map<String, LockNode> pointMap;
    // 保存用户绘制的轨迹
    private List<Pair<LockNode, LockNode>> lines;
    // 保存当前面板中所有的LockNode控件
    private List<LockNode> nodes;
    /**
     * The most recently selected node; the loose line is drawn from its centre.
     */
    private LockNode lastNode;
    // 宫格View的外部监听类
    private GestureCallBack callBack;
    // 设置Canvas式画布，在Canvas上画的东西都会转移到一个bitmap对象上
    private Canvas canvas;
    /** 是否是验证手势密码 **/
    private boolean isVerify;
    /**
     * Compared with the `Md5Utils` hash of the pattern, so it must be in that same form.
     */
    private String password;
    /**
     * False while an error is shown; touches are then consumed and ignored until `ResetTask` runs.
     */
    private boolean enabled = true;

    public GestureDrawline(Context context, List<LockNode> nodes, boolean isVerify, String passWord, GestureCallBack gestureCallBack) {
        super(context);
        screenSize = AppHelper.getScreenSize(context);
        // 初始化画笔
        paint = new Paint(Paint.DITHER_FLAG);
        // The square bitmap matches the width × width size given by
        // `GestureContentView.setParentView`.
        bitmap = Bitmap.createBitmap(screenSize[0], screenSize[0], Bitmap.Config.ARGB_8888);
        canvas = new Canvas();
        // 将bitmap 与canvas进行绑定
        canvas.setBitmap(bitmap);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5);
        paint.setColor(Color.rgb(16, 166, 226));
        // 设置当绘制的图形出现锯齿时，设法对锯齿消除
        paint.setAntiAlias(true);

        // 初始化传递过来的控件
        this.nodes = nodes;
        // 初始化轨迹
        lines = new ArrayList<>();
        // 初始化point坐标管理器
        initPointMap();
        // 设置回调函数
        callBack = gestureCallBack;
        // 设置是否是用户验证手势密码
        this.isVerify = isVerify;
        // 初始化输入的手势密码
        patternBuilder = new StringBuilder();
        this.password = passWord;
    }

    // 绘制函数
    private void drawLines() {
        // Clearing to transparent and redrawing only the committed segments removes the loose line
        // drawn by the previous move.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR); // 差异色0x00
        for (Pair<LockNode, LockNode> p : lines) {
            canvas.drawLine(p.first.getCenterX(), p.first.getCenterY(), p.second.getCenterX(), p.second.getCenterY(), paint);
        }
    }

    private void drawErrorLines() {
        // 擦除画布内容
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR); // 差异色0x00
        // The red colour stays on the paint until the next touch event sets it back to blue.
        paint.setColor(Color.rgb(241, 90, 74));
        for (Pair<LockNode, LockNode> p : lines) {
            p.first.setState(2);
            p.second.setState(2);
            canvas.drawLine(p.first.getCenterX(), p.first.getCenterY(), p.second.getCenterX(), p.second.getCenterY(), paint);
        }
        this.invalidate();
    }

    // 根据两个点寻找中点
    private LockNode findMiddleNode(LockNode pointStart, LockNode pointEnd) {
        // The smaller index goes first, so (9, 1) and (1, 9) both look up "1,9" and return node 5.
        // Neighbouring pairs such as (1, 2) have no key and return null.
        int min = 0;
        int max = 0;

        int minIndex = pointStart.getIndex();
        int maxIndex = pointEnd.getIndex();

        if (minIndex < maxIndex) {
            min = minIndex;
            max = maxIndex;
        } else {
            min = maxIndex;
            max = minIndex;
        }

        String key = min + "," + max;
        return pointMap.get(key);
    }

    // 根据数字寻找点
    private LockNode findNodeByNum(int num) {
        // Linear search by node number; returns null when no node has that number.
        for (LockNode node : nodes) {
            if (node.getIndex() == num) {
                return node;
            }
        }
        return null;
    }

    // 寻找touch到的点
    private LockNode findNodeAt(int x, int y) {
        for (LockNode node : nodes) {
            int leftX = node.getLeftX(), rightX = node.getRightX();
            // Boxes are half-open, and touches in the gaps between boxes match no node.
            if (x >= leftX && x < rightX) {
                int topY = node.getTopY(), bottomY = node.getBottomY();
                if (y >= topY && y < bottomY) {
                    return node;
                }
            }
        }
        return null;
    }

    // 初始化坐标点，通过index来提取中点的方法
    private void initPointMap() {
        // Covers every three-node straight line: the three rows, three columns and two diagonals.
        // Pairs such as (1, 8) have no middle node. This must run after `nodes` is set, or every
        // value would be null.
        pointMap = new HashMap<>();
        // 1,3
        pointMap.put("1,3", findNodeByNum(2));
        // 1,7
        pointMap.put("1,7", findNodeByNum(4));
        // 1,9
        pointMap.put("1,9", findNodeByNum(5));
        // 2,8
        pointMap.put("2,8", findNodeByNum(5));
        // 3,7
        pointMap.put("3,7", findNodeByNum(5));
        // 3,9
        pointMap.put("3,9", findNodeByNum(6));
        // 4,6
        pointMap.put("4,6", findNodeByNum(5));
        // 7,9
        pointMap.put("7,9", findNodeByNum(8));

    }

    public interface GestureCallBack {

        void onVerifySuccess();

        void onVerifyFailed();

        void onGestureFinished(String inputCode);
    }

    public void showErrorAndReset(long delay) {
        // With a positive delay the path turns red and input is blocked. With 0 only the reset is
        // posted. `new Handler()` binds to the calling thread's looper, so this must be called
        // from a looper thread such as the UI thread.
        if (delay > 0) {
            enabled = false;
            drawErrorLines();
        }
        // 清理画布并重置状态
        new Handler().postDelayed(new ResetTask(), delay);
    }

    /**
     * Restores the start state: an empty pattern, no segments, a cleared bitmap, every node back
     * to state 0, and input enabled again.
     */
    public final class ResetTask implements Runnable {
        @Override
        public void run() {
            patternBuilder = new StringBuilder();
            lines.clear();
            drawLines();
            for (LockNode n : nodes) {
                n.setState(0);
            }
            GestureDrawline.this.invalidate();
            enabled = true;
        }
    }

    /**
     * Only copies the bitmap; all line drawing goes through the `canvas` field bound to that
     * bitmap, not the canvas passed in here.
     */
    @Override
    public void onDraw(Canvas canvas) {
        // 绘制bitmap图
        canvas.drawBitmap(bitmap, 0, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 使用GestureDrawline画线的时候，在canvas上画线之后，使用invalidate();重新调用onDraw函数
        if (!enabled) {
            return true;
        }
        // Reset on every event, because `drawErrorLines` leaves the paint red.
        paint.setColor(Color.rgb(16, 166, 226));

        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchX = (int) (event.getX());
                touchY = (int) (event.getY());
                // A touch-down outside every box leaves `lastNode` null. The first node reached
                // during a move then becomes the start.
                lastNode = findNodeAt(touchX, touchY);
                if (lastNode != null) {
                    lastNode.setState(1);
                    patternBuilder.append(lastNode.getIndex());
                }
                this.invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                drawLines();
                int moveX = (int) event.getX();
                int moveY = (int) event.getY();

                // On each move the committed segments are redrawn first, and then either a loose
                // line or a new segment is added on top.
                LockNode movingNode = findNodeAt(moveX, moveY);
                // 判断当前移动的点与上一个点是否存在点，如果是null的话直接画线
                if (lastNode == null && movingNode == null) {
                    break;
                } else if (lastNode == null) {
                    lastNode = movingNode;
                    lastNode.setState(1);
                    patternBuilder.append(lastNode.getIndex());
                }

                // With no node under the finger, the same node, or a node already selected (state
                // 1), only a loose line to the finger is drawn. Selected nodes are therefore never
                // added twice.
                if (movingNode == null || lastNode.equals(movingNode) || 1 == movingNode.getState()) {
                    // 更新当前的位置,并且直接画线
                    // 注意:这样虽然可以确保结束时候能把线连起来，但是如果最后位置在某个点上，那么会有一小段空隙的情况
                    canvas.drawLine(lastNode.getCenterX(), lastNode.getCenterY(), event.getX(), event.getY(), paint);
                } else {
                    // 画完该点还得将两个点以及中点缓存起来，方便下次画线调用
                    canvas.drawLine(lastNode.getCenterX(), lastNode.getCenterY(), movingNode.getCenterX(), movingNode.getCenterY(), paint);
                    movingNode.setState(1);
                    // Moving from 1 to 3 with 2 unselected records the segments 1–2 and 2–3 and
                    // appends "23". If 2 is already selected, a single 1–3 segment is recorded and
                    // only "3" is appended.
                    LockNode midNode = findMiddleNode(lastNode, movingNode);
                    if (midNode == null || 1 == midNode.getState()) {
                        lines.add(new Pair<>(lastNode, movingNode));
                        patternBuilder.append(movingNode.getIndex());
                        lastNode = movingNode;
                    } else {
                        lines.add(new Pair<>(lastNode, midNode));
                        patternBuilder.append(midNode.getIndex());
                        lines.add(new Pair<>(midNode, movingNode));
                        patternBuilder.append(movingNode.getIndex());
                        midNode.setState(1);
                        lastNode = movingNode;
                    }
                }
                // 重新调用onDraw()函数进行重绘
                this.invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // The pattern is not cleared on release; it stays until a `ResetTask` runs, so the
                // caller is expected to trigger `showErrorAndReset`.
                if (isVerify) {
                    String md5 = Md5Utils.stringMd5(patternBuilder.toString());
                    if (password.equals(md5)) {
                        callBack.onVerifySuccess();
                    } else {
                        callBack.onVerifyFailed();
                    }
                } else {
                    // 将最终密码回传
                    callBack.onGestureFinished(patternBuilder.toString());
                }
                break;
        }
        return true;
    }

}
