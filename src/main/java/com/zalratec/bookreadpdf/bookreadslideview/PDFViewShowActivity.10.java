package com.zalratec.bookreadpdf.bookreadslideview;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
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
import database.NoteDatabase;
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
import app.reader.util.KeyboardWatcher;
import app.reader.util.KeywordSignatureData;
import app.reader.util.NoteInfo;
import app.reader.util.PasswordDialog;
import app.reader.util.ReaderHelper;
import app.reader.util.ReaderResultCode;
import app.reader.util.ShareImageBuilder;

import i.e0_2;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class PDFViewShowActivity extends Activity implements  PageChangeListener, NoteMoveListener,
		ClickListener2, ActivityListener, ClickListener,
        KeyListener, DoubleClickListener , BookNoteListener, SelectionListener, MenuListener,
        SigVerifyListener , ReaderStateListener {

    public static YcanPDFReaderView readerView;
    private static AnnotationHelper docHolder;
    public static PDFViewShowActivity instance;
    private static boolean fileOpened;
    private static SeekBar pageSeekBar;
    private static NoteDatabase annotationDao;
    private static int pageCount;
    private static String currentPath2;
    private static int chapterCount;
	private static  String appKey="";
	private static  String appSecret="";

    private int fontSize;
    private TextView pageNumberText;
    private TextView titleView;
    private TextView chapterTextView;
    private ImageView drmIcon;
    private TextView drmLabel;
    private Handler handler;
    private PopupWindow bottomMenuPopup;
    private boolean dialogShown;
    private boolean drawModeA;
    private EditText numberInput;
    private boolean drawModeB;
    private ImageView addReadCountIcon;
    private boolean drawModeC;
    private boolean drawModeD;
    private boolean drmReadOnly;
    private TextView externalChapterTitleView;
    private PopupWindow dialogPopup;
    private TextView statusText;
    private PasswordDialog passwordDialog;

    private View anchorView = null;
    private ReaderHelper pdfDocument = null;
    private String filePath = "";

    private ProgressDialog loadingDialog = null;
    private ProgressDialog exportDialog = null;

    private TextView pageIndicator = null;
    private PopupWindow menuPopup2 = null;
    private PopupWindow bottomPopup2 = null;
    private EditText jumpEdit = null;
    private TextView chapterCountView = null;
    private TextView pageCountView = null;
    private PopupWindow bookmarkPopup2 = null;
    private PopupWindow catalogPopup = null;
    private boolean sideButtonsHidden = false;

    private PopupWindow loadingPopup = null;
    private AnimationDrawable loadingAnimation2 = null;
    private int displayIndex = 0;
    private PopupWindow searchPopup = null;
    private EditText gotoPageEdit = null;
    private PopupWindow searchNavPopup = null;
    private View dialogView = null;
    private ImageView bookmarkIcon = null;
    private ImageView orientationIcon = null;
    private PopupWindow noteListPopup = null;
    private View menuView = null;
    private TextView chapterTitleView = null;
    private ImageView bookmarkImage = null;
    private int dayMode = 0;
    private List<Map<String, Object>> chapterList = null;
    private PopupWindow pagePopup = null;
    private PopupWindow pageSelectPopup = null;

    private int month = 0;
    private int day = 0;

    private long downTime = -1;
    private long drmState = -1;

    private PopupWindow chooseMenuPopup = null;
    private PopupWindow menuPopup = null;
    private TextView pageNumberView = null;
    private String bookId2 = "";
    private PopupWindow colorPopup2 = null;
    private PopupWindow ctrlWayAndPopup = null;
    private View chooseMenuView = null;
    private PopupWindow bookmarkPopup = null;
    private boolean collectEnabled = false;
    private TextView collectText = null;
    private PopupWindow burnMenuPopup = null;
    private PopupWindow datePopup = null;
    private PopupWindow annotationPopup2 = null;
    private boolean isSearchMode = false;
    private PopupWindow annotationPopup3 = null;
    private PopupWindow colorPopup = null;
    private PopupWindow fullscreenPopup = null;

    private String documentTitle = null;
    private String fileDirectory = null;
    private int currentPage = 0;
	private String path = null;
    private String authToken = null;
    private String bookName = null;
    private String author2 = null;
    private String accessKey = null;
	private String createDate = null;
    private String coverPath = null;
    private String portraitPath = null;
    private String encryption = null;

    private List<NoteInfo> bookmarkItems = null;
    private long lastOpenTime = 0;

    private TimestampProvider timeTracker = null;
    private long startTime = 0;
    private long elapsedMillis = 0;
    private long elapsedTime = 0;

    private Timer hideTimer = null;
    private TimerTask readTimerTask = null;

    public AnnotationRenderer documentListener = null;
    private AnnotationStore bookmarkHelper = null;
    private ShareImageBuilder fileOpener = null;
    private ColorSettings colorPalette = null;

    private long bitmapWidth = 0;
	private long bitmapHeight = 0;

    private boolean flagX = false;

    /**
     * Sends the closefile message through the activity's handler; callers call setResult first and
     * then start this on a new thread.
     */
    private Runnable closeFileTask = new Runnable() {
            @Override
            public void run() {
                ReaderCallbacks.sendResult(getHandler(PDFViewShowActivity.this), "result", getApplication().getResources().getString(R.string.closefile));
            }
    };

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
            pdfDocument.initialize();
        }

        // Showing and hiding the keyboard make the same skipView call on the decor view.
        KeyboardWatcher.register(this, new KeyboardWatcher.KeyboardListener() {

            @Override
            public void onKeyboardShown(int keyboardHeight) {
                getReaderHelper(PDFViewShowActivity.this).skipView(getWindow().getDecorView());
            }

            @Override
            public void onKeyboardHidden(int keyboardHeight) {
                getReaderHelper(PDFViewShowActivity.this).skipView(getWindow().getDecorView());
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
            bookmarkHelper = new AnnotationStore(this.getApplicationContext());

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
        					PDFViewShowActivity.setFilePassword(PDFViewShowActivity.this, edit_filemdp.getText().toString());
        					new Thread(PDFViewShowActivity.getHideRunnable(PDFViewShowActivity.this)).start();
        				} else if (i == R.id.tv_filepwdcancel) {
        					PDFViewShowActivity.getPasswordDialog(PDFViewShowActivity.this).dismiss();
        					Intent openResult = PDFViewShowActivity.this.getIntent();
        					PDFViewShowActivity.this.setResult(ReaderResultCode.READER_RESULT, openResult);
        					openResult.putExtra("bookid",PDFViewShowActivity.getCurrentPath());
        					openResult.putExtra("openresult", -2);
        					new Thread(PDFViewShowActivity.getCancelRunnable(PDFViewShowActivity.this)).start();
        				}
        			}
        		});
        }

        Intent intent = super.getIntent();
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
        initDrawPopup();
        initSearchPopup();
        initSearchNavPopup();
        initSelectTextPopup();

        initBookInfo();
        initCollectButtons();
        initReadingInfo();
        initSecondaryPopup();

        // The loading popup is shown here only when flagX is false.
        if(!flagX)
        	showLoadingPopup();

        initDialogPopup();
        initTopBackPopup();
        initBurnReadPopup();
        initListeners();
        initAffirmPopup();


        initBottomBar();
        gotoPopup();
        initDrawingBar();
        initPencilBar();

        initDrmValidPopup();
        initSelectPicPopup();

        initReadTimer();
        initAnimationPopup();
        initChapterSeekBar();
        initSidePopups();
        initMenuPopups();
        initNotePopups();

        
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
          currentPath2 = intent.getStringExtra("bookId");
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
            // 8192: FLAG_SECURE, screenshots allowed again for unprotected files
            PDFViewShowActivity.this.getWindow().clearFlags(8192);
             drmState = 0;
        }else if(status == 1){
            drmLabel.setTextColor(0xff666666);
            drmIcon.setImageResource(R.mipmap.filedrmmenu);
            PDFViewShowActivity.this.getWindow().addFlags(8192);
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
        Map<String, Object> keysInfo = pdfDocument.getDataPaths();
        Object pdfPathObj = keysInfo.get("0");
        if (pdfPathObj == null) {
          filePath = keysInfo.get("1").toString();
          new Thread(openFileTask).start();
        } else {
            filePath = pdfPathObj.toString();

            loadingDialog = ProgressDialog.show(
                    this, "", "正在加载资源包...", true);

            new Thread(openPasswordTask).start();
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
            refreshPopups();
            if ((searchPopup != null && searchPopup.isShowing())
                    || (searchNavPopup != null && searchNavPopup.isShowing())) {
                return false;
            }
            if ((noteListPopup != null && noteListPopup.isShowing())
                    || (annotationPopup2 != null && annotationPopup2.isShowing())
                    || (pageSelectPopup != null && pageSelectPopup.isShowing())
                    || (bottomMenuPopup != null && bottomMenuPopup.isShowing())) {
                dismissAllPopups();
                return false;
            }
            showToolbars();
            return false;
        }

        // Back has a fixed precedence: leave drawing or editing for note type 16, finish drawing
        // for type 13, then close one popup layer. Each step consumes one press, and only when
        // nothing is open is the close result built.
        YcanPDFReaderView.ReaderMode readerMode = readerView.getReaderMode();
        if (readerMode == YcanPDFReaderView.ReaderMode.Drawing && readerView.getNoteType() == 16) {
            readerView.exitDrawing();
            return false;
        }
        if (readerView.getReaderMode() == YcanPDFReaderView.ReaderMode.Editing && readerView.getNoteType() == 16) {
            readerView.exitEditing();
            return false;
        }
        if (readerView.getReaderMode() == YcanPDFReaderView.ReaderMode.Drawing && readerView.getNoteType() == 13) {
            readerView.finishDrawing(false);
            return false;
        }

        if (menuPopup != null && menuPopup.isShowing()) {
            menuPopup.dismiss();
            return false;
        }
        if (annotationPopup3 != null && annotationPopup3.isShowing()) {
            annotationPopup3.dismiss();
            readerView.clearAnnotationSelection();
            return false;
        }
        if (colorPopup != null && colorPopup.isShowing()) {
            colorPopup.dismiss();
            readerView.clearColorSelection();
            return false;
        }
        if (chooseMenuPopup != null && chooseMenuPopup.isShowing()) {
            chooseMenuPopup.dismiss();
            readerView.setSelectionText("");
            return false;
        }

        // Both popups are dismissed when either shows, so both must exist; they are built by
        // initSearchPopup and initSearchNavPopup in onCreate.
        if ((searchPopup != null && searchPopup.isShowing())
                || (searchNavPopup != null && searchNavPopup.isShowing())) {
            searchPopup.dismiss();
            searchNavPopup.dismiss();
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
            handler.removeCallbacks(drmTimerTask);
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
    public void onRequestPermissionsResult(int requestCode, @e0_2 String[] permissions, @e0_2 int[] grantResults) {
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
        refreshPopups();
        super.onResume();
    }

    @Override
    public void onSaveDrawNote(int pageIndex, PointF[][] data, String color, String alpha) {
        saveDrawNote(String.valueOf(pageIndex), data, color,  alpha);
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
                    loadingAnimation2.start();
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
            List<Object> chapterInfo = readerView.getChapterInfo(pageNumber, chapterList);
            int chapterIndex = Integer.valueOf(chapterInfo.get(0).toString());
            int progress = pageSeekBar.getProgress();
            // The seek bar and title change only when the page maps to a known chapter (-1 means
            // none) that differs from the current progress.
            if (chapterIndex != -1 && chapterIndex != progress) {
                pageSeekBar.setProgress(chapterIndex);
                if (chapterTitleView != null) {
                    String chapterTitle = chapterInfo.get(1).toString();
                    chapterTitleView.setText(chapterTitle);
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

}
