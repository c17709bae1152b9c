/*
 * Turns handwriting on the inherited HandWriteView canvas into image stamp annotations on the
 * parent OFDView's current page, and fills the PenController contract mostly with empty or
 * fixed-value methods. savePenAnnotation runs from onScaleBegin and moveToPre. It gathers the
 * parent's erase results, crops the drawn bitmap to the page and its inked pixels, stores the crop
 * as a PNG resource, adds a Pencil stamp and then wipes the canvas. onPWTouchEvent sends
 * eraser-tool touches to the parent and reports every event to an optional stroke listener. The
 * parent must be an OFDView, since several methods cast getParent() to it.
 */
package com.dorvador.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import com.iflytek.handwrite.view.HandWriteView;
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
import com.dorvador.ofdview.pen.OneStroke;
import com.dorvador.ofdview.tools.AnnotationPathUtils;
import com.dorvador.ofdview.tools.ViewUtils;
import com.tqltech.tqlpencomm.bean.Dot;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Holds only two flags of its own; pen width, erase width, write mode and the drawn bitmap are
 * reached through inherited HandWriteView methods.
 */
public class IflytekWriteView extends HandWriteView implements PenController {

    /**
     * Checked by onPWTouchEvent, together with the parent's read-only flag, before an eraser touch
     * is forwarded.
     */
    private boolean enableEraser = true;// 是否能擦除
    /**
     * Only stored and returned here; onPWTouchEvent consults the parent OFDView's read-only flag
     * instead of this one.
     */
    private boolean readOnly;    // 是否阅读模式 即不允许任何操作

    public IflytekWriteView(Context context) {
        this(context, null);
    }

