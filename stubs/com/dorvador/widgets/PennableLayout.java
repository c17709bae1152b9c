// Stand-in for the E-Ben pen SDK's ink layout: records stylus strokes as ink nodes, draws them through a transform and exports an area as a bitmap.
package com.dorvador.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.ebensz.eink.data.StrokesNode;
import com.ebensz.epen.Strokes;
import com.ebensz.epen.StrokesRenderer;
import com.ebensz.epen.scrawl.Scrawl;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects touch points from a down event through the next up event into a Strokes object, wraps
 * it in a StrokesNode appended to the node list, and reports stroke start, pen moves and stroke
 * end to the registered listener. onDraw and export both read that list and draw each node as
 * straight segments between consecutive points, after applying the transform. export also scales
 * and shifts the area into a bitmap of at least 1 by 1 pixels. The side-key, selection-item and
 * task-bar calls do nothing, and isSelectedStrokesNode always returns false.
 */
public class PennableLayout extends FrameLayout {

    public static class NodeSequence {
        private final List<StrokesNode> nodes;

        NodeSequence(List<StrokesNode> nodes) {
            this.nodes = nodes;
        }

        public int length() {
            return nodes.size();
        }
    }

    public class InkData {
        public NodeSequence getNodeSequence() {
            return new NodeSequence(nodes);
        }
    }

    public class InkEditor {
        public InkData getInkData() {
            return new InkData();
        }
    }

    private final List<StrokesNode> nodes = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix transform = new Matrix();
    private Scrawl.HandwritingEventListener listener;
    private final List<Float> points = new ArrayList<>();
    private final List<Float> pressures = new ArrayList<>();
    private final List<Long> times = new ArrayList<>();
    private int penColor = 0xFF000000;
    private float penWidth = 6f;
    private boolean eraserMode;

    public PennableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setSideKeyEnable(boolean enable) {
    }

    public void setSelectionItemVisible(boolean a, boolean b, boolean c, boolean d) {
    }

    public void setHandwritingEventListener(Scrawl.HandwritingEventListener listener) {
        this.listener = listener;
    }

    public boolean isSelectedStrokesNode() {
        return false;
    }

    /** No system task bar here to show the pen icon on. */
    public void showPenIconOnTaskBar(boolean show) {
    }

    public void setEraserMode(boolean eraserMode) {
        this.eraserMode = eraserMode;
    }

    public void setStrokeColor(int color) {
        penColor = color;
    }

    public int getStrokeColor() {
        return penColor;
    }

    public void setStrokeWidth(float width) {
        penWidth = width;
    }

    public float getStrokeWidth() {
        return penWidth;
    }

    public boolean isEraserMode() {
        return eraserMode;
    }

    public InkEditor getInkEditor() {
        return new InkEditor();
    }

    public Object[] getData() {
        return nodes.toArray();
    }

    public void add(StrokesNode node) {
        nodes.add(node);
        invalidate();
    }

    public void clear() {
        nodes.clear();
        invalidate();
    }

    public void setTransform(Matrix matrix) {
        transform.set(matrix);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                points.clear();
                pressures.clear();
                times.clear();
                if (listener != null) {
                    listener.onStrokeStart(event);
                }
                // fall through: the down point belongs to the stroke
            case MotionEvent.ACTION_MOVE:
                points.add(event.getX());
                points.add(event.getY());
                pressures.add(event.getPressure());
                times.add(event.getEventTime());
                if (listener != null && event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    listener.onPenMove(event);
                }
                return true;
            case MotionEvent.ACTION_UP:
                float[] p = new float[points.size()];
                float[] pr = new float[pressures.size()];
                long[] t = new long[times.size()];
                for (int i = 0; i < p.length; i++) {
                    p[i] = points.get(i);
                }
                for (int i = 0; i < pr.length; i++) {
                    pr[i] = pressures.get(i);
                    t[i] = times.get(i);
                }
                Strokes strokes = new Strokes(p, pr, t);
                StrokesNode node = new StrokesNode();
                node.setStrokeData(strokes);
                add(node);
                if (listener != null) {
                    listener.onStrokeEnd(new StrokesRenderer(strokes, penColor, penWidth));
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void drawNodes(Canvas canvas) {
        for (StrokesNode node : nodes) {
            float[] p = node.getStrokeData() == null ? null : node.getStrokeData().getPoints();
            if (p == null) {
                continue;
            }
            paint.setColor(node.getColor() == 0 ? penColor : node.getColor());
            paint.setStrokeWidth(node.getWidth());
            for (int i = 2; i + 1 < p.length; i += 2) {
                canvas.drawLine(p[i - 2], p[i - 1], p[i], p[i + 1], paint);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.concat(transform);
        drawNodes(canvas);
        canvas.restore();
    }

    /** The ink inside area (view coordinates) drawn into a bitmap of the given size. */
    public Bitmap export(Rect area, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(width / (float) Math.max(area.width(), 1), height / (float) Math.max(area.height(), 1));
        canvas.translate(-area.left, -area.top);
        canvas.concat(transform);
        drawNodes(canvas);
        return bitmap;
    }
}
