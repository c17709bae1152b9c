/*
 * Shows a PDF through a native PDFFileLib handle inside a ReaderView and turns touch events into
 * annotation work by branching on ReaderMode. User notes are kept as XML Comment records in a
 * NoteDatabase keyed by the book id. saveDocument, addAttachment and the signing methods work on a
 * copy of the file: an incremental-update handler writes to a temporary file, the update is
 * committed and merged back into the copy, and the copy is renamed over the original only when no
 * separate target was given. Each signing routine digests the source, reserves and fills public
 * data, adds a signature object, parses the merged file again to find that signature's index, and
 * hands its digest to SignatureWriter. The caches that the save steps read (signatures,
 * textFields, annotations and the pubData fields) are filled by loadPdfAnnotations and setPubData.
 * openDocument(String) must run before openDocument(path, ...), because the second uses the book
 * id, library and handle that the first sets.
 */
package com.zalratec.bookreadpdf.bookreadslideview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Toast;
import reader.annotation.AnnotItem;
import reader.annotation.AnnotationRenderer;
import database.NoteDatabase;
import com.pelviro.PDFCoreData;
import com.pelviro.PDFFileLib;
import app.document.ErrorCode;
import app.document.PageInfo;
import app.document.StampInfo;
import database.NoteDatabase;
import annotation.AnnotationHelper;
import pdfreader.PdfViewController;
import signature.SignatureWriter;
import app.reader.util.HexCodec;
import app.reader.util.ReaderHelper;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import android.view.View;
import com.zalratec.ycanbookreader.R;
import com.pelviro.PDFText;
import reader.annotation.ColorSettings;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import com.pelviro.PDFNoUiSigData;
import java.util.UUID;
import android.graphics.Paint;
import app.reader.util.NoteInfo;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pelviro.PDFLink;
import java.io.IOException;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import app.reader.util.KeywordSignatureData;
import android.util.AttributeSet;
import reader.listener.BookNoteListener;
import reader.listener.ActivityListener;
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
public class YcanPDFReaderView extends ReaderView {
    private final Context context;
    private PDFFileLib pdfLib = null;
    /**
     * Holds the same value as hdl, because openDocument(String) assigns both from one newHandle
     * call. It stays 0 until that call, and many library calls below pass it as their first
     * argument, so they need a document opened first.
     */
    private long docHandle = 0;//打开pdf文档的句柄
    /**
     * Set by openDocument(path, ...) only after the file is found to exist. saveDocument builds
     * its copy and temp names from it with lastIndexOf("."), so the path must contain a dot before
     * the extension.
     */
    private String filePath = null; //document file full path

    /**
     * loadPdfAnnotations fills keyBytes with the source digest computed with HASH_SHA256 and
     * publicData with the HASH_SM3 digest. getSignData returns one of them by index, and
     * verifySignature and signDocument(String, int, int, byte[], int) pass both on.
     */
    public byte[] keyBytes = null;
    public byte[] publicData = null;
    /**
     * The touch-routing state. onTouchEvent, onScroll and onFling branch on the current value, and
     * routines such as restoreNote, finishSelection, commitTextInput and cancelEditing set it back
     * to Viewing when they finish.
     */
    public enum ReaderMode {
        Viewing, Selecting, Drawing, Moving, Editing, Selectscaleing, NoteRotate
    }

    private ReaderMode readerMode = ReaderMode.Viewing;
    /**
     * Screen mode set by setDayMode and passed to every page view through setCsreenMode in
     * configureView.
     */
    private int dayMode = 0;
    /**
     * Tool type chosen in startDrawing; startEditing forces it to 16. finishEditing treats 13, 15
     * and 16 as special, moveOrFinishTool checks for 16, and it is the first argument to every
     * signer.saveAnnotation call in this class.
     */
    public int activeIndex = -1;
    /**
     * Receives drawn points, link clicks, menu visibility changes and digest-signing requests.
     * HandlerBuilder.bindHandlers attaches the caller's listeners to this same object.
     */
    public SignatureWriter signer = new SignatureWriter();
    /**
     * Passed to each page view as its link-highlighting flag in configureView. While it is true,
     * onSingleTapUp skips its edge-tap and edit-request handling.
     */
    private boolean hasPendingNotes = false;
    /**
     * X of the last touch point that was forwarded to the page view; lastY holds the matching Y.
     * The move helpers compare each new touch with this pair and forward a point only once it is
     * DEFAULT_WIDTH away on either axis.
     */
    private float baseZoom2;
    /**
     * Set when a pinch starts in onScaleBegin and cleared on the next ACTION_DOWN in onTouchEvent.
     * While it is set, onScroll skips the onDocumentLoaded hook and onSingleTapUp skips link and
     * menu handling.
     */
    private boolean gestureActive = false;
    private float lastY;
    /**
     * Raised when a note drag starts in onTouchEvent, and cleared after restoreNote finishes the
     * move on ACTION_UP.
     */
    private boolean isSelecting = false;
    /**
     * Result of hitTestSelection on the last ACTION_DOWN while Selecting. A value of 1 or 2 means
     * a selection handle was grabbed, and the ACTION_MOVE branch resets it to 0 after one move.
     * Once it is 0, further moves extend the selection by character index.
     */
    private int pageIndex = 0;

    /**
     * Both databases and the renderer are created once in initViews. noteDatabase serves every
     * note query in this class, and annotGeometry supplies computeBounds and padding for placing
     * image notes.
     */
    private NoteDatabase noteDatabase = null;
    private NoteDatabase annotationStore = null;
    private AnnotationRenderer annotGeometry = null;

    private String bookId = null;

    /**
     * Minimum movement in view pixels, on either axis, before moveDrawing, moveSelecting,
     * moveScaling or moveRotating forward a new point. Example: with the last point at (100,100),
     * a move to (101,101.5) is ignored, while a move to (102,100) is forwarded and becomes the new
     * reference.
     */
    private static final float DEFAULT_WIDTH = 2.0F;
    private boolean annotEditing = false;
    /**
     * Set when a tap in an empty area ends text-field editing. The next onSingleTapUp consumes the
     * flag instead of hiding the menu for an edge tap.
     */
    private boolean editRequested = false;

    /**
     * Raised whenever notes are inserted or signatures are hidden or removed. getNoteNeedSave
     * returns it so callers can decide whether to save.
     */
    private boolean dirty = false;

    private boolean isScaling = false;

    /**
     * prevTapTime and endTime hold the times of the previous and latest plain viewing-mode
     * ACTION_DOWN. A gap under 300 ms counts as a double tap, and both values are then reset to 0
     * so a third tap starts a new pair.
     */
    private long prevTapTime = 0;

    private long endTime = 0;

    /**
     * Unzoomed page position of the last viewing-mode ACTION_DOWN, taken from getTextBoundsAt. The
     * link lookup uses it, and messageHandler passes it to signer.lineTo or signer.moveTo.
     */
    private float pageOffsetX = 0.0F;
    private float pageOffsetY = 0.0F;
    /**
     * Captured from getDisplayedViewZoom on the first setZoomCapped call while it is still 0.
     * restoreViewState resets it so the next call captures it again.
     */
    private float baseZoom = 0;

    /**
     * Created lazily in openDocument(path, ...) and in onTouchEvent. restoreNote,
     * applyNoteSignatures, saveDocument and saveNotesIncrementalUpdate call it directly, so a
     * document must have been opened before them.
     */
    private ReaderHelper noteHelper;

    /**
     * Last cap requested through setZoomCapped.
     */
    public float targetZoom = 0f;

    /**
     * Id of the note or signature currently selected by touch; -1 means nothing is selected. While
     * it is not -1, onSingleTapUp returns at once, and ACTION_UP in onTouchEvent redraws the
     * selection.
     */
    private long checkedNoteId = -1L;
    /**
     * One-based page number of the last searchText hit. configureView compares selectedIndex - 1
     * with the zero-based page index before showing search boxes.
     */
    private int selectedIndex = -1;
    /**
     * Match boxes from the last searchText call, one per keyword hit on the page where the search
     * stopped. searchText replaces the list on every call, and findTextRects appends to it, so it
     * must be non-null before that helper runs.
     */
    public List<Rect> searchRects = null;

    /**
     * Set in initViews, so it refers to the most recently constructed view.
     */
    public static YcanPDFReaderView instance;

    private boolean busy = false;
    /**
     * textfield
     */
    public List<PageInfo> textFields = null;

    /**
     * StampInfo entries for the document's image annotations, filled by loadPdfAnnotations, edited
     * in memory by updateImageAnnot and written back by saveImageAnnotations.
     */
    public List<StampInfo> annotations = null;

    /**
     * One AnnotItem per signature rectangle, filled by loadPdfAnnotations. saveIncrementalUpdate,
     * removeAnnot and updateTextFields(String) change or remove entries in place.
     */
    public List<AnnotItem> signatures = null;

    /**
     * Set when a touch lands on a signature. The following ACTION_UP with a checked id takes the
     * signature branch, which clears it.
     */
    private boolean isModified = false;

    /**
     * Clamped in initViews to the range 100 up to one fifth of the screen width.
     */
    private int dpiValue;
    private int v;

    /**
     * Public data waiting to be written. pubDataLength is its size and pubDataMaxSize is the
     * reserved slot size; -1 means none has been recorded. hasMerged is true once the file holds a
     * reserved slot, and busy2 is true while setPubData has data that applyIncUpdate has not yet
     * written.
     */
    private byte[] pubData = null;
    private int pubDataLength = -1;
    private int pubDataMaxSize = -1;
    private boolean hasMerged = false;
    private boolean busy2 = false;

    /**
     * Holds the arg passed to startDrawing. addComment stores it as each note's savetype, which
     * applyNoteSignatures (savetype "1") and saveNotesIncrementalUpdate (savetype "0") test.
     */
    private long drawLineWidth = 0;

    /**
     * Page-range text passed to startDrawing. addComment parses it with parsePageRange to decide
     * which pages receive a copy of the note.
     */
    private String bookKey = ""; // 是否正在忙
	/**
	 * Set from startDrawing's w argument and stored as each new note's digesttype. Where it is
	 * turned into a hash choice, 0 selects HASH_SHA256 and any other value selects HASH_SM3.
	 */
	public int digestType = 0;

    /**
     * Delayed tap dispatcher fed by onTouchEvent. A single tap posts message 1 after 310 ms, which
     * draws a line to the last page offset. A second tap within 300 ms removes the pending 1 and
     * sends 2, which moves the pen there unless the view is Drawing. Example: downs at 0 ms and
     * 200 ms produce only message 2.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    signer.lineTo(getPageOffsetX(YcanPDFReaderView.this), getPageOffsetY(YcanPDFReaderView.this));
                    break;
                case 2:
                    if (getReaderMode(YcanPDFReaderView.this) != ReaderMode.Drawing) {
                        signer.moveTo(getPageOffsetX(YcanPDFReaderView.this), getPageOffsetY(YcanPDFReaderView.this));
                    }
                    break;
            }
        }
    };

    /**
     * Code-only constructor. Like the AttributeSet one, it records the context and runs initViews,
     * which also updates the static instance.
     */
    public YcanPDFReaderView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    /**
     * Static accessor used from messageHandler's anonymous class; it reads the same field as the
     * instance getReaderMode.
     */
    public static YcanPDFReaderView.ReaderMode getReaderMode(YcanPDFReaderView view) {
        return view.readerMode;
    }

    /**
     * 追加文件和添加公共数据
     */
    private long applyIncUpdate(String inPath, String outPath) {
        // Writes public data that setPubData left pending, in up to two phases on the same inPath.
        // It returns the first failing code, or the last step's code. When busy2 is false, both
        // phases are skipped and it returns 0 without touching the file.
        PDFFileLib fileLib = new PDFFileLib();
        PDFCoreData data = new PDFCoreData();
        long handle = 0;
        long result_code = 0;
        // First phase runs only when data is pending and the file has no reserved slot yet. It
        // reserves pubDataMaxSize bytes in an update written to outPath, commits it, merges it
        // into inPath and records hasMerged.
        if (busy2 && !hasMerged) {
            handle = fileLib.IncUpdateCreateHandler(0, inPath, null, 0, outPath, data);
            result_code = data.getHandleRes();
            if (result_code != ErrorCode.SUCCESS) {
                ErrorCode.getErrorMessage(result_code, context);
                return result_code;
            }
            //向增量更新添加公共数据对象
            result_code = fileLib.IncUpdateAddPublicValue(0, handle, pubDataMaxSize);
            if (result_code != ErrorCode.SUCCESS) {
                ErrorCode.getErrorMessage(result_code, context);
                // The handler must be released on this failure path too, because the commit branch
                // below is never reached.
                fileLib.IncUpdateReleaseHandler(docHandle, handle);
                return result_code;
            } else {
                result_code = fileLib.IncUpdateCommit(0, handle);
                fileLib.IncUpdateReleaseHandler(docHandle, handle);
                if (result_code != ErrorCode.SUCCESS) {
                    ErrorCode.getErrorMessage(result_code, context);
                    return result_code;
                }
                // Merging is what makes the reserved slot visible in inPath, and the second phase
                // parses inPath to find it.
                result_code = fileLib.mergeIncUpdate(0, inPath, outPath);
                if (result_code != ErrorCode.SUCCESS) {
                    ErrorCode.getErrorMessage(result_code, context);
                    return result_code;
                }
                hasMerged = true;
            }
        }
        // Because hasMerged was just set, a call that reserved space continues straight into this
        // phase. It writes pubDataLength bytes of pubData into the slot of inPath.
        if (busy2 && hasMerged) {
            //merged pdf
            handle = fileLib.ParseCreateHandler(0, inPath, null, 0, data);
            result_code = data.getHandleRes();
            if (result_code != ErrorCode.SUCCESS) {
                ErrorCode.getErrorMessage(result_code, context);
                return result_code;
            }
            result_code = fileLib.ParseSetPublicValue(0, handle, pubData, pubDataLength);
            fileLib.ParseReleaseHandler(0, handle);
            if (result_code != ErrorCode.SUCCESS) {
                ErrorCode.getErrorMessage(result_code, context);
                return result_code;
            }
        }

        // busy2 is cleared only when execution reaches here. Every early return above leaves it
        // set, so the next save repeats the whole sequence.
        busy2 = false;
        return result_code;
    }

    /**
     * Writes edited text-field lock states and values from the textFields cache into an update on
     * src, then commits and merges only if at least one edit succeeded. textFields must already be
     * loaded by loadPdfAnnotations. The return value is the last code seen, so with no cached
     * fields it is the handler-creation result.
     */
    private long updateTextFields(String src, String target) {
        PDFFileLib pdfLib = new PDFFileLib();
        PDFCoreData data = new PDFCoreData();
        long hIncUpdate = pdfLib.IncUpdateCreateHandler(0, src, null, 0, target, data);
        long result_code = data.getHandleRes();
        PageInfo pageInfo = null;
        boolean changed = false;
        if (result_code == ErrorCode.SUCCESS) {
            for (int idx = 0; idx < textFields.size(); idx++) {
                pageInfo = textFields.get(idx);
                // Each cached field is looked up again in the update handler using the two numbers
                // stored on its PageInfo.
                long field = pdfLib.IncUpdateGetTextField(docHandle, hIncUpdate, pageInfo.getPageNumber(), pageInfo.getPageCount(), data);
                result_code = data.getHandleRes();
                if (result_code == ErrorCode.SUCCESS) {
                    // Height carries the lock state chosen through updateTextField. Only a
                    // difference from width triggers a lock write, so untouched fields produce no
                    // update.
                    int lockedValue = pageInfo.getHeight();
                    if (lockedValue != pageInfo.getWidth()) {
                        result_code = pdfLib.IncUpdateSetTextFieldLocked(docHandle, hIncUpdate, field, lockedValue);
                        if (result_code != ErrorCode.SUCCESS) {
                            ErrorCode.getErrorMessage(result_code, context);
                            // A failed lock write skips this field's value update as well; the
                            // loop then moves on to the next field.
                            continue;
                        } else {
                            changed = true;
                        }
                    }
                    // getSignature holds the text set by updateTextField, and it is written only
                    // when it differs from getCode.
                    String value = pageInfo.getSignature();
                    if (!value.equals(pageInfo.getCode())) {
                        result_code = pdfLib.IncUpdateSetTextFieldValue(docHandle, hIncUpdate, field, value);
                        if (result_code != ErrorCode.SUCCESS) {
                            ErrorCode.getErrorMessage(result_code, context);
                        } else {
                            changed = true;
                        }
                    }
                }
            }
        } else {
            ErrorCode.getErrorMessage(result_code, context);
        }
        // Commit and merge happen only when something changed, so a save with no edits leaves src
        // untouched.
        if (changed) {
            result_code = pdfLib.IncUpdateCommit(0, hIncUpdate);
            if (result_code != ErrorCode.SUCCESS) ErrorCode.getErrorMessage(result_code, context);
            result_code = pdfLib.mergeIncUpdate(0, src, target);
            if (result_code != ErrorCode.SUCCESS) ErrorCode.getErrorMessage(result_code, context);
        }
        // The handler is released in every case, including the branch where creating it failed.
        pdfLib.IncUpdateReleaseHandler(0, hIncUpdate);
        return result_code;
    }

    /**
     * Reads the display metrics once to store the screen width and a clamped dpi. Example: width
     * 1080 and xdpi 420 give 420, which exceeds 1080/5 = 216, so 216 is kept. A 400-pixel screen
     * with xdpi 90 is first raised to 100 and then lowered to 80.
     */
    private void initViews() {
        instance = this;
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        this.v = metrics.widthPixels;
        this.dpiValue = (int) metrics.xdpi;
        if (this.dpiValue < 100) this.dpiValue = 100;
        if (this.dpiValue > this.v / 5) this.dpiValue = this.v / 5;
        // Each collaborator is created only while it is still null, so a second initViews call
        // keeps the existing instances.
        if (this.noteDatabase == null) this.noteDatabase = new NoteDatabase(context);
        if (this.annotationStore == null) this.annotationStore = new NoteDatabase(context);
        if (this.annotGeometry == null) this.annotGeometry = new AnnotationRenderer(context);
    }

    /**
     * Refuses a save when the first signature of type 1 exists but the book has no notes in the
     * database. It shows a toast and returns -1, which saveDocument turns into -100. Only the
     * first type-1 entry is checked, and signatures must already be loaded.
     */
    private long checkSignatureValid() {
        for (int i = 0; i < signatures.size(); ++i) {
            AnnotItem item = signatures.get(i);
            if (item.getType() == 1) {
                List<Map<String, Object>> note = this.noteDatabase.getNotes(bookId);
                if (note == null || note.size() == 0) {
                    Toast.makeText(context, "需要添加新的签章，验证逻辑删除有效", Toast.LENGTH_SHORT).show();
                    return -1L;
                }
                break;
            }
        }
        return 0;
    }

    /**
     * Forwards a drawing point to the page view once the DEFAULT_WIDTH threshold is crossed. The
     * reference point moves only when a point is forwarded, so several small moves still add up
     * until one crosses the threshold.
     */
    private void moveDrawing(float x, float y) {
        float dx = Math.abs(x - this.baseZoom2);
        float dy = Math.abs(y - this.lastY);
        if (dx >= DEFAULT_WIDTH || dy >= DEFAULT_WIDTH) {
            PdfViewController view = (PdfViewController) this.getDisplayedView();
            if (view != null) view.addNote(x, y);
            this.baseZoom2 = x;
            this.lastY = y;
        }
    }

    /**
     * Same threshold logic as moveDrawing, feeding points to addNotebookPoint. onTouchEvent calls
     * it on ACTION_MOVE while a note is being dragged.
     */
    private void moveSelecting(float x, float y) {
        float dx = Math.abs(x - this.baseZoom2);
        float dy = Math.abs(y - this.lastY);
        if (dx >= DEFAULT_WIDTH || dy >= DEFAULT_WIDTH) {
            PdfViewController view = (PdfViewController) this.getDisplayedView();
            if (view != null) {
                view.addNotebookPoint(x, y);
            }

            this.baseZoom2 = x;
            this.lastY = y;
        }
    }

    /**
     * Starts a note drag at the touch-down point with no threshold check, and sets the reference
     * point that the later move helpers measure from.
     */
    private void moveEditing(float x, float y) {
        PdfViewController pdfView = (PdfViewController) this.getDisplayedView();
        if (pdfView != null) {
            pdfView.startNotebook(x, y);
        }

        this.baseZoom2 = x;
        this.lastY = y;
    }

    /**
     * Finishes a note drag: ends the move in the page view and returns to Viewing. It then reloads
     * the selected note and, for type 15 image notes, recomputes the dropped image's bounds so the
     * signer gets the new corner. A missing page view leaves the mode unchanged.
     */
    private void restoreNote() {
        PdfViewController controller = (PdfViewController) this.getDisplayedView();
        if (controller == null) return;
        controller.endNote(this);
        this.setReaderMode(ReaderMode.Viewing);
        // The note is found by the page view's checked note id, which was set when the drag
        // started.
        List<Map<String, Object>> note = this.noteDatabase.getNoteByKey(this.bookId, String.valueOf(controller.getChecknoteId()));
        if (note != null && note.size() != 0) {
            AnnotationHelper helper = new AnnotationHelper(this.context);
            Map<String, Object> result = note.get(0);
            if (result == null) return;
            helper.setContext(result.get("context").toString());
            String type = helper.getField("Type");
            // Only type 15 (image) notes get the corner recalculation; other note types end after
            // the move.
            if (type.equalsIgnoreCase("15")) {
                String zoom = helper.getField("Zoom").toString();
                // Ratio of the current zoom to the zoom stored when the note was created. Example:
                // stored Zoom "2" viewed at zoom 1 gives 0.5.
                float scale = this.getPageZoom() / Float.valueOf(zoom);
                String xml = helper.getXml();
                // Content is split at the <Notes> tag, and only the text before it is scanned for
                // point coordinates.
                String startTag = "<Notes>";
                int startIndex = xml.indexOf(startTag);
                String result3;
                if (startIndex != -1) {
                    String value2 = xml.substring(startIndex, xml.length());
                    String result2 = value2.substring(startTag.length(), value2.length() - (startTag.length() + 1));
                    result3 = xml.substring(0, startIndex);
                } else {
                    result3 = xml.substring(0, xml.length());
                }

                Vector<Float> points = new Vector();
                // Captures the text between a '>' and the next '</'. For
                // "<Point><X>12.5</X><Y>30</Y></Point>" this yields 12.5 and then 30, because text
                // starting with '<' cannot match the group.
                Pattern pattern = Pattern.compile(">([^</]+)</");
                Matcher matcher = pattern.matcher(result3);

                while (matcher.find()) {
                    points.add(Float.valueOf(matcher.group(1)));
                }

                String noteRotate = helper.getField("NoteRotate");
                String picPath = helper.getField("PicPath").toString();
                String scaleWs = helper.getField("ScaleW").toString();
                if (scaleWs == null) scaleWs = "0";
                String scaleHs = helper.getField("ScaleH").toString();
                if (scaleHs == null) scaleHs = "0";
                // A missing or unreadable image file ends the method here, after the move has
                // already been finished and the mode reset.
                Bitmap b = BitmapFactory.decodeFile(picPath);
                if (b == null) return;
                // Scales the stored image by its size offset and the zoom ratio. Example: a
                // 200-pixel-wide image with ScaleW 20 at scale 0.5 becomes (200 + 20) * 0.5 = 110
                // pixels wide.
                Bitmap bitmap = noteHelper.scaleBitmap(b, (int) ((b.getWidth() + Integer.valueOf(scaleWs).intValue()) * scale), (int) ((b.getHeight() + Integer.valueOf(scaleHs).intValue()) * scale));
                // Bounds come from the note's stored points at scale 1, so they are in page units.
                RectF r = this.annotGeometry.computeBounds(points, 1.0F);
                r.left += this.annotGeometry.padding;
                r.top += this.annotGeometry.padding;
                // Left and top move inward by the padding, while right and bottom grow by the
                // image size converted to page units through the current zoom.
                r.right = r.right - this.annotGeometry.padding + (float) bitmap.getWidth() / this.getPageZoom();
                r.bottom = r.bottom + this.annotGeometry.padding + (float) bitmap.getHeight() / this.getPageZoom();
                // An angle of 0 returns the corners unrotated, and only the first corner is passed
                // to signer.addPoint.
                ArrayList<PointF> list = noteHelper.getRotatedCorners(r, Float.valueOf(0.0F));
                float x = list.get(0).x;
                float y = list.get(0).y;
                this.signer.addPoint(x, y);
            }
        }
    }

    /**
     * Ends a NoteRotate gesture on ACTION_UP and returns to Viewing; nothing changes when no page
     * view is shown.
     */
    private void finishNoteEdit() {
        PdfViewController controller = (PdfViewController) this.getDisplayedView();
        if (controller != null) {
            controller.endDrawArrow(this);
            this.setReaderMode(YcanPDFReaderView.ReaderMode.Viewing);
        }
    }

    /**
     * Turns each stored note's image file into a PDF attachment inside an update on inPath,
     * deleting each note whose attachment was added. saveDocument calls it after all other steps
     * have succeeded. It returns the last code seen, and when the book has no notes it returns the
     * handler-creation code.
     */
    private long addAttachments(String inPath, String outPath) {
        PDFFileLib fileLib = new PDFFileLib();
        PDFCoreData data = new PDFCoreData();
        long handle = fileLib.IncUpdateCreateHandler(0, inPath, null, 0, outPath, data);
        long result_code = data.getHandleRes();

        if (result_code != ErrorCode.SUCCESS) {
            ErrorCode.getErrorMessage(result_code, context);
            return result_code;
        } else {
            List<Map<String, Object>> notes = this.noteDatabase.getNotes(bookId);
            AnnotationHelper helper = new AnnotationHelper(context);
            boolean hasAttach = false;
            if (notes != null) {
                // Walks from the last note to the first; only the database rows are removed, so
                // the list being walked is unaffected.
                for (int i = notes.size() - 1; i >= 0; --i) {
                    Map<String, Object> map = notes.get(i);
                    String xml = map.get("context").toString();
                    helper.setContext(xml);
                    String noteID = helper.getField("NoteID").toString();
                    String picPath = helper.getField("PicPath").toString();
                    // The attachment is named after the image file's own name, and no data buffer
                    // is passed, so the library reads the file from picPath.
                    result_code = fileLib.IncUpdateAddAttach(0, handle, picPath, null, 0, (new File(picPath)).getName());
                    if (result_code != ErrorCode.SUCCESS) {
                        ErrorCode.getErrorMessage(result_code, context);
                    } else {
                        // A note is removed from the database only after its attachment was added,
                        // so a failed one stays for a later save.
                        this.noteDatabase.deleteNote(bookId, noteID);
                        hasAttach = true;
                    }
                }
                // Commit and merge happen only when at least one attachment went in.
                if (hasAttach) {
                    result_code = fileLib.IncUpdateCommit(0, handle);
                    if (result_code != ErrorCode.SUCCESS) {
                        ErrorCode.getErrorMessage(result_code, context);
                    }
                    result_code = fileLib.mergeIncUpdate(0, inPath, outPath);
                    if (result_code != ErrorCode.SUCCESS) {
                        ErrorCode.getErrorMessage(result_code, context);
                    }
                }
            }

            fileLib.IncUpdateReleaseHandler(0, handle);
            return result_code;
        }
    }

    /**
     * Same threshold logic as moveDrawing for the Selectscaleing mode, passing points to
     * DrawNoteLine.
     */
    private void moveScaling(float x, float y) {
        float dx = Math.abs(x - this.baseZoom2);
        float dy = Math.abs(y - this.lastY);
        if (dx >= DEFAULT_WIDTH || dy >= DEFAULT_WIDTH) {
            PdfViewController pdfView = (PdfViewController) this.getDisplayedView();
            if (pdfView != null) {
                pdfView.DrawNoteLine(x, y);
            }

            this.baseZoom2 = x;
            this.lastY = y;
        }
    }

    /**
     * Passes every move to redrawnotest with no threshold, and records it as the new reference
     * point.
     */
    private void moveAnchored(float x, float y) {
        PdfViewController pdfView = (PdfViewController) this.getDisplayedView();
        if (pdfView != null) {
            pdfView.redrawnotest(x, y);
        }

        this.baseZoom2 = x;
        this.lastY = y;
    }

    /**
     * Converts every note saved with savetype "1" into a signed image signature. For each note it
     * builds the scaled image and placement, adds a signature object to the file (committed and
     * merged at once), signs that object's digest, then deletes the note or its whole page group.
     * The method returns -1 or the first signing error; otherwise it returns 0.
     */
    private long applyNoteSignatures(long handle, String inPath, String outPath) {
        List<Map<String, Object>> notes = this.noteDatabase.getNotes(bookId);
        AnnotationHelper helper = new AnnotationHelper(context);
        // A missing list is treated as empty, so the loop runs zero times and the method returns
        // 0.
        if (notes == null) {
            notes = new ArrayList();
        }
        for (int i = notes.size() - 1; i >= 0; --i) {
            if (notes.size() <= 0) {
                break;
            }
            Map<String, Object> map = notes.get(i);
            // Rows without a savetype are skipped. Rows with "0" are left for
            // saveNotesIncrementalUpdate.
            Object saveTypeValue = map.get("savetype");
            if (saveTypeValue == null) {
                continue;
            }
            String saveType = saveTypeValue.toString();
            String uniqueValue = map.get("uniqueValue").toString();
            // The note's own digesttype is passed to addSignatureObject, where 0 selects SHA-256
            // and any other value selects SM3.
            int digestType = Integer.valueOf(map.get("digesttype").toString());
            if (saveType.equalsIgnoreCase("1")) {
                String xml = map.get("context").toString();
                helper.setContext(xml);
                String zoom = helper.getField("Zoom").toString();
                // Same zoom ratio as in restoreNote: the current zoom divided by the zoom stored
                // in the note.
                float scale = this.getPageZoom() / Float.valueOf(zoom);
                String noteID = helper.getField("NoteID").toString();
                String xml2 = helper.getXml();
                String startTag = "<Notes>";
                int startIndex = xml2.indexOf(startTag);
                String result;
                if (startIndex != -1) {
                    String value2 = xml2.substring(startIndex, xml2.length());
                    String result2 = value2.substring(startTag.length(), value2.length() - (startTag.length() + 1));
                    result = xml2.substring(0, startIndex);
                } else {
                    result = xml2.substring(0, xml2.length());
                }

                Vector<Float> pageInfos = new Vector();
                Pattern pattern = Pattern.compile(">([^</]+)</");
                Matcher matcher = pattern.matcher(result);

                while (matcher.find()) {
                    pageInfos.add(Float.valueOf(matcher.group(1)));
                }

                String noteRotate = helper.getField("NoteRotate");
                String extvalue = helper.getField("extvalue");
                String extvaluemaxsize = helper.getField("extvaluemaxsize");
                String picPath = helper.getField("PicPath").toString();
                String scaleWs = helper.getField("ScaleW").toString();
                if (scaleWs == null) scaleWs = "0";
                String scaleHs = helper.getField("ScaleH").toString();
                if (scaleHs == null) scaleHs = "0";
                Bitmap b = BitmapFactory.decodeFile(picPath);
                Bitmap noteToolBitmap = noteHelper.scaleBitmap(b, (int) ((b.getWidth() + Integer.valueOf(scaleWs).intValue()) * scale), (int) ((b.getHeight() + Integer.valueOf(scaleHs).intValue()) * scale));
                int[] pageNumbers;
                // uniqueValue has the form "pages@time" written by addImageAnnotation and
                // addComment. Example: "2,5@1234" places the signature on pages 2 and 5, while an
                // empty value means only the currently displayed page.
                if (uniqueValue.length() > 0) {
                    String[] pages = uniqueValue.split("@")[0].split(",");
                    int[] result_ints = new int[pages.length];

                    for (int j = 0; j < pages.length; ++j) {
                        result_ints[j] = Integer.valueOf(pages[j]).intValue();
                    }

                    pageNumbers = result_ints;
                } else {
                    pageNumbers = new int[]{this.getDisplayedViewIndex() + 1};
                }
                // Same bounds calculation as restoreNote, but the corner below is rotated by the
                // note's NoteRotate angle.
                RectF r = this.annotGeometry.computeBounds(pageInfos, 1.0F);
                r.left += this.annotGeometry.padding;
                r.top += this.annotGeometry.padding;
                r.right = r.right - this.annotGeometry.padding + (float) noteToolBitmap.getWidth() / this.getPageZoom();
                r.bottom = r.bottom + this.annotGeometry.padding + (float) noteToolBitmap.getHeight() / this.getPageZoom();
                ArrayList<PointF> list = noteHelper.getRotatedCorners(r, Float.valueOf(noteRotate));
                float x = list.get(0).x;
                float y = list.get(0).y;
                // extvalue is stored as hex text in the note XML and decoded to raw bytes for the
                // signature's extension data.
                byte[] extdata = HexCodec.hexToBytes(extvalue.getBytes());
                // A non-zero handle argument would be committed and released inside
                // addSignatureObject. saveDocument passes 0, so a new handler is created for each
                // note.
                int[] ret = this.addSignatureObject(pageNumbers, handle, inPath, outPath, noteToolBitmap, x, y, noteRotate, extdata, extvaluemaxsize, digestType);
                if (ret == null) {
                    Toast.makeText(this.context, "添加签章obj数据异常", Toast.LENGTH_SHORT).show();
                    return -1;
                }

                // The object number and generation of the new signature let signDocument find its
                // index in the merged file. A non-zero result stops the whole pass.
                long result_int = this.signDocument(inPath, ret[0], ret[1], extdata, Integer.valueOf(extvaluemaxsize));
                if (result_int != 0) {
                    return result_int;
                }

                // A page group shares one uniqueValue, so every row in the group is removed, not
                // just the one that was processed.
                if (uniqueValue.length() > 0) {
                    List sharedNotes = this.noteDatabase.getNotesByValue(bookId, uniqueValue);
                    int count = sharedNotes.size();

                    for (int j = 0; j < count; ++j) {
                        Map<String, Object> sharedNote = (Map) sharedNotes.get(j);
                        String xml2b = sharedNote.get("context").toString();
                        helper.setContext(xml2b);
                        String noteID2 = helper.getField("NoteID").toString();
                        this.noteDatabase.deleteNote(bookId, noteID2);
                    }
                } else {
                    this.noteDatabase.deleteNote(bookId, noteID);
                }

                notes = this.noteDatabase.getNotes(bookId);
                if (notes == null) {
                    notes = new ArrayList();
                }

                // The list is reloaded after deletions and i is set to its size; the loop's
                // decrement then restarts from the last remaining note.
                i = notes.size();
            }
        }

        return 0;
    }

