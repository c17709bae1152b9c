/*
 * Shows the selected pages of an OFD document as one vertical strip that the user drags and
 * flings, and can export that strip as one image. Configurator.load recycles the view and starts a
 * DecodingAsyncTask, which waits for a size change, reads page sizes and builds pageLayouts
 * ({width, height, top} in image pixels) from a scale that fits the widest page to pageWidth.
 * openComplete then starts a RenderingAsyncTask worker, sets zoom so pageWidth fits the view
 * width, and calls moveTo. moveTo clamps the offsets, updates the current page and queues visible
 * pages; each rendered PageBitmap goes into CacheManager, whose priority queue evicts the oldest
 * request order first, and onDraw paints what the cache holds. recycle must run before every load,
 * because loadSource and loadDocument throw otherwise.
 */
package com.dorvador.widgets;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.dorvador.ofdview.ColorConfig;
import com.dorvador.ofdview.source.FileDocumentSource;
import com.dorvador.ofdview.document.Document;
import com.dorvador.ofdview.document.models.PageWH;
import com.dorvador.ofdview.interfaces.DocumentSource;
import com.dorvador.ofdview.interfaces.OnErrorListener;
import com.dorvador.ofdview.interfaces.OnLoadCompleteListener;
import com.dorvador.ofdview.interfaces.OnOpenCompleteListener;
import com.dorvador.ofdview.interfaces.OnOpenErrorListener;
import com.dorvador.ofdview.tools.LogUtils;
import com.dorvador.ofdview.tools.ViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.PriorityQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves as its own gesture listener and as both open callbacks, so DecodingAsyncTask reports
 * success and failure straight back into this view.
 */
