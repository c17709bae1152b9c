/*
 * Renders one PDF page as an abstract view group and lets the user select text, draw new shapes,
 * and move, rotate or resize existing notes on top of it. renderPage fits the page to the parent
 * size, renders it into a bitmap through a background task, and creates two overlay views.
 * updatePatch later renders a sharper patch of only the visible area once the view is laid out
 * larger than that base size. Touch handling elsewhere feeds points through the start, add and
 * Draw methods into per-gesture stroke lists, which redraw the overlay; the matching end method
 * may save through an abstract hook, then resets that gesture's state. Coordinates convert between
 * parent pixels, view-relative pixels and page units through getZoom, which needs mSize set by
 * renderPage or reinit. The selected note id and the first-render flag are static and shared by
 * every page view, while subclasses supply text extraction, render tasks, note storage and extra
 * drawing.
 */
package com.zalratec.bookreadpdf.bookreadslideview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalratec.ycanbookreader.R;
import com.pelviro.PDFText;

import reader.annotation.AnnotationRenderer;
import database.NoteDatabase;
import reader.annotation.ColorSettings;
import reader.annotation.AnnotItem;
import database.NoteDatabase;
import annotation.AnnotationHelper;
import pdfreader.BackgroundTask;
import pdfreader.OpaqueImageView;
import pdfreader.TaskCallback;
import app.reader.util.ReaderHelper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class PageView extends ViewGroup {
    /**
     * Fill color for the selected text item rectangles, applied through mFillPaint in the
     * overlay's selection pass.
     */
    private static final int HIGHLIGHT_COLOR = 0x802572AC;
    /**
     * As an ARGB int, -1 has every bit set, which is opaque white. The view keeps this color while
     * a render is pending and switches to transparent once the page bitmap is shown.
     */
    private static final int BACKGROUND_COLOR = -1;
    /**
     * Milliseconds the loading image stays invisible after a render starts. If onPostExecute
     * clears mLoadingView before this delay ends, the posted runnable finds null and the image is
     * never shown.
     */
    private static final int PROGRESS_DIALOG_DELAY = 200;
    /**
     * Static, so one call to setAnnotationsVisible changes it for every page view, but that call
     * only invalidates its own overlay.
     */
    public static boolean annotationsVisible = true; // Controls whether default drawings are shown
    /**
     * Static id of the note being edited, shared by all page views. -1 means none is selected.
     * hitTestNote sets it on a shape hit and sets Long.MAX_VALUE on a signature hit, and
     * clearEditText puts it back to -1.
     */
    private static long checknoteId = -1L;
    // Tracks whether the initial screen has been loaded
    private static boolean screenLoaded;
    /**
     * Handler bound to the thread that builds the view. Its only use is posting the delayed
     * loading-image visibility.
     */
    private final Handler uiHandler = new Handler();

    /**
     * The overlay reacts to only two values: 2 gives it a tinted background and 0 makes it
     * transparent. Any other value leaves whatever background was last set.
     */
    public long screenMode = -1L;
    public final Context mContext;
    public int mPageNumber;
    private Point mParentSize;
    public Point mSize;   // Size of page at minimum zoom
    /**
     * Page units to pixels at minimum zoom. renderPage takes the smaller of the two axis ratios,
     * so the whole page fits inside the parent.
     */
    public float mSourceScale;

    private ImageView mEntireView; // Image rendered at minimum zoom
    private BackgroundTask<Void, Void> mDrawEntire;
    /**
     * Created in the constructor at parent size. Entire-page renders draw into it, which fits
     * because mSize never exceeds the parent size.
     */
    private Bitmap mSharedHqBm;
    /**
     * The bitmap passed to the constructor. updatePatch renders the zoomed visible patch into it.
     */
    private Bitmap mSharedEntireBm;
    /**
     * Maps the entire-page bitmap (mSize pixels) onto the current layout size. onLayout recomputes
     * it whenever the image view's size differs from the new bounds.
     */
    private Matrix mEntireMat;
    /**
     * True after reinit and false after renderPage. While true, the overlay skips the search
     * boxes.
     */
    private boolean isBlank;
    private ImageView mLoadingView;

    private Point mPatchViewSize; // View size on the basis of which the patch was created
    /**
     * Rectangle of the page view, in view-relative pixels, that the current patch bitmap covers.
     * It is set only when a patch render completes.
     */
    private Rect mPatchArea;
    private ImageView mPatchView;
    private BackgroundTask<Void, Void> mDrawPatch;
    /**
     * Search hits in page units. The overlay multiplies each edge by zoom before drawing.
     */
    private List<Rect> mSearchBoxes;
    /**
     * Text items of the page from getText(). leftIndex, rightIndex and hittedIndex are indices
     * into this list, so they become meaningless whenever it is reloaded for a different page.
     */
    private List<PDFText> textItems;
    private RectF mSelectBox;
    private int selectionDirection = 0;

    /**
     * Ends of the text selection as text item indices, with -1 meaning not set. The overlay
     * highlights every item between the smaller and the larger index, inclusive.
     */
    private int leftIndex = -1;
    private int rightIndex = -1;
    /**
     * Last selection touch, in view-relative pixels, with -1 meaning none. PageViewLayer only
     * captures and draws when both are set and selectionActive is true.
     */
    private float selDownx = -1.0F;
    private float selDowny = -1.0F;

    /**
     * Stroke being used to resize an existing note. Points are view-relative pixels from
     * toPageOffset and are not divided by zoom.
     */
    public ArrayList<ArrayList<PointF>> noteline;
    /**
     * Strokes of a new shape in page units. drawMode decides whether every stroke is drawn
     * freehand or only the first stroke's end points are used.
     */
    public ArrayList<ArrayList<PointF>> pennote;
    /**
     * Stroke used to rotate an existing arrow-like note, in view-relative pixels. Only the last
     * point of the first stroke sets the angle.
     */
    public ArrayList<ArrayList<PointF>> arrownote;
    /**
     * Stroke used to drag an existing note, in page units. The overlay reads only the first
     * stroke's first and last points as the drag offset.
     */
    public ArrayList<ArrayList<PointF>> notebook;
    /**
     * Note data from getBookNote for the dragged note. It is loaded on the first overlay draw of a
     * drag and cleared by endNote.
     */
    private Map<String, Object> noteData = null;
    /**
     * View-pixel position of the dragged note's cached bitmap before the drag. The zoomed drag
     * offset is added to it.
     */
    private float bmpleft = 0.0F;
    private float bmptop = 0.0F;
    /**
     * Drag offset in page units from the first to the last point, after clamping keeps the note
     * inside the view. endNote passes these to saveBookNote.
     */
    private float bookdragDx = 0.0F;
    private float bookdragDy = 0.0F;
    /**
     * Pixel size of the dragged note's bitmap. endNote only saves when the bitmap itself is
     * present.
     */
    private long noteWidth = 0L;
    private long noteHeight = 0L;
    private Bitmap notebmp = null;

    /**
     * Note data for the resize gesture, loaded once per gesture from getBookNote. Its bitmap is
     * kept in rotatedBitmap.
     */
    private Map<String, Object> notecache = null;
    private Bitmap rotatedBitmap = null;

    private int handleindex = -1;//0:左上角  1:右上角  2:左下角 3:右下角
    /**
     * Written by the overlay's resize pass and read by endDrawNoteLine. scaleFactor is the ratio r
     * along the dragged diagonal, anchorX and anchorY are the new first corner, and pivotX and
     * pivotY are the new centre.
     */
    private float scaleFactor = 0.0F;
    private float anchorX = 0.0F;
    private float anchorY = 0.0F;
    private float pivotX = 0.0F;
    private float pivotY = 0.0F;
    private float rotateangle = 0.0F;

    /**
     * Arrow rotation in degrees, clockwise from straight up. The overlay computes it and
     * endDrawArrow saves it.
     */
    private double angle = 0.0;
    private Map<String, Object> arrowCache = null;
    private long arrowWidth = 0L;
    private long arrowHeight = 0L;

    /**
     * startX and startY are where the arrow bitmap is drawn. centerX and centerY are the centre of
     * the stored arrow rectangle, which the rotation angle is measured around.
     */
    private float startX = 0.0F;
    private float startY = 0.0F;
    private float centerX = 0.0F;
    private float centerY = 0.0F;

    private Bitmap arrowbit = null;
    /**
     * Child view that paints search boxes, the selection, in-progress shapes, note edits and the
     * subclass layers. It is created once by renderPage.
     */
    private View overlayLayer = null;
    /**
     * Child view that shows a captured image near the touched text while selecting. It is created
     * once by renderPage.
     */
    private View PageViewLayer = null;
    /**
     * Text note editor; at most one exists per page view. putx and puty are its top-left corner in
     * view-relative pixels.
     */
    private EditText putText = null;
    private float putx = -1.0F;
    private float puty = -1.0F;

    /**
     * Captured in showEditText and used by onLayout to grow the editor by whole lines as text
     * wraps.
     */
    private int paddingtop = 0;
    private int paddingbottom = 0;
    private int lineheight = 0;
    /**
     * Cleared when an editor is created and set by a runnable posted to it. onLayout leaves the
     * editor's height alone until then.
     */
    public boolean EditReady = false;
    private NoteDatabase noteDb = null;
    public AnnotationRenderer shape = null;
    private NoteDatabase shapestore = null;
    private ColorSettings penconfig = null;
    private Bitmap selectionBitmap = null;
    /**
     * Lets the anonymous child views reach this page view, because inside them `this` is the child
     * view.
     */
    private PageView selfView = this;  // Reference to self for drawing callbacks
    /**
     * Page view position recorded by startSelect. PageViewLayer adds it to the hit item's zoomed
     * position to get parent coordinates for the capture.
     */
    private int lastLeft = -1;
    private int lastTop = -1;
    /**
     * Text item found by startSelect, possibly by the nearest-item fallback. PageViewLayer reads
     * its position, so it must be a valid index while selecting.
     */
    private int hittedIndex = -1;
    private boolean selectionActive = false;   // Is selection feature active
    private boolean noteActive = false;   // Is note feature active

    private ReaderHelper textHelper = null;
    private Paint mSelectPaint = null;
    private Paint mFillPaint = null;
    private Paint mPenPaint = null;
    private Paint bitmapPaint = null;
    public int drawMode = -1;  // 1=line, 2=arrow, 3=oval, 4=rectangle, 13=pen line

    /**
     * The helpers and paints are created here. parentSize also fixes the size of the entire-page
     * bitmap and the fit computed in renderPage.
     */
    public PageView(Context context, Point parentSize, Bitmap sharedHqBm) {
        super(context);
        mContext = context;
        mParentSize = parentSize;
        setBackgroundColor(BACKGROUND_COLOR);
        // ARGB_4444 halves memory compared with ARGB_8888. The bitmap is parent-sized, so any page
        // fitted by mSourceScale fits inside it.
        mSharedHqBm = Bitmap.createBitmap(parentSize.x, parentSize.y, Bitmap.Config.ARGB_4444);
        mSharedEntireBm = sharedHqBm;
        mEntireMat = new Matrix();

        if (noteDb == null) {
            noteDb = new NoteDatabase(context);
        }
        if (shape == null) {
            shape = new AnnotationRenderer(context);
        }
        if (shapestore == null) {
            shapestore = new NoteDatabase(context);
        }
        if (penconfig == null) {
            penconfig = new ColorSettings(context);
        }
        if (textHelper == null) {
            textHelper = new ReaderHelper(context);
        }
        if (mSelectPaint == null) {
            mSelectPaint = new Paint();
            // Search box paint. Alpha 100 of 255 leaves the page text readable beneath it.
            mSelectPaint.setARGB(100, 139, 69, 19);
        }
        if (mFillPaint == null) {
            mFillPaint = new Paint();
            mFillPaint.setColor(HIGHLIGHT_COLOR);
        }
        if (mPenPaint == null) {
            // Round joins and caps give smooth freehand strokes. Color and stroke width come from
            // penconfig on every overlay draw, so settings changes show at once.
            mPenPaint = new Paint();
            mPenPaint.setAntiAlias(true);
            mPenPaint.setDither(true);
            mPenPaint.setStrokeJoin(Paint.Join.ROUND);
            mPenPaint.setStrokeCap(Paint.Cap.ROUND);
            mPenPaint.setStyle(Paint.Style.STROKE);
        }
        if (bitmapPaint == null) {
            // Filtering and anti-aliasing smooth note bitmaps when the overlay scales and rotates
            // them through a matrix.
            bitmapPaint = new Paint();
            bitmapPaint.setDither(true);
            bitmapPaint.setAntiAlias(true);
            bitmapPaint.setDither(true);
            bitmapPaint.setFilterBitmap(true);
        }
    }

    /**
     * Puts the view back to an empty state for reuse with another page: render tasks are
     * cancelled, the page is marked blank, and the patch, search boxes and selection ends are
     * cleared. Note gestures and the text item list are not touched.
     */
    private void reinit() {
        // Cancel pending render tasks
        if (mDrawEntire != null) {
            mDrawEntire.cancel();
            mDrawEntire = null;
        }
        if (mDrawPatch != null) {
            mDrawPatch.cancel();
            mDrawPatch = null;
        }

        isBlank = true;
        mPageNumber = 0;

        // Gives mSize a value before the first renderPage, so getZoom and onMeasure can run.
        if (mSize == null) {
            mSize = mParentSize;
        }

        if (mEntireView != null) {
            mEntireView.setImageBitmap(null);
            mEntireView.invalidate();
        }

        if (mPatchView != null) {
            mPatchView.setImageBitmap(null);
            mPatchView.invalidate();
        }

        mPatchViewSize = null;
        mPatchArea = null;
        mSearchBoxes = null;
        leftIndex = -1;
        rightIndex = -1;
        mSelectBox = null;
    }

    /**
     * Drops the zoomed patch but keeps the entire-page image, so the page stays visible at base
     * resolution.
     */
    public void removePatch() {
        if (mDrawPatch != null) {
            mDrawPatch.cancel();
            mDrawPatch = null;
        }
        mPatchViewSize = null;
        mPatchArea = null;
        if (mPatchView != null) {
            mPatchView.setImageBitmap(null);
            mPatchView.invalidate();
        }
    }

    /**
     * Converts parent coordinates to page units by subtracting the view origin and dividing by
     * zoom. For example, x 300 with left 100 and zoom 2 gives 100.
     */
    public Vector<Float> toUnzoomedOffset(float x, float y) {
        Vector<Float> vec = new Vector<Float>();
        float zoom = getZoom();
        float tx = (x - getLeft()) / zoom;
        float ty = (y - getTop()) / zoom;
        vec.add(tx);
        vec.add(ty);
        return vec;
    }

    /**
     * Begins a drag of the selected note. The touch is converted to page units and a new one-point
     * stroke is added, and the overlay loads the note bitmap on its next draw.
     */
    public void startNotebook(float x, float y) {
        float zoom = getZoom();
        x = (x - getLeft()) / zoom;
        y = (y - getTop()) / zoom;

        if (notebook == null) {
            notebook = new ArrayList<ArrayList<PointF>>();
        }
        ArrayList<PointF> point = new ArrayList<PointF>();
        point.add(new PointF(x, y));

        notebook.add(point);
        drawOverlay();
    }

    /**
     * Resets the view, then shows the loading image for the page about to be rendered. The image
     * is only created and added if none exists yet.
     */
    public void showLoading(int pageNumber) {
        reinit();

        mPageNumber = pageNumber;

        if (mLoadingView == null) {
            mLoadingView = new ImageView(mContext);
            mLoadingView.setBackgroundResource(R.mipmap.loadingfile);
            addView(mLoadingView);
        }
        setBackgroundColor(BACKGROUND_COLOR);
    }

    /**
     * Finishes a resize gesture. It saves only when a stroke exists and anchor and scale were
     * computed, treating zero in any of them as nothing to save. It then clears the gesture state
     * and recycles the note bitmap.
     */
    public void endDrawNoteLine(YcanPDFReaderView yreader) {
        if (noteline != null && noteline.size() > 0 && noteline.get(0).size() > 0
                && anchorX != 0 && anchorY != 0 && scaleFactor != 0) {
            float zoom = getZoom();
            yreader.lockMode();

            // Rotate the anchor back around the pivot to get page coordinates
            float sin = (float) Math.sin(-rotateangle * Math.PI / 180.0);
            // The anchor was drawn rotated about the pivot, so rotating it by the negative angle
            // gives its unrotated position. With angle 90, pivot (0,0) and anchor (10,0), sin is
            // -1 and cos is 0, which gives (0,-10).
            float cos = (float) Math.cos(-rotateangle * Math.PI / 180.0);

            // Passes the unrotated anchor, the scale factor and the current zoom. The zoom goes in
            // the last argument slot.
            this.saveNoteLine(checknoteId,
                    (anchorX - pivotX) * cos - (anchorY - pivotY) * sin + pivotX,
                    (anchorX - pivotX) * sin + (anchorY - pivotY) * cos + pivotY,
                    scaleFactor, zoom);
        }
        if (noteline != null && noteline.size() > 0) {
            noteline.clear();
            noteline = null;
        }
        anchorX = 0;
        anchorY = 0;
        pivotX = 0;
        pivotY = 0;
        scaleFactor = 0;
        rotateangle = 0;
        handleindex = -1;
        noteActive = false;

        // Cleared so that the next resize gesture reloads fresh data from getBookNote.
        if (notecache != null) {
            notecache.clear();
            notecache = null;
        }
        // This view recycles the bitmap that came from getBookNote's map, so that map must not
        // hand out a bitmap still used elsewhere.
        if (rotatedBitmap != null && !rotatedBitmap.isRecycled()) {
            rotatedBitmap.recycle();
            rotatedBitmap = null;
        }

        drawOverlay();
    }

    /**
     * Appends the touch, in page units, to the newest pen stroke. If startNote has not created a
     * stroke yet, nothing happens.
     */
    public void addNote(float x, float y) {
        float zoom = getZoom();
        x = (x - getLeft()) / zoom;
        y = (y - getTop()) / zoom;

        if (pennote != null && pennote.size() > 0) {
            ArrayList<PointF> point = pennote.get(pennote.size() - 1);
            point.add(new PointF(x, y));
            drawOverlay();
        }
    }

    /**
     * Precondition: startNotebook must have run, because notebook's first stroke is read directly.
     * A drag with a single point, or a note whose bitmap failed to load, is not saved.
     */
    public void endNote(YcanPDFReaderView yreader) {
        if (notebook.get(0).size() > 1 && notebmp != null) {
            // The drag offsets are the clamped page-unit values from the last overlay draw, so the
            // saved position matches what was shown.
            this.saveBookNote(checknoteId, getZoom(), bookdragDx, bookdragDy, getWidth(), getHeight(), noteWidth, noteHeight, yreader);
        }

        noteActive = false;
        notebook = null;
        noteWidth = 0;
        noteHeight = 0;
        bmpleft = 0;
        bmptop = 0;
        bookdragDx = 0;
        bookdragDy = 0;
        // This view recycles the dragged note's bitmap, which came from getBookNote.
        if (notebmp != null && !notebmp.isRecycled()) {
            notebmp.recycle();
            notebmp = null;
        }
        if (noteData != null) {
            noteData.clear();
            noteData = null;
        }
        drawOverlay();
    }

    /**
     * Records a resize touch in view-relative pixels, which match the pixel corners the overlay
     * computes. The first call creates the list with one stroke, and later calls append to the
     * last stroke.
     */
    public void DrawNoteLine(float x, float y) {
        Vector<Float> vec = toPageOffset(x, y);
        float tx = vec.get(0);
        float ty = vec.get(1);
        if (noteline == null) {
            noteline = new ArrayList<ArrayList<PointF>>();

            ArrayList<PointF> point = new ArrayList<PointF>();
            point.add(new PointF(tx, ty));

            noteline.add(point);
        } else if (noteline.size() > 0) {
            ArrayList<PointF> point = noteline.get(noteline.size() - 1);
            point.add(new PointF(tx, ty));
        }
        drawOverlay();
    }

    /**
     * Discards any in-progress pen shape and, if an editor exists, removes it, hides the keyboard
     * and clears the selected note id. The id stays as it is when there is no editor.
     */
    public void clearEditText() {
        pennote = null;
        drawOverlay();
        if (putText != null) {
            putText.setFocusable(false);
            putText.requestFocus();
            putText.setText("");
            checknoteId = -1L;
            noteActive = false;
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(putText.getWindowToken(), 0);
            this.removeView(putText);
            putText = null;
        }
    }

    /**
     * Starts a new pen stroke in page units. Earlier strokes are kept, so freehand mode draws
     * every stroke together.
     */
    public void startNote(float x, float y) {
        float zoom = getZoom();
        x = (x - getLeft()) / zoom;
        y = (y - getTop()) / zoom;

        if (pennote == null) {
            pennote = new ArrayList<ArrayList<PointF>>();
        }
        ArrayList<PointF> point = new ArrayList<PointF>();
        point.add(new PointF(x, y));

        pennote.add(point);
        drawOverlay();
    }

    /**
     * Only the corner id is kept; the offsets are ignored. The overlay's resize pass uses the id
     * to pick which corner moves and which one stays fixed.
     */
    public void setHandleIndex(float offsetX, float offsetY, int id) {
        handleindex = id;
    }

    /**
     * Places a single editable text box at (x, y) in view pixels for a text note. textSize -1
     * means a new note at penconfig size 16. Otherwise the stored size is multiplied by zoom,
     * which editPutText passes as current zoom divided by saved zoom. textColor is "r,g,b,a" with
     * four integers, or empty to use the pen color.
     */
    public void showEditText(float textSize, float zoom, String textColor, float x, float y, String strText, final YcanPDFReaderView yreader) {
        // The loop removes any existing editor, so each call builds a new EditText whose listeners
        // capture the yreader given to this call.
        EditReady = false;
        for (int i = 0; i < this.getChildCount(); i++) {
            View child = this.getChildAt(i);
            if (putText != null && child == putText) {
                putText.setFocusable(false);
                putText.requestFocus();
                this.removeView(putText);
                putText = null;
            }
        }

        putx = x;
        puty = y;

        if (putText == null) {
            putText = new EditText(mContext);
            putText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (!hasFocus) {
                        // Losing focus triggers a reload of the reader view.
                        yreader.reloadView();
                    }
                }
            });

            putText.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // getLineCount is 0 before the editor has laid out its text, so the handler
                    // waits until there is text to measure.
                    int linecount = putText.getLineCount();
                    if (linecount == 0) {
                        return;
                    }
                    yreader.lockMode();
                    if (linecount > 1) {
                        // Once the text wraps to more than one line, -1 is passed instead of a
                        // width.
                        yreader.setDisplayedIndex(-1);
                    } else if (linecount == 1) {
                        DisplayMetrics dm = new DisplayMetrics();
                        ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
                        int screenwidth = dm.widthPixels;

                        String text = s.toString();
                        int iStrWidth = (int) putText.getPaint().measureText(text);
                        // Right edge of the visible screen, measured from the page view's left
                        // edge. The view is usually at a negative left when scrolled, hence the
                        // absolute value.
                        int limit = Math.abs(getLeft()) + screenwidth;
                        // Example: putx 900, text width 200, left -100 and screen width 1000 give
                        // 1100 >= 1100, so the width of the newly typed characters is reported.
                        if (putx + iStrWidth >= limit) {
                            int tlen = text.length();

                            // Extend the view by the width of the newly typed text
                            if (count > 0) {
                                // Takes the last count characters as the added text, which matches
                                // typing at the end of the line.
                                String added = text.substring(tlen - count, tlen);
                                int addedWidth = (int) putText.getPaint().measureText(added);
                                yreader.setDisplayedIndex(addedWidth);
                            }
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {}

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            });

            putText.setLongClickable(false);
            putText.setTextIsSelectable(false);
            // Returning true consumes the long click, so no text selection or context menu opens
            // on the note editor.
            putText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
            addView(putText);
        }

        // An empty strText leaves the new editor empty for a fresh note.
        if (strText.length() > 0) {
            putText.setText(textHelper.unescapeUnicode(strText));
        }
        putText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        putText.setBackgroundColor(Color.TRANSPARENT);

        try {
            // Use a custom cursor drawable
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            // Sets a private TextView field by reflection to use a custom cursor drawable. Any
            // exception is ignored, and the platform default cursor stays.
            f.setAccessible(true);
            f.set(putText, R.drawable.puttexteditcursorstyle);
        } catch (Exception e) {
        }

        if (textSize == -1.0F) {  // New text, use default input style
            float iTextSize = penconfig.getSize(16);
            putText.setTextSize(TypedValue.COMPLEX_UNIT_PX, iTextSize);
        } else { // Existing note, use stored formatting
            // Example: a note saved with text size 20 at zoom 1.5 and opened at zoom 3 has zoom
            // ratio 2, giving 40 pixels.
            putText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * zoom);
        }

        putText.setPadding(0, 0, 0, 0);

        String[] color;
        if (textColor.equalsIgnoreCase("")) {
            // penconfig's color string, like textColor, is split on commas; index 3 is alpha and 0
            // to 2 are red, green and blue. Fewer than four parts, or a non-numeric part, throws.
            color = penconfig.getColor().split(",");
        } else {
            color = textColor.split(",");
        }
        putText.setTextColor(Color.argb(Integer.parseInt(color[3]), Integer.parseInt(color[0]), Integer.parseInt(color[1]), Integer.parseInt(color[2])));
        // Read after the padding has been set to zero. onLayout combines them with the line height
        // to size the editor.
        paddingtop = putText.getPaddingTop();
        paddingbottom = putText.getPaddingBottom();
        lineheight = putText.getLineHeight();

        // The runnable runs after the current message, so onLayout starts sizing the editor by
        // line count only after this setup finishes.
        putText.post(new Runnable() {
            @Override
            public void run() {
                EditReady = true;
            }
        });

        // Initial bounds run from the touch point to the page view's right and bottom edges.
        // onLayout later shrinks the height to the lines in use.
        putText.layout((int) putx, (int) puty, getWidth(), getHeight());

        // Give focus to this view
        putText.setFocusable(true);
        // Focus is requested before asking the input method to show the keyboard, so typing goes
        // to this editor.
        putText.requestFocus();
        InputMethodManager inputMethodManager =
                (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(1000, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Starts rendering a page. It computes the fit scale and mSize, launches the background render
     * into mSharedHqBm, and creates the two overlay views once. Calling it again for another page
     * cancels the unfinished entire render but reuses the same overlays.
     */
    public void renderPage(int pageNumber, PointF pageSize) {
        // Cancel pending render task
        if (mDrawEntire != null) {
            mDrawEntire.cancel();
            mDrawEntire = null;
        }

        isBlank = false;
        drawOverlay();

        mPageNumber = pageNumber;
        if (mEntireView == null) {
            mEntireView = new OpaqueImageView(mContext);
            mEntireView.setScaleType(ImageView.ScaleType.MATRIX);
            addView(mEntireView);
        }

        // Calculate scaled size that fits within the screen limits
        // This is the size at minimum zoom
        mSourceScale = Math.min(mParentSize.x / pageSize.x, mParentSize.y / pageSize.y);
        mSize = new Point((int) (pageSize.x * mSourceScale), (int) (pageSize.y * mSourceScale));

        mEntireView.setImageBitmap(null);
        mEntireView.invalidate();

        // Render the page in the background
        mDrawEntire = new BackgroundTask<Void, Void>(
                createRenderTask(mSharedHqBm, mSize.x, mSize.y, 0, 0, mSize.x, mSize.y)) {
            @Override
            public void onPreExecute() {
                setBackgroundColor(BACKGROUND_COLOR);
                mEntireView.setImageBitmap(null);
                mEntireView.invalidate();

                // If showLoading already added the image, nothing new is created and it stays
                // visible. Otherwise it starts hidden and the delayed runnable reveals it.
                if (mLoadingView == null) {
                    mLoadingView = new ImageView(mContext);
                    mLoadingView.setBackgroundResource(R.mipmap.loadingfile);
                    addView(mLoadingView);
                    mLoadingView.setVisibility(View.INVISIBLE);
                    // Only show after a delay
                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mLoadingView != null) {
                                mLoadingView.setVisibility(View.VISIBLE);
                            }
                        }
                    }, PROGRESS_DIALOG_DELAY);
                }
            }

            @Override
            public void onPostExecute(Void result) {
                // The loading image is removed and forgotten, so the pending delayed runnable sees
                // null and leaves it hidden.
                removeView(mLoadingView);
                mLoadingView = null;

                mEntireView.setImageBitmap(mSharedHqBm);
                mEntireView.invalidate();
                // The background turns transparent only now, so white shows behind the page until
                // the bitmap arrives.
                setBackgroundColor(Color.TRANSPARENT);

                drawOverlay();

                // screenLoaded is static, so only the first page view to finish rendering notifies
                // the reader instance. setScreenLoadedValue can reset it.
                if (!screenLoaded) {
                    YcanPDFReaderView.instance.onViewReady();
                    screenLoaded = true;
                }
            }
        };

        mDrawEntire.execute();

        // Layer that draws the captured selection bitmap
        if (PageViewLayer == null) {
            // Captures the screen near the touched text and draws the capture. Precondition:
            // textItems is loaded and hittedIndex is a valid index whenever selDownx and selDowny
            // are set and selection is active.
            PageViewLayer = new View(mContext) {
                @Override
                public void onDraw(Canvas canvas) {
                    super.onDraw(canvas);
                    if (selDownx != -1.0F && selDowny != -1.0F && selectionActive) {
                        float zoom = getZoom();
                        View innerView = selfView.getRootView();
                        // The layer removes itself before capturing, so the captured root view
                        // does not include this layer, then adds itself back as the last child.
                        removeView(PageViewLayer);
                        PDFText leftTextItem = textItems.get(hittedIndex);
                        // Hit item position in parent pixels: its zoomed page position plus the
                        // page view offset recorded by startSelect.
                        long leftIndexX = (long) (leftTextItem.GetTextLeft() * zoom) + lastLeft;
                        long leftIndexY = lastTop + (long) (leftTextItem.GetTextTop() * zoom);
                        selectionBitmap = captureView(innerView, leftIndexX, leftIndexY);
                        addView(PageViewLayer);

                        if (selectionBitmap != null) {
                            drawSelectionBitmap(canvas, selectionBitmap, selDownx, selDowny, lastLeft, lastTop);
                        }
                    }
                }
            };
            addView(PageViewLayer);
        }

        // Layer for search boxes, selections and the drawings being edited
        if (overlayLayer == null) {
            // Drawing order: search boxes, selected text, selection handles, the new shape, note
            // drag, arrow rotate and note resize, then the subclass layers. Later items paint over
            // earlier ones.
            overlayLayer = new View(mContext) {
                @Override
                public void onDraw(Canvas canvas) {
                    super.onDraw(canvas);

                    // Pixels per page unit at the current layout width. Every page-unit value
                    // below is multiplied by it.
                    float zoom = getZoom();
                    // Search boxes are in page units and are scaled by zoom.
                    if (!isBlank && mSearchBoxes != null) {
                        for (int i = 0; i < mSearchBoxes.size(); i++) {  // Draw search highlights
                            Rect searchBox = mSearchBoxes.get(i);
                            canvas.drawRect(searchBox.left * zoom, searchBox.top * zoom, searchBox.right * zoom, searchBox.bottom * zoom, mSelectPaint);
                        }
                    }

                    if ((leftIndex != -1) && (rightIndex != -1) && textItems != null) {  // Draw the selected text items
                        // leftIndex may be past rightIndex when the user selects backwards, so the
                        // range runs from the smaller to the larger index.
                        int maxindex = Math.max(leftIndex, rightIndex);
                        for (int i = Math.min(leftIndex, rightIndex); i <= maxindex; i++) {
                            PDFText text = textItems.get(i);
                            canvas.drawRect((float) text.GetTextLeft() * zoom, (float) text.GetTextTop() * zoom,
                                    (float) text.GetTextRight() * zoom, (float) text.GetTextBottom() * zoom, mFillPaint);
                        }
                    }

                    // Draw selection handles
                    if (textItems != null && leftIndex != -1) {
                        PDFText leftTextItem = textItems.get(leftIndex);
                        Vector<Float> leftPoint = new Vector<Float>(4);
                        leftPoint.add((float) leftTextItem.GetTextLeft() * zoom);
                        leftPoint.add((float) leftTextItem.GetTextTop() * zoom);
                        leftPoint.add((float) leftTextItem.GetTextRight() * zoom);
                        leftPoint.add((float) leftTextItem.GetTextBottom() * zoom);

                        PDFText rightTextItem = textItems.get(rightIndex);
                        Vector<Float> rightPoint = new Vector<Float>(4);
                        rightPoint.add((float) rightTextItem.GetTextLeft() * zoom);
                        rightPoint.add((float) rightTextItem.GetTextTop() * zoom);
                        rightPoint.add((float) rightTextItem.GetTextRight() * zoom);
                        rightPoint.add((float) rightTextItem.GetTextBottom() * zoom);

                        drawSelectionRect(canvas, leftPoint, rightPoint);
                        // Redrawing the handles also invalidates the capture layer, so the capture
                        // image follows the selection.
                        if (PageViewLayer != null) {
                            PageViewLayer.invalidate();
                        }
                    }

                    if (pennote != null) {
                        // drawMode doubles as the key for penconfig's stroke size, so each shape
                        // kind can have its own width.
                        mPenPaint.setStrokeWidth(penconfig.getSize(drawMode));
                        String[] color = penconfig.getColor().split(",");
                        mPenPaint.setARGB(Integer.parseInt(color[3]), Integer.parseInt(color[0]), Integer.parseInt(color[1]), Integer.parseInt(color[2]));

                        // Freehand strokes are smoothed by drawing quadratic curves through the
                        // midpoints of consecutive points. Example at zoom 1 with points (0,0),
                        // (10,0), (20,10): moveTo(0,0), quadTo to (5,0), quadTo via (10,0) to
                        // (15,5), then lineTo(20,10). A one-point stroke is drawn as a dot.
                        if (drawMode == 13) {
                            Path mpath = new Path();
                            for (ArrayList<PointF> point : pennote) {
                                if (point.size() >= 2) {
                                    Iterator<PointF> iter = point.iterator();
                                    PointF np = iter.next();
                                    float mX = np.x * zoom;
                                    float mY = np.y * zoom;
                                    mpath.moveTo(mX, mY);
                                    while (iter.hasNext()) {
                                        np = iter.next();
                                        float x2 = np.x * zoom;
                                        float y2 = np.y * zoom;
                                        mpath.quadTo(mX, mY, (x2 + mX) / 2, (y2 + mY) / 2);
                                        mX = x2;
                                        mY = y2;
                                    }
                                    mpath.lineTo(mX, mY);
                                } else {
                                    PointF np2 = point.get(0);
                                    canvas.drawPoint(np2.x * zoom, np2.y * zoom, mPenPaint);
                                }
                            }
                            canvas.drawPath(mpath, mPenPaint);
                        } else {
                            // Line, arrow, oval and rectangle use only the first stroke's first
                            // and last points. Ovals and rectangles are ordered with min and max,
                            // so any drag direction gives the same shape.
                            ArrayList<PointF> point = pennote.get(0);
                            if (point.size() >= 2) {
                                PointF np1 = point.get(0);
                                float left = np1.x * zoom;
                                float top = np1.y * zoom;
                                PointF np2 = point.get(point.size() - 1);
                                float right = np2.x * zoom;
                                float bottom = np2.y * zoom;
                                if (drawMode == 1) {
                                    canvas.drawLine(left, top, right, bottom, mPenPaint);
                                } else if (drawMode == 2) {
                                    shape.drawArrow(canvas, left, top, right, bottom, mPenPaint);
                                } else if (drawMode == 3) {
                                    canvas.drawOval(new RectF(Math.min(left, right), Math.min(top, bottom), Math.max(left, right), Math.max(top, bottom)), mPenPaint);
                                } else if (drawMode == 4) {
                                    canvas.drawRect(Math.min(left, right), Math.min(top, bottom), Math.max(left, right), Math.max(top, bottom), mPenPaint);
                                }
                            }
                        }
                    }

                    // The first stroke of notebook is a drag of the selected note. Its first and
                    // last points give the offset in page units, which is multiplied by zoom to get
                    // pixels.
                    if (notebook != null) {
                        // The first drag frame loads the note. If getBookNote returns null, onDraw
                        // returns at once, so the later layers and the subclass hooks are not
                        // drawn this frame.
                        if (notebmp == null) {
                            noteData = new HashMap<String, Object>();
                            noteData = getBookNote(checknoteId);
                            if (noteData == null) {
                                return;
                            }
                            // The cached map must hold bmpcache, bmpleft, bmptop and noterotate.
                            // bmpleft and bmptop are in view pixels, since the drag offset is
                            // added to them after scaling by zoom.
                            notebmp = (Bitmap) noteData.get("bmpcache");
                            bmpleft = Float.parseFloat(noteData.get("bmpleft").toString());
                            bmptop = Float.parseFloat(noteData.get("bmptop").toString());
                            noteWidth = notebmp.getWidth();
                            noteHeight = notebmp.getHeight();
                        }
                        ArrayList<PointF> point = notebook.get(0);
                        int len = point.size();
                        if (len > 1) {
                            noteActive = true;
                            float noterotate = Float.parseFloat(noteData.get("noterotate").toString());
                            PointF np1 = point.get(0);
                            PointF np2 = point.get(len - 1);
                            bookdragDx = np2.x - np1.x;
                            bookdragDy = np2.y - np1.y;

                            float left = bmpleft + (bookdragDx * zoom);
                            float top = bmptop + (bookdragDy * zoom);
                            // The right and bottom edges add the renderer's padding and margin,
                            // and the box is widened by the same amount on the left and top before
                            // it is rotated.
                            float right = left + noteWidth + shape.padding + shape.margin;
                            float bottom = top + noteHeight + shape.padding + shape.margin;

                            // Bounding box of the rotated, padded note. The clamps below use it,
                            // so a rotated note is kept fully inside the view.
                            ArrayList<PointF> pp = textHelper.getRotatedCorners(new RectF(left - shape.padding - shape.margin, top - shape.padding - shape.margin, right, bottom), noterotate);
                            PointF p1 = pp.get(0), p2 = pp.get(1), p3 = pp.get(2), p4 = pp.get(3);

                            float noteleft = Math.min(Math.min(p1.x, p2.x), Math.min(p3.x, p4.x));
                            float notetop = Math.min(Math.min(p1.y, p2.y), Math.min(p3.y, p4.y));
                            float noteright = Math.max(Math.max(p1.x, p2.x), Math.max(p3.x, p4.x));
                            float notebottom = Math.max(Math.max(p1.y, p2.y), Math.max(p3.y, p4.y));

                            // Keep the note inside the view
                            if (noteleft < 0) {
                                // The last touch point itself is moved, so later drags build on
                                // the clamped spot. With noteleft at -12 and zoom 2, np2.x grows by 6
                                // page units. The 0.5 px nudge keeps the edge just inside.
                                np2.x += Math.abs(noteleft) / zoom;
                                bookdragDx = np2.x - np1.x;
                                left = bmpleft + (bookdragDx * zoom) + 0.5f;
                            }

                            // Example: noteright 1010 in a 1000-pixel-wide view at zoom 2 moves
                            // np2.x back by 5 page units. The 0.5 px nudge is subtracted on this
                            // side.
                            if (noteright > getWidth()) {
                                np2.x -= Math.abs(noteright - getWidth()) / zoom;
                                bookdragDx = np2.x - np1.x;
                                left = bmpleft + (bookdragDx * zoom) - 0.5f;
                            }

                            if (notetop < 0) {
                                np2.y += Math.abs(notetop) / zoom;
                                bookdragDy = np2.y - np1.y;
                                top = bmptop + (bookdragDy * zoom) + 0.5f;
                            }

                            // Same clamp as the right edge, applied to the bottom. The top and
                            // bottom checks change only the y offset.
                            if (notebottom > getHeight()) {
                                np2.y -= Math.abs(notebottom - getHeight()) / zoom;
                                bookdragDy = np2.y - np1.y;
                                top = bmptop + (bookdragDy * zoom) - 0.5f;
                            }

                            Matrix matrix2 = new Matrix();
                            matrix2.setTranslate(left, top);
                            // Translates to the clamped spot, then rotates about the bitmap
                            // centre. noteWidth and noteHeight are longs, so the halves are
                            // integer halves; a width of 101 gives 50.
                            matrix2.preRotate(noterotate, noteWidth / 2, noteHeight / 2);
                            canvas.drawBitmap(notebmp, matrix2, bitmapPaint);
                            matrix2.reset();
                        }
                    }

                    if (arrownote != null) {
                        // Loads the arrow note once per gesture. If the data is missing, onDraw
                        // returns early, as in the drag branch.
                        if (arrowCache == null) {
                            arrowCache = new HashMap<String, Object>();
                            arrowCache = getBookNote(checknoteId);
                            if (arrowCache == null) {
                                return;
                            }

                            arrowbit = (Bitmap) arrowCache.get("bmpcache");
                            startX = Float.parseFloat(arrowCache.get("bmpleft").toString());
                            startY = Float.parseFloat(arrowCache.get("bmptop").toString());
                            float right = Float.parseFloat(arrowCache.get("bmpright").toString());
                            float bottom = Float.parseFloat(arrowCache.get("bmpbottom").toString());
                            RectF mrect = new RectF(startX, startY, right, bottom);
                            arrowWidth = arrowbit.getWidth();
                            arrowHeight = arrowbit.getHeight();
                            // Centre of the stored rectangle. The rotation angle is measured from
                            // here to the latest touch.
                            centerX = mrect.left + ((mrect.right - mrect.left) / 2);
                            centerY = mrect.top + ((mrect.bottom - mrect.top) / 2);
                        }
                        ArrayList<PointF> point = arrownote.get(0);
                        int len = point.size();
                        if (len >= 1) {
                            noteActive = true;
                            PointF np2 = point.get(len - 1);

                            // Rotation angle from the center to the touch point
                            float vX = np2.x - centerX;
                            float vY = np2.y - centerY;
                            // acos of -vY divided by the distance gives the angle from straight
                            // up. Example: a touch right of centre (vX 10, vY 0) gives 90 degrees,
                            // and a touch below gives 180.
                            double tempAngle = Math.acos(-vY / Math.sqrt((vX * vX) + (vY * vY)));

                            // Left half: take the angle from the other side
                            if (vX < 0) {
                                // acos only returns 0 to 180 degrees, so for touches left of
                                // centre the angle is mirrored. Straight left becomes 360 minus
                                // 90, which is 270.
                                tempAngle = (Math.PI * 2) - tempAngle;
                            }

                            angle = Math.toDegrees(tempAngle);
                            Matrix matrix = new Matrix();

                            matrix.setTranslate(startX, startY);
                            // Rotates about the bitmap centre, after translating to the stored
                            // top-left corner.
                            matrix.preRotate((float) angle, arrowWidth / 2, arrowHeight / 2);
                            canvas.drawBitmap(arrowbit, matrix, bitmapPaint);
                            matrix.reset();
                        }
                    }

                    if (noteline != null) {
                        // Loads the note to resize once per gesture. The cached map must also hold
                        // bmpright, bmpbottom and noterotate.
                        if (notecache == null) {
                            notecache = new HashMap<String, Object>();
                            notecache = getBookNote(checknoteId);
                            if (notecache == null) {
                                return;
                            }
                            rotatedBitmap = (Bitmap) notecache.get("bmpcache");
                        }

                        ArrayList<PointF> pos = noteline.get(0);
                        int len = pos.size();
                        if (len > 0) {
                            noteActive = true;
                            int rWidth = rotatedBitmap.getWidth();
                            int rHeight = rotatedBitmap.getHeight();
                            // Rotation is read on every frame and kept in rotateangle, so
                            // endDrawNoteLine can un-rotate the anchor with the same angle.
                            rotateangle = Float.parseFloat(notecache.get("noterotate").toString());
                            float left = Float.parseFloat(notecache.get("bmpleft").toString());
                            float top = Float.parseFloat(notecache.get("bmptop").toString());
                            float right = Float.parseFloat(notecache.get("bmpright").toString());
                            float bottom = Float.parseFloat(notecache.get("bmpbottom").toString());

                            // Rotated corners of the stored box. The handle branches below treat
                            // p1 and p3 as opposite corners, and p2 and p4 as opposite corners.
                            ArrayList<PointF> pp = textHelper.getRotatedCorners(new RectF(left, top, right, bottom), rotateangle);

                            PointF p1 = pp.get(0);
                            PointF p2 = pp.get(1);
                            PointF p3 = pp.get(2);
                            PointF p4 = pp.get(3);

                            PointF xp1 = new PointF();
                            PointF xp2 = new PointF();
                            PointF xp3 = new PointF();
                            PointF xp4 = new PointF();

                            PointF ppp = pos.get(len - 1);

                            Matrix matrix = new Matrix();
                            // Projection of the touch point on the diagonal through the fixed corner
                            float r;
                            if (handleindex == 0) {//移动左上角
                                float dx = p1.x - p3.x;
                                float dy = p1.y - p3.y;
                                // r is the touch's projection onto the diagonal from the fixed
                                // corner, as a multiple of that diagonal. Example: fixed p3 (0,0),
                                // p1 (-100,-50) and touch (-200,-100) give 25000 / 12500 = 2,
                                // which doubles the box.
                                r = ((ppp.x - p3.x) * dx + (ppp.y - p3.y) * dy) / (dx * dx + dy * dy);
                                // The pivot is the midpoint of the scaled diagonal, which is the
                                // centre of the resized box. Every other corner is scaled by r
                                // away from the fixed corner.
                                pivotX = dx * r / 2 + p3.x;
                                pivotY = dy * r / 2 + p3.y;
                                xp1.x = p3.x - (p3.x - p1.x) * r;
                                xp1.y = p3.y - (p3.y - p1.y) * r;
                                xp2.x = p3.x + (p2.x - p3.x) * r;
                                xp2.y = p3.y - (p3.y - p2.y) * r;
                                xp3.x = p3.x;
                                xp3.y = p3.y;
                                xp4.x = p3.x - (p3.x - p4.x) * r;
                                xp4.y = p3.y - (p3.y - p4.y) * r;
                            } else if (handleindex == 1) {//移动右上角
                                float dx = p2.x - p4.x;
                                float dy = p2.y - p4.y;
                                r = ((ppp.x - p4.x) * dx + (ppp.y - p4.y) * dy) / (dx * dx + dy * dy);
                                pivotX = dx * r / 2 + p4.x;
                                pivotY = dy * r / 2 + p4.y;
                                xp1.x = p4.x + (p1.x - p4.x) * r;
                                xp1.y = p4.y - (p4.y - p1.y) * r;
                                xp2.x = p4.x + (p2.x - p4.x) * r;
                                xp2.y = p4.y - (p4.y - p2.y) * r;
                                xp3.x = p4.x + (p3.x - p4.x) * r;
                                xp3.y = p4.y + (p3.y - p4.y) * r;
                                xp4.x = p4.x;
                                xp4.y = p4.y;
                            } else if (handleindex == 2) {//移动左下角
                                float dx = p3.x - p1.x;
                                float dy = p3.y - p1.y;
                                r = ((ppp.x - p1.x) * dx + (ppp.y - p1.y) * dy) / (dx * dx + dy * dy);
                                pivotX = dx * r / 2 + p1.x;
                                pivotY = dy * r / 2 + p1.y;
                                xp1.x = p1.x;
                                xp1.y = p1.y;
                                xp2.x = p1.x + (p2.x - p1.x) * r;
                                xp2.y = p1.y + (p2.y - p1.y) * r;
                                xp3.x = p1.x + (p3.x - p1.x) * r;
                                xp3.y = p1.y + (p3.y - p1.y) * r;
                                xp4.x = p1.x + (p4.x - p1.x) * r;
                                xp4.y = p1.y + (p4.y - p1.y) * r;
                            } else if (handleindex == 3) {//移动右下角
                                float dx = p4.x - p2.x;
                                float dy = p4.y - p2.y;
                                r = ((ppp.x - p2.x) * dx + (ppp.y - p2.y) * dy) / (dx * dx + dy * dy);
                                pivotX = dx * r / 2 + p2.x;
                                pivotY = dy * r / 2 + p2.y;
                                xp1.x = p2.x - (p2.x - p1.x) * r;
                                xp1.y = p2.y - (p2.y - p1.y) * r;
                                xp2.x = p2.x;
                                xp2.y = p2.y;
                                xp3.x = p2.x + (p3.x - p2.x) * r;
                                xp3.y = p2.y + (p3.y - p2.y) * r;
                                xp4.x = p2.x - (p2.x - p4.x) * r;
                                xp4.y = p2.y + (p4.y - p2.y) * r;
                            } else {
                                // With no handle chosen, r is 0. scaleFactor is then 0, so
                                // endDrawNoteLine saves nothing.
                                r = 0;
                            }

                            RectF srcR = new RectF(0, 0, getWidth(), getHeight());
                            float padding = shape.padding;
                            int margin = shape.margin;
                            float left2 = Math.min(Math.min(xp1.x, xp2.x), Math.min(xp3.x, xp4.x));
                            float top2 = Math.min(Math.min(xp1.y, xp2.y), Math.min(xp3.y, xp4.y));
                            float right2 = Math.max(Math.max(xp1.x, xp2.x), Math.max(xp3.x, xp4.x));
                            float bottom2 = Math.max(Math.max(xp1.y, xp2.y), Math.max(xp3.y, xp4.y));

                            // The new position of corner p1 is the anchor. The bitmap's top-left
                            // corner is drawn there.
                            scaleFactor = r;
                            anchorX = xp1.x;
                            anchorY = xp1.y;

                            // 第一步：缩放
                            matrix.postScale(scaleFactor, scaleFactor);

                            //依据放大或缩小生成新的位图
                            Bitmap reBitmat = Bitmap.createBitmap(rotatedBitmap, 0, 0, rWidth, rHeight, matrix, true);

                            // The bitmap has already been scaled by r; for example, r 1.5 turns
                            // 200x100 into 300x150. The matrix is reset and reused for placement.
                            matrix.reset();

                            // 第二步：平移
                            matrix.setTranslate(anchorX, anchorY);

                            // 第三步：旋转
                            matrix.preRotate(rotateangle);

                            // setTranslate followed by preRotate without a pivot rotates the
                            // bitmap about its own top-left corner, which then lands on the
                            // anchor.
                            canvas.drawBitmap(reBitmat, matrix, bitmapPaint);

                            matrix.reset();

                            // A new scaled bitmap is made on every frame, so it is recycled right
                            // after drawing.
                            if (reBitmat != null && !reBitmat.isRecycled()) {
                                reBitmat.recycle();
                            }
                        }
                    }

                    // Subclass layers are drawn after the built-in ones and so appear on top.
                    // Highlights are skipped while annotations are hidden.
                    PageView.this.drawPageLayer(canvas);
                    if (annotationsVisible) {
                        PageView.this.drawHighlights(canvas, zoom);
                    }
                    PageView.this.drawnotebook(canvas, zoom, checknoteId, noteActive);

                    if (screenMode == 2L) {
                        overlayLayer.setBackgroundColor(0x88000000);
                    } else if (screenMode == 0L) {
                        overlayLayer.setBackgroundColor(Color.TRANSPARENT);
                    }
                }
            };

            addView(overlayLayer);
        }

        // New child views need a layout pass before they get bounds, so one is requested.
        requestLayout();
    }

    /**
     * Returns 0 when no selection exists. Otherwise it gives the subclass the touch and both
     * handle rectangles in view-relative pixels and returns its answer.
     */
    public int hitTestSelection(float x, float y) {
        Vector<Float> vec = toPageOffset(x, y);

        if (textItems != null && leftIndex != -1) {
            float zoom = getZoom();
            PDFText leftTextItem = textItems.get(leftIndex);
            Vector<Float> leftPoint = new Vector<Float>(4);
            leftPoint.add((float) leftTextItem.GetTextLeft() * zoom);
            leftPoint.add((float) leftTextItem.GetTextTop() * zoom);
            leftPoint.add((float) leftTextItem.GetTextRight() * zoom);
            leftPoint.add((float) leftTextItem.GetTextBottom() * zoom);
            PDFText rightTextItem = textItems.get(rightIndex);
            Vector<Float> rightPoint = new Vector<Float>(4);
            rightPoint.add((float) rightTextItem.GetTextLeft() * zoom);
            rightPoint.add((float) rightTextItem.GetTextTop() * zoom);
            rightPoint.add((float) rightTextItem.GetTextRight() * zoom);
            rightPoint.add((float) rightTextItem.GetTextBottom() * zoom);
            return this.findSelectionIndex(leftPoint, rightPoint, vec.get(0), vec.get(1));
        }

        return 0;
    }

    /**
     * Saves the current angle unconditionally, then clears the arrow gesture and recycles the
     * bitmap loaded from getBookNote.
     */
    public void endDrawArrow(YcanPDFReaderView yreader) {
        noteActive = false;
        float zoom = getZoom();

        yreader.lockMode();
        this.saveArrowNote(checknoteId, zoom, angle);

        arrowWidth = 0;
        arrowHeight = 0;
        startX = 0;
        startY = 0;
        centerX = 0;
        centerY = 0;
        angle = 0;
        arrownote = null;
        if (arrowbit != null && !arrowbit.isRecycled()) {
            arrowbit.recycle();
            arrowbit = null;
        }
        if (arrowCache != null) {
            arrowCache.clear();
            arrowCache = null;
        }
        drawOverlay();
    }

    /**
     * Resets every selection field and repaints both layers. PageViewLayer is dereferenced
     * directly, so renderPage must have run first.
     */
    public void clearSelection() {
        selectionActive = false;
        hittedIndex = -1;
        leftIndex = -1;
        rightIndex = -1;
        selectionBitmap = null;
        selDownx = -1.0F;
        selDowny = -1.0F;
        drawOverlay();
        PageViewLayer.invalidate();
    }

    /**
     * Loads the text items on first use. Returns the item's rectangle in view pixels, and select
     * must be a valid index.
     */
    public RectF getTextRect(int select) {
        float zoom = getZoom();
        if (textItems == null) {
            textItems = this.getText();
        }
        PDFText textItem = textItems.get(select);
        return new RectF((float) textItem.GetTextLeft() * zoom, (float) textItem.GetTextTop() * zoom,
                (float) textItem.GetTextRight() * zoom, (float) textItem.GetTextBottom() * zoom);
    }

    /**
     * Records a rotate touch in view-relative pixels. The first call creates the stroke, and later
     * calls append to the last stroke.
     */
    public void DrawArrow(float x, float y) {
        Vector<Float> vec = toPageOffset(x, y);
        float tx = vec.get(0);
        float ty = vec.get(1);

        if (arrownote == null) {
            arrownote = new ArrayList<ArrayList<PointF>>();
            ArrayList<PointF> point = new ArrayList<PointF>();
            point.add(new PointF(tx, ty));
            arrownote.add(point);
        } else if (arrownote.size() > 0) {
            ArrayList<PointF> point = arrownote.get(arrownote.size() - 1);
            point.add(new PointF(tx, ty));
        }
        drawOverlay();
    }

    /**
     * Appends the drag touch, in page units, to the newest drag stroke. It does nothing before
     * startNotebook.
     */
    public void addNotebookPoint(float x, float y) {
        float zoom = getZoom();
        x = (x - getLeft()) / zoom;
        y = (y - getTop()) / zoom;

        if (notebook != null && notebook.size() > 0) {
            ArrayList<PointF> point = notebook.get(notebook.size() - 1);
            point.add(new PointF(x, y));
            drawOverlay();
        }
    }

    /**
     * Finds the stored note whose NoteID matches and opens the editor over it. The editor gets the
     * saved text size, rescaled by the current zoom over the saved zoom, and the first stored
     * point converted to view pixels. The note then becomes the selected one.
     */
    public void editPutText(String bookId, String noteId, YcanPDFReaderView yreader) {
        float zoom = getZoom();
        List<Map<String, Object>> notes = noteDb.getNotes(bookId, String.valueOf(getPage()));
        Map<String, Object> note = new HashMap<String, Object>();
        for (int i = 0; i < notes.size(); i++) {
            note = notes.get(i);
            if (Integer.parseInt(String.valueOf(note.get("pageNum"))) == getPage()) {
                Vector<Float> points = new Vector<Float>();
                String context = note.get("context").toString();
                AnnotationHelper helper = new AnnotationHelper(getContext());
                helper.load(context);
                String content = helper.getContent();
                if (noteId.equalsIgnoreCase(helper.getValue("NoteID"))) {
                    // Content holds point data, optionally followed by a notes section. Only the
                    // part before that section is searched for points.
                    int indexOf = content.indexOf("<Notes>");
                    String pointsXml;
                    if (indexOf != -1) {
                        String notesPart = content.substring(indexOf, content.length());
                        // 7 and 8 are the lengths of the opening and closing notes tags, so only
                        // the inner text remains.
                        String noteText = notesPart.substring(7, notesPart.length() - 8);
                        pointsXml = content.substring(0, indexOf);
                    } else {
                        pointsXml = content.substring(0, content.length());
                    }
                    // Each Point element adds its X and then its Y, so points reads x0, y0, x1, y1
                    // and so on. A missing X or Y shifts the pairs.
                    Matcher matcher = Pattern.compile("<Point>(.*?)</Point>").matcher(pointsXml);
                    while (matcher.find()) {
                        String pointXml = matcher.group(0);
                        Matcher xMatcher = Pattern.compile("<X>(.*?)(</X>)").matcher(pointXml);
                        if (xMatcher.find()) {
                            points.add(Float.parseFloat(xMatcher.group(1)));
                        }
                        Matcher yMatcher = Pattern.compile("<Y>(.*?)(</Y>)").matcher(pointXml);
                        if (yMatcher.find()) {
                            points.add(Float.parseFloat(yMatcher.group(1)));
                        }
                    }
                    String strText = helper.getValue("PutText");
                    String lineWidth = helper.getValue("LineWidth");
                    String noteZoom = helper.getValue("Zoom");
                    String color = helper.getValue("Color");
                    showEditText(Float.valueOf(lineWidth), zoom / Float.valueOf(noteZoom), color, points.get(0) * zoom,
                            points.get(1) * zoom, strText, yreader);
                    // Integer.valueOf limits noteId to the int range, although the field holds a
                    // long.
                    checknoteId = Integer.valueOf(noteId);
                    noteActive = true;
                    drawOverlay();
                    return;
                }
            }
        }
    }

    public long getChecknoteId() {
        return checknoteId;
    }

    /**
     * Copies the pen strokes into arrays for the caller. The arrays are new, but the PointF
     * objects are the same instances as in pennote.
     */
    public PointF[][] getDraw() {
        if (pennote == null) {
            return null;
        }
        PointF[][] result = new PointF[pennote.size()][];
        for (int i = 0; i < pennote.size(); i++) {
            ArrayList<PointF> conStroke = pennote.get(i);
            result[i] = conStroke.toArray(new PointF[conStroke.size()]);
        }
        return result;
    }

    public int getLeftIndex() {
        return leftIndex;
    }

    public int getPage() {
        return mPageNumber;
    }

    public int getPageViewLeft() {
        return getLeft();
    }

    public int getPageViewTop() {
        return getTop();
    }

    public int getRightIndex() {
        return rightIndex;
    }

    public int getSelTextDir() {
        return selectionDirection;
    }

    /**
     * Returns the editor text escaped by the text helper, or an empty string when no editor
     * exists.
     */
    public String getputTextEditContent() {
        if (putText != null) {
            String text = putText.getText().toString();
            return textHelper.escapeUnicode(text);
        }

        return "";
    }

    public void drawOverlay() {
        if (overlayLayer != null) {
            overlayLayer.invalidate();
        }
    }

    /**
     * Inverse of toPageOffset: adds the view origin back, giving parent coordinates.
     */
    public Vector<Float> toParentOffset(float x, float y) {
        Vector<Float> vec = new Vector<Float>();
        float tx = x + getLeft();
        float ty = y + getTop();
        vec.add(tx);
        vec.add(ty);
        return vec;
    }

    /**
     * Stores the start index and the touch in view-relative pixels, which PageViewLayer uses to
     * place the capture.
     */
    public void setSelectionStart(int startIndex, float x, float y) {
        leftIndex = startIndex;
        selDownx = (x - getLeft());
        selDowny = (y - getTop());
    }

    /**
     * Resets the view and removes the loading image. Unlike showLoading, it leaves no placeholder
     * behind.
     */
    public void hideLoading() {
        reinit();

        if (mLoadingView != null) {
            removeView(mLoadingView);
            mLoadingView = null;
        }
    }

    /**
     * Finds the note under a touch, checking stored notes on this page in database order and then
     * cached signatures; the first hit wins. Returns the id with a tip, book or signature suffix,
     * or an empty string. Every hit except a tip also makes that note the selected one.
     */
    public String hitTestNote(float x, float y, String bookId) {
        int page = getPage();
        float zoom = getZoom();
        Vector<Float> vec = toPageOffset(x, y);
        float tx = vec.get(0);
        float ty = vec.get(1);
        List<Map<String, Object>> notes = noteDb.getNotes(bookId, String.valueOf(page));
        if (notes != null && notes.size() > 0) {
            Map<String, Object> note = new HashMap<String, Object>();
            for (int i = 0; i < notes.size(); i++) {
                note = notes.get(i);
                if (Integer.parseInt(String.valueOf(note.get("pageNum"))) == page) {
                    String context = note.get("context").toString();
                    AnnotationHelper helper = new AnnotationHelper(getContext());
                    helper.load(context);
                    String type = helper.getValue("Type");
                    String noteId = helper.getValue("NoteID");
                    float noteRotate = Float.valueOf(helper.getValue("NoteRotate"));
                    String content = helper.getContent();
                    // Types other than 9 and 10 are geometric. Their numbers are every text
                    // between a closing angle bracket and the next closing tag in the point data,
                    // read in order as x, y pairs. A non-numeric value throws.
                    if (Integer.parseInt(type) != 9 && Integer.parseInt(type) != 10) {
                        int indexOf = content.indexOf("<Notes>");
                        String pointsXml = indexOf != -1 ? content.substring(0, indexOf) : content.substring(0, content.length());
                        Vector<Float> values = new Vector<Float>();
                        Matcher matcher = Pattern.compile(">([^</]+)</").matcher(pointsXml);
                        while (matcher.find()) {
                            values.add(Float.valueOf(matcher.group(1)));
                        }
                        // The note tip sits at the lowest point
                        PointF tipPoint = new PointF();
                        // Starts from the first point's y and moves to any later point that is at
                        // least as low, so the tip sits on the lowest point and ties go to the
                        // later point.
                        tipPoint.y = values.get(1);
                        for (int j = 3; j < values.size(); j += 2) {
                            if (tipPoint.y <= values.get(j)) {
                                tipPoint.y = values.get(j);
                                tipPoint.x = values.get(j - 1);
                            }
                        }
                        tipPoint.x *= zoom;
                        tipPoint.y *= zoom;
                        String noteText;
                        if (indexOf > 0) {
                            String notesPart = content.substring(indexOf, content.length());
                            noteText = notesPart.substring(7, notesPart.length() - 8);
                        } else {
                            noteText = null;
                        }
                        String scaleH = "0";
                        if (noteText != null && noteText.length() != 0) {
                            // For picture notes the tip is moved by half the picture's zoomed
                            // size, placing it at the picture's centre.
                            if (Integer.parseInt(type) == 15) {
                                String noteZoom = helper.getValue("Zoom");
                                String picPath = helper.getValue("PicPath");
                                String resolvedPath = textHelper.resolvePath(picPath);
                                if (resolvedPath != null) {
                                    picPath = resolvedPath;
                                }
                                if (!new File(picPath).exists()) {
                                    Toast.makeText(getContext(),
                                            getContext().getResources().getString(R.string.nosignatureimage), Toast.LENGTH_SHORT).show();
                                    // A missing picture file shows a message and skips this note,
                                    // so the later notes are still tested.
                                    continue;
                                }
                                float parsedZoom = Float.parseFloat(noteZoom);
                                Matrix matrix = new Matrix();
                                Bitmap bitmap = BitmapFactory.decodeFile(picPath);
                                String scaleWValue = helper.getValue("ScaleW");
                                if (scaleWValue == null) {
                                    scaleWValue = "0";
                                }
                                String scaleHValue = helper.getValue("ScaleH");
                                if (scaleHValue == null) {
                                    scaleHValue = "0";
                                }
                                Bitmap scaledBitmap = textHelper.scaleBitmap(bitmap, bitmap.getWidth() + Integer.valueOf(scaleWValue),
                                        bitmap.getHeight() + Integer.valueOf(scaleHValue));
                                float ratio = zoom / parsedZoom;
                                matrix.postScale(ratio, ratio);
                                Bitmap zoomedBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(),
                                        scaledBitmap.getHeight(), matrix, true);
                                long width = zoomedBitmap.getWidth();
                                long height = zoomedBitmap.getHeight();
                                tipPoint.x += (float) (width / 2L);
                                tipPoint.y += (float) (height / 2L);
                            }
                            Bitmap tip = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.notetip);
                            long tipWidth = tip.getWidth();
                            long tipHeight = tip.getHeight();
                            // The tip hit box starts at the tip point and extends one tip-image
                            // width to the right, centred vertically on it.
                            float halfHeight = tipHeight / 2L;
                            if (new RectF(tipPoint.x, tipPoint.y - halfHeight, tipWidth + tipPoint.x, tipPoint.y + halfHeight).contains(tx, ty)) {
                                return noteId + "@notetip";
                            }
                        }
                        // Lines and arrows: first a bounding-box test with a tolerance of 4 pixels
                        // per unit of zoom, then tests for vertical and horizontal lines, and
                        // finally the point-to-line distance. Example at zoom 1: a line from (0,0)
                        // to (100,100) and a touch at (50,53) give distance 3 / 1.414, about 2.1,
                        // which is under 4.
                        if (Integer.parseInt(type) == 1 || Integer.parseInt(type) == 2) {
                            // Line or arrow: hit within a tolerance of the segment
                            PointF start = new PointF(values.get(0) * zoom, values.get(1) * zoom);
                            PointF end = new PointF(values.get(2) * zoom, values.get(3) * zoom);
                            float startLineX = start.x;
                            float endLineX = end.x;
                            if (startLineX < endLineX) {
                                float tolerance = zoom * 4.0F;
                                if (tx + tolerance < startLineX || tx - tolerance > endLineX) {
                                    continue;
                                }
                            } else {
                                float tolerance = zoom * 4.0F;
                                if (tx - tolerance > startLineX || tolerance + tx < endLineX) {
                                    continue;
                                }
                            }
                            float startLineY = start.y;
                            float endLineY = end.y;
                            if (startLineY < endLineY) {
                                float tolerance = zoom * 4.0F;
                                if (ty + tolerance < startLineY || ty - tolerance > endLineY) {
                                    continue;
                                }
                            } else {
                                float tolerance = zoom * 4.0F;
                                if (ty - tolerance > startLineY || ty + tolerance < endLineY) {
                                    continue;
                                }
                            }
                            if (startLineX == endLineX && Math.abs(startLineX - tx) < zoom * 4.0F) {
                                checknoteId = Long.parseLong(noteId);
                                return noteId + "@notebook";
                            }
                            if (start.y == end.y && Math.abs(start.y - ty) < zoom * 4.0F) {
                                checknoteId = Long.parseLong(noteId);
                                return noteId + "@notebook";
                            }
                            // Vertical and horizontal lines return earlier, so the slope here
                            // never divides by zero.
                            float deltaY = start.y - end.y;
                            double slope = deltaY / (start.x - end.x);
                            if (Math.abs((tx - start.x) * slope - ty + start.y) / Math.sqrt(slope * slope + 1.0) < zoom * 4.0F) {
                                checknoteId = Long.parseLong(noteId);
                                return noteId + "@notebook";
                            }
                        } else if (Integer.parseInt(type) == 3 || Integer.parseInt(type) == 4) {
                            // Ovals and rectangles are hit anywhere inside their normalised
                            // bounding box, not only on the outline.
                            if (new RectF(Math.min(values.get(0) * zoom, values.get(2) * zoom),
                                    Math.min(values.get(1) * zoom, values.get(3) * zoom),
                                    Math.max(values.get(0) * zoom, values.get(2) * zoom),
                                    Math.max(values.get(1) * zoom, values.get(3) * zoom)).contains(tx, ty)) {
                                checknoteId = Long.parseLong(noteId);
                                return noteId + "@notebook";
                            }
                        } else if (Integer.parseInt(type) == 13) {
                            // Bounding box of the pen strokes, -1 marks a stroke break
                            int size = values.size();
                            // Each loop steps by two through only the x values or only the y
                            // values. -1 entries are skipped, so stroke breaks do not stretch the
                            // box.
                            float minX = values.get(0);
                            for (int j = 0; j < size; j += 2) {
                                float value = values.get(j);
                                if (value != -1.0F && minX > value) {
                                    minX = value;
                                }
                            }
                            float maxX = values.get(0);
                            for (int j = 0; j < size; j += 2) {
                                float value = values.get(j);
                                if (value != -1.0F && maxX < value) {
                                    maxX = value;
                                }
                            }
                            float minY = values.get(1);
                            for (int j = 1; j < size; j += 2) {
                                float value = values.get(j);
                                if (value != -1.0F && minY > value) {
                                    minY = value;
                                }
                            }
                            float maxY = values.get(1);
                            for (int j = 1; j < size; j += 2) {
                                float value = values.get(j);
                                if (value != -1.0F && maxY < value) {
                                    maxY = value;
                                }
                            }
                            if (new RectF(minX * zoom, minY * zoom, maxX * zoom, maxY * zoom).contains(tx, ty)) {
                                checknoteId = Long.parseLong(noteId);
                                return noteId + "@notebook";
                            }
                        } else if (Integer.parseInt(type) == 15) {
                            String noteZoom = helper.getValue("Zoom");
                            String picPath = helper.getValue("PicPath");
                            String resolvedPath = textHelper.resolvePath(picPath);
                            if (resolvedPath != null) {
                                picPath = resolvedPath;
                            }
                            if (!new File(picPath).exists()) {
                                Toast.makeText(getContext(),
                                        getContext().getResources().getString(R.string.nosignatureimage), Toast.LENGTH_SHORT).show();
                                return "";
                            }
                            float parsedZoom = Float.parseFloat(noteZoom);
                            Matrix matrix = new Matrix();
                            Bitmap bitmap = BitmapFactory.decodeFile(picPath);
                            String scaleWValue = helper.getValue("ScaleW");
                            if (scaleWValue == null) {
                                scaleWValue = "0";
                            }
                            String scaleHValue = helper.getValue("ScaleH");
                            if (scaleHValue != null) {
                                scaleH = scaleHValue;
                            }
                            Bitmap scaledBitmap = textHelper.scaleBitmap(bitmap, bitmap.getWidth() + Integer.valueOf(scaleWValue),
                                    bitmap.getHeight() + Integer.valueOf(scaleH));
                            float ratio = zoom / parsedZoom;
                            matrix.postScale(ratio, ratio);
                            Bitmap zoomedBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(),
                                    scaledBitmap.getHeight(), matrix, true);
                            long width = zoomedBitmap.getWidth();
                            long height = zoomedBitmap.getHeight();
                            // Edges are clamped at zero, so a picture partly above or left of the
                            // page is tested only over its on-page part.
                            float left = Math.max(0.0F, values.get(0) * zoom);
                            float top = Math.max(0.0F, values.get(1) * zoom);
                            float right = Math.max(0.0F, values.get(0) * zoom + width);
                            float bottom = Math.max(0.0F, values.get(1) * zoom + height);
                            ArrayList<PointF> corners = textHelper.getRotatedCorners(new RectF(left, top, right, bottom), noteRotate);
                            if (textHelper.pointInQuad(corners.get(0).x, corners.get(0).y, corners.get(1).x, corners.get(1).y,
                                    corners.get(2).x, corners.get(2).y, corners.get(3).x, corners.get(3).y, tx, ty)) {
                                checknoteId = Long.parseLong(noteId);
                                return noteId + "@notebook";
                            }
                        } else if (Integer.parseInt(type) == 16) {
                            String text = helper.getValue("PutText");
                            String noteZoom = helper.getValue("Zoom");
                            String lineWidth = helper.getValue("LineWidth");
                            float parsedZoom = Float.parseFloat(noteZoom);
                            float textSize = Float.valueOf(lineWidth) * (zoom / parsedZoom);
                            Paint paint = new Paint();
                            paint.setTextSize(textSize);
                            Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
                            int textLineHeight = fontMetrics.bottom - fontMetrics.top;
                            float left = values.get(0) * zoom;
                            float baseline = values.get(1) * zoom - fontMetrics.top;
                            int maxWidth = (int) (getWidth() - left);
                            // Break the text into lines that fit the view
                            Vector<String> lines = new Vector<String>();
                            int breakText;
                            for (; text.length() > 0; text = text.substring(breakText)) {
                                // At least one character is taken per line, so the loop always
                                // advances even when one character is wider than maxWidth.
                                breakText = Math.max(1, paint.breakText(text, true, maxWidth, null));
                                if (text.length() == breakText) {
                                    lines.add(text.substring(0, breakText) + "\r\n");
                                } else {
                                    lines.add(text.substring(0, breakText));
                                }
                            }
                            float right;
                            if (lines.size() > 1) {
                                right = getWidth();
                            } else {
                                int length = lines.get(0).length();
                                float[] widths = new float[length];
                                paint.getTextWidths(lines.get(0), widths);
                                float textWidth = 0.0F;
                                for (int j = 0; j < length; j++) {
                                    textWidth = (float) (textWidth + Math.ceil(widths[j]));
                                }
                                right = textWidth + left;
                            }
                            float bottom = baseline;
                            for (int j = 0; j < lines.size(); j++) {
                                bottom += (float) textLineHeight;
                            }
                            int top = fontMetrics.top;
                            // fontMetrics.top is negative, so adding it moves the stored baseline
                            // position up to the top of the first line.
                            if (new RectF(left, baseline + top, right, bottom + top).contains(tx, ty)) {
                                checknoteId = Long.parseLong(noteId);
                                return noteId + "@notebook";
                            }
                        }
                    } else {
                        // Text markup note
                        int indexOf = content.indexOf("<Notes>");
                        String noteText;
                        if (indexOf != -1) {
                            String notesPart = content.substring(indexOf, content.length());
                            noteText = notesPart.substring(7, notesPart.length() - 8);
                        } else {
                            noteText = "";
                        }
                        // SelTextPos holds the start and end text item indices as "start,end". A
                        // negative index ends the search with an empty result.
                        String[] selTextPos = helper.getValue("SelTextPos").split(",");
                        int startPos = Integer.parseInt(selTextPos[0]);
                        int endPos = Integer.parseInt(selTextPos[1]);
                        if (startPos < 0 || endPos < 0) {
                            return "";
                        }
                        Point tipPos = new Point();
                        List<PDFText> text = getText();
                        textItems = text;
                        if (text == null) {
                            return "";
                        }
                        int first;
                        // For a backwards selection the tip goes at the left of the end item and
                        // the indices are swapped, so the loop below always runs upward. For a
                        // forward selection it goes at the right of the end item.
                        if (startPos > endPos) {
                            tipPos.x = (int) text.get(endPos).GetTextLeft();
                            tipPos.y = (int) textItems.get(endPos).GetTextTop() + (int) Math.abs(textItems.get(endPos)
                                    .GetTextTop() - textItems.get(endPos).GetTextBottom()) / 2;
                            first = endPos;
                            endPos = startPos;
                        } else {
                            tipPos.x = (int) text.get(endPos).GetTextRight();
                            tipPos.y = (int) textItems.get(endPos).GetTextTop() + (int) Math.abs(textItems.get(endPos)
                                    .GetTextTop() - textItems.get(endPos).GetTextBottom()) / 2;
                            first = startPos;
                        }
                        if (noteText != null && noteText.length() != 0) {
                            Bitmap tip = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.notetip);
                            long tipWidth = tip.getWidth();
                            int tipHeight = tip.getHeight();
                            int tipX = tipPos.x;
                            int tipY = tipPos.y;
                            float halfHeight = tipHeight / 2L;
                            if (new RectF(tipX * zoom, tipY * zoom - halfHeight, tipX * zoom + tipWidth, tipY * zoom + halfHeight).contains(tx, ty)) {
                                return noteId + "@notetip";
                            }
                        }
                        Region region = new Region();
                        int next;
                        // Unions the zoomed rectangles of every item in the range. An item whose
                        // text is a carriage return adds nothing, and the index then advances by
                        // two, so the item after it is not added either.
                        for (; first <= endPos; first = next) {
                            next = first + 1;
                            PDFText textItem = textItems.get(first);
                            textItem.GetTextLeft();
                            textItem.GetTextTop();
                            textItem.GetTextRight();
                            textItem.GetTextBottom();
                            if (textItem.GetStrText().equalsIgnoreCase("\r")) {
                                next++;
                            } else {
                                region.op((int) (textItem.GetTextLeft() * zoom), (int) (textItem.GetTextTop() * zoom),
                                        (int) (textItem.GetTextRight() * zoom), (int) (textItem.GetTextBottom() * zoom),
                                        Region.Op.UNION);
                            }
                        }
                        if (region.contains((int) tx, (int) ty)) {
                            checknoteId = Long.parseLong(noteId);
                            return noteId + "@notebook";
                        }
                    }
                }
            }
        }
        // Signatures are checked only after no stored note matched. Those with status 1 or type 1
        // are never hit, and a hit sets the selected id to Long.MAX_VALUE.
        List<AnnotItem> sigCaches = YcanPDFReaderView.instance.getSigCaches();
        for (int i = 0; i < sigCaches.size(); i++) {
            AnnotItem sig = sigCaches.get(i);
            if (sig.getPage() == page) {
                int sigId = sig.getId();
                float sigLeft = sig.getLeft();
                float sigTop = sig.getTop();
                float sigWidth = sig.getWidth();
                float sigHeight = sig.getHeight();
                int status = sig.getStatus();
                int sigType = sig.getType();
                float left = Math.max(0.0F, sigLeft * zoom);
                float zoomedTop = sigTop * zoom;
                float top = Math.max(0.0F, zoomedTop);
                float right = Math.max(0.0F, (sigLeft + sigWidth) * zoom);
                float bottom = Math.max(0.0F, zoomedTop + sigHeight * zoom);
                if (new RectF(left, top, right, bottom).contains(tx, ty) && status != 1 && sigType != 1) {
                    checknoteId = Long.MAX_VALUE;
                    return sigId + "@sig";
                }
            }
        }
        return "";
    }

    public void setSelTextDir(int direction) {
        selectionDirection = direction;
    }

    /**
     * Inverse of toUnzoomedOffset. Example: page x 100 at zoom 2 with left 100 gives parent x 300.
     */
    public Vector<Float> toScreenOffset(float x, float y) {
        Vector<Float> vec = new Vector<Float>();
        float zoom = getZoom();
        float tx = x * zoom + getLeft();
        float ty = y * zoom + getTop();
        vec.add(tx);
        vec.add(ty);
        return vec;
    }

    /**
     * Reloads the text items on every call and returns the first item whose zoomed rectangle
     * contains the view-relative touch, or -1 if none does.
     */
    public int getTextIndexAt(float x, float y) {
        // Index of the text item at the given screen coordinates
        textItems = getText();
        if (textItems == null) {
            return -1;
        }
        int iItems = textItems.size();
        float zoom = getZoom();
        float zoomedX = x - getLeft();
        float zoomedY = y - getTop();
        RectF rTextItem = new RectF();
        for (int i = 0; i < iItems; i++) {
            PDFText textItem = textItems.get(i);
            rTextItem.left = (float) (textItem.GetTextLeft() * zoom);
            rTextItem.right = (float) (textItem.GetTextRight() * zoom);
            rTextItem.top = (float) (textItem.GetTextTop() * zoom);
            rTextItem.bottom = (float) (textItem.GetTextBottom() * zoom);
            if (rTextItem.contains(zoomedX, zoomedY)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int w = right - left;
        int h = bottom - top;

        if (mEntireView != null) {
            if (mEntireView.getWidth() != w || mEntireView.getHeight() != h) {
                // Example: mSize 1080x1397 laid out at 2160x2794 scales the entire bitmap by 2, so
                // zooming stretches it until a patch arrives.
                mEntireMat.setScale((float) w / mSize.x, (float) h / mSize.y);
                mEntireView.setImageMatrix(mEntireMat);
                mEntireView.invalidate();
            }
            mEntireView.layout(0, 0, w, h);
        }
        if (overlayLayer != null) {
            overlayLayer.layout(0, 0, w, h);
        }
        if (PageViewLayer != null) {
            PageViewLayer.layout(0, 0, w, h);
        }

        if (mPatchViewSize != null) {
            if (mPatchViewSize.x == w && mPatchViewSize.y == h) {
                mPatchView.layout(mPatchArea.left, mPatchArea.top, mPatchArea.right, mPatchArea.bottom);
            } else {
                // Zoom has changed so don't use the old patch
                mPatchViewSize = null;
                mPatchArea = null;
                if (mPatchView != null) {
                    mPatchView.setImageBitmap(null);
                    mPatchView.invalidate();
                }
            }
        }

        if (putText != null && EditReady) {
            int linecount = Math.max(1, putText.getLineCount());
            // Example: puty 500, zero padding, line height 40 and three lines give a bottom of
            // 620. This is capped at the view height so the editor never extends past the page.
            int textbottom = (int) puty + paddingtop + (lineheight * linecount) + paddingbottom;

            textbottom = (textbottom > getHeight()) ? getHeight() : textbottom;
            putText.layout((int) putx, (int) puty, getWidth(), textbottom);
        }

        if (mLoadingView != null) {
            int mWidth = mLoadingView.getMeasuredWidth();
            int mHeight = mLoadingView.getMeasuredHeight();
            // Centres the loading image using the size measured in onMeasure.
            mLoadingView.layout((w - mWidth) / 2,
                    (h - mHeight) / 2,
                    (w + mWidth) / 2,
                    (h + mHeight) / 2); // center
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no parent constraint the view takes its minimum-zoom size. Otherwise it takes
        // whatever size the parent gives, and that size is what sets the zoom.
        setMeasuredDimension(
                View.MeasureSpec.getMode(widthMeasureSpec) != View.MeasureSpec.UNSPECIFIED ? View.MeasureSpec.getSize(widthMeasureSpec) : mSize.x,
                View.MeasureSpec.getMode(heightMeasureSpec) != View.MeasureSpec.UNSPECIFIED ? View.MeasureSpec.getSize(heightMeasureSpec) : mSize.y);

        if (mLoadingView != null) {
            // The loading image may be at most half the smaller parent dimension in each
            // direction.
            int size = Math.min(mParentSize.x, mParentSize.y) / 2;
            int childSpec = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.AT_MOST);
            mLoadingView.measure(childSpec, childSpec);
        }
    }

    /**
     * The touch coordinates are ignored; the overlay is simply repainted.
     */
    public void redrawnotest(float touchX, float touchY) {
        drawOverlay();
    }

    public float getZoom() {
        // Example: scale 1.76, width 2160 and mSize.x 1080 give zoom 3.53. At minimum zoom, width
        // equals mSize.x and zoom equals mSourceScale. Before the first layout the width is 0, so
        // zoom is 0.
        return mSourceScale * getWidth() / mSize.x;
    }

    /**
     * Returns the text item under the touch or the best nearby one, or -1 when there is no text.
     * It also stores the page view position for the capture layer.
     */
    public int startSelect(float x, float y) {
        float zoom = getZoom();
        textItems = getText();
        int index = hittedIndex = getTextIndexAt(x, y);
        int minLeft = -1;
        // On empty space, take the closest text item on the touched line or the nearest line
        if (index == -1 && textItems != null) {
            float localX = x - getLeft();
            float localY = y - getTop();
            PointF localPoint = new PointF(localX, localY);
            PDFText closestRight = null;
            PDFText closestLeft = null;
            for (int textIndex = 0; textIndex < textItems.size(); textIndex++) {
                PDFText tw = textItems.get(textIndex);
                double tLeft = tw.GetTextLeft() * zoom;
                double tTop = tw.GetTextTop() * zoom;
                tw.GetTextRight();
                double tBottom = tw.GetTextBottom() * zoom;

                // Items whose vertical span, widened by 4 pixels, covers the touch are on the
                // touched line. Among them, the item whose left edge is nearest the touch x wins.
                if (tTop - 4.0 <= localPoint.y && tBottom + 4.0 >= localPoint.y) {  // Within Y bounds
                    if (closestRight != null) {
                        if (!(Math.abs(closestRight.GetTextLeft() * zoom - localPoint.x) > Math.abs(tLeft - localPoint.x))) {
                            continue;
                        }
                        hittedIndex = textIndex;
                    } else {
                        hittedIndex = textIndex;
                    }
                    closestRight = tw;
                } else if (closestLeft == null
                        || Math.abs(closestLeft.GetTextBottom() * zoom - localPoint.y) > Math.abs(tBottom - localPoint.y) + 4.0
                        || Math.abs(closestLeft.GetTextBottom() * zoom - localPoint.y) > Math.abs(tBottom - localPoint.y) - 4.0
                        && Math.abs(closestLeft.GetTextLeft() * zoom - localPoint.x) > Math.abs(tLeft - localPoint.x)) {
                    closestLeft = tw;
                    minLeft = textIndex;
                }
            }
            // The nearest-line item is used only when no item lies on the touched line.
            if (closestRight == null) {
                hittedIndex = minLeft;
            }
        }
        lastLeft = getLeft();
        lastTop = getTop();
        return hittedIndex;
    }

    public void updatePatch(boolean update) {
        Rect viewArea = new Rect(getLeft(), getTop(), getRight(), getBottom());
        // A patch is rendered only when both width and height differ from the minimum-zoom size,
        // that is, when the page is zoomed.
        if (viewArea.width() != mSize.x && viewArea.height() != mSize.y) {
            // Calculate patch view size
            final Point patchViewSize = new Point(viewArea.width(), viewArea.height());
            // The parent's visible area, in parent coordinates. Intersecting it with the view
            // keeps only the on-screen part. Example: a 2160x2794 view at (-500,-300) in a
            // 1080x1920 parent gives (500,300,1580,2220) after the offset.
            final Rect patchArea = new Rect(0, 0, mParentSize.x, mParentSize.y);

            // Intersect and test that there is an intersection
            if (!patchArea.intersect(viewArea)) {
                return;
            }

            // Offset patch area to be relative to the view top left
            patchArea.offset(-viewArea.left, -viewArea.top);

            // Rect and Point equals return false for null, so the first patch is never treated as
            // unchanged.
            boolean area_unchanged = patchArea.equals(mPatchArea) && patchViewSize.equals(mPatchViewSize);

            // If being asked for the same area as last time and not because of an update then nothing to do
            if (area_unchanged && !update) {
                return;
            }

            // The cheaper update task is used only when the same area is re-requested because page
            // content changed. Anything else is a full render.
            boolean completeRedraw = !(area_unchanged && update);

            // Stop the drawing of previous patch if still going
            if (mDrawPatch != null) {
                mDrawPatch.cancel();
                mDrawPatch = null;
            }

            if (mPatchView == null) {
                mPatchView = new OpaqueImageView(mContext);
                mPatchView.setScaleType(ImageView.ScaleType.MATRIX);
                addView(mPatchView);
                if (overlayLayer != null) {
                    // Only the drawing overlay is raised above the new patch; PageViewLayer stays
                    // below it.
                    overlayLayer.bringToFront();
                }
            }

            TaskCallback<Void, Void> task;
            if (completeRedraw) {
                task = createRenderTask(mSharedEntireBm, patchViewSize.x, patchViewSize.y,
                        patchArea.left, patchArea.top,
                        patchArea.width(), patchArea.height());
            } else {
                task = createUpdateTask(mSharedEntireBm, patchViewSize.x, patchViewSize.y,
                        patchArea.left, patchArea.top,
                        patchArea.width(), patchArea.height());
            }

            mDrawPatch = new BackgroundTask<Void, Void>(task) {
                @Override
                public void onPostExecute(Void result) {
                    // The patch state is committed only when the render finishes, so onLayout
                    // never positions a half-drawn patch.
                    mPatchViewSize = patchViewSize;
                    mPatchArea = patchArea;
                    mPatchView.setImageBitmap(mSharedEntireBm);
                    mPatchView.invalidate();
                    // Lay out directly since requestLayout does not trigger a layout pass here
                    mPatchView.layout(mPatchArea.left, mPatchArea.top, mPatchArea.right, mPatchArea.bottom);
                }
            };

            mDrawPatch.execute();
        } else {
            // At minimum zoom the patch image is cleared and the entire-page image shows alone.
            if (mPatchView != null) {
                mPatchView.setImageBitmap(null);
                mPatchView.invalidate();
            }
        }
    }

    public void setChecknoteId(long noteId) {
        checknoteId = noteId;
    }

    public void setCsreenMode(long mode) {
        screenMode = mode;
        drawOverlay();
    }

    public void setSearchBoxes(List<Rect> searchBoxes) {
        mSearchBoxes = searchBoxes;
        drawOverlay();
    }

    public void setdrawMode(int mode) {
        drawMode = mode;
        drawOverlay();
    }

    public void setSelectionEnd(int endIndex, float x, float y) {
        rightIndex = endIndex;
        selDownx = (x - getLeft());
        selDowny = (y - getTop());
    }

    /**
     * Re-renders the current page in place with update tasks, first for the entire bitmap and then
     * for the visible patch. Neither the page size nor the overlays change.
     */
    public void update() {
        // Cancel pending render tasks
        if (mDrawEntire != null) {
            mDrawEntire.cancel();
            mDrawEntire = null;
        }
        if (mDrawPatch != null) {
            mDrawPatch.cancel();
            mDrawPatch = null;
        }

        // Render the page in the background
        mDrawEntire = new BackgroundTask<Void, Void>(
                createUpdateTask(mSharedHqBm, mSize.x, mSize.y, 0, 0, mSize.x, mSize.y)) {
            @Override
            public void onPostExecute(Void result) {
                mEntireView.setImageBitmap(mSharedHqBm);
                mEntireView.invalidate();
            }
        };

        mDrawEntire.execute();

        updatePatch(true);
    }

    public void setScreenLoadedValue(boolean value) {
        screenLoaded = value;
    }

    public void setSelectionActive(boolean active) {
        selectionActive = active;
    }

    /**
     * Subtracts the view origin only, giving view-relative pixels without dividing by zoom.
     */
    public Vector<Float> toPageOffset(float x, float y) {
        Vector<Float> vec = new Vector<Float>();
        float tx = x - getLeft();
        float ty = y - getTop();
        vec.add(tx);
        vec.add(ty);
        return vec;
    }

    /**
     * Recycles both bitmaps, including the one the caller passed to the constructor. The view
     * cannot render again after this.
     */
    public void releaseBitmaps() {
        reinit();

        if (mSharedHqBm != null && !mSharedHqBm.isRecycled()) {
            mSharedHqBm.recycle();
            mSharedHqBm = null;
        }
        if (mSharedEntireBm != null && !mSharedEntireBm.isRecycled()) {
            mSharedEntireBm.recycle();
            mSharedEntireBm = null;
        }
    }

    public void setAnnotationsVisible(boolean visible) {
        annotationsVisible = visible;
        drawOverlay();
    }

    public abstract void drawnotebook(Canvas c, float zoom, long checknoteId, boolean notebookActive);  // Draw note rectangle after displaying bitmap

    public abstract void drawPageLayer(Canvas c);

    public abstract void drawSelectionRect(Canvas c, Vector<Float> leftPoint, Vector<Float> rightPoint);

    public abstract void drawHighlights(Canvas c, float zoom);	// Draw highlights after displaying bitmap

    /**
     * Called from endNote with the drag offset in page units in the two touch slots, the view
     * size, and the note bitmap size.
     */
    public abstract void saveBookNote(long noteID, float zoom, float touchX, float touchY, int width, int height, float bookWidth, float bookHeight,
            YcanPDFReaderView yreader);

    /**
     * Called from endDrawNoteLine with the unrotated anchor, the resize ratio, and the current
     * zoom in the last slot.
     */
    public abstract void saveNoteLine(long noteID, float x, float y, float scaleFactor, float noteRotate);

    /**
     * Must fill bm with the page drawn at sizeX by sizeY, limited to the given patch rectangle.
     * renderPage passes the full page, and updatePatch passes the visible part.
     */
    public abstract TaskCallback<Void, Void> createRenderTask(Bitmap bm, int sizeX, int sizeY, int patchX, int patchY, int patchWidth, int patchHeight);

    /**
     * Must return the note's cached bitmap under bmpcache, along with bmpleft, bmptop, bmpright,
     * bmpbottom and noterotate, or null. A null result stops the overlay's draw for that frame.
     */
    public abstract Map<String, Object> getBookNote(long noteID);

    /**
     * Like createRenderTask, but used by update and by unchanged-area patch refreshes.
     */
    public abstract TaskCallback<Void, Void> createUpdateTask(Bitmap bm, int sizeX, int sizeY, int patchX, int patchY, int patchWidth, int patchHeight);

    /**
     * Called from endDrawArrow with the angle in degrees, clockwise from straight up.
     */
    public abstract void saveArrowNote(long noteID, float zoom, double angle);

    /**
     * Draws the capture from captureView, given the selection touch and the page view offset
     * recorded by startSelect.
     */
    public abstract void drawSelectionBitmap(Canvas c, Bitmap bmp, float downx, float downy, float lastLeft, float lastTop);

    /**
     * Its result is returned unchanged by hitTestSelection. It receives handle rectangles in view
     * pixels and the touch in view-relative pixels.
     */
    public abstract int findSelectionIndex(Vector<Float> leftPoint, Vector<Float> rightPoint, float x, float y);

    /**
     * Receives the root view and the hit item's position in parent pixels, in the slots named
     * width and height. A null result skips drawing.
     */
    public abstract Bitmap captureView(View uiView, long width, long height);

    /**
     * May return null when the page has no text, which the selection and hit-test code treats as
     * no items.
     */
    public abstract List<PDFText> getText();

    @Override
    public boolean isOpaque() {
        // Reporting opaque lets the framework skip drawing whatever lies behind this view.
        return true;
    }
}
