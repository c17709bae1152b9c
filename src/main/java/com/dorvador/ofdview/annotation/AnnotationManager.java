/*
 * Turns touches on the document view into annotation work: drawing new shapes and boxes, dragging
 * or rotating the selected annotation, erasing pen strokes, and hit-testing taps on links, seals,
 * actions and annotations. onTouchEvent routes each event: while dragging is true it goes to
 * handleAnnotationEdit, otherwise the view's current mode picks the shape, box, pen or eraser
 * path. startEditing must run on touch-down before a drag, because it sets dragging, dragType,
 * handleIndex, scaleRatio and touchX/touchY, which handleAnnotationEdit and resizeBoundary then
 * read and update. The public add, fill and update methods build an AnnotationModel, attach a menu
 * from buildOperationMenu, hand it to the view and, for some of them, save it at once.
 */
package com.dorvador.ofdview.annotation;

import static com.dorvador.ofdview.annotation.AnnotationMetrics.unitPx;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvador.ofdview.OFDView;
import com.dorvador.ofdview.R;
import com.dorvador.ofdview.document.models.OFDAction;
import com.dorvador.ofdview.document.models.OFDAnnotation;
import com.dorvador.ofdview.document.models.OFDRectF;
import com.dorvador.ofdview.document.models.OFDSignature;
import com.dorvador.ofdview.document.models.OFDText;
import com.dorvador.ofdview.document.models.PageWH;
import com.dorvador.ofdview.document.models.SealImage;
import com.dorvador.ofdview.document.models.VerifyInfo;
import com.dorvador.ofdview.document.models.graphic.GraphicUnit;
import com.dorvador.ofdview.document.models.graphic.OFDImage;
import com.dorvador.ofdview.document.models.graphic.OFDPath;
import com.dorvador.ofdview.document.models.graphic.OFDTextbox;
import com.dorvador.ofdview.models.AnnotationModel;
import com.dorvador.ofdview.models.MagnifierModel;
import com.dorvador.ofdview.models.MultiText;
import com.dorvador.ofdview.models.PagePart;
import com.dorvador.ofdview.models.RotateDegreeModel;
import com.dorvador.ofdview.models.SignText;
import com.dorvador.ofdview.pen.Circle;
import com.dorvador.ofdview.pen.EraserPath;
import com.dorvador.ofdview.tools.AnnotationPathUtils;
import com.dorvador.ofdview.tools.DataWrapper;
import com.dorvador.ofdview.tools.GsonUtil;
import com.dorvador.ofdview.tools.LogUtils;
import com.dorvador.ofdview.tools.ViewUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 注释(抬手)事件管理类
 */
public class AnnotationManager {

    // 拖动类型
    private static final int NONE = 0;
    /**
     * Values for dragType. NORMAL resizes freely, IMAGE keeps the aspect ratio on corner handles
     * and refuses any result that leaves the page, and LINE is the text-selection drag, which only
     * checks a 0.5 height floor on the two end handles.
     */
    private static final int NORMAL = 1;
    private static final int LINE = 2;
    private static final int IMAGE = 3;
    // 操作点索引
    private static final int CENTER = -1;
    /**
     * CENTER1 marks a grab on the inner note box of a mode 38 model, while CENTER marks a grab on
     * the body. resizeBoundary translates the rectangle for both values instead of resizing it.
     */
    private static final int CENTER1 = -2;
    /**
     * Indices 0 to 7 are positions in the model's getListOperationPoints list, so a handle's index
     * is its list position as found by indexOf.
     */
    private static final int TOP_LEFT = 0;
    private static final int TOP_CTR = 1;
    private static final int TOP_RIGHT = 2;
    private static final int CENTER_LEFT = 3;
    private static final int CENTER_RIGHT = 4;
    private static final int BOTTOM_LEFT = 5;
    private static final int BOTTOM_CTR = 6;
    private static final int BOTTOM_RIGHT = 7;
    /**
     * Only looked up when the operation-point list has at least 11 entries, so index 10 exists.
     */
    private static final int ROTATE_HANDLE = 10;

    private OFDView ofdView;
    /**
     * Pen models (mode 34) on eraserPage, refilled by collectPenAnnots at each eraser touch-down
     * and scanned by eraseStrokes on every eraser step.
     */
    private List<AnnotationModel> pageAnnotations = new ArrayList<>();
    /**
     * OFDAnnotation records built alongside pageAnnotations. eraseStrokes finds a model's record
     * here by matching page and id before it modifies it.
     */
    private List<OFDAnnotation> pageOfdAnnotations = new ArrayList<>();
    // 按下的点坐标
    private float downX, downY;
    /**
     * Model being drawn by handleShapeTouch or handleBoxTouch. It is created on touch-down and
     * kept after touch-up, so a move with no fresh down reuses the last one.
     */
    private AnnotationModel currentModel;
    // 上一次的擦除圆
    private Circle lastCircle;
    // 当前页
    private int eraserPage = -1;
    /**
     * Grabbed handle: 0 to 7 for resize handles, 8 and 9 for extra points, ROTATE_HANDLE, CENTER
     * for the body, CENTER1 for a note box, and -1 when idle.
     */
    private int handleIndex = -1;
    /**
     * Negated current view offsets, refreshed by updateOffsets. Adding them to event coordinates
     * gives positions that stay fixed while the document scrolls.
     */
    private float scrollOffsetX;
    private float scrollOffsetY;
    /**
     * Screen pixels per page unit for the page under the touch, set in startEditing. Move events
     * divide screen deltas by it to get page-unit deltas.
     */
    private float scaleRatio;
    /**
     * Last touch point in scrolled coordinates. Each move measures its delta from here and then
     * moves it to the current point, so deltas do not add up twice.
     */
    private float touchX, touchY;
    /**
     * True while a handle or body is grabbed. onTouchEvent sends every event to
     * handleAnnotationEdit while it is set, and edit touch-up clears it.
     */
    public boolean dragging;
    /**
     * Decides which rules resizeBoundary uses. startEditing sets it and edit touch-up resets it to
     * NONE.
     */
    public int dragType = NONE;
    /**
     * Movement that resizeBoundary could not apply because a size floor or page edge blocked it.
     * Later movement in the opposite direction uses it up first, so the box does not move until
     * the finger comes back to where the edge stopped. Reset per gesture in startEditing.
     */
    private float accumX, accumY;
    /**
     * Copy of the boundary at the start of a non-LINE edit; on touch-up it gives the scale factor
     * for mode 39 text.
     */
    private OFDRectF textBoundary;

    /**
     * Holds only the view. All page, mode, paint and document data is read from it on each call,
     * so nothing is cached across calls except the gesture fields above.
     */
    public AnnotationManager(OFDView ofdView) {
        this.ofdView = ofdView;
    }

    // ===================== 1. 图形和文字标注 ======================
    private boolean handleShapeTouch(MotionEvent event) {
        // Keeps parent containers from taking the gesture while drawing; touch-up hands it back.
        ofdView.requestDisallowInterceptTouchEvent(true);
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                int mode = ofdView.getMode();
                int color = ofdView.getPaintColor(mode);
                float width = ofdView.getPaintWidth(mode);
                //采用原始坐标点存储
                float[] xypage = ofdView.getRealXYPage(x, y);
                if (xypage == null) {
                    return false;
                }
                int page = (int) xypage[2];
                float ratio = ofdView.getPageRadio(page);
                // A -1 page breaks out without building a model, so the method returns false and
                // currentModel keeps whatever the previous gesture left.
                if (page == -1) {
                    break;
                }
                downX = xypage[0];
                downY = xypage[1];
                // The model takes the mode's current color and width plus the page ratio, user
                // name, user id and data tag, so later changes to these settings do not affect it.
                currentModel = new AnnotationModel(page, mode, color, width, ratio, ofdView.getUserName(), ofdView.getUserID(),ofdView.getDataTag());
                // Mode 22 links the new model to the view's revise move annotation: it copies that
                // annotation's remark, stores its id as the connect id and its page as the index.
                if (mode == 22) {
                    AnnotationModel reviseAnnotationModel = ofdView.getReviseMoveAnnot();
                    currentModel.setRemark(reviseAnnotationModel.getRemark());
                    currentModel.setConnectID(reviseAnnotationModel.getId());
                    currentModel.setIndex(reviseAnnotationModel.getPage());
                }
                // Modes 1, 16 and 17 always fill their path; modes 8 and 9 follow the view's fill
                // switch; every other mode keeps the model's default.
                if (mode == 1 || mode == 17 || mode == 16) {
                    currentModel.setPathFill(true);
                }

                if (mode == 8 || mode == 9) {
                    currentModel.setPathFill(ofdView.isFill());
                }
                // Modes 1 to 4 and 17 to 22 show a magnifier of the page bitmap at the raw touch
                // point; touch-up removes it.
                if ((mode >= 1 && mode <= 4) || (mode >= 17 && mode <= 22)) {
                    MagnifierModel magnifierModel = new MagnifierModel(currentModel.getPage(),
                            ofdView.getSelectBitmap(currentModel.getPage()), event.getX(), event.getY());
                    ofdView.setMagnifierModel(magnifierModel);
                }
                // Modes 10 and 11 take the dash pattern when one is set, and mode 11 also takes
                // the arrow type.
                if (mode == 10 || mode == 11) {
                    if (ofdView.getDashPattern() != null) {
                        currentModel.setDashPath(ofdView.getDashPattern());
                    }
                    if (mode == 11) {
                        currentModel.setArrowType(ofdView.getArrowType());
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A move with no model is consumed (true) so it does not go elsewhere.
                if (currentModel == null) {
                    return true;
                }
                int mode2 = currentModel.getMode();
                int page2 = currentModel.getPage();
                float[] xypage1 = ofdView.getRealXYPage(x, y);
                if (xypage1 == null) {
                    return false;
                }
                // Dragging onto another page returns false and leaves the boundary from the last
                // move unchanged.
                if (xypage1[2] != page2) {
                    return false;
                }
                // Clamping keeps the free corner on the page or content box, so the rectangle can
                // never reach past the page edge.
                PointF pt = clampToPage(page2, xypage1[0], xypage1[1]);
                if (pt == null) {
                    return true;
                }
                // The rectangle runs from the down point to the current point and may be inverted.
                // Modes 8, 9 and 16 sort it: down (50,80) to current (20,30) becomes
                // (20,30,50,80).
                OFDRectF boundary = new OFDRectF(downX, downY, pt.x, pt.y);
                if (mode2 == 8 || mode2 == 9 || mode2 == 16) {
                    boundary = ViewUtils.sortRect(boundary);
                }
                // Modes 19 and 22 draw a thin caret at the right edge of the last text item under
                // the finger: 3.5 units wide, from its top down to 1.75 below its bottom. A box
                // with right 100, top 40 and bottom 50 gives (98.25,40,101.75,51.75). With no text
                // under the finger the move returns false and keeps the old boundary.
                if (mode2 == 19 || mode2 == 22) {
                    List<OFDText> texts = getTextAt(event);
                    if (texts == null||texts.size()==0) {
                        return false;
                    }
                    currentModel.setOfdTexts(texts);
                    OFDRectF box = texts.get(texts.size() - 1).getBoundary();
                    boundary = new OFDRectF(box.right - (float) 1.75, box.top, box.right + (float) 1.75, box.bottom + (float) 1.75);
                }
                currentModel.setBoundary(boundary);
                // These text modes collect the text inside the dragged rectangle; touch-up later
                // refuses to finish them if the list is empty.
                if ((mode2 >= 1 && mode2 <= 4) || mode2 == 17 || mode2 == 18 || mode2 == 20 || mode2 == 21) {
                    List<OFDText> texts = ofdView.getDocumentTextInfo(page2, boundary, 0);
                    currentModel.setOfdTexts(texts);
                }
                // Hands the model to the view on every move so the drawing follows the finger.
                ofdView.setAnnotationModel(currentModel);
                if ((mode2 >= 1 && mode2 <= 4) || (mode2 >= 17 && mode2 <= 22)) {
                    MagnifierModel magnifierModel = new MagnifierModel(currentModel.getPage(), ofdView.getSelectBitmap(currentModel.getPage()), event.getX(), event.getY());
                    ofdView.setMagnifierModel(magnifierModel);
                }
                break;
            case MotionEvent.ACTION_UP:
                ofdView.requestDisallowInterceptTouchEvent(false);
                ofdView.setMagnifierModel(null);
                // The mode is read from the view, not from currentModel, so a mode change during
                // the gesture decides how it finishes.
                int mode1 = ofdView.getMode();
                if (currentModel != null) {
                    // A text mode with no text selected returns early, skips the mode reset below,
                    // and leaves the view in the same mode.
                    if ((mode1 >= 1 && mode1 <= 4) || mode1 == 17 || mode1 == 18
                            || mode1 == 19 || mode1 == 20 || mode1 == 21) {
                        List<OFDText> texts = currentModel.getOfdTexts();
                        if (texts == null || texts.size() == 0) {
                            return false;
                        }
                    }
                    // Modes 16, 17, 19 and 20 open the revise text dialog unless onReviseIntercept
                    // takes the model first. Every other mode dismisses the operation menu, and
                    // 18, 21 and 22 also fetch the revise annotation.
                    if (mode1 == 16 || mode1 == 17 || mode1 == 19 || mode1 == 20) {
                        if (!ofdView.onReviseIntercept(currentModel)) {
                            ofdView.showReviseTextDialog(currentModel);
                        }
                    } else {
                        ofdView.disappearAnnotationOperation();
                        if (mode1 == 18 || mode1 == 21 || mode1 == 22) {
                            ofdView.getReviseAnnotation();
                        }
                    }
                    downX = 0f;
                    downY = 0f;
                }
                // After touch-up, mode 21 always moves on to 22. Mode 22 returns to 21 only when
                // it is not an auto-clean mode, so the two alternate gesture by gesture.
                // Auto-clean modes drop to 0 and notify the mode listener.
                if (mode1 == 21) {
                    ofdView.setMode(22);
                } else {
                    if (ofdView.isAutoCleanAnnotMode(mode1)) {
                        ofdView.setMode(0);
                        if (ofdView.getOnModeListener() != null) {
                            ofdView.getOnModeListener().setClearMode();
                        }
                    } else {
                        if (mode1 == 22) {
                            ofdView.setMode(21);
                        }
                    }
                }
                break;
        }
        return false;
    }

    // ===================== 1. 画框 ======================
    private boolean handleBoxTouch(MotionEvent event) {
        // Drawing a box uses the same coordinate path as handleShapeTouch but keeps no text,
        // magnifier or fill settings.
        ofdView.requestDisallowInterceptTouchEvent(true);
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                int mode = ofdView.getMode();
                int color = ofdView.getPaintColor(mode);
                float width = ofdView.getPaintWidth(mode);
                //采用原始坐标点存储
                float[] xypage = ofdView.getRealXYPage(x, y);
                if (xypage == null) {
                    return false;
                }
                int page = (int) xypage[2];
                float ratio = ofdView.getPageRadio(page);
                if (page == -1) {
                    break;
                }
                downX = xypage[0];
                downY = xypage[1];
                currentModel = new AnnotationModel(page, mode, color, width, ratio, ofdView.getUserName(), ofdView.getUserID(),ofdView.getDataTag());
                // Box models are flagged no-save and drawn with a box, so edits to them redraw
                // without saving, and the menu's delete clears them instead of deleting from the
                // document.
                currentModel.setNoSave(true);
                currentModel.setDrawBox(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentModel == null) {
                    return true;
                }
                int page2 = currentModel.getPage();
                float[] xypage1 = ofdView.getRealXYPage(x, y);
                if (xypage1 == null) {
                    return false;
                }
                if (xypage1[2] != page2) {
                    return false;
                }
                PointF pt = clampToPage(page2, xypage1[0], xypage1[1]);
                if (pt == null) {
                    return true;
                }
                // The box is not sorted, so dragging up or left leaves it inverted until the
                // listener uses it.
                OFDRectF boundary = new OFDRectF(downX, downY, pt.x, pt.y);
                currentModel.setBoundary(boundary);
                ofdView.setAnnotationModel(currentModel);
                break;
            case MotionEvent.ACTION_UP:
                ofdView.requestDisallowInterceptTouchEvent(false);
                if (currentModel != null) {
                    // A tap with no move would leave no boundary, so a 1 by 1 unit box is placed
                    // at the down point.
                    if (currentModel.getBoundary() == null) {
                        //如果没有移动，默认给1个单位大小
                        OFDRectF defaultBoundary = new OFDRectF(downX, downY, downX + (float) 1, downY + (float) 1);
                        currentModel.setBoundary(defaultBoundary);
                    }
                    // The listener gets the page rectangle and two NaN values; if it returns true
                    // the drawn model is cleared from the view.
                    if (ofdView.onInterceptModeEvent(currentModel.getMode(), currentModel.getPage(),
                            ViewUtils.toRectF(currentModel.getBoundary()), Float.NaN, Float.NaN)) {
                        ofdView.clearAnnotationModel();
                    }
                    downX = 0f;
                    downY = 0f;
                }
                // Modes 25, 27, 33, 39, 41 and 43 always drop to mode 0 after one box, as do
                // auto-clean modes; the listener is told so the toolbar can match.
                if (ofdView.isAutoCleanAnnotMode(ofdView.getMode()) || ofdView.getMode() == 33 || ofdView.getMode() == 27 || ofdView.getMode() == 25 || ofdView.getMode() == 39 || ofdView.getMode() == 41 || ofdView.getMode() == 43) {
                    ofdView.setMode(0);
                    if (ofdView.getOnModeListener() != null) {
                        ofdView.getOnModeListener().setClearMode();
                    }
                }
                break;
        }
        return false;
    }

