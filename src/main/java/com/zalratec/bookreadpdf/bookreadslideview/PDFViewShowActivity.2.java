package com.zalratec.bookreadpdf.bookreadslideview;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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

import annotation.AnnotationHelper;
import reader.annotation.ColorSettings;
import app.reader.util.CollectCallback;
import readerutil.ReaderTools;
import app.reader.util.ToastUtil;

import com.zalratec.booknotes.BookNoteEdit;
import com.zalratec.ycanbookreader.R;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Reading screen for PDF books. One click listener serves the top and bottom bars, the more menu,
 * search, go-to-page, the DRM file maker, the read timer, feedback, text selection, the note menu
 * and the drawing tools, and it tells them apart by view id. The static get/set helpers that take
 * the activity as their first argument give that listener access to the private state.
 */
public class PDFViewShowActivity extends Activity implements PageChangeListener, NoteMoveListener, ClickListener2,
        ActivityListener, ClickListener, KeyListener, DoubleClickListener, BookNoteListener, SelectionListener,
        MenuListener, SigVerifyListener, ReaderStateListener {
    /**
     * Static, so every instance and every handler reaches the same reader view through the class
     * name and not through this activity.
     */
    public static YcanPDFReaderView readerView;
    /**
     * Static and may be null. The collect toggle checks for null before it reports a change.
     */
    public static CollectCallback collectCallback;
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
    private Handler handler;
    private TextView drmWayText;
    private PopupWindow morePopup;
    private boolean collected;
    private CheckBox readCountCheck;
    private boolean chapterLoaded;
    private EditText readCountEdit;
    private boolean searching;
    private ImageView nightModeIcon;
    private boolean pageChanging;
    private ImageView menuIcon;
    private boolean loadFinished;
    private CheckBox readTimeCheck;
    private boolean drmEnabled;
    private TextView orientationText;
    private PopupWindow gotoPagePopup;
    private EditText pageNumberEdit;
    private TextView startTimeText;
    private TextView endTimeText;
    private Button timerButton;
    private View parentView = null;
    private ReaderTools tools = null;
    private String filePath = "";
    private ProgressDialog progressDialog = null;
    private PopupWindow menuPopup = null;
    /**
     * The day mode handler only ever sets 0 or 2. The same value is passed to the reader view.
     */
    private int dayMode = 0;
    private PopupWindow bottomMenuPopup = null;
    private View moreMenuView = null;
    private TextView pageText = null;
    private boolean fullScreen = false;
    private ImageView bookmarkIcon = null;
    private boolean bookmarked = false;
    private int pageCount = 0;
    private String keyword = null;
    private TextView titleText = null;
    private List<Map<String, Object>> chapterList = null;
    private PopupWindow searchPopup = null;
    private View searchView = null;
    private TextView searchResultText = null;
    private NumberPicker yearPicker = null;
    private int year = 0;
    private int month = 0;
    private int day = 0;
    private Calendar calendar = null;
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
    private PopupWindow opinionPopup = null;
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
    private EditText opinionNameEdit = null;
    private EditText opinionContactEdit = null;
    private EditText opinionContentEdit = null;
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
        // Toast durations in this method are 0 for LENGTH_SHORT and 1 for LENGTH_LONG. Popup
        // gravities are 80 for BOTTOM, 17 for CENTER, 53 for TOP|RIGHT (48|5), 81 for
        // BOTTOM|CENTER_HORIZONTAL (80|1) and 21 for CENTER_VERTICAL|RIGHT (16|5).
        @Override
        public void onClick(View view) {
            int id = view.getId();
            // Both back buttons skip the whole chain and land in the final else, which reopens the
            // book with an empty path.
            if (id != R.id.Iv_bookreadback && id != R.id.iv_bookreadtopback) {
                if (id == R.id.Iv_bookreadwordseacrh) {
                    // The menus are hidden before the open-mode check, so they close even when
                    // search is refused.
                    PDFViewShowActivity.hideMenus(PDFViewShowActivity.this);
                    // In open mode 1, keyword search, outline and go-to-page are all refused with
                    // a toast.
                    if (PDFViewShowActivity.getOpenMode() == 1) {
                        Toast.makeText(PDFViewShowActivity.this.getApplicationContext(),
                                PDFViewShowActivity.this.getApplication().getResources()
                                .getString(R.string.cannotsearchkeyword), 0).show();
                        return;
                    }
                    PDFViewShowActivity.showSearchBar(PDFViewShowActivity.this);
                } else if (id == R.id.Iv_bookreadmenuprevchapter) {
                    // Chapter jumps need the chapter list. Until it has loaded, only a toast is
                    // shown.
                    if (!PDFViewShowActivity.isChapterLoaded(PDFViewShowActivity.this)) {
                        Toast.makeText(PDFViewShowActivity.this.getApplicationContext(),
                                PDFViewShowActivity.this.getApplication().getResources()
                                .getString(R.string.chapterloading), 1).show();
                    } else {
                        // The chapter seek bar's progress is the 0-based chapter index, so 0 is
                        // the first chapter.
                        int progress = PDFViewShowActivity.getChapterSeekBar().getProgress();
                        if (progress == 0) {
                            ToastUtil.showLongToast(PDFViewShowActivity.this.getApplication().getResources()
                                    .getString(R.string.startchapter), false,
                                    PDFViewShowActivity.this.getApplicationContext());
                        } else {
                            // The jump flag is set before the progress changes, so whatever reacts
                            // to the progress change already sees it set.
                            PDFViewShowActivity.setChapterJumping(PDFViewShowActivity.this, true);
                            PDFViewShowActivity.getChapterSeekBar().setProgress(progress - 1);
                        }
                    }
                } else if (id == R.id.Iv_bookreadmenunextchapter) {
                    if (!PDFViewShowActivity.isChapterLoaded(PDFViewShowActivity.this)) {
                        Toast.makeText(PDFViewShowActivity.this.getApplicationContext(),
                                PDFViewShowActivity.this.getApplication().getResources()
                                .getString(R.string.chapterloading), 1).show();
                    } else {
                        int progress = PDFViewShowActivity.getChapterSeekBar().getProgress();
                        // The last chapter is at size - 1. With 5 chapters, progress 4 shows the
                        // end-of-chapters toast.
                        if (progress == PDFViewShowActivity.getChapterList(PDFViewShowActivity.this).size() - 1) {
                            ToastUtil.showLongToast(PDFViewShowActivity.this.getApplication().getResources()
                                    .getString(R.string.endchapter), false,
                                    PDFViewShowActivity.this.getApplicationContext());
                        } else {
                            PDFViewShowActivity.setChapterJumping(PDFViewShowActivity.this, true);
                            PDFViewShowActivity.getChapterSeekBar().setProgress(progress + 1);
                        }
                    }
                } else if (id == R.id.lly_bookreadmenucatalog) {
                    PDFViewShowActivity.hideMenus(PDFViewShowActivity.this);
                    // The menus are hidden before the open-mode check, so they close even when the
                    // outline is refused.
                    if (PDFViewShowActivity.getOpenMode() == 1) {
                        Toast.makeText(PDFViewShowActivity.this.getApplicationContext(),
                                PDFViewShowActivity.this.getApplication().getResources()
                                .getString(R.string.cannoteditoutline), 0).show();
                        return;
                    }
                    // Any open state other than 1 means the file is still opening, and a toast
                    // says so. State 1 does nothing further here.
                    if (PDFViewShowActivity.getOpenState(PDFViewShowActivity.this) != 1L) {
                        Toast.makeText(PDFViewShowActivity.this.getApplicationContext(),
                                PDFViewShowActivity.this.getApplication().getResources().getString(R.string.fileopening),
                                0).show();
                    }
                } else if (id == R.id.lly_bookreadmenurotate) {
                    Toast.makeText(PDFViewShowActivity.this.getApplicationContext(),
                            PDFViewShowActivity.this.getApplication().getResources().getString(R.string.doing), 0)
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
                        PDFViewShowActivity.hideMenus(PDFViewShowActivity.this);
                    } else if (id == R.id.lly_bookreadmenushare) {
                        // The drawing popup is shared with the annotation-mode path, which hides
                        // these four tools (GONE, 8). Here they are made VISIBLE (0) again before
                        // the popup is shown.
                        PDFViewShowActivity.getPictureToolItem(PDFViewShowActivity.this).setVisibility(0);
                        PDFViewShowActivity.getSignatureToolItem(PDFViewShowActivity.this).setVisibility(0);
                        PDFViewShowActivity.getWriteTextToolItem(PDFViewShowActivity.this).setVisibility(0);
                        PDFViewShowActivity.getAttachFileToolItem(PDFViewShowActivity.this).setVisibility(0);
                        // The drawing popup sits at the bottom of the anchor view. The bars are
                        // dismissed afterwards so only the tool panel stays on screen.
                        PDFViewShowActivity.getDrawingPopup(PDFViewShowActivity.this)
                                .showAtLocation(PDFViewShowActivity.getAnchorView(PDFViewShowActivity.this), 80, 0, 0);
                        PDFViewShowActivity.getTopBarPopup(PDFViewShowActivity.this).dismiss();
                        PDFViewShowActivity.getBottomBarPopup(PDFViewShowActivity.this).dismiss();
                        PDFViewShowActivity.getProgressPopup(PDFViewShowActivity.this).dismiss();
                        PDFViewShowActivity.getToolBarPopup(PDFViewShowActivity.this).dismiss();
                    } else if (id == R.id.lly_bookreadmenumoremain) {
                        // The more menu opens at the bottom. The bookmark icon is reset to its
                        // "add" image every time the menu opens.
                        PDFViewShowActivity.getMorePopup(PDFViewShowActivity.this)
                                .showAtLocation(PDFViewShowActivity.getAnchorView(PDFViewShowActivity.this), 80, 0, 0);
                        PDFViewShowActivity.readerView.getDisplayedViewIndex();
                        PDFViewShowActivity.getBookmarkIcon(PDFViewShowActivity.this).setImageResource(R.mipmap.bookmarkaddinit);
                        // Configuration.orientation is 1 for portrait and 2 for landscape. The
                        // label names the orientation a tap would switch to: landscape text while
                        // in portrait, portrait text while in landscape.
                        if (PDFViewShowActivity.this.getResources().getConfiguration().orientation != 2
                                && PDFViewShowActivity.this.getResources().getConfiguration().orientation != 2) {
                            if (PDFViewShowActivity.this.getResources().getConfiguration().orientation == 1) {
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
                                PDFViewShowActivity.hideMenus(PDFViewShowActivity.this);
                                PDFViewShowActivity.showSearchBar(PDFViewShowActivity.this);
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
                                            .getString(R.string.cannotgotopage), 0).show();
                                    return;
                                }
                                // The window is dimmed to 50% while the go-to-page popup is open.
                                // Cancel restores it to 1.0.
                                PDFViewShowActivity.getTools(PDFViewShowActivity.this)
                                        .setBackgroundAlpha(0.5F, PDFViewShowActivity.this.getWindow());
                                PDFViewShowActivity.showGotoPage(PDFViewShowActivity.this);
                                // The hint shows the valid 1-based range. With 120 pages it ends
                                // in "(1 - 120)".
                                String hint = PDFViewShowActivity.this.getApplication().getResources()
                                        .getString(R.string.putpagenum) + "(1 - "
                                        + String.valueOf(PDFViewShowActivity.getPageCount()) + ")";
                                PDFViewShowActivity.getPageInput(PDFViewShowActivity.this).setHint(hint);
                            } else if (id == R.id.tv_gotopageok) {
                                PDFViewShowActivity.gotoPage(PDFViewShowActivity.this);
                            } else if (id == R.id.tv_gotopagecancel) {
                                PDFViewShowActivity.getTools(PDFViewShowActivity.this)
                                        .setBackgroundAlpha(1.0F, PDFViewShowActivity.this.getWindow());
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
                                        callback.onCollectChanged(PDFViewShowActivity.getBookId(),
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
                                                    .getString(R.string.readcounterror), 0).show();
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
                                            PDFViewShowActivity.showTimePicker(PDFViewShowActivity.this,
                                                    startTimeId, 0L);
                                        } else {
                                            int endTimeId = R.id.tv_bookdrmendreadtimeshow;
                                            if (id == endTimeId) {
                                                PDFViewShowActivity.setTimeTargetId(PDFViewShowActivity.this,
                                                        endTimeId);
                                                PDFViewShowActivity.showTimePicker(PDFViewShowActivity.this,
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
                                                if (!PDFViewShowActivity.getTools(PDFViewShowActivity.this).isNetworkConnected()) {
                                                    Toast.makeText(PDFViewShowActivity.this.getApplicationContext(),
                                                            PDFViewShowActivity.this.getApplication().getResources()
                                                            .getString(R.string.nonetwork), 1).show();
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
                                                            .getString(R.string.nocoltrol), 0).show();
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
                                                                .getString(R.string.readcountnull), 0).show();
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
                                                                .getString(R.string.readhournull), 0).show();
                                                        return;
                                                    }
                                                    String minuteInput = PDFViewShowActivity.getMinuteEdit(PDFViewShowActivity.this)
                                                            .getText().toString();
                                                    long minuteSeconds = Long.parseLong(minuteInput.length() == 0 ? "0" : minuteInput) * 60L;
                                                    if (minuteSeconds < 0L) {
                                                        Toast.makeText(PDFViewShowActivity.this.getApplication(),
                                                                PDFViewShowActivity.this.getApplication().getResources()
                                                                .getString(R.string.readminutenull), 0).show();
                                                        return;
                                                    }
                                                    String secondInput = PDFViewShowActivity.getSecondEdit(PDFViewShowActivity.this)
                                                            .getText().toString();
                                                    long seconds = Long.parseLong(secondInput.length() == 0 ? "0" : secondInput);
                                                    if (seconds < 0L) {
                                                        Toast.makeText(PDFViewShowActivity.this.getApplication(),
                                                                PDFViewShowActivity.this.getApplication().getResources()
                                                                .getString(R.string.readsecondnull), 0).show();
                                                        return;
                                                    }
                                                    // Total seconds are hours*3600 + minutes*60 +
                                                    // seconds. For 1 h 30 min 15 s that is 3600 + 1800 +
                                                    // 15 = 5415. A total of "0" is rejected.
                                                    String duration = String.valueOf(hourSeconds + minuteSeconds + seconds);
                                                    if (duration.equalsIgnoreCase("0")) {
                                                        Toast.makeText(PDFViewShowActivity.this.getApplication(),
                                                                PDFViewShowActivity.this.getApplication().getResources()
                                                                .getString(R.string.readdurationnull), 0).show();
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
                                                                    .getString(R.string.settimequantuminvalid), 0)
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
                                                PDFViewShowActivity.reopenBook(activity, PDFViewShowActivity.getDrmFilePath(activity));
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
                                                            .removeCallbacks(PDFViewShowActivity.this.readTimeRunnable);
                                                    PDFViewShowActivity.readerView.setReadTimerState(PDFViewShowActivity.getTimerState(PDFViewShowActivity.this));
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
                                                    PDFViewShowActivity.readerView.setReadTimerState(PDFViewShowActivity.getTimerState(PDFViewShowActivity.this));
                                                    PDFViewShowActivity.getHandler(PDFViewShowActivity.this)
                                                            .postDelayed(PDFViewShowActivity.this.readTimeRunnable, 1000L);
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
                                                PDFViewShowActivity.readerView.setReadTimerState(PDFViewShowActivity.getTimerState(PDFViewShowActivity.this));
                                                PDFViewShowActivity.getHandler(PDFViewShowActivity.this)
                                                        .postDelayed(PDFViewShowActivity.this.readTimeRunnable, 1000L);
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
                                                            .getString(R.string.opioionnull), 0).show();
                                                    return;
                                                }
                                                // The keyboard is hidden for each of the three
                                                // fields, because any one of them may hold focus.
                                                // Only then is the popup dismissed and the
                                                // submission started on a background thread.
                                                InputMethodManager inputManager = (InputMethodManager) PDFViewShowActivity.this.getSystemService("input_method");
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
                                                PDFViewShowActivity.addSelectionNote(PDFViewShowActivity.this, "10", null, "", "");
                                            } else if (id == R.id.rly_popselecthighlight) {
                                                PDFViewShowActivity.addSelectionNote(PDFViewShowActivity.this, "9", null, "", "");
                                            } else if (id == R.id.rly_popselectcopy) {
                                                // With type "-1" the call is used only for the
                                                // selected text it returns. That text goes to the
                                                // clipboard before the selection is cleared.
                                                String selectedText = PDFViewShowActivity.addSelectionNote(PDFViewShowActivity.this, "-1", null,
                                                        "", "");
                                                ((ClipboardManager) PDFViewShowActivity.this.getSystemService("clipboard"))
                                                        .setText(selectedText);
                                                PDFViewShowActivity.readerView.clearSelection();
                                                Toast.makeText(PDFViewShowActivity.this.getApplicationContext(),
                                                        PDFViewShowActivity.this.getApplication().getResources()
                                                        .getString(R.string.copytextsucceed), 1).show();
                                            } else if (id == R.id.rly_popselectcancel) {
                                                PDFViewShowActivity.readerView.clearSelection();
                                            } else if (id == R.id.rly_popbooknotestyle) {
                                                // Stays 0 when no stored note on this page has a
                                                // matching annotation index.
                                                float lineWidth = 0.0F;
                                                // The displayed view index is 0-based, and stored
                                                // notes use 1-based page numbers.
                                                int pageNum = PDFViewShowActivity.readerView.getDisplayedViewIndex() + 1;
                                                List list = PDFViewShowActivity.getNoteDao()
                                                        .findNotes(PDFViewShowActivity.getBookId(), String.valueOf(pageNum));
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
                                                intent.putExtra("bookId", PDFViewShowActivity.getBookId());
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
                                                ((WindowManager) PDFViewShowActivity.this.getSystemService("window"))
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
                                                            .getString(R.string.shareerror), 1).show();
                                                }
                                                PDFViewShowActivity.getNoteMenuPopup(PDFViewShowActivity.this).dismiss();
                                            } else if (id == R.id.rly_popbooknotedelete) {
                                                // Deleting an annotation, a verification or a
                                                // signature all work on the current note id and then
                                                // close the note menu.
                                                PDFViewShowActivity.readerView.deleteAnnotation(PDFViewShowActivity.getNoteId(PDFViewShowActivity.this));
                                                PDFViewShowActivity.getNoteMenuPopup(PDFViewShowActivity.this).dismiss();
                                            } else if (id == R.id.rly_popbooknoteverifydel) {
                                                PDFViewShowActivity.readerView.deleteVerification(PDFViewShowActivity.getNoteId(PDFViewShowActivity.this));
                                                PDFViewShowActivity.getNoteMenuPopup(PDFViewShowActivity.this).dismiss();
                                            } else if (id == R.id.rly_popbooknotesigdel) {
                                                PDFViewShowActivity.readerView.deleteSignature(PDFViewShowActivity.getNoteId(PDFViewShowActivity.this));
                                                PDFViewShowActivity.getNoteMenuPopup(PDFViewShowActivity.this).dismiss();
                                            } else if (id == R.id.rly_popbooknotecopy) {
                                                ((ClipboardManager) PDFViewShowActivity.this.getSystemService("clipboard"))
                                                        .setText(PDFViewShowActivity.getSelectedText(PDFViewShowActivity.this));
                                                PDFViewShowActivity.readerView.clearSelection();
                                                PDFViewShowActivity.getNoteMenuPopup(PDFViewShowActivity.this).dismiss();
                                                Toast.makeText(PDFViewShowActivity.this.getApplicationContext(),
                                                        PDFViewShowActivity.this.getApplication().getResources()
                                                        .getString(R.string.copytextsucceed), 1).show();
                                            } else if (id == R.id.rly_popbooknoteedit) {
                                                PDFViewShowActivity.getNoteMenuPopup(PDFViewShowActivity.this).dismiss();
                                                PDFViewShowActivity.readerView.editAnnotation(PDFViewShowActivity.getBookId(),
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
                                                PDFViewShowActivity.readerView.clearSelection();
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
                                                PDFViewShowActivity.readerView.clearSelection();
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
                                                PDFViewShowActivity.readerView.clearSelection();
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
                                                intent.putExtra("bookId", PDFViewShowActivity.getBookId());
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
                                                long signatureMode = PDFViewShowActivity.readerView.getSignatureMode();
                                                if (signatureMode != -1L) {
                                                    if (signatureMode == 0L) {
                                                        PDFViewShowActivity.readerView.setSignatureData("SIGNATURE_SECRET_ONE".getBytes(),
                                                                1024);
                                                    } else if (signatureMode == 1L) {
                                                        PDFViewShowActivity.readerView.setSignatureData("SIGNATURE_SECRET_ONE".getBytes(), 0);
                                                    } else if (signatureMode == 2L) {
                                                        PDFViewShowActivity.readerView.setSignatureData("SIGNATURE_SECRET_TWO".getBytes(), 0);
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
                                                PDFViewShowActivity.readerView.finishPencilDrawing(true);
                                            } else if (id == R.id.tv_pencilcancel) {
                                                PDFViewShowActivity.getPencilPopup(PDFViewShowActivity.this).dismiss();
                                                PDFViewShowActivity.readerView.finishPencilDrawing(false);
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
                                                String signatureDir = PDFViewShowActivity.getTools(PDFViewShowActivity.this).getAppDir()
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
                                    PDFViewShowActivity.getPictureToolItem(PDFViewShowActivity.this).setVisibility(8);
                                    PDFViewShowActivity.getSignatureToolItem(PDFViewShowActivity.this).setVisibility(8);
                                    PDFViewShowActivity.getWriteTextToolItem(PDFViewShowActivity.this).setVisibility(8);
                                    PDFViewShowActivity.getAttachFileToolItem(PDFViewShowActivity.this).setVisibility(8);
                                    PDFViewShowActivity.getDrawingPopup(PDFViewShowActivity.this)
                                            .showAtLocation(PDFViewShowActivity.getAnchorView(PDFViewShowActivity.this), 80, 0, 0);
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
                                                .getString(R.string.drmnotemake) + ":http://www.reader-home.example/", 0).show();
                                        return;
                                    }
                                    PDFViewShowActivity.getDrmMakePopup(PDFViewShowActivity.this)
                                            .showAtLocation(PDFViewShowActivity.getAnchorView(PDFViewShowActivity.this), 80, 0, 0);
                                }
                            }
                        } else {
                            // The display height is read before the rotation request takes effect,
                            // so it is the height in the current orientation.
                            DisplayMetrics metrics = new DisplayMetrics();
                            ((WindowManager) PDFViewShowActivity.this.getSystemService("window")).getDefaultDisplay()
                                    .getMetrics(metrics);
                            int heightPixels = metrics.heightPixels;
                            PDFViewShowActivity.getMorePopup(PDFViewShowActivity.this).dismiss();
                            // From portrait (1), this requests landscape (0) and reader
                            // orientation mode 1. The side popup's y offset is height/7, for
                            // example 1920 / 7 = 274.
                            if (PDFViewShowActivity.this.getResources().getConfiguration().orientation == 1) {
                                PDFViewShowActivity.this.setRequestedOrientation(0);
                                PDFViewShowActivity.readerView.setOrientationMode(1);
                                // showAtLocation does nothing while a popup is already showing, so
                                // the popup is dismissed first to place it again at the new
                                // offset.
                                if (PDFViewShowActivity.getSidePopup(PDFViewShowActivity.this) != null) {
                                    if (PDFViewShowActivity.getSidePopup(PDFViewShowActivity.this).isShowing()) {
                                        PDFViewShowActivity.getSidePopup(PDFViewShowActivity.this).dismiss();
                                    }
                                    PDFViewShowActivity.getSidePopup(PDFViewShowActivity.this)
                                            .showAtLocation(PDFViewShowActivity.getAnchorView(PDFViewShowActivity.this), 21, 20,
                                            heightPixels / 7);
                                }
                            } else if (PDFViewShowActivity.this.getResources().getConfiguration().orientation == 2) {
                                PDFViewShowActivity.this.setRequestedOrientation(1);
                                PDFViewShowActivity.readerView.setOrientationMode(0);
                                if (PDFViewShowActivity.getSidePopup(PDFViewShowActivity.this) != null) {
                                    if (PDFViewShowActivity.getSidePopup(PDFViewShowActivity.this).isShowing()) {
                                        PDFViewShowActivity.getSidePopup(PDFViewShowActivity.this).dismiss();
                                    }
                                    PDFViewShowActivity.getSidePopup(PDFViewShowActivity.this)
                                            .showAtLocation(PDFViewShowActivity.getAnchorView(PDFViewShowActivity.this), 21, 20,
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
                PDFViewShowActivity.reopenBook(PDFViewShowActivity.this, "");
            }
        }
    };
}
