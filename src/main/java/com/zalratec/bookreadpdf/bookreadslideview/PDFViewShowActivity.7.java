package com.zalratec.bookreadpdf.bookreadslideview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import reader.listener.ActivityListener;
import reader.listener.BookNoteListener;
import reader.listener.ClickListener;
import reader.listener.ClickListener2;
import reader.listener.DoubleClickListener;
import reader.listener.KeyListener;
import reader.listener.MenuListener;
import reader.listener.NoteMoveListener;
import reader.listener.PageChangeListener;
import reader.listener.ReaderStateListener;
import reader.listener.SelectionListener;
import reader.listener.SigVerifyListener;
import reader.annotation.AnnotationRenderer;
import reader.annotation.ColorSettings;
import app.reader.util.ReaderHelper;
import app.reader.util.ReaderResultCode;
import reader.common.IdHasher;
import reader.common.ReaderCallbacks;
import reader.xml.AnnotationHelper;
import reader.db.NoteDatabase;
import com.zalratec.ycanbookreader.R;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * Reader screen for a single PDF. Fields declared static are shared by every instance of this
 * activity, so the static methods below act on whichever instance last assigned them.
 */
public class PDFViewShowActivity extends Activity implements PageChangeListener, NoteMoveListener, ClickListener2, ActivityListener, ClickListener, KeyListener,
        DoubleClickListener, BookNoteListener, SelectionListener, MenuListener, SigVerifyListener, ReaderStateListener {

    /**
     * Public and static so that other classes and the static helpers here can reach the open
     * reader view.
     */
    public static YcanPDFReaderView pdfReaderView;
    private static AnnotationHelper annotationHelper;
    private static SeekBar pageSeekBar;
    private static TextView pageTextView;
    private static TextView nextChapterView;
    private static NoteDatabase annotationDao;
    private static long lastTouchTime;
    private static int pageCount;
    private static String currentPath2;
    private static int chapterCount;
    private static String appKey = "";
    private static String appSecret = "";
    private int fontSize;
    private ImageView pageIconView;
    private TextView titleView;
    private Handler handler;
    private TextView fileSendMessageView;
    private PopupWindow bottomPopup;
    private boolean drmReadOnly;
    private PopupWindow optionPopup;
    private TextView pageInfoView;
    private PopupWindow closeFileLoadingPopup;
    private PopupWindow notePopup;
    private TextView readCountText;
    private TextView statusView;
    private TextView resultCountText;
    private Button confirmButton;
    private View anchorView = null;
    private ReaderHelper pdfDocument = null;
    private String filePath = "";
    private TextView pageIndicator = null;
    private PopupWindow menuPopup2 = null;
    private PopupWindow bottomMenuPopup = null;
    private EditText gotoPageEdit = null;
    private TextView pageNumberView = null;
    private TextView pageCountView = null;
    private PopupWindow bookmarkPopup2 = null;
    private PopupWindow moreMenuPopup = null;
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
    private long downTime = -1;
    private AnimationDrawable blinkAnimation = null;
    private String outputPath = "";
    private long drmState = -1;
    private AnimationDrawable loadingAnimation = null;
    private AnimationDrawable dirAnimation = null;
    private PopupWindow pageSelectPopup = null;
    private View photoMenuView = null;
    private View drmValidView = null;
    private PopupWindow drmValidPopup = null;
    private PopupWindow chooseMenuPopup = null;
    private View chooseMenuView = null;
    private View topView = null;
    private View leftView = null;
    private View dialogView = null;
    private View footerView = null;
    private PopupWindow menuPopup = null;
    private View highlightView = null;
    private PopupWindow datePopup = null;
    private PopupWindow fileSendPopup = null;
    private int arrowHeight = 0;
    private View dialogView2 = null;
    private ImageView noteArrowUp = null;
    private ImageView noteArrowDown = null;
    private RelativeLayout colorRow = null;
    private ImageView colorOneIcon = null;
    private ImageView colorTwoIcon = null;
    private ImageView colorThreeIcon = null;
    private RelativeLayout hourLayout = null;
    private View menuView = null;
    private LinearLayout leftBar = null;
    private LinearLayout rightBar = null;
    private PopupWindow fullscreenPopup = null;
    private String author = null;
    private String authToken = null;
    private String accessKey = null;
    private long elapsedTime = 0;
    private Timer hideTimer = null;
    private long remainingTime = 0;
    public AnnotationRenderer documentListener = null;
    public boolean autoSave = true;
    private ColorSettings colorPalette = null;
    private long bitmapWidth = 0;

    private long bitmapHeight = 0;

    private String lastKeyword = "";
    private int retryCount = 3;
    private boolean flagX = false;

    /**
     * Posts the close-file message through the activity's handler. finishWithResult always starts
     * this on a new thread, never on the calling one.
     */
    private Runnable closeFileTask = new Runnable() {
        @Override
        public void run() {
            ReaderCallbacks.sendMessage(PDFViewShowActivity.getHandler(PDFViewShowActivity.this), "result",
                    PDFViewShowActivity.this.getApplication().getResources().getString(R.string.closefile));
        }
    };

    // Pads single-digit values with a leading zero.
    private NumberPicker.Formatter pickerFormatter = new NumberPicker.Formatter() {
        // Formats picker numbers to two digits: 5 shows as "05", while 12 stays "12".
        @Override
        public String format(int value) {
            String tmpStr = String.valueOf(value);
            if (value < 10) {
                tmpStr = "0" + tmpStr;
            }
            return tmpStr;
        }
    };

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
        long ret=pdfReaderView.openDocument(author,accessKey,filePath,authToken,drmState);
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
        closeFileLoadingPopup = new PopupWindow(popupView, -1, -1);

    }

    private void initPencilBar() {
        highlightView = getLayoutInflater().inflate(R.layout.drawingpencilbar,
                null);

        TextView okTextView = (TextView) highlightView.findViewById(R.id.tv_pencilok);
        okTextView.setOnClickListener(optionClickListener);

        TextView cancelTextView = (TextView) highlightView.findViewById(R.id.tv_pencilcancel);
        cancelTextView.setOnClickListener(optionClickListener);
        // Width -1 is MATCH_PARENT and height -2 is WRAP_CONTENT, so the bar spans the full width
        // and takes only the height it needs.
        menuPopup = new PopupWindow(highlightView, -1, -2);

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
        confirmButton.setOnClickListener(optionClickListener);
        drmValidPopup = new PopupWindow(drmValidView, drmPopWidth / 2, -2);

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
        relativeLayout.setOnClickListener(optionClickListener);

        titleText = (TextView) outlineView
                .findViewById(R.id.tv_bookreadmoreorientation);

        RelativeLayout layout = (RelativeLayout) outlineView
                .findViewById(R.id.rlybookreadmorebookmark);
        layout.setOnClickListener(optionClickListener);
        coverImage = (ImageView) outlineView
                .findViewById(R.id.iv_bookreadmorebookmark);

        RelativeLayout secLayout = (RelativeLayout) outlineView
                .findViewById(R.id.rlybookreadmoredrm);
        // When flagX is set, this row is hidden but its click listener is still attached.
        if (flagX) {
            secLayout.setVisibility(View.GONE);
        }
        secLayout.setOnClickListener(optionClickListener);
        pageIconView = (ImageView) outlineView
                .findViewById(R.id.iv_bookreadmoredrm);
        titleView = (TextView) outlineView
                .findViewById(R.id.tv_bookreadmoredrm);

        RelativeLayout layout2 = (RelativeLayout) outlineView
                .findViewById(R.id.rlyopinion);
        if (flagX) {
            layout2.setVisibility(View.GONE);
        }
        layout2.setOnClickListener(optionClickListener);
        moreMenuPopup = new PopupWindow(outlineView, -1, -2);

    }

    private void inflateAdPopup() {
        View adpopup = getLayoutInflater().inflate(R.layout.adpop, null);

        TextView pageJump = (TextView) adpopup
                .findViewById(R.id.iv_adclose);
        pageJump.setOnClickListener(optionClickListener);

        ImageView pageInfo = (ImageView) adpopup
                .findViewById(R.id.iv_ad);
        pageInfo.setOnClickListener(optionClickListener);

        fullscreenPopup = new PopupWindow(adpopup, -1, -1);
    }

    private void initChooseMenu() {
        chooseMenuView = getLayoutInflater().inflate(
                R.layout.drawingbottombar, null);

        topView = chooseMenuView.findViewById(R.id.lly_drawingline);
        topView.setOnClickListener(optionClickListener);
        leftView = chooseMenuView.findViewById(R.id.lly_drawingarrow);
        leftView.setOnClickListener(optionClickListener);
        dialogView = chooseMenuView.findViewById(R.id.lly_drawingellipse);
        dialogView.setOnClickListener(optionClickListener);
        footerView = chooseMenuView.findViewById(R.id.lly_drawingrectangle);
        footerView.setOnClickListener(optionClickListener);
        View pencilView = chooseMenuView.findViewById(R.id.lly_drawingpencil);
        pencilView.setOnClickListener(optionClickListener);
        View pictureView = chooseMenuView.findViewById(R.id.lly_drawingpicture);
        pictureView.setOnClickListener(optionClickListener);

        View signatureView = chooseMenuView
                .findViewById(R.id.lly_drawingsignature);

        // When flagX is set, the signature entry is hidden, just as the rows in the more menu are.
        if (flagX) {
            signatureView.setVisibility(View.GONE);
        }

        signatureView.setOnClickListener(optionClickListener);
        View writetextView = chooseMenuView
                .findViewById(R.id.lly_drawingwritetext);
        writetextView.setOnClickListener(optionClickListener);
        View attachfileView = chooseMenuView
                .findViewById(R.id.lly_drawingattachfile);
        attachfileView.setOnClickListener(optionClickListener);
        chooseMenuPopup = new PopupWindow(chooseMenuView, -1, -2);
    }

    private void initFileSendPopup() {
        View fileSendView = getLayoutInflater().inflate(R.layout.drmfileissend, null);
        fileSendMessageView = (TextView) fileSendView.findViewById(R.id.tv_drmfileissendmessage);
        ((TextView) fileSendView.findViewById(R.id.tv_drmfileissendok)).setOnClickListener(optionClickListener);
        ((TextView) fileSendView.findViewById(R.id.tv_drmfileissopen)).setOnClickListener(optionClickListener);
        ((TextView) fileSendView.findViewById(R.id.tv_drmfileissendcancel)).setOnClickListener(optionClickListener);
        // Uses -2 (WRAP_CONTENT) for both sizes, so the popup is only as large as its content.
        fileSendPopup = new PopupWindow(fileSendView, -2, -2);
    }

    public static void updateNote(String newNote, String id) {
        // The DAO takes the id first and the note text second, which is the reverse of this
        // method's parameter order.
        annotationDao.updateNote(id, newNote);
    }

    public static PopupWindow getBottomPopup(PDFViewShowActivity bookShowActivity) {
        return bookShowActivity.bottomPopup;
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
}
