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
import reader.annotation.AnnotationStore;
import reader.annotation.ColorSettings;
import callback.ReaderCallbacks;
import com.zalratec.ycanbookreader.R;
import app.document.TimestampProvider;
import helper.AnnotationHelper;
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
import notes.NoteDatabase;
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

/**
 * Reader screen that serves as every listener the reader view needs. The static fields are shared
 * by all instances of this class, so their values outlive a single activity.
 */
public class PDFViewShowActivity extends Activity implements PageChangeListener, NoteMoveListener, ClickListener2, ActivityListener, ClickListener, KeyListener, DoubleClickListener, BookNoteListener, SelectionListener, MenuListener, SigVerifyListener, ReaderStateListener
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
    private TextView pageIconView;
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
    private AnimationDrawable loadingAnimation2 = null;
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
    private PopupWindow menuPopup3 = null;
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
    private AnnotationStore bookmarkHelper = null;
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
                rc = getReaderHelper(PDFViewShowActivity.this).extractRc(getFilePath(PDFViewShowActivity.this));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            // An exception leaves rc as the empty string. That reports the failure message, just
            // as an empty result does.
            if (rc.length() != 0)
            {
                ReaderCallbacks.postResult(getResultHandler(PDFViewShowActivity.this), "result", getApplication().getResources().getString(R.string.filercinitsucceed));
            }
            else
            {
                ReaderCallbacks.postResult(getResultHandler(PDFViewShowActivity.this), "result", getApplication().getResources().getString(R.string.filercinitfailure));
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
            long ret = openBookAndGetId(PDFViewShowActivity.this);

            // The flag is set before the result is checked, so it is also true after a failure or
            // a password prompt.
            setFileOpened(true);

            if (ret == 0)
                ReaderCallbacks.postResult(getResultHandler(PDFViewShowActivity.this), "result", getApplication().getResources().getString(R.string.fileopensucceed));
            else if (ret != 0 && ret != -2)
            {
                ReaderCallbacks.postResult(getResultHandler(PDFViewShowActivity.this), "result", getApplication().getResources().getString(R.string.fileopenfailed)+ret);
            }
            else if (ret == -2)//-2 file has pwd
            {
                // The password message also carries the code, so it ends with "-2".
                ReaderCallbacks.postResult(getResultHandler(PDFViewShowActivity.this), "result", getApplication().getResources().getString(R.string.filehaspwd)+ret);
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
            ReaderCallbacks.postResult(getResultHandler(PDFViewShowActivity.this), "result", getApplication().getResources().getString(R.string.closefile));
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
                    tickRemaining(PDFViewShowActivity.this);
                    tickElapsed(PDFViewShowActivity.this);

                    // Only an exact zero stops the timers. Each message with what 1 advances both
                    // counters once before this check.
                    if(getRemainingSeconds(PDFViewShowActivity.this)==0)
                    {
                        if(getAutoSaveTimer(PDFViewShowActivity.this)!=null)
                        {
                            getAutoSaveTimer(PDFViewShowActivity.this).cancel();
                            // A cancelled Timer or TimerTask cannot be scheduled again, so the
                            // references are cleared and a later start has to create new ones.
                            setPageTimer(PDFViewShowActivity.this, null);
                        }
                        if(getReadTimerTask(PDFViewShowActivity.this)!=null)
                        {
                            getReadTimerTask(PDFViewShowActivity.this).cancel();
                            setPageTimerTask(PDFViewShowActivity.this, null);
                        }
                        // Folds the running span into the stored total: with elapsedTime 60000,
                        // startTime 1000 and a current time of 31000, this stores 90000.
                        setElapsedMillis(PDFViewShowActivity.this, getElapsedTime(PDFViewShowActivity.this)+getPdfDocument(PDFViewShowActivity.this).currentTimeMillis()-getStartTime(PDFViewShowActivity.this));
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
            ret =  readerView.searchText(getBookPath(PDFViewShowActivity.this), 0);
            ReaderCallbacks.postResult(getHandler(PDFViewShowActivity.this), "result", String.valueOf(ret));
        }

    };
    private Runnable secondPageTask = new Runnable() {

        @Override
        public void run()
        {
            int ret = 0;
            ret = readerView.searchText(getBookPath(PDFViewShowActivity.this), 1);
            ReaderCallbacks.postResult(getHandler(PDFViewShowActivity.this), "result", String.valueOf(ret));
        }

    };
    private Runnable thirdPageTask = new Runnable() {

        @Override
        public void run()
        {
            int ret = 0;
            ret =  readerView.searchText(getBookPath(PDFViewShowActivity.this), 2);
            ReaderCallbacks.postResult(getHandler(PDFViewShowActivity.this), "result", String.valueOf(ret));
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
                readerView.goToMatch();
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
                refreshDayRange(PDFViewShowActivity.this);
            }
            else if(id==R.id.np_datetimeday)
            {
                applyDay(PDFViewShowActivity.this, getDayPicker(PDFViewShowActivity.this).getValue());
            }
            else if(id==R.id.np_datetimehour)
            {
                applyHour(PDFViewShowActivity.this, getHourPicker(PDFViewShowActivity.this).getValue());
            }
            else if(id==R.id.np_datetimeminute)
            {
                applyMinute(PDFViewShowActivity.this, getMinutePicker(PDFViewShowActivity.this).getValue());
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
}
