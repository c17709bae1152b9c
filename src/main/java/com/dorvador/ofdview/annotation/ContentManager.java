/*
 * Lays out the pages of an open document for one view, keeps the scroll offset and zoom, paints
 * page tiles, annotations and overlays, and passes touch and annotation edits on to a touch
 * helper. setDocument reads the page count, and preloadPageSizes fills originalSizes.
 * computeLayout turns those sizes into displaySizes plus vertical offsets or horizontal width
 * counts. getPageTop, getPageLeft and getPageInset derive every page position from those maps at a
 * given zoom, and buildPageMatrix, the find searches and the map conversions build on them.
 * scrollToPosition clamps and stores scrollX and scrollY, and draw paints everything shifted by
 * that offset.
 */
package com.dorvador.ofdview.annotation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.dorvador.ofdview.OFDView;
import com.dorvador.ofdview.PenController;
import com.dorvador.ofdview.R;
import com.dorvador.ofdview.document.Document;
import com.dorvador.ofdview.document.cmd.Dom;
import com.dorvador.ofdview.document.models.OFDAnnotation;
import com.dorvador.ofdview.document.models.OFDBookMark;
import com.dorvador.ofdview.document.models.OFDRectF;
import com.dorvador.ofdview.document.models.PageWH;
import com.dorvador.ofdview.document.models.graphic.GraphicUnit;
import com.dorvador.ofdview.interfaces.AnimationListener;
import com.dorvador.ofdview.models.AnnotationModel;
import com.dorvador.ofdview.models.MagnifierModel;
import com.dorvador.ofdview.models.PagePart;
import com.dorvador.ofdview.models.RotateDegreeModel;
import com.dorvador.ofdview.models.SearchText;
import com.dorvador.ofdview.models.Underline;
import com.dorvador.ofdview.pen.EraserPath;
import com.dorvador.ofdview.render.PartBatchTask;
import com.dorvador.ofdview.render.PartRenderTask;
import com.dorvador.ofdview.tools.CacheManager;
import com.dorvador.ofdview.tools.DataWrapper;
import com.dorvador.ofdview.tools.FileMd5;
import com.dorvador.ofdview.tools.LogUtils;
import com.dorvador.ofdview.tools.MathUtils;
import com.dorvador.ofdview.tools.ToastUtil;
import com.dorvador.ofdview.tools.ViewUtils;
import com.dorvador.widgets.eben.EbenWriteView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Positions here are content coordinates: pixels from the top-left of the laid-out pages at the
 * current zoom, before scrollX and scrollY are added. draw reaches view coordinates by translating
 * by viewRect's origin and then by the scroll offset. Vertical layout stacks pages with pageGap
 * between them. Horizontal layout gives each page a slot at least one view wide.
 */
public class ContentManager {
    private static final String TAG = "ContentManager";
    /**
     * Anchor point in page coordinates, set by setAnchor together with anchorPage.
     * computeCenterOffset scrolls so that this point lands at the view center. In content-box mode
     * it subtracts the box origin from these fields in place.
     */
    private float anchorX;
    private float anchorY;
    private float offsetSize;
    /**
     * Largest display height and width found by computeLayout at zoom 1. They only ever grow
     * there, so resetState and setViewRect zero them first. scrollToPosition, snapToCurrentPage
     * and getPageInset use them to clamp or center the cross axis.
     */
    private float maxPageHeight;
    private float maxPageWidth;
    private int currentPage;
    /**
     * Color filter set on the saved layer in draw, so every page, part and overlay is tinted
     * together. Set by setEraserState, and null when that is off.
     */
    private ColorMatrixColorFilter tintFilter;
    private SearchText selectedSearch;
    /**
     * Decoded on an executor thread by the constructor. It stays null until that finishes, or when
     * the file does not match.
     */
    private Bitmap sampleWatermark;
    public AnnotationModel currentAnnotation;
    private boolean selectsign;
    private boolean writeModeOn;
    private boolean bookmarkVisible;
    private boolean reviseLocked;
    private boolean needsReload;
    /**
     * Background thread started by setDocument; stopPreloader raises its flag and interrupts it.
     */
    private PagePreloader pagePreloader;
    private Bitmap backgroundBitmap;
    /**
     * Created by setDocument, so it is null until a document is set. startRendering and
     * startEraserTask return before using it when document is null.
     */
    private PagesLoader pageRenderer;
    private boolean immerseMode;
    private boolean readOnlyMode;
    private boolean singlePortraitFill;
    private boolean singleLandScapeFill;
    /**
     * Temporary tile set by setPendingPart. draw paints it on top of the cached parts until
     * clearPendingPart recycles its bitmaps.
     */
    private PagePart pendingPart;
    private MagnifierModel magnifier;
    private String textContent;
    private int textRotation;
    private int textSizePx;
    public boolean needsRelayout;
    public boolean eraserActive;
    private Document document;
    private int pageCount;
    private Underline underline;
    private RotateDegreeModel rotateDegree;
    /**
     * baseZoom is the reference for isZoomChanged. getClampedMaxZoom returns the smaller of
     * zoomLimit and maxZoom, which is 2 with these defaults.
     */
    private float baseZoom = 1.0f;
    private float zoomLimit = 2.0f;
    private float maxZoom = 7.0f;
    private int markerIdA = 1862210580;
    private int markerIdB = 1855296660;
    /**
     * Page index to {width, height, flag} in document units. Flag 1 means the page's own size was
     * read. Flag 0 means preloadPageSizes copied the anchor page's size as an estimate for a page
     * it did not read.
     */
    private Map<Integer, float[]> originalSizes = new HashMap<>();
    /**
     * Page index to {width, height} in view pixels at zoom 1. Every position getter multiplies
     * these by the zoom it is given.
     */
    private Map<Integer, float[]> displaySizes = new HashMap<>();
    /**
     * Vertical layout only: the unzoomed height of all pages above each page, gaps excluded.
     * getPageTopScaled scales this value and then adds the gaps.
     */
    private Map<Integer, Float> pageOffsets = new HashMap<>();
    /**
     * Horizontal layout only: for page i, how many earlier pages have each display width. The
     * extra key pageCount covers every page, so getPageSpan(pageCount) gives the total strip
     * width.
     */
    private Map<Integer, Map<Float, Integer>> widthCounts = new HashMap<>();
    private Map<Integer, PageWH> pageInfos = new HashMap<>();
    /**
     * Created as a LinkedHashMap so that iteration keeps insertion order, and centerGraphicUnits
     * takes the first entry. setGraphicUnits replaces it with the caller's map.
     */
    private HashMap<Integer, ArrayList<GraphicUnit>> graphicUnits = new LinkedHashMap<>();
    private List<SearchText> searchResults = new ArrayList<>();
    private int initialPage = 0;
    private int anchorPage = 0;
    private boolean verticalLayout = false;
    private boolean offsetOn = false;
    private boolean drawLicenseMark = true;
    private RectF viewRect = new RectF();
    private float zoom = 1.0f;
    private float scrollX = 0.0f;
    private float scrollY = 0.0f;
    public int overlayColor = Color.WHITE;
    private boolean watermarkValid = true;
    private float previousZoom = 1.0f;
    private int colorDefault = Color.BLUE;
    private int colorType1 = Color.BLUE;
    private int colorType2 = Color.parseColor("#FF0000");
    private int colorType8 = Color.parseColor("#FF0000");
    private int colorType40 = Color.parseColor("#FF0000");
    private int colorType27 = Color.BLUE;
    private int colorType38 = Color.parseColor("#FF0000");
    private int colorType16 = Color.parseColor("#ffed00");
    private int colorType17 = Color.parseColor("#fff200");
    private int colorType18 = Color.parseColor("#ed1c24");
    private int colorType19 = Color.parseColor("#ed1c24");
    private int colorType20 = Color.parseColor("#ed1c24");
    private int colorType21 = Color.parseColor("#ed1c24");
    private int colorType22 = Color.parseColor("#ed1c24");
    private int colorType5 = Color.parseColor("#90125cde");
    /**
     * Per-page visibility written by setPageVisible. isPageVisible treats a page with no entry as
     * visible.
     */
    private Map<Integer, Boolean> pageVisible = new HashMap<>();
    private int colorType10 = Color.parseColor("#FF0000");
    /**
     * Per-type tool sizes returned by getScaleForType. mapScreenToPage keeps points half of that
     * size, converted to page units, away from the page edges.
     */
    private float scaleType8 = 1.0f;
    private float scaleType10 = 1.0f;
    private float scaleDefault = 0.4f;
    private float scaleType38 = 0.3527f;
    private float scaleType19 = 0.5f;
    /**
     * Selected tool code. It is set through setCurrentTool, which also locks or unlocks gestures
     * and may discard a revise-move annotation.
     */
    public int currentTool = 0;
    private boolean pinchEnabled = true;
    private boolean rotateEnabled = false;
    private boolean selectEnabled = true;
    private List<Integer> bookmarkPages = new ArrayList<>();
    private List<Integer> visiblePages = new ArrayList<>();
    /**
     * A quarter of the system long-press timeout, so 500 ms gives 125 ms. setLongPressTimeout
     * replaces it.
     */
    private long longPressMs = ViewConfiguration.getLongPressTimeout() / 4;
    private boolean scrollEnabled = true;
    private boolean dirtyRender = false;
    /**
     * Guards annotationsByPage in collectAnnotations, which reads the map and then clears it.
     */
    private Object annotLock = new Object();
    private HashMap<Integer, List<AnnotationModel>> annotationsByPage = new HashMap<>();
    private HashMap<Integer, List<EraserPath>> eraserPathsByPage = new HashMap<>();
    private OFDView view;
    private CacheManager partManager;
    private AnnotationPainter partDrawer;
    private TouchHandler writeController;
    /**
     * 5 dp in pixels, rounded to a whole number before it is stored as a float. A density of 2.75
     * gives (int)(13.75 + 0.5) = 14.
     */
    private float pageGap;
    /**
     * 16 dp in pixels, kept between a bookmark icon and the page's right edge.
     */
    private int iconMargin;
    private Bitmap defaultIcon;
    private Bitmap bookmarkIcon;
    private Paint pagePaint;
    private Paint drawPaint;
    private Paint layerPaint;
    private TextPaint textPaint;
    private Paint blendPaint;
    private Paint clearPaint;
    private Paint pageNumberPaint;
    private Paint licensePaint;
    /**
     * License text size (30 sp) and the gap between the icon and that text (5 sp).
     * drawPageBackgrounds centers icon, gap and text as one block of their combined height.
     */
    private float licenseTextSize;
    private float licenseGap;
    /**
     * Margins of the page-number pill from the view's top and right edges, 16 dp and 32 dp.
     */
    private int pageNumberTop;
    private int pageNumberRight;
    private ColorMatrixColorFilter highlightFilter;