    /**
     * Same threshold logic as moveDrawing for the NoteRotate mode, passing points to DrawArrow.
     */
    private void moveRotating(float x, float y) {
        float dx = Math.abs(x - this.baseZoom2);
        float dy = Math.abs(y - this.lastY);
        if (dx >= DEFAULT_WIDTH || dy >= DEFAULT_WIDTH) {
            PdfViewController pdfView = (PdfViewController) this.getDisplayedView();
            if (pdfView != null) {
                pdfView.DrawArrow(x, y);
            }

            this.baseZoom2 = x;
            this.lastY = y;
        }
    }

    /**
     * Adds one image signature object to inPath through an incremental update, then commits,
     * releases and merges it. Returns {objNum, objGen} of the new object, or null after reporting
     * the first failure. The handler is always released here, so a handle passed in must not be
     * used again by the caller.
     */
    private int[] addSignatureObject(int[] pageNumbers, long handle, String inPath, String outPath, Bitmap bitmap, float x, float y, String rotate, byte[] extdata, String extvaluemaxsize, int digestType) {
        PDFFileLib fileLib = new PDFFileLib();
        PDFCoreData data = new PDFCoreData();
        long result_code = 0;

        // With no handle supplied, a new update handler on inPath is created that writes to
        // outPath.
        if (handle == 0) {
            handle = fileLib.IncUpdateCreateHandler(docHandle, inPath, null, 0, outPath, data);
            result_code = data.getHandleRes();
            if (result_code != ErrorCode.SUCCESS) {
                ErrorCode.getErrorMessage(result_code, context);
                return null;
            }
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Splits each ARGB pixel into an alpha plane and a packed RGB plane, the layout
        // IncUpdateAddSig takes. Example: 0x80FF0000 gives alpha 0x80 and RGB bytes FF, 00, 00 at
        // positions 3i to 3i+2.
        int len = width * height;
        int[] array = new int[len];
        byte[] colordata = new byte[3 * len];
        byte[] alphadata = new byte[len];
        bitmap.getPixels(array, 0, width, 0, 0, width, height);

        for (int i = 0; i < len; ++i) {
            int color = array[i];
            alphadata[i] = Integer.valueOf(Color.alpha(color)).byteValue();
            colordata[i * 3] = Integer.valueOf(Color.red(color)).byteValue();
            colordata[i * 3 + 1] = Integer.valueOf(Color.green(color)).byteValue();
            colordata[i * 3 + 2] = Integer.valueOf(Color.blue(color)).byteValue();
        }
        int digest = 0;
        // 0 selects SHA-256 and any other value selects SM3.
        digest = digestType == 0 ? ErrorCode.HASH_SHA256 : ErrorCode.HASH_SM3;
        // Width and height are divided by the current zoom, so the signature box matches the
        // image's on-screen size in page units.
        result_code = fileLib.IncUpdateAddSig(docHandle, handle, pageNumbers, pageNumbers.length, 0, x, y, (float) width / this.getPageZoom(), (float) height / this.getPageZoom(), colordata, alphadata, width, height, Float.valueOf(rotate), digest, Integer.valueOf(extvaluemaxsize), extdata, extdata.length, data);
        if (result_code != ErrorCode.SUCCESS) {
            ErrorCode.getErrorMessage(result_code, context);
            fileLib.IncUpdateReleaseHandler(docHandle, handle);
            return null;
        } else {
            // The object number and generation are read from data right after the add, before the
            // commit call reuses nothing from data.
            int objNum = data.getObjNum();
            int objGen = data.getObjGen();
            result_code = fileLib.IncUpdateCommit(docHandle, handle);
            fileLib.IncUpdateReleaseHandler(docHandle, handle);
            if (result_code != ErrorCode.SUCCESS) {
                ErrorCode.getErrorMessage(result_code, context);
                return null;
            } else {
                // The merge puts the committed update into inPath, so later steps that parse
                // inPath see the new signature.
                result_code = fileLib.mergeIncUpdate(0, inPath, outPath);
                if (result_code != ErrorCode.SUCCESS) {
                    ErrorCode.getErrorMessage(result_code, context);
                    return null;
                } else {
                    return new int[]{objNum, objGen};
                }
            }
        }
    }

    /**
     * Moves a specific handle of the selected note to the touch point with no threshold check.
     */
    private void moveWithIndex(float x, float y, int handleIndex) {
        PdfViewController pdfController = (PdfViewController) this.getDisplayedView();
        if (pdfController != null) {
            pdfController.setHandleIndex(x, y, handleIndex);
        }
        this.baseZoom2 = x;
        this.lastY = y;
    }

    /**
     * Ends a Selectscaleing gesture on ACTION_UP and returns to Viewing when a page view is shown.
     */
    private void finishSelection() {
        PdfViewController pdfController = (PdfViewController) this.getDisplayedView();
        if (pdfController != null) {
            pdfController.endDrawNoteLine(this);
            this.setReaderMode(ReaderMode.Viewing);
        }
    }


    /**
     * Replaces target with source after deleting outTemp. It deletes target first and then renames
     * source onto it. Returns false when outTemp or source is empty, when source does not exist,
     * or when the rename fails.
     */
    private boolean replaceFile(String target, String source, String outTemp) {
        if (outTemp.length() > 0) {
            File temp = new File(outTemp);
            if (temp.exists()) {
                temp.delete();
            }

            if (source.length() > 0) {
                File input = new File(source);
                if (input.exists()) {
                    File target2 = new File(target);
                    target2.delete();
                    boolean renamed = input.renameTo(target2);
                    return !renamed ? false : true;
                }
            }
        }

        return false;
    }

    /**
     * ACTION_DOWN handler in Drawing mode. It starts a new note at the touch point, except for the
     * text tool (16) when the page view already has bounds: then the typed text is committed and
     * no new note is started.
     */
    private void moveOrFinishTool(float x, float y) {
        PdfViewController pdfView = (PdfViewController) this.getDisplayedView();
        if (pdfView != null) {
            // Checking for existing bounds lets a second tap with the text tool finish the current
            // text box instead of opening another.
            if (this.activeIndex == 16) {
                PointF[][] bounds = pdfView.getPageBounds();
                if (bounds != null && bounds.length > 0) {
                    this.commitTextInput();
                    return;
                }
            }

            pdfView.startNote(x, y);
        }

        this.baseZoom2 = x;
        this.lastY = y;
    };
	private boolean searchEnabled = false;

	/**
	 * ACTION_UP handler in Drawing mode. Tools other than 13, 15 and 16 save the drawn points at
	 * once, select the newest note and return to Viewing. Tools 13, 15 and 16 stay in Drawing, and
	 * 15 and 16 then get their placement step in the second switch.
	 */
	private void finishEditing(float px, float py) {
		// 13、15、16 为点击定位类模式，不在此结束绘制
		switch (activeIndex) {
		case 13:
		case 15:
		case 16: {
			break;
		}
		default: {
			PdfViewController pdfView = (PdfViewController) getDisplayedView();
			if (pdfView != null) {
				PointF[][] pageBounds = pdfView.getPageBounds();
				// Every stroke tool other than the three special ones is saved through the signer
				// with no image path and no text.
				signer.saveAnnotation(activeIndex, pageBounds, "", "" );
				pdfView.clearEditText();
				// queryLatestNotes is read as newest first, and the first row's annotationIndex
				// becomes the checked note so it is drawn as selected.
				List ls = noteDatabase.queryLatestNotes(bookId);
				if (ls != null) {
					Map map =  (Map) ls.get(0);
					checkedNoteId = Integer
							.valueOf(map.get("annotationIndex").toString())
							.intValue();
					pdfView.setChecknoteId(checkedNoteId);
				}
			}
			setReaderMode(ReaderMode.Viewing);
		}
		}

		switch (activeIndex) {
		case 15: {
			// For tool 15 the signer places the signature image at the tapped point.
			signer.placeSignature();
			break;
		}
		case 16: {
			PdfViewController pdfView2 = (PdfViewController) getDisplayedView();
			if (pdfView2 != null) {
				PointF[][] pageBounds = pdfView2.getPageBounds();
				// If no text box exists yet, one is started at the tap point so that its first
				// bound can be read.
				if (pageBounds == null) {
					pdfView2.startNote(px, py);
					pageBounds = pdfView2.getPageBounds();
				}
				float zoom = pdfView2.getZoom();
				PointF pos = pageBounds[0][0];
				// The first bound is in page units, and multiplying by the view zoom gives the
				// view coordinates that beginSelection expects.
				float x = pos.x * zoom;
				float y = pos.y * zoom;
				pdfView2.beginSelection(x, y, this);
			}
			break;
		}
		}

	}

	/**
	 * 解析PDF文档数字签名个数
	 */
	private Map<String,Object>  openAndCountSignatures(String PdfFileName ){
		// Opens the PDF at PdfFileName on a fresh handle, separate from the view's own document,
		// and counts its signatures. Returns a map whose "res" is "succeed" or an error message
		// and whose "sigcount" is the count, or 0 on failure. The handle is closed and freed on
		// every path.
		Map<String,Object> result = new HashMap<String, Object>();
		Long i = 0l;
		PDFFileLib fileLib = new PDFFileLib();
		long hParse = fileLib.newHandle(0L);
		PDFCoreData data = new PDFCoreData();
		// openFile returns 0 on success; any other value is reported back in the message.
		long res = fileLib.openFile(hParse, PdfFileName, "");
		if (res != 0) {
			fileLib.freeHandle(hParse);
			result.put("res", "打开文件失败，错误码:"+res);
			result.put("sigcount", i);
			return result;
		}

		long docHandle = fileLib.GetPDFDoc(hParse);
		if (docHandle != 0) {
			long handle1 = fileLib.ParseCreateHandler2(hParse, docHandle, data);
			long res1 = data.getHandleRes();
			if (res1 != ErrorCode.SUCCESS) {
				fileLib.closeFile(hParse);
				fileLib.freeHandle(hParse);
				result.put("res", ErrorCode.getErrorMessage(res1, context));
				result.put("sigcount", i);
				return result;
			}

			// The count is read before the handles are closed, and the result holds it as a long.
			long count = fileLib.ParseGetSigCount(hParse, handle1);
			fileLib.ParseReleaseHandler(this.docHandle, handle1);
			fileLib.closeFile(hParse);
			fileLib.freeHandle(hParse);

			result.put("res", "succeed");
			result.put("sigcount", count);
			return result;
		} else {
			fileLib.closeFile(hParse);
			fileLib.freeHandle(hParse);

			result.put("res", "获取文件句柄失败");
			result.put("sigcount", i);
			return result;
		}
	}

	/**
	 * 在文字列表中查找关键字，匹配到的区域加入 searchRects
	 */
	private void findTextRects(String keyword, List<PDFText> texts) {
		// Greedy search for keyword over a list of single-character text items, skipping items
		// that are a single space. Each full match appends one rectangle to searchRects. Example:
		// keyword "ab" over "x","a"," ","b" skips "x", matches "a", skips the space, matches "b",
		// and adds a box from a's left/top to b's right.
		char[] chars = keyword.toCharArray();
		List<Rect> matched = new ArrayList<Rect>();
		int pos = 0;
		while (pos < texts.size()) {
			int k = 0;
			boolean found = false;
			// A partial match that runs past the end of the list is dropped.
			while (k < keyword.length()) {
				if (pos >= texts.size()) {
					if (!found || k >= keyword.length()) {
						break;
					}
					matched.clear();
				} else {
					PDFText text = texts.get(pos);
					String charText;
					// 跳过空格
					for (charText = text.GetStrText(); charText.equalsIgnoreCase(" ") && pos + 1 < texts.size(); charText = text.GetStrText()) {
						pos++;
						text = texts.get(pos);
					}
					// Only the first character of each item is compared, so the list is treated as
					// one character per item.
					if (chars[k] == charText.charAt(0)) {
						pos++;
						matched.add(new Rect((int) text.GetTextLeft(), (int) text.GetTextTop(),
								(int) text.GetTextRight(), (int) text.GetTextBottom()));
						k++;
						found = true;
						continue;
					}
					// A mismatch after a partial match discards the boxes collected so far.
					if (found) {
						matched.clear();
					}
					pos++;
				}
				found = false;
				break;
			}
			if (found) {
				Rect first = matched.get(0);
				Rect last = matched.get(matched.size() - 1);
				// The result box takes left and top from the first character, right from the last,
				// and bottom from the first, so it covers one line.
				searchRects.add(new Rect(first.left, first.top, last.right, first.bottom));
				matched.clear();
			}
		}
	}

	/**
	 * 读取签名摘要、签名值和扩展值后进行校验
	 */
	private boolean verifySignature(long parseHandle, int sigIndex, byte[] certData, byte[] srcData) {
		// Verifies one existing signature. Its digest, signature value and extension value are
		// each fetched with the library's two-call pattern: a call with length 0 returns the
		// required length, and a second call with that length returns the bytes. Callers pass the
		// source SM3 digest as certData and the SHA-256 digest as srcData.
		PDFFileLib fileLib = new PDFFileLib();
		PDFCoreData data = new PDFCoreData();
		// When the first call reports a length of 0 or less, the bytes from that first call are
		// passed on unchanged.
		byte[] digest = fileLib.ParseGetSigDigest(docHandle, parseHandle, sigIndex, 0L, data);
		int len = data.getHandleRes();
		if (len > 0) {
			digest = fileLib.ParseGetSigDigest(docHandle, parseHandle, sigIndex, len, data);
			long res = data.getHandleRes();
			if (res < 0L) {
				ErrorCode.getErrorMessage(res, context);
				return false;
			}
		}
		byte[] sigValue = fileLib.ParseGetSigValue(docHandle, parseHandle, sigIndex, 0L, data);
		int len1 = data.getHandleRes();
		if (len1 > 0) {
			sigValue = fileLib.ParseGetSigValue(docHandle, parseHandle, sigIndex, len1, data);
			long res = data.getHandleRes();
			if (res < 0L) {
				ErrorCode.getErrorMessage(res, context);
				return false;
			}
		}
		byte[] extValue = fileLib.ParseGetSigExtValue(docHandle, parseHandle, sigIndex, 0L, data);
		int len2 = data.getHandleRes();
		if (len2 > 0) {
			extValue = fileLib.ParseGetSigExtValue(docHandle, parseHandle, sigIndex, len2, data);
			long res = data.getHandleRes();
			if (res < 0L) {
				ErrorCode.getErrorMessage(res, context);
				return false;
			}
		}
		// The final decision is the signer's; a fetch error returns false before the signer is
		// reached.
		return signer.verifyDigest(digest, sigValue, extValue, certData, srcData);
	}

	/**
	 * 删除签名，成功后用临时文件替换原文件
	 */
	private long deleteSignature(String path, String tmpPath, int pageIndex, int index) {
		// Removes one signature from path. It parses the file, looks up the signature index from
		// the two numbers passed, writes the result to tmpPath, and renames tmpPath over path.
		// Returns the first failing code, otherwise the delete result.
		PDFCoreData data = new PDFCoreData();
		PDFFileLib fileLib = new PDFFileLib();
		long handle = fileLib.ParseCreateHandler(0L, path, null, 0, data);
		long res = data.getHandleRes();
		if (res != ErrorCode.SUCCESS) {
			ErrorCode.getErrorMessage(res, context);
			return res;
		}
		// The index lookup is made inside the delete call, so the parse handler is still open at
		// that point and is released only afterwards.
		res = fileLib.ParseDeleteSig(0L, handle, (int) fileLib.ParseGetSigIndex(0L, handle, pageIndex, index), tmpPath, data);
		fileLib.ParseReleaseHandler(0L, handle);
		if (res != ErrorCode.SUCCESS) {
			ErrorCode.getErrorMessage(res, context);
			return res;
		}
		File file = new File(path);
		// The rename replaces path, so the next step that reads path sees the file without this
		// signature.
		new File(tmpPath).renameTo(file);
		return res;
	}

	/**
	 * 保存文档：在副本上依次写入各项改动，全部成功后替换原文件
	 */
	private long saveDocument() {
		// A failed signature check stops the save before any file is created, returning -100.
		if (checkSignatureValid() == -1L) {
			return -100L;
		}
		// Example: filePath "/data/a.pdf" at time 1234 gives the copy "/data/a1234.pdf" and the
		// temp file "/data/a1234.tmp" next to it.
		long tfn = System.currentTimeMillis();
		int lastDot = filePath.lastIndexOf(".");
		String newFileName = filePath.substring(0, lastDot) + tfn + ".pdf";
		noteHelper.copyFile(filePath, newFileName);
		File newFile = new File(newFileName);
		String tmpFileName = filePath.substring(0, lastDot) + tfn + ".tmp";
		File tmpFile = new File(tmpFileName);

		// 任一步失败即删除副本和临时文件并返回错误码
		long res = updateTextFields(newFileName, tmpFileName);
		// Steps run in order on the copy, each merging its update into it. Text fields, then image
		// annotations, then removal of hidden signatures, then public data, then removal of
		// signatures with sign flag 1, then signing of savetype-1 notes, and last image notes with
		// savetype 0.
		if (res == 0L) {
			res = saveImageAnnotations(newFileName, tmpFileName);
		}
		if (res == 0L) {
			res = saveIncrementalUpdate(newFileName, tmpFileName);
		}
		if (res == 0L) {
			res = applyIncUpdate(newFileName, tmpFileName);
		}
		if (res == 0L) {
			res = verifySignatures(newFileName, tmpFileName);
		}
		if (res == 0L) {
			res = applyNoteSignatures(0L, newFileName, tmpFileName);
		}
		if (res == 0L) {
			res = saveNotesIncrementalUpdate(newFileName, tmpFileName);
		}
		if (res != 0L) {
			if (newFile.exists()) {
				newFile.delete();
			}
			if (tmpFile.exists()) {
				tmpFile.delete();
			}
			return res;
		}
		// Attachments are added after the failure check, and the file is replaced whatever this
		// step returns; its code is only passed back to the caller.
		res = addAttachments(newFileName, tmpFileName);
		// A failed rename returns -100, and the copy is left in place.
		if (!replaceFile(filePath, newFileName, tmpFileName)) {
			return -100L;
		}
		return res;
	}

	/**
	 * Turns the page view's selection handling on or off when a page view is shown.
	 */
	private void setDisplayedViewEditing(boolean enabled) {
		PdfViewController pdfView = (PdfViewController) getDisplayedView();
		if (pdfView != null) {
			pdfView.setSelectionActive(enabled);
		}
	}

	private void setReaderMode(ReaderMode mode) {
		readerMode = mode;
	}

	/**
	 * Converts the two view points to unzoomed page offsets and reports them through the
	 * onInkChanged hook with its third argument true. The page view must exist, because it is used
	 * without a null check.
	 */
	private void addInkLine(boolean flag, float startX, float startY, float endX, float endY) {
		PdfViewController pdfView = (PdfViewController) getDisplayedView();
		Vector<Float> start = pdfView.toUnzoomedOffset(startX, startY);
		Vector<Float> end = pdfView.toUnzoomedOffset(endX, endY);
		start.get(0).floatValue();
		start.get(1).floatValue();
		end.get(0).floatValue();
		end.get(1).floatValue();
		onInkChanged(start, end, true);
	}

	/**
	 * 将图片批注的锁定状态、值、名称、图片及删除标记写入增量更新
	 */
	private long saveImageAnnotations(String path, String tmpPath) {
		// Writes edits from the annotations cache into an update on path. For each image
		// annotation it may write the lock state, value, name and a replacement image, and it
		// removes the annotation when status is 1. Commit and merge run only if some write
		// succeeded. A failed commit returns its own code; otherwise the last code seen is
		// returned.
		PDFFileLib fileLib = new PDFFileLib();
		PDFCoreData data = new PDFCoreData();
		long handle = fileLib.IncUpdateCreateHandler(0L, path, null, 0, tmpPath, data);
		long res = data.getHandleRes();
		if (res != ErrorCode.SUCCESS) {
			ErrorCode.getErrorMessage(res, context);
			return res;
		}
		boolean changed = false;
		// annotations must already be loaded by loadPdfAnnotations, since it is iterated without a
		// null check.
		for (int i = 0; i < annotations.size(); i++) {
			StampInfo info = annotations.get(i);
			long annot = fileLib.IncUpdateGetImageAnnot(docHandle, handle, info.getLayer(), info.getOrder(), data);
			res = data.getHandleRes();
			if (res == ErrorCode.SUCCESS) {
				// Height holds the lock state set through updateImageAnnot, and a difference from
				// width triggers the lock write.
				int locked = info.getHeight();
				if (locked != info.getWidth()) {
					res = fileLib.IncUpdateSetImageAnnotLocked(docHandle, handle, annot, locked);
					if (res != ErrorCode.SUCCESS) {
						ErrorCode.getErrorMessage(res, context);
					} else {
						changed = true;
					}
				}
				// The text is written only when it differs from the original value read at load
				// time.
				String value = info.getText();
				if (!value.equals(info.getOriginalValue())) {
					res = fileLib.IncUpdateSetImageAnnotValue(docHandle, handle, annot, value);
					if (res != ErrorCode.SUCCESS) {
						ErrorCode.getErrorMessage(res, context);
					} else {
						changed = true;
					}
				}
				// The name is written only when it differs from getId.
				String name = info.getName();
				if (!name.equals(info.getId())) {
					res = fileLib.IncUpdateSetImageAnnotName(docHandle, handle, annot, name);
					if (res != ErrorCode.SUCCESS) {
						ErrorCode.getErrorMessage(res, context);
					} else {
						changed = true;
					}
				}
				// A replacement image is sent only if its file exists on disk; it is split into an
				// RGB plane and an alpha plane like the signature images.
				String imagePath = info.getImagePath();
				if (new File(imagePath).exists()) {
					// 像素拆分为 RGB 数据与 Alpha 数据
					Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
					int width = bitmap.getWidth();
					int height = bitmap.getHeight();
					int count = width * height;
					int[] pixels = new int[count];
					byte[] rgb = new byte[count * 3];
					byte[] alpha = new byte[count];
					bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
					for (int j = 0; j < count; j++) {
						int pixel = pixels[j];
						alpha[j] = (byte) Color.alpha(pixel);
						int k = j * 3;
						rgb[k] = (byte) Color.red(pixel);
						rgb[k + 1] = (byte) Color.green(pixel);
						rgb[k + 2] = (byte) Color.blue(pixel);
					}
					res = fileLib.IncUpdateSetImageAnnotImage(docHandle, handle, annot, rgb, alpha, width, height);
					if (res != ErrorCode.SUCCESS) {
						ErrorCode.getErrorMessage(res, context);
					} else {
						changed = true;
					}
				}
				// A status of 1 removes the annotation in the same update, after any other writes
				// to it.
				if (info.getStatus() == 1) {
					res = fileLib.IncUpdateRemoveImageAnnot(docHandle, handle, annot);
					if (res != ErrorCode.SUCCESS) {
						ErrorCode.getErrorMessage(res, context);
					} else {
						changed = true;
					}
				}
			}
		}
		// The update is committed and merged into path only when at least one change went through.
		if (changed) {
			long commitRes = fileLib.IncUpdateCommit(0L, handle);
			if (commitRes != ErrorCode.SUCCESS) {
				ErrorCode.getErrorMessage(commitRes, context);
				fileLib.IncUpdateReleaseHandler(0L, handle);
				return commitRes;
			}
			res = fileLib.mergeIncUpdate(0L, path, tmpPath);
			if (res != ErrorCode.SUCCESS) {
				ErrorCode.getErrorMessage(res, context);
			}
		}
		fileLib.IncUpdateReleaseHandler(0L, handle);
		return res;
	}

	/**
	 * Static accessors for the last viewing-mode tap position, used from messageHandler's
	 * anonymous class.
	 */
	public static float getPageOffsetX(YcanPDFReaderView view) {
		return view.pageOffsetX;
	}

	public static float getPageOffsetY(YcanPDFReaderView view) {
		return view.pageOffsetY;
	}

	/**
	 * 添加附件到文档中
	 * @param oriPdfFileName 原始文档绝对路径
	 * @param desPdfFileName 目标文档绝对路径
	 * @param filename 添加的文件名称
	 * @param filedata 添加文件的字节
	 * @param filelen 添加文件的长度
	 * @param mimetype 文件类的Mimetype
	 */
	public String addAttachment(String oriPdfFileName,String desPdfFileName,String filename,byte[] filedata,long filelen,String mimetype){
		// Adds one attachment by copying the source, attaching in an update, committing and
		// merging. The original is replaced only when desPdfFileName is null. Returns "succeed" or
		// a message, and the copy and temp files are deleted on every failure after the copy.
		Map<String,Object> map = openAndCountSignatures(oriPdfFileName);
		String retval = map.get("res").toString();
		if (!retval.equalsIgnoreCase("succeed")) {
			return retval;
		}
		// Any existing signature blocks the attachment, because adding it would change a signed
		// file.
		if (Integer.valueOf(map.get("sigcount").toString()).intValue()>0) {
			return "当前文件存在签章，不能添加附件";
		}

		// A target equal to the source is refused, since the copy would overwrite the file it is
		// read from.
		if (desPdfFileName!=null&&desPdfFileName.equalsIgnoreCase(oriPdfFileName)) {
			return "传入原始文件路径跟目标文件路径相等";
		}
		String newFileName = "";
		ReaderHelper helper = new ReaderHelper(this.getContext());
		long tfn = System.currentTimeMillis();
		int lastDot = oriPdfFileName.lastIndexOf(".");
		// Without a target, the copy gets a time-stamped name next to the source and replaces it
		// at the end; with a target, the attachment stays in the target file.
		if (desPdfFileName==null) {
			newFileName = oriPdfFileName.substring(0, lastDot)+tfn+".pdf";
		}else {
			newFileName = desPdfFileName;
		}
		helper.copyFile(oriPdfFileName, newFileName);
		File newFile = new File(newFileName);
		String tmpFileName = oriPdfFileName.substring(0,lastDot)+tfn+".tmp";
		File tmpFile = new File(tmpFileName);

		PDFFileLib fileLib  = new PDFFileLib();
		PDFCoreData data = new PDFCoreData();
		// The update handler reads the copy and writes to the temp file, and the merge below
		// combines them into the copy.
		long handle = fileLib.IncUpdateCreateHandler(0l,newFileName,null,0,tmpFileName,data);
		long res  = data.getHandleRes();
		if (res!=ErrorCode.SUCCESS) {
			if (newFile.exists()) {
				newFile.delete();
			}
			if (tmpFile.exists()) {
				tmpFile.delete();
			}
			ErrorCode.getErrorMessage(res, context);
			return ErrorCode.getErrorMessage(res, context);
		}
		// filedata and filelen pass the attachment contents directly, unlike addAttachments, which
		// passes only a path.
		res = fileLib.IncUpdateAddAttach(0L,handle,filename,filedata,filelen,mimetype);
		if (res!=ErrorCode.SUCCESS) {
			if (newFile.exists()) {
				newFile.delete();
			}
			if (tmpFile.exists()) {
				tmpFile.delete();
			}
			fileLib.IncUpdateReleaseHandler(docHandle, handle);
			return ErrorCode.getErrorMessage(res, context);
		}
		res  = fileLib.IncUpdateCommit(0l, handle);
		if (res!=ErrorCode.SUCCESS) {
			if (newFile.exists()) {
				newFile.delete();
			}
			if (tmpFile.exists()) {
				tmpFile.delete();
			}
			fileLib.IncUpdateReleaseHandler(docHandle, handle);
			return ErrorCode.getErrorMessage(res, context);
		}
		fileLib.IncUpdateReleaseHandler(docHandle, handle);
		res  = fileLib.mergeIncUpdate(0l, newFileName, tmpFileName);
		if (res!=ErrorCode.SUCCESS) {
			if (newFile.exists()) {
				newFile.delete();
			}
			if (tmpFile.exists()) {
				tmpFile.delete();
			}
			return ErrorCode.getErrorMessage(res, context);
		}

		// The rename removes the temp file first, then moves the copy over the original.
		if (desPdfFileName == null) {
			if (!replaceFile(oriPdfFileName, newFileName, tmpFileName)) {
				if (newFile.exists()) {
					newFile.delete();
				}
				if (tmpFile.exists()) {
					tmpFile.delete();
				}
				return "目标文件重命名失败";
			}
		}

		// With an explicit target the temp file is still present here and is removed.
		if (tmpFile.exists()) {
			tmpFile.delete();
		}

		return "succeed";
	}

	@Override
	public void onViewAttached(View v) {
		// Each page view attached to the reader has its patch removed before use.
		PdfViewController pdfView = (PdfViewController) v;
		pdfView.removePatch();
	}



	/**
	 * Selects a drawing tool. activeIndex is always updated, but the mode, savetype (arg), digest
	 * type (w) and page range (bookKey) are stored only when a page view is shown. Type 11 picks
	 * an attachment unless the document is signed; types 15 and 16 show a hint asking the user to
	 * tap a position.
	 */
	public void startDrawing(int type, int arg, int w, String bookKey) {
		PdfViewController pdfView = (PdfViewController) getDisplayedView();
		activeIndex = type;
		if (pdfView != null) {
			setReaderMode(ReaderMode.Drawing);
			pdfView.setdrawMode(type);
			drawLineWidth = arg;
			digestType = w;
			this.bookKey = bookKey;
		}
		// Tool 11 is refused when getSigCount is positive, with the same message addAttachment
		// returns.
		if (type == 11) {
			if (getSigCount() > 0) {
				Toast.makeText(context, "当前文件存在签章，不能添加附件", Toast.LENGTH_SHORT).show();
				return;
			}
			signer.pickAttachment();
		} else if (type == 15) {
			// For tool 15, arg 0 shows the picture-position hint and any other value shows the
			// signature-position hint.
			if (arg==0) {
				Toast.makeText(context, context.getResources().getString(R.string.picposcliclk),
						Toast.LENGTH_LONG).show();
			}else {
				Toast.makeText(context, context.getResources().getString(R.string.signatureposcliclk),
						Toast.LENGTH_LONG).show();
			}
		}else if (type == 16) {
			Toast.makeText(context, context.getResources().getString(R.string.textposcliclk),
					Toast.LENGTH_LONG).show();
		}
	}

	/*
	 * 设置文档公有数据，pubdata数据最大长度为maxsize<br>
	 * 已记录最大长度时，数据长度也不能超过记录的值；hasMerged 为 true 时不再记录新的maxsize
	 */
	public void setPubData(byte[] data, int maxsize) {
		// Stores public data to be written on the next save. Data longer than the maxsize given,
		// or longer than an already recorded slot size, is refused with a toast. Example: with 64
		// recorded, 100 bytes with maxsize 200 pass the first check but fail the second. data must
		// be non-null.
		if ((maxsize > 0) && (data.length > maxsize)) {
			Toast.makeText(context, "设置pubdata长度大于最大预留空间", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		if ((pubDataMaxSize > 0) && (data.length > pubDataMaxSize)) {
			Toast.makeText(context, "设置pubdata长度大于最大预留空间", Toast.LENGTH_SHORT)
					.show();
			return;
		}

		pubData = data;
		pubDataLength = data.length;
		// Once the file holds a reserved slot (hasMerged), its recorded size is kept and a new
		// maxsize is ignored.
		if (!hasMerged && maxsize > 0) {
			pubDataMaxSize = maxsize;
		}
		// Marks data as pending, so applyIncUpdate writes it during the next saveDocument.
		busy2 = true;
	}

	/*
	 * 添加图片批注，type 为写入 PicPath 的图片路径
	 */
	public void addCommentNote(String type) {
		// Creates a type 11 note whose PicPath is the given path, on the current page only, with
		// two placeholder points at (-1,-1). Refused when no page is shown or the document already
		// has signatures. The note is stored in the database and editing is cancelled.
		PdfViewController pv = (PdfViewController) getDisplayedView();
		String strInfo = "";

		if (pv == null) {
			Toast.makeText(context, "当前文件未打开", Toast.LENGTH_SHORT).show();
			return;
		}

		if (getSigCount() > 0) {
			Toast.makeText(context, "当前文件存在签章，不能添加附件", Toast.LENGTH_SHORT)
					.show();
			return;
		}

		// Page numbers stored in notes are one-based, hence the +1 on the view index.
		int gPageIndex = getDisplayedViewIndex() + 1;
		AnnotationHelper annotationHelper = new AnnotationHelper(getContext());
		float zoom = getPageZoom();
		Vector note = new Vector();
		note.clear();
		ColorSettings colorSettings = new ColorSettings(getContext());
		String Color = colorSettings.getColor();
		// The line width for tool 11 is read from ColorSettings.
		String lineWidth = String.valueOf(colorSettings.getLineWidth(Integer
				.valueOf("11").intValue()));
		Document null_document = DocumentHelper.createDocument();
		Element root = null_document.addElement("Comments");
		null_document.setParent(root);

		// Attributes follow the same Comment schema as the other note builders. ScaleW and ScaleH
		// of 0 mean no size offset from the image's own size.
		Element Annot = root.addElement("Comment");
		Annot.addAttribute("PageNum", String.valueOf(gPageIndex));
		Annot.addAttribute("Type", "11");
		Annot.addAttribute("Color", Color);
		Annot.addAttribute("LineWidth", lineWidth);
		Annot.addAttribute("LineStyle", "0");
		Annot.addAttribute("ScaleW", "0");
		Annot.addAttribute("ScaleH", "0");
		Annot.addAttribute("SelTextPos", "0,0");
		Annot.addAttribute("User", "");
		Annot.addAttribute("Time", new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss").format(new Date(System
				.currentTimeMillis())));// new
		// Date()为获取当前系统时间
		int maxAnnoId = getMaxNoteId(annotationHelper);
		// The new NoteID is one above the largest existing NoteID in the book, and the same value
		// becomes the row's annotationIndex.
		String annotationIndex = String.valueOf(maxAnnoId + 1);
		String strNoteID = annotationIndex;
		Annot.addAttribute("NoteID", strNoteID);
		Annot.addAttribute("NoteRotate", String.valueOf("0"));
		Annot.addAttribute("Lable", "");
		Annot.addAttribute("SelText", "");
		Annot.addAttribute("RegionNote", "Note");
		Annot.addAttribute("Zoom", String.valueOf(zoom));
		Annot.addAttribute("PicPath", type);
		Annot.addAttribute("PutText", "");
		Annot.addAttribute("canMove", "1");
		// Two points of (-1,-1) act as placeholders until the note is positioned.
		Annot.addCDATA("<Point><X>-1</X><Y>-1</Y></Point><Point><X>-1</X><Y>-1</Y></Point>");

		strInfo = null_document.getRootElement().asXML();

		Map<String, Object> newmapnote = new HashMap<String, Object>();
		newmapnote.put("context", strInfo);
		newmapnote.put("bookId", bookId);
		newmapnote.put("pageNum", String.valueOf(gPageIndex));
		newmapnote.put("serverId", "-1");
		newmapnote.put("annotationIndex", annotationIndex);
		newmapnote.put("lock", "0");
		dirty = true;
		// The dirty flag is set before the insert so callers know a save is needed.
		noteDatabase.insertNote(newmapnote);
		cancelEditing();

		Map<String, Object> itemmap = new HashMap<String, Object>();
		List<Map<String, Object>> ls = noteDatabase.queryPageNotes(bookId, String.valueOf(getDisplayedViewIndex() + 1));
		if (ls != null) {
			for (int i = 0; i < ls.size(); i++) {
				Map map =  (Map) ls.get(i);
				annotationHelper.parseXml(map.get("context").toString());
				if ("".equalsIgnoreCase(annotationHelper.getAttribute("NoteID"))) {
					String nid = map.get("id").toString();
					String color = annotationHelper.getAttribute("Color");
					return;
				}
			}
		}
	}

    /**
     * Places an image note at point on one or more pages. The image comes from picPath, or from
     * bitmap saved as a PNG temp file. One type 15 note is written per page, and the current
     * page's copy is shown through addAnnotation. canMove 0 needs a page view and makes the note
     * movable; canMove 1 stores it as fixed. canSave and canDigest become savetype and digesttype.
     */
    public void addImageAnnotation(final PointF point, final String picPath, Bitmap bitmap, int picWidth, int picHeight, final String pages, final String extValue, final int extValueMaxSize, final int canSave, final int canDigest, final int canMove) {
		PdfViewController pdfView2 = null;
		if (canMove == 0) {
			pdfView2 = (PdfViewController)this.getDisplayedView();;
			if (pdfView2 == null) {
				Toast.makeText(context, "当前文件未打开", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		// At least one image source is required.
		if (picPath ==null && bitmap==null) {
			Toast.makeText(context, "传入图片数据错误", Toast.LENGTH_SHORT).show();
			return;
		}

        final ReaderHelper noteHelper2 = new ReaderHelper(context);
        String path = picPath;
        // A bitmap with no path is written to a uniquely named file under the helper's base
        // directory in "bmptmp/", and that path is stored in the note.
        if (picPath == null) {
            UUID uuid = UUID.randomUUID();
            long sid = System.currentTimeMillis();
            String tname = uuid.toString() + sid + ".tmp";
            String pathbmp = noteHelper.getBaseDir() + "bmptmp/";
            File bmpTmpDir = new File(pathbmp);
            if (!bmpTmpDir.exists())
                bmpTmpDir.mkdirs();
            path = pathbmp + tname;
            noteHelper2.savePng(path,bitmap);
        }
        // The image is decoded only to measure it and is recycled at once.
        Bitmap bitmap2 = BitmapFactory.decodeFile(path);
        int imgWidth = bitmap2.getWidth();
        int imgHeight = bitmap2.getHeight();
        // Size offsets stored as ScaleW and ScaleH. Example: a requested 300x150 for a 200x100
        // image gives ScaleW 100 and ScaleH 50, which later scaling adds back to the image size.
        int scaleW = picWidth - imgWidth;
        int scaleH = picHeight - imgHeight;
        if (!bitmap2.isRecycled())
            bitmap2.recycle();

		float x = point.x;
		float y = point.y;
		int addPageNumber = this.getDisplayedViewIndex() + 1;	//当前显示的页码
		// pages is parsed against the document's page count, and an empty result means only the
		// current page.
		final List<Integer> vSelPage = noteHelper2.parsePageRange(pages, this.getMaxPage());
		String createUnionTime="";
		int size = vSelPage.size();
		if (size == 0) {
			vSelPage.add(addPageNumber);
		} else {
			// Several pages share one group key: the page list joined by commas, then '@' and one
			// time value. Example: pages 2 and 5 give "2,5@1234". deleteNote, lockMovableNotes and
			// rotateNote later act on the whole group through this key.
			long time = System.currentTimeMillis();
			for (int i = 0; i < size; i++) {
				createUnionTime += vSelPage.get(i);
				if (i < (size - 1))
					createUnionTime += ",";
				else
					createUnionTime += "@" + time;
			}
		}

		int pagesize = vSelPage.size();
		final AnnotationHelper helper = new AnnotationHelper(this.getContext());
		Vector<Float> list = new Vector<Float>();
		String NoteId2 = "";
		String canMove2 = "0";
		for (int i = 0; i < pagesize; i++) {
			list.clear();
			int pageNumber = vSelPage.get(i);
			boolean bAddSign = false;
			// Only the copy on the displayed page is shown afterwards, so its NoteID is
			// remembered.
			if (pageNumber == addPageNumber) {
				bAddSign = true;
			}
			ColorSettings colorSettings = new ColorSettings(this.getContext());
			Document document = DocumentHelper.createDocument();
			Element textAnnotations = document.addElement("Comments");
            document.setParent(textAnnotations);
			Element textAnnotation = textAnnotations.addElement("Comment");
			textAnnotation.addAttribute("PageNum", String.valueOf(pageNumber));
			textAnnotation.addAttribute("Type", "15");
			textAnnotation.addAttribute("Color", colorSettings.getColor());
			textAnnotation.addAttribute("LineWidth", String.valueOf(colorSettings.getLineWidth(Integer.valueOf("15"))));
			textAnnotation.addAttribute("LineStyle", "0");
            textAnnotation.addAttribute("ScaleW", String.valueOf(scaleW));
            textAnnotation.addAttribute("ScaleH", String.valueOf(scaleH));
			textAnnotation.addAttribute("SelTextPos", "0,0");
			textAnnotation.addAttribute("User", "");
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String time = formatter.format(new Date(System.currentTimeMillis()));
			textAnnotation.addAttribute("Time", time);
			// Each iteration re-reads the database, so the notes for pages 2 and 5 get consecutive
			// ids such as 8 and 9.
			int maxNote = this.getMaxNoteId(helper) + 1;
			String newNoteId = String.valueOf(maxNote);
			if (bAddSign)
				NoteId2 = newNoteId;;
			textAnnotation.addAttribute("NoteID", newNoteId);	//添加NoteId
			textAnnotation.addAttribute("NoteRotate", "0");
			textAnnotation.addAttribute("Lable", "");
			textAnnotation.addAttribute("SelText", "");
			textAnnotation.addAttribute("RegionNote", "Note");
			// Zoom is stored as 1 because the point is already in page units, so later ratios use
			// the current zoom directly.
			float zoom = 1;
			textAnnotation.addAttribute("Zoom", String.valueOf(zoom));
			textAnnotation.addAttribute("extvalue", extValue);
			textAnnotation.addAttribute("extvaluemaxsize", String.valueOf(extValueMaxSize));
			// A downloaded local copy of the image replaces the path when the helper returns one.
			String temppath = noteHelper2.downloadSignature(path);
			if (null != temppath)
				path = temppath;
			textAnnotation.addAttribute("PicPath", path);
			textAnnotation.addAttribute("PutText", "");
			// The stored canMove is the opposite of the argument: 0 stores "1" (movable) and 1
			// stores "0" (fixed).
			if (canMove == 0) {
				textAnnotation.addAttribute("canMove", "1");
				canMove2 = "1";
			}
			else if (canMove == 1) {
				textAnnotation.addAttribute("canMove", "0");
				canMove2 = "0";
			}

			// Both points are the tap position; the image size, not a second point, gives the note
			// its extent.
			list.add(x);
			list.add(y);
			list.add(x);
			list.add(y);

			textAnnotation.addCDATA("<Point><X>" + x + "</X><Y>" + y + "</Y></Point><Point><X>" + x + "</X><Y>" + y
					+ "</Y></Point>");
			String Point = document.getRootElement().asXML();
			Map<String, Object> writes = new HashMap<String, Object>();
			writes.put("context", Point);
			writes.put("bookId", this.bookId);
			writes.put("pageNum", String.valueOf(pageNumber));
			writes.put("serverId", "-1");
			writes.put("annotationIndex", newNoteId);
			// savetype "1" later turns the note into a signed signature, and "0" into a plain
			// embedded image, during saveDocument.
			writes.put("savetype", String.valueOf(canSave));
			writes.put("digesttype", canDigest);
			writes.put("uniqueValue", createUnionTime);
			writes.put("lock", "0");
			dirty = true;
			noteDatabase.addNote(writes);
		}

		// Editing is cancelled before the new note is looked up so it is drawn in the normal
		// state.
		this.cancelEditing();
		Map<String, String> map = new HashMap<String, String>();
		String ptName = null, ptNoteRegionChar = null;
		// Finds the current page's new row to get its database id and color for display.
		List<Map<String, Object>> lstAnnotations = noteDatabase.getNotes(this.bookId, String.valueOf(this.getDisplayedViewIndex() + 1));
		if (lstAnnotations != null && lstAnnotations.size() > 0) {
			for (int i = 0; i < lstAnnotations.size(); i++) {
				Map<String, Object> note = lstAnnotations.get(i);
				String context = note.get("context").toString();
				helper.load(context);
				if (NoteId2.equalsIgnoreCase(helper.getAttribute("NoteID"))) {
					ptName = note.get("id").toString();
					ptNoteRegionChar = helper.getAttribute("Color");
					break;
				}
			}
		}
		if (!"15".equalsIgnoreCase(String.valueOf(13)) && !"15".equalsIgnoreCase(String.valueOf(16))) {
			// Only a movable note (canMove 0 argument) is selected at once, since only then is the
			// page view known to exist.
			if (canMove == 0) {
				if (NoteId2!=null && NoteId2.length() >0)
					pdfView2.setChecknoteId(Integer.valueOf(NoteId2));
			}
			if (lstAnnotations != null) {
				// The point appears twice in list, giving start and stop positions for the display
				// call.
				this.addAnnotation("15", NoteId2, "", "", ptName, ptNoteRegionChar, path, canMove2, list.get(0) * 1.0f, list.get(1) * 1.0f, list.get(2) * 1.0f, list.get(3) * 1.0f, 1.0f, scaleW, scaleH, 0, 0, 0);
			}
		}
	}

    /**
     * Zooms around the focus point with a cap. baseZoom is captured once from the displayed zoom.
     * At or above the target, the call passes baseZoom divided by the current zoom; below it, the
     * target itself. Example: base 1 and current 2 with target 1.5 pass 0.5; current 1 with target
     * 1.5 passes 1.5.
     */
    public void setZoomCapped(float cappedZoomF, float normalised_scale_focus_x, float normalised_scale_focus_y) {
        if (this.baseZoom == 0)
            this.baseZoom = this.getDisplayedViewZoom();
        this.targetZoom = cappedZoomF;

		float zoom = this.getDisplayedViewZoom();
		if (zoom >= this.targetZoom) {
			super.zoomAt(normalised_scale_focus_x, normalised_scale_focus_y, this.baseZoom/zoom);
		}
		else {
            super.zoomAt(normalised_scale_focus_x, normalised_scale_focus_y, this.targetZoom);
        }
    }

    /**
     * 签名
     * @param srcFilePath 源文件路径
     * @param dstFilePath 目标文件输出路径
     * @param signFilePath 签章图片路径
     * @param sigBitmap 签章图片
     * @param imgWidth 签章图片宽度
     * @param imgHeight 签章图片高度
     * @param sigDatas 签名数据
     * @param publicData 公共数据
     * @param reservedLen 预留空间
     * @param certInfo 证书链信息
     * @param signAlgID 签名算法标识
     * @param hashAlgID 摘要算法标识
     * @return 返回结果成功时是succeed
     */
    public String signDocument(String srcFilePath, String dstFilePath, String signFilePath, Bitmap sigBitmap, int imgWidth,
        int imgHeight, List<PDFNoUiSigData> sigDatas, byte[] publicData, int reservedLen, byte[] certInfo,
        int signAlgID, int hashAlgID) {
        // Signs a copy once per entry in sigDatas after checking the arguments and choosing the
        // image. It verifies every existing signature and refuses on any failure, then reserves or
        // checks public-data space and writes publicData. Each signature then gets its own add,
        // commit, merge, reparse and sign cycle. Any failure deletes the copy and temp file,
        // releases the handles and returns a message.
        Bitmap bitmapSig = null;
        String errorMessage = null;

        if (imgWidth<=0 || imgHeight <= 0)
            return ("请传入有效的签章图片大小");
        if (sigDatas == null || sigDatas.size() == 0)
            return ("传入签章数据错误");
        //检测文件路径是否相等，相等返回失败
        if (dstFilePath!=null && dstFilePath.equalsIgnoreCase(srcFilePath)) {
            return ("传入原始文件路径跟目标文件路径相等");
        }

        // An existing image file takes priority; the bitmap argument is used only when the path is
        // empty or missing.
        if ((signFilePath != null) && (signFilePath.length() > 0)) {
            File file = new File(signFilePath);
            if (file.exists()) {
                bitmapSig = BitmapFactory.decodeFile(signFilePath);
                if (bitmapSig == null) {
                    return ("获取签章图片数据失败");
                }
            } else {
                if (sigBitmap == null)
                    return ("传入图片数据失败");
                bitmapSig = sigBitmap;
            }
        } else {
            if (sigBitmap == null)
                return ("传入图片数据失败");
            bitmapSig = sigBitmap;
        }

        // The source is opened on a handle of its own, so the view's displayed document is not
        // involved.
        PDFFileLib lib = new PDFFileLib();
        long imgHandle = lib.newHandle(0);
        PDFCoreData data = new PDFCoreData();

        long handleRet = lib.openFile(imgHandle, srcFilePath, "");
        if (handleRet != 0) {
            lib.freeHandle(imgHandle);
            return ("打开文件失败，错误码:" + handleRet);
        }

        long docHandle = lib.GetPDFDoc(imgHandle);
        if (docHandle == 0) {
            lib.closeFile(imgHandle);
            lib.freeHandle(imgHandle);
            return ("获取文件句柄失败");
        }

        long parseHandle = lib.ParseCreateHandler2(imgHandle, docHandle, data);
        handleRet = data.getHandleRes();
        if (handleRet != ErrorCode.SUCCESS) {
            lib.closeFile(imgHandle);
            lib.freeHandle(imgHandle);
            errorMessage = ErrorCode.getErrorMessage(handleRet, context);
            return (errorMessage);
        }

        // 摘要数据获取
        // 获取（除去所有签名字典细节之后的）计算SHA摘要
        byte[] digestSha256 = lib.ParseGetSrcDigest(imgHandle, parseHandle, ErrorCode.HASH_SHA256, data);
        handleRet = data.getHandleRes();
        // A digest error is only reported here; the method continues with whatever bytes were
        // returned.
        if (handleRet < 0) {
            errorMessage = ErrorCode.getErrorMessage(handleRet, context);
        }
        // 获取（除去所有签名字典细节之后的）计算SM3摘要
        byte[] digestSM3 = lib.ParseGetSrcDigest(imgHandle, parseHandle, ErrorCode.HASH_SM3, data);
        handleRet = data.getHandleRes();
        if (handleRet < 0) {
            errorMessage = ErrorCode.getErrorMessage(handleRet, context);
        }

        boolean bResetFile = false;
        long currentTime = System.currentTimeMillis();
        int pos = srcFilePath.lastIndexOf(".");
        // Without a destination, the signed copy gets a time-stamped name and replaces the source
        // at the end.
        if (dstFilePath == null) {
            //重置文件名
            bResetFile = true;
            dstFilePath = srcFilePath.substring(0, pos) + currentTime + ".pdf";
        }

        File dstFile = new File(dstFilePath);
        // From here on every change goes to the copy; the temp file receives each incremental
        // update before it is merged.
        new ReaderHelper(context).copyFile(srcFilePath, dstFilePath);
        String tmpFilePath = srcFilePath.substring(0, pos) + currentTime + ".tmp";
        File fileTmp = new File(tmpFilePath);

        //校验原始签名
        long sigCount = lib.ParseGetSigCount(imgHandle, parseHandle);
        // Signature indexes start at 1. A single failed verification aborts the whole signing run.
        for (int i=1; i<=sigCount; i++) {
            // 若校验失败，删除已生成的文件，并返回报错
            if (verifySignature(parseHandle, i, digestSM3, digestSha256) == false) {
                if (dstFile.exists())
                    dstFile.delete();
                if (fileTmp.exists())
                    fileTmp.delete();
                errorMessage = "当前文档有恶意数据";
                lib.ParseReleaseHandler(imgHandle, parseHandle);
                lib.closeFile(imgHandle);
                lib.freeHandle(imgHandle);
                return errorMessage;
            }
        }

        // 获取原始文件的公共数据长度
        lib.ParseGetPublicValue(imgHandle, parseHandle, 0, data);
        // A first call with length 0 returns the reserved public-data length; 0 or less means the
        // file has no slot.
        long nlen = data.getHandleRes();
        long ret;
        // With a slot present, publicData may not be longer than the slot, and the existing value
        // is read with the two-call pattern.
        if (nlen > 0) {
            if (publicData != null && publicData.length > nlen) {
                if (dstFile.exists())
                    dstFile.delete();
                if (fileTmp.exists())
                    fileTmp.delete();
                lib.ParseReleaseHandler(imgHandle, parseHandle);
                lib.closeFile(imgHandle);
                lib.freeHandle(imgHandle);
                errorMessage = "传入更新公共数据长度大于预留长度最大值";
                return errorMessage;
            }
            //已经存在公共数据，取出原始公共数据
            lib.ParseGetPublicValue(imgHandle, parseHandle, nlen, data);
            ret = data.getHandleRes();
            lib.ParseReleaseHandler(imgHandle, parseHandle);
        }
        else if (sigCount <= 0) {
            // Only an unsigned file may get a new slot. publicData needs a positive reservedLen at
            // least as large as its length.
            if ((publicData!=null && publicData.length>0) && reservedLen<=0) {
                if (dstFile.exists())
                    dstFile.delete();
                if (fileTmp.exists())
                    fileTmp.delete();
                lib.ParseReleaseHandler(imgHandle, parseHandle);
                lib.closeFile(imgHandle);
                lib.freeHandle(imgHandle);
                errorMessage = "公共数据传值但预留空间无传值";
                return errorMessage;
            }
            if ((publicData!=null && publicData.length>0) && publicData.length > reservedLen) {
                lib.ParseReleaseHandler(imgHandle, parseHandle);
                if (dstFile.exists())
                    dstFile.delete();
                if (fileTmp.exists())
                    fileTmp.delete();
                lib.closeFile(imgHandle);
                lib.freeHandle(imgHandle);
                errorMessage = "公共数据传值大于预留空间长度";
                return errorMessage;
            }
            // 若无预留空间，生成增量更新空间（预留空间同时可以存放公共数据）
            long hIncUpdate = lib.IncUpdateCreateHandler(0, dstFilePath, null, 0, tmpFilePath, data);
            // The new slot is added to the copy through its own update, committed and then merged,
            // before any signature is added.
            ret = data.getHandleRes();
            if (ret != ErrorCode.SUCCESS) {
                lib.ParseReleaseHandler(imgHandle, parseHandle);
                if (dstFile.exists())
                    dstFile.delete();
                if (fileTmp.exists())
                    fileTmp.delete();
                lib.closeFile(imgHandle);
                lib.freeHandle(imgHandle);
                errorMessage = ErrorCode.getErrorMessage(ret, context);
                return errorMessage;
            }
            ret = lib.IncUpdateAddPublicValue(0, hIncUpdate, reservedLen);
            if (ret != ErrorCode.SUCCESS) {
                lib.ParseReleaseHandler(imgHandle, parseHandle);
                lib.IncUpdateReleaseHandler(imgHandle, hIncUpdate);
                if (dstFile.exists())
                    dstFile.delete();
                if (fileTmp.exists())
                    fileTmp.delete();
                lib.closeFile(imgHandle);
                lib.freeHandle(imgHandle);
                errorMessage = ErrorCode.getErrorMessage(ret, context);
                return errorMessage;
            }

            ret = lib.IncUpdateCommit(0, hIncUpdate);
            lib.ParseReleaseHandler(imgHandle, parseHandle);
            lib.IncUpdateReleaseHandler(imgHandle, hIncUpdate);
            if (ret != ErrorCode.SUCCESS) {
                if (dstFile.exists())
                    dstFile.delete();
                if (fileTmp.exists())
                    fileTmp.delete();
                lib.closeFile(imgHandle);
                lib.freeHandle(imgHandle);
                errorMessage = ErrorCode.getErrorMessage(ret, context);
                return errorMessage;
            }

            //合并增量文件更新到目标文件
            ret = lib.mergeIncUpdate(0, dstFilePath, tmpFilePath);
            if (ret != ErrorCode.SUCCESS) {
                if (dstFile.exists())
                    dstFile.delete();
                if (fileTmp.exists())
                    fileTmp.delete();
                lib.closeFile(imgHandle);
                lib.freeHandle(imgHandle);
                errorMessage = ErrorCode.getErrorMessage(ret, context);
                return errorMessage;
            }
        }
        else {
            // A signed file with no slot gets no new one, and the parse handler is simply
            // released.
            lib.ParseReleaseHandler(imgHandle, parseHandle);
        }

        // publicData is written into the slot of the copy before signing, so the signatures cover
        // it.
        if (publicData!=null && publicData.length > 0) {
            //将公共数据写入目标文件
            long  hIncUpdate= lib.ParseCreateHandler(0, dstFilePath, null, 0, data);
            ret = data.getHandleRes();
            if (ret != ErrorCode.SUCCESS) {
                if (dstFile.exists())
                    dstFile.delete();
                if (fileTmp.exists())
                    fileTmp.delete();
                lib.closeFile(imgHandle);
                lib.freeHandle(imgHandle);
                errorMessage = ErrorCode.getErrorMessage(ret, context);
                return errorMessage;
            }
            // The parse handler used for writing is released before the result is checked, so it
            // is freed on both paths.
            ret = lib.ParseSetPublicValue(0, hIncUpdate, publicData, publicData.length);
            lib.ParseReleaseHandler(0, hIncUpdate);
            if (ret != ErrorCode.SUCCESS) {
                if (dstFile.exists())
                    dstFile.delete();
                if (fileTmp.exists())
                    fileTmp.delete();
                lib.closeFile(imgHandle);
                lib.freeHandle(imgHandle);
                errorMessage = ErrorCode.getErrorMessage(ret, context);
                return errorMessage;
            }
        }

        // The pixel planes are built once and reused for every signature in the loop.
        int width = bitmapSig.getWidth();
        int height = bitmapSig.getHeight();
        int len = width * height;
        int[] pix = new int[len];
        byte[] colorData = new byte[len * 3];
        byte[] alphaData = new byte[len];
        int color = 0;
        //java读取PNG图片，如需处理透明背景，此代码为根据alpha通道来返回byte数组
        bitmapSig.getPixels(pix, 0, width, 0, 0, width, height);
        // The bitmap is recycled right after its pixels are read; a bitmap passed in by the caller
        // cannot be used afterwards.
        if (!bitmapSig.isRecycled())
            bitmapSig.recycle();

        for (int j = 0; j < len; j++) {
            color = pix[j];
            alphaData[j] = new Integer(Color.alpha(color)).byteValue();
            colorData[j * 3] = new Integer(Color.red(color)).byteValue();
            colorData[j * 3 + 1] = new Integer(Color.green(color)).byteValue();
            colorData[j * 3 + 2] = new Integer(Color.blue(color)).byteValue();
        }

        // hashAlgID 0 selects SHA-256 and any other value selects SM3 for the new signature
        // objects.
        int nHashAlgID = (hashAlgID == 0 ? ErrorCode.HASH_SHA256 : ErrorCode.HASH_SM3);
        //循环签名
        for(int index=0; index<sigDatas.size(); index++) {
            // Each pass creates a new update handler on the copy, since the previous pass merged
            // and changed it.
            long hIncUpdate = lib.IncUpdateCreateHandler(imgHandle, dstFilePath, null, 0, tmpFilePath, data);
            ret = data.getHandleRes();
            if (ret != ErrorCode.SUCCESS) {
                if (dstFile.exists())
                    dstFile.delete();
                if (fileTmp.exists())
                    fileTmp.delete();
                lib.closeFile(imgHandle);
                lib.freeHandle(imgHandle);
                errorMessage = ErrorCode.getErrorMessage(ret, context);
                return errorMessage;
            }

            PDFNoUiSigData signData = sigDatas.get(index);
            //增量功能添加数字签名信息
            int[] pages = new int[1];
            pages[0] = signData.getPage();
            // Each signature goes on one page at its own position, with the requested display size
            // rather than the image's pixel size.
            long hSignature = lib.IncUpdateAddSig(imgHandle, hIncUpdate, pages, pages.length, 0, signData.getSigX(), signData.getSigY(),
                    imgWidth, imgHeight, colorData, alphaData, width, height, 0, nHashAlgID,
                    signAlgID, certInfo, certInfo.length, data);
            if (hSignature != ErrorCode.SUCCESS) {
                lib.IncUpdateReleaseHandler(imgHandle, hIncUpdate);
                if (dstFile.exists())
                    dstFile.delete();
                if (fileTmp.exists())
                    fileTmp.delete();
                lib.closeFile(imgHandle);
                lib.freeHandle(imgHandle);
                errorMessage = ErrorCode.getErrorMessage(hSignature, context);
                return errorMessage;
            }

            // The new object's number and generation are needed after the merge to find the
            // signature index in the reparsed file.
            int objNum = data.getObjNum();
            int objGen = data.getObjGen();

            ret = lib.IncUpdateCommit(imgHandle, hIncUpdate);
            lib.IncUpdateReleaseHandler(imgHandle, hIncUpdate);
            if (ret != ErrorCode.SUCCESS) {
                if (dstFile.exists())
                    dstFile.delete();
                if (fileTmp.exists())
                    fileTmp.delete();
                lib.closeFile(imgHandle);
                lib.freeHandle(imgHandle);
                errorMessage = ErrorCode.getErrorMessage(ret, context);
                return errorMessage;
            }
            //合并签名数据到目标文件中
            ret = lib.mergeIncUpdate(0, dstFilePath, tmpFilePath);
            // The merge makes the new signature part of the copy, so the reparse below can see it.
            if (ret != ErrorCode.SUCCESS) {
                if (dstFile.exists())
                    dstFile.delete();
                if (fileTmp.exists())
                    fileTmp.delete();
                lib.closeFile(imgHandle);
                lib.freeHandle(imgHandle);
                errorMessage = ErrorCode.getErrorMessage(ret, context);
                return errorMessage;
            }

            // The copy is parsed again because signature indexes can only be looked up in the
            // merged file.
            hIncUpdate = lib.ParseCreateHandler(imgHandle, dstFilePath, null, 0, data);
            ret = data.getHandleRes();
            if (ret != ErrorCode.SUCCESS) {
                if (dstFile.exists())
                    dstFile.delete();
                if (fileTmp.exists())
                    fileTmp.delete();
                lib.closeFile(imgHandle);
                lib.freeHandle(imgHandle);
                errorMessage = ErrorCode.getErrorMessage(ret, context);
                return errorMessage;
            }
            // An index below 1 means the object was not found among the signatures.
            long sigIndex = lib.ParseGetSigIndex(imgHandle, hIncUpdate, objNum, objGen);
            if (sigIndex < 1) {
                lib.ParseReleaseHandler(imgHandle, hIncUpdate);
                if (dstFile.exists())
                    dstFile.delete();
                if (fileTmp.exists())
                    fileTmp.delete();
                lib.closeFile(imgHandle);
                lib.freeHandle(imgHandle);
                errorMessage = "获取签章对象号失败";
                return errorMessage;
            }

            //根据签名对象（签名及签名位置）获取签名对象摘要数据，并使用数字证书对象摘要数据签名
            int signDataLen;
            // Two-call pattern again: this call reports the digest length and the next one returns
            // the bytes to be signed.
            lib.ParseGetSigDigest(imgHandle, hIncUpdate, (int) sigIndex, 0, data);
            signDataLen = data.getHandleRes();
            if (signDataLen > 0) {
                //获取文档摘要数据（签名对象数据）
                byte[] targetData = lib.ParseGetSigDigest(imgHandle, hIncUpdate, (int) sigIndex, signDataLen, data);
                ret = data.getHandleRes();
                if (ret < 0) {
                    lib.ParseReleaseHandler(imgHandle, hIncUpdate);
                    if (dstFile.exists())
                        dstFile.delete();
                    if (fileTmp.exists())
                        fileTmp.delete();
                    lib.closeFile(imgHandle);
                    lib.freeHandle(imgHandle);
                    errorMessage = ErrorCode.getErrorMessage(ret, context);
                    return errorMessage;
                }
                //对摘要数据进行电子签名并写入签名值
                signer.signDigest(hIncUpdate, (int) sigIndex, targetData, certInfo, publicData, signAlgID, digestSM3, digestSha256);
                // The parse handler is released after the signer has written the signature value
                // through it.
                lib.ParseReleaseHandler(imgHandle, hIncUpdate);
            } else {
                lib.ParseReleaseHandler(imgHandle, hIncUpdate);
                if (dstFile.exists())
                    dstFile.delete();
                if (fileTmp.exists())
                    fileTmp.delete();
                lib.closeFile(imgHandle);
                lib.freeHandle(imgHandle);
                errorMessage = "获取摘要数据错误";
                return errorMessage;
            }
        }

        // 重置文件名
        if (bResetFile && !replaceFile(srcFilePath, dstFilePath, tmpFilePath)) {
            // Renaming runs only when no destination was given, and its failure removes the signed
            // copy.
            if (dstFile.exists())
                dstFile.delete();
            if (fileTmp.exists())
                fileTmp.delete();
            lib.closeFile(imgHandle);
            lib.freeHandle(imgHandle);
            errorMessage = "目标文件重命名失败";
            return errorMessage;
        }

        // 删除临时文件
        if (fileTmp.exists()) {
            fileTmp.delete();
        }

        lib.closeFile(imgHandle);
        lib.freeHandle(imgHandle);

        return "succeed";
    }

	/**
	 * 设置签名值
	 * @param sigIndex 签名索引
	 * @param sigData 签名数据
	 * @return 返回错误码
	 */
    public long setSignatureValue(long objIndex, int sigIndex, byte[] sigData, int certInfo) {
        // Writes signature bytes for one signature index on the view's own document handle and
        // returns the library code, reporting it when it is not SUCCESS.
        PDFFileLib pdf = new PDFFileLib();
        long ret = pdf.ParseSetSigValue(docHandle, objIndex, sigIndex, sigData, certInfo);
        if (ret != ErrorCode.SUCCESS) {
            ErrorCode.getErrorMessage(ret, context);
        }
        return ret;
    }

    public String signPdfWithImage(String srcPath, String dstPath, String image, Bitmap bmp, int width,
            int height, float posX, float posY, int[] signField, byte[] updatePublicValue,
            int publicValueLen, byte[] signCert, int keyType, int digestType) {
        // Adds a single signature covering the pages in signField at (posX, posY) with display
        // size width by height. The sequence is the same as signDocument: verify the existing
        // signatures, reserve or check public data, write updatePublicValue, add, commit, merge,
        // reparse, find the index and sign. The source is replaced only when dstPath is null.
        if (width <= 0 || height <= 0)
            return "请传入有效的签章图片大小";
        if (dstPath != null && dstPath.equalsIgnoreCase(srcPath))
            return "传入原始文件路径跟目标文件路径相等";

        Bitmap provideBmp;
        // The image file is used when it exists; otherwise bmp must be non-null.
        if (image != null && image.length() > 0 && new File(image).exists()) {
            provideBmp = BitmapFactory.decodeFile(image);
            if (provideBmp == null)
                return "获取签章图片数据失败";
        } else {
            if (bmp == null)
                return "传入图片数据失败";
            provideBmp = bmp;
        }
        PDFFileLib fileLib = new PDFFileLib();
        // A dedicated handle keeps this operation separate from the view's displayed document.
        long fileHandle = fileLib.newHandle(0);
        long result = 0;
        PDFCoreData extData = new PDFCoreData();
        result = fileLib.openFile(fileHandle, srcPath, "");
        if (result != 0) {
            fileLib.freeHandle(fileHandle);
            return "打开文件失败，错误码:" + result;
        }
        long pdfDoc = fileLib.GetPDFDoc(fileHandle);
        if (pdfDoc == 0) {
            fileLib.closeFile(fileHandle);
            fileLib.freeHandle(fileHandle);
            return "获取文件句柄失败";
        }

        long parseHandle = fileLib.ParseCreateHandler2(fileHandle, pdfDoc, extData);
        result = extData.getHandleRes();
        if (result != ErrorCode.SUCCESS) {
            fileLib.closeFile(fileHandle);
            fileLib.freeHandle(fileHandle);
            return ErrorCode.getErrorMessage(result, context);
        }
        // 获取文件摘要数据
        byte[] srcHashValue = fileLib.ParseGetSrcDigest(fileHandle, parseHandle, ErrorCode.HASH_SHA256,
                extData);
        // Digest errors are only reported; the bytes are still passed to verification and signing.
        long handleRes = extData.getHandleRes();
        if (handleRes < 0) {
            ErrorCode.getErrorMessage(handleRes, context);
        }
        // 获取sm3计算的摘要值
        byte[] srcSM3Value = fileLib.ParseGetSrcDigest(fileHandle, parseHandle, ErrorCode.HASH_SM3, extData);
        handleRes = extData.getHandleRes();
        if (handleRes < 0) {
            ErrorCode.getErrorMessage(handleRes, context);
        }
        // One time value names both the signed copy and the temp file.
        long pushTime = System.currentTimeMillis();
        int index = srcPath.lastIndexOf(".");
        // 未传入目标路径时，签章完成后用目标文件替换原始文件
        boolean replaceSource = dstPath == null;
        if (dstPath == null) {
            dstPath = srcPath.substring(0, index) + pushTime + ".pdf";
        }
        ReaderHelper fileTools = new ReaderHelper(context);

        // All later changes are made to the copy; the source itself is changed only by the final
        // rename.
        fileTools.copyFile(srcPath, dstPath);

        File dstfile = new File(dstPath);
        String tmpPath = srcPath.substring(0, index) + pushTime + ".tmp";
        File tempfile = new File(tmpPath);
        // 获取当前文件签章个数
        long sigCount = fileLib.ParseGetSigCount(fileHandle, parseHandle);
        // 校验签章完整性
        for (int i = 1; i <= sigCount; i++) {
            // The SM3 digest is passed before the SHA-256 digest, matching verifySignature's
            // parameter order.
            boolean success = verifySignature(parseHandle, i, srcSM3Value, srcHashValue);
            if (!success) {
                if (dstfile != null && dstfile.exists()) {
                    dstfile.delete();
                }
                if (tempfile != null && tempfile.exists()) {
                    tempfile.delete();
                }
                fileLib.ParseReleaseHandler(fileHandle, parseHandle);
                fileLib.closeFile(fileHandle);
                fileLib.freeHandle(fileHandle);
                return "当前文档有恶意数据";
            }
        }
        // 获取当前公共数据长度
        fileLib.ParseGetPublicValue(fileHandle, parseHandle, 0, extData);
        long publicValueSize = extData.getHandleRes();
        // A positive length means the file already holds a public-data slot of that size.
        if (publicValueSize > 0) {
            // 新传入的公共数据长度不能大于预留长度
            if (updatePublicValue != null && updatePublicValue.length > publicValueSize) {
                if (dstfile != null && dstfile.exists()) {
                    dstfile.delete();
                }
                if (tempfile != null && tempfile.exists()) {
                    tempfile.delete();
                }
                fileLib.ParseReleaseHandler(fileHandle, parseHandle);
                fileLib.closeFile(fileHandle);
                fileLib.freeHandle(fileHandle);
                return "传入更新公共数据长度大于预留长度最大值";
            }
            // 此处可以调用ParseGetPublicValue接口直接获取公共数据
            fileLib.ParseGetPublicValue(fileHandle, parseHandle, publicValueSize, extData);
            handleRes = extData.getHandleRes();
            fileLib.ParseReleaseHandler(fileHandle, parseHandle);
        } else if (sigCount <= 0) {
            // 需要更新公共数据，但是没有预留公共数据长度
            if (updatePublicValue != null && updatePublicValue.length > 0 && publicValueLen <= 0) {
                // An unsigned file with no slot needs a positive publicValueLen whenever data is
                // supplied.
                if (dstfile != null && dstfile.exists()) {
                    dstfile.delete();
                }
                if (tempfile != null && tempfile.exists()) {
                    tempfile.delete();
                }
                fileLib.ParseReleaseHandler(fileHandle, parseHandle);
                fileLib.closeFile(fileHandle);
                fileLib.freeHandle(fileHandle);
                return "公共数据传值但预留空间无传值";
            }
            if (updatePublicValue != null && updatePublicValue.length > 0
                    && updatePublicValue.length > publicValueLen) {
                fileLib.ParseReleaseHandler(fileHandle, parseHandle);
                if (dstfile != null && dstfile.exists()) {
                    dstfile.delete();
                }
                if (tempfile != null && tempfile.exists()) {
                    tempfile.delete();
                }
                fileLib.closeFile(fileHandle);
                fileLib.freeHandle(fileHandle);
                return "公共数据传值大于预留空间长度";
            }
            // Reserves publicValueLen bytes in an update on the copy, then commits and merges it.
            long incUpdateHandle = fileLib.IncUpdateCreateHandler(0, dstPath, null, 0, tmpPath, extData);
            handleRes = extData.getHandleRes();
            if (handleRes != ErrorCode.SUCCESS) {
                fileLib.ParseReleaseHandler(fileHandle, parseHandle);
                if (dstfile != null && dstfile.exists()) {
                    dstfile.delete();
                }
                if (tempfile != null && tempfile.exists()) {
                    tempfile.delete();
                }
                fileLib.closeFile(fileHandle);
                fileLib.freeHandle(fileHandle);
                return ErrorCode.getErrorMessage(handleRes, context);
            }
            // 预留公共数据空间
            handleRes = fileLib.IncUpdateAddPublicValue(0, incUpdateHandle, publicValueLen);
            // On failure both the parse handler and the update handler are released before
            // cleanup.
            if (handleRes != ErrorCode.SUCCESS) {
                fileLib.ParseReleaseHandler(fileHandle, parseHandle);
                fileLib.IncUpdateReleaseHandler(fileHandle, incUpdateHandle);
                if (dstfile != null && dstfile.exists()) {
                    dstfile.delete();
                }
                if (tempfile != null && tempfile.exists()) {
                    tempfile.delete();
                }
                fileLib.closeFile(fileHandle);
                fileLib.freeHandle(fileHandle);
                return ErrorCode.getErrorMessage(handleRes, context);
            }
            handleRes = fileLib.IncUpdateCommit(0, incUpdateHandle);
            fileLib.ParseReleaseHandler(fileHandle, parseHandle);
            fileLib.IncUpdateReleaseHandler(fileHandle, incUpdateHandle);
            if (handleRes != ErrorCode.SUCCESS) {
                if (dstfile != null && dstfile.exists()) {
                    dstfile.delete();
                }
                if (tempfile != null && tempfile.exists()) {
                    tempfile.delete();
                }
                fileLib.closeFile(fileHandle);
                fileLib.freeHandle(fileHandle);
                return ErrorCode.getErrorMessage(handleRes, context);
            }
            // After this merge the copy has a slot, so the public-value write below can find it.
            result = fileLib.mergeIncUpdate(0, dstPath, tmpPath);
            if (result != ErrorCode.SUCCESS) {
                if (dstfile != null && dstfile.exists()) {
                    dstfile.delete();
                }
                if (tempfile != null && tempfile.exists()) {
                    tempfile.delete();
                }
                fileLib.closeFile(fileHandle);
                fileLib.freeHandle(fileHandle);
                return ErrorCode.getErrorMessage(result, context);
            }
        } else {
            fileLib.ParseReleaseHandler(fileHandle, parseHandle);
        }

        // The data is written into the slot of the copy before the signature is added.
        if (updatePublicValue != null && updatePublicValue.length > 0) {
            long handle = fileLib.ParseCreateHandler(0, dstPath, null, 0, extData);
            handleRes = extData.getHandleRes();
            if (handleRes != ErrorCode.SUCCESS) {
                if (dstfile != null && dstfile.exists()) {
                    dstfile.delete();
                }
                if (tempfile != null && tempfile.exists()) {
                    tempfile.delete();
                }
                fileLib.closeFile(fileHandle);
                fileLib.freeHandle(fileHandle);
                return ErrorCode.getErrorMessage(handleRes, context);
            }
            long updateRes = fileLib.ParseSetPublicValue(0, handle, updatePublicValue, updatePublicValue.length);
            fileLib.ParseReleaseHandler(0, handle);
            if (updateRes != ErrorCode.SUCCESS) {
                if (dstfile != null && dstfile.exists()) {
                    dstfile.delete();
                }
                if (tempfile != null && tempfile.exists()) {
                    tempfile.delete();
                }
                fileLib.closeFile(fileHandle);
                fileLib.freeHandle(fileHandle);
                return ErrorCode.getErrorMessage(updateRes, context);
            }
        }

        // 开始构建签章图片数据数组
        int imageWidth = provideBmp.getWidth();
        // The bitmap's real pixel size is sent as image size, while width and height give the
        // display size.
        int imageHeight = provideBmp.getHeight();

        int size = imageWidth * imageHeight;
        int[] pixels = new int[size];
        byte[] r = new byte[size * 3];
        byte[] transparent = new byte[size];
        provideBmp.getPixels(pixels, 0, imageWidth, 0, 0, imageWidth, imageHeight);
        // The bitmap is recycled here, including one passed in by the caller.
        if (!provideBmp.isRecycled()) {
            provideBmp.recycle();
        }

        for (int i = 0; i < pixels.length; i++) {
            int clr = pixels[i];
            Integer a = new Integer(Color.alpha(clr));
            transparent[i] = (byte) a.byteValue();
            int red = Color.red(clr);
            int green = Color.green(clr);
            int blue = Color.blue(clr);
            Integer rInteger = new Integer(red);
            Integer gInteger = new Integer(green);
            Integer bInteger = new Integer(blue);
            r[i * 3] = (byte) rInteger.byteValue();
            r[i * 3 + 1] = (byte) gInteger.byteValue();
            r[i * 3 + 2] = (byte) bInteger.byteValue();
        }
        // 证书摘要算法类型
        int hashType;
        // digestType 0 selects SHA-256 and any other value selects SM3.
        if (digestType == 0) {
            hashType = ErrorCode.HASH_SHA256;
        } else {
            hashType = ErrorCode.HASH_SM3;
        }
        // The handler is created on the copy with the signing handle, and the update is written to
        // the temp file.
        long incUpdateHandle = fileLib.IncUpdateCreateHandler(fileHandle, dstPath, null, 0, tmpPath, extData);
        handleRes = extData.getHandleRes();
        if (handleRes != ErrorCode.SUCCESS) {
            if (dstfile != null && dstfile.exists()) {
                dstfile.delete();
            }
            if (tempfile != null && tempfile.exists()) {
                tempfile.delete();
            }
            fileLib.closeFile(fileHandle);
            fileLib.freeHandle(fileHandle);
            return ErrorCode.getErrorMessage(handleRes, context);
        }

        // signField lists every page that shows the signature, and its length is the page count.
        handleRes = fileLib.IncUpdateAddSig(fileHandle, incUpdateHandle, signField, signField.length,
                0, posX, posY, width, height, r, transparent, imageWidth, imageHeight, 0, hashType,
                keyType, signCert,
                signCert.length, extData);
        if (handleRes != ErrorCode.SUCCESS) {
            fileLib.IncUpdateReleaseHandler(fileHandle, incUpdateHandle);
            if (dstfile != null && dstfile.exists()) {
                dstfile.delete();
            }
            if (tempfile != null && tempfile.exists()) {
                tempfile.delete();
            }
            fileLib.closeFile(fileHandle);
            fileLib.freeHandle(fileHandle);
            return ErrorCode.getErrorMessage(handleRes, context);
        }
        // 获取当前对象的对象号和对象代数
        int objNum = extData.getObjNum(); // 对象号
        // Object number and generation identify the new signature after the merge.
        int objGen = extData.getObjGen(); // 对象代数
        handleRes = fileLib.IncUpdateCommit(fileHandle, incUpdateHandle);
        fileLib.IncUpdateReleaseHandler(fileHandle, incUpdateHandle);
        if (handleRes != ErrorCode.SUCCESS) {
            if (dstfile != null && dstfile.exists()) {
                dstfile.delete();
            }
            if (tempfile != null && tempfile.exists()) {
                tempfile.delete();
            }
            fileLib.closeFile(fileHandle);
            fileLib.freeHandle(fileHandle);
            return ErrorCode.getErrorMessage(handleRes, context);
        }
        result = fileLib.mergeIncUpdate(0, dstPath, tmpPath);
        if (result != ErrorCode.SUCCESS) {
            if (dstfile != null && dstfile.exists()) {
                dstfile.delete();
            }
            if (tempfile != null && tempfile.exists()) {
                tempfile.delete();
            }
            fileLib.closeFile(fileHandle);
            fileLib.freeHandle(fileHandle);
            return ErrorCode.getErrorMessage(result, context);
        }
        // The merged copy is parsed again to look up the index of the new signature.
        long handle = fileLib.ParseCreateHandler(fileHandle, dstPath, null, 0, extData);
        handleRes = extData.getHandleRes();
        if (handleRes != ErrorCode.SUCCESS) {
            if (dstfile != null && dstfile.exists()) {
                dstfile.delete();
            }
            if (tempfile != null && tempfile.exists()) {
                tempfile.delete();
            }
            fileLib.closeFile(fileHandle);
            fileLib.freeHandle(fileHandle);
            return ErrorCode.getErrorMessage(handleRes, context);
        }
        // 获取对应签名域的第几个签名，从1开始标号
        long signIndex = fileLib.ParseGetSigIndex(fileHandle, handle, objNum, objGen);
        // Indexes start at 1, so anything smaller means the object was not found.
        if (signIndex < 1) {
            fileLib.ParseReleaseHandler(fileHandle, handle);
            if (dstfile != null && dstfile.exists()) {
                dstfile.delete();
            }
            if (tempfile != null && tempfile.exists()) {
                tempfile.delete();
            }
            fileLib.closeFile(fileHandle);
            fileLib.freeHandle(fileHandle);
            return "获取签章对象号失败";
        }
        // 获取对应签名域的摘要值
        fileLib.ParseGetSigDigest(fileHandle, handle, (int) signIndex, 0, extData);
        handleRes = extData.getHandleRes();

        if (handleRes > 0) {
            // The second call returns the digest bytes that the signer signs with signCert and
            // keyType.
            byte[] hash = fileLib.ParseGetSigDigest(fileHandle, handle, (int) signIndex, handleRes, extData);
            handleRes = extData.getHandleRes();
            if (handleRes < 0) {
                fileLib.ParseReleaseHandler(fileHandle, handle);
                if (dstfile != null && dstfile.exists()) {
                    dstfile.delete();
                }
                if (tempfile != null && tempfile.exists()) {
                    tempfile.delete();
                }
                fileLib.closeFile(fileHandle);
                fileLib.freeHandle(fileHandle);
                return ErrorCode.getErrorMessage(handleRes, context);
            }
            // 签名值
            signer.signDigest(handle, (int) signIndex, hash, signCert, updatePublicValue, keyType,
                    srcSM3Value, srcHashValue);
        } else {
            fileLib.ParseReleaseHandler(fileHandle, handle);
            if (dstfile != null && dstfile.exists()) {
                dstfile.delete();
            }
            if (tempfile != null && tempfile.exists()) {
                tempfile.delete();
            }
            fileLib.closeFile(fileHandle);
            fileLib.freeHandle(fileHandle);
            return "获取摘要数据错误";
        }
        fileLib.ParseReleaseHandler(fileHandle, handle);

        // Only when no destination was given does the copy replace the source.
        if (replaceSource) {
            // 目标文件重命名
            boolean renameRes = replaceFile(srcPath, dstPath, tmpPath);
            if (!renameRes) {
                if (dstfile != null && dstfile.exists()) {
                    dstfile.delete();
                }
                if (tempfile != null && tempfile.exists()) {
                    tempfile.delete();
                }
                fileLib.closeFile(fileHandle);
                fileLib.freeHandle(fileHandle);
                return "目标文件重命名失败";
            }
        }

        if (tempfile != null && tempfile.exists()) {
            tempfile.delete();
        }
        fileLib.closeFile(fileHandle);
        fileLib.freeHandle(fileHandle);

        return "succeed";
    }


	public String signDocument2(String oldFilePath, String srcDocPath, String signImagePath, Bitmap signImage, int signImageWidth,
								int signImageHeight, List<PDFNoUiSigData> signDatas, byte[] publicData, int reserveArea, byte[] cert,
								int algorithlType, int digestType) {
		// Multi-signature variant following the same cycle as signDocument. It has no verification
		// loop, so existing signatures are not checked before signing. An existing image file
		// takes priority over signImage, which is recycled after its pixels are read.
		Bitmap signImages = signImage;
		if (signImageWidth <= 0 || signImageHeight <= 0) {
			return "请传入有效的签章图片大小";
		}
		if (signDatas == null || signDatas.size() == 0) {
			return "传入签章数据错误";
		}
		if (srcDocPath != null && srcDocPath.equalsIgnoreCase(oldFilePath)) {
			return "传入原始文件路径跟目标文件路径相等";
		}
		// A readable file overrides the bitmap argument; a failed decode ends the call.
		if (signImagePath != null && signImagePath.length() > 0 && new File(signImagePath).exists()) // 图片路径有效且文件存在时从文件读取签章图片
		{
			signImages = BitmapFactory.decodeFile(signImagePath);
			if (signImages == null) {
				return "获取签章图片数据失败";
			}
		} else if (signImages == null) {
			return "传入图片数据失败";
		}
		PDFFileLib pdfFileLib = new PDFFileLib();
		// A new handle separate from the view's document, closed and freed on every return path.
		long docHandle = pdfFileLib.newHandle(0);
		PDFCoreData pdfCoreData = new PDFCoreData();
		long lResult = pdfFileLib.openFile(docHandle, oldFilePath, "");
		if (lResult != 0) {
			pdfFileLib.freeHandle(docHandle);
			return "打开文件失败，错误码:" + lResult;
		}
		long lFileHandle = pdfFileLib.GetPDFDoc(docHandle);
		if (lFileHandle == 0) {
			pdfFileLib.closeFile(docHandle);
			pdfFileLib.freeHandle(docHandle);
			return "获取文件句柄失败";
		}

		long handle = pdfFileLib.ParseCreateHandler2(docHandle, lFileHandle, pdfCoreData);
		long retValue = pdfCoreData.getHandleRes();
		if (retValue != ErrorCode.SUCCESS) {
			pdfFileLib.closeFile(docHandle);
			pdfFileLib.freeHandle(docHandle);
			return ErrorCode.getErrorMessage(retValue, context);
		}
		// Source digests are computed once and passed to every signDigest call in the loop below.
		byte[] bytes = pdfFileLib.ParseGetSrcDigest(docHandle, handle, ErrorCode.HASH_SHA256, pdfCoreData);
		retValue = pdfCoreData.getHandleRes();
		if (retValue < 0L)
			ErrorCode.getErrorMessage(retValue, context);
		byte[] bytes2 = pdfFileLib.ParseGetSrcDigest(docHandle, handle, ErrorCode.HASH_SM3, pdfCoreData);
		retValue = pdfCoreData.getHandleRes();
		if (retValue < 0L)
			ErrorCode.getErrorMessage(retValue, context);
		// An explicit srcDocPath is used as the signed copy and kept; otherwise a time-stamped
		// name next to oldFilePath is used.
		String signedPdfPath = null;
		long l = System.currentTimeMillis();
		int m = oldFilePath.lastIndexOf(".");
		if (srcDocPath == null) {
			signedPdfPath = oldFilePath.substring(0, m) + l + ".pdf";
		} else {
			signedPdfPath = srcDocPath;
		}

		ReaderHelper helper = new ReaderHelper(context);
		// All changes go to the copy signedPdfPath. oldFilePath is only replaced at the end, and only when
		// srcDocPath is null.
		helper.copyFile(oldFilePath, signedPdfPath);
		File signedPdfFile = new File(signedPdfPath);
		String tmpPdfPath = oldFilePath.substring(0, m) + l + ".tmp";
		File tmpPdfFile = new File(tmpPdfPath);
		// The signature count decides whether a public-data slot may be added when the file has
		// none.
		long sigCount = pdfFileLib.ParseGetSigCount(docHandle, handle);
		pdfFileLib.ParseGetPublicValue(docHandle, handle, 0, pdfCoreData);
		long reservedLength = pdfCoreData.getHandleRes();
		// The file already reserves reservedLength bytes for public data, so publicData may not be longer than
		// that.
		if (reservedLength > 0L) {
			// An oversized publicData aborts before any update is made to the copy.
			if (publicData != null && publicData.length > reservedLength) {
				if (signedPdfFile.exists()) {
					signedPdfFile.delete();
				}
				if (tmpPdfFile.exists()) {
					tmpPdfFile.delete();
				}

				pdfFileLib.ParseReleaseHandler(docHandle, handle);
				pdfFileLib.closeFile(docHandle);
				pdfFileLib.freeHandle(docHandle);
				return "传入更新公共数据长度大于预留长度最大值";
			}
			pdfFileLib.ParseGetPublicValue(docHandle, handle, reservedLength, pdfCoreData);
			retValue = pdfCoreData.getHandleRes();
			pdfFileLib.ParseReleaseHandler(docHandle, handle);
		} else {
			// No reserved area and no signatures yet. Reserve reserveArea bytes with an
			// incremental update written to tmpPdfPath, then merge it into signedPdfPath.
			if (sigCount <= 0L) {
				// Supplying data without a reserve size is refused.
				if (publicData != null && publicData.length > 0 && reserveArea <= 0) {
					if (signedPdfFile.exists()) {
						signedPdfFile.delete();
					}
					if (tmpPdfFile.exists()) {
						tmpPdfFile.delete();
					}
					pdfFileLib.ParseReleaseHandler(docHandle, handle);
					pdfFileLib.closeFile(docHandle);
					pdfFileLib.freeHandle(docHandle);
					return "公共数据传值但预留空间无传值";
				}
				if ((publicData != null) && (publicData.length > 0) && (publicData.length > reserveArea)) {
					pdfFileLib.ParseReleaseHandler(docHandle, handle);
					if (signedPdfFile.exists()) {
						signedPdfFile.delete();
					}
					if (tmpPdfFile.exists()) {
						tmpPdfFile.delete();
					}
					pdfFileLib.closeFile(docHandle);
					pdfFileLib.freeHandle(docHandle);
					return "公共数据传值大于预留空间长度";
				}
				// The reserve update goes from the copy to the temp file, and the merge brings it
				// back into the copy.
				long l2 = pdfFileLib.IncUpdateCreateHandler(0L, signedPdfPath, null, 0, tmpPdfPath, pdfCoreData);
				// 获取增量更新句柄
				retValue = pdfCoreData.getHandleRes();
				if (retValue != ErrorCode.SUCCESS) {
					pdfFileLib.ParseReleaseHandler(docHandle, handle);
					if (signedPdfFile.exists()) {
						signedPdfFile.delete();
					}
					if (tmpPdfFile.exists()) {
						tmpPdfFile.delete();
					}
					pdfFileLib.closeFile(docHandle);
					pdfFileLib.freeHandle(docHandle);
					return ErrorCode.getErrorMessage(retValue, context);
				}
				// reserveArea bytes are reserved, which may be more than publicData needs.
				retValue = pdfFileLib.IncUpdateAddPublicValue(0L, l2, reserveArea);
				if (retValue != ErrorCode.SUCCESS) {
					pdfFileLib.ParseReleaseHandler(docHandle, handle);
					pdfFileLib.IncUpdateReleaseHandler(docHandle, l2);
					if (signedPdfFile.exists()) {
						signedPdfFile.delete();
					}
					if (tmpPdfFile.exists()) {
						tmpPdfFile.delete();
					}
					pdfFileLib.closeFile(docHandle);
					pdfFileLib.freeHandle(docHandle);
					return ErrorCode.getErrorMessage(retValue, context);
				}
				retValue = pdfFileLib.IncUpdateCommit(0L, l2);
				pdfFileLib.ParseReleaseHandler(docHandle, handle);
				pdfFileLib.IncUpdateReleaseHandler(docHandle, l2);
				if (retValue != ErrorCode.SUCCESS) {
					if (signedPdfFile.exists()) {
						signedPdfFile.delete();
					}
					if (tmpPdfFile.exists()) {
						tmpPdfFile.delete();
					}
					pdfFileLib.closeFile(docHandle);
					pdfFileLib.freeHandle(docHandle);
					return ErrorCode.getErrorMessage(retValue, context);
				}

				retValue = pdfFileLib.mergeIncUpdate(0L, signedPdfPath, tmpPdfPath);
				if (retValue != ErrorCode.SUCCESS) {
					if (signedPdfFile.exists()) {
						signedPdfFile.delete();
					}
					if (tmpPdfFile.exists()) {
						tmpPdfFile.delete();
					}
					pdfFileLib.closeFile(docHandle);
					pdfFileLib.freeHandle(docHandle);
					return ErrorCode.getErrorMessage(retValue, context);
				}
			} else {
				pdfFileLib.ParseReleaseHandler(docHandle, handle);
			}
		}

		// publicData is written into the slot of the copy before any signature is added.
		if (publicData != null && publicData.length > 0)
		{
			long l3 = pdfFileLib.ParseCreateHandler(0L, signedPdfPath, null, 0, pdfCoreData);
			retValue = pdfCoreData.getHandleRes();
			if (retValue != ErrorCode.SUCCESS) {
				if (signedPdfFile.exists()) {
					signedPdfFile.delete();
				}
				if (tmpPdfFile.exists()) {
					tmpPdfFile.delete();
				}
				pdfFileLib.closeFile(docHandle);
				pdfFileLib.freeHandle(docHandle);
				return ErrorCode.getErrorMessage(retValue, context);
			}
			retValue = pdfFileLib.ParseSetPublicValue(0L, l3, publicData, publicData.length);
			pdfFileLib.ParseReleaseHandler(0L, l3);
			if (retValue != ErrorCode.SUCCESS) {
				if (signedPdfFile.exists()) {
					signedPdfFile.delete();
				}
				if (tmpPdfFile.exists()) {
					tmpPdfFile.delete();
				}
				pdfFileLib.closeFile(docHandle);
				pdfFileLib.freeHandle(docHandle);
				return ErrorCode.getErrorMessage(retValue, context);
			}
		}
		// Pixel planes are built once and shared by every signature.
		int signWidth = signImages.getWidth();
		int signHeight = signImages.getHeight();
		int pixelCount = signWidth * signHeight;
		int[] pixelsRGB = new int[pixelCount];
		byte[] pixels = new byte[3 * pixelCount];
		byte[] alpha = new byte[pixelCount];
		signImages.getPixels(pixelsRGB, 0, signWidth, 0, 0, signWidth, signHeight);
		if (!signImages.isRecycled())
			signImages.recycle();
		for (int i1 = 0; i1 < pixelCount; i1++) {
			int pixel = pixelsRGB[i1];
			alpha[i1] = new Integer(Color.alpha(pixel)).byteValue();
			pixels[i1 * 3] = new Integer(Color.red(pixel)).byteValue();
			pixels[i1 * 3 + 1] = new Integer(Color.green(pixel)).byteValue();
			pixels[i1 * 3 + 2] = new Integer(Color.blue(pixel)).byteValue();
		}

		// digestType 0 selects SHA-256 and any other value selects SM3.
		int hashType;
		if (digestType == 0) {
			hashType = ErrorCode.HASH_SHA256;
		} else {
			hashType = ErrorCode.HASH_SM3;
		}
		// Each signature gets its own cycle: create a handler on signedPdfPath, add, commit to tmpPdfPath, merge
		// into signedPdfPath, then parse signedPdfPath again. tmpPdfPath is reused as the temp file every round.
		for (int i3 = 0; i3 < signDatas.size(); i3++) {

			// 获取增量更新句柄
			long l5 = pdfFileLib.IncUpdateCreateHandler(docHandle, signedPdfPath, null, 0, tmpPdfPath, pdfCoreData);
			// The handler reads the copy as it is after the previous signature's merge.
			retValue = pdfCoreData.getHandleRes();
			if (retValue != ErrorCode.SUCCESS) {
				if (signedPdfFile.exists()) {
					signedPdfFile.delete();
				}
				if (tmpPdfFile.exists()) {
					tmpPdfFile.delete();
				}
				pdfFileLib.closeFile(docHandle);
				pdfFileLib.freeHandle(docHandle);
				return ErrorCode.getErrorMessage(retValue, context);
			}

			PDFNoUiSigData signData = signDatas.get(i3);

			int pageNum[] = new int[1];
			pageNum[0] = signData.getPage();

			// Each entry signs one page at its own position with the shared image and cert.
			retValue = pdfFileLib.IncUpdateAddSig(docHandle, l5, pageNum, 1, 0,
					signData.getSigX(), signData.getSigY(), signImageWidth, signImageHeight, pixels, alpha, signWidth, signHeight, 0, hashType,
					algorithlType, cert, cert.length, pdfCoreData);
			if (retValue != ErrorCode.SUCCESS) {
				pdfFileLib.IncUpdateReleaseHandler(docHandle, l5);
				if (signedPdfFile.exists()) {
					signedPdfFile.delete();
				}
				if (tmpPdfFile.exists()) {
					tmpPdfFile.delete();
				}
				pdfFileLib.closeFile(docHandle);
				pdfFileLib.freeHandle(docHandle);
				return ErrorCode.getErrorMessage(retValue, context);
			}
			// Saved before commit because the object must be found again after the merge.
			int sigObjNum = pdfCoreData.getObjNum();
			int sigGeneration = pdfCoreData.getObjGen();

			retValue = pdfFileLib.IncUpdateCommit(docHandle, l5);
			pdfFileLib.IncUpdateReleaseHandler(docHandle, l5);
			if (retValue != ErrorCode.SUCCESS) {
				if (signedPdfFile.exists()) {
					signedPdfFile.delete();
				}
				if (tmpPdfFile.exists()) {
					tmpPdfFile.delete();
				}
				pdfFileLib.closeFile(docHandle);
				pdfFileLib.freeHandle(docHandle);
				return ErrorCode.getErrorMessage(retValue, context);
			}

			retValue = pdfFileLib.mergeIncUpdate(0L, signedPdfPath, tmpPdfPath);
			if (retValue != ErrorCode.SUCCESS) {
				if (signedPdfFile.exists()) {
					signedPdfFile.delete();
				}
				if (tmpPdfFile.exists()) {
					tmpPdfFile.delete();
				}
				pdfFileLib.closeFile(docHandle);
				pdfFileLib.freeHandle(docHandle);
				return ErrorCode.getErrorMessage(retValue, context);
			}

			long handleD = pdfFileLib.ParseCreateHandler(docHandle, signedPdfPath, null, 0, pdfCoreData);
			retValue = pdfCoreData.getHandleRes();
			if (retValue != ErrorCode.SUCCESS) {
				if (signedPdfFile.exists()) {
					signedPdfFile.delete();
				}
				if (tmpPdfFile.exists()) {
					tmpPdfFile.delete();
				}
				pdfFileLib.closeFile(docHandle);
				pdfFileLib.freeHandle(docHandle);
				return ErrorCode.getErrorMessage(retValue, context);
			}
			// The variable that held the update handler is reused for the signature index.
			l5 = pdfFileLib.ParseGetSigIndex(docHandle, handleD, sigObjNum, sigGeneration);
			if (l5 < 1L) {
				pdfFileLib.ParseReleaseHandler(docHandle, handleD);
				if (signedPdfFile.exists()) {
					signedPdfFile.delete();
				}
				if (tmpPdfFile.exists()) {
					tmpPdfFile.delete();
				}
				pdfFileLib.closeFile(docHandle);
				pdfFileLib.freeHandle(docHandle);
				return "获取签章对象号失败";
			}

			int signSigIndex = (int) l5;
			// Two-call pattern: this call gets the digest length, the next one gets the bytes.
			pdfFileLib.ParseGetSigDigest(docHandle, handleD, signSigIndex, 0L, pdfCoreData);
			retValue = pdfCoreData.getHandleRes();
			if (retValue > 0) {
				byte[] bytes3 = pdfFileLib.ParseGetSigDigest(docHandle, handleD, signSigIndex, retValue, pdfCoreData);
				retValue = pdfCoreData.getHandleRes();
				if (retValue < 0L) {
					pdfFileLib.ParseReleaseHandler(docHandle, handleD);
					if (signedPdfFile.exists()) {
						signedPdfFile.delete();
					}
					if (tmpPdfFile.exists()) {
						tmpPdfFile.delete();
					}
					pdfFileLib.closeFile(docHandle);
					pdfFileLib.freeHandle(docHandle);
					return ErrorCode.getErrorMessage(retValue, context);
				}

				// The SM3 source digest is passed before the SHA-256 one, matching the other
				// signing routines.
				signer.signDigest(handleD, signSigIndex, bytes3, cert,
						publicData, algorithlType, bytes2, bytes);
			} else {
				pdfFileLib.ParseReleaseHandler(docHandle, handleD);
				if (signedPdfFile.exists()) {
					signedPdfFile.delete();
				}
				if (tmpPdfFile.exists()) {
					tmpPdfFile.delete();
				}
				pdfFileLib.closeFile(docHandle);
				pdfFileLib.freeHandle(docHandle);
				return "获取摘要数据错误";
			}
			pdfFileLib.ParseReleaseHandler(docHandle, handleD);
		}
		// Only a call without srcDocPath renames the signed copy over oldFilePath.
		if (srcDocPath == null) {
			if (!replaceFile(oldFilePath, signedPdfPath, tmpPdfPath)) {
				if (signedPdfFile.exists()) {
					signedPdfFile.delete();
				}
				if (tmpPdfFile.exists()) {
					tmpPdfFile.delete();
				}
				pdfFileLib.closeFile(docHandle);
				pdfFileLib.freeHandle(docHandle);
				return "目标文件重命名失败";
			}
		}
		if (tmpPdfFile.exists()) {
			tmpPdfFile.delete();
		}
		pdfFileLib.closeFile(docHandle);
		pdfFileLib.freeHandle(docHandle);
		return "succeed";
	}


	//设置 正在写入画笔颜色
	public void setPenColor(long color ,float dPenWidth )
	{
		// Unpacks an RRGGBBAA value from the low 32 bits into "r,g,b,a" text. Example: 0xFF000080
		// gives "255,0,0,128".
		int r =  (int) ((color>>24) & 0xff);
		int g =  (int) ((color>>16) & 0xff);
		int b =  (int) ((color>>8) & 0xff);
		int a =  (int) (color & 0xff);
		String clrStr = r + "," + g + "," +b + "," +a;
		ColorSettings colorSettings = new ColorSettings(getContext());
		// The color and the pen width for tool 13 are stored in ColorSettings, where note builders
		// read them.
		colorSettings.setColor(clrStr);
		colorSettings.setTool(Integer.valueOf("13"), dPenWidth);
		setReaderMode(ReaderMode.Drawing);
		// Starting tool 13 also resets the savetype, digest type and page range to 0, 0 and "".
		this.startDrawing(Integer.valueOf("13"), 0, 0, "");
	}

	//新增，修改功能
	public void updateAnnotation(String type, int annotationIndex, String editable){
		// Sets canMove on one note found by key and rewrites its content. annotationIndex -1 means
		// the note with the largest NoteID; it is resolved on the first row and then kept. Only
		// the first matching row is changed, and the method returns after it.
		List<Map<String, Object>> notes = noteDatabase.queryNotesByKey(type);
		if (notes == null || notes.size() <= 0) {
			return;
		}
		for (int i = 0; i < notes.size(); i++) {
			int pageIndex = Integer.parseInt(notes.get(i).get("pageNum").toString());
			int notesAnnotationIndex = Integer.parseInt(notes.get(i).get("annotationIndex").toString());
			// The largest NoteID is fetched once; after that the value is no longer -1.
			if(annotationIndex == -1){
				int maxId = getMaxNoteId(new AnnotationHelper(getContext()));
				annotationIndex = maxId;
			}
			if (annotationIndex == notesAnnotationIndex) {
				String noteId = notes.get(i).get("id").toString();
				String ctx = notes.get(i).get("context").toString();
				AnnotationHelper helper = new AnnotationHelper(getContext());
				helper.loadXml(ctx);
				float width = Float.valueOf(helper.getValue("LineWidth"));
				// editable is stored as the canMove text as given.
				helper.setValue("canMove",editable);

				Paint paint = new Paint();
				paint.setTextSize(width);

				String nowtext = helper.getContent();
				// Example: "<Point>...</Point><Notes>abc</Notes>" splits into the point part and
				// "abc"; 7 and 8 are the lengths of "<Notes>" and "</Notes>".
				int notesBegin = nowtext.indexOf("<Notes>");
				String notes111 = "";
				String notes222 = "";
				if (notesBegin != -1) {
					notes111 = nowtext.substring(notesBegin, nowtext.length());
					notes111 = notes111.substring(7, notes111.length() - 8);//去掉 <Notes> 与 </Notes> 标签
					notes222 = nowtext.substring(0, notesBegin);//最原始的點內容
				}else{
					notes222 = nowtext.substring(0, nowtext.length());//最原始的點內容
				}
				Vector<Float> points = new Vector<Float>();
				String expr = ">([^</]+)</";
				Pattern pattern = Pattern.compile(expr);
				Matcher matcher = pattern.matcher(notes222);

				while (matcher.find()) {
					points.add(Float.valueOf(matcher.group(1)));
				}

				String span = "";
				// Coordinates are rebuilt in X,Y pairs, so the point list must hold an even number
				// of values.
				for (int p = 0; p < points.size(); p += 2) {
					span += "<Point><X>" + points.get(p) + "</X><Y>" + points.get(p + 1) + "</Y></Point>";
				}
				String tobePacked = "<Notes>" + notes111 + "</Notes>";
				String newAnnot = span + tobePacked;

				// The helper is reset and given the rebuilt content before it is serialized and
				// saved by the row id.
				helper.reset();
				helper.setContent(newAnnot);
				String content = helper.toXml();
				noteDatabase.updateNoteContext(noteId, content);
				return;
			}
		}
	}

	//隐藏指定 id 的签章并标记文档已修改
	public void updateTextFields(String id){
		// Hides the first signature whose id matches: its state becomes 1 and its drawing is
		// hidden in the engine by object number and generation. The views are refreshed and the
		// dirty flag set even when no signature matches.
		for(int i=0;i<signatures.size();i++)
		{
			AnnotItem sig = signatures.get(i);
			if(id.equalsIgnoreCase(String.valueOf(sig.getId())))
			{
				sig.setState(1);
				int objNum = sig.getObjNum();
				int objGen = sig.getObjGen();
				this.pdfLib.EngineHideAnnot(this.docHandle, objNum, objGen,true);
				break;
			}
		}
		refreshViews(false, false);
		dirty = true;
	}


	/**
	 * Stops the DRM reading thread only when drmThreadHandle is 1, then releases the displayed
	 * page's bitmaps and clears the selection. It always returns 0.
	 */
	public long closeDrm(long drmThreadHandle) {
		long res = 0;
		if (drmThreadHandle == 1)
			this.pdfLib.closeDrmThread(this.docHandle);
		PdfViewController view = (PdfViewController) this.getDisplayedView();
		if (view != null) {
			view.releaseBitmaps();
			this.setSelected(false);
		}

		return res;
	}

	//把已删除的签章从documnet中删除
	public long saveIncrementalUpdate(String srcpath,String dstPath){
		// Deletes from an update every cached signature whose status is 1 and drops it from the
		// signatures list. Commit and merge happen only if at least one deletion succeeded;
		// otherwise the handler is released. Returns the last delete or creation code, not the
		// commit result.
		PDFCoreData pdfCoreData = new PDFCoreData();
		PDFFileLib pdfFileLib = new PDFFileLib();
		long incHandle = pdfFileLib.IncUpdateCreateHandler(docHandle, srcpath,
				null, 0, dstPath, pdfCoreData);
		long retValue = pdfCoreData.getHandleRes();
		if (retValue != ErrorCode.SUCCESS) {
			String errorStr = ErrorCode.getErrorMessage(retValue, context);
			return retValue;
		}
		AnnotationHelper helper = new AnnotationHelper(this.getContext());

		boolean needDeleteSig = false;
		for(int i=0;i<signatures.size();i++)
		{
			AnnotItem sig = signatures.get(i);
			int objNum = sig.getObjNum();
			int objGen = sig.getObjGen();
			// A status of 1 is set elsewhere when a signature is marked for removal; other entries
			// are left as they are.
			if(sig.getStatus() == 1)
			{
				retValue = pdfFileLib.IncUpdateDeleteSig(docHandle, incHandle,objNum,objGen);
				if (retValue != ErrorCode.SUCCESS) {
					String errorStr = ErrorCode.getErrorMessage(retValue,context);
					continue;
				}
				// Decrementing i keeps the loop on the entry that moved into the removed slot.
				signatures.remove(i);
				i--;
				needDeleteSig = true;
			}
		}
		if(needDeleteSig)
		{
			// If the last delete attempted failed, its code is returned and the successful
			// deletions are not committed.
			if (retValue != ErrorCode.SUCCESS) {
				String errorStr = ErrorCode.getErrorMessage(retValue, context);
				return retValue;
			}
			// The helper commits, merges into srcpath and releases the handler, reporting failures
			// itself.
			commitIncUpdate(incHandle, srcpath, dstPath);
		} else {
			pdfFileLib.IncUpdateReleaseHandler(this.docHandle, incHandle);
		}
		return retValue;
	}

	/**
	 * Removes a note by annotation id. A note with a uniqueValue removes every row sharing that
	 * group key, looked up by each row's NoteID; a single note is removed by the given id.
	 * Afterwards the selection is cleared and editing cancelled.
	 */
	public void deleteNote(String annotationId) {
		if (annotationId == null) {
			return;
		}
		List<Map<String, Object>> notes = noteDatabase.queryNotes(bookId,annotationId);
		if (notes == null) {
			return;
		}
		Map<String, Object> map = notes.get(0);
		String text = map.get("uniqueValue").toString();

		AnnotationHelper helper = new AnnotationHelper(context);
		if (text.length() > 0){//删除同一 uniqueValue 的所有批注
			List<Map<String, Object>> delnotes = noteDatabase.queryNotesByValue(bookId,text);
			if (delnotes != null) {
				for (int i = 0; i < delnotes.size(); i++) {
					helper.loadXml(delnotes.get(i).get("context").toString());
					helper.getValue("canMove").equalsIgnoreCase("0");
					String id = helper.getValue("NoteID").toString();
					noteDatabase.removeNote(bookId, id);
				}
			}
		}else {//删除单个批注
			helper.loadXml(map.get("context").toString());
			helper.getValue("canMove").equalsIgnoreCase("0");
			noteDatabase.removeNote(bookId, annotationId);
		}
		clearCheckedNote();
		cancelEditing();
	}
    /**
     * lib and hdl refer to the same PDFFileLib object and handle as pdfLib and docHandle;
     * openDocument(String) assigns both pairs together, and methods below use either name.
     */
    private PDFFileLib lib = null;
    private long hdl = 0L;

    private ReaderMode mode = ReaderMode.Viewing;
    private int day_night = 0;
    public int active_ink = -1;
    private int chainCnt = 0;

    /**
     * First step of opening a document. The file name becomes the book id that every note query
     * uses, a new library handle is created and attached to the base view, and day mode is set.
     * The returned builder binds the caller's listeners to signer.
     */
    public HandlerBuilder openDocument(String filename) {
        bookId = filename;
        this.pdfLib = this.lib = new PDFFileLib();
        // init handle
        long hdl = this.lib.newHandle(0);
        this.docHandle = this.hdl = hdl;
        // attachDocument hands the library and handle to the base ReaderView so it can render
        // pages.
        attachDocument(this.lib, hdl, filename);
        day_night = 0;
        setDayMode(0);

        return new HandlerBuilder();
    }

    /**
     * A page change cancels any edit in progress and tells the signer the new page and the page
     * count.
     */
    @Override
    public void onPageChanged(int page) {
        cancelEditing();
        signer.updatePage(page, (int) lib.getMaxPage(hdl));
    }

    /**
     * Optionally saves the current drawing and then shows the newest note of the book given by id.
     * flag true saves through finishSignature and then looks for the note whose NoteID equals the
     * book's largest NoteID. That note is selected and shown as type 13 using its first two points
     * scaled by the current zoom.
     */
    public void showNote(String id, boolean flag) {

        // finishSignature runs for both flag values; false only clears the editor.
        finishSignature(flag);

        if (flag == true) {
            List<Map<String, Object>> updateList = noteDatabase.getNotes(id);
            if (updateList != null && updateList.size() > 0) {
                ColorSettings mColorSettings = new ColorSettings(getContext());
                String strOldColor = mColorSettings.getColor();

                AnnotationHelper ah = new AnnotationHelper(getContext());

                // The newest note is the one with the largest NoteID in the book.
                String noteID = String.valueOf(getMaxNoteId(ah));

                float zoom = getPageZoom();

                Map<String, Object> mapUpdateID = new HashMap<String, Object>();
                for (int updatei = 0; updatei < updateList.size(); updatei++) {
                    Map<String, Object> updateTemp = updateList.get(updatei);

                    String context = updateTemp.get("context").toString();

                    ah.loadXml(context);

                    String pageNum = ah.getValue("NoteID");

                    // The canMove value read here is passed as addAnnotation's isEndSign argument.
                    String noteRotate = ah.getValue("canMove");

                    float scalew = Float.valueOf(ah.getValue("ScaleW"));
                    float scaleh = Float.valueOf(ah.getValue("ScaleH"));

                    // Only the row whose NoteID matches is displayed, and the loop stops after it.
                    if (pageNum.equals(noteID)) {//挑选相应ID便签
                        String uniqueValue = updateTemp.get("id").toString();
                        dirty = true;
                        PdfViewController currentView = (PdfViewController) getDisplayedView();
                        if (currentView != null) {
                            currentView.setChecknoteId(Integer.valueOf(pageNum));
                        }
                        cancelEditing();
                        String sCon = ah.getContent();
                        String sB = "<Notes>";

                        int posNote = sCon.indexOf(sB);
                        String rawValue;
                        if (posNote != -1) {
                            String hhh = sCon.substring(posNote, sCon.length());
                            rawValue = hhh.substring(7, hhh.length() - 8);

                            sCon = sCon.substring(0, posNote);
                        } else {
                            sCon = sCon.substring(0, sCon.length());
                        }

                        Vector<Float> vcontextPos = new Vector<Float>();
                        Pattern p = Pattern.compile(">([^</]+)</");
                        Matcher m = p.matcher(sCon);
                        while (m.find()) {
                            float a = Float.valueOf(m.group(1));
                            vcontextPos.add(a);
                        }

                        // Example: at zoom 2, stored points (10,20) and (30,40) become (20,40) and
                        // (60,80) in view coordinates.
                        float pos0 = Float.parseFloat(String.valueOf(vcontextPos.get(0)));

                        float x1 = pos0 * zoom;
                        float y1 = Float.parseFloat(String.valueOf(vcontextPos.get(1))) * zoom;
                        float x2 = Float.parseFloat(String.valueOf(vcontextPos.get(2))) * zoom;
                        float y2 = Float.parseFloat(String.valueOf(vcontextPos.get(3))) * zoom;

                        addAnnotation("13", pageNum + "", ",", uniqueValue, strOldColor, "", "", noteRotate, x1, y1, x2, y2, zoom, scalew, scaleh, 0, 0, 0);
                        break;
                    }
                }
            } else {
                Toast.makeText(getContext(), "笔记数据异常", Toast.LENGTH_SHORT).show();
            }
        }

    }

    //签名写入
    public long signDocument(String keypath, int wType, int tmp, byte[] passwd, int digestType) {
        // Signs an already added signature in the file at keypath. It parses the file, looks up
        // the index from the two numbers given (applyNoteSignatures passes the object number and
        // generation), fetches the digest with the two-call pattern and passes it to
        // signer.signDigest with the stored digests. Returns -1 when the index is not found, an
        // error code, or 0.
        PDFCoreData errorno = new PDFCoreData();
        PDFFileLib fl = new PDFFileLib();
        long parser = fl.ParseCreateHandler(hdl, keypath, null, 0, errorno);
        long error = errorno.getHandleRes();
        if (error != ErrorCode.SUCCESS) {
            ErrorCode.getErrorMessage(error, context);
            return error;
        }

        long lSignatureCount = 0;
        // Despite its name, this value is the signature index used by the digest and signing
        // calls.
        lSignatureCount = fl.ParseGetSigIndex(hdl, parser, wType, tmp);
        if (lSignatureCount < 1) {
            fl.ParseReleaseHandler(hdl, parser);
            ErrorCode.getErrorMessage(error, context);
            return -1;
        }

        // With a length of 0 or less, the bytes from the first call are signed as they are.
        byte[] pbDig = fl.ParseGetSigDigest(hdl, parser, (int) lSignatureCount, 0, errorno);
        int cb = errorno.getHandleRes();
        if (cb > 0) {
            pbDig = fl.ParseGetSigDigest(hdl, parser, (int) lSignatureCount, cb, errorno);
            long retType1 = errorno.getHandleRes();
            if (retType1 < 0) {
                fl.ParseReleaseHandler(hdl, parser);
                ErrorCode.getErrorMessage(retType1, context);
                return retType1;
            }
        }

        // pubData is sent along, followed by the SM3 and SHA-256 digests stored by
        // loadPdfAnnotations.
        signer.signDigest(parser, (int) lSignatureCount, pbDig, passwd, pubData, digestType, publicData, keyBytes);
        fl.ParseReleaseHandler(hdl, parser);

        return 0;
    }

    /**
     * Converts view coordinates with the page view's toScreenOffset; returns null when no page
     * view is shown.
     */
    public Vector<Float> getNoteBoundsAt(float x, float y) {//获取相应坐标批注
        PdfViewController currentView = (PdfViewController) getDisplayedView();
        if (currentView == null)
            return null;
        return currentView.toScreenOffset(x, y);
    }

    /**
     * Converts view coordinates to unzoomed page offsets; returns null when no page view is shown.
     */
    public Vector<Float> getTextBoundsAt(float x, float y) {
        PdfViewController currentView = (PdfViewController) getDisplayedView();
        if (currentView == null)
            return null;
        return currentView.toUnzoomedOffset(x, y);
    }

    //获取id值
    public int getMaxNoteId(AnnotationHelper ah) {
        List<Map<String, Object>> updateList = noteDatabase.getNotes(bookId);
        int id = 0;
        if (updateList == null || updateList.size() == 0)
            return 0;
        for (int updatei = 0; updatei < updateList.size(); updatei++) {
            Map<String, Object> updateTemp = updateList.get(updatei);
            String context = updateTemp.get("context").toString();
            ah.loadXml(context);
            String noteId = ah.getValue("NoteID");
            // The value is compared as a number, so "10" beats "9".
            int InFilePageNum = Integer.parseInt(noteId);
            if (id < InFilePageNum)
                id = InFilePageNum;
        }
        return id;
    }

    /**
     * Embeds every note with savetype "0" as a plain image in an update on dest, writing to src.
     * Each image is scaled by its size offsets and the zoom ratio, placed at the first rotated
     * corner of its bounds, and marked saved in the database. Commit and merge into dest run only
     * if at least one image was added.
     */
    public long saveNotesIncrementalUpdate(String dest, String src) {

        PDFFileLib fl = new PDFFileLib();
        PDFCoreData errorno = new PDFCoreData();
        long incUpd = fl.IncUpdateCreateHandler(0, dest, null, 0, src, errorno);
        long error = errorno.getHandleRes();
        if (error != ErrorCode.SUCCESS) {
            ErrorCode.getErrorMessage(error, context);
            return error;
        }

        List<Map<String, Object>> updateList = noteDatabase.getNotes(bookId);
        AnnotationHelper ah = new AnnotationHelper(context);

        boolean isUpdate = false;
        if (updateList != null) {
            for (int updatei = updateList.size() - 1; updatei >= 0; updatei--) {//逐条批注
                Map<String, Object> updateTemp = updateList.get(updatei);
                // Rows with no savetype are skipped, and rows with "1" are left for
                // applyNoteSignatures.
                Object savetype = updateTemp.get("savetype");
                if (savetype == null)
                    continue;
                String savetype1 = savetype.toString();
                String id = updateTemp.get("uniqueValue").toString();
                if (savetype1.equalsIgnoreCase("0")) {
                    String context = updateTemp.get("context").toString();

                    ah.loadXml(context);//拿到该条便签信息

                    String zoom = ah.getValue("Zoom").toString();
                    float curZoom = getPageZoom();
                    // Same ratio as elsewhere: the current zoom divided by the zoom stored when
                    // the note was made.
                    float currentzoom = curZoom / ((float) Float.valueOf(zoom));

                    String noteId = ah.getValue("NoteID").toString();//便签id

                    String sCon = ah.getContent();//便签内容
                    String sB = "<Notes>";

                    int posNote = sCon.indexOf(sB);
                    String rawValue;
                    if (posNote != -1) {
                        rawValue = sCon.substring(posNote, sCon.length());
                        rawValue = rawValue.substring(7, rawValue.length() - 8);
                        sCon = sCon.substring(0, posNote);
                    } else {
                        sCon = sCon.substring(0, sCon.length());
                    }

                    Vector<Float> vcontextPos1 = new Vector<Float>();
                    Pattern p = Pattern.compile(">([^</]+)</");
                    Matcher m = p.matcher(sCon);
                    while (m.find()) {
                        float a = Float.valueOf(m.group(1));
                        vcontextPos1.add(a);
                    }

                    String colorvalue = ah.getValue("NoteRotate");

                    ah.getValue("extvalue");
                    ah.getValue("sigvaluemaxsize");

                    String PicPath = ah.getValue("PicPath").toString();
                    String ScaleW = ah.getValue("ScaleW").toString();
                    if (ScaleW == null) {
                        ScaleW = "0";
                    }
                    String ScaleH = ah.getValue("ScaleH").toString();
                    if (ScaleH == null) {
                        ScaleH = "0";
                    }
                    Integer.valueOf(ah.getValue("PageNum"));

                    Bitmap bitmap = BitmapFactory.decodeFile(PicPath);
                    // Example: a 200x100 image with offsets 20 and 0 at ratio 0.5 becomes 110x50
                    // pixels.
                    bitmap = noteHelper.scaleBitmap(bitmap, (int) ((Integer.valueOf(ScaleW) + bitmap.getWidth()) * currentzoom),
                            (int) ((Integer.valueOf(ScaleH) + bitmap.getHeight()) * currentzoom));


                    int nSize = bitmap.getWidth() * bitmap.getHeight();
                    int[] rgb = new int[nSize];
                    byte[] r = new byte[nSize * 3];
                    byte[] alpha = new byte[nSize];
                    bitmap.getPixels(rgb, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
                    for (int i = 0; i < nSize; i++) {
                        // 得到每个像素的ARGB值
                        int alphabyte = Color.alpha(rgb[i]);
                        int redbyte = Color.red(rgb[i]);
                        int greenbyte = Color.green(rgb[i]);
                        int bluebyte = Color.blue(rgb[i]);

                        alpha[i] = new Integer(alphabyte).byteValue();
                        r[3 * i] = new Integer(redbyte).byteValue();
                        r[3 * i + 1] = new Integer(greenbyte).byteValue();
                        r[3 * i + 2] = new Integer(bluebyte).byteValue();

                    }

                    long bitwid = bitmap.getWidth();
                    long bithei = bitmap.getHeight();

                    float bitzoom = curZoom;

                    float xstartpos = vcontextPos1.get(0);
                    float ystartpos = vcontextPos1.get(1);
                    xstartpos = Math.max(0, xstartpos);
                    ystartpos = Math.max(0, ystartpos - bithei / (bitzoom * 2));

                    int[] pageArray;
                    String bookPages = id;
                    // A group key such as "2,5@1234" puts the image on pages 2 and 5; an empty key
                    // means the displayed page.
                    if (bookPages.length() > 0) {
                        String bookPagess[] = bookPages.split("@");

                        String curBookArray[] = bookPagess[0].split(",");
                        pageArray = new int[curBookArray.length];
                        for (int cf = 0; cf < curBookArray.length; cf++) {
                            pageArray[cf] = Integer.valueOf(curBookArray[cf]);
                        }
                    } else {
                        pageArray = new int[1];
                        String curpagenumber = getDisplayedViewIndex() + 1 + "";
                        pageArray[0] = Integer.valueOf(curpagenumber);
                    }

                    // Bounds come from the stored points at scale 1 and are padded and extended by
                    // the image size in page units, as in restoreNote.
                    RectF rectcorner = annotGeometry.computeBounds(vcontextPos1, 1.0F);

                    rectcorner.left = rectcorner.left + annotGeometry.padding;
                    rectcorner.top = rectcorner.top + annotGeometry.padding;
                    rectcorner.right = rectcorner.right - annotGeometry.padding + ((bitmap.getWidth()) / getPageZoom());
                    rectcorner.bottom = rectcorner.bottom + annotGeometry.padding + ((bitmap.getHeight()) / getPageZoom());

                    // The rectangle is rotated by the note's NoteRotate angle, and the first
                    // corner becomes the image position.
                    ArrayList<PointF> array = noteHelper.getRotatedCorners(rectcorner, Float.valueOf(colorvalue));

                    float naxCornerX = (float) (array.get(0).x);
                    float naxCornerY = (float) (array.get(0).y);

                    // The display size is the pixel size divided by the current zoom, and the same
                    // angle is passed again for the image itself.
                    error = fl.IncUpdateAddImage(hdl, incUpd, pageArray, (int) pageArray.length, naxCornerX, naxCornerY, (bitwid) / getPageZoom(), (bithei) / getPageZoom(), r, alpha, bitwid, bithei,
                            Float.valueOf(colorvalue), (float) 0, (float) 0, false, errorno);
                    if (error != ErrorCode.SUCCESS) {
                        ErrorCode.getErrorMessage(error, this.context);
                    } else {
                        //更新笔记后改数据库字段
                        noteDatabase.markNoteSaved(bookId, noteId);
                        // A note is marked saved only after its image was added, so failed ones
                        // are retried on the next save.
                        isUpdate = true;
                    }

                }
            }

            // No commit happens when nothing was added, and the handler is released below in both
            // cases.
            if (isUpdate) {
                //提交文档更新数据
                error = fl.IncUpdateCommit(0, incUpd);
                if (error != ErrorCode.SUCCESS) {
                    ErrorCode.getErrorMessage(error, context);
                }

                //保存新的文档
                error = fl.mergeIncUpdate(0, dest, src);
                if (error != ErrorCode.SUCCESS) {
                    ErrorCode.getErrorMessage(error, context);
                }
            }

        }
        fl.IncUpdateReleaseHandler(0, incUpd);

        return error;

    }

    /**
     * Concatenates the text items of the displayed page from the first to the last index of
     * selRange, inclusive. Reversed ranges are swapped, and a negative index gives "". Example:
     * (5,2) returns items 2 through 5.
     */
    public String getSelectedText(Vector<Integer> selRange, String bId) {
        ArrayList<PDFText> charArray = new ArrayList<PDFText>();
        List calist = (List) (YcanPDFPageView.getTextForPage(getDisplayedViewIndex() + 1));
        long nStart = selRange.get(0), nEnd = selRange.get(1);
        String seletext = "";
        if (nStart >= 0 && nEnd >= 0) {
            // Swapping lets a selection dragged backwards give the same text as a forward one.
            if (nStart > nEnd) {
                long temp = nStart;
                nStart = nEnd;
                nEnd = temp;
            }

            int j = (int) nStart;
            // The do-while reads at least the item at nStart, so both indexes must be inside the
            // page's text list.
            do {
                PDFText pp = (PDFText) calist.get(j);
                seletext += pp.GetStrText();

                j++;
            } while (j <= nEnd);
        }


        return seletext;
    }

    /**
     * The page number is narrowed to int for the library call; getOriPageWidth does the same.
     */
    public long getOriPageHeight(long pageno) {
        return lib.getOriPageHeight(hdl, (int) pageno);
    }

    public long getOriPageWidth(long pageno) {
        return lib.getOriPageWidth(hdl, (int) pageno);
    }

    /**
     * Checks a file by path without opening it in the view.
     */
    public long checkFileEncryption(String path) {
        return lib.CheckFileEnc(path);
    }

    public ArrayList<PDFText> getCharArray(long pagenumber) {
        return lib.GetCharArr(hdl, pagenumber);

    }

    /**
     * Finds the chapter that contains page in a list sorted by ascending ChapterPage and returns
     * [index, title], or [-1, ""] when none applies. Example: chapters at pages 1, 5 and 9 give
     * page 7 index 1 and page 12 index 2. With a single chapter, a later page returns -1.
     */
    public List<Object> findChapterTitle(int page, List<Map<String, Object>> chapterList) {
        List<Object> retInfo = new ArrayList<Object>();
        String values = "";
        int selechapindex = -1;
        if (chapterList != null && chapterList.size() > 0) {
            int leng = chapterList.size();
            for (int j = 0; j < leng; j++) {
                Object chapter = chapterList.get(j).get("ChapterPage");
                if (chapter == null)
                    continue;
                // Entries without ChapterPage are skipped, and the rest must hold integer text.
                int cp = Integer.valueOf(chapter.toString());
                if (page == cp) {
                    Object curchapterTitles = chapterList.get(j).get(
                            "ChapterTitle");
                    if (curchapterTitles != null)
                        values = curchapterTitles.toString();
                    selechapindex = j;
                    break;
                } else if (page < cp) {
                    // The first chapter that starts after page means the previous entry contains
                    // it; when this is the very first entry the loop simply continues.
                    if (j > 0) {
                        selechapindex = j - 1;
                        Object curchapterTitles = chapterList
                                .get(selechapindex).get("ChapterTitle");
                        if (curchapterTitles != null)
                            values = curchapterTitles.toString();
                        break;
                    }
                } else if (j == leng - 1 && page > cp) {
                    // Past the last start page, the last chapter is used, but only when the list
                    // has more than one entry.
                    if (leng > 1) {
                        selechapindex = leng - 1;
                        Object curchapterTitles = chapterList
                                .get(selechapindex).get("ChapterTitle");
                        if (curchapterTitles != null)
                            values = curchapterTitles.toString();
                        break;
                    }
                }

            }
        }
        retInfo.add(selechapindex);
        retInfo.add(values);
        return retInfo;
    }

    //书签数据加到目录
    public List<Map<String, Object>> extractChapters(List<NoteInfo> noteList) {
        // Keeps only the entries whose bold flag is 0 and turns each into a map with ChapterPage
        // set from getPageCount and ChapterTitle from getTitle, the keys findChapterTitle reads.
        List<Map<String, Object>> chapterList = new ArrayList<Map<String, Object>>();
        for (int noti = 0; noti < noteList.size(); noti++) {
            NoteInfo temp = noteList.get(noti);
            if (temp.getBold() == 0) {
                Map<String, Object> temps = new HashMap<String, Object>();
                temps.put("ChapterPage", temp.getPageCount());
                temps.put("ChapterTitle", temp.getTitle());
                chapterList.add(temps);
            }
        }
        return chapterList;
    }

    //获取读写次数
    public long getReadCount() {
        // getReadCount and getReadControlWay pass the library's values through unchanged.
        return lib.GetReadCount(hdl);
    }

    public long getReadControlWay() {
        return lib.GetReadCtrWay(hdl);
    }

    /**
     * Index 0 returns the SHA-256 source digest stored in keyBytes; any other index returns the
     * SM3 digest stored in publicData.
     */
    public byte[] getSignData(int index) {
        byte[] data;
        if (index == 0) {
            data = keyBytes;
        } else {
            data = publicData;
        }
        return data;
    }

    /**
     * Removes the signature whose id matches annotid. It marks it deleted and hides it, sets the
     * annotation state for the book, and then drops every later signature in the list. Earlier
     * signatures with hide state 1 are shown again. Example: with A, B, C and D, removing B hides
     * B, removes C and D, and unhides A if it was hidden. The views refresh either way.
     */
    public void removeAnnot(String annotid) {
        PDFFileLib fl = new PDFFileLib();
        for (int i = 0; i < signatures.size(); i++) {
            final AnnotItem ai = signatures.get(i);
            String lID = String.valueOf(ai.getId());
            if (annotid.equalsIgnoreCase(lID)) {
                ai.setDeleted(1);
                int pageno = ai.getPageNo();
                int annotid2 = ai.getAnnotId();

                List<Map<String, Object>> updateList = noteDatabase.getNotes(bookId);
                fl.EngineHideAnnot(hdl, pageno, annotid2, true);
                // The state change is recorded for the whole book, not for the single signature.
                noteDatabase.updateAnnotState(bookId, "1");
                cancelEditing();
                // hide and drop every annotation after the removed one
                while (i < signatures.size() - 1) {
                    final AnnotItem ai2 = signatures.get(i + 1);
                    pageno = ai2.getPageNo();
                    annotid2 = ai2.getAnnotId();
                    signatures.remove(i + 1);
                    fl.EngineHideAnnot(hdl, pageno, annotid2, true);
                }

                // Walking backwards from the removed entry, each earlier signature with hide state
                // 1 is made visible again.
                for (int j = i - 1; j >= 0; j--) {
                    final AnnotItem ai2 = signatures.get(j);
                    int atype = ai2.getHideState();
                    pageno = ai2.getPageNo();
                    annotid2 = ai2.getAnnotId();
                    if (atype == 1) {
                        ai2.setHideState(0);
                        fl.EngineHideAnnot(hdl, pageno, annotid2, false);
                    }
                }
                refreshViews(false, false);
                dirty = true;
                return;
            }
        }
        refreshViews(false, false);
        dirty = true;
    }

    /**
     * Returns the document-wide read count; nPageno is not passed to the library.
     */
    public long getReadCountFor(long nPageno) {
        return lib.GetReadCount(hdl);
    }

    /**
     * Re-layout is delegated to the onRotationChanged hook.
     */
    public void reloadView() {
        onRotationChanged();
    }

    /**
     * Despite its name, removes each signature whose sign flag is 1 by calling deleteSignature on
     * the file at pass with inkpass as the temp path, stopping at the first failure. In
     * saveDocument pass is the copy and inkpass the temp file.
     */
    public long verifySignatures(String pass, String inkpass) {
        long retValue = 0;
        int pageno = 0;
        for (int i = 0; i < signatures.size(); i++) {
            final AnnotItem ai = signatures.get(i);
            pageno = ai.getPageNo();
            int annotID = ai.getAnnotId();
            // Each delete renames the temp file over pass, so the next one starts from the updated
            // file.
            if (ai.getSignFlag() == 1) {//有签名
                retValue = deleteSignature(pass, inkpass, pageno, annotID);
                if (retValue != 0) {
                    return retValue;
                }
            }
        }

        return retValue;
    }

    /**
     * Returns the displayed page view's left and right text indexes; a page view must be shown,
     * since it is used without a null check.
     */
    public Vector<Integer> getVisibleIndexes() {//可视界面
        PdfViewController currentView = (PdfViewController) getDisplayedView();
        Vector<Integer> visiblePages = new Vector<Integer>();
        int topIndex = currentView.getLeftIndex();
        int endIndex = currentView.getRightIndex();

        visiblePages.add(topIndex);
        visiblePages.add(endIndex);
        return visiblePages;
    }

    /**
     * 添加手写
     */
    public long addInkAnnot(long pageno, float[][] inks, long level, int[] paths,
                            long red, long green, long blue, long alpha, long lineWidth) {
        // Adds an ink annotation through the library's own update on the view's handle;
        // commitIncUpdate() later commits it.
        return lib.incUpdateAddInk(hdl, pageno, inks, level, paths, red, green, blue, alpha, lineWidth);
    }

    /**
     * Returns left and top of the first selected character and right and bottom of the last one as
     * one bounding box.
     */
    public Vector<Float> getVisibleBounds() {
        PdfViewController currentView = (PdfViewController) getDisplayedView();
        Vector<Float> bounds = new Vector<Float>();
        int topIndex = currentView.getLeftIndex();
        int endIndex = currentView.getRightIndex();
        RectF tRect = currentView.getTextRect(topIndex);
        bounds.add(tRect.left);
        bounds.add(tRect.top);
        tRect = currentView.getTextRect(endIndex);
        bounds.add(tRect.right);
        bounds.add(tRect.bottom);
        return bounds;
    }

    /**
     * 提交增量更新
     */
    public long commitIncUpdate() {
        // Commits the library's pending update on the view's handle, the one that addInkAnnot and
        // addImageAnnot add to.
        return lib.incUpdateCommit(hdl);
    }

    /** Commits the update handle, merges it from srcPath into dstPath and releases the handle. */
    private long commitIncUpdate(long incHandle, String srcPath, String dstPath) {
        PDFFileLib fileLib = new PDFFileLib();
        long res = fileLib.IncUpdateCommit(docHandle, incHandle);
        if (res == ErrorCode.SUCCESS) {
            res = fileLib.mergeIncUpdate(docHandle, srcPath, dstPath);
        }
        if (res != ErrorCode.SUCCESS) {
            ErrorCode.getErrorMessage(res, context);
        }
        fileLib.IncUpdateReleaseHandler(docHandle, incHandle);
        return res;
    }

    /**
     * 图片插入
     */
    public long addImageAnnot(byte[] argb, byte[] alpha, long width, long height, long linesize,
                              int pageno, float left, float bottom) {
        // Loads the pixel data into the library, then places it at (left, bottom) with a page size
        // of pixels divided by the current zoom. Example: 300 pixels at zoom 1.5 cover 200 page
        // units.
        long id = lib.incUpdateLoadImage(hdl, argb, alpha, width, height, linesize);
        return lib.incUpdateAddImage(hdl, pageno, id, left, bottom, width / getPageZoom(), height / getPageZoom());
    }
    private int searchResultPage = -1;
    private boolean searching = false;
    private int pendingState = 0;

    /**
     * Second step of opening: opens the note store for the book id set by openDocument(String),
     * then opens the file into the existing handle. fileType 0 opens with password and 1 opens as
     * DRM with drmKey; other types return -1 without opening. A missing file returns -10.
     */
    public long openDocument(String path, String password, String rcPath, String drmKey, long fileType) {
        noteDatabase.openBook(bookId);

        File f = new File(path);
        if (!f.exists()) {
            Toast.makeText(context, context.getResources().getString(R.string.nofileexists), Toast.LENGTH_SHORT).show();
            return -10;
        }
        this.filePath = path;
        // The resource path is set before the open call, and the same value is used for both of
        // the first two path arguments.
        pdfLib.setRCPath(docHandle, rcPath, rcPath, "");
        long res = -1;
        if (fileType == 0) {
            res = this.pdfLib.openFile(docHandle, path, password);
        } else if (fileType == 1) {
            res = this.pdfLib.OpenDrmFile(docHandle, path, drmKey);
        }

        if (noteHelper == null)
            noteHelper = new ReaderHelper(context);
        // Text overlays left from a previous document are cleared from the static list.
        if (ReaderHelper.textOverlays != null && ReaderHelper.textOverlays.size() > 0) {
            ReaderHelper.textOverlays.clear();
        }
        // Annotations are made visible for every page view of the new document.
        PageView.annotationsVisible = true;

        return res;
    }

    /**
     * owner and extra are not passed; the library receives empty strings for those two arguments.
     */
    public long makeDrmFile(String src, String dest, String key, String owner, String extra) {
        return this.pdfLib.MakeDrmFile(src, dest, key, "", "");
    }

    public long isIncUpdateAllowed() {
        return this.pdfLib.incUpdateIsAllowed(this.docHandle);
    }

    /**
     * 1 or 2 when a reserved slot exists or public data is pending: 1 if pubData is empty and 2
     * otherwise. Without either, 0 when no signatures are cached and -1 when some are. Example: no
     * slot, nothing pending and two signatures give -1.
     */
    public long getSaveState() {
        long localResult = hasMerged ? (busy2 ? (pubData == null || pubData.length <= 0) ? 1 : 2 : (pubData == null || pubData.length <= 0) ? 1 : 2) : (busy2 ?  (pubData == null || pubData.length <= 0) ? 1 : 2 : (signatures == null || signatures.size() <= 0) ? 0 : -1);
        return localResult;
    }

    /**
     * Counts the signatures in the displayed document through a temporary parse handler. Returns
     * -1 when there is no document pointer, or an error code if parsing fails. Callers treat any
     * positive value as "signed".
     */
    public long getSigCount() {
        long docPtr = this.pdfLib.GetPDFDoc(this.docHandle);
        if (docPtr == 0L) {
            Toast.makeText(this.context, "文件doc句柄错误", Toast.LENGTH_SHORT).show();
            return -1;
        }
        PDFCoreData coreData = new PDFCoreData();
        long parseHandle = this.pdfLib.ParseCreateHandler2(this.docHandle, docPtr, coreData);
        long result = coreData.getHandleRes();
        if (result != ErrorCode.SUCCESS) {
            ErrorCode.getErrorMessage(result, this.context);
            return result;
        }
        result = this.pdfLib.ParseGetSigCount(this.docHandle, parseHandle);
        if (parseHandle != 0L) {
            this.pdfLib.ParseReleaseHandler(this.docHandle, parseHandle);
        }
        return result;
    }

    /**
     * Makes a note, or its whole page group, unmovable by setting canMove to "0" in each row's
     * XML. Afterwards the selection is cleared and editing cancelled.
     */
    public void lockMovableNotes(String myNoteId) {
        if (myNoteId == null) {
            return;
        }
        List<Map<String, Object>> data = noteDatabase.queryNotes(bookId, myNoteId);
        if (data == null) {
            return;
        }
        String uv = data.get(0).get("uniqueValue").toString();
        // A non-empty group key means every copy of the note on other pages is locked as well.
        if (uv.length() > 0) {
            List<Map<String, Object>> snlist = noteDatabase.queryNotesByUniqueValue(bookId, uv);
            for (int snlistNum = 0; snlistNum < snlist.size(); snlistNum++) {
                AnnotationHelper helper = new AnnotationHelper(context);
                Map<String, Object> map = snlist.get(snlistNum);
                String elemId = map.get("id").toString();
                String xobj = map.get("context").toString();
                helper.load(xobj);
                helper.removeAttribute("canMove");
                helper.setAttribute("canMove", String.valueOf(0));
                String revisedXobj = helper.toXml();
                noteDatabase.updateNoteContext(elemId, revisedXobj);
            }
        } else {
            // The single-note branch queries the row again before rewriting it.
            data = noteDatabase.queryNotes(bookId, myNoteId);
            if (data == null) {
                return;
            }
            AnnotationHelper helper = new AnnotationHelper(context);
            Map<String, Object> map = data.get(0);
            String elemId = map.get("id").toString();
            String xobj = map.get("context").toString();
            helper.load(xobj);
            helper.removeAttribute("canMove");
            helper.setAttribute("canMove", String.valueOf(0));
            String revisedXobj = helper.toXml();
            noteDatabase.updateNoteContext(elemId, revisedXobj);
        }
        clearCheckedNote();
        cancelEditing();
    }

    public ArrayList<NoteInfo> getOutLineData() {
        return this.pdfLib.getOutlineItemlist(this.docHandle);
    }

    public String registerLibrary(String account, String licenseKey) {
        // Registers the library with the account and license key, fixed "100" values and the
        // external storage directory.
        return this.pdfLib.libRegister(context, account, licenseKey, "100", "100", Environment.getExternalStorageDirectory().toString());
    }

    public long getMaxPage() {
        return this.pdfLib.getMaxPage(this.docHandle);
    }

    public String sendOpinionFeedback(String subject, String message, String contact, String appVersion, String deviceInfo) {
        return this.pdfLib.OpinionFeedback(context, subject, message, contact, appVersion, deviceInfo);
    }

    public void setDisplayedEditable(boolean canMove) {
        PdfViewController pdfViewController = (PdfViewController) getDisplayedView();
        if (pdfViewController != null)
            pdfViewController.setSelectionActive(canMove);
    }

    /**
     * Returns -1 when no page view is shown. Several callers divide by this value, so they need a
     * displayed page.
     */
    public float getPageZoom() {
        PdfViewController pdfViewController = (PdfViewController) getDisplayedView();
        if (pdfViewController != null) {
            return pdfViewController.getZoom();
        }
        return -1;
    }

    /**
     * Leaves editing only when a page view exists. It resets the flags, clears the text editor and
     * sends an empty onInkChanged.
     */
    public void cancelEditing() {
        PdfViewController pdfViewController = (PdfViewController) getDisplayedView();
        if (pdfViewController != null) {
            annotEditing = false;
            readerMode = ReaderMode.Viewing;
            pdfViewController.clearEditText();
            onInkChanged(null, null, false);
        }
    }

    public boolean getNoteNeedSave() {
        return dirty;
    }

    /**
     * Clears the selection in both the view and this object and redraws the overlay, but only when
     * a page view exists.
     */
    public void clearCheckedNote() {
        PdfViewController pdfViewController = (PdfViewController) getDisplayedView();
        if (pdfViewController != null) {
            checkedNoteId = -1;
            pdfViewController.setChecknoteId(-1);
            pdfViewController.drawOverlay();
        }
    }

    /**
     * Passes the typed text to the onPathSet hook, clears the editor and always returns to
     * Viewing.
     */
    public void commitTextFieldEdit() {
        PdfViewController pdfViewController = (PdfViewController) getDisplayedView();
        if (pdfViewController != null) {
            String content = pdfViewController.getputTextContent();
            onPathSet(content);
            pdfViewController.clearEditText();
        }
        setReaderMode(ReaderMode.Viewing);
    }

    /**
     * Saves typed text as an annotation of the current tool only when it is non-empty; the editor
     * is cleared and the mode reset in every case.
     */
    public void commitTextInput() {
        PdfViewController pdfViewController = (PdfViewController) getDisplayedView();
        if (pdfViewController != null) {
            String content = pdfViewController.getputTextContent();
            if (content.length() > 0) {
                PointF[][] arrPoint = pdfViewController.getDraw();
                signer.saveAnnotation(activeIndex, arrPoint, "", content);
            }
            pdfViewController.clearEditText();
        }
        setReaderMode(ReaderMode.Viewing);
    }

    /**
     * true saves the drawn points as an annotation of the current tool, or shows a "no data" toast
     * when none exist. false only clears the editor. Both end in Viewing.
     */
    public void finishSignature(boolean isFinish) {
        PdfViewController pdfViewController = (PdfViewController) getDisplayedView();
        if (isFinish) {
            if (pdfViewController != null) {
                PointF[][] arrPoint = pdfViewController.getDraw();
                if (arrPoint != null) {
                    signer.saveAnnotation(activeIndex, arrPoint, "", "");
                } else {
                    Toast.makeText(context, getContext().getResources().getString(R.string.nosignaturedata), Toast.LENGTH_SHORT).show();
                }
                pdfViewController.clearEditText();
            }
        } else if (pdfViewController != null) {
            pdfViewController.clearEditText();
        }
        setReaderMode(ReaderMode.Viewing);
    }

    public int getNoteType() {
        return activeIndex;
    }

    /**
     * Refreshes for layout modes 0 and 1, and mode 1 also drops the selection. baseZoom is reset
     * so the next setZoomCapped captures it again.
     */
    public void restoreViewState() {
        int mode = getLayoutMode();
        if (mode == 0) {
            refreshViews(false, true);
        } else if (mode == 1) {
            refreshViews(false, true);
            setSelected(false);
        }
        baseZoom = 0;
    }

    /**
     * Searches for the keyword starting at the current page (direction 0),
     * backwards (1) or forwards (2). Returns 0 when a match was found,
     * -1 at the first page, -2 at the last page, -3 when nothing was found
     * and -4 while another search is running.
     */
    public int searchText(String keyword, long direction) {
        if (searching) {
            return -4;
        }
        boolean found = true;
        searchRects = new ArrayList<>();
        int page = getDisplayedViewIndex() + 1;
        long maxPage = getMaxPage();
        // Flags are computed before the page is moved. Direction 0 searches from the current page
        // to the last, 1 from the previous page down to 1, and 2 from the next page up to the
        // last. Any other direction leaves all flags false and returns -3.
        boolean fromCurrent = page <= maxPage && direction == 0L;
        boolean backward = page > 1 && direction == 1L;
        boolean forward = page < maxPage && direction == 2L;
        // Example: on page 1 a backward search returns -1 at once, without setting searching.
        if (direction == 1L) {
            if (page == 1) {
                return -1;
            }
            page--;
        } else if (direction == 2L) {
            if (page == maxPage) {
                return -2;
            }
            page++;
        }
        // The flag blocks a second search until this loop ends.
        searching = true;
        while (true) {
            if (!fromCurrent && !backward && !forward) {
                found = false;
                break;
            }
            ArrayList<PDFText> texts = getCharArray(page);
            if (texts != null) {
                findTextRects(keyword, texts);
                if (searchRects.size() > 0) {
                    searchResultPage = page;
                    selectedIndex = page;
                    break;
                }
            }
            // Example: from page 3 of 10 going forward, pages 4 to 10 are searched in turn; a hit
            // on 6 records page 6 and returns 0.
            if (direction != 0L) {
                if (direction == 1L) {
                    page--;
                } else if (direction == 2L) {
                    page++;
                }
            } else {
                page++;
            }
            // Flags are recomputed after each step, so the loop stops after the last or first
            // page.
            forward = page <= maxPage && direction == 2L;
            fromCurrent = page <= maxPage && direction == 0L;
            backward = page >= 1 && direction == 1L;
        }
        searching = false;
        if (!found) {
            return -3;
        }
        return 0;
    }

    /**
     * Moves to the page of the last successful search; searchText must have found something, since
     * the initial value is -1.
     */
    public void showSearchResultPage() {
        setDisplayedViewIndex(searchResultPage - 1);
        refreshViews();
    }

    public int getDayMode() {
        return dayMode;
    }

    public ReaderMode getReaderMode() {
        return readerMode;
    }

    public List<PageInfo> getTextFieldCaches() {
        return textFields;
    }

    public List<StampInfo> getImgAnnotCaches() {
        return annotations;
    }

    public List<AnnotItem> getSigCaches() {
        return signatures;
    }

    public int getPubDataMaxSize() {
        return pubDataMaxSize;
    }

    public byte[] getPubData() {
        return pubData;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // The signer hears about a long press only when it lands on a shown page.
        super.onLongPress(e);
        if (getTextBoundsAt(e.getX(), e.getY()) != null) {
            signer.onLongPress(e);
        }
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector e) {
        // Pinch zoom is disabled while drawing so two-finger strokes are not taken as zoom.
        if (readerMode == ReaderMode.Drawing) return false;
        gestureActive = true;
        return super.onScaleBegin(e);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Only Viewing scrolls. It also hides the menu and, when no pinch is active, calls
        // onDocumentLoaded. Every other mode consumes the scroll without moving.
        switch (readerMode) {
            case Viewing:
                if (!gestureActive) {
                    onDocumentLoaded();
                }
                signer.setMenuVisible(false);
                return super.onScroll(e1, e2, distanceX, distanceY);
            case Selecting:
                break;
            case Moving:
                break;
            case Editing:
                break;
            case Selectscaleing:
                break;
        }
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Only Viewing flings; every other mode consumes the gesture.
        switch (readerMode) {
            case Viewing:
                return super.onFling(e1, e2, velocityX, velocityY);
            case Selecting:
                break;
            case Moving:
                break;
            case Editing:
                break;
            case Selectscaleing:
                break;
        }
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // A selected note blocks the tap entirely, including the base class handling.
        if (checkedNoteId != -1) {
            return true;
        }
        PdfViewController pdfViewController = (PdfViewController) getDisplayedView();
        if (readerMode == ReaderMode.Viewing && !gestureActive) {
            // The link hit is passed to the onSignerReady hook before any menu handling.
            HitKind hitKind = pdfViewController.getLinkInfoAt(e.getX(), e.getY());
            onSignerReady(hitKind);
            if (hitKind == HitKind.Nothing) {
                // With nothing hit, taps within 120 pixels of either screen edge hide the menu.
                // Example: on a 1080-pixel-wide screen, x below 120 or above 960.
                DisplayMetrics metrics = new DisplayMetrics();
                WindowManager wm = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
                wm.getDefaultDisplay().getMetrics(metrics);
                // A pending edit request is consumed instead of hiding the menu.
                if (!hasPendingNotes) {
                    if (editRequested) {
                        editRequested = false;
                    } else if (e.getX() > metrics.widthPixels - 120) {
                        signer.setMenuVisible(false);
                    } else if (e.getX() < 120) {
                        signer.setMenuVisible(false);
                    }
                }
            }
        }
        return super.onSingleTapUp(e);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return super.onDown(e);
    }

    /**
     * Reloads every cache from the displayed document: source digests, text fields, image
     * annotations, the public-data slot and value, and one AnnotItem per signature rectangle with
     * its verification result. Returns -1 without a document pointer, otherwise the last library
     * code seen.
     */
    public long loadPdfAnnotations() {
        if (signatures == null) {
            signatures = new ArrayList();
        } else {
            signatures.clear();
        }
        if (textFields == null) {
            textFields = new ArrayList();
        } else {
            textFields.clear();
        }
        if (annotations == null) {
            annotations = new ArrayList();
        } else {
            annotations.clear();
        }
        // Caches are emptied before the document check, so a failure leaves them empty rather than
        // stale.
        long result = this.pdfLib.GetPDFDoc(this.docHandle);
        if (result == 0L) {
            Toast.makeText(this.context, "文件doc句柄错误", Toast.LENGTH_SHORT).show();
            return -1;
        }
        PDFCoreData coreData = new PDFCoreData();
        long parseHandle = this.pdfLib.ParseCreateHandler2(this.docHandle, result, coreData);
        result = coreData.getHandleRes();
        if (result != ErrorCode.SUCCESS) {
            ErrorCode.getErrorMessage(result, this.context);
            return result;
        }
        // The SHA-256 digest goes to keyBytes and the SM3 digest to publicData; verification below
        // and later signing read them.
        this.keyBytes = this.pdfLib.ParseGetSrcDigest(this.docHandle, parseHandle, ErrorCode.HASH_SHA256, coreData);
        result = coreData.getHandleRes();
        if (result < 0L) {
            ErrorCode.getErrorMessage(result, this.context);
        }
        this.publicData = this.pdfLib.ParseGetSrcDigest(this.docHandle, parseHandle, ErrorCode.HASH_SM3, coreData);
        result = coreData.getHandleRes();
        if (result < 0L) {
            ErrorCode.getErrorMessage(result, this.context);
        }
        // Text fields are numbered from 1.
        long fieldCount = this.pdfLib.ParseGetTextFieldCount(this.docHandle, parseHandle);
        for (int i = 1; i <= fieldCount; i++) {
            String title = "";
            String name = "";
            String value = "";
            // Each string is read with the two-call pattern and stays "" when its length is 0 or
            // less.
            this.pdfLib.ParseGetTextFieldTitle(this.docHandle, parseHandle, i, 0L, coreData);
            result = coreData.getHandleRes();
            if (result > 0L) {
                title = this.pdfLib.ParseGetTextFieldTitle(this.docHandle, parseHandle, i, result, coreData);
                result = coreData.getHandleRes();
                if (result < 0L) {
                    ErrorCode.getErrorMessage(result, this.context);
                }
            }
            this.pdfLib.ParseGetTextFieldName(this.docHandle, parseHandle, i, 0L, coreData);
            result = coreData.getHandleRes();
            if (result > 0L) {
                name = this.pdfLib.ParseGetTextFieldName(this.docHandle, parseHandle, i, result, coreData);
                result = coreData.getHandleRes();
                if (result < 0L) {
                    ErrorCode.getErrorMessage(result, this.context);
                }
            }
            this.pdfLib.ParseGetTextFieldValue(this.docHandle, parseHandle, i, 0L, coreData);
            result = coreData.getHandleRes();
            if (result > 0L) {
                value = this.pdfLib.ParseGetTextFieldValue(this.docHandle, parseHandle, i, result, coreData);
                result = coreData.getHandleRes();
                if (result < 0L) {
                    ErrorCode.getErrorMessage(result, this.context);
                }
            }
            // The lock state and object number default to -1 when the library reports an error.
            result = this.pdfLib.ParseGetTextFieldLocked(this.docHandle, parseHandle, i, coreData);
            int locked;
            if (result != ErrorCode.SUCCESS) {
                ErrorCode.getErrorMessage(result, this.context);
                locked = -1;
            } else {
                locked = coreData.getHandleRes();
            }
            result = this.pdfLib.ParseGetTextFieldObjNum(this.docHandle, parseHandle, i, coreData);
            int objNum;
            int objGen;
            if (result != ErrorCode.SUCCESS) {
                ErrorCode.getErrorMessage(result, this.context);
                objNum = -1;
                objGen = -1;
            } else {
                objNum = coreData.getObjNum();
                objGen = coreData.getObjGen();
            }
            PageInfo pageInfo = new PageInfo(objNum, objGen, title, name, value, locked);
            this.textFields.add(pageInfo);
        }
        // Image annotations are numbered from 1 and read like text fields.
        long annotCount = this.pdfLib.ParseGetImageAnnotCount(this.docHandle, parseHandle);
        for (int i = 1; i <= annotCount; i++) {
            String annotName = "";
            String annotValue = "";
            this.pdfLib.ParseGetImageAnnotName(this.docHandle, parseHandle, i, 0L, coreData);
            result = coreData.getHandleRes();
            if (result > 0L) {
                annotName = this.pdfLib.ParseGetImageAnnotName(this.docHandle, parseHandle, i, result, coreData);
                result = coreData.getHandleRes();
                if (result < 0L) {
                    ErrorCode.getErrorMessage(result, this.context);
                }
            }
            this.pdfLib.ParseGetImageAnnotValue(this.docHandle, parseHandle, i, 0L, coreData);
            result = coreData.getHandleRes();
            if (result > 0L) {
                annotValue = this.pdfLib.ParseGetImageAnnotValue(this.docHandle, parseHandle, i, result, coreData);
                result = coreData.getHandleRes();
                if (result < 0L) {
                    ErrorCode.getErrorMessage(result, this.context);
                }
            }
            result = this.pdfLib.ParseGetImageAnnotLocked(this.docHandle, parseHandle, i, coreData);
            int locked;
            if (result != ErrorCode.SUCCESS) {
                ErrorCode.getErrorMessage(result, this.context);
                locked = -1;
            } else {
                locked = coreData.getHandleRes();
            }
            result = this.pdfLib.ParseGetImageAnnotObjNum(this.docHandle, parseHandle, i, coreData);
            int objNum;
            int objGen;
            if (result != ErrorCode.SUCCESS) {
                ErrorCode.getErrorMessage(result, this.context);
                objNum = -1;
                objGen = -1;
            } else {
                objNum = coreData.getObjNum();
                objGen = coreData.getObjGen();
            }
            // Only the first rectangle of an image annotation is kept; failures store -1 for the
            // page and geometry.
            result = (int) this.pdfLib.ParseGetImageAnnotRect(this.docHandle, parseHandle, i, coreData);
            int page;
            float left;
            float top;
            float width;
            float height;
            if (result != ErrorCode.SUCCESS) {
                ErrorCode.getErrorMessage(result, this.context);
                page = -1;
                left = -1.0F;
                top = -1.0F;
                width = -1.0F;
                height = -1.0F;
            } else {
                page = coreData.getPageArr()[0];
                left = coreData.getLeftArr()[0];
                top = coreData.getTopArr()[0];
                width = coreData.getWidthArr()[0];
                height = coreData.getHeightArr()[0];
            }
            StampInfo stampInfo = new StampInfo(objNum, objGen, annotName, annotValue, locked, page, left, top, width, height);
            this.annotations.add(stampInfo);
        }
        this.pdfLib.ParseGetPublicValue(this.docHandle, parseHandle, 0L, coreData);
        long pubSize = coreData.getHandleRes();
        // A positive size means the file has a reserved slot: its size and contents are stored and
        // hasMerged is set so applyIncUpdate skips reserving a new one.
        if (pubSize > 0L) {
            this.pubDataMaxSize = ((int) pubSize);
            this.pubData = this.pdfLib.ParseGetPublicValue(this.docHandle, parseHandle, pubSize, coreData);
            this.pubDataLength = coreData.getHandleRes();
            this.hasMerged = true;
        }
        // Signatures are numbered from 1.
        long sigCount = this.pdfLib.ParseGetSigCount(this.docHandle, parseHandle);
        for (int i = 1; i <= sigCount; i++) {
            boolean verified = verifySignature(parseHandle, i, this.publicData, this.keyBytes);
            // A signature may have several rectangles, for example one per page, and each becomes
            // its own AnnotItem.
            int rectCount = (int) this.pdfLib.ParseGetSigRects(this.docHandle, parseHandle, i, coreData);
            if (rectCount <= 0) {
                continue;
            }
            int[] pageArr = coreData.getPageArr();
            float[] topArr = coreData.getTopArr();
            float[] leftArr = coreData.getLeftArr();
            float[] widthArr = coreData.getWidthArr();
            float[] heightArr = coreData.getHeightArr();
            // The object number is read once per rectangle; a failure skips that rectangle.
            for (int k = 0; k < rectCount; k++) {
                result = this.pdfLib.ParseGetSigObjNum(this.docHandle, parseHandle, i, coreData);
                if (result != ErrorCode.SUCCESS) {
                    ErrorCode.getErrorMessage(result, this.context);
                    continue;
                }

                int sigIndex = i;
                int page = pageArr[k];
                float left = leftArr[k];
                float top = topArr[k];
                float width = widthArr[k];
                float height = heightArr[k];
                long sigType = this.pdfLib.ParseGetSigType(this.docHandle, parseHandle, i);
                // Each item records object number and generation, index, type, page, rectangle and
                // the verification result.
                AnnotItem annotItem = new AnnotItem(coreData.getObjNum(), coreData.getObjGen(), sigIndex, (int) sigType, page, left, top, width, height, 0, 0, verified);
                this.signatures.add(annotItem);
            }
        }
        if (parseHandle != 0L) {
            // The parse handler is released only on the success path.
            this.pdfLib.ParseReleaseHandler(this.docHandle, parseHandle);
        }
        return result;
    }
    private int touchState = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the base class's watermarkDrawer equals TouchMode.DEFAULT, touches are not handled
        // at all.
        if (watermarkDrawer == ReaderView.TouchMode.DEFAULT)
            return false;

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (readerMode == ReaderMode.Viewing) {
                // Page offsets of the press are kept for the link lookup and for messageHandler.
                Vector<Float> point = getTextBoundsAt(event.getX(), event.getY());
                pageOffsetX = (float) point.get(0);
                pageOffsetY = (float) point.get(1);
                PDFLink pdflink = new PDFLink();
                // 获取到某一段的坐标位置以后点击这段文字跳转页面
                int pageNum;
                pageNum = getDisplayedViewIndex()+1;
                float desH = pdfLib.getOriPageHeight(docHandle, pageNum);
                float ix = (float) pageOffsetX;
                // PDF page space grows upwards, so y is flipped with the original page height.
                // Example: height 842 and offset 100 give 742.
                float iy = (float) desH - pageOffsetY;
                pdfLib.getLink(docHandle, (int) ix, (int) iy, pageNum, pdflink);
                String url = pdflink.getUrl();
                int dstPage = pdflink.getDstPage();
                // A hit on a URL or a target page is passed to the signer, and the event is not
                // handled further.
                if ((url != null && url.length() > 0) || (dstPage > 0)) {
                    signer.onLinkClick(pageNum, url, dstPage);
                    return false;
                } else {
                    prevTapTime = endTime;
                    endTime = System.currentTimeMillis();
                    // Two presses less than 300 ms apart cancel the pending single tap and send
                    // the double-tap message.
                    if (endTime - prevTapTime < 300) {
                        endTime = 0;
                        prevTapTime = 0;
                        messageHandler.removeMessages(1);
                        messageHandler.sendEmptyMessage(2);
                    } else {
                        messageHandler.sendEmptyMessageDelayed(1, 310);
                    }
                }
            }
        }
        // The onSelectionCleared hook runs for every event that gets this far.
        onSelectionCleared();
        PdfViewController view = (PdfViewController) getDisplayedView();
        if (view == null) {
            return false;
        }

        float docScale = view.getZoom();
        float x = event.getX();
        float y = event.getY();
        String lock = "0";
        String canMove = "-1";

        int actionMask = event.getAction();

        if (actionMask == MotionEvent.ACTION_DOWN) {
            // The hit id has the form "objectId@kind"; the kind text decides between signatures
            // and the note parts.
            String idname = view.hitTestNote(x, y, bookId);
            if (idname.length() > 0 && readerMode == ReaderMode.Viewing) {//触碰电子笔记的状态
                signer.setMenuVisible(false);
                Vector<Float> pointVec = new Vector<Float>();
                String objID = idname.split("@")[0];
                // A signature hit only selects the signature and marks it so the ACTION_UP branch
                // shows it; the base class then handles the event.
                if (idname.contains("sig")) {
                    checkedNoteId = Long.valueOf(objID);
                    isModified = true;
                    if ((event.getAction() & event.getActionMasked()) == MotionEvent.ACTION_DOWN) {
                        gestureActive = false;
                    }

                    view.setChecknoteId(-1L);
                    view.refresh();
                    return super.onTouchEvent(event);
                }
                AnnotationHelper annotHelper = new AnnotationHelper(getContext());
                if (noteHelper == null) {
                    noteHelper = new ReaderHelper(context);
                }
                // For a note, its row is loaded to read the canMove and lock flags and its stored
                // points.
                Map<String, Object> noteParams = noteHelper.findNote(view.getPage(), bookId, objID);
                annotHelper.load(noteParams.get("context").toString());
                canMove = annotHelper.getValue("canMove");
                lock = noteParams.get("lock").toString();
                String note_infos = annotHelper.getContent();
                String objInfo = "";
                String attrInfo = "";
                String posInfo = "";
                int sepIndex = note_infos.indexOf("<Notes>");
                if (sepIndex != -1) {
                    attrInfo = note_infos.substring(sepIndex, note_infos.length());
                    objInfo = attrInfo.substring(7, attrInfo.length() - 8);
                    posInfo = note_infos.substring(0, sepIndex);
                } else {
                    posInfo = note_infos.substring(0, note_infos.length());
                }
                //开始遍历点位置信息
                String regex = "<Point>(.*?)</Point>";
                // Each Point's X and Y are extracted in turn, giving a flat list x1, y1, x2, y2
                // and so on.
                Pattern pattern = Pattern.compile(regex);
                Matcher matcher = pattern.matcher(posInfo);
                while (matcher.find()) {
                    String infoNote = matcher.group(0);
                    String regex_x = "<X>(.*?)(</X>)";
                    Pattern parrern_x = Pattern.compile(regex_x);
                    Matcher matcher_x = parrern_x.matcher(infoNote);
                    if (matcher_x.find()) {
                        pointVec.add(Float.parseFloat(matcher_x.group(1)));
                    }
                    String regex_y = "<Y>(.*?)(</Y>)";
                    Pattern parrern_y = Pattern.compile(regex_y);
                    Matcher matcher_y = parrern_y.matcher(infoNote);
                    if (matcher_y.find()) {
                        pointVec.add(Float.parseFloat(matcher_y.group(1)));
                    }
                }
                String selText = annotHelper.getValue("SelText");
                String myId = noteParams.get("id").toString();
                annotHelper.getValue("Color");
                String type = annotHelper.getValue("Type");
                String PicPath = annotHelper.getValue("PicPath");
                annotHelper.getValue("ScaleW");
                annotHelper.getValue("ScaleH");
                noteHelper.downloadSignature(PicPath);
                Float.parseFloat(annotHelper.getValue("Zoom"));
                Float.parseFloat(String.valueOf(pointVec.get(0)));
                Float.parseFloat(String.valueOf(pointVec.get(1)));
                // The second stored point, scaled to view coordinates, is the anchor for the tip
                // display.
                float noteX = Float.parseFloat(String.valueOf(pointVec.get(2))) * docScale;
                float noteY = Float.parseFloat(String.valueOf(pointVec.get(3))) * docScale;

                if (idname.contains("notetip")) {
                    checkedNoteId = -1;
                    // A tip hit reports the note through the onSignatureResult hook, clears the
                    // selection and ends handling of this event.
                    onSignatureResult(type, objID, objInfo, selText, myId, view.toParentOffset(noteX, noteY));
                    view.setChecknoteId(-1L);
                    signer.hidePopup();
                    view.refresh();
                    return false;
                } else if (idname.contains("notebook")) {
                    // Hitting the note body selects it; rotate and select handles consume the
                    // event.
                    checkedNoteId = Long.valueOf(objID);
                } else if (idname.contains("noterot")) {
                    return true;
                } else if (idname.contains("noteselect")) {
                    return true;
                }
            } else {  //电子笔点击取消
                // A press on empty space first clears a selection; when nothing was selected in
                // viewing mode it shows the menu.
                if (checkedNoteId != -1) {
                    checkedNoteId = -1;
                    view.refresh();
                    signer.hidePopup();
                    signer.setMenuVisible(false);
                } else if (readerMode == ReaderMode.Viewing) {
                    signer.hidePopup();
                    signer.setMenuVisible(true);
                }
                // A press outside while editing a text field commits it and sets editRequested so
                // the next single tap is ignored.
                if (readerMode == ReaderMode.Editing) {
                    editRequested = true;
                    commitTextFieldEdit();
                }
            }
            // A movable note starts a drag unless its lock is "1"; a locked note is only redrawn.
            if(canMove.equals("1")){
                if (lock.equalsIgnoreCase("1")) {
                    refreshView();
                } else {
                    readerMode = ReaderMode.Moving;
                    isSelecting = true;
                    moveEditing(x, y);
                }
            }
        } else {
            canMove = "-1";
            lock = "0";
        }
        // On ACTION_UP with a selection, the gesture in progress is finished and the selection
        // redrawn at its new place.
        if (checkedNoteId != -1) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (readerMode != ReaderMode.Drawing) {
                    if (readerMode == ReaderMode.Moving) {
                        restoreNote();
                        isSelecting = false;
                    } else if(readerMode ==ReaderMode.NoteRotate){
                        finishNoteEdit();
                    } else if(readerMode == ReaderMode.Selectscaleing){
                        finishSelection();
                        isScaling = false;
                    }
                    int pageNum = getDisplayedViewIndex() + 1;
                    Vector<Float> attr = new Vector<Float>();
                    if (noteHelper == null) {
                        noteHelper = new ReaderHelper(getContext());
                    }
                    // After a signature press, the signature's rectangle on the current page is
                    // shown as a type 15 annotation in view coordinates.
                    if (isModified && signatures.size() > 0) {
                        isModified = false;
                        for (int i = 0; i < signatures.size(); i++) {
                            AnnotItem annotation = signatures.get(i);
                            if (annotation.getPage() == pageNum && annotation.getId() == checkedNoteId) {
                                float _x = annotation.getLeft();
                                float _y = annotation.getTop();
                                float w = annotation.getWidth();
                                float h = annotation.getHeight();
                                // Coordinates are clamped at 0 after scaling. Example: left -5 at
                                // zoom 2 gives 0.
                                float x1 = Math.max((float) (0.0), _x * docScale);
                                float y1 = Math.max((float) (0.0), _y * docScale);
                                float x2 = Math.max((float) (0.0), (_x + w) * docScale);
                                float y2 = Math.max((float) (0.0), _y * docScale + h * docScale);
                                annotation.markTouched();
                                signer.hidePopup();
                                // The last argument 2 tells the display this is a signature rather
                                // than a note.
                                addAnnotation("15", String.valueOf(checkedNoteId), "", "", "", "", "",canMove, x1, y1, x2, y2, 1.0f, 0.0f, 0.0f, w, h, 2);
                                break;
                            }
                        }
                    } else {
                        // For a note, its stored points and attributes are read back and shown at
                        // the current zoom.
                        AnnotationHelper annotHelper = new AnnotationHelper(getContext());
                        Map<String, Object> noteParams = noteHelper.findNote(pageNum, bookId, String.valueOf(checkedNoteId));
                        annotHelper.load(noteParams.get("context").toString());
                        String note_infos = annotHelper.getContent();
                        String objInfo = "";
                        String attrInfo = "";
                        String posInfo = "";

                        int sepIndex = note_infos.indexOf("<Notes>");
                        if (sepIndex != -1) {
                            attrInfo = note_infos.substring(sepIndex, note_infos.length());
                            objInfo = attrInfo.substring(7, attrInfo.length() - 8);
                            posInfo = note_infos.substring(0, sepIndex);
                        } else {
                            posInfo = note_infos.substring(0, note_infos.length());
                        }

                        String regex = "<Point>(.*?)</Point>";
                        Pattern pattern = Pattern.compile(regex);
                        Matcher matcher = pattern.matcher(posInfo);
                        while (matcher.find()) {
                            String infoNote = matcher.group(0);
                            String regex_x = "<X>(.*?)(</X>)";
                            Pattern parrern_x = Pattern.compile(regex_x);
                            Matcher matcher_x = parrern_x.matcher(infoNote);
                            if (matcher_x.find()) {
                                attr.add(Float.parseFloat(matcher_x.group(1)));
                            }
                            String regex_y = "<Y>(.*?)(</Y>)";
                            Pattern parrern_y = Pattern.compile(regex_y);
                            Matcher matcher_y = parrern_y.matcher(infoNote);
                            if (matcher_y.find()) {
                                attr.add(Float.parseFloat(matcher_y.group(1)));
                            }
                        }
                        float zoom = Float.valueOf(annotHelper.getValue("Zoom"));
                        String selText = annotHelper.getValue("SelText");
                        String myId = noteParams.get("id").toString();
                        String color = annotHelper.getValue("Color");
                        String type = annotHelper.getValue("Type");
                        String _picPath = annotHelper.getValue("PicPath");
                        String scalew = annotHelper.getValue("ScaleW");
                        String scaleh = annotHelper.getValue("ScaleH");
                        float ScaleW = Float.valueOf(scalew);
                        float ScaleH = Float.valueOf(scaleh);
                        String download_PicPath = noteHelper.downloadSignature(_picPath);
                        String picPath;
                        if (download_PicPath != null) {
                            picPath = download_PicPath;
                        } else {
                            picPath = _picPath;
                        }
                        String b_canMove = annotHelper.getValue("canMove");
                        lock = noteParams.get("lock").toString();
                        float x1 = Float.parseFloat(String.valueOf(attr.get(0)));
                        float y1 = Float.parseFloat(String.valueOf(attr.get(1)));
                        float x2 = Float.parseFloat(String.valueOf(attr.get(2)));
                        float y2 = Float.parseFloat(String.valueOf(attr.get(3)));
                        // Stored points are page units, so they are multiplied by the current zoom
                        // for display.
                        x1 = x1 * docScale;
                        y1 = y1 * docScale;
                        x2 = x2 * docScale;
                        y2 = y2 * docScale;
                        // The last argument 1 marks a note display, unlike the 2 used for
                        // signatures.
                        addAnnotation(type, String.valueOf(checkedNoteId), objInfo, selText, myId, color, picPath,b_canMove, x1, y1, x2, y2, zoom, ScaleW, ScaleH, 0, 0, 1);
                    }
                }
            }
        }

        //移动标签的方法
        if (readerMode == ReaderMode.Moving && event.getAction() == MotionEvent.ACTION_MOVE) {
            // Once the base class reports a drag, the note move is finished; until then points go
            // to moveSelecting.
            if (hasDragged()) {
                restoreNote();
            } else {
                signer.hidePopup();
                moveSelecting(x, y);
            }
        }
        //旋转标签的方法
        if(readerMode ==ReaderMode.NoteRotate && event.getAction() == MotionEvent.ACTION_MOVE){
            // Rotation and scaling moves hide the popup and feed their own throttled helpers.
            signer.hidePopup();
            moveRotating(x,y);
        }
        if(readerMode ==ReaderMode.Selectscaleing && event.getAction() == MotionEvent.ACTION_MOVE){
            signer.hidePopup();
            moveScaling(x,y);
        }

        // Drawing maps press, move and release to start or commit, add a point, and finish.
        if (readerMode == ReaderMode.Drawing) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    moveOrFinishTool(x, y);
                    break;
                case MotionEvent.ACTION_MOVE:
                    moveDrawing(x, y);
                    break;
                case MotionEvent.ACTION_UP:
                    finishEditing(x, y);
                    break;
            }
        }

