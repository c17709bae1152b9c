package com.dorvador.ofdview;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.huawei.stylus.penengine.estimate.HwMotionEventInfo;
import com.huawei.stylus.penengine.estimate.HwMotionEventQueue;
import com.huawei.stylus.penengine.estimate.HwStrokeEstimate;
import com.dorvador.ofdview.document.Document;
import com.dorvador.ofdview.document.models.OFDAnnotation;
import com.dorvador.ofdview.document.models.OFDRectF;
import com.dorvador.ofdview.document.models.PageWH;
import com.dorvador.ofdview.document.models.graphic.GraphicUnit;
import com.dorvador.ofdview.render.PenRenderTask;
import com.dorvador.ofdview.interfaces.OnEraserListener;
import com.dorvador.ofdview.interfaces.OnOFDViewTouchListener;
import com.dorvador.ofdview.interfaces.OnPenWriteListener;
import com.dorvador.ofdview.interfaces.OnWriteListener;
import com.dorvador.ofdview.interfaces.OneStrokeChangeListener;
import com.dorvador.ofdview.models.PagePart;
import com.dorvador.ofdview.pen.Circle;
import com.dorvador.ofdview.pen.CurveSegment;
import com.dorvador.ofdview.pen.OneStroke;
import com.dorvador.ofdview.pen.PenUtils;
import com.dorvador.ofdview.tools.LogUtils;
import com.dorvador.ofdview.tools.PenCacheStore;
import com.dorvador.ofdview.tools.AnnotationPathUtils;
import com.dorvador.ofdview.tools.ViewUtils;
import com.tqltech.tqlpencomm.bean.Dot;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Almost every method casts getParent() to OFDView, so this view only works as a direct child of
 * an OFDView; the PenController methods below are its entry points for pen, eraser, annotation and
 * cache handling.
 */
public class PenWriteView extends View implements PenController {
    /**
     * Runs the PenRenderTask started in startRenderTask and is shut down in onDetachedFromWindow.
     */
    private ExecutorService executor;
    private Paint strokePaint;

    /**
     * 各画笔模式的线宽(画笔宽度)和颜色
     */
    private Map<Integer, Float> paintWidths;
    /**
     * Both maps are keyed by pen mode number (7 and 34 to 37, plus 12 for the eraser width);
     * getPaintColor falls back to Color.BLUE and getPaintWidth to 0 for a key that was never set.
     */
    private Map<Integer, Integer> paintColors;
    private Paint eraserPaint;
    /**
     * Content bitmap of the page part being written on, taken from the parent's cache manager in
     * writeDown; pageCanvas draws into it, and onPenUp drops pageCanvas so the next move has to
     * start a new stroke.
     */
    private Bitmap pageBitmap;
    private Canvas pageCanvas;
    /**
     * Last point of the active pen or eraser gesture. Null means no gesture is in progress:
     * onPenMove then restarts through onPenDown and onEraserMove returns early. Pointer down and
     * up events null it to force that restart.
     */
    private Circle currentCircle;
    /**
     * Last interpolated sample drawn for the active stroke, passed to drawStrokeSegment so the gap
     * to the next sample can be bridged.
     */
    private Circle lastCircle;
    /**
     * Curve through the recent points of the active stroke; writeDown sets it to null, the first
     * writeMove creates it from currentCircle and the new point, and later moves advance it.
     */
    private CurveSegment strokeSampler;
    private Paint fillPaint;
    private PenRenderTask renderTask;
    private Paint clearPaint;
    private PaintFlagsDrawFilter drawFilter;

    public OnPenWriteListener penWriteListener;
    public OnWriteListener writeListener;
    public OneStrokeChangeListener strokeChangeListener;
    public OnEraserListener eraserListener;
    /**
     * Negated scroll offsets of the parent, refreshed by updateOffsets; adding them to a view
     * coordinate gives its position on the scrolled content, and subtracting them maps a clamped
     * content position back.
     */
    private float offsetX;
    private float offsetY;
    /**
     * Increased once per new stroke in writeDown and also whenever resolveMode sees the mode
     * change, so ids are unique but not consecutive.
     */
    private long strokeId;
    /**
     * -1 means no page has been resolved yet; onReceiveDot ignores move dots while it is -1.
     */
    private int currentPage = -1;
    /**
     * Straight preview segment for modes other than 35 and 36, drawn with strokePaint in onDraw;
     * writeDown does not create it in mode 36 and onPenUp sets it to null.
     */
    private Path currentPath;
    private Bitmap stampBitmap;
    private Bitmap waterBitmap;
    private Bitmap waterPenBitmap;
    private Bitmap pencilBitmap;
    private Rect pencilSrcRect;
    private Rect waterSrcRect;
    private HwMotionEventQueue eventQueue;
    /**
     * Preview stamp positions for modes 35 and 36, rebuilt on each move by updateFromHistory,
     * drawn by onDraw and cleared in onPenUp.
     */
    private List<Circle> eraserCircles = new ArrayList<>();
    /**
     * Reusable buffer that first holds the event's historical samples and then the estimator's
     * output.
     */
    private List<HwMotionEventInfo> historyEvents = new ArrayList<>();

    private boolean readOnly;
    public Bitmap cachedBitmap;
    /**
     * 7 enables both finger and stylus writing, since isFingerWriteTouch accepts 5 or 7 and
     * isPenWriteTouch accepts 3 or 7.
     */
    private int writeTouchMode = 7;
    /**
     * NaN in either coordinate hides the eraser indicator circle drawn in onDraw; finishEraser
     * resets both to NaN.
     */
    public float touchX = Float.NaN, touchY = Float.NaN;
    /**
     * Mode used whenever the parent's mode is neither a write mode nor 12; see resolveMode.
     */
    public int defaultPen = 7;
    private boolean softPenEnabled;
    private boolean penToFingerEnabled;
    private int lastMode;
    /**
     * Divisor that turns pressureToWidth's table values into a fraction, e.g. 80 / 200 = 0.4.
     */
    private static float pressureBase = 200;
    /**
     * Translation applied around parentView.drawPenBitmap in onDraw, set by moveTo.
     */
    private float moveX = 0, moveY = 0;
    private boolean eraserEnabled = true;
    public boolean pendingStart; // 压线重新开始输入的标志

    public OnOFDViewTouchListener touchListener;

    public PenWriteView(Context context) {
        this(context, null);
    }

