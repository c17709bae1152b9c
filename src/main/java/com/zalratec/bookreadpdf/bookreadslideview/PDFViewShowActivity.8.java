package com.zalratec.bookreadpdf.bookreadslideview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import as.ActivityListener;
import as.NoteMoveListener;
import as.ReaderStateListener;
import as.ClickListener2;
import as.PageChangeListener;
import as.MenuListener;
import as.SelectionListener;
import as.SigVerifyListener;
import as.BookNoteListener;

import app.document.TimestampProvider;
import app.reader.util.PasswordDialog;
import com.zalratec.booknotes.BookNoteEdit;
import com.zalratec.ycanbookreader.R;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimerTask;

/**
 * Reader activity for PDF documents. Its static fields (instance, pdfReaderView, the bottom bar
 * views, the page and chapter counts) are shared by the static helpers. They therefore describe
 * whichever instance set them last.
 */
public class PDFViewShowActivity extends Activity implements PageChangeListener, NoteMoveListener, ClickListener2, ActivityListener, as.ClickListener, as.KeyListener, as.DoubleClickListener, BookNoteListener, SelectionListener, MenuListener, SigVerifyListener, ReaderStateListener {
    public static YcanPDFReaderView pdfReaderView = null;
    public static PDFViewShowActivity instance = null;
    private static boolean fileOpened;
    private static SeekBar pageSeekBar = null;
    private static TextView pageTextView = null; //上一章
    private static TextView nextChapterView = null; //下一章
    private static int pageCount = 0;
    private static String currentPath2 = null;
    private static int chapterCount = 0;

    private EditText noteEdit;
    private CheckBox collectCheckBox;
    private CheckBox ctrlWayOrCheck;
    private String fileName;
    private TextView affirmReadCountView;
    private TextView affirmReadTimeView;
    private TextView affirmValidDurationView;
    private TextView affirmCtrlWayView;
    private TextView affirmTipOkView;
    private TextView affirmTipCancelView;
    private TextView readDurationView;
    private PopupWindow bottomPopup;
    private boolean dialogShown;
    private CheckBox bookmarkCheckBox;
    private boolean drawModeA;
    private EditText numberInput;
    private boolean drawModeB;
    private ImageView addReadCountIcon;
    private ImageView decreaseReadCountIcon;
    private CheckBox readTimeCheck;
    private TextView pageNumberText;
    private PopupWindow annotationPopup3;
    private TextView endReadTimeView;
    private EditText drmFileNameEdit;
    private PasswordDialog bookSource;
    private CheckBox autoPlayCheckBox;
    private TextView statusView;
    private EditText durationHourEdit;
    private EditText authorInput;

    private ProgressDialog exportDialog = null;
    private EditText gotoPageEdit = null;//跳转到页面指定页
    private PopupWindow catalogPopup = null;
    private boolean hasChanged = false;
    private PopupWindow loadingPopup = null;
    private AnimationDrawable loadingAnimation2 = null;
    private int displayIndex = 0;
    private PopupWindow searchPopup = null;
    private EditText jumpEdit = null;//输入跳转的页码
    private PopupWindow bottomPopup2 = null;
    private View bottomBarView = null; //底部菜单内容View
    private ImageView bookmarkIcon = null;  //书签图标
    private ImageView orientationIcon = null; //横竖屏图标
    private PopupWindow bookmarkPopup = null;   //底部菜单的PopupWindow
    private View chapterTitleView = null;    //当前页码显示的view
    private PopupWindow burnPopup = null;    //当前页码的view
    private View bottomView = null;
    private TextView chapterTextView = null;
    private ImageView bookmarkImage = null; //底部菜单的日夜模式图标
    private boolean isDayListReady = false;
    private NumberPicker yearPicker = null;
    private NumberPicker monthPicker = null;
    private NumberPicker dayPicker = null;
    private NumberPicker hourPicker = null;
    private NumberPicker minutePicker = null;
    private NumberPicker secondPicker = null;
    private int secondValue = 0;

    private AnimationDrawable spinnerAnimation = null;
    private PopupWindow noteListPopup = null;
    private SeekBar pageSeekBar2 = null;

