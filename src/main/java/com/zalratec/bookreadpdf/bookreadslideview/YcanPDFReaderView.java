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
import reader.annotation.AnnotationStore;
import com.pelviro.PDFCoreData;
import com.pelviro.PDFFileLib;
import app.document.ErrorCode;
import app.document.PageInfo;
import app.document.StampInfo;
import note.NoteDatabase;
import notexml.AnnotationHelper;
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

/**
 * Reader view over one open PDF handle; initViews stores the newest instance in the static field.
 */
public class YcanPDFReaderView extends ReaderView {
    private final Context context;
    private PDFFileLib pdfLib = null;
    private long docHandle = 0;//打开pdf文档的句柄
    private String filePath = null; //document file full path

    public byte[] keyBytes = null;
    public byte[] publicData = null;
    public enum ReaderMode {
        Viewing, Selecting, Drawing, Moving, Editing, Selectscaleing, NoteRotate
    }

    private ReaderMode readerMode = ReaderMode.Viewing;
    private int dayMode = 0;
    public int activeIndex = -1;
    public SignatureWriter signer = new SignatureWriter();
    private boolean hasPendingNotes = false;
    private float baseZoom2;
    private boolean gestureActive = false;
    private float lastY;
    private boolean isSelecting = false;
    private int pageIndex = 0;

    private NoteDatabase noteDatabase = null;
    private AnnotationStore annotationStore = null;
    private AnnotationRenderer annotGeometry = null;

    private String bookId = null;

    private static final float DEFAULT_WIDTH = 2.0F;
    private boolean annotEditing = false;
    private boolean editRequested = false;

    private boolean dirty = false;

    private boolean isScaling = false;

    private long prevTapTime = 0;

    private long endTime = 0;

    private float pageOffsetX = 0.0F;
    private float pageOffsetY = 0.0F;
    private float baseZoom = 0;

    private ReaderHelper noteHelper;

    public float targetZoom = 0f;

    private long checkedNoteId = -1L;
    private int selectedIndex = -1;
    public List<Rect> searchRects = null;

    public static YcanPDFReaderView instance;

    private boolean busy = false;
    /**
     * textfield
     */
    public List<PageInfo> textFields = null;

    public List<StampInfo> annotations = null;

    public List<AnnotItem> signatures = null;

    private boolean isModified = false;

    private int dpiValue;

    private byte[] pubData = null;
    private int pubDataLength = -1;
    private int pubDataMaxSize = -1;
    private boolean hasMerged = false;
    private boolean busy2 = false;

    private long drawLineWidth = 0;

    private String bookKey = null;
    private int digestType = 0;

