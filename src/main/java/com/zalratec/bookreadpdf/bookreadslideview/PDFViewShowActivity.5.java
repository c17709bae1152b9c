package com.zalratec.bookreadpdf.bookreadslideview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import annotation.AnnotationHelper;
import com.zalratec.ycanbookreader.R;
import database.NoteDatabase;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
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
import reader.annotation.AnnotationStore;
import app.reader.util.ReaderHelper;

public class PDFViewShowActivity extends Activity implements PageChangeListener, NoteMoveListener, ClickListener2, ActivityListener, ClickListener, KeyListener, DoubleClickListener, BookNoteListener, SelectionListener, MenuListener, SigVerifyListener, ReaderStateListener {
    /**
     * This is static, so every instance shares one view. Each call to initReaderView replaces it,
     * and static calls such as getDisplayedViewIndex read whichever view was built last.
     */
    public static YcanPDFReaderView pdfReaderView;
    /**
     * This is static and reached through getNoteDao(). It is shared by every instance of this
     * activity.
     */
    private static NoteDatabase annotationDao;
    private static String currentPath2;
    private TextView titleView;
    private ImageView pageIconView;
    private TextView hintText;
    private Handler handler;
    private boolean drawModeA;
    private boolean drawModeB;
    private ImageView addReadCountIcon;
    private ImageView decreaseReadCountIcon;
    private boolean drawModeC;
    private PopupWindow timerPopup;
    private PopupWindow timerSettingPopup;
    private TextView readCountText;
    private TextView readTimeText;
    private TextView readDurationText;
    private EditText durationHourEdit;
    private Button confirmButton;
    private View anchorView = null;
    private ReaderHelper pdfDocument = null;
    private String filePath = "";
    private ProgressDialog loadingDialog = null;
    private ProgressDialog exportDialog = null;
    private TextView pageIndicator = null;
    private PopupWindow pageMenuPopup = null;
    private PopupWindow bottomMenuPopup = null;
    private EditText gotoPageEdit = null;
    private TextView pageNumberView = null;
    private TextView pageCountView = null;
    private PopupWindow bookmarkPopup2 = null;
    private PopupWindow catalogPopup = null;
    private boolean hasChanged = false;
    private AnimationDrawable loadingAnimation2 = null;
    private PopupWindow bookmarkPopup = null;
    private View bottomView = null;
    private TextView titleText = null;
    private int year = 0;
    private int month = 0;
    private int hourValue = 0;
    private int minuteValue = 0;
    private int secondValue = 0;
    private Calendar calendar = null;
    private long lastClickTime = 0L;
    private long downTime = -1L;
    private AnimationDrawable blinkAnimation = null;
    private String outputPath = "";
    private long drmState = -1L;
    private PopupWindow noteListPopup = null;
    private SeekBar pageSeekBar2 = null;
    private TextView chapterCountView = null;
    private TextView fileNameView = null;
    private String bookId2 = "";
    private View affirmView = null;
    private PopupWindow colorPopup2 = null;
    private boolean collectEnabled = false;
    private TextView collectText = null;
    private PopupWindow affirmPopup = null;
    private PopupWindow colorPopup = null;
    private PopupWindow dialogPopup = null;
    private ImageView noteArrowUp = null;
    private ImageView colorOneIcon = null;
    private RelativeLayout deleteRow = null;
    private PopupWindow menuPopup3 = null;
    private View menuView = null;
    private TextView titleText2 = null;
    private LinearLayout leftBar = null;
    private LinearLayout rightBar = null;
    private int currentPage2 = 0;
    private String fileDirectory = null;
    private String bookName = null;
    private String author2 = null;
    private String accessKey = null;
    private String createDate = null;
    private String coverPath2 = null;
    private AnnotationStore bookmarkHelper = null;
    /**
     * This is set to true once an annotation's line width has been changed and written back.
     */
    public boolean bookmarkSaved = false;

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
                    public void onStopTrackingTouch(SeekBar arg0) {
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar arg0) {
                    }