    private TextView chapterCountView = null;
    private TextView progressTextView = null;
    private String noteType = "";
    private String bookId2 = "";
    private View affirmView = null;
    private PopupWindow annotationPopup = null;
    private PopupWindow affirmPopup = null; //确认信息的PopupWindow
    private PopupWindow colorPopup = null;
    private View burnMenuView = null;
    private PopupWindow annotationPopup2 = null;
    private boolean isSearchMode = false;
    private PopupWindow ctrlWayAndPopup = null;
    private View ctrlWayOrView = null;
    private RelativeLayout minuteLayout = null;
    private RelativeLayout monthRow = null;
    private RelativeLayout arrowRow = null;
    private RelativeLayout ellipseRow = null;
    private RelativeLayout rangeLayout = null;
    private RelativeLayout deleteRow = null;
    private RelativeLayout toolRow = null;
    private PopupWindow noteEditPopup = null;//意见反馈的PopupWindow
    private EditText opinionNameEdit = null;
    private EditText opinionContactEdit = null;
    private EditText opinionInfoEdit = null;
    private String bookName = null;
    private TimestampProvider timeTracker = null;
    private long startTime = 0;
    private long elapsedMillis = 0;
    private TimerTask readTimerTask = null;
    private long elapsedTime = 0;
    private Uri fileUri = null;
    public boolean bookmarkSaved = false;

    private int retryCount = 3;
    private boolean flagX = false;
    /**
     * A single Runnable instance, handed out by getRefreshRunnable, so every caller gets the same
     * object. It calls refreshPage on this activity.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            PDFViewShowActivity.this.refreshPage();
        }
    };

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

        bookmarkCheckBox = readDrmSetPopup.findViewById(R.ViewId.checkbox_readcountcheck);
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
        addReadCountIcon = readDrmSetPopup.findViewById(R.ViewId.iv_addreadcount);
        addReadCountIcon.setOnClickListener(buttonClickListener);
        numberInput = readDrmSetPopup.findViewById(R.ViewId.edit_readcount);
        numberInput.setOnClickListener(buttonClickListener);
        decreaseReadCountIcon = readDrmSetPopup.findViewById(R.ViewId.iv_decreasereadcount);
        decreaseReadCountIcon.setOnClickListener(buttonClickListener);
        CheckBox readTimeDurationCheckBox = readDrmSetPopup.findViewById(R.ViewId.checkbox_readtimedurationcheck);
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
        durationHourEdit = readDrmSetPopup.findViewById(R.ViewId.edit_readtimedurationhour);
        authorInput = readDrmSetPopup.findViewById(R.ViewId.edit_readtimedurationminute);
        noteEdit = readDrmSetPopup.findViewById(R.ViewId.edit_readtimedurationsecond);
        CheckBox readTimeCheckBox = readDrmSetPopup.findViewById(R.ViewId.checkbox_readtimecheck);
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
        pageNumberText = readDrmSetPopup.findViewById(R.ViewId.tv_bookdrmstartreadtimeshow);
        pageNumberText.setOnClickListener(buttonClickListener);

        pageNumberText.setText(startDateTime);

        endReadTimeView = readDrmSetPopup.findViewById(R.ViewId.tv_bookdrmendreadtimeshow);
        endReadTimeView.setOnClickListener(buttonClickListener);
        endReadTimeView.setText(endDateTime);
        drmFileNameEdit = readDrmSetPopup.findViewById(R.ViewId.edit_readdrmfilename);
        CheckBox readCtrlWayAndCheckBox = readDrmSetPopup.findViewById(R.ViewId.checkbox_readctrlwaycheckwith);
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
        CheckBox readCtrlWayOrCheckBox = readDrmSetPopup.findViewById(R.ViewId.checkbox_readctrlwaycheckor);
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

        TextView createFileButton = readDrmSetPopup.findViewById(R.ViewId.tv_createfile);
        createFileButton.setOnClickListener(buttonClickListener);
        // -1 and -2 are the ViewGroup.LayoutParams values MATCH_PARENT and WRAP_CONTENT. The popup
        // spans the full width and is as tall as its content.
        bottomPopup = new PopupWindow(readDrmSetPopup, -1, -2);
        // A non-null background lets the popup dismiss itself on outside touches and the back key
        // on older platform versions.
        bottomPopup.setBackgroundDrawable(new BitmapDrawable());
        // Focusable so the EditTexts inside can receive keyboard input.
        bottomPopup.setFocusable(true);
        bottomPopup.setSoftInputMode(1);
        // ADJUST_RESIZE shrinks the window above the soft keyboard, so lower fields stay
        // reachable.
        bottomPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public static PopupWindow getAffirmPopup(PDFViewShowActivity pDFViewShowActivity)
    {
        return pDFViewShowActivity.affirmPopup;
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
     * With a document open, the activity is not finished here. Note editing is ended and
     * showTipMessage is called with an empty message. Without an open document, a live instance is
     * finished directly. If instance is null, nothing happens.
     */
    public static void exitReader()
    {
        // This branch dereferences instance without a check, so it relies on instance being set
        // whenever fileOpened is true.
        if(fileOpened && pdfReaderView != null) {
            BookNoteEdit.finishEditing();
            instance.showTipMessage("");
        }
        else if(instance != null) {
            instance.finish();
        }
    }

