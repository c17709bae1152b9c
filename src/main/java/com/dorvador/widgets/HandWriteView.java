/*
 * An overlay view that lets the user draw ink strokes over one page of an OFDView document and
 * turn them into a picture annotation. openImmerseWrite fits the page into the view, shows a
 * cropped cached bitmap at once, and swaps in a full render produced on a background thread. Touch
 * events go either to the pen path, which samples a CurveSegment into circles and stamps them
 * straight onto strokeBitmap, or to the eraser path, which deletes whole strokes. Erasing, undo,
 * redo and refresh instead send a copy of the stroke list to a StrokeRenderTask, which redraws
 * into bitmapModify and copies the result back onto strokeBitmap. strokeBitmap, bitmapModify and
 * renderTask are created in the first onDraw, so drawing, clearing and re-rendering depend on the
 * view having been drawn once.
 */
package com.dorvador.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dorvador.ofdview.ColorConfig;
import com.dorvador.ofdview.OFDView;
import com.dorvador.ofdview.R;
import com.dorvador.ofdview.document.models.OFDAnnotation;
import com.dorvador.ofdview.document.models.OFDRectF;
import com.dorvador.ofdview.render.StrokeRenderTask;
import com.dorvador.ofdview.interfaces.OnRecoveryChangeListener;
import com.dorvador.ofdview.models.OperationAnnotation;
import com.dorvador.ofdview.models.PagePart;
import com.dorvador.ofdview.pen.Circle;
import com.dorvador.ofdview.pen.CurveSegment;
import com.dorvador.ofdview.pen.OneStroke;
import com.dorvador.ofdview.pen.PenUtils;
import com.dorvador.ofdview.tools.LogUtils;
import com.dorvador.ofdview.tools.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HandWriteView extends View {


    /**
     * 默认 工作模式（橡皮、钢笔、铅笔）
     */
    private int mode = 7;
    /**
     * Page-to-view scale saved by refresh before the layout is recomputed; rescaleStrokes divides
     * by it to take circles back to page units.
     */
    private float scaleRatio;
    /**
     * View-space left edge of the page under the old layout, subtracted by rescaleStrokes before
     * rescaling.
     */
    private float offsetX;
    /**
     * View-space top edge of the page under the old layout, used the same way as offsetX.
     */
    private float offsetY;
    /**
     * 触摸模式，只响应手指触摸或者触写笔触摸
     */
    private int writeTouchMode = 7;
    /**
     * 为 true 表示为智能笔
     */
    private boolean softPen = false;
    /**
     * 当前笔迹渲染缓冲画布
     */
    public Canvas canvasModify;
    /**
     * 当前笔迹渲染缓冲
     */
    public Bitmap bitmapModify;
    /**
     * 橡皮位置，书写时为上一个笔迹点
     */
    private Circle eraserCircle;

    /**
     * 橡皮的大小
     */
    private float eraserSize = 40;
    /**
     * 触笔工具的颜色设定
     */
    private Map<Integer, Integer> paintColors = new HashMap<>();
    /**
     * Pen, pencil and water pen get entries in initPaints; other keys appear only through
     * setPaintWidth. Reading a missing key through the unboxing getters throws
     * NullPointerException.
     */
    private Map<Integer, Float> paintWidths = new HashMap<>();
    /**
     * 和 Bitmap 相对应的 ZoomScale
     */
    private float zoomScale = 1.0f;

    /**
     * Set to the most recent color passed to setPaintColor, whatever the mode.
     */
    private Paint strokePaint;
    /**
     * 重绘线条笔迹使用
     */
    private List<OneStroke> strokes = new ArrayList<>();

    /**
     * Guards undoList, redoList and the listener callbacks made while they change; strokes is
     * changed under it only by undo and redo.
     */
    private Object lock = new Object();
    /**
     * Stack of recorded edits, newest at the end; undo takes from the end and moves the entry to
     * redoList.
     */
    private ArrayList<OperationAnnotation> undoList = new ArrayList<>();
    /**
     * Stack of undone edits, newest at the end; redo moves entries back to undoList, and
     * recordOperation drops entries from it.
     */
    private ArrayList<OperationAnnotation> redoList = new ArrayList<>();
    private OnRecoveryChangeListener recoveryListener;
    private OFDView ofdView;
    /**
     * Page of the document being drawn on, set by openImmerseWrite.
     */
    private int pageIndex;
    /**
     * Region of the page in document units; dividing it by 25.4 and multiplying by dpi gives
     * pixels, so the units are millimetres.
     */
    private OFDRectF pageBounds;
    /**
     * Where the page is drawn in view pixels; exportBitmap, rescaleStrokes and refresh map between
     * it and pageBounds.
     */
    private RectF pageRectF;
    /**
     * Placement of the exported ink in page units, written by exportBitmap and read by
     * saveAnnotation.
     */
    private RectF annotationRectF;
    public static final int MODE_PEN = 7;
    public static final int MODE_PENCIL = 35;
    public static final int MODE_WATER_PEN = 36;
    public static final int MODE_ERASER = 12;

    /**
     * Bit flags for writeTouchMode: 3 | 5 is 7, the default, which both isPenWriteTouch and
     * isFingerWriteTouch accept.
     */
    public static final int WRITE_PEN_MODE = 3;
    public static final int WRITE_FINGER_MODE = 5;
    /**
     * Page background drawn under the ink; pageRect is its source rectangle, and the two are
     * always replaced together.
     */
    private Bitmap pageBitmap;
    private Rect pageRect;
    private Paint penPaint;
    private String hintText;
    private Paint hintPaint;

    /**
     * Increased on every enqueue and passed with the snapshot as its sequence number.
     */
    private long updateCounter;
    /**
     * Background renderer created in initModifyLayer; it draws the full stroke list into
     * canvasModify.
     */
    private StrokeRenderTask renderTask;
    private ExecutorService executor;
    /**
     * Visible ink layer, sized from the first canvas passed to onDraw; live pen stamps and render
     * results both land here.
     */
    private Bitmap strokeBitmap;
    private Canvas strokeCanvas;
    /**
     * Layer size captured once in initLayers; both layer bitmaps use it.
     */
    private float layerWidth;
    private float layerHeight;

    /**
     * Removes every entry with annotType 1 from both stacks, then notifies the listener once so
     * undo and redo buttons can refresh.
     */
    public void cleanRecoveryPath() {
        synchronized (lock) {
            for (Iterator<OperationAnnotation> it = undoList.iterator(); it.hasNext(); ) {
                OperationAnnotation item = it.next();
                if (item.getAnnotType() == 1) {
                    it.remove();
                }
            }

            for (Iterator<OperationAnnotation> it = redoList.iterator(); it.hasNext(); ) {
                OperationAnnotation item = it.next();
                if (item.getAnnotType() == 1) {
                    it.remove();
                }
            }
            if (recoveryListener != null)
                recoveryListener.onRecoveryChange();
        }
    }

    /**
     * 清楚画的所有笔迹
     */
    public void clear() {
        // Empties the stroke list and wipes the visible layer directly instead of going through
        // the render task; strokeCanvas must already exist.
        strokes.clear();
        strokeCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        cleanRecoveryPath();
        invalidate();
    }

    /**
     * 导出笔迹图片
     */
    public Bitmap exportBitmap() {
        // No strokes means nothing to export, and annotationRectF keeps its previous value.
        if (strokes.size() == 0)
            return null;
        // A path of every stamped circle gives the exact bounds of the ink, including each
        // circle's radius.
        android.graphics.Path path = new android.graphics.Path();
        for (int i = 0; i < strokes.size(); i++) {
            for (int j = 0; j < strokes.get(i).getCircles().size(); j++) {
                Circle c = strokes.get(i).getCircles().get(j);
                path.addCircle(c.x, c.y, c.r, Path.Direction.CW);
            }
        }
        RectF rectF = new RectF();
        path.computeBounds(rectF, true);

        // 生成 annotationRectF
        if (pageRectF != null) {
            // intersect clips rectF to the page in place and returns false when they do not
            // overlap; annotationRectF is still written before that case returns null.
            boolean intersects = rectF.intersect(pageRectF);
            // Converts view pixels to page units. With pageRectF (0,100)-(1000,1514) and a page
            // 210 wide, displayScale is about 4.76, so ink at view (476,576) maps to page offset
            // (100,100) from pageBounds' corner.
            float displayScale = pageRectF.width() / pageBounds.width();
            float w = rectF.width() / displayScale;
            float h = rectF.height() / displayScale;
            float x = (rectF.left - pageRectF.left) / displayScale;
            float y = (rectF.top - pageRectF.top) / displayScale;

            annotationRectF = new RectF(pageBounds.left + x, pageBounds.top + y, pageBounds.left + x + w, pageBounds.top + y + h);
            if (!intersects)
                return null;
        }

        Bitmap bitmap;
        try {
            // The bitmap is 20 pixels wider and taller than the clipped ink rectangle; any
            // exception from creating it makes the export return null.
            bitmap = Bitmap.createBitmap((int) (rectF.right - rectF.left) + 20, (int) (rectF.bottom - rectF.top) + 20, Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            return null;
        }
        Canvas canvas = new Canvas(bitmap);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG));
        // Shifting strokeBitmap by minus the rectangle's corner puts the ink's top-left at the
        // origin, so the 20-pixel margin lies on the right and bottom.
        canvas.drawBitmap(strokeBitmap, -rectF.left, -rectF.top, null);
        return bitmap;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Unboxes the stored value, so a mode with no color entry throws NullPointerException.
     */
    public int getPaintColor(int mode) {
        return paintColors.get(mode);
    }

    /**
     * Unboxes the stored value, so a mode with no width entry throws NullPointerException.
     */
    public float getPaintWidth(int mode) {
        return paintWidths.get(mode);
    }

    /**
     * 是否没有可恢复的操作
     */
    public boolean isEmptyRedo() {
        synchronized (lock) {
            return redoList.size() == 0;
        }
    }

    /**
     * 是否没有可撤销的操作
     */
    public boolean isEmptyUndo() {
        synchronized (lock) {
            return undoList.size() == 0;
        }
    }

    /**
     * 手指 触摸写
     */
    public boolean isFingerWriteTouch() {
        // True for finger-only mode 5 and for the combined mode 7.
        return writeTouchMode == HandWriteView.WRITE_FINGER_MODE || writeTouchMode == (HandWriteView.WRITE_FINGER_MODE | HandWriteView.WRITE_PEN_MODE);
    }

    /**
     * 图层中是否有线条
     */
    public boolean isPenEmpty() {
        // Returns true when at least one stroke exists.
        return strokes.size() > 0;
    }

    /**
     * 触写笔 触摸写
     */
    public boolean isPenWriteTouch() {
        // True for stylus-only mode 3 and for the combined mode 7.
        return writeTouchMode == HandWriteView.WRITE_PEN_MODE || writeTouchMode == (HandWriteView.WRITE_FINGER_MODE | HandWriteView.WRITE_PEN_MODE);
    }

    public boolean isSoftPen() {
        return softPen;
    }

    @Override
    public void onDetachedFromWindow() {
        // Shuts down the executor and cancels the render task before recycling the bitmaps it
        // draws into; any exception is printed so super.onDetachedFromWindow still runs.
        try {
            LogUtils.log("HandWriteView", "onDetachedFromWindow: ");
            executor.shutdown();
            if (renderTask != null) {
                renderTask.cancel(true);
            }
            ViewUtils.recycleBitmap(strokeBitmap);
            ViewUtils.recycleBitmap(bitmapModify);
            ViewUtils.recycleBitmap(pencilBitmap);
            ViewUtils.recycleBitmap(waterPenBitmap);
            ViewUtils.recycleBitmap(pencilStamp);
            ViewUtils.recycleBitmap(waterPenStamp);
            ViewUtils.recycleBitmap(pageBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Allocates the layers only on the first call, using this canvas's size; later size
        // changes keep the first layers.
        initLayers(canvas.getWidth(), canvas.getHeight());
        if (!TextUtils.isEmpty(hintText)) {
            // The hint is centred on both axes because hintPaint aligns text to the centre, and
            // the page and ink are drawn over it.
            canvas.drawText(hintText, canvas.getWidth() / 2.0f, canvas.getHeight() / 2.0f, hintPaint);
        }
        // Skips the background while no page bitmap exists or after it has been recycled.
        if (pageBitmap != null && !pageBitmap.isRecycled() && pageRectF != null)
            canvas.drawBitmap(pageBitmap, pageRect, pageRectF, null);
        if (strokeBitmap != null)
            canvas.drawBitmap(strokeBitmap, 0, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the first pointer's tool type is checked.
        int toolType = event.getToolType(0);
        // Eraser mode wins for every tool; after that a stylus writes only when pen touch is
        // enabled, a stylus eraser tip always erases, and a finger writes only when finger touch
        // is enabled.
        if (mode == MODE_ERASER) {
            handleEraserEvent(event);
            return true;
        } else if ((toolType == MotionEvent.TOOL_TYPE_STYLUS) && isPenWriteTouch()) {
            penMotionEvent(event);
            return true;
        } else if ((toolType == MotionEvent.TOOL_TYPE_ERASER)) {
            handleEraserEvent(event);
            return true;
        } else if ((toolType == MotionEvent.TOOL_TYPE_FINGER) && isFingerWriteTouch()) {
            penMotionEvent(event);
            return true;
        } else {
            // Other tools, or tools whose touch mode is off, are not consumed, so the event can
            // reach other handlers.
            return false;
        }
    }

    /**
     * 打开动笔绘制
     */
    public void openImmerseWrite(OFDView ofdView, int pageIndex_, OFDRectF pageBounds_) {
        // Invalid input returns silently and leaves the previous page, mode and layout in place.
        if (ofdView == null || ofdView.getDocument() == null || pageBounds_ == null || pageIndex_ < 0) {
            return;
        }
        this.ofdView = ofdView;
        pageIndex = pageIndex_;
        pageBounds = pageBounds_;

        // Takes the document view's current tool; a non-writing mode falls back to its default
        // pen, and the result is reduced to one of the four known modes.
        int mode = ofdView.getMode();
        if (!ofdView.isWriteMode(mode)) {
            mode = ofdView.getDefaultPen();
        }
        mode = normalizeMode(mode);

        setMode(mode);
        setSoftPen(ofdView.isSoftPen());
        setPaintWidth(mode, ofdView.getPaintWidth(mode));
        setPaintColor(mode, ofdView.getPaintColor(mode));

        float bw = pageBounds.width();
        float bh = pageBounds.height();
        // Page width in pixels at the document dpi, because dividing millimetres by 25.4 gives
        // inches.
        float dpiWidth = ofdView.getDpi() * bw / 25.4f;

        float w;
        float h;
        float x = 0.0f;
        float y = 0.0f;
        // Aspect-fit of the page into the OFDView's size. A 210x297 page (0.707) in a 1080x1920
        // view (0.5625) is wider, so w=1080, h≈1527.5 and it is centred with y≈196.2.
        float pw = bw / bh;
        float vw = ofdView.getMeasuredWidth();
        float vh = ofdView.getMeasuredHeight();
        float vw_h = vw / vh;

        if (pw > vw_h) {
            w = vw;
            h = w / pw;
            y = (vh - h) / 2.0f;
        } else if (pw == vw_h) {
            w = vw;
            h = vh;
        } else if (pw < vw_h) {
            h = vh;
            w = h * pw;
            x = (vw - w) / 2.0f;
        } else {
            w = 0;
            h = 0;
        }
        pageRectF = new RectF(x, y, x + w, y + h);
        // Ratio of the fitted width to the page's dpi width, passed to the full render so its size
        // matches the on-screen page.
        final float renderScale = w / dpiWidth;

        {
            // zoomScale equals (fitted width / page width) divided by (page ratio / zoom); pen and
            // stroke widths are multiplied by it when circles are created.
            float stickRadio = ofdView.getPageRadio(this.pageIndex) / ofdView.getZoom();
            float renderStickRadio = w / pageBounds_.width();
            zoomScale = renderStickRadio / stickRadio;
        }

        // 初始化 bitmap
        if (this.pageBitmap == null) {
            List<PagePart> cacheList = ofdView.getCacheManager().getPageParts(pageIndex);
            if (cacheList != null && cacheList.size() > 0) {
                Bitmap bitmap = cacheList.get(0).getContentBitmap();
                float[] wh = ofdView.getMapPagesWH().get(pageIndex);
                if (wh != null && bitmap != null && !bitmap.isRecycled()) {
                    float left = pageBounds_.left / wh[0];
                    float top = pageBounds_.top / wh[1];
                    float right = pageBounds_.right / wh[0];
                    float bottom = pageBounds_.bottom / wh[1];
                    // 根据缩放比获取bitmap  user_unit
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    w = (right - left) * width;
                    h = (bottom - top) * height;
                    this.pageBitmap = Bitmap.createBitmap((int) w, (int) h, Bitmap.Config.ARGB_8888);
                    new Canvas(this.pageBitmap).drawBitmap(bitmap, -left * width, -top * height, null);
                    this.pageRect = new Rect(0, 0, this.pageBitmap.getWidth(), this.pageBitmap.getHeight());
                    invalidate();
                }
            }
        }
        // The full-resolution render runs off the UI thread. The placeholder is then recycled and
        // replaced on the UI thread, so onDraw always sees a matching pageBitmap and pageRect.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Renders the page region on a white background at renderScale; a failure
                    // leaves the cropped placeholder in place.
                    final Bitmap bitmap = HandWriteView.this.ofdView.getDocument().renderPageBitmap(pageIndex, pageBounds, HandWriteView.this.ofdView.getDpi(), renderScale, null, "#FFFFFF");
                    final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    HandWriteView.this.post(new Runnable() {
                        @Override
                        public void run() {
                            // The swap happens on the UI thread through post, so the old bitmap is
                            // recycled only after it is no longer the one onDraw reads.
                            ViewUtils.recycleBitmap(HandWriteView.this.pageBitmap);
                            HandWriteView.this.pageBitmap = bitmap;
                            HandWriteView.this.pageRect = rect;
                            HandWriteView.this.invalidate();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * 笔的触摸事件处理
     */
    public boolean penMotionEvent(MotionEvent ev) {
        // The action is not masked, so pointer-down and pointer-up events of extra fingers fall
        // into default and are ignored.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture clears strokeBuilder so the first move seeds a fresh segment from
                // the starting point.
                currentPath = new android.graphics.Path();
                strokeBuilder = null;
                beginPenStroke(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // currentPath is rebuilt on every move as a straight line from the segment's end
                // point to the current touch point.
                currentPath.reset();
                if (strokeBuilder != null) {
                    Circle hit = strokeBuilder.pointAt(1);
                    currentPath.moveTo(hit.x, hit.y);
                    currentPath.lineTo(ev.getX(), ev.getY());
                }
                drawPenStroke(ev);
                break;
            case MotionEvent.ACTION_UP:
                // Ending the gesture drops the builder and path; the stroke itself stays in
                // strokes.
                strokeBuilder = null;
                currentPath = null;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 重做
     */
    public void redo() {
        // Re-applies the newest undone edit: type 1 adds its after-paths back, type 2 removes its
        // pre-paths again. A null path list returns without any re-render or notification.
        synchronized (lock) {
            if (redoList.size() > 0) {
                OperationAnnotation last = redoList.get(redoList.size() - 1);
                if (last.getModifyType() == 1) {
                    List<OneStroke> resultData = last.getAfterPaths();
                    if (resultData != null) {
                        strokes.addAll(resultData);
                        redoList.remove(last);
                        undoList.add(last);
                    } else
                        return;
                } else if (last.getModifyType() == 2) {
                    List<OneStroke> resultData = last.getPrePaths();
                    if (resultData != null) {
                        strokes.removeAll(resultData);
                        redoList.remove(last);
                        undoList.add(last);
                    } else
                        return;
                }
                // Entries of any other modify type stay on the stack but still cause a full
                // re-render and a notification.
                updatePathToCanvas();
                if (recoveryListener != null)
                    recoveryListener.onRecoveryChange();
            }
        }
    }

    /**
     * 页面大小重置
     */
    public void refresh() {
        // Precondition: openImmerseWrite has succeeded once, since pageRectF and pageBounds are
        // read before the null check. The old mapping is saved here so rescaleStrokes can convert
        // from it after openImmerseWrite recomputes pageRectF.
        this.scaleRatio = pageRectF.width() / pageBounds.width();
        this.offsetX = pageRectF.left;
        this.offsetY = pageRectF.top;
        if (ofdView != null && pageBounds != null) {
            openImmerseWrite(ofdView, pageIndex, pageBounds);
            rescaleStrokes();
            updatePathToCanvas();
        }
    }

    /**
     * 删除笔迹
     *
     * @param paths
     * @param rectF
     */
    public void removePenPath(List<OneStroke> paths, RectF rectF) {
        // A stroke is removed when any of its circles' bounds meets rectF. Each removed stroke is
        // recorded as its own type-2 edit, so one undo restores one stroke.
        List<OneStroke> removePath = new ArrayList();
        for (int i = 0; i < paths.size(); i++) {
            OneStroke op = paths.get(i);
            for (int j = 0; j < op.getCircles().size(); j++) {
                Circle c = op.getCircles().get(j);
                if (c.getRectF().intersect(rectF)) {
                    removePath.add(op);
                    recordOperation(op, 2);
                    break;
                }
            }
        }
        paths.removeAll(removePath);
        // The layer is rebuilt only when something was removed, so erasing over empty space
        // renders nothing.
        if (removePath.size() > 0) {
            updatePathToCanvas();
        }
    }

    /**
     * Always returns null. On success the ink is added as a picture on this page at
     * annotationRectF and the model is saved; getContext() must be an Activity because the
     * annotation UI is dismissed through runOnUiThread.
     */
    public OFDAnnotation saveAnnotation() {
        if (ofdView == null)
            return null;
        Bitmap bitmap = exportBitmap();
        if (bitmap != null && annotationRectF != null) {
            List<Integer> indexes = new ArrayList<>();
            indexes.add(pageIndex);
            ofdView.addPictureUI(41, indexes, annotationRectF.left, annotationRectF.top, 100, annotationRectF, bitmap);
            ofdView.saveAnnotationModel();
            ((Activity) getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ofdView.disappearAnnotationOperation();
                }
            });
        }
        return null;
    }


    public void setHintColor(int color) {
        hintPaint.setColor(color);
        invalidate();
    }

    public void setHintSize(float size) {
        // The size is given in sp and converted to pixels for the paint.
        size = ViewUtils.sp2px(getContext(), size);
        hintPaint.setTextSize(size);
        invalidate();
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
        invalidate();
    }


    public void setHintTypeface(Typeface face) {
        hintPaint.setTypeface(face);
        invalidate();
    }

    /**
     * 设置mode
     */
    public void setMode(int mode) {
        // Unknown values become pen mode through normalizeMode.
        this.mode = normalizeMode(mode);
    }

    public void setOnRecoveryChangeListener(OnRecoveryChangeListener l) {
        recoveryListener = l;
    }

    /**
     * Pen color also updates penPaint, which stamps pen circles. Pencil and water pen colors
     * re-tint their stamp bitmaps, so only later stamps use the new color. Exceptions are printed
     * and swallowed.
     */
    public void setPaintColor(int mode, int color) {
        try {
            mode = normalizeMode(mode);
            if (mode == MODE_PEN) {
                penPaint.setColor(color);
            }
            paintColors.put(mode, color);
            strokePaint.setColor(color);
            if (mode == MODE_PENCIL) {
                pencilStamp = PenUtils.tint(pencilBitmap, color);
            } else if (mode == MODE_WATER_PEN) {
                waterPenStamp = PenUtils.tint(waterPenBitmap, color);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * The mode is normalized first, so one of the four explicit cases always stores the width.
     */
    public void setPaintWidth(int mode, float width) {
        mode = normalizeMode(mode);
        switch (mode) {
            case MODE_PEN:
            case MODE_PENCIL:
            case MODE_WATER_PEN:
            case MODE_ERASER:
                paintWidths.put(mode, width);
                break;
            default:
                paintWidths.put(MODE_PEN, width);
                break;
        }
    }

    public void setSoftPen(boolean softPen) {
        this.softPen = softPen;
    }

    /**
     * Expects WRITE_PEN_MODE, WRITE_FINGER_MODE or both ORed together (7); any other value turns
     * off both stylus and finger writing.
     */
    public void setWriteTouchMode(int mode) {
        this.writeTouchMode = mode;
    }

    /**
     * 撤销
     */
    public void undo() {
        // Reverses the newest edit: type 1 removes the strokes it added, type 2 puts back the
        // strokes it erased. The entry then moves to redoList and the layer is re-rendered.
        synchronized (lock) {
            if (undoList.size() > 0) {
                OperationAnnotation last = undoList.get(undoList.size() - 1);
                if (last.getModifyType() == 1) {
                    List<OneStroke> resultData = last.getAfterPaths();
                    if (resultData != null) {
                        strokes.removeAll(resultData);
                        undoList.remove(last);
                        redoList.add(last);
                    } else
                        return;
                } else if (last.getModifyType() == 2) {
                    List<OneStroke> resultData = last.getPrePaths();
                    if (resultData != null) {
                        strokes.addAll(resultData);
                        undoList.remove(last);
                        redoList.add(last);
                    } else
                        return;
                }
                updatePathToCanvas();
                if (recoveryListener != null)
                    recoveryListener.onRecoveryChange();
            }
        }
    }

    /**
     * Sends a snapshot list so later edits to strokes do not change what the task iterates; the
     * OneStroke objects themselves are shared. renderTask exists only after the first onDraw.
     */
    public void updatePathToCanvas() {

        ArrayList<OneStroke> strokesCopy = new ArrayList<>();
        strokesCopy.addAll(strokes);

        renderTask.enqueue(0, strokesCopy, ++updateCounter);

    }

    private Path currentPath;
    private Bitmap pencilBitmap;
    private Bitmap waterPenBitmap;
    private Rect pencilRect;
    private Rect waterPenRect;
    private Bitmap pencilStamp;
    private Bitmap waterPenStamp;

    // 第一次过来建立java画布，后续复用
    private void initModifyLayer() {
        // Runs once, when initLayers first sizes the layers; the render target has the same size
        // as strokeBitmap.
        if (bitmapModify == null) {
            bitmapModify = Bitmap.createBitmap((int) layerWidth, (int) layerHeight, Bitmap.Config.ARGB_8888);
            canvasModify = new Canvas(bitmapModify);
            // The task stamps with the untinted pencil and water pen bitmaps and penPaint, drawing
            // into the off-screen canvasModify.
            renderTask = new StrokeRenderTask(null, canvasModify, pencilBitmap, waterPenBitmap, penPaint);
            renderTask.setUpdateListener(new StrokeRenderTask.UpdateListener() {
                @Override
                public void onUpdate() {
                    if (strokeCanvas != null) {
                        // Each finished render replaces the visible layer: strokeBitmap is cleared
                        // and bitmapModify is copied over it, then the view is redrawn.
                        strokeCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                        strokeCanvas.drawBitmap(bitmapModify, 0, 0, penPaint);
                        invalidate();
                    }
                }
            });
            // Runs on the cached thread pool created in initPaints, which onDetachedFromWindow
            // shuts down.
            renderTask.executeOnExecutor(executor, new Void[0]);
        }
    }

    // 第一次过来建立java画布，后续复用
    private void initStrokeLayer() {
        if (strokeBitmap == null) {
            strokeBitmap = Bitmap.createBitmap((int) layerWidth, (int) layerHeight, Bitmap.Config.ARGB_8888);
            strokeCanvas = new Canvas(strokeBitmap);
            // Anti-aliasing and bitmap filtering apply to every stamp drawn on the visible layer.
            strokeCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                    | Paint.FILTER_BITMAP_FLAG));
        }
    }

    public HandWriteView(Context context) {
        this(context, null);
    }

    public HandWriteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HandWriteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor ends here, so the stamps, paints, default colors and widths and the
        // executor exist before any layer does.
        initPaints();
    }

    private void beginEraser(MotionEvent ev) {

        // The eraser is a square eraserSize pixels wide centred on the touch; strokes it touches
        // are deleted at once.
        RectF rectF = new RectF(ev.getX() - eraserSize / 2,
                ev.getY() - eraserSize / 2,
                ev.getX() + eraserSize / 2,
                ev.getY() + eraserSize / 2);
        removePenPath(strokes, rectF);

        eraserCircle = new Circle();
        // Keeps the eraser centre so the next move can cover the gap between two events.
        eraserCircle.setValue(0, ev.getX(), ev.getY(), eraserSize / 2);
    }

    /**
     * 绘制橡皮轴迹，删除橡皮相交的笔迹
     *
     * @param ev
     */
    private void moveEraser(MotionEvent ev) {
        if (eraserCircle == null) {
            return;
        }
        // Uses the bounding box of the previous and current squares. With size 40, last (100,100)
        // and now (200,120), the union is (80,80)-(220,140).
        RectF lastRectF = eraserCircle.getRectF();
        RectF thisRectF = new RectF(ev.getX() - eraserSize / 2,
                ev.getY() - eraserSize / 2,
                ev.getX() + eraserSize / 2,
                ev.getY() + eraserSize / 2);
        thisRectF.union(lastRectF);
        removePenPath(strokes, thisRectF);
        eraserCircle.setValue(0, ev.getX(), ev.getY(), eraserSize / 2);
    }


    private void initPaints() {
        // 添加水笔、铅笔印章
        pencilBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.dorvador_pencil);
        // Pencil stamps are scaled to 10x10 and water pen stamps to 40x40; pencilRect and
        // waterPenRect take these sizes for later scaling.
        pencilBitmap = PenUtils.resize(pencilBitmap, 10, 10);
        waterPenBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.dorvador_water_pen);
        waterPenBitmap = PenUtils.resize(waterPenBitmap, 40, 40);
        pencilRect = new Rect(0, 0, pencilBitmap.getWidth(), pencilBitmap.getHeight());
        waterPenRect = new Rect(0, 0, waterPenBitmap.getWidth(), waterPenBitmap.getHeight());

        penPaint = new Paint();
        penPaint.setStyle(Paint.Style.FILL);
        penPaint.setAntiAlias(true);
        penPaint.setStrokeMiter(1);
        penPaint.setDither(true);
        penPaint.setStrokeWidth(1);

        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeMiter(1);
        strokePaint.setDither(true);
        strokePaint.setStrokeWidth(1);

        hintPaint = new TextPaint();
        hintPaint.setStyle(Paint.Style.FILL);
        hintPaint.setAntiAlias(true);
        hintPaint.setDither(true);
        hintPaint.setTextAlign(Paint.Align.CENTER);

        // 画笔颜色
        setPaintColor(MODE_PEN, Color.BLUE);
        setPaintColor(MODE_PENCIL, ColorConfig.grayColor);
        setPaintColor(MODE_WATER_PEN, ColorConfig.accentColor);

        // Default widths in dp: pen 5, pencil 5, water pen 15; the eraser uses eraserSize instead.
        float width5 = ViewUtils.dp2px(getContext(), 5);
        float widthPencil = ViewUtils.dp2px(getContext(), 5);
        float widthWaterPen = ViewUtils.dp2px(getContext(), 15);
        paintWidths.put(MODE_PEN, width5);
        paintWidths.put(MODE_PENCIL, widthPencil);
        paintWidths.put(MODE_WATER_PEN, widthWaterPen);

        executor = Executors.newCachedThreadPool();
    }

    private CurveSegment strokeBuilder;

    /**
     * Runs on each move after beginPenStroke; eraserCircle holds the last sampled point, and a
     * null value means no stroke is active.
     */
    private void drawPenStroke(MotionEvent ev) {
        if (eraserCircle == null) {
            return;
        }

        float strokeWidth = paintWidths.get(mode);
        float deltaX = ev.getX() - eraserCircle.x;
        float deltaY = ev.getY() - eraserCircle.y;

        // Only the soft pen passes a nonzero distance: 3% of the movement, so a 100-pixel move
        // gives 3.0.
        double distance = 0;
        boolean isBallPen = false;
        boolean isEraser = false;
        int toolType = ev.getToolType(0);
        if (mode == MODE_PEN) {
            if (softPen) {
                isBallPen = true;
                distance = 0.03f * Math.hypot(deltaX, deltaY);
            } else if (toolType == MotionEvent.TOOL_TYPE_STYLUS) {
                isEraser = true;
            }
        } else if (mode == MODE_PENCIL) {
            if ((toolType == MotionEvent.TOOL_TYPE_STYLUS)) {
                isEraser = true;
            }
        } else if (mode != MODE_WATER_PEN) {
            isEraser = true;
        }
        Circle nextCircle = PenUtils.fromEvent(ev, distance, strokeWidth * zoomScale, isBallPen, isEraser);
        // The first move after a down builds the segment from the starting point; later moves
        // extend it with the new circle.
        if (strokeBuilder == null) {
            strokeBuilder = new CurveSegment();
            strokeBuilder.setSegment(eraserCircle, nextCircle);
        } else {
            strokeBuilder.advance(nextCircle);
        }
        // 插值步长，铅笔和水笔随半径增大
        int radius = 1;
        if (mode == MODE_PENCIL) {
            radius = (int) strokeBuilder.pointAt(1).r;
            if (radius < 1) {
                radius = 1;
            }
        } else if (mode == MODE_WATER_PEN) {
            radius = (int) strokeBuilder.pointAt(1).r / 10;
            if (radius < 1) {
                radius = 1;
            }
        }

        // Samples the segment every radius pixels, adds each circle to the newest stroke, which
        // beginPenStroke must have added, and stamps it on the visible layer at once.
        for (float f = 0; f < strokeBuilder.getLength(); f += radius) {
            Circle nextArc = strokeBuilder.pointAt(f / strokeBuilder.getLength());
            strokes.get(strokes.size() - 1).getCircles().add(nextArc);
            if (mode == MODE_PEN) {
                strokeCanvas.drawCircle(nextArc.x, nextArc.y, nextArc.r, penPaint);
            } else if (mode == MODE_PENCIL) {
                image(nextArc);
            } else if (mode == MODE_WATER_PEN) {
                water(nextArc);
            }
            invalidate();
        }

        // The new point becomes the start of the next segment.
        eraserCircle.setValue(nextCircle.page, nextCircle.x, nextCircle.y, nextCircle.r);

    }

    /**
     * Moves every circle from the old layout to the new one: subtract the old offset, divide by
     * the old scale, multiply by the new scale, add the new offset. With old scale 4 and offset
     * (0,100), (400,500) becomes (100,100) in page units, then (250,200) with scale 2 and offset
     * (50,0).
     */
    private void rescaleStrokes() {
        // 根据新 mode 或者 page，rescale stroke
        float newScaleRatio = pageRectF.width() / pageBounds.width();
        float newOffsetX = pageRectF.left;
        float newOffsetY = pageRectF.top;

        for (int i = 0; i < strokes.size(); ++i) {
            OneStroke item = strokes.get(i);
            for (int j = 0; j < item.getCircles().size(); ++j) {
                Circle c = item.getCircles().get(j);
                // 1. 复位
                // 2. 缩小
                // 3. 放大
                c.offset(-this.offsetX, -this.offsetY);
                c.scale(1 / this.scaleRatio);
                c.scale(newScaleRatio);
                c.offset(newOffsetX, newOffsetY);
                // The saved pencil transform belongs to the old position, so it is dropped.
                c.matrix = null;
            }
        }
    }

    /**
     * Picks the same flags as drawPenStroke but with zero distance, since there is no movement yet
     * at touch-down.
     */
    private void beginPenStroke(MotionEvent ev) {
        boolean isBallPen = false;
        boolean isEraser = false;
        int toolType = ev.getToolType(0);
        if (mode == MODE_PEN) {
            if (softPen) {
                isBallPen = true;
            } else {
                if (toolType == MotionEvent.TOOL_TYPE_STYLUS) {
                    isEraser = true;
                }
            }
        } else if (mode == MODE_PENCIL) {
            if (toolType == MotionEvent.TOOL_TYPE_STYLUS) {
                isEraser = true;
            }
        } else if (mode != MODE_WATER_PEN) {
            isEraser = true;
        }
        Circle nextCircle = PenUtils.fromEvent(ev, 0, paintWidths.get(mode) * zoomScale, isBallPen, isEraser);
        // A separate Circle is used so moving the last point later does not change nextCircle,
        // which is stored in the stroke.
        eraserCircle = new Circle();
        eraserCircle.setValue(nextCircle.page, nextCircle.x, nextCircle.y, nextCircle.r);

        OneStroke penStroke = new OneStroke();
        // The stroke keeps the mode's current color and mode, so later changes do not affect it.
        penStroke.setPenColor(paintColors.get(mode));

        if (mode == MODE_PEN) {
            strokeCanvas.drawCircle(nextCircle.x, nextCircle.y, nextCircle.r, penPaint);
        } else if (mode == MODE_PENCIL) {
            image(nextCircle);
        } else if (mode == MODE_WATER_PEN) {
            water(nextCircle);
        }
        penStroke.getCircles().add(nextCircle);
        penStroke.setPenMode(mode);
        strokes.add(penStroke);
        // 记录修改
        recordOperation(penStroke, 1);
    }

    private void image(Circle circle) {
        RectF rectF = circle.getRectF();
        // A random angle from 1 to 361 degrees is stored on the circle together with its matrix.
        float degrees = (float) (Math.random() * 360 + 1);
        circle.degree = degrees;
        // Scales the pencil stamp to the circle's diameter; a radius of 7.5 against the 10-pixel
        // base gives 1.5.
        float scale = rectF.width() / pencilRect.width();

        Matrix matrix = new Matrix();
        matrix.setRotate(degrees, pencilStamp.getWidth() / 2.0f, pencilStamp.getHeight() / 2.0f);
        matrix.postScale(scale, scale);
        // Rotates about the stamp centre, scales, then moves the stamp's top-left corner to the
        // circle centre.
        matrix.postTranslate(circle.x, circle.y);
        circle.matrix = matrix;
        strokeCanvas.drawBitmap(pencilStamp, matrix, null);
    }

    private void water(Circle circle) {
        RectF rectF = circle.getRectF();
        // The water pen stamp is stretched to fill the circle's bounding square.
        strokeCanvas.drawBitmap(waterPenStamp, waterPenRect, rectF, null);
    }

    private void initLayers(int layerWidth_, int layerHeight_) {
        // Layers are sized only once; later calls return here.
        if (strokeBitmap != null) {
            return;
        }
        layerWidth = layerWidth_;
        layerHeight = layerHeight_;
        initStrokeLayer();
        initModifyLayer();
    }

    /**
     * 橡皮的触摸事件处理
     *
     * @param ev
     */
    private void handleEraserEvent(MotionEvent ev) {
        // The action is not masked, so only unindexed action codes match these cases.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                beginEraser(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                moveEraser(ev);
                break;
            case MotionEvent.ACTION_UP:
                // No break: up falls through to clear eraserCircle, which ends erasing like the
                // pointer cases.
                invalidate();
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                eraserCircle = null;
                break;
            default:
                break;
        }
    }

    /**
     * 记录修改
     *
     * @param op
     * @param opType
     */
    private void recordOperation(OneStroke op, int opType) {
        // Any new edit discards redo entries with annotType 1.
        synchronized (lock) {
            for (Iterator<OperationAnnotation> it = redoList.iterator(); it.hasNext(); ) {
                OperationAnnotation item = it.next();
                if (item.getAnnotType() == 1) {
                    it.remove();
                }
            }
            OperationAnnotation item = null;
            // Type 1 stores the stroke as an added path and type 2 as a removed path; any other
            // opType records nothing and sends no notification.
            if (opType == 1) {
                item = new OperationAnnotation(1, 1);
                List<OneStroke> afterPaths = new ArrayList<>();
                afterPaths.add(op);
                item.setAfterPaths(afterPaths);
            } else if (opType == 2) {
                item = new OperationAnnotation(2, 1);
                List<OneStroke> prePaths = new ArrayList<>();
                prePaths.add(op);
                item.setPrePaths(prePaths);
            }
            if (item != null) {
                undoList.add(item);
                if (recoveryListener != null)
                    recoveryListener.onRecoveryChange();
            }
        }
    }

    /**
     * 34 maps to pen and 37 to water pen; any value not listed also becomes pen, so only the four
     * mode constants are ever returned.
     */
    private int normalizeMode(int mode) {
        switch (mode) {
            case MODE_PEN:
            case 34:
                return MODE_PEN;
            case MODE_WATER_PEN:
            case 37:
                return MODE_WATER_PEN;
            case MODE_PENCIL:
                return MODE_PENCIL;
            case MODE_ERASER:
                return MODE_ERASER;
            default:
                return MODE_PEN;
        }
    }
}
