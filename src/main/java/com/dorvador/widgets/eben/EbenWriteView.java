/*
 * A handwriting layer placed inside an OFDView (every use of getParent is cast to OFDView). It
 * captures stylus strokes through the pen library's handwriting callbacks and converts each
 * finished stroke from screen pixels into page units. It keeps those strokes per page in
 * strokesByPage, which is the source of truth: erasing, adding or removing a stroke, and the end
 * of a zoom all clear the rendered ink nodes and rebuild them from that map. savePenAnnotation
 * turns each page's strokes into path annotations on the parent and then discards everything.
 * offsetX/offsetY hold the negated parent scroll offsets, and currentPage is chosen on
 * ACTION_DOWN; later steps such as onStrokeEnd and eraseDown read both of them.
 */
package com.dorvador.widgets.eben;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import com.ebensz.eink.data.GraphicsNodeFactory;
import com.ebensz.eink.data.StrokesNode;
import com.ebensz.eink.style.ForegroundColor;
import com.ebensz.eink.style.StrokeWidth;
import com.ebensz.epen.Strokes;
import com.ebensz.epen.StrokesRenderer;
import com.ebensz.epen.scrawl.Scrawl;
import com.ebensz.recognizer.latest.Result;
import com.ebensz.utils.DataUtils;
import com.ebensz.widget.ExportData;
import com.dorvador.ofdview.OFDView;
import com.dorvador.ofdview.PenController;
import com.dorvador.ofdview.document.Document;
import com.dorvador.ofdview.document.models.OFDAnnotation;
import com.dorvador.ofdview.document.models.OFDRectF;
import com.dorvador.ofdview.document.models.graphic.GraphicUnit;
import com.dorvador.ofdview.interfaces.OnEraserListener;
import com.dorvador.ofdview.interfaces.OnOFDViewTouchListener;
import com.dorvador.ofdview.interfaces.OnPenWriteListener;
import com.dorvador.ofdview.interfaces.OnWriteListener;
import com.dorvador.ofdview.interfaces.OneStrokeChangeListener;
import com.dorvador.ofdview.models.EbenStroke;
import com.dorvador.ofdview.models.PagePart;
import com.dorvador.ofdview.pen.Circle;
import com.dorvador.ofdview.pen.OneStroke;
import com.dorvador.ofdview.tools.AnnotationPathUtils;
import com.dorvador.ofdview.tools.LogUtils;
import com.dorvador.ofdview.tools.ViewUtils;
import com.dorvador.widgets.PennableLayout;
import com.tqltech.tqlpencomm.bean.Dot;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EbenWriteView extends PennableLayout implements PenController {
    /**
     * 5 | 3 == 7 (binary 101 | 011 = 111), so 7 means both finger and pen writing; isPenWriteTouch
     * and isFingerWriteTouch compare writeTouchMode against exactly 3, 5 or 7.
     */
    public static final int WRITE_FINGER_MODE = 5;
    public static final int WRITE_PEN_MODE = 3;
    private boolean readOnly;
    private boolean penToFinger;
    private float eraserWidth = 20.0f;
    /**
     * Defaults to 7, so both isPenWriteTouch and isFingerWriteTouch start out true.
     */
    private int writeTouchMode = WRITE_PEN_MODE | WRITE_FINGER_MODE;
    private boolean enableEraser = true;
    /**
     * Reused by moveTo, which resets it on each call rather than allocating a new matrix.
     */
    private Matrix translateMatrix = new Matrix();
    public OnOFDViewTouchListener mOnOFDViewTouchListener;
    public OnWriteListener mOnWriteListener;
    /**
     * Pages in the order onStrokeEnd first stored a stroke on them; its size picks single-page or
     * multi-page boundary updates on save, and onScaleBegin rasterizes only pages listed here.
     */
    private List<Integer> strokePages = new ArrayList<>();
    /**
     * Page index to strokes in page units (already passed through the inverse page matrix);
     * toExportMap converts this map back into renderable data whenever the ink is rebuilt.
     */
    private Map<Integer, List<EbenStroke>> strokesByPage = new HashMap<>();
    /**
     * -1 means the last touch or erase position was on no page; onStrokeEnd and eraseDown read
     * whatever value the latest ACTION_DOWN or eraseMove left here.
     */
    private int currentPage = -1;
    /**
     * Incremented on every onStrokeEnd, even when the renderer is null, so ids are unique within
     * the view but may have gaps.
     */
    private long strokeIdSeq;
    /**
     * Negation of the parent's current scroll offset, refreshed by unregisterPenReceiver; adding
     * it to a view coordinate gives a document coordinate.
     */
    private float offsetX;
    private float offsetY;
    /**
     * Created by eraseDown; until then eraseMove does nothing, so an erase gesture whose DOWN
     * landed off-page erases nothing.
     */
    private Circle eraserCircle;
    private LocationInfoProvider recognizer;

    public EbenWriteView(Context context) {
        this(context, null);
    }

    public EbenWriteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EbenWriteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        registerPenReceiver();
    }

    /**
     * Builds the recognizer, disables the side key, resets all ink state and installs the
     * handwriting callbacks; called from the constructor, when the parent is not yet attached, so
     * clearPath's null check and unregisterPenReceiver's catch keep this from failing.
     */
    private void registerPenReceiver() {
        recognizer =new LocationInfoProvider(getContext().getApplicationContext());
        setSideKeyEnable(false);
        clearPath();
        recognizer.setCallback(new LocationInfoProvider.RecognizerCallback() {
            @Override
            public void onComplete(int taskId, Result result) {
                // Recognition is asynchronous: exportRecognizedResult submits, and the best
                // candidate arrives here and is forwarded to the parent's listener if one is set.
                OFDView ofdView = (OFDView) getParent();
                // 这里就是结果
                if (ofdView.getOnEbenStrokeRecognizerListener() != null) {
                    ofdView.getOnEbenStrokeRecognizerListener().onRecognizerContent(result.getBestCandidate());
                }
            }

            @Override
            public void onCancel(int taskId) {
            }
        });
        setHandwritingEventListener(new Scrawl.HandwritingEventListener() {
            @Override
            public int onStrokeStart(MotionEvent event) {
                return 0;
            }

            @Override
            public int onPenMove(MotionEvent event) {
                return 0;
            }

            @Override
            public int onStrokeEnd(StrokesRenderer strokesRenderer) {
                // The stroke is fully drawn at this point; it is copied out of the renderer,
                // converted to page units and recorded both per page and in the parent's undo
                // history.
                strokeIdSeq++;
                OFDView ofdView = (OFDView) getParent();
                if (strokesRenderer != null) {
                    Strokes epenStrokes = strokesRenderer.getData();
                    Strokes strokes = SettingsHelper.toStrokes(epenStrokes.getPoints(),
                            epenStrokes.getPressures(), epenStrokes.getEventTimes());
                    // Shifts view pixels to document pixels; e.g. a point at x=50 with the parent
                    // scrolled to -300 becomes 350, the space that the page matrix maps into.
                    strokes.offset(offsetX, offsetY);
                    Matrix unit2dev = ofdView.getMatrix(currentPage);
                    Matrix dev2unit = new Matrix();
                    // Inverting the page's unit-to-device matrix gives device-to-unit, so the
                    // stored points no longer depend on the current scroll or zoom.
                    unit2dev.invert(dev2unit);
                    float radio = ofdView.getPageRadio(currentPage);
                    strokes.transform(dev2unit);
                    EbenStroke ebenStroke = new EbenStroke();
                    ebenStroke.setPage(currentPage);
                    ebenStroke.setId(strokeIdSeq);
                    ebenStroke.setPoints(strokes.getPoints());
                    ebenStroke.setTimes(strokes.getEventTimes());
                    ebenStroke.setPressures(strokes.getPressures());
                    ebenStroke.setPointCount(strokes.getPointCount());
                    ebenStroke.setColor(strokesRenderer.getColor());
                    float density = getResources().getDisplayMetrics().density;
                    // Width goes from pixels to page units: e.g. 6 px at density 2 and page ratio
                    // 1.5 is stored as 2.0; insertData multiplies by the ratio again when
                    // redrawing.
                    float width = strokesRenderer.getWidth() / density / radio;
                    ebenStroke.setWidth(width);

                    List<EbenStroke> pageStrokes = strokesByPage.get(currentPage);
                    // The per-page list is created lazily, and the page is added to strokePages
                    // once, when its first stroke is stored.
                    if (pageStrokes == null) {
                        pageStrokes = new ArrayList<>();
                        strokesByPage.put(currentPage, pageStrokes);
                        if (!strokePages.contains(currentPage)) {
                            strokePages.add(currentPage);
                        }
                    }
                    pageStrokes.add(ebenStroke);
                    // Code 1 marks an added stroke for the parent's undo history; removals by the
                    // eraser use code 2.
                    ofdView.addUndoEbenStrock(ebenStroke, 1);
                }
                return 0;
            }

        });
    }

    /**
     * Only syncs offsetX/offsetY to the negated parent offsets; any exception, such as when there
     * is no OFDView parent yet, is swallowed and the previous offsets stay in effect.
     */
    private void unregisterPenReceiver() {
        try {
            OFDView ofdView = (OFDView) getParent();
            offsetX = -ofdView.getCurrentXOffset();
            offsetY = -ofdView.getCurrentYOffset();
        } catch (Exception e) {
        }
    }

    /**
     * Erases along the path: the square around the new touch point is merged with the previous
     * circle's rectangle, so a fast move between two events still covers the gap between them.
     */
    private void eraseMove(MotionEvent event) {
        if (eraserCircle == null) {
            return;
        }
        OFDView ofdView = (OFDView) getParent();
        float x = event.getX() + offsetX;
        float y = event.getY() + offsetY;
        float lineWidth = getPaintWidth(12);
        RectF oldRectF = eraserCircle.getRectF();
        RectF rectF = new RectF(event.getX() - lineWidth / 2, event.getY() - lineWidth / 2, event.getX() + lineWidth / 2, event.getY() + lineWidth / 2);
        rectF.union(oldRectF);

        // The page is looked up again on every move; once the finger leaves all pages the call
        // returns early and the circle is left at its last on-page position.
        currentPage = ofdView.getXYPage(x, y, false);
        if (currentPage == -1) {
            return;
        }
        removePenPath(currentPage, rectF);
        eraserCircle.setValue(currentPage, event.getX(), event.getY(), lineWidth / 2);
    }

    /**
     * Relies on currentPage having been set by onTouchEvent on ACTION_DOWN; if it is -1, no circle
     * is created and the following moves are ignored.
     */
    private void eraseDown(MotionEvent event) {
        float lineWidth = getPaintWidth(12);
        RectF rectF = new RectF(event.getX() - lineWidth / 2, event.getY() - lineWidth / 2, event.getX() + lineWidth / 2, event.getY() + lineWidth / 2);
        if (currentPage == -1) {
            return;
        }
        removePenPath(currentPage, rectF);
        eraserCircle = new Circle();
        eraserCircle.setValue(currentPage, event.getX(), event.getY(), lineWidth / 2);
    }

    /**
     * Only DOWN and MOVE are handled; UP and CANCEL leave eraserCircle as it is until the next
     * DOWN replaces it.
     */
    private void dispatchErase(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                eraseDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                eraseMove(event);
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        OFDView ofdView = (OFDView) getParent();
        if (ofdView.getDocument() == null) {
            return true;
        }

        if (isSelectedStrokesNode()) {
            return super.onTouchEvent(event);
        }

        if (ofdView.isLoadError()) {
            return true;
        }

        unregisterPenReceiver();
        int toolType = event.getToolType(0);
        if (isReadOnlyMode()) {
            return false;
        }

        float x = event.getX() + offsetX;
        float y = event.getY() + offsetY;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            currentPage = ofdView.getXYPage(x, y, false);
            // Returning false on an off-page ACTION_DOWN means, by Android's touch dispatch rules,
            // that this view receives no further events of that gesture.
            if (currentPage == -1) {
                return false;
            }
        }

        boolean consumed;
        // Stylus writing goes to the base class, which records the stroke and later calls
        // onStrokeEnd; the listener is told whether unsaved ink exists.
        if (!isEraserMode() && isPenWriteTouch() && toolType == MotionEvent.TOOL_TYPE_STYLUS) {
            consumed = super.onTouchEvent(event);
            if (getOnWriteListener() != null) {
                getOnWriteListener().onWrite(isPenNoSave());
            }
            return consumed;
        } else if (isEraserMode() || (isEnableEraser() && toolType == MotionEvent.TOOL_TYPE_ERASER)
                || (ofdView.getMode() == 12 && toolType == MotionEvent.TOOL_TYPE_FINGER)) {
            ofdView.eraserMotionEvent(event);
            return true;
        }
        // Any other touch, such as a finger outside parent mode 12, is not consumed.
        return false;
    }

    /**
     * Builds one annotation for a page: each stroke becomes a OneStroke of circles, the circles
     * become path units, and the annotation is registered with the parent. Returns false on a null
     * list, a null path build or an id <= 0; annotList is appended only on success.
     */
    private boolean saveStrokesOnPage(int page, List<EbenStroke> strokeList, List<OFDAnnotation> annotList, boolean justLast) {
        if (strokeList == null) {
            return false;
        }

        float density = getResources().getDisplayMetrics().density;
        OFDView ofdView = (OFDView) getParentView();
        List<OneStroke> penPaths = new ArrayList<>();
        for (int i = 0; i < strokeList.size(); i++) {
            EbenStroke ebenStroke = strokeList.get(i);
            Strokes strokes = SettingsHelper.toStrokes(ebenStroke.getPoints(), ebenStroke.getPressures(), ebenStroke.getTimes());

            float[] points = strokes.getPoints();
            float[] pressures = strokes.getPressures();
            int color = ebenStroke.getColor();
            // The stored width goes back to pixels and is halved to a radius; e.g. width 2.0 at
            // density 2 gives 2.0.
            float width = (ebenStroke.getWidth() * density) / 2;
            Paint paint = new Paint();
            paint.setColor(color);
            OneStroke oneStroke = new OneStroke();
            oneStroke.setPage(page);
            oneStroke.setPenColor(color);
            oneStroke.setPenMode(34);
            float lastPointX = 0;
            float lastPointY = 0;
            for (int n = 0, m = 0; n < points.length; n += 2, m++) {
                float iPointX = points[n];
                float iPointY = points[n + 1];
                // Pressure scales the radius per point; points and pressures are parallel arrays,
                // with index m advancing once for every two coordinates.
                float lineWidth = width * pressures[m];
                // skip points too close to the previously kept one
                if (n != 0) {
                    // With radius 1.0 (width 2.0, pressure 0.5), a point closer than 0.25 to the
                    // last kept point is dropped. The n == 0 guard ensures the first point is
                    // always kept despite the zero initial values.
                    if (Math.hypot(lastPointX - iPointX, lastPointY - iPointY) < lineWidth / 4) {
                        continue;
                    }
                }
                Circle circle = new Circle();
                circle.setValue(page, iPointX, iPointY, lineWidth);
                oneStroke.getOldCircles().add(circle);
                lastPointX = iPointX;
                lastPointY = iPointY;
            }
            penPaths.add(oneStroke);
        }
        ViewUtils.normalizeStrokes(penPaths);
        OFDRectF united = new OFDRectF();
        ArrayList<GraphicUnit> units = AnnotationPathUtils.buildStrokePaths(penPaths, united);
        if (units == null) {
            return false;
        }
        OFDAnnotation annot = new OFDAnnotation();
        annot.setType("Path");
        annot.setSubtype("Pencil");
        annot.setBoundary(united);
        annot.setPage(page);
        // The modification time uses the device's default time zone and locale in a fixed
        // second-resolution format.
        annot.setLastModDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis())));
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userinfo.userid", ofdView.getUserID());
        params.put("userinfo.datatag", ofdView.getDataTag());
        annot.setParameters(params);
        annot.setAppearance(units);
        long id = ofdView.addAnnotation(page, annot, false);
        annot.setId(id);
        LogUtils.info("EbenWriteView", "savePageAnnotation: " + id);
        if (id <= 0) {
            return false;
        }
        annotList.add(annot);
        // A single-page session updates that page's boundary here; multi-page sessions are updated
        // once in savePenAnnotation through updateMultiBoundary.
        if (justLast && strokePages.size() == 1) {
            ((OFDView) getParent()).updateBoundary(annot.getBoundary(), page, true);
        }
        return true;
    }

    /**
     * rectF is in view pixels. Its center is mapped to page coordinates, and its half extents are
     * divided by the page ratio; e.g. a 24 px square at ratio 2 becomes ±6 units. A center that
     * maps to no page erases nothing.
     */
    public void removePenPath(int page, RectF rectF) {
        OFDView ofdView = (OFDView) getParentView();
        float[] pPoint = ofdView.getDocXYPage(rectF.centerX(), rectF.centerY());
        if (pPoint == null) {
            return;
        }
        float radio = ofdView.getPageRadio(page);
        float w = (rectF.width() / 2) / radio;
        float h = (rectF.height() / 2) / radio;
        RectF unitRectF = new RectF(pPoint[0] - w, pPoint[1] - h, pPoint[0] + w, pPoint[1] + h);
        List<EbenStroke> pageStrokes = strokesByPage.get(page);
        if (pageStrokes == null || pageStrokes.size() == 0) {
            return;
        }

        boolean removed;
        EbenStroke ebenStroke;
        float[] points;
        float x;
        float y;
        float radius;
        RectF tempRect;
        List<EbenStroke> removedList = new ArrayList<>();
        for (int i = 0; i < pageStrokes.size(); i++) {
            ebenStroke = pageStrokes.get(i);
            points = ebenStroke.getPoints();
            if (points != null) {
                // A stroke is removed whole as soon as any one point's square, half the stroke
                // width on each side, touches the eraser rectangle; the break stops it from being
                // recorded twice.
                for (int n = 0; n < points.length; n += 2) {
                    x = points[n];
                    y = points[n + 1];
                    radius = ebenStroke.getWidth() / 2;
                    tempRect = new RectF(x - radius, y - radius, x + radius, y + radius);
                    // RectF.intersect also shrinks tempRect, which is harmless because a new
                    // rectangle is built for every point.
                    removed = tempRect.intersect(unitRectF);
                    if (removed) {
                        ofdView.mRecoverManager.recordRemoval(ebenStroke, 2);
                        removedList.add(ebenStroke);
                        break;
                    }
                }
            }
        }
        // Removals are applied after the scan so the list is not modified while it is being
        // indexed; then all rendered ink is rebuilt from the map.
        if (removedList.size() > 0) {
            pageStrokes.removeAll(removedList);
            Map<Integer, ExportData[]> exportMap = SettingsHelper.toExportMap(strokesByPage);
            clear();
            insertData(ofdView, exportMap);
        }
    }

    @Override
    public void setOnPenWriteListener(OnPenWriteListener listener) {
    }

    public OnWriteListener getOnWriteListener() {
        return mOnWriteListener;
    }

    @Override
    public boolean isSoftPen() {
        return false;
    }

    @Override
    public void setSoftPen(boolean softPen) {
    }

    @Override
    public void setOneStrokeChangeListener(OneStrokeChangeListener oneStrokeChangeListener) {
    }

    @Override
    public void setOnEraserListener(OnEraserListener listener) {
    }

    @Override
    public void setOnWriteListener(OnWriteListener onWriteListener) {
        mOnWriteListener = onWriteListener;
    }


    @Override
    public void setSideKeyEnable(boolean sideKeyEnable) {
        super.setSideKeyEnable(sideKeyEnable);
        super.setSelectionItemVisible(false, false, false, false);
    }

    @Override
    public void releasePath() {

    }

    @Override
    public void addRenderingPenTask(int page, float paperWidth, float paperHeight, OFDRectF boundary, OFDRectF offset, boolean backgroundTransparent, long addWaitingTaskDelayMillis) {
    }

    @Override
    public void removePenPaths(List<OneStroke> penPaths) {
    }

    @Override
    public void addPenPaths(List<OneStroke> penPaths) {
    }

    @Override
    public void moveToPre(float x, float y) {
    }

    @Override
    public List<OneStroke> getPenPaths() {
        return null;
    }

    @Override
    public void removeMultiFingerPenPath() {
    }

    @Override
    public void eraserMotionEvent(MotionEvent event) {
        dispatchErase(event);
    }

    @Override
    public void penMotionEvent(MotionEvent event) {
    }

    @Override
    public void setOnOFDViewTouchListener(OnOFDViewTouchListener listener) {
    }

    @Override
    public void loadComplete(Document mDocument) {
    }

    @Override
    public boolean isPenToFinger() {
        return penToFinger;
    }

    @Override
    public void setPenToFinger(boolean penToFinger) {
        this.penToFinger = penToFinger;
    }

    @Override
    public void setDefaultPen(int defaultPen) {
    }

    @Override
    public int getDefaultPen() {
        return 0;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        clearPath();
    }

    @Override
    public void clearPath() {
        clear();
        strokePages.clear();
        strokesByPage.clear();
        OFDView ofdView = (OFDView) getParentView();
        if (ofdView != null && ofdView.mRecoverManager != null) {
            ofdView.mRecoverManager.clearAll();
        }
        unregisterPenReceiver();
        moveTo(-offsetX, -offsetY);
        if (getOnWriteListener() != null) {
            getOnWriteListener().onWrite(false);
        }
    }

    @Override
    public List<OFDAnnotation> savePenAnnotation(boolean justLast) {
        exportRecognizedResult();
        unregisterPenReceiver();
        int pages = 0;
        OFDView ofdView = (OFDView) getParentView();
        boolean b;
        List<OFDAnnotation> allAnnots = new ArrayList<>();
        List<EbenStroke> pageStrokes;
        for (Integer page : strokesByPage.keySet()) {
            pageStrokes = strokesByPage.get(page);
            b = saveStrokesOnPage(page, pageStrokes, allAnnots, justLast);
            if (b) {
                pages++;
            }
        }
        if (strokePages.size() > 1 && justLast) {
            ofdView.updateMultiBoundary(strokePages);
        }
        clearPath();
        LogUtils.info("EbenWriteView", "handWriteDone " + pages + " end");
        return allAnnots;
    }

    /**
     * Re-renders all stored strokes, for example after the parent's layout has changed the page
     * matrices.
     */
    public void insertPageData(OFDView ofdView) {
        Map<Integer, ExportData[]> exportMap = SettingsHelper.toExportMap(strokesByPage);
        clear();
        insertData(ofdView, exportMap);
    }

    /**
     * For each page the export data is mapped into device space with the page matrix, and the
     * width is multiplied by the page ratio, reversing the division made when the stroke was
     * stored. A null map does nothing.
     */
    public void insertData(OFDView ofdView, Map<Integer, ExportData[]> datas) {
        if (datas == null)
            return;
        StrokesNode node;
        float mulRatio;
        Matrix unit2dev;
        for (Integer page : datas.keySet()) {
            mulRatio = ofdView.getPageRadio(page);
            unit2dev = ofdView.getMatrix(page);
            ExportData[] requestedDatas = datas.get(page);
            SettingsHelper.applyMatrix(requestedDatas, unit2dev);
            for (int i = 0; i < requestedDatas.length; i++) {
                requestedDatas[i].getData().toString().hashCode();
                node = GraphicsNodeFactory.newStrokesNode();
                node.setStrokeData((Strokes) requestedDatas[i].getData());
                node.setAttribute(new StrokeWidth(requestedDatas[i].getWidth() * mulRatio));
                node.setAttribute(new ForegroundColor(requestedDatas[i].getColor()));
                add(node);
            }
        }
    }

    /**
     * Stores a stroke that already has its page set and redraws everything; unlike onStrokeEnd it
     * leaves strokePages and the undo history untouched.
     */
    public void addStroke(EbenStroke ebenStroke) {
        OFDView ofdView = (OFDView) getParent();
        int page = ebenStroke.getPage();
        List<EbenStroke> pageStrokes = strokesByPage.get(page);
        if (pageStrokes == null) {
            pageStrokes = new ArrayList<>();
            strokesByPage.put(page, pageStrokes);
        }
        pageStrokes.add(ebenStroke);
        Map<Integer, ExportData[]> exportMap = SettingsHelper.toExportMap(strokesByPage);
        clear();
        insertData(ofdView, exportMap);
    }

    /**
     * Removal uses List.remove, so the stroke must equal one in the page list; if the page has no
     * list, the ink is only redrawn.
     */
    public void removeStroke(EbenStroke ebenStroke) {
        OFDView ofdView = (OFDView) getParent();
        int page = ebenStroke.getPage();
        List<EbenStroke> pageStrokes = strokesByPage.get(page);
        if (pageStrokes != null) {
            pageStrokes.remove(ebenStroke);
        }
        Map<Integer, ExportData[]> exportMap = SettingsHelper.toExportMap(strokesByPage);
        clear();
        insertData(ofdView, exportMap);
    }

    @Override
    public void updatePathToCanvas(List<Integer> pages) {
    }

    @Override
    public boolean isPenNoSave() {
        return getInkEditor().getInkData().getNodeSequence().length() > 0;
    }

    public boolean isReadOnlyMode() {
        return readOnly;
    }

    @Override
    public void setReadOnlyMode(boolean readOnly) {
        this.readOnly = readOnly;
    }

    @Override
    public void onScaleBegin() {
        OFDView ofdView = (OFDView) getParent();
        ofdView.getCacheManager().clearCache();
        int firstVisibilePage;
        int lastVisibilePage;
        boolean isSwipeVertical = ofdView.isSwipeVertical();
        if (isSwipeVertical) {
            firstVisibilePage = ofdView.getPagePivotY(Math.abs(ofdView.getCurrentYOffset()));
            lastVisibilePage = ofdView.getPagePivotY(Math.abs(ofdView.getCurrentYOffset() - ofdView.getContentRect().height()));
        } else {
            firstVisibilePage = ofdView.getPagePivotX(Math.abs(ofdView.getCurrentXOffset()));
            lastVisibilePage = ofdView.getPagePivotX(Math.abs(ofdView.getCurrentXOffset() - ofdView.getContentRect().width()));
        }

        //raster paths
        float pageLeft;
        float pageRight;
        float pageTop;
        float pageBottom;
        float pageWH[];
        for (int page = firstVisibilePage; page < lastVisibilePage + 1; page++) {
            boolean containsPage = strokePages.contains(page);
            if (containsPage) {
                pageWH = ofdView.getMapOptimalPagesWH().get(page);
                if (pageWH != null) {
                    if (isSwipeVertical) {
                        pageLeft = ofdView.calculateGabW(page, true);
                        pageTop = ofdView.getVerticalPageTop(page);

                        pageRight = pageLeft + ofdView.toCurrentScale(pageWH[0]);
                        pageBottom = pageTop + ofdView.toCurrentScale(pageWH[1]);
                    } else {
                        pageLeft = ofdView.getHorizontalPageLeft(page) + ofdView.calculateGabW(page, true);
                        pageTop = ofdView.calculateGabW(page, false);

                        pageRight = pageLeft + ofdView.toCurrentScale(pageWH[0]);
                        pageBottom = pageTop + ofdView.toCurrentScale(pageWH[1]);
                    }
                    // left/top/right/bottom are the visible fractions of the page; e.g. pageLeft
                    // 100, offsetX 300 and scaled width 800 give left = 0.25, and the clip then
                    // starts at 300.
                    float left = 0f;
                    if (this.offsetX > pageLeft) {
                        left = (this.offsetX - pageLeft) / ofdView.toCurrentScale(pageWH[0]);
                        pageLeft = this.offsetX;
                    }
                    float right = 1f;
                    if (pageRight > (this.offsetX + ofdView.getContentRect().width())) {
                        right = 1 - (pageRight - this.offsetX - ofdView.getContentRect().width()) / ofdView.toCurrentScale(pageWH[0]);
                        pageRight = this.offsetX + ofdView.getContentRect().width();
                    }
                    float top = 0f;
                    if (offsetY > pageTop) {
                        top = (offsetY - pageTop) / ofdView.toCurrentScale(pageWH[1]);
                        pageTop = offsetY;
                    }
                    float bottom = 1f;
                    if ((offsetY + ofdView.getContentRect().height()) < pageBottom) {
                        bottom = 1 - (pageBottom - offsetY - ofdView.getContentRect().height()) / ofdView.toCurrentScale(pageWH[1]);
                        pageBottom = offsetY + ofdView.getContentRect().height();
                    }
                    Rect clip = new Rect((int) pageLeft, (int) pageTop, (int) pageRight, (int) pageBottom);
                    // Adding the parent's offsets, the negation of offsetX/offsetY, turns document
                    // coordinates back into view coordinates; e.g. 300 + (-300) = 0, the view's
                    // left edge.
                    clip.offset((int) ofdView.getCurrentXOffset(), (int) ofdView.getCurrentYOffset());
                    Bitmap bitmap = export(clip, clip.width(), clip.height());
                    OFDRectF OFDRectF = new OFDRectF(left, top, right, bottom);
                    PagePart part = new PagePart(page, bitmap, null, OFDRectF, false, page, 0);
                    ofdView.getCacheManager().cachePart(part);
                }
            }
        }
        clear();
    }

    @Override
    public void moveTo(float dx, float dy) {
        translateMatrix.reset();
        translateMatrix.setTranslate(dx, dy);
        setTransform(translateMatrix);
        unregisterPenReceiver();
    }

    @Override
    public void onScale(float scaleFactor) {
    }

    @Override
    public void onScaleEnd() {
        OFDView ofdView = (OFDView) getParent();
        ofdView.getCacheManager().clearCache();
        Map<Integer, ExportData[]> exportMap = SettingsHelper.toExportMap(strokesByPage);
        clear();
        insertData(ofdView, exportMap);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        OFDView ofdView = (OFDView) getParent();
        clear();
        ofdView.setConfigurationChanged(true);
        super.onConfigurationChanged(newConfig);
    }


    @Override
    public void redraw() {
        invalidate();
    }

    @Override
    public void setEnableEraser(boolean enableEraser) {
        this.enableEraser = enableEraser;
    }

    @Override
    public void setEraserWidth(float wid) {
        this.eraserWidth = wid;
    }

    @Override
    public float getEraserWidth() {
        return eraserWidth;
    }


    @Override
    public void onReceiveDot(Dot dot) {
    }

    @Override
    public void showEbenPenIconOnTaskBar(boolean resume) {
        super.showPenIconOnTaskBar(resume);
    }

    @Override
    public void setEbenEraser(boolean isEraser) {
        super.setEraserMode(isEraser);
    }

    @Override
    public void setPaintColor(int mode, int color) {
        super.setStrokeColor(color);
    }

    @Override
    public int getPaintColor(int mode) {
        return super.getStrokeColor();
    }

    @Override
    public void setPaintWidth(int mode, float width) {
        super.setStrokeWidth(width);
    }

    @Override
    public float getPaintWidth(int mode) {
        return super.getStrokeWidth();
    }

    @Override
    public ViewParent getParentView() {
        return getParent();
    }

    /**
     * 设置手写
     *
     * @param mode
     * @see #WRITE_FINGER_MODE
     * @see #WRITE_PEN_MODE
     */
    @Override
    public void setWriteTouchMode(int mode) {
        writeTouchMode = mode;
    }

    @Override
    public int getWriteTouchMode() {
        return writeTouchMode;
    }

    @Override
    public boolean isFingerWriteTouch() {
        int temp=WRITE_PEN_MODE | WRITE_FINGER_MODE;
        return writeTouchMode == WRITE_FINGER_MODE || writeTouchMode == temp;
    }

    @Override
    public boolean isPenWriteTouch() {
         int temp=WRITE_PEN_MODE | WRITE_FINGER_MODE;
        return writeTouchMode == WRITE_PEN_MODE || writeTouchMode == temp;
    }

    @Override
    public boolean isEnableEraser() {
        return enableEraser;
    }

    /**
     * Runs only when the parent has a recognition listener. It resets the recognizer, feeds it the
     * strokes of every rendered node that yields strokes and submits them; the result arrives
     * later in the recognizer callback.
     */
    public void exportRecognizedResult() {
        OFDView ofdView = (OFDView) getParentView();
        if (ofdView.getOnEbenStrokeRecognizerListener() == null) {
            return;
        }
        if (recognizer == null)
            return;
        Object[] data = getData();
        recognizer.clear();
        for (Object node : data) {
            Strokes strokes = DataUtils.getStrokes(node);
            if (strokes != null)
                recognizer.addStroke(strokes);
        }
        recognizer.submit();
    }
}