    private void showDoingAnimation()
    {
        View v = getLayoutInflater().inflate(R.layout.animationonelayout, null);
        ImageView ivv = v.findViewById(R.ViewId.iv_createdrmanimation);
        ivv.setBackgroundResource(R.drawable.animationone);
        TextView tv = v.findViewById(R.ViewId.tv_createdrmanimation);
        String msg = getApplication().getResources().getString(R.string.doing);
        tv.setText(msg);
        // The cast works only if animationone is an animation-list drawable. Setting it as the
        // background just above is what makes getBackground return it.
        spinnerAnimation = (AnimationDrawable) ivv.getBackground();
        annotationPopup3 = new PopupWindow(v, -2, -2);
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
        affirmReadCountView = affirmPopupView.findViewById(R.ViewId.tv_drmfileisaffirmreadcount);
        affirmReadCountView.setOnClickListener(buttonClickListener);
        affirmReadTimeView = affirmPopupView.findViewById(R.ViewId.tv_drmfileisaffirmreadtime);
        affirmReadTimeView.setOnClickListener(buttonClickListener);
        affirmValidDurationView = affirmPopupView.findViewById(R.ViewId.tv_drmreadvalidreadduration);
        affirmValidDurationView.setOnClickListener(buttonClickListener);
        affirmCtrlWayView = affirmPopupView.findViewById(R.ViewId.tv_drmfileisaffirmctrlway);
        affirmCtrlWayView.setOnClickListener(buttonClickListener);
        affirmTipOkView = affirmPopupView.findViewById(R.ViewId.tv_drmfileisaffirmtipok);
        affirmTipOkView.setOnClickListener(buttonClickListener);
        affirmTipCancelView = affirmPopupView.findViewById(R.ViewId.tv_drmfileisaffirmtipcancel);
        affirmTipCancelView.setOnClickListener(buttonClickListener);
        // Wraps its content. The background and focus settings follow the same rules as the DRM
        // settings popup.
        affirmPopup = new PopupWindow(affirmPopupView, -2, -2);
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
        TextView tv = v.findViewById(R.ViewId.tv_createdrmanimation);
        String getString = getApplication().getResources().getString(R.string.filerequest);
        tv.setText(getString);
        ImageView ivv = v.findViewById(R.ViewId.iv_createdrmanimation);
        ivv.setBackgroundResource(R.drawable.animationone);
        // Same cast rule as in showDoingAnimation.
        loadingAnimation2 = (AnimationDrawable) ivv.getBackground();
        // -1, -1 makes this popup fill the window and cover the reader.
        loadingPopup = new PopupWindow(v,-1,-1);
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
        pdfViewShowActivity.showTipMessage(message);
    }