        // In Selecting, release reports the selected text box through addInkLine and turns
        // selection handles off.
        if (readerMode == ReaderMode.Selecting) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    int leftIndex = view.getLeftIndex();
                    int rightIndex = view.getRightIndex();
                    RectF r = view.getTextRect(leftIndex);
                    RectF r2 = view.getTextRect(rightIndex);
                    addInkLine(false, r.left, r.top, r2.right, r2.bottom);
                    view.setSelectionActive(false);
                    break;
                case MotionEvent.ACTION_DOWN:
                    // Pressing a handle (1 or 2) activates it; a press elsewhere ends selection
                    // editing.
                    pageIndex = view.hitTestSelection(event.getX(), event.getY());
                    if (pageIndex == 1 || pageIndex == 2) {
                        view.setSelectionActive(true);
                        onInkChanged(null, null, false);
                        break;
                    } else {
                        annotEditing = false;
                        cancelEditing();
                        break;
                    }
                case MotionEvent.ACTION_MOVE:
                    // Moves are ignored outside text (-1). A zero-length selection grows in the
                    // direction of the finger.
                    int where = view.getTextIndexAt(event.getX(), event.getY());
                    int first = view.getLeftIndex();
                    int second = view.getRightIndex();
                    if (where != -1) {
                        // Direction 1 means the start is being dragged and 2 the end; crossing the
                        // other end swaps the direction.
                        if (pageIndex == 0){
                            if(first == second) {
                                if (first == where)
                                    return false;
                                if (first > where) {
                                    view.setSelTextDir(1);
                                    view.setSelectionStart(where, event.getX(), event.getY());
                                } else if (first < where) {
                                    view.setSelTextDir(2);
                                    view.setSelectionEnd(where, event.getX(), event.getY());
                                }
                                view.refresh();
                            } else{
                                int dir = view.getSelTextDir();
                                if (dir == 1) {
                                    if (first > second) {
                                        view.setSelTextDir(2);
                                        view.setSelectionEnd(where, event.getX(), event.getY());
                                        view.setSelectionStart(second, event.getX(), event.getY());
                                    } else if (first <second) {
                                        view.setSelTextDir(1);
                                        view.setSelectionStart(where, event.getX(), event.getY());
                                    }
                                } else if (dir == 2) {
                                    if (first > second) {
                                        view.setSelTextDir(1);
                                        view.setSelectionStart(where, event.getX(), event.getY());
                                        view.setSelectionEnd(first, event.getX(), event.getY());
                                    } else if (first< second) {
                                        view.setSelTextDir(2);
                                        view.setSelectionEnd(where, event.getX(), event.getY());
                                    }
                                }
                                view.refresh();
                            }
                        }else if(pageIndex == 1) {
                            // After a handle press, one move fixes the far end and switches to
                            // normal dragging.
                            view.setSelectionEnd(second, event.getX(), event.getY());
                            view.setSelTextDir(1);
                            pageIndex = 0;
                        }else if (pageIndex == 2) {
                            view.setSelTextDir(2);
                            pageIndex = 0;
                        }
                    }
                    return true;
            }
        }
        // The pinch flag is cleared on every new press so later taps are handled again.
        if ((event.getAction() & event.getActionMasked()) == MotionEvent.ACTION_DOWN)
            gestureActive = false;

        // Touching a locked note consumes the event so the page does not scroll.
        if ( lock.equalsIgnoreCase("1")) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * With argument 2, replaces the book's notes with the list stored as JSON in the document's
     * metadata. The rows are deleted before parsing, so an empty value or a parse error leaves the
     * book with no notes.
     */
    public void loadAnnotations(long isYCan) {
        if (isYCan == 2) {
            noteDatabase.deleteNotes(bookId);
            String metaData = pdfLib.GetYCanMetaData(docHandle);
            // "0" or "" means the document holds no stored notes.
            if (!metaData.equalsIgnoreCase("0") && metaData.length() > 0) {
                List<Map<String, Object>> listContents;
                ObjectMapper objectMapper = new ObjectMapper();
                try {
                    // The JSON must be an array of objects; each object is inserted as one note
                    // row.
                    listContents = objectMapper.readValue(metaData, List.class);
                    for (int i = 0; i < listContents.size(); i++) {
                        Map<String, Object> noteParams = listContents.get(i);
                        noteDatabase.insertNote(noteParams);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Opens the text editor for an existing text note, setting tool 16 and Editing mode, but only
     * when a page view exists.
     */
    public void startEditing(String idname, String type) {
        PdfViewController view = (PdfViewController) getDisplayedView();
        if (view != null) {
            activeIndex = 16;
            readerMode = ReaderMode.Editing;
            view.editPutText(idname, type, this);
        }
    }

    /**
     * csmode 1 writes every note of the book into the PDF through the library's own update: type
     * 13 becomes ink and type 15 an image, followed by one commit. csmode 2 stores all notes as
     * JSON in the document's metadata and clears them from the database. csmode 3 runs
     * saveDocument and returns its result. Other modes return 0.
     */
    public long applyAnnotations(long csmode) {
        if (csmode == 1) {
            List<Map<String, Object>> listContents = noteDatabase.queryNotes(bookId);
            Map<String, Object> noteParams = new HashMap<String, Object>();
            for (int i = 0; i < listContents.size(); i++) {
                Vector<Float> pointVec = new Vector<Float>();
                noteParams = listContents.get(i);
                // Each row's XML is parsed again, and only the text before "<Notes>" holds
                // coordinates.
                String annotations = noteParams.get("context").toString();
                AnnotationHelper annotHelper = new AnnotationHelper(context);
                annotHelper.load(annotations);
                String note_infos = annotHelper.getContent();
                String posInfo;
                int sepIndex = note_infos.indexOf("<Notes>");
                if (sepIndex != -1) {
                    posInfo = note_infos.substring(0, sepIndex);
                } else {
                    posInfo = note_infos.substring(0, note_infos.length());
                }
                //开始遍历点位置信息
                String regex = "<Point>(.*?)</Point>";
                Pattern pattern = Pattern.compile(regex);
                Matcher matcher = pattern.matcher(posInfo);
                while (matcher.find()) {
                    String infoNote = matcher.group(0);
                    String regex_x = "<X>(.*?)(</X>)";
                    Pattern parrern_x = Pattern.compile(regex_x);
                    Matcher matcher_x = parrern_x.matcher(infoNote);
                    if (matcher_x.find()) {
                        pointVec.add(Float.parseFloat(matcher_x.group(1)));
                    }
                    String regex_y = "<Y>(.*?)(</Y>)";
                    Pattern parrern_y = Pattern.compile(regex_y);
                    Matcher matcher_y = parrern_y.matcher(infoNote);
                    if (matcher_y.find()) {
                        pointVec.add(Float.parseFloat(matcher_y.group(1)));
                    }
                }
                String PicPath = annotHelper.getValue("PicPath");
                // A downloaded local copy of the image is used when the helper returns one.
                String download_PicPath = noteHelper.downloadSignature(PicPath);
                if (download_PicPath != null) {
                    PicPath = download_PicPath;
                }
                String type = annotHelper.getValue("Type");
                String linew = annotHelper.getValue("LineWidth");
                String color = annotHelper.getValue("Color");
                String zoom = annotHelper.getValue("Zoom");
                String ScaleW = annotHelper.getValue("ScaleW");
                if (ScaleW == null)
                    ScaleW = "0";
                String ScaleH = annotHelper.getValue("ScaleH");
                if (ScaleH == null)
                    ScaleH = "0";
                // Ratio of the current zoom to the note's stored zoom, used for the line width and
                // image size.
                float scale = getPageZoom() / Float.valueOf(zoom);
                int pageNum = Integer.valueOf(annotHelper.getValue("PageNum"));
                if (type.equals("13")) {
                    ArrayList<ArrayList<PointF>> listPaths = new ArrayList<ArrayList<PointF>>();
                    ArrayList<PointF> path = new ArrayList<PointF>();
                    int count = pointVec.size();
                    // Points are read in X,Y pairs, and (-1,-1) ends a stroke. Example:
                    // 10,20,30,40,-1,-1,50,60,-1,-1 gives the strokes [(10,20),(30,40)] and
                    // [(50,60)]. Points after the last marker are not added.
                    for (int m = 0; m < count; m++) {
                        float x = Float.valueOf(pointVec.get(m));
                        m++;
                        float y = Float.valueOf(pointVec.get(m));
                        if (x == (float) -1 && y == (float) -1) {
                            listPaths.add(path);
                            path = new ArrayList<PointF>();
                        } else {
                            path.add(new PointF(x, y));
                        }
                    }
                    // Strokes are copied into arrays so each can be flattened into x,y values.
                    PointF[][] paths = new PointF[listPaths.size()][];
                    for (int l = 0; l < listPaths.size(); l++) {
                        ArrayList<PointF> pathtemp = (ArrayList<PointF>) listPaths.get(l);
                        paths[l] = (PointF[]) pathtemp.toArray(new PointF[pathtemp.size()]);
                    }
                    float[][] nPoints = new float[paths.length][];
                    int[] nCounts = new int[paths.length];
                    for (int m = 0; m < paths.length; m++) {
                        PointF[] p = paths[m];
                        int num = p.length;
                        float[] xys = new float[num * 2];
                        for (int z = 0, j = 0; z < p.length; z++) {
                            PointF pf = p[z];
                            xys[j++] = pf.x;
                            // y is flipped into PDF space. Example: page height 842 and y 100 give
                            // 742.
                            xys[j++] = getOriPageHeight(pageNum) - pf.y;
                        }
                        nPoints[m] = xys;
                        nCounts[m] = num;
                    }
                    // Color text must be "R,G,B,A" in decimal with four parts.
                    float linewidth = Float.valueOf(linew);
                    String sep = ",";
                    // The colour is stored as decimal "R,G,B,A" and must have four parts.
                    String[] strColors = color.split(sep);
                    long colorR = Integer.parseInt(strColors[0]);
                    long colorG = Integer.parseInt(strColors[1]);
                    long colorB = Integer.parseInt(strColors[2]);
                    long colorA = Integer.parseInt(strColors[3]);
                    // The width becomes stored width times the ratio divided by the current zoom,
                    // which is width divided by stored zoom, cut to a whole number. Example: 3 at
                    // stored zoom 2 gives 1.
                    pdfLib.incUpdateAddInk(docHandle, pageNum, nPoints, paths.length, nCounts, (long) (linewidth * scale / getPageZoom()), colorR, colorG, colorB, colorA);
                } else if (type.equals("15")) { // 添加图片
                    Bitmap bitmap = BitmapFactory.decodeFile(PicPath);
                    ReaderHelper reader = new ReaderHelper(context);
                    // Scaled like saveNotesIncrementalUpdate: pixel size plus offset, times the
                    // zoom ratio.
                    Bitmap reused = reader.scaleBitmap(bitmap, (int) ((bitmap.getWidth() + Integer.valueOf(ScaleW)) * scale), (int) ((bitmap.getHeight() + Integer.valueOf(ScaleH)) * scale));
                    int finalPicWidth = reused.getWidth();
                    int finalPicHeight = reused.getHeight();
                    // 插入图片
                    int[] pixels = new int[finalPicWidth * finalPicHeight];
                    byte[] bgrimage = new byte[finalPicWidth * finalPicHeight * 3];
                    byte[] alphaimage = new byte[finalPicWidth * finalPicHeight];

                    reused.getPixels(pixels, 0, finalPicWidth, 0, 0, finalPicWidth, finalPicHeight);
                    // Alpha comes from bits 24 to 31 and red, green and blue from the lower bytes,
                    // packed three bytes per pixel.
                    for (int k = 0; k < finalPicWidth * finalPicHeight; k++) {
                        alphaimage[k] = new Integer((pixels[k] >> 24) & 0xff).byteValue();
                        int ix = k * 3;
                        bgrimage[ix] = new Integer((pixels[k] >> 16) & 0xff).byteValue();
                        bgrimage[ix + 1] = new Integer((pixels[k] >> 8) & 0xff).byteValue();
                        bgrimage[ix + 2] = new Integer(pixels[k] & 0xff).byteValue();
                    }
                    long imgHandle = pdfLib.incUpdateLoadImage(docHandle, bgrimage, alphaimage, finalPicWidth, finalPicHeight, 3);
                    // x is clamped at 0 and y is flipped into PDF space.
                    float x1 = Math.max((float) (0.0), Float.valueOf(pointVec.get(0)));
                    float y1 = getOriPageHeight(pageNum) - Float.valueOf(pointVec.get(1).floatValue());

                    // The image is centred on the point vertically. Example: y 700 and a 60-pixel
                    // image at zoom 1.5 give 700 − 20 = 680.
                    y1 = Math.max((float) (0.0), y1 - finalPicHeight / (getPageZoom() * 2));
                    pdfLib.incUpdateAddImage(docHandle, pageNum, imgHandle, x1, y1, (float) (finalPicWidth) / getPageZoom(), (float) finalPicHeight / getPageZoom());
                }
            }
            // One commit covers all notes added in this pass.
            pdfLib.incUpdateCommit(docHandle);
        } else if (csmode == 2) {
            List<Map<String, Object>> listContents = noteDatabase.queryNotes(bookId);
            if (listContents != null && listContents.size() > 0) {
                ObjectMapper mapperObject = new ObjectMapper();
                String caData = "";
                try {
                    // A serialization error leaves caData as "", which is still stored and the
                    // rows are still deleted.
                    caData = mapperObject.writeValueAsString(listContents);
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }
                byte[] bytes = caData.getBytes();
                long size = bytes.length;
                // The size passed is the byte length in the platform's default charset.
                pdfLib.SetYCanMetaData(docHandle, caData, size);
                noteDatabase.deleteNotes(bookId);
            } else {
                // An empty book clears the stored metadata.
                pdfLib.SetYCanMetaData(docHandle, "", 0);
            }
        } else if (csmode == 3) {
            return saveDocument();
        }
        return 0;
    }

    /**
     * Passes the stop time to the library and returns its code.
     */
    public long stopReadTimer(long time) {
        return pdfLib.SetReadTimeStop(docHandle, time);
    }

    public void setDisplayedIndex(int i) {
        super.setDisplayedViewIndex(i);
    }

    /**
     * Stages edits for one image annotation, which saveImageAnnotations writes later. Each string
     * is stored whenever it is non-null, since a length is never negative. moveState and
     * cannotMove accept 0 or 1, and any other value becomes 0. Example: cannotMove 5 stores 0.
     */
    public void updateImageAnnot(int index, String text, String signImgPath, String filePath, int cannotMove, int moveState) {
        if (annotations.size() == 0) {
            Toast.makeText(context, "当前无imgAnnot数据", Toast.LENGTH_SHORT).show();
            return;
        }
        if (index >= annotations.size() || index < 0) {
            Toast.makeText(context, "当前索引错误", Toast.LENGTH_SHORT).show();
            return;
        }

        StampInfo annot = annotations.get(index);
        if (text.length() >= 0) {
            annot.setText(text);
        }
        if (signImgPath.length() >= 0) {
            annot.setPath(signImgPath);
        }
        if (filePath.length() >= 0) {
            annot.setContent(filePath);
        }
        // cannotMove goes into height, the field saveImageAnnotations compares with width to
        // decide on a lock write.
        annot.setMoveState(moveState == 1 || moveState == 0 ? moveState : 0);
        annot.setHeight(cannotMove == 1 || cannotMove == 0 ? cannotMove : 0);
    }
	/**
	 * Redraws the overlay of the displayed page only.
	 */
	public void refreshView(){
		PdfViewController pdfView = (PdfViewController)getDisplayedView();
		if(pdfView!= null){
			pdfView.drawOverlay();
		}
	}
	
	/**
	 * Changes the background and redraws all pages, each of which receives the mode in
	 * configureView.
	 */
	public void setDayMode(int mode) { 
		dayMode = mode;
		setViewBackground(mode);
		refreshViews();
	}
	
	public void setDisplayMode(int mode) {
		applyDisplayMode(mode);
	}
	/**
	 * Adds degree to the NoteRotate angle of one note or its whole page group and saves each row.
	 * A note whose canMove is "0" ends the method at that point. At 360 or more, the angle becomes
	 * its distance from 360. Example: 300 + 90 gives 30.
	 */
	public void rotateNote(int degree, String noteID){
		if(noteID==null){
			return;
		}	
		List<Map<String, Object>> list = noteDatabase.queryByNoteId(bookId, noteID);
		if(list==null){
			return;
		}
		// A non-empty group key means the copies on other pages are rotated together.
		String uniqueValue = list.get(0).get("uniqueValue").toString();
		
		if ( uniqueValue.length()>0 ){
			list = noteDatabase.queryByUniqueValue(bookId,uniqueValue);
			for ( int i=0; i<list.size(); i++ ){
				AnnotationHelper  annotationHelper = new AnnotationHelper(context);
				Map<String, Object> map = list.get(i);
				String annoIndex = map.get("id").toString();
				String annContext = map.get("context").toString();
				annotationHelper.parse(annContext);
				if (annotationHelper.getAttribute("canMove").equalsIgnoreCase( "0" ) ){
					return ;
				}
				float sAngle = Float.valueOf(annotationHelper.getAttribute("NoteRotate"));
				float angle = sAngle + degree;
				if ( angle>= 360 ){
					angle = Math.abs( 360 - angle );
				}
				annotationHelper.setAttribute("NoteRotate", String.valueOf(angle));
				annContext = annotationHelper.toXml();
				
				 noteDatabase.updateContext(annoIndex, annContext);
			}
		}else{
			// The single-note branch queries the row again before changing it.
			list = noteDatabase.queryByNoteId(bookId,noteID);
			if(list == null){
				return;
			}
			AnnotationHelper  annotationHelper = new AnnotationHelper(context);
			Map<String, Object> map = list.get(0);
			String annoIndex = map.get("id").toString();
			String annContext = map.get("context").toString();
			annotationHelper.parse(annContext);
			 if(annotationHelper.getAttribute("canMove").equalsIgnoreCase("0")){
				return;
			 }
			float sAngle = Float.valueOf( annotationHelper.getAttribute("NoteRotate") );
			float angle = sAngle +  degree ;
			if ( angle>= 360 ){
				angle = Math.abs( 360 - angle );
			}
			annotationHelper.setAttribute("NoteRotate", String.valueOf( angle ));
			annContext = annotationHelper.toXml();
			
			 noteDatabase.updateContext(annoIndex, annContext);
		}		
	
		
		cancelEditing();
	}
	
	@Override
	public void configureView(int pageNo, View view) {
		// Search boxes go only to the page view whose index matches the page of the last hit;
		// every other view has them cleared.
		if ( searchRects!=null && searchRects.size()>0 && selectedIndex-1==pageNo){
			((PdfViewController)view).setSearchBoxes( searchRects);
		}else{
			((PdfViewController)view).setSearchBoxes( null );
		}

		PdfViewController pdfView = (PdfViewController)view;
		// Each page view gets the pending-notes flag, the day mode and a change callback.
		pdfView.setLinkHighlighting(hasPendingNotes);
		pdfView.setCsreenMode(dayMode);
		// When one page reports a change, every child page view is updated.
		pdfView.setChangeReporter(new Runnable() {
			@Override
			public void run() {
				applyToChildren(new ViewCallback() {
					@Override
					public void apply(View v) {
						((PdfViewController)v).update();
					}
				});
			}
		});
	}
	
	 /**
	        对textField数据进行暂存
	 */
	public void updateTextField(int index ,String text ,int valid){
		// Stages edits to one text field for updateTextFields. The text is stored as the field's
		// new value, and valid 0 or 1 is stored in height, any other value as 0.
		if ( textFields.size() ==0 ){
			Toast.makeText(context, "当前无textfield数据", Toast.LENGTH_SHORT).show();
			return ;
		}
		if ( index >= textFields.size() || index<0 ){
			Toast.makeText(context, "当前索引错误", Toast.LENGTH_SHORT).show();
			return ;
		}
		PageInfo page = textFields.get( index );
		if ( text.length()>=0 ){
			page.setSignature( text );
		}		
		if ( valid == 0 || valid==1 ){//再此修改textField的valid状态
			page.setHeight(valid);
		}else{
			page.setHeight(0);
		}
		return ;
	}
		
	
	/**
	 * 
	 * @param bookId
	 * @param noteType
	 * @param User
	 * @param header  选中的文本
	 * @param pointsD  点阵
	 * @param selTextPos
	 * @param truePic  电子签名图片
	 * @param value    该注释对应的文本值
	 * @param extvalue
	 * @param extvaluemaxsize
	 */
	public void addComment(String bookId, String noteType, 
			String User,String header,PointF[][] pointsD,Vector<Integer> selTextPos, 
			String truePic,String value,String extvalue, String extvaluemaxsize ) {
		// Stores a drawn annotation as one note per page of the range in bookKey, or the current
		// page only when it is empty. Rows are keyed by the bookId argument, not the field. Each
		// gets the current tool's color and width, the savetype and digest type from startDrawing,
		// and points encoded by type. The current page's copy is then shown unless the type is 13
		// or 16.
		int pagenum = getDisplayedViewIndex() + 1;
		int noteId;

		// A non-empty range gets a group key "pages@time" shared by every copy, as in
		// addImageAnnotation.
		List<Integer> list = noteHelper.parsePageRange(bookKey,getMaxPage());
		int modelType = list.size();
        String uniqueValue = "";
        if (modelType == 0) {//一页
        	list.add(pagenum);
        }else{
    		long currTimeStamp = System.currentTimeMillis();
            for (int i = 0; i < modelType; i++) {
                int intPage = list.get(i);
                uniqueValue += intPage;
                if (i < modelType - 1) {
                    uniqueValue += ",";
                }else{
                    uniqueValue += "@" + currTimeStamp;
                }                
            }
        }
        
		int pagecount = list.size();
		AnnotationHelper  annotationHelper = new AnnotationHelper(getContext());
		float currentZoom = getPageZoom();
		Vector<Float> lineList = new Vector<Float>();
		String currentNoteId = "";
		int picNum = 0;
		// Each page's note gets its own NoteID, read again from the database after the previous
		// insert.
		for (int i = 0; i < pagecount; ++i) {
			picNum = 0;
			lineList.clear();
			int page = list.get(i);
			// Only the copy on the displayed page is shown afterwards, so its id is remembered.
			if(page == pagenum){
				picNum = 1;
			}
			ColorSettings col = new ColorSettings(getContext());
			Document document = DocumentHelper.createDocument();
			Element root = document.addElement("Comments" );
	    	document.setParent(root);
	    	
	    	Element e = root.addElement("Comment");
			e.addAttribute("PageNum", String.valueOf(page));
			e.addAttribute("Type", noteType);
			e.addAttribute("Color", col.getColor());
			e.addAttribute("LineWidth", String.valueOf(col.getLineWidth(Integer.valueOf(noteType))));
			e.addAttribute("LineStyle", "0");
			e.addAttribute("ScaleW", "0");
			e.addAttribute("ScaleH", "0");
			e.addAttribute("SelTextPos", (selTextPos != null)?String.valueOf(selTextPos.get(0))+","+String.valueOf(selTextPos.get(1)):"0,0");
			e.addAttribute("User", User);
			e.addAttribute("Time", (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(new Date(System.currentTimeMillis())));
			
			noteId = getMaxNoteId(annotationHelper) + 1;			
			String notid = String.valueOf(noteId);
			if(picNum==1){
				currentNoteId = notid;
			}
			e.addAttribute("NoteID", notid );			
			e.addAttribute("NoteRotate", "0");
			e.addAttribute("Lable", ""); 
			e.addAttribute("SelText", header);
			e.addAttribute("RegionNote", "Note"); 
			e.addAttribute("Zoom", String.valueOf(currentZoom));
			e.addAttribute("extvalue", extvalue); 
			e.addAttribute("extvaluemaxsize", extvaluemaxsize); 
			
			// The helper is created lazily because this method may run before openDocument(path,
			// ...) has made one.
			if ( noteHelper == null ) noteHelper = new ReaderHelper( context );
			String sImage = noteHelper.downloadSignature(truePic);
			if(sImage != null){
				truePic = sImage;
			}
			
			
			e.addAttribute("PicPath", truePic);			
			e.addAttribute("PutText", value);	
			e.addAttribute("canMove", "1");
			
			PointF[][] pointFs = pointsD;
			
			String pointString = "";
			// Types 9 and 10 store every point divided by the current zoom, so they are saved in
			// page units.
			if(noteType.equalsIgnoreCase(String.valueOf(9)) || noteType.equalsIgnoreCase(String.valueOf(10)) ){
				for ( int j=0; j<pointFs.length; j++){
					for ( PointF pointF : pointFs[j] ){				
						lineList.add( pointF.x );				
						lineList.add( pointF.y );
						
						String xtext = String.valueOf(pointF.x/currentZoom);
						String yText = String.valueOf(pointF.y/currentZoom);
						pointString +=  "<Point><X>" + xtext+"</X><Y>"+yText+"</Y></Point>";
					}
				}		
			}else if(noteType.equalsIgnoreCase(String.valueOf(13))){
				// Type 13 stores every point of every stroke as given and ends each stroke with a
				// (-1,-1) marker, which applyAnnotations splits on.
				for ( int j=0; j<pointFs.length; j++){
					for ( PointF pointF : pointFs[j] ){				
						lineList.add( pointF.x );				
						lineList.add( pointF.y );
						
						pointString +=  "<Point><X>" + pointF.x+"</X><Y>"+pointF.y+"</Y></Point>";
					}
					pointString += "<Point><X>" + -1 +"</X><Y>"+-1+"</Y></Point>";
				}
			}
			else{
				
				// Other types store only the first and last point of the first stroke.
				PointF[] pointF = pointFs[0];
				int count = pointF.length;
				PointF pointF1 = pointF[0];
				PointF pointF2 = pointF[count-1];
				
				lineList.add(pointF1.x);
				lineList.add(pointF1.y);
				lineList.add(pointF2.x);
				lineList.add(pointF2.y);
				
				String pointString1 = "<Point><X>" + pointF1.x +"</X><Y>"+pointF1.y+"</Y></Point>";
				String pointString2 = "<Point><X>" + pointF2.x +"</X><Y>"+pointF2.y+"</Y></Point>";
				pointString += pointString1 + pointString2;
			}
			e.addCDATA( pointString );
			String xml = document.getRootElement().asXML();

			//记录修改信息
			HashMap<String, Object> maps = new HashMap<String, Object>();
			maps.put("context", xml);
			maps.put("bookId", bookId);
			maps.put("pageNum", String.valueOf(page));
			maps.put("serverId", "-1");
			maps.put("annotationIndex", notid);
			// savetype comes from the arg given to startDrawing and decides how saveDocument
			// embeds the note.
			maps.put("savetype", String.valueOf(drawLineWidth));
			maps.put("digesttype", digestType);
			maps.put("uniqueValue",uniqueValue);
			maps.put("lock","0");
			dirty = true;
			noteDatabase.insert(maps);
		}
		
		cancelEditing();
		
		
		//按书和当前页查询注释，找到当前页刚添加的注释
		String indexid = null;
		String bgColor = null;
		// The new row on the displayed page is found by NoteID so its database id and color can be
		// shown.
		List<Map<String, Object>> annontationList = noteDatabase.queryByPage(bookId,String.valueOf(getDisplayedViewIndex() +1));
		if(annontationList != null){
			for(int i=0;i<annontationList.size();i++){
				Map<String, Object> map = annontationList.get(i);
				annotationHelper.parse(map.get("context").toString());
				
				if(currentNoteId.equalsIgnoreCase(annotationHelper.getAttribute("NoteID"))){
					indexid = map.get("id").toString();
					bgColor = annotationHelper.getAttribute("Color");
					break;
				}
			}
		}
		// lineList holds the first two points as passed, and they are multiplied by the current
		// zoom for display.
		if( !noteType.equalsIgnoreCase(String.valueOf(13)) && !noteType.equalsIgnoreCase(String.valueOf(16))){
			addAnnotation( noteType, currentNoteId, "", header, indexid, bgColor, truePic, "1", 
				lineList.get(0)*currentZoom, lineList.get(1)*currentZoom, lineList.get(2)*currentZoom, lineList.get(3)*currentZoom, currentZoom,0,0,0, 0, 0 );
		}
	}
	

	@Override
	public void refreshPageView( int pageNo ){
		View view = getPageView(pageNo);
		if (view != null) {
			((PdfViewController)view).update();
		}
	}
	 
	/**
	 * Shows an annotation through the signer. Positioned display runs when isEndSign is "1" or a
	 * centre point is positive; points are then converted to parent offsets, and image notes are
	 * lifted by half their scaled height. Otherwise the signer gets no points. The onInkChanged
	 * hook is reset first.
	 */
	public void addAnnotation( String type, String noteId, String annoText, String selText, String annoIndex, String bgColorStr, 
	String picPath, String isEndSign, float startX, float startY, float stopX, float stopY, float zoom, float W, float H, 
	float centerX, float centerY , int randPageId){
		FileInputStream fis = null;
		onInkChanged(null,null,false);
		
		if(isEndSign.equals("1") || (centerX>0 && centerY>0)){
			PdfViewController pdfView = (PdfViewController)getDisplayedView();
			
			// The page view is used without a null check, so a page must be shown.
			Vector<Float> startPoint = pdfView.toParentOffset(startX, startY); 
			Vector<Float> stopPoint = pdfView.toParentOffset(stopX, stopY);
			
			if(type.equals("15")){
				if(picPath.length()>0){
					try {
						fis = new FileInputStream(picPath );
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						return;
					}
					Bitmap bitmap = BitmapFactory.decodeStream(fis);
					bitmap.getWidth();
					int pH = bitmap.getHeight();
					
					float sX = startPoint.get(0);
					float sY = startPoint.get(1);					
					// Lifts y by half the image height at the current zoom. Example: zoom 2, image
					// height 100, H 20 and stored zoom 1 give 2 × 120 / 1 / 2 = 120.
					sY =sY - getPageZoom() * (pH+H) / zoom /2;				
					// add(index, value) inserts rather than replaces, so the adjusted x and y come
					// first and the original pair follows.
					startPoint.add(0,sX);
					startPoint.add(1,sY);
					
					sX = stopPoint.get(0);
					sY = stopPoint.get(1);					
					sY = sY - (pH+H) * getPageZoom() / zoom /2;	
					stopPoint.add(0,sX);
					stopPoint.add(1,sY);
				}else{
					float sX = startPoint.get(0);
					float sY = startPoint.get(1);
					startPoint.add(0,sX);
					startPoint.add(1,sY);
					
					sX = stopPoint.get(0);
					sY = stopPoint.get(1);
					stopPoint.add(0,sX);
					stopPoint.add(1,sY);
				}

			}
			
			signer.showAnnotation(type, picPath, noteId, annoText, selText, annoIndex, bgColorStr, startPoint, stopPoint, randPageId);
		}else{
			// Without positions, the signer receives null points.
			signer.showAnnotation(type, picPath, noteId, annoText, selText, annoIndex, bgColorStr, null, null, randPageId);
		}
		
	}
	
	/**
	 * Searches keyword on the given pages of a separate file, or on every page when pages is null.
	 * It collects one KeywordSignatureData per hit with its page and box, and passes all hits to
	 * the signer. Returns "succeed", a no-result message or an error message, and closes the file
	 * on every path.
	 */
	public String searchPdfKeyword(String sk,String filepath, int[] pages, String keyword) {
		PDFFileLib helper = new PDFFileLib();
		long filePtr = helper.newHandle(0);
		PDFCoreData pdfData = new PDFCoreData();
		// The resource path is set before opening, as in openDocument(path, ...).
		helper.setRCPath(filePtr, sk, sk, "");
		long res = helper.openFile(filePtr, filepath,"");
		if(res != 0){
			helper.freeHandle(filePtr);
			return "打开文件失败，错误码:"+res;
		}
		
		int maxPages = (int) helper.getMaxPage(filePtr);
		
		// Example: a 3-page file with pages null searches 1, 2 and 3.
		if(pages == null){
			pages = new int[maxPages];
			for (int i = 1; i <=maxPages; i++) {
				pages[i-1] = i;
			}
		}
		
		// Searching runs on a parse handler separate from the file handle used for the page count.
		long parserPtr = helper.ParseCreateHandler(0, filepath, null, 0, pdfData);
		res = pdfData.getHandleRes();
		if(res != ErrorCode.SUCCESS){
			helper.closeFile(filePtr);
			helper.freeHandle(filePtr);
			return ErrorCode.getErrorMessage(res,context);			
		}
		
		ArrayList<KeywordSignatureData> list = new ArrayList<KeywordSignatureData>();
		for (int i = 0; i < pages.length; i++) {
			long pageNum = pages[i];
			long handle = helper.ParseGetSearchKeyRects(0, parserPtr, pageNum, keyword, true, pdfData);
			int resultCount = pdfData.getHandleRes();
			// A zero search handle means the page could not be searched, and it is skipped.
			if(handle != 0){
				for (int j = 0; j < resultCount; j++) {
					
					helper.SearchGetRect(0, handle, j, pdfData);
					res = pdfData.getHandleRes();
					// A failing rectangle ends the whole search after releasing both handlers.
					if(res < ErrorCode.SUCCESS){
						helper.ParseReleaseHandler(0, parserPtr);
						helper.SearchReleaseHandler(0, handle);
						helper.closeFile(filePtr);
						helper.freeHandle(filePtr);
						return ErrorCode.getErrorMessage(res,context);
					}
					KeywordSignatureData keywordSignatureData = new KeywordSignatureData();
					keywordSignatureData.setX(pdfData.getSearchRectX());
					keywordSignatureData.setY(pdfData.getSearchRectY());
					keywordSignatureData.setWidth(pdfData.getSearchRectW());
					keywordSignatureData.setHeight(pdfData.getSearchRectH());
					keywordSignatureData.setPageNum((int) pageNum);
					list.add(keywordSignatureData);
				}
				helper.SearchReleaseHandler(0, handle);
				
			}
		}
		
		helper.ParseReleaseHandler(0, parserPtr);
		// Without any hit the signer is not called.
		if(list.size() == 0){
			helper.closeFile(filePtr);
			helper.freeHandle(filePtr);
			return "没有搜索到对应关键字";
		}
		signer.showKeywordResults(list);	
		helper.closeFile(filePtr);
		helper.freeHandle(filePtr);
		return "succeed";
	}

	/**
	 * Layout constructor. Like the code-only one, it records the context and runs initViews.
	 */
	public YcanPDFReaderView(Context context, AttributeSet set) {
		super(context, set);
		this.context = context;
		initViews();
	}

	/**
	 * The following empty methods are hooks for subclasses. The code above calls onDocumentLoaded
	 * on viewing scrolls, onSelectionCleared on each touch, onInkChanged when editing ends,
	 * onSignerReady after link tests, onPathSet when a text field is committed and
	 * onSignatureResult for note tips.
	 */
	public void onViewReady() {
	}

	public void onDocumentLoaded() {
	}

	public void onSelectionCleared() {
	}

	public void onInkChanged(Vector<Float> xs, Vector<Float> ys, boolean erased) {
	}

	public void onSignerReady(HitKind hitKind) {
	}

	public void onRotationChanged() {
	}

	public void onPathSet(String path) {
	}

	public void onSignatureResult(String result, String name, String issuer, String issuerId, String ts, Vector<Float> v) {
	}

	@Override
	public void onPageScrolled(int displayedPage) {
	}

	/**
	 * Hides the loading indicator of a page view being reset.
	 */
	@Override
	public void resetView(View view) {
		((PdfViewController) view).hideLoading();
	}

	/**
	 * Saves the signed image file at path as an annotation of the current tool, placed at the
	 * first bound of the page view. It then selects the first signature note found on the
	 * displayed page. A missing file only clears the editor, and both cases end in Viewing.
	 */
	public void loadSignedFile(String path) {
		PdfViewController curView = ((PdfViewController) this.getDisplayedView());
		File file = new File(path);
		if (path.length() > 0 && file.exists()) {
			if (null != curView) {
				PointF[][] pointF = curView.getPageBounds();
				if (pointF.length > 0 && pointF[0].length >= 2) {
					// The second bound is set equal to the first, so the saved annotation is a
					// single point.
					pointF[0][1] = pointF[0][0];
				}
				signer.saveAnnotation(
						activeIndex, 
						pointF, 
						path, 
						"");
				
				// The signature note on the displayed page becomes the checked note so it is drawn
				// selected.
				List<Map<String, Object>> noteList = noteDatabase.getSignNotes(bookId);
				if (null != noteList) {
					for (int i = 0; i < noteList.size(); i++) {
						Map<String, Object> noteMap = noteList.get(i);
						if (Integer.valueOf(noteMap.get("pageNum").toString()) == this.getDisplayedViewIndex() + 1) {
							checkedNoteId = Integer.valueOf(noteMap.get("annotationIndex").toString());
							curView.setChecknoteId(checkedNoteId);
							break;
						}
					}
				}
				curView.clearEditText();
			}
			setReaderMode(ReaderMode.Viewing);
		} else {
			if (null != curView) {
				curView.clearEditText();
			}
		}
		setReaderMode(ReaderMode.Viewing);// 阅读模式
	}

	@Override
	public void setViewScale(View view, Float scale) {
		((PdfViewController) view).setScale(scale);
	}

	/**
	 * Sets the lock flag of one note (by NoteID) or of every note when displayId is -1. Rows
	 * already holding lockStatus are left as they are. For one note, the method returns after the
	 * first row it changes.
	 */
	public void updateNoteLock(int displayId, long lockStatus) {
		List<Map<String, Object>> noteList = noteDatabase.getNotes(bookId);
		if (null != noteList) {
			AnnotationHelper objectService = new AnnotationHelper(context);
			for (int i = 0; i < noteList.size(); i++) {
				Map<String, Object> noteMap = noteList.get(i);
				String lock = noteMap.get("lock").toString();
				String displayIndex = noteMap.get("id").toString();
				objectService.parse(noteMap.get("context").toString());
				String id = objectService.getValue("NoteID")
						.toString();
				if (displayId != -1) {
					if (id.equalsIgnoreCase(String.valueOf(displayId))) {
						if (!lock.equalsIgnoreCase(String.valueOf(lockStatus))) {
							noteDatabase.updateLock(displayIndex, String.valueOf(lockStatus));
							return;
						}
					}
				} else {
					// With -1, every row whose lock differs is updated and the loop continues to
					// the end.
					if (!lock.equalsIgnoreCase(String.valueOf(lockStatus))) {
						noteDatabase.updateLock(displayIndex, String.valueOf(lockStatus));
					}
				}
			}
		}
	}

	/**
	 * Turns off text selection on a page view when the base class asks for editing to be disabled.
	 */
	@Override
	public void disableEditing(View view) {
		PdfViewController curView = ((PdfViewController) view);
		curView.setSelectionActive(false);
	}

	/**
	 * Only raises the dirty flag, so the next save check reports unsaved changes.
	 */
	public void lockMode() {
		dirty = true;
	}
	
	/**
	 * 按关键字在指定页签章
	 * @param sRCPath 资源路径
	 * @param sSrc 签名原文
	 * @param sDst 签名目标文件
	 * @param imagePath 签章图片路径
	 * @param Bitmap 签章图片
	 * @param width 宽度
	 * @param height 高度
	 * @param pages 指定页
	 * @param keyword 关键字
	 * @param publicValue 公共数据
	 * @param publicValueDataLen 预留长度
	 * @param pwd 密码
	 * @param mode 印章模式
	 * @param digestType 摘要方式
	 * @return 成功时为 succeed，否则为错误信息
	 */
	public String signDocument(String sRCPath, String sSrc, String sDst, final String imagePath, final Bitmap Bitmap, int width, int height, int[] pages, String keyword, byte[] publicValue, int publicValueDataLen, byte[] pwd, int mode, int digestType) {
		// Signs a copy with a seal placed over each hit of keyword on the given pages. It verifies
		// existing signatures, reserves or checks public data, writes publicValue, searches the
		// source, and centres a width by height seal on every hit. One update adds all positions,
		// and its digest is signed once. The source is replaced when sDst is null. publicValue
		// must be non-null, because its length is read directly.
		String ret = "err";// 失败
		// Non-positive width or height skip everything and return the error string at the end.
		if (width > 0 && height > 0) {
			if (sDst != null && sDst.equalsIgnoreCase(sSrc)) {
				ret = "\u4f20\u5165\u539f\u59cb\u6587\u4ef6\u8def\u5f84\u8ddf\u76ee\u6807\u6587\u4ef6\u8def\u5f84\u76f8\u7b49";// 签章生成失败
				return ret;
			}
			Bitmap bitmap = null;
			ReaderHelper readerHelper = new ReaderHelper(getContext());
			// An existing image file takes priority, and the bitmap argument is used otherwise.
			if (null != imagePath && imagePath.length() > 0 && new File(imagePath).exists()) {
				bitmap = BitmapFactory.decodeFile(imagePath);
				if (bitmap == null ) {
					return "\u83b7\u53d6\u7b7e\u7ae0\u56fe\u7247\u6570\u636e\u5931\u8d25";// 签章生成失败
				}
			}else{
				if(null == Bitmap){
					return "\u4f20\u5165\u56fe\u7247\u6570\u636e\u5931\u8d25";// 签章生成失败
				}
				bitmap = Bitmap;
			}
			PDFFileLib fileLib = new PDFFileLib();
			long handle = fileLib.newHandle(0L);
			long result = 0L;
			PDFCoreData data = new PDFCoreData();
			// The resource path must be set before the file is opened, as in openDocument(path,
			// ...).
			fileLib.setRCPath(handle, sRCPath, sRCPath, "");
			result = fileLib.openFile(handle, sSrc, "");
			if (result != 0L) {
				fileLib.freeHandle(handle);
				return "\u6253\u5f00\u6587\u4ef6\u5931\u8d25\uff0c\u9519\u8bef\u7801:" + result;// 签章生成失败
			}
			long hDoc = fileLib.GetPDFDoc(handle);
			if (hDoc == 0L) {
				fileLib.closeFile(handle);
				fileLib.freeHandle(handle);
				return "\u83b7\u53d6\u6587\u4ef6\u53e5\u67c4\u5931\u8d25";// 签章生成失败
			}

			long pHandle = fileLib.ParseCreateHandler2(handle, hDoc, data);
			long handleRes = data.getHandleRes();
			if (handleRes != ErrorCode.SUCCESS) {
				fileLib.closeFile(handle);
				fileLib.freeHandle(handle);
				return ErrorCode.getErrorMessage(handleRes, context);// 签章生成失败
			}
			
			// Digest errors are only reported; the bytes are still used for verification and
			// signing.
			byte[] SHA256For = fileLib.ParseGetSrcDigest(handle, pHandle, ErrorCode.HASH_SHA256, data);// 原文摘要
			long lRes = data.getHandleRes();
			if(lRes < 0){
				ErrorCode.getErrorMessage(lRes, context);
			}
			
			 byte[] SM3For = fileLib.ParseGetSrcDigest(handle, pHandle, ErrorCode.HASH_SM3, data);// 原文摘要
			 lRes = data.getHandleRes();
			 if(lRes < 0){
				 ErrorCode.getErrorMessage(lRes, context);
			 }
			long time = System.currentTimeMillis();
			// Without a destination the copy and the temp file get the same time-stamped base name
			// next to the source.
			int pos = sSrc.lastIndexOf(".");
			String dst = sDst == null ? sSrc.substring(0, pos) + time + ".pdf" : sDst;
			readerHelper.copyFile(sSrc, dst);
			File copyFile = new File(dst);
			String tmpFile = sSrc.substring(0, pos) + time + ".tmp";
			File TmpFile = new File(tmpFile);
			long sigCount = fileLib.ParseGetSigCount(handle, pHandle);
			// Any existing signature that fails verification aborts before any change to the copy.
			for (int index = 1; index <= sigCount; index++) {
				boolean bRet = verifySignature(pHandle, index,SM3For,SHA256For);
				if (!bRet) {
					if (copyFile.exists()) {
						copyFile.delete();
					}
					if (TmpFile.exists()) {
						TmpFile.delete();
					}
					fileLib.ParseReleaseHandler(handle, pHandle);
					fileLib.closeFile(handle);
					fileLib.freeHandle(handle);
					return "\u5f53\u524d\u6587\u6863\u6709\u6076\u610f\u6570\u636e";// 签章生成失败
				}
			}
			// A first call with length 0 returns the size of an existing public-data slot.
			fileLib.ParseGetPublicValue(handle, pHandle, 0L, data);
			long paddingLen = data.getHandleRes();
			if (paddingLen > 0L) {
				// publicValue may not be longer than an existing slot.
				if (publicValue.length > paddingLen) {
					if (copyFile.exists()) {
						copyFile.delete();
					}
					if (TmpFile.exists()) {
						TmpFile.delete();
					}
					fileLib.ParseReleaseHandler(handle, pHandle);
					fileLib.closeFile(handle);
					fileLib.freeHandle(handle);
					return "\u4f20\u5165\u66f4\u65b0\u516c\u5171\u6570\u636e\u957f\u5ea6\u5927\u4e8e\u9884\u7559\u957f\u5ea6\u6700\u5927\u503c";// 签章生成失败
				} else {
					fileLib.ParseGetPublicValue(handle, pHandle, paddingLen, data);// 返回具体内容
					result = data.getHandleRes();
					fileLib.ParseReleaseHandler(handle, pHandle);
				}
			} else {
				// 文档中不包含公共数据
				if (sigCount > 0L) {
					// 原来的签章文件中有签章
					fileLib.ParseReleaseHandler(handle, pHandle);
				} else {
					// 原来的签章文件中无签章
					if (publicValue != null
							&& publicValue.length > 0
							&& publicValueDataLen <= 0) {
						if (copyFile.exists()) {
							copyFile.delete();
						}
						if (TmpFile.exists()) {
							TmpFile.delete();
						}
						fileLib.ParseReleaseHandler(handle, pHandle);
						fileLib.closeFile(handle);
						fileLib.freeHandle(handle);
						return "\u516c\u5171\u6570\u636e\u4f20\u503c\u4f46\u9884\u7559\u7a7a\u95f4\u65e0\u4f20\u503c";// 签章生成失败
					} else if (publicValue != null
							&& publicValue.length > 0
							&& publicValueDataLen > 0
							&& publicValue.length > publicValueDataLen) {
						fileLib.ParseReleaseHandler(handle, pHandle);
						if (copyFile.exists()) {
							copyFile.delete();
						}
						if (TmpFile.exists()) {
							TmpFile.delete();
						}
						fileLib.closeFile(handle);
						fileLib.freeHandle(handle);
						return "\u516c\u5171\u6570\u636e\u4f20\u503c\u5927\u4e8e\u9884\u7559\u7a7a\u95f4\u957f\u5ea6";// 签章生成失败
					}
					// 填充方式，增量更新增加公共值实现
					long tmpHandle = fileLib.IncUpdateCreateHandler(0L,
							dst, null, 0, tmpFile, data);
					long incRes = data.getHandleRes();
					if (incRes != ErrorCode.SUCCESS) {
						fileLib.ParseReleaseHandler(handle,
								pHandle);
						if (copyFile.exists()) {
							copyFile.delete();
						}
						if (TmpFile.exists()) {
							TmpFile.delete();
						}
						fileLib.closeFile(handle);
						fileLib.freeHandle(handle);
						return ErrorCode.getErrorMessage(incRes,
								context);// 签章生成失败
					}
					long incRet = fileLib
							.IncUpdateAddPublicValue(0L,
									tmpHandle, publicValueDataLen);
					if (incRet != ErrorCode.SUCCESS) {
						fileLib.ParseReleaseHandler(handle,
								pHandle);
						fileLib.IncUpdateReleaseHandler(
								handle, tmpHandle);
						if (copyFile.exists()) {
							copyFile.delete();
						}
						if (TmpFile.exists()) {
							TmpFile.delete();
						}
						fileLib.closeFile(handle);
						fileLib.freeHandle(handle);
						return ErrorCode.getErrorMessage(incRet,
								context);// 签章生成失败
					} else {
						incRet = fileLib
								.IncUpdateCommit(0L, tmpHandle);
						fileLib.ParseReleaseHandler(handle,
								pHandle);
						fileLib.IncUpdateReleaseHandler(
								handle, tmpHandle);
						if (incRet != ErrorCode.SUCCESS) {
							if (copyFile.exists()) {
								copyFile.delete();
							}
							if (TmpFile.exists()) {
								TmpFile.delete();
							}
							fileLib.closeFile(handle);
							fileLib.freeHandle(handle);
							return ErrorCode.getErrorMessage(incRet,
									context);// 签章生成失败
						}
					}
					long mergeRes = fileLib.mergeIncUpdate(0L, dst,
							tmpFile);
					if (mergeRes != ErrorCode.SUCCESS) {
						if (copyFile.exists()) {
							copyFile.delete();
						}
						if (TmpFile.exists()) {
							TmpFile.delete();
						}
						fileLib.closeFile(handle);
						fileLib.freeHandle(handle);
						return ErrorCode.getErrorMessage(mergeRes,
								context);// 签章生成失败
					}
				}
			}
			// The public value is written into the copy's slot before the seal is added.
			if (publicValue.length > 0) {
				pHandle = fileLib.ParseCreateHandler(0L, dst, null, 0, data);
				handleRes = data.getHandleRes();
				if (handleRes != ErrorCode.SUCCESS) {
					if (copyFile.exists()) {
						copyFile.delete();
					}
					if (TmpFile.exists()) {
						TmpFile.delete();
					}
					fileLib.closeFile(handle);
					fileLib.freeHandle(handle);
					return ErrorCode.getErrorMessage(
							handleRes, context);// 签章生成失败
				} else {
					result = fileLib.ParseSetPublicValue(0L, pHandle,
							publicValue, publicValue.length);
					fileLib.ParseReleaseHandler(0L, pHandle);
					if (result != ErrorCode.SUCCESS) {
						if (copyFile.exists()) {
							copyFile.delete();
						}
						if (TmpFile.exists()) {
							TmpFile.delete();
						}
						fileLib.closeFile(handle);
						fileLib.freeHandle(handle);
						return ErrorCode.getErrorMessage(result, context);// 签章生成失败
					}
				}
			}
			// 1.打开原文获取解析句柄
			long pSrcHandle = fileLib.ParseCreateHandler(0L, sSrc, null, 0, data);
			// Hits are searched in the source, which has the same page content as the copy.
			handleRes = data.getHandleRes();
			if (handleRes != ErrorCode.SUCCESS) {
				if (copyFile.exists()) {
					copyFile.delete();
				}
				if (TmpFile.exists()) {
					TmpFile.delete();
				}
				fileLib.closeFile(handle);
				fileLib.freeHandle(handle);
				return ErrorCode.getErrorMessage(handleRes,
						context);// 签章生成失败
			}
			// 2.利用原文的句柄搜索到对应关键字位置信息
			// 2.1 搜索页
			List<PDFCoreData> lRects = new ArrayList<PDFCoreData>();
			// Each search rectangle is copied into its own PDFCoreData together with its page
			// number, because data is reused by every call.
			for (int x = 0; x < pages.length; x++) {
				int page = pages[x];
				long srcSearchHandle = fileLib.ParseGetSearchKeyRects(
						0L, pSrcHandle, page, keyword, true, data);
				handleRes = data.getHandleRes();
				// A zero search handle means the page is skipped.
				if (srcSearchHandle != 0L) {
					// 每一页获取到所有关键字的位置信息
					for (int i = 0; i < handleRes; i++) {
						fileLib.SearchGetRect(0L,
								srcSearchHandle, i, data);
						result = data.getHandleRes();
						if (result < ErrorCode.SUCCESS) {
							if (copyFile.exists()) {
								copyFile.delete();
							}
							if (TmpFile.exists()) {
								TmpFile.delete();
							}
							fileLib.ParseReleaseHandler(0L,
									pSrcHandle);
							fileLib.SearchReleaseHandler(
									0L, srcSearchHandle);
							fileLib.closeFile(handle);
							fileLib.freeHandle(handle);
							return ErrorCode.getErrorMessage(
									result, context);// 签章生成失败
						}
						PDFCoreData rect = new PDFCoreData();
						rect.setSearchRectX(data
								.getSearchRectX());
						rect.setSearchRectY(data
								.getSearchRectY());
						rect.setSearchRectW(data
								.getSearchRectW());
						rect.setSearchRectH(data
								.getSearchRectH());
						rect.setSearchRectPage(page);
						lRects.add(rect);
					}
					fileLib.SearchReleaseHandler(0L,
							srcSearchHandle);
				}
			}
			fileLib.ParseReleaseHandler(0L, pSrcHandle);
			// Without any hit, no seal is placed and the copy is deleted.
			if (lRects.size() == 0) {
				if (copyFile.exists()) {
					copyFile.delete();
				}
				if (TmpFile.exists()) {
					TmpFile.delete();
				}
				fileLib.closeFile(handle);
				fileLib.freeHandle(handle);
				return "\u6ca1\u6709\u641c\u7d22\u5230\u5bf9\u5e94\u5173\u952e\u5b57";// 签章生成失败
			}

			// The bitmap is recycled after its pixels are read, including one passed in by the
			// caller.
			final int imageW = bitmap.getWidth();
			final int imageH = bitmap.getHeight();
			final int imageSize = imageW * imageH;
			int[] argb = new int[imageSize];
			byte[] rgb = new byte[imageSize * 4];
			byte[] alpha = new byte[imageSize];
			bitmap.getPixels(argb, 0, imageW, 0, 0, imageW, imageH);
			if(!bitmap.isRecycled()){
				bitmap.recycle();
			}
			// Alpha is stored one byte per pixel and RGB three bytes per pixel, from the start of
			// the rgb buffer.
			int m = 0, n = 0;
			for (int j = 0; j < imageSize; j++) {
				alpha[m] = new Integer(Color.alpha(argb[j])).byteValue();
				rgb[n++] = new Integer(Color.red(argb[j])).byteValue();
				rgb[n++] = new Integer(Color.green(argb[j])).byteValue();
				rgb[n++] = new Integer(Color.blue(argb[j])).byteValue();
				m++;
			}
			// 3.根据关键字位置信息算出印章放置位置并生成印章
			final int usedDigestType = digestType == 0 ? ErrorCode.HASH_SHA256 : ErrorCode.HASH_SM3;
			// The seal handler collects all positions and signing parameters before they are added
			// in one update.
			long pSealHandle = fileLib.SealCreateHandler(0L, data);
			handleRes = data.getHandleRes();
			if (handleRes != ErrorCode.SUCCESS) {
				if (copyFile.exists()) {
					copyFile.delete();
				}
				if (TmpFile.exists()) {
					TmpFile.delete();
				}
				fileLib.SealReleaseHandler(0L, pSealHandle);
				fileLib.closeFile(handle);
				fileLib.freeHandle(handle);
				return ErrorCode.getErrorMessage(handleRes,
						context);// 签章生成失败
			} else {
				// mode, pwd and the digest choice (0 selects SHA-256, otherwise SM3) are set on
				// the seal.
				result = fileLib.SealSetParams(0L, pSealHandle, mode, pwd, pwd.length, usedDigestType, 0, 0);
				if (result != ErrorCode.SUCCESS) {
					if (copyFile.exists()) {
						copyFile.delete();
					}
					if (TmpFile.exists()) {
						TmpFile.delete();
					}
					fileLib.SealReleaseHandler(0L, pSealHandle);
					fileLib.closeFile(handle);
					fileLib.freeHandle(handle);
					return ErrorCode.getErrorMessage(result,
							context);// 签章生成失败
				}
			}
			for (int i = 0; i < lRects.size(); i++) {
				PDFCoreData rect = lRects.get(i);
				float rectX = rect.getSearchRectX();
				float rectY = rect.getSearchRectY();
				float rectW = rect.getSearchRectW();
				float rectweight = rect.getSearchRectH();
				// Centres the seal on each hit. Example: a hit at x 100 with width 40 and a
				// 60-wide seal gives 100 + 20 − 30 = 90. y 500 with height 12 and a seal height of
				// 60 gives 476. The integer halves round down, so 61 halves to 30.
				result = fileLib.SealAddPos(
						0L,
						pSealHandle,
						rect.getSearchRectPage(),
						rectX + rectW / 2 - width / 2, rectY + rectweight / 2 - height / 2,
						width, height, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f);
				if (result != ErrorCode.SUCCESS) {
					if (copyFile.exists()) {
						copyFile.delete();
					}
					if (TmpFile.exists()) {
						TmpFile.delete();
					}
					fileLib.SealReleaseHandler(0L, pSealHandle);
					fileLib.closeFile(handle);
					fileLib.freeHandle(handle);
					return ErrorCode.getErrorMessage(result,
							context);// 签章生成失败
				}
			}
			// 编辑签章
			long tmpHandle = fileLib.IncUpdateCreateHandler(0L, dst, null, 0, tmpFile, data);
			// A single update adds the seal at every collected position.
			handleRes = data.getHandleRes();
			if (handleRes != ErrorCode.SUCCESS) {
				if (copyFile.exists()) {
					copyFile.delete();
				}
				if (TmpFile.exists()) {
					TmpFile.delete();
				}
				fileLib.SealReleaseHandler(0L, pSealHandle);
				fileLib.closeFile(handle);
				fileLib.freeHandle(handle);
				return ErrorCode.getErrorMessage(handleRes,
						context);// 签章生成失败
			} else {
				// The seal handler is released right after the add, whether it succeeded or not.
				result = fileLib.IncUpdateAddSeal(0L,
						tmpHandle, pSealHandle, rgb, alpha,
						imageW, imageH, data);
				fileLib.SealReleaseHandler(0L, pSealHandle);
				if (result != ErrorCode.SUCCESS) {
					if (copyFile.exists()) {
						copyFile.delete();
					}
					if (TmpFile.exists()) {
						TmpFile.delete();
					}
					fileLib.IncUpdateReleaseHandler(0L, tmpHandle);
					fileLib.closeFile(handle);
					fileLib.freeHandle(handle);
					return ErrorCode.getErrorMessage(result,
							context);// 签章生成失败
				} else {
					long commitRes = fileLib.IncUpdateCommit(handle, tmpHandle);
					fileLib.IncUpdateReleaseHandler(0L,
							tmpHandle);
					if (commitRes != ErrorCode.SUCCESS) {
						if (copyFile.exists()) {
							copyFile.delete();
						}
						if (TmpFile.exists()) {
							TmpFile.delete();
						}
						fileLib.closeFile(handle);
						fileLib.freeHandle(handle);
						return ErrorCode.getErrorMessage(commitRes,
								context);// 签章生成失败
					}
				}
			}
			// 新加签章的对象号
			int iObjNum = data.getObjNum();
			int iObjGen = data.getObjGen();
			// The new seal's object number and generation were left in data by the add and are
			// used after the merge.
			long rets = fileLib.mergeIncUpdate(0L, dst, tmpFile);
			if (rets != ErrorCode.SUCCESS) {
				if (copyFile.exists()) {
					copyFile.delete();
				}
				if (TmpFile.exists()) {
					TmpFile.delete();
				}
				fileLib.closeFile(handle);
				fileLib.freeHandle(handle);
				return ErrorCode.getErrorMessage(
						rets, context);
			}
			// The merged copy is parsed again so the seal's signature index can be found.
			pHandle = fileLib.ParseCreateHandler(0L, dst, null, 0, data);
			handleRes = data.getHandleRes();
			if (handleRes != ErrorCode.SUCCESS) {
				if (copyFile.exists()) {
					copyFile.delete();
				}
				if (TmpFile.exists()) {
					TmpFile.delete();
				}
				fileLib.closeFile(handle);
				fileLib.freeHandle(handle);
				return ErrorCode.getErrorMessage(
						handleRes, context);// 签章生成失败
			}
			// An index below 1 means the seal object was not found among the signatures.
			long sigIndex = fileLib.ParseGetSigIndex(handle,
					pHandle, iObjNum, iObjGen);
			if(sigIndex < 1){
				if (copyFile.exists()) {
					copyFile.delete();
				}
				if (TmpFile.exists()) {
					TmpFile.delete();
				}
				fileLib.ParseReleaseHandler(0L, pHandle);
				fileLib.closeFile(handle);
				fileLib.freeHandle(handle);
				return  "\u83b7\u53d6\u7b7e\u7ae0\u5bf9\u8c61\u53f7\u5931\u8d25";
			}
			int idx = (int) sigIndex;
			// Two-call pattern: this call gets the digest length, the next one gets the bytes that
			// are signed with pwd and mode.
			fileLib.ParseGetSigDigest(
					handle, pHandle, idx, 0L, data);
			handleRes = data.getHandleRes();
			if (handleRes > 0) {
				byte[] pData = fileLib.ParseGetSigDigest(
						handle, pHandle, idx, handleRes, data);
				handleRes = data.getHandleRes();
				if (handleRes >= 0) {
					// One signDigest call covers the whole seal, however many keyword hits it
					// spans.
					signer.signDigest(pHandle, idx,
							pData, pwd, publicValue, mode, SM3For,SHA256For);
					fileLib.ParseReleaseHandler(handle, pHandle);
					// Only a call without sDst renames the copy over the source.
					if (sDst == null) {
						if(!replaceFile(sSrc, dst, tmpFile)){
							if (copyFile.exists()) {
								copyFile.delete();
							}
							if (TmpFile.exists()) {
								TmpFile.delete();
							}
							fileLib.closeFile(handle);
							fileLib.freeHandle(handle);
							return "\u76ee\u6807\u6587\u4ef6\u91cd\u547d\u540d\u5931\u8d25";// 签章生成失败
						}
					}
					if (TmpFile.exists()) {
						TmpFile.delete();
					}
					fileLib.closeFile(handle);
					fileLib.freeHandle(handle);
					return "succeed";// 签章生成成功
				} else {
					if (copyFile.exists()) {
						copyFile.delete();
					}
					if (TmpFile.exists()) {
						TmpFile.delete();
					}
					fileLib.ParseReleaseHandler(handle, pHandle);
					fileLib.closeFile(handle);
					fileLib.freeHandle(handle);
					return ErrorCode.getErrorMessage(
							handleRes, context);
				}
			} else {
				if (copyFile.exists()) {
					copyFile.delete();
				}
				if (TmpFile.exists()) {
					TmpFile.delete();
				}
				fileLib.ParseReleaseHandler(handle, pHandle);
				fileLib.closeFile(handle);
				fileLib.freeHandle(handle);
				return "\u83b7\u53d6\u6458\u8981\u6570\u636e\u9519\u8bef";// 签章生成失败
			}
		} else {
			// Reached only when width or height is not positive.
			ret = "\u8bf7\u4f20\u5165\u6709\u6548\u7684\u7b7e\u7ae0\u56fe\u7247\u5927\u5c0f";// 签章生成失败
		}
		return ret;
	}

    /**
     * Fluent holder for the caller's listeners, returned by openDocument(String). Each setter
     * stores one listener and returns the builder, and bindHandlers passes all twelve to signer.
     */
    public class HandlerBuilder {
        private PageChangeListener pageChangeHandle;
        private NoteMoveListener longPressHandle;
        private SingleTapListener clickHandle;
        private ActivityListener clickLinkHandle;
        private DoubleTapListener dbClickHandle;
        private KeyListener bookNoteToolBarStateHandle;
        private ContextToolBarStateListener contextToolBarStateHandle;
        private BookNoteListener signaturePicHandle;
        private SelectionListener selAttachFileHandle;
        private MenuListener saveDrawNoteHandle;
        private SigVerifyListener signatureHandle;
        private ReaderStateListener moveNoteFinishHandle;
        public HandlerBuilder setPageChangeHandle(PageChangeListener handle) {
            pageChangeHandle = handle;
            return this;
        }

        public HandlerBuilder setLongPressHandle(NoteMoveListener handle) {
            longPressHandle = handle;
            return this;
        }

        public HandlerBuilder setClickHandle(SingleTapListener handle) {
            clickHandle = handle;
            return this;
        }

        public HandlerBuilder setClickLinkHandle(ActivityListener handle) {
            clickLinkHandle = handle;
            return this;
        }

        public HandlerBuilder setDbClickHandle(DoubleTapListener handle) {
            dbClickHandle = handle;
            return this;
        }

        public HandlerBuilder setBookNoteToolBarStateHandle(KeyListener handle) {
            bookNoteToolBarStateHandle = handle;
            return this;
        }

        public HandlerBuilder setContextToolBarStateHandle(ContextToolBarStateListener handle) {
            contextToolBarStateHandle = handle;
            return this;
        }

        public HandlerBuilder setSignaturePicHandle(BookNoteListener handle) {
            signaturePicHandle = handle;
            return this;
        }

        public HandlerBuilder setSelAttachFileHandle(SelectionListener handle) {
            selAttachFileHandle = handle;
            return this;
        }

        public HandlerBuilder setSaveDrawNoteHandle(MenuListener handle) {
            saveDrawNoteHandle = handle;
            return this;
        }

        public HandlerBuilder setSignatureHandle(SigVerifyListener handle) {
            signatureHandle = handle;
            return this;
        }

        public HandlerBuilder setMoveNoteFinishHandle(ReaderStateListener handle) {
            moveNoteFinishHandle = handle;
            return this;
        }

        // Bind all of the configured handlers to signer
        public void bindHandlers() {
            // Every listener is passed, including any that was never set, which is passed as null.
            signer.setOnPageChangeHandle(pageChangeHandle);
            signer.setOnLongPressHandle(longPressHandle);
            signer.setOnClickHandle(clickHandle);
            signer.setOnClickLinkHandle(clickLinkHandle);
            signer.setOnDbClickHandle(dbClickHandle);
            signer.setOnOnBookNoteToolBarStateHandle(bookNoteToolBarStateHandle);
            signer.setOnContextToolBarStateHandle(contextToolBarStateHandle);
            signer.setOnSignatureSelPicHandle(signaturePicHandle);
            signer.setOnSelAttachFileHandle(selAttachFileHandle);
            signer.setOnSaveDrawNoteHandle(saveDrawNoteHandle);
            signer.setOnSiginatureHandle(signatureHandle);
            signer.setOnMoveNoteFinishHandle(moveNoteFinishHandle);
        }
    }}