    /**
     * Message 1 extends the signer's line to the current page offset; message 2 starts a new one,
     * except in Drawing mode.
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
                    if (getReaderMode2(YcanPDFReaderView.this) != ReaderMode.Drawing) {
                        signer.moveTo(getPageOffsetX(YcanPDFReaderView.this), getPageOffsetY(YcanPDFReaderView.this));
                    }
                    break;
            }
        }
    };

    public YcanPDFReaderView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public static YcanPDFReaderView.ReaderMode getReaderMode2(YcanPDFReaderView view) {
        return view.readerMode;
    }

    /**
     * 追加文件和添加公共数据
     */
    private long applyIncUpdate(String inPath, String outPath) {
        PDFFileLib fileLib = new PDFFileLib();
        PDFCoreData data = new PDFCoreData();
        long handle = 0;
        long result_code = 0;
        // The public-value object of pubDataMaxSize is added, committed and merged at most once;
        // hasMerged keeps later calls from adding it again.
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
                fileLib.IncUpdateReleaseHandler(docHandle, handle);
                return result_code;
            } else {
                result_code = fileLib.IncUpdateCommit(0, handle);
                fileLib.IncUpdateReleaseHandler(docHandle, handle);
                if (result_code != ErrorCode.SUCCESS) {
                    ErrorCode.getErrorMessage(result_code, context);
                    return result_code;
                }
                result_code = fileLib.mergeIncUpdate(0, inPath, outPath);
                if (result_code != ErrorCode.SUCCESS) {
                    ErrorCode.getErrorMessage(result_code, context);
                    return result_code;
                }
                hasMerged = true;
            }
        }
        // On the first call this runs straight after the block above, because hasMerged has just
        // been set; later calls with busy2 set run only this part, writing pubDataLength bytes of
        // pubData.
        if (busy2 && hasMerged) {
            //merged pdf
            handle = fileLib.ParseCreateHandler(0, inPath, null, 0, data);
            result_code = data.getHandleRes();
            if (result_code != ErrorCode.SUCCESS) {
                ErrorCode.getErrorMessage(result_code, context);
                return result_code;
            }
            result_code = fileLib.ParseSetPublicValue(0, handle, pubData, pubDataLength);
            // The parse handler is released before the result is checked, so it is freed on
            // success and on failure.
            fileLib.ParseReleaseHandler(0, handle);
            if (result_code != ErrorCode.SUCCESS) {
                ErrorCode.getErrorMessage(result_code, context);
                return result_code;
            }
        }

        // busy2 is cleared only on paths that reach this point; an early error return leaves it
        // set.
        busy2 = false;
        return result_code;
    }

    /**
     * Writes changed text fields through one incremental update. The lock flag is written when
     * getHeight differs from getWidth, and the value is written when getSignature differs from
     * getCode. textFields must not be null.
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
                long field = pdfLib.IncUpdateGetTextField(docHandle, hIncUpdate, pageInfo.getPageNumber(), pageInfo.getPageCount(), data);
                result_code = data.getHandleRes();
                if (result_code == ErrorCode.SUCCESS) {
                    int lockedValue = pageInfo.getHeight();
                    if (lockedValue != pageInfo.getWidth()) {
                        result_code = pdfLib.IncUpdateSetTextFieldLocked(docHandle, hIncUpdate, field, lockedValue);
                        if (result_code != ErrorCode.SUCCESS) {
                            ErrorCode.getErrorMessage(result_code, context);
                            // A failed lock write also skips the value write for this field.
                            continue;
                        } else {
                            changed = true;
                        }
                    }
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
        // Commit and merge happen only if at least one write succeeded; the merge runs even when
        // the commit reports an error, and its code is the one returned.
        if (changed) {
            result_code = pdfLib.IncUpdateCommit(0, hIncUpdate);
            if (result_code != ErrorCode.SUCCESS) ErrorCode.getErrorMessage(result_code, context);
            result_code = pdfLib.mergeIncUpdate(0, src, target);
            if (result_code != ErrorCode.SUCCESS) ErrorCode.getErrorMessage(result_code, context);
        }
        // The handler is released on every path, including when its creation failed.
        pdfLib.IncUpdateReleaseHandler(0, hIncUpdate);
        return result_code;
    }

    private void initViews() {
        instance = this;
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        this.v = metrics.widthPixels;
        this.dpiValue = (int) metrics.xdpi;
        if (this.dpiValue < 100) this.dpiValue = 100;
        // The dpi is kept at no less than 100, then capped at a fifth of the screen width, and the
        // cap wins: width 1080 and xdpi 420 give 216, while width 480 and xdpi 160 give 96.
        if (this.dpiValue > this.v / 5) this.dpiValue = this.v / 5;
        if (this.noteDatabase == null) this.noteDatabase = new NoteDatabase(context);
        if (this.annotationStore == null) this.annotationStore = new AnnotationStore(context);
        if (this.annotGeometry == null) this.annotGeometry = new AnnotationRenderer(context);
    }

    /**
     * Only the first signature of type 1 is checked. It fails with -1 when bookId has no stored
     * notes; otherwise, or when no type-1 item exists, it returns 0.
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
     * A point is added only when it moves at least DEFAULT_WIDTH (2) on either axis from the last
     * accepted point. From (10,10), a move to (11,11.5) is dropped and (12,10) is added; small
     * moves add up until one passes the threshold.
     */
    private void moveDrawing(float x, float y) {
        float dx = Math.abs(x - this.baseZoom2);
        float dy = Math.abs(y - this.lastY);
        if (dx >= DEFAULT_WIDTH || dy >= DEFAULT_WIDTH) {
            PdfViewController view = (PdfViewController) this.getDisplayedView();
            if (view != null) view.addPenPoint(x, y);
            this.baseZoom2 = x;
            this.lastY = y;
        }
    }

    private void moveSelecting(float x, float y) {
        float dx = Math.abs(x - this.baseZoom2);
        float dy = Math.abs(y - this.lastY);
        if (dx >= DEFAULT_WIDTH || dy >= DEFAULT_WIDTH) {
            PdfViewController view = (PdfViewController) this.getDisplayedView();
            if (view != null) {
                view.addNoteStrokePoint(x, y);
            }

            this.baseZoom2 = x;
            this.lastY = y;
        }
    }

    /**
     * Unlike the threshold moves, every move is forwarded here.
     */
    private void moveEditing(float x, float y) {
        PdfViewController pdfView = (PdfViewController) this.getDisplayedView();
        if (pdfView != null) {
            pdfView.startNoteStroke(x, y);
        }

        this.baseZoom2 = x;
        this.lastY = y;
    }

    /**
     * Strokes are committed and the mode returns to Viewing before the note is read back; only
     * notes of Type "15" go on to place a signer point.
     */
    private void restoreNote() {
        PdfViewController controller = (PdfViewController) this.getDisplayedView();
        if (controller == null) return;
        controller.commitNoteStrokes(this);
        this.setReaderMode(ReaderMode.Viewing);
        List<Map<String, Object>> note = this.noteDatabase.getNoteByKey(this.bookId, String.valueOf(controller.getChecknoteId()));
        if (note != null && note.size() != 0) {
            AnnotationHelper helper = new AnnotationHelper(this.context);
            Map<String, Object> result = note.get(0);
            if (result == null) return;
            helper.setContext(result.get("context").toString());
            String type = helper.getField("Type");
            if (type.equalsIgnoreCase("15")) {
                String zoom = helper.getField("Zoom").toString();
                // Scale is current page zoom over the stored Zoom: at zoom 2.0 with a stored 1.0,
                // a 100x50 image with ScaleW 20 and ScaleH 10 becomes 240x120 pixels.
                float scale = this.getPageZoom() / Float.valueOf(zoom);
                String xml = helper.getXml();
                String startTag = "<Notes>";
                int startIndex = xml.indexOf(startTag);
                String result3;
                // Only the XML before "<Notes>" is scanned for coordinates; without that tag the
                // whole XML is scanned.
                if (startIndex != -1) {
                    String value2 = xml.substring(startIndex, xml.length());
                    String result2 = value2.substring(startTag.length(), value2.length() - (startTag.length() + 1));
                    result3 = xml.substring(0, startIndex);
                } else {
                    result3 = xml.substring(0, xml.length());
                }

                Vector<Float> points = new Vector();
                // Every run of text between '>' and '</' that holds no '<' or '/' is read as a
                // float, in document order; any such text that is not a number throws
                // NumberFormatException.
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
                Bitmap b = BitmapFactory.decodeFile(picPath);
                Bitmap bitmap = noteHelper.scaleBitmap(b, (int) ((b.getWidth() + Integer.valueOf(scaleWs).intValue()) * scale), (int) ((b.getHeight() + Integer.valueOf(scaleHs).intValue()) * scale));
                RectF r = this.annotGeometry.computeBounds(points, 1.0F);
                r.left += this.annotGeometry.padding;
                r.top += this.annotGeometry.padding;
                // Pixel size divided by page zoom gives page units, so a 240-pixel-wide image at
                // zoom 2 widens the box by 120.
                r.right = r.right - this.annotGeometry.padding + (float) bitmap.getWidth() / this.getPageZoom();
                r.bottom = r.bottom + this.annotGeometry.padding + (float) bitmap.getHeight() / this.getPageZoom();
                // The box is rotated by 0, and its first corner becomes the signer's point.
                ArrayList<PointF> list = noteHelper.rotateRectCorners(r, Float.valueOf(0.0F));
                float x = list.get(0).x;
                float y = list.get(0).y;
                this.signer.addPoint(x, y);
            }
        }
    }

    /**
     * The mode stays unchanged when no page view is displayed.
     */
    private void finishNoteEdit() {
        PdfViewController controller = (PdfViewController) this.getDisplayedView();
        if (controller != null) {
            controller.resetDrawing(this);
            this.setReaderMode(YcanPDFReaderView.ReaderMode.Viewing);
        }
    }

    /**
     * Attaches each stored note's PicPath file under its file name, from the last note to the
     * first. A note is deleted only after its attach succeeds, so failed notes stay stored.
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
                for (int i = notes.size() - 1; i >= 0; --i) {
                    Map<String, Object> map = notes.get(i);
                    String xml = map.get("context").toString();
                    helper.setContext(xml);
                    String noteID = helper.getField("NoteID").toString();
                    String picPath = helper.getField("PicPath").toString();
                    result_code = fileLib.IncUpdateAddAttach(0, handle, picPath, null, 0, (new File(picPath)).getName());
                    if (result_code != ErrorCode.SUCCESS) {
                        ErrorCode.getErrorMessage(result_code, context);
                    } else {
                        this.noteDatabase.deleteNote(bookId, noteID);
                        hasAttach = true;
                    }
                }
                // Nothing is committed or merged unless at least one attach succeeded; the code
                // returned is the last one produced.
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

    private void moveScaling(float x, float y) {
        float dx = Math.abs(x - this.baseZoom2);
        float dy = Math.abs(y - this.lastY);
        if (dx >= DEFAULT_WIDTH || dy >= DEFAULT_WIDTH) {
            PdfViewController pdfView = (PdfViewController) this.getDisplayedView();
            if (pdfView != null) {
                pdfView.startHighlightStroke(x, y);
            }

            this.baseZoom2 = x;
            this.lastY = y;
        }
    }

    private void moveAnchored(float x, float y) {
        PdfViewController pdfView = (PdfViewController) this.getDisplayedView();
        if (pdfView != null) {
            pdfView.onTouchMoved(x, y);
        }

        this.baseZoom2 = x;
        this.lastY = y;
    }

    private long applyNoteSignatures(long handle, String inPath, String outPath) {
        List<Map<String, Object>> notes = this.noteDatabase.getNotes(bookId);
        AnnotationHelper helper = new AnnotationHelper(context);
        if (notes == null) {
            notes = new ArrayList();
        }
        for (int i = notes.size() - 1; i >= 0; --i) {
            if (notes.size() <= 0) {
                break;
            }
            Map<String, Object> map = notes.get(i);
            Object obj = map.get("savetype");
            // Notes without a savetype are skipped, and only savetype "1" is turned into a
            // signature.
            if (obj == null) {
                continue;
            }
            String saveType = obj.toString();
            String uniqueValue = map.get("uniqueValue").toString();
            int digestType = Integer.valueOf(map.get("digesttype").toString());
            if (saveType.equalsIgnoreCase("1")) {
                String xml = map.get("context").toString();
                helper.setContext(xml);
                String zoom = helper.getField("Zoom").toString();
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
                // uniqueValue holds a comma list of page numbers before the first '@', so "3,5@x"
                // signs pages 3 and 5; when it is empty, the displayed page is used, 1-based.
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
                RectF r = this.annotGeometry.computeBounds(pageInfos, 1.0F);
                r.left += this.annotGeometry.padding;
                r.top += this.annotGeometry.padding;
                r.right = r.right - this.annotGeometry.padding + (float) noteToolBitmap.getWidth() / this.getPageZoom();
                r.bottom = r.bottom + this.annotGeometry.padding + (float) noteToolBitmap.getHeight() / this.getPageZoom();
                ArrayList<PointF> list = noteHelper.rotateRectCorners(r, Float.valueOf(noteRotate));
                float x = list.get(0).x;
                float y = list.get(0).y;
                byte[] extdata = HexCodec.hexToBytes(extvalue.getBytes());
                // addSignatureObject commits, releases the handle it was given or created, and
                // merges; a null result stops the whole pass.
                int[] ret = this.addSignatureObject(pageNumbers, handle, inPath, outPath, noteToolBitmap, x, y, noteRotate, extdata, extvaluemaxsize, digestType);
                if (ret == null) {
                    Toast.makeText(this.context, "添加签章obj数据异常", Toast.LENGTH_SHORT).show();
                    return -1;
                }

                // The object number and generation returned above identify the signature object to
                // sign; a non-zero result returns at once and leaves this note and the rest in the
                // database.
                long result_int = this.signDocument(inPath, ret[0], ret[1], extdata, Integer.valueOf(extvaluemaxsize));
                if (result_int != 0) {
                    return result_int;
                }

                // A signature with a page list covers every note sharing that uniqueValue, so all
                // of them are deleted; otherwise only this note is.
                if (uniqueValue.length() > 0) {
                    List list2 = this.noteDatabase.getNotesByValue(bookId, uniqueValue);
                    int count = list2.size();

                    for (int j = 0; j < count; ++j) {
                        Map<String, Object> map2 = (Map) list2.get(j);
                        String xml2b = map2.get("context").toString();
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

                // After a note is handled the list is re-read and i is set to its size, so the
                // loop's --i restarts the scan from the last entry, because the deletions above
                // change the list.
                i = notes.size();
            }
        }

        return 0;
    }

    private void moveRotating(float x, float y) {
        float dx = Math.abs(x - this.baseZoom2);
        float dy = Math.abs(y - this.lastY);
        if (dx >= DEFAULT_WIDTH || dy >= DEFAULT_WIDTH) {
            PdfViewController pdfView = (PdfViewController) this.getDisplayedView();
            if (pdfView != null) {
                pdfView.startLineStroke(x, y);
            }

            this.baseZoom2 = x;
            this.lastY = y;
        }
    }

    /**
     * Builds and places one signature object and returns {objNum, objGen}, or null on any failure.
     * When handle is 0 a new handle is created on docHandle.
     */
    private int[] addSignatureObject(int[] pageNumbers, long handle, String inPath, String outPath, Bitmap bitmap, float x, float y, String rotate, byte[] extdata, String extvaluemaxsize, int digestType) {
        PDFFileLib fileLib = new PDFFileLib();
        PDFCoreData data = new PDFCoreData();
        long result_code = 0;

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
        int len = width * height;
        int[] array = new int[len];
        byte[] colordata = new byte[3 * len];
        byte[] alphadata = new byte[len];
        bitmap.getPixels(array, 0, width, 0, 0, width, height);

        // Splits each ARGB pixel into a separate alpha plane and packed RGB triplets in row order;
        // a 100x50 bitmap gives 5000 alpha bytes and 15000 colour bytes.
        for (int i = 0; i < len; ++i) {
            int color = array[i];
            alphadata[i] = Integer.valueOf(Color.alpha(color)).byteValue();
            colordata[i * 3] = Integer.valueOf(Color.red(color)).byteValue();
            colordata[i * 3 + 1] = Integer.valueOf(Color.green(color)).byteValue();
            colordata[i * 3 + 2] = Integer.valueOf(Color.blue(color)).byteValue();
        }
        int digest = 0;
        // digestType 0 selects SHA-256, and any other value selects SM3.
        digest = digestType == 0 ? ErrorCode.HASH_SHA256 : ErrorCode.HASH_SM3;
        // The placed size is the bitmap size divided by page zoom, so it matches the image as it
        // appears at the current zoom.
        result_code = fileLib.IncUpdateAddSig(docHandle, handle, pageNumbers, pageNumbers.length, 0, x, y, (float) width / this.getPageZoom(), (float) height / this.getPageZoom(), colordata, alphadata, width, height, Float.valueOf(rotate), digest, Integer.valueOf(extvaluemaxsize), extdata, extdata.length, data);
        if (result_code != ErrorCode.SUCCESS) {
            ErrorCode.getErrorMessage(result_code, context);
            fileLib.IncUpdateReleaseHandler(docHandle, handle);
            return null;
        } else {
            int objNum = data.getObjNum();
            int objGen = data.getObjGen();
            result_code = fileLib.IncUpdateCommit(docHandle, handle);
            fileLib.IncUpdateReleaseHandler(docHandle, handle);
            if (result_code != ErrorCode.SUCCESS) {
                ErrorCode.getErrorMessage(result_code, context);
                return null;
            } else {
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

    private void moveWithIndex(float x, float y, int handleIndex) {
        PdfViewController pdfController = (PdfViewController) this.getDisplayedView();
        if (pdfController != null) {
            pdfController.setHandleIndex(x, y, handleIndex);
        }
        this.baseZoom2 = x;
        this.lastY = y;
    }

    /**
     * The mode stays unchanged when no page view is displayed.
     */
    private void finishSelection() {
        PdfViewController pdfController = (PdfViewController) this.getDisplayedView();
        if (pdfController != null) {
            pdfController.commitLines(this);
            this.setReaderMode(ReaderMode.Viewing);
        }
    }


    /**
     * Returns true only when source was renamed onto target. An empty outTemp or source, or a
     * missing source file, returns false without renaming; target is deleted before the rename is
     * tried.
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
     * When activeIndex is 16 and the view has page bounds, the text input is committed and the
     * last point is left unchanged.
     */
    private void moveOrFinishTool(float x, float y) {
        PdfViewController pdfView = (PdfViewController) this.getDisplayedView();
        if (pdfView != null) {
            if (this.activeIndex == 16) {
                PointF[][] bounds = pdfView.getPageBounds();
                if (bounds != null && bounds.length > 0) {
                    this.commitTextInput();
                    return;
                }
            }

            pdfView.startPenStroke(x, y);
        }

        this.baseZoom2 = x;
        this.lastY = y;
    }
}