    public PenWriteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResources();
    }

    /**
     * Decodes and resizes the pen textures before any setPaintColor call, because modes 35 and 36
     * tint copies of them. It then builds the paints, default colours and dp widths, the executor
     * and the optional event queue.
     */
    private void initResources() {
        strokePaint = new Paint();
        paintWidths = new HashMap<>();
        paintColors = new HashMap<>();
        pencilBitmap = PenUtils.resize(BitmapFactory.decodeResource(getResources(),
                R.drawable.dorvador_pencil), 10, 10);
        waterPenBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.dorvador_water_pen);
        waterPenBitmap = PenUtils.resize(waterPenBitmap, 40, 40);
        pencilSrcRect = new Rect(0, 0, pencilBitmap.getWidth(), pencilBitmap.getHeight());
        waterSrcRect = new Rect(0, 0, waterPenBitmap.getWidth(), waterPenBitmap.getHeight());

        // Adds anti-aliasing and bitmap filtering to whatever canvas it is set on; it clears no
        // flags.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeCap(Paint.Cap.ROUND);
        fillPaint.setStrokeJoin(Paint.Join.ROUND);
        //笔画边界平滑
        fillPaint.setAntiAlias(true);
        fillPaint.setStrokeMiter(1.0f);
        fillPaint.setDither(true);
        fillPaint.setFilterBitmap(true);

        clearPaint = new Paint();
        clearPaint.setStyle(Paint.Style.STROKE);
        clearPaint.setStrokeCap(Paint.Cap.ROUND);
        clearPaint.setStrokeJoin(Paint.Join.ROUND);

        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setDither(true);
        strokePaint.setStrokeWidth(1.0f);

        eraserPaint = new Paint();
        eraserPaint.setStyle(Paint.Style.FILL);
        // The CLEAR transfer mode makes anything drawn with this paint clear the destination
        // pixels; onDraw uses it for the eraser indicator.
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // These calls depend on pencilBitmap and waterPenBitmap already being decoded above, since
        // keys 35 and 36 tint them.
        setPaintColor(7, Color.BLUE);
        setPaintColor(34, Color.BLUE);
        setPaintColor(35, ColorConfig.grayColor);
        setPaintColor(36, ColorConfig.accentColor);
        setPaintColor(37, ColorConfig.accentColor);

        // Widths are converted to pixels: 5 dp for modes 7, 34 and 35, 15 dp for 36 and 37, and 30
        // dp for the eraser under key 12. eraserPaint is given the same eraser width.
        float penWidth = ViewUtils.dpToPx(getContext(), 5);
        float markerWidth = ViewUtils.dpToPx(getContext(), 5);
        float pencilWidth = ViewUtils.dpToPx(getContext(), 15);
        float eraserWidth = ViewUtils.dpToPx(getContext(), 30);
        paintWidths.put(7, penWidth);
        paintWidths.put(34, penWidth);
        paintWidths.put(35, markerWidth);
        paintWidths.put(36, pencilWidth);
        paintWidths.put(37, pencilWidth);
        paintWidths.put(12, eraserWidth);
        eraserPaint.setStrokeWidth(eraserWidth);
        executor = Executors.newCachedThreadPool();
        try {
            // The estimation library may be absent at runtime; NoClassDefFoundError is then
            // caught, eventQueue stays null and updateFromHistory skips prediction.
            if (HwStrokeEstimate.isFeatureEnable()) {
                eventQueue = new HwMotionEventQueue();
            }
        } catch (NoClassDefFoundError ex) {
            LogUtils.error(TAG, ex.getMessage());
        }
    }

    private void startRenderTask() {
        // The guard makes this a one-time start per view instance; later attachments keep the
        // existing task reference.
        if (renderTask != null) return;
        OFDView parentView = (OFDView) getParentView();
        renderTask = new PenRenderTask(parentView, pencilBitmap, waterPenBitmap);
        renderTask.executeOnExecutor(executor, new Void[0]);
    }

    private void saveCachedPen() {
        // Does nothing unless the parent has pen caching switched on.
        if (!((OFDView) getParent()).isCachePen())
            return;
        String filePath = ((OFDView) PenWriteView.this.getParent()).getDocument().getFilePath();
        // The stroke being written still grows on this thread, so each stroke's lists are copied too.
        final ArrayList<OneStroke> snapshot = new ArrayList<>();
        // The snapshot is built on the calling thread before the save thread starts, with fresh
        // lists per stroke.
        for (OneStroke stroke : penPaths) {
            OneStroke copy = new OneStroke();
            copy.setPage(stroke.getPage());
            copy.setPenColor(stroke.getPenColor());
            copy.setPenMode(stroke.getPenMode());
            copy.setEnd(stroke.isEnd());
            copy.setId(stroke.getId());
            copy.setOldCircles(new ArrayList<>(stroke.getOldCircles()));
            copy.getCircles().addAll(stroke.getCircles());
            copy.setParts(new ArrayList<>(stroke.getParts()));
            snapshot.add(copy);
        }
        // An empty or null file path skips saving, though the snapshot has already been built.
        if (!TextUtils.isEmpty(filePath))
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // cacheLock serialises the saves, so two quick stroke changes never run
                    // PenCacheStore.save at the same time from these threads.
                    synchronized (cacheLock) {
                        PenCacheStore.save(getContext(), filePath, snapshot);
                    }
                }
            }).start();
    }

    public OnWriteListener getWriteListener() {
        return writeListener;
    }

    @Override
    public void clearPath() {
        clearAllPaths(false);
    }

    @Override
    public void eraserMotionEvent(MotionEvent event) {
        // Offsets are refreshed first because onEraserMove clamps with them; finger events are
        // dropped unless write-touch mode is 5 or 7.
        updateOffsets();
        if (event.getToolType(0) == MotionEvent.TOOL_TYPE_FINGER && !isFingerWriteTouch())
            return;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onEraserDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                onEraserMove(event);
                break;
            case MotionEvent.ACTION_UP:
                finishEraser();
                break;
        }
    }

    @Override
    public int getDefaultPen() {
        return defaultPen;
    }

    @Override
    public List<OneStroke> getPenPaths() {
        return penPaths;
    }

    @Override
    public float getEraserWidth() {
        // The eraser width lives in the width map under key 12.
        return getPaintWidth(12);
    }

    @Override
    public boolean isEnableEraser() {
        return eraserEnabled;
    }

    @Override
    public int getPaintColor(int key) {
        Integer integer = paintColors.get(key);
        return integer == null ? Color.BLUE : integer;
    }

    @Override
    public float getPaintWidth(int key) {
        Float width = paintWidths.get(key);
        return width == null ? 0f : width;
    }

    @Override
    public ViewParent getParentView() {
        return super.getParent();
    }

    @Override
    public int getWriteTouchMode() {
        return writeTouchMode;
    }

    @Override
    public boolean isFingerWriteTouch() {
        return writeTouchMode == 5 || writeTouchMode == 7;
    }

    @Override
    public boolean isPenNoSave() {
        // True only when the list is non-null and holds at least one stroke; setPenPaths reports
        // this value to the write listener.
        if (this.penPaths == null) {
            return false;
        } else {
            return this.penPaths != null && this.penPaths.size() > 0;
        }
    }

    @Override
    public boolean isPenToFinger() {
        return penToFingerEnabled;
    }

    @Override
    public boolean isPenWriteTouch() {
        return writeTouchMode == 3 || writeTouchMode == 7;
    }

    @Override
    public boolean isSoftPen() {
        return softPenEnabled;
    }

    @Override
    public void loadComplete(Document document) {
        // Restores cached strokes off the UI thread, and only when the parent caches pens and no
        // strokes are held yet.
        if (((OFDView) PenWriteView.this.getParent()).isCachePen()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (penPaths == null || penPaths.size() == 0) {
                        ArrayList<OneStroke> oneStrokes = PenCacheStore.load(getContext(), document.getFilePath());
                        if (oneStrokes == null)
                            return;
                        // Checked again after the load because strokes may have been written while
                        // the cache was read, so loaded strokes never replace new ones.
                        if (penPaths == null || penPaths.size() == 0) {
                            // addPenPaths notifies the stroke listener and re-saves the cache; the
                            // page list below repeats a page once per stroke on it.
                            addPenPaths(oneStrokes);
                            List<Integer> pages = new ArrayList<>();
                            for (int i = 0; i < oneStrokes.size(); i++) {
                                int page = oneStrokes.get(i).getPage();
                                pages.add(page);
                            }
                            updatePathToCanvas(pages);
                        }
                    }
                }
            }).start();
        }
    }

    @Override
    public void moveTo(float x, float y) {
        // Only the drawing translation changes; stroke data is not moved.
        moveX = x;
        moveY = y;
        redraw();
    }

    @Override
    public void moveToPre(float x, float y) {
    }

    @Override
    public void addRenderingPenTask(int fileID, float currentZoom, float oldZoom,
                                    OFDRectF viewBoundary, OFDRectF contentBoundary,
                                    boolean repaint, long repaintId) {
        // Requests that arrive before startRenderTask has run are dropped.
        if (renderTask != null)
            renderTask.enqueue(fileID, currentZoom, oldZoom, viewBoundary, contentBoundary, repaint, repaintId);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        startRenderTask();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDetachedFromWindow() {
        try {
            LogUtils.debug(TAG, "onDetachedFromWindow: ");
            // Rendering is cancelled and the executor shut down before the bitmaps are recycled;
            // any exception is printed so super.onDetachedFromWindow still runs.
            if (renderTask != null) renderTask.cancel(true);
            executor.shutdown();
            ViewUtils.recycleBitmap(cachedBitmap);
            ViewUtils.recycleBitmap(pencilBitmap);
            ViewUtils.recycleBitmap(waterPenBitmap);
            ViewUtils.recycleBitmap(stampBitmap);
            ViewUtils.recycleBitmap(waterBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Draws in three layers: the parent's pen bitmap shifted by the content rect and moveX/moveY,
     * then the live preview of the active stroke, then the eraser indicator.
     */
    @Override
    public void onDraw(Canvas canvas) {
        canvas.setDrawFilter(drawFilter);
        OFDView parentView = (OFDView) getParentView();
        canvas.translate(parentView.getContentRect().left, parentView.getContentRect().top);
        canvas.translate(moveX, moveY);
        parentView.drawPenBitmap(canvas);
        // Both translations are undone so the preview and indicator are drawn in this view's own
        // coordinates.
        canvas.translate(-moveX, -moveY);
        canvas.translate(-parentView.getContentRect().left, -parentView.getContentRect().top);
        //正在绘制中的笔画
        if (currentPath != null) {
            canvas.drawPath(currentPath, strokePaint);
        }
        if (eraserCircles.size() > 0) {
            for (int i = 0; i < eraserCircles.size(); i++) {
                RectF rectF = eraserCircles.get(i).getRectF();
                // Preview stamps for mode 35 use the tinted pencil bitmap and those for mode 36
                // the tinted water bitmap, each scaled into the circle's bounding rect.
                if (resolveMode() == 35) {
                    canvas.drawBitmap(stampBitmap, pencilSrcRect, rectF, null);
                } else if (resolveMode() == 36) {
                    canvas.drawBitmap(waterBitmap, waterSrcRect, rectF, null);
                }
            }
        }
        // The indicator's radius is half the eraser width stored under key 12.
        if (!Float.isNaN(touchX) && !Float.isNaN(touchY)) {
            float w = this.getPaintWidth(12);
            float r = w / 2.0F;
            canvas.drawCircle(touchX, touchY, r, eraserPaint);
        }
    }

    /**
     * 解析笔电点
     */
    @Override
    public void onReceiveDot(final Dot dot) {
        ((Activity) getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Handling runs on the UI thread because it touches the view and its parent. Each
                // coordinate is built from the dot's x/fx and y/fy pairs, and force becomes a
                // pressure value through pressureToWidth.
                float x = ViewUtils.dotToCoordinate(dot.x, dot.fx);
                float y = ViewUtils.dotToCoordinate(dot.y, dot.fy);
                float force = pressureToWidth(dot.force);
                OFDView ofdView = (OFDView) getParent();
                switch (dot.getTypeStr()) {
                    case "PEN_DOWN":
                        // A pen-down takes its page from the dot itself and brings the parent to
                        // that page if another one is showing.
                        currentPage = dot.PageID;
                        if (ofdView.getCurrentPage() != currentPage) {
                            ofdView.jumpTo(currentPage, false);
                        }
                        // Tool type 2 is MotionEvent.TOOL_TYPE_STYLUS and actions 0 and 2 are
                        // ACTION_DOWN and ACTION_MOVE, so buildCircle treats dots like stylus
                        // input. The coordinates go straight to writeDown without getDocXYPage.
                        writeDown(x, y, 2, 0, force);
                        break;
                    case "PEN_MOVE":
                        // A move with no active stroke, e.g. after onPenUp cleared pageCanvas,
                        // restarts the stroke as a down, unless no page has been seen yet.
                        if (currentCircle == null || pageCanvas == null) {
                            if (currentPage == -1) return;
                            writeDown(x, y, 2, 0, force);
                            return;
                        }
                        writeMove(x, y, 2, 2, force);
                        break;
                    case "PEN_UP":
                        // A null event makes onPenUp skip the touch listener's endWrite.
                        onPenUp(null);
                        break;
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // All touches are swallowed while the document failed to load.
        if (((OFDView) getParent()).isLoadError())
            return true;
        OFDView parentView = (OFDView) getParentView();
        // Works on a copy shifted by the content rect's top-left, so the pen and eraser paths see
        // content coordinates and the original event stays unchanged.
        MotionEvent event2 = MotionEvent.obtain(event);
        event2.offsetLocation(-parentView.getContentRect().left, -parentView.getContentRect().top);
        int toolType = event2.getToolType(0);
        if (!isReadOnly()) {
            // Stylus input writes only when not read-only, pen-to-finger is off and pen
            // write-touch is on; in mode 12 it erases instead.
            if (!isPenToFinger() && isPenWriteTouch() && toolType == MotionEvent.TOOL_TYPE_STYLUS) {
                if (resolveMode() == 12) {
                    forwardEraserEvent(event2);
                } else {
                    forwardPenEvent(event2);
                }
                return true;
            }
        }
        // A hardware eraser tip erases whenever the parent is not in read-only mode and erasing is
        // enabled, regardless of writeTouchMode.
        if (!parentView.isReadOnlyMode() && isEnableEraser() && toolType == MotionEvent.TOOL_TYPE_ERASER) {
            forwardEraserEvent(event2);
            return true;
        }
        // Returning false leaves the event unconsumed, so normal view dispatch continues with it.
        return false;
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        try {
            Activity currentContext = (Activity) getContext();
            if (visibility == View.VISIBLE && currentContext != null) {
                if (currentContext.getWindowManager() != null) {
                    Display display = currentContext.getWindowManager().getDefaultDisplay();
                    float refreshRate = display.getRefreshRate();
                    // Gives the stroke estimator the display refresh rate each time the view
                    // becomes visible; a missing library or any other failure is only logged.
                    HwStrokeEstimate.setRefreshRate(refreshRate);
                }
            }
        } catch (NoClassDefFoundError | Exception ex) {
            LogUtils.error(TAG, ex.getMessage());
        }
    }

    @Override
    public void penMotionEvent(MotionEvent event) {
        OFDView ofdView = (OFDView) getParent();

        // While the parent scales or scrolls, an up ends the scrolling and reloads pages, and
        // stylus events are dropped so the gesture leaves no ink. Finger events fall through to
        // the checks below.
        if (ofdView.isScaleing() || ofdView.isScrolling()) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                ofdView.setScrolling(false);
                ofdView.loadPages(false);
            }
            if (event.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS) {
                // 缩放时，压线事件过滤
                return;
            }
        }
        updateOffsets();
        int toolType = event.getToolType(0);
        // A stylus writes when pen write-touch or pen-to-finger is on, and a finger needs finger
        // write-touch; other tool types pass through.
        if (toolType == MotionEvent.TOOL_TYPE_STYLUS) {
            if (!isPenWriteTouch() && !isPenToFinger())
                return;
        } else {
            if (toolType == MotionEvent.TOOL_TYPE_FINGER && !isFingerWriteTouch()) {
                return;
            }
        }

        // Masked actions let secondary-pointer events be told apart from the primary ones.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onPenDown(event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second pointer nulls currentCircle, so the next move restarts a stroke through
                // onPenDown instead of joining points from two pointers.
                currentCircle = null;
                break;
            case MotionEvent.ACTION_UP:
                onPenUp(event);
                // The cache is saved after each finished stroke.
                saveCachedPen();
                break;
            case MotionEvent.ACTION_MOVE:
                onPenMove(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                currentCircle = null;
                break;
        }
    }

    @Override
    public void onScaleBegin() {
    }

    @Override
    public void onScale(float focusX) {
    }

    @Override
    public void onScaleEnd() { }

    @Override
    public void redraw() {
        invalidate();
    }

    @Override
    public void releasePath() {
        // Each touched page is collected once before clearing so it can be refreshed afterwards.
        // Unlike clearAllPaths, this does not notify the stroke listener or re-save the cache.
        List<Integer> pages = new ArrayList<>();
        for (int i = 0; i < penPaths.size(); i++) {
            int page = penPaths.get(i).getPage();
            if (!pages.contains(page)) {
                pages.add(page);
            }
        }
        penPaths.clear();
        ((OFDView) getParent()).mRecoverManager.clearRecords();
        updatePathToCanvas(pages);
        if (getWriteListener() != null) {
            getWriteListener().onWrite(false);
        }
        redraw();
    }

    @Override
    public void removeMultiFingerPenPath() {
        // Drops the newest stroke together with its undo record and refreshes only its page; does
        // nothing when there are no strokes.
        if (penPaths.size() > 0) {
            OneStroke stroke = penPaths.get(penPaths.size() - 1);
            removeStroke(stroke);
            ((OFDView) getParent()).mRecoverManager.removeRecord(stroke);
            this.setPenPaths(penPaths);
            List<Integer> pages = new ArrayList<>();
            pages.add(stroke.getPage());
            updatePathToCanvas(pages);
        }
    }

    @Override
    public void removePenPaths(List<OneStroke> oneStrokes) {
        // removeAll drops every entry equal to any of the given strokes, then the listener is
        // notified and the cache re-saved.
        penPaths.removeAll(oneStrokes);
        notifyStrokeChanged(false);
    }

    @Override
    public List<OFDAnnotation> savePenAnnotation(boolean updateCanvas) {
        // annotationLock keeps two saves from grouping and clearing penPaths at the same time.
        synchronized (annotationLock) {
            // The LinkedHashMap keeps pages in the order their first stroke appears. Example:
            // strokes on pages 3, 1, 3 give {3: [first, third], 1: [second]}.
            Map<Integer, List<OneStroke>> maps = new LinkedHashMap<>();
            for (int i = 0; i < penPaths.size(); i++) {
                OneStroke one = penPaths.get(i);
                int page = one.getPage();
                if (maps.containsKey(page)) {
                    maps.get(page).add(one);
                } else {
                    List<OneStroke> oneStrokes = new ArrayList<>();
                    oneStrokes.add(one);
                    maps.put(page, oneStrokes);
                }
            }

            List<OFDAnnotation> annotations = new ArrayList<>();
            List<Integer> pageList = new ArrayList<>();
            List<Map.Entry<Integer, List<OneStroke>>> list = new ArrayList<>(maps.entrySet());
            //后绘制的批注处于上层，优先获取
            ListIterator<Map.Entry<Integer, List<OneStroke>>> it = list.listIterator(maps.size());
            while (it.hasPrevious()) {
                Map.Entry<Integer, List<OneStroke>> each = it.previous();
                int page = each.getKey();
                List<OneStroke> oneStrokes = maps.get(page);
                List<OneStroke> markerStrokes = new ArrayList<>();
                List<OneStroke> pencilStrokes = new ArrayList<>();
                //模式34、37的笔画保存为路径批注，其他保存为盖章类型的图片批注
                for (int i = 0; i < oneStrokes.size(); i++) {
                    OneStroke oneStroke = oneStrokes.get(i);
                    if (oneStroke.getPenMode() != 34
                            && oneStroke.getPenMode() != 37)
                        pencilStrokes.add(oneStroke);
                    else {
                        markerStrokes.add(oneStroke);
                    }
                }
                List<OFDAnnotation> indexAnnotations = new ArrayList<>();
                // For each page, Path annotations are built before Stamp annotations; a group left
                // empty builds nothing.
                if (markerStrokes.size() > 0) {
                    indexAnnotations.addAll(buildPenAnnotations(page, markerStrokes));
                }
                if (pencilStrokes.size() > 0) {
                    indexAnnotations.addAll(buildStampAnnotations(page, pencilStrokes));
                }

                // Records each page that actually got an annotation, once, for the boundary update
                // below.
                for (int i = 0; i < indexAnnotations.size(); i++) {
                    if (!pageList.contains(indexAnnotations.get(i).getPage())) {
                        pageList.add(indexAnnotations.get(i).getPage());
                    }
                }
                annotations.addAll(indexAnnotations);
            }
            // The parent updates boundaries only when the caller asks for it and at least one
            // annotation was created.
            if(pageList.size()!=0){
                if (updateCanvas)
                    ((OFDView) getParent()).updateMultiBoundary(pageList,1);
            }
            // clearAllPaths(true) clears the strokes without passing pages to updatePathToCanvas;
            // the undo records are then cleared as well.
            clearAllPaths(true);
            ((OFDView) getParent()).mRecoverManager.clearRecords();
            return annotations;
        }
    }

    @Override
    public void setDefaultPen(int defaultPen) {
        // Ignored in read-only mode, as setEraserWidth is.
        if (isReadOnly())
            return;
        this.defaultPen = defaultPen;
    }

    @Override
    public void setEbenEraser(boolean eraseEnabled) {

    }

    @Override
    public void setEnableEraser(boolean eraserEnable) {
        this.eraserEnabled = eraserEnable;
    }

    @Override
    public void setEraserWidth(float width) {
        if (isReadOnly())
            return;
        eraserPaint.setStrokeWidth(width);
        // Key 12 is what getEraserWidth and the eraser code read back.
        paintWidths.put(12, width);
        redraw();
    }

    @Override
    public void setOnEraserListener(OnEraserListener eraserListener) {
        this.eraserListener = eraserListener;
    }

    @Override
    public void setOnOFDViewTouchListener(OnOFDViewTouchListener listener) {
        this.touchListener = listener;
    }

    @Override
    public void setOnPenWriteListener(OnPenWriteListener penWriteListener) {
        this.penWriteListener = penWriteListener;
    }

    @Override
    public void setOnWriteListener(OnWriteListener writeListener) {
        this.writeListener = writeListener;
    }

    @Override
    public void setOneStrokeChangeListener(OneStrokeChangeListener onStrokeChangeListener) {
        strokeChangeListener = onStrokeChangeListener;
    }

    @Override
    public void setPaintColor(int key, int value) {
        try {
            // Modes 7 and 34 also recolour the shared fill and stroke paints; drawStrokeSegment
            // sets fillPaint's colour again for each segment.
            if (key == 7 || key == 34) {
                //填充
                fillPaint.setColor(value);
                //描边
                strokePaint.setColor(value);
            }
            paintColors.put(key, value);
            // Modes 35 and 36 draw textures, so a new colour produces a freshly tinted copy of the
            // matching base bitmap.
            if (key == 35) {
                stampBitmap = PenUtils.tint(pencilBitmap, value);
            } else if (key == 36) {
                waterBitmap = PenUtils.tint(waterPenBitmap, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setPaintWidth(int key, float value) {
        paintWidths.put(key, value);
    }

    /**
     * Besides replacing the list, this tells the write listener whether strokes exist and
     * schedules a redraw; callers pass the same list back just to get these side effects.
     */
    public void setPenPaths(List<OneStroke> paths) {
        this.penPaths = paths;
        if (getWriteListener() != null) {
            getWriteListener().onWrite(this.isPenNoSave());
        }
        redraw();
    }

    @Override
    public void addPenPaths(List<OneStroke> oneStrokes) {
        // Appends without deduplication, passes false to the stroke listener and re-saves the
        // cache.
        penPaths.addAll(oneStrokes);
        notifyStrokeChanged(false);
    }

    @Override
    public void setPenToFinger(boolean enabled) {
        penToFingerEnabled = enabled;
    }

    @Override
    public void setReadOnlyMode(boolean readOnly) {
        this.readOnly = readOnly;
    }

    @Override
    public void setSoftPen(boolean softPenEnable) {
        softPenEnabled = softPenEnable;
    }

    @Override
    public void setSideKeyEnable(boolean enable) {

    }

    @Override
    public void setWriteTouchMode(int writeTouchMode) {
        this.writeTouchMode = writeTouchMode;
    }

    @Override
    public void updatePathToCanvas(List<Integer> pageNums) {
        OFDView parentView = (OFDView) getParentView();
        // Hands the page numbers to the parent's updatePenPath.
        parentView.updatePenPath(pageNums);
    }

    @Override
    public void showEbenPenIconOnTaskBar(boolean kit) {

    }

    /**
     * Clamps the touch to the current page in horizontal layout, converts it to page coordinates
     * and starts a stroke through writeDown. onPenMove also calls this to restart a stroke.
     */
    private void onPenDown(MotionEvent event) {
        if (getTouchListener() != null) {
            getTouchListener().startWrite(event);
        }
        OFDView parentView = (OFDView) getParent();
        if (!parentView.isSwipeVertical()) {
            // 横向滚动时，硬笔在页面边缘压线，处理逻辑与压线一致
            float xOnPaper = event.getX() + offsetX, yOnPaper = event.getY() + offsetY;
            int currentPage = parentView.getCurrentPage();
            float[] floats1 = parentView.getMapOptimalPagesWH().get(currentPage);
            if (floats1 == null) return;
            float horizontalPageLeft = parentView.getHorizontalPageLeft(currentPage);
            float left = horizontalPageLeft + parentView.calculateGabW(currentPage, true);
            float horizontalPageTop = parentView.calculateGabW(currentPage, false);

            float bottom = horizontalPageTop + parentView.toCurrentScale(floats1[1]);
            float right = left + parentView.toCurrentScale(floats1[0]);
            float x = event.getX();
            float y = event.getY();
            // Clamping example: right = 800, offsetX = -200 and a touch at x = 1100 give xOnPaper
            // 900 ≥ 800, so x becomes 800 - (-200) = 1000, which maps back onto the right edge.
            if (xOnPaper >= right) {
                x = right - offsetX;
            } else if (xOnPaper <= left) {
                x = left - offsetX;
            }
            if (yOnPaper <= horizontalPageTop) {
                y = horizontalPageTop - offsetY;
            } else if (yOnPaper >= bottom) {
                y = bottom - offsetY;
            }
            event.setLocation(x, y);
        }

        int toolType = event.getToolType(0);
        int action = event.getAction();
        float pressure = event.getPressure();
        // getDocXYPage returns page x, page y and the page index at [2]; null or -1 means the
        // touch is off every page and no stroke starts.
        float[] pageXY = parentView.getDocXYPage(event.getX(), event.getY());
        if (pageXY == null) return;
        currentPage = (int) pageXY[2];
        if (currentPage == -1) return;
        writeDown(pageXY[0], pageXY[1], toolType, action, pressure);
    }

    private void updateOffsets() {
        try {
            OFDView parentView = (OFDView) getParent();
            offsetX = -parentView.getCurrentXOffset();
            offsetY = -parentView.getCurrentYOffset();
        } catch (Exception e) {
        }
    }

    public OnOFDViewTouchListener getTouchListener() {
        return touchListener;
    }

    /**
     * Extends the active stroke, or starts one when none is active. The move is clamped to the
     * current page's rect so the stroke cannot run past the edge, then written into the page
     * bitmap and previewed.
     */
    private void onPenMove(MotionEvent event) {
        OFDView parentView = (OFDView) getParent();
        // A missing or recycled page bitmap also counts as no active stroke.
        if (currentCircle == null || pageCanvas == null || pageBitmap == null
                || pageBitmap.isRecycled()) {
            float[] pageXY = parentView.getDocXYPage(event.getX(), event.getY());
            if (pageXY == null) return;
            currentPage = (int) pageXY[2];
            if (currentPage == -1) return;
            onPenDown(event);
        } else {
            float xOnPaper = event.getX() + offsetX, yOnPaper = event.getY() + offsetY;
            float[] floats1 = parentView.getMapOptimalPagesWH().get(currentPage);
            if (floats1 == null) return;
            float horizontalPageLeft, left, horizontalPageTop, bottom, right;
            // Vertical layout places the page by its top and its horizontal gap; horizontal layout
            // places it by its left edge and both gaps.
            if (parentView.isSwipeVertical()) {
                horizontalPageTop = parentView.getVerticalPageTop(currentPage);
                bottom = horizontalPageTop + parentView.toCurrentScale(floats1[1]);
                left = parentView.calculateGabW(currentPage, true);
                right = left + parentView.toCurrentScale(floats1[0]);
            } else {
                horizontalPageLeft = parentView.getHorizontalPageLeft(currentPage);
                left = horizontalPageLeft + parentView.calculateGabW(currentPage, true);
                horizontalPageTop = parentView.calculateGabW(currentPage, false);
                bottom = horizontalPageTop + parentView.toCurrentScale(floats1[1]);
                right = left + parentView.toCurrentScale(floats1[0]);
            }
            float x = event.getX();
            float y = event.getY();
            if (xOnPaper >= right) {
                x = right - offsetX;
            } else if (xOnPaper <= left) {
                x = left - offsetX;
            }
            if (yOnPaper <= horizontalPageTop) {
                y = horizontalPageTop - offsetY;
            } else if (yOnPaper >= bottom) {
                y = bottom - offsetY;
            }
            event.setLocation(x, y);
            float[] pageXY = parentView.getDocXYPage(event.getX(), event.getY());
            // If the clamped point still maps to another page or to none, the stroke ends and
            // pendingStart is set; the next move then finds currentCircle null and starts a new
            // stroke through onPenDown.
            if (pageXY == null || currentPage == -1 || currentPage != (int) pageXY[2]) {
                pendingStart = true;
                onPenUp(event);
                return;
            }
            // If pendingStart is still set once a stroke is active, this move starts a fresh
            // stroke instead of extending it, and the flag is cleared.
            if (pendingStart) {
                onPenDown(event);
                pendingStart = false;
                return;
            }
            int toolType = event.getToolType(0);
            int action = event.getAction();
            float pressure = event.getPressure();
            writeMove(pageXY[0], pageXY[1], toolType, action, pressure);
            // The preview starts from the sampler's midpoint, not the raw touch; with no midpoint
            // yet there is nothing to preview.
            Circle circle = strokeSampler.getMidpoint();
            if (circle == null) {
                return;
            }
            //笔画坐标放到页面的提取框原始位置
            Circle circle1 = new Circle();
            float px = circle.x;
            float py = circle.y;
            //提取框需要减去偏移量
            if (parentView.isContentBox()) {
                PageWH pageWH = parentView.getPageInfoMap().get(currentPage);
                if (pageWH != null) {
                    px -= pageWH.getContentBox().left;
                    py -= pageWH.getContentBox().top;
                }
            }
            // Converts the page point back to zoomed page space, then adds the current offsets and
            // the content rect's top-left so it lines up with this view's canvas in onDraw.
            float[] xyZoom = parentView.getZoomXYPage(circle.page, px, py);
            if (xyZoom == null)
                return;
            circle1.page = circle.page;
            RectF contentRect = parentView.getContentRect();
            circle1.x = xyZoom[0] + parentView.getCurrentXOffset() + contentRect.left;
            circle1.y = xyZoom[1] + parentView.getCurrentYOffset() + contentRect.top;
            float pageRatio = parentView.getPageRadio(currentPage);
            // Multiplying by the page ratio turns the page-unit radius back into screen size, the
            // inverse of the division in writeMove.
            circle1.r = circle.r * pageRatio;
            // The preview runs from this point to the newest touch or its predicted position.
            updateFromHistory(circle1, event);
            redraw();
        }
    }

    /**
     * Guards savePenAnnotation.
     */
    private Object annotationLock = new Object();

    /**
     * Guards the PenCacheStore.save calls made from saveCachedPen threads.
     */
    private final Object cacheLock = new Object();

    /**
     * Builds one Path annotation for all the given strokes of a page, adds it to the parent and
     * returns it in a list. The list is empty when strokes is null, no paths can be built, or the
     * parent returns an id of 0 or less.
     */
    private List<OFDAnnotation> buildPenAnnotations(int page,
                                                    List<OneStroke> strokes) {
        List<OFDAnnotation> annotations = new ArrayList<>();
        OFDView parentView = (OFDView) getParent();
        if (strokes == null) {
            return annotations;
        }
        // Strokes are passed through ViewUtils.normalizeStrokes before their paths are built.
        ViewUtils.normalizeStrokes(strokes);
        OFDRectF boundary = new OFDRectF();
        // boundary is passed in empty and afterwards used as the annotation's bounds.
        ArrayList<GraphicUnit> paths = AnnotationPathUtils.buildStrokePaths(strokes,
                boundary);
        if (paths == null) {
            return annotations;
        }
        OFDAnnotation annotation = new OFDAnnotation();
        annotation.setType("Path");
        annotation.setSubtype("Pencil");
        annotation.setBoundary(boundary);
        annotation.setPage(page);
        annotation.setLastModDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date(System.currentTimeMillis())));
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("userinfo.userid", parentView.getUserID());
        parameters.put("userinfo.datatag", parentView.getDataTag());
        annotation.setParameters(parameters);
        annotation.setAppearance(paths);
        // The parent's returned id is stored on the annotation even when it is not positive; only
        // positive ids count as success.
        long result = parentView.addAnnotation(page, annotation, false);
        annotation.setId(result);
        LogUtils.debug(TAG, "savePageAnnotation: " + result);
        if (result > 0) {
            if (parentView.getOnPenAnnotationChangeListener() != null)
                parentView.getOnPenAnnotationChangeListener().addPenAnnot(strokes, annotation);
            annotations.add(annotation);
        }
        return annotations;
    }

    /**
     * Same flow as buildPenAnnotations, but the strokes are rendered into an image with the pencil
     * and water-pen textures and saved as a Stamp annotation, without normalising them first.
     */
    private List<OFDAnnotation> buildStampAnnotations(int page, List<OneStroke> strokes) {
        List<OFDAnnotation> annotations = new ArrayList<>();
        OFDView parentView = (OFDView) getParent();
        if (strokes == null) {
            return annotations;
        }
        OFDRectF boundary = new OFDRectF();
        ArrayList<GraphicUnit> paths = AnnotationPathUtils.renderStrokesToImage(page,
                strokes, parentView, pencilBitmap, waterPenBitmap, waterSrcRect, boundary);
        if (paths == null) {
            return annotations;
        }
        OFDAnnotation annotation = new OFDAnnotation();
        annotation.setType("Stamp");
        annotation.setSubtype("Pencil");
        annotation.setBoundary(boundary);
        annotation.setPage(page);
        annotation.setLastModDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date(System.currentTimeMillis())));
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("userinfo.userid", parentView.getUserID());
        parameters.put("userinfo.datatag", parentView.getDataTag());
        annotation.setParameters(parameters);
        annotation.setAppearance(paths);
        long result = parentView.addAnnotation(page, annotation, false);
        LogUtils.debug(TAG, "savePageAnnotation: " + result);
        annotation.setId(result);
        if (result > 0) {
            annotations.add(annotation);
            if (parentView.getOnPenAnnotationChangeListener() != null)
                parentView.getOnPenAnnotationChangeListener().addPenAnnot(strokes, annotation);
        }
        return annotations;
    }

    /**
     * Chooses how PenUtils.applyRadius sizes the point: forcePressure, interpolate and a speed
     * term depend on the mode, the soft-pen flag and the tool type. The zoom argument receives the
     * callers' minPointR.
     */
    private Circle buildCircle(Circle source, int toolType, int action,
                               float pressure, float strokeWidth, float zoom) {
        int mode = resolveMode();
        double speedPressure = 0;
        boolean forcePressure;
        boolean interpolate;
        // Modes 36 and 37 get neither flag; other modes outside 7, 34 and 35, such as 12, get
        // interpolation only.
        if (mode != 7 && mode != 34 && mode != 35) {
            if (mode == 36 || mode == 37) {
                forcePressure = false;
                interpolate = false;
            } else {
                forcePressure = false;
                interpolate = true;
            }
        } else if (isSoftPen()) {
            // Speed example: moving 10 units with zoom 2 gives 10 × 0.03 × 2 = 0.6; the first
            // point of a stroke has no currentCircle and keeps 0.
            if (currentCircle != null) {
                // 软笔按两点间距离计算速度
                speedPressure = Math.hypot(source.x - currentCircle.x,
                        source.y - currentCircle.y) * 0.03f * zoom;
            }
            forcePressure = true;
            interpolate = false;
        } else if (toolType != MotionEvent.TOOL_TYPE_STYLUS) {
            forcePressure = false;
            interpolate = false;
        } else {
            forcePressure = false;
            interpolate = true;
        }
        // Callers ignore the return value and keep using the circle they passed in.
        return PenUtils.applyRadius(source, action, pressure,
                speedPressure, strokeWidth, forcePressure, interpolate);
    }

    /**
     * Maps smart-pen force to a width fraction through a step table divided by pressureBase.
     * Example: force 50 falls in 41 to 60 and gives 80 / 200 = 0.4; force 200, or a negative
     * force, reaches the last branch and gives 130 / 200 = 0.65.
     */
    private float pressureToWidth(int force) {
        int width = 60;
        if (force >= 0 && force <= 20) {
            width = 40;
        } else if (force > 20 && force <= 40) {
            width = 60;
        } else if (force > 40 && force <= 60) {
            width = 80;
        } else if (force > 60 && force <= 90) {
            width = 100;
        } else if (force > 90 && force <= 150) {
            width = 110;
        } else {
            width = 130;
        }
        return width / pressureBase;
    }

    public void removeStroke(OneStroke onePath) {
        // Removes only the first matching entry, then notifies the listener and re-saves the
        // cache.
        penPaths.remove(onePath);
        notifyStrokeChanged(false);
    }

    /**
     * Shared by clearPath (isSave false) and savePenAnnotation (isSave true); collects each page
     * once before clearing.
     */
    public void clearAllPaths(boolean isSave) {
        List<Integer> pages = new ArrayList<>();
        for (int i = 0; i < penPaths.size(); i++) {
            int page = penPaths.get(i).getPage();
            if (!pages.contains(page)) {
                pages.add(page);
            }
        }
        penPaths.clear();
        OFDView parentView = (OFDView) getParentView();
        parentView.mRecoverManager.clearRecords();
        // The stroke listener is skipped only when saving while the parent's isSyncPcClient() is
        // true.
        if (!isSave || !parentView.isSyncPcClient())
            notifyStrokeChanged(false);
        // Only a plain clear passes the pages to updatePathToCanvas.
        if (!isSave)
            updatePathToCanvas(pages);
        if (getWriteListener() != null) {
            getWriteListener().onWrite(false);
        }
        redraw();
    }

    public void forwardEraserEvent(MotionEvent event) {
        OFDView parentView = (OFDView) getParent();
        // Eraser events go through the parent instead of straight to eraserMotionEvent.
        parentView.eraserMotionEvent(event);
    }

    public void forwardPenEvent(MotionEvent event) {
        penMotionEvent(event);
    }

    public void setTouchPoint(float x, float y) {
        touchX = x;
        touchY = y;
        redraw();
    }

    /**
     * Falls back to defaultPen when the parent's mode is not a write mode, except for 12, which is
     * kept because onTouchEvent routes it to the eraser. Every call compares with lastMode, so a
     * mode switch bumps strokeId even between strokes.
     */
    private int resolveMode() {
        OFDView parent = (OFDView) getParent();
        int mode = parent.getMode();
        if (!parent.isWriteMode(mode) && mode != 12) {
            mode = defaultPen;
        }
        if (mode != lastMode) {
            strokeId++;
        }
        lastMode = mode;
        return mode;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    /**
     * Erases around the touch in view coordinates, remembers the point in currentCircle, and gives
     * the listener the point in page coordinates with the radius divided by the page ratio.
     */
    private void onEraserDown(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        float eraserWidth = getPaintWidth(12);
        float radius = eraserWidth / 2.0f;
        RectF rectF = new RectF(x - radius, y - radius, x + radius, y + radius);
        OFDView parentView = (OFDView) getParent();

        float[] pageXY = parentView.getDocXYPage(x, y);
        if (pageXY == null) return;
        currentPage = (int) pageXY[2];
        // No erasing happens outside every page.
        if (currentPage == -1) return;

        eraseStrokesIn(currentPage, rectF);
        currentCircle = new Circle();
        currentCircle.setValue(currentPage, event.getX(), event.getY(), radius);
        setTouchPoint(x, y);
        if (eraserListener != null) {
            float pageRatio = parentView.getPageRadio(currentPage);
            Circle circle = new Circle();
            circle.setValue((int) pageXY[2], pageXY[0], pageXY[1], radius / pageRatio);
            eraserListener.eraserDown(circle);
        }
    }

    private void onEraserMove(MotionEvent event) {
        // Moves without a prior down are ignored.
        if (currentCircle == null) {
            return;
        }
        OFDView parentView = (OFDView) getParent();

        // Same page clamping as onPenMove, so the eraser stops at the page edge.
        float xOnPaper = event.getX() + offsetX, yOnPaper = event.getY() + offsetY;
        float[] floats1 = parentView.getMapOptimalPagesWH().get(currentPage);
        if (floats1 == null) return;
        float horizontalPageLeft, left, horizontalPageTop, bottom, right;
        if (parentView.isSwipeVertical()) {
            horizontalPageTop = parentView.getVerticalPageTop(currentPage);
            bottom = horizontalPageTop + parentView.toCurrentScale(floats1[1]);
            left = parentView.calculateGabW(currentPage, true);
            right = left + parentView.toCurrentScale(floats1[0]);
        } else {
            horizontalPageLeft = parentView.getHorizontalPageLeft(currentPage);
            left = horizontalPageLeft + parentView.calculateGabW(currentPage, true);
            horizontalPageTop = parentView.calculateGabW(currentPage, false);
            bottom = horizontalPageTop + parentView.toCurrentScale(floats1[1]);
            right = left + parentView.toCurrentScale(floats1[0]);
        }
        float x = event.getX();
        float y = event.getY();
        if (xOnPaper >= right) {
            x = right - offsetX;
        } else if (xOnPaper <= left) {
            x = left - offsetX;
        }
        if (yOnPaper <= horizontalPageTop) {
            y = horizontalPageTop - offsetY;
        } else if (yOnPaper >= bottom) {
            y = bottom - offsetY;
        }
        event.setLocation(x, y);
        float[] pageXY = parentView.getDocXYPage(event.getX(), event.getY());
        // Leaving the page ends the eraser gesture and sets pendingStart. finishEraser keeps
        // currentCircle, so the next move reaches the pendingStart branch and restarts with
        // onEraserDown.
        if (pageXY == null || currentPage == -1 || currentPage != (int) pageXY[2]) {
            pendingStart = true;
            finishEraser();
            return;
        }
        if (pendingStart) {
            onEraserDown(event);
            pendingStart = false;
            return;
        }

        float eraserWidth = getPaintWidth(12);
        float radius = eraserWidth / 2.0f;
        RectF currentRectF = currentCircle.getRectF();
        RectF rectF = new RectF(x - radius, y - radius, x + radius, y + radius);
        // The union with the previous circle's rect covers the ground between two samples, so a
        // fast move still erases strokes in between. Example: radius 10 at (0,0) then at (50,0)
        // gives (-10,-10,60,10).
        rectF.union(currentRectF);
        // The page is looked up again from the clamped point in content coordinates.
        currentPage = findPageAt(x, y);
        eraseStrokesIn(currentPage, rectF);

        currentCircle.setValue(currentPage, event.getX(), event.getY(), radius);
        setTouchPoint(x, y);
        if (eraserListener != null) {
            float pageRatio = parentView.getPageRadio(currentPage);
            Circle circle = new Circle();
            circle.setValue((int) pageXY[2], pageXY[0], pageXY[1], radius / pageRatio);
            eraserListener.eraserMove(circle);
        }
    }

    private int findPageAt(float x, float y) {
        OFDView parentView = ((OFDView) getParent());
        // getXYPage takes content coordinates, hence the added offsets.
        return parentView.getXYPage(x + offsetX, y + offsetY, false);
    }

    private void finishEraser() {
        // Hides the indicator; currentCircle is kept.
        setTouchPoint(Float.NaN, Float.NaN);
        if (eraserListener != null) eraserListener.eraserUp();
    }

    /**
     * Removes every stroke on the page that has a sampled circle overlapping the rect and records
     * each one in the undo history, then updates the listeners and the affected pages. The view
     * rect is mapped to page units around its centre.
     */
    public void eraseStrokesIn(int page, RectF rectF) {
        List<OneStroke> erasedPaths = new ArrayList<>();
        OFDView parentView = (OFDView) getParentView();
        float[] leftTopXY = parentView.getDocXYPage(rectF.centerX(), rectF.centerY());
        if (leftTopXY == null) return;
        float tmpPageRadio = parentView.getPageRadio(page);
        // Example: a 30 px square at page ratio 1.5 becomes half-sizes of 10 page units around the
        // mapped centre.
        float wWidth = rectF.width() / 2.0f / tmpPageRadio;
        float hHeight = rectF.height() / 2.0f / tmpPageRadio;
        RectF newRectF = new RectF(leftTopXY[0] - wWidth, leftTopXY[1] - hHeight,
                leftTopXY[0] + wWidth, leftTopXY[1] + hHeight);
        for (int i = 0; i < penPaths.size(); i++) {
            OneStroke onePath = penPaths.get(i);
            if (onePath.getPage() != page) {
                continue;
            }
            for (int j = 0; j < onePath.getCircles().size(); j++) {
                if (onePath.getCircles().get(j).getRectF().intersect(newRectF)) {
                    // A stroke is taken once, at its first overlapping circle, and logged with
                    // record kind 2; writeDown logs kind 1.
                    erasedPaths.add(onePath);
                    ((OFDView) getParent()).mRecoverManager.addRecord(onePath, 2);
                    break;
                }
            }
        }
        if (erasedPaths.size() > 0) {
            // removePenPaths notifies the listener and re-saves the cache; setPenPaths updates the
            // write listener and redraws.
            removePenPaths(erasedPaths);
            setPenPaths(penPaths);
            List<Integer> pages = new ArrayList<>();
            for (int i = 0; i < erasedPaths.size(); i++) {
                OneStroke onePath = erasedPaths.get(i);
                int pageNum = onePath.getPage();
                if (!pages.contains(pageNum)) {
                    pages.add(pageNum);
                }
            }
            updatePathToCanvas(pages);
        }
    }

    /**
     * Ends the active stroke: notifies the listeners, marks the last stroke as finished and clears
     * all per-stroke state, so the next move has to start a new stroke.
     */
    private void onPenUp(MotionEvent event) {
        if (getTouchListener() != null && event != null) {
            getTouchListener().endWrite(event);
        }
        if (penWriteListener != null) {
            penWriteListener.penWriteUp();
        }
        if (penPaths.size() > 0) {
            penPaths.get(penPaths.size() -1).setEnd(true); // 设置笔画标记的单次写入实时更新的最后一笔
            setPenPaths(penPaths);
        }
        // Queued events from this stroke must not feed prediction for the next one.
        if (eventQueue != null)
            eventQueue.clear();
        currentCircle = null;
        pageCanvas = null;
        eraserCircles.clear();
        currentPath = null;
        redraw();
    }

    /**
     * Every change to the stroke list goes through here, so each one also triggers a cache save
     * when caching is on.
     */
    private void notifyStrokeChanged(boolean isAdded) {
        if (strokeChangeListener != null)
            strokeChangeListener.onChange(isAdded);
        saveCachedPen();
    }

    public void addStroke(OneStroke stroke) {
        penPaths.add(stroke);
        notifyStrokeChanged(true);
    }

    /**
     * Adds one point to the last stroke in penPaths, which writeDown must already have created. It
     * builds the circle, advances the sampler, then samples the curve and rasterises each sample
     * into pageCanvas. Modes 7, 34, 35 and 36 sample along the curve; mode 37 stores the raw point
     * and draws the curve piece.
     */
    private void writeMove(float x, float y, int toolType, int action, float pressure) {
        OFDView parentView = (OFDView) getParent();
        float pageRatio = parentView.getPageRadio(currentPage);
        Circle circle = new Circle();
        circle.x = x;
        circle.y = y;

        circle.page = currentPage;

        // Width per mode in screen pixels times zoom, divided by the page ratio to get page units;
        // e.g. 10 px at zoom 2 and ratio 4 gives 5.
        float width = getPaintWidth(resolveMode()) * parentView.getZoom();
        float realWidth = width / pageRatio;
        PagePart part = parentView.getCacheManager().getPagePart(currentPage);
        if (part == null)
            return;
        float[] floats1 = parentView.getMapOptimalPagesWH().get(currentPage);
        if (floats1 == null)
            return;
        // maxPointR scales page units to page-bitmap pixels, minPointR is the same scale at zoom
        // 1, and 1 / minPointR is the base sampling step.
        float maxPointR = pageRatio * parentView.getDefinition();
        float minPointR = maxPointR / parentView.getZoom();

        buildCircle(circle, toolType, action, pressure, realWidth, minPointR);
        // On the first move of a stroke, the segment runs from the down point in currentCircle to
        // this point.
        if (strokeSampler == null) {
            strokeSampler = new CurveSegment();
            strokeSampler.setSegment(currentCircle, circle);
        } else {
            strokeSampler.advance(circle);
        }

        if (resolveMode() == 7
                || resolveMode() == 34
                || resolveMode() == 35
                || resolveMode() == 36) {
            // 插值步长
            float factor = 1.0f / minPointR;
            float rate;
            // Step example: minPointR 2 gives a base step of 0.5. Modes 7 and 34 take the smaller
            // of that and the end radius × 2, so r = 0.1 gives 0.2; mode 35 takes the larger of
            // the base and r, and mode 36 the larger of the base and r / 10.
            if (resolveMode() != 7 && resolveMode() != 34) {
                if (resolveMode() == 35) {
                    rate = strokeSampler.pointAt(1.0).r;
                    if (!(rate < factor)) {
                        factor = rate;
                    }
                } else if (resolveMode() == 36) {
                    rate = strokeSampler.pointAt(1.0).r / 10.0f;
                    if (!(rate < factor)) {
                        factor = rate;
                    }
                }
            } else {
                rate = strokeSampler.pointAt(1.0).r * 2.0f;
                if (rate < factor) {
                    factor = rate;
                }
            }

            // Sampling covers t from 0 up to but not including 1. A length of 1 with step 0.2
            // draws five samples at t = 0, 0.2, 0.4, 0.6 and 0.8; a zero length draws none.
            float length = strokeSampler.getLength();
            Circle circle2 = new Circle();
            circle2.setValue(currentPage, circle.x, circle.y, circle.r);
            if (penWriteListener != null)
                penWriteListener.penWriteMove(circle2);
            // The raw point goes into oldCircles and the sampled points into circles;
            // eraseStrokesIn tests circles.
            penPaths.get(penPaths.size() - 1).getOldCircles().add(circle2);
            for (double i = 0; i < length; i += factor) {
                Circle segmentCircle = strokeSampler.pointAt((float) (i / length));
                Circle circle1 = new Circle();
                circle1.setValue(currentPage, segmentCircle.x, segmentCircle.y, segmentCircle.r);
                // Each sample is bridged to the previous one through lastCircle before it becomes
                // the new lastCircle.
                drawStrokeSegment(circle1, lastCircle, maxPointR);
                penPaths.get(penPaths.size() - 1).getCircles().add(circle1);
                if (lastCircle == null) {
                    lastCircle = new Circle();
                }
                lastCircle.setValue(circle1);
            }
        } else if (resolveMode() == 37) {
            Circle circle2 = new Circle();
            circle2.setValue(currentPage, circle.x, circle.y, circle.r);
            penPaths.get(penPaths.size() - 1).getCircles().add(circle2);
            Circle circle4 = new Circle();
            circle4.setValue(currentPage, circle.x, circle.y, circle.r);
            penPaths.get(penPaths.size() - 1).getOldCircles().add(circle4);
            // Mode 37 draws from the sampler's curve, so no circle is passed.
            drawStrokeSegment(null, null, maxPointR);
        }

        setPenPaths(penPaths);
        // currentCircle tracks the raw point, which the next buildCircle uses for the soft-pen
        // speed.
        currentCircle.setValue(circle.page, circle.x, circle.y, circle.r);
    }

    /**
     * 开始写入
     */
    private void writeDown(float x, float y, int toolType, int action, float pressure) {
        // The previous stroke is marked ended and the sampler reset first, so a down that fails
        // the checks below still leaves no curve joined to the old stroke.
        strokeSampler = null;
        if (penPaths.size() > 0) {
            penPaths.get(penPaths.size() - 1).setEnd(true);
            setPenPaths(penPaths);
        }
        OFDView parentView = (OFDView) getParent();
        float pageRatio = parentView.getPageRadio(currentPage);
        Circle circle = new Circle();
        circle.x = x;
        circle.y = y;
        circle.page = currentPage;
        float[] floats = parentView.getMapOptimalPagesWH().get(currentPage);
        // No stroke starts when the page has no size entry, no cached part or no usable bitmap.
        if (floats == null) return;
        PagePart part = parentView.getCacheManager().getPagePart(currentPage);
        if (part == null) return;
        pageBitmap = part.getContentBitmap();
        if (pageBitmap == null || pageBitmap.isRecycled()) return;
        float maxPointR = pageRatio * parentView.getDefinition();
        float minPointR = maxPointR / parentView.getZoom();
        float strokeWidth = getPaintWidth(resolveMode()) * parentView.getZoom();
        float realStrokeWidth = strokeWidth / pageRatio;
        buildCircle(circle, toolType, action, pressure, realStrokeWidth, minPointR);
        // Strokes are drawn directly into the cached page bitmap through this canvas.
        pageCanvas = new Canvas(pageBitmap);
        // The id comes from the shared counter; resolveMode is the other place that increments it.
        strokeId++;
        OneStroke currentPath = new OneStroke();
        currentPath.setId(strokeId);
        currentPath.setPage(currentPage);
        currentPath.setPenColor(getPaintColor(resolveMode()));

        // With a content box, the canvas is shifted so content-box coordinates land at the bitmap
        // origin, scaled by maxPointR like every drawn point.
        if (parentView.isContentBox()) {
            PageWH pageWH = parentView.getPageInfoMap().get(currentPage);
            if (pageWH != null) {
                pageCanvas.translate(-pageWH.getContentBox().left * maxPointR,
                        -pageWH.getContentBox().top * maxPointR);
            }
        }
        // The part may cover only a portion of the page, so the canvas is shifted by the part's
        // left and top in bitmap pixels. Example: a 1000 px bitmap for bounds 500 wide starting at
        // 250 gives a rate of 2 and a shift of 500 px.
        OFDRectF pageRelativeBounds = part.getPageRelativeBounds();
        float wRate = pageBitmap.getWidth() / pageRelativeBounds.width();
        float hRate = pageBitmap.getHeight() / pageRelativeBounds.height();
        float xOffset = wRate * pageRelativeBounds.left;
        float yOffset = hRate * pageRelativeBounds.top;
        pageCanvas.translate(-xOffset, -yOffset);

        // The first point is drawn as a single dot with no previous circle.
        drawStrokeSegment(circle, null, maxPointR);
        if (penWriteListener != null)
            penWriteListener.penWriteDown(strokeId, circle);
        currentPath.getCircles().add(circle);
        currentPath.getOldCircles().add(circle);
        currentPath.setPenMode(resolveMode());

        // addStroke notifies the listener and re-saves the cache; the undo record uses kind 1.
        addStroke(currentPath);
        parentView.mRecoverManager.addRecord(currentPath, 1);
        setPenPaths(penPaths);
        currentCircle = new Circle();
        currentCircle.setValue(circle.page, circle.x, circle.y, circle.r);
        // Mode 36 previews with stamps, so it gets no preview path.
        if (resolveMode() != 36)
            this.currentPath = new Path();
        lastCircle = new Circle();
        lastCircle.setValue(circle);
    }

    /**
     * Builds the live preview from circle, in view coordinates, to the latest touch. When the
     * event has historical samples and the estimator runs, the end point becomes the last
     * predicted event; otherwise the event's own position is used.
     */
    private void updateFromHistory(Circle circle, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        try {
            int historySize = event.getHistorySize();
            if (historySize > 0) {
                historyEvents.clear();
                for (int h = 0; h < historySize; h++) {
                    HwMotionEventInfo info = new HwMotionEventInfo(event.getHistoricalX(h),
                            event.getHistoricalY(h), event.getHistoricalPressure(h),
                            event.getHistoricalAxisValue(25, h),
                            event.getHistoricalEventTime(h));
                    historyEvents.add(info);
                }
                // Without the queue, the method returns before building any preview, so only
                // events without history reach the preview code below.
                if (eventQueue == null)
                    return;
                eventQueue.fill(historyEvents);
                historyEvents.clear();
                int ret = HwStrokeEstimate.getEstimateEvent(eventQueue.getQueue(),
                        historyEvents);
                // Only a zero return with at least one event replaces the end point.
                if ((ret == 0) && (historyEvents.size() > 0)) {
                    HwMotionEventInfo info = historyEvents.get(historyEvents.size() - 1);
                    x = info.getX();
                    y = info.getY();
                }
            }
        } catch (NoClassDefFoundError ex) {

        }
        if (resolveMode() == 36 || resolveMode() == 35) {
            float caliX = x - circle.x, caliY = y - circle.y;
            double length = Math.hypot(x - circle.x, y - circle.y);
            // Stamp spacing is r for mode 35 and r / 10 for mode 36, never under 1. Example: a
            // length of 10 with step 2.5 gives four stamps, at 0, 2.5, 5 and 7.5.
            float step = circle.r / 10.0f;
            if (resolveMode() == 35) {
                step = circle.r;
                if (step < 1) step = 1;
            } else if (resolveMode() == 36) {
                step = circle.r / 10.0f;
                if (step < 1) step = 1;
            }
            eraserCircles.clear();
            for (double i = 0; i < length; i += step) {
                float percentLen = (float) (i / length);
                Circle tmpCircle = new Circle();
                tmpCircle.x = circle.x + percentLen * caliX;
                tmpCircle.y = circle.y + percentLen * caliY;
                tmpCircle.r = circle.r;
                eraserCircles.add(tmpCircle);
            }
        } else {
            // Other modes preview a single straight line whose width is the circle's diameter, in
            // the last stroke's colour.
            currentPath.reset();
            currentPath.moveTo(circle.x, circle.y);
            currentPath.lineTo(x, y);
            strokePaint.setStrokeWidth(circle.r * 2);
            strokePaint.setColor(penPaths.get(penPaths.size() - 1).getPenColor());
        }
    }

    /**
     * 绘制批注
     */
    private void drawStrokeSegment(Circle circle, Circle p0, float bitmapWr) {
        // Draws into pageCanvas, with coordinates and radii in page units multiplied by bitmapWr.
        // Modes 7 and 34 fill a circle and bridge to p0; 35 stamps a rotated texture; 36 draws a
        // scaled texture; 37 strokes the sampler's quadratic curve.
        if (resolveMode() == 7 || resolveMode() == 34) {
            pageCanvas.setDrawFilter(drawFilter);
            int color = getPaintColor(resolveMode());
            fillPaint.setColor(color);
            // Clearing first makes a translucent colour replace what is under it instead of
            // building up where samples overlap.
            if (Color.alpha(color) != 255) {
                // 半透明笔或荧光笔支持，执行擦除操作
                fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                pageCanvas.drawCircle(circle.x * bitmapWr, circle.y * bitmapWr,
                        circle.r * bitmapWr, fillPaint);
            }
            fillPaint.setXfermode(null);
            pageCanvas.drawCircle(circle.x * bitmapWr, circle.y * bitmapWr,
                    circle.r * bitmapWr, fillPaint);

            if (p0 != null) {
                PointF p0PointF = new PointF(p0.x, p0.y);
                PointF p1PointF = new PointF(circle.x, circle.y);
                float circleDistance = ViewUtils.distanceBetween(p0PointF, p1PointF);
                // Samples closer than half the radius already overlap enough, so no bridge is
                // drawn.
                if (circleDistance > circle.r / 2.0F) {
                    // The four tangent points outline the band joining the two circles; any other
                    // count skips the bridge.
                    List<PointF> pointFList = ViewUtils.tangentPoints(p0, circle);
                    if (pointFList != null && pointFList.size() == 4) {
                        Path pathDst = new Path();
                        for (int i = 0; i < pointFList.size(); i++) {
                            if (i == 0) {
                                pathDst.moveTo(pointFList.get(i).x * bitmapWr, pointFList.get(i).y * bitmapWr);
                            } else {
                                pathDst.lineTo(pointFList.get(i).x * bitmapWr, pointFList.get(i).y * bitmapWr);
                            }
                            if (i == pointFList.size() - 1) {
                                pathDst.close();
                            }
                        }
                        if (Color.alpha(color) != 255) {
                            // 半透明笔或荧光笔支持，执行擦除操作
                            fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                            pageCanvas.drawPath(pathDst, fillPaint);
                        }
                        fillPaint.setXfermode(null);
                        pageCanvas.drawPath(pathDst, fillPaint);
                    }
                }
            }
            // A non-null p0 is overwritten in place with this circle; a null p0 only gets a local
            // object.
            if (p0 == null)
                p0 = new Circle();
            p0.setValue(circle);
        } else if (resolveMode() == 35) {
            // ovalExpand works out to r × bitmapWr − r. Example: r = 2 and bitmapWr = 3 give a
            // width of 12, an expand of 4 and, for a 10 px wide texture, a scale of 1.2.
            float strokeWidth = 2 * circle.r;
            strokeWidth *= bitmapWr;
            float ovalExpand = strokeWidth / 2 - circle.r;

            float factor = strokeWidth / pencilSrcRect.width();
            // Each stamp gets a random angle from 1 up to 361 degrees, kept on the circle.
            circle.degree = (float) (Math.random() * 360 + 1);
            Matrix matrix = new Matrix();
            matrix.setRotate(circle.degree, stampBitmap.getWidth() / 2f, stampBitmap.getHeight() / 2f);
            matrix.postScale(factor, factor);
            matrix.postTranslate(circle.x * bitmapWr - ovalExpand, circle.y * bitmapWr - ovalExpand);
            pageCanvas.drawBitmap(stampBitmap, matrix, null);
        } else if (resolveMode() == 36) {
            // The water texture is stretched over the circle's bounds scaled by bitmapWr.
            RectF rectF = circle.getRectF(bitmapWr);
            pageCanvas.drawBitmap(waterBitmap, waterSrcRect, rectF, null);
        } else if (resolveMode() == 37) {
            // Mode 37 removes the filter flags from the page canvas.
            pageCanvas.setDrawFilter(null);
            // Only the down point has no sampler, so it is drawn as a single dot.
            if (strokeSampler == null) {
                fillPaint.setColor(getPaintColor(resolveMode()));
                pageCanvas.drawCircle(circle.x * bitmapWr, circle.y * bitmapWr,
                        circle.r * bitmapWr, fillPaint);
            } else {
                Circle startS = strokeSampler.getStart();
                Circle controlS = strokeSampler.getControl();
                Circle endS = strokeSampler.getMidpoint();
                Path path = new Path();
                path.moveTo(startS.x * bitmapWr, startS.y * bitmapWr);
                path.quadTo(controlS.x * bitmapWr, controlS.y * bitmapWr,
                        endS.x * bitmapWr, endS.y * bitmapWr);
                int color = getPaintColor(resolveMode());
                clearPaint.setColor(color);
                clearPaint.setStrokeWidth(endS.r * bitmapWr * 2);
                // Clearing the curve's area before drawing it keeps a translucent colour from
                // building up where curve pieces overlap.
                clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                pageCanvas.drawPath(path, clearPaint);
                clearPaint.setXfermode(null);
                pageCanvas.drawPath(path, clearPaint);
            }
        }
    }

    /**
     * All strokes not yet saved as annotations, in writing order; the last entry is the one
     * writeMove extends.
     */
    private List<OneStroke> penPaths = new ArrayList<>();
    private static final String TAG = "PenWriteView";

}