    @SuppressLint("WrongConstant")
    private void showOpinionPopup()
    {
        View opinionPopupView = getLayoutInflater().inflate(R.layout.opinion, null);

        TextView tv = opinionPopupView.findViewById(R.ViewId.tv_oponiontip);
        String msg = getApplication().getResources().getString(R.string.opioion);
        tv.setText(msg);
        opinionNameEdit = opinionPopupView.findViewById(R.ViewId.edit_opinionname);
        opinionContactEdit = opinionPopupView.findViewById(R.ViewId.edit_opinioncontcat);
        opinionInfoEdit = opinionPopupView.findViewById(R.ViewId.edit_opinioninfo);
        TextView cancelButton = opinionPopupView.findViewById(R.ViewId.tv_opinioncancel);
        cancelButton.setOnClickListener(buttonClickListener);
        TextView affirmButton = opinionPopupView.findViewById(R.ViewId.tv_opinionok);
        affirmButton.setOnClickListener(buttonClickListener);
        noteEditPopup = new PopupWindow(opinionPopupView, -2, -2);
        noteEditPopup.setBackgroundDrawable(new BitmapDrawable());
        noteEditPopup.setFocusable(true);
        noteEditPopup.setSoftInputMode(1);
        noteEditPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    }

    public static String setFileName(PDFViewShowActivity pdfViewShowActivity, String stringExtra) {
        pdfViewShowActivity.fileName = stringExtra;
        return stringExtra;
    }

    public static boolean setSaving(PDFViewShowActivity pdfViewShowActivity, boolean z) {
        pdfViewShowActivity.drawModeB = z;
        return z;
    }

    public static TimestampProvider getPdfDocument(PDFViewShowActivity pdfViewShowActivity) {
        return pdfViewShowActivity.timeTracker;
    }

    public static void hideProgress(PDFViewShowActivity pdfViewShowActivity) {
        pdfViewShowActivity.dismissAllPopups();
    }