    private void startEraser(MotionEvent event) {
        updateOffsets();
        // The eraser works in the coordinates from getDocXYPage, the same space its paths and
        // circles are stored in.
        float[] realPage = ofdView.getDocXYPage(event.getX(), event.getY());
        if (realPage == null) {
            return;
        }
        eraserPage = (int) realPage[2];
        if (eraserPage == -1) {
            return;
        }
        // Refilling the pen lists at each touch-down fits them to the page under the finger; it
        // also hides mode 7 annotations on that page.
        collectPenAnnots(eraserPage, pageAnnotations, pageOfdAnnotations);
        // Eraser paths are kept per page in the view's map; a page's list is created the first
        // time that page is erased.
        List<EraserPath> eraserPaths = ofdView.getMapEraserPaths().get(eraserPage);
        if (eraserPaths == null) {
            eraserPaths = new ArrayList<>();
            ofdView.getMapEraserPaths().put(eraserPage, eraserPaths);
        }
        float width = ofdView.getEraserWidth();
        // The eraser width is a screen size, so it is divided by ratio over zoom to store it in
        // page units: width 20 at ratio 2 and zoom 1 stores 10.
        float scale = ofdView.getPageRadio(eraserPage) / ofdView.getZoom();
        Path path = new Path();
        path.moveTo(realPage[0], realPage[1]);
        EraserPath eraserPath = new EraserPath(eraserPage, path, width / scale);
        eraserPath.lastX = realPage[0];
        eraserPath.lastY = realPage[1];
        eraserPaths.add(eraserPath);
        // eraseStrokes runs first with no previous circle, so only the touch point's own circle is
        // tested.
        Circle circle = new Circle();
        circle.setValue((int) realPage[2], eraserPath.lastX, eraserPath.lastY, eraserPath.width);

        eraseStrokes(null, circle, eraserPage);
        lastCircle = new Circle();
        lastCircle.setValue(circle);
        // Paints straight onto the cached page bitmap so the erased area shows at once, before the
        // page is rendered again. The content-box origin is removed first so page coordinates line
        // up with the bitmap.
        PagePart part = ofdView.getCacheManager().getCachedPart(eraserPage);
        if (part != null) {
            Bitmap bitmap = part.getContentBitmap();
            if (bitmap == null) {
                return;
            }
            Canvas canvas = new Canvas(bitmap);
            if (ofdView.isContentBox()) {
                PageWH pageWH = ofdView.getPageInfoMap().get(eraserPage);
                if (pageWH != null) {
                    canvas.translate((-pageWH.getContentBox().left) * scale, (-pageWH.getContentBox().top) * scale);
                }
            }
            Paint paint = ofdView.getEraserPaint();
            paint.setStrokeWidth(width);
            // The point uses the raw screen width as stroke width and page coordinates times scale
            // as position, matching the line widths continueEraser draws.
            canvas.drawPoint(realPage[0] * scale, realPage[1] * scale, paint);
        }
        ofdView.redraw();
    }

    private void continueEraser(MotionEvent event) {
        updateOffsets();
        // A touch-down that found no page leaves eraserPage at -1, and every move of that gesture
        // is then ignored.
        if (eraserPage == -1) {
            return;
        }
        List<EraserPath> eraserPaths = ofdView.getMapEraserPaths().get(eraserPage);
        if (eraserPaths == null || eraserPaths.size() <= 0) {
            return;
        }
        // The last path in the page's list is the one startEraser added for this gesture.
        EraserPath eraserPath = eraserPaths.get(eraserPaths.size() - 1);
        Path path = eraserPath.path;
        if (path == null) {
            return;
        }

        float[] xypage = ofdView.getDocXYPage(event.getX(), event.getY());
        if (xypage == null) {
            return;
        }
        path.lineTo(xypage[0], xypage[1]);
        Circle circle = new Circle();
        circle.setValue((int) xypage[2], xypage[0], xypage[1], eraserPath.width);

        // The swept area between the previous and current circle is erased, then the current
        // circle becomes the previous one for the next move.
        eraseStrokes(lastCircle, circle, eraserPage);
        lastCircle = new Circle();
        lastCircle.setValue(circle);

        // 画板涂擦除
        float scale = ofdView.getPageRadio(eraserPage) / ofdView.getZoom();
        PagePart part = ofdView.getCacheManager().getCachedPart(eraserPage);
        if (part != null) {
            Bitmap bitmap = part.getContentBitmap();
            if (bitmap == null) {
                return;
            }
            Canvas canvas = new Canvas(bitmap);
            if (ofdView.isContentBox()) {
                PageWH pageWH = ofdView.getPageInfoMap().get(eraserPage);
                if (pageWH != null) {
                    canvas.translate((-pageWH.getContentBox().left) * scale, (-pageWH.getContentBox().top) * scale);
                }
            }
            Paint paint = ofdView.getEraserPaint();
            // The stored page-unit width is scaled back to bitmap pixels: width 10 at scale 2
            // paints 20, the same as the point drawn at touch-down.
            paint.setStrokeWidth(eraserPath.width * scale);
            canvas.drawLine(eraserPath.lastX * scale, eraserPath.lastY * scale, xypage[0] * scale, xypage[1] * scale, paint);
        }
        // The last point moves only after the segment from it is drawn, so the next move continues
        // from here.
        eraserPath.lastX = xypage[0];
        eraserPath.lastY = xypage[1];
        ofdView.redraw();
    }

