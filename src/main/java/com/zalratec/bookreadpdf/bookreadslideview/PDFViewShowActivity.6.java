package com.zalratec.bookreadpdf.bookreadslideview;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import reader.annotation.AnnotationStore;
import reader.annotation.ColorSettings;
import app.document.TimestampProvider;
import listener.ActivityListener;
import listener.BookNoteListener;
import listener.ClickListener;
import listener.ClickListener2;
import listener.DoubleClickListener;
import listener.KeyListener;
import listener.MenuListener;
import listener.NoteMoveListener;
import listener.PageChangeListener;
import listener.ReaderStateListener;
import listener.SelectionListener;
import listener.SigVerifyListener;
import parser.AnnotationHelper;
import storage.NoteDatabase;
import app.reader.util.NoteInfo;
import app.reader.util.ReaderHelper;
import app.reader.util.ShareImageBuilder;
import com.zalratec.ycanbookreader.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFViewShowActivity extends Activity implements PageChangeListener, NoteMoveListener,
        ClickListener2, ActivityListener, ClickListener, KeyListener, DoubleClickListener,
        BookNoteListener, SelectionListener, MenuListener, SigVerifyListener, ReaderStateListener {
    private ReaderHelper pdfDocument = null;
    private String filePath = "";
    private ProgressDialog loadingDialog = null;
    private ProgressDialog exportDialog = null;

    private PopupWindow menuPopup2 = null;
    private PopupWindow bottomMenuPopup = null;
    private EditText gotoPageEdit = null;//跳转界面
    private PopupWindow bookmarkPopup2 = null;
    private PopupWindow catalogPopup = null;
    private boolean hasChanged = false;
    private TextView pageTotalText, pageNumberText;
    private PopupWindow searchPopup = null;
    private EditText jumpEdit = null;
    private View pageView = null;
    private PopupWindow bottomPopup = null;
    private PopupWindow bottomPopup2 = null;
    private TextView infoText = null;
    private PopupWindow annotationPopup2 = null;
    private PopupWindow bookmarkPopup = null;
    private PopupWindow burnPopup = null;
    private boolean isDayListReady = false;//目录是否已获取
    private List<Map<String, Object>> chapterList = null;
    private PopupWindow pagePopup = null;
    private PopupWindow datePopup = null;
    private static SeekBar pageSeekBar;
    //dateBuilder
    private NumberPicker yearPicker = null;
    private NumberPicker dayPicker = null;
    private int year = 0, month = 0, day = 0;
    private boolean bookmarkChecked;
    private boolean underlineChecked;
    private boolean autoPlayChecked;
    private boolean readTimeChecked;
    private boolean collectChecked;
    private boolean settingsChanged;
    private long lastClickTime = 0;
    private long downTime = -1;
    private PopupWindow openAnimationPopup;
    private EditText noteEdit; // 批注
    private AnimationDrawable blinkAnimation = null;
    private String outputPath = "";
    private long drmState = -1;
    private PopupWindow animationPopup;
    private AnimationDrawable dirAnimation = null;//打开目录
    public static YcanPDFReaderView pdfReaderView;
    private PopupWindow pageSelectPopup = null;
    private View photoMenuView = null;
    private View affirmView = null;
    private PopupWindow drawingPopup = null;
    private View chooseMenuView = null;
    private PopupWindow menuPopup = null;
    private boolean collectEnabled = false;
    private TextView collectText = null;
    private PopupWindow burnMenuPopup = null;
    private View burnMenuView = null;
    private static NoteDatabase annotationDao;
    private boolean isSearchMode = false;
    private PopupWindow ctrlWayAndPopup = null;
    private View ctrlWayOrView = null;
    private ImageView notifyView = null;
    private ImageView qrView = null;
    private Bitmap arrowBitmap = null;
    private int arrowHeight = 0;
    private PopupWindow dialogPopup = null;
    private ImageView colorOneIcon = null;
    private ImageView colorTwoIcon = null;
    private ImageView colorThreeIcon = null;
    private RelativeLayout hourLayout = null;
    private RelativeLayout deleteRow = null;
    private TextView bookTitleText = null;
    private int currentPage2 = 0;
    private String bookId = null;
    private String coverPath = null;
    private String currentPath = null;
    private int currentPage = 0;
    private String author = null;
    private String author2 = null;
    private String documentTitle = null;
    private String encryption = null;
    private static String currentPath2;
    private static int pageCount;//pdfFile总页数
    private static int chapterCount;//读取目录长度
    private List<NoteInfo> bookmarkItems = null;
    private long lastOpenTime = 0;
    private TimestampProvider timeTracker = null;
    private long startTime = 0;
    private long elapsedMillis = 0;
    private long elapsedTime = 0;
    private Timer hideTimer = null;
    private long lastTapTime = 0;
    private TimerTask readTimerTask = null;
    private EditText drmFileNameEdit;
    private CheckBox bookmarkCheckBox;
    private CheckBox ctrlWayOrCheck;
    private CheckBox autoPlayCheckBox;
    private CheckBox readTimeCheck;
    private CheckBox collectCheckBox;
    private EditText numberInput;
    private TextView endReadTimeView;
    private AnnotationStore bookmarkHelper = null;
    private ImageView addReadCountIcon;
    private ImageView decreaseReadCountIcon;
    private EditText authorInput;
    private ShareImageBuilder pdfHelper = null;
    private ColorSettings colorPalette = null;
    private String lastKeyword = "";
    private boolean readOnlyMode = false;

    /**
     * Static accessors give other classes access to private state through a given instance; the
     * setters return the value they store.
     */
    public static EditText getSearchWordEdit(PDFViewShowActivity instance) {
        return instance.authorInput;
    }

    private void initSwitchPageTips() {
        View contentView = getLayoutInflater().inflate(R.layout.initswitchpagetipprev, null, false);
        // -2 is WRAP_CONTENT and -1 is MATCH_PARENT for popup sizes here and below.
        bookmarkPopup2 = new PopupWindow(contentView, -2, -2);
        contentView = getLayoutInflater().inflate(R.layout.initswitchpagetipnext, null, false);
        catalogPopup = new PopupWindow(contentView, -2, -2);
    }

    public static boolean isReadOnlyMode(PDFViewShowActivity instance) {
        return instance.readOnlyMode;
    }

    public static String getCachePath(PDFViewShowActivity instance) {
        return instance.author2;
    }

    public static String getBookId(PDFViewShowActivity instance) {
        return instance.bookId;
    }

    public static EditText getNoteEdit(PDFViewShowActivity instance) {
        return instance.noteEdit;
    }

    /**
     * Asks for the permission only when it is not granted; both branches use request code 1, which
     * the result callback sees.
     */
    private void requestPermission(String permissionName) {
        int permissionCheck = ContextCompat.checkSelfPermission(this.getApplicationContext(), permissionName);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissionName)) {
                ActivityCompat.requestPermissions(this, new String[]{permissionName}, 1);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{permissionName}, 1);
            }
        }
    }

    public static PopupWindow getPhotoPopup(PDFViewShowActivity instance) {
        return instance.pageSelectPopup;
    }

    public static String getDocumentTitle(PDFViewShowActivity instance) {
        return instance.documentTitle;
    }

    public static String setBookId(PDFViewShowActivity instance, String id) {
        instance.bookId = id;
        return id;
    }

    public static TextView getPageNumberText(PDFViewShowActivity instance) {
        return instance.pageNumberText;
    }

    private void initTopBackPopup() {
        View contentView = getLayoutInflater().inflate(R.layout.topback, null, false);
        final ImageView backButton = (ImageView) contentView.findViewById(R.id.iv_bookreadtopback);
        backButton.setOnClickListener(clickListener);
        pagePopup = new PopupWindow(contentView, -2, -2);
    }

    public static String getSelectedText(PDFViewShowActivity instance) {
        return instance.outputPath;
    }

    public static ShareImageBuilder getPdfHelper(PDFViewShowActivity instance) {
        return instance.pdfHelper;
    }

    public static AnnotationStore getBookmarkHelper(PDFViewShowActivity instance) {
        return instance.bookmarkHelper;
    }

    public static TextView getPageTotalText(PDFViewShowActivity instance) {
        return instance.pageTotalText;
    }

    private void initBurnReadPopup() {
        View contentView = getLayoutInflater().inflate(R.layout.burnread, null, false);
        TextView burnMenuText = (TextView) contentView.findViewById(R.id.tv_burnreadmenu);
        // In read-only mode the menu entry is relabelled and the collect entry is hidden.
        if (readOnlyMode) {
            burnMenuText.setText("批注");
        }
        burnMenuText.setOnClickListener(clickListener);
        collectText = (TextView) contentView.findViewById(R.id.tv_collectreadmenu);
            if (readOnlyMode) {
                collectText.setVisibility(View.GONE);
            }
        // The collect label reflects collectEnabled at the time the popup is built.
        if (collectEnabled) {
            collectText.setText("取消\\n收藏");
        } else {
            collectText.setText("收藏");
        }
        collectText.setOnClickListener(clickListener);
        burnMenuPopup = new PopupWindow(contentView, -2, -2);
    }

    public static String setSelectedText(PDFViewShowActivity instance, String text) {
        instance.outputPath = text;
        return text;
    }

    public static PopupWindow getSelectPopup(PDFViewShowActivity instance) {
        return instance.ctrlWayAndPopup;
    }

    public static String getCoverPath(PDFViewShowActivity instance) {
        return instance.coverPath;
    }

    public static CheckBox getUnderlineCheckBox(PDFViewShowActivity instance) {
        return instance.ctrlWayOrCheck;
    }

    private void initSearchPopup() {
        pageView = getLayoutInflater().inflate(R.layout.pdfviewsearchmenutop, null, false);
        jumpEdit = (EditText) pageView.findViewById(R.id.editPdfviewSearWord);
        jumpEdit.setOnClickListener(clickListener);
        // Any editor action, whatever actionId, runs the search and is consumed.
        jumpEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                runSearch(PDFViewShowActivity.this, actionId);
                return true;
            }
        });
        infoText = (TextView) pageView.findViewById(R.id.tv_searchcancel);
        infoText.setOnClickListener(clickListener);
        searchPopup = new PopupWindow(pageView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static String getShelfName(PDFViewShowActivity instance) {
        return instance.author;
    }

    public static ImageView getPrevArrow(PDFViewShowActivity instance) {
        return instance.colorOneIcon;
    }

    public static String setCoverPath(PDFViewShowActivity instance, String path) {
        instance.coverPath = path;
        return path;
    }

    public static CheckBox getCollectCheckBox(PDFViewShowActivity instance) {
        return instance.collectCheckBox;
    }

    private void initSearchNavPopup() {
        View contentView = getLayoutInflater().inflate(R.layout.pdfviewsearcwordpn, null);
        ImageView prevButton = (ImageView) contentView.findViewById(R.id.iv_pdfviewsearprev);
        ImageView backButton = (ImageView) contentView.findViewById(R.id.iv_pdfviewsearback);
        ImageView nextButton = (ImageView) contentView.findViewById(R.id.iv_pdfviewsearnext);
        prevButton.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        nextButton.setOnClickListener(clickListener);
        bottomPopup2 = new PopupWindow(contentView, -2, -2);
        // A background plus outside-touchable lets the popup receive touches made outside it.
        bottomPopup2.setBackgroundDrawable(new BitmapDrawable());
        bottomPopup2.setOutsideTouchable(true);
        bottomPopup2.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Action 4 is MotionEvent.ACTION_OUTSIDE: a touch outside the popup closes it and
                // is consumed, while other touches pass on.
                if (event.getAction() == 4) {
                    PDFViewShowActivity.getBottomPopup(PDFViewShowActivity.this).dismiss();
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    public static CheckBox getBookmarkCheckBox(PDFViewShowActivity instance) {
        return instance.bookmarkCheckBox;
    }

    public static ImageView getNextArrow(PDFViewShowActivity instance) {
        return instance.colorTwoIcon;
    }

    public static String getCurrentPath(PDFViewShowActivity instance) {
        return instance.currentPath;
    }

    public static Handler getHandler(PDFViewShowActivity instance) {
        return instance.messageHandler;
    }

    private void initSelectPicPopup() {
        photoMenuView = getLayoutInflater().inflate(R.layout.selectpic, null);
        LinearLayout cameraButton = (LinearLayout) photoMenuView.findViewById(R.id.llymodifheadphotograph);
        cameraButton.setOnClickListener(clickListener);
        LinearLayout albumButton = (LinearLayout) photoMenuView.findViewById(R.id.llyselectfromphotoalbum);
        albumButton.setOnClickListener(clickListener);
        pageSelectPopup = new PopupWindow(photoMenuView, -1, -2);
    }

    public static CheckBox getSelectCheckBox(PDFViewShowActivity instance) {
        return instance.readTimeCheck;
    }

    public static ImageView getSearchArrow(PDFViewShowActivity instance) {
        return instance.colorThreeIcon;
    }

    public static String setCurrentPath(PDFViewShowActivity instance, String path) {
        instance.currentPath = path;
        return path;
    }

    public static int applyYear(PDFViewShowActivity instance, int year) {
        instance.year = year;
        return year;
    }

    private void initSelectTextPopup() {
        ctrlWayOrView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.bookselecttextpop,
                null);
        // Measured with UNSPECIFIED so the popup's natural size is known before it is shown.
        ctrlWayOrView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(
                0, View.MeasureSpec.UNSPECIFIED));
        ((RelativeLayout) ctrlWayOrView.findViewById(R.id.rly_popselectunderline)).setOnClickListener(clickListener);
        ((RelativeLayout) ctrlWayOrView.findViewById(R.id.rly_popselecthighlight)).setOnClickListener(clickListener);
        ((RelativeLayout) ctrlWayOrView.findViewById(R.id.rly_popselectcopy)).setOnClickListener(clickListener);
        ((RelativeLayout) ctrlWayOrView.findViewById(R.id.rly_popselectcancel)).setOnClickListener(clickListener);
        notifyView = (ImageView) ctrlWayOrView.findViewById(R.id.iv_popselectarrowsup);
        qrView = (ImageView) ctrlWayOrView.findViewById(R.id.iv_popselectarrowsdown);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        ctrlWayAndPopup = new PopupWindow(ctrlWayOrView, -2, -2);
        // The arrow bitmap is decoded once and its height cached for later calls.
        if (arrowBitmap == null) {
            arrowBitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.selecttextup);
            arrowHeight = arrowBitmap.getHeight();
        }
    }

    /**
     * Rebuilds the stored notes for currentPath2 on the page view: type "13" is drawn as ink
     * strokes and type "15" as an image.
     */
    private void drawAnnotations() {
        List<Map<String, Object>> list = annotationDao.queryNotes(currentPath2);
        Map<String, Object> mapInfo = new HashMap<String, Object>();

        for (int m = 0; m < list.size(); m++) {
            Vector<Float> pointList = new Vector<Float>();
            Map<String, Object> m2 = list.get(m);
            String buff = m2.get("context").toString();
            AnnotationHelper annHelper = new AnnotationHelper(getApplicationContext());
            annHelper.parse(buff);

            String annotation = annHelper.getContent();
            // Only the text before the first "<Notes>" is scanned for points, so coordinates
            // inside the notes part are not taken as path points.
            String end1 = "<Notes>";
            int i1 = annotation.indexOf(end1);
            if (i1 != -1) {
                annotation = annotation.substring(0, i1);
            } else {
                annotation = annotation.substring(0, annotation.length());
            }
            Pattern annPattern = Pattern.compile("<Point>(.*?)</Point>");
            Matcher annMatcher = annPattern.matcher(annotation);
            // Each Point adds its X and then its Y to pointList, which is later read as x,y pairs,
            // so each Point must carry both values.
            while (annMatcher.find()) {
                String xybuff = annMatcher.group(0);
                Pattern xPattern = Pattern.compile("<X>(.*?)(</X>)");
                Matcher xMatcher = xPattern.matcher(xybuff);
                if (xMatcher.find()) {
                    float xvalue = Float.parseFloat(xMatcher.group(1));
                    pointList.add(xvalue);
                }
                Pattern yPattern = Pattern.compile("<Y>(.*?)(</Y>)");
                Matcher yMatcher = yPattern.matcher(xybuff);
                if (yMatcher.find()) {
                    float yvalue = Float.parseFloat(yMatcher.group(1));
                    pointList.add(yvalue);
                }

            }
            String picPath = annHelper.getValue("PicPath");
            String drmSignaturePath = pdfDocument.downloadSignature(picPath);
            // A downloaded signature path replaces the stored PicPath only when the download
            // returns one.
            if (drmSignaturePath != null) {
                picPath = drmSignaturePath;
            }

            String type = annHelper.getValue("Type");
            String lineW = annHelper.getValue("LineWidth");
            String colorRpgA = annHelper.getValue("Color");
            String zoom = annHelper.getValue("Zoom");
            String scaleW = annHelper.getValue("ScaleW");
            // Missing ScaleW or ScaleH count as 0, so no extra size is added before scaling.
            if (scaleW == null) {
                scaleW = "0";
            }
            String scaleH = annHelper.getValue("ScaleH");
            if (scaleH == null) {
                scaleH = "0";
            }
            float ra = 0;
            // ra is the current zoom over the zoom stored with the note; e.g. saved at 2.0 and
            // shown at 3.0 gives 1.5, used to rescale sizes.
            ra = pdfReaderView.getPageZoom() / Float.valueOf(zoom);

            int pageNum = Integer.valueOf(annHelper.getValue("PageNum"));

            // Ink annotation: the flat point list is split into strokes, then flattened per stroke
            // for addInkAnnot.
            if (type.equals("13")) {
                List<List<PointF>> paths = new ArrayList<List<PointF>>();
                List<PointF> paths1 = new ArrayList<PointF>();

                int icount = pointList.size();
                for (int i = 0; i < icount; i+=2) {
                    float x = pointList.get(i);
                    float y = pointList.get(i + 1);
                    // A (-1, -1) pair ends a stroke. Points after the last marker are never added
                    // to paths, so every stroke must be terminated.
                    if (x == -1 && y == -1) {//ending point
                        paths.add(paths1);
                        paths1 = new ArrayList<PointF>();
                    } else {
                        PointF p = new PointF(x, y);
                        paths1.add(p);
                    }

                }
                PointF[][] disPaths = new PointF[paths.size()][];
                for (int i = 0; i < paths.size(); i++) {
                    List<PointF> path = paths.get(i);
                    disPaths[i] = path.toArray(new PointF[path.size()]);
                }
                float[][] pathv = new float[disPaths.length][];
                int[] pathc = new int[disPaths.length];

                for (int i = 0; i < disPaths.length; i++) {
                    PointF[] segment = disPaths[i];
                    float[] ff = new float[segment.length * 2];

                    int j = 0;
                    int k = 0;
                    for (PointF f : segment) {
                        ff[k++] = f.x;
                        // Flips y against the original page height to move from top-down screen
                        // points to bottom-up page space; e.g. height 842 and y 100 give 742.
                        ff[k++] = pdfReaderView.getOriPageHeight(pageNum) - f.y;
                        j++;
                    }
                    pathv[i] = ff;//坐标点
                    // pathc holds the point count per stroke, so pathv[i] always has 2 * pathc[i]
                    // floats.
                    pathc[i] = j;//点的数目
                }

                float linew = Float.valueOf(lineW);
                // Color is stored as four comma-separated integers, read in order into r, g, b and
                // a.
                String[] rgb = colorRpgA.split(",");
                long r = Integer.parseInt(rgb[0]);
                long g = Integer.parseInt(rgb[1]);
                long b = Integer.parseInt(rgb[2]);
                long a = Integer.parseInt(rgb[3]);
                // Width passed is linew * ra / current zoom, which reduces to linew / saved zoom;
                // e.g. linew 4 saved at zoom 2 gives 2, and the cast to long drops any fraction.
                pdfReaderView.addInkAnnot(pageNum, pathv, pathv.length, pathc, (long) (linew * ra / pdfReaderView.getPageZoom()),
                    g, b, a, r);

            } else if (type.equals("15")) {
                // Image annotation: the picture is scaled to the current zoom and split into RGB
                // and alpha buffers.
                Bitmap bg = BitmapFactory.decodeFile(picPath);//path 为图片路径

                ReaderHelper pdfHelper = new ReaderHelper(getApplication());

                // Target size is (original + ScaleW/ScaleH) * ra; e.g. width 100, ScaleW 20 and ra
                // 1.5 give 180.
                Bitmap bitmap = pdfHelper.scaleBitmap(bg, (int) ((bg.getWidth() + Integer.valueOf(scaleW)) * ra), (int) ((bg.getHeight() + Integer.valueOf(scaleH)) * ra));

                int[] ints = new int[bitmap.getWidth() * bitmap.getHeight()];
                // picdatabuf is packed RGB with 3 bytes per pixel and maskdatabuf holds one alpha
                // byte per pixel; e.g. 180x120 gives 21600 pixels and 64800 RGB bytes.
                byte[] picdatabuf = new byte[ints.length * 3];
                byte[] maskdatabuf = new byte[ints.length];
                Integer alpha;
                Integer um_red;
                Integer um_green;
                Integer um_blue;
                Bitmap pixelBitmap = bitmap;
                pixelBitmap.getPixels(ints, 0, pixelBitmap.getWidth(), 0, 0, pixelBitmap.getWidth(), pixelBitmap.getHeight());
                for (int i = 0; i < ints.length; i++) {
                    alpha = new Integer(Color.alpha(ints[i]));
                    // byteValue keeps the low 8 bits, so 255 is stored as the signed byte -1 with
                    // the same bits.
                    maskdatabuf[i] = alpha.byteValue();


                    um_red = new Integer(Color.red(ints[i]));
                    picdatabuf[3 * i] = um_red.byteValue();

                    um_green = new Integer(Color.green(ints[i]));
                    picdatabuf[3 * i + 1] = um_green.byteValue();

                    um_blue = new Integer(Color.blue(ints[i]));
                    picdatabuf[3 * i + 2] = um_blue.byteValue();
                }

                long iw = bitmap.getWidth();
                long ih = bitmap.getHeight();

                float x = Math.max(0.0F, pointList.get(0));
                // y is flipped like the ink points, then lowered by ih / (zoom * 2); e.g. height
                // 842, point y 100, ih 120, zoom 2 give 712. Both x and y are clamped so the image
                // never starts below 0.
                float y = Math.max(0.0F, pdfReaderView.getOriPageHeight(pageNum) - pointList.get(1) - ih / (pdfReaderView.getPageZoom() * 2));

                // The 3 is the component count per pixel and must match the packed RGB layout of
                // picdatabuf.
                pdfReaderView.addImageAnnot(picdatabuf, maskdatabuf, iw, ih, 3, pageNum, x, y);
            }

        }

        // All annotations are committed in one incremental update after the loop, not once per
        // note.
        pdfReaderView.commitIncUpdate();
    }

    public static CheckBox getAutoPlayCheckBox(PDFViewShowActivity instance) {
        return instance.autoPlayCheckBox;
    }

    public static PopupWindow getMenuPopup(PDFViewShowActivity instance) {
        return instance.menuPopup;
    }

    public static TextView getBookTitleText(PDFViewShowActivity instance) {
        return instance.bookTitleText;
    }

    public static NumberPicker getYearPicker(PDFViewShowActivity instance) {
        return instance.yearPicker;
    }

    private void initAnimationPopup() {
        View contentView = getLayoutInflater().inflate(R.layout.animationonelayout, null);
        ImageView blinkView = (ImageView) contentView.findViewById(R.id.iv_createdrmanimation);
        blinkView.setBackgroundResource(R.drawable.animationone);
        TextView blinkText = (TextView) contentView.findViewById(R.id.tv_createdrmanimation);
        blinkText.setText("开始获取目录");
        blinkText.setTextColor(getResources().getColor(R.color.colorselect));
        dirAnimation = (AnimationDrawable) blinkView.getBackground();
        animationPopup = new PopupWindow(contentView, -1, -1);
    }

    /**
     * Loads the chapter list and points the seek bar at the chapter holding currentPage.
     */
    private void initViews() {
        chapterList = pdfReaderView.extractChapters(bookmarkItems);
        isDayListReady = true;//目录获取完成

        pageSeekBar.setEnabled(true);
        int chaptercount = chapterList.size();
        // Progress runs 0..count-1, one step per chapter; e.g. 12 chapters give 0..11.
        pageSeekBar.setMax(chaptercount - 1);
        if (chapterCount == 1) {
            pageSeekBar.setEnabled(false);
        }

        int chapterno = Integer.valueOf(pdfReaderView.findChapterTitle(currentPage, chapterList).get(0).toString());//获取当前书籍所在的章以及标题
        int oldprogress = pageSeekBar.getProgress();
        // -1 means no chapter was found for the page; progress is set only when it actually
        // changes.
        if (chapterno != -1 && chapterno != oldprogress) {
            pageSeekBar.setProgress(chapterno);
        }
    }

    public static boolean setCloseTimerDone(PDFViewShowActivity instance, boolean done) {
        instance.hasChanged = done;
        return done;
    }

    public static void askPermission(PDFViewShowActivity instance, String permission) {
        instance.requestPermission(permission);
    }

    public static Runnable getHideRunnable(PDFViewShowActivity instance) {
        return instance.openFileTask;
    }

    public static void refreshDays(PDFViewShowActivity instance) {
        instance.clampDayPicker();
    }

    /**
     * Sets the day range for the current month: 29 in February when year % 4 == 0, else 28; 30 for
     * April, June, September and November; 31 otherwise.
     */
    private void updateDaysForMonth() {
        int month_ = PDFViewShowActivity.this.month;
        if (month_ == 2) {
            if (PDFViewShowActivity.this.year % 4 == 0) {
                // The range is reset only when the max differs, so the picker is not rebuilt on
                // every call.
                if (PDFViewShowActivity.this.dayPicker.getMaxValue() != 29) {
                    // Displayed values are cleared before changing the range because NumberPicker
                    // rejects a displayed-values array whose length does not match the range.
                    PDFViewShowActivity.this.dayPicker.setDisplayedValues(null);
                    PDFViewShowActivity.this.dayPicker.setMinValue(1);
                    PDFViewShowActivity.this.dayPicker.setMaxValue(29);
                }
            } else {
                if (PDFViewShowActivity.this.dayPicker.getMaxValue() != 28) {
                    PDFViewShowActivity.this.dayPicker.setDisplayedValues(null);
                    PDFViewShowActivity.this.dayPicker.setMinValue(1);
                    PDFViewShowActivity.this.dayPicker.setMaxValue(28);
                }
            }
        } else if (month_ == 4 || month_ == 6 || month_ == 9 || month_ == 11) {
            if (PDFViewShowActivity.this.dayPicker.getMaxValue() != 30) {
                PDFViewShowActivity.this.dayPicker.setDisplayedValues(null);
                PDFViewShowActivity.this.dayPicker.setMinValue(1);
                PDFViewShowActivity.this.dayPicker.setMaxValue(30);
            }
        } else {
            if (PDFViewShowActivity.this.dayPicker.getMaxValue() != 31) {
                PDFViewShowActivity.this.dayPicker.setDisplayedValues(null);
                PDFViewShowActivity.this.dayPicker.setMinValue(1);
                PDFViewShowActivity.this.dayPicker.setMaxValue(31);
            }
        }
        // day is read after the range change because NumberPicker pulls its value into the new
        // range.
        PDFViewShowActivity.this.day = PDFViewShowActivity.this.dayPicker.getValue();
    }

    /**
     * Returns false on empty or out-of-range input and leaves the popup open; returns true after
     * jumping.
     */
    private boolean gotoPage() {
        String pageInput = String.valueOf(PDFViewShowActivity.this.gotoPageEdit.getText());
        if (pageInput.equalsIgnoreCase("")) {
            Toast.makeText(PDFViewShowActivity.this.getApplicationContext(),
                    PDFViewShowActivity.this.getApplication().getResources().getString(R.string.putgotopage), Toast.LENGTH_LONG)
                    .show();
            return false;
        } else {
            int targetPage = Integer.parseInt(pageInput);
            // Input is 1-based and must be within 1..pageCount.
            if (targetPage > 0 && targetPage <= PDFViewShowActivity.pageCount) {
                // Window alpha goes back to 1.0 before the popup is closed.
                PDFViewShowActivity.this.pdfDocument.setWindowAlpha(1.0f, PDFViewShowActivity.this.getWindow());
                PDFViewShowActivity.this.bottomMenuPopup.dismiss();
                // The view index is 0-based; e.g. page 5 is index 4.
                PDFViewShowActivity.pdfReaderView.setDisplayedViewIndex(targetPage - 1);
            } else {
                Toast.makeText(PDFViewShowActivity.this.getApplicationContext(),
                        PDFViewShowActivity.this.getApplication().getResources().getString(R.string.putgotopageerror), Toast.LENGTH_LONG)
                        .show();
                return false;
            }
        }
        return true;
    }

    public static EditText getPageInputEdit(PDFViewShowActivity instance) {
        return instance.numberInput;
    }

    public static String getLastKeyword(PDFViewShowActivity instance) {
        return instance.lastKeyword;
    }

    public static int getCurrentPage(PDFViewShowActivity instance) {
        return instance.currentPage2;
    }

    public static int applyMonth(PDFViewShowActivity instance, int month) {
        instance.month = month;
        return month;
    }

    /**
     * Adjusts the range only for February; for other months the current range is kept and only day
     * is reread.
     */
    private void clampDayPicker() {
        if (month == 2) {
            if (year % 4 == 0) {
                if (dayPicker.getMaxValue() != 29) {
                    dayPicker.setDisplayedValues(null);
                    dayPicker.setMinValue(1);
                    dayPicker.setMaxValue(29);
                }
            } else {
                if (dayPicker.getMaxValue() != 28) {
                    dayPicker.setDisplayedValues(null);
                    dayPicker.setMinValue(1);
                    dayPicker.setMaxValue(28);
                }
            }
        }
        day = dayPicker.getValue();
    }

    /**
     * Each popup may still be null or hidden, so it is checked before dismissing.
     */
    private void dismissAllPopups() {
        if (annotationPopup2 != null && annotationPopup2.isShowing()) {
            annotationPopup2.dismiss();
        }
        if (bookmarkPopup != null && bookmarkPopup.isShowing()) {
            bookmarkPopup.dismiss();
        }
        if (burnPopup != null && burnPopup.isShowing()) {
            burnPopup.dismiss();
        }
        if (datePopup != null && datePopup.isShowing()) {
            datePopup.dismiss();
        }
        if (menuPopup2 != null && menuPopup2.isShowing()) {
            menuPopup2.dismiss();
        }
        if (drawingPopup != null && drawingPopup.isShowing()) {
            drawingPopup.dismiss();
        }
        if (menuPopup != null && menuPopup.isShowing()) {
            menuPopup.dismiss();
        }
        if (bottomPopup != null && bottomPopup.isShowing()) {
            bottomPopup.dismiss();
        }
    }


}
