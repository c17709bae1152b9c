package com.zalratec.bookreadpdf.bookreadslideview;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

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
import app.document.TimestampProvider;
import app.reader.util.NoteInfo;
import reader.ReaderData;
import app.reader.util.ReaderHelper;
import com.zalratec.ycanbookreader.R;
import com.pelviro.PDFFileLib;
import util.MessageHelper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * PDF浏览界面
 */
public class PDFViewShowActivity extends Activity implements PageChangeListener, NoteMoveListener,
        ClickListener2, ActivityListener, ClickListener, KeyListener,
        DoubleClickListener, BookNoteListener, SelectionListener, MenuListener,
        SigVerifyListener, ReaderStateListener {

    /**
     * The static fields are shared by every instance of this activity and outlive any single one
     * of them.
     */
    public static YcanPDFReaderView pdfReaderView;
    private static int pageCount;
    private static String documentPath;

    private EditText inputEdit;
    private CheckBox collectCheckBox, ctrlWayOrCheck;
    private String opinionName, opinionContact, opinionInfo;
    private String selectedText;
    private int fontSize;
    private TextView readCountView, readTimeView, validDurationView, affirmReadCountView, affirmReadTimeView;
    private Handler messageHandler;
    private TextView readDurationView;
    private PopupWindow annotationPopup;
    private EditText noteEdit;
    private PopupWindow notePopup;
    private ReaderData readerData;

    /**
     * 主视图
     */
    private View rootView = null;
    private ReaderHelper pdfDocument = null;
    private String filePath = "";
    private ProgressDialog loadingDialog = null, exportDialog = null;
    private TextView pageIndicator = null;
    private PopupWindow menuPopup = null, jumpPopup = null, bottomMenuPopup = null, bottomPopup = null, catalogPopup = null;
    private AnimationDrawable loadingAnimation2 = null;
    private int displayIndex = 0;
    private PopupWindow searchPopup = null;
    private EditText jumpEdit = null;
    private String keyword = "";
    private View pageView = null;
    private ImageView bookmarkIcon = null;
    private ImageView orientationIcon = null;
    private PopupWindow topBarPopup = null;
    private View topBarView = null;
    private PopupWindow bottomBarPopup = null;
    private View bottomBarView = null;
    private TextView chapterTextView = null;
    private boolean bookmarked = false;
    private ImageView bookmarkImage = null;
    private boolean dayListReady = false;
    private int dayMode = 0;
    private String pathText = null;
    private TextView tocText = null;
    private List<Map<String, Object>> chapterList = null;
    private PopupWindow outlinePopup = null, bookmarkPopup = null;
    private View outlineView = null;
    private TextView titleText = null;
    private ImageView coverImage = null;
    private NumberPicker yearPicker = null, monthPicker = null, dayPicker = null, hourPicker = null, minutePicker = null, secondPicker = null;
    private int year = 0, month = 0, day = 0, hourValue = 0;
    /**
     * drmState starts at -1 until it is set.
     */
    private long lastClickTime = 0L, drmState = -1L;
    private AnimationDrawable loadingAnimation = null;
    private View photoMenuView = null;
    private PopupWindow noteEditPopup = null;
    private SeekBar pageSeekBar2 = null;
    private PopupWindow settingsPopup = null;
    private View firstOptionView = null, secondOptionView = null, thirdOptionView = null, fourthOptionView = null;
    private PopupWindow morePopup = null;
    private View moreView = null;
    private PopupWindow sharePopup = null;
    private boolean collectEnabled = false;
    private TextView collectText = null;
    private PopupWindow collectPopup = null;
    private PopupWindow affirmPopup = null;
    private PopupWindow noteMenuPopup = null;
    private ImageView notifyView = null, qrView = null;
    private PopupWindow dialogPopup = null;
    private View dialogView2 = null;
    private ImageView noteArrowUp = null, nextImage = null;
    private RelativeLayout colorRow = null;
    private ImageView colorOneIcon = null, colorTwoIcon = null, colorThreeIcon = null;
    private RelativeLayout hourLayout = null, minuteLayout = null, monthRow = null, arrowRow = null, ellipseRow = null,
            bottomLayout = null, rangeLayout = null, deleteRow = null;
    private PopupWindow opinionPopup = null;
    private EditText opinionNameEdit = null, opinionContactEdit = null, opinionInfoEdit = null;
    private PopupWindow fullscreenPopup = null;
    private String bookId = null;
    private String coverPath = null;
    private String currentPath = null;
    private int currentPage = 0;
    private String author = null;
    private String authToken = null;
    private String bookName = null;
    private String accessKey = null;
    private String fileName = null;
    private List<NoteInfo> bookmarkItems = null;
    private long lastOpenTime = 0L;
    private TimestampProvider timeTracker = null;
    private long startTime = 0L;
    private Timer hideTimer = null;
    private long remainingSeconds = 0L;
    private TimerTask readTimerTask = null;
    /**
     * The retry count starts at 3.
     */
    private int retryCount = 3;// 重试次数
    private boolean trialMode = false;

    // 发送关闭文件提示
    private Runnable closeFileTask = new Runnable() {

        @Override
        public void run() {
            // Sends the close-file text to the activity's handler under the key "result".
            MessageHelper.sendString(getHandler(PDFViewShowActivity.this), "result",
                    PDFViewShowActivity.this.getApplication().getResources().getString(R.string.closefile));
        }
    };

    //查找当前页的下一页内容
    private Runnable secondPageTask = new Runnable() {

        @Override
        public void run() {
            // Searches for the current keyword with argument 1 and posts the count to
            // searchHandler as the string "result".
            int i = pdfReaderView.searchText(getKeyword(PDFViewShowActivity.this), 1L);
            MessageHelper.sendString(getSearchHandler(PDFViewShowActivity.this), "result", String.valueOf(i));
        }
    };

    private Runnable thirdPageTask = new Runnable() {

        @Override
        public void run() {
            // The same search as secondPageTask, but with argument 2.
            int i = pdfReaderView.searchText(getKeyword(PDFViewShowActivity.this), 2L);
            MessageHelper.sendString(getSearchHandler(PDFViewShowActivity.this), "result", String.valueOf(i));
        }
    };
    private Runnable reopenRunnable = new Runnable() {
        @Override
        public void run() {
            PDFViewShowActivity.this.exportDocument();
        }
    };

    // 启动阅读计时, 每秒向pageHandler发送一次消息
    private void startReadTimer() {
        // If a timer is already running, it is cancelled and rebuilt, and startTime is kept, so a
        // restart does not reset the elapsed reading time. startTime is set only on a first start,
        // or when it is still 0.
        Timer timer = hideTimer;
        if (timer != null && readTimerTask != null) {
            timer.cancel();
            hideTimer = null;
            readTimerTask.cancel();
            readTimerTask = null;
        } else if (timer == null && readTimerTask == null || startTime == 0L) {
            startTime = timeTracker.currentTimeMillis();
        }
        // The countdown is reset to 30 on every start or restart.
        remainingSeconds = 30L;
        // A daemon timer, so a running read timer does not keep the process alive.
        hideTimer = new Timer(true);
        readTimerTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's own thread. The tick is handed to pageHandler as
                // message 1 instead of touching state here.
                Message message = new Message();
                message.what = 1;
                PDFViewShowActivity.this.pageHandler.sendMessage(message);
            }
        };
        // The first tick comes after 1 s, then one tick every 1 s.
        hideTimer.schedule(readTimerTask, 1000L, 1000L);
    }

    public static long getLastClickTime(PDFViewShowActivity activity) {
        return activity.lastClickTime;
    }

    public static ImageView getNotifyView(PDFViewShowActivity activity) {
        return activity.notifyView;
    }

    public static String getKeyword(PDFViewShowActivity activity) {
        return activity.keyword;
    }

    public static TextView getPageIndicator(PDFViewShowActivity activity) {
        return activity.pageIndicator;
    }

    public static ReaderHelper getPdfDocument(PDFViewShowActivity activity) {
        return activity.pdfDocument;
    }

    /**
     * Like the other setters here, this returns the value it assigned, so it can be used inside an
     * expression.
     */
    public static long setLastClickTime(PDFViewShowActivity activity, long lastClickTime) {
        activity.lastClickTime = lastClickTime;
        return lastClickTime;
    }

    public static List getBookmarkItems(PDFViewShowActivity activity) {
        return activity.bookmarkItems;
    }

    public static Handler getSearchHandler(PDFViewShowActivity activity) {
        return activity.searchHandler;
    }

    public static View getFirstOptionView(PDFViewShowActivity activity) {
        return activity.firstOptionView;
    }

    public static ReaderData getReaderData(PDFViewShowActivity activity) {
        return activity.readerData;
    }

    public static Handler getMessageHandler(PDFViewShowActivity activity) {
        return activity.messageHandler;
    }

    public static void callLoadOutline(PDFViewShowActivity activity) {
        activity.loadOutline();
    }

    public static Runnable getCloseFileTask(PDFViewShowActivity activity) {
        return activity.closeFileTask;
    }

    public static View getSecondOptionView(PDFViewShowActivity activity) {
        return activity.secondOptionView;
    }

    public static PopupWindow getBottomMenuPopup(PDFViewShowActivity activity) {
        return activity.bottomMenuPopup;
    }

    public static PopupWindow getOpinionPopup(PDFViewShowActivity activity) {
        return activity.opinionPopup;
    }

    public static PopupWindow getCatalogPopup(PDFViewShowActivity activity) {
        return activity.catalogPopup;
    }

    public static void callRefreshPage(PDFViewShowActivity activity) {
        activity.refreshPage();
    }

    public static View getThirdOptionView(PDFViewShowActivity activity) {
        return activity.thirdOptionView;
    }

    public static PopupWindow getBookmarkPopup(PDFViewShowActivity activity) {
        return activity.bookmarkPopup;
    }

    public static String setOpinionName(PDFViewShowActivity activity, String opinionName) {
        activity.opinionName = opinionName;
        return opinionName;
    }

    public static AnimationDrawable getLoadingAnimation2(PDFViewShowActivity activity) {
        return activity.loadingAnimation2;
    }

    public static ProgressDialog getExportDialog(PDFViewShowActivity activity) {
        return activity.exportDialog;
    }

    public static View getFourthOptionView(PDFViewShowActivity activity) {
        return activity.fourthOptionView;
    }

    public static ImageView getCoverImage(PDFViewShowActivity activity) {
        return activity.coverImage;
    }

    public static EditText getOpinionNameEdit(PDFViewShowActivity activity) {
        return activity.opinionNameEdit;
    }

    public static int getDisplayIndex(PDFViewShowActivity activity) {
        return activity.displayIndex;
    }

    public static ProgressDialog setExportDialog(PDFViewShowActivity activity, ProgressDialog exportDialog) {
        activity.exportDialog = exportDialog;
        return exportDialog;
    }

    public static PopupWindow getSettingsPopup(PDFViewShowActivity activity) {
        return activity.settingsPopup;
    }

    public static TextView getTitleText(PDFViewShowActivity activity) {
        return activity.titleText;
    }

    public static String setOpinionContact(PDFViewShowActivity activity, String opinionContact) {
        activity.opinionContact = opinionContact;
        return opinionContact;
    }

    /**
     * Pre-increment, so this returns the new index. A starting index of 0 returns 1.
     */
    public static int incrementDisplayIndex(PDFViewShowActivity activity) {
        return ++activity.displayIndex;
    }

    public static EditText getJumpEdit(PDFViewShowActivity activity) {
        return activity.jumpEdit;
    }

    public static PopupWindow getAffirmPopup(PDFViewShowActivity activity) {
        return activity.affirmPopup;
    }

    public static PopupWindow getCollectPopup(PDFViewShowActivity activity) {
        return activity.collectPopup;
    }

    public static EditText getOpinionContactEdit(PDFViewShowActivity activity) {
        return activity.opinionContactEdit;
    }

    public static AnimationDrawable getLoadingAnimation(PDFViewShowActivity activity) {
        return activity.loadingAnimation;
    }

    public static boolean isDayListReady(PDFViewShowActivity activity) {
        return activity.dayListReady;
    }

    public static PopupWindow getMenuPopup(PDFViewShowActivity activity) {
        return activity.menuPopup;
    }

    public static String setPathText(PDFViewShowActivity activity, String pathText) {
        activity.pathText = pathText;
        return pathText;
    }

    public static String getOpinionInfo(PDFViewShowActivity activity) {
        return activity.opinionInfo;
    }

    public static PopupWindow getNotePopup(PDFViewShowActivity activity) {
        return activity.notePopup;
    }

    public static boolean isBookmarked(PDFViewShowActivity activity) {
        return activity.bookmarked;
    }

    // 类型9、10、-1按当前选中文字处理, 其余类型直接按给定坐标保存笔记
    private String addBookNote(String noteType, PointF[][] points, String noteText, String noteStyle) {
        // Callers must pass a non-null noteType, since it is compared by calling equalsIgnoreCase
        // on it. Types 9, 10 and -1 are built from the current text selection. Any other type is
        // saved straight from the given points, with an empty selection text and no selection
        // range.
        if (!noteType.equalsIgnoreCase(String.valueOf(9)) && !noteType.equalsIgnoreCase(String.valueOf(10))
                && !noteType.equalsIgnoreCase("-1")) {
            pdfReaderView.saveNote(documentPath, noteType, fileName, "", points, null, noteText, noteStyle,
                    "NOTE_PASSWORD_PLACEHOLDER", "2048");
        } else {
            Vector<Float> selectionPoints = pdfReaderView.getSelectionPoints();
            Vector<Integer> selectionRange = pdfReaderView.getSelectionRange();
            // The selection must give exactly four floats (start x, start y, end x, end y) and two
            // range ints. Anything else, including an empty selection, saves nothing and only
            // shows the error toast.
            if (selectionPoints.size() == 4 && selectionRange.size() == 2) {
                String selectionText = pdfReaderView.getSelectionText(selectionRange, noteType);
                // Type -1 only fetches the text. It saves no note, closes the note menu, clears
                // the selection and returns the text. It is the only path that returns non-empty
                // text.
                if ("-1".equals(noteType)) {
                    noteMenuPopup.dismiss();
                    pdfReaderView.clearSelection();
                    return selectionText;
                }
                // One stroke with two points, from selection start to selection end. For example,
                // floats [10, 20, 300, 40] give the points (10, 20) and (300, 40).
                PointF[][] notePoints = new PointF[1][];
                PointF startPoint = new PointF(selectionPoints.get(0).floatValue(), selectionPoints.get(1).floatValue());
                PointF endPoint = new PointF(selectionPoints.get(2).floatValue(), selectionPoints.get(3).floatValue());
                ArrayList<PointF> list = new ArrayList<>();
                list.add(startPoint);
                list.add(endPoint);
                notePoints[0] = list.toArray(new PointF[list.size()]);
                pdfReaderView.saveNote(documentPath, noteType, fileName, selectionText, notePoints, selectionRange,
                        noteText, noteStyle, "", "0");
            } else {
                Toast.makeText(getApplicationContext(),
                        getApplication().getResources().getString(R.string.booknotedataerror), Toast.LENGTH_LONG).show();
            }
        }
        // Every path that saves a note, and the error path, returns an empty string.
        return "";
    }

    public static TextView getTocText(PDFViewShowActivity activity) {
        return activity.tocText;
    }

    public static String setOpinionInfo(PDFViewShowActivity activity, String opinionInfo) {
        activity.opinionInfo = opinionInfo;
        return opinionInfo;
    }

    public static int getRetryCount(PDFViewShowActivity activity) {
        return activity.retryCount;
    }

    public static boolean setBookmarked(PDFViewShowActivity activity, boolean bookmarked) {
        activity.bookmarked = bookmarked;
        return bookmarked;
    }

    public static Runnable getSecondPageTask(PDFViewShowActivity activity) {
        return activity.secondPageTask;
    }

    public static EditText getOpinionInfoEdit(PDFViewShowActivity activity) {
        return activity.opinionInfoEdit;
    }

    public static PopupWindow getOutlinePopup(PDFViewShowActivity activity) {
        return activity.outlinePopup;
    }

    public static PopupWindow getBottomBarPopup(PDFViewShowActivity activity) {
        return activity.bottomBarPopup;
    }

    private void loadOutline() {
        // Runs at most once per activity. Once bookmarkItems is non-null, later calls do nothing,
        // even when the outline came back empty.
        if (bookmarkItems == null) {
            bookmarkItems = new ArrayList<>();
            // If loading throws, bookmarkItems stays the empty list set above, and no list is
            // shown.
            try {
                bookmarkItems = pdfReaderView.getOutLineData();
            } catch (Exception e) {
                e.printStackTrace();
            }
            lastOpenTime = 1L;
            // The outline list opens only when there is at least one entry.
            if (bookmarkItems.size() > 0) {
                showOutlineList();
            }
        }
    }

    public static Runnable getThirdPageTask(PDFViewShowActivity activity) {
        return activity.thirdPageTask;
    }

    public static Runnable getReopenRunnable(PDFViewShowActivity activity) {
        return activity.reopenRunnable;
    }

    public static TextView getReadDurationView(PDFViewShowActivity activity) {
        return activity.readDurationView;
    }

    public static PopupWindow getTopBarPopup(PDFViewShowActivity activity) {
        return activity.topBarPopup;
    }

    // 渲染文档首页, 结果键: "0"成功, "-2"打开失败, "1"文档已加密
    public static Map<String, Bitmap> getFirstPageBitmap(String pdfPath, String rcPath, Context context, String appId,
                                                         String appKey) {
        // The result map holds at most one entry. "0" maps to the bitmap. "-2" and "1" map to
        // null. The map is left empty when the encryption check returns any other value, or when
        // opening returns anything other than 0 or -2.
        Map<String, Bitmap> result = new HashMap<>();
        PDFFileLib lib = new PDFFileLib();
        lib.libRegister(context, appId, appKey, "100", "100", Environment.getExternalStorageDirectory().toString());
        // The library is registered and given a new handle on every call, because this static
        // method keeps no state between calls.
        long handle = lib.newHandle(0L);
        lib.setRCPath(handle, rcPath, rcPath, "");
        long encState = lib.CheckFileEnc(pdfPath);
        if (encState == 0L) {
            long openResult = lib.openFile(handle, pdfPath, "");
            if (openResult == 0L) {
                // Page numbers here start at 1, so page 1 is the first page.
                float width = lib.getOriPageWidth(handle, 1);
                float height = lib.getOriPageHeight(handle, 1);
                // 宽高均不超过800
                if (width > 800.0F || height > 800.0F) {
                    float scale = Math.min(800.0F / width, 800.0F / height);
                    width *= scale;
                    height *= scale;
                }
                // The float sizes are truncated to int here. The patch below uses the same
                // truncated sizes, so it fills the whole bitmap.
                Bitmap bitmap = Bitmap.createBitmap((int) width, (int) height, Bitmap.Config.ARGB_8888);
                long patchWidth = (long) width;
                long patchHeight = (long) height;
                lib.displayPatch(handle, bitmap, 1, patchWidth, patchHeight, 0L, 0L, patchWidth, patchHeight);
                lib.closeFile(handle);
                result.put("0", bitmap);
            } else if (openResult == -2L) {
                result.put("-2", null);
            }
        } else if (encState == 1L) {
            result.put("1", null);
        }
        return result;
    }

    public static PopupWindow getSearchPopup(PDFViewShowActivity activity) {
        return activity.searchPopup;
    }

    public static boolean callIsReaderReady(PDFViewShowActivity activity) {
        return activity.isReaderReady();
    }

    public static ImageView getQrView(PDFViewShowActivity activity) {
        return activity.qrView;
    }

    public static List getChapterList(PDFViewShowActivity activity) {
        return activity.chapterList;
    }

    private void showJumpPopup() {
        // PopupWindow dismisses on an outside touch only when a background drawable is set, so an
        // empty BitmapDrawable is used.
        jumpPopup.setBackgroundDrawable(new BitmapDrawable());
        jumpPopup.setFocusable(true);
        jumpPopup.setOutsideTouchable(true);
        jumpPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full window opacity whenever the jump popup closes, however it was
                // closed.
                getPdfDocument(PDFViewShowActivity.this).setWindowAlpha(1.0F, PDFViewShowActivity.this.getWindow());
            }
        });
        // 延迟弹出软键盘
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                ((InputMethodManager) getPageNumberEdit(PDFViewShowActivity.this).getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE))
                        .showSoftInput(getPageNumberEdit(PDFViewShowActivity.this), 0);
            }
        }, 100L);
        // The menu bars are hidden after the popup is shown, so the popup is the only thing on
        // top.
        jumpPopup.showAtLocation(rootView, Gravity.CENTER_HORIZONTAL, 0, 0);
        hideMenuBars();
    }

    public static void callShowJumpPopup(PDFViewShowActivity activity) {
        activity.showJumpPopup();
    }

    public static String callAddBookNote(PDFViewShowActivity activity, String noteType, PointF[][] points,
                                         String noteText, String noteStyle) {
        return activity.addBookNote(noteType, points, noteText, noteStyle);
    }

    public static View getRootView(PDFViewShowActivity activity) {
        return activity.rootView;
    }

    public static TextView getChapterTextView(PDFViewShowActivity activity) {
        return activity.chapterTextView;
    }

    // 有弹窗显示时隐藏菜单栏; 否则在showMenu为true时显示菜单栏
    private void updatePopupVisibility(boolean showMenu) {
        // With showMenu true, the bars are shown only when none of the five popups is open.
        // Otherwise they are hidden.
        if (showMenu) {
            PopupWindow window = topBarPopup;
            if (window == null || !window.isShowing()) {
                PopupWindow window1 = affirmPopup;
                if (window1 == null || !window1.isShowing()) {
                    PopupWindow window2 = bookmarkPopup;
                    if (window2 == null || !window2.isShowing()) {
                        PopupWindow window3 = settingsPopup;
                        if (window3 == null || !window3.isShowing()) {
                            PopupWindow window4 = annotationPopup;
                            if (window4 == null || !window4.isShowing()) {
                                showMenuBars();
                                return;
                            }
                        }
                    }
                }
            }
            hideMenuBars();
        } else {
            // With showMenu false, the bars are hidden only if one of the popups is open.
            // Otherwise they are left as they are.
            PopupWindow window = topBarPopup;
            if (window == null || !window.isShowing()) {
                PopupWindow window1 = affirmPopup;
                if (window1 == null || !window1.isShowing()) {
                    PopupWindow window2 = bookmarkPopup;
                    if (window2 == null || !window2.isShowing()) {
                        PopupWindow window3 = settingsPopup;
                        if (window3 == null || !window3.isShowing()) {
                            PopupWindow window4 = annotationPopup;
                            if (window4 == null || !window4.isShowing()) {
                                return;
                            }
                        }
                    }
                }
            }
            hideMenuBars();
        }
    }

    public static PopupWindow getBottomPopup(PDFViewShowActivity activity) {
        return activity.bottomPopup;
    }

    public static SeekBar getPageSeekBar(PDFViewShowActivity activity) {
        return activity.pageSeekBar2;
    }

    public static String setAccessKey(PDFViewShowActivity activity, String accessKey) {
        activity.accessKey = accessKey;
        return accessKey;
    }

    public static String getFilePath(PDFViewShowActivity activity) {
        return activity.filePath;
    }

    private void initBookNotePopup() {
        LayoutInflater mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        dialogView2 = mInflater.inflate(
                R.layout.booknotepop, null);
        // Rows are bound by layout id, and the field names do not follow the ids. Check the id
        // when changing a row.
        hourLayout = (RelativeLayout) dialogView2.findViewById(R.id.rly_popbooknotestyle);
        hourLayout.setOnClickListener(bookNoteClickListener);
        minuteLayout = (RelativeLayout) dialogView2.findViewById(R.id.rly_popbooknotetext);
        minuteLayout.setOnClickListener(bookNoteClickListener);
        ellipseRow = (RelativeLayout) dialogView2.findViewById(R.id.rly_popbooknoteshare);
        // In trial mode the share row is hidden but keeps its click listener.
        if (trialMode) {
            ellipseRow.setVisibility(View.GONE);
        }
        ellipseRow.setOnClickListener(bookNoteClickListener);
        bottomLayout = (RelativeLayout) dialogView2.findViewById(R.id.rly_popbooknotedelete);
        bottomLayout.setOnClickListener(bookNoteClickListener);
        rangeLayout = (RelativeLayout) dialogView2.findViewById(R.id.rly_popbooknoteverifydel);
        rangeLayout.setOnClickListener(bookNoteClickListener);
        deleteRow = (RelativeLayout) dialogView2.findViewById(R.id.rly_popbooknotesigdel);
        deleteRow.setOnClickListener(bookNoteClickListener);
        monthRow = (RelativeLayout) dialogView2.findViewById(R.id.rly_popbooknotecopy);
        monthRow.setOnClickListener(bookNoteClickListener);
        arrowRow = (RelativeLayout) dialogView2.findViewById(R.id.rly_popbooknoteedit);
        arrowRow.setOnClickListener(bookNoteClickListener);
        colorRow = (RelativeLayout) dialogView2.findViewById(R.id.rly_popbooknotecolor);
        colorOneIcon = (ImageView) dialogView2.findViewById(R.id.iv_popbooknotecolorone);
        colorOneIcon.setOnClickListener(bookNoteClickListener);
        colorTwoIcon = (ImageView) dialogView2.findViewById(R.id.iv_popbooknotecolortwo);
        colorTwoIcon.setOnClickListener(bookNoteClickListener);
        colorThreeIcon = (ImageView) dialogView2.findViewById(R.id.iv_popbooknotecolorthree);
        colorThreeIcon.setOnClickListener(bookNoteClickListener);

        noteArrowUp = (ImageView) dialogView2.findViewById(R.id.iv_popbooknotearrowsup);
        nextImage = (ImageView) dialogView2.findViewById(R.id.iv_popbooknotearrowsdown);
        // The popup is sized to its content and is only created here. Call this method before
        // dialogPopup is used.
        dialogPopup = new PopupWindow(dialogView2,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public static int getPageCount() {
        return pageCount;
    }

    public static PopupWindow getNoteEditPopup(PDFViewShowActivity activity) {
        return activity.noteEditPopup;
    }

    public static void callStartReadTimer(PDFViewShowActivity activity) {
        activity.startReadTimer();
    }

    public static EditText getNoteEdit(PDFViewShowActivity activity) {
        return activity.noteEdit;
    }
}
