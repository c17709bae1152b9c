package com.zalratec.bookreadpdf.bookreadslideview;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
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
import reader.annotation.AnnotationRenderer;
import database.NoteDatabase;
import reader.annotation.ColorSettings;
import callback.ReaderCallbacks;
import com.zalratec.ycanbookreader.R;
import app.document.TimestampProvider;
import annotation.AnnotationHelper;
import reader.listener.ActivityListener;
import reader.listener.BookNoteListener;
import reader.listener.DoubleTapListener;
import reader.listener.SingleTapListener;
import reader.listener.ContextToolBarStateListener;
import reader.listener.KeyListener;
import reader.listener.MenuListener;
import reader.listener.NoteMoveListener;
import reader.listener.PageChangeListener;
import reader.listener.ReaderStateListener;
import reader.listener.SelectionListener;
import reader.listener.SigVerifyListener;
import database.NoteDatabase;
import app.reader.util.CollectCallback;
import app.reader.util.NoteInfo;
import app.reader.util.PasswordDialog;
import app.reader.util.ReaderHelper;
import app.reader.util.ShareImageBuilder;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.res.Resources;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import app.reader.util.ToastUtil;
import com.zalratec.booknotes.BookNoteEdit;
import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;
import android.graphics.Color;
import android.view.Gravity;
import pdfreader.PageAdapter;
import app.reader.util.ReaderResultCode;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.LayoutInflater;
import reader.ReaderData;
import com.pelviro.PDFFileLib;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;
import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import reader.common.IdHasher;
import android.graphics.drawable.GradientDrawable;
import android.widget.CompoundButton;
import android.content.res.Configuration;
import android.graphics.Matrix;
import annotation.ViewMetrics;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import app.reader.util.KeyboardWatcher;
import app.reader.util.KeywordSignatureData;
import androidx.annotation.NonNull;


/**
 * Reader screen that serves as every listener the reader view needs. The static fields are shared
 * by all instances of this class, so their values outlive a single activity.
 */
public class PDFViewShowActivity extends Activity implements PageChangeListener, NoteMoveListener, SingleTapListener, ActivityListener, DoubleTapListener, KeyListener, ContextToolBarStateListener, BookNoteListener, SelectionListener, MenuListener, SigVerifyListener, ReaderStateListener
{
    public static PDFViewShowActivity instance;
    public static YcanPDFReaderView readerView;
    private static String appKey = "";
    private static String appSecret = "";
    private static boolean fileOpened;
    private static int chapterCount;
    private static TextView pageTextView;
    public static CollectCallback collectCallback;
    private static AnnotationHelper docHolder;
    private static NoteDatabase annotationDao;
    private static long lastTouchTime;
    private static TextView nextChapterView;
    private static SeekBar pageSeekBar;
    private static int pageCount;
    private static String currentPath2;
    private TextView titleView;
    private ImageView pageIconView;
    private int fontSize;
    private TextView affirmReadCountView;
    private PopupWindow pageTipPopup;
    private TextView affirmReadTimeView;
    private TextView readDurationView;
    private TextView affirmCtrlWayView;
    private EditText numberInput;
    private TextView affirmValidDurationView;
    private PopupWindow animationPopup;
    private TextView affirmTipOkView;
    private EditText drmFileNameEdit;
    private TextView endReadTimeView;
    private CheckBox collectCheckBox;
    private String drmSerial;
    private String fileName;
    private CheckBox autoPlayCheckBox;
    private TextView affirmTipCancelView;
    private Button confirmButton;
    private PopupWindow annotationPopup3;
    private EditText authorInput;

    private String drmToken;
    private String drmKey;
    private TextView pageNumberText;
    private CheckBox bookmarkCheckBox;
    private boolean drmReadOnly;
    private CheckBox ctrlWayOrCheck;
    private Handler handler;
    private TextView resultCountText;
    private boolean dialogShown;
    private EditText durationHourEdit;
    private PasswordDialog bookSource;
    private TextView readCountText;
    private boolean drawModeD;
    private boolean drawModeC;
    private ImageView decreaseReadCountIcon;
    private boolean drawModeB;
    private ImageView addReadCountIcon;
    private boolean drawModeA;
    private ImageView iconImage;
    private CheckBox readTimeCheck;
    private PopupWindow bottomPopup;
    private View anchorView = null;
    private ReaderHelper pdfDocument = null;
    private String filePath = "";
    private ProgressDialog loadingDialog = null;
    private ProgressDialog exportDialog = null;
    private TextView pageIndicator = null;
    private PopupWindow menuPopup2 = null;
    private PopupWindow bottomMenuPopup = null;
    private EditText gotoPageEdit = null;
    private TextView pageNumberView = null;
    private TextView pageCountView = null;
    private PopupWindow bookmarkPopup2 = null;
    private PopupWindow catalogPopup = null;
    private boolean hasChanged = false;
    private PopupWindow loadingPopup = null;
    private AnimationDrawable loadingPopupAnimation = null;
    private int displayIndex = 0;
    private PopupWindow searchPopup = null;
    private EditText jumpEdit = null;
    private String keyword = "";
    private View pageView = null;
    private PopupWindow bottomPopup2 = null;
    private TextView infoText = null;
    private View bottomBarView = null;
    private ImageView bookmarkIcon = null;
    private ImageView orientationIcon = null;
    private PopupWindow bookmarkPopup = null;
    private View chapterTitleView = null;
    private PopupWindow burnPopup = null;
    private View bottomView = null;
    private TextView chapterTextView = null;
    private boolean bookmarked = false;
    private ImageView bookmarkImage = null;
    private boolean isDayListReady = false;
    private int dayMode = 0;
    private String pathText = null;
    private TextView tocText = null;
    private EditText opinionContactEdit;
    private List<Map<String, Object>> chapterList = null;
    private PopupWindow pagePopup = null;
    private PopupWindow datePopup = null;
    private View outlineView = null;
    private TextView titleText = null;
    private ImageView coverImage = null;
    private NumberPicker yearPicker = null;
    private NumberPicker monthPicker = null;
    private NumberPicker dayPicker = null;
    private NumberPicker hourPicker = null;
    private NumberPicker minutePicker = null;
    private NumberPicker secondPicker = null;
    private int year = 0;
    private int month = 0;
    private int day = 0;
    private int hourValue = 0;
    private int minuteValue = 0;
    private int secondValue = 0;
    private Calendar calendar = null;
    private long lastClickTime = 0L;
    private long downTime = -1L;
    private AnimationDrawable blinkAnimation = null;
    private String outputPath = "";
    private long drmState = -1L;
    private AnimationDrawable loadingAnimation = null;
    private AnimationDrawable dirAnimation = null;
    private PopupWindow pageSelectPopup = null;
    private View photoMenuView = null;
    private PopupWindow noteListPopup = null;
    private SeekBar pageSeekBar2 = null;
    private TextView chapterCountView = null;
    private TextView fileNameView = null;
    private String noteType = "";
    private String bookId2 = "";
    private View affirmView = null;
    private PopupWindow drmValidPopup = null;
    private PopupWindow drawingPopup = null;
    private View drawingBarView = null;
    private View topView = null;
    private View leftView = null;
    private View dialogView = null;
    private View footerView = null;
    private PopupWindow menuPopup = null;
    private View highlightView = null;
    private PopupWindow annotationPopup = null;
    private boolean collectEnabled = false;
    private TextView collectText = null;
    private PopupWindow burnMenuPopup = null;
    private PopupWindow affirmPopup = null;
    private PopupWindow colorPopup = null;
    private View burnMenuView = null;
    private PopupWindow annotationPopup2 = null;
    private boolean isSearchMode = false;
    private PopupWindow ctrlWayAndPopup = null;
    private View ctrlWayOrView = null;
    private ImageView notifyView = null;
    private ImageView qrView = null;
    private Bitmap arrowBitmap = null;
    private int arrowHeight = 0;
    private PopupWindow dialogPopup = null;
    private View dialogView2 = null;
    private ImageView noteArrowUp = null;
    private EditText opinionNameEdit = null;
    private ImageView nextImage = null;
    private EditText opinionInfoEdit = null;
    private RelativeLayout colorRow = null;
    private ImageView colorOneIcon = null;
    private ImageView colorTwoIcon = null;
    private ImageView colorThreeIcon = null;

    private RelativeLayout hourLayout = null;
    private RelativeLayout minuteLayout = null;
    private RelativeLayout monthRow = null;
    private RelativeLayout arrowRow = null;
    private RelativeLayout ellipseRow = null;
    private RelativeLayout bottomLayout = null;
    private RelativeLayout rangeLayout = null;
    private RelativeLayout deleteRow = null;
    private PopupWindow bookNoteTipPopup = null;
    private View menuView = null;
    private TextView bookTitleText = null;
    private LinearLayout leftBar = null;
    private LinearLayout rightBar = null;
    private String bookTitle = null;
    private int noteIndex = 0;
    private PopupWindow noteEditPopup = null;
    private EditText noteEdit = null;
    private PopupWindow fullscreenPopup = null;
    private String bookId = null;
    private String coverPath = null;
    private String fileDirectory = null;
    private String currentPath = null;
    private int currentPage = 0;
    private String author = null;
    private String bookName = null;
    private String author2 = null;
    private String accessKey = null;
    private String createDate = null;
    private String coverPath2 = null;
    private String documentTitle = null;
    private String encryption = null;
    private List<NoteInfo> bookmarkItems = null;
    private long lastOpenTime = 0L;
    private TimestampProvider timeTracker = null;
    private long startTime = 0L;
    private long elapsedMillis = 0L;
    private long elapsedTime = 0L;
    private Timer hideTimer = null;
    private long lastTapTime = 0L;
    private TimerTask readTimerTask = null;
    public AnnotationRenderer documentListener = null;
    private NoteDatabase bookmarkHelper = null;
    public boolean autoSave = true;
    private ShareImageBuilder fileOpener = null;
    private ColorSettings colorPalette = null;
    private long bitmapWidth = 0L;
    private long bitmapHeight = 0L;
    private String lastKeyword = "";
    private Uri fileUri = null;
    public boolean bookmarkSaved = false;
    private int zoomLevel = 3;
    private boolean flagX = false;
    /**
     * Reports success only when extractRc returns non-empty text for the current file path.
     */
    private Runnable extractRcTask = new Runnable() {

        @Override
        public void run()
        {
            String rc = "";

            try
            {
                rc = getPdfDocument(PDFViewShowActivity.this).extractRc(getFilePath(PDFViewShowActivity.this));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            // An exception leaves rc as the empty string. That reports the failure message, just
            // as an empty result does.
            if (rc.length() != 0)
            {
                ReaderCallbacks.postResult(getMessageHandler(PDFViewShowActivity.this), "result", getApplication().getResources().getString(R.string.filercinitsucceed));
            }
            else
            {
                ReaderCallbacks.postResult(getMessageHandler(PDFViewShowActivity.this), "result", getApplication().getResources().getString(R.string.filercinitfailure));
            }
        }

    };
    /**
     * Opens the book and posts the outcome: 0 is success, -2 means the file has a password, and
     * anything else is a failure.
     */
    private Runnable openFileTask = new Runnable() {
        public void run()
        {
            long ret = openBook(PDFViewShowActivity.this);

            // The flag is set before the result is checked, so it is also true after a failure or
            // a password prompt.
            setFileOpened(true);

            if (ret == 0)
                ReaderCallbacks.postResult(getMessageHandler(PDFViewShowActivity.this), "result", getApplication().getResources().getString(R.string.fileopensucceed));
            else if (ret != 0 && ret != -2)
            {
                ReaderCallbacks.postResult(getMessageHandler(PDFViewShowActivity.this), "result", getApplication().getResources().getString(R.string.fileopenfailed)+ret);
            }
            else if (ret == -2)//-2 file has pwd
            {
                // The password message also carries the code, so it ends with "-2".
                ReaderCallbacks.postResult(getMessageHandler(PDFViewShowActivity.this), "result", getApplication().getResources().getString(R.string.filehaspwd)+ret);
            }

        }
    };
    /**
     * Runs for 3 seconds with 1-second ticks. The ticks do nothing, so only onFinish has any
     * effect.
     */
    public CountDownTimer closeCountdown = new CountDownTimer(3000, 1000) {
        public void onTick(long millisUntilFinished)
        {
        }

        /**
         * Callback fired when the time is up.
         */
        public void onFinish()
        {
            // Both popups are dismissed together. Neither is closed unless both exist and the
            // activity is not finishing.
            if(!PDFViewShowActivity.this.isFinishing() && getBurnPopup(PDFViewShowActivity.this)!=null && getMoreMenuPopup(PDFViewShowActivity.this)!=null)
            {
                getMoreMenuPopup(PDFViewShowActivity.this).dismiss();
                getBurnPopup(PDFViewShowActivity.this).dismiss();
            }
            closeCountdown.cancel();
            // The done flag is set whether or not the popups were dismissed.
            setCloseTimerDone(PDFViewShowActivity.this, true);
        }
    };
    private Runnable closeFileTask = new Runnable() {

        @Override
        public void run()
        {
            ReaderCallbacks.postResult(getMessageHandler(PDFViewShowActivity.this), "result", getApplication().getResources().getString(R.string.closefile));
        }

    };
    /**
     * Only what 1 is handled; other message codes are ignored.
     */
    public Handler pageHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);