    public IflytekWriteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IflytekWriteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDefaults();
    }

    /**
     * Sets pen width 2 through the clamping setPaintWidth, which ignores the color argument.
     * Routes the eraser setting through setEraserWidth, which applies 2 whatever it is given.
     */
    private void initDefaults() {
        setPaintWidth(0, 2);
        setEraserWidth(2);
    }

    @Override
    public void setOnWriteListener(OnWriteListener listener) {

    }

    @Override
    public ViewParent getParentView() {
        return this.getParent();
    }

    @Override
    public void setReadOnlyMode(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public boolean isReadOnlyMode() {
        return readOnly;
    }

    @Override
    public void releasePath() {
    }

    /**
     * Wipes the drawn content through the superclass; savePenAnnotation calls this only after the
     * bitmap has been turned into annotations.
     */
    @Override
    public void clearPath() {
        clearContent(null, false, false);
    }

    @Override
    public void addPenPaths(List<OneStroke> paths) {

    }

    @Override
    public void addRenderingPenTask(int pageIndex, float left, float top, OFDRectF pathBounds,
            OFDRectF annoBoundary, boolean autoCut, long annID) {

    }

    @Override
    public List<OneStroke> getPenPaths() {
        return null;
    }

    @Override
    public void removePenPaths(List<OneStroke> paths) {

    }

    @Override
    public void removeMultiFingerPenPath() {

    }

    @Override
    public boolean isEnableEraser() {
        return enableEraser;
    }

    @Override
    public void setEnableEraser(boolean enableEraser) {
        this.enableEraser = enableEraser;
    }

    /**
     * Reports a fixed 50, independent of the value setEraserWidth applies.
     */
    @Override
    public float getEraserWidth() {
        return 50;
    }

    /**
     * Ignores the argument and always sets the superclass erase width to 2.
     */
    @Override
    public void setEraserWidth(float eraserWidth) {
        setEraseWidth(2);
    }

    @Override
    public void eraserMotionEvent(MotionEvent event) {

    }

    @Override
    public void setEbenEraser(boolean ebenEraser) {

    }

    @Override
    public float getPaintWidth(int color) {
        return getPenWidthSetting();
    }

    /**
     * Clamps to 0..3 and truncates to int before storing, so 2.7 becomes 2 and 5 becomes 3; the
     * color argument is not used, and getPaintWidth returns the stored setting whatever color is
     * asked.
     */
    @Override
    public void setPaintWidth(int color, float paintWidth) {
        if (paintWidth < 0) {
            paintWidth = 0;
        } else if (paintWidth > 3) {
            paintWidth = 3;
        }

        setPenWidthSetting((int) paintWidth);
    }

    @Override
    public int getPaintColor(int color) {
        return 0;
    }

    @Override
    public void setPaintColor(int penType, int color) {

    }

    @Override
    public void loadComplete(Document document) {

    }

    /**
     * Commits the current handwriting before zooming starts, since createAnnotations maps bitmap
     * pixels with the parent's current scale and offsets; the returned list is discarded.
     */
    @Override
    public void onScaleBegin() {
        savePenAnnotation(true);
    }

    @Override
    public void onScale(float scaleFactor) {

    }

    @Override
    public void onScaleEnd() {

    }

    @Override
    public void redraw() {
        invalidate();
    }

    @Override
    public void setOnEraserListener(OnEraserListener onEraserListener) {

    }

    @Override
    public void setOnOFDViewTouchListener(OnOFDViewTouchListener listener) {

    }

    @Override
    public void setOneStrokeChangeListener(OneStrokeChangeListener oneStrokeChangeListener) {

    }

    @Override
    public void setOnPenWriteListener(OnPenWriteListener listener) {

    }

    @Override
    public void setSoftPen(boolean isSoftPen) {

    }

    /**
     * Returns the parent's eraser results plus any new stamp annotation, then clears the canvas;
     * with nothing drawn the list holds only the eraser results.
     */
    @Override
    public List<OFDAnnotation> savePenAnnotation(boolean ignoreSignature) {
        // Asked of the parent first, so strokes erased while writing are reported along with the
        // new stamp.
        List<OFDAnnotation> eraserList = ((OFDView)this.getParentView()).eraserDone(ignoreSignature);  // 写字时 可能会有笔迹因擦除被删除
        // Must run before clearPath, because it reads the pixels that clearPath wipes.
        List<OFDAnnotation> list = createAnnotations(ignoreSignature);
        list.addAll(eraserList);
        clearPath();
        return list;
    }

    @Override
    public void onReceiveDot(Dot dot) {

    }

    @Override
    public boolean isSoftPen() {
        return false;
    }

    @Override
    public boolean isFingerWriteTouch() {
        return false;
    }

    @Override
    public boolean isPenWriteTouch() {
        return false;
    }

    @Override
    public void penMotionEvent(MotionEvent event) {

    }

    @Override
    public void moveTo(float x, float y) {

    }

    /**
     * Commits pending handwriting against the current page geometry and discards the result;
     * moveTo itself does nothing.
     */
    @Override
    public void moveToPre(float x, float y) {
        savePenAnnotation(true);
    }

    @Override
    public int getWriteTouchMode() {
        return 0;
    }

    @Override
    public void setWriteTouchMode(int mode) {

    }

    @Override
    public void setPenToFinger(boolean penToFinger) {

    }

    @Override
    public boolean isPenToFinger() {
        return false;
    }

    @Override
    public int getDefaultPen() {
        return 0;
    }

    @Override
    public void setDefaultPen(int defaultPen) {

    }

    /**
     * Receives every event given to onPWTouchEvent, after the eraser handling.
     */
    public interface OnStrokeTouchListener {
        void onStrokeTouchEvent(MotionEvent event);
    }

    private OnStrokeTouchListener strokeListener;

    public OnStrokeTouchListener getStrokeListener() {
        return strokeListener;
    }

    public void setStrokeListener(OnStrokeTouchListener strokeListener) {
        this.strokeListener = strokeListener;
    }

    /**
     * Hands the event to the parent OFDView, which does the actual erasing.
     */
    public void onEraserTouch(MotionEvent event) {
        ((OFDView)this.getParent()).eraserMotionEvent(event);
    }

    /**
     * Routes a touch by the first pointer's tool type; only the eraser branch has an effect, and
     * the stroke listener, if set, always gets the event last.
     */
    public void onPWTouchEvent(MotionEvent event) {
        int paintType = event.getToolType(0);    // getToolType(int pointerIndex)
        // The outer test also admits write mode 1 and needs the parent not read-only and erasing
        // enabled, but the inner check forwards only when the tool itself is an eraser, so a
        // stylus in mode 1 erases nothing here.
        if ((paintType == MotionEvent.TOOL_TYPE_ERASER
                || getWriteMode() == 1)   // 是否为橡皮擦/擦除状态
                && !((OFDView)this.getParent()).isReadOnlyMode() && isEnableEraser()) {
            if (paintType == MotionEvent.TOOL_TYPE_ERASER) {
                onEraserTouch(event);
            }
        }
        // 2 is the value of TOOL_TYPE_STYLUS, so both tests match the same tool; every action case
        // is empty.
        if ((paintType == MotionEvent.TOOL_TYPE_STYLUS || paintType == 2)
                && getWriteMode() == 0) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                    break;
                default:
            }
        }
        if (strokeListener != null) {
            strokeListener.onStrokeTouchEvent(event);
        }
    }

    @Override
    public void showEbenPenIconOnTaskBar(boolean isShow) {

    }

    /**
     * True whenever the superclass holds a write bitmap, even a blank one; createAnnotations
     * decides separately whether it has ink.
     */
    @Override
    public boolean isPenNoSave() {
        return getPureWriteBitmap() != null;
    }

    @Override
    public void setSideKeyEnable(boolean isEnable) {

    }

    @Override
    public void updatePathToCanvas(List<Integer> erasePathList) {
    }

    /**
     * Builds at most one annotation from the drawn bitmap. It returns an empty list when the
     * bitmap is absent, recycled or blank, the page has no size, or the view scrolls vertically.
     * It also does so when the page misses the bitmap, the ink is too small, or saving, resource
     * or annotation registration fails.
     */
    private List<OFDAnnotation> createAnnotations(boolean ignoreSignature) {
        Bitmap mBitmap = getPureWriteBitmap();
        List<OFDAnnotation> list = new ArrayList<>();

        if (mBitmap != null && !mBitmap.isRecycled()) {
            // 判断手写是否为空，如果为空则不需要保存
            Bitmap clearBitmap = Bitmap.createBitmap(mBitmap.getWidth(), mBitmap
                    .getHeight(), mBitmap.getConfig());
            // A new bitmap of the same size and config starts fully transparent, so equality means
            // nothing has been drawn.
            if (mBitmap.sameAs(clearBitmap)) {
                return list;
            }

            Rect visibleRect = new Rect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
            OFDView ofdView = (OFDView) getParentView();

            Map<Integer, float[]> mapOptimalPagesWH = ofdView.getMapOptimalPagesWH();
            int page = ofdView.getCurrentPage();
            float optimalPageWidth = -1;
            float optimalPageHeight = -1;
            // Page sizes come from the parent's map keyed by page index; a page without an entry
            // cannot be mapped and yields nothing.
            float[] wh = mapOptimalPagesWH.get(page);
            if (wh != null) {
                optimalPageWidth = wh[0];
                optimalPageHeight = wh[1];
            } else {
                return list;
            }

            // Only horizontal scrolling is handled; in vertical mode the method falls through to
            // return the empty list.
            if (!ofdView.isSwipeVertical()) {    // 水平滚动
                float horizontalPageTop;
                float horizontalPageLeft;
                float horizontalPageBottom;
                float horizontalPageRight;
                float contentX = ofdView.getHorizontalPageLeft(page);
                float gabW = ofdView.calculateGabW(page, true);
                // Page left edge in content coordinates is the page's horizontal position plus
                // calculateGabW's value plus the content rect's left; the top uses calculateGabW
                // with false, and width and height are the page size scaled to the current zoom.
                horizontalPageLeft = contentX + gabW + ofdView.getContentRect().left;
                horizontalPageTop = ofdView.calculateGabW(page, false) + ofdView
                        .getContentRect().top;

                horizontalPageBottom = horizontalPageTop + ofdView.toCurrentScale
                        (optimalPageHeight);
                horizontalPageRight = horizontalPageLeft + ofdView.toCurrentScale
                        (optimalPageWidth);

                RectF pageBounds = new RectF(horizontalPageLeft, horizontalPageTop,
                        horizontalPageRight, horizontalPageBottom);
                RectF pageRect = new RectF(pageBounds);
                // Shifting by the current scroll offsets turns content coordinates into view
                // coordinates, matching the bitmap's pixels.
                pageRect.offset(ofdView.getCurrentXOffset(), ofdView.getCurrentYOffset());

                Rect boundsInt = new Rect((int) pageRect.left, (int) pageRect.top, (int) pageRect
                        .right, (int) pageRect.bottom);

                // intersect clips boundsInt to the bitmap in place; e.g. page 100,50,1200,1600 on
                // a 1080x1920 bitmap becomes 100,50,1080,1600, a 980x1550 crop.
                if (boundsInt.intersect(visibleRect)) {
                    int width = boundsInt.width();
                    int height = boundsInt.height();

                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config
                            .ARGB_8888);

                    Canvas canvas = new Canvas(bitmap);
                    // Drawing at the negative crop origin puts bitmap pixel (100,50) at (0,0) of
                    // the crop.
                    canvas.drawBitmap(mBitmap, -(float) (boundsInt.left), - (float) (boundsInt.top), null);

                    width = bitmap.getWidth();
                    height = bitmap.getHeight();

                    int[] pixels = new int[width * height];
                    bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

                    // Starts inverted, left/top at the size and right/bottom at 0, so the first
                    // inked pixel sets every side; right and bottom end up as the last inked
                    // column and row, not one past them.
                    Rect bounds = new Rect(width, height, 0, 0);
                    for (int h = 0; h < height; ++h) {
                        for (int w = 0; w < width; ++w) {
                            int color = pixels[h * width + w];
                            // A packed ARGB int is negative exactly when alpha is 128 or more, so
                            // only fairly opaque pixels count as ink.
                            if (color < 0) {
                                bounds.left = Math.min(bounds.left, w);
                                bounds.top = Math.min(bounds.top, h);
                                bounds.right = Math.max(bounds.right, w);
                                bounds.bottom = Math.max(bounds.bottom, h);
                            }
                        }
                    }

                    // Needs ink spanning at least two columns and two rows; with ink from column
                    // 10 to 110 and row 20 to 70 the crop is 100x50.
                    if (bounds.width() > 0 && bounds.height() > 0) {
                        width = bounds.width();
                        height = bounds.height();
                        Bitmap croppedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        canvas = new Canvas(croppedBitmap);
                        canvas.drawBitmap(bitmap, -bounds.left, -bounds.top, null);
                        // Moves the ink bounds from crop to view coordinates: with crop origin
                        // (100,50), (10,20,110,70) becomes (110,70,210,120).
                        bounds.offset(boundsInt.left, boundsInt.top);
                        // Both corners are converted to document coordinates by the parent, giving
                        // the annotation boundary that the image fills.
                        float[] xy = ofdView.getDocXYPage(bounds.left, bounds.top);
                        float[] xy1 = ofdView.getDocXYPage(bounds.right, bounds.bottom);
                        OFDRectF annoRect = new OFDRectF(xy[0], xy[1], xy1[0], xy1[1]);

                        // Each save uses a random UUID name under the app cache's pictureTmp
                        // folder; saveBitmap returns null on failure.
                        String path = ofdView.getContext().getApplicationContext().getCacheDir()
                                .getAbsolutePath() + "/pictureTmp/";
                        path = path + UUID.randomUUID().toString() + ".png";
                        path = ViewUtils.saveBitmap(path, croppedBitmap);
                        // 新建图片
                        if (path == null) {
                            return list;
                        }

                        File imageFile = new File(path);
                        if (!imageFile.exists()) {
                            return list;
                        }

                        // A returned id of 0 means the parent did not register the image, so no
                        // annotation is created.
                        int cosID = ofdView.addResource(path);
                        if (cosID == 0) {
                            return list;
                        }

                        OFDAnnotation newAnnotation = new OFDAnnotation();
                        newAnnotation.setType("Stamp");
                        newAnnotation.setSubtype("Pencil");
                        newAnnotation.setBoundary(annoRect);
                        newAnnotation.setPage(page);

                        ArrayList<GraphicUnit> units = AnnotationPathUtils.buildImageResource
                                (annoRect, cosID);
                        if (units == null) {
                            return list;
                        }
                        newAnnotation.setAppearance(units);

                        // Added to the result only when the parent returns a non-zero id, which is
                        // then stored on the annotation.
                        long annoID = ofdView.addAnnotation(page, newAnnotation, ignoreSignature);

                        if (annoID != 0) {
                            newAnnotation.setId(annoID);
                            list.add(newAnnotation);
                        }
                    }
                }
            }
        }
        return list;
    }
}
