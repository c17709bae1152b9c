/*
 * Keeps the revise panel's state and lays it out on each draw. refreshReviseAnnotations fills the
 * entry list, and draw places one rectangle per entry and records it in entryRects. onTouchEvent
 * and locateRemark then hit-test or scroll against those recorded rectangles, so they work on the
 * layout of the last draw. Two flags govern visibility: open means revise mode is on, viewOpen
 * means the panel is slid in, and viewOpen can only be true while open is. offsetY is the vertical
 * scroll of the entries, and connectModel is the selected entry.
 */
package com.dorvador.ofdview.revise;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.dorvador.ofdview.OFDView;
import com.dorvador.ofdview.document.models.OFDAnnotation;
import com.dorvador.ofdview.interfaces.AnimationListener;
import com.dorvador.ofdview.models.AnnotationModel;
import com.dorvador.ofdview.tools.DataWrapper;
import com.dorvador.ofdview.tools.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The revise panel on the right of an OFDView: one entry (the remark, or the mark type) for
 * each revision mark of the current user on the visible pages, placed at the height of its mark
 * and joined to it by a connector (drawn by AnnotationPainter with this panel's paints). Tapping an
 * entry selects its mark; dragging scrolls the entries.
 */
public class ReviseManager {

    private final OFDView view;
    private final Paint panelPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index 0 is the unselected paint (gray) and index 1 the selected one (red); getLinePaint and
     * getTrianglePaint pick by that index, and draw uses the same rule for the entry outlines.
     */
    private final Paint[] linePaints = new Paint[2];
    private final Paint[] trianglePaints = new Paint[2];
    private final List<AnnotationModel> reviseAnnotations = new ArrayList<>();
    /**
     * Entry bounds from the last draw, in the same order as reviseAnnotations; cleared at the
     * start of every draw, so the list is empty while the panel is hidden.
     */
    private final List<RectF> entryRects = new ArrayList<>();
    private AnnotationModel connectModel;
    private boolean open;
    private boolean viewOpen;
    private boolean scaling;
    private boolean dialogShowing;
    private float reviseWidth;
    private float widthScale = 1f;
    private float offsetX;
    private float offsetY;
    private float ofdOffsetX;
    private float ofdOffsetY;
    private float lastY;
    private float downY;
    private int viewHeight;

    public ReviseManager(OFDView view) {
        this.view = view;
        panelPaint.setColor(Color.rgb(245, 245, 245));
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(ViewUtils.sp2px(view.getContext(), 12));
        for (int i = 0; i < 2; i++) {
            int color = i == 1 ? Color.RED : Color.GRAY;
            linePaints[i] = new Paint(Paint.ANTI_ALIAS_FLAG);
            linePaints[i].setColor(color);
            linePaints[i].setStyle(Paint.Style.STROKE);
            linePaints[i].setStrokeWidth(ViewUtils.dpToPx(view.getContext(), 1));
            trianglePaints[i] = new Paint(Paint.ANTI_ALIAS_FLAG);
            trianglePaints[i].setColor(color);
            trianglePaints[i].setStyle(Paint.Style.FILL);
        }
    }

    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        viewHeight = h;
    }

    public boolean isOpen() {
        return open;
    }

    public boolean isViewOpen() {
        return viewOpen;
    }

    /**
     * Sets revise mode and the slid-in state together; the listener is called at once after the
     * redraw request, since nothing is animated here.
     */
    public void open(boolean open, AnimationListener listener) {
        this.open = open;
        viewOpen = open;
        if (open) {
            refreshReviseAnnotations();
        }
        view.redraw();
        if (listener != null) {
            listener.onAnimationEnd();
        }
    }

    public void slide(boolean show, AnimationListener listener) {
        // Sliding in has no effect while revise mode is off, because viewOpen stays false.
        viewOpen = show && open;
        view.redraw();
        if (listener != null) {
            listener.onAnimationEnd();
        }
    }

    public void toggleSlide(AnimationListener listener) {
        slide(!viewOpen, listener);
    }

    /** Collects the current user's revision marks of the visible pages. */
    public void refreshReviseAnnotations() {
        reviseAnnotations.clear();
        // Without a document or visible pages the list stays empty, so draw shows no entries.
        if (view.getDocument() == null || view.getVisiblePages() == null) {
            view.redraw();
            return;
        }
        List<OFDAnnotation> annotations = view.getDocument().getOFDAnnotationByPages(view.getVisiblePages());
        if (annotations != null) {
            for (OFDAnnotation a : annotations) {
                if (!ViewUtils.isReviseSubtype(a.getSubtype())) {
                    continue;
                }
                // An empty user name keeps every user's marks; otherwise only marks whose creator
                // equals that name are kept.
                if (!TextUtils.isEmpty(view.getUserName()) && !view.getUserName().equals(a.getCreator())) {
                    continue;
                }
                AnnotationModel model = DataWrapper.getAnnotationModel(view, a);
                if (model != null) {
                    reviseAnnotations.add(model);
                }
            }
        }
        view.redraw();
    }

    public List<AnnotationModel> getReviseAnnotationList() {
        return reviseAnnotations;
    }

    public void setConnectAnnotationModel(AnnotationModel model, boolean connect) {
        // Passing connect false clears the selection, whatever model is given.
        connectModel = connect ? model : null;
        view.redraw();
    }

    public AnnotationModel getConnectAnnotationModel() {
        return connectModel;
    }

    /** Selects the mark with this id and scrolls its entry to the top of the panel. */
    public void locateRemark(int page, long id, boolean animate) {
        for (int i = 0; i < reviseAnnotations.size(); i++) {
            AnnotationModel m = reviseAnnotations.get(i);
            if (m.getPage() == page && m.getId() == id) {
                connectModel = m;
                // The scroll is only applied when the entry was laid out by the last draw.
                // Subtracting the entry's laid-out top moves it to y 0: a top of 300 with offsetY
                // 0 gives offsetY -300, and both candidate positions in draw shift by the same
                // amount.
                if (i < entryRects.size()) {
                    offsetY -= entryRects.get(i).top;
                }
                break;
            }
        }
        view.redraw();
    }

    public Paint getLinePaint(boolean select) {
        return linePaints[select ? 1 : 0];
    }

    public Paint getTrianglePaint(boolean select) {
        return trianglePaints[select ? 1 : 0];
    }

    public void setScaling(boolean scaling) {
        this.scaling = scaling;
    }

    public void setDialogShowing(boolean dialogShowing) {
        this.dialogShowing = dialogShowing;
    }

    public float getWidthScale() {
        return widthScale;
    }

    public void setReviseWidth(float width) {
        reviseWidth = width;
        view.redraw();
    }

    public float getReviseWidth() {
        // Reports zero while slid out; the stored width is kept for the next slide in.
        return viewOpen ? reviseWidth : 0;
    }

    public void setReviseOffset(float dx, float dy) {
        offsetX = dx;
        offsetY = dy;
        view.redraw();
    }

    public void setReviseOffset(int dx, int dy) {
        setReviseOffset((float) dx, (float) dy);
    }

    /** The document's scroll, so entries follow their marks. */
    public void setOFDViewOffset(float dx, float dy) {
        ofdOffsetX = dx;
        ofdOffsetY = dy;
    }

    /**
     * An empty rect while slid out, so no touch point falls inside it.
     */
    public RectF getTouchRect() {
        if (!viewOpen) {
            return new RectF();
        }
        return new RectF(view.getMeasuredWidth() - reviseWidth, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    public void onTouchEvent(MotionEvent event) {
        // While zooming or while a dialog is up, touches neither scroll nor select.
        if (scaling || dialogShowing) {
            return;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Each move adds the finger's vertical step since the last event, so dragging down
                // 20 px moves the entries down 20 px.
                offsetY += event.getY() - lastY;
                lastY = event.getY();
                view.redraw();
                break;
            case MotionEvent.ACTION_UP:
                // A release within 8 dp of the down point counts as a tap and selects the entry
                // under the finger, using the rectangles of the last draw.
                if (Math.abs(event.getY() - downY) < ViewUtils.dp2px(view.getContext(), 8)) {
                    for (int i = 0; i < entryRects.size() && i < reviseAnnotations.size(); i++) {
                        if (entryRects.get(i).contains(event.getX(), event.getY())) {
                            setConnectAnnotationModel(reviseAnnotations.get(i), true);
                            break;
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    public void draw(Canvas canvas) {
        entryRects.clear();
        if (!viewOpen || reviseWidth <= 0) {
            return;
        }
        float left = view.getMeasuredWidth() - reviseWidth;
        canvas.drawRect(left, 0, view.getMeasuredWidth(), view.getMeasuredHeight(), panelPaint);
        // Each entry is two text sizes tall, and the first entry's centre starts one entry height
        // below offsetY.
        float lineHeight = textPaint.getTextSize() * 2;
        float y = offsetY + lineHeight;
        for (AnnotationModel m : reviseAnnotations) {
            float top = y;
            PointF key = m.getKeyPoint();
            if (key != null) {
                float[] xy = view.getZoomXYPage(m.getPage(), key.x, key.y);
                if (xy != null) {
                    // The variable holds the entry's centre: it sits at its mark's on-screen
                    // height but never above the slot after the previous entry. With offsetY 0, a
                    // line height of 40 and marks at 100 and 110, the centres come out at 100 and
                    // 140.
                    top = Math.max(y, xy[1] + offsetY);
                }
            }
            // A mark without a remark shows its type value instead.
            String text = TextUtils.isEmpty(m.getRemark()) ? String.valueOf(m.getType()) : m.getRemark();
            RectF rect = new RectF(left, top - lineHeight / 2, view.getMeasuredWidth(), top + lineHeight / 2);
            entryRects.add(rect);
            Paint paint = m.equals(connectModel) ? linePaints[1] : linePaints[0];
            canvas.drawRect(rect.left + 4, rect.top + 2, rect.right - 4, rect.bottom - 2, paint);
            // offsetX shifts only the text, not the outline box; the baseline sits a third of a
            // text size below the entry's centre.
            canvas.drawText(text, left + 12 + offsetX, top + textPaint.getTextSize() / 3, textPaint);
            y = top + lineHeight;
        }
    }
}
