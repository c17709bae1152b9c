/*
 * Hosts the display and editing of one OFD document inside a FrameLayout, and hands most of the
 * work to helpers: ContentManager (viewportManager) for layout, zoom, rendering and annotation
 * editing, ReviseManager and PageCache for the revision panel, SlidingTextPanel and
 * TextDragHandler for the text panel, and a PenController child view for handwriting. Loading goes
 * through a Configurator from fromFile: load() recycles the view, startLoad runs a
 * DocumentLoadTask on the executor, and openComplete starts the render, eraser and annotation
 * tasks and gives the Document to viewportManager. Annotation edits go to the Document, then
 * notify listeners, are recorded in RecoverManager for undo and redo, and repaint their region
 * through updateBoundary or updateMultiBoundary. The recycled flag sets the order of calls:
 * startLoad needs it to be true, and onDraw and onSizeChanged stop early while it is set.
 */
package com.dorvador.ofdview;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.dorvador.ofdview.annotation.ContentManager;
import com.dorvador.ofdview.dialog.RemarkDialog;
import com.dorvador.ofdview.document.Document;
import com.dorvador.ofdview.document.models.Attachment;
import com.dorvador.ofdview.document.models.OFDAction;
import com.dorvador.ofdview.document.models.OFDAnnotation;
import com.dorvador.ofdview.document.models.OFDBookMark;
import com.dorvador.ofdview.document.models.OFDRectF;
import com.dorvador.ofdview.document.models.OFDSignature;
import com.dorvador.ofdview.document.models.OFDText;
import com.dorvador.ofdview.document.models.OesCert;
import com.dorvador.ofdview.document.models.OutLine;
import com.dorvador.ofdview.document.models.PageWH;
import com.dorvador.ofdview.document.models.Seal;
import com.dorvador.ofdview.document.models.SealImage;
import com.dorvador.ofdview.document.models.SealInfo;
import com.dorvador.ofdview.document.models.VerifyInfo;
import com.dorvador.ofdview.document.models.graphic.GraphicUnit;
import com.dorvador.ofdview.interfaces.AnimationListener;
import com.dorvador.ofdview.interfaces.AreaAutoTextCompareCallback;
import com.dorvador.ofdview.interfaces.DocumentSource;
import com.dorvador.ofdview.interfaces.OffsetChangeListener;
import com.dorvador.ofdview.interfaces.OnAnnotationChangeListener;
import com.dorvador.ofdview.interfaces.OnCustomOperationViewListener;
import com.dorvador.ofdview.interfaces.OnDoubleTouchListener;
import com.dorvador.ofdview.interfaces.OnEbenStrokeRecognizerListener;
import com.dorvador.ofdview.interfaces.OnEraserAnnotationListener;
import com.dorvador.ofdview.interfaces.OnEraserListener;
import com.dorvador.ofdview.interfaces.OnErrorListener;
import com.dorvador.ofdview.interfaces.OnFullscreenListener;
import com.dorvador.ofdview.interfaces.OnLoadCompleteListener;
import com.dorvador.ofdview.interfaces.OnModeListener;
import com.dorvador.ofdview.interfaces.OnNestedScrollingListener;
import com.dorvador.ofdview.interfaces.OnOFDViewTouchListener;
import com.dorvador.ofdview.interfaces.OnOpenCompleteListener;
import com.dorvador.ofdview.interfaces.OnOpenErrorListener;
import com.dorvador.ofdview.interfaces.OnPageChangeListener;
import com.dorvador.ofdview.interfaces.OnPageScrollListener;
import com.dorvador.ofdview.interfaces.OnPenAnnotationChangeListener;
import com.dorvador.ofdview.interfaces.OnPenWriteListener;
import com.dorvador.ofdview.interfaces.OnRecoveryChangeListener;
import com.dorvador.ofdview.interfaces.OnScaleListener;
import com.dorvador.ofdview.interfaces.OnSignListener;
import com.dorvador.ofdview.interfaces.OnSingleTouchListener;
import com.dorvador.ofdview.interfaces.OnThumbnailChangedListener;
import com.dorvador.ofdview.interfaces.OnTouchScrollListener;
import com.dorvador.ofdview.interfaces.OnWaterViewChangeListener;
import com.dorvador.ofdview.interfaces.OnWriteListener;
import com.dorvador.ofdview.interfaces.OneStrokeChangeListener;
import com.dorvador.ofdview.models.AnnotationModel;
import com.dorvador.ofdview.models.EbenStroke;
import com.dorvador.ofdview.models.MagnifierModel;
import com.dorvador.ofdview.models.OperationAnnotation;
import com.dorvador.ofdview.models.PagePart;
import com.dorvador.ofdview.models.RotateDegreeModel;
import com.dorvador.ofdview.models.SearchText;
import com.dorvador.ofdview.models.Underline;
import com.dorvador.ofdview.pen.EraserPath;
import com.dorvador.ofdview.pen.OneStroke;
import com.dorvador.ofdview.render.AnnotAsyncTask;
import com.dorvador.ofdview.render.DocumentLoadTask;
import com.dorvador.ofdview.render.EraserAsyncTask;
import com.dorvador.ofdview.render.RenderingAsyncTask;
import com.dorvador.ofdview.revise.PageCache;
import com.dorvador.ofdview.revise.ReviseManager;
import com.dorvador.ofdview.scrollbar.OFDScrollBar;
import com.dorvador.ofdview.source.ByteDocumentSource;
import com.dorvador.ofdview.source.FileDocumentSource;
import com.dorvador.ofdview.textpanel.SlidingTextPanel;
import com.dorvador.ofdview.textpanel.TextDragHandler;
import com.dorvador.ofdview.tools.AnimationManager;
import com.dorvador.ofdview.tools.CacheManager;
import com.dorvador.ofdview.tools.DataWrapper;
import com.dorvador.ofdview.tools.LogUtils;
import com.dorvador.ofdview.tools.RecoverManager;
import com.dorvador.ofdview.tools.ViewUtils;
import com.dorvador.widgets.HandWriteView;
import com.dorvador.widgets.IflytekWriteView;
import com.dorvador.widgets.eben.EbenWriteView;
import com.tqltech.tqlpencomm.bean.Dot;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OFDView extends FrameLayout implements OnOpenCompleteListener, OnOpenErrorListener {
    /**
     * 绘制标识
     */
    private PaintFlagsDrawFilter drawFilter;
    /**
     * 文档加载工具类
     */
    private DocumentLoadTask documentLoadTask;
    /**
     * Set by setShowLastTip and read through isShowTip; nothing in this class acts on it.
     */
    private boolean showTip;
    /**
     * Cached thread pool that runs the load, render, eraser and annotation tasks. startLoad
     * creates a new pool if this one has been shut down, and release gets a new one through
     * initView after it shuts this one down.
     */
    private ExecutorService executorService;
    /**
     * View supplied by the caller through setOperateView; setAnnotationModel, clearAnnotationModel
     * and clear remove it from this layout, so it lives only while an annotation is being operated
     * on.
     */
    private View operateView;
    private boolean clearPart = true;
    /**
     * Created in openComplete for each loaded document and cancelled by recycle; stopRender calls
     * stopTask on this task and the two after it.
     */
    public RenderingAsyncTask mRenderingAsyncTask;
    public EraserAsyncTask mEraserAsyncTask;
    public AnnotAsyncTask mAnnotAsyncTask;
    private boolean penModeEnableMove;
    /**
     * When true, eraserMotionEvent passes eraser touches on to viewportManager as well as to the
     * pen view.
     */
    private boolean enableEraserSavedPen = true;
    /**
     * 双击缩放
     */
    private boolean doubleTabScale = true;
    private boolean longPressOperateAnno;
    /**
     * Stays -1 until setGestureDistance supplies a value; the matching landscape field below
     * starts the same way.
     */
    private int portraitDistance = -1;
    private int landscapeDistance = -1;
    /**
     * Replaced in initView by the display's densityDpi, so 96 applies only in edit mode.
     */
    private float dpi = 96.0F;
    /**
     * Starts true so onTouchEvent consumes every touch until openComplete clears it; release sets
     * it back to true before tearing the document down.
     */
    private boolean loadError = true;
    /**
     * Marks a gesture that began inside the content rect; onTouchEvent uses it with lastEvent to
     * send a synthetic ACTION_UP when the finger leaves that rect.
     */
    private boolean touchInContent;
    private MotionEvent lastEvent;
    private boolean autoCleanDefault = true;
    /**
     * Keyed by mode code; a missing key makes isAutoCleanAnnotMode fall back to autoCleanDefault.
     */
    private HashMap<Integer, Boolean> autoCleanModeMap = new HashMap<>();
    /**
     * Keyed by page number; a missing key makes isChangeOperate return true.
     */
    private HashMap<Integer, Boolean> changeOperateMap = new HashMap<>();
    private int arrowType = 0;
    /**
     * Default dash for the selection box: 3 units drawn, 2 units skipped, starting 1 unit into the
     * pattern; setBoxPathEffect replaces it.
     */
    private PathEffect pe = new DashPathEffect(new float[]{3.0F, 2.0F}, 1.0F);
    private boolean pageNumberVisible;
    /**
     * Set to true by onSizeChanged after a real size change; this class never resets it.
     */
    public boolean mIsOnsizeChange = false;
    //是否刷新笔迹
    private boolean refreshPen = true;
    //点击空白处是否保存当前编辑
    private boolean clickEmptySave = true;
    //是否支持多指批注，默认支持
    private boolean enabledMultipleFingers = true;
    private boolean textAutoScale = true;
    private boolean signNameMultiLine = true;
    //操作批注的边框大小
    private float operationAnnotMargin = 0.0F;
    //工程ID
    private String project;
    private boolean syncPcClient;
    private boolean selectTapInMode;
    private boolean autoVoiceLocation;

    //手写板类型：0 原生，1 Eben，2 讯飞
    private int penWriteType;

    //签名字体颜色
    private int signFontColor = Color.BLACK;
    /**
     * Signature image and its area, stored together by setSignBitmp and copied into a model by
     * addSignName along with the sign fields below.
     */
    private Bitmap signBitmap;
    private String signName = "";
    private RectF signRectF;
    private String signType;
    private float signFontSize = 18.0F;
    private String signFormat = "yyyy/MM/dd";
    private boolean signPicSingleLine;
    private boolean adminMode = false;

    /**
     * Annotation held during a move-out and move-in revision; addAnnotation clears it once the
     * move-in annotation has been linked to its partner.
     */
    private AnnotationModel reviseMoveAnnot;

    //手写的缓存文件路径
    public static final String CACHE_PEN_WRITE = "penWrite";

    public static final String SIGN_TEXT_AND_TIME = "Text";
    public static final String SIGN_TEXT = "TextWithoutTime";
    public static final String SIGN_PIC = "ImageWithoutTime";
    public static final String SIGN_PIC_AND_TIME = "Image";
    public static final String SIGN_TIME = "Time";
    /**
     * Null sign type that deleteSignName passes to modifySignName to remove a signature.
     */
    public static final String SIGN_EMPTY = null;

    // 沉浸式手写视图
    private HandWriteView immerseWriteView;
    /**
     * Also drives the part scale: setThumbnailLoad sets 4.0 when true and 2.0 when false.
     */
    private boolean thumbnailLoad = true;
    private int reviseMaxWidth = 0;
    //保存用户的名称
    private String userName = "";
    //用户id
    private String userID = "";
    //数据标识
    private String dataTag = "";
    //滚动条handle
    private OFDScrollBar scrollBar;
    //渲染缓存路径
    private String renderCachePath;

    private float normalQuality = 0.4F;
    // 顶部的遮罩高度和底部的遮罩高度
    private float topCoverHeight = 0.0F;
    private float bottomCoverHeight = 0.0F;
    // 允许拖动超出范围
    private boolean scrollResilience = true;
    //清晰度
    private float definition = 0.9F;
    /**
     * Mode codes for setMode and the per-mode paint settings. The values are not contiguous (6,
     * 13, 14, 23, 24 and others are missing) and MODE_STAMP_PIC is 42, so treat them as
     * identifiers, not indexes. isWriteMode groups MODE_PEN, MODE_PEN_SVG, MODE_PENCIL,
     * MODE_WATER_PEN and MODE_WATER_PEN_SVG.
     */
    public static final int MODE_NONE = 0;
    public static final int MODE_HIGH_LIGHT = 1;
    public static final int MODE_UNDER_LINE = 2;
    public static final int MODE_DELETE_LINE = 3;
    public static final int MODE_WAVE_LINE = 4;
    public static final int MODE_SELECT_TEXT = 5;
    public static final int MODE_PEN = 7;
    public static final int MODE_RECTANGLE = 8;
    public static final int MODE_OVAL = 9;
    public static final int MODE_LINE = 10;
    public static final int MODE_ARROW = 11;
    public static final int MODE_ERASER = 12;
    public static final int MODE_REMARK = 15;
    public static final int MODE_REVISE_RECT_HIGH_LIGHT = 16;
    public static final int MODE_REVISE_HIGH_LIGHT = 17;
    public static final int MODE_REVISE_DELETE_LINE = 18;
    public static final int MODE_REVISE_INSERT = 19;
    public static final int MODE_REVISE_REPLACE = 20;
    public static final int MODE_REVISE_MOVE_OUT = 21;
    public static final int MODE_REVISE_MOVE_IN = 22;
    public static final int MODE_RECT_PEN = 25;
    public static final int MODE_STAMP_PIC = 42;
    public static final int MODE_INSERT_PIC = 26;
    public static final int MODE_INSERT_TEXT = 27;
    public static final int MODE_STAMP = 28;
    public static final int MODE_SIGN_NAME = 29;
    public static final int MODE_SIGN_PIC = 30;
    public static final int MODE_WATER_MARK = 31;
    public static final int MODE_PURPOSE = 32;
    public static final int MODE_AREA_TEXT = 33;
    public static final int MODE_PEN_SVG = 34;
    public static final int MODE_PENCIL = 35;
    public static final int MODE_WATER_PEN = 36;
    public static final int MODE_WATER_PEN_SVG = 37;
    public static final int MODE_NOTE_BOX = 38;
    public static final int MODE_EQUAL_SCALE_TEXT = 39;
    public static final int MODE_LINK = 40;
    public static final int MODE_IMMERSE_WRITE = 41;
    public static final int MODE_RECT_SCALE = 43;

    /**
     * Sits outside the 0 to 49 keys that setAutoCleanModeOperateDone(boolean) fills, so its
     * auto-clean flag always falls back to autoCleanDefault.
     */
    public static final int MODE_OTHER = 100;

    /**
     * Change types passed to onAnnotationChange and to mRecoverManager.record.
     */
    public static final int ANNOT_ADD = 1;
    public static final int ANNOT_DELETE = 2;
    public static final int ANNOT_MODIFY = 3;
    /**
     * Values for setWriteTouchMode; WRITE_PEN_MODE shares the value 3 with ANNOT_MODIFY, so the
     * two sets must not share one field.
     */
    public static final int WRITE_PEN_MODE = 3;
    public static final int WRITE_FINGER_MODE = 5;
    /**
     * Arrow style codes stored by setArrowType and applied to a model through setAnnotArrowType.
     */
    public static final int ARROW_0 = 0;
    public static final int ARROW_1 = 1;
    public static final int ARROW_2 = 2;
    public static final int ARROW_3 = 3;
    public static final int ARROW_4 = 4;
    public static final int ARROW_5 = 5;
    /**
     * Same name as the directory segment that createRenderCacheDir writes into its path string.
     */
    public static final String CACHE_PATH = "renderCache";

    public AnnotAsyncTask getAnnotAsyncTask() {
        return mAnnotAsyncTask;
    }

    /**
     * Undo and redo history; annotation edits record old and new snapshots here, and save, saveAs,
     * applySign and reset clear it.
     */
    public RecoverManager mRecoverManager;

    public void setOperationAnnotMargin(float operationAnnotMargin) {
        this.operationAnnotMargin = operationAnnotMargin;
    }

    //缩放动画
    private AnimationManager animationManager;

    /**
     * True from a second pointer going down until the final ACTION_UP; exposed through
     * isStopTouch.
     */
    private boolean stopTouch;

    //手写视图
    private PenController penController;

    //是否快速预览
    private boolean bestQuality = false;
    /**
     * Revision helper that gets first claim on touches inside its touch rect while revision is
     * open, and draws after ReviseManager in onDraw.
     */
    private PageCache pageCache;
    private boolean reviseTouching;
    private ReviseManager reviseManager;
    /**
     * Created only when initView runs with isSon false, so it outlives release; almost every
     * layout, zoom and annotation call below is delegated to it.
     */
    private ContentManager viewportManager;

    private AreaAutoTextCompareCallback areaAutoTextCompareCallback;

    private View waterMarkView;

    private boolean enabledClickWaterMark;
    //上一次的视图尺寸
    private int lastWidth;
    private int lastHeight;

    private boolean autoValid;

    /**
     * paint dashPath
     */
    private float[] dashPattern;

    // 缓存模式
    private boolean cachePen;

    /**
     * Set by recycle and cleared by startLoad; while true, onDraw paints only the background and
     * onSizeChanged does nothing.
     */
    private boolean recycled = false; // 是否被回收

    private boolean fill;
    private float textLinespacing;

    private OnLoadCompleteListener loadCompleteListener;
    private OnPageChangeListener pageChangeListener;
    private OnFullscreenListener fullscreenListener;
    private OnSingleTouchListener singleTouchListener;
    private OnDoubleTouchListener doubleTouchListener;
    private OnThumbnailChangedListener thumbnailChangedListener;
    private OnErrorListener errorListener;
    private OffsetChangeListener offsetChangeListener;
    private OnScaleListener scaleListener;
    private OnTouchScrollListener touchScrollListener;
    private OnPageScrollListener pageScrollListener;
    private OnModeListener modeListener;
    private OnNestedScrollingListener nestedScrollingListener;
    private OnPenAnnotationChangeListener penAnnotationChangeListener;
    private OnAnnotationChangeListener annotationChangeListener;
    private OnRecoveryChangeListener recoveryChangeListener;
    private OnCustomOperationViewListener customOperationViewListener;
    private OnEraserAnnotationListener eraserAnnotationListener;
    private OnEbenStrokeRecognizerListener ebenStrokeRecognizerListener;
    private OnSignListener signListener;

    private TextDragHandler textDragHandler;
    private SlidingTextPanel textPanel;

    // 文档未加载时暂存的滚动条参数
    private View pendingScrollView;
    private boolean pendingScrollFlag;

    public boolean isEnableEraserSavedPen() {
        return enableEraserSavedPen;
    }

    public void setEnableEraserSavedPen(boolean enableEraserSavedPen) {
        this.enableEraserSavedPen = enableEraserSavedPen;
    }

    public boolean isClearPart() {
        return clearPart;
    }

    public void setClearPart(boolean clearPart) {
        this.clearPart = clearPart;
    }

    public boolean isSinglePortraitFill() {
        // Reads the portrait single-page fill flag from ContentManager; the three methods below
        // set it and read and set the landscape flag the same way.
        return this.viewportManager.isSinglePortraitFill();
    }

    public void setSinglePortraitFill(boolean fill) {
        this.viewportManager.setSinglePortraitFill(fill);
    }

    public boolean isSingleLandScapeFill() {
        return this.viewportManager.isSingleLandScapeFill();
    }

    public void setSingleLandScapeFill(boolean fill) {
        this.viewportManager.setSingleLandScapeFill(fill);
    }

    private int ofdViewBackgroundColor = Color.LTGRAY;

    /**
     * 选中的批注框的颜色
     */
    private int boxColor = Color.RED;
    /**
     * 矩形框的背景
     */
    private int tempBoxColor = Color.parseColor("#30000000");

    public int getOfdViewBackgroundColor() {
        return ofdViewBackgroundColor;
    }

    public void setOfdViewBackgroundColor(int ofdViewBackgroundColor) {
        this.ofdViewBackgroundColor = ofdViewBackgroundColor;
    }

    /**
     * Returns the live pool; it may be shut down after onDetachedFromWindow or release until the
     * next startLoad or initView.
     */
    public ExecutorService getExecutorService() {
        return executorService;
    }

    public float getBeforeZoom() {
        // Zoom level that ContentManager held before its most recent zoom change.
        return this.viewportManager.getPreviousZoom();
    }

    public boolean isRecycled() {
        return recycled;
    }

    /**
     * Construct the base class.
     */
    public OFDView(Context context) {
        // Chains through the two-argument constructor to the three-argument one, which runs
        // initView.
        this(context, null);
    }

    public OFDView(Context context, AttributeSet set) {
        this(context, set, 0);
    }

    /**
     * Builder returned by fromFile. Each setter applies its value to the view at once; only the
     * document source is held until load() is called.
     */
    public class Configurator {

        private final DocumentSource documentSource;

        private Configurator(DocumentSource documentSource) {
            this.documentSource = documentSource;
        }

        public Configurator enabledScale(boolean enabled) {
            OFDView.this.enabledScale(enabled);
            return this;
        }

        public Configurator pageBackgroundColor(int color) {
            OFDView.this.setPageBackgroundColor(color);
            return this;
        }

        public Configurator defaultPage(int page) {
            OFDView.this.setDefaultPage(page);
            return this;
        }

        public Configurator enableDoubleTap(boolean enableDoubleTap) {
            OFDView.this.enableDoubleTap(enableDoubleTap);
            return this;
        }

        public Configurator swipeVertical(boolean swipeVertical) {
            OFDView.this.setSwipeVertical(swipeVertical);
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoadCompleteListener) {
            OFDView.this.loadCompleteListener = onLoadCompleteListener;
            return this;
        }

        public Configurator onError(OnErrorListener onErrorListener) {
            OFDView.this.errorListener = onErrorListener;
            return this;
        }

        public Configurator onPageChangeListener(OnPageChangeListener onPageChangeListener) {
            OFDView.this.pageChangeListener = onPageChangeListener;
            return this;
        }

        public Configurator onPageScroll(OnPageScrollListener onPageScrollListener) {
            OFDView.this.pageScrollListener = onPageScrollListener;
            return this;
        }

        public Configurator scrollBar(View scrollBar, boolean hideHandle) {
            // If no document is loaded yet, setScrollBar parks these values in the pending fields
            // and openComplete attaches them later.
            OFDView.this.setScrollBar(scrollBar, hideHandle);
            return this;
        }

        public Configurator contentBox(boolean contentBox, float padding) {
            // Calls applyContentBox directly, so unlike setContentBox no reload is attempted
            // before the document exists.
            OFDView.this.applyContentBox(contentBox, padding);
            return this;
        }

        public void load() {
            if(!TextUtils.isEmpty("")){
                long currentTimeMillis = System.currentTimeMillis();
                long expireTime = ViewUtils.parseTime("", "yyyy年MM月dd日HH时mm分ss秒");
                LogUtils.debug("OFDView", "initView: " + currentTimeMillis);
                LogUtils.debug("OFDView", "initView: " + expireTime);
                LogUtils.debug("OFDView", "initView: " );
                if(currentTimeMillis > expireTime){
                    Toast.makeText(OFDView.this.getContext(),"授权过期！",Toast.LENGTH_LONG ).show();
                    return;
                }
            }
            // recycle runs first because startLoad throws unless recycled is true; it also cancels
            // tasks from a previous document, resets state and moves to a new render cache
            // directory.
            LogUtils.debug("OFDView", "start load file");
            OFDView.this.recycle();
            OFDView.this.startLoad(documentSource);
        }

    }

    /**
     * Construct the base class.
     *
     * @param context
     * @param set                is part of a layout.
     * @param defStyle let you provide a default style for the component.
     */
    public OFDView(Context context, AttributeSet set, int defStyle) {
        super(context, set, defStyle);
        initView(context, false);
    }

    /**
     * 初始化视图及各管理器
     *
     * @param context 上下文对象
     * @param isSon   为true时保留已有的内容管理器
     */
    private void initView(Context context, boolean isSon) {
        // Hardware layer is set before the edit-mode check, so the layout preview also gets it.
        this.setLayerType(LAYER_TYPE_HARDWARE, null);
        if (isInEditMode()) {
            return;
        }
        setWillNotDraw(false);
        setFocusable(true);
        setFocusableInTouchMode(true);
        dpi = context.getResources().getDisplayMetrics().densityDpi;
        // 内存较小时降低清晰度
        if ((int) Runtime.getRuntime().maxMemory() < 400000000) {
            definition = 0.8f;
        }
        // A new pool on every call; release depends on this after it has shut the old one down.
        executorService = Executors.newCachedThreadPool();
        scrollBar = new OFDScrollBar(getContext());
        animationManager = new AnimationManager(this);

        //初始化Viewer
        if (!isSon) {
            viewportManager = new ContentManager(this);
        }
        pageCache = new PageCache(this);
        reviseManager = new ReviseManager(this);
        textDragHandler = new TextDragHandler(this);
        textPanel = new SlidingTextPanel(this);
        mRecoverManager = new RecoverManager(this);
        drawFilter = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
        // Adds the default pen view as a full-size child; release swaps it for the type 1 or type
        // 2 view afterwards when needed.
        initOriginalView();
    }

    public Configurator fromFile(File source, String password) {
        // File-backed source that also takes the password and the context.
        return new Configurator(new FileDocumentSource(source, password, getContext()));
    }

    public Configurator fromFile(byte[] source, String password) {
        // In-memory source built from the byte array and password.
        return new Configurator(new ByteDocumentSource(source, password));
    }

    /**
     * Load the document, calling the listener if required.
     */
    private void startLoad(DocumentSource documentSource) {
        // Precondition: recycle must have run since the last load, which load() in Configurator
        // guarantees.
        if (!recycled) {
            throw new IllegalStateException("Don't call load on a OFD View without recycling it first.");
        }
        recycled = false;
        // The pool is shut down by onDetachedFromWindow and release, so a reattached view needs a
        // new one before it can submit the load task.
        if (executorService.isShutdown()) {
            executorService = Executors.newCachedThreadPool();
        }
        // This view is both the open-complete and the open-error listener, so the result comes
        // back through openComplete or onError.
        documentLoadTask = new DocumentLoadTask(this, documentSource, this, this);
        documentLoadTask.executeOnExecutor(executorService);
    }

    public void deleteRenderCanche() {
        // Switches renderCachePath to a new directory before deleting the old one, so renders
        // started from now on never write into the directory being removed; a null old path (first
        // call) leaves nothing to delete.
        final String oldPath = getRenderCachePath();
        createRenderCacheDir();
        if (oldPath == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                ViewUtils.deleteFile(oldPath);
            }
        }).start();
    }

    // 创建新的渲染缓存目录
    private void createRenderCacheDir() {
        // Path is the external cache directory, then renderCache, then a random UUID, so each
        // document session gets its own directory.
        renderCachePath = getContext().getExternalCacheDir() + "/renderCache/" + UUID.randomUUID().toString();
        File file = new File(renderCachePath);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    public void recycle() {
        // Cancels the annotation, rendering, eraser and load tasks with interruption, detaches the
        // scroll bar, marks the view recycled, resets ContentManager and undo state, and moves to
        // a new render cache directory.
        LogUtils.debug("OFDView", "start recycle date");
        AsyncTask annotTask = mAnnotAsyncTask;
        if (annotTask != null) {
            annotTask.cancel(true);
        }
        AsyncTask renderingTask = mRenderingAsyncTask;
        if (renderingTask != null) {
            renderingTask.cancel(true);
        }
        AsyncTask eraserTask = mEraserAsyncTask;
        if (eraserTask != null) {
            eraserTask.cancel(true);
        }
        AsyncTask loadTask = documentLoadTask;
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        if (scrollBar != null) {
            scrollBar.detach();
        }
        recycled = true;
        reset();
        deleteRenderCanche();
        LogUtils.debug("OFDView", "end recycle date");
    }

    /**
     * 加载完成的回调
     *
     * @param pdfFile 文档结构体
     */
    @Override
    public void openComplete(Document pdfFile) {
        // Clearing loadError lets onTouchEvent accept touches again; the three background tasks
        // are each started on the shared executor before the document reaches ContentManager.
        this.loadError = false;
        this.createRenderCacheDir();
        mRenderingAsyncTask = new RenderingAsyncTask(this);
        mEraserAsyncTask = new EraserAsyncTask(this);
        mAnnotAsyncTask = new AnnotAsyncTask(this);
        mRenderingAsyncTask.executeOnExecutor(executorService);
        mEraserAsyncTask.executeOnExecutor(executorService);
        mAnnotAsyncTask.executeOnExecutor(executorService);

        // The document is set before the pen view, bookmarks and the load listener, so all of them
        // see a loaded document.
        this.viewportManager.setDocument(pdfFile);
        if (penController != null) {
            this.penController.loadComplete(pdfFile);
        }
        if (this.viewportManager.isBookmarkVisible()) {
            this.updateBookMark();
        }
        if (loadCompleteListener != null) {
            loadCompleteListener.loadComplete();
        }

        // Attaches a scroll bar that setScrollBar had parked while no document existed.
        if (pendingScrollView != null && scrollBar != null) {
            scrollBar.attach(this, pendingScrollView, pendingScrollFlag, pendingScrollDelay);
        }
    }

    /**
     * 加载错误的回调
     *
     * @param t 异常对象
     */
    @Override
    public void onError(Throwable t) {
        // Prints the stack trace, then forwards the failure to the listener given through
        // Configurator.onError, if any.
        t.printStackTrace();
        if (errorListener != null) {
            errorListener.onError(t);
        }
    }

    /**
     * 由调用层拦截处理模式事件，不需要则直接返回false
     */
    public boolean onInterceptModeEvent(int mode, int page, RectF boundary, float offsetX, float offsetY) {
        // Only with a listener set: the boundary is normalised in place so left is not greater
        // than right and top is not greater than bottom. A drag from (200, 300) to (100, 150)
        // arrives as left 100, top 150, right 200, bottom 300. The caller's RectF is changed.
        // Without a listener it returns false and the rect is left as it is.
        if (customOperationViewListener != null) {
            float left = boundary.left;
            float top = boundary.top;
            float right = boundary.right;
            float bottom = boundary.bottom;
            if (left > right) {
                boundary.left = right;
                boundary.right = left;
            }
            if (top > bottom) {
                boundary.top = bottom;
                boundary.bottom = top;
            }
            return this.customOperationViewListener.onInterceptModeEvent(mode, page, boundary, offsetX, offsetY);
        }
        return false;
    }

    /**
     * 编辑文本框时,是否可以编辑
     *
     * @param annots
     * @return
     */
    public boolean onInterceptTextEvent(AnnotationModel annots) {
        // Only the area, insert and equal-scale text modes consult the listener; every other mode,
        // or no listener, returns true and allows editing.
        int mode = annots.getMode();
        if (mode == OFDView.MODE_AREA_TEXT || mode == OFDView.MODE_INSERT_TEXT || mode == OFDView.MODE_EQUAL_SCALE_TEXT) {
            if (customOperationViewListener != null) {
                return this.customOperationViewListener.onInterceptTextEvent(annots);
            }
        }
        return true;
    }

    /**
     * 点击印章的时候
     *
     * @param page
     * @param signature
     * @return
     */
    public boolean onClickSeal(int page, OFDSignature signature) {
        // Returns false when no listener is set, so the view carries on with its own seal
        // handling.
        if (customOperationViewListener != null) {
            return this.customOperationViewListener.onClickSeal(page, signature);
        }
        return false;
    }

    /**
     * 点击link或者bookmark的时候
     *
     * @param action
     * @return
     */
    public boolean onClickAction(OFDAction action) {
        // Returns false when no listener is set, leaving the link or bookmark action to the view.
        if (customOperationViewListener != null) {
            return this.customOperationViewListener.onClickAction(action);
        }
        return false;
    }

    /**
     * 自定义调用层处理批注模式,可以自定义处理样式
     */
    public View getAnnotOperationView(AnnotationModel operationModel) {
        // Returns null when no listener is set or the listener creates no view.
        if (customOperationViewListener != null) {
            return customOperationViewListener.createAnnotOperationView(operationModel);
        }
        return null;
    }

    /**
     * 触发修订批注的拦截
     */
    public boolean onReviseIntercept(AnnotationModel operationModel) {
        // Returns false when no listener is set, so the revision goes ahead.
        if (customOperationViewListener != null) {
            return customOperationViewListener.onInterceptRevise(operationModel);
        }
        return false;
    }

    /**
     * onPageChanged event.
     */
    public void onPageChanged(int page, int pagesCount) {
        // Besides telling the listener, refreshes the revision list when revision is open; in
        // horizontal paging the revision offset also returns to (0, 0) for the new page.
        if (pageChangeListener != null) {
            pageChangeListener.onPageChanged(page, pagesCount);
        }
        if (this.isOpenRevise()) {
            getReviseAnnotation();
            if (!this.isSwipeVertical()) {
                reviseManager.setReviseOffset(0, 0);
            }
        }
    }

    public void onPause() {
        // Marks ContentManager for reload; onResume reloads only if that mark is set.
        viewportManager.markNeedsReload();
    }

    public void onResume() {
        viewportManager.reloadIfNeeded();
    }

    /**
     * When config changed, reset the Ofd view to make it adapt the current window
     *
     * @param newConfig The new device configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // In a handwriting, eraser or immersive-writing state, pending eraser and handwriting work
        // is committed first, because both reset the mode to 0. The original mode is then
        // restored, except that immersive writing ends in MODE_NONE.
        int currentMode = this.getMode();
        if (currentMode == MODE_PEN || currentMode == MODE_PEN_SVG || currentMode == MODE_PENCIL || currentMode == MODE_WATER_PEN || currentMode == MODE_WATER_PEN_SVG || currentMode == MODE_ERASER || this.isOpenImmerseWrite()) {
            if (this.isOpenImmerseWrite()) {
                currentMode = MODE_NONE;
            }
            this.eraserDone();
            this.handWriteDone(true);
        }
        this.setMode(currentMode);
        super.onConfigurationChanged(newConfig);
        this.viewportManager.setNeedsRelayout(true);
        // Maps the centre of the content rect to page coordinates before relayout and makes it the
        // anchor, so the same document point stays centred after rotation; a null result, when the
        // centre is off every page, skips the anchor.
        float[] offset = this.getRealXYPage(this.getContentRect().width() / 2F, this.getContentRect().height() / 2F);
        if (offset != null) {
            setDefalutRealXYPage(offset[0], offset[1], (int) offset[2]);
        }
    }

    /**
     * Shuts the pool to new tasks, cancels running ones through recycle, then waits until every
     * task has ended before bitmaps are recycled and the document closed, so no task touches them
     * afterwards. Any exception is printed and swallowed so super still runs.
     */
    @Override
    public void onDetachedFromWindow() {
        try {
            LogUtils.debug("OFDView", "onDetachedFromWindow: ");
            executorService.shutdown();
            recycle();
            while (!executorService.isTerminated()) {}
            viewportManager.recycleBitmaps();
            close();
            ViewUtils.recycleBitmap(signBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDetachedFromWindow();
    }

    /**
     * When sized changed, store the old center position and sync it after size
     * changed
     *
     * @param newWidth     New width
     * @param newHeight    New height
     * @param previousWidth  Old width
     * @param previousHeight Old height
     */
    @Override
    public void onSizeChanged(int newWidth, int newHeight, int previousWidth, int previousHeight) {
        // A repeated call with an unchanged size returns early. After a real change, running
        // animations stop before ContentManager, ReviseManager and the text panel lay out for the
        // new size.
        super.onSizeChanged(newWidth, newHeight, previousWidth, previousHeight);
        if (lastWidth == newWidth && lastHeight == newHeight) {
            return;
        }
        lastWidth = newWidth;
        lastHeight = newHeight;

        if (isInEditMode()) {
            return;
        }
        if (recycled) {
            return;
        }
        stopAll();
        viewportManager.onSizeChanged(newWidth, newHeight, previousWidth, previousHeight);
        reviseManager.onSizeChanged(newWidth, newHeight, previousWidth, previousHeight);
        textPanel.layoutPanel(newWidth, newHeight, previousWidth, previousHeight);
        mIsOnsizeChange = true;
    }

    public void handViewMoveTo(float dx, float dy) {
        // Moves the pen view only while it is attached to a parent; handViewMoveToPre below uses
        // the same check.
        if (this.penController != null && this.penController.getParentView() != null) {
            penController.moveTo(dx, dy);
        }
    }

    public void handViewMoveToPre(float dx, float dy) {
        if (this.penController != null && this.penController.getParentView() != null) {
            penController.moveToPre(dx, dy);
        }
    }


    /**
     * Set on ACTION_DOWN inside the text drag handle and kept until ACTION_UP, so the whole
     * gesture goes to TextDragHandler.
     */
    private boolean textTouching;
    /**
     * Same capture for ReviseManager's touch rect, cleared on ACTION_UP or when revision is
     * closed.
     */
    private boolean reviseMoveTouching;

    /**
     * Touches go through a chain of claimants. A load error or queued document operations consume
     * everything. Then the text handle, the revision page cache and the revision move area may
     * each claim a gesture whose ACTION_DOWN lands in their rect and keep it until ACTION_UP.
     * Anything left goes to ContentManager as write events. The return value reports only whether
     * the event lay in the content rect, so touches outside it fall through to the parent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isLoadError()) {
            return true;
        }
        // A non-empty document queue means operations are still pending, so every touch is
        // swallowed until it drains.
        if (this.getDocument() != null && this.getDocument().getQueueLength() > 0) {
            return true;
        }
        if (this.isOpenText()) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (ViewUtils.isInRect(event, textDragHandler.getHandleBounds())) {
                    textTouching = true;
                }
            }
            if (textTouching) {
                textDragHandler.handleTouch(event);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    textTouching = false;
                    return true;
                }
            }
        } else {
            textTouching = false;
        }
        if (textTouching) {
            return true;
        }
        if (this.isOpenRevise()) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (ViewUtils.isInRect(event, pageCache.getTouchRect())) {
                    reviseTouching = true;
                }
            }
            if (reviseTouching) {
                pageCache.onTouchEvent(event);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    reviseTouching = false;
                    return true;
                }
            }
        } else {
            reviseTouching = false;
        }
        if (reviseTouching) {
            return true;
        }
        if (this.isOpenRevise()) {
            // Every event is offered for edge scrolling while revision is open, before the
            // move-area check.
            this.viewportManager.scrollAtEdge(event);
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (ViewUtils.isInRect(event, reviseManager.getTouchRect())) {
                    reviseMoveTouching = true;
                }
            }
            if (reviseMoveTouching) {
                reviseManager.onTouchEvent(event);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    reviseMoveTouching = false;
                    return true;
                }
            }
        } else {
            reviseMoveTouching = false;
        }
        if (reviseMoveTouching) {
            return true;
        }
        // A second pointer sets stopTouch and the final ACTION_UP clears it; isStopTouch exposes
        // it to helpers.
        if ((event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN)) {
            stopTouch = true;
        }
        if ((event.getActionMasked() == MotionEvent.ACTION_UP)) {
            stopTouch = false;
        }
        boolean inContent = false;
        // Only events inside the content rect are remembered in lastEvent and passed on, and only
        // for gestures that began inside it.
        if (ViewUtils.isInRect(event, this.getContentRect())) {
            inContent = true;
            lastEvent = event;
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touchInContent = true;
            }
            if (touchInContent) {
                this.viewportManager.handleWriteEvent(event);
            }
        } else if (touchInContent && lastEvent != null) {
            // 手指移出内容区域时，补发一个抬起事件
            lastEvent.setAction(MotionEvent.ACTION_UP);
            // The finger has left the content rect mid-gesture: the last inside event is turned
            // into ACTION_UP and a copy is sent, so handlers close the stroke instead of waiting
            // for an up that would fall outside.
            MotionEvent motionEvent = MotionEvent.obtain(lastEvent);
            touchInContent = false;
            this.viewportManager.handleWriteEvent(motionEvent);
        }
        // Clears the flag on every ACTION_UP, including ones outside the content rect.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            touchInContent = false;
        }
        return inContent;
    }


    @Override
    public void onDraw(Canvas canvas) {
        if (isInEditMode()) {
            return;
        }
        canvas.setDrawFilter(drawFilter);
        Drawable background = this.getBackground();
        if (background == null) {
            canvas.drawColor(ofdViewBackgroundColor);
        } else {
            background.draw(canvas);
        }
        if (recycled) {
            return;
        }
        // Draw order sets the layering: document and annotations first, then revision, page cache,
        // text panel and drag handle on top.
        this.viewportManager.draw(canvas);
        reviseManager.draw(canvas);
        pageCache.draw(canvas);
        textPanel.drawPanel(canvas);
        textDragHandler.draw(canvas);
    }


    public void enableAnnotationRendering(boolean enable) {
        // Passes the flag to ContentManager.setWriteActive; the methods down to
        // isEnabledClickAllUserAnnot store their flags through differently named ContentManager
        // setters and read them back through the matching getters.
        this.viewportManager.setWriteActive(enable);
    }

    public void enableLongPress(boolean enable) {
        this.viewportManager.setSelectEnabled(enable);
    }

    public boolean isEnabledLongPress() {
        return this.viewportManager.isSelectEnabled();
    }

    public void drawPenBitmap(Canvas canvas) {
        this.viewportManager.drawEditParts(canvas);
    }

    public void enabledClickAnnot(boolean enable) {
        this.viewportManager.setPinchEnabled(enable);
    }

    public void enabledClickAllUserAnnot(boolean enable) {
        this.viewportManager.setRotateEnabled(enable);
    }

    public boolean isEnabledClickAnnot() {
        return this.viewportManager.isPinchEnabled();
    }

    public boolean isEnabledClickAllUserAnnot() {
        return this.viewportManager.isRotateEnabled();
    }


    /**
     * Reports whether the annotation task exists and says it is running; waitAnnotTask polls this.
     */
    private boolean isAnnotTaskRunning() {
        if (mAnnotAsyncTask != null && mAnnotAsyncTask.isRunning()) {
            return true;
        }
        return false;
    }

    // 等待批注任务执行完毕
    private void waitAnnotTask() {
        // Spins on the calling thread until the annotation task is idle, so save, saveAs,
        // saveToBuffer and lockAnoot see annotations written by that task.
        while (isAnnotTaskRunning()) {
        }
    }

    public void resetZoomWithAnimation() {
        // Delegates to ContentManager.resetZoom.
        this.viewportManager.resetZoom();
    }


    public boolean isContentBox() {
        return this.viewportManager.isOffsetOn();
    }

    /**
     * Sets the content-box flag and padding without a reload; used before a document exists.
     */
    private void applyContentBox(boolean contentBox, float padding) {
        this.viewportManager.setOffset(contentBox, padding);
    }

    public void setContentBox(boolean contentBox, float padding) {
        // With a document loaded, the offset changes only when flag or padding differs, but
        // reloadDocument runs in either case to rebuild pages at the content-box size.
        if (getDocument() != null) {
            if (contentBox != isContentBox() || padding != getContentBoxPadding()) {
                this.viewportManager.setOffset(contentBox, padding);
            }
            reloadDocument();
        } else {
            applyContentBox(contentBox, padding);
        }
    }

    // 重新加载当前文档
    private void reloadDocument() {
        // Clears rendered tiles by moving to a new cache directory, resets state, stops any fling,
        // keeps the current page as the page to open at, then hands the same document to
        // ContentManager again to relayout.
        deleteRenderCanche();
        reset();
        this.animationManager.stopFling();
        setDefaultPage(getCurrentPage());
        this.viewportManager.setDocument(getDocument());
    }

    /**
     * 不用刷新view的区域宽度（用于添加压感笔迹）
     *
     * @param scalePage
     */
    public float calculateGabW(int scalePage, boolean manual) {
        // Width of the area that needs no view refresh when pressure strokes are added, as
        // computed by ContentManager.getPageOffset.
        return this.viewportManager.getPageOffset(scalePage, manual);
    }

    public float calculateGabW(int scalePage, float orientationOnOFDViewOffset, boolean manual) {
        // Same measure with an extra offset, via ContentManager.getPageInset.
        return this.viewportManager.getPageInset(scalePage, orientationOnOFDViewOffset, manual);
    }

    public void calculateOptimalWidthAndHeight() {
        this.viewportManager.computeLayout();
    }

    /**
     * 兼容A4模式，默认启用
     */
    public void A4Mode() {
        // Rectified form, which animates the zoom.
        A4Mode(true);
    }

    public void A4Mode(boolean rectify) {
        // Zoom that makes the content width show 210 mm at true size: applyDimension converts 210
        // mm to pixels through the display's xdpi, then divides by the content width. At xdpi 160,
        // 210 mm is about 1322.8 px; with a 1080 px content rect the zoom is about 1.225. rectify
        // true animates, false jumps.
        float scale = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 210, this.getResources().getDisplayMetrics()) / getContentRect().width();
        if (rectify) {
            zoomTo(scale);
        } else {
            zoomTo(scale, false);
        }
    }

    /**
     * 设置批注模式
     *
     * @param pdfMode
     */
    public void setMode(int pdfMode) {
        // Also keeps the penWriteType 1 view's eraser flag in step with MODE_ERASER and passes the
        // mode to the immersive writer while it is open.
        this.viewportManager.setCurrentTool(pdfMode);
        if (penController != null) {
            if (isEbenWrite()) {
                if (pdfMode == OFDView.MODE_ERASER) {
                    this.penController.setEbenEraser(true);
                } else {
                    this.penController.setEbenEraser(false);
                }
            }
        }
        if (this.isOpenImmerseWrite()) {
            this.immerseWriteView.setMode(pdfMode);
        }
    }

    public boolean isWriteMode(int mode) {
        // Write modes are the ones whose width and colour live in the pen controller instead of
        // ContentManager.
        return mode == MODE_PEN || mode == MODE_PEN_SVG || mode == MODE_PENCIL || mode == MODE_WATER_PEN || mode == MODE_WATER_PEN_SVG;
    }

    /**
     * 进入沉浸式手写模式
     */
    public void openImmerseWrite(int page, OFDRectF range) {
        // Any open immersive writer is replaced. A new full-size writer is added after the
        // existing children so it draws over them, recovery begins a separate immersive session,
        // and the writer's recovery changes are forwarded to this view's listener.
        if (this.isOpenImmerseWrite()) {
            this.removeView(immerseWriteView);
        }
        this.mRecoverManager.beginImmerseWrite();
        immerseWriteView = new HandWriteView(this.getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        immerseWriteView.setLayoutParams(params);
        this.addView(immerseWriteView);
        immerseWriteView.setBackgroundColor(Color.GRAY);
        immerseWriteView.openImmerseWrite(this, page, range);
        immerseWriteView.setOnRecoveryChangeListener(new OnRecoveryChangeListener() {
            @Override
            public void onRecoveryChange() {
                if (OFDView.this.recoveryChangeListener != null) {
                    OFDView.this.recoveryChangeListener.onRecoveryChange();
                }
            }
        });
    }

    public boolean isOpenImmerseWrite() {
        // Open means attached to a parent; exitImmerseWrite only removes the view, so the field
        // keeps the old writer after exit.
        return immerseWriteView != null && immerseWriteView.getParent() != null;
    }

    public void exitImmerseWrite() {
        if (this.isOpenImmerseWrite()) {
            this.removeView(immerseWriteView);
        }
    }

    public void immerseWriteRefresh() {
        // Needs openImmerseWrite to have run at least once, since the field is null before that.
        this.immerseWriteView.refresh();
    }


    /**
     * 获取批注模式
     */
    public int getMode() {
        // Current tool as held by ContentManager, set through setMode.
        return this.viewportManager.getCurrentTool();
    }

    /**
     * 设置选中框颜色
     *
     * @param color 选中框颜色
     */
    public void setBoxColor(int color) {
        // The colour is stored here and also sent to ContentManager.releaseRender before a full
        // redraw.
        this.boxColor = color;
        this.viewportManager.releaseRender(color);
        this.redraw();
    }

    public int getBoxColor() {
        return boxColor;
    }

    /**
     * 选中框的路径效果
     *
     * @param pathEffect 路径效果
     */
    public void setBoxPathEffect(PathEffect pathEffect) {
        // Redraws at once so the current selection box uses the new effect.
        this.pe = pathEffect;
        this.redraw();
    }

    public PathEffect getBoxPathEffect() {
        return pe;
    }

    /**
     * 矩形框的背景色调
     *
     * @param color 背景色调(包括透明度)
     */
    public void setTempBoxColor(int color) {
        // Stored only; it is not redrawn here, so it takes effect on the next draw.
        this.tempBoxColor = color;
    }

    public int getTempBoxColor() {
        return tempBoxColor;
    }

    /**
     * 设置手势距离
     *
     * @param portraitGradeMM  竖屏距离
     * @param landscapeGradeMM 横屏距离
     */
    public void setGestureDistance(int portraitGradeMM, int landscapeGradeMM) {
        // Values are stored as given and read back through the two getters below.
        this.portraitDistance = portraitGradeMM;
        this.landscapeDistance = landscapeGradeMM;
    }

    public int getPortraitDistance() {
        return portraitDistance;
    }

    public int getLandscapeDistance() {
        return landscapeDistance;
    }

    public int getPagePivotX(float dx) {
        // Page index at a horizontal offset; the two-argument forms below answer the same
        // questions for a given zoom.
        return this.viewportManager.findPageAtX(dx);
    }

    public int getPagePivotY(float dy) {
        return this.viewportManager.findPageAtOffset(dy);
    }

    public int getPagePivotX(float dx, float zoom) {
        return this.viewportManager.findPageByPoint(dx, zoom);
    }

    public int getPagePivotY(float dy, float zoom) {
        return this.viewportManager.findPageAtY(dy, zoom);
    }

    /**
     * 获取批注的宽度
     *
     * @return 批注的宽度值,返回默认值
     */
    public float getPaintWidth(int mode) {
        // Write modes read from the pen controller and the eraser from its eraser width; other
        // modes come from ContentManager. 1.0 is returned only when no pen controller exists for a
        // write or eraser mode.
        if (isWriteMode(mode)) {
            if (this.penController != null) {
                return this.penController.getPaintWidth(mode);
            }
        } else if (mode == OFDView.MODE_ERASER) {
            if (this.penController != null) {
                return this.penController.getEraserWidth();
            }
        } else {
            return this.viewportManager.getScaleForType(mode);
        }
        return 1.0f;
    }

    /**
     * 设置批注的宽度
     *
     * @param width 批注的宽度值
     */
    public void setPaintWidth(int mode, float width) {
        // NaN is logged and ignored. MODE_ERASER is not a write mode here, so its width set
        // through this method goes to ContentManager; setEraserWidth sets the value that
        // getPaintWidth reads for the eraser.
        if (Float.isNaN(width)) {
            LogUtils.error("OFDView", "width is NAN");
            return;
        }
        if (isWriteMode(mode)) {
            // Write-mode widths go to the pen controller and, while open, to the immersive writer;
            // no redraw is needed because only new strokes use them.
            if (this.penController != null) {
                this.penController.setPaintWidth(mode, width);
            }
            if (this.isOpenImmerseWrite()) {
                this.immerseWriteView.setPaintWidth(mode, width);
            }
        } else {
            this.viewportManager.setTypeScale(mode, width);
            this.redraw();
        }
    }

    /**
     * 获取批注的颜色
     *
     * @return 批注的颜色值,返回默认值
     */
    public int getPaintColor(int mode) {
        // Write modes read from the pen controller; Color.BLUE is the fallback only when no pen
        // controller exists.
        if (isWriteMode(mode)) {
            if (this.penController != null) {
                return this.penController.getPaintColor(mode);
            }
        } else {
            return this.viewportManager.getAnnotColor(mode);
        }
        return Color.BLUE;
    }

    /**
     * 更新画笔颜色
     *
     * @param color 需要的画笔颜色
     */
    public void setPaintColor(int mode, int color) {
        // Write modes update the pen controller and any open immersive writer; other modes update
        // ContentManager and redraw so the shown annotation reflects the colour.
        if (isWriteMode(mode)) {
            if (this.penController != null) {
                this.penController.setPaintColor(mode, color);
            }
            if (this.isOpenImmerseWrite()) {
                this.immerseWriteView.setPaintColor(mode, color);
            }
        } else {
            this.viewportManager.setTypeColor(mode, color);
            this.redraw();
        }
    }

    /**
     * 重新绘制view
     */
    public void redraw() {
        // Asks ContentManager to rebuild its annotation drawing before invalidate schedules
        // onDraw.
        this.viewportManager.refreshAnnotation();
        invalidate();
    }

    /**
     * 刷新手写笔迹
     */
    public void redrawPenView() {
        // Does nothing when no pen controller exists.
        if (this.penController != null) {
            this.penController.redraw();
        }
    }

    /**
     * 选中一个批注
     *
     * @param nameId 批注对象
     */
    public void selectOFDAnnotation(OFDAnnotation nameId) {
        // Hands the document annotation to ContentManager.loadAnnotation, which makes it the one
        // being operated on.
        this.viewportManager.loadAnnotation(nameId);
    }

    public AnnotationModel getAnnotationModel() {
        return this.viewportManager.getCurrentAnnotation();
    }

    public void setAnnotationModel(AnnotationModel curModel) {
        // The model is cleared before the operate view is removed and the new model set, so
        // ContentManager handles leaving the old model before taking the new one; the pending undo
        // entry is then dropped.
        this.viewportManager.setAnnotationModel((AnnotationModel) null);
        this.removeView(operateView);
        this.viewportManager.setAnnotationModel(curModel);
        this.mRecoverManager.clearCurrent();
    }

    public void clearAnnotationModel() {
        // Goes through setAnnotationModel(null), which already removes the operate view.
        this.setAnnotationModel(null);
        this.removeView(operateView);
    }

    //连接批注模型
    public void setConnectAnnotationModel(AnnotationModel curModel, boolean connect) {
        // Links the model into ReviseManager for connected revision annotations;
        // getConnectAnnotationModel reads it back.
        this.reviseManager.setConnectAnnotationModel(curModel, connect);
    }

    //连接批注模型
    public AnnotationModel getConnectAnnotationModel() {
        return this.reviseManager.getConnectAnnotationModel();
    }

    /**
     * 设置签名回调
     */
    public void setOnSignListener(OnSignListener onSignListener) {
        // Also passed to the Document by the list-based signatureSign overload.
        this.signListener = onSignListener;
    }

    public OnSignListener getOnSignListener() {
        return signListener;
    }


    public void openText(boolean animate, AnimationListener externalListener) {
        // Opens the sliding text panel, animated or not, and calls the external listener when
        // done.
        textPanel.animateOpen(animate, externalListener);
    }

    public void slideTextView(AnimationListener externalListener) {
        // Closes the text panel with animation; the two-argument overload below toggles it
        // instead.
        textPanel.animateClose(externalListener);
    }


    public void slideTextView(boolean animate, AnimationListener externalListener) {
        textPanel.toggleAnimated(animate, externalListener);
    }

    public void setTextMode(boolean pdfTextMode) {
        // Sets the panel open state directly; onTouchEvent routes drag-handle touches only while
        // isOpenText is true.
        this.textPanel.setOpen(pdfTextMode);
    }


    public boolean isOpenText() {
        // Open state of the text panel, which decides whether the drag handle may claim touches;
        // isOpenTextView reports visibility separately.
        return this.textPanel.isOpen();
    }

    public boolean isOpenTextView() {
        return this.textPanel.isVisible();
    }

    public float getTextHeight() {
        return textPanel.getHeight();
    }

    public float getTextLinespacing() {
        return textLinespacing;
    }

    public void setTextLinespacing(float textLinespacing) {
        this.textLinespacing = textLinespacing;
    }

    public void setTextHeight(float textHeight) {
        this.textPanel.setHeight(textHeight);
    }


    public void setTypeface(String fontName) {
        this.textPanel.setFont(fontName);
    }

    public boolean isOpenRevise() {
        // While this is true onTouchEvent lets the revision page cache and move area claim
        // touches, and onPageChanged refreshes the revision list.
        return this.reviseManager.isOpen();
    }

    public boolean isOpenReviseView() {
        return reviseManager.isViewOpen();
    }

    public void slideReviseView(AnimationListener externalListener) {
        // Toggles the revision side view with animation; the overload below slides it to an
        // explicit state.
        reviseManager.toggleSlide(externalListener);
    }

    public void slideReviseView(boolean open, AnimationListener externalListener) {
        reviseManager.slide(open, externalListener);
    }

    public void openRevise(boolean open, AnimationListener externalListener) {
        // Opens or closes revision itself through ReviseManager, which changes what isOpenRevise
        // reports.
        reviseManager.open(open, externalListener);
    }

    public void getReviseAnnotation() {
        // Reloads the current revision annotations into ReviseManager; called after page changes,
        // deletions and undo or redo.
        this.reviseManager.refreshReviseAnnotations();
    }

    public void setReviseOffsetXY(float dx, float dy) {
        // Offset of the revision panel; onPageChanged resets it to (0, 0) in horizontal paging.
        this.reviseManager.setReviseOffset(dx, dy);
    }

    public void setOFDViewOffsetXY(float dx, float dy) {
        this.reviseManager.setOFDViewOffset(dx, dy);
    }

    /**
     * 查看修订批注的备注
     */
    public void lookReviseRemark(int page, long id) {
        // Locates the remark for the given page and id first, then opens revision so the panel
        // shows it.
        reviseManager.locateRemark(page, id, false);
        reviseManager.open(true, null);
    }

    /**
     * OFD字号转换为当前缩放下的大小
     */
    public float toCurrentScale(float width) {
        // Converts an OFD size, such as a font size, to view pixels at the current zoom through
        // ContentManager.
        return this.viewportManager.scaleToView(width);
    }


    public void setOnScaleListener(OnScaleListener scaleListener) {
        this.scaleListener = scaleListener;
    }

    public void setOnModeListener(OnModeListener modeListener) {
        this.modeListener = modeListener;
    }

    public OnModeListener getOnModeListener() {
        return modeListener;
    }

    public void setOnPageChangeListener(OnPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    public OnPageScrollListener getOnPageScrollListener() {
        return pageScrollListener;
    }

    public void setOffsetChangeListener(OffsetChangeListener offsetChangeListener) {
        this.offsetChangeListener = offsetChangeListener;
    }

    public OffsetChangeListener getOffsetChangeListener() {
        return offsetChangeListener;
    }

    public void setOnNestedScrollingListener(OnNestedScrollingListener nestedScrollingListener) {
        this.nestedScrollingListener = nestedScrollingListener;
    }

    public void startNestedScroll(float[] offsetXY) {
        // A null offset array is ignored rather than passed to the listener.
        if (nestedScrollingListener != null && offsetXY != null) {
            this.nestedScrollingListener.onNestedScrolling(offsetXY);
        }
    }

    public void setOnRecoveryChangeListener(OnRecoveryChangeListener listener) {
        this.recoveryChangeListener = listener;
    }

    public OnRecoveryChangeListener getOnRecoveryChangeListener() {
        return recoveryChangeListener;
    }

    public void setOnPenAnnotationChangeListener(OnPenAnnotationChangeListener changeListener) {
        this.penAnnotationChangeListener = changeListener;
    }

    public OnPenAnnotationChangeListener getOnPenAnnotationChangeListener() {
        return penAnnotationChangeListener;
    }

    public void setOnAnnotationChangeListener(OnAnnotationChangeListener changeListener) {
        this.annotationChangeListener = changeListener;
    }

    public void setOnThumbnailChangedListener(OnThumbnailChangedListener changeListener) {
        this.thumbnailChangedListener = changeListener;
    }

    public OnThumbnailChangedListener getOnThumbnailChangedListener() {
        return thumbnailChangedListener;
    }

    public void setOnCustomOperationViewListener(OnCustomOperationViewListener customOperationViewListener) {
        this.customOperationViewListener = customOperationViewListener;
    }

    public void setAreaAutoTextCompareCallback(AreaAutoTextCompareCallback callback) {
        this.areaAutoTextCompareCallback = callback;
    }


    public AreaAutoTextCompareCallback getAreaAutoTextCompareCallback() {
        return areaAutoTextCompareCallback;
    }


    //注册画笔
    public void setOnOFDViewTouchListener(OnOFDViewTouchListener ofdViewTouchListener) {
        if (penController != null) {
            this.penController.setOnOFDViewTouchListener(ofdViewTouchListener);
        }
    }


    public void setOnEraserAnnotationListener(OnEraserAnnotationListener eraserAnnotationListener) {
        this.eraserAnnotationListener = eraserAnnotationListener;
    }

    public OnEraserAnnotationListener getOnEraserAnnotationListener() {
        return eraserAnnotationListener;
    }

    public void setOnEbenStrokeRecognizerListener(OnEbenStrokeRecognizerListener listener) {
        this.ebenStrokeRecognizerListener = listener;
    }

    public OnEbenStrokeRecognizerListener getOnEbenStrokeRecognizerListener() {
        return ebenStrokeRecognizerListener;
    }

    public void setOnFullscreenListener(OnFullscreenListener listener) {
        this.fullscreenListener = listener;
    }

    public OnFullscreenListener getOnFullscreenListener() {
        return fullscreenListener;
    }

    public void setOnTouchScrollListener(OnTouchScrollListener listener) {
        this.touchScrollListener = listener;
    }

    public OnTouchScrollListener getOnTouchScrollListener() {
        return touchScrollListener;
    }

    public void onAnnotationChange(int page, int type, long id) {
        // Single place that forwards add, delete and modify events, with the ANNOT_* code as type.
        if (this.annotationChangeListener != null) {
            this.annotationChangeListener.onChange(page, type, id);
        }
    }

    /**
     * 设置签名图片及其区域
     *
     * @param bitmap
     */
    public void setSignBitmp(Bitmap bitmap, RectF signRectF) {
        // Stored for addSignName, which copies both into an annotation model; the caller keeps
        // ownership of the bitmap until onDetachedFromWindow recycles it.
        this.signBitmap = bitmap;
        this.signRectF = signRectF;
    }

    public Bitmap getSignBitmap() {
        return signBitmap;
    }

    public void setHideAnnotation(boolean render) {
        // Stores the flag through ContentManager.setWriteModeOn; isHideAnnotation reads it back
        // the same way.
        this.viewportManager.setWriteModeOn(render);
    }

    public boolean isHideAnnotation() {
        return this.viewportManager.isWriteModeOn();
    }

    /**
     * 适合宽度模式
     */
    public void equalWidthMode() {
        // Vertical paging animates to zoom 1.0 around the content centre. Horizontal paging uses
        // the optimal width of page 0: a 1080 px content rect and a 900 px page give zoom 1.2,
        // which also becomes the minimum zoom. No size for page 0 means nothing changes.
        if (this.isSwipeVertical()) {
            startZoomAnimation(this.getContentRect().width() / 2F, this.getContentRect().height() / 2F, 1.0f);
        } else {
            float[] widths = this.getMapOptimalPagesWH().get(0);
            if (widths == null) {
                return;
            }
            float zoom = this.getContentRect().width() / widths[0];
            setMinZoom(zoom);
            startZoomAnimation(this.getContentRect().width() / 2F, this.getContentRect().height() / 2F, zoom);
        }
    }

    /**
     * 适合高度模式
     */
    public void equalHeightMode() {
        // Height version of equalWidthMode: in horizontal paging zoom is content height over page
        // 0's optimal height, and it becomes the minimum zoom before the animation.
        if (this.isSwipeVertical()) {
            startZoomAnimation(this.getContentRect().width() / 2F, this.getContentRect().height() / 2F, 1.0f);
        } else {
            float[] width = this.getMapOptimalPagesWH().get(0);
            if (width == null) {
                return;
            }
            float zoom = this.getContentRect().height() / width[1];
            setMinZoom(zoom);
            startZoomAnimation(this.getContentRect().width() / 2F, this.getContentRect().height() / 2F, zoom);
        }
    }

    /**
     * The new watermark replaces the old one in this layout, is taken from any other parent first
     * (a view can have only one), and fills this view. The load callback is posted so it runs
     * after the view has been queued for layout.
     */
    public void setWaterMarkView(View waterMarkView, OnWaterViewChangeListener onWaterViewChangeListener) {
        if (waterMarkView == null) {
            return;
        }
        if (this.waterMarkView != null && this.waterMarkView.getParent() != null) {
            this.removeView(this.waterMarkView);
        }

        if (waterMarkView.getParent() != null) {
            ViewGroup viewGroup = (ViewGroup) waterMarkView.getParent();
            viewGroup.removeView(waterMarkView);
        }

        this.waterMarkView = waterMarkView;
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.waterMarkView.setLayoutParams(params);
        this.addView(this.waterMarkView);
        this.waterMarkView.post(new Runnable() {
            @Override
            public void run() {
                if (onWaterViewChangeListener != null) {
                    onWaterViewChangeListener.onViewLoadComplete();
                }
            }
        });
    }

    /**
     * @param text      需要显示的文本内容
     * @param textSize  字号
     * @param textColor 字体颜色
     * @param degrees   倾斜角度
     */
    public void showRuntimeWatermark(String text, float textSize, Typeface typeface, int textColor, int degrees) {
        // Passes the text, size, typeface, colour and angle to ContentManager.setTextOverlay,
        // which draws them as a runtime overlay.
        viewportManager.setTextOverlay(text, textSize, typeface, textColor, degrees);
    }

    /**
     * 停止所有动画
     */
    public void stopAll() {
        // Stops every running animation, including flings and zooms; onSizeChanged calls it before
        // relayout.
        this.animationManager.stopAll();
    }

    /**
     * Stops only the fling; reload and reloadDocument call it before moving to a page.
     */
    public void stopFling() {
        this.animationManager.stopFling();
    }

    public void stopRender() {
        // Calls stopTask on all three background tasks; they are created in openComplete, so a
        // document must have been opened first.
        mRenderingAsyncTask.stopTask();
        mEraserAsyncTask.stopTask();
        mAnnotAsyncTask.stopTask();
    }

    /**
     * 设置当前图形的旋转角度
     *
     * @param degrees
     */
    public void setCurrentAnnotRotate(float degrees) {
        // Angle applies to the annotation currently being operated on in ContentManager.
        this.viewportManager.setRotateAngle(degrees);
    }

    /**
     * 设置某页批注是否可见
     *
     * @param visible 是否可见
     */
    public void setAnnotViewVisible(int page, boolean visible) {
        // Per-page visibility of annotations, held by ContentManager.
        this.viewportManager.setPageVisible(page, visible);
    }

    public boolean isAnnotViewVisible(int page) {
        return this.viewportManager.isPageVisible(page);
    }

    /**
     * 获取当前render的所有批注内容
     *
     * @return pagePenAnnots
     */
    public HashMap<Integer, List<AnnotationModel>> getMapPenAnnots() {
        // Annotations that ContentManager has loaded for drawing, keyed by page number.
        return this.viewportManager.getAnnotationsByPage();
    }

    public HashMap<Integer, List<EraserPath>> getMapEraserPaths() {
        // Eraser paths that ContentManager holds for drawing, keyed by page number.
        return this.viewportManager.getEraserPathsByPage();
    }

    //获取当前用户的所有修订内容
    public List<AnnotationModel> getReviseAnnotationList() {
        // Revision annotations of the current user as held by ReviseManager.
        return reviseManager.getReviseAnnotationList();
    }


    public Paint getReviseLinePaint(boolean select) {
        // Paints come from ReviseManager; select picks the highlighted variant.
        return this.reviseManager.getLinePaint(select);
    }


    public Paint getReviseTriaPaint(boolean select) {
        return this.reviseManager.getTrianglePaint(select);
    }

    /**
     * 清除手写笔迹
     */
    public void clearPath() {
        // Clears unsaved strokes in the pen view and any open immersive writer.
        if (this.penController != null) {
            this.penController.clearPath();
        }
        if (this.isOpenImmerseWrite()) {
            this.immerseWriteView.clear();
        }
    }

    public void clear() {
        // Clears the annotations ContentManager holds and unsaved pen strokes, then removes the
        // operate view.
        this.viewportManager.clearAnnotation();
        this.clearPath();
        this.removeView(operateView);
    }

    /**
     * real x y
     *
     * @param screenX screenX
     * @param screenY screenY
     * @return real x y
     */
    public float[] getDocXYPage(float screenX, float screenY) {
        // Screen point to page coordinates: subtracts the content rect origin and the scroll
        // offset, which is negative when scrolled. screenX 300 with content left 20 and x offset
        // -100 gives dx 380. Returns null when no page lies under the point.
        float dx = screenX - getContentRect().left - getCurrentXOffset();
        float dy = screenY - getContentRect().top - getCurrentYOffset();
        int page = getXYPage(dx, dy, false);
        if (page == -1) {
            return null;
        }
        return this.getRealXYPage(dx, dy, page);
    }

    /**
     * real x y
     *
     * @param screenX screenX
     * @param screenY screenY
     * @return real x y
     */
    public float[] getRealXYPage(float screenX, float screenY) {
        // Unlike getDocXYPage the content rect origin is not subtracted, so callers pass points
        // already relative to the content rect, as onConfigurationChanged does with its centre
        // point.
        float dx = screenX - getCurrentXOffset();
        float dy = screenY - getCurrentYOffset();
        int page = getXYPage(dx, dy, false);
        if (page == -1) {
            return null;
        }
        return this.getRealXYPage(dx, dy, page);
    }

    /**
     * 根据坐标,获取所在页
     *
     * @param dx dx
     * @param dy dy
     * @return page
     */
    public int getXYPage(float dx, float dy, boolean wrap) {
        // wrap is passed straight to ContentManager.findPageAtPoint; -1 means no page.
        return this.viewportManager.findPageAtPoint(dx, dy, wrap);
    }

    public float[] getRealXYPage(float dx, float dy, int page) {
        // Mapping uses the current zoom; the returned array also carries the page number at index
        // 2, which onConfigurationChanged reads.
        return this.viewportManager.mapScreenToPage(dx, dy, page, this.getZoom());
    }

    public float[] getZoomXYPage(int page, float scaleX, float scaleY) {
        return this.viewportManager.mapToPage(page, scaleX, scaleY);
    }

    public RectF getVisibleRectfOfdView() {
        // Offsets go negative as content scrolls, so negating them gives the visible rect in
        // document space: y offset -1500 and a 1000 px tall content rect give top 1500 and bottom
        // 2500.
        RectF rect = new RectF();
        rect.left = -getCurrentXOffset();
        rect.top = -getCurrentYOffset();
        rect.right = rect.left + getContentRect().width();
        rect.bottom = rect.top + getContentRect().height();
        return rect;
    }

    public void setConfigurationChanged(boolean configurationChanged) {
        this.viewportManager.setNeedsRelayout(configurationChanged);
    }

    public void redrawWrites(List<Integer> list) {
        // Asks the attached pen view to redraw its paths onto the canvas for the listed pages.
        if (this.penController != null && this.penController.getParentView() != null) {
            penController.updatePathToCanvas(list);
        }
    }

    public void setScrolling(boolean scrolling) {
        // Passes the flag to ContentManager.setWriteEnabled; isScrolling below does not read it
        // back.
        this.viewportManager.setWriteEnabled(scrolling);
    }

    public boolean isScrolling() {
        // True during a fling or while ContentManager reports writing; loadPages uses it to pick
        // the render mode.
        return this.animationManager.isFlinging() || this.viewportManager.isWriting();
    }

    public boolean isScaleing() {
        // Reports ContentManager's revise lock, which the scale callbacks set during a pinch.
        return this.viewportManager.isReviseLocked();
    }

    public void setPenModeEnableMove(boolean penModeEnableMove) {
        this.penModeEnableMove = penModeEnableMove;
    }

    public boolean isPenModeEnableMove() {
        return this.penModeEnableMove;
    }

    public Matrix getMatrix(int page) {
        // Page-to-view transform built by ContentManager for the given page.
        return this.viewportManager.buildPageMatrix(page);
    }

    /**
     * 获取实时的缩放比例
     *
     * @return 缩放比例
     */
    public float getZoom() {
        // Live zoom, used as the start value of zoom animations.
        return this.viewportManager.getZoom();
    }

    public boolean isZoomed() {
        return this.viewportManager.isZoomChanged();
    }

    public void eraserMotionEvent(MotionEvent motion) {
        // The eraser stroke always reaches an attached pen view for unsaved strokes; saved
        // annotations are affected only when enableEraserSavedPen is true.
        if (penController != null) {
            if (penController.getParentView() != null) {
                penController.eraserMotionEvent(motion);
            }
        }
        if (isEnableEraserSavedPen()) {
            this.viewportManager.handleWriteTouch(motion);
        }
    }

    public void penMotionEvent(MotionEvent event) {
        // Forwards only while the pen view is attached.
        if (penController != null && penController.getParentView() != null) {
            penController.penMotionEvent(event);
        }
    }

    public void setFill(boolean isFill) {
        this.fill = isFill;
    }

    public boolean isFill() {
        return this.fill;
    }

    public float getCurrentYOffset() {
        // Scroll offset in view pixels, negative once content has moved up or left.
        return this.viewportManager.getScrollY();
    }

    public float getCurrentXOffset() {
        return this.viewportManager.getScrollX();
    }

    public int getPageCount() {
        // Page count as held by ContentManager.
        return this.viewportManager.getPageCount();
    }

    public Underline getUnderline() {
        return this.viewportManager.getUnderline();
    }

    public void setUnderline(Underline underline) {
        this.viewportManager.setUnderline(underline);
    }

    public void setOfdTextList(final List<SearchText> searchList) {
        // Search hits for ContentManager to highlight; jumpToOfdText moves to one of them.
        this.viewportManager.setSearchResults(searchList);
    }

    public void clearOfdTextList() {
        this.viewportManager.clearSearch();
    }

    public int getSearchSelectColor() {
        // Colour of the selected search hit, stored through ContentManager.setMarkerIdA; the
        // normal colour below uses setMarkerIdB.
        return this.viewportManager.getMarkerIdA();
    }

    public void setSearchSelectColor(int searchSelectColor) {
        this.viewportManager.setMarkerIdA(searchSelectColor);
    }

    public int getSearchNormalColor() {
        return this.viewportManager.getMarkerIdB();
    }

    public void setSearchNormalColor(int searchNormalColor) {
        this.viewportManager.setMarkerIdB(searchNormalColor);
    }

    public void jumpToOfdText(SearchText searchText) {
        this.viewportManager.selectSearch(searchText);
    }

    /**
     * Graphic units keyed by page; the jump methods below move to them with or without animation.
     */
    public void setCurrentSemantics(HashMap<Integer, ArrayList<GraphicUnit>> semantics) {
        this.viewportManager.setGraphicUnits(semantics);
    }

    public void clearSemantics() {
        this.viewportManager.clearGraphicUnits();
    }

    public void jumpToCurrentSemantic() {
        this.viewportManager.animateToGraphicUnits();
    }

    public void jumpToCurrentSemantic(boolean animate) {
        this.viewportManager.centerGraphicUnits(animate);
    }

    /**
     * Checks if whole document can be displayed on screen, doesn't include zoom
     *
     * @return true if whole document can be displayed at once, false otherwise
     */
    public boolean documentFitsView() {
        // Compares content size with the view at base zoom.
        return this.viewportManager.isContentSmallerThanView();
    }

    /**
     * 清除缓存信息
     */
    public void reset() {
        // Resets both ContentManager state and undo history; recycle and reloadDocument call it.
        this.viewportManager.resetState();
        this.mRecoverManager.reset();
    }

    public void resetRecovery() {
        // Clears only undo and redo history.
        this.mRecoverManager.reset();
    }

    /**
     * Return current zoom level
     */
    public float getMaxZoom() {
        // Highest zoom ContentManager allows; getMinZoom returns the base zoom that the
        // equal-width and equal-height modes set.
        return this.viewportManager.getMaxZoom();
    }

    public float getMinZoom() {
        return this.viewportManager.getBaseZoom();
    }


    public int getCurrentPage() {
        return this.viewportManager.getCurrentPage();
    }

    public RectF getContentRect() {
        // Live content rect from ContentManager; most coordinate maths here is relative to it.
        return this.viewportManager.getViewRect();
    }

    public void setContentRect(float left, float top, float right, float bottom) {
        this.viewportManager.setViewRect(left, top, right, bottom);
    }

    public float getContentBoxPadding() {
        return this.viewportManager.getOffsetSize();
    }

    /**
     * Display sizes per page, index 0 width and 1 height; the equal-width and equal-height modes
     * read page 0.
     */
    public Map<Integer, float[]> getMapOptimalPagesWH() {
        return this.viewportManager.getDisplaySizes();
    }

    /**
     * Original page sizes; signatureSign clamps its boundary to these.
     */
    public Map<Integer, float[]> getMapPagesWH() {
        return this.viewportManager.getOriginalSizes();
    }

    public Map<Integer, PageWH> getPageInfoMap() {
        return this.viewportManager.getPageInfos();
    }


    public void setMinZoom(float minZoom) {
        this.viewportManager.setBaseZoom(minZoom);
    }

    public void setMaxZoom(float maxZoom) {
        this.viewportManager.setMaxZoom(maxZoom);
    }

    /**
     * 获取原始大小
     *
     * @param originalPage 原始界面
     */
    public float[] getPageWH(int originalPage) {
        // Padding 0; note getPageWH returns a cached entry when one exists, so padding only counts
        // on the first fetch.
        return getPageWH(originalPage, 0);
    }

    public float[] getPageWH(int page, float padding) {
        // Looks in ContentManager's page-info cache, fetches from the Document on a miss and
        // stores the result. In content-box mode it returns the content box size, or the full page
        // when no box exists. Null means no document or no info for that page.
        if (this.getDocument() != null) {
            PageWH pageWh = this.viewportManager.getPageInfos().get(page);
            if (pageWh == null) {
                pageWh = this.getDocument().getPageInfo(page, isContentBox(), padding);
            }
            if (pageWh == null) {
                return null;
            }
            this.viewportManager.getPageInfos().put(page, pageWh);
            if (isContentBox()) {
                RectF contentBox = pageWh.getContentBox();
                if (contentBox == null) {
                    float[] pageWH = {pageWh.getWidth(), pageWh.getHeight()};
                    return pageWH;
                } else {
                    float[] pageWH = {contentBox.width(), contentBox.height()};
                    return pageWH;
                }
            } else {
                float[] pageWH = {pageWh.getWidth(), pageWh.getHeight()};
                return pageWH;
            }
        }
        return null;

    }

    public float getVerticalPageTop(int originalPage) {
        // Top of the page in the vertical layout; the overloads take an extra offset.
        return this.viewportManager.getPageTop(originalPage);
    }

    public float getVerticalPageTop(int originalPage, float offsetY) {
        return this.viewportManager.getPageTopScaled(originalPage, offsetY);
    }

    public float getHorizontalPageLeft(int originalPage) {
        return this.viewportManager.getPageLeft(originalPage);
    }

    public float getHorizontalPageLeft(int originalPage, float offsetX) {
        return this.viewportManager.getPageSpan(originalPage, offsetX);
    }

    /**
     * 获取页面比例
     *
     * @return 比例
     */
    public float getPageRadio(int page) {
        // Scale factor for the page from ContentManager.
        return this.viewportManager.getPageScale(page);
    }

    public float getDoubleZoom() {
        // Upper zoom, clamped by ContentManager.
        return this.viewportManager.getClampedMaxZoom();
    }

    public float getDivider() {
        // Gap between pages in view pixels.
        return this.viewportManager.getPageGap();
    }

    /**
     * 是否显示页码
     *
     * @param show 是否展示
     */
    public void showPageNumber(boolean show) {
        // Redraws at once so page numbers appear or disappear.
        this.pageNumberVisible = show;
        redraw();
    }

    public boolean isShowPageNumber() {
        return pageNumberVisible;
    }

    public Paint getEraserPaint() {
        // Paints held by ContentManager, returned as live objects; changes to them affect its
        // drawing.
        return this.viewportManager.getClearPaint();
    }

    public Paint getImageAnnotPaint() {
        return this.viewportManager.getPagePaint();
    }

    public void setScrollBar(View orientation, boolean hideDelaySeconds) {
        // Uses 2000 ms as the delay argument.
        setScrollBar(orientation, hideDelaySeconds, 2000);
    }

    /**
     * Delay stored with a parked scroll bar; 2000 until setScrollBar sets another.
     */
    private int pendingScrollDelay = 2000;

    public void setScrollBar(View orientation, boolean hideDelaySeconds, int autoTime) {
        // Without a document or scroll bar the values are parked and openComplete attaches them;
        // otherwise it attaches at once.
        if (getDocument() == null || scrollBar == null) {
            pendingScrollView = orientation;
            pendingScrollFlag = hideDelaySeconds;
            pendingScrollDelay = autoTime;
        } else {
            scrollBar.attach(this, orientation, hideDelaySeconds, autoTime);
        }
    }


    public void hideScrollBarDelayed() {
        // Asks the scroll bar to hide after its delay.
        if (scrollBar != null) {
            scrollBar.scheduleHide();
        }
    }

    public void closeScrollBar() {
        if (scrollBar != null) {
            scrollBar.detach();
        }
    }

    public OFDScrollBar getScrollHandle() {
        return scrollBar;
    }

    /**
     * 释放资源并重新初始化
     */
    public void release() {
        // Tears down the document and rebuilds the view for reuse. Order: block touches, cancel
        // tasks, shut the pool and wait for all tasks to end, free pen paths, close the document,
        // note which pen view is in use, then initView(true) keeps ContentManager but builds a new
        // pool and helpers.
        LogUtils.debug("OFDView", "release: ");
        this.loadError = true;
        this.recycle();
        this.executorService.shutdown();
        while(!executorService.isTerminated()){}
        releasePenPath();
        this.viewportManager.closeDocument();
        // Type 0 covers the default pen view and a missing controller; only the two other view
        // classes set 1 or 2.
        int type = 0;
        if (penController != null && !(penController instanceof PenWriteView)) {
            if (penController instanceof EbenWriteView) {
                type = 1;
            } else if (penController instanceof IflytekWriteView) {
                type = 2;
            }
        }
        // initView adds a fresh default pen view first, so types 1 and 2 are built over it
        // afterwards.
        this.initView(getContext(), true);
        if(type == 1){
            initEbenView();
        }else if(type == 2){
            initIflytekView();
        }
    }

    private void releasePenPath(){
        // Frees the pen view's paths before the document closes.
        if(penController!= null){
            penController.releasePath();
        }
    }


    public void setDefaultPage(int defaultPageNumber) {
        // Page that ContentManager opens at or returns to on relayout.
        this.viewportManager.setInitialPage(defaultPageNumber);
    }

    public void setDefalutRealXYPage(float pageX, float pageY, int defaultPageNumber) {
        // Anchor point on the page, in page coordinates, that relayout keeps in view;
        // onConfigurationChanged sets it.
        this.viewportManager.setAnchor(pageX, pageY, defaultPageNumber);
    }


    /**
     * 获取渲染缓存文件夹
     */
    public String getRenderCachePath() {
        // Null before the first openComplete or recycle, otherwise the current UUID directory
        // under renderCache.
        return this.renderCachePath;
    }

    public void setUpdatePagePart(PagePart part, boolean invalited, OFDRectF range, List<Integer> list, int defaultWidth) {
        // Part that ContentManager should update, with the range and page list.
        viewportManager.setPendingPart(part, invalited, range, list, defaultWidth);
    }

    public void clearUpdatePagePart(List<Integer> list, int defaultWidth) {
        viewportManager.clearPendingPart(list, defaultWidth);
    }

    public void updatePenPath(List<Integer> pageInfos) {
        // Pages that ContentManager should preload for pen paths.
        this.viewportManager.setPreloadList(pageInfos);
    }

    public void lockPage(boolean lock) {
        // Locks or unlocks gestures in ContentManager.
        this.viewportManager.setGestureLocked(lock);
    }

    public Bitmap getSelectBitmap(int centerPage) {
        // Bitmap of the page as rendered by ContentManager.
        return this.viewportManager.renderPageBitmap(centerPage);
    }


    public void addPictureUI(int page, List<Integer> xyOnPageOri, float originalPageWidth, float originalPageHeight, int currentPage, RectF boundary, String ofd) {
        // This and the three methods below pass image, stamp and seal parameters to
        // ContentManager, which creates the annotation.
        this.viewportManager.addImageFromFile(page, xyOnPageOri, originalPageWidth, originalPageHeight, currentPage, boundary, ofd);
    }

    public void addPictureUI(int page, List<Integer> xyOnPageOri, float originalPageWidth, float originalPageHeight, int currentPage, RectF boundary, Bitmap bitmap) {
        this.viewportManager.addImage(page, xyOnPageOri, originalPageWidth, originalPageHeight, currentPage, boundary, bitmap);
    }

    public void addSealPictureUI(int page, List<Integer> xyOnPageOri, float originalPageWidth, float originalPageHeight, Bitmap bitmap, String signType, String signature, String signImgtype) {
        this.viewportManager.addBitmapAnnotation(page, xyOnPageOri, originalPageWidth, originalPageHeight, bitmap, signType, signature, signImgtype);
    }

    public void addStampUI(int page, List<Integer> xyOnPageOri, float originalPageWidth, float originalPageHeight, int currentPage, RectF boundary, String ofd, String signType, int signImgtype) {
        this.viewportManager.addImageAnnotationFromFile(page, xyOnPageOri, originalPageWidth, originalPageHeight, currentPage, boundary, ofd, signType, signImgtype);
    }

    /**
     * 添加一个文字批注
     *
     * @param page               当前页
     * @param measurement        标识符
     * @param originalPageWidth  原始界面的坐标的x
     * @param originalPageHeight 原始界面的坐标的y
     * @param boundary           区域
     * @param editContent        文本
     * @param colorTemplate      颜色
     * @param fontTemplate       字体
     * @param boldFont           加粗
     * @param shearingFasciculus  倾斜
     * @param hUnderline         横向
     * @param hVertical          竖向
     */
    public void addTextAnnotation(int page, int measurement, float originalPageWidth, float originalPageHeight, RectF boundary, String editContent, String colorTemplate, float fontTemplate, int currentPage, int colorAreaId, boolean boldFont, boolean shearingFasciculus, boolean hUnderline, boolean hVertical) {
        // The two trailing nulls stand for no signature and no certificates; the overload below
        // passes them through.
        this.viewportManager.addTextAnnotation(page, measurement, originalPageWidth, originalPageHeight, boundary, editContent, colorTemplate, fontTemplate, currentPage, colorAreaId, boldFont, shearingFasciculus, hUnderline, hVertical, null, null);
    }

    public void addTextAnnotation(int page, int measurement, float originalPageWidth, float originalPageHeight, RectF boundary, String editContent, String colorTemplate, float fontTemplate, int currentPage, int colorAreaId, boolean boldFont, boolean shearingFasciculus, boolean hUnderline, boolean hVertical, String signature, String certs) {
        this.viewportManager.addTextAnnotation(page, measurement, originalPageWidth, originalPageHeight, boundary, editContent, colorTemplate, fontTemplate, currentPage, colorAreaId, boldFont, shearingFasciculus, hUnderline, hVertical, signature, certs);
    }

    public void addEqualScaleTextAnnotation(int page, RectF boundary, String editContent, String colorTemplate, float fontTemplate, int currentPage, int colorAreaId, boolean boldFont, boolean shearingFasciculus, boolean hUnderline, boolean hVertical) {
        // Inserts an equal-scale text annotation through ContentManager;
        // modifyEqualScaleTextAnnotation below restyles one.
        this.viewportManager.insertTextAnnotation(page, boundary, editContent, colorTemplate, fontTemplate, currentPage, colorAreaId, boldFont, shearingFasciculus, hUnderline, hVertical);
    }

    public void modifyEqualScaleTextAnnotation(String editContent, String colorTemplate, float fontTemplate, int currentPage, int colorAreaId, boolean boldFont, boolean shearingFasciculus, boolean hUnderline, boolean hVertical) {
        this.viewportManager.setTextStyle(editContent, colorTemplate, fontTemplate, currentPage, colorAreaId, boldFont, shearingFasciculus, hUnderline, hVertical);
    }

    public void modifyTextAnnotation(String nameId, String content) {
        // Replaces the text of the annotation with the given name id.
        this.viewportManager.applyText(nameId, content);
    }

    public void modifyTextAnnotation(String editContent, String colorTemplate, String contentObjectID) {
        this.viewportManager.applyTextWithExtra(editContent, colorTemplate, contentObjectID);
    }


    public void modifyTextAnnotation(int currentPage, String editContent, String pathAnnotId, String pathAnnotPos, String path, float fontSize, int color, int margin, boolean below, boolean bilateralAlignment, boolean alignmentCenter, boolean contrastVerticalDrawing) {
        this.viewportManager.updateTextAnnotation(currentPage, editContent, pathAnnotId, pathAnnotPos, path, fontSize, color, margin, below, bilateralAlignment, alignmentCenter, contrastVerticalDrawing);
    }

    public void modifyMultiTextAnnotationByNameId(String nameId, String content){
        // Admin mode is switched on around the call and left off afterwards, whatever it was
        // before.
        this.setAdminMode(true);
        this.viewportManager.addStringAnnotation(nameId, content);
        this.setAdminMode(false);
    }

    public void addStampByNameId(String nameId, String content) {
        // Applies the content to the stamp named by nameId; the overload applies a bitmap by path.
        this.viewportManager.updateStringAnnotation(nameId, content);
    }

    public void addStampByNameId(String path, Bitmap signBitmap){
        this.viewportManager.applyBitmap(path, signBitmap);
    }

    public List<Integer> getVisiblePages() {
        // Pages currently on screen.
        return this.viewportManager.getVisiblePages();
    }

    public long addAnnotation(int page, OFDAnnotation currentAnnotation) {
        // Repaints the annotation's region by default.
        return addAnnotation(page, currentAnnotation, true);
    }

    /**
     * 添加一个新的批注
     *
     * @param page              需要添加批注的页码
     * @param currentAnnotation 需要创建的批注的对象
     * @param changePageView    是否刷新页面区域
     * @return 批注id
     */
    public long addAnnotation(int page, OFDAnnotation currentAnnotation, boolean changePageView) {
        // Returns 0 without a document, and 0 from the Document means the add failed. On success
        // listeners hear ANNOT_ADD, the pen listener gets client id 0, a move-in annotation is
        // linked to its move-out partner, the add is recorded for undo, and the region may be
        // repainted.
        if (this.getDocument() == null) {
            return 0;
        }
        ViewUtils.applyAnnotationInfo(this, currentAnnotation);
        long annotId = this.getDocument().addAnnotation(page, currentAnnotation);
        if (annotId != 0) {
            this.onAnnotationChange(page, OFDView.ANNOT_ADD, annotId);
            if (penAnnotationChangeListener != null) {
                penAnnotationChangeListener.modifyAnnot(0, currentAnnotation);
            }
            // A move-in carries index (the partner's page) and ConnectID (the partner's id); both
            // are parsed as numbers, so a non-numeric value throws. The partner gets an
            // ANNOT_MODIFY event and is recorded for undo before the new annotation.
            if("MovedIn".equals(currentAnnotation.getSubtype())){
                HashMap<String, String> parameter = currentAnnotation.getParameters();
                if(parameter != null){
                    if(parameter.get("index") != null && parameter.get("ConnectID") != null){
                        int index = Integer.parseInt(parameter.get("index"));
                        long connectId = Long.parseLong(parameter.get("ConnectID"));
                        // 关联移入与移出的批注
                        this.getDocument().setAnnotConnectInfo(index, connectId, page, annotId);
                        this.onAnnotationChange(index, OFDView.ANNOT_MODIFY, connectId);
                        setReviseMoveAnnot(null);
                        OFDAnnotation oldAnnotation = getOFDAnnotationByID(index, connectId);
                        mRecoverManager.record(null, oldAnnotation, OFDView.ANNOT_ADD);
                    }
                }

            }
            mRecoverManager.record(null, currentAnnotation, OFDView.ANNOT_ADD);
            if (changePageView) {
                this.updateBoundary(currentAnnotation.getBoundary(), page, true);
            }
        }
        // The thumbnail callback for page 0 fires even when the add failed.
        if(page == 0 && getOnThumbnailChangedListener() != null){
            getOnThumbnailChangedListener().onThumnailChanged();
        }
        return annotId;
    }

    /**
     * Replays an add from undo or redo: no editing stamps, no undo record, no repaint, and the
     * client id goes to the pen listener. Success here means a positive id.
     */
    public long addAnnotationRecover(int page, long clientId, OFDAnnotation currentAnnotation) {
        if (this.getDocument() == null) {
            return 0;
        }
        long annotId = this.getDocument().addAnnotation(page, currentAnnotation);
        if (annotId > 0) {
            this.onAnnotationChange(page, OFDView.ANNOT_ADD, annotId);
            if (penAnnotationChangeListener != null) {
                penAnnotationChangeListener.modifyAnnot(clientId, currentAnnotation);
            }
        }
        return annotId;
    }

    public List<OperationAnnotation> getModifyQueue() {
        // Queue of edits that RecoverManager has collected.
        return this.mRecoverManager.getModifyQueue();
    }

    /**
     * 添加水印
     */
    public void addWaterMark(float originalPageWidth, float originalPageHeight, int color, int currentPage, float textAngle, float transparencyRatio, String text, List<Integer> listener) {
        // Each watermark overload adds through the Document, then repaints the listed pages with
        // updateMultiBoundary; nothing happens without a document.
        if (this.getDocument() != null) {
            this.getDocument().addWaterMark(originalPageWidth, originalPageHeight, color, currentPage, textAngle, transparencyRatio, text, listener);
            updateMultiBoundary(listener);
        }
    }

    public void addWaterMark(String uuid, String type, int color, int currentPage, boolean hide, int x, boolean flag, int startX, String text, List<Integer> list) {
        if (this.getDocument() != null) {
            this.getDocument().addWaterMark(uuid, type, color, currentPage, hide, x, flag, startX, text, list);
            updateMultiBoundary(list);
        }
    }

    public void addWaterMark(float originalPageWidth, float originalPageHeight, int color, int currentPage, boolean hide, int x, boolean flag, int startX, String text, List<Integer> list) {
        if (this.getDocument() != null) {
            this.getDocument().addWaterMark(originalPageWidth, originalPageHeight, color, currentPage, hide, x, flag, startX, text, list);
            updateMultiBoundary(list);
        }
    }

    public void addWaterMark(String uuid, String type, int color, int currentPage, float textAngle, float transparencyRatio, String text, List<Integer> listener){
        if (this.getDocument() != null) {
            this.getDocument().addWaterMark(uuid, type, color, currentPage, textAngle, transparencyRatio, text, listener);
            updateMultiBoundary(listener);
        }
    }

    /**
     * 设置一个临时的水印图片
     *
     * @param bitmap
     */
    public void setThirdPartWalterMark(Bitmap bitmap) {
        // Stores the bitmap in ContentManager as the background; the text overload below builds
        // such a bitmap.
        this.viewportManager.setBackgroundBitmap(bitmap);
    }

    // 在视图完成布局后按内容区域大小生成水印图片
    public void setThirdPartWalterMark(String text, int color, float textSize, float degrees, float alpha) {
        // Returning false cancels the current frame so the next one draws with the watermark, and
        // removing the listener makes it run only once, when the content rect has its size.
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int width = (int) OFDView.this.getContentRect().width();
                int height = (int) OFDView.this.getContentRect().height();
                OFDView.this.viewportManager.setBackgroundBitmap(ViewUtils.createWatermarkBitmap(OFDView.this.getContext(), width, height, text, color, textSize, degrees, alpha));
                OFDView.this.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });
    }

    public int addResource(String path) {
        // 0 without a document; otherwise the Document's result for the added resource.
        if(this.getDocument() == null){
            return 0;
        }
        return this.getDocument().addResource(path);
    }

    /**
     * 直接定位到指定页码
     *
     * @param pageNumber
     * @param x
     * @param y
     */
    public void jumpToPosition(int pageNumber, float x, float y) {
        // Moves to the point on the page through ContentManager.scrollToPoint.
        this.viewportManager.scrollToPoint(pageNumber, x, y);
    }

    public void jumpTo(int page, boolean animate) {
        // No listener; the overload below always animates and reports completion.
        this.viewportManager.scrollToPage(page, animate, null);
    }

    public void jumpTo(int page, AnimationListener listener) {
        this.viewportManager.scrollToPage(page, true, listener);
    }

    public void updateMultiBoundary(List<Integer> integers) {
        // Top translation 0.
        updateMultiBoundary(integers, 0);
    }

    /**
     * Repaints many pages after a change that touches several of them. It snapshots the cached
     * pages, empties the part and thumbnail caches while keeping only those pages, queues parts
     * per page, then loadPages renders them. Uncached pages in the list are skipped.
     */
    public void updateMultiBoundary(List<Integer> integers, int translateTop) {
        //修改边框时,会重置当前界面的缓存
        List<Integer> size = ViewUtils.getCachedPages(this);
        this.getCacheManager().clearPartCache();
        this.getCacheManager().clearThumbnailCache();
        this.getCacheManager().retainPages(size);
        // With a null list every cached page is refreshed: the current page through
        // collectPartsInRegion, the others through collectPartsInRect.
        if(null == integers) {
            this.viewportManager.collectPartsInRegion(null, this.getCurrentPage(),integers , translateTop);
            for (int i = 0; i < size.size(); i++) {
                int cachedPage = size.get(i);
                if (cachedPage == this.getCurrentPage()) {
                    continue;
                }
                this.viewportManager.collectPartsInRect((OFDRectF) null, cachedPage);
            }
        } else{
            // For a list, the last listed page goes through collectPartsInRegion and earlier ones
            // through collectPartsInRect. List [2, 5, 7], current 5, cached [4, 5, 7]: page 5 is
            // not last, so rect; 2 is skipped as uncached; 7 is cached and last, so region.
            if(integers.contains(getCurrentPage())){
                if(getCurrentPage() == (integers.get(integers.size() - 1))){
                    this.viewportManager.collectPartsInRegion(null, this.getCurrentPage(),integers , translateTop);
                }else{
                    this.viewportManager.collectPartsInRect((OFDRectF) null, this.getCurrentPage());
                }
            }
            for (int i = 0; i < integers.size(); i++) {
                int number = integers.get(i);
                if (number == this.getCurrentPage()) {
                    continue;
                }
                if (!size.contains(number)) {
                    continue;
                }
                if(i == integers.size() - 1){
                    this.viewportManager.collectPartsInRegion(null, number, integers, translateTop);
                }else{
                    this.viewportManager.collectPartsInRect((OFDRectF) null, number);
                }
            }
        }
        // Rendering starts only after every page's parts are queued.
        this.loadPages();
    }

    public void updateEraserAnnot(int number) {
        // Reloads the page in ContentManager after an eraser change.
        this.viewportManager.loadPage(number);
    }

    public void updateBoundary(OFDRectF rectMode, int pageNumber, boolean updateState) {
        // No page list and offset 0.
        this.updateBoundary(rectMode, pageNumber, updateState, null ,0);
    }

    public void updateBoundary(OFDRectF rectMode, int pageNumber, boolean updateState, List<Integer> orderPageList, int pageNumberOffset) {
        // Hands the region, page and update flag to ContentManager.renderRegion for repainting.
        this.viewportManager.renderRegion(rectMode, pageNumber, updateState, orderPageList, pageNumberOffset);
    }

    public boolean deleteAnnotation(int page, long annotationid) {
        // Repaints by default.
        return deleteAnnotation(page, annotationid, true);
    }

    /**
     * 删除一个批注信息
     *
     * @param page    需要删除的页码
     * @param updateState 是否刷新页面区域
     * @return 是否删除成功
     */
    public boolean deleteAnnotation(int page, long annotationid, boolean updateState) {
        // Fails without a document, for an unknown id, or when ViewUtils.canEdit rejects the
        // annotation. On success listeners are told, the deletion is recorded for undo, a linked
        // move partner is removed too, the region may be repainted, and revision annotations
        // refresh the revision list.
        if (this.getDocument() == null) {
            return false;
        }
        OFDAnnotation ofdAnnotation = this.getOFDAnnotationByID(page, annotationid);
        if(ofdAnnotation == null){
            return false;
        }else if(!ViewUtils.canEdit(ofdAnnotation, this)){
            return false;
        }
        boolean delete = this.getDocument().deleteAnnotation(page, annotationid);
        if (delete) {
            if (penAnnotationChangeListener != null) {
                penAnnotationChangeListener.deleteAnnot(ofdAnnotation);
            }
            this.onAnnotationChange(page, OFDView.ANNOT_DELETE, annotationid);
            this.mRecoverManager.record(ofdAnnotation, null, OFDView.ANNOT_DELETE);
            // Subtype strings are compared as they stand. index and ConnectID locate the partner,
            // which is deleted, reported and recorded the same way and repainted on its own page.
            if("Movedout".equals(ofdAnnotation.getSubtype()) || "MovedIn".equals(ofdAnnotation.getSubtype())){
                HashMap<String, String> parameter = ofdAnnotation.getParameters();
                if(parameter != null){
                    if(parameter.get("index") != null && parameter.get("ConnectID") != null){
                        int index = Integer.parseInt(parameter.get("index"));
                        long connectId =  Long.parseLong(parameter.get("ConnectID"));
                        // 同时删除关联的移入/移出批注
                        OFDAnnotation connectAnnotation = getOFDAnnotationByID(index, connectId);
                        if (connectAnnotation != null && this.getDocument().deleteAnnotation(index, connectId)) {
                            if (penAnnotationChangeListener != null) {
                                penAnnotationChangeListener.deleteAnnot(connectAnnotation);
                            }
                            this.onAnnotationChange(index, OFDView.ANNOT_DELETE, connectId);
                            mRecoverManager.record(connectAnnotation, null, ANNOT_DELETE);
                            if(updateState){
                                this.updateBoundary(connectAnnotation.getBoundary(), connectAnnotation.getPage(), false);
                            }
                        }
                    }
                }
            }
            if(updateState){
                this.updateBoundary(ofdAnnotation.getBoundary(), page, false);
            }
            if(ViewUtils.isReviseSubtype(ofdAnnotation.getSubtype())){
                getReviseAnnotation();
            }
        }
        // The page 0 thumbnail callback fires whatever the result.
        if(page == 0 && getOnThumbnailChangedListener() != null){
            getOnThumbnailChangedListener().onThumnailChanged();
        }
        return delete;
    }

    /**
     * Undo and redo form: no edit check, no undo record and no repaint.
     */
    public boolean deleteAnnotationRecover(int page, long annotationid) {
        if (this.getDocument() == null) {
            return false;
        }
        OFDAnnotation ofdAnnotation = this.getOFDAnnotationByID(page, annotationid);
        boolean delete = this.getDocument().deleteAnnotation(page, annotationid);
        if (delete) {
            if (penAnnotationChangeListener != null) {
                penAnnotationChangeListener.deleteAnnot(ofdAnnotation);
            }
            this.onAnnotationChange(page, OFDView.ANNOT_DELETE, annotationid);
        }
        return delete;
    }

    public boolean deleteAnnotationByNameId(String nameId) {
        // Finds the page and id by name, then uses the full deleteAnnotation with repaint; false
        // when the name is unknown.
        OFDAnnotation ofdAnnotation = this.getOFDAnnotationByNameId(nameId);
        if(ofdAnnotation == null){
            return false;
        }
        return this.deleteAnnotation(ofdAnnotation.getPage(), ofdAnnotation.getId());
    }

    public boolean modifyAnnotation(int page, OFDAnnotation annotation) {
        // Repaints by default.
        return modifyAnnotation(page, annotation, true);
    }

    public boolean modifyAnnotation(int page, OFDAnnotation annotation, boolean updateState) {
        // The old copy is read before the Document changes, using the annotation's own page and
        // id. Only when both the change and that lookup succeed are listeners told, undo recorded
        // and the union of old and new bounds repainted: old (10,10,50,50) and new (40,40,90,90)
        // repaint (10,10,90,90).
        if (this.getDocument() == null) {
            return false;
        }
        if (annotation == null) {
            return false;
        }
        if (!ViewUtils.canEdit(annotation, this)) {
            return false;
        }
        ViewUtils.applyAnnotationInfo(this, annotation);
        OFDAnnotation oldAnnotation = getOFDAnnotationByID(annotation.getPage(), annotation.getId());
        boolean modify = this.getDocument().modifyAnnotation(page, annotation);
        if (modify && oldAnnotation != null) {
            this.onAnnotationChange(page, OFDView.ANNOT_MODIFY, annotation.getId());
            mRecoverManager.record(oldAnnotation, annotation, OFDView.ANNOT_MODIFY);
            if (penAnnotationChangeListener != null) {
                penAnnotationChangeListener.modifyAnnot(oldAnnotation.getId(), annotation);
            }
            if (updateState) {
                OFDRectF boundary = annotation.getBoundary();
                updateBoundary(ViewUtils.unionRect(oldAnnotation.getBoundary(), boundary), page, true);
            }
        }
        if (page == 0 && getOnThumbnailChangedListener() != null) {
            getOnThumbnailChangedListener().onThumnailChanged();
        }
        return modify;
    }

    public boolean modifyAnnotation(int page, OFDAnnotation oldAnnotation, OFDAnnotation annotation, boolean updateState) {
        // Same as the overload above, but the caller supplies the old copy instead of a lookup.
        if (this.getDocument() == null) {
            return false;
        }
        if (annotation == null) {
            return false;
        }
        if (!ViewUtils.canEdit(annotation, this)) {
            return false;
        }
        ViewUtils.applyAnnotationInfo(this, annotation);
        boolean modify = this.getDocument().modifyAnnotation(page, annotation);
        if (modify && oldAnnotation != null) {
            this.onAnnotationChange(page, OFDView.ANNOT_MODIFY, annotation.getId());
            mRecoverManager.record(oldAnnotation, annotation, OFDView.ANNOT_MODIFY);
            if (penAnnotationChangeListener != null) {
                penAnnotationChangeListener.modifyAnnot(oldAnnotation.getId(), annotation);
            }
            if (updateState) {
                OFDRectF boundary = annotation.getBoundary();
                updateBoundary(ViewUtils.unionRect(oldAnnotation.getBoundary(), boundary), page, true);
            }
        }
        if (page == 0 && getOnThumbnailChangedListener() != null) {
            getOnThumbnailChangedListener().onThumnailChanged();
        }
        return modify;
    }

    public boolean modifyAnnotationRecover(int page, OFDAnnotation annotation) {
        // Undo and redo form: no edit check, editing stamps or undo record, and no repaint.
        if (this.getDocument() == null) {
            return false;
        }
        OFDAnnotation oldAnnotation = getOFDAnnotationByID(annotation.getPage(), annotation.getId());
        boolean modify = this.getDocument().modifyAnnotation(page, annotation);
        if (modify && oldAnnotation != null) {
            this.onAnnotationChange(page, OFDView.ANNOT_MODIFY, annotation.getId());
            if (penAnnotationChangeListener != null) {
                penAnnotationChangeListener.modifyAnnot(oldAnnotation.getId(), annotation);
            }
        }
        return modify;
    }

    public void transformAnnot(int page, long id, Matrix matrix) {
        // Transforms through the Document; no undo record or repaint here, only the thumbnail and
        // change events.
        if (this.getDocument() == null) {
            return;
        }
        OFDAnnotation annotation = getOFDAnnotationByID(page, id);
        if (annotation == null) {
            return;
        }
        if (!ViewUtils.canEdit(annotation, this)) {
            return;
        }
        this.getDocument().transformAnnot(page, id, matrix);
        if (page == 0 && getOnThumbnailChangedListener() != null) {
            getOnThumbnailChangedListener().onThumnailChanged();
        }
        this.onAnnotationChange(page, OFDView.ANNOT_MODIFY, id);
    }

    public void setAnnotColor(int page, long id, int color) {
        // The annotation is read again after the change, so undo records real before and after
        // snapshots; its new bounds are repainted.
        if (this.getDocument() == null) {
            return;
        }
        OFDAnnotation oldAnnotation = getOFDAnnotationByID(page, id);
        if (oldAnnotation == null) {
            return;
        }
        if (!ViewUtils.canEdit(oldAnnotation, this)) {
            return;
        }
        this.getDocument().setAnnotColor(page, id, color);
        OFDAnnotation newAnnotation = getOFDAnnotationByID(page, id);
        mRecoverManager.record(oldAnnotation, newAnnotation, OFDView.ANNOT_MODIFY);
        updateBoundary(newAnnotation.getBoundary(), page, true);
        if (page == 0 && getOnThumbnailChangedListener() != null) {
            getOnThumbnailChangedListener().onThumnailChanged();
        }
        this.onAnnotationChange(page, OFDView.ANNOT_MODIFY, id);
    }

    public void setAnnotFill(int page, long id, boolean fill) {
        // Same flow as setAnnotColor for the fill flag.
        if (this.getDocument() == null) {
            return;
        }
        OFDAnnotation oldAnnotation = getOFDAnnotationByID(page, id);
        if (oldAnnotation == null) {
            return;
        }
        if (!ViewUtils.canEdit(oldAnnotation, this)) {
            return;
        }
        this.getDocument().setAnnotFill(page, id, fill);
        OFDAnnotation newAnnotation = getOFDAnnotationByID(page, id);
        mRecoverManager.record(oldAnnotation, newAnnotation, OFDView.ANNOT_MODIFY);
        updateBoundary(newAnnotation.getBoundary(), page, true);
        if (page == 0 && getOnThumbnailChangedListener() != null) {
            getOnThumbnailChangedListener().onThumnailChanged();
        }
        this.onAnnotationChange(page, OFDView.ANNOT_MODIFY, id);
    }

    public boolean setAnnotationVisible(int page, long id, boolean visible) {
        return setAnnotationVisible(page, id, visible, true);
    }

    public boolean setAnnotationVisible(int page, long id, boolean visible, boolean updateState) {
        // The undo record, repaint and change event happen whatever result the Document returns.
        if (this.getDocument() == null) {
            return false;
        }
        OFDAnnotation oldAnnotation = getOFDAnnotationByID(page, id);
        if (oldAnnotation == null) {
            return false;
        }
        if (!ViewUtils.canEdit(oldAnnotation, this)) {
            return false;
        }
        boolean result = this.getDocument().setAnnotationVisible(page, id, visible);
        OFDAnnotation newAnnotation = getOFDAnnotationByID(page, id);
        mRecoverManager.record(oldAnnotation, newAnnotation, OFDView.ANNOT_MODIFY);
        if (updateState) {
            updateBoundary(newAnnotation.getBoundary(), page, true);
        }
        if (page == 0 && getOnThumbnailChangedListener() != null) {
            getOnThumbnailChangedListener().onThumnailChanged();
        }
        this.onAnnotationChange(page, OFDView.ANNOT_MODIFY, id);
        return result;
    }

    public void setAnnotArrowType(AnnotationModel model, int type) {
        // Changes the model and clears its appearance, then saves through saveAnnotationModel(),
        // which acts on the model currently being operated on; the two methods below follow the
        // same steps.
        model.setArrowType(type);
        model.setAppearance(null);
        model.setModify(true);
        saveAnnotationModel();
        if (model.getPage() == 0 && getOnThumbnailChangedListener() != null) {
            getOnThumbnailChangedListener().onThumnailChanged();
        }
    }

    public void setAnnotLineDashPath(AnnotationModel model, float[] dashPath) {
        model.setDashPath(dashPath);
        model.setAppearance(null);
        model.setModify(true);
        saveAnnotationModel();
        if (model.getPage() == 0 && getOnThumbnailChangedListener() != null) {
            getOnThumbnailChangedListener().onThumnailChanged();
        }
    }

    public void setAnnotLineWidth(AnnotationModel model, float width) {
        model.setWidth(width);
        model.setAppearance(null);
        model.setModify(true);
        saveAnnotationModel();
        if (model.getPage() == 0 && getOnThumbnailChangedListener() != null) {
            getOnThumbnailChangedListener().onThumnailChanged();
        }
    }

    public void setAnnotPic(AnnotationModel model, String path) {
        // ContentManager loads the image into the model; the overload below uses a bitmap.
        this.viewportManager.setAnnotationImage(model, path);
        if (model.getPage() == 0 && getOnThumbnailChangedListener() != null) {
            getOnThumbnailChangedListener().onThumnailChanged();
        }
    }

    public void setAnnotPic(AnnotationModel model, Bitmap bitmap) {
        this.viewportManager.setAnnotationBitmap(model, bitmap);
        if (model.getPage() == 0 && getOnThumbnailChangedListener() != null) {
            getOnThumbnailChangedListener().onThumnailChanged();
        }
    }

    /**
     * 锁定批注
     */
    public void lockAnoot(AnnotationModel model) {
        // An unsaved model is saved first and the annotation task waited out so it gets an id; if
        // the id is still 0 nothing is locked. A saved model is locked at once. The change event
        // still fires with the model's id.
        if (this.getDocument() == null) {
            return;
        }
        if (model.isNoSave()) {
            saveAnnotationModel();
            waitAnnotTask();
            if (model.getId() != 0) {
                long id = model.getId();
                this.getDocument().lockAnoot(model.getPage(), model.getId());
                clearAnnotationModel();
                mRecoverManager.onAnnotationLocked(id);
            }
        } else {
            this.getDocument().lockAnoot(model.getPage(), model.getId());
            clearAnnotationModel();
        }
        if (model.getPage() == 0 && getOnThumbnailChangedListener() != null) {
            getOnThumbnailChangedListener().onThumnailChanged();
        }
        this.onAnnotationChange(model.getPage(), OFDView.ANNOT_MODIFY, model.getId());
    }


    public boolean saveAnnotationModel(AnnotationModel currentAnnotation) {
        // Returns whether ContentManager allows editing the given model.
        return this.viewportManager.canEditAnnotation(currentAnnotation);
    }

    /**
     * 保存当前编辑的批注
     */
    public boolean saveAnnotationModel() {
        // False when no model is being operated on or it has not changed; otherwise the result of
        // ContentManager.hasEditableAnnotation.
        AnnotationModel currentAnnotation = this.getAnnotationModel();
        if (currentAnnotation == null || !currentAnnotation.isModify()) {
            return false;
        }
        boolean flag = viewportManager.hasEditableAnnotation();
        return flag;
    }

    public boolean disappearAnnotationOperation() {
        // The save attempt comes before the model is cleared, so the save sees the model.
        boolean saved = saveAnnotationModel();
        clearAnnotationModel();
        return saved;
    }

    public String getAnnotationContentByNameId(String nameId) {
        // Empty string when the name is unknown or no model can be built; otherwise the model's
        // text content.
        OFDAnnotation ofdAnnotation = getOFDAnnotationByNameId(nameId);
        if (ofdAnnotation == null) {
            return "";
        }
        AnnotationModel annotationModel = DataWrapper.getAnnotationModel(this, ofdAnnotation);
        if (annotationModel == null) {
            return "";
        }
        return annotationModel.getTextContent();
    }

    public void addSignName(AnnotationModel model, String nameId) {
        // Copies the view's sign type, colour, name, bitmap, rect, time format, single-line flag
        // and font size into the model under nameId.
        model.modifySignName(getSignType(), getSignFontColor(), getSignName(), getSignBitmap(), getSignRectF(), getSignFormat(), nameId);
        model.setSignPicSingleLine(isSignPicSingleLine());
        model.setSignFontSize(getSignFontSize(), nameId);
    }

    public void deleteSignName(AnnotationModel model, String nameId) {
        // Passes SIGN_EMPTY and nulls to clear the signature under nameId.
        model.modifySignName(SIGN_EMPTY, 0, null, null, null, null, nameId);
    }

    /**
     * 在指定页添加一个签名批注
     *
     * @param page    当前页
     * @param signRef 签名引用
     * @return 是否签名成功的状态
     */
    public boolean applySign(int page, long annotId, String signType, String imgId, String signRef) {
        // Undo history is reset whatever the Document returns.
        if (this.getDocument() == null) {
            return false;
        }
        boolean certRef = this.getDocument().applySign(page, annotId, signType, imgId, signRef);
        this.mRecoverManager.reset();
        return certRef;
    }

    /**
     * 是否是签章
     *
     * @param annotation 当前批注的对象
     */
    public boolean isSignStamp(AnnotationModel annotation) {
        // True only when the model exists and has a non-empty SignRef parameter.
        boolean signName = true;
        if (annotation == null) {
            signName = false;
        } else {
            HashMap<String, String> parameters = annotation.getParameters();
            if (parameters == null || TextUtils.isEmpty(parameters.get("SignRef"))) {
                signName = false;
            }
        }
        return signName;
    }

    public boolean isSignStamp(OFDAnnotation annot) {
        // Delegates to the Document; false without one.
        if (this.getDocument() == null) {
            return false;
        }
        return this.getDocument().isSignStamp(annot);
    }

    public boolean isSignStamp(int page, long boundary) {
        if (this.getDocument() == null) {
            return false;
        }
        return this.getDocument().isSignStamp(page, boundary);
    }

    public boolean signatureSign(float posX, float posY, List<Integer> annotId, String ymlFile, String ruleFile, String iniFile) {
        // On success the listed pages are repainted; the sign listener goes to the Document.
        if (this.getDocument() == null) {
            return false;
        }
        boolean signName = this.getDocument().signatureSign(posX, posY, annotId, ymlFile, ruleFile, iniFile, this.getOnSignListener());
        if (signName) {
            this.updateMultiBoundary(annotId);
        }
        return signName;
    }

    public boolean signatureSign(float posX, float posY, int page, String ymlFile, String ruleFile, String iniFile) {
        // On success only the given page is repainted.
        if (this.getDocument() == null) {
            return false;
        }
        boolean signName = this.getDocument().signatureSign(posX, posY, page, ymlFile, ruleFile, iniFile);
        if (signName) {
            List<Integer> pages = new ArrayList<>();
            pages.add(page);
            this.updateMultiBoundary(pages);
        }
        return signName;
    }

    public boolean signatureSign(float posX, float posY, float angle, String signID, int page, String imgId, int annotId, String ymlFile, String ruleFile, String iniFile, String signServerIP) {
        if (this.getDocument() == null) {
            return false;
        }
        boolean signName = this.getDocument().signatureSign(posX, posY, angle, signID, page, imgId, annotId, ymlFile, ruleFile, iniFile, signServerIP);
        // The repaint rect is sized from the signID text: width by measureText, height as font
        // bottom minus top (the posX terms cancel). It is centred on posX, posY and clamped to the
        // page: width 80, height 20 at (30, 100) gives left -10, raised to 0, so right 80, with
        // top 90 and bottom 110.
        if (signName) {
            Paint paint = new Paint();
            //将字体向右边倾斜
            paint.setTextSkewX(0.5f);
            //设置字体加粗
            paint.setFakeBoldText(true);
            //设置字体大小
            paint.setTextSize(17.63889f);
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            float top = fontMetrics.top + posX;
            float height = fontMetrics.bottom + posX - top;
            float width = paint.measureText(signID);
            float left = posX - width / 2;
            top = posY - height / 2;
            float[] pageWH = getMapPagesWH().get(page);
            if (left < 0) {
                left = 0;
            }
            if (top < 0) {
                top = 0;
            }
            float right = width + left;
            if (right > pageWH[0]) {
                right = pageWH[0];
            }
            float bottom = height + top;
            if (bottom > pageWH[1]) {
                bottom = pageWH[1];
            }
            OFDRectF boundary = new OFDRectF(left, top, right, bottom);
            this.updateBoundary(boundary, page, true);
        }
        return signName;
    }

    public boolean signatureSign(String signID, float angle, float size, List<Integer> annotId, String ymlFile, String ruleFile, String iniFile) {
        // On success the listed pages are repainted.
        if (this.getDocument() == null) {
            return false;
        }
        boolean signName = this.getDocument().signatureSign(signID, angle, size, annotId, ymlFile, ruleFile, iniFile);
        if (signName) {
            this.updateMultiBoundary(annotId);
        }
        return signName;
    }

    public boolean signatureSign(String signID, String imgId, float angle, String signType, int page, String ymlFile, int annotId, String ruleFile, String iniFile, String certFile, String signServer) {
        // On success only the given page is repainted; the list overload below repaints every
        // listed page.
        if (this.getDocument() == null) {
            return false;
        }
        boolean signName = this.getDocument().signatureSign(signID, imgId, angle, signType, page, ymlFile, annotId, ruleFile, iniFile, certFile, signServer);
        if (signName) {
            List<Integer> pages = new ArrayList<>();
            pages.add(page);
            this.updateMultiBoundary(pages);
        }
        return signName;
    }

    public boolean signatureSign(String signID, String imgId, float angle, String signType, List<Integer> pages, String ymlFile, int annotId, String ruleFile, String iniFile, String certFile, String signServer) {
        if (this.getDocument() == null) {
            return false;
        }
        boolean signName = this.getDocument().signatureSign(signID, imgId, angle, signType, pages, ymlFile, annotId, ruleFile, iniFile, certFile, signServer);
        if (signName) {
            this.updateMultiBoundary(pages);
        }
        return signName;
    }

    public List<VerifyInfo> signatureVerify(String path) {
        // Null without a document.
        if (this.getDocument() == null) {
            return null;
        }
        return this.getDocument().signatureVerify(path);
    }

    public VerifyInfo signatureVerifyById(int id) {
        if (this.getDocument() == null) {
            return null;
        }
        return this.getDocument().signatureVerifyById(id);
    }

    /**
     * Called when a rendering task is over and a PagePart has been freshly created.
     *
     * @param pagePart The model part to add.
     */
    public void onBitmapRendered(PagePart pagePart) {
        // Called with a page part fresh from rendering; ContentManager adds it to the view.
        this.viewportManager.addPartToView(pagePart);
    }

    public void onPenBitmapRendered(PagePart pagePart) {
        // Pen layer counterpart of onBitmapRendered.
        this.viewportManager.addPenPart(pagePart);
    }

    public void onBitmapEraserAnnot(PagePart pagePart) {
        // Eraser paths are applied first, then the part's page is repainted; a null part applies
        // nothing and repaints nothing.
        this.viewportManager.applyEraserPaths(pagePart);
        if (pagePart != null) {
            List<Integer> pages = new ArrayList<>();
            pages.add(pagePart.getPage());
            updateMultiBoundary(pages);
        }
    }

    public boolean isLoadError() {
        // True until openComplete and again after release.
        return loadError;
    }

    public boolean isSwipeVertical() {
        return this.viewportManager.isVerticalLayout();
    }

    public void onScale(PointF focusPoint, float scaleFactor) {
        // Each scale step locks revision and informs the pen controller and listener; onScaleBegin
        // does the same and onScaleEnd unlocks.
        this.reviseManager.setScaling(true);
        this.viewportManager.setReviseLocked(true);
        if(penController != null){
            penController.onScale(scaleFactor);
        }
        if (this.scaleListener != null) {
            this.scaleListener.onScale(focusPoint, scaleFactor);
        }
    }

    public void onScaleBegin(PointF focusPoint) {
        this.reviseManager.setScaling(true);
        this.viewportManager.setReviseLocked(true);
        if(penController != null){
            penController.onScaleBegin();
        }
        if (this.scaleListener != null) {
            this.scaleListener.onScaleBegin(focusPoint);
        }
    }

    public void onScaleEnd(PointF focusPoint) {
        this.reviseManager.setScaling(false);
        this.viewportManager.setReviseLocked(false);
        if(penController != null){
            penController.onScaleEnd();
        }
        if (this.scaleListener != null) {
            this.scaleListener.onScaleEnd(focusPoint);
        }
    }

    public boolean isChangeOperate(int pageNumber) {
        // Pages never set default to true.
        if (changeOperateMap.containsKey(pageNumber)) {
            return changeOperateMap.get(pageNumber);
        }
        return true;
    }

    public boolean isAutoCleanAnnotMode(int mode) {
        // Modes never set default to autoCleanDefault, which is true.
        if (!autoCleanModeMap.containsKey(mode)) {
            return autoCleanDefault;
        }
        return autoCleanModeMap.get(mode);
    }

    public void setAutoCleanModeOperateDone(boolean autoCleanModeOperateDone) {
        // Fills keys 0 to 49, which covers every mode code below 50 but not MODE_OTHER.
        autoCleanModeMap.clear();
        for (int i = 0; i < 50; i++) {
            autoCleanModeMap.put(i, autoCleanModeOperateDone);
        }
    }

    public void setAutoCleanModeOperateDone(int pageNumber, boolean autoCleanModeOperateDone) {
        // isAutoCleanAnnotMode reads this key as a mode code.
        autoCleanModeMap.put(pageNumber, autoCleanModeOperateDone);
    }

    public void setChangeOperate(int pageNumber, boolean changeOperate) {
        this.changeOperateMap.put(pageNumber, changeOperate);
    }


    //点击空白处是否保存当前编辑
    public void setClickEmptySave(boolean clickEmptySave) {
        this.clickEmptySave = clickEmptySave;
    }

    public boolean isClickEmptySave() {
        return clickEmptySave;
    }

    public AnnotationModel getReviseMoveAnnot() {
        return reviseMoveAnnot;
    }

    public void setReviseMoveAnnot(AnnotationModel reviseMoveAnnot) {
        this.reviseMoveAnnot = reviseMoveAnnot;
    }

    /**
     * 是否使用最佳质量
     *
     * @param enabled
     */
    public void useBestQuality(boolean enabled) {
        bestQuality = enabled;
    }

    public boolean isBestQuality() {
        return bestQuality;
    }

    public boolean isEnabledMultipleFingers() {
        return enabledMultipleFingers;
    }

    public void enabledMultipleFingers(boolean enabledMultipleFingers) {
        this.enabledMultipleFingers = enabledMultipleFingers;
    }

    public boolean isTextAutoScale() {
        return textAutoScale;
    }

    public void setTextAutoScale(boolean textAutoScale) {
        this.textAutoScale = textAutoScale;
    }

    public boolean isSignMultiLine() {
        return signNameMultiLine;
    }

    public void setSignNameMultiLine(boolean signNameMultiLine) {
        this.signNameMultiLine = signNameMultiLine;
    }

    /**
     * 是否支持长按操作批注
     *
     * @param longPressOperateAnno
     */
    public void setLongPressOperateAnno(boolean longPressOperateAnno) {
        this.longPressOperateAnno = longPressOperateAnno;
    }

    public boolean isLongPressOperateAnno() {
        return longPressOperateAnno;
    }

    public List<OFDAnnotation> getOFDAnnotationByPages(List<Integer> integers) {
        if(this.getDocument() == null){
            return null;
        }
        return this.getDocument().getOFDAnnotationByPages(integers);
    }

    public Document getDocument() {
        return this.viewportManager.getDocument();
    }

    public void close() {
        if (this.getDocument() != null) {
            this.getDocument().close();
        }
    }

    /**
     * Waits for the annotation task so pending annotations are written, and clears undo history
     * only after a successful save.
     */
    public boolean save() {
        if (this.getDocument() == null) {
            return false;
        }
        waitAnnotTask();
        boolean save = this.getDocument().save();
        if (save) {
            LogUtils.debug("OFDView", "ofdview save success!");
            this.mRecoverManager.reset();
        }
        return save;
    }

    /**
     * Like save, undo history is cleared only on success.
     */
    public boolean saveAs(String path, String password) {
        if (this.getDocument() == null) {
            return false;
        }
        waitAnnotTask();
        boolean saveAs = this.getDocument().saveAs(path, password);
        if (saveAs) {
            this.mRecoverManager.reset();
        }
        return saveAs;
    }

    public boolean saveAs(String path, String password, boolean flag) {
        if (this.getDocument() == null) {
            return false;
        }
        waitAnnotTask();
        boolean saveAs = this.getDocument().saveAs(path, password, flag);
        if (saveAs) {
            this.mRecoverManager.reset();
        }
        return saveAs;
    }

    /**
     * Waits for the annotation task but leaves undo history untouched.
     */
    public byte[] saveToBuffer() {
        if (this.getDocument() == null) {
            return null;
        }
        waitAnnotTask();
        return this.getDocument().saveToBuffer();
    }

    public byte[] saveToBuffer(String password) {
        if (this.getDocument() == null) {
            return null;
        }
        waitAnnotTask();
        return this.getDocument().saveToBuffer(password);
    }

    public boolean isModify() {
        // True when an unsaved model that is not a text selection is being operated on, or when
        // the document or pen view has unsaved changes.
        AnnotationModel annotationModel = getAnnotationModel();
        if (annotationModel != null && annotationModel.isNoSave() && annotationModel.getMode() != MODE_SELECT_TEXT) {
            return true;
        }
        return getDocument() != null && getDocument().isModify() || isPenNoSave();
    }

    public boolean insertDocument(String path, int page, String password) {
        // A successful insert reloads the document so layout includes the new pages.
        if (this.getDocument() == null) {
            return false;
        }
        boolean insert = this.getDocument().insertDocument(path, page, password);
        if (insert) {
            reloadDocument();
        }
        return insert;
    }

    public boolean deleteDocPage(int page) {
        // The thumbnail callback fires before the deletion, and no reload follows here, unlike
        // deleteDocPages.
        if (this.getDocument() == null) {
            return false;
        }
        if (page == 0 && getOnThumbnailChangedListener() != null) {
            getOnThumbnailChangedListener().onThumnailChanged();
        }
        return this.getDocument().deleteDocPage(page);
    }

    public boolean deleteDocPages(List<Integer> pages) {
        if (this.getDocument() == null) {
            return false;
        }
        // The callback fires for page 0 before any reload; a successful delete reloads the layout.
        boolean delete = this.getDocument().deleteDocPages(pages);
        if (pages.contains(0) && getOnThumbnailChangedListener() != null) {
            getOnThumbnailChangedListener().onThumnailChanged();
        }
        if (delete) {
            reloadDocument();
        }
        return delete;
    }

    /**
     * This and the pass-through methods below return false, null or 0 when no document is loaded.
     */
    public boolean addCustomMetadata(Map<String, String> map) {
        if (this.getDocument() == null) {
            return false;
        }
        return this.getDocument().addCustomMetadata(map);
    }

    public Map<String, Object> getAllMetadata() {
        if (this.getDocument() == null) {
            return null;
        }
        return this.getDocument().getAllMetadata();
    }

    public Map<String, Object> getCustomMetadata() {
        if (this.getDocument() == null) {
            return null;
        }
        return this.getDocument().getCustomMetadata();
    }

    public Map<String, Object> getStandardMetadata() {
        if (this.getDocument() == null) {
            return null;
        }
        return this.getDocument().getStandardMetadata();
    }

    public List<GraphicUnit> getAVIActions(int page) {
        if (this.getDocument() == null) {
            return null;
        }
        return this.getDocument().getAVIActions(page);
    }

    public int getAttachmentCount() {
        if (this.getDocument() == null) {
            return 0;
        }
        return this.getDocument().getAttachmentCount();
    }

    public List<Attachment> getAttachmentInfo(String path) {
        if (this.getDocument() == null) {
            return null;
        }
        return this.getDocument().getAttachmentInfo(path);
    }

    public boolean exportAttachment(String name, String path) {
        if (this.getDocument() == null) {
            return false;
        }
        return this.getDocument().exportAttachment(name, path);
    }

    public boolean exportPictuare(String path, String outPath, String format, String password, boolean flag, int page, int width, int height, int dpi) {
        if (this.getDocument() == null) {
            return false;
        }
        return this.getDocument().exportPictuare(path, outPath, format, password, flag, page, width, height, dpi);
    }

    public List<OesCert> getCertList(String provider, String password) {
        if (this.getDocument() == null) {
            return null;
        }
        return this.getDocument().getCertList(provider, password);
    }

    public List<Seal> getSealList(String provider, String password) {
        if (this.getDocument() == null) {
            return null;
        }
        return this.getDocument().getSealList(provider, password);
    }

    public SealImage getSealImage(String provider, String password, String sealId) {
        if (this.getDocument() == null) {
            return null;
        }
        return this.getDocument().getSealImage(provider, password, sealId);
    }

    public SealInfo getSealInfo(String provider, String password, String sealId) {
        if (this.getDocument() == null) {
            return null;
        }
        return this.getDocument().getSealInfo(provider, password, sealId);
    }

    public List<String> getOESPlugins() {
        if (this.getDocument() == null) {
            return null;
        }
        return this.getDocument().getOESPlugins();
    }

    public String getOriginalInfo() {
        if (this.getDocument() == null) {
            return null;
        }
        return this.getDocument().getOriginalInfo();
    }

    public List<OutLine> getOutLine() {
        if (this.getDocument() == null) {
            return null;
        }
        return this.getDocument().getOutLine();
    }

    public int getPageIndexByPageID(int pageId) {
        // Returns 0 without a document, the same value as the first page index.
        if (this.getDocument() == null) {
            return 0;
        }
        return this.getDocument().getPageIndexByPageID(pageId);
    }

    public List<String> getPurposeAnnots() {
        if (this.getDocument() == null) {
            return null;
        }
        return this.getDocument().getPurposeAnnots();
    }

    public int getSignaturesCount() {
        if (this.getDocument() == null) {
            return 0;
        }
        return this.getDocument().getSignaturesCount();
    }

    public List<OFDSignature> getSignaturesInfo() {
        if (this.getDocument() == null) {
            return null;
        }
        return this.getDocument().getSignaturesInfo();
    }

    public List<OFDText> getDocumentTextInfo(int page, OFDRectF rect, int type) {
        if (this.getDocument() == null) {
            return null;
        }
        return this.getDocument().getDocumentTextInfo(page, rect, type);
    }

    /**
     * Stored and read back through getUserName.
     */
    public void setUserName(String s) {
        userName = s;
    }

    public void setUserID(String s) {
        this.userID = s;
    }

    public void setDataTag(String s) {
        this.dataTag = s;
    }

    public void setOperateView(View operateView) {
        this.operateView = operateView;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserID() {
        return userID;
    }

    public String getDataTag() {
        return dataTag;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public String getProject() {
        return project;
    }

    /**
     * Read back by addSignName, as are the sign colour, name, font size, time format and
     * single-line flag below.
     */
    public void setSignType(String signType) {
        this.signType = signType;
    }

    public String getSignType() {
        return this.signType;
    }

    public void setSignFontColor(int signFontColor) {
        this.signFontColor = signFontColor;
    }

    public int getSignFontColor() {
        return this.signFontColor;
    }

    public void setSignName(String signName) {
        this.signName = signName;
    }

    public String getSignName() {
        return this.signName;
    }

    public RectF getSignRectF() {
        return this.signRectF;
    }

    public float getOperationAnnotMargin() {
        return this.operationAnnotMargin;
    }

    public float getSignFontSize() {
        return this.signFontSize;
    }

    public String getSignFormat() {
        return this.signFormat;
    }

    public void setSignFontSize(float signFontSize) {
        this.signFontSize = signFontSize;
    }

    /**
     * 签名时间的格式
     */
    public void setSignTimeFormat(String signFormat) {
        this.signFormat = signFormat;
    }

    public void setSignPicSingleLine(boolean signPicSingleLine) {
        this.signPicSingleLine = signPicSingleLine;
    }

    public boolean isSignPicSingleLine() {
        return signPicSingleLine;
    }

    /**
     * modifyMultiTextAnnotationByNameId switches this on only for its own call.
     */
    public void setAdminMode(boolean adminMode) {
        this.adminMode = adminMode;
    }

    public boolean isAdminMode() {
        return adminMode;
    }

    public List<OFDAnnotation> getOFDAnnotationByPage(int currentPage) {
        if (this.getDocument() == null) {
            return null;
        }
        return this.getDocument().getOFDAnnotationByPage(currentPage);
    }

    public int getOFDAnnotationCount(int currentPage) {
        if (this.getDocument() == null) {
            return 0;
        }
       return this.getDocument().getOFDAnnotationCount(currentPage);
    }

    public List<OFDBookMark> getBookMarks() {
        if (this.getDocument() == null) {
            return null;
        }
        return this.getDocument().getBookMarks();
    }

    /**
     * A successful add reloads bookmarks only while they are shown; remove and modify below do the
     * same.
     */
    public boolean addBookMark(int currentPage, String bookmarkName) {
        if (this.getDocument() == null) {
            return false;
        }
        boolean bookMark = this.getDocument().addBookMark(currentPage, bookmarkName);
        if (bookMark) {
            if (viewportManager.isBookmarkVisible()) {
                updateBookMark();
            }
        }
        return bookMark;
    }

    public boolean removeBookMark(String nameObjectID) {
        if (this.getDocument() == null) {
            return false;
        }
        boolean b = this.getDocument().removeBookMark(nameObjectID);
        if (b) {
            if (viewportManager.isBookmarkVisible()) {
                updateBookMark();
            }
        }
        return b;
    }

    public boolean modifyBookMark(String newName, String id) {
        if (this.getDocument() == null) {
            return false;
        }
        boolean b = this.getDocument().modifyBookMark(newName, id);
        if (b) {
            if (viewportManager.isBookmarkVisible()) {
                updateBookMark();
            }
        }
        return b;
    }

    public void updateBookMark() {
        // Reloads bookmark data into ContentManager; openComplete calls it when bookmarks are
        // visible.
        this.viewportManager.loadBookmarks();
    }

    public void bookmarkVisible(boolean visible) {
        this.viewportManager.setBookmarkVisible(visible);
    }

    public OFDAnnotation getOFDAnnotationByNameId(String scope) {
        // Null without a document.
        if (this.getDocument() == null) {
            return null;
        }
        return this.getDocument().getOFDAnnotationByNameId(scope);
    }

    /**
     * 获取标识符为id的批注
     *
     * @param page   当前页
     * @param nameId 批注id
     * @return OFDAnnotation 对象
     */
    public OFDAnnotation getOFDAnnotationByID(int page, long nameId) {
        if (this.getDocument() == null) {
            return null;
        }
        return this.getDocument().getOFDAnnotationByID(page, nameId);
    }

    /**
     * 获取当前页指定索引的批注
     *
     * @param page  页码
     * @param index 索引
     */
    public OFDAnnotation getOFDAnnotationByIndex(int page, int index) {
        if (this.getDocument() == null) {
            return null;
        }
        return this.getDocument().getOFDAnnotationByIndex(page, index);
    }

    public List<OFDAnnotation> eraserDone() {
       return eraserDone(true);
    }

    /**
     * 结束橡皮擦操作,返回修改的批注
     */
    public List<OFDAnnotation> eraserDone(boolean itemShowFontChanged) {
        // Read-only mode returns null and keeps the mode; otherwise eraser changes are collected
        // and the mode goes back to 0.
        if(this.isReadOnlyMode()){
            return null;
        }
        List<OFDAnnotation> annotations = this.viewportManager.collectAnnotations(itemShowFontChanged);
        this.setMode(0);
        return annotations;
    }

    public void loadEraserAnnot(boolean scrolling) {
        // Starts the eraser task; loadPages calls it after rendering starts.
        this.viewportManager.startEraserTask(scrolling);
    }

    public List<OFDAnnotation> handWriteDone() {
        return handWriteDone(true);
    }


    /**
     * 结束手写,保存笔迹并返回生成的批注
     */
    public List<OFDAnnotation> handWriteDone(boolean appendCurrentPath) {
        // Read-only mode returns an empty list. The immersive writer's annotation is saved and the
        // writer removed on the UI thread, which needs the context to be an Activity. Strokes from
        // the pen view are then added and the mode reset to 0.
        LogUtils.debug("OFDView", "handWriteDone start");
        List<OFDAnnotation> annotations = new ArrayList<>();
        if(this.isReadOnlyMode()){
            return annotations;
        }
        if (this.isOpenImmerseWrite()) {
            OFDAnnotation ofdAnnotation = this.immerseWriteView.saveAnnotation();
            if (ofdAnnotation != null) {
                annotations.add(ofdAnnotation);
            }
            ((Activity) getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    OFDView.this.exitImmerseWrite();
                }
            });
        }

        if (this.penController != null) {
            List<OFDAnnotation> ofdAnnotations = penController.savePenAnnotation(appendCurrentPath);
            if(ofdAnnotations != null){
                annotations.addAll(ofdAnnotations);
            }

            this.setMode(0);
        }
        return annotations;
    }

    public void enableDoubleTap(boolean enabled) {
        // Passes the flag to ContentManager.setWriteVisible.
        this.viewportManager.setWriteVisible(enabled);
    }


    public void setSwipeVertical(boolean swipeVertical) {
        this.viewportManager.setVerticalLayout(swipeVertical);
    }

    public View getOperateView() {
        return this.operateView;
    }

    public void setOnSingleTouchListener(OnSingleTouchListener singleTouchListener) {
        this.singleTouchListener = singleTouchListener;
    }

    public OnSingleTouchListener getOnSingleTouchListener() {
        return singleTouchListener;
    }

    public void setOnDoubleTouchListener(OnDoubleTouchListener doubleTouchListener) {
        this.doubleTouchListener = doubleTouchListener;
    }

    public OnDoubleTouchListener getOnDoubleTouchListener() {
        return doubleTouchListener;
    }

    public void setReviseMaxWidth(int reviseMaxWidth) {
        // Width is the maximum times ReviseManager's width scale.
        this.reviseMaxWidth = reviseMaxWidth;
        this.setReviseWidth(this.reviseMaxWidth * this.reviseManager.getWidthScale());
    }

    public int getReviseMaxWidth() {
        return reviseMaxWidth;
    }

    public void setReviseWidth(float width) {
        this.reviseManager.setReviseWidth(width);
    }

    public float getReviseWidth() {
        return this.reviseManager.getReviseWidth();
    }

    public void showReviseTextDialog(AnnotationModel model) {
        // Dialog width is 70% of screen height in landscape and of screen width in portrait, set
        // after show(): 1080 px wide in portrait gives 756. Dismissing clears the model.
        // Confirming on an unsaved model (id 0) sets the remark and saves; on a saved one it
        // updates the stored annotation through modifyAnnotation so undo records it.
        RemarkDialog dialog = new RemarkDialog(getContext());
        dialog.setRemark(model.getRemark());
        dialog.show();
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            attributes.width = ViewUtils.getScreenHeight(getContext()) * 7 / 10;
        } else {
            attributes.width = ViewUtils.getScreenWidth(getContext()) * 7 / 10;
        }
        dialog.getWindow().setAttributes(attributes);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                OFDView.this.reviseManager.setDialogShowing(false);
                OFDView.this.clearAnnotationModel();
            }
        });
        dialog.setOnRemarkListener(new RemarkDialog.OnRemarkListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(String remark) {
                if (model != null) {
                    if (model.getId() == 0) {
                        model.setRemark(remark);
                        model.setModify(true);
                        OFDView.this.disappearAnnotationOperation();
                    } else {
                        OFDAnnotation annotation = OFDView.this.getOFDAnnotationByID(model.getPage(), model.getId());
                        annotation.setRemark(remark);
                        OFDView.this.modifyAnnotation(model.getPage(), annotation);
                    }
                    dialog.dismiss();
                    OFDView.this.getReviseAnnotation();
                }
            }
        });
    }


    public boolean isPenWriteTouch() {
        // Without a pen controller the checks below answer false, 0 or 1 and the setters do
        // nothing.
        if (this.penController != null) {
            return this.penController.isPenWriteTouch();
        }
        return false;
    }

    public void setWriteTouchMode(int writeTouchMode) {
        if (this.penController != null) {
            this.penController.setWriteTouchMode(writeTouchMode);
        }
    }

    public boolean isFingerWriteTouch() {
        if (this.penController != null) {
            return this.penController.isFingerWriteTouch();
        }
        return false;
    }

    public boolean isPenToFinger() {
        if (this.penController != null) {
            return this.penController.isPenToFinger();
        }
        return false;
    }

    public void setPenToFinger(boolean singlePenFinger) {
        if (this.penController != null) {
            this.penController.setPenToFinger(singlePenFinger);
        }
    }

    public boolean isSoftPen() {
        if (this.penController != null) {
            return this.penController.isSoftPen();
        }
        return false;
    }

    public void setSoftPen(boolean onlyWriteFinger) {
        if (this.penController != null) {
            this.penController.setSoftPen(onlyWriteFinger);
        }

        if (this.isOpenImmerseWrite()) {
            this.immerseWriteView.setSoftPen(onlyWriteFinger);
        }
    }

    public boolean isPenNoSave() {
        if (this.penController != null) {
            return this.penController.isPenNoSave();
        }
        return false;
    }

    public void setShowLastTip(boolean show) {
        this.showTip = show;
    }

    public boolean isShowTip() {
        return showTip;
    }

    public void setEraserWidth(float eraserWidth) {
        if (this.penController != null) {
            this.penController.setEraserWidth(eraserWidth);
        }
    }

    public float getEraserWidth() {
        if (this.penController != null) {
            return this.penController.getEraserWidth();
        }
        return 1;
    }

    public int getWriteTouchMode() {
        if (this.penController != null) {
            return this.penController.getWriteTouchMode();
        }
        return 0;
    }

    public PenController getPenWriteView() {
        // Controller for the current pen view, replaced by the init*View methods.
        return penController;
    }

    public List<OneStroke> getPenPaths() {
        if (this.penController != null) {
            return this.penController.getPenPaths();
        }
        return null;
    }

    public void addPenPaths(List<OneStroke> strokes) {
        if (this.penController != null) {
            this.penController.addPenPaths(strokes);
        }
    }

    public void removePenPaths(List<OneStroke> strokes) {
        if (this.penController != null) {
            this.penController.removePenPaths(strokes);
        }
    }

    public void removeMultiFingerPenPath() {
        if (penController != null && penController.getParentView() != null) {
            penController.removeMultiFingerPenPath();
        }
    }

    public void addRenderingPenTask(int page, float width, float height, OFDRectF rect, OFDRectF pageRect, boolean flag, long id) {
        if (penController != null && penController.getParentView() != null) {
            penController.addRenderingPenTask(page, width, height, rect, pageRect, flag, id);
        }
    }

    public void showEbenPenIconOnTaskBar(boolean show) {
        if (penController != null && penController.getParentView() != null) {
            penController.showEbenPenIconOnTaskBar(show);
        }
    }

    public void onReceiveDot(Dot dot) {
        // Dots go only to the default pen view, penWriteType 0.
        if (penController != null && penWriteType == 0) {
            penController.onReceiveDot(dot);
        }
    }

    public void setSideKeyEnable(boolean enable) {
        if (this.penController != null) {
            this.penController.setSideKeyEnable(enable);
        }
    }

    public void setOnWriteListener(OnWriteListener listener) {
        if (this.penController != null) {
            this.penController.setOnWriteListener(listener);
        }
    }

    public void initOriginalView() {
        // The old pen view is removed before the new one is added, so only one pen view is
        // attached; the new one is added last and so drawn over the other children. The other two
        // init methods follow the same steps.
        if(penController != null && penController.getParentView() != null){
            this.removeView((View) this.penController);
        }
        penController = new PenWriteView(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        ((View)penController).setLayoutParams(layoutParams);
        this.addView((View) penController);
        penWriteType = 0;
    }

    public void initEbenView() {
        if(penController != null && penController.getParentView() != null){
            this.removeView((View) this.penController);
        }
        // The penWriteType 1 view is cleared right after attaching.
        penController = new EbenWriteView(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        ((View)penController).setLayoutParams(layoutParams);
        this.addView((View) penController);
        if(penController instanceof EbenWriteView){
            ((EbenWriteView) penController).clear();
        }
        penWriteType = 1;
    }

    public void initIflytekView() {
        if(penController != null && penController.getParentView() != null){
            this.removeView((View) this.penController);
        }
        penController = new IflytekWriteView(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        ((View)penController).setLayoutParams(layoutParams);
        this.addView((View) penController);
        penWriteType = 2;
    }

    public boolean isEbenWrite(){
        // penWriteType set by initOriginalView and the two other init*View methods.
        return penWriteType == 1;
    }

    public boolean isIflyetkWrite(){
        return penWriteType == 2;
    }


    /**
     * 获取默认笔类型
     */
    public int getDefaultPen() {
        if (this.penController != null) {
            return this.penController.getDefaultPen();
        }
        return 0;
    }

    /**
     * 设置默认笔类型
     */
    public void setDefaultPen(int type) {
        if (this.penController != null) {
            this.penController.setDefaultPen(type);
        }
    }

    /**
     * @param enableEraser
     */
    public void setEnableEraser(boolean enableEraser) {
        if (this.penController != null) {
            this.penController.setEnableEraser(enableEraser);
        }
    }

    public boolean isEnableEraser() {
        if (this.penController != null) {
            return this.penController.isEnableEraser();
        }
        return false;
    }


    public void setOnEraserListener(OnEraserListener eraserListener) {
        if (this.penController != null) {
            this.penController.setOnEraserListener(eraserListener);
        }
    }

    public void setOnPenWriteListener(OnPenWriteListener writeListener) {
        if (this.penController != null) {
            this.penController.setOnPenWriteListener(writeListener);
        }
    }

    public void setOneStrokeChangeListener(OneStrokeChangeListener listener) {
        if (this.penController != null) {
            this.penController.setOneStrokeChangeListener(listener);
        }
    }

    public void addUndoEbenStrock(EbenStroke stroke, int page) {
        this.mRecoverManager.addUndoEbenStroke(stroke, page);
    }

    public void clearRecoveryPenPath() {
        this.mRecoverManager.clearPenPath();
    }

    public boolean isUndoEmpty() {
        // While immersive writing is open its own stacks answer; the redo check below does the
        // same.
        if (this.isOpenImmerseWrite()) {
            return this.immerseWriteView.isEmptyUndo();
        }
        return this.mRecoverManager.isUndoEmpty();
    }

    public boolean isRedoEmpty() {
        if (this.isOpenImmerseWrite()) {
            return this.immerseWriteView.isEmptyRedo();
        }
        return this.mRecoverManager.isRedoEmpty();
    }

    public boolean isUndoPenEmpty() {
        return this.mRecoverManager.isUndoPenEmpty();
    }

    public boolean isRedoPenEmpty() {
        return this.mRecoverManager.isRedoPenEmpty();
    }

    public void undo() {
        // In immersive writing, undo steps back through the writer's strokes; once none are left,
        // undo leaves immersive writing. Otherwise RecoverManager undoes and the revision list
        // refreshes.
        if (this.isOpenImmerseWrite()) {
            if (!this.immerseWriteView.isEmptyUndo()) {
                this.immerseWriteView.undo();
                return;
            }
            exitImmerseWrite();
            return;
        }
        this.mRecoverManager.undo();
        this.reviseManager.refreshReviseAnnotations();
    }

    public void redo() {
        // Immersive writing redoes in the writer; otherwise RecoverManager redoes and the revision
        // list refreshes.
        if (this.isOpenImmerseWrite()) {
            this.immerseWriteView.redo();
            return;
        }
        this.mRecoverManager.redo();
        this.reviseManager.refreshReviseAnnotations();
    }

    public void undoAll() {
        // Immersive writing is closed before the full undo runs.
        if (this.isOpenImmerseWrite()) {
            exitImmerseWrite();
        }
        this.mRecoverManager.undoAll();
        this.reviseManager.refreshReviseAnnotations();
    }

    public void setMagnifierModel(MagnifierModel model) {
        // Magnifier settings and enablement go to ContentManager.
        this.viewportManager.setMagnifier(model);
    }

    public void setEnabledMagnifier(boolean is) {
        this.viewportManager.setDrawingEnabled(is);
    }

    public void setRotateDegreeModel(RotateDegreeModel model) {
        this.viewportManager.setRotateDegree(model);
    }

    public void reload(int page, boolean swipe, boolean scale) {
        // Stops fling, then applies page, scale and layout direction before refreshing.
        this.animationManager.stopFling();
        this.setDefaultPage(page);
        this.enabledScale(scale);
        this.setSwipeVertical(swipe);
        this.viewportManager.refreshView();
    }

    public void reload(int page, boolean swipe, boolean scale, boolean contentBox, float padding) {
        this.animationManager.stopFling();
        this.setDefaultPage(page);
        this.enabledScale(scale);
        this.setSwipeVertical(swipe);
        // setContentBox may reload the document before refreshView runs.
        this.setContentBox(contentBox, padding);
        this.viewportManager.refreshView();
    }

    public float getDpi() {
        return dpi;
    }

    /**
     * 设置是否支持缩放
     * @param enabled
     */
    public void enabledScale(boolean enabled) {
        // Passes the flag to ContentManager.setWriteInputs.
        this.viewportManager.setWriteInputs(enabled);
    }

    public void enabledClickWaterMark(boolean enabled) {
        this.enabledClickWaterMark = enabled;
    }

    public boolean isEnabledClickWaterMark() {
        return enabledClickWaterMark;
    }

    public void enabledScrollResilience(boolean enabled) {
        this.scrollResilience = enabled;
    }

    public boolean isEnabledScrollResilience() {
        return scrollResilience;
    }

    public void setDefinition(float definition) {
        // Values outside 0.1 to 1.0 are ignored, so 1.5 keeps the current value.
        if (definition >= 0.1F && definition <= 1.0F) {
            this.definition = definition;
        }
    }

    public float getDefinition() {
        return definition;
    }

    public float getNormalQuality() {
        return normalQuality;
    }

    public void setTopCoverHeight(float topCoverHeight) {
        this.topCoverHeight = topCoverHeight;
    }

    public float getTopCoverHeight() {
        return topCoverHeight;
    }

    public void setBottomCoverHeight(float bottomCoverHeight) {
        this.bottomCoverHeight = bottomCoverHeight;
    }

    public float getBottomCoverHeight() {
        return bottomCoverHeight;
    }

    public void setArrowType(int arrowType) {
        this.arrowType = arrowType;
    }

    public int getArrowType() {
        return arrowType;
    }

    public void setAutoValid(boolean autoValid) {
        this.autoValid = autoValid;
    }

    public boolean isAutoValid() {
        return autoValid;
    }

    public void setAutoVoiceLocation(boolean autoVoiceLocation) {
        this.autoVoiceLocation = autoVoiceLocation;
    }

    public boolean isAutoVoiceLocation() {
        return autoVoiceLocation;
    }

    public void setCachePen(boolean cachePen) {
        this.cachePen = cachePen;
    }

    public boolean isCachePen() {
        return cachePen;
    }

    public void setDashPattern(float[] dashPattern) {
        this.dashPattern = dashPattern;
    }

    public float[] getDashPattern() {
        return dashPattern;
    }

    public void setDoubleTabScale(boolean doubleTabScale) {
        this.doubleTabScale = doubleTabScale;
    }

    public boolean isDoubleTabScale() {
        return doubleTabScale;
    }

    public void setRefrshPen(boolean refreshPen) {
        this.refreshPen = refreshPen;
    }

    public boolean isRefrshPen() {
        return refreshPen;
    }

    public void setSelectInMode(boolean selectTapInMode) {
        this.selectTapInMode = selectTapInMode;
    }

    public boolean isSelectTapInMode() {
        return selectTapInMode;
    }

    public void setSyncPcClient(boolean syncPcClient) {
        this.syncPcClient = syncPcClient;
    }

    public boolean isSyncPcClient() {
        return syncPcClient;
    }

    public boolean isStopTouch() {
        return stopTouch;
    }

    public void setThumbnailLoad(boolean thumbnailLoad) {
        this.thumbnailLoad = thumbnailLoad;
        // Part scale 4.0 when thumbnails are loaded, 2.0 otherwise.
        if (thumbnailLoad) {
            this.viewportManager.setPartScale(4.0F);
        } else {
            this.viewportManager.setPartScale(2.0F);
        }
    }

    public boolean isThumbnailLoad() {
        return thumbnailLoad;
    }

    public CacheManager getCacheManager() {
        // Part cache from ContentManager; updateMultiBoundary clears it.
        return this.viewportManager.getPartManager();
    }

    public long getLongPressTimeout() {
        return this.viewportManager.getLongPressTimeout();
    }

    public void setLongPressTimeout(long timeout) {
        this.viewportManager.setLongPressTimeout(timeout);
    }

    public boolean isProtectEye() {
        // Reports ContentManager.isEraserActive; the setter passes the flag and colour to
        // setEraserState.
        return this.viewportManager.isEraserActive();
    }

    public void setProtectEye(boolean protectEye, int color) {
        this.viewportManager.setEraserState(protectEye, color);
    }

    public boolean isReadOnlyMode() {
        return this.viewportManager.isReadOnlyMode();
    }

    public void setReadOnlyMode(boolean readOnly) {
        // Sent to both ContentManager and the pen view; eraserDone and handWriteDone check it.
        this.viewportManager.setReadOnlyMode(readOnly);
        if (this.penController != null) {
            this.penController.setReadOnlyMode(readOnly);
        }
    }

    public void setPageBackgroundColor(int color) {
        this.viewportManager.setOverlayColor(color);
    }

    /**
     * Recomputes ContentManager's view rect after padding changes.
     */
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        this.viewportManager.updateViewRect();
    }

    public void showLicenseInfo(boolean show) {
        this.viewportManager.setDrawLicenseMark(show);
    }

    public void updaterPage() {
        this.viewportManager.updateCurrentPage();
    }

    public void loadPages() {
        // Fling or write in progress chooses the scrolling render path.
        loadPages(isScrolling());
    }

    public void loadPages(boolean scrolling) {
        // Page rendering starts before the eraser task.
        this.viewportManager.startRendering(scrolling);
        loadEraserAnnot(scrolling);
    }

    public void rectifyScalePage() {
        // Both this and rectifyScrollOffsetY snap to the current page; rectifyScrollPage ignores
        // its arguments.
        this.viewportManager.snapToCurrentPage();
    }

    public void rectifyScrollOffsetY() {
        this.viewportManager.snapToCurrentPage();
    }

    public void rectifyScrollPage(float offset, int page) {
        this.viewportManager.snapHorizontally();
    }

    public void rectifyScrollVerticalPage() {
        this.viewportManager.snapVertically();
    }

    public void moveRelativeTo(float dx, float dy) {
        // Scrolls by a delta; the three-argument overload uses resilient scrolling and may move
        // the scroll bar handle.
        this.viewportManager.scrollBy(dx, dy);
    }

    public void moveRelativeTo(float dx, float dy, boolean moveHandle) {
        this.viewportManager.scrollByResilient(dx, dy, moveHandle);
    }

    public void moveTo(float offsetX, float offsetY, boolean moveHandle) {
        // Scrolls to an absolute offset; the four-argument form below passes an extra flag to
        // ContentManager.
        this.viewportManager.scrollToOffset(offsetX, offsetY, moveHandle);
    }

    public void moveTo(float offsetX, float offsetY, boolean moveHandle, boolean flag) {
        this.viewportManager.scrollToPosition(offsetX, offsetY, moveHandle, flag);
    }

    public void moveTo(int page, float x, float y) {
        // Moves to a point on a page through ContentManager.zoomAtPage.
        this.viewportManager.zoomAtPage(page, x, y);
    }

    public void zoomCenteredRelativeTo(float zoom, PointF pivot) {
        this.viewportManager.zoomAt(zoom, pivot);
    }

    public void zoomCenteredTo(float zoom, PointF pivot, int page) {
        this.viewportManager.zoomAtPoint(zoom, pivot, page);
    }

    public void zoomTo(float zoom) {
        // Animates zoom around the centre of the content rect.
        startZoomAnimation(getContentRect().width() / 2.0F, getContentRect().height() / 2.0F, zoom);
    }

    public void zoomTo(float zoom, boolean animate) {
        if (animate) {
            zoomTo(zoom);
        } else {
            // Finds the page under the centre: y offset -1200 and centre 500 look up position
            // 1700. It zooms around the centre on that page, and in horizontal paging aligns that
            // page's left edge with the view.
            float centerX = getContentRect().centerX();
            float centerY = getContentRect().centerY();
            int page;
            if (isSwipeVertical()) {
                page = getPagePivotY(Math.abs(getCurrentYOffset()) + centerY);
            } else {
                page = getPagePivotX(Math.abs(getCurrentXOffset()) + centerX);
            }
            this.viewportManager.zoomAtPoint(zoom, new PointF(centerX, centerY), page);
            if (!isSwipeVertical()) {
                moveTo(-getHorizontalPageLeft(page), getCurrentYOffset(), false);
            }
        }
    }

    public void zoomToRect(int page, OFDRectF rect, boolean animate) {
        // Without animation it zooms at once and starts rendering.
        if (animate) {
            this.animationManager.startZoomToRectAnimation(page, rect);
        } else {
            this.viewportManager.zoomToRect(page, rect);
            loadPages();
        }
    }

    public void zoomToRect(int page, OFDRectF rect, PointF pivot, float zoom) {
        // Zooms to the rect with the given pivot and zoom through ContentManager.
        this.viewportManager.zoomToRectCentered(page, rect, pivot, zoom);
    }

    public void startFlingAnimation(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
        // Fling bounds are passed to AnimationManager unchanged.
        this.animationManager.startFlingAnimation(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
    }

    public void startFlingReviseAnimation(int startX, int startY, int velocityX, int velocityY) {
        this.animationManager.startFlingReviseAnimation(startX, startY, velocityX, velocityY);
    }

    public void startMoveSignView(float dx, float dy) {
        this.animationManager.startMoveSignView(dx, dy);
    }

    public void startXAnimation(float xFrom, float xTo, AnimationListener listener) {
        startXAnimation(xFrom, xTo, listener, false);
    }

    public void startXAnimation(float xFrom, float xTo, AnimationListener listener, boolean flag) {
        this.animationManager.startXAnimation(xFrom, xTo, listener, flag);
    }

    public void startYAnimation(float yFrom, float yTo, AnimationListener listener) {
        startYAnimation(yFrom, yTo, listener, true, false);
    }

    public void startYAnimation(float yFrom, float yTo, AnimationListener listener, boolean flag) {
        startYAnimation(yFrom, yTo, listener, flag, false);
    }

    public void startYAnimation(float yFrom, float yTo, AnimationListener listener, boolean flag, boolean flag2) {
        this.animationManager.startYAnimation(yFrom, yTo, listener, flag, flag2);
    }

    public void startXYAnimation(float xFrom, float yFrom, float xTo, float yTo, boolean flag) {
        startXYAnimation(xFrom, yFrom, xTo, yTo, flag, false);
    }

    public void startXYAnimation(float xFrom, float yFrom, float xTo, float yTo, boolean flag, boolean flag2) {
        // Ignored while a fling is running.
        if (!this.animationManager.isFlinging()) {
            this.animationManager.startXYAnimation(xFrom, yFrom, xTo, yTo, flag, flag2);
        }
    }

    public void startZoomAnimation(float centerX, float centerY, float zoom) {
        // Animates from the live zoom.
        this.animationManager.startZoomAnimation(centerX, centerY, getZoom(), zoom);
    }
}