            switch(msg.what)
            {
                case 1:
                    decrementRemainingTime(PDFViewShowActivity.this);
                    incrementElapsedTime(PDFViewShowActivity.this);

                    // Only an exact zero stops the timers. Each message with what 1 advances both
                    // counters once before this check.
                    if(getRemainingTime(PDFViewShowActivity.this)==0)
                    {
                        if(getHideTimer(PDFViewShowActivity.this)!=null)
                        {
                            getHideTimer(PDFViewShowActivity.this).cancel();
                            // A cancelled Timer or TimerTask cannot be scheduled again, so the
                            // references are cleared and a later start has to create new ones.
                            setHideTimer(PDFViewShowActivity.this, null);
                        }
                        if(getReadTimerTask(PDFViewShowActivity.this)!=null)
                        {
                            getReadTimerTask(PDFViewShowActivity.this).cancel();
                            setPageTimerTask(PDFViewShowActivity.this, null);
                        }
                        // Folds the running span into the stored total: with elapsedTime 60000,
                        // startTime 1000 and a current time of 31000, this stores 90000.
                        setElapsedMillis(PDFViewShowActivity.this, getElapsedTime(PDFViewShowActivity.this)+timeTracker.currentTimeMillis()-getStartTime(PDFViewShowActivity.this));
                    }

                    break;
            }
        }
    };
    /**
     * The three search tasks differ only in the second argument to searchText (0, 1 or 2). Each
     * posts the int result as decimal text, which the receiver has to parse back.
     */
    private Runnable firstPageTask = new Runnable() {

        @Override
        public void run()
        {
            int ret = 0;
            ret =  readerView.searchText(getKeyword(PDFViewShowActivity.this), 0);
            ReaderCallbacks.postResult(getSearchHandler(PDFViewShowActivity.this), "result", String.valueOf(ret));
        }

    };
    private Runnable secondPageTask = new Runnable() {

        @Override
        public void run()
        {
            int ret = 0;
            ret = readerView.searchText(getKeyword(PDFViewShowActivity.this), 1);
            ReaderCallbacks.postResult(getSearchHandler(PDFViewShowActivity.this), "result", String.valueOf(ret));
        }

    };
    private Runnable thirdPageTask = new Runnable() {

        @Override
        public void run()
        {
            int ret = 0;
            ret =  readerView.searchText(getKeyword(PDFViewShowActivity.this), 2);
            ReaderCallbacks.postResult(getSearchHandler(PDFViewShowActivity.this), "result", String.valueOf(ret));
        }

    };
    private Handler searchHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            // The "result" entry must be present and hold integer text, or this line throws. The
            // initial -2 is always overwritten.
            int ret = -2;
            ret = Integer.valueOf(msg.getData().get("result").toString());
            // Every outcome dismisses the search dialog. Only 0 moves to the match, and codes
            // outside 0 to -3 close the dialog without a message.
            if (ret == 0)
            {
                readerView.showSearchResultPage();
                showSearchResult(PDFViewShowActivity.this);
                getSearchDialog(PDFViewShowActivity.this).dismiss();
            }
            else if (ret == -1)
            {
                getSearchDialog(PDFViewShowActivity.this).dismiss();
                Toast.makeText(getApplicationContext(), getApplication().getResources().getString(R.string.searchfirst), Toast.LENGTH_LONG).show();
            }
            else if (ret == -2) // to the last page
            {
                getSearchDialog(PDFViewShowActivity.this).dismiss();
                Toast.makeText(getApplicationContext(), getApplication().getResources().getString(R.string.searchlaste), Toast.LENGTH_LONG).show();
            }
            else if (ret == -3) // search failed
            {
                getSearchDialog(PDFViewShowActivity.this).dismiss();
                Toast.makeText(getApplicationContext(), getApplication().getResources().getString(R.string.searchfailed), Toast.LENGTH_LONG).show();
            }
            else
            {
                getSearchDialog(PDFViewShowActivity.this).dismiss();
            }
        }
    };
    /**
     * Each change is routed by the picker's view id. Only year and month changes are followed by a
     * refresh call; day and time fields are stored alone.
     */
    private NumberPicker.OnValueChangeListener pickerListener = new NumberPicker.OnValueChangeListener() { // 监听器

        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal)
        {
            int id = picker.getId();
            if(id==R.id.np_datetimeyear)
            {
                // Reads the stored picker's value rather than newVal, so the picker field must
                // refer to the view that fired.
                applyYear(PDFViewShowActivity.this, getYearPicker(PDFViewShowActivity.this).getValue());
                refreshDays(PDFViewShowActivity.this);
            }
            else if(id==R.id.np_datetimemonth)
            {
                applyMonth(PDFViewShowActivity.this, getMonthPicker(PDFViewShowActivity.this).getValue());
                refreshDayPicker(PDFViewShowActivity.this);
            }
            else if(id==R.id.np_datetimeday)
            {
                applyDay(PDFViewShowActivity.this, getDayPicker(PDFViewShowActivity.this).getValue());
            }
            else if(id==R.id.np_datetimehour)
            {
                setHourValue(PDFViewShowActivity.this, getHourPicker(PDFViewShowActivity.this).getValue());
            }
            else if(id==R.id.np_datetimeminute)
            {
                setMinuteValue(PDFViewShowActivity.this, getMinutePicker(PDFViewShowActivity.this).getValue());
            }
            else if(id==R.id.np_datetimesecond)
            {
                applySecond(PDFViewShowActivity.this, getSecondPicker(PDFViewShowActivity.this).getValue());
            }

        }
    };
    private NumberPicker.Formatter pickerFormatter = new NumberPicker.Formatter() { // 格式化显示数字

        @Override
        public String format(int value)
        {
            String tmpStr = String.valueOf(value);
            // Values 0 to 9 gain a leading zero, so 7 shows as "07" and 12 stays "12".
            if (value < 10)
            {
                tmpStr = "0" + tmpStr;
            }
            return tmpStr;
        }
    };
    private String opinionName;
    private String opinionContact;
    private String opinionContent;
    /**
     * Holds the id of the time text view, start or end, that the time picker's OK writes into. It
     * must be set before the picker is shown.
     */
    private int timePickerTargetId;
    private TextView readCountSummaryText;
    private TextView readDurationSummaryText;
    private TextView readTimeSummaryText;
    private ImageView dayModeIcon;
    private TextView dayModeText;
    private TextView drmWayText;
    private boolean collected;
    private CheckBox readCountCheck;
    private boolean chapterLoaded;
    private EditText readCountEdit;
    private boolean searching;
    private ImageView nightModeIcon;
    private boolean pageChanging;
    private ImageView menuIcon;
    private boolean loadFinished;
    private boolean drmEnabled;
    private PopupWindow gotoPagePopup;
    private EditText pageNumberEdit;
    private TextView startTimeText;
    private TextView endTimeText;
    private Button timerButton;
    private View parentView = null;
    private ProgressDialog progressDialog = null;
    private View moreMenuView = null;
    private TextView pageText = null;
    private boolean fullScreen = false;
    private View searchView = null;
    private TextView searchResultText = null;
    private long readStartTime = 0L;
    /**
     * Starts at -1. When it is 1, opening the DRM maker shows a toast and returns before the maker
     * popup appears.
     */
    private long drmFlag = -1L;
    private View timePickerView = null;
    /**
     * Built up piece by piece when a DRM file is created. It is cleared first and then appended to
     * in a fixed order.
     */
    private String drmXml = "";
    private View drmMakeView = null;
    private PopupWindow drmMakePopup = null;
    private View affirmTipView = null;
    private PopupWindow affirmTipPopup = null;
    private View sendView = null;
    private TextView sendTipText = null;
    private PopupWindow sendPopup = null;
    private PopupWindow adPopup = null;
    private View adView = null;
    private PopupWindow timerPopup = null;
    private boolean timerPaused = false;
    private View opinionView = null;
    private Bitmap signatureBitmap = null;
    private View selectMenuView = null;
    private ImageView noteColorIcon = null;
    private RelativeLayout underlineLayout = null;
    private ImageView noteStyleIcon = null;
    private ImageView noteTextIcon = null;
    private RelativeLayout highlightLayout = null;
    private RelativeLayout copyLayout = null;
    private RelativeLayout cancelLayout = null;
    private RelativeLayout noteStyleLayout = null;
    private RelativeLayout noteTextLayout = null;
    private RelativeLayout noteShareLayout = null;
    private PopupWindow selectMenuPopup = null;
    private View noteMenuView = null;
    private LinearLayout selectMenuLayout = null;
    private LinearLayout noteMenuLayout = null;
    private PopupWindow noteMenuPopup = null;
    private PopupWindow pencilPopup = null;
    /**
     * Filled in just before the camera is launched, so the result for request code 3 knows which
     * file the photo went to.
     */
    private String photoPath = null;
    /**
     * Set to true after any of the three note colours is picked. It is never reset in this
     * listener.
     */
    public boolean noteColorChanged = false;
    /**
     * One listener for every clickable view on the screen. Ids are tested in a long if/else chain,
     * so an id that matches no branch does nothing.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            // Both back buttons skip the whole chain and land in the final else, which reopens the
            // book with an empty path.
            if (id != R.id.Iv_bookreadback && id != R.id.iv_bookreadtopback) {
                if (id == R.id.Iv_bookreadwordseacrh) {
                    // The menus are hidden before the open-mode check, so they close even when
                    // search is refused.
                    PDFViewShowActivity.hideProgress(PDFViewShowActivity.this);
                    // In open mode 1, keyword search, outline and go-to-page are all refused with
                    // a toast.
                    if (PDFViewShowActivity.getOpenMode() == 1) {
                        Toast.makeText(PDFViewShowActivity.this.getApplicationContext(),
                                PDFViewShowActivity.this.getApplication().getResources()
                                .getString(R.string.cannotsearchkeyword), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    PDFViewShowActivity.refreshDisplayOf(PDFViewShowActivity.this);
                } else if (id == R.id.Iv_bookreadmenuprevchapter) {
                    // Chapter jumps need the chapter list. Until it has loaded, only a toast is
                    // shown.
                    if (!PDFViewShowActivity.isChapterLoaded(PDFViewShowActivity.this)) {
                        Toast.makeText(PDFViewShowActivity.this.getApplicationContext(),
                                PDFViewShowActivity.this.getApplication().getResources()
                                .getString(R.string.chapterloading), Toast.LENGTH_LONG).show();
                    } else {
                        // The chapter seek bar's progress is the 0-based chapter index, so 0 is
                        // the first chapter.
                        int progress = PDFViewShowActivity.getSeekBar().getProgress();
                        if (progress == 0) {
                            ToastUtil.showLongToast(PDFViewShowActivity.this.getApplication().getResources()
                                    .getString(R.string.startchapter), false,
                                    PDFViewShowActivity.this.getApplicationContext());
                        } else {
                            // The jump flag is set before the progress changes, so whatever reacts
                            // to the progress change already sees it set.
                            PDFViewShowActivity.setChapterJumping(PDFViewShowActivity.this, true);
                            PDFViewShowActivity.getSeekBar().setProgress(progress - 1);
                        }
                    }
                } else if (id == R.id.Iv_bookreadmenunextchapter) {
                    if (!PDFViewShowActivity.isChapterLoaded(PDFViewShowActivity.this)) {
                        Toast.makeText(PDFViewShowActivity.this.getApplicationContext(),
                                PDFViewShowActivity.this.getApplication().getResources()
                                .getString(R.string.chapterloading), Toast.LENGTH_LONG).show();
                    } else {
                        int progress = PDFViewShowActivity.getSeekBar().getProgress();
                        // The last chapter is at size - 1. With 5 chapters, progress 4 shows the
                        // end-of-chapters toast.
                        if (progress == PDFViewShowActivity.getChapterList(PDFViewShowActivity.this).size() - 1) {
                            ToastUtil.showLongToast(PDFViewShowActivity.this.getApplication().getResources()
                                    .getString(R.string.endchapter), false,
                                    PDFViewShowActivity.this.getApplicationContext());
                        } else {
                            PDFViewShowActivity.setChapterJumping(PDFViewShowActivity.this, true);
                            PDFViewShowActivity.getSeekBar().setProgress(progress + 1);
                        }
                    }
                } else if (id == R.id.lly_bookreadmenucatalog) {
                    PDFViewShowActivity.hideProgress(PDFViewShowActivity.this);
                    // The menus are hidden before the open-mode check, so they close even when the
                    // outline is refused.
                    if (PDFViewShowActivity.getOpenMode() == 1) {
                        Toast.makeText(PDFViewShowActivity.this.getApplicationContext(),
                                PDFViewShowActivity.this.getApplication().getResources()
                                .getString(R.string.cannoteditoutline), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Any open state other than 1 means the file is still opening, and a toast
                    // says so. State 1 does nothing further here.
                    if (PDFViewShowActivity.getOpenState(PDFViewShowActivity.this) != 1L) {
                        Toast.makeText(PDFViewShowActivity.this.getApplicationContext(),
                                PDFViewShowActivity.this.getApplication().getResources().getString(R.string.fileopening),
                                Toast.LENGTH_SHORT).show();
                    }
                } else if (id == R.id.lly_bookreadmenurotate) {
                    Toast.makeText(PDFViewShowActivity.this.getApplicationContext(),
                            PDFViewShowActivity.this.getApplication().getResources().getString(R.string.doing), Toast.LENGTH_SHORT)
                            .show();
                } else {
                    // The two text colours are ARGB ints. -1 is 0xFFFFFFFF, opaque white.
                    // 1728053247 is 0x66FFFFFF, the same white at alpha 0x66 (102 of 255, about
                    // 40%).
                    int dayModeItemId = R.id.lly_bookreadmenudaymode;
                    int textColor = -1;
                    if (id == dayModeItemId) {
                        int dayModeIconRes;
                        // Toggles between 0 and 2. Going to 2 dims the label text and switches to
                        // the day icon. Going back to 0 keeps the opaque white and switches to the
                        // night icon.
                        if (PDFViewShowActivity.getDayModeValue(PDFViewShowActivity.this) == 0) {
                            PDFViewShowActivity.setDayModeValue(PDFViewShowActivity.this, 2);
                            textColor = 1728053247;
                            dayModeIconRes = R.mipmap.daytimebottommenu;
                        } else {
                            PDFViewShowActivity.setDayModeValue(PDFViewShowActivity.this, 0);
                            dayModeIconRes = R.mipmap.nightbottommenu;
                        }
                        PDFViewShowActivity.getDayModeIcon(PDFViewShowActivity.this).setImageResource(dayModeIconRes);
                        PDFViewShowActivity.getDayModeText(PDFViewShowActivity.this).setTextColor(textColor);
                        // Reads the value back after the toggle, so the reader view gets the new
                        // mode and not the old one.
                        PDFViewShowActivity.readerView.setDayMode(PDFViewShowActivity.getDayModeValue(PDFViewShowActivity.this));
                        PDFViewShowActivity.hideProgress(PDFViewShowActivity.this);
                    } else if (id == R.id.lly_bookreadmenushare) {
                        // The drawing popup is shared with the annotation-mode path, which hides
                        // these four tools (GONE, 8). Here they are made VISIBLE (0) again before
                        // the popup is shown.
                        PDFViewShowActivity.getPictureToolItem(PDFViewShowActivity.this).setVisibility(View.VISIBLE);
                        PDFViewShowActivity.getSignatureToolItem(PDFViewShowActivity.this).setVisibility(View.VISIBLE);
                        PDFViewShowActivity.getWriteTextToolItem(PDFViewShowActivity.this).setVisibility(View.VISIBLE);
                        PDFViewShowActivity.getAttachFileToolItem(PDFViewShowActivity.this).setVisibility(View.VISIBLE);
                        // The drawing popup sits at the bottom of the anchor view. The bars are
                        // dismissed afterwards so only the tool panel stays on screen.
                        PDFViewShowActivity.getDrawingPopup(PDFViewShowActivity.this)
                                .showAtLocation(PDFViewShowActivity.getAnchorView(PDFViewShowActivity.this), Gravity.BOTTOM, 0, 0);
                        PDFViewShowActivity.getTopBarPopup(PDFViewShowActivity.this).dismiss();
                        PDFViewShowActivity.getBottomBarPopup(PDFViewShowActivity.this).dismiss();
                        PDFViewShowActivity.getProgressPopup(PDFViewShowActivity.this).dismiss();
                        PDFViewShowActivity.getToolBarPopup(PDFViewShowActivity.this).dismiss();
                    } else if (id == R.id.lly_bookreadmenumoremain) {
                        // The more menu opens at the bottom. The bookmark icon is reset to its
                        // "add" image every time the menu opens.
                        PDFViewShowActivity.getMorePopup(PDFViewShowActivity.this)
                                .showAtLocation(PDFViewShowActivity.getAnchorView(PDFViewShowActivity.this), Gravity.BOTTOM, 0, 0);
                        PDFViewShowActivity.readerView.getDisplayedViewIndex();
                        PDFViewShowActivity.getBookmarkIcon(PDFViewShowActivity.this).setImageResource(R.mipmap.bookmarkaddinit);
                        // Configuration.orientation is 1 for portrait and 2 for landscape. The
                        // label names the orientation a tap would switch to: landscape text while
                        // in portrait, portrait text while in landscape.
                        if (PDFViewShowActivity.this.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE
                                && PDFViewShowActivity.this.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                            if (PDFViewShowActivity.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                                PDFViewShowActivity.getOrientationText(PDFViewShowActivity.this)
                                        .setText(PDFViewShowActivity.this.getResources()
                                        .getString(R.string.screenlandscape));
                            }
                        } else {
                            PDFViewShowActivity.getOrientationText(PDFViewShowActivity.this)
                                    .setText(PDFViewShowActivity.this.getResources().getString(R.string.screenportrait));
                        }
                        // The top, bottom, progress and tool bars close so the more menu is the
                        // only panel left.
                        PDFViewShowActivity.getTopBarPopup(PDFViewShowActivity.this).dismiss();
                        PDFViewShowActivity.getBottomBarPopup(PDFViewShowActivity.this).dismiss();
                        PDFViewShowActivity.getProgressPopup(PDFViewShowActivity.this).dismiss();
                        PDFViewShowActivity.getToolBarPopup(PDFViewShowActivity.this).dismiss();
                    } else if (id != R.id.lly_bookreadmenubookmark) {
                        // Both orientation items, in the more menu and in the bottom menu, go to
                        // the rotate branch in the else at the end.
                        if (id != R.id.rlybookreadmoreorientation && id != R.id.lly_bookreadmenuorientation) {
                            int slideModeItemId = R.id.lly_bookreadmenumorepageturningslide;
                            String defaultCount = "1";
                            if (id == slideModeItemId) {
                                // Page turning mode "1" goes with the slide style background on
                                // the slide option.
                                PDFViewShowActivity.setPageTurningMode(PDFViewShowActivity.this, "1");
                                PDFViewShowActivity.getSlideModeView(PDFViewShowActivity.this)
                                        .setBackgroundResource(R.drawable.slidetvstyle);
                            } else if (id == R.id.iv_pdfviewsearback) {
                                PDFViewShowActivity.hideProgress(PDFViewShowActivity.this);
                                PDFViewShowActivity.refreshDisplayOf(PDFViewShowActivity.this);
                            } else if (id == R.id.iv_pdfviewsearprev) {
                                // While a search progress dialog is showing, a second tap is
                                // ignored. This listener therefore never starts a second search
                                // thread on top of a running one.
                                if (PDFViewShowActivity.getSearchProgress(PDFViewShowActivity.this) != null
                                        && PDFViewShowActivity.getSearchProgress(PDFViewShowActivity.this).isShowing()) {
                                    return;
                                }
                                PDFViewShowActivity activity = PDFViewShowActivity.this;
                                // An indeterminate progress dialog (last argument true) is shown
                                // before the search thread starts. It is the guard checked above.
                                PDFViewShowActivity.setSearchProgress(activity,
                                        ProgressDialog.show(activity, "",
                                        activity.getApplication().getResources().getString(R.string.searchpreving),
                                        true));
                                // The search runs on a separate thread, so the UI thread is not
                                // blocked while pages are scanned.
                                new Thread(PDFViewShowActivity.getSearchPrevTask(PDFViewShowActivity.this)).start();
                            } else if (id == R.id.iv_pdfviewsearnext) {
                                if (PDFViewShowActivity.getSearchProgress(PDFViewShowActivity.this) != null
                                        && PDFViewShowActivity.getSearchProgress(PDFViewShowActivity.this).isShowing()) {
                                    return;
                                }
                                PDFViewShowActivity activity = PDFViewShowActivity.this;
                                PDFViewShowActivity.setSearchProgress(activity,
                                        ProgressDialog.show(activity, "",
                                        activity.getApplication().getResources().getString(R.string.searchnexting),
                                        true));
                                new Thread(PDFViewShowActivity.getSearchNextTask(PDFViewShowActivity.this)).start();
                            } else if (id == R.id.editPdfviewSearWord) {
                                // A PopupWindow's focus change only takes effect on the next show
                                // or after update(). Calling update() right away lets the search
                                // field take keyboard input.
                                PDFViewShowActivity.getSearchListPopup(PDFViewShowActivity.this).dismiss();
                                PDFViewShowActivity.getSearchPopup(PDFViewShowActivity.this).setFocusable(true);
                                PDFViewShowActivity.getSearchPopup(PDFViewShowActivity.this).update();
                            } else if (id == R.id.tv_searchcancel) {
                                PDFViewShowActivity.getSearchPopup(PDFViewShowActivity.this).dismiss();
                                PDFViewShowActivity.getSearchListPopup(PDFViewShowActivity.this).dismiss();
                            } else if (id == R.id.tv_showcurpage) {
                                if (PDFViewShowActivity.getOpenMode() == 1) {
                                    Toast.makeText(PDFViewShowActivity.this.getApplicationContext(),
                                            PDFViewShowActivity.this.getApplication().getResources()
                                            .getString(R.string.cannotgotopage), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // The window is dimmed to 50% while the go-to-page popup is open.
                                // Cancel restores it to 1.0.
                                PDFViewShowActivity.getTools(PDFViewShowActivity.this)
                                        .setWindowAlpha(0.5F, PDFViewShowActivity.this.getWindow());
                                PDFViewShowActivity.callShowJumpPopup(PDFViewShowActivity.this);
                                // The hint shows the valid 1-based range. With 120 pages it ends
                                // in "(1 - 120)".
                                String hint = PDFViewShowActivity.this.getApplication().getResources()
                                        .getString(R.string.putpagenum) + "(1 - "
                                        + String.valueOf(PDFViewShowActivity.getPageCount()) + ")";
                                PDFViewShowActivity.getPageInput(PDFViewShowActivity.this).setHint(hint);
                            } else if (id == R.id.tv_gotopageok) {
                                PDFViewShowActivity.this.gotoPage();
                            } else if (id == R.id.tv_gotopagecancel) {
                                PDFViewShowActivity.getTools(PDFViewShowActivity.this)
                                        .setWindowAlpha(1.0F, PDFViewShowActivity.this.getWindow());
                                PDFViewShowActivity.getGotoPagePopup(PDFViewShowActivity.this).dismiss();
                            } else if (id != R.id.rlybookreadmorebookmark) {
                                if (id == R.id.tv_collectreadmenu) {
                                    // Flips the collected state and swaps the label to match.
                                    if (PDFViewShowActivity.isCollected(PDFViewShowActivity.this)) {
                                        PDFViewShowActivity.getCollectText(PDFViewShowActivity.this).setText("\u6536\u85cf");
                                        PDFViewShowActivity.setCollected(PDFViewShowActivity.this, false);
                                    } else {
                                        PDFViewShowActivity.getCollectText(PDFViewShowActivity.this)
                                                .setText("\u53d6\u6d88\n\u6536\u85cf");
                                        PDFViewShowActivity.setCollected(PDFViewShowActivity.this, true);
                                    }
                                    // The callback is told the state after the flip. If no
                                    // callback is registered, the change stays local.
                                    CollectCallback callback = PDFViewShowActivity.collectCallback;
                                    if (callback != null) {
                                        callback.onCollectChanged(PDFViewShowActivity.getCurrentPath(),
                                                PDFViewShowActivity.isCollected(PDFViewShowActivity.this));
                                    }
                                } else if (id != R.id.rlybookreadmoredrm && id != R.id.tv_burnreadmenu) {
                                    int addReadCountId = R.id.iv_addreadcount;
                                    String zeroCount = "0";
                                    // An empty count field counts as "0", so the first tap on an
                                    // empty field gives 1.
                                    if (id == addReadCountId) {
                                        String countText = PDFViewShowActivity.getReadCountEdit(PDFViewShowActivity.this).getText()
                                                .toString();
                                        int count = Integer.valueOf(countText.length() != 0 ? countText : zeroCount).intValue() + 1;
                                        PDFViewShowActivity.getReadCountEdit(PDFViewShowActivity.this).setText(String.valueOf(count));
                                    } else if (id == R.id.edit_readcount) {
                                        // Same focus rule as the search field: update() makes
                                        // setFocusable(true) take effect while the popup is
                                        // showing.
                                        PDFViewShowActivity.getDrmMakePopup(PDFViewShowActivity.this).setFocusable(true);
                                        PDFViewShowActivity.getDrmMakePopup(PDFViewShowActivity.this).update();
                                    } else if (id == R.id.iv_decreasereadcount) {
                                        String countText = PDFViewShowActivity.getReadCountEdit(PDFViewShowActivity.this).getText()
                                                .toString();
                                        // Here an empty field counts as "1". Decrementing stops at
                                        // 1, and any value of 1 or less gets the error toast and
                                        // is left as it is.
                                        int count = Integer.valueOf(countText.length() != 0 ? countText : defaultCount);
                                        if (count > 1) {
                                            PDFViewShowActivity.getReadCountEdit(PDFViewShowActivity.this)
                                                    .setText(String.valueOf(count - 1));
                                        } else {
                                            Toast.makeText(PDFViewShowActivity.this.getApplicationContext(),
                                                    PDFViewShowActivity.this.getApplication().getResources()
                                                    .getString(R.string.readcounterror), Toast.LENGTH_SHORT).show();
                                        }
                                    } else if (id == R.id.tv_timepickerok) {
                                        // Each part is zero-padded to two digits so the text
                                        // matches the "yyyy-MM-dd HH:mm:ss" pattern used later to
                                        // compare start and end. Month 3 becomes "03" and minute 5
                                        // becomes "05", while 11 stays "11".
                                        PDFViewShowActivity.getTimePickerPopup(PDFViewShowActivity.this).dismiss();
                                        StringBuffer buffer = new StringBuffer();
                                        int yearValue = PDFViewShowActivity.getYearPicker(PDFViewShowActivity.this).getValue();
                                        int monthValue = PDFViewShowActivity.getMonthPicker(PDFViewShowActivity.this).getValue();
                                        String monthPlain = "" + monthValue;
                                        String monthText = monthValue < 10 ? "0" + monthValue : monthPlain;
                                        int dayValue = PDFViewShowActivity.getDayPicker(PDFViewShowActivity.this).getValue();
                                        String dayPlain = "" + dayValue;
                                        String dayText = dayValue < 10 ? "0" + dayValue : dayPlain;
                                        buffer.append(yearValue);
                                        buffer.append("-");
                                        buffer.append(monthText);
                                        buffer.append("-");
                                        buffer.append(dayText);
                                        buffer.append(" ");
                                        int hourValue = PDFViewShowActivity.getHourPicker(PDFViewShowActivity.this).getValue();
                                        String hourPlain = "" + hourValue;
                                        String hourText = hourValue < 10 ? "0" + hourValue : hourPlain;
                                        int minuteValue = PDFViewShowActivity.getMinutePicker(PDFViewShowActivity.this).getValue();
                                        String minutePlain = "" + minuteValue;
                                        String minuteText = minuteValue < 10 ? "0" + minuteValue : minutePlain;
                                        int secondValue = PDFViewShowActivity.getSecondPicker(PDFViewShowActivity.this).getValue();
                                        String secondPlain = "" + secondValue;
                                        String secondText = secondValue < 10 ? "0" + secondValue : secondPlain;
                                        buffer.append(hourText);
                                        buffer.append(":");
                                        buffer.append(minuteText);
                                        buffer.append(":");
                                        buffer.append(secondText);
                                        // The picked time goes only to the view recorded when the
                                        // picker was opened. Any other target id drops it.
                                        if (PDFViewShowActivity.getTimeTargetId(PDFViewShowActivity.this)
                                                == R.id.tv_bookdrmstartreadtimeshow) {
                                            PDFViewShowActivity.getStartTimeText(PDFViewShowActivity.this).setText(buffer);
                                        } else if (PDFViewShowActivity.getTimeTargetId(PDFViewShowActivity.this)
                                                == R.id.tv_bookdrmendreadtimeshow) {
                                            PDFViewShowActivity.getEndTimeText(PDFViewShowActivity.this).setText(buffer);
                                        }
                                    } else if (id == R.id.tv_timepickercancel) {
                                        PDFViewShowActivity.getTimePickerPopup(PDFViewShowActivity.this).dismiss();
                                    } else {
                                        int startTimeId = R.id.tv_bookdrmstartreadtimeshow;
                                        if (id == startTimeId) {
                                            // The target is stored before the picker opens so OK
                                            // knows where to write. The last argument is 0 for the
                                            // start time and 1 for the end time.
                                            PDFViewShowActivity.setTimeTargetId(PDFViewShowActivity.this,
                                                    startTimeId);
                                            PDFViewShowActivity.openDateTimePopup(PDFViewShowActivity.this,
                                                    startTimeId, 0L);
                                        } else {
                                            int endTimeId = R.id.tv_bookdrmendreadtimeshow;
                                            if (id == endTimeId) {
                                                PDFViewShowActivity.setTimeTargetId(PDFViewShowActivity.this,
                                                        endTimeId);
                                                PDFViewShowActivity.openDateTimePopup(PDFViewShowActivity.this,
                                                        endTimeId, 1L);
                                            } else if (id == R.id.tv_drmfileisaffirmtipok) {
                                                // Confirming starts the loading animation and the
                                                // centred loading popup, closes the confirm popup,
                                                // and then builds the DRM file on a background
                                                // thread.
                                                PDFViewShowActivity.getLoadingAnimation(PDFViewShowActivity.this).start();
                                                PDFViewShowActivity.getLoadingPopup(PDFViewShowActivity.this)
                                                        .showAtLocation(PDFViewShowActivity.getAnchorView(PDFViewShowActivity.this),
                                                        17, 0, 0);
                                                PDFViewShowActivity.getAffirmTipPopup(PDFViewShowActivity.this).dismiss();
                                                new Thread(PDFViewShowActivity.getMakeDrmTask(PDFViewShowActivity.this)).start();
                                            } else if (id == R.id.tv_drmfileisaffirmtipcancel) {
                                                PDFViewShowActivity.getAffirmTipPopup(PDFViewShowActivity.this).dismiss();
                                            } else if (id == R.id.tv_createfile) {
                                                // Creating a DRM file needs a network connection.
                                                // Without one, nothing is built and the maker popup
                                                // stays open.
                                                if (!PDFViewShowActivity.getTools(PDFViewShowActivity.this).isNetworkAvailable()) {
                                                    Toast.makeText(PDFViewShowActivity.this.getApplicationContext(),
                                                            PDFViewShowActivity.this.getApplication().getResources()
                                                            .getString(R.string.nonetwork), Toast.LENGTH_LONG).show();
                                                    return;
                                                }
                                                // Cleared first because the later steps append to
                                                // it. A second attempt must not keep fragments from
                                                // the first.
                                                PDFViewShowActivity.setDrmXml(PDFViewShowActivity.this, "");
                                                boolean countChecked = PDFViewShowActivity.getReadCountCheck(PDFViewShowActivity.this)
                                                        .isChecked();
                                                boolean timeChecked = PDFViewShowActivity.getReadTimeCheck(PDFViewShowActivity.this)
                                                        .isChecked();
                                                boolean durationChecked = PDFViewShowActivity.getReadDurationCheck(PDFViewShowActivity.this)
                                                        .isChecked();
                                                // At least one limit (count, duration or time
                                                // window) must be ticked, or nothing is built.
                                                if (!countChecked && !timeChecked && !durationChecked) {
                                                    Toast.makeText(PDFViewShowActivity.this.getApplicationContext(),
                                                            PDFViewShowActivity.this.getApplication().getResources()
                                                            .getString(R.string.nocoltrol), Toast.LENGTH_SHORT).show();
                                                    return;
                                                }
                                                // The count fragment is assigned and not appended,
                                                // so it must stay the first fragment written after
                                                // the clear.
                                                if (countChecked) {
                                                    String countText = PDFViewShowActivity.getReadCountEdit(PDFViewShowActivity.this)
                                                            .getText().toString();
                                                    if (countText.length() == 0) {
                                                        Toast.makeText(PDFViewShowActivity.this.getApplicationContext(),
                                                                PDFViewShowActivity.this.getApplication().getResources()
                                                                .getString(R.string.readcountnull), Toast.LENGTH_SHORT).show();
                                                        return;
                                                    }
                                                    PDFViewShowActivity.getReadCountSummary(PDFViewShowActivity.this)
                                                            .setText(PDFViewShowActivity.this.getApplication()
                                                            .getResources().getString(R.string.numbers) + ":" + countText + "("
                                                            + PDFViewShowActivity.this.getApplication().getResources()
                                                            .getString(R.string.number) + ")");
                                                    // The count text goes into the fragment exactly as
                                                    // typed, for example "3" gives
                                                    // "<ReadCount>3</ReadCount>".
                                                    PDFViewShowActivity.setDrmXml(PDFViewShowActivity.this,
                                                            "<ReadCount>" + countText + "</ReadCount>");
                                                } else {
                                                    PDFViewShowActivity.getReadCountSummary(PDFViewShowActivity.this)
                                                            .setText(PDFViewShowActivity.this.getApplication()
                                                            .getResources().getString(R.string.readcountnocol));
                                                }
                                                // Empty hour, minute or second fields count as 0.
                                                // Each value is converted to seconds and must not be
                                                // negative, so input with a leading minus sign is
                                                // rejected.
                                                if (durationChecked) {
                                                    String hourInput = PDFViewShowActivity.getHourEdit(PDFViewShowActivity.this)
                                                            .getText().toString();
                                                    long hourSeconds = Long.parseLong(hourInput.length() == 0 ? "0" : hourInput) * 3600L;
                                                    if (hourSeconds < 0L) {
                                                        Toast.makeText(PDFViewShowActivity.this.getApplication(),
                                                                PDFViewShowActivity.this.getApplication().getResources()
                                                                .getString(R.string.readhournull), Toast.LENGTH_SHORT).show();
                                                        return;
                                                    }
                                                    String minuteInput = PDFViewShowActivity.getMinuteEdit(PDFViewShowActivity.this)
                                                            .getText().toString();
                                                    long minuteSeconds = Long.parseLong(minuteInput.length() == 0 ? "0" : minuteInput) * 60L;
                                                    if (minuteSeconds < 0L) {
                                                        Toast.makeText(PDFViewShowActivity.this.getApplication(),
                                                                PDFViewShowActivity.this.getApplication().getResources()
                                                                .getString(R.string.readminutenull), Toast.LENGTH_SHORT).show();
                                                        return;
                                                    }
                                                    String secondInput = PDFViewShowActivity.getSecondEdit(PDFViewShowActivity.this)
                                                            .getText().toString();
                                                    long seconds = Long.parseLong(secondInput.length() == 0 ? "0" : secondInput);
                                                    if (seconds < 0L) {
                                                        Toast.makeText(PDFViewShowActivity.this.getApplication(),
                                                                PDFViewShowActivity.this.getApplication().getResources()
                                                                .getString(R.string.readsecondnull), Toast.LENGTH_SHORT).show();
                                                        return;
                                                    }
                                                    // Total seconds are hours*3600 + minutes*60 +
                                                    // seconds. For 1 h 30 min 15 s that is 3600 + 1800 +
                                                    // 15 = 5415. A total of "0" is rejected.
                                                    String duration = String.valueOf(hourSeconds + minuteSeconds + seconds);
                                                    if (duration.equalsIgnoreCase("0")) {
                                                        Toast.makeText(PDFViewShowActivity.this.getApplication(),
                                                                PDFViewShowActivity.this.getApplication().getResources()
                                                                .getString(R.string.readdurationnull), Toast.LENGTH_SHORT).show();
                                                        return;
                                                    }
                                                    PDFViewShowActivity.getReadDurationSummary(PDFViewShowActivity.this)
                                                            .setText(PDFViewShowActivity.this.getApplication()
                                                            .getResources().getString(R.string.duration) + ":" + duration
                                                            + "( " + PDFViewShowActivity.this.getApplication()
                                                            .getResources().getString(R.string.second) + ")");
                                                    PDFViewShowActivity.setDrmXml(PDFViewShowActivity.this,
                                                            PDFViewShowActivity.getDrmXml(PDFViewShowActivity.this)
                                                            + "<ReadDuration>" + duration + "</ReadDuration>");
                                                } else {
                                                    PDFViewShowActivity.getReadDurationSummary(PDFViewShowActivity.this)
                                                            .setText(PDFViewShowActivity.this.getApplication()
                                                            .getResources().getString(R.string.timequantumnocol));
                                                }
                                                // Both texts are parsed with the same pattern the
                                                // time picker writes. The start must be strictly
                                                // before the end, so equal times are rejected.
                                                if (timeChecked) {
                                                    String startTime = PDFViewShowActivity.getStartTimeText(PDFViewShowActivity.this)
                                                            .getText().toString();
                                                    String endTime = PDFViewShowActivity.getEndTimeText(PDFViewShowActivity.this)
                                                            .getText().toString();
                                                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                                    try {
                                                        if (format.parse(startTime).getTime() >= format.parse(endTime).getTime()) {
                                                            Toast.makeText(PDFViewShowActivity.this.getApplicationContext(),
                                                                    PDFViewShowActivity.this.getApplication()
                                                                    .getResources()
                                                                    .getString(R.string.settimequantuminvalid), Toast.LENGTH_SHORT)
                                                                    .show();
                                                            return;
                                                        }
                                                        PDFViewShowActivity.getReadTimeSummary(PDFViewShowActivity.this)
                                                                .setText(PDFViewShowActivity.this.getApplication()
                                                                .getResources().getString(R.string.begin) + startTime + "\r\n"
                                                                + PDFViewShowActivity.this.getApplication()
                                                                .getResources().getString(R.string.end) + endTime);
                                                    } catch (ParseException e) {
                                                        e.printStackTrace();
                                                    }
                                                    // Fragment order in the result is ReadCount,
                                                    // ReadDuration, UseReadTime and then ReadCtrlWay.
                                                    // Each unticked limit only changes its summary text.
                                                    PDFViewShowActivity.setDrmXml(PDFViewShowActivity.this,
                                                            PDFViewShowActivity.getDrmXml(PDFViewShowActivity.this)
                                                            + "<UseReadTime><RStart>" + startTime + "</RStart><REnd>" + endTime
                                                            + "</REnd></UseReadTime>");
                                                } else {
                                                    PDFViewShowActivity.getReadTimeSummary(PDFViewShowActivity.this)
                                                            .setText(PDFViewShowActivity.this.getApplication()
                                                            .getResources().getString(R.string.timequantumnocol));
                                                }
                                                // The control way is written as "0" when the "and"
                                                // box is ticked and as "1" otherwise.
                                                if (PDFViewShowActivity.getCtrlWayAndCheck(PDFViewShowActivity.this).isChecked()) {
                                                    PDFViewShowActivity.setDrmXml(PDFViewShowActivity.this,
                                                            PDFViewShowActivity.getDrmXml(PDFViewShowActivity.this)
                                                            + "<ReadCtrlWay>0</ReadCtrlWay>");
                                                    PDFViewShowActivity.getCtrlWaySummary(PDFViewShowActivity.this)
                                                            .setText(PDFViewShowActivity.this.getApplication()
                                                            .getResources().getString(R.string.drmfilemakewayand));
                                                } else {
                                                    PDFViewShowActivity.setDrmXml(PDFViewShowActivity.this,
                                                            PDFViewShowActivity.getDrmXml(PDFViewShowActivity.this)
                                                            + "<ReadCtrlWay>1</ReadCtrlWay>");
                                                    PDFViewShowActivity.getCtrlWaySummary(PDFViewShowActivity.this)
                                                            .setText(PDFViewShowActivity.this.getApplication()
                                                            .getResources().getString(R.string.drmfilemakewayand));
                                                }
                                                // The maker popup is replaced by the centred confirm
                                                // popup. The file itself is only built after that
                                                // confirmation.
                                                PDFViewShowActivity.getDrmMakePopup(PDFViewShowActivity.this).dismiss();
                                                PDFViewShowActivity.getAffirmTipPopup(PDFViewShowActivity.this)
                                                        .showAtLocation(PDFViewShowActivity.getAnchorView(PDFViewShowActivity.this),
                                                        17, 0, 0);
                                            } else if (id == R.id.tv_drmfileissendok) {
                                                PDFViewShowActivity.getSendPopup(PDFViewShowActivity.this).dismiss();
                                                Intent intent = new Intent();
                                                intent.setAction("android.intent.action.SEND");
                                                intent.addCategory("android.intent.category.DEFAULT");
                                                intent.putExtra("android.intent.extra.STREAM",
                                                        Uri.fromFile(new File(PDFViewShowActivity.getDrmFilePath(PDFViewShowActivity.this))));
                                                intent.setType("application/pdf");
                                                Activity activity = PDFViewShowActivity.this;
                                                activity.startActivity(Intent.createChooser(intent,
                                                        activity.getApplication().getResources()
                                                        .getString(R.string.send)));
                                            } else if (id == R.id.tv_drmfileissopen) {
                                                PDFViewShowActivity activity = PDFViewShowActivity.this;
                                                // Opens the freshly built DRM file in place of the
                                                // current book.
                                                activity.finishWithResult(PDFViewShowActivity.getDrmFilePath(activity));
                                            } else if (id == R.id.tv_drmfileissendcancel) {
                                                PDFViewShowActivity.getSendPopup(PDFViewShowActivity.this).dismiss();
                                            } else if (id == R.id.btn_drmreadtimestoporstart) {
                                                // The button label is the timer state. The pause
                                                // label means the timer is running, and the start
                                                // label means it is paused.
                                                String buttonText = PDFViewShowActivity.getTimerButton(PDFViewShowActivity.this).getText()
                                                        .toString();
                                                Resources resources = PDFViewShowActivity.this.getApplication()
                                                        .getResources();
                                                int pauseTime = R.string.pausetime;
                                                if (buttonText.equalsIgnoreCase(resources.getString(pauseTime))) {
                                                    PDFViewShowActivity.getTimerButton(PDFViewShowActivity.this)
                                                            .setText(PDFViewShowActivity.this.getApplication()
                                                            .getResources().getString(R.string.starttime));
                                                    // Pausing shows the centred ad popup, hides the
                                                    // timer popup and sets timer state 1. It also
                                                    // removes the pending tick, so the read time stops
                                                    // counting.
                                                    PDFViewShowActivity.getAdPopup(PDFViewShowActivity.this)
                                                            .showAtLocation(PDFViewShowActivity.getAnchorView(PDFViewShowActivity.this),
                                                            17, 0, 0);
                                                    PDFViewShowActivity.getTimerPopup(PDFViewShowActivity.this).dismiss();
                                                    PDFViewShowActivity.setTimerState(PDFViewShowActivity.this, 1L);
                                                    PDFViewShowActivity.getHandler(PDFViewShowActivity.this)
                                                            .removeCallbacks(PDFViewShowActivity.this.timerRunnable);
                                                    PDFViewShowActivity.readerView.stopReadTimer(PDFViewShowActivity.getTimerState(PDFViewShowActivity.this));
                                                } else if (buttonText.equalsIgnoreCase(PDFViewShowActivity.this.getApplication()
                                                        .getResources().getString(R.string.starttime))) {
                                                    // Resuming hides the ad, shows the timer popup at
                                                    // the top right (offset 0, 20) and sets state 0. It
                                                    // posts the first tick after 1000 ms.
                                                    PDFViewShowActivity.getAdPopup(PDFViewShowActivity.this).dismiss();
                                                    PDFViewShowActivity.getTimerPopup(PDFViewShowActivity.this)
                                                            .showAtLocation(PDFViewShowActivity.getAnchorView(PDFViewShowActivity.this),
                                                            53, 0, 20);
                                                    PDFViewShowActivity.getTimerButton(PDFViewShowActivity.this)
                                                            .setText(PDFViewShowActivity.this.getApplication()
                                                            .getResources().getString(pauseTime));
                                                    PDFViewShowActivity.setTimerState(PDFViewShowActivity.this, 0L);
                                                    PDFViewShowActivity.readerView.stopReadTimer(PDFViewShowActivity.getTimerState(PDFViewShowActivity.this));
                                                    PDFViewShowActivity.getHandler(PDFViewShowActivity.this)
                                                            .postDelayed(PDFViewShowActivity.this.timerRunnable, 1000L);
                                                }
                                            } else if (id == R.id.iv_adclose) {
                                                // Closing the ad resumes the timer exactly as the
                                                // start button does.
                                                PDFViewShowActivity.getAdPopup(PDFViewShowActivity.this).dismiss();
                                                PDFViewShowActivity.getTimerPopup(PDFViewShowActivity.this)
                                                        .showAtLocation(PDFViewShowActivity.getAnchorView(PDFViewShowActivity.this),
                                                        53, 0, 20);
                                                PDFViewShowActivity.getTimerButton(PDFViewShowActivity.this)
                                                        .setText(PDFViewShowActivity.this.getApplication()
                                                        .getResources().getString(R.string.pausetime));
                                                PDFViewShowActivity.setTimerState(PDFViewShowActivity.this, 0L);
                                                PDFViewShowActivity.readerView.stopReadTimer(PDFViewShowActivity.getTimerState(PDFViewShowActivity.this));
                                                PDFViewShowActivity.getHandler(PDFViewShowActivity.this)
                                                        .postDelayed(PDFViewShowActivity.this.timerRunnable, 1000L);
                                            } else if (id == R.id.iv_ad) {
                                                // A VIEW intent with the BROWSABLE category, so a
                                                // browser handles it.
                                                Intent intent = new Intent();
                                                intent.setAction("android.intent.action.VIEW");
                                                intent.addCategory("android.intent.category.BROWSABLE");
                                                intent.setData(Uri.parse("http://www.reader-home.example"));
                                                PDFViewShowActivity.this.startActivity(intent);
                                            } else if (id == R.id.rlyopinion) {
                                                // The more menu is closed before the feedback popup
                                                // opens in the centre.
                                                PDFViewShowActivity.getMorePopup(PDFViewShowActivity.this).dismiss();
                                                PDFViewShowActivity.getOpinionPopup(PDFViewShowActivity.this)
                                                        .showAtLocation(PDFViewShowActivity.getAnchorView(PDFViewShowActivity.this),
                                                        17, 0, 0);
                                            } else if (id == R.id.tv_opinionok) {
                                                // All three fields are copied out before the empty
                                                // check, so the stored values match the last input
                                                // even when the submit is refused.
                                                PDFViewShowActivity activity = PDFViewShowActivity.this;
                                                PDFViewShowActivity.setOpinionName(activity,
                                                        PDFViewShowActivity.getOpinionNameEdit(activity).getText().toString());
                                                PDFViewShowActivity activityForContact = PDFViewShowActivity.this;
                                                PDFViewShowActivity.setOpinionContact(activityForContact,
                                                        PDFViewShowActivity.getOpinionContactEdit(activityForContact).getText().toString());
                                                PDFViewShowActivity activityForContent = PDFViewShowActivity.this;
                                                PDFViewShowActivity.setOpinionContent(activityForContent,
                                                        PDFViewShowActivity.getOpinionContentEdit(activityForContent).getText().toString());
                                                if (PDFViewShowActivity.getOpinionText(PDFViewShowActivity.this).length() == 0) {
                                                    Toast.makeText(PDFViewShowActivity.this.getApplicationContext(),
                                                            PDFViewShowActivity.this.getApplication().getResources()
                                                            .getString(R.string.opioionnull), Toast.LENGTH_SHORT).show();
                                                    return;
                                                }
                                                // The keyboard is hidden for each of the three
                                                // fields, because any one of them may hold focus.
                                                // Only then is the popup dismissed and the
                                                // submission started on a background thread.
                                                InputMethodManager inputManager = (InputMethodManager) PDFViewShowActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                                                inputManager.hideSoftInputFromWindow(PDFViewShowActivity.getOpinionNameEdit(PDFViewShowActivity.this)
                                                        .getWindowToken(), 0);
                                                inputManager.hideSoftInputFromWindow(PDFViewShowActivity.getOpinionContactEdit(PDFViewShowActivity.this)
                                                        .getWindowToken(), 0);
                                                inputManager.hideSoftInputFromWindow(PDFViewShowActivity.getOpinionContentEdit(PDFViewShowActivity.this)
                                                        .getWindowToken(), 0);
                                                PDFViewShowActivity.getOpinionPopup(PDFViewShowActivity.this).dismiss();
                                                new Thread(PDFViewShowActivity.getSubmitOpinionTask(PDFViewShowActivity.this)).start();
                                            } else if (id == R.id.tv_opinioncancel) {
                                                PDFViewShowActivity.getOpinionPopup(PDFViewShowActivity.this).dismiss();
                                            } else if (id == R.id.rly_popselectunderline) {
                                                // The underline item passes note type "10" and the
                                                // highlight item passes "9".
                                                PDFViewShowActivity.callAddBookNote(PDFViewShowActivity.this, "10", null, "", "");
                                            } else if (id == R.id.rly_popselecthighlight) {
                                                PDFViewShowActivity.callAddBookNote(PDFViewShowActivity.this, "9", null, "", "");
                                            } else if (id == R.id.rly_popselectcopy) {
                                                // With type "-1" the call is used only for the
                                                // selected text it returns. That text goes to the
                                                // clipboard before the selection is cleared.
                                                String selectedText = PDFViewShowActivity.callAddBookNote(PDFViewShowActivity.this, "-1", null,
                                                        "", "");
                                                ((ClipboardManager) PDFViewShowActivity.this.getSystemService(Context.CLIPBOARD_SERVICE))
                                                        .setText(selectedText);
                                                PDFViewShowActivity.readerView.clearCheckedNote();
                                                Toast.makeText(PDFViewShowActivity.this.getApplicationContext(),
                                                        PDFViewShowActivity.this.getApplication().getResources()
                                                        .getString(R.string.copytextsucceed), Toast.LENGTH_LONG).show();
                                            } else if (id == R.id.rly_popselectcancel) {
                                                PDFViewShowActivity.readerView.clearCheckedNote();
                                            } else if (id == R.id.rly_popbooknotestyle) {
                                                // Stays 0 when no stored note on this page has a
                                                // matching annotation index.
                                                float lineWidth = 0.0F;
                                                // The displayed view index is 0-based, and stored
                                                // notes use 1-based page numbers.
                                                int pageNum = PDFViewShowActivity.readerView.getDisplayedViewIndex() + 1;
                                                List list = PDFViewShowActivity.getNoteDao()
                                                        .getNotes(PDFViewShowActivity.getCurrentPath(), String.valueOf(pageNum));
                                                if (list != null) {
                                                    int size = list.size();
                                                    if (size > 0) {
                                                        // The first note whose page and annotation index
                                                        // both match supplies LineWidth. Later matches are
                                                        // ignored.
                                                        for (int i = 0; i < size; i++) {
                                                            int notePage = Integer.parseInt(((Map) list.get(i))
                                                                    .get("pageNum").toString());
                                                            int noteIndex = Integer.parseInt(((Map) list.get(i))
                                                                    .get("annotationIndex").toString());
                                                            if (pageNum == notePage
                                                                    && Integer.parseInt(PDFViewShowActivity.getAnnotationIndex(PDFViewShowActivity.this))
                                                                    == noteIndex) {
                                                                String context = ((Map) list.get(i)).get("context")
                                                                        .toString();
                                                                AnnotationHelper helper = new AnnotationHelper(PDFViewShowActivity.this.getApplicationContext());
                                                                helper.parse(context);
                                                                lineWidth = Float.valueOf(helper.getValue("LineWidth"));
                                                                break;
                                                            }
                                                        }
                                                    }
                                                }
                                                String noteType = PDFViewShowActivity.getNoteTypeText(PDFViewShowActivity.this);
                                                PDFViewShowActivity.checkNoteType(PDFViewShowActivity.this);
                                                float minValue;
                                                // Type 16 edits a font size on a 0–64 bar starting
                                                // at 8, so sizes run from 8 to 72. Every other type
                                                // edits a line width on a 0–12 bar starting at 1, so
                                                // widths run from 1 to 13.
                                                if (noteType.equalsIgnoreCase(String.valueOf(16))) {
                                                    PDFViewShowActivity.getNoteStyleTitle(PDFViewShowActivity.this)
                                                            .setText(PDFViewShowActivity.this.getApplication()
                                                            .getResources().getString(R.string.fontsize));
                                                    PDFViewShowActivity.getNoteStyleSeekBar(PDFViewShowActivity.this).setMax(64);
                                                    minValue = 8.0F;
                                                } else {
                                                    PDFViewShowActivity.getNoteStyleTitle(PDFViewShowActivity.this)
                                                            .setText(PDFViewShowActivity.this.getApplication()
                                                            .getResources().getString(R.string.linewidth));
                                                    PDFViewShowActivity.getNoteStyleSeekBar(PDFViewShowActivity.this).setMax(12);
                                                    minValue = 1.0F;
                                                }
                                                // the seek bar starts at the smallest allowed value
                                                float progress = lineWidth - minValue;
                                                // Examples: a width of 3 gives progress 2, and a
                                                // font size of 20 gives 12. When no note matched,
                                                // the value goes negative (0 - 1 or 0 - 8), and the
                                                // seek bar clamps it to 0.
                                                PDFViewShowActivity.getNoteStyleSeekBar(PDFViewShowActivity.this).setProgress((int) progress);
                                                PDFViewShowActivity.getNoteStylePopup(PDFViewShowActivity.this)
                                                        .showAtLocation(PDFViewShowActivity.getAnchorView(PDFViewShowActivity.this),
                                                        80, 0, 0);
                                                PDFViewShowActivity.getNoteMenuPopup(PDFViewShowActivity.this).dismiss();
                                            } else if (id == R.id.rly_popbooknotetext) {
                                                // Opens the note editor with request code 1. The
                                                // page is passed 1-based and the orientation as its
                                                // Configuration number.
                                                Intent intent = new Intent();
                                                intent.setClass(PDFViewShowActivity.this, BookNoteEdit.class);
                                                intent.putExtra("seltext",
                                                        PDFViewShowActivity.getSelectedText(PDFViewShowActivity.this));
                                                intent.putExtra("noteid",
                                                        PDFViewShowActivity.getNoteId(PDFViewShowActivity.this));
                                                intent.putExtra("booknotes",
                                                        PDFViewShowActivity.getBookNotes(PDFViewShowActivity.this));
                                                intent.putExtra("bookId", PDFViewShowActivity.getCurrentPath());
                                                intent.putExtra("bookdaoid",
                                                        PDFViewShowActivity.getBookDaoId(PDFViewShowActivity.this));
                                                intent.putExtra("filetype", "0");
                                                intent.putExtra("pageNum",
                                                        String.valueOf(PDFViewShowActivity.readerView.getDisplayedViewIndex()
                                                        + 1));
                                                intent.putExtra("orientation",
                                                        String.valueOf(PDFViewShowActivity.this.getResources()
                                                        .getConfiguration().orientation));
                                                // Clearing these fields after putExtra does not
                                                // change the intent, because it already holds the
                                                // old String values.
                                                PDFViewShowActivity.setSelectedText(PDFViewShowActivity.this, "");
                                                PDFViewShowActivity.setNoteId(PDFViewShowActivity.this, "");
                                                PDFViewShowActivity.setBookNotes(PDFViewShowActivity.this, "");
                                                PDFViewShowActivity.setBookDaoId(PDFViewShowActivity.this, "");
                                                PDFViewShowActivity.this.startActivityForResult(intent, 1);
                                                PDFViewShowActivity.getNoteMenuPopup(PDFViewShowActivity.this).dismiss();
                                            } else if (id == R.id.rly_popbooknoteshare) {
                                                // The share image is sized to the full display in
                                                // pixels.
                                                DisplayMetrics metrics = new DisplayMetrics();
                                                ((WindowManager) PDFViewShowActivity.this.getSystemService(Context.WINDOW_SERVICE))
                                                        .getDefaultDisplay().getMetrics(metrics);
                                                int widthPixels = metrics.widthPixels;
                                                int heightPixels = metrics.heightPixels;
                                                PDFViewShowActivity.readerView.getDisplayedViewIndex();
                                                PDFViewShowActivity.readerView.getDisplayedViewIndex();
                                                // An empty path means the image could not be made,
                                                // and only an error toast follows. The note menu
                                                // closes either way.
                                                if (PDFViewShowActivity.getShareHelper(PDFViewShowActivity.this)
                                                        .createShareImage(widthPixels, heightPixels,
                                                        PDFViewShowActivity.getShareTitle(PDFViewShowActivity.this),
                                                        PDFViewShowActivity.getBookNotes(PDFViewShowActivity.this),
                                                        PDFViewShowActivity.getSelectedText(PDFViewShowActivity.this),
                                                        PDFViewShowActivity.getShareAuthor(PDFViewShowActivity.this),
                                                        PDFViewShowActivity.getShareCover(PDFViewShowActivity.this),
                                                        PDFViewShowActivity.getShareUser(PDFViewShowActivity.this),
                                                        PDFViewShowActivity.getShareDate(PDFViewShowActivity.this), false,
                                                        R.mipmap.pdfdefault, R.mipmap.bookmarkadd,
                                                        R.mipmap.headportrait).length() <= 0) {
                                                    Toast.makeText(PDFViewShowActivity.this.getApplicationContext(),
                                                            PDFViewShowActivity.this.getApplication().getResources()
                                                            .getString(R.string.shareerror), Toast.LENGTH_LONG).show();
                                                }
                                                PDFViewShowActivity.getNoteMenuPopup(PDFViewShowActivity.this).dismiss();
                                            } else if (id == R.id.rly_popbooknotedelete) {
                                                // Deleting an annotation, a verification or a
                                                // signature all work on the current note id and then
                                                // close the note menu.
                                                PDFViewShowActivity.readerView.deleteNote(PDFViewShowActivity.getNoteId(PDFViewShowActivity.this));
                                                PDFViewShowActivity.getNoteMenuPopup(PDFViewShowActivity.this).dismiss();
                                            } else if (id == R.id.rly_popbooknoteverifydel) {
                                                PDFViewShowActivity.readerView.removeAnnot(PDFViewShowActivity.getNoteId(PDFViewShowActivity.this));
                                                PDFViewShowActivity.getNoteMenuPopup(PDFViewShowActivity.this).dismiss();
                                            } else if (id == R.id.rly_popbooknotesigdel) {
                                                PDFViewShowActivity.readerView.removeAnnot(PDFViewShowActivity.getNoteId(PDFViewShowActivity.this));
                                                PDFViewShowActivity.getNoteMenuPopup(PDFViewShowActivity.this).dismiss();
                                            } else if (id == R.id.rly_popbooknotecopy) {
                                                ((ClipboardManager) PDFViewShowActivity.this.getSystemService(Context.CLIPBOARD_SERVICE))
                                                        .setText(PDFViewShowActivity.getSelectedText(PDFViewShowActivity.this));
                                                PDFViewShowActivity.readerView.clearCheckedNote();
                                                PDFViewShowActivity.getNoteMenuPopup(PDFViewShowActivity.this).dismiss();
                                                Toast.makeText(PDFViewShowActivity.this.getApplicationContext(),
                                                        PDFViewShowActivity.this.getApplication().getResources()
                                                        .getString(R.string.copytextsucceed), Toast.LENGTH_LONG).show();
                                            } else if (id == R.id.rly_popbooknoteedit) {
                                                PDFViewShowActivity.getNoteMenuPopup(PDFViewShowActivity.this).dismiss();
                                                PDFViewShowActivity.readerView.startEditing(PDFViewShowActivity.getCurrentPath(),
                                                        PDFViewShowActivity.getNoteId(PDFViewShowActivity.this));
                                            } else if (id == R.id.iv_popbooknotecolorone) {
                                                // Each colour item stores one of the first three
                                                // entries in ColorSettings.colors. It shows its own
                                                // icon as selected and resets the other two, so
                                                // exactly one looks selected.
                                                ColorSettings colorSettings = PDFViewShowActivity.getColorSettings(PDFViewShowActivity.this);
                                                PDFViewShowActivity.getColorSettings(PDFViewShowActivity.this);
                                                colorSettings.setColor(ColorSettings.colors[0]);
                                                PDFViewShowActivity.getColorOneIcon(PDFViewShowActivity.this)
                                                        .setImageResource(R.mipmap.booknotecoloronesel);
                                                PDFViewShowActivity.getColorTwoIcon(PDFViewShowActivity.this)
                                                        .setImageResource(R.mipmap.booknotecolortwo);
                                                PDFViewShowActivity.getColorThreeIcon(PDFViewShowActivity.this)
                                                        .setImageResource(R.mipmap.booknotecolorthree);
                                                PDFViewShowActivity.readerView.clearCheckedNote();
                                                PDFViewShowActivity.getNoteMenuPopup(PDFViewShowActivity.this).dismiss();
                                                PDFViewShowActivity.this.noteColorChanged = true;
                                            } else if (id == R.id.iv_popbooknotecolortwo) {
                                                ColorSettings colorSettings = PDFViewShowActivity.getColorSettings(PDFViewShowActivity.this);
                                                PDFViewShowActivity.getColorSettings(PDFViewShowActivity.this);
                                                colorSettings.setColor(ColorSettings.colors[1]);
                                                PDFViewShowActivity.getColorOneIcon(PDFViewShowActivity.this)
                                                        .setImageResource(R.mipmap.booknotecolorone);
                                                PDFViewShowActivity.getColorTwoIcon(PDFViewShowActivity.this)
                                                        .setImageResource(R.mipmap.booknotecolortwosel);
                                                PDFViewShowActivity.getColorThreeIcon(PDFViewShowActivity.this)
                                                        .setImageResource(R.mipmap.booknotecolorthree);
                                                PDFViewShowActivity.readerView.clearCheckedNote();
                                                PDFViewShowActivity.getNoteMenuPopup(PDFViewShowActivity.this).dismiss();
                                                PDFViewShowActivity.this.noteColorChanged = true;
                                            } else if (id == R.id.iv_popbooknotecolorthree) {
                                                ColorSettings colorSettings = PDFViewShowActivity.getColorSettings(PDFViewShowActivity.this);
                                                PDFViewShowActivity.getColorSettings(PDFViewShowActivity.this);
                                                colorSettings.setColor(ColorSettings.colors[2]);
                                                PDFViewShowActivity.getColorOneIcon(PDFViewShowActivity.this)
                                                        .setImageResource(R.mipmap.booknotecolorone);
                                                PDFViewShowActivity.getColorTwoIcon(PDFViewShowActivity.this)
                                                        .setImageResource(R.mipmap.booknotecolortwo);
                                                PDFViewShowActivity.getColorThreeIcon(PDFViewShowActivity.this)
                                                        .setImageResource(R.mipmap.booknotecolorthreesel);
                                                PDFViewShowActivity.readerView.clearCheckedNote();
                                                PDFViewShowActivity.getNoteMenuPopup(PDFViewShowActivity.this).dismiss();
                                                PDFViewShowActivity.this.noteColorChanged = true;
                                            } else if (id == R.id.tv_booknotetip) {
                                                // Same editor launch as the note-text item, started
                                                // from the note tip popup, which is dismissed
                                                // afterwards.
                                                Intent intent = new Intent();
                                                intent.setClass(PDFViewShowActivity.this, BookNoteEdit.class);
                                                intent.putExtra("seltext",
                                                        PDFViewShowActivity.getSelectedText(PDFViewShowActivity.this));
                                                intent.putExtra("noteid",
                                                        PDFViewShowActivity.getNoteId(PDFViewShowActivity.this));
                                                intent.putExtra("booknotes",
                                                        PDFViewShowActivity.getBookNotes(PDFViewShowActivity.this));
                                                intent.putExtra("bookId", PDFViewShowActivity.getCurrentPath());
                                                intent.putExtra("bookdaoid",
                                                        PDFViewShowActivity.getBookDaoId(PDFViewShowActivity.this));
                                                intent.putExtra("filetype", "0");
                                                intent.putExtra("pageNum",
                                                        String.valueOf(PDFViewShowActivity.readerView.getDisplayedViewIndex()
                                                        + 1));
                                                intent.putExtra("orientation",
                                                        String.valueOf(PDFViewShowActivity.this.getResources()
                                                        .getConfiguration().orientation));
                                                PDFViewShowActivity.setSelectedText(PDFViewShowActivity.this, "");
                                                PDFViewShowActivity.setNoteId(PDFViewShowActivity.this, "");
                                                PDFViewShowActivity.setBookNotes(PDFViewShowActivity.this, "");
                                                PDFViewShowActivity.setBookDaoId(PDFViewShowActivity.this, "");
                                                PDFViewShowActivity.this.startActivityForResult(intent, 1);
                                                PDFViewShowActivity.getNoteTipPopup(PDFViewShowActivity.this).dismiss();
                                            } else if (id == R.id.lly_drawingline) {
                                                // Each drawing tool passes its own note type to
                                                // startDrawing (1, 2, 3, 4, 13, 15, 16, 11) and then
                                                // closes the tool popup.
                                                PDFViewShowActivity.readerView.startDrawing(1, 0, 0, "");
                                                PDFViewShowActivity.getDrawingPopup(PDFViewShowActivity.this).dismiss();
                                            } else if (id == R.id.lly_drawingarrow) {
                                                PDFViewShowActivity.readerView.startDrawing(2, 0, 0, "");
                                                PDFViewShowActivity.getDrawingPopup(PDFViewShowActivity.this).dismiss();
                                            } else if (id == R.id.lly_drawingellipse) {
                                                PDFViewShowActivity.readerView.startDrawing(3, 0, 0, "");
                                                PDFViewShowActivity.getDrawingPopup(PDFViewShowActivity.this).dismiss();
                                            } else if (id == R.id.lly_drawingrectangle) {
                                                PDFViewShowActivity.readerView.startDrawing(4, 0, 0, "");
                                                PDFViewShowActivity.getDrawingPopup(PDFViewShowActivity.this).dismiss();
                                            } else if (id == R.id.lly_drawingpencil) {
                                                // Pencil drawing stays open until the pencil popup's
                                                // OK or cancel. Those buttons finish it with true or
                                                // false.
                                                PDFViewShowActivity.readerView.startDrawing(13, 0, 0, "");
                                                PDFViewShowActivity.getDrawingPopup(PDFViewShowActivity.this).dismiss();
                                                PDFViewShowActivity.getPencilPopup(PDFViewShowActivity.this)
                                                        .showAtLocation(PDFViewShowActivity.getAnchorView(PDFViewShowActivity.this),
                                                        81, 0, 0);
                                            } else if (id == R.id.lly_drawingpicture) {
                                                // Camera permission is requested before the picture
                                                // tool starts.
                                                PDFViewShowActivity.askPermission(PDFViewShowActivity.this,
                                                        "android.permission.CAMERA");
                                                PDFViewShowActivity.readerView.startDrawing(15, 0, 0, "1,2");
                                                PDFViewShowActivity.getDrawingPopup(PDFViewShowActivity.this).dismiss();
                                            } else if (id == R.id.lly_drawingsignature) {
                                                PDFViewShowActivity.askPermission(PDFViewShowActivity.this,
                                                        "android.permission.CAMERA");
                                                // A mode of -1 leaves the signature data alone. Mode
                                                // 0 passes 1024 as the second argument, and modes 1
                                                // and 2 pass 0.
                                                long signatureMode = PDFViewShowActivity.readerView.getNoteType();
                                                if (signatureMode != -1L) {
                                                    if (signatureMode == 0L) {
                                                        PDFViewShowActivity.readerView.setPubData("SIGNATURE_SECRET_ONE".getBytes(),
                                                                1024);
                                                    } else if (signatureMode == 1L) {
                                                        PDFViewShowActivity.readerView.setPubData("SIGNATURE_SECRET_ONE".getBytes(), 0);
                                                    } else if (signatureMode == 2L) {
                                                        PDFViewShowActivity.readerView.setPubData("SIGNATURE_SECRET_TWO".getBytes(), 0);
                                                    }
                                                }
                                                PDFViewShowActivity.readerView.startDrawing(15, 1, 0, "");
                                                PDFViewShowActivity.getDrawingPopup(PDFViewShowActivity.this).dismiss();
                                            } else if (id == R.id.lly_drawingwritetext) {
                                                PDFViewShowActivity.readerView.startDrawing(16, 0, 0, "");
                                                PDFViewShowActivity.getDrawingPopup(PDFViewShowActivity.this).dismiss();
                                            } else if (id == R.id.lly_drawingattachfile) {
                                                PDFViewShowActivity.readerView.startDrawing(11, 0, 0, "");
                                                PDFViewShowActivity.getDrawingPopup(PDFViewShowActivity.this).dismiss();
                                            } else if (id == R.id.tv_pencilok) {
                                                PDFViewShowActivity.getPencilPopup(PDFViewShowActivity.this).dismiss();
                                                PDFViewShowActivity.readerView.finishSignature(true);
                                            } else if (id == R.id.tv_pencilcancel) {
                                                PDFViewShowActivity.getPencilPopup(PDFViewShowActivity.this).dismiss();
                                                PDFViewShowActivity.readerView.finishSignature(false);
                                            } else if (id == R.id.llyselectfromphotoalbum) {
                                                // Picks an image from the gallery with request code
                                                // 2.
                                                Intent intent = new Intent("android.intent.action.PICK", null);
                                                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                                        "image/*");
                                                PDFViewShowActivity.this.startActivityForResult(intent, 2);
                                                PDFViewShowActivity.getPhotoPopup(PDFViewShowActivity.this).dismiss();
                                            } else if (id == R.id.llymodifheadphotograph) {
                                                // Takes a photo with request code 3. The photo is
                                                // written to a new file named by a random UUID under
                                                // the app's "signature/" folder.
                                                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                                                String signatureDir = PDFViewShowActivity.getTools(PDFViewShowActivity.this).getReaderDir()
                                                        + "signature/";
                                                File file = new File(signatureDir);
                                                // mkdir creates only the last folder level, so the
                                                // app directory itself must already exist.
                                                if (!file.exists()) {
                                                    file.mkdir();
                                                }
                                                String fileName = UUID.randomUUID().toString();
                                                // The path is stored before the camera starts, so
                                                // the result handler can read the same file back.
                                                PDFViewShowActivity.setPhotoPath(PDFViewShowActivity.this, signatureDir + fileName + ".png");
                                                // "output" is MediaStore.EXTRA_OUTPUT, which tells
                                                // the camera where to write the image.
                                                intent.putExtra("output",
                                                        Uri.fromFile(new File(PDFViewShowActivity.getPhotoPath(PDFViewShowActivity.this))));
                                                PDFViewShowActivity.this.startActivityForResult(intent, 3);
                                                PDFViewShowActivity.getPhotoPopup(PDFViewShowActivity.this).dismiss();
                                            }
                                        }
                                    }
                                } else if (PDFViewShowActivity.isAnnotationMode(PDFViewShowActivity.this)) {
                                    // In annotation mode the tool panel does not open while a
                                    // type-16 note is being drawn or edited, or while pencil
                                    // drawing (type 13) is in progress.
                                    YcanPDFReaderView.ReaderMode readerMode = PDFViewShowActivity.readerView.getReaderMode();
                                    YcanPDFReaderView.ReaderMode drawing = YcanPDFReaderView.ReaderMode.Drawing;
                                    if (readerMode == drawing) {
                                        int noteType = PDFViewShowActivity.readerView.getNoteType();
                                        PDFViewShowActivity.checkNoteType(PDFViewShowActivity.this);
                                        if (noteType == 16) {
                                            return;
                                        }
                                    }
                                    if (PDFViewShowActivity.readerView.getReaderMode() == YcanPDFReaderView.ReaderMode.Editing) {
                                        int noteType = PDFViewShowActivity.readerView.getNoteType();
                                        PDFViewShowActivity.checkNoteType(PDFViewShowActivity.this);
                                        if (noteType == 16) {
                                            return;
                                        }
                                    }
                                    if (PDFViewShowActivity.readerView.getReaderMode() == drawing) {
                                        int noteType = PDFViewShowActivity.readerView.getNoteType();
                                        PDFViewShowActivity.checkNoteType(PDFViewShowActivity.this);
                                        if (noteType == 13) {
                                            return;
                                        }
                                    }
                                    // This path hides the picture, signature, text and attachment
                                    // tools (GONE, 8) before showing the shared drawing popup. The
                                    // share path makes them visible again.
                                    PDFViewShowActivity.getPictureToolItem(PDFViewShowActivity.this).setVisibility(View.GONE);
                                    PDFViewShowActivity.getSignatureToolItem(PDFViewShowActivity.this).setVisibility(View.GONE);
                                    PDFViewShowActivity.getWriteTextToolItem(PDFViewShowActivity.this).setVisibility(View.GONE);
                                    PDFViewShowActivity.getAttachFileToolItem(PDFViewShowActivity.this).setVisibility(View.GONE);
                                    PDFViewShowActivity.getDrawingPopup(PDFViewShowActivity.this)
                                            .showAtLocation(PDFViewShowActivity.getAnchorView(PDFViewShowActivity.this), Gravity.BOTTOM, 0, 0);
                                    // Each bar is checked for null and for being shown before it
                                    // is dismissed, because this path can run before the bars
                                    // exist.
                                    if (PDFViewShowActivity.getTopBarPopup(PDFViewShowActivity.this) != null
                                            && PDFViewShowActivity.getTopBarPopup(PDFViewShowActivity.this).isShowing()) {
                                        PDFViewShowActivity.getTopBarPopup(PDFViewShowActivity.this).dismiss();
                                    }
                                    if (PDFViewShowActivity.getBottomBarPopup(PDFViewShowActivity.this) != null
                                            && PDFViewShowActivity.getBottomBarPopup(PDFViewShowActivity.this).isShowing()) {
                                        PDFViewShowActivity.getBottomBarPopup(PDFViewShowActivity.this).dismiss();
                                    }
                                    if (PDFViewShowActivity.getProgressPopup(PDFViewShowActivity.this) != null
                                            && PDFViewShowActivity.getProgressPopup(PDFViewShowActivity.this).isShowing()) {
                                        PDFViewShowActivity.getProgressPopup(PDFViewShowActivity.this).dismiss();
                                    }
                                    if (PDFViewShowActivity.getToolBarPopup(PDFViewShowActivity.this) != null
                                            && PDFViewShowActivity.getToolBarPopup(PDFViewShowActivity.this).isShowing()) {
                                        PDFViewShowActivity.getToolBarPopup(PDFViewShowActivity.this).dismiss();
                                    }
                                    if (PDFViewShowActivity.getPhotoPopup(PDFViewShowActivity.this) != null
                                            && PDFViewShowActivity.getPhotoPopup(PDFViewShowActivity.this).isShowing()) {
                                        PDFViewShowActivity.getPhotoPopup(PDFViewShowActivity.this).dismiss();
                                    }
                                } else {
                                    // The DRM file sits beside the source file. The name is the
                                    // path without its extension, then the current time in
                                    // milliseconds, then "drm.pdf". At time 123, "/books/a.pdf"
                                    // becomes "/books/a123drm.pdf". The path must contain a '.',
                                    // or substring(0, -1) throws.
                                    PDFViewShowActivity.setDrmFilePath(PDFViewShowActivity.this, "");
                                    long time = new Date().getTime();
                                    PDFViewShowActivity.setDrmFilePath(PDFViewShowActivity.this,
                                            PDFViewShowActivity.getFilePath(PDFViewShowActivity.this)
                                            .substring(0,
                                            PDFViewShowActivity.getFilePath(PDFViewShowActivity.this).lastIndexOf(".")) + time
                                            + "drm.pdf");
                                    // Everything after the last '/', shown as the file name in the
                                    // maker popup.
                                    String drmFileName = PDFViewShowActivity.getDrmFilePath(PDFViewShowActivity.this)
                                            .substring(PDFViewShowActivity.getDrmFilePath(PDFViewShowActivity.this).lastIndexOf("/")
                                            + 1, PDFViewShowActivity.getDrmFilePath(PDFViewShowActivity.this).length());
                                    // Every time the maker opens, it is reset to a count limit of
                                    // 1 with the "and" way ticked, and duration and time window
                                    // unticked. The hour, minute and second fields are emptied so
                                    // only their hints show.
                                    PDFViewShowActivity.getReadCountCheck(PDFViewShowActivity.this).setChecked(true);
                                    PDFViewShowActivity.getReadTimeCheck(PDFViewShowActivity.this).setChecked(false);
                                    PDFViewShowActivity.getReadDurationCheck(PDFViewShowActivity.this).setChecked(false);
                                    PDFViewShowActivity.getCtrlWayAndCheck(PDFViewShowActivity.this).setChecked(true);
                                    PDFViewShowActivity.getCtrlWayOrCheck(PDFViewShowActivity.this).setChecked(false);
                                    PDFViewShowActivity.getReadCountEdit(PDFViewShowActivity.this).setText("1");
                                    PDFViewShowActivity.getDrmFileNameText(PDFViewShowActivity.this).setText(drmFileName);
                                    PDFViewShowActivity.getHourEdit(PDFViewShowActivity.this).setText("");
                                    PDFViewShowActivity.getHourEdit(PDFViewShowActivity.this)
                                            .setHint(PDFViewShowActivity.this.getApplication().getResources()
                                            .getString(R.string.hour));
                                    PDFViewShowActivity.getMinuteEdit(PDFViewShowActivity.this).setText("");
                                    PDFViewShowActivity.getMinuteEdit(PDFViewShowActivity.this)
                                            .setHint(PDFViewShowActivity.this.getApplication().getResources()
                                            .getString(R.string.minute));
                                    PDFViewShowActivity.getSecondEdit(PDFViewShowActivity.this).setText("");
                                    PDFViewShowActivity.getSecondEdit(PDFViewShowActivity.this)
                                            .setHint(PDFViewShowActivity.this.getApplication().getResources()
                                            .getString(R.string.second));
                                    PDFViewShowActivity.getToolBarPopup(PDFViewShowActivity.this).dismiss();
                                    PDFViewShowActivity.getMorePopup(PDFViewShowActivity.this).dismiss();
                                    // With drmFlag 1, the toolbar and more menu still close and
                                    // the fields are reset, but the maker popup is not shown.
                                    if (PDFViewShowActivity.getDrmFlag(PDFViewShowActivity.this) == 1L) {
                                        Toast.makeText(PDFViewShowActivity.this.getApplication(),
                                                PDFViewShowActivity.this.getApplication().getResources()
                                                .getString(R.string.drmnotemake) + ":http://www.reader-home.example/", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    PDFViewShowActivity.getDrmMakePopup(PDFViewShowActivity.this)
                                            .showAtLocation(PDFViewShowActivity.getAnchorView(PDFViewShowActivity.this), Gravity.BOTTOM, 0, 0);
                                }
                            }
                        } else {
                            // The display height is read before the rotation request takes effect,
                            // so it is the height in the current orientation.
                            DisplayMetrics metrics = new DisplayMetrics();
                            ((WindowManager) PDFViewShowActivity.this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                                    .getMetrics(metrics);
                            int heightPixels = metrics.heightPixels;
                            PDFViewShowActivity.getMorePopup(PDFViewShowActivity.this).dismiss();
                            // From portrait (1), this requests landscape (0) and reader
                            // orientation mode 1. The side popup's y offset is height/7, for
                            // example 1920 / 7 = 274.
                            if (PDFViewShowActivity.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                                PDFViewShowActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                PDFViewShowActivity.readerView.setDisplayMode(1);
                                // showAtLocation does nothing while a popup is already showing, so
                                // the popup is dismissed first to place it again at the new
                                // offset.
                                if (PDFViewShowActivity.getSidePopup(PDFViewShowActivity.this) != null) {
                                    if (PDFViewShowActivity.getSidePopup(PDFViewShowActivity.this).isShowing()) {
                                        PDFViewShowActivity.getSidePopup(PDFViewShowActivity.this).dismiss();
                                    }
                                    PDFViewShowActivity.getSidePopup(PDFViewShowActivity.this)
                                            .showAtLocation(PDFViewShowActivity.getAnchorView(PDFViewShowActivity.this), Gravity.RIGHT | Gravity.CENTER_VERTICAL, 20,
                                            heightPixels / 7);
                                }
                            } else if (PDFViewShowActivity.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                PDFViewShowActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                PDFViewShowActivity.readerView.setDisplayMode(0);
                                if (PDFViewShowActivity.getSidePopup(PDFViewShowActivity.this) != null) {
                                    if (PDFViewShowActivity.getSidePopup(PDFViewShowActivity.this).isShowing()) {
                                        PDFViewShowActivity.getSidePopup(PDFViewShowActivity.this).dismiss();
                                    }
                                    PDFViewShowActivity.getSidePopup(PDFViewShowActivity.this)
                                            .showAtLocation(PDFViewShowActivity.getAnchorView(PDFViewShowActivity.this), Gravity.RIGHT | Gravity.CENTER_VERTICAL, 20,
                                            heightPixels / 4);
                                }
                            }
                            // The bars are closed after rotating, so the screen comes back with
                            // only the book and the side popup showing.
                            PDFViewShowActivity.getTopBarPopup(PDFViewShowActivity.this).dismiss();
                            PDFViewShowActivity.getBottomBarPopup(PDFViewShowActivity.this).dismiss();
                            PDFViewShowActivity.getProgressPopup(PDFViewShowActivity.this).dismiss();
                            PDFViewShowActivity.getToolBarPopup(PDFViewShowActivity.this).dismiss();
                        }
                    }
                }
            } else {
                // Reached only by the two back buttons. The path passed is empty.
                PDFViewShowActivity.this.finishWithResult("");
            }
        }
    };

    private EditText searchEdit;

    private CheckBox caseCheckBox;

    private CheckBox wholeWordCheckBox;

    private String searchText;

    private ImageView prevButton;

    private ImageView nextButton;

    private TextView pageInfoText;

    private CheckBox rememberCheckBox;

    private EditText startPageEdit;

    private EditText endPageEdit;

    private String bookPath = "";

    private View menuPopupView = null;

    private ImageView closeButton = null;

    private View datePopupView = null;

    private int selectedDate = 0;

    private int selectedTime = 0;

    private View toolbarView = null;

    private String noteContent = "";

    private View topBarView = null;

    private RelativeLayout headerLayout = null;

    private RelativeLayout footerLayout = null;

    private RelativeLayout contentLayout = null;

    private int currentPage2 = 0;

    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            createFile();
        }
    };
    
    private Runnable reopenRunnable = new Runnable() {
        @Override
        public void run() {
            exportDocument();
        }
    };

    // Updates the remaining read count and time limits once a second and closes the book when a limit runs out.
    public Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            try{
                // The next tick is queued before any other work, so an exception caught below does
                // not stop the loop. Only a timer state other than 0 lets it end on its own.
                if(getTimerState(PDFViewShowActivity.this) == 0) {
                    getTimerHandler(PDFViewShowActivity.this).postDelayed(this, 1000);
                }
                if(getColorPopup(PDFViewShowActivity.this).isShowing() && getDrmValidView(PDFViewShowActivity.this).getVisibility() == View.GONE){
                    getDrmValidView(PDFViewShowActivity.this).setVisibility(View.VISIBLE);
                }
                // -1 means the mode has not been read yet, so it is copied once from readerView.
                // Later checks only act on 0 or 1.
                if(getStartTime(PDFViewShowActivity.this) == -1){
                    setStartTime(PDFViewShowActivity.this, readerView.getReadControlWay());
                }
                String showStr = "";
                long readCount = readerView.getReadCount();
                // The flag keeps the red colour from being set again on every tick.
                if(readCount == 0 && !isReadingActive(PDFViewShowActivity.this)) {
                    getReadCountText(PDFViewShowActivity.this).setTextColor(Color.RED);
                    setReadingActive(PDFViewShowActivity.this, true);
                }
                if(readCount == -1){
                    showStr = getApplication().getResources().getString(R.string.readcountnocol);
                    getReadCountText(PDFViewShowActivity.this).setText(showStr);
                }else {
                    showStr = getApplication().getResources().getString(R.string.surplusreadcount) + ":" + readCount + "("+getApplication().getResources().getString(R.string.number)+")";
                    getReadCountText(PDFViewShowActivity.this).setText(showStr);
                }

                long time_quantum = readerView.getReadCountFor(0L);
                if(time_quantum <= 60 && !isDrmPopupShowing(PDFViewShowActivity.this)) {
                    getTimeHelper(PDFViewShowActivity.this).beepAndVibrate();
                    getStatusView(PDFViewShowActivity.this).setTextColor(Color.RED);
                    setDrmPopupShowing(PDFViewShowActivity.this, true);
                }

                if(time_quantum == -1){
                    showStr = getApplication().getResources().getString(R.string.timequantumnocol);
                    getStatusView(PDFViewShowActivity.this).setText(showStr);
                }else{
                    showStr = getTimeHelper(PDFViewShowActivity.this).formatDuration(time_quantum);
                    // An empty formatted duration is shown as "0s" so the label never ends with a
                    // bare colon.
                    showStr = showStr.length()==0?"0s":showStr;
                    showStr = getApplication().getResources().getString(R.string.surplustimequantum)+":"+showStr;
                    getStatusView(PDFViewShowActivity.this).setText(showStr);
                    // This flag stays set once reached and is what the failure checks below test.
                    if(time_quantum <= 0){
                        setSaving(PDFViewShowActivity.this, true);
                    }
                }

                long time_duration = readerView.getReadCountFor(1L);
                if(time_duration <= 60 && !isPageLoading(PDFViewShowActivity.this)){
                    getTimeHelper(PDFViewShowActivity.this).beepAndVibrate();
                    getResultCountText(PDFViewShowActivity.this).setTextColor(Color.RED);
                    setPageLoading(PDFViewShowActivity.this, true);
                }

                if(time_duration == -1){
                    showStr = getApplication().getResources().getString(R.string.durationnocol);
                    getResultCountText(PDFViewShowActivity.this).setText(showStr);
                }else{
                    showStr = getTimeHelper(PDFViewShowActivity.this).formatDuration(time_duration);
                    showStr = showStr.length()==0?"0s":showStr;
                    showStr = getApplication().getResources().getString(R.string.surplusduration)+":"+showStr;
                    getResultCountText(PDFViewShowActivity.this).setText(showStr);
                    if(time_duration <= 0){
                        setFileLoaded(PDFViewShowActivity.this, true);
                    }
                }
                // In mode 0, either expired limit ends reading. In mode 1, limits are only
                // enforced when readCount is -1: a single set limit fails on its own flag, and
                // both reaching 0 fails at once.
                boolean userFailure = false;
                if(getStartTime(PDFViewShowActivity.this) == 0) {
                    if(isSaving(PDFViewShowActivity.this) || isFileLoaded(PDFViewShowActivity.this)){
                        userFailure = true;
                    }
                }
                if(getStartTime(PDFViewShowActivity.this) == 1){
                    if(readCount == -1){
                        if(time_quantum == -1 && time_duration != -1){
                            if(isFileLoaded(PDFViewShowActivity.this)){userFailure = true;}
                        }
                        if(time_duration == -1 && time_quantum != -1){
                            if(isSaving(PDFViewShowActivity.this)){userFailure = true;}
                        }
                        if(time_quantum != -1 && time_quantum == 0 && time_duration != -1 && time_duration == 0){
                            setSaving(PDFViewShowActivity.this, true);
                            setFileLoaded(PDFViewShowActivity.this, true);
                            userFailure = true;
                        }
                    }
                    // In mode 1, when neither time limit is set, both flags are cleared and any
                    // failure found above is cancelled, whatever readCount is.
                    if(time_quantum == -1 && time_duration == -1){
                        setSaving(PDFViewShowActivity.this, false);
                        setFileLoaded(PDFViewShowActivity.this, false);
                        userFailure = false;
                    }
                }
                if(userFailure){
                    File file = new File(getShelfName(PDFViewShowActivity.this));
                    if(file.exists()){
                        file.delete();
                    }
                    // The next tick was already queued at the top of this run, so it has to be
                    // removed here or the check would keep firing after closing starts.
                    getTimerHandler(PDFViewShowActivity.this).removeCallbacks(timerRunnable);
                    getColorPopup(PDFViewShowActivity.this).dismiss();
                    Toast.makeText(PDFViewShowActivity.this.getApplicationContext(), getApplication().getResources().getString(R.string.failureduration), Toast.LENGTH_SHORT).show();
                    // The launching intent is reused, so these extras are added to it before it is
                    // returned as the result.
                    Intent result = getIntent();
                    result.putExtra("bookid", getCurrentPath());
                    // The displayed index is 0-based and the extra is 1-based, so index 0 is sent
                    // as pageNum 1.
                    result.putExtra("pageNum", readerView.getDisplayedViewIndex()+1);
                    result.putExtra("maxPage", getPageCount());
                    List<Map<String, Object>> notes = getNoteDao().getNotes(getCurrentPath());
                    // A null note list is reported as 0 notes.
                    int noteCount = notes != null ? notes.size() : 0;
                    result.putExtra("notecount", noteCount);
                    // Two-digit month and day joined by a dot, with no year.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("MM.dd");
                    String time = dateFormat.format(new Date());
                    result.putExtra("readertime", time);
                    // -2 marks a limit expiring while reading. Open failures below use -1, -3, -5,
                    // -6 and -8.
                    result.putExtra("openresult", -2);
                    PDFViewShowActivity.this.setResult(ReaderResultCode.CLOSE_RESULT, result);
                    new Thread(getCloseFileTask(PDFViewShowActivity.this)).start();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    // Reacts to the result strings posted while opening, saving and closing the document.
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message must carry a String under "result". If it is missing, the equals call
            // below throws. Matching uses this app's resource strings, so a sender has to build
            // the text from the same resources.
            String errorMessage = (String) msg.getData().get("result");
            if (errorMessage.equals(getApplication().getResources().getString(R.string.outlinegetdatasucceed))) {
                getLoadingAnimation(PDFViewShowActivity.this).stop();
                getToolPopup(PDFViewShowActivity.this).dismiss();
            }
            else if (errorMessage.equals(getApplication().getResources().getString(R.string.outlinenodata))) {
                getLoadingAnimation(PDFViewShowActivity.this).stop();
                getToolPopup(PDFViewShowActivity.this).dismiss();
            }
            else if (errorMessage.equals(getApplication().getResources().getString(R.string.outlinegetdatafailed))) {
                getLoadingAnimation(PDFViewShowActivity.this).stop();
                getToolPopup(PDFViewShowActivity.this).dismiss();
            }
            else if(errorMessage.equals(getApplication().getResources().getString(R.string.filercinitsucceed))){
                getLoadingDialog(PDFViewShowActivity.this).dismiss();
                new Thread(getHideRunnable(PDFViewShowActivity.this)).start();
            }
            else if (errorMessage.equals(getApplication().getResources().getString(R.string.fileopensucceed))) {
                getPageIndicator(PDFViewShowActivity.this).setText(
                        " " + String.valueOf(getGotoPage(PDFViewShowActivity.this)) + "/"
                                + String.valueOf(getPageCount()) + " ");

                if(getPasswordDialog(PDFViewShowActivity.this).isShowing()){
                    getPasswordDialog(PDFViewShowActivity.this).dismiss();
                }
                // The limit timer is started only for open mode 1.
                if(getOpenMode(PDFViewShowActivity.this) == 1){
                    getTimerHandler(PDFViewShowActivity.this).postDelayed(timerRunnable, 1000);
                }
                if(getOpenPopup(PDFViewShowActivity.this) == null){
                    getLoadingAnimation(PDFViewShowActivity.this).start();
                    getToolPopup(PDFViewShowActivity.this).showAtLocation(
                            getAnchorView(PDFViewShowActivity.this), Gravity.CENTER, 0, 0);
                    showOpeningDialog(PDFViewShowActivity.this);
                    getLoadingAnimation(PDFViewShowActivity.this).stop();
                    getToolPopup(PDFViewShowActivity.this).dismiss();
                }

                // The screen is kept on only once a document is open.
                PDFViewShowActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                readerView.setAdapter(new PageAdapter(PDFViewShowActivity.this.getApplication()));
                // The target page is 1-based and the view index is 0-based.
                readerView.setDisplayedViewIndex(getGotoPage(PDFViewShowActivity.this) - 1);
                if(getDrmPopup(PDFViewShowActivity.this)!=null && getDrmPopup(PDFViewShowActivity.this).isShowing()){
                    getDrmPopup(PDFViewShowActivity.this).dismiss();
                    getDrmSpinner(PDFViewShowActivity.this).stop();
                }
                closeCountdown.start();
            }
            else if (errorMessage.indexOf(getApplication().getResources().getString(R.string.fileopenfailed)) != -1) {
                if(getPasswordDialog(PDFViewShowActivity.this).isShowing()){
                    getPasswordDialog(PDFViewShowActivity.this).dismiss();
                }
                if(getDrmPopup(PDFViewShowActivity.this)!=null && getDrmPopup(PDFViewShowActivity.this).isShowing()){
                    getDrmPopup(PDFViewShowActivity.this).dismiss();
                    getDrmSpinner(PDFViewShowActivity.this).stop();
                }
                if(getBurnPopup(PDFViewShowActivity.this)!=null && getBurnPopup(PDFViewShowActivity.this).isShowing()){
                    getBurnPopup(PDFViewShowActivity.this).dismiss();
                }
                if(getDatePopup(PDFViewShowActivity.this)!=null && getDatePopup(PDFViewShowActivity.this).isShowing()){
                    getDatePopup(PDFViewShowActivity.this).dismiss();
                }
                Intent result = getIntent();
                // The code is taken from character 12 onward, so a shorter message throws here. A
                // code not listed below keeps the original text and sets no openresult.
                String errorCode = errorMessage.substring(12, errorMessage.length());
                if(errorCode.equalsIgnoreCase("-1")){
                    result.putExtra("openresult", -1);
                    errorMessage = "文件解析错误";
                }else if(errorCode.equalsIgnoreCase("-3")){
                    result.putExtra("openresult", -3);
                    errorMessage = "文件页面页数错误";
                }
                else if(errorCode.equalsIgnoreCase("-5")){
                    result.putExtra("openresult", -5);
                    errorMessage = getApplication().getResources().getString(R.string.drmfilereadtimeinvalid);
                }else if(errorCode.equalsIgnoreCase("-6")){
                    result.putExtra("openresult", -6);
                    errorMessage = getApplication().getResources().getString(R.string.drmfilereadcountinvalid);
                }else if(errorCode.equalsIgnoreCase("-8")){
                    result.putExtra("openresult", -8);
                    errorMessage = getApplication().getResources().getString(R.string.drmfilereadquantumnoreached);
                }
                Toast.makeText(PDFViewShowActivity.this.getApplicationContext(), errorMessage,
                        Toast.LENGTH_SHORT).show();
                setResult(ReaderResultCode.CLOSE_RESULT, result);
                result.putExtra("bookid", getCurrentPath());
                new Thread(getCloseFileTask(PDFViewShowActivity.this)).start();
            }
            else if (errorMessage.indexOf(getApplication().getResources().getString(R.string.filehaspwd)) != -1) {
                // The counter is raised before the check, so the first prompt shows no error and
                // every later one shows the wrong-password toast.
                incrementPasswordTry(PDFViewShowActivity.this);
                if (getRetryCount(PDFViewShowActivity.this) >= 2) {
                    Toast.makeText(PDFViewShowActivity.this.getApplicationContext(),
                            getApplication().getResources().getString(R.string.putpwderror), Toast.LENGTH_SHORT)
                            .show();
                }
                // The password dialog cannot be dismissed by touching outside it.
                getPasswordDialog(PDFViewShowActivity.this).setCanceledOnTouchOutside(false);
                getPasswordDialog(PDFViewShowActivity.this).show();
            }
            else if(errorMessage.equals(getApplication().getResources().getString(R.string.closefile))){
                if(getCloseAnimation(PDFViewShowActivity.this)!=null){
                    getCloseAnimation(PDFViewShowActivity.this).start();
                    getClosePopup(PDFViewShowActivity.this).showAtLocation(
                            getAnchorView(PDFViewShowActivity.this), Gravity.CENTER, 0, 0);
                }
                if(getColorPopup(PDFViewShowActivity.this)!=null && getColorPopup(PDFViewShowActivity.this).isShowing()){
                    getColorPopup(PDFViewShowActivity.this).dismiss();
                }
                // When this returns false, only the DRM and closing popups are dismissed. The
                // document stays open and the activity is not finished.
                if(!isSearchOpen()){
                    if(getDrmPopup(PDFViewShowActivity.this)!=null && getDrmPopup(PDFViewShowActivity.this).isShowing()){
                        getDrmPopup(PDFViewShowActivity.this).dismiss();
                        getDrmSpinner(PDFViewShowActivity.this).stop();
                    }
                    if(getClosePopup(PDFViewShowActivity.this)!=null && getClosePopup(PDFViewShowActivity.this).isShowing()){
                        getCloseAnimation(PDFViewShowActivity.this).stop();
                        getClosePopup(PDFViewShowActivity.this).dismiss();
                    }
                    return;
                }
                // The document is marked closed first. Both save-failure paths below set it back
                // to open.
                setFileOpened(false);
                hideProgress(PDFViewShowActivity.this);
                // Once set, this stays true until applyAnnotations returns 0, so a failed save is
                // tried again on the next close.
                if(PDFViewShowActivity.this.bookmarkSaved == false){
                    PDFViewShowActivity.this.bookmarkSaved = readerView.getNoteNeedSave();
                }
                if(PDFViewShowActivity.this.bookmarkSaved){
                    long result = readerView.applyAnnotations(getDocPointer(PDFViewShowActivity.this));
                    // -100 aborts the close without a message. Any other nonzero value aborts it
                    // with a toast. Only 0 lets closing continue.
                    if(result == -100){
                        setFileOpened(true);
                        if(getClosePopup(PDFViewShowActivity.this)!=null && getClosePopup(PDFViewShowActivity.this).isShowing()){
                            getCloseAnimation(PDFViewShowActivity.this).stop();
                            getClosePopup(PDFViewShowActivity.this).dismiss();
                        }
                        return;
                    }else if(result != 0){
                        setFileOpened(true);
                        if(getClosePopup(PDFViewShowActivity.this)!=null && getClosePopup(PDFViewShowActivity.this).isShowing()){
                            getCloseAnimation(PDFViewShowActivity.this).stop();
                            getClosePopup(PDFViewShowActivity.this).dismiss();
                        }
                        Toast.makeText(PDFViewShowActivity.this.getApplication(), "当前数据保存失败，重新保存", Toast.LENGTH_LONG).show();
                        return;
                    }else{
                        PDFViewShowActivity.this.bookmarkSaved = false;
                    }
                }
                // DRM is closed with the same mode used at open, before the popups are dismissed
                // and the activity finishes.
                readerView.closeDrm(getOpenMode(PDFViewShowActivity.this));
                if(getClosePopup(PDFViewShowActivity.this)!=null && getClosePopup(PDFViewShowActivity.this).isShowing()){
                    getCloseAnimation(PDFViewShowActivity.this).stop();
                    getClosePopup(PDFViewShowActivity.this).dismiss();
                }
                if(getDrmPopup(PDFViewShowActivity.this)!=null && getDrmPopup(PDFViewShowActivity.this).isShowing()){
                    getDrmPopup(PDFViewShowActivity.this).dismiss();
                    getDrmSpinner(PDFViewShowActivity.this).stop();
                }
                if(getBurnPopup(PDFViewShowActivity.this)!=null && getBurnPopup(PDFViewShowActivity.this).isShowing()){
                    getBurnPopup(PDFViewShowActivity.this).dismiss();
                }
                if(getDatePopup(PDFViewShowActivity.this)!=null && getDatePopup(PDFViewShowActivity.this).isShowing()){
                    getDatePopup(PDFViewShowActivity.this).dismiss();
                }
                if(getBookmarkPopup(PDFViewShowActivity.this)!=null && getBookmarkPopup(PDFViewShowActivity.this).isShowing()){
                    getBookmarkPopup(PDFViewShowActivity.this).dismiss();
                }
                if(getOptionPopup(PDFViewShowActivity.this)!=null && getOptionPopup(PDFViewShowActivity.this).isShowing()){
                    getOptionPopup(PDFViewShowActivity.this).dismiss();
                }
                finish();
            }
            else if (errorMessage.equals(getApplication().getResources().getString(R.string.filercinitfailure))) {
                Toast.makeText(PDFViewShowActivity.this.getApplicationContext(),
                        getApplication().getResources().getString(R.string.filercinitfailure), Toast.LENGTH_SHORT).show();
            }
            else if (errorMessage.equals(getApplication().getResources().getString(R.string.filemakesuccees))) {
                getSpinnerAnimation(PDFViewShowActivity.this).stop();
                getFileOpenPopup(PDFViewShowActivity.this).dismiss();
                getThumbnailPopup(PDFViewShowActivity.this).showAtLocation(
                        getAnchorView(PDFViewShowActivity.this), Gravity.CENTER, 0, 0);
                getFilePathView(PDFViewShowActivity.this).setText(getApplication().getResources().getString(R.string.filepath) + getSelectedText(PDFViewShowActivity.this));
            }
            else if (errorMessage.indexOf(getApplication().getResources().getString(R.string.filemakesuccees)) != -1) {
                getSpinnerAnimation(PDFViewShowActivity.this).stop();
                getFileOpenPopup(PDFViewShowActivity.this).dismiss();
                Toast.makeText(PDFViewShowActivity.this.getApplicationContext(), errorMessage,
                        Toast.LENGTH_SHORT).show();
            }
            else {
                Toast.makeText(PDFViewShowActivity.this.getApplicationContext(), errorMessage,
                        Toast.LENGTH_SHORT).show();
            }

        }
    };

    /**
     * The static fields are shared by every instance of this activity and outlive any single one
     * of them.
     */
    public static YcanPDFReaderView pdfReaderView;
    private static String documentPath;

    private EditText inputEdit;
    private String opinionInfo;
    private String selectedText;
    private TextView readCountView;
    private TextView readTimeView;
    private TextView validDurationView;
    private PopupWindow notePopup;
    private ReaderData readerData;

    /**
     * 主视图
     */
    private View rootView = null;
    private PopupWindow jumpPopup = null;
    private boolean dayListReady = false;
    private PopupWindow outlinePopup = null;
    private PopupWindow settingsPopup = null;
    private View firstOptionView = null;
    private View secondOptionView = null;
    private View thirdOptionView = null;
    private View fourthOptionView = null;
    private View moreView = null;
    private PopupWindow sharePopup = null;
    private PopupWindow collectPopup = null;
    private String authToken = null;
    /**
     * The retry count starts at 3.
     */
    private int retryCount = 3;// 重试次数
    private boolean trialMode = false;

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
        remainingTime = 30L;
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
        return activity.noteEditPopup;
    }

    public static PopupWindow getCatalogPopup(PDFViewShowActivity activity) {
        return activity.catalogPopup;
    }

    public static void callRefreshPage(PDFViewShowActivity activity) {
        activity.drawAnnotations();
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

    public static AnimationDrawable getLoadingPopupAnimation(PDFViewShowActivity activity) {
        return activity.loadingPopupAnimation;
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
            pdfReaderView.addComment(currentPath2, noteType, fileName, "", points, null, noteText, noteStyle,
                    "NOTE_PASSWORD_PLACEHOLDER", "2048");
        } else {
            Vector<Float> selectionPoints = pdfReaderView.getVisibleBounds();
            Vector<Integer> selectionRange = pdfReaderView.getVisibleIndexes();
            // The selection must give exactly four floats (start x, start y, end x, end y) and two
            // range ints. Anything else, including an empty selection, saves nothing and only
            // shows the error toast.
            if (selectionPoints.size() == 4 && selectionRange.size() == 2) {
                String selectionText = pdfReaderView.getSelectedText(selectionRange, noteType);
                // Type -1 only fetches the text. It saves no note, closes the note menu, clears
                // the selection and returns the text. It is the only path that returns non-empty
                // text.
                if ("-1".equals(noteType)) {
                    noteMenuPopup.dismiss();
                    pdfReaderView.clearCheckedNote();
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
                pdfReaderView.addComment(currentPath2, noteType, fileName, selectionText, notePoints, selectionRange,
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
        return activity.bookmarkPopup;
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
                initViews();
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
        return activity.annotationPopup2;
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
        return activity.fileOpened;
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
        jumpPopup.showAtLocation(anchorView, Gravity.CENTER_HORIZONTAL, 0, 0);
        dismissAllPopups();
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
            PopupWindow window = annotationPopup2;
            if (window == null || !window.isShowing()) {
                PopupWindow window1 = affirmPopup;
                if (window1 == null || !window1.isShowing()) {
                    PopupWindow window2 = bookmarkPopup;
                    if (window2 == null || !window2.isShowing()) {
                        PopupWindow window3 = settingsPopup;
                        if (window3 == null || !window3.isShowing()) {
                            PopupWindow window4 = annotationPopup;
                            if (window4 == null || !window4.isShowing()) {
                                restorePopups();
                                return;
                            }
                        }
                    }
                }
            }
            dismissAllPopups();
        } else {
            // With showMenu false, the bars are hidden only if one of the popups is open.
            // Otherwise they are left as they are.
            PopupWindow window = annotationPopup2;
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
            dismissAllPopups();
        }
    }

    public static PopupWindow getBottomPopup(PDFViewShowActivity activity) {
        return activity.bottomPopup2;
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
        hourLayout.setOnClickListener(clickListener);
        minuteLayout = (RelativeLayout) dialogView2.findViewById(R.id.rly_popbooknotetext);
        minuteLayout.setOnClickListener(clickListener);
        ellipseRow = (RelativeLayout) dialogView2.findViewById(R.id.rly_popbooknoteshare);
        // In trial mode the share row is hidden but keeps its click listener.
        if (trialMode) {
            ellipseRow.setVisibility(View.GONE);
        }
        ellipseRow.setOnClickListener(clickListener);
        bottomLayout = (RelativeLayout) dialogView2.findViewById(R.id.rly_popbooknotedelete);
        bottomLayout.setOnClickListener(clickListener);
        rangeLayout = (RelativeLayout) dialogView2.findViewById(R.id.rly_popbooknoteverifydel);
        rangeLayout.setOnClickListener(clickListener);
        deleteRow = (RelativeLayout) dialogView2.findViewById(R.id.rly_popbooknotesigdel);
        deleteRow.setOnClickListener(clickListener);
        monthRow = (RelativeLayout) dialogView2.findViewById(R.id.rly_popbooknotecopy);
        monthRow.setOnClickListener(clickListener);
        arrowRow = (RelativeLayout) dialogView2.findViewById(R.id.rly_popbooknoteedit);
        arrowRow.setOnClickListener(clickListener);
        colorRow = (RelativeLayout) dialogView2.findViewById(R.id.rly_popbooknotecolor);
        colorOneIcon = (ImageView) dialogView2.findViewById(R.id.iv_popbooknotecolorone);
        colorOneIcon.setOnClickListener(clickListener);
        colorTwoIcon = (ImageView) dialogView2.findViewById(R.id.iv_popbooknotecolortwo);
        colorTwoIcon.setOnClickListener(clickListener);
        colorThreeIcon = (ImageView) dialogView2.findViewById(R.id.iv_popbooknotecolorthree);
        colorThreeIcon.setOnClickListener(clickListener);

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
    private TextView hintText;
    private PopupWindow timerSettingPopup;
    private TextView readTimeText;
    private TextView readDurationText;
    private PopupWindow pageMenuPopup = null;
    private PopupWindow colorPopup2 = null;
    private TextView titleText2 = null;

    /**
     * This builds the style popup whose seek bar rewrites the line width of the selected
     * annotation on the displayed page.
     */
    private void initNoteStylePopup() {
        LayoutInflater menuInflater = getLayoutInflater();
        final View menuLayout = menuInflater.inflate(R.layout.booknotestyle, null, false);

        chapterCountView = (TextView) menuLayout
                .findViewById(R.id.tv_booknotestylelinew);
        fileNameView = (TextView) menuLayout
                .findViewById(R.id.tv_booknotestylelinewtip);

        pageSeekBar2 = (SeekBar) menuLayout
                .findViewById(R.id.seekbar_booknotestylelinew);
        pageSeekBar2
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @SuppressWarnings("rawtypes")
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress,
                                                  boolean fromUser) {
                        // Progress 0 changes nothing, either in the label or in the stored
                        // annotation.
                        int progressNow = seekBar.getProgress();
                        if (progressNow == 0) {
                            return;
                        }
                        String noteTypeString = getTitleText(PDFViewShowActivity.this)
                                .getText().toString();

                        if (noteTypeString
                                .equalsIgnoreCase(getApplication().getResources()
                                        .getString(R.string.fontsize))) {
                            // Font size is shown as progress + 8 and line width as progress + 1.
                            // Because progress 0 returns earlier, the smallest values that can be
                            // set are 9 px and 2 px. For example, progress 4 gives a 12 px font.
                            progressNow += 8;
                        } else if (noteTypeString
                                .equalsIgnoreCase(getApplication().getResources()
                                        .getString(R.string.linewidth))) {
                            progressNow++;
                        }
                        getSubtitleText(PDFViewShowActivity.this).setText(progressNow
                                + "px");
                        getColorPalette(PDFViewShowActivity.this).setTool(
                                Integer.valueOf(getNoteType(PDFViewShowActivity.this)),
                                progressNow);

                        // The displayed view index is zero-based, while annotations are stored
                        // under one-based page numbers. Index 0 queries page "1".
                        int pr = pdfReaderView.getDisplayedViewIndex() + 1;
                        List noteType = getNoteDao().getPageAnnotations(
                                getCurrentPath(),
                                String.valueOf(pr));
                        if (noteType != null) {
                            int len = noteType.size();
                            if (len > 0) {
                                for (int i = 0; i < len; i++) {
                                    int pageNum = Integer.parseInt(((Map) noteType
                                            .get(i)).get("pageNum")
                                            .toString());
                                    int annotationIndex = Integer.parseInt
                                            (((Map) noteType.get
                                                    (i)).get
                                                    ("annotationIndex").toString());
                                    // Match by page and by the index parsed from getNoteText.
                                    // Integer.parseInt throws NumberFormatException if that text
                                    // is not a whole number.
                                    if (pr == pageNum &&
                                            Integer.parseInt
                                                    (getNoteText(PDFViewShowActivity.this))
                                                    == annotationIndex) {
                                        String id = ((Map) noteType.get(i))
                                                .get("id").toString();
                                        String context = ((Map) noteType
                                                .get(i)).get("context")
                                                .toString();
                                        AnnotationHelper ah = new AnnotationHelper(
                                                getApplicationContext());
                                        ah.parse(context);
                                        String line = ah
                                                .getValue("LineWidth");
                                        // LineWidth is parsed as a float and truncated toward zero
                                        // before comparing, so "2.9" compares as 2.
                                        int drawWidth = (int) Float.valueOf(line).floatValue();
                                        // The record is rewritten and the view refreshed only when
                                        // the width actually differs, which avoids a database
                                        // write for every repeated progress event.
                                        if (drawWidth != progressNow) {
                                            // Set when the user changes an annotation.
                                            bookmarkSaved = true;
                                            ah.setValue("LineWidth",
                                                    String.valueOf(progressNow));
                                            context = ah.serialize();
                                            getNoteDao().updateAnnotation(id, context);
                                            pdfReaderView.refreshView();
                                        }
                                        // Only the first matching annotation on the page is
                                        // updated.
                                        return;
                                    }
                                }
                            }
                        }
                    }
                });

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width and content height.
        noteListPopup = new PopupWindow(menuLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // On older platform versions, a PopupWindow only dismisses on an outside touch when it has
        // a background drawable set.
        noteListPopup.setBackgroundDrawable(new BitmapDrawable());
        noteListPopup.setOutsideTouchable(true);
    }

    public static PopupWindow getDialogPopup(PDFViewShowActivity pdfViewShowActivity) {
        return pdfViewShowActivity.dialogPopup;
    }

    public static NoteDatabase getNoteDao() {
        return annotationDao;
    }

    public static ImageView getAddReadCountIcon(PDFViewShowActivity pdfViewShowActivity) {
        return pdfViewShowActivity.addReadCountIcon;
    }

    private void initBookNoteTip() {
        LayoutInflater inflater = (LayoutInflater) getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);

        menuView = (View) inflater.inflate(
                R.layout.booknotetip, null);

        /* Measure this view to get its size. */

        menuView.measure(View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED);

        titleText2 = (TextView) menuView
                .findViewById(R.id.tv_booknotetip);
        titleText2.setOnClickListener(clickListener);

        titleText2.setMovementMethod(ScrollingMovementMethod
                .getInstance());
        titleText2.measure(View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED);

        leftBar = (LinearLayout) menuView
                .findViewById(R.id.rly_popbooknotetiparrowsup);
        rightBar = (LinearLayout) menuView
                .findViewById(R.id.rly_popbooknotetiparrowsdown);

        DisplayMetrics density = new DisplayMetrics();
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);

        wm.getDefaultDisplay().getMetrics(density);
        bookNoteTipPopup = new PopupWindow(menuView,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        /* Set background for popup window. */
        bookNoteTipPopup.setBackgroundDrawable(new BitmapDrawable());
        /* Set Touchable attribute. */
        bookNoteTipPopup.setTouchable(true);
        bookNoteTipPopup.setFocusable(true);
        bookNoteTipPopup.setOutsideTouchable(true);
        // This stores the measured width of the tip's content. It is only valid because the
        // content was measured with UNSPECIFIED specs above.
        currentPage2 = bookNoteTipPopup.getContentView().getMeasuredWidth();
    }

    public static boolean isCollectEnabled(PDFViewShowActivity pdfViewShowActivity) {
        return pdfViewShowActivity.collectEnabled;
    }

    public static String getCreateDate(PDFViewShowActivity pdfViewShowActivity) {
        return pdfViewShowActivity.createDate;
    }

    public static String getFileDirectory(PDFViewShowActivity pdfViewShowActivity) {
        return pdfViewShowActivity.fileDirectory;
    }

    public static ImageView getDecreaseReadCountIcon(PDFViewShowActivity pdfViewShowActivity) {
        return pdfViewShowActivity.decreaseReadCountIcon;
    }

    /**
     * This creates the reader view as an anonymous subclass, so its callbacks can position this
     * activity's popups.
     */
    private void initReaderView() {
        readerView = pdfReaderView = new YcanPDFReaderView(PDFViewShowActivity.this) {
            @Override
            public void onViewReady() {
                PDFViewShowActivity.getPdfDocument(PDFViewShowActivity.this).beepAndVibrate();
            }

            // This shows the annotation tip next to the point in pos. Element 0 is x and element 1
            // is y in screen pixels. The tip is centred, wrapped or shifted so that it stays on
            // screen.
            @Override
            public void onSignatureResult(String sig, String docid, String fpath, String signname, String path,
                                          Vector<Float> pos) {
                DisplayMetrics metrics = new DisplayMetrics();
                WindowManager wm = (WindowManager) PDFViewShowActivity.this
                        .getSystemService(Context.WINDOW_SERVICE);
                wm.getDefaultDisplay().getMetrics(metrics);
                final int screenWidth = metrics.widthPixels;
                final int screenHeight = metrics.heightPixels;
                // Nothing is positioned or shown until initBookNoteTip has created the tip popup.
                if (PDFViewShowActivity.getBookNoteTipPopup(PDFViewShowActivity.this) != null) {
                    PDFViewShowActivity.setBookId(PDFViewShowActivity.this, fpath);
                    PDFViewShowActivity.setFileDirectory(PDFViewShowActivity.this, docid);

                    // With no sign name, sig must be a numeric type code, and Integer.valueOf
                    // throws otherwise. Codes other than 1, 2, 3, 4, 13, 15 and 16 leave the cover
                    // path unchanged.
                    if (signname.equals("")) {
                        int type = Integer.valueOf(sig);
                        if (type == 1) {
                            PDFViewShowActivity.setCoverPath(
                                    PDFViewShowActivity.this,
                                    PDFViewShowActivity.this
                                            .getApplication().getResources()
                                            .getString(R.string.line)
                            );
                        } else if (type == 2) {
                            PDFViewShowActivity.setCoverPath(
                                    PDFViewShowActivity.this,
                                    PDFViewShowActivity.this
                                            .getApplication().getResources()
                                            .getString(R.string.arrows)
                            );
                        } else if (type == 3) {
                            PDFViewShowActivity.setCoverPath(
                                    PDFViewShowActivity.this,
                                    PDFViewShowActivity.this
                                            .getApplication().getResources()
                                            .getString(R.string.ellipse)
                            );
                        } else if (type == 4) {
                            PDFViewShowActivity.setCoverPath(
                                    PDFViewShowActivity.this,
                                    PDFViewShowActivity.this
                                            .getApplication().getResources()
                                            .getString(R.string.rectangle)
                            );
                        } else if (type == 13) {
                            PDFViewShowActivity.setCoverPath(
                                    PDFViewShowActivity.this,
                                    PDFViewShowActivity.this
                                            .getApplication().getResources()
                                            .getString(R.string.pencil)
                            );
                        } else if (type == 15) {
                            PDFViewShowActivity.setCoverPath(
                                    PDFViewShowActivity.this,
                                    PDFViewShowActivity.this
                                            .getApplication().getResources()
                                            .getString(R.string.signatrue)
                            );
                        } else if (type == 16) {
                            PDFViewShowActivity.setCoverPath(
                                    PDFViewShowActivity.this,
                                    PDFViewShowActivity.this
                                            .getApplication().getResources()
                                            .getString(R.string.puttext)
                            );
                        }
                    } else {
                        PDFViewShowActivity.setCoverPath(PDFViewShowActivity.this, signname);
                    }

                    PDFViewShowActivity.setCurrentPath(PDFViewShowActivity.this, path);
                    // Unescape before both setting and measuring the text, so the widths match
                    // what is displayed.
                    fpath = PDFViewShowActivity.getPdfDocument(PDFViewShowActivity.this).unescapeUnicode(fpath);
                    PDFViewShowActivity.getBookTitleText(PDFViewShowActivity.this).setText(fpath);
                    // The sum of per-character widths from the title's own Paint gives the
                    // rendered text width.
                    int count = fpath.length();
                    float[] widths = new float[count];
                    Paint paint = PDFViewShowActivity.getBookTitleText(PDFViewShowActivity.this).getPaint();
                    paint.getTextWidths(fpath, widths);
                    float sumOfWidth = 0f;
                    for (int i = 0; i < count; i++) {
                        sumOfWidth += widths[i];
                    }
                    sumOfWidth += PDFViewShowActivity.getCurrentPage(PDFViewShowActivity.this);
                    boolean needWrap = false;
                    float xa = 0f;
                    // Calculate x buffer on screen
                    if ((sumOfWidth + 20f) >= screenWidth) {
                        // Need two lines
                        needWrap = true;
                    } else {
                        // The single-line tip is centred by default. For example, 600 px of text
                        // on a 1080 px screen gives xa = 240.
                        xa = (screenWidth - sumOfWidth) / 2;
                    }
                    float xb = pos.get(0);
                    float yb = pos.get(1);
                    float xStart = 10f;
                    int leftPadding;

                    if (needWrap) {
                        // When wrapped, the arrow sits at the touch x, moved 20 px left unless
                        // that would leave it under 10 px.
                        leftPadding = (int) xb;
                        if (leftPadding - 20 >= 10) {
                            leftPadding -= 20;
                        }
                    } else {
                        // Centre the tip on the touch x when there is room to its right. For
                        // example, with sumOfWidth 400, xb 300 and a 1080 px screen, anchor is 200
                        // and 210 < 780, so xa = 100, xStart = 100 and leftPadding = 200, which
                        // puts the arrow under the touch point.
                        float anchor = sumOfWidth / 2;
                        if (10f + anchor < screenWidth - xb) {
                            xa = xb - anchor;
                            if (10 + xb < anchor) {
                                xa = xb;
                            }
                        } else {
                            // There is no room to centre on the right side, so the tip's right
                            // edge is moved onto xb. The box is shifted only when the centred box
                            // would end before the touch point.
                            if (xa + sumOfWidth <= xb) {
                                xa = xb - sumOfWidth;
                            }
                        }
                        // The tip never starts closer than 10 px to the left edge.
                        if (!(xa < 10f)) {
                            xStart = xa;
                        }
                        leftPadding = (int) (xb - xStart);
                        // If the arrow offset reaches past the tip's width, pull it back 40 px so
                        // it stays over the box.
                        if (leftPadding >= sumOfWidth) {
                            leftPadding -= 40;
                        }
                    }
                    // In the lower half of the screen the tip is shown above the point
                    if (yb >= screenHeight / 2) {
                        PDFViewShowActivity.getPageSeekBarLayout(PDFViewShowActivity.this).setVisibility(
                                View.INVISIBLE);
                        PDFViewShowActivity.getToolbarLayout(PDFViewShowActivity.this).setVisibility(
                                View.VISIBLE);
                        PDFViewShowActivity.getToolbarLayout(PDFViewShowActivity.this).setPadding(leftPadding, 0, 0, 0);
                        PDFViewShowActivity.getCoverView(PDFViewShowActivity.this).setPadding((int) xStart, 0, 10, 0);
                        PDFViewShowActivity.getBookNoteTipPopup(PDFViewShowActivity.this).showAtLocation(
                                PDFViewShowActivity.getAnchorView(PDFViewShowActivity.this),
                                Gravity.BOTTOM | Gravity.LEFT,
                                0, (int) (screenHeight - yb)
                        );
                    } else {
                        PDFViewShowActivity.getPageSeekBarLayout(PDFViewShowActivity.this).setVisibility(
                                View.VISIBLE);
                        PDFViewShowActivity.getToolbarLayout(PDFViewShowActivity.this).setVisibility(
                                View.INVISIBLE);
                        PDFViewShowActivity.getPageSeekBarLayout(PDFViewShowActivity.this).setPadding(leftPadding, 0, 0, 0);
                        PDFViewShowActivity.getCoverView(PDFViewShowActivity.this).setPadding((int) xStart, 0, 10, 0);
                        PDFViewShowActivity.getBookNoteTipPopup(PDFViewShowActivity.this).showAtLocation(
                                PDFViewShowActivity.getAnchorView(PDFViewShowActivity.this),
                                Gravity.NO_GRAVITY, 0, (int) yb
                        );
                    }
                }
            }

            // This positions the selection popup above, below or centred relative to the
            // selection. upStart holds the top point and downEnd the bottom point.
            @Override
            public void onInkChanged(Vector<Float> upStart, Vector<Float> downEnd, boolean hasMark) {
                // Nothing happens if the selection popup has not been created. A false hasMark
                // only dismisses it.
                if (PDFViewShowActivity.getSelectPopup(PDFViewShowActivity.this) != null) {
                    if (!hasMark) {
                        if (PDFViewShowActivity.getSelectPopup(PDFViewShowActivity.this).isShowing()) {
                            PDFViewShowActivity.getSelectPopup(PDFViewShowActivity.this).dismiss();
                        }
                    } else {
                        DisplayMetrics metrics = new DisplayMetrics();
                        WindowManager wm = (WindowManager) PDFViewShowActivity.this
                                .getSystemService(Context.WINDOW_SERVICE);
                        wm.getDefaultDisplay().getMetrics(metrics);
                        final int screenWidth = metrics.widthPixels;
                        final int screenHeight = metrics.heightPixels;
                        final int height = PDFViewShowActivity.getSelectPopup(PDFViewShowActivity.this)
                                .getContentView().getMeasuredHeight();
                        final int width = PDFViewShowActivity.getSelectPopup(PDFViewShowActivity.this)
                                .getContentView().getMeasuredWidth();
                        // The arrow starts at the centre of the popup; the branches below move it
                        // when the popup is pushed away from a screen edge.
                        int leftPadding = width / 2;
                        final int buffer = 10;
                        final int arrowBuffer = 2 * 10;
                        int x;/* X-axis */
                        float xa = upStart.get(0).floatValue();
                        float ya = upStart.get(1).floatValue();
                        downEnd.get(0).floatValue();
                        float yb = downEnd.get(1).floatValue();

                        // The popup would run off the right edge, so it is pinned 10 px from that
                        // edge and the arrow is moved to follow xa. For example, with a 1080 px
                        // screen, width 400 and xa 1000: x = 670 and leftPadding = 330.
                        if (xa + leftPadding + buffer > screenWidth) {
                            x = screenWidth - width - 10;
                            leftPadding = (int) xa - x;
                        } else {
                            // Near the left edge, the popup is pinned at the 10 px buffer and the
                            // arrow offset becomes xa - 10.
                            if (xa < leftPadding + buffer) {
                                x = buffer;
                                leftPadding = (int) xa - buffer;
                            } else {
                                x = (int) xa - leftPadding;
                            }
                        }

                        // Clamp again so x is never under 10 px, whatever branch ran.
                        x = Math.max(buffer, x);
                        // Keep the arrow at least 20 px from the popup's left side, and 20 px back
                        // from its right side. For example, leftPadding 390 with width 400 becomes
                        // 370.
                        leftPadding = Math.max(arrowBuffer,
                                leftPadding + arrowBuffer > width ? leftPadding - arrowBuffer : leftPadding);

                        int popHeight = height + PDFViewShowActivity.getSessionCount(PDFViewShowActivity.this);

                        // If there is room above the selection's top, the popup goes above it with
                        // the down arrow. The same added gap is used in this check and in the y
                        // offset.
                        if (ya > popHeight) {
                            /* arrow at bottom shown along top of selected text. */
                            PDFViewShowActivity.getArrowUpView(PDFViewShowActivity.this).setVisibility(View.INVISIBLE);
                            PDFViewShowActivity.getArrowDownView(PDFViewShowActivity.this).setVisibility(View.VISIBLE);
                            PDFViewShowActivity.getArrowDownView(PDFViewShowActivity.this).setPadding(leftPadding, 0, 0, 0);
                            PDFViewShowActivity.getSelectPopup(PDFViewShowActivity.this).showAtLocation(
                                    PDFViewShowActivity.getAnchorView(PDFViewShowActivity.this), Gravity.NO_GRAVITY,
                                    x, (int) ya - popHeight);
                        } else if (screenHeight - yb <= popHeight) {
                            PDFViewShowActivity.getArrowUpView(PDFViewShowActivity.this).setVisibility(View.INVISIBLE);
                            PDFViewShowActivity.getArrowDownView(PDFViewShowActivity.this).setVisibility(View.VISIBLE);
                            PDFViewShowActivity.getArrowDownView(PDFViewShowActivity.this).setPadding(x, 0, 0, 0);
                            PDFViewShowActivity.getSelectPopup(PDFViewShowActivity.this).showAtLocation(
                                    PDFViewShowActivity.getAnchorView(PDFViewShowActivity.this), Gravity.NO_GRAVITY,
                                    x, (screenHeight - height) / 2);
                        } else {
                            /* arrow at top shown along bottom of selected text. */
                            PDFViewShowActivity.getArrowUpView(PDFViewShowActivity.this).setVisibility(View.VISIBLE);
                            PDFViewShowActivity.getArrowDownView(PDFViewShowActivity.this).setVisibility(View.INVISIBLE);
                            PDFViewShowActivity.getArrowUpView(PDFViewShowActivity.this).setPadding(x, 0, 0, 0);
                            PDFViewShowActivity.getSelectPopup(PDFViewShowActivity.this).showAtLocation(
                                    PDFViewShowActivity.getAnchorView(PDFViewShowActivity.this), Gravity.NO_GRAVITY,
                                    x,
                                    (int) yb + PDFViewShowActivity.getSessionCount(PDFViewShowActivity.this));
                        }
                    }
                }
            }

            @Override
            public void onSelectionCleared() {
                PDFViewShowActivity.clearSelection(PDFViewShowActivity.this);
            }

            @Override
            public void onRotationChanged() {
                PDFViewShowActivity.getPdfDocument(PDFViewShowActivity.this);
            }

            @SuppressWarnings("rawtypes")
            @Override
            public void onPathSet(String text) {
                // Non-empty text replaces the PutText value of the matching annotation. Empty text
                // deletes the annotation keyed by the current path and the stored index. A null
                // text throws here.
                if (text.length() > 0) {
                    Map<String, String> signature = new HashMap<String, String>();
                    int pr = PDFViewShowActivity.pdfReaderView.getDisplayedViewIndex() + 1;

                    List noteType = PDFViewShowActivity.getNoteDao().getPageAnnotations
                            (PDFViewShowActivity.getCurrentPath(), String.valueOf(
                                    pr));
                    if (noteType != null) {
                        int len = noteType.size();
                        if (len > 0) {
                            for (int i = 0; i < len; i++) {
                                int pageNum = Integer.parseInt(((Map) noteType
                                        .get(i)).get("pageNum")
                                        .toString());
                                int annotationIndex = Integer.parseInt
                                        (((Map) noteType.get
                                                (i)).get
                                                ("annotationIndex").toString());
                                // The annotation index is read back from fileDirectory, which
                                // onSignatureResult fills with docid before this runs.
                                if (pr == pageNum && Integer.parseInt(PDFViewShowActivity.getFileDirectory
                                        (PDFViewShowActivity.this))
                                        == annotationIndex) {
                                    String id = ((Map) noteType.get(i))
                                            .get("id").toString();
                                    String context = ((Map) noteType
                                            .get(i)).get("context")
                                            .toString();
                                    AnnotationHelper ah = new AnnotationHelper(
                                            getContext());
                                    ah.parse(context);

                                    String str = text;
                                    ah.setValue("PutText", str);
                                    context = ah.serialize();
                                    PDFViewShowActivity.getNoteDao().updateAnnotation(id, context);
                                    // Stop after the first match, so duplicate index entries on
                                    // one page are left unchanged.
                                    return;
                                }
                            }
                        }
                    }
                } else {
                    PDFViewShowActivity.getNoteDao().deleteNote(
                            PDFViewShowActivity.getCurrentPath(),
                            PDFViewShowActivity.getFileDirectory(PDFViewShowActivity.this));
                }
            }
        };
        // The reader view serves as the parent for every showAtLocation call on the popups.
        this.anchorView = pdfReaderView;
        // All listeners are registered on the view before bindHandlers() is called.
        pdfReaderView.openDocument(currentPath2).setSignatureHandle(this)
                .setPageChangeHandle(this).setSelAttachFileHandle(this).setMoveNoteFinishHandle(this)
                .setClickHandle(this).setLongPressHandle(this).setClickLinkHandle(this)
                .setDbClickHandle(this).setBookNoteToolBarStateHandle(this).setSignaturePicHandle(this)
                .setContextToolBarStateHandle(this).setSaveDrawNoteHandle(this)
                .bindHandlers();
    }

    /**
     * This returns the value it stores, so it can be used inside an expression.
     */
    public static boolean setCollectEnabled(
            PDFViewShowActivity pdfViewShowActivity, boolean enabled) {
        pdfViewShowActivity.collectEnabled = enabled;
        return enabled;
    }

    public static String getCoverPath2(
            PDFViewShowActivity pdfViewShowActivity) {
        return pdfViewShowActivity.coverPath2;
    }

    /**
     * This returns the stored string, so it can be chained inline.
     */
    public static String setFileDirectory(
            PDFViewShowActivity pdfViewShowActivity, String fileDirectory) {
        pdfViewShowActivity.fileDirectory = fileDirectory;
        return fileDirectory;
    }

    public static EditText getDurationHourEdit(final PDFViewShowActivity pdfViewShowActivity) {
        return pdfViewShowActivity.durationHourEdit;
    }

    /**
     * WrongConstant is suppressed because raw integers are passed to setSoftInputMode below.
     */
    @SuppressLint("WrongConstant")
    private void initGotoPagePopups() {
        final View goTopCurPagePopupWindow = getLayoutInflater().inflate(
                R.layout.showcurpagepop, null
        );

        pageIndicator = (TextView) goTopCurPagePopupWindow
                .findViewById(R.id.tv_showcurpage);
        pageIndicator.setOnClickListener(clickListener);
        pageMenuPopup = new PopupWindow(goTopCurPagePopupWindow,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        final View popupTip = getLayoutInflater().inflate(R.layout.gotopagepop,
                null, false);

        gotoPageEdit = (EditText) popupTip
                .findViewById(R.id.edit_gotopage);
        // This keeps the full-screen extract editor from covering the popup, for example in
        // landscape.
        gotoPageEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

        gotoPageEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String pageNumber = getPageNumberEdit(PDFViewShowActivity.this)
                        .getText().toString();

                // An empty page number disables the confirm control and shows it as a
                // semi-transparent version of the same blue (alpha 0x77 instead of 0xff).
                if (pageNumber == null || pageNumber.equalsIgnoreCase("")) {
                    getStatusText(PDFViewShowActivity.this).setEnabled(false);
                    getStatusText(PDFViewShowActivity.this).setTextColor(
                            0x770066ff);
                } else {
                    getStatusText(PDFViewShowActivity.this).setEnabled(true);
                    getStatusText(PDFViewShowActivity.this).setTextColor(
                            0xff0066ff);
                }

            }

        });
        gotoPageEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView tv, int actionId,
                                          KeyEvent event) {
                // Any editor action, including Enter, submits the page number. The result reports
                // whether the action was consumed.
                return gotoPage();
            }

        });

        pageNumberView = (TextView) popupTip
                .findViewById(R.id.tv_gotopagecancel);
        pageNumberView.setOnClickListener(clickListener);
        pageCountView = (TextView) popupTip
                .findViewById(R.id.tv_gotopageok);
        pageCountView.setOnClickListener(clickListener);
        bottomMenuPopup = jumpPopup = new PopupWindow(popupTip,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each call replaces the mode, so the later SOFT_INPUT_ADJUST_RESIZE is the one
        // in force. The window resizes when the keyboard appears.
        bottomMenuPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        bottomMenuPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public static TextView getCollectText(PDFViewShowActivity pdfViewShowActivity) {
        return pdfViewShowActivity.collectText;
    }

    public static String getBookName(PDFViewShowActivity pdfViewShowActivity) {
        return pdfViewShowActivity.bookName;
    }

    public static PopupWindow getBookNoteTipPopup(
            PDFViewShowActivity pdfViewShowActivity) {
        return pdfViewShowActivity.bookNoteTipPopup;
    }
    private TextView pageTotalText;
    private boolean bookmarkChecked;
    private boolean underlineChecked;
    private boolean autoPlayChecked;
    private boolean readTimeChecked;
    private boolean collectChecked;
    private boolean settingsChanged;
    private PopupWindow openAnimationPopup;
    private View chooseMenuView = null;
    private ShareImageBuilder pdfHelper = null;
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
        bookmarkPopup2 = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView = getLayoutInflater().inflate(R.layout.initswitchpagetipnext, null, false);
        catalogPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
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
        pagePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static String getSelectedText(PDFViewShowActivity instance) {
        return instance.outputPath;
    }

    public static ShareImageBuilder getPdfHelper(PDFViewShowActivity instance) {
        return instance.pdfHelper;
    }

    public static NoteDatabase getBookmarkHelper(PDFViewShowActivity instance) {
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
        burnMenuPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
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
        bottomPopup2 = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background plus outside-touchable lets the popup receive touches made outside it.
        bottomPopup2.setBackgroundDrawable(new BitmapDrawable());
        bottomPopup2.setOutsideTouchable(true);
        bottomPopup2.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // A touch outside the popup closes it and
                // is consumed, while other touches pass on.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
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
        pageSelectPopup = new PopupWindow(photoMenuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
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
        ctrlWayAndPopup = new PopupWindow(ctrlWayOrView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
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
            int notesStart = annotation.indexOf(end1);
            if (notesStart != -1) {
                annotation = annotation.substring(0, notesStart);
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
        animationPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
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
    private static AnnotationHelper annotationHelper;
    private TextView fileSendMessageView;
    private PopupWindow optionPopup;
    private TextView pageInfoView;
    private PopupWindow closeFileLoadingPopup;
    private TextView statusView;
    private PopupWindow moreMenuPopup = null;
    private View drmValidView = null;
    private PopupWindow chooseMenuPopup = null;
    private PopupWindow fileSendPopup = null;
    private ImageView noteArrowDown = null;
    private long remainingTime = 0;

    /**
     * Static setter that returns the value it wrote, so a caller can assign and use it in one
     * expression. The other static set, increment and decrement helpers below follow the same
     * pattern.
     */
    public static int applyDay(PDFViewShowActivity pdfShowActivity2,
                                int day2) {
        pdfShowActivity2.day = day2;
        return day2;
    }

    /**
     * Registers the library, opens the document, then loads overlays and annotations. Returns the
     * open result unchanged, where 0 means success.
     */
    private long loadBookDocument() {
        // Registration must come before openDocument, which runs immediately after it.
        pdfReaderView.registerLibrary(appKey,appSecret);
        long ret=pdfReaderView.openDocument(path,accessKey,filePath,authToken,drmState);
        // On a nonzero open result, the overlays, annotations and pageCount are all skipped, so
        // pageCount keeps its previous value.
        if (ret != 0)
            return ret;
        pdfDocument.addTextOverlay("示例水印", 60, 100, 255, 0, 0, 0, 0, 0, 0, 0xFFFFFFFF);
        pdfDocument.addTextOverlay("示例水印test", 30, 255, 255, 255, 0, 45, 100, 200, 1, 0);
        // Annotations load only after the overlays are added. The stored retryCount, which starts
        // at 3, is passed through to loadAnnotations.
        pdfReaderView.loadPdfAnnotations();
        pdfReaderView.loadAnnotations(retryCount);
        pageCount = (int) pdfReaderView.getMaxPage();
        return ret;
    }

    /**
     * Builds the result intent for the calling screen and then starts the close task. An empty
     * finalPath keeps currentPath2 as the book id; any other path is reported with its hashed id
     * and itemType 0.
     */
    private void finishWithResult(String finalPath) {
        // Only drmState 1 has the timed callback queued, so it is removed only in that case.
        if (1 == drmState) {
            handler.removeCallbacks(timerRunnable);
        }
        Intent intent = getIntent();
        if (finalPath.length() == 0) {
            intent.putExtra("bookid", currentPath2);
        } else {
            intent.putExtra("itempath", finalPath);
            intent.putExtra("itemType", 0);
            intent.putExtra("bookid", IdHasher.hash(finalPath));
        }
        // The displayed index is zero-based, so index 0 is reported as pageNum 1.
        intent.putExtra("pageNum", pdfReaderView.getDisplayedViewIndex() + 1);
        intent.putExtra("maxPage", pageCount);
        List<Map<String, Object>> noteList = annotationDao.getNotes(currentPath2);
        int count = 0;
        // A null note list from the DAO is reported as a count of 0.
        if (noteList != null) {
            count = noteList.size();
        }
        intent.putExtra("notecount", count);
        // The month and day are joined by a dot, so March 5 is reported as "03.05".
        SimpleDateFormat sdf = new SimpleDateFormat("MM.dd");
        intent.putExtra("readertime", sdf.format(new Date()));
        intent.putExtra("openresult", 0);
        // The result is set before the close task starts, so it is in place whatever the task does
        // afterwards.
        setResult(ReaderResultCode.CLOSE, intent);
        new Thread(closeFileTask).start();

    }

    private void initLoadingPopup() {
        View popupView = getLayoutInflater().inflate(R.layout.animationonelayout,
                null);
        ImageView loadingIcon = (ImageView) popupView.findViewById(R.id.iv_createdrmanimation);
        loadingIcon.setBackgroundResource(R.drawable.animationone);

        TextView loadingText = (TextView) popupView.findViewById(R.id.tv_createdrmanimation);
        loadingText.setText(getApplication().getResources().getString(R.string.closefileloading));

        // The drawable is read back only after setBackgroundResource, because the animation object
        // exists only once the background resource is set.
        loadingAnimation = (AnimationDrawable) loadingIcon.getBackground();
        // Passing -1 for both sizes makes the popup fill the window (MATCH_PARENT).
        closeFileLoadingPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    }

    private void initPencilBar() {
        highlightView = getLayoutInflater().inflate(R.layout.drawingpencilbar,
                null);

        TextView okTextView = (TextView) highlightView.findViewById(R.id.tv_pencilok);
        okTextView.setOnClickListener(clickListener);

        TextView cancelTextView = (TextView) highlightView.findViewById(R.id.tv_pencilcancel);
        cancelTextView.setOnClickListener(clickListener);
        // Width -1 is MATCH_PARENT and height -2 is WRAP_CONTENT, so the bar spans the full width
        // and takes only the height it needs.
        menuPopup = new PopupWindow(highlightView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    private void initDrmValidPopup() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(displayMetrics);
        // The popup width is half the screen width, so a 1080 px display gives a 540 px popup.
        int drmPopWidth = displayMetrics.widthPixels;
        drmValidView = getLayoutInflater().inflate(R.layout.drmreadvalidlisten,
                null);
        // The view starts hidden; it only becomes visible when shown elsewhere.
        drmValidView.setVisibility(View.GONE);

        readCountText = (TextView) drmValidView
                .findViewById(R.id.tv_drmreadvalidreadcountlisten);
        resultCountText = (TextView) drmValidView
                .findViewById(R.id.tv_drmreadvalidreaddurationlisten);
        statusView = (TextView) drmValidView
                .findViewById(R.id.tv_drmreadvalidreadtimelisten);
        confirmButton = (Button) drmValidView
                .findViewById(R.id.btn_drmreadtimestoporstart);
        confirmButton.setOnClickListener(clickListener);
        drmValidPopup = new PopupWindow(drmValidView, drmPopWidth / 2, ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    private void initMoreMenu() {
        outlineView = getLayoutInflater().inflate(R.layout.bookreadmore,
                null);
        // Optional background colour passed as "a,r,g,b".
        String menucolor = getIntent().getStringExtra("moremenucolor");
        // When present, the extra must hold at least four comma-separated integers from 0 to 255,
        // in the order alpha, red, green, blue. For example, "255,0,0,0" gives opaque black.
        if (null != menucolor) {
            String[] tmpStr = menucolor.split(",");
            int a = Integer.valueOf(tmpStr[0]);
            int r = Integer.valueOf(tmpStr[1]);
            int g = Integer.valueOf(tmpStr[2]);
            int b = Integer.valueOf(tmpStr[3]);
            int color = Color.argb(a, r, g, b);
            outlineView.setBackgroundColor(color);
        }
        RelativeLayout relativeLayout = (RelativeLayout) outlineView
                .findViewById(R.id.rlybookreadmoreorientation);
        relativeLayout.setOnClickListener(clickListener);

        titleText = (TextView) outlineView
                .findViewById(R.id.tv_bookreadmoreorientation);

        RelativeLayout layout = (RelativeLayout) outlineView
                .findViewById(R.id.rlybookreadmorebookmark);
        layout.setOnClickListener(clickListener);
        coverImage = (ImageView) outlineView
                .findViewById(R.id.iv_bookreadmorebookmark);

        RelativeLayout secLayout = (RelativeLayout) outlineView
                .findViewById(R.id.rlybookreadmoredrm);
        // When flagX is set, this row is hidden but its click listener is still attached.
        if (flagX) {
            secLayout.setVisibility(View.GONE);
        }
        secLayout.setOnClickListener(clickListener);
        pageIconView = (ImageView) outlineView
                .findViewById(R.id.iv_bookreadmoredrm);
        titleView = (TextView) outlineView
                .findViewById(R.id.tv_bookreadmoredrm);

        RelativeLayout layout2 = (RelativeLayout) outlineView
                .findViewById(R.id.rlyopinion);
        if (flagX) {
            layout2.setVisibility(View.GONE);
        }
        layout2.setOnClickListener(clickListener);
        moreMenuPopup = new PopupWindow(outlineView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    private void inflateAdPopup() {
        View adpopup = getLayoutInflater().inflate(R.layout.adpop, null);

        TextView pageJump = (TextView) adpopup
                .findViewById(R.id.iv_adclose);
        pageJump.setOnClickListener(clickListener);

        ImageView pageInfo = (ImageView) adpopup
                .findViewById(R.id.iv_ad);
        pageInfo.setOnClickListener(clickListener);

        fullscreenPopup = new PopupWindow(adpopup, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void initChooseMenu() {
        chooseMenuView = getLayoutInflater().inflate(
                R.layout.drawingbottombar, null);

        topView = chooseMenuView.findViewById(R.id.lly_drawingline);
        topView.setOnClickListener(clickListener);
        leftView = chooseMenuView.findViewById(R.id.lly_drawingarrow);
        leftView.setOnClickListener(clickListener);
        dialogView = chooseMenuView.findViewById(R.id.lly_drawingellipse);
        dialogView.setOnClickListener(clickListener);
        footerView = chooseMenuView.findViewById(R.id.lly_drawingrectangle);
        footerView.setOnClickListener(clickListener);
        View pencilView = chooseMenuView.findViewById(R.id.lly_drawingpencil);
        pencilView.setOnClickListener(clickListener);
        View pictureView = chooseMenuView.findViewById(R.id.lly_drawingpicture);
        pictureView.setOnClickListener(clickListener);

        View signatureView = chooseMenuView
                .findViewById(R.id.lly_drawingsignature);

        // When flagX is set, the signature entry is hidden, just as the rows in the more menu are.
        if (flagX) {
            signatureView.setVisibility(View.GONE);
        }

        signatureView.setOnClickListener(clickListener);
        View writetextView = chooseMenuView
                .findViewById(R.id.lly_drawingwritetext);
        writetextView.setOnClickListener(clickListener);
        View attachfileView = chooseMenuView
                .findViewById(R.id.lly_drawingattachfile);
        attachfileView.setOnClickListener(clickListener);
        firstOptionView = pictureView;
        secondOptionView = signatureView;
        thirdOptionView = writetextView;
        fourthOptionView = attachfileView;
        chooseMenuPopup = new PopupWindow(chooseMenuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void initFileSendPopup() {
        View fileSendView = getLayoutInflater().inflate(R.layout.drmfileissend, null);
        fileSendMessageView = (TextView) fileSendView.findViewById(R.id.tv_drmfileissendmessage);
        ((TextView) fileSendView.findViewById(R.id.tv_drmfileissendok)).setOnClickListener(clickListener);
        ((TextView) fileSendView.findViewById(R.id.tv_drmfileissopen)).setOnClickListener(clickListener);
        ((TextView) fileSendView.findViewById(R.id.tv_drmfileissendcancel)).setOnClickListener(clickListener);
        // Uses -2 (WRAP_CONTENT) for both sizes, so the popup is only as large as its content.
        fileSendPopup = new PopupWindow(fileSendView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static void updateNote(String newNote, String id) {
        // The DAO takes the id first and the note text second, which is the reverse of this
        // method's parameter order.
        annotationDao.updateNote(id, newNote);
    }

    /**
     * Presets every picker to the current date and time and then shows the popup centred on
     * anchorView. The pickers and datePopup must already exist before this is called.
     */
    private void showDateTimePopup(int fisrtHourNum, long mSeconds) {
        calendar = Calendar.getInstance();

        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added to get the month number the picker shows
        // (January becomes 1).
        month = calendar.get(Calendar.MONTH) + 1;
        hourValue = calendar.get(Calendar.HOUR_OF_DAY);
        minuteValue = calendar.get(Calendar.MINUTE);
        secondValue = calendar.get(Calendar.SECOND);
        yearPicker.setValue(year);
        monthPicker.setValue(month);
        monthPicker.setFormatter(pickerFormatter);
        // The valid day range depends on the month, so it is refreshed before the day value is
        // set.
        updateDaysForMonth();
        // A fresh Calendar is taken before reading the day of month.
        calendar = Calendar.getInstance();
        day = calendar.get(Calendar.DAY_OF_MONTH);
        dayPicker.setValue(day);
        dayPicker.setFormatter(pickerFormatter);
        hourPicker.setValue(hourValue);
        hourPicker.setFormatter(pickerFormatter);
        minutePicker.setValue(minuteValue);
        minutePicker.setFormatter(pickerFormatter);
        secondPicker.setValue(secondValue);
        secondPicker.setFormatter(pickerFormatter);
        datePopup.showAtLocation(anchorView, Gravity.CENTER, 0, 0);

    }

    // State 1 locks page turning and disables the page controls.
    public static int applyLockState(int chapterCount2) {
        if (null == pdfReaderView) {
            return -1;
        }
        chapterCount = chapterCount2;
        // Each static control is checked on its own, because any of them may not have been created
        // yet.
        if (null != pageSeekBar) {
            if (1 == chapterCount) {
                pageSeekBar.setEnabled(false);
            } else {
                pageSeekBar.setEnabled(true);
            }
        }
        if (null != pageTextView) {
            if (1 == chapterCount) {
                pageTextView.setEnabled(false);
            } else {
                pageTextView.setEnabled(true);
            }
        }
        if (null != nextChapterView) {
            if (1 == chapterCount) {
                nextChapterView.setEnabled(false);
            } else {
                nextChapterView.setEnabled(true);
            }
        }
        if (1 == chapterCount) {
            pdfReaderView.setlockPageState(true);
        } else {
            pdfReaderView.setlockPageState(false);
        }
        return 0;
    }

    public static int setHourValue(PDFViewShowActivity bookShowActivity, int hourValue2) {
        bookShowActivity.hourValue = hourValue2;
        return hourValue2;
    }

    public static LinearLayout getLeftBar(PDFViewShowActivity pdfShowActivity2) {
        return pdfShowActivity2.leftBar;
    }

    public static long getDrmState(PDFViewShowActivity activity) {
        return activity.drmState;
    }

    public static String setLastKeyword(PDFViewShowActivity activity, String keyword) {
        activity.lastKeyword = keyword;
        return keyword;
    }

    public static NumberPicker getMonthPicker(PDFViewShowActivity activity) {
        return activity.monthPicker;
    }

    public static View getDrmValidView(PDFViewShowActivity activity) {
        return activity.drmValidView;
    }

    public static LinearLayout getRightBar(PDFViewShowActivity activity) {
        return activity.rightBar;
    }

    public static void refreshDayPicker(PDFViewShowActivity activity) {
        activity.updateDaysForMonth();
    }

    public static PopupWindow getDatePopup(PDFViewShowActivity activity) {
        return activity.datePopup;
    }

    public static long getDownTime(PDFViewShowActivity activity) {
        return activity.downTime;
    }

    public static View getMenuView(PDFViewShowActivity activity) {
        return activity.menuView;
    }

    public static int getFontSize(PDFViewShowActivity activity) {
        return activity.fontSize;
    }

    public static long setDownTime(PDFViewShowActivity activity, long time) {
        activity.downTime = time;
        return time;
    }

    public static long getRemainingTime(PDFViewShowActivity activity) {
        return activity.remainingTime;
    }

    public static NumberPicker getDayPicker(PDFViewShowActivity activity) {
        return activity.dayPicker;
    }

    public static int setFontSize(PDFViewShowActivity activity, int size) {
        activity.fontSize = size;
        return size;
    }

    public static boolean isDrmReadOnly(PDFViewShowActivity activity) {
        return activity.drmReadOnly;
    }

    /**
     * Postfix decrement: it returns the value before the change. With remainingTime at 10, it
     * returns 10 and leaves 9.
     */
    public static long decrementRemainingTime(PDFViewShowActivity activity) {
        return activity.remainingTime--;
    }

    public static void openDateTimePopup(PDFViewShowActivity activity, int hourNum, long seconds) {
        activity.showDateTimePopup(hourNum, seconds);
    }

    public static boolean setDrmReadOnly(PDFViewShowActivity activity, boolean readOnly) {
        activity.drmReadOnly = readOnly;
        return readOnly;
    }

    public static long incrementElapsedTime(PDFViewShowActivity activity) {
        // Postfix increment: it returns the value from before the increment.
        return activity.elapsedTime++;
    }

    public static NumberPicker getHourPicker(PDFViewShowActivity activity) {
        return activity.hourPicker;
    }

    public static AnimationDrawable getBlinkAnimation(PDFViewShowActivity activity) {
        return activity.blinkAnimation;
    }

    public static TextView getReadCountText(PDFViewShowActivity activity) {
        return activity.readCountText;
    }

    public static Timer getHideTimer(PDFViewShowActivity activity) {
        return activity.hideTimer;
    }

    public static long openBook(PDFViewShowActivity activity) {
        return activity.loadBookDocument();
    }

    // Replaces the book's synced notes with the server list, then renumbers and re-encodes the local notes.
    public static void syncNotes(List<Map<String, Object>> serverNotes) {
        // The book's existing notes are cleared before the server notes are added back.
        annotationDao.clearBookNotes(currentPath2);
        // This counter is only advanced by the loop over local notes further down.
        int localIndex = 0;
        if (serverNotes != null && serverNotes.size() > 0) {
            for (int serverIndex = 0; serverIndex < serverNotes.size(); serverIndex++) {
                Map note = serverNotes.get(serverIndex);
                String serverId = note.get("id").toString();
                if (annotationDao.findNote(currentPath2, serverId) != null) {
                    annotationDao.deleteNote(currentPath2, note.get("annotationIndex").toString());
                }
                // The field name "annotation" is stored as "context", which is the key the
                // local-note loop below reads.
                note.put("context", note.get("annotation").toString());
                note.remove("annotation");
                // The server id is copied to "serverId" before "id" is removed, so it must happen
                // first.
                note.put("serverId", note.get("id").toString());
                note.put("lastSyncTime",
                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis())));
                note.remove("id");
                note.remove("addTime");
                annotationDao.addNote(note);
            }
        }
        // Numbering continues from the annotationIndex of the first note in this list. When the
        // DAO returns null, it starts from 0.
        List latestNotes = annotationDao.getLatestNotes(currentPath2);
        int noteIndex;
        if (latestNotes != null) {
            noteIndex = Integer.valueOf(((Map) latestNotes.get(0)).get("annotationIndex").toString());
        } else {
            noteIndex = 0;
        }
        List<Map<String, Object>> localNotes = annotationDao.getLocalNotes(currentPath2);
        if (localNotes != null && localNotes.size() > 0) {
            // Only notes that hasNote does not already match are renumbered. With a starting index
            // of 7, the first two such notes become 8 and 9.
            for (; localIndex < localNotes.size(); localIndex++) {
                Map note = localNotes.get(localIndex);
                if (!annotationDao.hasNote(currentPath2, note.get("annotationIndex").toString(), note.get("context").toString())) {
                    noteIndex++;
                    String content = note.get("context").toString();
                    annotationHelper.setContent(content);
                    // The new number is written into the XML's NoteID before the XML is serialised
                    // and saved, so the stored XML and the stored index always agree.
                    annotationHelper.setAttribute("NoteID", String.valueOf(noteIndex));
                    String annotationXml = annotationHelper.toXmlString();
                    annotationDao.updateNoteXml(note.get("id").toString(), annotationXml);
                    annotationDao.updateNoteIndex(note.get("id").toString(), String.valueOf(noteIndex));
                    Map uploadNote = new HashMap<>();
                    uploadNote.put("bookId", currentPath2);
                    uploadNote.put("pageNum", note.get("pageNum").toString());
                    uploadNote.put("annotationIndex", String.valueOf(noteIndex));
                    uploadNote.put("addTime", annotationHelper.getAttribute("Time"));
                    uploadNote.put("annotation", annotationXml);
                    uploadNote.put("type", "1");
                    uploadNote.put("bookdaoId", note.get("id"));
                }
            }
        }
        lastTouchTime = 1L;
    }

    public static PopupWindow getOptionPopup(PDFViewShowActivity activity) {
        return activity.optionPopup;
    }

    public static int getArrowHeight(PDFViewShowActivity activity) {
        return activity.arrowHeight;
    }

    public static Timer setHideTimer(PDFViewShowActivity activity, Timer timer) {
        activity.hideTimer = timer;
        return timer;
    }

    public static int setMinuteValue(PDFViewShowActivity activity, int minute) {
        activity.minuteValue = minute;
        return minute;
    }

    private AnimationDrawable spinnerAnimation = null;
    private TextView progressTextView = null;
    private RelativeLayout toolRow = null;

    @SuppressLint("WrongConstant")
    private void initListeners() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1; // Note: Months are 0-indexed, so add 1
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);

        // Same layout as the SimpleDateFormat pattern used for the end time, so both fields read
        // alike. %02d pads each part, so 9:05:03 becomes 09:05:03.
        String startDateTime = String.format("%04d-%02d-%02d %02d:%02d:%02d",
                year, month, day, hour, minute, second);
        // 获取当前时间的毫秒数
        long currentTimeMillis = calendar.getTimeInMillis();

        // 加上24小时的毫秒数，即24 * 60 * 60 * 1000
        long twentyFourHoursInMillis = 24 * 60 * 60 * 1000;
        // The product is 86,400,000, well inside int range, so the int arithmetic cannot overflow
        // before it widens to long. This adds elapsed milliseconds, so if a daylight-saving change
        // falls in between, the end clock time differs from the start clock time by one hour.
        long endTimeMillis = currentTimeMillis + twentyFourHoursInMillis;

        // 此时endTimeMillis是24小时后的毫秒数表示
        String endDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(endTimeMillis));
        // DRM权限设置
        View readDrmSetPopup = getLayoutInflater().inflate(R.layout.drmfilesetpop, null);

        bookmarkCheckBox = readDrmSetPopup.findViewById(R.id.checkbox_readcountcheck);
        bookmarkCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking enables the count field and both of its icons. Unchecking disables all
                // three.
                if (isChecked) {
                    getNumberInput(PDFViewShowActivity.this).setEnabled(true);
                    getAddReadCountIcon(PDFViewShowActivity.this).setEnabled(true);
                    getDecreaseReadCountIcon(PDFViewShowActivity.this).setEnabled(true);
                } else {
                    getNumberInput(PDFViewShowActivity.this).setEnabled(false);
                    getAddReadCountIcon(PDFViewShowActivity.this).setEnabled(false);
                    getDecreaseReadCountIcon(PDFViewShowActivity.this).setEnabled(false);
                }
            }
        });
        addReadCountIcon = readDrmSetPopup.findViewById(R.id.iv_addreadcount);
        addReadCountIcon.setOnClickListener(clickListener);
        numberInput = readDrmSetPopup.findViewById(R.id.edit_readcount);
        numberInput.setOnClickListener(clickListener);
        decreaseReadCountIcon = readDrmSetPopup.findViewById(R.id.iv_decreasereadcount);
        decreaseReadCountIcon.setOnClickListener(clickListener);
        CheckBox readTimeDurationCheckBox = readDrmSetPopup.findViewById(R.id.checkbox_readtimedurationcheck);
        autoPlayCheckBox = readTimeDurationCheckBox;
        readTimeDurationCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The three fields returned by these getters follow this box: enabled when it is
                // checked, disabled when it is not.
                if (isChecked) {
                    getDurationHourEdit(PDFViewShowActivity.this).setEnabled(true);
                    getSearchWordEdit(PDFViewShowActivity.this).setEnabled(true);
                    getNoteEdit(PDFViewShowActivity.this).setEnabled(true);
                } else {
                    getDurationHourEdit(PDFViewShowActivity.this).setEnabled(false);
                    getSearchWordEdit(PDFViewShowActivity.this).setEnabled(false);
                    getNoteEdit(PDFViewShowActivity.this).setEnabled(false);
                }
            }
        });
        durationHourEdit = readDrmSetPopup.findViewById(R.id.edit_readtimedurationhour);
        authorInput = readDrmSetPopup.findViewById(R.id.edit_readtimedurationminute);
        noteEdit = readDrmSetPopup.findViewById(R.id.edit_readtimedurationsecond);
        CheckBox readTimeCheckBox = readDrmSetPopup.findViewById(R.id.checkbox_readtimecheck);
        readTimeCheck = readTimeCheckBox;
        readTimeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The start and end time fields follow this box in the same way.
                if (isChecked) {
                    getPageNumberText(PDFViewShowActivity.this).setEnabled(true);
                    getPageTotalText(PDFViewShowActivity.this).setEnabled(true);
                } else {
                    getPageNumberText(PDFViewShowActivity.this).setEnabled(false);
                    getPageTotalText(PDFViewShowActivity.this).setEnabled(false);
                }
            }
        });
        pageNumberText = readDrmSetPopup.findViewById(R.id.tv_bookdrmstartreadtimeshow);
        pageNumberText.setOnClickListener(clickListener);

        pageNumberText.setText(startDateTime);

        endReadTimeView = readDrmSetPopup.findViewById(R.id.tv_bookdrmendreadtimeshow);
        endReadTimeView.setOnClickListener(clickListener);
        endReadTimeView.setText(endDateTime);
        drmFileNameEdit = readDrmSetPopup.findViewById(R.id.edit_readdrmfilename);
        CheckBox readCtrlWayAndCheckBox = readDrmSetPopup.findViewById(R.id.checkbox_readctrlwaycheckwith);
        collectCheckBox = readCtrlWayAndCheckBox;
        collectCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Keeps this pair in opposite states: checking one box unchecks the other, and
                // unchecking it checks the other. CompoundButton calls its listener only when the
                // state actually changes, so the two listeners stop once both boxes hold the
                // requested values.
                if (isChecked) {
                    getUnderlineCheckBox(PDFViewShowActivity.this).setChecked(false);
                } else {
                    getUnderlineCheckBox(PDFViewShowActivity.this).setChecked(true);
                }
            }
        });
        CheckBox readCtrlWayOrCheckBox = readDrmSetPopup.findViewById(R.id.checkbox_readctrlwaycheckor);
        ctrlWayOrCheck = readCtrlWayOrCheckBox;
        ctrlWayOrCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Mirror of the listener above, with the roles of the two boxes swapped.
                if (isChecked) {
                    getCollectCheckBox(PDFViewShowActivity.this).setChecked(false);
                } else {
                    getCollectCheckBox(PDFViewShowActivity.this).setChecked(true);
                }
            }
        });

        TextView createFileButton = readDrmSetPopup.findViewById(R.id.tv_createfile);
        createFileButton.setOnClickListener(clickListener);
        // -1 and -2 are the ViewGroup.LayoutParams values MATCH_PARENT and WRAP_CONTENT. The popup
        // spans the full width and is as tall as its content.
        bottomPopup = new PopupWindow(readDrmSetPopup, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background lets the popup dismiss itself on outside touches and the back key
        // on older platform versions.
        bottomPopup.setBackgroundDrawable(new BitmapDrawable());
        // Focusable so the EditTexts inside can receive keyboard input.
        bottomPopup.setFocusable(true);
        bottomPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // ADJUST_RESIZE shrinks the window above the soft keyboard, so lower fields stay
        // reachable.
        bottomPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public static boolean isDrmPopupShowing(PDFViewShowActivity pdfViewShowActivity) {
        return pdfViewShowActivity.dialogShown;
    }

    public static TimerTask getReadTimerTask(PDFViewShowActivity pdfViewShowActivity) {

        return pdfViewShowActivity.readTimerTask;
    }

    public static NumberPicker getMinutePicker(PDFViewShowActivity pdfViewShowActivity) {
        return pdfViewShowActivity.minutePicker;
    }

    /**
     * With a document open, note editing is ended and the reader is closed through
     * finishWithResult with an empty path. Without an open document, a live instance is
     * finished directly. If instance is null, nothing happens.
     */
    public static void exitReader()
    {
        // This branch dereferences instance without a check, so it relies on instance being set
        // whenever fileOpened is true.
        if(fileOpened && pdfReaderView != null) {
            BookNoteEdit.finishEditing();
            showTip(instance, "");
        }
        else if(instance != null) {
            instance.finish();
        }
    }

    private void showDoingAnimation()
    {
        View v = getLayoutInflater().inflate(R.layout.animationonelayout, null);
        ImageView ivv = v.findViewById(R.id.iv_createdrmanimation);
        ivv.setBackgroundResource(R.drawable.animationone);
        TextView tv = v.findViewById(R.id.tv_createdrmanimation);
        String msg = getApplication().getResources().getString(R.string.doing);
        tv.setText(msg);
        // The cast works only if animationone is an animation-list drawable. Setting it as the
        // background just above is what makes getBackground return it.
        spinnerAnimation = (AnimationDrawable) ivv.getBackground();
        annotationPopup3 = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static EditText getPageNumberEdit(PDFViewShowActivity pDFViewShowActivity)
    {
        return pDFViewShowActivity.gotoPageEdit;
    }

    /**
     * The static setters in this class return the value they store, so a call can sit inside an
     * expression.
     */
    public static boolean setDrmPopupShowing(PDFViewShowActivity pdfViewShowActivity, boolean isShowing) {

        pdfViewShowActivity.dialogShown = isShowing;
        return isShowing;
    }

    public static TimerTask setPageTimerTask(PDFViewShowActivity pdfViewShowActivity, TimerTask page) {
        pdfViewShowActivity.readTimerTask = page;
        return page;
    }

    public static int applySecond(PDFViewShowActivity pdfViewShowActivity, int second) {
        pdfViewShowActivity.secondValue = second;
        return second;
    }

    /**
     * Moves the reader to a 1-based page number. Returns 0 after handing the index to the view,
     * and -1 when the guard rejects the call.
     */
    public static int gotoPage(int pageNumber)
    {
        // The guard only returns -1 when both parts of this condition hold; any other value goes
        // on to the view call below.
        if (pageNumber < 1 && (pageNumber > pageCount || pdfReaderView == null))
            return -1;
        // Callers pass 1-based pages and the view counts from 0, so page 1 maps to index 0 and
        // page 10 to index 9.
        pdfReaderView.setDisplayedViewIndex(pageNumber - 1);
        return 0;
    }

    private void initAffirmPopup() {
        View affirmPopupView = getLayoutInflater().inflate(R.layout.drmfilemakeisaffirm, null);
        affirmReadCountView = affirmPopupView.findViewById(R.id.tv_drmfileisaffirmreadcount);
        affirmReadCountView.setOnClickListener(clickListener);
        affirmReadTimeView = affirmPopupView.findViewById(R.id.tv_drmfileisaffirmreadtime);
        affirmReadTimeView.setOnClickListener(clickListener);
        affirmValidDurationView = affirmPopupView.findViewById(R.id.tv_drmreadvalidreadduration);
        affirmValidDurationView.setOnClickListener(clickListener);
        affirmCtrlWayView = affirmPopupView.findViewById(R.id.tv_drmfileisaffirmctrlway);
        affirmCtrlWayView.setOnClickListener(clickListener);
        affirmTipOkView = affirmPopupView.findViewById(R.id.tv_drmfileisaffirmtipok);
        affirmTipOkView.setOnClickListener(clickListener);
        affirmTipCancelView = affirmPopupView.findViewById(R.id.tv_drmfileisaffirmtipcancel);
        affirmTipCancelView.setOnClickListener(clickListener);
        // Wraps its content. The background and focus settings follow the same rules as the DRM
        // settings popup.
        affirmPopup = new PopupWindow(affirmPopupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        affirmPopup.setBackgroundDrawable(new BitmapDrawable());
        affirmPopup.setFocusable(true);
    }

    public static Runnable getRefreshRunnable(PDFViewShowActivity pdfViewShowActivity) {
        return pdfViewShowActivity.refreshRunnable;
    }

    public static TextView getStatusView(PDFViewShowActivity pdfViewShowActivity) {
        return pdfViewShowActivity.statusView;
    }

    public static long getElapsedTime(PDFViewShowActivity pdfViewShowActivity) {
        return pdfViewShowActivity.elapsedMillis;
    }

    public static NumberPicker getSecondPicker(PDFViewShowActivity pdfViewShowActivity) {
        return pdfViewShowActivity.secondPicker;
    }

    /**
     * Does nothing unless a file is open, the reader view exists and the top bar popup has been
     * built.
     */
    public static void setTopBarHidden(boolean hide)
    {
        if(!fileOpened || pdfReaderView == null)
            return;
        PDFViewShowActivity inst = PDFViewShowActivity.instance;
        if(inst.annotationPopup2 == null)
            return;
        // Only hiding dismisses the bar. Passing false just records the mode, and nothing is shown
        // from here.
        inst.isSearchMode = hide;
        if(hide && inst.annotationPopup2.isShowing())
            inst.annotationPopup2.dismiss();
    }

    private void showLoadingPopup(){
        View v = getLayoutInflater().inflate(R.layout.animationonelayout, null);
        TextView tv = v.findViewById(R.id.tv_createdrmanimation);
        String getString = getApplication().getResources().getString(R.string.filerequest);
        tv.setText(getString);
        ImageView ivv = v.findViewById(R.id.iv_createdrmanimation);
        ivv.setBackgroundResource(R.drawable.animationone);
        // Same cast rule as in showDoingAnimation.
        loadingPopupAnimation = (AnimationDrawable) ivv.getBackground();
        // -1, -1 makes this popup fill the window and cover the reader.
        loadingPopup = new PopupWindow(v,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public static String getFileName(PDFViewShowActivity pdfViewShowActivity) {
        return pdfViewShowActivity.fileName;
    }

    public static boolean isSaving(PDFViewShowActivity pdfViewShowActivity) {
        return pdfViewShowActivity.drawModeB;
    }

    public static long setElapsedMillis(PDFViewShowActivity pdfViewShowActivity, long currentTimeMillis) {
        pdfViewShowActivity.elapsedMillis = currentTimeMillis;
        return currentTimeMillis;
    }

    public static void showTip(PDFViewShowActivity pdfViewShowActivity, String message) {
        pdfViewShowActivity.finishWithResult(message);
    }

    @SuppressLint("WrongConstant")
    private void showOpinionPopup()
    {
        View opinionPopupView = getLayoutInflater().inflate(R.layout.opinion, null);

        TextView tv = opinionPopupView.findViewById(R.id.tv_oponiontip);
        String msg = getApplication().getResources().getString(R.string.opioion);
        tv.setText(msg);
        opinionNameEdit = opinionPopupView.findViewById(R.id.edit_opinionname);
        opinionContactEdit = opinionPopupView.findViewById(R.id.edit_opinioncontcat);
        opinionInfoEdit = opinionPopupView.findViewById(R.id.edit_opinioninfo);
        TextView cancelButton = opinionPopupView.findViewById(R.id.tv_opinioncancel);
        cancelButton.setOnClickListener(clickListener);
        TextView affirmButton = opinionPopupView.findViewById(R.id.tv_opinionok);
        affirmButton.setOnClickListener(clickListener);
        noteEditPopup = new PopupWindow(opinionPopupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        noteEditPopup.setBackgroundDrawable(new BitmapDrawable());
        noteEditPopup.setFocusable(true);
        noteEditPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        noteEditPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    }

    public static String setFileName(PDFViewShowActivity pdfViewShowActivity, String stringExtra) {
        pdfViewShowActivity.fileName = stringExtra;
        return stringExtra;
    }

    public static boolean setSaving(PDFViewShowActivity pdfViewShowActivity, boolean saving) {
        pdfViewShowActivity.drawModeB = saving;
        return saving;
    }

    public static void hideProgress(PDFViewShowActivity pdfViewShowActivity) {
        pdfViewShowActivity.dismissAllPopups();
    }

    private void showDateTimePicker(){

        View dtPickerView = getLayoutInflater().inflate(R.layout.datetimepicker, null);
        yearPicker = dtPickerView.findViewById(R.id.np_datetimeyear);
        yearPicker.setMaxValue(2100);
        yearPicker.setMinValue(1900);
        // Blocking descendant focus keeps the picker's inner text field from taking focus. Values
        // then change by scrolling, not by the keyboard.
        yearPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        yearPicker.setOnValueChangedListener(pickerListener);
        monthPicker = dtPickerView.findViewById(R.id.np_datetimemonth);
        // Months run from 1 to 12, the same 1-based numbering as the times formatted in
        // initListeners.
        monthPicker.setMaxValue(12);
        monthPicker.setMinValue(1);
        monthPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        monthPicker.setOnValueChangedListener(pickerListener);
        dayPicker = dtPickerView.findViewById(R.id.np_datetimeday);
        // This method sets no min or max for the day picker.
        dayPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        dayPicker.setOnValueChangedListener(pickerListener);
        hourPicker = dtPickerView.findViewById(R.id.np_datetimehour);
        hourPicker.setMaxValue(23);
        hourPicker.setMinValue(0);
        hourPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        hourPicker.setOnValueChangedListener(pickerListener);
        minutePicker = dtPickerView.findViewById(R.id.np_datetimeminute);
        minutePicker.setMaxValue(59);
        minutePicker.setMinValue(0);
        minutePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        minutePicker.setOnValueChangedListener(pickerListener);
        secondPicker = dtPickerView.findViewById(R.id.np_datetimesecond);
        secondPicker.setMaxValue(59);
        secondPicker.setMinValue(0);
        secondPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        secondPicker.setOnValueChangedListener(pickerListener);
        annotationPopup = new PopupWindow(dtPickerView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        annotationPopup.setBackgroundDrawable(new BitmapDrawable());
        annotationPopup.setFocusable(true);
        TextView okView = dtPickerView.findViewById(R.id.tv_timepickerok);
        okView.setOnClickListener(clickListener);
        TextView cancelView = dtPickerView.findViewById(R.id.tv_timepickercancel);
        cancelView.setOnClickListener(clickListener);
    }

    public static TextView getAffirmReadCountView(PDFViewShowActivity pdfViewShowActivity) {
        return pdfViewShowActivity.affirmReadCountView;
    }

    public static boolean isPageLoading(PDFViewShowActivity pdfViewShowActivity) {
        return pdfViewShowActivity.drawModeA;
    }

    public static String getCurrentPath()
    {
        return currentPath2;
    }

    public static int getChapterCount()
    {
        return chapterCount;
    }

    /**
     * Builds the bottom menu bar and the chapter title popup. Colors come from optional intent
     * extras.
     */
    private void initBottomBar() {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        chapterTitleView = getLayoutInflater().inflate(R.layout.showchaptertitle, null);
        String CHAPTER_COLOR = getIntent().getStringExtra("chapterbarcolor");
        if(CHAPTER_COLOR != null) {
            // The extra holds four comma-separated decimals, alpha,r,g,b, each from 0 to 255. For
            // example, "255,30,30,30" is an opaque dark gray. Fewer than four parts, or a part
            // that is not a number, throws and stops this setup.
            String[] colorArray = CHAPTER_COLOR.split(",");
            int alpha = Integer.valueOf(colorArray[0]);
            int r = Integer.valueOf(colorArray[1]);
            int g = Integer.valueOf(colorArray[2]);
            int b = Integer.valueOf(colorArray[3]);
            int chapterColor = Color.argb(alpha, r, g, b);
            // The cast requires the showchaptertitle root background to be a GradientDrawable.
            // setColor replaces only its fill color.
            GradientDrawable drawable = (GradientDrawable)(chapterTitleView.getBackground());
            drawable.setColor(chapterColor);
        }
        // measure(0, 0) passes UNSPECIFIED specs, so measured sizes exist before the view is
        // attached to a window.
        chapterTitleView.measure(0, 0);
        chapterTextView = chapterTitleView.findViewById(R.id.Tv_ChapterTitleShow);
        bottomBarView = getLayoutInflater().inflate(R.layout.bookreadbottombar, null);
        bottomBarView.measure(0, 0);
        String BOTTOMBAR_COLOR = getIntent().getStringExtra("bottombarcolor");
        if(BOTTOMBAR_COLOR != null) {
            String[] b_colorArray = BOTTOMBAR_COLOR.split(",");
            int b_alpha = Integer.valueOf(b_colorArray[0]);
            int b_r = Integer.valueOf(b_colorArray[1]);
            int b_g = Integer.valueOf(b_colorArray[2]);
            int b_b = Integer.valueOf(b_colorArray[3]);
            bottomBarView.setBackgroundColor(Color.argb(b_alpha, b_r, b_g, b_b));
        }
        pageTextView = bottomBarView.findViewById(R.id.Iv_bookreadmenuprevchapter);
        pageTextView.setOnClickListener(clickListener);
        // With a single chapter there is nowhere to move, so previous, next and the seek bar are
        // all disabled.
        if(chapterCount == 1)
            pageTextView.setEnabled(false);
        pageSeekBar = bottomBarView.findViewById(R.id.seekBar_chapter);
        pageSeekBar.setOnSeekBarChangeListener(new ChapterSeekListener());
        if(chapterCount == 1)
            pageSeekBar.setEnabled(false);
        // isDayListReady also locks the seek bar, regardless of chapter count.
        if(isDayListReady)
            pageSeekBar.setEnabled(false);
        nextChapterView = bottomBarView.findViewById(R.id.Iv_bookreadmenunextchapter);
        nextChapterView.setOnClickListener(clickListener);
        if(chapterCount == 1)
            nextChapterView.setEnabled(false);

        View cataView = bottomBarView.findViewById(R.id.lly_bookreadmenucatalog);
        cataView.setOnClickListener(clickListener);

        // The rotate entry is hidden
        View rotScrView = bottomBarView.findViewById(R.id.lly_bookreadmenurotate);
        rotScrView.setOnClickListener(clickListener);
        rotScrView.setVisibility(View.GONE);
        ImageView rotImage = bottomBarView.findViewById(R.id.Iv_bookreadmenurotate);
        rotImage.setImageResource(R.mipmap.screenrotatebottommenu);

        View dayModeView = bottomBarView.findViewById(R.id.lly_bookreadmenudaymode);
        dayModeView.setOnClickListener(clickListener);
        View shareView = bottomBarView.findViewById(R.id.lly_bookreadmenushare);
        shareView.setOnClickListener(clickListener);
        bookmarkImage = bottomBarView.findViewById(R.id.Iv_bookreadmenudaymode);

        View moreView = bottomBarView.findViewById(R.id.lly_bookreadmenumoremain);
        moreView.setOnClickListener(clickListener);
        // When flagX is set, the more entry is hidden and the bookmark and orientation entries are
        // shown.
        if(flagX)
        {
            moreView.setVisibility(View.GONE);
        }
        View bookmarkView = bottomBarView.findViewById(R.id.lly_bookreadmenubookmark);
        bookmarkView.setOnClickListener(clickListener);
        bookmarkIcon = bottomBarView.findViewById(R.id.iv_bookreadmenubookmark);
        if(flagX)
        {
            bookmarkView.setVisibility(View.VISIBLE);
        }

        View orientationView = bottomBarView.findViewById(R.id.lly_bookreadmenuorientation);
        orientationView.setOnClickListener(clickListener);
        orientationIcon = bottomBarView.findViewById(R.id.iv_bookreadmenuorientation);
        if(flagX)
        {
            orientationView.setVisibility(View.VISIBLE);
        }

        bookmarkPopup = new PopupWindow(bottomBarView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomView = bottomBarView.findViewById(R.id.rly_bookreadmenuchapter);
        // The title popup is 2/5 of the screen width. On a 1080 px wide screen, 1080 / 2.5 = 432
        // px, and the int cast drops any fraction.
        burnPopup = new PopupWindow(chapterTitleView, (int) (((float) width) / 2.5), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static TextView getAffirmValidDurationView(PDFViewShowActivity pdfViewShowActivity) {
        return pdfViewShowActivity.affirmValidDurationView;
    }

    public static boolean setPageLoading(PDFViewShowActivity pdfViewShowActivity, boolean isLoading) {
        pdfViewShowActivity.drawModeA = isLoading;
        return isLoading;
    }

    public static long getStartTime(PDFViewShowActivity pdfViewShowActivity) {
        return pdfViewShowActivity.startTime;
    }

    public static void refreshDisplayOf(PDFViewShowActivity pdfViewShowActivity)
    {
        pdfViewShowActivity.showSearchPopup();
    }

    /**
     * Builds the top bar popup with the back button, the search button and the file name. bookName
     * must be set before this runs, because a null value throws here.
     */
    private void initTopBar(){

        burnMenuView = getLayoutInflater().inflate(R.layout.bookreadtopbar, null);

        String TOPBAR_COLOR = getIntent().getStringExtra("topbarcolor");
        if(TOPBAR_COLOR != null) {
            String[] t_colorArray = TOPBAR_COLOR.split(",");
            int alpha = Integer.valueOf(t_colorArray[0]);
            int r = Integer.valueOf(t_colorArray[1]);
            int g = Integer.valueOf(t_colorArray[2]);
            int b = Integer.valueOf(t_colorArray[3]);
            burnMenuView.setBackgroundColor(Color.argb(alpha, r, g, b));
        }

        // Until this assignment, setTopBarHidden returns early.
        annotationPopup2 = new PopupWindow(burnMenuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ImageView backIconView = burnMenuView.findViewById(R.id.Iv_bookreadback);
        backIconView.setOnClickListener(clickListener);
        TextView fileNameText = burnMenuView.findViewById(R.id.tv_topbarfilename);
        // The check ignores case: "Book.PDF" is shown as it is, and "Book" becomes "Book.pdf".
        if(bookName.toLowerCase().endsWith(".pdf"))
            fileNameText.setText(bookName);
        else
            fileNameText.setText(bookName + ".pdf");

        ImageView searchIconView = burnMenuView.findViewById(R.id.Iv_bookreadwordseacrh);
        searchIconView.setOnClickListener(clickListener);
    }

    public static TextView getAffirmReadTimeView(PDFViewShowActivity pdfViewShowActivity) {
        return pdfViewShowActivity.affirmReadTimeView;
    }

	private ProgressDialog searchDialog = null;
	public static CollectCallback fileInfo;
	private ImageView leftIcon = null;
	private ImageView rightIcon = null;
	private EditText contentEdit;
	private RelativeLayout signedThirdLayout = null;
	private RelativeLayout generalToolLayout = null;
	private RelativeLayout shapeToolLayout = null;
	private RelativeLayout markupToolLayout = null;
	private RelativeLayout textToolLayout = null;
	private RelativeLayout signedSecondLayout = null;
	private RelativeLayout signedFirstLayout = null;
	private RelativeLayout unsignedSecondLayout = null;
	private RelativeLayout unsignedFirstLayout = null;
	public ViewMetrics viewMetrics = null;
	public static TextView getResultCountText(PDFViewShowActivity activity) {
		return activity.resultCountText;
	}

	public static SeekBar getSeekBar() {
		return pageSeekBar;
	}

	
	private void startSearch(int direction) {
		switch (direction) {
			case 0:
			case 3:
				keyword = jumpEdit.getText().toString();
				if (keyword.length() == 0) {
					Toast.makeText(getApplicationContext(), getApplication().getResources().getString(R.string.putkeyword),
							Toast.LENGTH_LONG).show();
					return;
				}
				searchDialog = ProgressDialog.show(PDFViewShowActivity.this, "",
						getApplication().getResources().getString(R.string.searching), true);

				new Thread(firstPageTask).start();

				searchPopup.setFocusable(false);
				searchPopup.update();
				searchPopup.dismiss();
				break;

			default:
				break;
		}
	}

	public static TextView getPageCountText(PDFViewShowActivity activity) {
		return activity.affirmCtrlWayView;
	}

	public static boolean isFileLoaded(PDFViewShowActivity activity) {
		return activity.drawModeC;
	}

	public static TextView getSubtitleText(PDFViewShowActivity activity) {
		return activity.fileNameView;
	}

	public static long getLastSaveTime(PDFViewShowActivity activity) {
		return activity.lastOpenTime;
	}


	private void showBottomPopup() {
		if (!bottomPopup2.isShowing()) {
			bottomPopup2.showAtLocation(
					anchorView,
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 30);
		}
	}

	public static PopupWindow getThumbnailPopup(PDFViewShowActivity activity) {
		return activity.colorPopup;
	}

	public static boolean setFileLoaded(PDFViewShowActivity activity, boolean isLoaded) {
		activity.drawModeC = isLoaded;
		return isLoaded;
	}

	public static String getNoteType(PDFViewShowActivity activity) {
		return activity.noteType;
	}

	public static boolean isSearchOpen() {
		return fileOpened;
	}

	private void showSearchPopup() {
		searchPopup.setBackgroundDrawable(new BitmapDrawable());
		searchPopup.setFocusable(true);
		jumpEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		new Timer().schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager inputMethodManager = (InputMethodManager)
						PDFViewShowActivity.getKeywordEdit(PDFViewShowActivity.this).getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.showSoftInput(PDFViewShowActivity.getKeywordEdit(PDFViewShowActivity.this), 0);
			}
		}, 100);

		searchPopup.showAtLocation(anchorView, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	public static Button getConfirmButton(PDFViewShowActivity activity) {
		return activity.confirmButton;
	}

	public static ColorSettings getColorPalette(PDFViewShowActivity activity) {
		return activity.colorPalette;
	}

	public static int getToolMode(PDFViewShowActivity activity) {
		return activity.dayMode;
	}

	public static void setReaderListener(CollectCallback callback) {
		fileInfo = callback;
	}

	public static PopupWindow getTextPopup(PDFViewShowActivity activity) {
		return activity.fullscreenPopup;
	}

	public static PopupWindow getToolPopup(PDFViewShowActivity activity) {
		return activity.animationPopup;
	}

	public static String getNoteText(PDFViewShowActivity activity) {
		return activity.bookId2;
	}

	public static int setToolMode(PDFViewShowActivity activity, int mode) {
		activity.dayMode = mode;
		return mode;
	}

	public static PopupWindow getColorPopup(PDFViewShowActivity activity) {
		return activity.drmValidPopup;
	}

	public static ProgressDialog getLoadingDialog(PDFViewShowActivity activity) {
		return activity.loadingDialog;
	}

	public static void runSearch(PDFViewShowActivity activity, int direction) {
		activity.startSearch(direction);
	}

	public static boolean setFileOpened(boolean isOpened) {
		fileOpened = isOpened;
		return isOpened;
	}

	private void restorePopups() {
		if (anchorView != null) {
			boolean isFinishing = isFinishing();
			if (!isFinishing) {
				if (!isSearchMode) {
					if (annotationPopup2 != null) {
						boolean isShow = annotationPopup2.isShowing();
						if (!isShow) {
							annotationPopup2.showAtLocation(anchorView, Gravity.TOP, 0, 0);
						}
					}
				}

				if (bookmarkPopup != null) {
					boolean isShow = bookmarkPopup.isShowing();
					if (!isShow) {
						int mCurrentPosition = 0;
						if (flagX) {
							mCurrentPosition = readerView.getDisplayedViewIndex();
							bookmarkIcon.setImageResource(R.mipmap.bookmarkmaininit);
							if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
								orientationIcon.setImageResource(R.mipmap.landscape);
							} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
								orientationIcon.setImageResource(R.mipmap.portrait);
							}
						}
						bookmarkPopup.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
					}
				}

				if (menuPopup2 != null) {
					boolean isShow = menuPopup2.isShowing();
					if (!isShow) {
						menuPopup2.showAtLocation(anchorView, Gravity.LEFT, 5,
								0);
					}
				}
			}
		}
	}

	public static TextView getStatusText(PDFViewShowActivity activity) {
		return activity.pageCountView;
	}
	
	public static int getGotoPage(PDFViewShowActivity activity) {
		return activity.currentPage;
	}

	public static ImageView getBookmarkImage(PDFViewShowActivity activity) {
		return activity.bookmarkImage;
	}


    // 验证
    @Override
    public boolean OnVerifySig(byte[] pdfHash, byte[] drmPdfHash, byte[] signShash, byte[] certHash, byte[] digestList) {
        if (pdfHash == null || drmPdfHash == null || pdfHash.length != drmPdfHash.length) {
            return false;
        } else {
            for (int i = 0; i < pdfHash.length; i++) {
                if (pdfHash[i] != drmPdfHash[i]) {
                    return false;
                }
            }
            return true;
        }
    }

    // 获取签名图片
    @Override
    public void OnSignatureSelPic() {
        pageSelectPopup.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void OnSetSigValue(long sigHandle, int docHandle, byte[] pdfHash, byte[] drmPdfHash, byte[] signShash, int signShashLen, byte[] certHash, byte[] digestList) {
        this.readerView.setSignatureValue(sigHandle, docHandle, pdfHash, pdfHash.length);
    }
	
	@Override
	public void onSelectAttachment() {
		Toast.makeText(getApplication(), "选择附件", Toast.LENGTH_LONG).show();
	}

	public void createFile() {
		try {
			
			long drmresult = readerView.makeDrmFile(authToken, outputPath, fileName, "", "");
			if (drmresult == 0) {
				ReaderCallbacks.sendMessage(
						messageHandler,
						"result",
						getApplication().getResources().getString(R.string.filemakesuccees));
			} else {
				ReaderCallbacks.sendMessage(
						messageHandler,
						"result",
						getApplication().getResources().getString(R.string.filemakefailed)
								+ drmresult);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// 意见反馈
	public void exportDocument(){
		try {
			String sendOpinion = readerView.sendOpinionFeedback(appKey, appSecret, opinionName, opinionContact, opinionContent);
			ReaderCallbacks.sendMessage(messageHandler,"result",sendOpinion);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1) {
			int gopage = data.getExtras().getInt("gopage");
			boolean bset = data.getExtras().getBoolean("bsave");
			if (bset) {
				bookmarkSaved = bset;
			}
			if (gopage != -1) {
				currentPage = gopage;
				readerView.setDisplayedViewIndex(gopage - 1);
			}
		}
		//选择图片
		if (requestCode == 2) {
			if (resultCode == RESULT_OK) {
				fileUri = data.getData();
				onUriReady(fileUri, bitmapWidth, bitmapHeight);
			} else if (resultCode == RESULT_CANCELED) {
				readerView.loadSignedFile("");
				fileUri = null;
			}
		}
		// 拍照
		else if (requestCode == 3) {
			if (resultCode == RESULT_OK) {
				fileUri = Uri.fromFile(new File(photoPath));
				onUriReady(fileUri, bitmapWidth, bitmapHeight);
			} else if (resultCode == RESULT_CANCELED) {
				readerView.loadSignedFile("");
				fileUri = null;
				lastKeyword = "";
			}
		} else if (requestCode == 4) {
			if (fileUri == null || data == null) {
				Toast.makeText(getApplicationContext(), getApplication()
						.getResources().getString(R.string.bmperro),
						Toast.LENGTH_SHORT).show();
				readerView.loadSignedFile("");
				return;

			}
			Bitmap orgBmp = null;
			try {
				orgBmp = MediaStore.Images.Media
						.getBitmap(getContentResolver(), fileUri);
				fileUri = null;
				lastKeyword = "";
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (orgBmp != null) {
				int orgBmpWidth = orgBmp.getWidth();
				int orgBmpHeight = orgBmp.getHeight();

				Matrix m = new Matrix();
				m.postScale((float) bitmapWidth / orgBmpWidth,
						(float) bitmapHeight / orgBmpHeight);
				Bitmap createBitmap = Bitmap.createBitmap(orgBmp, 0, 0,
						orgBmpWidth, orgBmpHeight, m, true);
				if (createBitmap == null) {
					Toast.makeText(getApplicationContext(),
							getApplication().getResources().getString(
									R.string.bmperro), Toast.LENGTH_SHORT)
							.show();
					readerView.loadSignedFile("");
					fileUri = null;
					lastKeyword = "";
					return;
				} else {
					String currentpath = pdfDocument.saveSignature(createBitmap, "png");
					readerView.loadSignedFile(currentpath);
				}
			} else {
				Toast.makeText(getApplicationContext(), getApplication()
						.getResources().getString(R.string.bmperro),
						Toast.LENGTH_SHORT).show();
				readerView.loadSignedFile("");
				fileUri = null;
				lastKeyword = "";
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void OnClickLink(int pagebegin, String linkText, int linkKind) {
		if (linkText != null && linkText.length() > 0) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			final Uri uri = Uri.parse("http://" + linkText);
			intent.setData(uri);
			startActivity(intent);
		} else {
			if (linkKind > 0) {
				readerView.setDisplayedViewIndex(linkKind - 1);
			}
		}
	}

	@Override
	public void OnContextToolBarState(boolean isshow) {
		// 搜索框或底部工具栏有一个存在且未显示时才处理
		if ((searchPopup != null && !searchPopup.isShowing())
				|| (bottomPopup2 != null && !bottomPopup2.isShowing())) {
			updatePopupVisibility(isshow);
		}
	}

	// 双击回调
	@Override
	public void OnDbClick(float x, float y) {
		if (!flagX) {
			readerView.setZoomCapped(2.0F,x,y);
		}
	}

	
	@Override
	public void OnLongPress(MotionEvent e) {
		long nUserID = readerView.getSaveState();
		if (nUserID != -1) {
			if (nUserID == 0) {
				String t = "张三abc123@!#";
				byte[] byes = t.getBytes();
				readerView.setPubData(byes, 1024);
			} else if (nUserID == 1) {
				String t = "张三abc123@!#";
				byte[] byes = t.getBytes();
				readerView.setPubData(byes, 0);
			} else if (nUserID == 2) {
				String t = "李四xyz321#@!";
				byte[] byes = t.getBytes();
				readerView.setPubData(byes, 0);
			}
		}
		
		Bitmap bmp3 = BitmapFactory.decodeFile("/storage/emulated/0/q.png");
		if (bmp3 == null) {
			return;
		}
		Vector<Float> vectorLocation = readerView.getTextBoundsAt(e.getX(), e.getY());
		readerView.addImageAnnotation(new PointF(vectorLocation.get(0),
						vectorLocation.get(1)), null, bmp3,
						(int) (bmp3.getWidth() * 0.24f),
						(int) (bmp3.getHeight() * 0.24f), ""
								+ (readerView.getDisplayedViewIndex() + 1),
						"西安123", 2048, 1, 0, 0x01);

		long bmps3 = readerView.applyAnnotations(retryCount);
		if (bmps3 != 0) {
			Toast.makeText(getApplication(), "签章失败", Toast.LENGTH_LONG).show();
		}
	}

	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		readerView.restoreViewState();
	}
	
	// 移动回调
	@Override
	public void OnMoveNoteFinish(float xx, float yy) {
		Toast.makeText(getApplication(), xx+"："+yy, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onBookNoteToolBarShow(String noteType, String borderColor,
			String displayType, String noteTitle, String noteLabel,
			String noteTime, String noteIndex, Vector<Float> topRight,
			Vector<Float> bottomLeft, int iEditState) {
		fileDirectory = displayType;
		if(iEditState == 0) return;
		if (topRight == null || bottomLeft == null) {
			return;
		}
		this.noteType = noteType;
		this.bookId2 = displayType;

		if (noteType.equalsIgnoreCase("9") || noteType.equalsIgnoreCase("10")) {
			markupToolLayout.setVisibility(View.VISIBLE);
			textToolLayout.setVisibility(View.GONE);
			shapeToolLayout.setVisibility(View.GONE);
			generalToolLayout.setVisibility(View.VISIBLE);
		} else if (noteType.equalsIgnoreCase("15")) {
			if (borderColor == null || borderColor.length() == 0) {
				unsignedFirstLayout.setVisibility(View.VISIBLE);
				unsignedSecondLayout.setVisibility(View.VISIBLE);
				signedFirstLayout.setVisibility(View.GONE);
				signedSecondLayout.setVisibility(View.GONE);
				signedThirdLayout.setVisibility(View.GONE);
				
			} else {
				signedFirstLayout.setVisibility(View.VISIBLE);
				signedSecondLayout.setVisibility(View.VISIBLE);
				signedThirdLayout.setVisibility(View.VISIBLE);
				unsignedFirstLayout.setVisibility(View.GONE);
				unsignedSecondLayout.setVisibility(View.GONE);
			}
			markupToolLayout.setVisibility(View.GONE);
			textToolLayout.setVisibility(View.GONE);
			shapeToolLayout.setVisibility(View.GONE);
			generalToolLayout.setVisibility(View.GONE);
		} else if (noteType.equalsIgnoreCase("16")) {
			markupToolLayout.setVisibility(View.GONE);
			textToolLayout.setVisibility(View.VISIBLE);
			shapeToolLayout.setVisibility(View.VISIBLE);
			generalToolLayout.setVisibility(View.VISIBLE);
		} else {
			markupToolLayout.setVisibility(View.GONE);
			textToolLayout.setVisibility(View.GONE);
			shapeToolLayout.setVisibility(View.VISIBLE);
			generalToolLayout.setVisibility(View.VISIBLE);
		}

		
		
		if (dialogPopup != null) {
			if (noteIndex.equalsIgnoreCase(ColorSettings.colors[0])) {
				colorOneIcon.setImageResource(R.mipmap.booknotecoloronesel);
			} else if (noteIndex.equalsIgnoreCase(ColorSettings.colors[1])) {
				colorTwoIcon.setImageResource(R.mipmap.booknotecolortwosel);
			} else if (noteIndex.equalsIgnoreCase(ColorSettings.colors[2])) {
				colorThreeIcon.setImageResource(R.mipmap.booknotecolorthreesel);

			} 
			bookId = noteTitle;
			fileDirectory = displayType;
			if (noteLabel.equals("")) {
				int nNoteKind = Integer.valueOf(noteType);
				if (nNoteKind == 1) {
					coverPath = this.getApplication().getResources()
							.getString(R.string.line);
				} else if (nNoteKind == 2) {
					coverPath = this.getApplication().getResources()
							.getString(R.string.arrows);
				} else if (nNoteKind == 3) {
					coverPath = this.getApplication().getResources()
							.getString(R.string.ellipse);
				} else if (nNoteKind == 4) {
					coverPath = this.getApplication().getResources()
							.getString(R.string.rectangle);
				} else if (nNoteKind == 13) {
					coverPath = this.getApplication().getResources()
							.getString(R.string.pencil);
				} else if (nNoteKind == 15) {
					coverPath = this.getApplication().getResources()
							.getString(R.string.signatrue);
				} else if (nNoteKind == 16) {
					coverPath = this.getApplication().getResources()
							.getString(R.string.puttext);
				}
			} else {
				coverPath = noteLabel;
			}
			currentPath = noteTime;
			bookTitleText.setText(noteTitle);

			DisplayMetrics dm = new DisplayMetrics();

			WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);

			wm.getDefaultDisplay().getMetrics(dm);

			int width = dm.widthPixels;

			int height = dm.heightPixels;
			
			dialogPopup.getContentView().measure(0, 0);
			int popWidth = dialogPopup.getContentView().getMeasuredWidth();
			int popHeight = dialogPopup.getContentView().getMeasuredHeight();
			float topY = viewMetrics.topOffset + viewMetrics.titleHeight + viewMetrics.spacing;
			float noteX = topRight.get(0);
			float noteTop = topRight.get(1) - topY;
			bottomLeft.get(0);
			float noteBottom = bottomLeft.get(1) + topY;
			// x 为箭头的左内边距，aX 为弹窗的横坐标
			int x = popWidth / 2;
			int aX = 10;
			if (noteX + x + 10 > width) {
				int overflow = popWidth - (int) (width - noteX - 10);
				x = Math.min(overflow, popWidth - 15 - 10);
				aX = (int) (noteX - overflow);
			} else if (x + 10 > noteX) {
				x = Math.max((int) noteX - 10, 15);
			} else {
				aX = (int) (noteX - x);
			}

			if (noteTop > popHeight) {
				leftIcon.setVisibility(View.INVISIBLE);
				rightIcon.setVisibility(View.VISIBLE);
				rightIcon.setPadding(x, 0, 0, 0);
				dialogPopup.showAtLocation(anchorView, Gravity.NO_GRAVITY, aX,
						(int) noteTop - popHeight);
			} else if (height - noteBottom <= popHeight) {
				leftIcon.setVisibility(View.INVISIBLE);
				rightIcon.setVisibility(View.VISIBLE);
				rightIcon.setPadding(x, 0, 0, 0);
				dialogPopup.showAtLocation(anchorView, Gravity.NO_GRAVITY, aX,
						(height - popHeight) / 2);
			} else {
				leftIcon.setVisibility(View.VISIBLE);
				rightIcon.setVisibility(View.INVISIBLE);
				leftIcon.setPadding(x, 0, 0, 0);
				dialogPopup.showAtLocation(anchorView, Gravity.NO_GRAVITY, aX,
						(int) noteBottom);
			}
		}
	}

	@Override
	public void onBookNoteToolBarHide() {
		if (dialogPopup != null && dialogPopup.isShowing()) {
			dialogPopup.dismiss();
		}
	}
    private TextView externalChapterTitleView;
    private TextView statusText;
    private PasswordDialog passwordDialog;
    private boolean sideButtonsHidden = false;
    private PopupWindow searchNavPopup = null;
	private String path = null;
    private String portraitPath = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before any content view is set.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        this.instance = this;
        // initialize runs before the later isLargeScreen, isNetworkAvailable and getDataPaths
        // calls.
        if (pdfDocument == null) {
            pdfDocument = new ReaderHelper(getApplicationContext());
            pdfDocument.getBaseDir();
        }

        // Showing and hiding the keyboard make the same skipView call on the decor view.
        KeyboardWatcher.register(this, new KeyboardWatcher.KeyboardListener() {

            @Override
            public void onKeyboardShown(int keyboardHeight) {
                getPdfDocument(PDFViewShowActivity.this).skipView(getWindow().getDecorView());
            }

            @Override
            public void onKeyboardHidden(int keyboardHeight) {
                getPdfDocument(PDFViewShowActivity.this).skipView(getWindow().getDecorView());
            }
        });

        // 隐藏状态栏、标题栏
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        this.getWindow().setAttributes(params);

        PDFViewShowActivity.fileOpened = false;

        // The bitmap is decoded only to record its width and height.
        Bitmap bmp = BitmapFactory.decodeResource(this.getResources(), R.mipmap.signaturepng);
        bitmapWidth = bmp.getWidth();
        bitmapHeight = bmp.getHeight();

        // Static holders survive between activity instances and are built only the first time;
        // instance fields are built on every onCreate.
        if (timeTracker == null)
            timeTracker = new TimestampProvider(this);

        if (annotationDao == null)
             annotationDao = new NoteDatabase(this);

        if (docHolder == null)
            docHolder = new AnnotationHelper(this.getApplicationContext());

        if (documentListener == null)
            documentListener = new AnnotationRenderer(this.getApplicationContext());

        if (bookmarkHelper == null)
            bookmarkHelper = new NoteDatabase(this.getApplicationContext());

        if (colorPalette == null)
            colorPalette = new ColorSettings(this.getApplication());

        if (fileOpener == null)
            fileOpener = new ShareImageBuilder(this.getApplicationContext());

        if(handler == null)
            handler = new Handler();
     
        // OK dismisses the dialog, stores the typed password and runs the hide runnable on a new
        // thread. Cancel reports openresult -2 with the book id and runs the cancel runnable.
        if(passwordDialog==null){
        	 passwordDialog = new  PasswordDialog(this, R.style.selfDialog,new PasswordDialog.ClickListener() {
        			
        			@Override
        			public void onClick(View v) {
        				int i = v.getId();
        				if (i == R.id.tv_filepwdok) {
        					if(PDFViewShowActivity.getPasswordDialog(PDFViewShowActivity.this).isShowing()){
        						PDFViewShowActivity.getPasswordDialog(PDFViewShowActivity.this).dismiss();
        					}
        					EditText edit_filemdp = (EditText)PDFViewShowActivity.getPasswordDialog(PDFViewShowActivity.this).findViewById(R.id.edit_filepwd);
        					PDFViewShowActivity.setAccessKey(PDFViewShowActivity.this, edit_filemdp.getText().toString());
        					new Thread(PDFViewShowActivity.getHideRunnable(PDFViewShowActivity.this)).start();
        				} else if (i == R.id.tv_filepwdcancel) {
        					PDFViewShowActivity.getPasswordDialog(PDFViewShowActivity.this).dismiss();
        					Intent openResult = PDFViewShowActivity.this.getIntent();
        					PDFViewShowActivity.this.setResult(ReaderResultCode.READER_RESULT, openResult);
        					openResult.putExtra("bookid",PDFViewShowActivity.getCurrentPath());
        					openResult.putExtra("openresult", -2);
        					new Thread(PDFViewShowActivity.getCloseFileTask(PDFViewShowActivity.this)).start();
        				}
        			}
        		});
        }

        Intent intent = super.getIntent();
        // Read before initReaderView, which opens the reader view under this book id.
        currentPath2 = intent.getStringExtra("bookId");
        String landscapeParam = intent.getStringExtra("screendir");
        collectEnabled = intent.getBooleanExtra("bcollect", false);
        // "lockpage" must be a decimal string; Integer.valueOf throws on null or non-numeric
        // input.
        chapterCount = Integer.valueOf(intent.getStringExtra("lockpage"));
        appKey = intent.getStringExtra("appkey");
        appSecret = intent.getStringExtra("appsecret");
        isSearchMode = intent.getBooleanExtra("topbarstate", false);
        bookName = intent.getStringExtra("bookName");
        String paintwidVal = intent.getStringExtra("pencilw");
        encryption = paintwidVal;
        // A given pencil width must parse as a float or Float.parseFloat throws; it is stored as
        // setting 13.
        if (paintwidVal != null) {
            colorPalette.setFloatValue(13, Float.parseFloat(paintwidVal));
        }    

        initSwitchPageTips();
        initChooseMenu();
        initSearchPopup();
        initSearchNavPopup();
        initSelectTextPopup();

        initReaderView();
        initNoteStylePopup();
        initBookNotePopup();
        initBookNoteTip();

        // The loading popup is shown here only when flagX is false.
        if(!flagX)
        	showLoadingPopup();

        initFileSendPopup();
        initTopBackPopup();
        initBurnReadPopup();
        initListeners();
        initAffirmPopup();


        initBottomBar();
        initGotoPagePopups();
        showDoingAnimation();
        initPencilBar();

        initDrmValidPopup();
        initSelectPicPopup();

        initLoadingPopup();
        initAnimationPopup();
        applyLockState(chapterCount);
        inflateAdPopup();
        initMoreMenu();
        showOpinionPopup();
        showDateTimePicker();

        
          // A missing username becomes an empty string, as does a missing token below.
          createDate = intent.getStringExtra("username");
         
          if (createDate == null) {
              createDate = "";
          }

          path = intent.getStringExtra("path");

           authToken = intent.getStringExtra("token");
           if (authToken == null) {
               authToken = "";
           }

          coverPath = intent.getStringExtra("coverpath");
          portraitPath = intent.getStringExtra("portraitpath");
          // "pageNum" must be present, since equals on null throws. "-1" and "0" both open page 1;
          // any other value is taken as a 1-based page number.
          String startPage = intent.getStringExtra("pageNum");
          if (startPage.equals("-1") || startPage
                  .equals("0")) {
              currentPage = 1;
          } else {
              currentPage = Integer.parseInt(startPage);
          }
          author2 = intent.getStringExtra("author");
          accessKey = intent.getStringExtra("key");

        Map<String, Object> noteParams = new HashMap<String, Object>();

          annotationDao.getSyncInfo(currentPath2);

        noteParams.put("bookId", currentPath2);
        noteParams.put("type", "1");

        initTopBar();

        // readerView is static and used here without a null check, so it must already be set. Day
        // mode 2 uses the daytime menu icon and white page text at alpha 0x66, about 40% opacity.
        dayMode = readerView.getDayMode();
        if (dayMode == 2) {
            bookmarkImage.setImageResource(R.mipmap.daytimebottommenu);
            pageIndicator.setTextColor(0x66FFFFFF);
        } else {
            bookmarkImage.setImageResource(R.mipmap.nightbottommenu);
        }

        // A "lockpage" value of 1 turns the page lock on; any other number turns it off.
        if(chapterCount==1){
          	readerView.setlockPageState(true);
          }else{
          	readerView.setlockPageState(false);
          }

        // An explicit "screendir" wins: "1", case-insensitive, means landscape and any other value
        // portrait. Only without it is the screen size checked. Display mode 1 is landscape, 0
        // portrait.
        boolean isLargeScreen = false;
        if (landscapeParam != null) {
            isLargeScreen = landscapeParam.equalsIgnoreCase("1");
        } else {
            isLargeScreen = pdfDocument.isLargeScreen(getApplication());
        }

        if (isLargeScreen) {
            PDFViewShowActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); //横屏
            readerView.setDisplayMode(1);
        } else {
            PDFViewShowActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //竖屏
            readerView.setDisplayMode(0);
        }

        // Status 0 clears FLAG_SECURE and sets drmState 0; status 1 sets FLAG_SECURE, marks the
        // file protected and resets the draw flags and downTime; any other status leaves window
        // flags untouched and drmState at -1. Later code tests drmState == 1 to stop the DRM timer
        // on close and to show colorPopup2.
        long status = readerView.checkFileEncryption(path);
        if(status == 0){
            // Clearing FLAG_SECURE allows screenshots again for unprotected files
            PDFViewShowActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
             drmState = 0;
        }else if(status == 1){
            titleView.setTextColor(0xff666666);
            pageIconView.setImageResource(R.mipmap.filedrmmenu);
            PDFViewShowActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            drmState = 1;
            drmReadOnly = false;
            dialogShown = false;
            drawModeB = false;
            drawModeC = false;
            drawModeD = false;
            drawModeA = false;
            downTime = -1;
            // A protected file needs the network. Without it the result is openresult -10 and
            // onCreate returns before setContentView, so the reader view and file loading below
            // never run.
            if (! pdfDocument.isNetworkAvailable() ) {
                Toast.makeText(getApplicationContext(), getApplication().getResources().getString(R.string.nonetwork), Toast.LENGTH_LONG).show();
                Intent openResult = PDFViewShowActivity.this.getIntent();
                openResult.putExtra("bookid",currentPath2);
                openResult.putExtra("openresult", -10);
                PDFViewShowActivity.this.setResult(ReaderResultCode.READER_RESULT, openResult);
                new Thread(closeFileTask).start();
                return;
            }
        }

    // readerView is a static view shared across activity instances, so it must have no parent when
    // added here; ViewGroup.addView throws IllegalStateException for a child that already has one.
    RelativeLayout layout = new RelativeLayout(this.getApplicationContext());
    layout.addView(readerView);
    setContentView(layout);

        // Key "0" present means the password-protected path with a loading dialog. Otherwise key
        // "1" must be present, since toString on a missing entry throws.
        Map<String, String> keysInfo = pdfDocument.getDataPaths();
        Object pdfPathObj = keysInfo.get("0");
        if (pdfPathObj == null) {
          filePath = keysInfo.get("1").toString();
          new Thread(openFileTask).start();
        } else {
            filePath = pdfPathObj.toString();

            loadingDialog = ProgressDialog.show(
                    this, "", "正在加载资源包...", true);

            new Thread(extractRcTask).start();
        }

    }

    @Override
    public void onDestroy() {
        Map<String, Object> syncParams = new HashMap<String, Object>();
        List syncInfo = annotationDao.getSyncInfo(currentPath2);
        if (syncInfo != null) {
            // The last sync time is read but not used
            ((Map) syncInfo.get(0)).get("lastSyncTime").toString();
        }
        syncParams.put("bookId", currentPath2);
        syncParams.put("type", "1");
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super.onKeyDown is not called for Back or Menu, so the system's default handling is
        // skipped; closing goes through closeFileTask.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            if (keyCode != KeyEvent.KEYCODE_MENU) {
                return super.onKeyDown(keyCode, event);
            }
            // Menu ignores the press while search popups show, closes list and menu popups if any
            // are open, and otherwise shows the toolbars.
            restorePopups();
            if ((searchPopup != null && searchPopup.isShowing())
                    || (bottomPopup2 != null && bottomPopup2.isShowing())) {
                return false;
            }
            if ((noteListPopup != null && noteListPopup.isShowing())
                    || (annotationPopup2 != null && annotationPopup2.isShowing())
                    || (pageSelectPopup != null && pageSelectPopup.isShowing())
                    || (bottomMenuPopup != null && bottomMenuPopup.isShowing())) {
                dismissAllPopups();
                return false;
            }
            restorePopups();
            return false;
        }

        // Back has a fixed precedence: leave drawing or editing for note type 16, finish drawing
        // for type 13, then close one popup layer. Each step consumes one press, and only when
        // nothing is open is the close result built.
        YcanPDFReaderView.ReaderMode readerMode = readerView.getReaderMode();
        if (readerMode == YcanPDFReaderView.ReaderMode.Drawing && readerView.getNoteType() == 16) {
            readerView.cancelEditing();
            return false;
        }
        if (readerView.getReaderMode() == YcanPDFReaderView.ReaderMode.Editing && readerView.getNoteType() == 16) {
            readerView.commitTextFieldEdit();
            return false;
        }
        if (readerView.getReaderMode() == YcanPDFReaderView.ReaderMode.Drawing && readerView.getNoteType() == 13) {
            readerView.finishSignature(false);
            return false;
        }

        if (menuPopup != null && menuPopup.isShowing()) {
            menuPopup.dismiss();
            return false;
        }
        if (annotationPopup3 != null && annotationPopup3.isShowing()) {
            annotationPopup3.dismiss();
            readerView.clearCheckedNote();
            return false;
        }
        if (colorPopup != null && colorPopup.isShowing()) {
            colorPopup.dismiss();
            readerView.clearCheckedNote();
            return false;
        }
        if (chooseMenuPopup != null && chooseMenuPopup.isShowing()) {
            chooseMenuPopup.dismiss();
            readerView.lockMovableNotes("");
            return false;
        }

        // Both popups are dismissed when either shows, so both must exist; they are built by
        // initSearchPopup and initSearchNavPopup in onCreate.
        if ((searchPopup != null && searchPopup.isShowing())
                || (bottomPopup2 != null && bottomPopup2.isShowing())) {
            searchPopup.dismiss();
            bottomPopup2.dismiss();
            return false;
        }
        if (datePopup != null && datePopup.isShowing()) {
            datePopup.dismiss();
            return false;
        }
        if ((noteListPopup != null && noteListPopup.isShowing())
                || (annotationPopup2 != null && annotationPopup2.isShowing())
                || (pageSelectPopup != null && pageSelectPopup.isShowing())
                || (bookmarkPopup != null && bookmarkPopup.isShowing())
                || (ctrlWayAndPopup != null && ctrlWayAndPopup.isShowing())
                || (bottomMenuPopup != null && bottomMenuPopup.isShowing())
                || (menuPopup2 != null && menuPopup2.isShowing())) {
            dismissAllPopups();
            return false;
        }

        // DRM timer callbacks are removed only for protected files.
        if (drmState == 1) {
            handler.removeCallbacks(timerRunnable);
        }
        Intent closeResult = getIntent();
        closeResult.putExtra("bookid", currentPath2);
        // The result page is 1-based: displayed view index 0 is reported as page 1.
        closeResult.putExtra("pageNum", readerView.getDisplayedViewIndex() + 1);
        closeResult.putExtra("maxPage", pageCount);
        List<Map<String, Object>> notes = annotationDao.getNotes(currentPath2);
        // A null note list counts as zero notes.
        closeResult.putExtra("notecount", notes != null ? notes.size() : 0);
        // Date format "MM.dd", so March 5 gives "03.05".
        closeResult.putExtra("readertime", new SimpleDateFormat("MM.dd").format(new Date()));
        // openresult 0 is a normal close; the password cancel path sends -2 and the no-network
        // path -10.
        closeResult.putExtra("openresult", 0);
        setResult(ReaderResultCode.READER_RESULT, closeResult);
        new Thread(closeFileTask).start();
        return false;
    }

    @Override
    public void onPageChanged(int pageIndex, int lastRenderedPage) {
        updatePageLabel(pageIndex);
    }

    /**
     * Without a reader view there are no timers or stats to handle.
     */
    @Override
    public void onPause() {
        if (readerView == null) {
            super.onPause();
            return;
        }

            if (menuPopup2 != null) {
                menuPopup2.dismiss();
            }

            Map<String, Object> timeStatsMap = new HashMap<String, Object>();
            timeStatsMap.put("id", currentPath2);
            timeStatsMap.put("readTime", elapsedTime);
            timeStatsMap.put("page", currentPage);
            timeStatsMap.put("totalPage", pageCount);
            timeStatsMap.put("lastReadTime", new Date().getTime());

            // Reading time is added as now minus startTime, e.g. start 1000 and now 61000 adds
            // 60000 ms. If elapsedMillis is already non-zero, time is added only when both timers
            // were still running, so pausing twice without a restart doesn't count the same span
            // twice.
            long temp = elapsedMillis;
            if(temp == 0){
                elapsedMillis += timeTracker.currentTimeMillis() - startTime;
                // Timers are cancelled and cleared only as a pair; if just one of them is set, it
                // is left running.
                if ((hideTimer != null || readTimerTask != null)) {
                    if (hideTimer != null && readTimerTask != null) {
                        hideTimer.cancel();
                        hideTimer = null;
                        readTimerTask.cancel();
                        readTimerTask = null;
                    }
                }           }
            else{
                if (hideTimer != null || readTimerTask != null) {
                    if (hideTimer != null && readTimerTask != null) {
                        hideTimer.cancel();
                        hideTimer = null;
                        readTimerTask.cancel();
                        readTimerTask = null;
                        elapsedMillis += timeTracker.currentTimeMillis() - startTime;
                    }
                }
            }
      
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 with results shows a toast only on denial; an empty result array, as with
        // a cancelled request, or any other code shows the failure toast.
        if (requestCode == 1 && grantResults.length > 0) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getApplicationContext(), getApplication().getResources().getString(R.string.rejectrequest), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), getApplication().getResources().getString(R.string.requestfailure), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        // Popups are refreshed before the superclass resumes.
        restorePopups();
        super.onResume();
    }

    @Override
    public void onSaveDrawNote(int pageIndex, PointF[][] data, String color, String alpha) {
        addBookNote(String.valueOf(pageIndex), data, color,  alpha);
    }

    /**
     * Popups are re-shown each time the window gains focus.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if(hasFocus){
                DisplayMetrics dm = new DisplayMetrics();
                ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
            int screenH = dm.heightPixels;
                if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
                    // The burn menu offset is a fraction of screen height: a quarter in portrait,
                    // e.g. 1920 gives 480, and a seventh in landscape, e.g. 1080 gives 154.
                    burnMenuPopup.showAtLocation(anchorView, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 20, screenH/4);
                }else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                    burnMenuPopup.showAtLocation(anchorView, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 20, screenH/7);
                }
        }
            if (hasFocus && pdfDocument != null) {
                pdfDocument.skipView(getWindow().getDecorView());
            }

            // The loading popup shows only until the file is open.
            if (hasFocus && ! fileOpened && loadingPopup != null && ! loadingPopup.isShowing()) {
                    loadingPopup.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
                    loadingPopupAnimation.start();
            }

            // colorPopup2 shows only for protected files and only while the fullscreen popup is
            // hidden.
            if(hasFocus && drmState == 1 && !fullscreenPopup.isShowing()){
                if(colorPopup2 !=null && !colorPopup2.isShowing()){
                    this.colorPopup2.showAtLocation(anchorView,Gravity.TOP | Gravity.RIGHT, 0, 20);
                }
            }

            if(hasFocus && ! sideButtonsHidden) {
                this.bookmarkPopup2.showAtLocation(anchorView, Gravity.LEFT, 8, 0);
                this.catalogPopup.showAtLocation(anchorView, Gravity.RIGHT, 8, 0);
            }

            if(hasFocus && pagePopup !=null && !pagePopup.isShowing()){
                // pagePopup shows only when flagX is set.
                if(flagX){
                    pagePopup.showAtLocation(anchorView, Gravity.TOP|Gravity.LEFT, 16, 16);
                }
            }
    }

    /**
     * pageIndex is 0-based; index 4 of 120 pages shows " 5/120 ".
     */
    public void updatePageLabel(int pageIndex) {
        int pageNumber = pageIndex + 1;
        pageIndicator.setText(" " + String.valueOf(pageNumber) + "/" + String.valueOf(pageCount) + " ");
        if (pageSeekBar != null) {
            // Entry 0 is the chapter index for the page, entry 1 its title
            List<Object> chapterInfo = readerView.findChapterTitle(pageNumber, chapterList);
            int chapterIndex = Integer.valueOf(chapterInfo.get(0).toString());
            int progress = pageSeekBar.getProgress();
            // The seek bar and title change only when the page maps to a known chapter (-1 means
            // none) that differs from the current progress.
            if (chapterIndex != -1 && chapterIndex != progress) {
                pageSeekBar.setProgress(chapterIndex);
                if (chapterTextView != null) {
                    String chapterTitle = chapterInfo.get(1).toString();
                    chapterTextView.setText(chapterTitle);
                }
            }
        }
    }

    public void onUriReady(Uri uri, long size, long modifiedDate) {

    }

    @Override
    public void OnOneClick(float x, float y) {
        }

       @Override
	    public void OnSetKeyWordSigData(ArrayList<KeywordSignatureData> array) {
	    }

        /**
         * progress is an index into chapterList, whose entries carry "ChapterPage" (1-based) and
         * "ChapterTitle". A user drag only updates the title while moving; the page jump happens
         * in onStopTrackingTouch.
         */
        public class ChapterSeekListener implements SeekBar.OnSeekBarChangeListener {
            private ChapterSeekListener() {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every exit path clears the seeking flag that onStartTrackingTouch sets.
                if (!isDocumentOpen(PDFViewShowActivity.this) || !isChaptersReady(PDFViewShowActivity.this)) {
                    setSeekingActive(PDFViewShowActivity.this, false);
                    return;
                }

                if (getChapterPopup(PDFViewShowActivity.this) != null && !getChapterPopup(PDFViewShowActivity.this).isShowing()) {
                    int seekBarPopupHeight = getSeekBarPopup(PDFViewShowActivity.this).getContentView().getMeasuredHeight();
                    int chapterPopupHeight = getChapterPopup(PDFViewShowActivity.this).getContentView().getMeasuredHeight();

                    DisplayMetrics dm = new DisplayMetrics();
                    ((WindowManager) PDFViewShowActivity.this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
                    int screenH = dm.heightPixels;

                    if (getSeekBarPopup(PDFViewShowActivity.this).isShowing()) {
                        // Places the chapter popup above the seek bar popup, e.g. screen height
                        // 1920, seek bar popup 200 and chapter popup 100 give a y offset of 960 -
                        // 200 - 100 = 660.
                        getChapterPopup(PDFViewShowActivity.this).showAtLocation(getAnchorView(PDFViewShowActivity.this), Gravity.CENTER, 0,
                                (screenH / 2) - seekBarPopupHeight - chapterPopupHeight);
                    }
                }


                // progress must be a valid index into chapterList; get throws for an index out of
                // range.
                Map<String, Object> chapterEntry = (Map<String, Object>) getChapterList(PDFViewShowActivity.this).get(progress);
                if (chapterEntry == null) {
                    setSeekingActive(PDFViewShowActivity.this, false);
                    return;
                }
                if (chapterEntry != null) {
                    Object chapterPageV = chapterEntry.get("ChapterPage");
                    if (chapterPageV != null) {
                        int chapterPage = Integer.parseInt(chapterPageV.toString());
                        // Jumps here only for progress set from code, not for user drags.
                        if (! fromUser) {
                            readerView.setDisplayedViewIndex(chapterPage - 1);
                        }
                    }

                    Object chapterTag = chapterEntry.get("ChapterTitle");
                    if (chapterTag != null) {
                        String chapterTitle = chapterTag.toString();
                        getChapterTitleView(PDFViewShowActivity.this).setText(chapterTitle);
                    }
                }
                setSeekingActive(PDFViewShowActivity.this, false);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                setSeekingActive(PDFViewShowActivity.this, true);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (!isDocumentOpen(PDFViewShowActivity.this)) {
                    Toast.makeText(PDFViewShowActivity.this.getApplicationContext(), PDFViewShowActivity.this.getApplication().getResources().getString(R.string.chapterloading), Toast.LENGTH_LONG).show();
                } else {
                    // The progress value is a chapter index, not a percentage.
                    int percent = seekBar.getProgress();
                    Map<String, Object> chapterEntry = (Map<String, Object>) getChapterList(PDFViewShowActivity.this).get(percent);
                    if(chapterEntry==null){
                        return;
                    }
                    if (chapterEntry != null) {
                        Object chapterPageV = chapterEntry.get("ChapterPage");
                        if (chapterPageV != null) {
                            int chapterPage = Integer.parseInt(chapterPageV.toString());
                            readerView.setDisplayedViewIndex(chapterPage - 1);
                        }
                    }
                }

            }
        }

    private long timerState;
    private boolean readingActive;
    private String filePassword;
    private String pageTurningMode;

    public static long getOpenMode() {
        return instance.drmState;
    }

    public static long getOpenMode(PDFViewShowActivity activity) {
        return activity.drmState;
    }

    public static long getTimerState(PDFViewShowActivity activity) {
        return activity.timerState;
    }

    public static long setTimerState(PDFViewShowActivity activity, long state) {
        activity.timerState = state;
        return state;
    }

    public static int incrementPasswordTry(PDFViewShowActivity activity) {
        return activity.retryCount++;
    }

    public static boolean isReadingActive(PDFViewShowActivity activity) {
        return activity.readingActive;
    }

    public static boolean setReadingActive(PDFViewShowActivity activity, boolean active) {
        activity.readingActive = active;
        return active;
    }

    public static String setFilePassword(PDFViewShowActivity activity, String password) {
        activity.filePassword = password;
        return password;
    }

    public static String setPageTurningMode(PDFViewShowActivity activity, String mode) {
        activity.pageTurningMode = mode;
        return mode;
    }

    public static void showOpeningDialog(PDFViewShowActivity activity) {
        activity.showLoadingPopup();
    }

    public static void showSearchResult(PDFViewShowActivity activity) {
        activity.showBottomPopup();
    }

    public static void checkNoteType(PDFViewShowActivity activity) {
        activity.noteType = String.valueOf(readerView.getNoteType());
    }

    public static void clearSelection(PDFViewShowActivity activity) {
        readerView.clearCheckedNote();
    }

    public static boolean isAnnotationMode(PDFViewShowActivity activity) {
        return readerView.getReaderMode() != YcanPDFReaderView.ReaderMode.Viewing;
    }

    public static View getAnchorView(PDFViewShowActivity activity) {
        return activity.anchorView;
    }

    public static PopupWindow getBurnPopup(PDFViewShowActivity activity) {
        return activity.burnPopup;
    }

    public static AnimationDrawable getCloseAnimation(PDFViewShowActivity activity) {
        return activity.loadingAnimation;
    }

    public static PopupWindow getClosePopup(PDFViewShowActivity activity) {
        return activity.closeFileLoadingPopup;
    }

    public static long getDocPointer(PDFViewShowActivity activity) {
        return activity.drmState;
    }

    public static PopupWindow getDrmPopup(PDFViewShowActivity activity) {
        return activity.animationPopup;
    }

    public static AnimationDrawable getDrmSpinner(PDFViewShowActivity activity) {
        return activity.dirAnimation;
    }

    public static PopupWindow getFileOpenPopup(PDFViewShowActivity activity) {
        return activity.loadingPopup;
    }

    public static TextView getFilePathView(PDFViewShowActivity activity) {
        return activity.pageInfoView;
    }

    public static PopupWindow getMoreMenuPopup(PDFViewShowActivity activity) {
        return activity.moreMenuPopup;
    }

    public static EditText getNumberInput(PDFViewShowActivity activity) {
        return activity.numberInput;
    }

    public static PopupWindow getOpenPopup(PDFViewShowActivity activity) {
        return activity.openAnimationPopup;
    }

    public static PasswordDialog getPasswordDialog(PDFViewShowActivity activity) {
        return activity.passwordDialog;
    }

    public static ProgressDialog getSearchDialog(PDFViewShowActivity activity) {
        return activity.searchDialog;
    }

    public static AnimationDrawable getSpinnerAnimation(PDFViewShowActivity activity) {
        return activity.loadingPopupAnimation;
    }

    public static ReaderHelper getTimeHelper(PDFViewShowActivity activity) {
        return activity.pdfDocument;
    }

    public static Handler getTimerHandler(PDFViewShowActivity activity) {
        return activity.handler;
    }

    public static long setStartTime(PDFViewShowActivity activity, long value) {
        activity.startTime = value;
        return value;
    }

    public static PopupWindow getAdPopup(PDFViewShowActivity activity) {
        return activity.adPopup;
    }

    public static PopupWindow getAffirmTipPopup(PDFViewShowActivity activity) {
        return activity.affirmTipPopup;
    }

    public static String getAnnotationIndex(PDFViewShowActivity activity) {
        return activity.currentPath;
    }

    public static ImageView getArrowDownView(PDFViewShowActivity activity) {
        return activity.noteArrowDown;
    }

    public static ImageView getArrowUpView(PDFViewShowActivity activity) {
        return activity.noteArrowUp;
    }

    public static View getAttachFileToolItem(PDFViewShowActivity activity) {
        return activity.fourthOptionView;
    }

    public static String getBookDaoId(PDFViewShowActivity activity) {
        return activity.bookId2;
    }

    public static String getBookNotes(PDFViewShowActivity activity) {
        return activity.coverPath;
    }

    public static ImageView getBookmarkIcon(PDFViewShowActivity activity) {
        return activity.bookmarkIcon;
    }

    public static ImageView getColorOneIcon(PDFViewShowActivity activity) {
        return activity.colorOneIcon;
    }

    public static ColorSettings getColorSettings(PDFViewShowActivity activity) {
        return activity.colorPalette;
    }

    public static ImageView getColorThreeIcon(PDFViewShowActivity activity) {
        return activity.colorThreeIcon;
    }

    public static ImageView getColorTwoIcon(PDFViewShowActivity activity) {
        return activity.colorTwoIcon;
    }

    public static ImageView getCoverView(PDFViewShowActivity activity) {
        return activity.coverImage;
    }

    public static CheckBox getCtrlWayAndCheck(PDFViewShowActivity activity) {
        return activity.collectCheckBox;
    }

    public static CheckBox getCtrlWayOrCheck(PDFViewShowActivity activity) {
        return activity.ctrlWayOrCheck;
    }

    public static TextView getCtrlWaySummary(PDFViewShowActivity activity) {
        return activity.drmWayText;
    }

    public static ImageView getDayModeIcon(PDFViewShowActivity activity) {
        return activity.dayModeIcon;
    }

    public static TextView getDayModeText(PDFViewShowActivity activity) {
        return activity.dayModeText;
    }

    public static int getDayModeValue(PDFViewShowActivity activity) {
        return activity.dayMode;
    }

    public static PopupWindow getDrawingPopup(PDFViewShowActivity activity) {
        return activity.chooseMenuPopup;
    }

    public static TextView getDrmFileNameText(PDFViewShowActivity activity) {
        return activity.fileNameView;
    }

    public static String getDrmFilePath(PDFViewShowActivity activity) {
        return activity.outputPath;
    }

    public static long getDrmFlag(PDFViewShowActivity activity) {
        return activity.drmFlag;
    }

    public static PopupWindow getDrmMakePopup(PDFViewShowActivity activity) {
        return activity.drmMakePopup;
    }

    public static String getDrmXml(PDFViewShowActivity activity) {
        return activity.drmXml;
    }

    public static TextView getEndTimeText(PDFViewShowActivity activity) {
        return activity.endTimeText;
    }

    public static PopupWindow getGotoPagePopup(PDFViewShowActivity activity) {
        return activity.gotoPagePopup;
    }

    public static EditText getHourEdit(PDFViewShowActivity activity) {
        return activity.durationHourEdit;
    }

    public static EditText getKeywordEdit(PDFViewShowActivity activity) {
        return activity.jumpEdit;
    }

    public static PopupWindow getLoadingPopup(PDFViewShowActivity activity) {
        return activity.loadingPopup;
    }

    public static Runnable getMakeDrmTask(PDFViewShowActivity activity) {
        return activity.refreshRunnable;
    }

    public static EditText getMinuteEdit(PDFViewShowActivity activity) {
        return activity.authorInput;
    }

    public static PopupWindow getMorePopup(PDFViewShowActivity activity) {
        return activity.moreMenuPopup;
    }

    public static String getNoteId(PDFViewShowActivity activity) {
        return activity.bookId;
    }

    public static PopupWindow getNoteMenuPopup(PDFViewShowActivity activity) {
        return activity.noteMenuPopup;
    }

    public static PopupWindow getNoteStylePopup(PDFViewShowActivity activity) {
        return activity.noteListPopup;
    }

    public static SeekBar getNoteStyleSeekBar(PDFViewShowActivity activity) {
        return activity.pageSeekBar2;
    }

    public static TextView getNoteStyleTitle(PDFViewShowActivity activity) {
        return activity.chapterCountView;
    }

    public static PopupWindow getNoteTipPopup(PDFViewShowActivity activity) {
        return activity.bookNoteTipPopup;
    }

    public static String getNoteTypeText(PDFViewShowActivity activity) {
        return activity.noteType;
    }

    public static long getOpenState(PDFViewShowActivity activity) {
        return activity.drmState;
    }

    public static EditText getOpinionContentEdit(PDFViewShowActivity activity) {
        return activity.opinionInfoEdit;
    }

    public static String getOpinionText(PDFViewShowActivity activity) {
        return activity.opinionContent;
    }

    public static TextView getOrientationText(PDFViewShowActivity activity) {
        return activity.titleText;
    }

    public static EditText getPageInput(PDFViewShowActivity activity) {
        return activity.gotoPageEdit;
    }

    public static RelativeLayout getPageSeekBarLayout(PDFViewShowActivity activity) {
        return activity.bottomLayout;
    }

    public static PopupWindow getPencilPopup(PDFViewShowActivity activity) {
        return activity.menuPopup;
    }

    public static String getPhotoPath(PDFViewShowActivity activity) {
        return activity.photoPath;
    }

    public static View getPictureToolItem(PDFViewShowActivity activity) {
        return activity.firstOptionView;
    }

    public static PopupWindow getProgressPopup(PDFViewShowActivity activity) {
        return activity.bookmarkPopup;
    }

    public static CheckBox getReadCountCheck(PDFViewShowActivity activity) {
        return activity.readCountCheck;
    }

    public static EditText getReadCountEdit(PDFViewShowActivity activity) {
        return activity.readCountEdit;
    }

    public static TextView getReadCountSummary(PDFViewShowActivity activity) {
        return activity.readCountSummaryText;
    }

    public static CheckBox getReadDurationCheck(PDFViewShowActivity activity) {
        return activity.autoPlayCheckBox;
    }

    public static TextView getReadDurationSummary(PDFViewShowActivity activity) {
        return activity.readDurationSummaryText;
    }

    public static CheckBox getReadTimeCheck(PDFViewShowActivity activity) {
        return activity.readTimeCheck;
    }

    public static TextView getReadTimeSummary(PDFViewShowActivity activity) {
        return activity.readTimeSummaryText;
    }

    public static PopupWindow getSearchListPopup(PDFViewShowActivity activity) {
        return activity.bottomPopup2;
    }

    public static Runnable getSearchNextTask(PDFViewShowActivity activity) {
        return activity.thirdPageTask;
    }

    public static Runnable getSearchPrevTask(PDFViewShowActivity activity) {
        return activity.secondPageTask;
    }

    public static ProgressDialog getSearchProgress(PDFViewShowActivity activity) {
        return activity.searchDialog;
    }

    public static EditText getSecondEdit(PDFViewShowActivity activity) {
        return activity.inputEdit;
    }

    public static PopupWindow getSendPopup(PDFViewShowActivity activity) {
        return activity.sendPopup;
    }

    public static int getSessionCount(PDFViewShowActivity activity) {
        return activity.arrowHeight;
    }

    public static String getShareAuthor(PDFViewShowActivity activity) {
        return activity.coverPath2;
    }

    public static String getShareCover(PDFViewShowActivity activity) {
        return activity.author2;
    }

    public static String getShareDate(PDFViewShowActivity activity) {
        return activity.portraitPath;
    }

    public static ShareImageBuilder getShareHelper(PDFViewShowActivity activity) {
        return activity.pdfHelper;
    }

    public static String getShareTitle(PDFViewShowActivity activity) {
        return activity.noteContent;
    }

    public static String getShareUser(PDFViewShowActivity activity) {
        return activity.createDate;
    }

    public static PopupWindow getSidePopup(PDFViewShowActivity activity) {
        return activity.fullscreenPopup;
    }

    public static View getSignatureToolItem(PDFViewShowActivity activity) {
        return activity.secondOptionView;
    }

    public static TextView getSlideModeView(PDFViewShowActivity activity) {
        return activity.pageText;
    }

    public static TextView getStartTimeText(PDFViewShowActivity activity) {
        return activity.startTimeText;
    }

    public static Runnable getSubmitOpinionTask(PDFViewShowActivity activity) {
        return activity.reopenRunnable;
    }

    public static PopupWindow getTimePickerPopup(PDFViewShowActivity activity) {
        return activity.annotationPopup;
    }

    public static int getTimeTargetId(PDFViewShowActivity activity) {
        return activity.timePickerTargetId;
    }

    public static Button getTimerButton(PDFViewShowActivity activity) {
        return activity.timerButton;
    }

    public static PopupWindow getTimerPopup(PDFViewShowActivity activity) {
        return activity.timerPopup;
    }

    public static PopupWindow getToolBarPopup(PDFViewShowActivity activity) {
        return activity.annotationPopup2;
    }

    public static RelativeLayout getToolbarLayout(PDFViewShowActivity activity) {
        return activity.toolRow;
    }

    public static ReaderHelper getTools(PDFViewShowActivity activity) {
        return activity.pdfDocument;
    }

    public static View getWriteTextToolItem(PDFViewShowActivity activity) {
        return activity.thirdOptionView;
    }

    public static boolean isChapterLoaded(PDFViewShowActivity activity) {
        return activity.chapterLoaded;
    }

    public static boolean isCollected(PDFViewShowActivity activity) {
        return activity.collected;
    }

    public static String setBookDaoId(PDFViewShowActivity activity, String value) {
        activity.bookId2 = value;
        return value;
    }

    public static String setBookNotes(PDFViewShowActivity activity, String value) {
        activity.coverPath = value;
        return value;
    }

    public static boolean setChapterJumping(PDFViewShowActivity activity, boolean value) {
        activity.pageChanging = value;
        return value;
    }

    public static boolean setCollected(PDFViewShowActivity activity, boolean value) {
        activity.collected = value;
        return value;
    }

    public static int setDayModeValue(PDFViewShowActivity activity, int value) {
        activity.dayMode = value;
        return value;
    }

    public static String setDrmFilePath(PDFViewShowActivity activity, String value) {
        activity.outputPath = value;
        return value;
    }

    public static String setDrmXml(PDFViewShowActivity activity, String value) {
        activity.drmXml = value;
        return value;
    }

    public static String setNoteId(PDFViewShowActivity activity, String value) {
        activity.bookId = value;
        return value;
    }

    public static String setPhotoPath(PDFViewShowActivity activity, String value) {
        activity.photoPath = value;
        return value;
    }

    public static int setTimeTargetId(PDFViewShowActivity activity, int value) {
        activity.timePickerTargetId = value;
        return value;
    }

    public static PopupWindow getChapterPopup(PDFViewShowActivity activity) {
        return activity.burnPopup;
    }

    public static TextView getChapterTitleView(PDFViewShowActivity activity) {
        return activity.chapterTextView;
    }

    public static PopupWindow getSeekBarPopup(PDFViewShowActivity activity) {
        return activity.bookmarkPopup;
    }

    public static boolean isChaptersReady(PDFViewShowActivity activity) {
        return activity.isDayListReady;
    }

    public static boolean isDocumentOpen(PDFViewShowActivity activity) {
        return activity.fileOpened;
    }

    public static boolean setSeekingActive(PDFViewShowActivity activity, boolean value) {
        activity.pageChanging = value;
        return value;
    }

    public static ProgressDialog setSearchProgress(PDFViewShowActivity activity, ProgressDialog value) {
        activity.searchDialog = value;
        return value;
    }

    public static String setOpinionContent(PDFViewShowActivity activity, String value) {
        activity.opinionContent = value;
        return value;
    }
}
