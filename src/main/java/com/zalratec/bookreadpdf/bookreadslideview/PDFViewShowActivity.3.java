package com.zalratec.bookreadpdf.bookreadslideview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import reader.annotation.AnnotationStore;
import com.zalratec.ycanbookreader.R;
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
import pdfreader.PageAdapter;
import app.reader.util.ReaderResultCode;
import app.reader.util.ShareImageBuilder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Reader screen for a PDF. It implements the reader's listener interfaces, enforces the read-count
 * and time limits reported by readerView, and turns result strings from open, save and close into
 * UI changes and an activity result.
 */
public class PDFViewShowActivity extends Activity implements PageChangeListener, NoteMoveListener, ClickListener2, ActivityListener, ClickListener, KeyListener, DoubleClickListener, BookNoteListener, SelectionListener, MenuListener, SigVerifyListener, ReaderStateListener {

    /**
     * Static, so every instance of this activity shares it. Both the timer and the message handler
     * read it without a null check, so it must be set before either runs.
     */
    public static YcanPDFReaderView          readerView         = null;

    private EditText searchEdit;

    private CheckBox caseCheckBox;

    private CheckBox wholeWordCheckBox;

    private String searchText;

    private EditText pageNumberEdit;

    private ImageView prevButton;

    private ImageView nextButton;

    private PopupWindow searchPopup;

    private TextView pageInfoText;

    private EditText noteEdit;

    private CheckBox rememberCheckBox;

    private EditText startPageEdit;

    private EditText endPageEdit;

    private String bookPath = "";

    private boolean hasChanged = false;

    private PopupWindow menuPopup = null;

    private View menuPopupView = null;

    private PopupWindow burnPopup = null;

    private ImageView closeButton = null;

    private PopupWindow datePopup = null;

    private View datePopupView = null;

    private NumberPicker yearPicker = null;

    private NumberPicker monthPicker = null;

    private NumberPicker dayPicker = null;

    private NumberPicker hourPicker = null;

    private NumberPicker minutePicker = null;

    private NumberPicker secondPicker = null;

    private int selectedDate = 0;

    private int selectedTime = 0;

    private View toolbarView = null;

    private String noteContent = "";

    private View bottomBarView = null;

    private View topBarView = null;

    private RelativeLayout headerLayout = null;

    private RelativeLayout footerLayout = null;

    private RelativeLayout contentLayout = null;

    private TextView bookTitleText  = null;

    private int currentPage2 = 0;
    
    private EditText opinionNameEdit = null;
    
    private AnnotationStore bookmarkHelper = null;
    
    private ShareImageBuilder fileOpener = null;
    
    public boolean bookmarkSaved = false;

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
                    getTimeHelper(PDFViewShowActivity.this).notifyTimeRunningOut();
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
                    getTimeHelper(PDFViewShowActivity.this).notifyTimeRunningOut();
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
                    List<Map<String, Object>> notes = getNoteDatabase().getNotes(getCurrentPath());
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
                    new Thread(getCloseRunnable(PDFViewShowActivity.this)).start();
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
                getPageLabel(PDFViewShowActivity.this).setText(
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
                new Thread(getCloseRunnable(PDFViewShowActivity.this)).start();
            }
            else if (errorMessage.indexOf(getApplication().getResources().getString(R.string.filehaspwd)) != -1) {
                // The counter is raised before the check, so the first prompt shows no error and
                // every later one shows the wrong-password toast.
                incrementPasswordTry(PDFViewShowActivity.this);
                if (getPasswordTryCount(PDFViewShowActivity.this) >= 2) {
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
                if(getOptionsPopup(PDFViewShowActivity.this)!=null && getOptionsPopup(PDFViewShowActivity.this).isShowing()){
                    getOptionsPopup(PDFViewShowActivity.this).dismiss();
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
    
}