    // ===================== 4. 修改编辑 ======================
    private void handleAnnotationEdit(MotionEvent event) {
        // Needs a selected model in the view; startEditing must already have set handleIndex,
        // dragType, scaleRatio and touchX/touchY for it.
        AnnotationModel model = ofdView.getAnnotationModel();
        if (model == null) {
            return;
        }
        float w = model.getWidth();
        // Mode 38 clamps against its frame width rather than its stroke width.
        if (model.getMode() == 38) {
            w = model.getFramewidth();
        }
        OFDRectF boundary;
        double theta;
        // A model with an open temp copy is edited through its temp boundary and angle, and every
        // write below goes back to the same side.
        if (model.isTempChange()) {
            boundary = model.getTemBoundary();
            theta = model.getTempTheta();
        } else {
            boundary = model.getBoundary();
            theta = model.getTheta();
        }
        float width = w;

        // eraserPage is reused here as the page of the edited model for the whole gesture.
        eraserPage = model.getPage();
        float scale;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (ofdView.getParent() != null) {
                    ofdView.getParent().requestDisallowInterceptTouchEvent(true);
                }
                // A text-selection drag first stretches the boundary to run from the first
                // selected text's top-left to the last one's bottom-right. The fields are written
                // into the model's own boundary object.
                if (dragType == LINE) {
                    List<OFDText> ofdTexts = model.getOfdTexts();
                    if (ofdTexts != null && ofdTexts.size() > 0) {
                        OFDRectF mBoundary = ofdTexts.get(0).getBoundary();
                        OFDRectF mBoundary2 = ofdTexts.get(ofdTexts.size() - 1).getBoundary();
                        OFDRectF union = boundary;
                        union.left = mBoundary.left;
                        union.top = mBoundary.top;
                        union.right = mBoundary2.right;
                        union.bottom = mBoundary2.bottom;
                        model.setBoundary(union);
                    }
                    // The magnifier sits 100 pixels below the finger for the start handle and 100
                    // above it for the end handle, and is cleared for any other handle.
                    MagnifierModel magnifierModel = null;
                    if (handleIndex == 0) {
                        magnifierModel = new MagnifierModel(eraserPage, ofdView.getSelectBitmap(eraserPage), event.getX(), event.getY() + 100);
                    } else {
                        if (handleIndex == 7) {
                            magnifierModel = new MagnifierModel(eraserPage, ofdView.getSelectBitmap(eraserPage), event.getX(), event.getY() - 100);
                        }
                    }
                    ofdView.setMagnifierModel(magnifierModel);
                } else {
                    model.setModify(true);
                    // The size at grab time is stored so touch-up can work out how far mode 39
                    // text was scaled.
                    textBoundary = new OFDRectF(boundary);
                    // Before moving or rotating, the pivot is re-anchored. The unrotated centre,
                    // in zoomed coordinates, is rotated about the stored pivot by theta; the
                    // boundary shifts by the gap divided by the page ratio, and the rotated point
                    // becomes the new pivot. At theta 0 the point maps to itself and nothing
                    // changes.
                    if (handleIndex == CENTER || handleIndex == ROTATE_HANDLE) {
                        OFDRectF mBoundary = new OFDRectF(boundary);
                        if (ofdView.isContentBox()) {
                            PageWH pageWH = ofdView.getPageInfoMap().get(eraserPage);
                            if (pageWH != null) {
                                mBoundary.offset(-pageWH.getContentBox().left, -pageWH.getContentBox().top);
                            }
                        }
                        float[] realPage = ofdView.getZoomXYPage(eraserPage, mBoundary.centerX(), mBoundary.centerY());
                        float centerX = model.getRotateCenterX();
                        float centerY = model.getRotateCenterY();
                        PointF pivot = new PointF(centerX, centerY);
                        PointF point = new PointF(realPage[0], realPage[1]);
                        PointF rotatePoint = ViewUtils.rotatePoint(point, pivot, theta);
                        float zoom = ofdView.getPageRadio(eraserPage);
                        float tranX = (realPage[0] - rotatePoint.x) / zoom;
                        float tranY = (realPage[1] - rotatePoint.y) / zoom;
                        OFDRectF union = boundary;
                        union.left -= tranX;
                        union.top -= tranY;
                        union.right -= tranX;
                        union.bottom -= tranY;
                        model.setRotateCenterX(rotatePoint.x);
                        model.setRotateCenterY(rotatePoint.y);
                        // Grabbing the rotate handle shows the angle indicator at the new pivot.
                        if (handleIndex == ROTATE_HANDLE) {
                            RotateDegreeModel degreeModel = new RotateDegreeModel(eraserPage, rotatePoint.x, rotatePoint.y, theta);
                            ofdView.setRotateDegreeModel(degreeModel);
                        }
                    }
                }
                touchX = event.getX() + scrollOffsetX;
                touchY = event.getY() + scrollOffsetY;
                break;
            case MotionEvent.ACTION_MOVE:
                // Marks the model as changing so drawing can tell a live drag apart; touch-up
                // clears the mark.
                model.setChangeBoundary(true);
                float x = event.getX() + scrollOffsetX, y = event.getY() + scrollOffsetY;
                scale = scaleRatio;
                // Screen movement becomes page units through scaleRatio: 30 pixels at scaleRatio
                // 1.5 is a 20 unit delta.
                float dx = (x - touchX) / scale, dy = (y - touchY) / scale;
                float[] cp;
                if (dragType == LINE) {
                    // The page's on-screen bounds are computed in the same scrolled coordinates as
                    // x and y, with separate layout maths for vertical and horizontal swiping. A
                    // selection handle only moves while the finger stays inside the page.
                    float[] pageOptimalInfo = ofdView.getMapOptimalPagesWH().get(eraserPage);
                    if (pageOptimalInfo == null) {
                        return;
                    }
                    float startLeft, startTop, endLeft, endTop;
                    if (ofdView.isSwipeVertical()) {
                        startTop = ofdView.getVerticalPageTop(eraserPage);
                        endTop = startTop + ofdView.toCurrentScale(pageOptimalInfo[1]);
                        startLeft = ofdView.calculateGabW(eraserPage, true);
                        endLeft = startLeft + ofdView.toCurrentScale(pageOptimalInfo[0]);
                    } else {
                        startLeft = ofdView.getHorizontalPageLeft(eraserPage) + ofdView.calculateGabW(eraserPage, true);
                        startTop = ofdView.calculateGabW(eraserPage, false);
                        endTop = startTop + ofdView.toCurrentScale(pageOptimalInfo[1]);
                        endLeft = startLeft + ofdView.toCurrentScale(pageOptimalInfo[0]);
                    }
                    if (x > startLeft && x < endLeft && y > startTop && y < endTop) {
                        // The resized rectangle is kept only if it still covers text, and only
                        // then does touchX/touchY advance. Otherwise the delta keeps growing from
                        // the last accepted point.
                        OFDRectF newBoundary = resizeBoundary(boundary, dx, dy, width, theta);
                        List<OFDText> texts = ofdView.getDocumentTextInfo(eraserPage, newBoundary, 0);
                        if (texts != null && texts.size() != 0) {
                            touchX = x;
                            touchY = y;
                            model.setOfdTexts(texts);
                            boundary = newBoundary;
                        } else {
                            // When the new rectangle holds no text, the selection is taken again
                            // from a 2 by 2 corner at the fixed end: bottom-right when the start
                            // handle moves, top-left when the end handle moves.
                            OFDRectF edgeBoundary;
                            if (handleIndex == 0) {
                                edgeBoundary = new OFDRectF(boundary.right - 2, boundary.bottom - 2, boundary.right, boundary.bottom);
                            } else if (handleIndex == 7) {
                                edgeBoundary = new OFDRectF(boundary.left, boundary.top, boundary.left + 2, boundary.top + 2);
                            } else {
                                edgeBoundary = null;
                            }
                            List<OFDText> edgeTexts = ofdView.getDocumentTextInfo(eraserPage, edgeBoundary, 0);
                            if (edgeTexts != null) {
                                model.setOfdTexts(edgeTexts);
                            }
                        }
                        if (model.isTempChange()) {
                            model.setTemBoundary(boundary);
                        } else {
                            model.setBoundary(boundary);
                        }
                        ofdView.setAnnotationModel(model);
                    }
                    // The magnifier follows the finger on every move, offset by 100 pixels as at
                    // touch-down.
                    if (dragType == LINE) {
                        MagnifierModel magnifierModel = null;
                        if (handleIndex == 0) {
                            magnifierModel = new MagnifierModel(eraserPage, ofdView.getSelectBitmap(eraserPage), event.getX(), event.getY() + 100);
                        } else {
                            if (handleIndex == 7) {
                                magnifierModel = new MagnifierModel(eraserPage, ofdView.getSelectBitmap(eraserPage), event.getX(), event.getY() - 100);
                            }
                        }
                        ofdView.setMagnifierModel(magnifierModel);
                    }
                } else if (handleIndex == ROTATE_HANDLE) {
                    // The angle is measured in page units from the boundary centre, using
                    // atan(x/y) with a branch per quadrant. A finger above-right at offset
                    // (10,-10) gives atan(-1) = -π/4, negated to π/4 (45°); straight below gives
                    // π.
                    cp = ofdView.getRealXYPage(x, y, eraserPage);
                    if (cp[2] == eraserPage) {
                        float centerX = boundary.centerX();
                        float centerY = boundary.centerY();
                        x = cp[0] - centerX;
                        y = cp[1] - centerY;
                        double newTheta = theta;
                        if (cp[1] < centerY) {
                            if (cp[0] < centerX) {
                                newTheta = 2 * Math.PI - Math.atan(x / y);
                            } else {
                                newTheta = -Math.atan(x / y);
                            }
                        } else if (cp[1] >= centerY) {
                            newTheta = Math.PI - Math.atan(x / y);
                        }
                        // Angles that truncate to 0 degrees, those strictly between -1° and 1°,
                        // snap to exactly 0 so the box can be set square.
                        if ((int) (Math.toDegrees(newTheta)) == 0) {
                            newTheta = 0.0;
                        }
                        if (model.isTempChange()) {
                            model.setTempTheta(newTheta);
                        } else {
                            model.setTheta(newTheta);
                        }
                        RotateDegreeModel degreeModel = new RotateDegreeModel(eraserPage, model.getRotateCenterX(), model.getRotateCenterY(), newTheta);
                        ofdView.setRotateDegreeModel(degreeModel);
                    }
                } else if (handleIndex != CENTER && handleIndex != CENTER1) {
                    PointF center = new PointF(model.getRotateCenterX(), model.getRotateCenterY());
                    float[] point = ofdView.getRealXYPage(event.getX() - ofdView.getCurrentXOffset(), event.getY() - ofdView.getCurrentYOffset(), eraserPage);
                    PointF pt = new PointF(point[0], point[1]);
                    float[] point2 = ofdView.getRealXYPage(touchX, touchY, eraserPage);
                    PointF pt2 = new PointF(point2[0], point2[1]);
                    // 在旋转坐标系中移动
                    PointF ptMove = ViewUtils.rotatePoint(pt, center, 2 * Math.PI - theta);
                    PointF ptMove2 = ViewUtils.rotatePoint(pt2, center, 2 * Math.PI - theta);
                    float tranX = ptMove.x - ptMove2.x;
                    float tranY = ptMove.y - ptMove2.y;
                    // For mode 38 the handles act on the inner note box using the unrotated screen
                    // deltas, while handle 9 moves the anchor point to the finger's page position.
                    // Both then rebuild the outer frame through ViewUtils.updateNoteBoundary.
                    if (model.getMode() == 38) {
                        if (handleIndex >= TOP_LEFT && handleIndex <= BOTTOM_RIGHT) {
                            // 对于注释框来说，图标和边框分开处理
                            OFDRectF noteOFDRect;
                            if (model.isTempChange()) {
                                noteOFDRect = model.getTemNoteBoundary();
                            } else {
                                noteOFDRect = model.getNoteBoundary();
                            }
                            OFDRectF newBoundary = resizeBoundary(noteOFDRect, dx, dy, width, theta);
                            if (model.isTempChange()) {
                                model.setTemNoteBoundary(newBoundary);
                            } else {
                                model.setNoteBoundary(newBoundary);
                            }
                            // 更新外框
                            ViewUtils.updateNoteBoundary(model);
                        } else if (handleIndex == 9) {
                            if (model.isTempChange()) {
                                model.setTemPointX(pt.x);
                                model.setTemPointY(pt.y);
                            } else {
                                model.setPointX(pt.x);
                                model.setPointY(pt.y);
                            }
                            // 更新外框
                            ViewUtils.updateNoteBoundary(model);
                        }
                    } else {
                        // Other models resize with the rotated delta, so a handle on a turned box
                        // follows the finger along the box's own axes.
                        OFDRectF newBoundary = resizeBoundary(boundary, tranX, tranY, width, theta);
                        if (model.isTempChange()) {
                            model.setTemBoundary(newBoundary);
                        } else {
                            model.setBoundary(newBoundary);
                        }
                    }
                    // The touch point advances after each applied step, so the next move sends
                    // only new movement.
                    touchX = event.getX() + scrollOffsetX;
                    touchY = event.getY() + scrollOffsetY;
                } else if (model.getMode() == 38) {
                    if (handleIndex == CENTER) {
                        //备份原来的大小；
                        OFDRectF boundaryRectClone = new OFDRectF(boundary);
                        OFDRectF nBoundary = resizeBoundary(boundary, dx, dy, width, theta);
                        float transX = nBoundary.left - boundaryRectClone.left;
                        float transY = nBoundary.top - boundaryRectClone.top;

                        OFDRectF noteOFDRect;
                        if (model.isTempChange()) {
                            noteOFDRect = model.getTemNoteBoundary();
                            float pX = model.getTemPointX();
                            float pY = model.getTemPointY();
                            model.setTemPointX(pX + transX);
                            model.setTemPointY(pY + transY);
                        } else {
                            noteOFDRect = model.getNoteBoundary();
                            float pX = model.getPointX();
                            float pY = model.getPointY();
                            model.setPointX(pX + transX);
                            model.setPointY(pY + transY);
                        }
                        noteOFDRect.offset(transX, transY);
                    } else if (handleIndex == CENTER1) {
                        OFDRectF noteOFDRect;
                        if (model.isTempChange()) {
                            noteOFDRect = model.getTemNoteBoundary();
                        } else {
                            noteOFDRect = model.getNoteBoundary();
                        }
                        OFDRectF newBoundary = resizeBoundary(noteOFDRect, dx, dy, width, theta);
                        if (model.isTempChange()) {
                            model.setTemNoteBoundary(newBoundary);
                        } else {
                            model.setNoteBoundary(newBoundary);
                        }
                    }
                    // 更新外框
                    ViewUtils.updateNoteBoundary(model);
                    touchX = event.getX() + scrollOffsetX;
                    touchY = event.getY() + scrollOffsetY;
                } else {
                    // Moving the body of any other model: resizeBoundary translates it, and the
                    // pivot is reset to the new centre in zoomed coordinates, with the content-box
                    // origin removed, so a later rotation turns about the moved box.
                    OFDRectF boundaryRectClone = new OFDRectF(resizeBoundary(boundary, dx, dy, width, theta));
                    OFDRectF nBoundary = new OFDRectF(boundaryRectClone);
                    if (ofdView.isContentBox()) {
                        PageWH pageWH = ofdView.getPageInfoMap().get(eraserPage);
                        if (pageWH != null) {
                            nBoundary.offset(-pageWH.getContentBox().left, -pageWH.getContentBox().top);
                        }
                    }

                    cp = ofdView.getZoomXYPage(eraserPage, nBoundary.centerX(), nBoundary.centerY());
                    // 设置中心点
                    if (model.isTempChange()) {
                        model.setTempRotateCenterX(cp[0]);
                        model.setTempRotateCenterY(cp[1]);
                    } else {
                        model.setRotateCenterX(cp[0]);
                        model.setRotateCenterY(cp[1]);
                    }
                    if (model.isTempChange()) {
                        model.setTemBoundary(boundaryRectClone);
                    } else {
                        model.setBoundary(boundaryRectClone);
                    }
                    touchX = event.getX() + scrollOffsetX;
                    touchY = event.getY() + scrollOffsetY;
                }
                // One redraw per move, after whichever branch updated the model.
                ofdView.redraw();
                break;
            case MotionEvent.ACTION_UP:
                // 释放ViewPage滑动
                if (ofdView.getParent() != null) {
                    ofdView.getParent().requestDisallowInterceptTouchEvent(false);
                }
                // Touch-up removes the magnifier and angle indicator whatever kind of drag ended.
                ofdView.setMagnifierModel(null);
                ofdView.setRotateDegreeModel(null);
                // The final values are read again because the move steps replaced the boundary
                // object held at the top of the method.
                if (model.isTempChange()) {
                    boundary = model.getTemBoundary();
                    theta = model.getTempTheta();
                    cp = new float[]{model.getTempRotateCenterX(), model.getTempRotateCenterY()};
                } else {
                    boundary = model.getBoundary();
                    theta = model.getTheta();
                    cp = new float[]{model.getRotateCenterX(), model.getRotateCenterY()};
                }
                OFDRectF noRotateOFDRect = new OFDRectF(boundary);
                // Mode 39 stores the width growth as text scale: a box grown from 80 to 120 wide
                // gets scale 1.5.
                if (model.getMode() == 39 && textBoundary != null) {
                    model.setTextScale(boundary.width() / textBoundary.width());
                }
                if (ofdView.isContentBox()) {
                    PageWH pageWH = ofdView.getPageInfoMap().get(eraserPage);
                    if (pageWH != null) {
                        noRotateOFDRect.offset(-pageWH.getContentBox().left, -pageWH.getContentBox().top);
                    }
                }
                // The same re-anchoring as at touch-down runs again, so the stored boundary's
                // centre matches the rotated position and the pivot matches that centre. The
                // boundary object is shifted in place.
                float[] zoomPoint = ofdView.getZoomXYPage(eraserPage, noRotateOFDRect.centerX(), noRotateOFDRect.centerY());
                PointF center2 = new PointF(cp[0], cp[1]);
                PointF pdst = ViewUtils.rotatePoint(new PointF(zoomPoint[0], zoomPoint[1]), center2, theta);
                scale = ofdView.getPageRadio(eraserPage);
                float tranX = (zoomPoint[0] - pdst.x) / scale;
                float tranY = (zoomPoint[1] - pdst.y) / scale;
                boundary.left -= tranX;
                boundary.top -= tranY;
                boundary.right -= tranX;
                boundary.bottom -= tranY;
                model.setRotateCenterX(pdst.x);
                model.setRotateCenterY(pdst.y);
                // 处理完成恢复某些状态值
                model.setChangeBoundary(false);
                // No-save models are only redrawn. Others are saved, then read back from the
                // document into a fresh model with a fresh menu, so the selection shows what was
                // stored.
                if (model.isNoSave()) {
                    //需要保存时保存，不需要保存时立即重绘绘制
                    ofdView.redraw();
                } else {
                    ofdView.saveAnnotationModel();
                    OFDAnnotation ofdAnnotation = ofdView.getOFDAnnotationByID(eraserPage, model.getId());
                    if (ofdAnnotation != null) {
                        AnnotationModel aModel = DataWrapper.getAnnotationModel(ofdView, ofdView.getDocument(), ofdAnnotation);
                        View view = buildOperationMenu(aModel, eraserPage);
                        aModel.setView(view);
                        ofdView.setAnnotationModel(aModel);
                        ofdView.setOperateView(view);
                    }
                }
                // Clears all drag state so the next event goes through normal mode routing again.
                eraserPage = -1;
                dragging = false;
                handleIndex = -1;
                dragType = NONE;
                int mode = ofdView.getMode();
                // Annotation rendering is switched on for positive modes other than 26, 28, 29,
                // 30, 31, 38 and 42, and off for those and for mode 0.
                if (mode > 0 && mode != 26 && mode != 30 && mode != 31 && mode != 29 && mode != 28
                        && mode != 42 && mode != 38) {
                    ofdView.enableAnnotationRendering(true);
                }else {
                    ofdView.enableAnnotationRendering(false);
                }

                break;
        }

    }

    /**
     * Scans each signature's stamp list for one on the tapped page whose rectangle holds the page
     * point. Stamp pages are 1-based, so 1 is taken off before comparing. The listener gets the
     * 1-based signature index. The first listener call that returns true ends the scan, and hits
     * it does not take let the scan go on.
     */
    public boolean handleSealClick(MotionEvent event) {
        updateOffsets();
        //采用原始坐标点存储
        float[] xypage = ofdView.getRealXYPage(event.getX(), event.getY());
        if (xypage == null) {
            return false;
        }
        List<OFDSignature> signinfo = ofdView.getSignaturesInfo();
        if (signinfo == null) {
            return false;
        }
        for (int i = 0; i < signinfo.size(); i++) {
            OFDSignature ofdSignature = signinfo.get(i);
            if (ofdSignature == null) {
                continue;
            }
            List<OFDSignature.PageInfo> list = ofdSignature.getSignStampList();
            if (list == null) {
                continue;
            }
            for (int j = 0; j < list.size(); j++) {
                OFDSignature.PageInfo pageInfo = list.get(j);
                RectF rectF = pageInfo.getRectF();
                int page = pageInfo.getPage() - 1;
                if (xypage[2] != page) {
                    continue;
                }
                if (rectF == null) {
                    continue;
                }
                if (rectF.contains(xypage[0], xypage[1])) {
                    boolean intercept = ofdView.onClickSeal(i + 1, ofdSignature);
                    if (intercept) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public boolean handleAnnotationClick(MotionEvent e) {
        updateOffsets();
        //采用原始坐标点存储
        float[] xypage = ofdView.getRealXYPage(e.getX(), e.getY());
        if (xypage == null) {
            return false;
        }
        int page = (int) xypage[2];
        PointF point = new PointF(xypage[0], xypage[1]);
        // When an operation menu was showing, a tap only closes it and counts as handled.
        if (ofdView.disappearAnnotationOperation()) {
            return true;
        }
        if (page != -1) {
            // Only the page under the tap is searched, in the order getOFDAnnotationByPage
            // returns.
            List<OFDAnnotation> annotations = ofdView.getOFDAnnotationByPage(page);
            return handleLinkHit(point, annotations, page);
        }

        return false;
    }

    /**
     * 单击操作手势处理
     *
     * @param event
     */
    public boolean handleActionClick(MotionEvent event) {
        updateOffsets();
        //采用原始坐标点存储
        float[] xypage = ofdView.getRealXYPage(event.getX(), event.getY());
        if (xypage == null) {
            return false;
        }
        int page = (int) xypage[2];
        PointF point = new PointF(xypage[0], xypage[1]);
        // As with annotation taps, a tap that closes an open menu does nothing more.
        if (ofdView.disappearAnnotationOperation()) {
            return true;
        }
        if (page != -1) {
            // 判断点击的Action，如果是就执行
            List<GraphicUnit> graphicUnits = ofdView.getAVIActions(page);
            // The first graphic unit whose boundary holds the point decides the result: with no
            // actions it returns false, otherwise only its first action runs.
            for (int i = 0; i < graphicUnits.size(); i++) {
                GraphicUnit graphicUnit = graphicUnits.get(i);
                OFDRectF boundary = graphicUnit.getBoundary();
                if (boundary == null) {
                    continue;
                }
                if (boundary.contains(point.x, point.y)) {
                    List<OFDAction> actions = graphicUnit.getActions();
                    if (actions == null || actions.size() == 0) {
                        return false;
                    }
                    return performAction(actions.get(0));

                }
            }
        }
        return false;
    }


    /**
     * 按下并抬起来获选词
     *
     * @param motionEvent
     * @return
     */
    public boolean startTextHighlight(MotionEvent motionEvent) {
        // While an annotation is being dragged no new selection is started.
        if (dragging) {
            return false;
        }
        updateOffsets();
        // 获取当前页
        float[] xypage = ofdView.getRealXYPage(motionEvent.getX(), motionEvent.getY());
        if (xypage == null) {
            return false;
        }
        int page = (int) xypage[2];
        OFDRectF ofdRectF = null;
        if (page != -1) {
            // The selection box is 0.5 by 0.5 units around the point, while getTextAt searches a 1
            // by 1 box, so the model's boundary is smaller than the area the text came from.
            float maxNum = 0.25f;
            ofdRectF = new OFDRectF(xypage[0] - maxNum, xypage[1] - maxNum, xypage[0] + maxNum, xypage[1] + maxNum);
        }
        if (ofdRectF == null) {
            return false;
        }
        // 获取圈中的文字
        List<OFDText> texts = getTextAt(motionEvent);
        if (texts == null) {
            return false;
        }
        // 生成可编辑的矩形
        ofdView.disappearAnnotationOperation();
        // Mode 5 is the text-selection model that startEditing later drags with LINE rules through
        // its two handles.
        int mode = 5;
        int color = ofdView.getPaintColor(mode);
        float width = ofdView.getPaintWidth(mode);
        float ratio = ofdView.getPageRadio(page);
        AnnotationModel annotationModel = new AnnotationModel(page, mode, color, width,
                ratio, ofdView.getUserName(), ofdView.getUserID(),ofdView.getDataTag());
        // The select menu is built before the texts are attached; only its delete button has an
        // action.
        View view = buildSelectMenu(annotationModel);
        annotationModel.setView(view);
        annotationModel.setOfdTexts(texts);

        annotationModel.setPathFill(true);
        annotationModel.setDrawBox(true);
        annotationModel.setBoundary(ofdRectF);
        ofdView.setAnnotationModel(annotationModel);
        return true;
    }

    /**
     * 获取当前点坐标对应的文字
     *
     * @param motionEvent
     * @return
     */
    public List<OFDText> getTextAt(MotionEvent motionEvent) {
        if (dragging) {
            return null;
        }
        updateOffsets();
        //采用原始坐标点存储
        float[] xypage = ofdView.getRealXYPage(motionEvent.getX(), motionEvent.getY());
        if (xypage == null) {
            return null;
        }
        int page = (int) xypage[2];
        OFDRectF ofdRect = null;
        if (page != -1) {
            // Searches a 1 by 1 unit box centred on the page point.
            float maxNum = 0.5f;
            ofdRect = new OFDRectF(xypage[0] - maxNum, xypage[1] - maxNum, xypage[0] + maxNum, xypage[1] + maxNum);
        }
        if (ofdRect == null) {
            return null;
        }
        // 获取圈中的文字
        List<OFDText> texts = ofdView.getDocumentTextInfo(page, ofdRect, 0);
        if (texts == null) {
            return null;
        }
        // The list counts as found only when at least one entry has non-blank trimmed text;
        // entries whose text throws are logged and skipped. The full list is returned, blank
        // entries included.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < texts.size(); i++) {
            OFDText ofdText = texts.get(i);
            try {
                String text = ofdText.getText().trim();
                if (!TextUtils.isEmpty(text)) {
                    sb.append(text);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(sb.toString())) {
            return null;
        }
        return texts;
    }


    /**
     * Same search as getTextAt but over a 20 by 20 unit box, for finding text near a tap rather
     * than under it.
     */
    public List<OFDText> getTextNear(MotionEvent motionEvent) {
        if (dragging) {
            return null;
        }
        updateOffsets();
        //采用原始坐标点存储
        float[] xypage = ofdView.getRealXYPage(motionEvent.getX(), motionEvent.getY());
        if (xypage == null) {
            return null;
        }
        int page = (int) xypage[2];
        OFDRectF ofdRect = null;
        if (page != -1) {
            float maxNum = 10f;
            ofdRect = new OFDRectF(xypage[0] - maxNum, xypage[1] - maxNum, xypage[0] + maxNum, xypage[1] + maxNum);
        }
        if (ofdRect == null) {
            return null;
        }
        // 获取圈中的文字
        List<OFDText> texts = ofdView.getDocumentTextInfo(page, ofdRect, 0);
        if (texts == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < texts.size(); i++) {
            OFDText ofdText = texts.get(i);
            try {
                String text = ofdText.getText().trim();
                if (!TextUtils.isEmpty(text)) {
                    sb.append(text);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(sb.toString())) {
            return null;
        }
        return texts;
    }

    /**
     * 擦除笔迹的触摸事件，手指触摸需开启手指书写
     */
    public void handlePenEvent(MotionEvent motionEvent) {
        // Finger touches are ignored unless finger writing is on; pens and other tools always
        // erase. Only down and move are handled, so eraserPage stays set after the finger lifts.
        if (motionEvent.getToolType(0) == MotionEvent.TOOL_TYPE_FINGER && !ofdView.isFingerWriteTouch()) {
            return;
        }
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startEraser(motionEvent);
                break;
            case MotionEvent.ACTION_MOVE:
                continueEraser(motionEvent);
                break;
        }
    }

    /**
     * 判断是否点击和拖动对应的注释
     *
     * @param ev
     */
    public void startEditing(MotionEvent ev) {
        // 获取文件显示范围
        MotionEvent event = MotionEvent.obtain(ev);
        RectF contentRect = ofdView.getContentRect();
        event.offsetLocation(-contentRect.left, -contentRect.top);
        updateOffsets();
        // Overflow from an earlier drag must not leak into this one.
        accumX = accumY = 0f;
        float x = event.getX() + scrollOffsetX, y = event.getY() + scrollOffsetY;
        touchX = x;
        touchY = y;
        // Finds the page under the touch in scrolled coordinates; it becomes the page for this
        // edit, and the scale is taken from it.
        int targetPage = getPageIndexAt(x, y);
        eraserPage = targetPage;
        float[] pageInfo = ofdView.getMapPagesWH().get(targetPage);
        float[] pageOptimalInfo = ofdView.getMapOptimalPagesWH().get(targetPage);
        if (pageInfo == null || pageOptimalInfo == null) {
            return;
        }
        // Screen pixels per page unit: if toCurrentScale of the optimal width gives 800 and the
        // page is 200 units wide, one page unit is 4 pixels.
        scaleRatio = ofdView.toCurrentScale(pageOptimalInfo[0]) / pageInfo[0];
        // A selected model must already be in the view; its operation points are screen rectangles
        // in the same scrolled space as x and y.
        AnnotationModel selectedModel = ofdView.getAnnotationModel();
        int mode = selectedModel.getMode();
        List<RectF> operationPoints = selectedModel.getListOperationPoints();

        // Text selection uses only its two end handles: index 0 keeps 0 and any other hit becomes
        // 7. The loop does not stop, so a later matching rectangle sets the final value.
        if (mode == 5) {
            for (RectF cpRect : operationPoints) {
                if (!cpRect.contains(x, y)) {
                    continue;
                }
                ofdView.enableAnnotationRendering(true);
                int m_iIndex = operationPoints.indexOf(cpRect);
                if (m_iIndex == 0) {
                    handleIndex = m_iIndex;
                } else {
                    handleIndex = 7;
                }
                dragging = true;
                dragType = LINE;
                // Saved models open a temp copy for the grabbed handle, so edits go to temp fields
                // until the drag ends.
                if (!selectedModel.isNoSave()) {
                    selectedModel.openTemp(handleIndex);
                }
            }
        } else {
            // Stamps, watermarks and mode 7 paths resize as images, keeping their aspect ratio,
            // except modes 27, 33 and 38, which resize freely.
            String type = selectedModel.getType();
            if ("Stamp".equals(type) || "Watermark".equals(type) ||
                    ("Path".equals(type) && mode == 7)) {
                dragType = IMAGE;
                if (mode == 33 || mode == 27 || mode == 38) {
                    dragType = NORMAL;
                }
            } else {
                dragType = NORMAL;
            }
            // The rotate handle is tested first, so it wins where it overlaps a resize handle.
            if (operationPoints.size() >= 11) {
                RectF btnRect = operationPoints.get(ROTATE_HANDLE);
                if (btnRect != null && btnRect.contains(x, y)) {
                    dragging = true;
                    ofdView.enableAnnotationRendering(true);
                    handleIndex = operationPoints.indexOf(btnRect);
                    if (!selectedModel.isNoSave()) {
                        selectedModel.openTemp(handleIndex);
                    }
                    return;
                }
            }
            // The first non-null handle rectangle holding the touch wins, and the method returns
            // so the body test below is skipped.
            for (RectF cpRect : operationPoints) {
                if (cpRect == null || !cpRect.contains(x, y)) {
                    continue;
                }
                dragging = true;
                ofdView.enableAnnotationRendering(true);
                handleIndex = operationPoints.indexOf(cpRect);
                if (!selectedModel.isNoSave()) {
                    selectedModel.openTemp(handleIndex);
                }
                return;
            }
            // 如果是注释框,判断是否移动内部框
            if (mode == 38) {
                RectF oFDRectF = ViewUtils.toRectF(selectedModel.getNoteBoundary());
                Path rotatePath = new Path();
                rotatePath.addRect(oFDRectF, Path.Direction.CCW);
                rotatePath.transform(ofdView.getMatrix(targetPage));
                RectF bounds = new RectF();
                rotatePath.computeBounds(bounds, true);
                // 判断是否点中框
                if (bounds.contains(x, y)) {
                    dragging = true;
                    handleIndex = -2;
                    if (!selectedModel.isNoSave()) {
                        selectedModel.openTemp(handleIndex);
                    }
                    ofdView.enableAnnotationRendering(true);
                    return;
                }
            }
            // The body can be dragged only for dash flags 1, 3, 4, 6 and 7, or flag 0 on mode 30.
            // Its hit area is the axis-aligned bounds of the transformed boundary, so a rotated
            // box is grabbed by its enclosing rectangle.
            OFDRectF boundary = selectedModel.getBoundary();
            RectF oFDRectF = ViewUtils.toRectF(boundary);
            Path rotatePath = new Path();
            rotatePath.addRect(oFDRectF, Path.Direction.CCW);
            rotatePath.transform(ofdView.getMatrix(targetPage));
            RectF bounds = new RectF();
            rotatePath.computeBounds(bounds, true);
            int dashFlag = selectedModel.getDashFlag();
            if (bounds.contains(x, y) && (dashFlag == 1 || dashFlag == 3 ||
                    dashFlag == 4 || dashFlag == 6 ||
                    dashFlag == 7 ||
                    (selectedModel.getMode() == 30 && dashFlag == 0))) {
                dragging = true;
                handleIndex = -1;
                if (!selectedModel.isNoSave()) {
                    selectedModel.openTemp(handleIndex);
                }
                ofdView.enableAnnotationRendering(true);
            } else {
                // Flag 2 is tested against a band around the line in page units through
                // isPointInArrow; any other flag never starts a body drag.
                if (dashFlag == 2) {
                    //判断坐标点是否在箭头
                    float[] point = ofdView.getRealXYPage(event.getX(), event.getY());
                    if (point == null) {
                        return;
                    }
                    PointF current = new PointF(point[0], point[1]);
                    boolean inArrow = isPointInArrow(oFDRectF.left, oFDRectF.top, oFDRectF.right, oFDRectF.bottom, current);
                    if (inArrow) {
                        dragging = true;
                        handleIndex = -1;
                        if (!selectedModel.isNoSave()) {
                            selectedModel.openTemp(handleIndex);
                        }
                        ofdView.enableAnnotationRendering(true);
                    }
                }
            }
        }

    }

    /**
     * If the view throws while reporting offsets, the previous offsets stay in use.
     */
    private void updateOffsets() {
        try {
            scrollOffsetX = -ofdView.getCurrentXOffset();
            scrollOffsetY = -ofdView.getCurrentYOffset();
        } catch (Exception exception) {
        }

    }

    /**
     * Events are moved into content-rectangle space first, the same space startEditing used, so
     * hit positions and deltas agree.
     */
    public boolean onTouchEvent(MotionEvent event) {
        // 移动文档坐标x,y坐标偏移为相对坐标
        MotionEvent eventMove = MotionEvent.obtain(event);
        RectF contentRect = ofdView.getContentRect();
        eventMove.offsetLocation(-contentRect.left, -contentRect.top);
        updateOffsets();
        // An active drag takes every event before mode routing, so a drag finishes even if the
        // mode changes.
        if (dragging) {
            handleAnnotationEdit(eventMove);
            return true;
        }
        int mode = ofdView.getMode();
        // Shape and box modes return their handler's result; pen and eraser modes pass the event
        // to the view; every other mode is consumed and ignored.
        if (mode == 1 || mode == 2 || mode == 3 || mode == 4) {
            return handleShapeTouch(eventMove);
        } else if (mode == 25 || mode == 27 || mode == 39 || mode == 41 || mode == 43) {
            return handleBoxTouch(eventMove);
        } else if (mode == 7) {
            ofdView.penMotionEvent(eventMove);
        } else if (mode >= 8 && mode <= 11) {
            return handleShapeTouch(eventMove);
        } else if (mode == 12) {
            ofdView.eraserMotionEvent(eventMove);
        } else if (mode >= 16 && mode <= 22) {
            return handleShapeTouch(eventMove);
        } else if (mode == 33) {
            return handleBoxTouch(eventMove);
        } else if (mode >= 34 && mode <= 37) {
            ofdView.penMotionEvent(eventMove);
        }
        return true;
    }

    /**
     * Only applies to an annotation found by name id whose model is mode 42; any other mode, or a
     * null path, is ignored.
     */
    public void setAnnotPicPath(String signsid, String path) {
        if (path == null) {
            return;
        }
        OFDAnnotation ofdAnnotation = ofdView.getOFDAnnotationByNameId(signsid);
        if (ofdAnnotation == null) {
            return;
        }
        AnnotationModel ofdAnnotationModel = DataWrapper.getAnnotationModel(ofdView, ofdAnnotation);
        if (ofdAnnotationModel == null) {
            return;
        }
        if (ofdAnnotationModel.getMode() != 42) {
            return;
        }
        ofdView.setAnnotPic(ofdAnnotationModel, path);
    }

    /**
     * 修改正文
     *
     * @param signsid
     * @param multiTextJson
     */
    public void applyMultiText(String signsid, String multiTextJson) {
        OFDAnnotation ofdAnnotation = ofdView.getOFDAnnotationByNameId(signsid);
        if (ofdAnnotation == null) {
            return;
        }
        AnnotationModel annotationModel = DataWrapper.getAnnotationModel(ofdView, ofdView.getDocument(), ofdAnnotation);
        if (annotationModel == null) {
            return;
        }
        // A multisign value of "1" clears the id and name id so saving creates a new annotation;
        // after saving, the parent's "signsid" parameter is pointed at the new id.
        String multisign = annotationModel.getMultisign();
        if("1".equals(multisign)){
            //作为新的注释添加
            annotationModel.setId(0L);
            annotationModel.setNameID("");
        }
        annotationModel.setNoRecovery(true);
        List<Integer> signsidList = annotationModel.getSignsid();
        //不要擦除笔迹
        List<GraphicUnit> backGraphicUnits = ofdAnnotation.getAppearance();
        List<GraphicUnit> allTextBox = new ArrayList<>();
        if (backGraphicUnits != null) {
            for (int j = 0; j < backGraphicUnits.size(); j++) {
                GraphicUnit child = backGraphicUnits.get(j);
                if (child instanceof OFDTextbox || child instanceof OFDImage) {
                    allTextBox.add(child);
                }
            }
            backGraphicUnits.removeAll(allTextBox);
        }
        ofdView.getDocument().setAnnotAppearance(ofdAnnotation.getPage(), ofdAnnotation.getId(), backGraphicUnits);
        //清除之前的信息
        if (signsidList != null && signsidList.size() > 0) {
            for (int id : signsidList) {
                ofdView.getDocument().deleteAnnotation(annotationModel.getPage(), id);
            }
        }

        List<SignText> textFragments = annotationModel.getTextFragments();
        if (textFragments != null) {
            textFragments.clear();
        }

        // 插入新的批注
        List<MultiText> multiTextList = GsonUtil.toArrayList(multiTextJson, MultiText[].class);
        if (multiTextList == null || multiTextList.size() <= 0) {
            ofdView.updateBoundary(ofdAnnotation.getBoundary(), ofdAnnotation.getPage(), false);
            return;
        }
        // Each fragment is added under its own sign info, using the model's current font, colours
        // and styles.
        for (int i = 0; i < multiTextList.size(); i++) {
            MultiText multiText = multiTextList.get(i);
            annotationModel.setOwnerTextContentMulti(multiText.getSignInfo(),multiText.getText(),annotationModel.getFontName(), annotationModel.getFontSize(), annotationModel.getFontColor(), annotationModel.getBgColor(), annotationModel.isStroke(), annotationModel.isItalic(), annotationModel.isBold(), annotationModel.isUnderline());
        }
        annotationModel.setLinespacing(ofdView.getTextLinespacing());
        annotationModel.setModify(true);
        // Text mode 2 is set before saving; saving goes through the view's current model, which is
        // why the model and menu are set first.
        annotationModel.setTextMode(2);
        View view = buildOperationMenu(annotationModel, annotationModel.getPage());
        annotationModel.setView(view);
        ofdView.setAnnotationModel(annotationModel);
        ofdView.setOperateView(view);
        //注释保存
        ofdView.saveAnnotationModel();
        if("1".equals(multisign)){
            //更新父类绑定的文本ID
            long id = annotationModel.getId();
            HashMap<String, String> parameters = ofdAnnotation.getParameters();
            parameters.put("signsid",String.valueOf(id));
            ofdView.getDocument().setAnnotParameters(ofdAnnotation.getPage(), ofdAnnotation.getId(), parameters);
        }

        // Clearing after the save leaves nothing selected on screen.
        ofdView.clearAnnotationModel();
    }

    /**
     * 返回页内的坐标(已排除页边距和居中)
     *
     * @param page
     * @param x
     * @param y
     * @return
     */
    private PointF clampToPage(int page, float x, float y) {
        PageWH pageWH = ofdView.getPageInfoMap().get(page);
        if (pageWH == null) {
            return null;
        }
        PointF pointF = new PointF();
        float left = 0, top = 0, right = pageWH.getWidth(), bottom = pageWH.getHeight();
        if (ofdView.isContentBox()) {
            RectF contentBox = pageWH.getContentBox();
            if (contentBox == null) {
                return null;
            }
            left = contentBox.left;
            top = contentBox.top;
            right = contentBox.right;
            bottom = contentBox.bottom;
        }

        if (x < left) {
            x = left;
        }
        if (x > right) {
            x = right;
        }
        if (y < top) {
            y = top;
        }
        if (y > bottom) {
            y = bottom;
        }

        pointF.x = x;
        pointF.y = y;
        return pointF;
    }


    /**
     * 处理点击注释的命中逻辑，以便外部调用。
     *
     * @param point       文档坐标
     * @param annotations 当前页的注释集合
     * @param page        当前页
     * @return 是否已处理
     */
    private boolean handleLinkHit(PointF point, List<OFDAnnotation> annotations, int page) {
        try {
            for (int i = 0; i < annotations.size(); i++) {
                OFDAnnotation annotation = annotations.get(i);
                if ("Link".equals(annotation.getType())) {
                    OFDRectF annoBoundary = annotation.getBoundary();
                    if (annoBoundary == null) {
                        continue;
                    }
                    if (annoBoundary.contains(point.x, point.y)) {
                        List<GraphicUnit> units = annotation.getAppearance();
                        if (units != null && units.size() > 0) {
                            GraphicUnit unit = units.get(0);
                            List<OFDAction> actions = unit.getActions();
                            if (actions != null && actions.size() > 0) {
                                OFDAction action = actions.get(0);
                                return performAction(action);
                            }
                        }
                    }
                    // A link that is missed, or hit without an action, never falls through to the
                    // selection checks below.
                    continue;
                }
                if (!ofdView.isSignStamp(annotation) && ViewUtils.isProtectedAnnot(ofdView, annotation, null) && !ofdView.isEnabledClickAllUserAnnot()) {
                    continue;
                }
                if (!annotation.isVisible()) {
                    continue;
                }
                AnnotationModel annotationModel = DataWrapper.getAnnotationModel(ofdView, ofdView.getDocument(), annotation);
                if (annotationModel == null) {
                    continue;
                }
                int mode = annotationModel.getMode();
                if (mode == 31 && !ofdView.isEnabledClickWaterMark()) {
                    continue;
                }
                OFDRectF boundary = annotation.getBoundary();
                if (boundary == null) {
                    continue;
                }
                boolean isSelected;
                // 箭头判断是否在区域内
                if (mode == 10 || mode == 11) {
                    OFDRectF boundaryRect = annotationModel.getBoundary();
                    isSelected = isPointInArrow(boundaryRect.left, boundaryRect.top, boundaryRect.right, boundaryRect.bottom, point);
                } else {
                    isSelected = boundary.contains(point.x, point.y);
                }
                if (isSelected) {
                    if (ofdView.onInterceptTextEvent(annotationModel)) {
                        View view = buildOperationMenu(annotationModel, page);
                        annotationModel.setView(view);
                        // Revise subtypes also mark their connected annotation before selection.
                        if (ViewUtils.isReviseSubtype(annotation.getSubtype())) {
                            ofdView.setConnectAnnotationModel(annotationModel, true);
                        }
                        ofdView.setAnnotationModel(annotationModel);
                        ofdView.setOperateView(view);
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean performAction(OFDAction action) {
        if (action == null) {
            return false;
        }
        // The view's listener sees every action first and can take it over completely.
        if (ofdView.onClickAction(action)) {
            return true;
        }
        // GOTO maps the target page ID to an index and jumps there; an unknown page returns false.
        if ("GOTO".equals(action.getActionType())) {
            OFDAction.GoTo goTo = (OFDAction.GoTo) action.getAction();
            if (goTo != null) {
                int pageIndex = ofdView.getPageIndexByPageID(goTo.getPageID());
                if (pageIndex >= 0) {
                    ofdView.jumpTo(pageIndex, false);
                    return true;
                }
            }
            return false;
        }
        // URI joins base and path with "/" when a base is set. Component and selector are cleared
        // so the system picks the handler by normal intent matching, and the browsable category
        // limits it to browser-style handlers. No handler returns false.
        if ("URI".equals(action.getActionType())) {
            OFDAction.OFDURI ofduri = (OFDAction.OFDURI) action.getAction();
            if (ofduri != null) {
                String base = ofduri.getBase();
                String path = ofduri.getURI();
                Uri uri;
                if (!TextUtils.isEmpty(base)) {
                    uri = Uri.parse(base + "/" + path);
                } else {
                    uri = Uri.parse(path);
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                try {
                    ofdView.getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    return false;
                }
                return true;
            }
            return false;
        }
        // 其他类型（SOUND、MOVIE等）不做处理
        return true;
    }

    /**
     * 判断点是否落在箭头线段附近的区域内
     */
    private boolean isPointInArrow(float strX, float strY, float endX, float endY, PointF current) {
        Path linePath = new Path();
        linePath.moveTo(strX, strY);
        linePath.lineTo(endX, endY);
        PathMeasure measure = new PathMeasure(linePath, false);
        float[] pos = new float[2];
        float[] tan = new float[2];
        // The tangent at the end of a straight line gives its direction, from which the
        // perpendicular offsets are taken.
        measure.getPosTan(measure.getLength(), pos, tan);
        // 计算直线的斜率（角度）
        double lineAngle = Math.atan2(tan[1], tan[0]);

        // 计算线段两侧的偏移量
        float temY = (float) (10 * Math.sin(lineAngle));
        float temX = (float) (10 * Math.cos(lineAngle));

        Path arrowPath = new Path();
        arrowPath.moveTo(strX + temY, strY - temX);
        arrowPath.lineTo(strX - temY, strY + temX);
        arrowPath.lineTo(endX - temY, endY + temX);
        arrowPath.lineTo(endX + temY, endY - temX);
        arrowPath.close();

        // 构建区域
        RectF bounds = new RectF();
        arrowPath.computeBounds(bounds, true);
        Region region = new Region();
        // Region works in integers, so the bounds and the point are truncated; fractions of a unit
        // near the edge can change the result.
        region.setPath(arrowPath, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));

        return region.contains((int) current.x, (int) current.y);
    }

    private int getPageIndexAt(float x, float y) {
        return ofdView.getXYPage(x, y, false);
    }

    /**
     * 添加图片类注释（印章、水印等）
     *
     * @param textMode 注释模式
     */
    public void addPictureAnnot(int textMode, List<Integer> pages,float pointX, float pointY,
                                int opacity, RectF rect, Bitmap sealImage, String sealName, int sealId) {
        OFDRectF ofdRect = new OFDRectF(rect);
        if (sealImage == null || sealImage.isRecycled()) {
            return;
        }

        // An empty page list means every page of the document; the model itself is built for the
        // first page in the list.
        if (pages == null || pages.size() == 0) {
            //页面为空时，放在全局的页面
            pages = new ArrayList<>();
            for (int i = 0; i < ofdView.getPageCount(); i++) {
                pages.add(i);
            }
        }
        // 等比例缩放
        float imageAspect = (float) sealImage.getWidth() / sealImage.getHeight();
        float rectAspect = ofdRect.width() / ofdRect.height();
        float left, top;
        float right;
        float bottom;
        // Rect (0,0,200,100) has aspect 2 and a 400 by 100 image has aspect 4, so the picture is
        // 200 by 50. pointY 70 lies between 25 and 75, so top becomes 45, giving (0,45,200,95). A
        // point above that range keeps the top edge; one below it pins to the bottom.
        if (imageAspect > rectAspect) {
            // 图片比矩形宽，按矩形宽缩放
            float scaledWidth = ofdRect.width();
            float scaledHeight = scaledWidth / imageAspect;
            left = ofdRect.left;
            top = ofdRect.top;
            if (!(pointY <= top + scaledHeight / 2)) {
                if (pointY > top + scaledHeight / 2 && pointY < ofdRect.bottom - scaledHeight / 2) {
                    top = pointY - scaledHeight / 2;
                } else {
                    top = ofdRect.bottom - scaledHeight;
                }
            }
            // right and bottom hold width and height here; they are added to left and top when the
            // rectangle is built.
            right = scaledWidth;
            bottom = scaledHeight;
        } else if (imageAspect == rectAspect) {
            // 图片宽高比等于矩形宽高比，直接填充矩形
            float scaledWidth = ofdRect.width();
            float scaledHeight = ofdRect.height();
            left = ofdRect.left;
            top = ofdRect.top;
            right = scaledWidth;
            bottom = scaledHeight;
        } else if (imageAspect < rectAspect) {
            // 图片比矩形窄，按矩形高缩放
            float scaledWidth = ofdRect.height() * imageAspect;
            float scaledHeight = ofdRect.height();
            left = ofdRect.left;
            if (!(pointX <= left + scaledWidth / 2)) {
                if (pointX > left + scaledWidth / 2 && pointX < ofdRect.right - scaledWidth / 2) {
                    left = pointX - scaledWidth / 2;
                } else {
                    left = ofdRect.right - scaledWidth;
                }
            }
            top = ofdRect.top;
            right = scaledWidth;
            bottom = scaledHeight;
        } else {
            right = 0;
            bottom = 0;
            left = 0;
            top = 0;
        }
        OFDRectF ofdRect1 = new OFDRectF(left, top, right + left, bottom + top);
        int page = pages.get(0);
        float ratio = ofdView.getPageRadio(page);
        int color = ofdView.getPaintColor(textMode);
        float lineWidth = 0;
        AnnotationModel annotationModel = new AnnotationModel(page, textMode, color, lineWidth,
                ratio, ofdView.getUserName(), ofdView.getUserID(),ofdView.getDataTag());
        annotationModel.setBitmap(sealImage);
        // Modes 26, 28 and 29 become Stamp and 31 becomes Watermark; other modes keep the model's
        // default type. The type affects how startEditing picks the drag rules.
        if (textMode == 26 || textMode == 28 || textMode == 29) {
            annotationModel.setType("Stamp");
        } else if (textMode == 31) {
            annotationModel.setType("Watermark");
        }
        annotationModel.setPointX(pointX);
        annotationModel.setPointY(pointY);
        annotationModel.setPages(pages);
        annotationModel.setBoundary(ofdRect1);
        // The rotate pivot is the rectangle's centre in zoomed coordinates, with the content-box
        // origin removed, as the edit code expects.
        RectF rectF = ViewUtils.toRectF(ofdRect1);
        if (ofdView.isContentBox()) {
            PageWH pageWH = ofdView.getPageInfoMap().get(page);
            if (pageWH != null) {
                rectF.offset(-pageWH.getContentBox().left, -pageWH.getContentBox().top);
            }
        }
        float[] realPage = ofdView.getZoomXYPage(page, rectF.centerX(), rectF.centerY());
        annotationModel.setRotateCenterX(realPage[0]);
        annotationModel.setRotateCenterY(realPage[1]);
        annotationModel.setOpacity(opacity);
        annotationModel.setDrawBox(true);
        annotationModel.setStampType(sealName);
        annotationModel.setStampIndex(sealId);
        View view = buildOperationMenu(annotationModel, page);
        annotationModel.setView(view);
        ofdView.setAnnotationModel(annotationModel);
        ofdView.setOperateView(view);

    }

    /**
     * 印章
     */
    public void addSealAnnot(int textMode, List<Integer> pages,float pointX, float pointY, Bitmap sealImage, String oesName, String sealId, String password) {
        // Needs a usable bitmap and non-empty seal name, seal id and password; otherwise nothing
        // happens.
        if (sealImage == null || sealImage.isRecycled()) {
            return;
        }
        if (TextUtils.isEmpty(oesName) || TextUtils.isEmpty(sealId) || TextUtils.isEmpty(password)) {
            return;
        }

        if (pages == null || pages.size() == 0) {
            //页面为空时，放在全局的页面
            pages = new ArrayList<>();
            for (int i = 0; i < ofdView.getPageCount(); i++) {
                pages.add(i);
            }
        }
        // The seal image from the document gives the size; the bitmap argument is only what gets
        // drawn.
        SealImage ofdSealImage = ofdView.getDocument().getSealImage(oesName, sealId, password);
        float left, top;
        float right = ofdSealImage.getImageWidth();
        float bottom = ofdSealImage.getImageHeight();
        // Only mode 30 places a seal, centred on the given point at the seal image's size; any
        // other mode returns with nothing built.
        if (textMode == 30) {
            left = pointX - right / 2;
            top = pointY - bottom / 2;
        } else {
            return;
        }
        OFDRectF ofdRect = new OFDRectF(left, top, right + left, bottom + top);
        // 盖章
        int page = pages.get(0);
        float ratio = ofdView.getPageRadio(page);
        int color = ofdView.getPaintColor(textMode);
        float lineWidth = ofdView.getPaintWidth(textMode);
        AnnotationModel annotationModel = new AnnotationModel(page, textMode, color, lineWidth,
                ratio, ofdView.getUserName(), ofdView.getUserID(),ofdView.getDataTag());
        annotationModel.setBitmap(sealImage);
        annotationModel.setType("Stamp");
        annotationModel.setPointX(pointX);
        annotationModel.setPointY(pointY);
        annotationModel.setPages(pages);
        annotationModel.setOesName(oesName);
        annotationModel.setSealId(sealId);
        annotationModel.setPassword(password);
        annotationModel.setBoundary(ofdRect);
        // 旋转中心
        RectF rectF = ViewUtils.toRectF(ofdRect);
        if (ofdView.isContentBox()) {
            PageWH pageWH = ofdView.getPageInfoMap().get(page);
            if (pageWH != null) {
                rectF.offset(-pageWH.getContentBox().left, -pageWH.getContentBox().top);
            }
        }
        float[] realPage = ofdView.getZoomXYPage(page, rectF.centerX(), rectF.centerY());
        annotationModel.setRotateCenterX(realPage[0]);
        annotationModel.setRotateCenterY(realPage[1]);
        annotationModel.setDrawBox(true);
        View view = buildOperationMenu(annotationModel, page);
        annotationModel.setView(view);
        ofdView.setAnnotationModel(annotationModel);
        ofdView.setOperateView(view);
    }


    /**
     * @param textMode
     * @param pointX
     * @param pointY
     * @param rect     可为null
     * @param text
     */
    public void addTextAnnot(int page, int textMode, float pointX, float pointY, RectF rect,
                             String text, String fontName, float fontSize, int fontColor,
                             int bgColor, boolean stroke, boolean italic, boolean bold, boolean underline, String nameID, String owner) {
        if (page == -1 || page >= ofdView.getPageCount()) {
            return;
        }
        // Mode 27 is the default, and text mode 2 uses mode 33. Text modes 0 and 1 need non-empty
        // text; other text modes may be empty.
        int mode = 27;
        if (textMode == 1 || textMode == 0) {
            if (TextUtils.isEmpty(text)) {
                LogUtils.log("AnnotationManager", "文字不存在！");
                return;
            }
        } else if (textMode == 2) {
            mode = 33;
        }
        // The ratio comes from page 0's sizes whatever page is targeted, and page 0 must have size
        // info or nothing is added.
        float[] pageInfo = ofdView.getMapPagesWH().get(0);
        float[] pageOptimalInfo = ofdView.getMapOptimalPagesWH().get(0);
        if (pageInfo == null || pageOptimalInfo == null) {
            return;
        }
        float ratio = ofdView.toCurrentScale(pageOptimalInfo[0]) / pageInfo[0];
        int color = 0;
        float lineWidth = 0;

        OFDRectF ofdRect;
        // With no rectangle, a 1 by 1 unit box is placed at the given point.
        if (rect == null) {
            ofdRect = new OFDRectF(pointX, pointY, pointX + (float) 1, pointY + (float) 1);
        } else {
            ofdRect = new OFDRectF(rect);
        }
        AnnotationModel annotationModel = new AnnotationModel(page, mode, color, lineWidth,
                ratio, ofdView.getUserName(), ofdView.getUserID(),ofdView.getDataTag());
        annotationModel.setCurOwner(owner);
        annotationModel.setNoSave(false);
        annotationModel.setDrawBox(true);
        annotationModel.setBoundary(ofdRect);
        // With an owner, the text is stored under that owner and the owner's sign name is
        // registered; without one it is plain text content.
        if (TextUtils.isEmpty(owner)) {
            annotationModel.setTextContent(text,fontName,fontSize,fontColor,bgColor, stroke, italic, bold, underline);
        } else {
            //按owner设置文本
            annotationModel.setOwnerTextContent(owner,text,fontName,fontSize,fontColor,bgColor, stroke, italic, bold, underline);
        }

        annotationModel.setNameID(nameID);
        annotationModel.setTextMode(textMode);
        ofdView.addSignName(annotationModel, owner);
        annotationModel.setLinespacing(ofdView.getTextLinespacing());
        View view = buildOperationMenu(annotationModel, page);
        annotationModel.setView(view);
        ofdView.setAnnotationModel(annotationModel);
        ofdView.setOperateView(view);
        //注释保存
        ofdView.saveAnnotationModel();
    }


    /**
     * 签名填充
     *
     * @param signsid
     * @param signName
     * @param signType
     * @param signTime
     * @param fontSize
     * @param fontColor
     * @param bgColor
     * @param stroke
     * @param italic
     * @param bold
     * @param underline
     */
    public void fillSignature(int page, String signsid, String signName, String signType, String signTime, float fontSize, int fontColor, int bgColor, boolean stroke, boolean italic, boolean bold, boolean underline) {
        OFDAnnotation ofdAnnotation = ofdView.getOFDAnnotationByNameId(signsid);
        if (ofdAnnotation == null) {
            return;
        }
        AnnotationModel annotationModel = DataWrapper.getAnnotationModel(ofdView, ofdView.getDocument(), ofdAnnotation);
        if (annotationModel == null) {
            return;
        }
        // Writes the owner's text, then sign type, name, picture, time and font from the view's
        // current sign settings. The time is the current clock formatted with the view's sign
        // format.
        annotationModel.setOwnerTextContent(signName,signType,signTime,fontSize,fontColor,bgColor, stroke, italic, bold, underline);
        annotationModel.setCurOwner(signName);
        annotationModel.setSignType(ofdView.getSignType(), signName);
        SimpleDateFormat format = new SimpleDateFormat(ofdView.getSignFormat());
        long signTimeLong = System.currentTimeMillis();
        Date date = new Date(signTimeLong);
        String currentTime = format.format(date);
        annotationModel.setSignName(ofdView.getSignName(), signName);
        annotationModel.setSignPic(ofdView.getSignBitmap());
        annotationModel.setSignTime(currentTime, signName);
        annotationModel.setSignFontSize(ofdView.getSignFontSize(), signName);
        annotationModel.setSignFontColor(ofdView.getSignFontColor(), signName);
        Bitmap bitmap = ofdView.getSignBitmap();
        RectF rectF = ofdView.getSignRectF();
        // Image sign types with a usable bitmap and sign rectangle fit the picture into that
        // rectangle's size at the origin, aspect kept. For a 300 by 100 bitmap (aspect 3) and a
        // 150 by 100 rectangle (aspect 1.5) the result is (0,0,150,50).
        if (("Image".equals(ofdView.getSignType()) ||
                "ImageWithoutTime".equals(ofdView.getSignType()))
                && bitmap != null && !bitmap.isRecycled() && rectF != null) {
            float left, top;
            float imageAspect = (float) bitmap.getWidth() / bitmap.getHeight();
            float rectAspect = rectF.width() / rectF.height();
            float right;
            float bottom;
            if (imageAspect > rectAspect) {
                // 图片比矩形宽，按矩形宽缩放
                float scaledWidth = rectF.width();
                float scaledHeight = scaledWidth / imageAspect;
                left = 0;
                top = 0;
                right = scaledWidth;
                bottom = scaledHeight;
            } else if (imageAspect == rectAspect) {
                // 图片宽高比等于矩形宽高比，直接填充矩形
                float scaledWidth = rectF.width();
                float scaledHeight = rectF.height();
                left = 0;
                top = 0;
                right = scaledWidth;
                bottom = scaledHeight;
            } else if (imageAspect < rectAspect) {
                // 图片比矩形窄，按矩形高缩放
                float scaledWidth = rectF.height() * imageAspect;
                float scaledHeight = rectF.height();
                left = 0;
                top = 0;
                right = scaledWidth;
                bottom = scaledHeight;
            } else {
                right = 0;
                bottom = 0;
                left = 0;
                top = 0;
            }
            RectF oFDRectF = new RectF(left, top, right, bottom);
            annotationModel.setSignPic(bitmap);
            annotationModel.setSignRectF(oFDRectF, signName);
        }
        annotationModel.setModify(true);
        View view = buildOperationMenu(annotationModel, page);
        annotationModel.setView(view);
        ofdView.setAnnotationModel(annotationModel);
        ofdView.setOperateView(view);
        //注释保存
        ofdView.saveAnnotationModel();
        // Saved and then cleared, so the update shows no selection afterwards.
        ofdView.clearAnnotationModel();
    }

    /**
     * 修改注释正文
     *
     * @param signsid
     * @param text
     */
    public void updateAnnotText(String signsid, String text) {
        OFDAnnotation ofdAnnotation = ofdView.getOFDAnnotationByNameId(signsid);
        if (ofdAnnotation == null) {
            return;
        }
        AnnotationModel annotationModel = DataWrapper.getAnnotationModel(ofdView, ofdView.getDocument(), ofdAnnotation);
        if (annotationModel == null) {
            return;
        }
        // Only the text changes; font and layout stay as loaded from the document.
        annotationModel.setTextContent(text);
        annotationModel.setModify(true);
        int page = annotationModel.getPage();
        View view = buildOperationMenu(annotationModel, page);
        annotationModel.setView(view);
        ofdView.setAnnotationModel(annotationModel);
        ofdView.setOperateView(view);
        //注释保存
        ofdView.saveAnnotationModel();
        ofdView.clearAnnotationModel();
    }

    /**
     * 修改注释正文
     *
     * @param signsid
     * @param owner
     * @param signType
     */
    public void updateSignatureOwner(String signsid, String owner, String signType) {
        OFDAnnotation ofdAnnotation = ofdView.getOFDAnnotationByNameId(signsid);
        if (ofdAnnotation == null) {
            return;
        }
        AnnotationModel annotationModel = DataWrapper.getAnnotationModel(ofdView, ofdView.getDocument(), ofdAnnotation);
        if (annotationModel == null) {
            return;
        }
        // The existing font, colours and styles are read first so changing the owner keeps the
        // same look.
        String fontName = annotationModel.getFontName();
        float fontSize = annotationModel.getFontSize();
        int fontColor = annotationModel.getFontColor();
        int bgColor = annotationModel.getBgColor();
        boolean stroke = annotationModel.isStroke();
        boolean italic = annotationModel.isItalic();
        boolean bold = annotationModel.isBold();
        boolean underline = annotationModel.isUnderline();
        annotationModel.setOwnerTextContent(owner,signType, fontName, fontSize, fontColor, bgColor, stroke, italic, bold, underline);
        annotationModel.setCurOwner(owner);
        annotationModel.setSignType(ofdView.getSignType(), owner);
        SimpleDateFormat format = new SimpleDateFormat(ofdView.getSignFormat());
        long signTimeLong = System.currentTimeMillis();
        Date date = new Date(signTimeLong);
        String signTime = format.format(date);
        annotationModel.setSignName(ofdView.getSignName(), owner);
        annotationModel.setSignPic(ofdView.getSignBitmap());
        annotationModel.setSignTime(signTime, owner);
        annotationModel.setSignFontSize(ofdView.getSignFontSize(), owner);
        annotationModel.setSignFontColor(ofdView.getSignFontColor(), owner);
        Bitmap bitmap = ofdView.getSignBitmap();
        RectF rectF = ofdView.getSignRectF();
        // Same picture fitting as fillSignature, stored under the new owner.
        if (("Image".equals(ofdView.getSignType()) ||
                "ImageWithoutTime".equals(ofdView.getSignType()))
                && bitmap != null && !bitmap.isRecycled() && rectF != null) {
            float left, top;
            float imageAspect = (float) bitmap.getWidth() / bitmap.getHeight();
            float rectAspect = rectF.width() / rectF.height();
            float right;
            float bottom;
            if (imageAspect > rectAspect) {
                // 图片比矩形宽，按矩形宽缩放
                float scaledWidth = rectF.width();
                float scaledHeight = scaledWidth / imageAspect;
                left = 0;
                top = 0;
                right = scaledWidth;
                bottom = scaledHeight;
            } else if (imageAspect == rectAspect) {
                // 图片宽高比等于矩形宽高比，直接填充矩形
                float scaledWidth = rectF.width();
                float scaledHeight = rectF.height();
                left = 0;
                top = 0;
                right = scaledWidth;
                bottom = scaledHeight;
            } else if (imageAspect < rectAspect) {
                // 图片比矩形窄，按矩形高缩放
                float scaledWidth = rectF.height() * imageAspect;
                float scaledHeight = rectF.height();
                left = 0;
                top = 0;
                right = scaledWidth;
                bottom = scaledHeight;
            } else {
                right = 0;
                bottom = 0;
                left = 0;
                top = 0;
            }
            RectF oFDRectF = new RectF(left, top, right, bottom);
            annotationModel.setSignPic(bitmap);
            annotationModel.setSignRectF(oFDRectF, owner);
        }
        annotationModel.setModify(true);
        int page = annotationModel.getPage();
        View view = buildOperationMenu(annotationModel, page);
        annotationModel.setView(view);
        ofdView.setAnnotationModel(annotationModel);
        ofdView.setOperateView(view);
        //注释保存
        ofdView.saveAnnotationModel();
        ofdView.clearAnnotationModel();
    }

    /**
     * Like setAnnotPicPath but with a bitmap, and without the mode 42 check.
     */
    public void setAnnotPicBitmap(String signsid, Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        OFDAnnotation ofdAnnotation = ofdView.getOFDAnnotationByNameId(signsid);
        if (ofdAnnotation == null) {
            return;
        }
        AnnotationModel ofdAnnotationModel = DataWrapper.getAnnotationModel(ofdView, ofdAnnotation);
        if (ofdAnnotationModel == null) {
            return;
        }
        ofdView.setAnnotPic(ofdAnnotationModel, bitmap);
    }

    /**
     * 添加复制文本框
     *
     * @param rect     可为null
     * @param text     内容
     * @param fontName 字体
     * @param fontSize 字号
     * @param fontColor 文字颜色
     * @param bgColor   文字背景色
     */
    public void addTextBoxAnnot(int page, RectF rect, String text, String fontName, float fontSize,
                                int fontColor, int bgColor , boolean stroke, boolean italic, boolean bold, boolean underline) {
        // The page must exist, the text must be non-empty and a rectangle is required. Page 0's
        // size info must also be present, though the ratio comes from the target page.
        if (page == -1 || page >= ofdView.getPageCount()) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            LogUtils.log("AnnotationManager", "文字不存在！");
            return;
        }
        float[] pageInfo = ofdView.getMapPagesWH().get(0);
        float[] pageOptimalInfo = ofdView.getMapOptimalPagesWH().get(0);
        if (pageInfo == null || pageOptimalInfo == null) {
            return;
        }
        float ratio = ofdView.getPageRadio(page);
        float lineWidth = 0;

        OFDRectF ofdRect;
        if (rect == null) {
            LogUtils.log("AnnotationManager", "text rect = null！");
            return;
        }
        ofdRect = new OFDRectF(rect);
        // A mode 39 Stamp kept as no-save. Its text is drawn once into a bitmap, and that bitmap
        // is what shows and is resized, with touch-up scaling the text by the width change.
        AnnotationModel annotationModel = new AnnotationModel(page, 39, fontColor, lineWidth,
                ratio, ofdView.getUserName(), ofdView.getUserID(),ofdView.getDataTag());
        annotationModel.setType("Stamp");
        annotationModel.setNoSave(true);
        annotationModel.setDrawBox(true);
        annotationModel.setBoundary(ofdRect);
        annotationModel.setTextContent(text,fontName,fontSize,fontColor,bgColor, stroke, italic, bold, underline);
        ofdView.addSignName(annotationModel,null);
        annotationModel.setLinespacing(ofdView.getTextLinespacing());
        // If drawing fails nothing is handed to the view, so no half-built model appears.
        Bitmap bitmap = AnnotationPathUtils.renderBitmap(ofdView,annotationModel);
        if (bitmap == null || bitmap.isRecycled()){
            return;
        }
        annotationModel.setBitmap(bitmap);
        View view = buildOperationMenu(annotationModel, page);
        annotationModel.setView(view);
        ofdView.setAnnotationModel(annotationModel);
        ofdView.setOperateView(view);
    }

    /**
     * 编辑当前文本框的文字
     *
     * @param text      内容
     * @param fontName  字体
     * @param fontSize  字号
     * @param fontColor 文字颜色
     * @param bgColor   文字背景色
     * @param stroke
     * @param italic
     * @param bold
     * @param underline
     */
    public void editCurrentText(String text, String fontName, float fontSize,
                                int fontColor, int bgColor , boolean stroke,
                                boolean italic, boolean bold, boolean underline) {
        AnnotationModel annotationModel = ofdView.getAnnotationModel();
        if (annotationModel == null){
            return;
        }
        // A no-save text box is drawn again into a new bitmap with the new text and styles; a
        // saved one only gets the new text and is saved.
        if (annotationModel.isNoSave()){
            annotationModel.setType("Stamp");
            annotationModel.setNoSave(true);
            annotationModel.setDrawBox(true);
            annotationModel.setTextContent(text,fontName,fontSize,fontColor,bgColor, stroke, italic, bold, underline);
            ofdView.addSignName(annotationModel,null);
            annotationModel.setLinespacing(ofdView.getTextLinespacing());
            Bitmap bitmap = AnnotationPathUtils.renderBitmap(ofdView,annotationModel);
            if (bitmap == null || bitmap.isRecycled()){
                return;
            }
            annotationModel.setBitmap(bitmap);
            ofdView.redraw();
        }else {
            annotationModel.setTextContent(text);
            annotationModel.setModify(true);
            ofdView.saveAnnotationModel();
        }
    }

    /**
     * 构造操作菜单
     *
     * @return
     */
    public View buildOperationMenu(final AnnotationModel annotationModel, final int page) {
        // A menu the view already holds for this model is reused, so the click handling below is
        // set up once per menu.
        final View cacheOperationView = ofdView.getAnnotOperationView(annotationModel);
        if (cacheOperationView != null) {
            return cacheOperationView;
        }
        View menuView = LayoutInflater.from(ofdView.getContext()).inflate(R.layout.operation, null);
        TextView delete = (TextView) menuView.findViewById(R.id.delete);
        TextView share = (TextView) menuView.findViewById(R.id.share);
        TextView facade = (TextView) menuView.findViewById(R.id.facade);
        TextView copy = (TextView) menuView.findViewById(R.id.copy);
        TextView mask = (TextView) menuView.findViewById(R.id.mask);
        TextView edit = (TextView) menuView.findViewById(R.id.edit);
        TextView look = (TextView) menuView.findViewById(R.id.look);
        TextView verify = (TextView) menuView.findViewById(R.id.verify);
        // Taps do nothing when the model has no boundary. Delete clears a no-save model or removes
        // a saved one, look opens the revise remark, and verify shows a toast based on the string
        // "true" from verification. Every handled tap then closes the menu.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OFDRectF boundary = annotationModel != null ? annotationModel.getBoundary() : null;
                if (boundary == null) {
                    return;
                }
                int id = v.getId();
                if (id == R.id.delete) {
                    if (annotationModel.isNoSave()){
                        ofdView.clearAnnotationModel();
                    }else {
                        ofdView.deleteAnnotation(page, annotationModel.getId());
                    }
                } else if (id == R.id.look) {
                    ofdView.lookReviseRemark(annotationModel.getPage(), annotationModel.getId());
                } else if (id == R.id.verify) {
                    VerifyInfo verifyInfo = ofdView.signatureVerifyById(annotationModel.getSignatureId());
                    ofdView.disappearAnnotationOperation();
                    if (verifyInfo != null && verifyInfo.getVerifyRet().equals("true")) {
                        Toast.makeText(ofdView.getContext(), "验证成功！", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(ofdView.getContext(), "验证失败！", Toast.LENGTH_LONG).show();
                    }
                }
                ofdView.disappearAnnotationOperation();
            }
        };
        delete.setOnClickListener(onClickListener);
        share.setOnClickListener(onClickListener);
        facade.setOnClickListener(onClickListener);
        copy.setOnClickListener(onClickListener);
        mask.setOnClickListener(onClickListener);
        edit.setOnClickListener(onClickListener);
        look.setOnClickListener(onClickListener);
        verify.setOnClickListener(onClickListener);
        // Sign stamps show only the verify button and return before the mode switch.
        if(ofdView.isSignStamp(annotationModel)){
            verify.setVisibility(View.VISIBLE);
            return menuView;
        }
        int mode = annotationModel.getMode();
        // Modes 16 to 22 show delete and look, mode 32 shows nothing more, and every other mode
        // shows delete; other buttons keep the layout's visibility.
        switch (mode) {
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
                delete.setVisibility(View.VISIBLE);
                look.setVisibility(View.VISIBLE);
                break;
            case 32:
                break;
            default:
                delete.setVisibility(View.VISIBLE);
                break;
        }

        return menuView;
    }

    /**
     * 构造选中的文字菜单
     *
     * @return
     */
    private View buildSelectMenu(final AnnotationModel annotationModel) {
        // Shares the cache lookup with buildOperationMenu; the listener acts only on delete, which
        // drops the selection.
        final View cacheOperationView = ofdView.getAnnotOperationView(annotationModel);
        if (cacheOperationView != null) {
            return cacheOperationView;
        }
        View menuView = LayoutInflater.from(ofdView.getContext()).inflate(R.layout.operation_select, null);
        TextView delete = (TextView) menuView.findViewById(R.id.delete);
        TextView copy = (TextView) menuView.findViewById(R.id.copy);
        TextView share = (TextView) menuView.findViewById(R.id.share);
        TextView highlight = (TextView) menuView.findViewById(R.id.highlight);
        TextView underline = (TextView) menuView.findViewById(R.id.underline);
        TextView lineThrough = (TextView) menuView.findViewById(R.id.lineThrough);
        TextView remark = (TextView) menuView.findViewById(R.id.remark);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.delete) {
                    ofdView.clearAnnotationModel();
                }
            }
        };
        delete.setOnClickListener(onClickListener);
        share.setOnClickListener(onClickListener);
        copy.setOnClickListener(onClickListener);
        remark.setOnClickListener(onClickListener);
        highlight.setOnClickListener(onClickListener);
        underline.setOnClickListener(onClickListener);
        lineThrough.setOnClickListener(onClickListener);
        delete.setVisibility(View.VISIBLE);
        return menuView;
    }

    /**
     * 删除笔迹点
     *
     * @param lastCircle 上一次的圆
     * @param circle     当前圆
     * @param currPage   当前页
     */
    private void eraseStrokes(Circle lastCircle, Circle circle, int currPage) {
        // Works only on the pen models collected for the page at eraser touch-down.
        if (this.pageAnnotations.size() <= 0) {
            return;
        }
        AnnotationModel erasedModel = null;
        for (AnnotationModel m : this.pageAnnotations) {
            OFDRectF o = m.getBoundary();
            List<GraphicUnit> list = new ArrayList<>();
            boolean delete = false;
            // The circle's centre must lie in the model's boundary. The listener hears about every
            // such model, but only mode 34 models are erased.
            if (o.contains(circle.x, circle.y)) {
                if (ofdView.getOnEraserAnnotationListener() != null) {
                    ofdView.getOnEraserAnnotationListener().onEraserAnnot(m);
                }
                if (m.getMode() == 34) {
                    List<GraphicUnit> units = m.getAppearance();
                    if (units == null) {
                        continue;
                    }
                    RectF temp;
                    // The swept area is the current circle's rectangle, joined with the previous
                    // one when there is one, then moved into annotation-local coordinates.
                    if (lastCircle == null) {
                        temp = circle.getRectF();
                    } else {
                        temp = lastCircle.getRectF();
                        temp.union(circle.getRectF());
                    }
                    temp.offset(-o.left, -o.top);
                    for (GraphicUnit unit : units) {
                        if (!(unit instanceof OFDPath)) {
                            continue;
                        } else if (!ViewUtils.intersects(new OFDRectF(unit.getBoundary()), new OFDRectF(temp))) {
                            continue;
                        }
                        RectF clearRect = new RectF(temp);
                        OFDRectF unitBoundary = unit.getBoundary();
                        clearRect.offset(-unitBoundary.left, -unitBoundary.top);
                        OFDPath p = (OFDPath) unit;
                        List<PointF> points = p.getPointFS();
                        if (points == null) {
                            //pathData转fPoints
                            points = AnnotationPathUtils.parsePathPoints(p.getPathData());
                        }
                        PointF last = null;
                        // A unit is marked when its first point lies in the area, or when the
                        // bounding box of any segment meets it.
                        for (int i = 0; i < points.size(); i++) {
                            PointF curr = points.get(i);

                            if (last == null) {
                                if (clearRect.contains(curr.x, curr.y)) {
                                    list.add(unit);
                                }
                            } else {
                                // A flat segment still gets a box 1 unit thick: from (5,5) to
                                // (5,9) the box is (5,5,6,9), so vertical and horizontal strokes
                                // can be hit.
                                float right, top, left, bottom1;
                                if (last.x < curr.x) {
                                    left = last.x;
                                    right = curr.x;
                                } else if (last.x == curr.x) {
                                    left = last.x;
                                    right = curr.x + 1;
                                } else {
                                    left = curr.x;
                                    right = last.x;
                                }
                                if (last.y < curr.y) {
                                    top = last.y;
                                    bottom1 = curr.y;
                                } else if (last.y == curr.y) {
                                    top = last.y;
                                    bottom1 = curr.y + 1;
                                } else {
                                    top = curr.y;
                                    bottom1 = last.y;
                                }
                                RectF tempRect = new RectF(left, top, right, bottom1);
                                if (tempRect.intersect(clearRect)) {
                                    list.add(unit);
                                }
                            }

                            last = new PointF(curr.x, curr.y);
                        }
                    }
                    List<GraphicUnit> tempList = new ArrayList<>();
                    tempList.addAll(units);
                    tempList.removeAll(list);
                    // If every unit was marked the annotation is deleted; if only some were, a
                    // copy of the old record is kept and the record loses the marked units. Either
                    // way the page's boundaries are updated.
                    if (tempList.size() == 0) {
                        this.ofdView.deleteAnnotation(currPage, m.getId(), false);
                        erasedModel = m;
                        delete = true;
                    } else if (list.size() > 0) {
                        OFDAnnotation newAnnot = new OFDAnnotation();
                        // The stored record with the same page and id is the one that gets
                        // modified; a new empty record is used only when none matches.
                        for (OFDAnnotation ofdAnnotation : pageOfdAnnotations) {
                            if (ofdAnnotation.getPage() == m.getPage() && ofdAnnotation.getId() == m.getId()) {
                                newAnnot = ofdAnnotation;
                            }
                        }
                        OFDAnnotation oldAnnot = newAnnot.copy();
                        units.removeAll(list);
                        newAnnot.setAppearance((ArrayList<GraphicUnit>) units);
                        this.ofdView.modifyAnnotation(m.getPage(), oldAnnot, newAnnot, false);
                        delete = true;
                    }
                    if (delete) {
                        List<Integer> pages = new ArrayList<>();
                        pages.add(m.getPage());
                        this.ofdView.updateMultiBoundary(pages);
                    }
                }
            }
        }

        // Only the last deleted model is taken out of the list, after the loop, so the list is not
        // changed while it is being walked.
        if (erasedModel != null) {
            pageAnnotations.remove(erasedModel);
        }
    }

    /**
     * 获取当前页面内所有的笔迹
     *
     * @param page
     * @param annotationModels   返回
     * @param ofdAnnotationsList 返回
     */
    public void collectPenAnnots(int page, List<AnnotationModel> annotationModels, List<OFDAnnotation> ofdAnnotationsList) {
        // Both output lists are emptied first, so they hold only this page's pen models.
        annotationModels.clear();
        ofdAnnotationsList.clear();
        List<OFDAnnotation> annotations = ofdView.getOFDAnnotationByPage(page);
        boolean comment = false;
        for (int i = 0; i < annotations.size(); i++) {
            OFDAnnotation annotation = annotations.get(i);
            // Protected annotations are left out and never erased.
            if (ViewUtils.isProtectedAnnot(ofdView, annotation, ofdView.getOnEraserAnnotationListener())) {
                continue;
            }
            AnnotationModel annotationModel = DataWrapper.getAnnotationModel(ofdView, ofdView.getDocument(), annotation);
            if (annotationModel == null) {
                continue;
            }
            // Mode 7 annotations are hidden and moved into the view's per-page pen map, then the
            // view updates its eraser layer; only mode 34 goes into the output lists.
            if (annotationModel.getMode() == 7 || annotationModel.getMode() == 34) {
                if (annotationModel.getMode() == 7) {
                    ofdView.setAnnotationVisible(page, annotationModel.getId(), false, false);
                    comment = true;
                    List<AnnotationModel> models = ofdView.getMapPenAnnots().get(page);
                    if (models == null) {
                        models = new ArrayList<>();
                        ofdView.getMapPenAnnots().put(page, models);
                    }
                    models.add(annotationModel);
                    continue;
                }
                annotationModels.add(annotationModel);
                ofdAnnotationsList.add(annotation);
            }
        }
        if (comment) {
            ofdView.updateEraserAnnot(page);
        }
    }

    /**
     * 根据移动位置重新拖动大小和大小值
     *
     * @param boundary     原来界框大小
     * @param transformX   X轴偏移量
     * @param transformY   Y轴偏移量
     * @param strokeWidth  线宽
     * @param orginalTheta 原来旋转角度
     * @return 新的矩形
     */
    private OFDRectF resizeBoundary(OFDRectF boundary, float transformX, float transformY, float strokeWidth, double orginalTheta) {
        // 抵消之前超出边界时累积的偏移量
        if (accumX < 0 && transformX > 0) {
            transformX += accumX;
            accumX = transformX;
            if (!(transformX > 0)) {
                transformX = 0.0f;
            }
        } else if (accumX > 0 && transformX < 0) {
            transformX += accumX;
            accumX = transformX;
            if (!(transformX < 0)) {
                transformX = 0.0f;
            }
        }
        if (accumY < 0 && transformY > 0) {
            transformY += accumY;
            accumY = transformY;
            if (!(transformY > 0)) {
                transformY = 0.0f;
            }
        } else if (accumY > 0 && transformY < 0) {
            transformY += accumY;
            accumY = transformY;
            if (!(transformY < 0)) {
                transformY = 0.0f;
            }
        }

        OFDRectF newRect = new OFDRectF();
        // Body and note-box drags translate the whole rectangle and keep its size.
        if (handleIndex == CENTER || handleIndex == CENTER1) {
            newRect.left = boundary.left + transformX;
            newRect.top = boundary.top + transformY;
            newRect.right = boundary.right + transformX;
            newRect.bottom = boundary.bottom + transformY;
        } else if (dragType == IMAGE) {
            switch (handleIndex) {
                case TOP_LEFT:
                    float ratio = boundary.width() / boundary.height();
                    // Any step that would shrink width or height to unitPx or less is refused; it
                    // is added to the overflow and the old box is returned.
                    if (boundary.width() - transformY * ratio <= unitPx ||
                            boundary.height() - transformY <= unitPx) {
                        accumX += transformX;
                        accumY += transformY;
                        return boundary;
                    }
                    newRect.left = boundary.left + transformY * ratio;
                    newRect.top = boundary.top + transformY;
                    newRect.right = boundary.right;
                    newRect.bottom = boundary.bottom;
                    break;
                case TOP_CTR:
                    if (boundary.height() - transformY <= unitPx) {
                        accumY += transformY;
                        return boundary;
                    }
                    newRect.left = boundary.left;
                    newRect.top = boundary.top + transformY;
                    newRect.right = boundary.right;
                    newRect.bottom = boundary.bottom;
                    break;
                case TOP_RIGHT:
                    ratio = boundary.width() / boundary.height();
                    if (boundary.width() - transformY * ratio <= unitPx ||
                            boundary.height() - transformY <= unitPx) {
                        accumX += transformX;
                        accumY += transformY;
                        return boundary;
                    }
                    newRect.left = boundary.left;
                    newRect.top = boundary.top + transformY;
                    newRect.right = boundary.right - transformY * ratio;
                    newRect.bottom = boundary.bottom;
                    break;
                case CENTER_LEFT:
                    if (boundary.width() - transformX <= unitPx) {
                        accumX += transformX;
                        return boundary;
                    }
                    newRect.left = boundary.left + transformX;
                    newRect.top = boundary.top;
                    newRect.right = boundary.right;
                    newRect.bottom = boundary.bottom;
                    break;
                case CENTER_RIGHT:
                    if (boundary.width() + transformX <= unitPx) {
                        accumX += transformX;
                        return boundary;
                    }
                    newRect.left = boundary.left;
                    newRect.top = boundary.top;
                    newRect.right = boundary.right + transformX;
                    newRect.bottom = boundary.bottom;
                    break;
                case BOTTOM_LEFT:
                    ratio = boundary.height() / boundary.width();
                    if (boundary.width() - transformX <= unitPx ||
                            boundary.height() - transformX * ratio <= unitPx) {
                        accumX += transformX;
                        accumY += transformY;
                        return boundary;
                    }
                    newRect.left = boundary.left + transformX;
                    newRect.top = boundary.top;
                    newRect.right = boundary.right;
                    newRect.bottom = boundary.bottom - transformX * ratio;
                    break;
                case BOTTOM_CTR:
                    if (boundary.height() + transformY <= unitPx) {
                        accumY += transformY;
                        return boundary;
                    }
                    newRect.left = boundary.left;
                    newRect.top = boundary.top;
                    newRect.right = boundary.right;
                    newRect.bottom = boundary.bottom + transformY;
                    break;
                case BOTTOM_RIGHT:
                    ratio = boundary.width() / boundary.height();
                    if (boundary.width() + transformY * ratio <= unitPx ||
                            boundary.height() + transformY <= unitPx) {
                        accumX += transformX;
                        accumY += transformY;
                        return boundary;
                    }
                    newRect.left = boundary.left;
                    newRect.top = boundary.top;
                    newRect.right = boundary.right + transformY * ratio;
                    newRect.bottom = boundary.bottom + transformY;
                    break;
            }
            // 如果放缩出页外
            PageWH pageWH = ofdView.getPageInfoMap().get(eraserPage);
            float pageLeft = 0, pageTop = 0, pageRight = pageWH.getWidth(), pageBottom = pageWH.getHeight();
            if (ofdView.isContentBox()) {
                RectF contentBox = pageWH.getContentBox();
                pageLeft = contentBox.left;
                pageTop = contentBox.top;
                pageRight = contentBox.right;
                pageBottom = contentBox.bottom;
            }
            // An image resize that would reach past the page or content box is refused whole,
            // rather than clamped like other kinds.
            if (newRect.left < pageLeft || newRect.top < pageTop || newRect.right > pageRight || newRect.bottom > pageBottom) {
                accumX += transformX;
                accumY += transformY;
                return boundary;
            }
        } else {
            switch (handleIndex) {
                case TOP_LEFT:
                    // Text-selection drags check only that the height stays above 0.5 units on the
                    // two end handles; every other handle skips its size check for them.
                    if (dragType == LINE) {
                        if (boundary.height() - transformY <= 0.5) {
                            accumX += transformX;
                            accumY += transformY;
                            return boundary;
                        }
                    } else {
                        if (boundary.width() - transformX <= unitPx ||
                                boundary.height() - transformY <= unitPx) {
                            accumX += transformX;
                            accumY += transformY;
                            return boundary;
                        }
                    }
                    newRect.left = boundary.left + transformX;
                    newRect.top = boundary.top + transformY;
                    newRect.right = boundary.right;
                    newRect.bottom = boundary.bottom;
                    break;
                case TOP_CTR:
                    if (dragType != LINE && boundary.height() - transformY <= unitPx) {
                        accumY += transformY;
                        return boundary;
                    }
                    newRect.left = boundary.left;
                    newRect.top = boundary.top + transformY;
                    newRect.right = boundary.right;
                    newRect.bottom = boundary.bottom;
                    break;
                case TOP_RIGHT:
                    if (dragType != LINE && (boundary.width() + transformX <= unitPx ||
                            boundary.height() - transformY <= unitPx)) {
                        accumX += transformX;
                        accumY += transformY;
                        return boundary;
                    }
                    newRect.left = boundary.left;
                    newRect.top = boundary.top + transformY;
                    newRect.right = boundary.right + transformX;
                    newRect.bottom = boundary.bottom;
                    break;
                case CENTER_LEFT:
                    if (dragType != LINE && boundary.width() - transformX <= unitPx) {
                        accumX += transformX;
                        return boundary;
                    }
                    newRect.left = boundary.left + transformX;
                    newRect.top = boundary.top;
                    newRect.right = boundary.right;
                    newRect.bottom = boundary.bottom;
                    break;
                case CENTER_RIGHT:
                    if (dragType != LINE && boundary.width() + transformX <= unitPx) {
                        accumX += transformX;
                        return boundary;
                    }
                    newRect.left = boundary.left;
                    newRect.top = boundary.top;
                    newRect.right = boundary.right + transformX;
                    newRect.bottom = boundary.bottom;
                    break;
                case BOTTOM_LEFT:
                    if (dragType != LINE && (boundary.width() - transformX <= unitPx ||
                            boundary.height() + transformY <= unitPx)) {
                        accumX += transformX;
                        accumY += transformY;
                        return boundary;
                    }
                    newRect.left = boundary.left + transformX;
                    newRect.top = boundary.top;
                    newRect.right = boundary.right;
                    newRect.bottom = boundary.bottom + transformY;
                    break;
                case BOTTOM_CTR:
                    if (dragType != LINE && boundary.height() + transformY <= unitPx) {
                        accumY += transformY;
                        return boundary;
                    }
                    newRect.left = boundary.left;
                    newRect.top = boundary.top;
                    newRect.right = boundary.right;
                    newRect.bottom = boundary.bottom + transformY;
                    break;
                case BOTTOM_RIGHT:
                    if (dragType == LINE) {
                        if (boundary.height() + transformY <= 0.5) {
                            accumX += transformX;
                            accumY += transformY;
                            return boundary;
                        }
                    } else {
                        if (boundary.width() + transformX <= unitPx ||
                                boundary.height() + transformY <= unitPx) {
                            accumX += transformX;
                            accumY += transformY;
                            return boundary;
                        }
                    }
                    newRect.left = boundary.left;
                    newRect.top = boundary.top;
                    newRect.right = boundary.right + transformX;
                    newRect.bottom = boundary.bottom + transformY;
                    break;
                // Handles 8 and 9 move the top-left and bottom-right corners with no minimum size.
                case 8:
                    newRect.left = boundary.left + transformX;
                    newRect.top = boundary.top + transformY;
                    newRect.right = boundary.right;
                    newRect.bottom = boundary.bottom;
                    break;
                case 9:
                    newRect.left = boundary.left;
                    newRect.top = boundary.top;
                    newRect.right = boundary.right + transformX;
                    newRect.bottom = boundary.bottom + transformY;
                    break;
            }
        }

        // 限制在页面范围内（考虑线宽和操作边距）
        PageWH pageWH = ofdView.getPageInfoMap().get(eraserPage);
        // The margin applies only left and right, and half the stroke width is also kept inside,
        // so a thick border stays on the page.
        float offsetGab = ofdView.getOperationAnnotMargin();
        float pageStartX = offsetGab, pageStartY = 0, pageMaxX = pageWH.getWidth() - offsetGab, pageMaxY = pageWH.getHeight();
        if (ofdView.isContentBox()) {
            pageStartX = pageWH.getContentBox().left + offsetGab;
            pageStartY = pageWH.getContentBox().top;
            pageMaxX = pageWH.getContentBox().right - offsetGab;
            pageMaxY = pageWH.getContentBox().bottom;
        }
        // An edge past the limit is pulled back and the cut-off amount goes into the overflow. A
        // translation moves the opposite edge too, keeping the size: with a limit of 6, left 2 and
        // width 50, the box becomes 6 to 56 and accumX drops by 4.
        if (newRect.left < pageStartX + strokeWidth / 2) {
            float width = newRect.width();
            float tempLeft = newRect.left;
            newRect.left = pageStartX + strokeWidth / 2;
            accumX += (tempLeft - newRect.left);
            if (handleIndex == CENTER || handleIndex == CENTER1) {
                newRect.right = newRect.left + width;
            }
        }
        if (newRect.top < pageStartY + strokeWidth / 2) {
            float height = newRect.height();
            float tempTop = newRect.top;
            newRect.top = pageStartY + strokeWidth / 2;
            accumY += (tempTop - newRect.top);
            if (handleIndex == CENTER || handleIndex == CENTER1) {
                newRect.bottom = newRect.top + height;
            }
        }
        if (newRect.right > pageMaxX - strokeWidth / 2) {
            float width = newRect.width();
            float tempRight = newRect.right;
            newRect.right = pageMaxX - strokeWidth / 2;
            accumX += (tempRight - newRect.right);
            if (handleIndex == CENTER || handleIndex == CENTER1) {
                newRect.left = newRect.right - width;
            }
        }
        if (newRect.bottom > pageMaxY - strokeWidth / 2) {
            float height = newRect.height();
            float tempBottom = newRect.bottom;
            newRect.bottom = pageMaxY - strokeWidth / 2;
            accumY += (tempBottom - newRect.bottom);
            if (handleIndex == CENTER || handleIndex == CENTER1) {
                newRect.top = newRect.bottom - height;
            }
        }

        return newRect;
    }

}