public class LongPicView extends RelativeLayout implements GestureDetector.OnGestureListener,OnOpenCompleteListener,
        OnOpenErrorListener {

    /**
     * 设置是否允许缩小或放大
     *
     * @param enabledScale 是否允许缩小或放大
     */
    public void setEnabledScale(boolean enabledScale) {
        this.enabledScale = enabledScale;
    }

    /**
     * 设置页面背景颜色
     *
     * @param pageBackgroundColor 背景颜色
     */
    public void setPageBackgroundColor(int pageBackgroundColor) {
        this.pageBackgroundColor = pageBackgroundColor;
        refresh();
    }


    /**
     * Called through handler on the thread that built the view, with the saved file path, or with
     * null when allocating or saving the export bitmap failed.
     */
    public interface OnExportListener {
        void exportFinish(String imagePath);
    }

    // 抗锯齿
    private PaintFlagsDrawFilter drawFilter;

    private GestureDetector gestureDetector;
    /**
     * Works as a frame clock for a fling: it runs from 0 to 1 over the scroller's duration and
     * each update reads the scroller's position. It is null whenever no fling is running.
     */
    private ValueAnimator flingAnimator;
    /**
     * Computes the fling curve; init lowers its friction so flings travel farther.
     */
    private Scroller scroller;


    /**
     * True from recycle until the next load starts. loadSource and loadDocument throw unless it is
     * true, and onDraw, the handler and the export thread stop early while it is set.
     */
    private boolean recycled = false;

    /**
     * Holds every rendered page bitmap that onDraw paints; built in init even in edit mode, so
     * later code can use it without a null check.
     */
    private CacheManager cacheManager;

    private int backgroundColor = Color.WHITE;

    public int pageBackgroundColor = Color.WHITE;

    /**
     * Set by the first onSizeChanged; DecodingAsyncTask keeps looping until it is true, so page
     * layout waits until the view has been sized.
     */
    public boolean mIsOnsizeChange = false;

    //线程池
    private ExecutorService executor;

    /**
     * Created in openComplete; requestPage queues work on it, so it has to exist before the first
     * moveTo after a load.
     */
    public RenderingAsyncTask mRenderingAsyncTask;

    private DecodingAsyncTask mDecodingAsyncTask;


    //页面宽高缓存
    private Map<Integer, float[]> pageSizes = new HashMap<>();
    //页面位置缓存
    private Map<Integer, float[]> pageLayouts = new HashMap<>();

    /**
     * Maps view order (index) to document page numbers. It is null after fromFile or fromDocument
     * unless setSelectPages supplies a list; decoding fills it with every page when it is null or
     * empty.
     */
    private List<Integer> selectedPages;

    private boolean enabledScale = true;

    /**
     * Starts at 96 and is replaced by the device densityDpi in init outside edit mode; renderPage
     * uses it to turn page millimetres into pixels.
     */
    private float dpi = 96;

    private Document document;

    //图片宽度
    private float pageWidth = 1080;   //px

    //页面尺寸到图片像素的缩放比例
    private float scale;

    //呈现后的总高
    private float totalHeight;

    //x轴偏离值
    private float offsetX = 0;

    //y轴偏离值
    private float offsetY = 0;

    //页边距
    private float pageGap;

    /**
     * True only for fromFile, so close releases only documents this view opened itself; documents
     * passed to fromDocument remain the caller's.
     */
    private boolean ownDocument;

    //当前比例
    private float zoom;
    //当前页面索引
    private int currentIndex;

    /**
     * When true, decoding skips the layout pass, drawPart draws every page at the canvas origin,
     * and renderPage scales to the passed width instead of the shared scale; recycle resets it to
     * false.
     */
    private boolean scaleLocked = false;

    //缓存用
    private long cacheCounter = 0;

    private OnErrorListener errorListener;

    private OnLoadCompleteListener loadListener;

    private OnExportListener exportListener;


    public LongPicView(Context context) {
        this(context, null);
    }

    public LongPicView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LongPicView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Both shorter constructors chain here, so init runs once on every construction path.
        init();
    }


    public void close() {
        // A document handed in through fromDocument is not closed here.
        if (ownDocument && getDocument() != null) {
            getDocument().close();
        }
    }


    /**
     * Draws one cached page bitmap stretched into its layout box. Layout sizes are in image pixels
     * and zoom maps them to view pixels; export passes isExport so zoom is 1 and the canvas is in
     * image pixels. Example: pageWidth 1080, page layout width 900, zoom 0.5 gives left = (1080 −
     * 900) / 2 × 0.5 = 45, which centres the narrower page.
     */
    public void drawPart(Canvas canvas, PageBitmap part, boolean isExport) {
        Bitmap bitmap = part.getBitmap();
        if (bitmap == null) {
            return;
        }
        if (bitmap.isRecycled()) {
            return;
        }
        // Keyed by document page number; a part whose page has no layout (cleared by recycle or
        // never laid out) is skipped.
        float[] pageInfo = pageLayouts.get(part.getPage());
        if (pageInfo == null) {
            return;
        }
        float pageWidth = pageInfo[0];
        float pageheight = pageInfo[1];

        float zoom = isExport ? 1 : this.zoom;

        float left = 0;
        float top = 0;
        //滚动布局
        if (!scaleLocked) {
            left = (this.pageWidth - pageWidth) / 2f * zoom;
            top = part.getTop() * zoom;
        }

        // Every return after this translate undoes it, so the caller's canvas keeps only the
        // offset translation that onDraw applied.
        canvas.translate(left, top);

        Rect srcRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        float width = pageWidth * zoom;
        float height = pageheight * zoom;
        RectF dstRect = new RectF(0, 0, width, height);

        // onDraw has already translated by offsetX/offsetY, so the page's on-screen position is
        // offset plus left/top.
        float tranX = offsetX + left;
        float tranY = offsetY + top;
        //边界校验
        if (!isExport && (dstRect.left + tranX >= getMeasuredWidth() || tranX + dstRect.right <= 0 || dstRect.top + tranY >= getMeasuredHeight() || tranY + dstRect.bottom <= 0)) {
            canvas.translate(-left, -top);
            return;
        }
        // Checked again because cache eviction or recycle on the UI thread can recycle the bitmap
        // while the export thread is drawing; a draw that still fails is caught below.
        if (!bitmap.isRecycled()) {
            try {
                canvas.drawBitmap(bitmap, srcRect, dstRect, null);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        canvas.translate(-left, -top);
    }

    //---------------------start：导出图片

    //内存不够等其他原因
    public Handler handler = new Handler() {
        // A Handler built without a Looper uses the looper of the thread that created the view, so
        // export results reach the listener there and not on the export thread. what 1 carries the
        // saved path in obj; any other what reports null.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (recycled) return;
            String path = null;
            switch (msg.what) {
                case 1:
                    path = (String) msg.obj;
                    break;
                default:
                    break;
            }
            if (exportListener != null) exportListener.exportFinish(path);
        }
    };

    /**
     * 导出已选页的长图
     */
    public synchronized void exportPicture(String path, Bitmap.CompressFormat format, int mQuality, OnExportListener exportListener) {
        // Before a document has loaded, the call returns without ever calling the listener.
        if (document == null) {
            return;
        }
        // A later export replaces the stored listener, so the handler reports to the most recent
        // one.
        this.exportListener = exportListener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap mBitmap = null;
                try {
                    // The int casts truncate; a size of zero makes createBitmap throw, and the
                    // catch turns that into the null-path result.
                    mBitmap = Bitmap.createBitmap((int) pageWidth, (int) totalHeight, Bitmap.Config.ARGB_8888);
                } catch (OutOfMemoryError | Exception memoryError) {
                    memoryError.printStackTrace();
                    handler.sendEmptyMessage(0);
                    return;
                }
                Canvas mCanvas = new Canvas(mBitmap);


                //把目前渲染高清的页面分发出去（使用已经渲染高清的页面

                List<PageBitmap> cachedThumbs = cacheManager.getThumbnails();

                List<Integer> cachedPages = new ArrayList<>();
                if (cachedThumbs != null) {
                    for (int i = 0; i < cachedThumbs.size(); i++) {
                        // Once the view is recycled the thread returns without sending any
                        // message.
                        if (recycled) return;
                        PageBitmap pagePart = cachedThumbs.get(i);
                        cachedPages.add(pagePart.getPage());
                        drawPart(mCanvas, pagePart, true);
                    }
                }

                //开始在原始文档上重新渲染并合并
                List<Integer> notCachedPages = new ArrayList<>();

                // selectedPages holds page numbers, the same values PageBitmap.getPage returns, so
                // removeAll leaves only the pages the cache did not supply.
                notCachedPages.addAll(selectedPages);
                //去掉缓存中已加载的页
                notCachedPages.removeAll(cachedPages);

                for (int i = 0; i < notCachedPages.size(); i++) {
                    if (recycled) return;
                    int page = notCachedPages.get(i);
                    // Renders at the full image width; when it returns null, that page's area
                    // keeps the new bitmap's initial pixels.
                    Bitmap renderedBitmap = renderPage(page, pageWidth);
                    if (renderedBitmap != null) {
                        float[] pageInfo = pageLayouts.get(page);
                        if (pageInfo == null) {
                            return;
                        }
                        cacheCounter++;
                        PageBitmap pageBitmap = new PageBitmap(page, renderedBitmap, pageInfo[2], cacheCounter);
                        drawPart(mCanvas, pageBitmap, true);
                    }
                }

                if (recycled) return;
                // saveBitmap's result is treated as success only when it is non-empty; otherwise
                // message 0 reports null.
                String mImagePath = ViewUtils.saveBitmap(path, format, mQuality, mBitmap);
                if (!TextUtils.isEmpty(mImagePath)) {
                    Message childMessage = Message.obtain();
                    childMessage.what = 1;
                    childMessage.obj = mImagePath;
                    handler.sendMessage(childMessage);
                } else {
                    handler.sendEmptyMessage(0);
                }
            }
        }).start();
    }
    //---------------------end：导出图片


    /**
     * 使用Document加载
     *
     * @param document OFD Document文档
     * @return Configurator
     */
    public Configurator fromDocument(Document document) {
        ownDocument = false;
        selectedPages = null;
        return new Configurator(document);
    }

    /**
     * 使用文件加载
     *
     * @param file 文件
     * @return Configurator
     */
    public Configurator fromFile(File file, String password) {
        ownDocument = true;
        selectedPages = null;
        return new Configurator(new FileDocumentSource(file, password, getContext()));
    }


    /**
     * returns the current document.
     *
     * @return Document       {@link Document}
     */
    public Document getDocument() {
        return document;
    }


    /**
     * view 是否被回收过
     *
     * @return boolean
     */
    public boolean isRecycled() {
        return recycled;
    }


    @Override
    public void onDetachedFromWindow() {
        try {
            LogUtils.log("LongPicView", "onDetachedFromWindow: ");
            stopFling();
            executor.shutdown();
            recycle();
            close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onDown(MotionEvent e) {
        stopFling();
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (isInEditMode()) return;
        canvas.setDrawFilter(drawFilter);
        Drawable bg = getBackground();
        if (bg == null) {
            canvas.drawColor(backgroundColor);
        } else {
            bg.draw(canvas);  // 如果设置了背景，这里将进行绘制。
        }

        if (recycled) {
            return;
        }

        float currentXOffset = offsetX;
        float currentYOffset = offsetY;
        canvas.translate(currentXOffset, currentYOffset);

        // getThumbnails returns a copy, so bitmaps cached during the draw do not disturb this
        // loop.
        for (PageBitmap part : cacheManager.getThumbnails()) {
            drawPart(canvas, part, false);
        }

        canvas.translate(-currentXOffset, -currentYOffset);
    }

    @Override
    public void onError(Throwable t) {
        t.printStackTrace();
        if (errorListener != null) {
            errorListener.onError(t);
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        int scrollMaxX = 0;
        int scrollMinX = 0;
        int scrollMinY = (int) (-(getPageTop(getPageCount())) * zoom + (getMeasuredHeight()) - 10000);
        int scrollMaxY = 10000;
        startFlingAnimation((int) offsetX, (int) offsetY,
                (int) velocityX, (int) velocityY, scrollMinX, scrollMaxX, scrollMinY, scrollMaxY);
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        moveTo(offsetX, offsetY - distanceY);
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mIsOnsizeChange = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (document == null) {
            return false;
        }
        return gestureDetector.onTouchEvent(event);
    }


    @Override
    public void openComplete(Document document) {
        this.document = document;
        mRenderingAsyncTask = new RenderingAsyncTask();
        mRenderingAsyncTask.executeOnExecutor(executor);

        if (loadListener != null) {
            loadListener.loadComplete();
        }
        this.zoom = getMeasuredWidth() / pageWidth;
        moveTo(0, 0);
    }

    /**
     * 释放资源
     */
    public void recycle() {
        if (mRenderingAsyncTask != null) {
            mRenderingAsyncTask.removeAllTasks();
            mRenderingAsyncTask.cancel(true);
        }
        if (mDecodingAsyncTask != null) mDecodingAsyncTask.cancel(true);
        //回收缓存
        cacheManager.recycle();
        offsetX = 0;
        offsetY = 0;
        scale = 0;
        scaleLocked = false;
        pageSizes.clear();
        pageLayouts.clear();
        recycled = true;
    }

    private void refresh() {
        invalidate();
    }


    /**
     * Uses |offsetY − height / 2| as the y position that marks the current page. Example: offsetY
     * −2000, height 1600 gives 2800. Any exception leaves currentIndex unchanged.
     */
    public void updaterIndex() {
        try {
            float turnCenter = Math.abs(offsetY - getMeasuredHeight() / 2f);
            int index = findPageIndex(turnCenter);
            // Keeps currentIndex a valid position in selectedPages, because getSelectedPage
            // indexes that list directly.
            if (index >= 0 && index <= getPageCount() - 1) {
                if (index != getCurrentIndex()) {
                    currentIndex = index;
                }
            }
        } catch (Exception e) {

        }
    }


    /**
     * Builder returned by fromDocument and fromFile. Its setters write straight to view fields, so
     * they must be called before load for decoding to see them.
     */
    public class Configurator {

        private DocumentSource documentSource;

        private Document document;


        private Configurator(DocumentSource documentSource) {
            this.documentSource = documentSource;
        }

        private Configurator(Document document) {
            this.document = document;
        }


        public Configurator enabledScale(boolean enabledScale) {
            setEnabledScale(enabledScale);
            return this;
        }


        /**
         * 设置指定页数组
         *
         * @param selectedPages 指定页
         * @return Configurator
         */
        public Configurator setSelectPages(List<Integer> selectedPages) {
            // The list is stored as given; if it is empty, decoding adds every page number to this
            // same list.
            LongPicView.this.selectedPages = selectedPages;
            return this;
        }


        /**
         * 宽度
         *
         * @param pageWidth 宽度
         * @return Configurator
         */
        public Configurator setWidth(int pageWidth) {
            // Target pixel width of the widest page in the exported image; decoding reads it when
            // computing scale, so it must be set before load.
            LongPicView.this.pageWidth = pageWidth;
            return this;
        }


        public Configurator pageBackgroundColor(int pageBackgroundColor) {
            setPageBackgroundColor(pageBackgroundColor);
            return this;
        }

        /**
         * 设置错误监听
         *
         * @param errorListener 错误监听
         * @return Configurator
         */
        public Configurator onError(OnErrorListener errorListener) {
            LongPicView.this.errorListener = errorListener;
            return this;
        }

        /**
         * 设置加载回调监听
         *
         * @param loadListener 加载完成监听
         * @return Configurator
         */
        public Configurator onLoad(OnLoadCompleteListener loadListener) {
            LongPicView.this.loadListener = loadListener;
            return this;
        }

        /**
         * 加载 Document
         */
        public void load() {
            // recycle comes first because both load paths throw unless recycled is true; a
            // Document takes precedence over a source.
            LongPicView.this.recycle();
            if (document != null) {
                loadDocument(document);
            } else if (documentSource != null) {
                loadSource(documentSource);
            }
        }
    }


    /**
     * The draw filter turns on anti-aliasing and bitmap filtering for the scaled drawBitmap calls
     * in drawPart. The cache is built before the edit-mode return, while the executor and the real
     * dpi are set up only at runtime.
     */
    private void init() {
        setLayerType(View.LAYER_TYPE_HARDWARE, null);

        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        gestureDetector = new GestureDetector(this.getContext(), this);

        scroller = new Scroller(getContext(), null, true);
        scroller.setFriction(.005f);

        cacheManager = new CacheManager();

        if (isInEditMode()) {
            return;
        }

        // A ViewGroup skips onDraw by default; without this call no pages would be painted.
        setWillNotDraw(false);

        setFocusable(true);
        setFocusableInTouchMode(true);

        executor = Executors.newCachedThreadPool();

        //获取设备密度 dpi
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        dpi = displayMetrics.densityDpi;
    }

    /**
     * Enforces recycle-before-load; an executor shut down by an earlier detach is replaced so
     * decoding can start.
     */
    private void loadSource(DocumentSource documentSource) {
        if (!recycled) {
            throw new IllegalStateException("Don't call load on a OFD View without recycling it first.");
        }
        recycled = false;
        // Start decoding document
        if (executor.isShutdown()) {
            executor = Executors.newCachedThreadPool();
        }
        mDecodingAsyncTask = new DecodingAsyncTask(documentSource, this, this);
        mDecodingAsyncTask.executeOnExecutor(executor);
    }

    /**
     * The same steps as loadSource, for a Document that is already open.
     */
    private void loadDocument(Document document) {
        if (!recycled) {
            throw new IllegalStateException("Don't call load on a OFD View without recycling it first.");
        }
        recycled = false;
        // Start decoding document
        if (executor.isShutdown()) {
            executor = Executors.newCachedThreadPool();
        }
        mDecodingAsyncTask = new DecodingAsyncTask(document, this, this);
        mDecodingAsyncTask.executeOnExecutor(executor);
    }


    //请求渲染高清页面
    private void requestPage(int index) {
        cacheCounter++;
        int page = getSelectedPage(index);
        float[] pageInfo = pageLayouts.get(page);
        if (pageInfo == null) {
            return;
        }
        if (cacheManager.getPartIfContained(page, cacheCounter)) {
            return;
        }
        mRenderingAsyncTask.addRenderingTask(page, pageWidth, pageInfo[2], cacheCounter);
    }



    // 找到对应Y轴所在页
    private int findPageIndex(float y
    ) {
        int c = getPageCount() - 1;
        int low = 0;
        int hight = c;
        float pageScrollHeight = 0;
        while (low <= hight) {
            int mid = (low + hight) / 2;
            int page = getSelectedPage(mid);
            float[] pageInfo = pageLayouts.get(page);
            if (pageInfo == null) {
                break;
            }
            pageScrollHeight = pageInfo[2] + pageInfo[1] + pageGap;
            if (y > pageScrollHeight) {
                low = mid + 1;
            } else if (y < pageInfo[2]) {
                hight = mid - 1;
            } else {
                return mid;
            }
        }
        return low > hight && y > pageScrollHeight ? hight : 0;
    }

    /**
     * selectedPages must be non-null; decoding fills it before any layout lookup happens.
     */
    private int getSelectedPage(int index) {
        return selectedPages.get(index);
    }

    /**
     * With index equal to the page count it returns the bottom of the last page, i.e. the content
     * height in image pixels; moveTo and onFling use it that way. Example: last top 2000, height
     * 1000 gives 3000.
     */
    private float getPageTop(int index) {
        if (index < getPageCount()) {
            float[] pageInfo = pageLayouts.get(getSelectedPage(index));
            return pageInfo == null ? 0 : pageInfo[2];
        } else {
            float[] pageInfo = pageLayouts.get(getSelectedPage(index - 1));
            return pageInfo == null ? 0 : pageInfo[2] + pageInfo[1];
        }
    }


    /**
     * 缓存高清Bitmap
     *
     * @param part         part
     */
    private void cachePageBitmapLocal(PageBitmap part) {
        cacheManager.cacheThumbnail(part);
        refresh();
    }


    /**
     * 调整页面进行边界位置
     *
     * @param x x
     * @param y y
     */
    private void moveTo(float x, float y) {
        //左边界
        if (x > 0) {
            x = 0;
        }
        //右边界
        float rightBorder = getMeasuredWidth() - pageWidth * zoom;
        if (rightBorder <= 0) {
            if (x < rightBorder) {
                x = rightBorder;
            }
        } else {
            x = 0;
        }

        //内容不足一屏时居中
        if (getPageTop(getPageCount()) * zoom < getMeasuredHeight()) {
            y = (getMeasuredHeight() - getPageTop(getPageCount()) * zoom) / 2;
        } else {
            //上边界
            if (y > 0) {
                y = 0;
            } else {
                //下边界 - 判断最后一页
                if (getPageTop(getPageCount()) * zoom + y < getMeasuredHeight()) y = -getPageTop(getPageCount()) * zoom + getMeasuredHeight();
            }
        }
        offsetX = x;
        offsetY = y;
        // The index is updated before rendering so renderVisiblePages requests the new current
        // page first.
        updaterIndex();
        refresh();
        renderVisiblePages();
    }


    // 视图改变时，只加载可见页
    private void renderVisiblePages() {
        int topCompMidPIndex = findPageIndex(Math.max(0, -offsetY / zoom));
        int btomCompMidPIndex = findPageIndex(Math.abs((offsetY - getMeasuredHeight()) / zoom));
        if (topCompMidPIndex == -1 || btomCompMidPIndex == -1) return;

        requestPage(getCurrentIndex());
        for (int i = topCompMidPIndex; i < btomCompMidPIndex + 1; i++) {
            if (i == getCurrentIndex()) continue;
            requestPage(i);
        }
    }

    /**
     * Converts the page width from millimetres to pixels at dpi, then picks a factor that takes
     * that pixel width to the layout width. Example: dpi 480, 210 mm page, pageWidth 1080: scale =
     * 1080 / 210 ≈ 5.143, PageWidthPx = 3968.5, scaleFactor ≈ 1080 / 3968.5 ≈ 0.272. In the locked
     * branch the passed width is the target instead.
     */
    private Bitmap renderPage(int page, float pageWidth) {
        if (document == null) return null;

        float[] pageSize = pageSizes.get(page);
        if (pageSize == null) return null;

        float pageWidthMm = pageSize[0];
        float PageWidthPx = dpi * pageWidthMm / 25.4f;


        float scaleFactor = 0;
        if (scaleLocked) {
            scaleFactor = pageWidth / PageWidthPx;
        } else {
            scaleFactor = scale * pageWidthMm / PageWidthPx;
        }
        Bitmap bitmap = null;
        try {
            // Rendering happens only while the document is open, and any exception yields null,
            // which callers treat as "no bitmap".
            if (document.isOpen())
                bitmap = document.renderPageBitmap(page, null, dpi, scaleFactor, null, "#ffffff");
        } catch (Exception e) {
        }
        return bitmap;
    }

    private int getPageCount() {
        return selectedPages.size();
    }

    private int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Any running fling is stopped first, so only one animator ever drives moveTo; the animator's
     * duration is copied from the scroller so both end together.
     */
    public void startFlingAnimation(int startX, int startY, int velocityX,
                                    int velocityY, int minX, int maxX, int minY, int maxY) {
        stopFling();
        this.flingAnimator = ValueAnimator.ofFloat(0, 1);
        FlingAnimation flingRunnable = new FlingAnimation();
        flingAnimator.addUpdateListener(flingRunnable);
        flingAnimator.addListener(flingRunnable);
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
        flingAnimator.setDuration(scroller.getDuration());
        flingAnimator.start();
    }


    /**
     * 此为惯性效果的处理伪类
     *
     */
    public class FlingAnimation implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {
        public FlingAnimation() {

        }

        /**
         * Only Y is taken from the scroller, and moveTo clamps it every frame, so the scroller's
         * extra slack never shows.
         */
        public void onAnimationUpdate(ValueAnimator animation) {
            if (!scroller.isFinished()) {
                scroller.computeScrollOffset();
                float currY = scroller.getCurrY();
                moveTo(offsetX, currY);
            }
        }

        public void onAnimationCancel(Animator animation) {
        }

        public void onAnimationEnd(Animator animation) {
        }

        public void onAnimationRepeat(Animator animation) {
        }

        public void onAnimationStart(Animator animation) {
        }
    }

    /**
     * 停止惯性事件
     *
     */
    public void stopFling() {
        // Ends both the scroller and the animator so no further update calls moveTo; a null
        // animator means no fling is running.
        if (this.flingAnimator != null) {
            this.scroller.forceFinished(true);
            this.flingAnimator.cancel();
            this.flingAnimator = null;
        }
    }

    //------------------------start：RenderingAsyncTask-----------------------
    public class RenderingAsyncTask extends AsyncTask<Void, PageBitmap, Void> {

        /**
         * Equality and hash use only the page, so the pending queue holds at most one task per
         * page whatever its order or top.
         */
        public class RenderingTask {
            public int page;
            public float scale;
            public float top;
            public long cacheOrder;

            public RenderingTask(int page, float scale, float top, long cacheOrder) {
                this.page = page;
                this.scale = scale;
                this.top = top;
                this.cacheOrder = cacheOrder;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;
                // Compare the part of the page number against another rendering task
                RenderingAsyncTask.RenderingTask that = (RenderingAsyncTask.RenderingTask) o;
                return this.page == that.page;
            }

            @Override
            public int hashCode() {
                return Objects.hash(page);
            }
        }

        /**
         * Written by the UI thread (add, clear) and read by the worker; it is also the monitor
         * that wakeUp and waitForTask use.
         */
        private final List<RenderingAsyncTask.RenderingTask> pendingTasks = Collections.synchronizedList(new ArrayList<RenderingAsyncTask.RenderingTask>());


        /**
         * Peeks at the head without removing it, renders outside the lock, then removes it. If
         * remove fails, the queue was cleared in the meantime, so the bitmap is freed instead of
         * published. A failed render just drops the task, and an empty queue makes the worker
         * wait.
         */
        public Void renderLoop(Void... params) {
            while (!isCancelled()) {
                while (true) {
                    RenderingAsyncTask.RenderingTask task = null;
                    boolean hasTask;
                    synchronized (pendingTasks) {
                        hasTask = !pendingTasks.isEmpty();
                        if (hasTask) {
                            task = pendingTasks.get(0);
                        }
                    }
                    if (hasTask) {
                        if (task == null) {
                            continue;
                        }
                        PageBitmap part = renderTask(task);
                        if (part != null) {
                            if (pendingTasks.remove(task)) {
                                publishProgress(part);
                            } else {
                                //没来得及缓存，被快速滑动，recycle了，就没添加了，这个bitmap就没人管了，所以释放掉
                                ViewUtils.recycleBitmap(part.getBitmap());
                            }
                            continue;
                        }
                        pendingTasks.remove(task);
                        continue;
                    }
                    // 队列为空时，等待新任务
                    if (!waitForTask() || isCancelled()) {
                        return null;
                    }
                    break;
                }
            }
            return null;
        }

        /**
         * While a task for the same page is still pending, the new request is dropped; otherwise
         * it is appended and the worker is woken.
         */
        public void addRenderingTask(int page, float scale, float top, long cacheOrder) {
            RenderingAsyncTask.RenderingTask task = new RenderingAsyncTask.RenderingTask(page, scale, top, cacheOrder);
            synchronized (pendingTasks) {
                for (RenderingAsyncTask.RenderingTask renderingTask : pendingTasks) {
                    if (renderingTask.equals(task)) {
                        return;
                    }
                }
            }
            pendingTasks.add(task);
            wakeUp();
        }

        @Override
        public Void doInBackground(Void... params) {
            return renderLoop(params);
        }

        /**
         * Runs on the UI thread, so caching and invalidation happen there and not on the worker.
         */
        @Override
        public void onProgressUpdate(PageBitmap... part) {
            onPageRendered(part);
        }

        public void removeAllTasks() {
            synchronized (pendingTasks) {
                pendingTasks.clear();
            }
        }

        public void wakeUp() {
            synchronized (pendingTasks) {
                pendingTasks.notify();
            }
        }

        // 异步渲染，通知主进程
        public void onPageRendered(PageBitmap... part) {
            cachePageBitmapLocal(part[0]);
        }

        /**
         * Emptiness is checked again under the same lock that wakeUp notifies on, so a task added
         * after the worker's last look is not missed. An interrupt from cancel(true) returns false
         * and ends renderLoop.
         */
        private boolean waitForTask() {
            try {
                synchronized (pendingTasks) {
                    if (pendingTasks.isEmpty()) {
                        pendingTasks.wait();
                    }
                    return true;
                }
            } catch (InterruptedException e) {
                return false;
            }
        }

        /**
         * task.scale carries the target width set by requestPage; top is copied so drawPart can
         * place the bitmap.
         */
        private PageBitmap renderTask(RenderingAsyncTask.RenderingTask task) {
            if (!isCancelled()) {
                Bitmap bitmap = renderPage(task.page, task.scale);
                if (bitmap == null) {
                    return null;
                }
                return new PageBitmap(task.page, bitmap, task.top, task.cacheOrder);
            }
            return null;
        }

    }
    //------------------------end：RenderingAsyncTask-----------------------


    //------------------------start：decodingAsyncTask-----------------------
    public class DecodingAsyncTask extends AsyncTask<Void, Object, Object> {
        /**
         * Set by onCancelled so deliverResult does not report a successful open for a cancelled
         * task.
         */
        private boolean cancelled;

        private Document document;
        private DocumentSource source;

        private OnOpenCompleteListener mOnOpenCompleteListener;
        private OnOpenErrorListener mOnOpenErrorListener;

        public DecodingAsyncTask(DocumentSource documentSource, OnOpenCompleteListener onOpenCompleteListener, OnOpenErrorListener onOpenErrorListener) {
            this.source = documentSource;
            this.mOnOpenCompleteListener = onOpenCompleteListener;
            this.mOnOpenErrorListener = onOpenErrorListener;
            this.cancelled = false;
        }


        public DecodingAsyncTask(Document document, OnOpenCompleteListener onOpenCompleteListener, OnOpenErrorListener onOpenErrorListener) {
            this.document = document;
            this.mOnOpenCompleteListener = onOpenCompleteListener;
            this.mOnOpenErrorListener = onOpenErrorListener;
            this.cancelled = false;
        }

        /**
         * Loops until onSizeChanged has set the flag, then opens the document from the source if
         * needed, records page sizes (treated as millimetres by renderPage) and stacks the
         * layouts. Example: widths 210 and 297 with pageWidth 1080 give scale ≈ 3.636, so the 210
         * page is about 763.6 px wide and is centred by drawPart.
         */
        public Throwable decodePages(Void... params) {
            while (!isCancelled()) {
                if (mIsOnsizeChange) {
                    try {
                        if (document == null) {
                            document = source.createDocument();
                        }
                        if (document != null) {
                            //第一次加载，指定阅为定页面
                            if (selectedPages == null || selectedPages.size() == 0) {
                                if (selectedPages == null) {
                                    selectedPages = new ArrayList<>();
                                }
                                // Pages whose info is null get no size and so no layout entry;
                                // drawPart and requestPage skip them.
                                for (int i = 0; i < document.getPageCount(); i++) {
                                    selectedPages.add(i);
                                    PageWH tmp = document.getPageInfo(i, false, 0);
                                    if (tmp != null) {
                                        float[] pageInfo = new float[]{tmp.getWidth(), tmp.getHeight()};
                                        pageSizes.put(i, pageInfo);
                                    }
                                }
                            } else {
                                for (int i = 0; i < selectedPages.size(); i++) {
                                    int page = selectedPages.get(i);
                                    PageWH tmp = document.getPageInfo(page, false, 0);
                                    if (tmp != null) {
                                        float[] pageInfo = new float[]{tmp.getWidth(), tmp.getHeight()};
                                        pageSizes.put(page, pageInfo);
                                    }
                                }
                            }

                            if (!scaleLocked) {
                                float maxW = 0;
                                for (Map.Entry<Integer, float[]> entry : pageSizes.entrySet()) {
                                    float[] pageSize = entry.getValue();
                                    if (pageSize == null) continue;
                                    maxW = Math.max(maxW, pageSize[0]);
                                }
                                //算出最大宽度的缩放比例
                                scale = pageWidth / maxW;
                                totalHeight = 0;
                                // Tops accumulate in the map's iteration order; totalHeight ends
                                // as the export bitmap height.
                                for (Map.Entry<Integer, float[]> entry : pageSizes.entrySet()) {
                                    float[] pageSize = pageSizes.get(entry.getKey());
                                    if (pageSize == null) {
                                        continue;
                                    }
                                    float w = pageSize[0] * scale;
                                    float h = pageSize[1] * scale;
                                    pageLayouts.put(entry.getKey(), new float[]{w, h, totalHeight});
                                    totalHeight = totalHeight + h;
                                }
                            }
                        }

                    } catch (Throwable e) {
                        // Any failure, including errors, is returned so onPostExecute can pass it
                        // to the open-error listener.
                        return e;
                    }
                    return null;
                }
            }
            return null;
        }

        @Override
        public Object doInBackground(Void... params) {
            return decodePages(params);
        }

        @Override
        public void onCancelled() {
            cancelled = true;
        }

        @Override
        public void onPostExecute(Object result) {
            // The cast holds because decodePages returns only a Throwable or null.
            deliverResult((Throwable) result);
        }

        /**
         * On error the view's onError runs and forwards to errorListener; on success the decoded
         * document goes to openComplete unless the task was cancelled.
         */
        public void deliverResult(Throwable result) {
            if (result != null) {
                if (mOnOpenErrorListener != null) {
                    mOnOpenErrorListener.onError(result);
                }
            } else {
                if (!cancelled) {
                    if (mOnOpenCompleteListener != null) {
                        mOnOpenCompleteListener.openComplete(document);
                    }
                }
            }
        }

    }

    //------------------------end：decodingAsyncTask-----------------------

    //------------------------start：CacheManager-----------------------
    public class CacheManager {
        /**
         * cacheLimit is a third of the maximum heap, and eviction starts at half of that. Example:
         * a 512 MB heap gives 178,956,970 bytes, so eviction begins above 89,478,485 bytes.
         */
        public int maxMemory;
        public int cacheLimit;

        private final Object lock = new Object();
        private final PagePartComparator orderComparator = new PagePartComparator();
        private final PriorityQueue<PageBitmap> thumbnailQueue;


        public CacheManager() {
            this.maxMemory = (int) Runtime.getRuntime().maxMemory();//返回允许的最大内存
            this.cacheLimit = maxMemory / 3;
            // The capacity argument only sizes the heap at first and does not bound it. The head
            // is the lowest cacheOrder, i.e. the part requested longest ago.
            this.thumbnailQueue = new PriorityQueue<PageBitmap>(ColorConfig.Limits.MaxSize, orderComparator);
        }


        /**
         * Counts the allocated bytes of bitmaps still attached; evicted parts whose bitmap is null
         * count as zero.
         */
        private int sumBitmapBytes(PriorityQueue<PageBitmap> cache) {
            int bytes = 0;
            for (PageBitmap part : cache) {
                if (part.getBitmap() == null) continue;
                int nowSize = part.getBitmap().getAllocationByteCount();
                bytes += nowSize;
            }
            return bytes;
        }


        /**
         * Evicts from the head, oldest order first, recycling each bitmap, until the total is at
         * or below the threshold, then adds the new part. The check runs before the new part is
         * counted.
         */
        public void cacheThumbnail(PageBitmap part) {
            synchronized (thumbnailQueue) {
                while (!thumbnailQueue.isEmpty() && sumBitmapBytes(thumbnailQueue) > cacheLimit * 2 / 4) {
                    PageBitmap p = thumbnailQueue.poll();
                    //做缓存会说将bitmap置空
                    ViewUtils.recycleBitmap(p.getBitmap());
                    // Clearing the reference makes drawPart skip this part in any snapshot that
                    // still holds it.
                    p.setBitmap(null);
                }
                thumbnailQueue.offer(part);
            }
        }

        /**
         * Finds the last cached part for the page and reinserts it under the new order. It must be
         * removed before the order changes, because a PriorityQueue does not reorder elements
         * mutated in place.
         */
        public boolean containsThumbnail(int page, long cacheCounter) {
            PageBitmap target = null;
            // A key object that carries only the page number for the comparison below.
            PageBitmap part = new PageBitmap(page, null, 0, 0);
            synchronized (thumbnailQueue) {
                for (PageBitmap onePart : thumbnailQueue) {
                    if (onePart.getPage() == part.getPage()) {
                        target = onePart;
                    }
                }
                if (target != null) {
                    //removeThumbnail and addThumbnail to update LRU
                    thumbnailQueue.remove(target);
                    target.setCacheOrder(cacheCounter);
                    thumbnailQueue.offer(target);
                    return true;
                } else {
                    return false;
                }
            }
        }

        /**
         * Returns the same answer as containsThumbnail, including its order refresh.
         */
        public boolean getPartIfContained(int page, long cacheCounter) {
            if (containsThumbnail(page, cacheCounter)) {
                return true;
            } else return false;
        }

        /**
         * The copy follows the heap's internal array order, not sorted order; callers draw every
         * entry, so order does not matter to them.
         */
        public List<PageBitmap> getThumbnails() {
            synchronized (thumbnailQueue) {
                List<PageBitmap> thumbnails = new ArrayList<>(thumbnailQueue);
                return thumbnails;
            }
        }


        /**
         * Returns every cached part for one page, taken from a snapshot made under the lock.
         */
        public List<PageBitmap> getThumbnails(int page) {
            synchronized (thumbnailQueue) {
                List<PageBitmap> thumbnails = new ArrayList<>();
                List<PageBitmap> snapshot = new ArrayList<>(thumbnailQueue);
                for (int i = 0; i < snapshot.size(); i++) {
                    if (snapshot.get(i).getPage() == page) {
                        thumbnails.add(snapshot.get(i));
                    }
                }
                return thumbnails;
            }
        }

        /**
         * Recycles and detaches every bitmap before clearing, so snapshots held by onDraw or
         * export skip them.
         */
        public void recycle() {
            synchronized (thumbnailQueue) {
                for (PageBitmap part : thumbnailQueue) {
                    ViewUtils.recycleBitmap(part.getBitmap());
                    part.setBitmap(null);
                }
                thumbnailQueue.clear();
            }
        }

        /**
         * Lower cacheOrder sorts first; comparing instead of subtracting the longs keeps the sign
         * right when their difference would overflow an int.
         */
        public class PagePartComparator implements Comparator<PageBitmap> {
            @Override
            public int compare(PageBitmap part1, PageBitmap part2) {
                if (part1.getCacheOrder() == part2.getCacheOrder()) {
                    return 0;
                } else {
                    return part1.getCacheOrder() > part2.getCacheOrder() ? 1 : -1;
                }
            }
        }
    }
    //------------------------end：CacheManager-----------------------


    //------------------------start：PageBitmap-----------------------
    public class PageBitmap {
        public int page;
        public Bitmap bitmap;
        public float top;
        public long cacheOrder;

        /**
         * page is a document page number, top is the layout top in image pixels, and cacheOrder is
         * the cacheCounter value that sets eviction order.
         */
        public PageBitmap(int page, Bitmap bitmap, float top, long cacheOrder) {
            this.page = page;
            this.bitmap = bitmap;
            this.top = top;
            this.cacheOrder = cacheOrder;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public long getCacheOrder() {
            return cacheOrder;
        }

        public int getPage() {
            return page;
        }

        public float getTop() {
            return top;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public void setCacheOrder(long cacheOrder) {
            this.cacheOrder = cacheOrder;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setTop(float top) {
            this.top = top;
        }
    }
    //------------------------end：PageBitmap-----------------------

}