    private void showDateTimePicker(){

        View dtPickerView = getLayoutInflater().inflate(R.layout.datetimepicker, null);
        yearPicker = dtPickerView.findViewById(R.ViewId.np_datetimeyear);
        yearPicker.setMaxValue(2100);
        yearPicker.setMinValue(1900);
        // Blocking descendant focus keeps the picker's inner text field from taking focus. Values
        // then change by scrolling, not by the keyboard.
        yearPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        yearPicker.setOnValueChangedListener(pickerListener);
        monthPicker = dtPickerView.findViewById(R.ViewId.np_datetimemonth);
        // Months run from 1 to 12, the same 1-based numbering as the times formatted in
        // initListeners.
        monthPicker.setMaxValue(12);
        monthPicker.setMinValue(1);
        monthPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        monthPicker.setOnValueChangedListener(pickerListener);
        dayPicker = dtPickerView.findViewById(R.ViewId.np_datetimeday);
        // This method sets no min or max for the day picker.
        dayPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        dayPicker.setOnValueChangedListener(pickerListener);
        hourPicker = dtPickerView.findViewById(R.ViewId.np_datetimehour);
        hourPicker.setMaxValue(23);
        hourPicker.setMinValue(0);
        hourPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        hourPicker.setOnValueChangedListener(pickerListener);
        minutePicker = dtPickerView.findViewById(R.ViewId.np_datetimeminute);
        minutePicker.setMaxValue(59);
        minutePicker.setMinValue(0);
        minutePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        minutePicker.setOnValueChangedListener(pickerListener);
        secondPicker = dtPickerView.findViewById(R.ViewId.np_datetimesecond);
        secondPicker.setMaxValue(59);
        secondPicker.setMinValue(0);
        secondPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        secondPicker.setOnValueChangedListener(pickerListener);
        annotationPopup = new PopupWindow(dtPickerView, -2, -2);
        annotationPopup.setBackgroundDrawable(new BitmapDrawable());
        annotationPopup.setFocusable(true);
        TextView okView = dtPickerView.findViewById(R.ViewId.tv_timepickerok);
        okView.setOnClickListener(buttonClickListener);
        TextView cancelView = dtPickerView.findViewById(R.ViewId.tv_timepickercancel);
        cancelView.setOnClickListener(buttonClickListener);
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
        ((WindowManager) getSystemService("window")).getDefaultDisplay().getMetrics(metrics);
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
        chapterTextView = chapterTitleView.findViewById(R.ViewId.Tv_ChapterTitleShow);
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
        pageTextView = bottomBarView.findViewById(R.ViewId.Iv_bookreadmenuprevchapter);
        pageTextView.setOnClickListener(buttonClickListener);
        // With a single chapter there is nowhere to move, so previous, next and the seek bar are
        // all disabled.
        if(chapterCount == 1)
            pageTextView.setEnabled(false);
        pageSeekBar = bottomBarView.findViewById(R.ViewId.seekBar_chapter);
        pageSeekBar.setOnSeekBarChangeListener(new ChapterSeekListener());
        if(chapterCount == 1)
            pageSeekBar.setEnabled(false);
        // isDayListReady also locks the seek bar, regardless of chapter count.
        if(isDayListReady)
            pageSeekBar.setEnabled(false);
        nextChapterView = bottomBarView.findViewById(R.ViewId.Iv_bookreadmenunextchapter);
        nextChapterView.setOnClickListener(buttonClickListener);
        if(chapterCount == 1)
            nextChapterView.setEnabled(false);

        View cataView = bottomBarView.findViewById(R.ViewId.lly_bookreadmenucatalog);
        cataView.setOnClickListener(buttonClickListener);

        // The rotate entry is hidden
        View rotScrView = bottomBarView.findViewById(R.ViewId.lly_bookreadmenurotate);
        rotScrView.setOnClickListener(buttonClickListener);
        rotScrView.setVisibility(View.GONE);
        ImageView rotImage = bottomBarView.findViewById(R.ViewId.Iv_bookreadmenurotate);
        rotImage.setImageResource(R.mipmap.screenrotatebottommenu);

        View dayModeView = bottomBarView.findViewById(R.ViewId.lly_bookreadmenudaymode);
        dayModeView.setOnClickListener(buttonClickListener);
        View shareView = bottomBarView.findViewById(R.ViewId.lly_bookreadmenushare);
        shareView.setOnClickListener(buttonClickListener);
        bookmarkImage = bottomBarView.findViewById(R.ViewId.Iv_bookreadmenudaymode);

        View moreView = bottomBarView.findViewById(R.ViewId.lly_bookreadmenumoremain);
        moreView.setOnClickListener(buttonClickListener);
        // When flagX is set, the more entry is hidden and the bookmark and orientation entries are
        // shown.
        if(flagX)
        {
            moreView.setVisibility(View.GONE);
        }
        View bookmarkView = bottomBarView.findViewById(R.ViewId.lly_bookreadmenubookmark);
        bookmarkView.setOnClickListener(buttonClickListener);
        bookmarkIcon = bottomBarView.findViewById(R.ViewId.iv_bookreadmenubookmark);
        if(flagX)
        {
            bookmarkView.setVisibility(View.VISIBLE);
        }

        View orientationView = bottomBarView.findViewById(R.ViewId.lly_bookreadmenuorientation);
        orientationView.setOnClickListener(buttonClickListener);
        orientationIcon = bottomBarView.findViewById(R.ViewId.iv_bookreadmenuorientation);
        if(flagX)
        {
            orientationView.setVisibility(View.VISIBLE);
        }

        bookmarkPopup = new PopupWindow(bottomBarView, -1, -2);
        bottomView = bottomBarView.findViewById(R.ViewId.rly_bookreadmenuchapter);
        // The title popup is 2/5 of the screen width. On a 1080 px wide screen, 1080 / 2.5 = 432
        // px, and the int cast drops any fraction.
        burnPopup = new PopupWindow(chapterTitleView, (int) (((float) width) / 2.5), -2);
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
        annotationPopup2 = new PopupWindow(burnMenuView, -1, -2);

        ImageView backIconView = burnMenuView.findViewById(R.ViewId.Iv_bookreadback);
        backIconView.setOnClickListener(buttonClickListener);
        TextView fileNameText = burnMenuView.findViewById(R.ViewId.tv_topbarfilename);
        // The check ignores case: "Book.PDF" is shown as it is, and "Book" becomes "Book.pdf".
        if(bookName.toLowerCase().endsWith(".pdf"))
            fileNameText.setText(bookName);
        else
            fileNameText.setText(bookName + ".pdf");

        ImageView searchIconView = burnMenuView.findViewById(R.ViewId.Iv_bookreadwordseacrh);
        searchIconView.setOnClickListener(buttonClickListener);
    }

    public static TextView getAffirmReadTimeView(PDFViewShowActivity pdfViewShowActivity) {
        return pdfViewShowActivity.affirmReadTimeView;
    }

}