    /**
     * Creates the part cache and both helpers, converts the dp sizes to pixels and starts the
     * watermark check. It builds every paint once so that draw can reuse them on each frame.
     */
    public ContentManager(OFDView view) {
        this.view = view;
        partManager = new CacheManager();
        partDrawer = new AnnotationPainter(this.view);
        writeController = new TouchHandler(view);

        // Example of the rounding: density 2 gives (int)(10 + 0.5) = 10 px.
        pageGap = (int) (5 * this.view.getContext().getResources().getDisplayMetrics().density + 0.5f);
        iconMargin = (int) (16 * this.view.getContext().getResources().getDisplayMetrics().density + 0.5f);
        // verify the sample watermark file before it may be drawn
        this.view.getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                File file = ViewUtils.getWatermarkFile(ContentManager.this.view.getContext());
                if (file != null) {
                    // The watermark is decoded only when the file's MD5 equals this digest. A
                    // mismatch or a missing file sets watermarkValid false, and draw then stops
                    // after the page backgrounds.
                    if ("17b21bedf163fb0070966e88b0d8678b".equals(FileMd5.getMd5(file))) {
                        sampleWatermark = BitmapFactory.decodeFile(file.getAbsolutePath());
                    } else {
                        watermarkValid = false;
                    }
                } else {
                    watermarkValid = false;
                }
            }
        });

        // Placeholder icon drawn centered on each visible page, underneath the rendered tiles.
        defaultIcon = BitmapFactory.decodeResource(this.view.getContext().getResources(), R.drawable.default_icon);
        bookmarkIcon = ViewUtils.decodeResource(this.view.getContext(), R.drawable.ofdview_bookmark_icon);

        pagePaint = new Paint();
        drawPaint = new Paint();
        layerPaint = new Paint();
        textPaint = new TextPaint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        // Center alignment matters because drawWrappedText draws every line at x = 0 after
        // translating to the page center.
        textPaint.setTextAlign(Paint.Align.CENTER);

        blendPaint = new Paint();
        // DARKEN keeps the darker of source and destination in each channel, so edit parts drawn
        // with this paint never lighten the page below them.
        blendPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DARKEN));
        blendPaint.setAntiAlias(true);
        blendPaint.setDither(true);
        blendPaint.setFilterBitmap(true);
        clearPaint = new Paint();
        clearPaint.setStyle(Paint.Style.STROKE);
        clearPaint.setStrokeCap(Paint.Cap.ROUND);
        clearPaint.setStrokeJoin(Paint.Join.ROUND);
        clearPaint.setAntiAlias(true);
        clearPaint.setColor(Color.TRANSPARENT);
        clearPaint.setStrokeMiter(1.0f);
        clearPaint.setDither(true);
        // CLEAR makes every pixel under the stroke transparent. getClearPaint hands this paint
        // out, and the round caps and joins give erased lines rounded ends.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        pageNumberPaint = new Paint();
        pageNumberPaint.setStyle(Paint.Style.FILL);
        pageNumberPaint.setAntiAlias(true);
        pageNumberPaint.setDither(true);
        pageNumberPaint.setTextAlign(Paint.Align.CENTER);
        pageNumberPaint.setTextSize(ViewUtils.sp2px(this.view.getContext(), 12.0f));

        licensePaint = new Paint();
        licensePaint.setAntiAlias(true);
        licensePaint.setColor(this.view.getContext().getResources().getColor(R.color.text_color));
        licensePaint.setStyle(Paint.Style.FILL);
        // 30 sp in pixels with rounding, so scaledDensity 3 gives 90.5. Unlike pageGap, it keeps
        // its fraction.
        licenseTextSize = (this.view.getContext().getResources().getDisplayMetrics().scaledDensity * 30 + 0.5f);
        licenseGap = (this.view.getContext().getResources().getDisplayMetrics().scaledDensity * 5 + 0.5f);
        licensePaint.setTextSize(licenseTextSize);
        licensePaint.setColor(Color.parseColor("#4014AAF1"));
        pageNumberTop = ViewUtils.dp2px(this.view.getContext(), 16.0f);
        pageNumberRight = ViewUtils.dp2px(this.view.getContext(), 32.0f);

        int r = Color.red(Color.parseColor("#90125cde"));
        int g = Color.green(Color.parseColor("#90125cde"));
        int b = Color.blue(Color.parseColor("#90125cde"));
        int a = Color.alpha(Color.parseColor("#90125cde"));
        ColorMatrix colorMatrix = new ColorMatrix(new float[]{
                1, 0, 0, 0, 0,
                0, 1, 0, 0, 0,
                0, 0, 1, 0, 0,
                0, 0, 0, 1, 0
        });
        // Replaces the identity matrix just built with a diagonal matrix that multiplies each
        // channel by the color's own component over 255. A component of 255 keeps that channel
        // unchanged, and 0 removes it.
        colorMatrix.set(new float[]{
                r / 255F, 0, 0, 0, 0,
                0, g / 255F, 0, 0, 0,
                0, 0, b / 255F, 0, 0,
                0, 0, 0, a / 255F, 0
        });
        highlightFilter = new ColorMatrixColorFilter(colorMatrix);
    }

    /**
     * In vertical layout this is the number of pages spanned between the tile at scrollY and the
     * tile one view height further, plus 3. Pages 4 to 6 give 6 - 4 + 3 = 5. Horizontal layout
     * always gives 3. startRendering passes the result to the part cache.
     */
    private int computeSlotOffset() {
        if (isVerticalLayout()) {
            PagesLoader.TileIndex startPositionIndex = pageRenderer.locateTile(scrollY);
            PagesLoader.TileIndex endPositionIndex = pageRenderer.locateTile(scrollY - viewRect.height());
            return endPositionIndex.page - startPositionIndex.page + 3;
        } else {
            return 3;
        }
    }

    private float[] computeCenterOffset() {
        // Returns the scroll pair that puts the anchor point at the view center. A 1x1 rect at the
        // anchor is mapped through the page matrix, and the top-left of its bounds is used. A
        // mapped left of 800 in a 1000-wide view gives scrollX = -800 + 500 = -300.
        float[] newCorePositions = new float[2];
        Path p = new Path();
        if (view.isContentBox()) {
            PageWH pageWH = view.getPageInfoMap().get(anchorPage);
            if (pageWH != null) {
                anchorX -= pageWH.getContentBox().left;
                anchorY -= pageWH.getContentBox().top;
            }
        }

        p.addRect(anchorX, anchorY, anchorX + 1.0f, anchorY + 1.0f, Path.Direction.CCW);
        p.transform(buildPageMatrix(anchorPage));

        RectF bounds = new RectF();
        p.computeBounds(bounds, true);

        newCorePositions[0] = -bounds.left + viewRect.width() / 2;
        newCorePositions[1] = -bounds.top + viewRect.height() / 2;
        if (!isVerticalLayout()) {
            float[] newSize = displaySizes.get(anchorPage);
        }
        return newCorePositions;
    }

    /**
     * Asks the preload thread to stop after its current page and interrupts it. pageInfos is
     * cleared even when no thread is running.
     */
    private void stopPreloader() {
        if (pagePreloader != null && pagePreloader.isAlive()) {
            pagePreloader.setStopped(true);
            pagePreloader.interrupt();
        }
        pageInfos.clear();
    }

    /**
     * Reads the sizes of the given page and its neighbours, and gives every other page the given
     * page's size as an estimate, then runs computeLayout. Page 0 of 10 reads pages 0 and 1; page
     * 9 reads pages 8 and 9.
     */
    private void preloadPageSizes(int loadPageOffset) {
        int startPage = (loadPageOffset > 0 ? loadPageOffset - 1 : loadPageOffset);
        int endPage = (loadPageOffset < getPageCount() - 1 ? loadPageOffset + 1 : loadPageOffset);
        float[] orginalPageWH = view.getPageWH(loadPageOffset, view.getContentBoxPadding());
        // A null size means the view could not size this page. Nothing is stored, and
        // computeLayout does not run.
        if (orginalPageWH == null) {
            LogUtils.error(TAG, "preloadPageWH: 页码" + loadPageOffset + "有误");
            return;
        }
        int pageCount = getPageCount();
        for (int i = 0; i < pageCount; i++) {
            // Default for pages outside the window: the given page's size with flag 0.
            float[] originalSize = {orginalPageWH[0], orginalPageWH[1], 0f};
            if (i >= startPage && i <= endPage) {
                float[] currentOrginalPageWH = view.getPageWH(i, view.getContentBoxPadding());
                originalSize = new float[]{currentOrginalPageWH[0], currentOrginalPageWH[1], 1f};
            }
            originalSizes.put(i, originalSize);
        }
        float totalHeight = 0.0f;
        // in vertical mode, load the sizes of neighbour pages until the screen is filled
        if (isVerticalLayout() && endPage - startPage + 1 < pageCount) {
            for (int i = startPage; i <= endPage; i++) {
                float[] data = originalSizes.get(i);
                // Each page's height at the current zoom when it is stretched to the view width.
                // Width 1080, zoom 1 and ratio 0.707 give about 1528 px.
                float pageRatio = data[0] / data[1];
                totalHeight += viewRect.width() * zoom / pageRatio;
            }
            // Grows the window downward first, then upward, until the pages read cover the view
            // height or the document ends. Each page read this way gets flag 1.
            while (endPage < pageCount - 1 && totalHeight < viewRect.height()) {
                endPage++;
                float[] currentOrginalPageWH = view.getPageWH(endPage, view.getContentBoxPadding());
                float[] currentOriginalSize = {currentOrginalPageWH[0], currentOrginalPageWH[1], 1f};
                float pageRatio = currentOriginalSize[0] / currentOriginalSize[1];
                totalHeight += viewRect.width() * zoom / pageRatio;
                originalSizes.put(endPage, currentOriginalSize);
            }
            while (startPage > 0 && totalHeight < viewRect.height()) {
                startPage--;
                float[] currentOrginalPageWH = view.getPageWH(startPage, view.getContentBoxPadding());
                float[] currentOriginalSize = {currentOrginalPageWH[0], currentOrginalPageWH[1], 1f};
                float pageRatio = currentOriginalSize[0] / currentOriginalSize[1];
                totalHeight += viewRect.width() * zoom / pageRatio;
                originalSizes.put(startPage, currentOriginalSize);
            }
        }
        computeLayout();
    }

    public AnnotationModel getCurrentAnnotation() {
        return currentAnnotation;
    }

    public Paint getClearPaint() {
        return clearPaint;
    }

    public boolean isEraserActive() {
        return eraserActive;
    }

    public Map<Integer, float[]> getOriginalSizes() {
        return originalSizes;
    }

    public Map<Integer, float[]> getDisplaySizes() {
        return displaySizes;
    }

    public Map<Integer, PageWH> getPageInfos() {
        return pageInfos;
    }

    public RectF getViewRect() {
        return viewRect;
    }

    public boolean isScrollEnabled() {
        return scrollEnabled;
    }

    public boolean isDirtyRender() {
        return dirtyRender;
    }

    /**
     * Fits each page to the view width at zoom 1, with height = floor(width / ratio). In
     * horizontal layout a page taller than the view is shrunk to the view height, unless the fill
     * option for the current orientation is on. In a 1000x800 view a page of ratio 0.5 becomes
     * 400x800, or stays 1000x2000 with fill on. Pages without an originalSizes entry are skipped.
     */
    public void computeLayout() {
        Map<Float, Integer> widthMap = new HashMap<>();
        int currentOrientation = view.getContext().getResources().getConfiguration().orientation;
        float currentWidth = viewRect.width();
        float outHeight = viewRect.height();
        float currentOffset = 0;
        for (int i = 0; i < getPageCount(); i++) {
            float pwidth, pheight;
            float[] size = originalSizes.get(i);
            if (size == null)
                continue;
            float ratio = size[0] / size[1];
            pheight = (float) Math.floor(currentWidth / ratio);
            pwidth = currentWidth;
            if (!isVerticalLayout()) {
                // In Android's Configuration constants, orientation 2 is landscape and 1 is
                // portrait. Any other value leaves the width-fitted size as it is.
                if (currentOrientation == 2) {
                    if (!view.isSingleLandScapeFill()) {
                        if (pheight > outHeight) {
                            pwidth = (float) Math.floor(ratio * outHeight);
                            pheight = outHeight;
                        }
                    } else {
                        pheight = (float) Math.floor(currentWidth / ratio);
                    }
                } else if (currentOrientation == 1) {
                    if (!view.isSinglePortraitFill()) {
                        if (pheight > outHeight) {
                            pwidth = (float) Math.floor(ratio * outHeight);
                            pheight = outHeight;
                        }
                    } else {
                        pheight = (float) Math.floor(currentWidth / ratio);
                    }
                }
            }
            if (isVerticalLayout() && pwidth < viewRect.width()) {
                pheight *= viewRect.width() / pwidth;
                pwidth = viewRect.width();
            }
            displaySizes.put(i, new float[]{pwidth, pheight});
            if (pheight > maxPageHeight) {
                maxPageHeight = pheight;
            }
            if (pwidth > maxPageWidth) {
                maxPageWidth = pwidth;
            }
            // Running total of unzoomed heights. Heights 1500 and 1400 give offsets 0, 1500 and
            // 2900 for pages 0, 1 and 2.
            if (isVerticalLayout()) {
                pageOffsets.put(i, currentOffset);
                currentOffset += pheight;
            } else {
                // number of pages of each width that come before page i
                Map<Float, Integer> counts = new HashMap<>();
                counts.putAll(widthMap);
                widthCounts.put(i, counts);
                // Widths 1000, 1000, 400 give {} for page 0, {1000:1} for page 1 and {1000:2} for
                // page 2. The final entry under key 3 is {1000:2, 400:1}.
                int count = widthMap.containsKey(pwidth) ? widthMap.get(pwidth) : 0;
                widthMap.put(pwidth, count + 1);
            }
        }
        if (isVerticalLayout()) {
            // After pages shrink, this keeps the last page's bottom from rising above the view
            // bottom. A total height of 5000 with a 2000 view clamps scrollY from -3500 to -3000.
            if (-scrollY > getPageTop(getPageCount()) - viewRect.height()) {
                scrollY = -(getPageTop(getPageCount()) - viewRect.height());
            }
        } else {
            Map<Float, Integer> counts = new HashMap<>();
            counts.putAll(widthMap);
            widthCounts.put(getPageCount(), counts);
        }
    }

    /**
     * Sets viewRect to the view minus its padding. In vertical layout, content shorter than the
     * view is centered: a total of 1200 in a 2000 view gives scrollY 400.
     */
    public void updateViewRect() {
        int paddingLeft = view.getPaddingLeft();
        int paddingTop = view.getPaddingTop();
        int paddingRight = view.getPaddingRight();
        int paddingBottom = view.getPaddingBottom();
        viewRect.left = paddingLeft;
        viewRect.top = paddingTop;
        viewRect.right = view.getMeasuredWidth() - paddingRight;
        viewRect.bottom = view.getMeasuredHeight() - paddingBottom;
        if (isVerticalLayout() && getPageTop(getPageCount()) < viewRect.height()) {
            scrollY = -(getPageTop(getPageCount()) - viewRect.height()) / 2.0f;
        }
        view.redraw();
    }

    public HashMap<Integer, List<AnnotationModel>> getAnnotationsByPage() {
        return annotationsByPage;
    }

    public HashMap<Integer, List<EraserPath>> getEraserPathsByPage() {
        return eraserPathsByPage;
    }

    public Document getDocument() {
        return document;
    }

    public int getPageCount() {
        return pageCount;
    }

    public boolean isVerticalLayout() {
        // While isIflyetkWrite is on, this also writes false into the field. Code that reads
        // verticalLayout directly then sees the forced value after any call here.
        if (view.isIflyetkWrite()) {
            verticalLayout = false;
        }
        return verticalLayout;
    }

    public boolean isOffsetOn() {
        return offsetOn;
    }

    public float getOffsetSize() {
        return offsetSize;
    }

    public float getScrollX() {
        return scrollX;
    }

    public float getScrollY() {
        return scrollY;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public boolean isWriteModeOn() {
        return writeModeOn;
    }

    public boolean isPinchEnabled() {
        return pinchEnabled;
    }

    public boolean isRotateEnabled() {
        return rotateEnabled;
    }

    public boolean isSelectEnabled() {
        return selectEnabled;
    }

    public float getZoom() {
        return zoom;
    }

    public float getPreviousZoom() {
        return previousZoom;
    }

    public boolean isZoomChanged() {
        return zoom != baseZoom;
    }

    public float getBaseZoom() {
        return baseZoom;
    }

    public float getClampedMaxZoom() {
        if (zoomLimit > maxZoom) {
            return maxZoom;
        } else
            return zoomLimit;
    }

    public float getMaxZoom() {
        return maxZoom;
    }

    public CacheManager getPartManager() {
        return partManager;
    }

    /**
     * markNeedsReload drops every cached part and sets the flag; this method then asks the view to
     * load pages again.
     */
    public void reloadIfNeeded() {
        if (needsReload) {
            view.loadPages();
        }
    }

    public void markNeedsReload() {
        partManager.clearAll();
        needsReload = true;
    }

    /**
     * Clears the pending tile, the current annotation, the underline and the search hits before
     * closing the document. It then resets layout and caches through resetState.
     */
    public void closeDocument() {
        clearPendingPart(null, 0);
        view.clearAnnotationModel();

        underline = null;
        searchResults.clear();

        if (document != null) {
            document.close();
            document = null;
        }
        resetState();
    }

    /**
     * Returns everything derived from a document to its empty state. Scroll goes to 0 and zoom to
     * 1, and all size maps, the annotation and eraser maps, bookmarks and graphic units are
     * cleared. The preload thread is stopped.
     */
    public void resetState() {
        view.exitImmerseWrite();
        maxPageHeight = 0;
        maxPageWidth = 0;
        scrollX = 0;
        scrollY = 0;
        needsRelayout = false;
        partManager.clearAll();
        eraserPathsByPage.clear();
        annotationsByPage.clear();
        originalSizes.clear();
        stopPreloader();

        displaySizes.clear();
        pageOffsets.clear();
        widthCounts.clear();

        bookmarkPages.clear();
        clearGraphicUnits();
        zoom = 1.0f;
        previousZoom = 1.0f;
    }

    public void recycleBitmaps() {
        ViewUtils.recycle(defaultIcon);
        ViewUtils.recycle(sampleWatermark);
        ViewUtils.recycle(backgroundBitmap);
        ViewUtils.recycle(bookmarkIcon);
    }

    public void clearAnnotation() {
        currentAnnotation = null;
    }

    public void refreshAnnotation() {
        partDrawer.updateOperateView(currentAnnotation);
    }

    /**
     * Drops rendered caches and pending annotation data, recomputes the layout, then restores the
     * position. initialPage -1 re-centers on the anchor point once the view is measured; any other
     * value jumps to that page.
     */
    public void refreshView() {
        view.deleteRenderCanche();
        partManager.clearAll();

        eraserPathsByPage.clear();
        annotationsByPage.clear();

        computeLayout();
        int initialPage = this.initialPage;
        if (initialPage == -1) {
            if (view.isRecycled()) {
                return;
            }
            if (viewRect.width() != 0) {
                float[] offset = computeCenterOffset();
                scrollToPosition(offset[0], offset[1], false, false);
                view.loadPages();
            }
        } else {
            scrollToPage(initialPage, false, null);
        }
    }

    public boolean isReviseLocked() {
        return reviseLocked;
    }

    public boolean isWriting() {
        return writeController.isScrolling();
    }

    /**
     * Vertical layout uses the content y at the view's middle, |scrollY - height/2|, so scrollY
     * -3000 and height 2000 give 4000. Horizontal layout uses the content x at the left edge. The
     * view is notified only when the index changes and is in range, and exceptions are ignored.
     */
    public void updateCurrentPage() {
        try {
            int index;
            if (isVerticalLayout()) {
                float verticalDistance = Math.abs(scrollY - viewRect.height() / 2);
                index = findPageAtOffset(verticalDistance);
            } else {
                float horizontalDistance = Math.abs(scrollX);
                index = findPageAtX(horizontalDistance);
            }
            if (index >= 0 && index <= (getPageCount() - 1) && index != getCurrentPage()) {
                currentPage = index;
                view.onPageChanged(index, getPageCount());
            }
        } catch (Exception ex) {
        }
    }

    public void resetZoom() {
        animateZoom(1.0f);
    }

    public long getLongPressTimeout() {
        return longPressMs;
    }

    /**
     * Vertical layout delegates to the view. In horizontal layout, cur is the page at the left
     * edge and next the page at the right edge. When they differ, actual is the screen x of next's
     * left edge. Past half the view, content moves so that edge sits one gap beyond the right
     * edge; otherwise it moves so the edge sits at x = 0. Width 1000 and actual 700 shift content
     * by 300 plus a gap.
     */
    public void snapHorizontally() {
        if (isVerticalLayout()) {
            view.rectifyScrollVerticalPage();
        } else {
            int cur = findPageAtX(Math.abs(scrollX));
            int next = findPageAtX(Math.abs(scrollX - viewRect.width()));
            int visible = next - cur;
            // findPageAtX returns 0 when the right edge lies past every page, so that case is
            // treated as staying on cur.
            if (visible < 0 && next == 0) {
                next = cur;
            }
            if (cur != next) {
                float actual = scrollX + getPageLeft(next);
                if (actual > viewRect.width() / 2)
                    view.startXAnimation(scrollX, viewRect.width() + scrollX - actual + getPageGap(), null);
                else
                    view.startXAnimation(scrollX, scrollX - actual, null);
            } else {
                // When a single page spans the view, it is aligned to its left edge only if its
                // zoomed width fits the view.
                float[] size = displaySizes.get(cur);
                if (size == null) {
                    return;
                }
                float zoomF = scaleToView(size[0]);
                if (zoomF <= viewRect.width()) {
                    view.startXAnimation(getScrollX(), -getPageLeft(cur), null);
                }
            }
        }
    }

    /**
     * Bounces content back into place. Content pulled too far down returns to the top cover, but
     * only when it is at least one view tall. Content pushed too far up returns so that the last
     * page ends at the bottom cover.
     */
    public void snapVertically() {
        if (scrollY > view.getTopCoverHeight() + 0.0f) {
            if (getPageTop(getPageCount()) >= viewRect.height()) {
                view.startYAnimation(scrollY, view.getTopCoverHeight(), null, true, true);
            }
        } else if (scrollY + getPageTop(getPageCount()) < viewRect.height() - view.getBottomCoverHeight()) {
            view.startYAnimation(scrollY, -getPageTop(getPageCount()) + viewRect.height() - view.getBottomCoverHeight(), null, true, true);
        }
    }

    /**
     * Vertical layout only re-clamps the current position. In horizontal layout, a page that fits
     * between the covers is centered there, and a taller one is kept inside them.
     */
    public void snapToCurrentPage() {
        if (isVerticalLayout()) {
            scrollToPosition(scrollX, scrollY, false, false);
        } else {
            float offsetX = scrollX;
            float offsetY = scrollY;
            float[] oSizes = displaySizes.get(currentPage);
            if (oSizes == null) {
                return;
            }
            float screenHeight = scaleToView(oSizes[1]);
            float maxContentHeight = scaleToView(maxPageHeight);

            float height = viewRect.height() - view.getTopCoverHeight() - view.getBottomCoverHeight();
            if (screenHeight <= height) {
                if (maxContentHeight > height) {
                    offsetY = view.getTopCoverHeight() + height / 2 - screenHeight / 2 - getPageOffset(currentPage, false);
                } else {
                    float h = maxContentHeight;
                    // When even the tallest page fits, getPageOffset already centers pages by half
                    // the leftover view height, so that term is removed here. For a page as tall
                    // as the tallest, with view 2000, covers 100 and 100 and height 1200: 100 +
                    // 900 - 600 - 400 = 0, leaving the page at 400..1600, centered in 100..1900.
                    offsetY = view.getTopCoverHeight() + height / 2 - h / 2 - (viewRect.height() - h) / 2;
                }
            } else {
                if (offsetY > view.getTopCoverHeight() - getPageOffset(currentPage, false)) {
                    offsetY = view.getTopCoverHeight() - getPageOffset(currentPage, false);
                } else if (offsetY < viewRect.height() - view.getBottomCoverHeight() - screenHeight - getPageOffset(currentPage, false)) {
                    offsetY = viewRect.height() - view.getBottomCoverHeight() - screenHeight - getPageOffset(currentPage, false);
                }
            }
            scrollToOffset(offsetX, offsetY, false);
        }
    }

    public void animateToGraphicUnits() {
        centerGraphicUnits(true);
    }

    public void clearGraphicUnits() {
        graphicUnits.clear();
        view.redraw();
    }

    /**
     * Fraction scrolled along the layout axis: the scrolled distance over the total length minus
     * one view, clamped to 0..1. A total of 10010 with gap 10 and view 2000 gives 4000 / 8000 =
     * 0.5 at scrollY -4000. It reads verticalLayout directly rather than through isVerticalLayout.
     */
    public float getScrollRatio() {
        float useTotal, current, useOneTotal;
        if (verticalLayout) {
            current = -scrollY;
            useTotal = getPageTop(getPageCount()) - getPageGap();
            useOneTotal = viewRect.height();
        } else {
            current = -scrollX;
            useTotal = getPageLeft(getPageCount()) - getPageGap();
            useOneTotal = viewRect.width();
        }
        return MathUtils.clamp(current / (useTotal - useOneTotal), 0.0f, 1.0f);
    }

    /**
     * Compares the total content length, without the trailing gap, to the view along the layout
     * axis. scrollToPosition hides the scroll handle when this returns true.
     */
    public boolean isContentSmallerThanView() {
        if (verticalLayout) {
            return getPageTop(getPageCount()) - getPageGap() < viewRect.height();
        }
        return getPageLeft(getPageCount()) - getPageGap() < viewRect.width();
    }

    public int getCurrentTool() {
        return currentTool;
    }

    public List<Integer> getVisiblePages() {
        return visiblePages;
    }

    public int getMarkerIdA() {
        return markerIdA;
    }

    public int getMarkerIdB() {
        return markerIdB;
    }

    public boolean isImmerseMode() {
        return immerseMode;
    }

    public boolean isBookmarkVisible() {
        return bookmarkVisible;
    }

    /**
     * Rebuilds the list of bookmarked page indices from the view. drawBookmarks draws an icon only
     * on these pages.
     */
    public void loadBookmarks() {
        bookmarkPages.clear();
        List<OFDBookMark> bmkLst = view.getBookMarks();
        if (bmkLst != null) {
            for (int i = 0; i < bmkLst.size(); i++) {
                OFDBookMark bmk = bmkLst.get(i);
                bookmarkPages.add(bmk.getPage());
            }
        }
        view.redraw();
    }

    public Underline getUnderline() {
        return underline;
    }

    /**
     * Drops all hits and the selected hit, then reloads and redraws pages.
     */
    public void clearSearch() {
        searchResults.clear();
        if (selectedSearch != null)
            selectedSearch.setSelected(false);
        selectedSearch = null;
        view.loadPages();
        view.redraw();
    }

    /**
     * saveAnnotation runs only when isEditable returns true, and both must hold for a true result.
     * With no current annotation the result is false.
     */
    public boolean hasEditableAnnotation() {
        if (currentAnnotation != null)
            return partDrawer.isEditable(currentAnnotation) && partDrawer.saveAnnotation(currentAnnotation);
        return false;
    }

    // draws the blank page, the default icon and the license edition text under every visible page
    private void drawPageBackgrounds(Canvas canvas) {
        // Rebuilds visiblePages as a side effect, so getVisiblePages reports the pages of the last
        // drawn frame. Exceptions end the pass silently.
        try {
            drawPaint.reset();
            drawPaint.setColor(overlayColor);
            if (isVerticalLayout()) {
                // The vertical range is the pages under the view's top and bottom edges. The
                // horizontal range is the current page and its neighbours, clamped at the document
                // ends.
                int startShowPage = findPageAtOffset(-getScrollY());
                int finishShowPage = findPageAtOffset(-getScrollY() + viewRect.height());
                visiblePages.clear();
                for (int i = startShowPage; i <= finishShowPage; i++) {
                    visiblePages.add(i);
                    float[] size = displaySizes.get(i);
                    if (size != null) {
                        float pwidth = scaleToView(size[0]);
                        float pheight = scaleToView(size[1]);
                        float transX = getPageOffset(i, true);
                        float transY = getPageTop(i);
                        canvas.drawRect(transX, transY, transX + pwidth, transY + pheight, drawPaint);
                        float iconLeft = transX + (pwidth - defaultIcon.getWidth()) / 2.0f;
                        float iconTop = transY + (pheight - (defaultIcon.getHeight() + licenseTextSize + licenseGap)) / 2.0f;
                        canvas.drawBitmap(defaultIcon, iconLeft, iconTop, drawPaint);
                        if (drawLicenseMark && Dom.LICENSE != null) {
                            // Uses the license text up to its first hyphen, followed by a string
                            // resource. It is drawn along a horizontal path at the icon's bottom,
                            // with a vertical offset of text size plus gap.
                            String license = Dom.LICENSE.split("-")[0]
                                    + view.getContext().getResources().getString(R.string.special_edition);
                            float textWidth = licensePaint.measureText(license);
                            Path path = new Path();
                            float textLeft = transX + (pwidth - textWidth) / 2.0f;
                            path.moveTo(textLeft, defaultIcon.getHeight() + iconTop);
                            path.lineTo(textLeft + textWidth, iconTop + defaultIcon.getHeight());
                            canvas.drawTextOnPath(license, path, 0.0f, licenseTextSize + licenseGap, licensePaint);
                        }
                    }
                }
            } else {
                int startShowPage;
                int finishShowPage;
                if (getPageCount() == 1) {
                    startShowPage = getCurrentPage();
                    finishShowPage = getCurrentPage();
                } else if (getCurrentPage() == 0) {
                    startShowPage = getCurrentPage();
                    finishShowPage = getCurrentPage() + 1;
                } else if (getCurrentPage() == getPageCount() - 1) {
                    startShowPage = getCurrentPage() - 1;
                    finishShowPage = getCurrentPage();
                } else {
                    startShowPage = getCurrentPage() - 1;
                    finishShowPage = getCurrentPage() + 1;
                }
                visiblePages.clear();
                for (int i = startShowPage; i <= finishShowPage; i++) {
                    visiblePages.add(i);
                    float[] size = displaySizes.get(i);
                    if (size != null) {
                        float pwidth = scaleToView(size[0]);
                        float pheight = scaleToView(size[1]);
                        float transX = getPageLeft(i) + getPageOffset(i, true);
                        float transY = getPageOffset(i, false);
                        canvas.drawRect(transX, transY, transX + pwidth, transY + pheight, drawPaint);
                        float iconLeft = transX + (pwidth - defaultIcon.getWidth()) / 2.0f;
                        float iconTop = transY + (pheight - (defaultIcon.getHeight() + licenseTextSize + licenseGap)) / 2.0f;
                        canvas.drawBitmap(defaultIcon, iconLeft, iconTop, drawPaint);
                        if (drawLicenseMark && Dom.LICENSE != null) {
                            String license = Dom.LICENSE.split("-")[0]
                                    + view.getContext().getResources().getString(R.string.special_edition);
                            float textWidth = licensePaint.measureText(license);
                            Path path = new Path();
                            float textLeft = transX + (pwidth - textWidth) / 2.0f;
                            path.moveTo(textLeft, defaultIcon.getHeight() + iconTop);
                            path.lineTo(textLeft + textWidth, iconTop + defaultIcon.getHeight());
                            canvas.drawTextOnPath(license, path, 0.0f, licenseTextSize + licenseGap, licensePaint);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Edit parts are drawn with the DARKEN paint; the other part lists in draw pass no paint.
     */
    public void drawEditParts(Canvas canvas) {
        List<PagePart> editParts = partManager.getEditParts();
        for (PagePart part : editParts)
            partDrawer.drawPagePart(canvas, part, blendPaint);
    }

    /**
     * Stops the running render task before queuing a new pass, then resets the cache's load state
     * and slot count. Nothing happens until the view has a non-zero size, and exceptions are
     * ignored.
     */
    public void startRendering(boolean renderOnly) {
        if (document == null) {
            return;
        }
        try {
            if (viewRect.width() != 0 && viewRect.height() != 0) {
                view.mRenderingAsyncTask.stop();
                partManager.beginLoad();
                partManager.setSlotOffset(computeSlotOffset());
                pageRenderer.onScroll(zoom, renderOnly);
            }
        } catch (Exception e) {
        }
    }

    /**
     * A true skip does nothing. Otherwise it stops the running eraser task and reloads the tiles
     * of the current view.
     */
    public void startEraserTask(boolean skip) {
        if (!skip) {
            if (document == null) {
                return;
            }
            try {
                if (viewRect.width() != 0 && viewRect.height() != 0) {
                    view.mEraserAsyncTask.stop();
                    pageRenderer.loadCurrentView();
                }
            } catch (Exception e) {
            }
        }
    }

    public void setDrawLicenseMark(boolean drawLicenseMark) {
        this.drawLicenseMark = drawLicenseMark;
    }

    /**
     * Maps page coordinates to content coordinates. The scale is the zoomed display width over the
     * document width: 1000 px at zoom 2 over a width of 210 gives about 9.52. The content-box
     * origin is subtracted first, and the page's layout position is added last. With no
     * originalSizes entry the matrix stays the identity.
     */
    public Matrix buildPageMatrix(int index) {
        float[] displaySize = displaySizes.get(index);
        float[] fileSize = originalSizes.get(index);
        Matrix matrix = new Matrix();
        if (fileSize == null) {
            return matrix;
        }
        float scale = scaleToView(displaySize[0]) / fileSize[0];
        matrix.setScale(scale, scale);
        if (view.isContentBox()) {
            PageWH pageWH = view.getPageInfoMap().get(index);
            if (pageWH != null) {
                matrix.preTranslate(-pageWH.getContentBox().left, -pageWH.getContentBox().top);
            }
        }
        if (isVerticalLayout()) {
            matrix.postTranslate(getPageOffset(index, true), getPageTop(index));
        } else {
            matrix.postTranslate(getPageLeft(index) + getPageOffset(index, true), getPageOffset(index, false));
        }
        return matrix;
    }

    public void setNeedsRelayout(boolean need) {
        this.needsRelayout = need;
    }

    public void setVerticalLayout(boolean verticalLayout) {
        // Stores false while isIflyetkWrite is on, whatever value is passed.
        if (view.isIflyetkWrite()) {
            this.verticalLayout = false;
        } else {
            this.verticalLayout = verticalLayout;
        }
    }

    public void setWriteModeOn(boolean writeModeOn) {
        this.writeModeOn = writeModeOn;
        // With a document open, switching drops every cached part and the view's render cache and
        // reloads pages, so every tile is rendered again.
        if (getDocument() != null) {
            partManager.clearAll();
            view.deleteRenderCanche();
            view.loadPages();
        }
    }

    public void setPinchEnabled(boolean pinchEnabled) {
        this.pinchEnabled = pinchEnabled;
    }

    public void setRotateEnabled(boolean rotateEnabled) {
        this.rotateEnabled = rotateEnabled;
    }

    public void setSelectEnabled(boolean selectEnabled) {
        this.selectEnabled = selectEnabled;
    }

    /**
     * Draws "current/total" in a rounded pill at the top right. The pill is the text width plus 20
     * px, at least 50 dp wide, and 30 dp tall.
     */
    public void drawPageNumber(Canvas canvas) {
        if (!view.isShowPageNumber())
            return;
        String pageNumberString = String.format("%d/%d", currentPage + 1, getPageCount());
        float textWidth = pageNumberPaint.measureText(pageNumberString) + 20;
        float limitWidth = ViewUtils.dp2px(view.getContext(), 50.0f);
        if (textWidth < limitWidth) textWidth = limitWidth;
        float textHeight = ViewUtils.dp2px(view.getContext(), 30.0f);
        float textViewLeft = getViewRect().right - pageNumberRight - textWidth;
        float textViewTop = getViewRect().top + pageNumberTop;
        RectF rectF = new RectF(textViewLeft, textViewTop, textWidth + textViewLeft, textViewTop + textHeight);
        pageNumberPaint.setColor(Color.parseColor("#99000000"));
        canvas.drawRoundRect(rectF, textHeight / 2, textHeight / 2, pageNumberPaint);
        pageNumberPaint.setColor(Color.WHITE);

        Paint.FontMetrics fontMetrics = pageNumberPaint.getFontMetrics();
        float ascent = fontMetrics.top;
        float descent = fontMetrics.bottom;
        // Centers the text vertically with centerY - (top + bottom) / 2. Top -30 and bottom 8 put
        // the baseline 11 px below the center.
        float baseline = rectF.centerY() - ascent / 2 - descent / 2;
        canvas.drawText(pageNumberString, rectF.centerX(), baseline, pageNumberPaint);
    }

    public boolean isPageVisible(int index) {
        // Unboxing a missing entry throws NullPointerException, which is caught here, so pages
        // that were never set count as visible.
        try {
            return pageVisible.get(index);
        } catch (NullPointerException e) {
            return true;
        }
    }

    public void setOverlayColor(int color) {
        overlayColor = color;
        view.redraw();
    }

    /**
     * Rebuilds everything for a new size: viewRect from the padding, the revise width from the
     * shorter side, page sizes, then a scroll position, an optional pen-view refresh and a page
     * load. needsRelayout is cleared last.
     */
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        setViewRect(view.getPaddingLeft(), view.getPaddingTop(),
                view.getMeasuredWidth() - view.getPaddingRight(),
                view.getMeasuredHeight() - view.getPaddingBottom());

        int deltaScreenWidth = (int) Math.min(viewRect.width(), viewRect.height());
        if (ViewUtils.isTablet(view.getContext())) {
            // A third of the shorter side on tablets and half of it otherwise, so a shorter side
            // of 1080 gives 360 or 540.
            view.setReviseMaxWidth(deltaScreenWidth / 3);
        } else {
            view.setReviseMaxWidth(deltaScreenWidth / 2);
        }
        if (needsRelayout)
            partManager.clearParts();
        computeLayout();

        // True when any old or new dimension is 0, as on the first measure.
        boolean onlySize = !(w != 0 && h != 0 && oldw != 0 && oldh != 0);

        // Re-anchors the layout axis to the start of the current page before clamping, so the
        // current page stays in view after a size change.
        if (view.isSwipeVertical()) {
            scrollY = -getPageTop(currentPage);
        } else {
            scrollX = -getPageLeft(currentPage);
        }
        // Centers on the anchor point on a first measure with initialPage -1, or when a relayout
        // was requested. Otherwise it only re-clamps the current offset.
        if ((onlySize && initialPage == -1 && w != 0) || needsRelayout) {
            float[] offset = computeCenterOffset();
            scrollToPosition(offset[0], offset[1], false, false);
        } else {
            scrollToOffset(scrollX, scrollY, false);
        }
        // After a requested relayout with isEbenWrite on, page data is pushed to the pen view when
        // that view is attached to a parent.
        if (needsRelayout && view.isEbenWrite()) {
            PenController penWriteView = view.getPenWriteView();
            if (penWriteView != null && penWriteView.getParentView() != null) {
                ((EbenWriteView) penWriteView).insertPageData(view);
            }
        }
        view.loadPages();
        needsRelayout = false;
    }

    public void setWriteEnabled(boolean scrolling) {
        writeController.setScrolling(scrolling);
    }

    public void setSelectsign(boolean selectsign) {
        this.selectsign = selectsign;
    }

    /**
     * Pen parts are painted after the eraser parts in draw; only the pen view is redrawn here.
     */
    public void addPenPart(PagePart pagePart) {
        partManager.addPenPart(pagePart);
        view.redrawPenView();
    }

    /**
     * Page-to-content scale at the current zoom, computed as in buildPageMatrix. It is 1 when the
     * page has no original size.
     */
    public float getPageScale(int index) {
        float[] displaySize = displaySizes.get(index);
        float[] fileSizes = originalSizes.get(index);
        if (fileSizes == null) {
            return 1f;
        }
        return scaleToView(displaySize[0]) / fileSizes[0];
    }

    public Bitmap renderPageBitmap(int page) {
        return partDrawer.renderPageBitmap(page, partManager, currentAnnotation);
    }

    public float getPageTop(int index) {
        return getPageTopScaled(index, zoom);
    }

    public void setDirtyRender(boolean dirtyRender) {
        this.dirtyRender = dirtyRender;
    }

    /**
     * While a touch is within 100 px of the left edge, or just left of the edge at measured width
     * minus getReviseWidth, a shifted viewRect is nudged back by up to 10 px per event. A left of
     * -25 moves by 10, 10 and then 5 to reach 0.
     */
    public void scrollAtEdge(MotionEvent e) {
        float right = view.getMeasuredWidth() - view.getReviseWidth();
        if (e.getX() < 100) {
            float leftDis = viewRect.left;
            if (leftDis < 0) {
                float mStep = 10;
                if (leftDis + mStep > 0) {
                    viewRect.offset(0 - leftDis, 0);
                } else {
                    viewRect.offset(mStep, 0);
                }
            }
        } else if (e.getX() > (right - 100) && e.getX() < right) {
            float rightDis = viewRect.right;
            if (rightDis > right) {
                if (rightDis - 10 < right) {
                    viewRect.offset(right - rightDis, 0);
                } else {
                    viewRect.offset(-10, 0);
                }
            }
        }
    }

    /**
     * Draws the bookmark icon at the top-right corner of each visible bookmarked page, iconMargin
     * in from the right edge. The visible range is found the same way as in drawPageBackgrounds.
     */
    public void drawBookmarks(Canvas canvas) {
        if (!bookmarkVisible || bookmarkPages == null)
            return;
        int startShowPage;
        int finishShowPage;

        if (isVerticalLayout()) {
            startShowPage = findPageAtOffset(-getScrollY());
            finishShowPage = findPageAtOffset(-getScrollY() + viewRect.height());
            for (int i = startShowPage; i <= finishShowPage; i++) {
                if (bookmarkPages.contains(Integer.valueOf(i))) {
                    float[] size = displaySizes.get(i);
                    float pwidth = scaleToView(size[0]);
                    float pheight = scaleToView(size[1]);
                    float transX = getPageOffset(i, true);
                    float transY = getPageTop(i);
                    Rect src = new Rect(0, 0, bookmarkIcon.getWidth(), bookmarkIcon.getHeight());
                    float iconLeft = transX + pwidth - iconMargin - bookmarkIcon.getWidth();
                    RectF dst = new RectF(iconLeft,
                            transY,
                            bookmarkIcon.getWidth() + iconLeft,
                            bookmarkIcon.getHeight() + transY
                    );
                    canvas.drawBitmap(bookmarkIcon, src, dst, drawPaint);
                }
            }
        } else {
            if (getPageCount() == 1) {
                startShowPage = getCurrentPage();
                finishShowPage = getCurrentPage();
            } else if (getCurrentPage() == 0) {
                startShowPage = getCurrentPage();
                finishShowPage = getCurrentPage() + 1;
            } else if (getCurrentPage() == getPageCount() - 1) {
                startShowPage = getCurrentPage() - 1;
                finishShowPage = getCurrentPage();
            } else {
                startShowPage = getCurrentPage() - 1;
                finishShowPage = getCurrentPage() + 1;
            }
            for (int i = startShowPage; i <= finishShowPage; i++) {
                if (bookmarkPages.contains(Integer.valueOf(i))) {
                    float[] size = displaySizes.get(i);
                    float pwidth = scaleToView(size[0]);
                    float pheight = scaleToView(size[1]);
                    float transX = getPageLeft(i) + getPageOffset(i, true);
                    float transY = getPageOffset(i, false);
                    Rect src = new Rect(0, 0, bookmarkIcon.getWidth(), bookmarkIcon.getHeight());
                    float iconLeft = transX + pwidth - iconMargin - bookmarkIcon.getWidth();
                    RectF dst = new RectF(iconLeft,
                            transY,
                            bookmarkIcon.getWidth() + iconLeft,
                            bookmarkIcon.getHeight() + transY
                    );
                    canvas.drawBitmap(bookmarkIcon, src, dst, drawPaint);
                }
            }
        }
    }

    public void setGestureLocked(boolean locked) {
        writeController.setGestureLocked(locked);
    }

    public void setWriteActive(boolean ignoreTouch) {
        writeController.setIgnoreTouch(ignoreTouch);
    }

    public void setInitialPage(int pageNum) {
        initialPage = pageNum;
    }

    /**
     * In immerse mode only tools 0 and 43 are accepted. Tool 12 also clears the current
     * annotation. Any positive tool except 26, 28, 29, 30, 31 and 38 locks gestures, while 0,
     * negative codes and those listed codes unlock them.
     */
    public void setCurrentTool(int currentTool) {
        if (isImmerseMode() && currentTool != 0 && currentTool != 43) {
            return;
        }

        this.currentTool = currentTool;

        if (currentTool == 12) {
            view.clearAnnotationModel();
        }

        if (currentTool > 0 && currentTool != 26 && currentTool != 30
                && currentTool != 31 && currentTool != 29 && currentTool != 28 && currentTool != 38) {
            setGestureLocked(true);
        } else {
            setGestureLocked(false);
        }

        // Leaving tool 22 discards the view's revise-move annotation unless it is connecting. A
        // non-zero id means it was stored, so it is deleted and its recover record removed.
        if (currentTool != 22 && view.getReviseMoveAnnot() != null && !view.getReviseMoveAnnot().isConnecting()) {
            AnnotationModel model = view.getReviseMoveAnnot();
            if (model.getId() != 0L) {
                view.deleteAnnotation(model.getPage(), model.getId());
                view.mRecoverManager.removeRecord(model.getId());
            }
        }
    }

    /**
     * Font metrics are taken at the zoomed size, and drawWrappedText reuses them for the line
     * height. Each visible page gets the text centered in its rectangle, with the canvas
     * translated to the page and back.
     */
    public void drawTextOverlay(Canvas canvas) {
        if (TextUtils.isEmpty(textContent))
            return;
        textPaint.setTextSize(textSizePx * view.getZoom());
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float ascent = fm.top;
        float descent = fm.bottom;
        try {
            int startShowPage;
            int finishShowPage;
            if (isVerticalLayout()) {
                startShowPage = findPageAtOffset(-getScrollY());
                finishShowPage = findPageAtOffset(-getScrollY() + viewRect.height());
            } else {
                if (getPageCount() == 1) {
                    startShowPage = getCurrentPage();
                    finishShowPage = getCurrentPage();
                } else if (getCurrentPage() == 0) {
                    startShowPage = getCurrentPage();
                    finishShowPage = getCurrentPage() + 1;
                } else if (getCurrentPage() == getPageCount() - 1) {
                    startShowPage = getCurrentPage() - 1;
                    finishShowPage = getCurrentPage();
                } else {
                    startShowPage = getCurrentPage() - 1;
                    finishShowPage = getCurrentPage() + 1;
                }
            }
            for (int i = startShowPage; i <= finishShowPage; i++) {
                float[] size = displaySizes.get(i);
                if (size == null) {
                    continue;
                }
                float pwidth = scaleToView(size[0]);
                float pheight = scaleToView(size[1]);
                float transX;
                float transY;
                if (view.isSwipeVertical()) {
                    transX = view.calculateGabW(i, true);
                    transY = view.getVerticalPageTop(i);
                } else {
                    transY = view.calculateGabW(i, false);
                    transX = view.getHorizontalPageLeft(i) + view.calculateGabW(i, true);
                }
                RectF bounds = new RectF(0, 0, pwidth, pheight);
                canvas.translate(transX, transY);
                drawWrappedText(canvas, bounds, ascent, descent);
                canvas.translate(-transX, -transY);
            }
        } catch (Exception e) {
        }
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    private void drawEraserParts(Canvas canvas) {
        for (PagePart part : partManager.getEraserParts()) {
            partDrawer.drawPagePart(canvas, part, null);
        }
    }

    /**
     * Stores the part, then draws each stored eraser path of its page into the part's content
     * bitmap. zr, the view's page ratio over the zoom, converts page units to the bitmap's pixels,
     * and both path and stroke width are scaled by it. A part without a content bitmap ends the
     * method before the redraw.
     */
    public void applyEraserPaths(PagePart pagePart) {
        partManager.addEraserPart(pagePart);
        List<EraserPath> cmdInfos = view.getMapEraserPaths().get(pagePart.getPage());
        if (cmdInfos != null && cmdInfos.size() > 0) {
            for (int i = 0; i < cmdInfos.size(); i++) {
                EraserPath cmdInfo = cmdInfos.get(i);
                Path dstPath = cmdInfo.path;
                if (dstPath != null) {
                    float zr = view.getPageRadio(pagePart.getPage()) / view.getZoom();
                    Bitmap bitmap = pagePart.getContentBitmap();
                    if (bitmap == null) {
                        return;
                    }
                    Canvas canvas = new Canvas(bitmap);
                    if (view.isContentBox()) {
                        PageWH pageWH = view.getPageInfoMap().get(pagePart.getPage());
                        // Shifts by the content-box origin, scaled by zr like the paths.
                        if (pageWH != null) {
                            canvas.translate(-pageWH.getContentBox().left * zr, -pageWH.getContentBox().top * zr);
                        }
                    }
                    Paint paint = view.getEraserPaint();
                    paint.setStrokeWidth(cmdInfo.width * zr);
                    Matrix matrixT = new Matrix();
                    matrixT.setScale(zr, zr);
                    Path p = new Path(dstPath);
                    p.transform(matrixT);
                    canvas.drawPath(p, paint);
                }
            }
        }
        view.redraw();
    }

    public void setWriteVisible(boolean doubleTapEnabled) {
        writeController.setDoubleTapEnabled(doubleTapEnabled);
    }

    public void setMarkerIdB(int markerIdB) {
        this.markerIdB = markerIdB;
    }

    /**
     * Loads bookmarks only when turning them on with an open document; turning them off just stops
     * drawBookmarks.
     */
    public void setBookmarkVisible(boolean visible) {
        this.bookmarkVisible = visible;
        if (getDocument() != null && getDocument().isOpen() && bookmarkVisible) {
            loadBookmarks();
        }
    }

    public float getPageLeft(int index) {
        return getPageSpan(index, zoom);
    }

    public void releaseRender(int page) {
        partDrawer.release(page);
    }

    public void setWriteInputs(boolean enabled) {
        writeController.setScaleEnabled(enabled);
    }

    public void scrollToOffset(float x, float y, boolean freeVertical) {
        scrollToPosition(x, y, freeVertical, true);
    }

    /**
     * Keeps the old value for zoomAtPoint, which locates the page under the pinch center at that
     * old zoom. draw also copies zoom into it at the end of each frame.
     */
    public void setZoom(float zoomP) {
        previousZoom = zoom;
        zoom = zoomP;
        view.redraw();
    }

    /**
     * Draws only for licenses that contain a fixed marker. The watermark is cropped from its
     * top-left to each page's aspect and stretched over the page, so a 1000x1000 bitmap on a page
     * of ratio 0.707 uses its left 707x1000. Exceptions end the pass silently.
     */
    public void drawSampleWatermark(Canvas canvas) {
        try {
            String license = Dom.LICENSE;
            if (license != null && license.contains("测试-com.dorvador.sample")) {
                if (isVerticalLayout()) {
                    int startShowPage = findPageAtOffset(-getScrollY());
                    int finishShowPage = findPageAtOffset(-getScrollY() + viewRect.height());
                    for (int i = startShowPage; i <= finishShowPage; i++) {
                        float[] size = displaySizes.get(i);
                        float pwidth = scaleToView(size[0]);
                        float pheight = scaleToView(size[1]);
                        float transX = getPageOffset(i, true);
                        float transY = getPageTop(i);
                        float right = transX + pwidth;
                        float bottom = transY + pheight;
                        float pageratio = pwidth / pheight;
                        int textLogoW = sampleWatermark.getWidth();
                        int textLogoH = sampleWatermark.getHeight();
                        Rect from = pageratio > (float) textLogoW / textLogoH
                                ? new Rect(0, 0, textLogoW, (int) (textLogoW / pageratio))
                                : new Rect(0, 0, (int) (textLogoH * pageratio), textLogoH);
                        RectF to = new RectF(transX, transY, right, bottom);
                        canvas.drawBitmap(sampleWatermark, from, to, drawPaint);
                    }
                } else {
                    int startShowPage;
                    int finishShowPage;
                    if (getPageCount() == 1) {
                        startShowPage = getCurrentPage();
                        finishShowPage = getCurrentPage();
                    } else if (getCurrentPage() == 0) {
                        startShowPage = getCurrentPage();
                        finishShowPage = getCurrentPage() + 1;
                    } else if (getCurrentPage() == getPageCount() - 1) {
                        startShowPage = getCurrentPage() - 1;
                        finishShowPage = getCurrentPage();
                    } else {
                        startShowPage = getCurrentPage() - 1;
                        finishShowPage = getCurrentPage() + 1;
                    }
                    for (int i = startShowPage; i <= finishShowPage; i++) {
                        float[] size = displaySizes.get(i);
                        float pwidth = scaleToView(size[0]);
                        float pheight = scaleToView(size[1]);
                        float transX = getPageLeft(i) + getPageOffset(i, true);
                        float transY = getPageOffset(i, false);
                        float right = transX + pwidth;
                        float bottom = transY + pheight;
                        float pageratio = pwidth / pheight;
                        int textLogoW = sampleWatermark.getWidth();
                        int textLogoH = sampleWatermark.getHeight();
                        Rect from = pageratio > (float) textLogoW / textLogoH
                                ? new Rect(0, 0, textLogoW, (int) (textLogoW / pageratio))
                                : new Rect(0, 0, (int) (textLogoH * pageratio), textLogoH);
                        RectF to = new RectF(transX, transY, right, bottom);
                        canvas.drawBitmap(sampleWatermark, from, to, drawPaint);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    /**
     * Type codes 1 to 4, 18, 20, 21 and 40 share scaleDefault, while 8/9, 10/11 and 19/22 each
     * share their own value. Every other code gives 1.
     */
    public float getScaleForType(int annotType) {
        if (annotType == 1 || annotType == 2 || annotType == 3 || annotType == 4) {
            return scaleDefault;
        } else if (annotType == 38) {
            return scaleType38;
        } else if (annotType == 40) {
            return scaleDefault;
        } else if (annotType == 8 || annotType == 9) {
            return scaleType8;
        } else if (annotType == 10 || annotType == 11) {
            return scaleType10;
        } else if (annotType == 18 || annotType == 20 || annotType == 21) {
            return scaleDefault;
        } else if (annotType == 19 || annotType == 22) {
            return scaleType19;
        }
        return 1f;
    }

    /**
     * Content y of a page's top: its unzoomed offset times zoom, plus one gap per page above.
     * index == pageCount gives the bottom of the last page without a trailing gap. Offsets 0 and
     * 1500, heights 1500 and 1400, gap 10 and zoom 1 give 1510 for page 1 and 2910 for index 2. A
     * missing offset makes unboxing throw, and 0 is returned.
     */
    public float getPageTopScaled(int index, float zoom) {
        try {
            if (index == getPageCount()) {
                int prePageI = index - 1;
                float[] size = displaySizes.get(prePageI);
                if (size == null) {
                    return 0;
                }
                return (pageOffsets.get(prePageI) + size[1]) * zoom + getPageGap() * prePageI;
            }
            return pageOffsets.get(index) * zoom + getPageGap() * index;
        } catch (NullPointerException e) {
            return 0;
        }
    }

    public void setPartScale(float scale) {
        partManager.setScale(scale);
    }

    public void setSearchResults(List<SearchText> results) {
        searchResults.clear();
        searchResults.addAll(results);
    }

    /**
     * Paints one frame in layers, bottom to top. The order is backgrounds, cached tiles,
     * thumbnails, the pending tile and the current annotation, then eraser and pen parts,
     * underline, graphic units and search hits. Above those come the rotation indicator, revise
     * annotations, background bitmap, sample watermark, bookmarks, text overlay and magnifier.
     * Everything sits in one saved layer so tintFilter tints it all together. The page number is
     * drawn after the restore, untinted and in view coordinates.
     */
    public void draw(Canvas canvas) {
        float offsetX = scrollX;
        float offsetY = scrollY;
        layerPaint.reset();
        if (tintFilter != null) {
            layerPaint.setColorFilter(tintFilter);
        }
        // 31 is ALL_SAVE_FLAG. Translating by viewRect's origin and then by the scroll offset puts
        // content coordinates on screen.
        int saveLayer = canvas.saveLayer(viewRect.left, viewRect.top, viewRect.right, viewRect.bottom, layerPaint, 31);
        canvas.translate(viewRect.left, viewRect.top);
        canvas.translate(offsetX, offsetY);
        drawPageBackgrounds(canvas);
        // A failed watermark check ends the frame here, after only the page backgrounds.
        if (!watermarkValid) {
            LogUtils.error(TAG, "onDraw: watermark is verify failed!");
            return;
        }
        for (PagePart part : partManager.getParts()) {
            partDrawer.drawPagePart(canvas, part, null);
        }
        for (PagePart part : partManager.getThumbnails()) {
            partDrawer.drawPagePart(canvas, part, null);
        }
        if (pendingPart != null) {
            partDrawer.drawPageTile(canvas, pendingPart);
        }
        partDrawer.drawAnnotation(canvas, currentAnnotation);
        drawEraserParts(canvas);
        for (PagePart part : partManager.getPenParts()) {
            partDrawer.drawPagePart(canvas, part, null);
        }
        partDrawer.drawUnderlines(canvas, underline);
        if (graphicUnits != null && graphicUnits.size() > 0) {
            partDrawer.drawGraphicUnits(canvas, graphicUnits);
        }
        for (SearchText text : searchResults) {
            partDrawer.drawSearchText(canvas, text);
        }
        if (rotateDegree != null) {
            partDrawer.drawRotateDegree(canvas, rotateDegree);
        }
        if (!reviseLocked && view.isOpenRevise()) {
            partDrawer.drawReviseAnnotations(canvas);
        }
        drawBackgroundBitmap(canvas);
        drawSampleWatermark(canvas);
        drawBookmarks(canvas);
        drawTextOverlay(canvas);
        if (magnifier != null && !magnifier.isRecycled()) {
            partDrawer.drawMagnifier(canvas, magnifier);
        }
        canvas.translate(-offsetX, -offsetY);
        canvas.translate(-viewRect.left, -viewRect.top);
        canvas.restoreToCount(saveLayer);
        // From here until the next setZoom, previousZoom equals zoom.
        previousZoom = zoom;
        drawPageNumber(canvas);
    }

    public Paint getPagePaint() {
        return pagePaint;
    }

    /**
     * mapToPage gives content coordinates, which are compared with the visible span from -scrollX
     * to -scrollX + width. An off-screen point is scrolled to 50 px from the left and 100 px from
     * the top. In horizontal layout, a page no wider than the view is shown by scrollToPage
     * instead.
     */
    public void scrollToPoint(int page, float x, float y) {
        float[] points = mapToPage(page, x, y);
        if (points == null) {
            return;
        }
        if (points[0] < -scrollX || points[1] < -scrollY || points[0] > (-scrollX + viewRect.width())
                || points[1] > -scrollY + viewRect.height()) {
            if (verticalLayout) {
                scrollToOffset(-points[0] + 50, -points[1] + 100, false);
            } else {
                float[] oSizes = getDisplaySizes().get(page);
                if (oSizes == null) {
                    return;
                }
                float zoomF = scaleToView(oSizes[0]);

                if (zoomF > viewRect.width()) {
                    scrollToOffset(-points[0] + 50, -points[1] + 100, false);
                } else {
                    scrollToPage(page, false, null);
                }
            }
        }
        view.loadPages();
    }

    /**
     * Converts every pending annotation model under annotLock, skipping models that yield null.
     * When needUpdateRecord is set, the view is asked once, with code 2, to update the boundaries
     * of each touched page. Both pending maps are cleared afterwards, so a second call returns an
     * empty list.
     */
    public List<OFDAnnotation> collectAnnotations(boolean needUpdateRecord) {
        synchronized (annotLock) {
            List<OFDAnnotation> annotations = new ArrayList<>();
            if (annotationsByPage.size() > 0) {
                List<Integer> annotationPages = new ArrayList<>();
                for (Integer annotationPage : annotationsByPage.keySet()) {
                    List<AnnotationModel> pageAnnots = annotationsByPage.get(annotationPage);
                    for (int i = 0; i < pageAnnots.size(); i++) {
                        OFDAnnotation ofdAnnotation = partDrawer.buildAnnotation(pageAnnots.get(i));
                        if (ofdAnnotation != null) {
                            annotations.add(ofdAnnotation);
                        }
                    }
                    if (!annotationPages.contains(annotationPage)) {
                        annotationPages.add(annotationPage);
                    }
                }
                if (annotationPages.size() != 0 && needUpdateRecord) {
                    view.updateMultiBoundary(annotationPages, 2);
                }
            }
            eraserPathsByPage.clear();
            annotationsByPage.clear();
            return annotations;
        }
    }

    /**
     * Uses the first unit of the first entry. Vertical layout centers that unit's bounds in the
     * view, either animated or by a direct move followed by a page update and load. Horizontal
     * layout jumps to the page.
     */
    public void centerGraphicUnits(boolean animationable) {
        if (graphicUnits == null || graphicUnits.size() == 0)
            return;

        Set<Map.Entry<Integer, ArrayList<GraphicUnit>>> entrySet = graphicUnits.entrySet();
        List<Map.Entry<Integer, ArrayList<GraphicUnit>>> listOfentrySet = new ArrayList<Map.Entry<Integer, ArrayList<GraphicUnit>>>(entrySet);
        int page = listOfentrySet.get(0).getKey();
        RectF measuringBoundary = ViewUtils.toRectF(listOfentrySet.get(0).getValue().get(0).getBoundary());

        Path p = new Path();
        p.addRect(measuringBoundary, Path.Direction.CW);
        p.transform(buildPageMatrix(page));

        RectF bounds = new RectF();
        p.computeBounds(bounds, true);

        if (isVerticalLayout()) {
            float sx = getScrollX();
            float sy = getScrollY();
            float ex = -bounds.centerX() + getViewRect().width() / 2;
            float ey = -bounds.centerY() + getViewRect().height() / 2;
            if (animationable) {
                view.startXYAnimation(sx, sy, ex, ey, false);
            } else {
                view.moveTo(ex, ey, true, false);
                view.updaterPage();
                view.loadPages();
            }
        } else {
            view.jumpTo(page, false);
        }
    }

    public void addStringAnnotation(String editPage, String text) {
        writeController.annotationHelper.applyMultiText(editPage, text);
    }

    public boolean canEditAnnotation(AnnotationModel model) {
        if (model != null)
            return partDrawer.isEditable(model);
        return false;
    }

    /**
     * Codes 2 to 4, 8/9 and 10/11 each share one color, and unknown codes give colorDefault.
     */
    public int getAnnotColor(int currentMark) {
        if (currentMark == 1) {
            return colorType1;
        } else if (currentMark == 2 || currentMark == 3 || currentMark == 4) {
            return colorType2;
        } else if (currentMark == 5) {
            return colorType5;
        } else if (currentMark == 27) {
            return colorType27;
        } else if (currentMark == 38) {
            return colorType38;
        } else if (currentMark == 40) {
            return colorType40;
        } else if (currentMark == 8 || currentMark == 9) {
            return colorType8;
        } else if (currentMark == 10 || currentMark == 11) {
            return colorType10;
        } else if (currentMark == 16) {
            return colorType16;
        } else if (currentMark == 17) {
            return colorType17;
        } else if (currentMark == 18) {
            return colorType18;
        } else if (currentMark == 19) {
            return colorType19;
        } else if (currentMark == 20) {
            return colorType20;
        } else if (currentMark == 21) {
            return colorType21;
        } else if (currentMark == 22) {
            return colorType22;
        }
        return colorDefault;
    }

    // binary search over the vertical page tops
    public int findPageAtY(float y, float zoom) {
        // A page's range runs from its top, exclusive, to its bottom plus one gap, inclusive, so a
        // y in a gap belongs to the page above. A y below the last page returns the last index,
        // and y <= 0 or horizontal layout gives 0. With tops 0 and 1510, height 1500 and gap 10, y
        // 1505 is page 0 and y 1511 is page 1.
        int page = 0;
        if (isVerticalLayout()) {
            int r = getPageCount() - 1;
            float pageBottom = 0.0f;
            int l = 0;
            while (l <= r) {
                int m = (l + r) / 2;
                float pageTop = getPageTopScaled(m, zoom);
                pageBottom = displaySizes.get(m)[1] * zoom + pageTop + getPageGap();
                if (y > pageBottom) {
                    l = m + 1;
                } else if (y <= pageTop) {
                    r = m - 1;
                } else {
                    page = m;
                    break;
                }
            }
            if (l > r && y > pageBottom) {
                return r;
            }
        }
        return page;
    }

    public float getPageOffset(int index, boolean fit) {
        return getPageInset(index, zoom, fit);
    }

    public int findPageAtX(float localOffset) {
        return findPageByPoint(localOffset, zoom);
    }

    public void loadPage(int page) {
        pageRenderer.renderHighQuality(page, false);
    }

    /**
     * Uses the same placement and top-left crop as drawSampleWatermark, for the bitmap set by
     * setBackgroundBitmap. Nothing is drawn when no bitmap is set or it was recycled.
     */
    public void drawBackgroundBitmap(Canvas canvas) {
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            try {
                if (isVerticalLayout()) {
                    int startShowPage = findPageAtOffset(-getScrollY());
                    int finishShowPage = findPageAtOffset(-getScrollY() + viewRect.height());
                    for (int i = startShowPage; i <= finishShowPage; i++) {
                        float[] size = displaySizes.get(i);
                        if (size != null) {
                            float pwidth = scaleToView(size[0]);
                            float pheight = scaleToView(size[1]);
                            float transX = getPageOffset(i, true);
                            float transY = getPageTop(i);
                            float right = transX + pwidth;
                            float bottom = transY + pheight;
                            float pageratio = pwidth / pheight;
                            int bgW = backgroundBitmap.getWidth();
                            int bgH = backgroundBitmap.getHeight();
                            Rect from = pageratio > (float) bgW / bgH
                                    ? new Rect(0, 0, bgW, (int) (bgW / pageratio))
                                    : new Rect(0, 0, (int) (bgH * pageratio), bgH);
                            RectF to = new RectF(transX, transY, right, bottom);
                            canvas.drawBitmap(backgroundBitmap, from, to, drawPaint);
                        }
                    }
                } else {
                    int startShowPage;
                    int finishShowPage;
                    if (getPageCount() == 1) {
                        startShowPage = getCurrentPage();
                        finishShowPage = getCurrentPage();
                    } else if (getCurrentPage() == 0) {
                        startShowPage = getCurrentPage();
                        finishShowPage = getCurrentPage() + 1;
                    } else if (getCurrentPage() == getPageCount() - 1) {
                        startShowPage = getCurrentPage() - 1;
                        finishShowPage = getCurrentPage();
                    } else {
                        startShowPage = getCurrentPage() - 1;
                        finishShowPage = getCurrentPage() + 1;
                    }
                    for (int i = startShowPage; i <= finishShowPage; i++) {
                        float[] size = displaySizes.get(i);
                        float pwidth = scaleToView(size[0]);
                        float pheight = scaleToView(size[1]);
                        float transX = getPageLeft(i) + getPageOffset(i, true);
                        float transY = getPageOffset(i, false);
                        float right = transX + pwidth;
                        float bottom = transY + pheight;
                        float pageratio = pwidth / pheight;
                        int bgW = backgroundBitmap.getWidth();
                        int bgH = backgroundBitmap.getHeight();
                        Rect from = pageratio > (float) bgW / bgH
                                ? new Rect(0, 0, bgW, (int) (bgW / pageratio))
                                : new Rect(0, 0, (int) (bgH * pageratio), bgH);
                        RectF to = new RectF(transX, transY, right, bottom);
                        canvas.drawBitmap(backgroundBitmap, from, to, drawPaint);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    public int findPageAtOffset(float localOffset) {
        return findPageAtY(localOffset, zoom);
    }

    public float scaleToView(float value) {
        return value * zoom;
    }

    public void setMarkerIdA(int markerIdA) {
        this.markerIdA = markerIdA;
    }

    public boolean isReadOnlyMode() {
        return readOnlyMode;
    }

    public void setReadOnlyMode(boolean readOnlyMode) {
        this.readOnlyMode = readOnlyMode;
        view.redraw();
    }

    public boolean isSinglePortraitFill() {
        return singlePortraitFill;
    }

    /** Whether a page taller than the view keeps the full view width in portrait (horizontal layout). */
    public void setSinglePortraitFill(boolean fill) {
        singlePortraitFill = fill;
        computeLayout();
    }

    public boolean isSingleLandScapeFill() {
        return singleLandScapeFill;
    }

    public void setSingleLandScapeFill(boolean fill) {
        singleLandScapeFill = fill;
        computeLayout();
    }

    /** Turns the magnifier on or off; off removes the one shown. */
    public void setDrawingEnabled(boolean enabled) {
        if (!enabled) {
            magnifier = null;
            view.redraw();
        }
    }

    public void setImmerseMode(boolean immerseMode) {
        this.immerseMode = immerseMode;
    }

    public void setBaseZoom(float baseZoom) {
        this.baseZoom = baseZoom;
    }

    public float getPageGap() {
        return pageGap;
    }

    /**
     * Starts display of a document. With initialPage -1 the current page is restored: it is
     * clamped to the last page, sizes around it are preloaded and, once the view has a width, the
     * anchor point is centered. Any other initial page is clamped, preloaded and scrolled to. A
     * new size preloader is started in both cases.
     */
    public void setDocument(Document document) {
        this.document = document;
        pageRenderer = new PagesLoader(view);
        pageCount = this.document.getPageCount();
        int initialPage = this.initialPage;
        if (initialPage == -1) {
            if (currentPage > getPageCount() - 1) {
                currentPage = getPageCount() - 1;
            }
            preloadPageSizes(currentPage);
            if (viewRect.width() != 0) {
                float[] offset = computeCenterOffset();
                scrollToPosition(offset[0], offset[1], false, false);
                view.loadPages();
            }
        } else {
            if (initialPage > getPageCount() - 1) {
                this.initialPage = getPageCount() - 1;
            }
            preloadPageSizes(this.initialPage);
            scrollToPage(this.initialPage, false, null);
        }
        pagePreloader = new PagePreloader();
        pagePreloader.start();
    }

    /**
     * The last two arguments are the right and bottom edges, as RectF takes them. Scroll is reset
     * to the current page's start using the existing layout, and the max page sizes are zeroed so
     * the next computeLayout measures them afresh.
     */
    public void setViewRect(float x, float y, float w, float h) {
        viewRect = new RectF(x, y, w, h);
        if (verticalLayout) {
            scrollX = 0;
            scrollY = -getPageTop(currentPage);
        } else {
            scrollX = -getPageLeft(currentPage);
            scrollY = getPageOffset(currentPage, false);
        }
        maxPageHeight = 0;
        maxPageWidth = 0;
        view.redraw();
    }

    /**
     * Content x of a page's left edge in horizontal layout. Each earlier page takes its zoomed
     * width, at least one view width, plus a gap. With earlier widths {1000:2, 400:1}, view 1080
     * and gap 10, zoom 1 gives 3 x 1090 = 3270 and zoom 2 gives 2 x 2010 + 1090 = 5110. Page 0, or
     * a page without counts, gives 0.
     */
    public float getPageSpan(int pageIndex, float zoomR) {
        float length = 0;
        if (pageIndex == 0) {
            return length;
        }
        try {
            Map<Float, Integer> widths = widthCounts.get(pageIndex);
            for (Map.Entry<Float, Integer> entry : widths.entrySet()) {
                float localLength = entry.getKey() * zoomR;
                if (localLength < viewRect.width()) localLength = viewRect.width();
                length += (localLength + getPageGap()) * (entry.getValue());
            }
        } catch (Exception e) {
        }
        return length;
    }

    public void setReviseLocked(boolean reviseLocked) {
        this.reviseLocked = reviseLocked;
    }

    /**
     * Out-of-range pages are ignored. Only non-animated scrolls set currentPage here, and doing so
     * also notifies the view and loads pages.
     */
    public void scrollToPage(int page, boolean animated, AnimationListener listener) {
        if (page < 0 || page > (getPageCount() - 1)) {
            return;
        }
        if (isVerticalLayout()) {
            float destinationY = -getPageTop(page);
            if (animated) {
                view.startYAnimation(scrollY, destinationY, listener, false);
            } else {
                scrollToPosition(scrollX, destinationY, false, false);
            }
        } else {
            float destinationX = -getPageLeft(page);
            if (animated) {
                view.startXAnimation(scrollX, destinationX, listener);
            } else {
                scrollToPosition(destinationX, scrollY, false, false);
            }
        }

        if (!animated) {
            setCurrentPage(page);
        }
    }

    // maps a point in page coordinates to view coordinates
    public float[] mapToPage(int page, float x, float y) {
        // The result is in content coordinates, before the scroll offset, which is why
        // scrollToPoint compares it with -scrollX and -scrollY. The third value carries the page
        // index.
        float[] screen = new float[3];
        float scale = getPageScale(page);
        float top;
        float left;
        if (isVerticalLayout()) {
            top = getPageTopScaled(page, getZoom());
            left = x * scale;
        } else {
            float inset = getPageInset(page, getZoom(), true);
            float pageLeft = getPageSpan(page, getZoom()) + inset;
            top = getPageInset(page, getZoom(), false);
            left = x * scale + pageLeft;
        }
        screen[0] = left;
        screen[1] = top + y * scale;
        screen[2] = page;
        return screen;
    }

    /**
     * Ignored once the view is recycled. Otherwise it sets the page without range checks, notifies
     * the view and loads pages.
     */
    public void setCurrentPage(int page) {
        if (view.isRecycled()) {
            return;
        }
        currentPage = page;
        view.onPageChanged(page, getPageCount());
        view.loadPages();
    }

    /**
     * Only modes 26, 29, 30 and 31 rotate. The angle arrives in degrees and is stored in radians.
     */
    public void setRotateAngle(float angle) {
        if (currentAnnotation != null) {
            int currentType = currentAnnotation.getMode();
            if (currentType == 26 || currentType == 30 || currentType == 31 || currentType == 29) {
                currentAnnotation.setTheta(Math.toRadians(angle));
                view.redraw();
            }
        }
    }

    /**
     * Empty text turns the overlay off in drawTextOverlay. The size is stored in pixels at zoom 1
     * and scaled when drawing.
     */
    public void setTextOverlay(String text, float sizeP, Typeface face, int color, int rotation) {
        textContent = text;
        textRotation = rotation;
        textSizePx = ViewUtils.sp2px(view.getContext(), sizeP);
        textPaint.setColor(color);
        if (face != null) {
            textPaint.setTypeface(face);
        }
        view.redraw();
    }

    public void updateStringAnnotation(String editPage, String text) {
        writeController.annotationHelper.applyMultiText(editPage, text);
    }

    // binary search over the horizontal page lefts
    public int findPageByPoint(float x, float zoom) {
        // Each page owns its slot from the gap before it to its right edge, and the slot is at
        // least one view wide, so a point in a gap belongs to the page after it. A point not
        // found, or vertical layout, gives 0. With view 1080 and gap 10, page 1 owns 1080..2170.
        if (!isVerticalLayout()) {
            int r = getPageCount() - 1;
            int l = 0;
            while (l <= r) {
                int m = (l + r) / 2;
                float left = getPageSpan(m, zoom);
                float[] size = displaySizes.get(m);
                float right = (size[0] * zoom < viewRect.width() ? viewRect.width() : size[0] * zoom) + left;
                if (m != 0) {
                    left -= getPageGap();
                }
                if (x > right) {
                    l = m + 1;
                } else if (x < left) {
                    r = m - 1;
                } else {
                    return m;
                }
            }
        }
        return 0;
    }

    /**
     * Stores the reference; recycleBitmaps later recycles this bitmap along with the others.
     */
    public void setBackgroundBitmap(Bitmap bgBitmap) {
        this.backgroundBitmap = bgBitmap;
    }

    /**
     * Thumbnails and full tiles go to separate lists. draw paints the full tiles first and then
     * the thumbnails.
     */
    public void addPartToView(PagePart part) {
        if (part.isThumbnail()) {
            partManager.addThumbnail(part);
        } else {
            partManager.addPart(part);
        }
        view.redraw();
    }

    public boolean handleWriteEvent(MotionEvent event) {
        return writeController.handleTouchEvent(event);
    }

    /**
     * Hit test in content coordinates that returns -1 when no page contains the point. Vertical
     * layout scans from the page before the current one and horizontal layout from the current
     * one, so earlier pages are not found. In horizontal layout, a point in a page's column but
     * above or below the page gives -1 unless ignoreY is set.
     */
    public int findPageAtPoint(float x, float y, boolean ignoreY) {
        int page = -1;
        if (isVerticalLayout()) {
            int i;
            if (currentPage - 1 < 0) {
                i = 0;
            } else {
                i = getCurrentPage() - 1;
            }
            for (; i < getPageCount(); i++) {
                float[] size = displaySizes.get(i);
                if (size != null) {
                    float top = getPageTop(i);
                    float bottom = scaleToView(size[1]) + top;
                    float left = getPageOffset(i, true);
                    float right = scaleToView(size[0]) + left;
                    if (x >= left && x <= right && y >= top && y <= bottom) {
                        return i;
                    }
                }
            }
        } else {
            for (int i = currentPage; i < getPageCount(); i++) {
                float[] size = displaySizes.get(i);
                if (size != null) {
                    float left = getPageLeft(i) + getPageOffset(i, true);
                    float right = scaleToView(size[0]) + left;
                    if (x >= left && x <= right) {
                        if (!ignoreY && (y < getPageOffset(i, false) || y - getPageOffset(i, false) > scaleToView(size[1]))) {
                            return page;
                        }
                        return i;
                    }
                }
            }
        }
        return page;
    }

    /**
     * Zooms around the view center; resetZoom calls it with 1.
     */
    public void animateZoom(float targetZoom) {
        view.startZoomAnimation(viewRect.width() / 2, viewRect.height() / 2, targetZoom);
    }

    public void setLongPressTimeout(long timeout) {
        longPressMs = timeout;
    }

    /**
     * Decides a horizontal fling from where the next page's left edge sits on screen (pageRight)
     * and that edge minus the view width (pageLeft). With velocity > 0, a pageLeft of at most
     * -pageWidth shows the next page aligned left. A pageLeft between -pageWidth and 0 moves
     * content so that edge sits one gap past the right edge. With velocity < 0, a pageRight of at
     * least pageWidth shows the current page aligned right, and a smaller positive pageRight moves
     * the edge to x = 0.
     */
    public void onFling(float velocityX, int pageWidth) {
        int cur = findPageAtX(Math.abs(scrollX));
        int next = findPageAtX(Math.abs(scrollX - viewRect.width()));
        if (next - cur < 0 && next == 0) {
            next = cur;
        }
        // With width 1000, pageWidth 300 and the edge at 600, pageLeft is -400, so velocity > 0
        // switches to the next page. With the edge at 800, pageLeft is -200, and content moves
        // back by 200 plus a gap.
        float pageLeft = scrollX - viewRect.width() + getPageLeft(next);
        float pageRight = scrollX + getPageLeft(next);
        if (cur != next) {
            float threshold = -pageWidth;
            if (pageLeft <= threshold && velocityX > 0) {
                scrollToPageAnimated(next, true, true);
            } else if (pageLeft < 0 && pageLeft > threshold && velocityX > 0) {
                view.startXAnimation(scrollX, getPageGap() + scrollX - pageLeft, null, true);
            }
            float limit = pageWidth;
            if (pageRight >= limit && velocityX < 0) {
                scrollToPageAnimated(cur, false, true);
            } else if (pageRight > 0 && pageRight < limit && velocityX < 0) {
                view.startXAnimation(scrollX, scrollX - pageRight, null, true);
            }
        } else if (cur == -1) {
            view.startXAnimation(scrollX, -getPageLeft(cur), null, true);
        } else if (next == -1) {
            view.startXAnimation(scrollX, -(getPageLeft(cur + 1) - getPageGap() - viewRect.width()), null, true);
        }
    }

    public void setGraphicUnits(HashMap<Integer, ArrayList<GraphicUnit>> graphicUnits) {
        this.graphicUnits = graphicUnits;
        view.redraw();
    }

    public void handleWriteTouch(MotionEvent event) {
        writeController.annotationHelper.handlePenEvent(event);
    }

    /**
     * Ignored before a document is set, since setDocument is what creates pageRenderer.
     */
    public void setPreloadList(List<Integer> pages) {
        if (pageRenderer != null) {
            pageRenderer.loadPages(pages);
        }
    }

    /**
     * Animates to a page. The y target follows the same cover rules as snapToCurrentPage, applied
     * to the new page. The x target puts the page's left edge at 0, or with alignLeft false puts
     * its slot's right edge at the view's right. currentPage changes when the animation starts.
     */
    private void scrollToPageAnimated(int newPage, boolean alignLeft, boolean resilient) {
        float offsetX = scrollX;
        float offsetY = scrollY;

        float[] oSizes = displaySizes.get(newPage);
        if (oSizes == null) {
            return;
        }
        float screenHeight = scaleToView(oSizes[1]);
        float maxContentHeight = scaleToView(maxPageHeight);
        float height = viewRect.height() - view.getTopCoverHeight() - view.getBottomCoverHeight();
        float destinationY;
        if (screenHeight <= height) {
            if (maxContentHeight > height) {
                destinationY = view.getTopCoverHeight() + height / 2 - screenHeight / 2 - getPageOffset(newPage, false);
            } else {
                float h = maxContentHeight;
                destinationY = view.getTopCoverHeight() + height / 2 - h / 2 - (viewRect.height() - h) / 2;
            }
        } else if (offsetY > view.getTopCoverHeight() - getPageOffset(newPage, false)) {
            destinationY = view.getTopCoverHeight() - getPageOffset(newPage, false);
        } else if (offsetY < viewRect.height() - view.getBottomCoverHeight() - screenHeight - getPageOffset(newPage, false)) {
            destinationY = viewRect.height() - view.getBottomCoverHeight() - screenHeight - getPageOffset(newPage, false);
        } else {
            destinationY = offsetY;
        }

        // Example with alignLeft false for page 1, page 2 at 2180, width 1080 and gap 10: -(2180 -
        // 1080 - 10) = -1090, which is page 1's own left when page 1 is exactly one view wide.
        float newXX = -(alignLeft ? getPageLeft(newPage) : (getPageLeft(newPage + 1) - viewRect.width() - getPageGap()));
        view.startXYAnimation(offsetX, offsetY, newXX, destinationY, false, resilient);
        if (newPage >= 0 && newPage <= (getPageCount() - 1) && newPage != getCurrentPage()) {
            currentPage = newPage;
            view.onPageChanged(newPage, getPageCount());
            view.loadPages();
        }
    }

    /**
     * The view decides resilience. Resilient scrolling lets vertical content overscroll by up to
     * half a view.
     */
    public void scrollBy(float dx, float dy) {
        if (view.isEnabledScrollResilience()) {
            scrollByResilient(dx, dy, true);
        } else {
            scrollByResilient(dx, dy, false);
        }
    }

    public void scrollByResilient(float dx, float dy, boolean resilient) {
        scrollToPosition(scrollX - dx, scrollY - dy, false, resilient);
    }

    /**
     * The point from getZoomXYPage is placed at the view center. A null result skips the scroll,
     * but pages are still loaded.
     */
    public void zoomAtPage(int pageIndex, float x, float y) {
        float[] scaleXY = view.getZoomXYPage(pageIndex, x, y);
        if (scaleXY != null) {
            float xPx = scaleXY[0];
            float yPx = scaleXY[1];
            scrollToPosition(-xPx + getViewRect().width() / 2, -yPx + getViewRect().height() / 2, false, false);
        }
        view.loadPages();
    }

    /**
     * Clamps a requested scroll, stores it and notifies listeners. Vertical layout keeps x between
     * width minus the widest zoomed page and 0, or at 0 when pages fit, and keeps y within the
     * covers. Horizontal layout keeps x over the page strip, clamps y by the tallest page, then by
     * the current page unless freeVertical is set. Nothing happens when there are no pages.
     */
    public void scrollToPosition(float screenPositionX, float screenPositionY, boolean freeVertical, boolean resilient) {
        if (getPageCount() == 0) {
            return;
        }

        // The height between the top and bottom covers, which is the area content is centered in.
        float height = viewRect.height() - view.getTopCoverHeight() - view.getBottomCoverHeight();
        float newScrollX = 0;
        if (isVerticalLayout()) {
            if (screenPositionX > 0) {
                screenPositionX = 0;
            }
            float maxScreenPositionX = viewRect.width() - scaleToView(maxPageWidth);
            if (maxScreenPositionX <= 0) {
                if (screenPositionX < maxScreenPositionX) {
                    newScrollX = maxScreenPositionX;
                } else {
                    newScrollX = screenPositionX;
                }
            }
            // Content shorter than the view is centered in the cover area when it fits there:
            // total 1200, covers 100 and 100 and view 2000 give margin 300 and y 400. If it fits
            // only the full view, it is centered in the view, unless a cover is larger than the
            // margin, in which case it is kept between the covers.
            if (getPageTop(getPageCount()) < viewRect.height()) {
                if (getPageTop(getPageCount()) < height) {
                    float margin = (height - getPageTop(getPageCount())) / 2;
                    screenPositionY = view.getTopCoverHeight() + margin;
                } else {
                    float margin = (viewRect.height() - getPageTop(getPageCount())) / 2;
                    if (!(view.getTopCoverHeight() > margin) && !(view.getBottomCoverHeight() > margin)) {
                        screenPositionY = (viewRect.height() - getPageTop(getPageCount())) / 2;
                    } else {
                        if (screenPositionY > view.getTopCoverHeight()) {
                            screenPositionY = view.getTopCoverHeight();
                        }
                        if (screenPositionY < viewRect.height() - view.getBottomCoverHeight() - getPageTop(getPageCount())) {
                            screenPositionY = viewRect.height() - view.getBottomCoverHeight() - getPageTop(getPageCount());
                        }
                    }
                }
            } else {
                // Resilient scrolling lets content move up to half a view past either end;
                // otherwise it stops exactly at the covers.
                if (resilient) {
                    if (screenPositionY > viewRect.height() / 2 + view.getTopCoverHeight()) {
                        screenPositionY = view.getTopCoverHeight() + viewRect.height() / 2;
                    } else if (getPageTop(getPageCount()) + screenPositionY < viewRect.height() / 2 - view.getBottomCoverHeight()) {
                        screenPositionY = -getPageTop(getPageCount()) + viewRect.height() / 2 - view.getBottomCoverHeight();
                    }
                } else if (screenPositionY > view.getTopCoverHeight()) {
                    screenPositionY = view.getTopCoverHeight();
                } else if (getPageTop(getPageCount()) + screenPositionY < viewRect.height() - view.getBottomCoverHeight()) {
                    screenPositionY = -getPageTop(getPageCount()) + viewRect.height() - view.getBottomCoverHeight();
                }
                // Landing exactly on the bottom limit makes the last page current, and a tip is
                // shown when the view enables tips.
                if (screenPositionY == -getPageTop(getPageCount()) + viewRect.height() - view.getBottomCoverHeight()) {
                    currentPage = getPageCount() - 1;
                    view.onPageChanged(currentPage, getPageCount());
                    if (view.isShowTip())
                        ToastUtil.show(view.getContext(), "已经是最后一页！");
                }
            }
        } else {
            // x runs from 0 down to the view width minus the strip length. Width 1080 and
            // getPageLeft(count) 3270 with gap 10 give a lower limit of -2180.
            if (screenPositionX > 0) {
                screenPositionX = 0;
            } else if (screenPositionX < viewRect.width() - (getPageLeft(getPageCount()) - getPageGap())) {
                screenPositionX = viewRect.width() - (getPageLeft(getPageCount()) - getPageGap());
            }

            float maxPageContentHeight = scaleToView(maxPageHeight);
            // When the tallest page fits the covers, the row of pages is centered as in
            // snapToCurrentPage. Otherwise y is capped at the top cover, and its lower limit is
            // the bottom cover minus the tallest page, less twice the inset getPageInset adds when
            // the tallest page fits the full view.
            if (maxPageContentHeight <= height) {
                screenPositionY = view.getTopCoverHeight() + height / 2 - maxPageContentHeight / 2 - (viewRect.height() - maxPageContentHeight) / 2;
            } else {
                float lo = 0;
                if (maxPageContentHeight < viewRect.height()) {
                    lo = (viewRect.height() - maxPageContentHeight) / 2;
                }
                if (screenPositionY > view.getTopCoverHeight()) {
                    screenPositionY = view.getTopCoverHeight();
                } else {
                    float lowest = viewRect.height() - view.getBottomCoverHeight() - maxPageContentHeight;
                    float doubleLo = lo * 2;
                    if (screenPositionY < lowest - doubleLo) {
                        screenPositionY = viewRect.height() - view.getBottomCoverHeight() - maxPageContentHeight - doubleLo;
                    }
                }
            }
            // Unless freeVertical is set, the current page's own height then decides: a page that
            // fits the covers is centered, and a taller one is kept inside them.
            if (!freeVertical) {
                float[] size = displaySizes.get(currentPage);
                if (size != null) {
                    float zoomF = scaleToView(size[1]);
                    if (zoomF <= height) {
                        if (maxPageContentHeight > height) {
                            screenPositionY = view.getTopCoverHeight() + height / 2
                                    - scaleToView(size[1]) / 2 - getPageOffset(currentPage, false);
                        } else {
                            screenPositionY = view.getTopCoverHeight() + height / 2 - maxPageContentHeight / 2 - (viewRect.height() - maxPageContentHeight) / 2;
                        }
                    } else if (screenPositionY > view.getTopCoverHeight() - getPageOffset(currentPage, false)) {
                        screenPositionY = view.getTopCoverHeight() - getPageOffset(currentPage, false);
                    } else if (screenPositionY < viewRect.height() - view.getBottomCoverHeight() - zoomF - getPageOffset(currentPage, false)) {
                        screenPositionY = viewRect.height() - view.getBottomCoverHeight() - zoomF - getPageOffset(currentPage, false);
                    }
                }
            }
            newScrollX = screenPositionX;
        }
        // The view receives the old offset before the store and the new one after it.
        view.handViewMoveToPre(scrollX, scrollY);
        if (isVerticalLayout()) {
            scrollX = newScrollX;
            scrollY = screenPositionY;
        } else {
            scrollX = newScrollX;
            scrollY = screenPositionY;
        }
        view.handViewMoveTo(scrollX, scrollY);
        // The scroll handle is hidden when all content fits the view; otherwise it is shown at
        // this ratio, which is also passed to the page-scroll listener.
        float position = getScrollRatio();
        if (isContentSmallerThanView()) {
            if (view.getScrollHandle() != null) {
                view.getScrollHandle().hide();
            }
        } else if (view.getScrollHandle() != null) {
            view.getScrollHandle().show();
            view.getScrollHandle().setScroll(position);
        }

        view.setOFDViewOffsetXY(scrollX, scrollY);

        if (view.getOnPageScrollListener() != null) {
            view.getOnPageScrollListener().onPageScrolled(getCurrentPage(), position);
        }

        if (view.getOffsetChangeListener() != null) {
            view.getOffsetChangeListener().offsetChange(scrollX, scrollY);
        }

        // A rotated current annotation keeps its rotation center in content coordinates. That
        // center is recomputed here on every scroll from the center of the boundary, since
        // mapToPage depends on the current zoom and layout.
        if (currentAnnotation != null && currentAnnotation.getTheta() != 0) {
            OFDRectF rect = new OFDRectF(currentAnnotation.getBoundary());
            if (view.isContentBox()) {
                PageWH pageWH = view.getPageInfoMap().get(currentAnnotation.getPage());
                if (pageWH != null) {
                    rect.offset(-pageWH.getContentBox().left, -pageWH.getContentBox().top);
                }
            }
            float[] rotateCenter = mapToPage(currentAnnotation.getPage(), rect.centerX(), rect.centerY());
            currentAnnotation.setRotateCenterX(rotateCenter[0]);
            currentAnnotation.setRotateCenterY(rotateCenter[1]);
        }
        view.redraw();
    }

    /**
     * The factor is relative to the current zoom, so 1.1 at zoom 2 targets 2.2. The page under the
     * center is found by search.
     */
    public void zoomAt(float factor, PointF center) {
        zoomAtPoint(zoom * factor, center, -1);
    }

    /**
     * Keeps the content point under center fixed: each offset becomes offset x k + c x (1 - k),
     * where k is the zoom ratio. With scrollX -100, center 500 and k 2: -200 + 500 - 1000 = -700,
     * and the point that was 600 into the content, now at 1200, stays at 500. A currentPageIndex
     * of -1 means the page under center is found at the previous zoom.
     */
    public void zoomAtPoint(float targetZoom, PointF center, int currentPageIndex) {
        float actualZoom = targetZoom / zoom;
        setZoom(targetZoom);
        // Back at zoom 1, cached parts are dropped when the view asks for it.
        if (zoom == 1 && view.isClearPart()) {
            partManager.clearParts();
        }
        float offsetX, offsetY;

        if (isVerticalLayout()) {
            offsetX = (scrollX * actualZoom) + (center.x - (center.x * actualZoom));

            int currentPage2;
            if (currentPageIndex == -1) {
                currentPage2 = findPageAtY(Math.abs(scrollY) + center.y, previousZoom);
            } else {
                currentPage2 = currentPageIndex;
            }
            // Gaps between pages do not scale, so multiplying scrollY by k overshoots by page x
            // gap x (k - 1) for the pages above the center; this term adds that amount back.
            offsetY = (scrollY * actualZoom) + currentPage2 * getPageGap() * (actualZoom - 1);
        } else {
            if (currentPageIndex == -1) {
                currentPageIndex = findPageByPoint(Math.abs(scrollX) + center.x, previousZoom);
            }

            float[] size = getDisplaySizes().get(currentPageIndex);
            if (size == null) {
                return;
            }

            float left = getPageLeft(currentPageIndex);
            // A page narrower than the view aligns its slot's left edge. A wider page keeps the
            // point's position within the page, measured at the previous zoom and scaled by k.
            if (scaleToView(size[0]) < viewRect.width()) {
                offsetX = -left;
            } else {
                float leftBound = center.x - scrollX - getPageSpan(currentPageIndex, previousZoom) - getPageInset(currentPageIndex, previousZoom, true);
                offsetX = -left + (center.x - leftBound * actualZoom);
            }
            offsetY = (scrollY * actualZoom);
        }
        scrollToPosition(offsetX, offsetY + (center.y - (actualZoom * center.y)), false, false);
    }

    /**
     * Picks the zoom that fits the rect into the view's content rect while keeping its own aspect.
     * A rect wider than the content rect fills its width, and a narrower one fills its height.
     * With content 1000x2000 and rect 100x50, width is 1000 and the zoom is 1000 / 100 /
     * pageRatio. The result is capped at the view's max zoom.
     */
    public void zoomToRect(int page, OFDRectF zoomRect) {
        PointF center = new PointF();
        center.x = view.getContentRect().centerX();
        center.y = view.getContentRect().centerY();
        float rectRatio = zoomRect.width() / zoomRect.height();
        float viewRatio = view.getContentRect().width() / view.getContentRect().height();
        float width;
        if (rectRatio > viewRatio) {
            width = view.getContentRect().width();
        } else if (rectRatio == viewRatio) {
            width = view.getContentRect().width();
        } else if (rectRatio < viewRatio) {
            width = rectRatio * view.getContentRect().height();
        } else {
            width = 0;
        }
        float pageRatio = view.getPageRadio(page) / view.getZoom();
        float newZoom = width / zoomRect.width() / pageRatio;
        zoomToRectCentered(page, zoomRect, center, newZoom > view.getMaxZoom() ? view.getMaxZoom() : newZoom);
    }

    /**
     * Zooms around the screen position of the rect's center, then moves the content by the
     * distance from that point to center, so the rect's center ends up at center.
     */
    public void zoomToRectCentered(int page, OFDRectF zoom_rect, PointF center, float newZoom) {
        float[] scaleXY = view.getZoomXYPage(page, zoom_rect.centerX(), zoom_rect.centerY());
        if (scaleXY == null) return;
        PointF anchor = new PointF();

        anchor.x = scaleXY[0] + getScrollX();
        anchor.y = scaleXY[1] + getScrollY();

        view.zoomCenteredTo(newZoom, anchor, page);

        float dx = center.x - anchor.x;
        float dy = center.y - anchor.y;
        view.moveRelativeTo(-dx, -dy, false);
    }

    public void setMagnifier(MagnifierModel magnifier) {
        this.magnifier = magnifier;
    }

    /**
     * Breaks lines at the unzoomed size with the page width divided by zoom, which matches
     * breaking the zoomed text at the full width. The lines are then drawn at the zoomed size. The
     * block is centered on the page and rotated by textRotation degrees; three lines of height 60
     * put the first baseline at -90 - ascent.
     */
    private void drawWrappedText(Canvas canvas, RectF bounds, float ascent, float descent) {
        textPaint.setTextSize(textSizePx);
        String text = textContent;
        List<String> lines = new ArrayList<>();
        float lineWidth = bounds.width() / view.getZoom();
        for (int i = 0; i < textContent.length(); ) {
            int count = textPaint.breakText(text, 0, text.length(), true, lineWidth, null);
            lines.add(text.substring(0, count));
            i += count;
            text = text.substring(count);
        }
        float textHeight = descent - ascent;
        float totalHeight = lines.size() * textHeight;
        canvas.translate(bounds.centerX(), bounds.centerY());
        canvas.save();
        canvas.rotate(textRotation);
        textPaint.setTextSize(textSizePx * view.getZoom());
        float y = -totalHeight / 2 - ascent;
        for (int i = 0; i < lines.size(); i++) {
            canvas.drawText(lines.get(i), 0, y, textPaint);
            y += textHeight;
        }
        canvas.restore();
        canvas.translate(-bounds.centerX(), -bounds.centerY());
    }

    /**
     * Ignored in immerse mode. Codes 2 to 4, 8/9 and 10/11 each share one color, so setting one
     * code changes its partners too. Unlisted codes change nothing.
     */
    public void setTypeColor(int selectOfdType, int color) {
        if (isImmerseMode())
            return;
        switch (selectOfdType) {
            case 1:
                colorType1 = color;
                break;
            case 2:
            case 3:
            case 4:
                colorType2 = color;
                break;
            case 8:
            case 9:
                colorType8 = color;
                break;
            case 19:
                colorType19 = color;
                break;
            case 10:
            case 11:
                colorType10 = color;
                break;
            case 22:
                colorType22 = color;
                break;
            case 21:
                colorType21 = color;
                break;
            case 20:
                colorType20 = color;
                break;
            case 18:
                colorType18 = color;
                break;
            case 17:
                colorType17 = color;
                break;
            case 16:
                colorType16 = color;
                break;
            case 40:
                colorType40 = color;
                break;
            case 38:
                colorType38 = color;
                break;
            case 27:
                colorType27 = color;
                break;
            default:
                break;
        }
    }

    /**
     * Ignored in immerse mode. Code 40 writes the same scaleDefault as codes 1 to 4, and 19 and 22
     * share scaleType19.
     */
    public void setTypeScale(int selectOfdType, float scale) {
        if (isImmerseMode())
            return;
        switch (selectOfdType) {
            case 1:
            case 2:
            case 3:
            case 4:
                scaleDefault = scale;
                break;
            case 38:
                scaleType38 = scale;
                break;
            case 8:
            case 9:
                scaleType8 = scale;
                break;
            case 19:
            case 22:
                scaleType19 = scale;
                break;
            case 10:
            case 11:
                scaleType10 = scale;
                break;
            case 40:
                scaleDefault = scale;
                break;
            default:
                break;
        }
    }

    /**
     * Stores the underline and redraws. With auto voice location on, the underline rows are mapped
     * to content coordinates. Unless the view is already scrolling, scrollY is then animated by
     * the visible rect's vertical middle minus the bottom of those rows.
     */
    public void setUnderline(Underline underline) {
        this.underline = underline;
        view.redraw();
        if (view.isAutoVoiceLocation() && this.underline != null) {
            RectF vRect = view.getVisibleRectfOfdView();

            Path path = new Path();

            for (int i = 0; i < this.underline.getRows().size(); i++) {
                Underline.Row row = this.underline.getRows().get(i);
                path.moveTo(row.getX(), row.getY());
                path.lineTo(row.getX1(), row.getY1());
            }

            path.transform(buildPageMatrix(this.underline.getPage()));
            RectF bounds = new RectF();
            path.computeBounds(bounds, false);

            if (!view.isScrolling()) {
                view.startYAnimation(getScrollY(),
                        getScrollY() + (vRect.bottom + vRect.top) / 2 - (bounds.bottom), null);
            }
        }
    }

    /**
     * Moves the selection to this hit. If the last of its rectangles lies outside the view, it
     * scrolls there, then makes the hit's page current. A hit with no rectangles is selected
     * without any scroll or page change.
     */
    public void selectSearch(SearchText searchTextP) {
        SearchText ea = selectedSearch;
        if (ea != null)
            ea.setSelected(false);
        searchTextP.setSelected(true);
        selectedSearch = searchTextP;
        int pageIndex = searchTextP.getPage();
        List<RectF> rects = searchTextP.getRects();
        if (rects == null || rects.size() == 0)
            return;
        RectF boundary = rects.get(rects.size() - 1);
        Path p = new Path();
        p.addRect(boundary, Path.Direction.CCW);
        p.transform(buildPageMatrix(pageIndex));

        RectF bounds = new RectF();
        p.computeBounds(bounds, true);
        if (bounds.left < -scrollX
                || bounds.top < -scrollY
                || bounds.right > (-scrollX + viewRect.width())
                || bounds.bottom > (-scrollY + viewRect.height())) {
            if (verticalLayout) {
                scrollToPosition(-bounds.left + 50, -bounds.top + 100, false, false);
            } else {
                float[] oSizes = getDisplaySizes().get(pageIndex);
                if (oSizes == null) {
                    return;
                }
                float zoomF = scaleToView(oSizes[0]);

                // For a page wider than the view: if the rect starts within the first screen of
                // the page, the page's left edge is shown, unless the rect's right would fall past
                // it, in which case that right edge is put 50 px before the view's right edge.
                // Otherwise the rect's left is put 50 px in. Narrower pages are shown whole by
                // scrollToPage.
                if (zoomF > viewRect.width()) {
                    float localPleft = getPageLeft(pageIndex) + getPageOffset(pageIndex, true);
                    float leftDis = bounds.left;

                    if (leftDis > localPleft && leftDis < (viewRect.width() + localPleft)) {
                        if (bounds.right > (viewRect.width() + localPleft)) {
                            scrollToOffset(-localPleft - bounds.right + localPleft + viewRect.width() - 50, -bounds.top + 100, false);
                        } else {
                            scrollToOffset(-localPleft, -bounds.top + 100, false);
                        }
                    } else if (bounds.left > (localPleft + viewRect.width())) {
                        scrollToOffset(-bounds.left + 50, -bounds.top + 100, false);
                    } else {
                        scrollToOffset(-bounds.left + 50, -bounds.top + 100, false);
                    }
                } else {
                    scrollToPage(pageIndex, false, null);
                }
            }
        }
        setCurrentPage(pageIndex);
        view.redraw();
    }

    // maps a view point to page coordinates, kept inside the page by half the tool size
    public float[] mapScreenToPage(float x, float y, int pageNum, float zoomPool) {
        // Inverts mapToPage at zoom zoomPool, then clamps into [half, size - half] in page units,
        // where half is the tool size over the page scale, halved. A tool scale of 0.4 with a page
        // scale of 4 keeps points 0.05 units from each edge. Content-box mode adds the box origin
        // back. Missing sizes leave {0, 0, 0}, and exceptions return whatever was filled so far.
        float[] screenPoint = new float[3];
        try {
            float[] originalSize = getOriginalSizes().get(pageNum);
            float[] displaySize = getDisplaySizes().get(pageNum);
            if (originalSize != null && displaySize != null) {
                float pageScale = displaySize[0] * zoomPool / originalSize[0];
                float currentScale = getScaleForType(getCurrentTool());
                float scaleZoomCurrent = currentScale / pageScale;
                float pageX;
                float pageY;
                float halfZoomToolSize2;

                if (isVerticalLayout()) {
                    pageX = (x - getPageInset(pageNum, zoomPool, true)) / pageScale;
                    pageY = (y - getPageTopScaled(pageNum, zoomPool)) / pageScale;
                    halfZoomToolSize2 = scaleZoomCurrent / 2.0F;
                    if (pageX < halfZoomToolSize2) {
                        pageX = halfZoomToolSize2;
                    }
                    if (pageY < halfZoomToolSize2) {
                        pageY = halfZoomToolSize2;
                    }
                    if (pageX > originalSize[0] - halfZoomToolSize2) {
                        pageX = originalSize[0] - halfZoomToolSize2;
                    }
                    if (pageY > originalSize[1] - halfZoomToolSize2) {
                        pageY = originalSize[1] - halfZoomToolSize2;
                    }
                } else {
                    pageX = (x - getPageSpan(pageNum, zoomPool) - getPageInset(pageNum, zoomPool, true)) / pageScale;
                    pageY = (y - getPageInset(pageNum, zoomPool, false)) / pageScale;
                    halfZoomToolSize2 = scaleZoomCurrent / 2.0F;
                    if (pageX < halfZoomToolSize2) {
                        pageX = halfZoomToolSize2;
                    }
                    if (pageY < halfZoomToolSize2) {
                        pageY = halfZoomToolSize2;
                    }
                    if (pageX > originalSize[0] - halfZoomToolSize2) {
                        pageX = originalSize[0] - halfZoomToolSize2;
                    }
                    if (pageY > originalSize[1] - halfZoomToolSize2) {
                        pageY = originalSize[1] - halfZoomToolSize2;
                    }
                }
                screenPoint[0] = pageX;
                screenPoint[1] = pageY;
                if (view.isContentBox()) {
                    PageWH pageWH = view.getPageInfoMap().get(pageNum);
                    screenPoint[0] = pageX + pageWH.getContentBox().left;
                    screenPoint[1] = pageY + pageWH.getContentBox().top;
                }
                screenPoint[2] = (float) Math.abs(pageNum);
            }
        } catch (Exception e) {
        }
        return screenPoint;
    }

    /**
     * A missing file is logged and ignored; otherwise the decoded bitmap is passed to addImage.
     */
    public void addImageFromFile(int page, List<Integer> pageIds, float x, float y, int flag, RectF bounds, String imgPath) {
        if (!new File(imgPath).exists()) {
            LogUtils.error(TAG, "图片不存在！");
            return;
        }
        addImage(page, pageIds, x, y, flag, bounds, BitmapFactory.decodeFile(imgPath, new BitmapFactory.Options()));
    }

    public void addImageAnnotationFromFile(int page, List<Integer> pageIds, float x, float y, int flag, RectF bounds,
            String imgPath, String extra, int extraFlag) {
        if (!new File(imgPath).exists()) {
            LogUtils.error(TAG, "图片不存在！");
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(imgPath, new BitmapFactory.Options());
        writeController.annotationHelper.addPictureAnnot(page, pageIds, x, y, flag, bounds, bitmap, extra, extraFlag);
    }

    /**
     * Builds a model for an existing annotation, and ignores one with no boundary. If the view
     * claims the model, an operation menu is attached unless the view is read-only, and the model
     * becomes current.
     */
    public void loadAnnotation(OFDAnnotation ofdAnnotation) {
        AnnotationModel annotationModel = DataWrapper.getAnnotationModel(view, view.getDocument(), ofdAnnotation);
        if (annotationModel == null) {
            return;
        }
        annotationModel.getMode();
        if (ofdAnnotation.getBoundary() == null) {
            return;
        }

        if (view.onInterceptTextEvent(annotationModel)) {
            if (!view.isReadOnlyMode()) {
                View operateView = writeController.annotationHelper.buildOperationMenu(annotationModel, ofdAnnotation.getPage());
                annotationModel.setView(operateView);
                view.setOperateView(operateView);
            }
            view.setAnnotationModel(annotationModel);
        }
    }

    public void setAnnotationImage(AnnotationModel annotationModel, String imgPath) {
        if (!new File(imgPath).exists()) {
            LogUtils.error(TAG, "图片不存在！");
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap add_bitmap = BitmapFactory.decodeFile(imgPath, options);
        setAnnotationBitmap(annotationModel, add_bitmap);
    }

    // fits the bitmap into the annotation boundary, keeping its aspect ratio and center
    public void setAnnotationBitmap(AnnotationModel annotationModel, Bitmap add_bitmap) {
        // A null or recycled bitmap changes nothing. A 100x100 boundary with a 200x100 image gives
        // a 100x50 box centered on the old center. The last branch is reached only when a ratio is
        // NaN, and it collapses the box to its center. Models marked no-save are just redrawn;
        // others are saved by the view.
        if (add_bitmap != null && !add_bitmap.isRecycled()) {
            OFDRectF origin_boundary = annotationModel.getBoundary();
            float image_width_height_ratio = (float) add_bitmap.getWidth() / add_bitmap.getHeight();
            float boundary_width_height_ratio = origin_boundary.width() / origin_boundary.height();
            if (image_width_height_ratio > boundary_width_height_ratio) {
                float real_width = origin_boundary.width();
                float real_height = origin_boundary.width() / image_width_height_ratio;

                float new_left = origin_boundary.centerX() - real_width / 2;
                float new_top = origin_boundary.centerY() - real_height / 2;

                annotationModel.setBoundary(new OFDRectF(new_left, new_top, real_width + new_left, real_height + new_top));
            } else if (image_width_height_ratio == boundary_width_height_ratio) {
                float real_width = origin_boundary.width();
                float real_height = origin_boundary.height();

                float new_left = origin_boundary.centerX() - real_width / 2;
                float new_top = origin_boundary.centerY() - real_height / 2;

                annotationModel.setBoundary(new OFDRectF(new_left, new_top, real_width + new_left, real_height + new_top));
            } else if (image_width_height_ratio < boundary_width_height_ratio) {
                float real_width = origin_boundary.height() * image_width_height_ratio;
                float real_height = origin_boundary.height();

                float new_left = origin_boundary.centerX() - real_width / 2;
                float new_top = origin_boundary.centerY() - real_height / 2;

                annotationModel.setBoundary(new OFDRectF(new_left, new_top, real_width + new_left, real_height + new_top));
            } else {
                float new_left = origin_boundary.centerX();
                float new_top = origin_boundary.centerY();

                annotationModel.setBoundary(new OFDRectF(new_left, new_top, new_left, new_top));
            }
            annotationModel.setBitmap(add_bitmap);
            annotationModel.setModify(true);
            if (annotationModel.isNoSave())
                view.redraw();
            else
                view.saveAnnotationModel(annotationModel);
        }
    }

    /**
     * -1 sets pages 1 to 49 at once; any other value sets just that page.
     */
    public void setPageVisible(int page, boolean visible) {
        if (page == -1) {
            for (int i = 1; i < 50; i++) {
                pageVisible.put(i, visible);
            }
        } else
            pageVisible.put(page, visible);
    }

    public void addImage(int page, List<Integer> pageIds, float x, float y, int flag, RectF bounds, Bitmap bitmap) {
        writeController.annotationHelper.addPictureAnnot(page, pageIds, x, y, flag, bounds, bitmap, null, 0);
    }

    public void addBitmapAnnotation(int page, List<Integer> pageIds, float x, float y, Bitmap bitmap, String text,
            String extra, String extra2) {
        writeController.annotationHelper.addSealAnnot(page, pageIds, x, y, bitmap, text, extra, extra2);
    }

    public void addTextAnnotation(int page, int type, float x, float y, RectF bounds, String text, String fontName,
            float fontSize, int color, int fillColor, boolean bold, boolean italic, boolean underlined,
            boolean strikeout, String extra, String extra2) {
        writeController.annotationHelper.addTextAnnot(page, type, x, y, bounds, text, fontName, fontSize, color,
                fillColor, bold, italic, underlined, strikeout, extra, extra2);
    }

    public void updateTextAnnotation(int page, String id, String text, String fontName, String extra, float fontSize,
            int color, int fillColor, boolean bold, boolean italic, boolean underlined, boolean strikeout) {
        writeController.annotationHelper.fillSignature(page, id, text, fontName, extra, fontSize, color,
                fillColor, bold, italic, underlined, strikeout);
    }

    public void applyText(String key, String text) {
        writeController.annotationHelper.updateAnnotText(key, text);
    }

    public void applyTextWithExtra(String key, String text, String extra) {
        writeController.annotationHelper.updateSignatureOwner(key, text, extra);
    }

    public void applyBitmap(String key, Bitmap bitmap) {
        writeController.annotationHelper.setAnnotPicBitmap(key, bitmap);
    }

    public void insertTextAnnotation(int page, RectF bounds, String text, String fontName, float fontSize, int color,
            int fillColor, boolean bold, boolean italic, boolean underlined, boolean strikeout) {
        writeController.annotationHelper.addTextBoxAnnot(page, bounds, text, fontName, fontSize, color, fillColor,
                bold, italic, underlined, strikeout);
    }

    public void setTextStyle(String text, String fontName, float fontSize, int color, int fillColor, boolean bold,
            boolean italic, boolean underlined, boolean strikeout) {
        writeController.annotationHelper.editCurrentText(text, fontName, fontSize, color, fillColor, bold, italic,
                underlined, strikeout);
    }

    /**
     * Passing null frees the previous annotation before dropping it. Replacing it with another
     * model does not free the old one.
     */
    public void setAnnotationModel(AnnotationModel annotationModel) {
        if (annotationModel == null) {
            if (currentAnnotation != null) {
                currentAnnotation.free();
            }
        }
        currentAnnotation = annotationModel;
        view.redraw();
    }

    public void setRotateDegree(RotateDegreeModel rotateDegree) {
        this.rotateDegree = rotateDegree;
    }

    /**
     * Re-renders a region of a page. A region whose on-screen area (area x scale squared) exceeds
     * the view is served from cached parts, and a smaller one renders in a task. 100x100 at scale
     * 10 is 1,000,000 px against 1080x2000 = 2,160,000, so it renders directly.
     */
    public void renderRegion(OFDRectF rect, int page, boolean included, List<Integer> pageIds, int mergeType) {
        OFDRectF renderRect = rect;
        // A page-relative rect is preferred. With neither that nor the given rect, the method
        // returns.
        OFDRectF pageRect = ViewUtils.toPageRect(view, rect, page);
        if (pageRect == null) {
            if (rect == null) {
                return;
            }
        } else {
            renderRect = pageRect;
        }
        float[] displaySize = getDisplaySizes().get(page);
        float[] originalSize = getOriginalSizes().get(page);
        if (originalSize != null && displaySize != null) {
            float scale = scaleToView(displaySize[0]) / originalSize[0];
            // a region larger than the screen is rendered from the cached parts
            if (rect.width() * rect.height() * scale * scale > viewRect.width() * viewRect.height()) {
                collectPartsInRegion(rect, page, pageIds, mergeType);
                view.loadPages();
            } else {
                AsyncTask<Object, Void, PagePart> task = new PartRenderTask(view, null, null, rect, included, pageIds, mergeType);
                // Converts the page width from millimetres to pixels at the view's dpi, at 25.4 mm
                // per inch, so 210 at 320 dpi is about 2646 px. The render zoom is the displayed
                // width over that value.
                float pageWidthPx = originalSize[0] * view.getDpi() / 25.4F;
                float renderZoom = view.toCurrentScale(displaySize[0]) / pageWidthPx;
                Object[] params = {page, renderRect, renderZoom};
                task.executeOnExecutor(view.getExecutorService(), params);
            }
        }
    }

    public void collectPartsInRect(OFDRectF rectBounds, int pageIndex) {
        collectPartsInRegion(rectBounds, pageIndex, null, 0);
    }

    /**
     * Gathers the full tiles and thumbnails of the page whose bounds meet zoomRect and hands them
     * to one batch task. Part bounds are fractions of the page, scaled by the page size, or in
     * content-box mode by the box and then offset by its origin, so 0.5..1 of a 210-wide page is
     * 105..210. A null zoomRect means the whole page. A page without info returns without a task.
     */
    public void collectPartsInRegion(OFDRectF zoomRect, int pageIndex, List<Integer> pageIds, int mergeType) {
        List<PagePart> mPartsY = new ArrayList<>();
        mPartsY.addAll(partManager.getParts());
        mPartsY.addAll(partManager.getThumbnails());
        List<PagePart> mPartsR = new ArrayList<>();
        OFDRectF originalZoomRect = zoomRect;
        for (int i = 0; i < mPartsY.size(); i++) {
            PagePart part = mPartsY.get(i);
            if (pageIndex != part.getPage()) {
                continue;
            }

            OFDRectF partPageRelativeZoomRect = part.getPageRelativeBounds();
            PageWH pageWH = view.getPageInfoMap().get(part.getPage());
            if (pageWH == null) {
                return;
            }
            float difWidthValue2 = pageWH.getWidth();
            float difHeightValue2 = pageWH.getHeight();
            OFDRectF pageRelativeZoomRectCurrent = new OFDRectF(partPageRelativeZoomRect.left * difWidthValue2, partPageRelativeZoomRect.top * difHeightValue2, partPageRelativeZoomRect.right * difWidthValue2, partPageRelativeZoomRect.bottom * difHeightValue2);
            if (originalZoomRect == null) {
                originalZoomRect = new OFDRectF(0, 0, difWidthValue2, difHeightValue2);
                if (isOffsetOn()) {
                    originalZoomRect.offset(pageWH.getContentBox().left, pageWH.getContentBox().top);
                }
            }
            OFDRectF originalZoomRectX = new OFDRectF(originalZoomRect);
            if (view.isContentBox()) {
                RectF contentBox = pageWH.getContentBox();
                float difWidthValue = contentBox.width();
                float difHeightValue = contentBox.height();
                pageRelativeZoomRectCurrent = new OFDRectF(partPageRelativeZoomRect.left * difWidthValue, partPageRelativeZoomRect.top * difHeightValue, partPageRelativeZoomRect.right * difWidthValue, partPageRelativeZoomRect.bottom * difHeightValue);
                pageRelativeZoomRectCurrent.offset(contentBox.left, contentBox.top);
            }
            if (ViewUtils.intersects(originalZoomRectX, pageRelativeZoomRectCurrent)) {
                mPartsR.add(part);
            }
        }
        new PartBatchTask(view, mPartsR, pageIds, mergeType).executeOnExecutor(view.getExecutorService());
    }

    /**
     * Turning it on tints the whole frame by scaling each channel by the color's component over
     * 255. Opaque white leaves colors as they are, and an alpha of 128 halves opacity. Turning it
     * off removes the tint.
     */
    public void setEraserState(boolean enabled, int color) {
        eraserActive = enabled;
        if (enabled) {
            int r = Color.red(color);
            int g = Color.green(color);
            int b = Color.blue(color);
            int a = Color.alpha(color);
            ColorMatrix map = new ColorMatrix(new float[]{
                    1, 0, 0, 0, 0,
                    0, 1, 0, 0, 0,
                    0, 0, 1, 0, 0,
                    0, 0, 0, 1, 0
            });
            map.set(new float[]{
                    r / 255f, 0, 0, 0, 0,
                    0, g / 255f, 0, 0, 0,
                    0, 0, b / 255f, 0, 0,
                    0, 0, 0, a / 255f, 0
            });
            tintFilter = new ColorMatrixColorFilter(map);
        } else {
            tintFilter = null;
        }
        view.redraw();
    }

    /**
     * Also makes the page current, without notifying the view.
     */
    public void setAnchor(float x, float y, int pageIndex) {
        anchorX = x;
        anchorY = y;
        anchorPage = pageIndex;
        currentPage = pageIndex;
    }

    /**
     * Returns the offset that centers a page inside its slot, never below 0. Horizontal fit
     * centers the zoomed width in the view. In horizontal layout, the vertical offset centers the
     * page in the view when the tallest page fits, and otherwise within the tallest page's height.
     * With view 2000 and page 1200, a tallest page of 1500 gives 400 and one of 3000 gives 900.
     * Vertical layout has no vertical offset.
     */
    public float getPageInset(int page, float scale, boolean horizontalFit) {
        float inset;
        if (isVerticalLayout()) {
            float[] size = displaySizes.get(page);
            if (size == null) {
                return 0;
            }
            if (horizontalFit) {
                inset = (viewRect.width() - scale * size[0]) / 2;
            } else {
                inset = 0;
            }
        } else {
            float[] size = displaySizes.get(page);
            if (size == null) {
                return 0;
            }
            float height = viewRect.height();
            if (horizontalFit) {
                inset = (viewRect.width() - scale * size[0]) / 2;
            } else if (scale * maxPageHeight < height) {
                inset = (height - scale * size[1]) / 2;
            } else {
                inset = (maxPageHeight * scale - scale * size[1]) / 2;
            }
        }
        if (inset < 0) {
            return 0;
        }
        return inset;
    }

    /**
     * Shows the tile over the cached parts and refreshes the cached parts under bounds.
     * Exceptions, such as a null part, are swallowed.
     */
    public void setPendingPart(PagePart pendingPart, boolean included, OFDRectF bounds, List<Integer> pageIds, int mergeType) {
        try {
            this.pendingPart = pendingPart;
            if (included) {
                view.redraw();
            } else {
                view.redraw();
            }
            collectPartsInRegion(bounds, pendingPart.getPage(), pageIds, mergeType);
        } catch (Exception e) {
        }
    }

    /**
     * Recycles the pending tile's bitmaps and redraws. When page ids are given, mergeType 1
     * redraws the view's writes and 2 refreshes the cached parts.
     */
    public void clearPendingPart(List<Integer> pageIds, int mergeType) {
        try {
            if (pendingPart != null) {
                ViewUtils.recycle(pendingPart.getContentBitmap());
                ViewUtils.recycle(pendingPart.getAnnotBitmap());
            }
            pendingPart = null;
            view.redraw();
            if (pageIds != null) {
                if (mergeType == 1) view.redrawWrites(pageIds);
                else if (mergeType == 2) partManager.refreshParts();
            }
        } catch (Exception e) {
        }
    }

    public void setOffset(boolean offsetOn, float offsetSize) {
        this.offsetOn = offsetOn;
        this.offsetSize = offsetSize;
    }

    // loads every page size in the background
    public class PagePreloader extends Thread {
        /**
         * Set by stopPreloader; the loop checks it before each page.
         */
        private boolean stopped;

        public void setStopped(boolean stopped) {
            this.stopped = stopped;
        }

        @Override
        public void run() {
            for (int i = 0; i < getPageCount() && !stopped; i++) {
                // The returned size is not kept here.
                view.getPageWH(i, view.getContentBoxPadding());
            }
        }
    }
}