                    @SuppressWarnings("rawtypes")
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress,
                                                  boolean arg2) {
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
                        getColorPalette(PDFViewShowActivity.this).setStrokeWidth(
                                Integer.valueOf(getNoteType(PDFViewShowActivity.this)),
                                progressNow);

                        // The displayed view index is zero-based, while annotations are stored
                        // under one-based page numbers. Index 0 queries page "1".
                        int pr = pdfReaderView.getDisplayedViewIndex() + 1;
                        List noteType = getNoteDao().queryAnnotations(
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
                                            pdfReaderView.refreshAnnotations();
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
        noteListPopup = new PopupWindow(menuLayout, -1, -2);
        // On older platform versions, a PopupWindow only dismisses on an outside touch when it has
        // a background drawable set.
        noteListPopup.setBackgroundDrawable(new BitmapDrawable());
        noteListPopup.setOutsideTouchable(true);
    }

    /**
     * These static accessors let the anonymous listeners and the reader-view subclass read and
     * write this activity's private fields.
     */
    public static PopupWindow getBottomMenuPopup(PDFViewShowActivity paramYcanPDFReader) {
        return paramYcanPDFReader.bottomMenuPopup;
    }

    public static PopupWindow getDialogPopup(PDFViewShowActivity paramYcanPDFReader) {
        return paramYcanPDFReader.dialogPopup;
    }

    public static NoteDatabase getNoteDao() {
        return annotationDao;
    }

    public static ImageView getAddReadCountIcon(PDFViewShowActivity paramYcanPDFReader) {
        return paramYcanPDFReader.addReadCountIcon;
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
        titleText2.setOnClickListener(tapListener);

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
        menuPopup3 = new PopupWindow(menuView,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        /* Set background for popup window. */
        menuPopup3.setBackgroundDrawable(new BitmapDrawable());
        /* Set Touchable attribute. */
        menuPopup3.setTouchable(true);
        menuPopup3.setFocusable(true);
        menuPopup3.setOutsideTouchable(true);
        // This stores the measured width of the tip's content. It is only valid because the
        // content was measured with UNSPECIFIED specs above.
        currentPage2 = menuPopup3.getContentView().getMeasuredWidth();
    }

    public static boolean isCollectEnabled(PDFViewShowActivity paramYcanPDFReader) {
        return paramYcanPDFReader.collectEnabled;
    }

    public static String getCreateDate(PDFViewShowActivity paramYcanPDFReader) {
        return paramYcanPDFReader.createDate;
    }

    public static String getFileDirectory(PDFViewShowActivity paramYcanPDFReader) {
        return paramYcanPDFReader.fileDirectory;
    }

    public static ImageView getDecreaseReadCountIcon(PDFViewShowActivity paramYcanPDFReader) {
        return paramYcanPDFReader.decreaseReadCountIcon;
    }

    /**
     * This creates the reader view as an anonymous subclass, so its callbacks can position this
     * activity's popups.
     */
    private void initReaderView() {
        pdfReaderView = new YcanPDFReaderView(PDFViewShowActivity.this) {
            @Override
            public void onViewReady() {
                PDFViewShowActivity.getReaderHelper(PDFViewShowActivity.this).beepAndVibrate();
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
                if (PDFViewShowActivity.getMenuPopup3(PDFViewShowActivity.this) != null) {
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
                    fpath = PDFViewShowActivity.getReaderHelper(PDFViewShowActivity.this).unescapeUnicode(fpath);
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
                        PDFViewShowActivity.getMenuPopup3(PDFViewShowActivity.this).showAtLocation(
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
                        PDFViewShowActivity.getMenuPopup3(PDFViewShowActivity.this).showAtLocation(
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
                PDFViewShowActivity.getReaderHelper(PDFViewShowActivity.this);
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

                    List noteType = PDFViewShowActivity.getNoteDao().queryAnnotations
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
                    PDFViewShowActivity.getNoteDao().deleteAnnotation(
                            PDFViewShowActivity.getCurrentPath(),
                            PDFViewShowActivity.getFileDirectory(PDFViewShowActivity.this));
                }
            }
        };
        // The reader view serves as the parent for every showAtLocation call on the popups.
        this.anchorView = pdfReaderView;
        // All listeners are registered on the view before build() is called.
        pdfReaderView.setFilePath(currentPath2).setSigVerifyListener(this)
                .setPageChangeListener(this).setSelectionListener(this).setReaderStateListener(this)
                .setClickListener2(this).setNoteMoveListener(this).setActivityListener(this)
                .setClickListener(this).setKeyListener(this).setBookNoteListener(this)
                .setDoubleClickListener(this).setMenuListener(this)
                .build();
    }

    /**
     * This returns the value it stores, so it can be used inside an expression.
     */
    public static boolean setCollectEnabled(
            PDFViewShowActivity paramYcanPDFReader, boolean paramBoolean) {
        paramYcanPDFReader.collectEnabled = paramBoolean;
        return paramBoolean;
    }

    public static String getCoverPath2(
            PDFViewShowActivity paramYcanPDFReader) {
        return paramYcanPDFReader.coverPath2;
    }

    /**
     * This returns the stored string, so it can be chained inline.
     */
    public static String setFileDirectory(
            PDFViewShowActivity paramYcanPDFReader, String paramString) {
        paramYcanPDFReader.fileDirectory = paramString;
        return paramString;
    }

    public static EditText getDurationHourEdit(final PDFViewShowActivity paramYcanPDFReader) {
        return paramYcanPDFReader.durationHourEdit;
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
        pageIndicator.setOnClickListener(tapListener);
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
                return submitGotoPage(PDFViewShowActivity.this);
            }

        });

        pageNumberView = (TextView) popupTip
                .findViewById(R.id.tv_gotopagecancel);
        pageNumberView.setOnClickListener(tapListener);
        pageCountView = (TextView) popupTip
                .findViewById(R.id.tv_gotopageok);
        pageCountView.setOnClickListener(tapListener);
        bottomMenuPopup = new PopupWindow(popupTip,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each call replaces the mode, so the later value 16 (SOFT_INPUT_ADJUST_RESIZE) is the one
        // in force. The window resizes when the keyboard appears.
        bottomMenuPopup.setSoftInputMode(1);
        bottomMenuPopup.setSoftInputMode(16);
    }

    public static TextView getCollectText(PDFViewShowActivity paramYcanPDFReader) {
        return paramYcanPDFReader.collectText;
    }

    public static String getBookName(PDFViewShowActivity paramYcanPDFReader) {
        return paramYcanPDFReader.bookName;
    }

    public static PopupWindow getMenuPopup3(
            PDFViewShowActivity paramYcanPDFReader) {
        return paramYcanPDFReader.menuPopup3;
    }

}
