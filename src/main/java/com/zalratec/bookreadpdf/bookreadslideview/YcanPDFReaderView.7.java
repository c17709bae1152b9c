package com.zalratec.bookreadpdf.bookreadslideview;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.WindowManager;
import android.widget.Toast;
import annotation.AnnotationHelper;
import app.document.ErrorCode;
import app.document.PageInfo;
import app.document.StampInfo;
import app.reader.util.NoteInfo;
import app.reader.util.ReaderHelper;
import com.zalratec.ycanbookreader.R;
import com.pelviro.PDFCoreData;
import com.pelviro.PDFFileLib;
import com.pelviro.PDFText;
import database.NoteDatabase;
import pdfreader.PdfViewController;
import reader.annotation.AnnotItem;
import signature.SignatureWriter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 主要用于对PDF文件的操作
 */
public class YcanPDFReaderView extends ReaderView {

    private ReaderHelper noteHelper;
    private float baseZoom2;
    private PDFFileLib pdfLib = null;
    private long docHandle = 0L;
    private String filePath = null;
    public byte[] keyBytes = null;
    public byte[] publicData = null;
    private ReaderMode readerMode = ReaderMode.Viewing;

    private int dayMode = 0;
    public int activeIndex = -1;
    public SignatureWriter signer = new SignatureWriter();
    private boolean hasPendingNotes = false;
    private boolean gestureActive = false;
    private NoteDatabase noteDatabase = null;
    private String bookId = null;
    private boolean annotEditing = false;
    private boolean editRequested = false;
    private boolean dirty = false;
    private float baseZoom = 0.0F;
    private long checkedNoteId = -1L;
    private int searchResultPage = -1;
    public List<Rect> searchRects = null;
    private boolean searching = false;
    public List<PageInfo> textFields = null;
    public List<StampInfo> annotations = null;
    public List<AnnotItem> signatures = null;
    private byte[] pubData = null;
    private int pubDataLength = -1;
    private int pubDataMaxSize = -1;
    private boolean hasMerged = false;
    private boolean busy2 = false;
    private int pendingState = 0;
    private final Context context;

    public long openDocument(String path, String password, String rcPath, String drmKey, long fileType) {
        // The book is opened in the note database before the file's existence is checked.
        noteDatabase.openBook(bookId);

        File f = new File(path);
        if (!f.exists()) {
            Toast.makeText(context, context.getResources().getString(R.string.nofileexists), Toast.LENGTH_SHORT).show();
            // -10 is the value returned for a missing file.
            return -10;
        }
        this.filePath = path;
        pdfLib.setRCPath(docHandle, rcPath, rcPath, "");
        long res = -1;
        // fileType 0 opens a plain file with the password. fileType 1 opens a DRM file with
        // drmKey. Any other value opens nothing and returns -1.
        if (fileType == 0) {
            res = this.pdfLib.openFile(docHandle, path, password);
        } else if (fileType == 1) {
            res = this.pdfLib.OpenDrmFile(docHandle, path, drmKey);
        }

        if (noteHelper == null)
            noteHelper = new ReaderHelper(context);
        // textOverlays and annotationsVisible are static, so resetting them here affects every
        // view in the process.
        if (ReaderHelper.textOverlays != null && ReaderHelper.textOverlays.size() > 0) {
            ReaderHelper.textOverlays.clear();
        }
        PageView.annotationsVisible = true;

        return res;
    }

    public long makeDrmFile(String src, String dest, String key, String owner, String extra) {
        return this.pdfLib.MakeDrmFile(src, dest, key, "", "");
    }

    public long isIncUpdateAllowed() {
        return this.pdfLib.incUpdateIsAllowed(this.docHandle);
    }

    public long getSaveState() {
        // Returns 1 or 2 once public data has been merged or busy2 is set: 1 when pubData is null
        // or empty, otherwise 2. Without either flag it returns 0 when no signatures are cached
        // and -1 when some are. The hasMerged branch gives the same result for both values of
        // busy2.
        long localResult = hasMerged ? (busy2 ? (pubData == null || pubData.length <= 0) ? 1 : 2 : (pubData == null || pubData.length <= 0) ? 1 : 2) : (busy2 ?  (pubData == null || pubData.length <= 0) ? 1 : 2 : (signatures == null || signatures.size() <= 0) ? 0 : -1);
        return localResult;
    }

    public long getSigCount() {
        long docPtr = this.pdfLib.GetPDFDoc(this.docHandle);
        // Returns -1 when there is no document pointer, or the library's error code when the parse
        // handler cannot be created.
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
        // The parse handler is released after the count has been read.
        if (parseHandle != 0L) {
            this.pdfLib.ParseReleaseHandler(this.docHandle, parseHandle);
        }
        return result;
    }

    public void lockMovableNotes(String myNoteId) {
        if (myNoteId == null) {
            return;
        }
        List<Map<String, Object>> data = noteDatabase.queryNotes(bookId, myNoteId);
        if (data == null) {
            return;
        }
        // Every note that shares a non-empty uniqueValue is locked together. Otherwise only the
        // note with myNoteId is changed. Each note's canMove attribute is rewritten to "0" and
        // saved back to its context.
        String uv = data.get(0).get("uniqueValue").toString();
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
        // After locking, the checked note is cleared and editing is cancelled, so the view returns
        // to Viewing.
        clearCheckedNote();
        cancelEditing();
    }

    public ArrayList<NoteInfo> getOutLineData() {
        return this.pdfLib.getOutlineItemlist(this.docHandle);
    }

    public String registerLibrary(String account, String licenseKey) {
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
            pdfViewController.setEditable(canMove);
    }

    public float getPageZoom() {
        PdfViewController pdfViewController = (PdfViewController) getDisplayedView();
        if (pdfViewController != null) {
            return pdfViewController.getPageZoom();
        }
        // -1 means no page view is currently displayed.
        return -1;
    }

    public void cancelEditing() {
        PdfViewController pdfViewController = (PdfViewController) getDisplayedView();
        // State is reset only when a page view is displayed. Without one, the mode and the
        // annotEditing flag keep their values.
        if (pdfViewController != null) {
            annotEditing = false;
            readerMode = ReaderMode.Viewing;
            pdfViewController.resetEditState();
            onInkChanged(null, null, false);
        }
    }

    public boolean getNoteNeedSave() {
        return dirty;
    }

    public void clearCheckedNote() {
        PdfViewController pdfViewController = (PdfViewController) getDisplayedView();
        if (pdfViewController != null) {
            // -1 means no note is checked. onSingleTapUp ignores taps while any other id is set.
            checkedNoteId = -1;
            pdfViewController.setChecknoteId(-1);
            pdfViewController.refreshNotes();
        }
    }

    public void commitTextFieldEdit() {
        PdfViewController pdfViewController = (PdfViewController) getDisplayedView();
        if (pdfViewController != null) {
            String content = pdfViewController.getputTextContent();
            onPathSet(content);
            pdfViewController.clearDrawing();
        }
        setReaderMode(ReaderMode.Viewing);
    }

    public void commitTextInput() {
        PdfViewController pdfViewController = (PdfViewController) getDisplayedView();
        if (pdfViewController != null) {
            String content = pdfViewController.getputTextContent();
            // Empty text saves nothing, but the drawing is still cleared and the mode still
            // returns to Viewing.
            if (content.length() > 0) {
                PointF[][] arrPoint = pdfViewController.getDrawnPoints();
                signer.saveAnnotation(activeIndex, arrPoint, "", content);
            }
            pdfViewController.clearDrawing();
        }
        setReaderMode(ReaderMode.Viewing);
    }

    public void finishSignature(boolean isFinish) {
        PdfViewController pdfViewController = (PdfViewController) getDisplayedView();
        // With isFinish false the strokes are discarded. Either way the mode returns to Viewing.
        if (isFinish) {
            if (pdfViewController != null) {
                PointF[][] arrPoint = pdfViewController.getDrawnPoints();
                if (arrPoint != null) {
                    signer.saveAnnotation(activeIndex, arrPoint, "", "");
                } else {
                    Toast.makeText(context, getContext().getResources().getString(R.string.nosignaturedata), Toast.LENGTH_SHORT).show();
                }
                pdfViewController.clearDrawing();
            }
        } else if (pdfViewController != null) {
            pdfViewController.clearDrawing();
        }
        setReaderMode(ReaderMode.Viewing);
    }

    public int getNoteType() {
        return activeIndex;
    }

    public void restoreViewState() {
        int mode = getLayoutMode();
        if (mode == 0) {
            refreshLayout(false, true);
        } else if (mode == 1) {
            refreshLayout(false, true);
            setPageSelected(false);
        }
        // A zoom of 0 means no base zoom has been recorded yet.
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
        // Pages here are 1-based: displayed view index 0 is page 1. Direction 0 scans from the
        // current page forward to the last page with no wrap-around. Directions 1 and 2 start one
        // page away from the current page.
        boolean fromCurrent = page <= maxPage && direction == 0L;
        boolean backward = page > 1 && direction == 1L;
        boolean forward = page < maxPage && direction == 2L;
        // These edge returns happen before the searching flag is set, so they never leave a search
        // marked as running.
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
        searching = true;
        while (true) {
            // The flags are recomputed after each page, so the scan ends once the page leaves
            // 1..maxPage. For example, with maxPage 5, page 3 and direction 2, pages 4 and 5 are
            // scanned, then page 6 ends the loop and the method returns -3.
            if (!fromCurrent && !backward && !forward) {
                found = false;
                break;
            }
            ArrayList<PDFText> texts = getPageTextList(page);
            if (texts != null) {
                findMatches(keyword, texts);
                // searchRects is recreated at the start of each call, so a non-empty list means
                // this page matched. That page is kept, 1-based, in searchResultPage.
                if (searchRects.size() > 0) {
                    searchResultPage = page;
                    break;
                }
                if (direction != 0L) {
                    if (direction == 1L) {
                        page--;
                    } else if (direction == 2L) {
                        page++;
                    }
                } else {
                    page++;
                }
            }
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

    public void showSearchResultPage() {
        // searchResultPage is 1-based and the view index is 0-based, so 1 is subtracted. A result
        // on page 1 shows view 0.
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
        super.onLongPress(e);
        if (getTextBoundsAt(e.getX(), e.getY()) != null) {
            signer.onLongPress(e);
        }
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector e) {
        // Pinch zoom is refused while drawing so that strokes are not interrupted.
        if (readerMode == ReaderMode.Drawing) return false;
        gestureActive = true;
        return super.onScaleBegin(e);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Only Viewing lets the base view pan. The other listed modes consume the scroll by
        // returning true, so the page stays still.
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
        // While a note is checked, taps are consumed and never reach the base view.
        if (checkedNoteId != -1) {
            return true;
        }
        PdfViewController pdfViewController = (PdfViewController) getDisplayedView();
        if (readerMode == ReaderMode.Viewing && !gestureActive) {
            HitKind hitKind = pdfViewController.hitTest(e.getX(), e.getY());
            onSignerReady(hitKind);
            if (hitKind == HitKind.Nothing) {
                DisplayMetrics metrics = new DisplayMetrics();
                WindowManager wm = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
                wm.getDefaultDisplay().getMetrics(metrics);
                // A pending edit request uses up one tap. Otherwise a tap within 120 px of the
                // left or right screen edge hides the signer menu.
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
     * Gesture handling depends on this mode. Scroll and fling pass through to the base view only
     * in Viewing, and pinch zoom is refused in Drawing.
     */
    public enum ReaderMode {
        Viewing,
        Selecting,
        Drawing,
        Moving,
        Editing,
        Selectscaleing,
        NoteRotate
    }

    public long loadPdfAnnotations() {
        // The three caches are emptied before the document is checked. A reload therefore replaces
        // earlier entries, and a failed load leaves them empty, not stale.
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
        // A failed digest is only reported and loading goes on. keyBytes holds the SHA-256 digest
        // and publicData the SM3 digest. verifySignature receives them as publicData first, then
        // keyBytes.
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
        long fieldCount = this.pdfLib.ParseGetTextFieldCount(this.docHandle, parseHandle);
        // Text fields, image annotations and signatures are all numbered from 1 to their count
        // inclusive. A count of 0 or below skips the loop.
        for (int i = 1; i <= fieldCount; i++) {
            String title = "";
            String name = "";
            String value = "";
            // Each string is read in two calls. The first passes length 0 and gets the needed size
            // back through coreData. The second passes that size and returns the text. A size of 0
            // or below keeps the empty default.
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
            result = this.pdfLib.ParseGetTextFieldLocked(this.docHandle, parseHandle, i, coreData);
            int locked;
            // -1 marks a lock state or object number that could not be read. The entry is still
            // added so list positions follow the field numbering.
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
            result = (int) this.pdfLib.ParseGetImageAnnotRect(this.docHandle, parseHandle, i, coreData);
            int page;
            float left;
            float top;
            float width;
            float height;
            // When the rectangle cannot be read, page and geometry are all set to -1 and the stamp
            // is still cached.
            if (result != ErrorCode.SUCCESS) {
                ErrorCode.getErrorMessage(result, this.context);
                page = -1;
                left = -1.0F;
                top = -1.0F;
                width = -1.0F;
                height = -1.0F;
            } else {
                // Only the first rectangle returned for an image annotation is used.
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
        // Public data exists only when the reported size is positive. hasMerged is set only here,
        // and getSaveState reads it. pubDataMaxSize keeps the size that was requested, while
        // pubDataLength keeps the length the second call reports.
        if (pubSize > 0L) {
            this.pubDataMaxSize = ((int) pubSize);
            this.pubData = this.pdfLib.ParseGetPublicValue(this.docHandle, parseHandle, pubSize, coreData);
            this.pubDataLength = coreData.getHandleRes();
            this.hasMerged = true;
        }
        long sigCount = this.pdfLib.ParseGetSigCount(this.docHandle, parseHandle);
        for (int i = 1; i <= sigCount; i++) {
            // Each signature is verified once, before its rectangles are read, and that result is
            // shared by every rectangle of the signature.
            boolean verified = verifySignature(parseHandle, i, this.publicData, this.keyBytes);
            int rectCount = (int) this.pdfLib.ParseGetSigRects(this.docHandle, parseHandle, i, coreData);
            if (rectCount <= 0) {
                continue;
            }
            // The rectangle arrays are copied into locals before the inner loop makes further
            // calls with the same coreData object.
            int[] pageArr = coreData.getPageArr();
            float[] topArr = coreData.getTopArr();
            float[] leftArr = coreData.getLeftArr();
            float[] widthArr = coreData.getWidthArr();
            float[] heightArr = coreData.getHeightArr();
            // One AnnotItem is added per rectangle. A signature shown in several places yields
            // several entries with the same sigIndex. A rectangle whose object number cannot be
            // read is skipped.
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
                AnnotItem annotItem = new AnnotItem(coreData.getObjNum(), coreData.getObjGen(), sigIndex, (int) sigType, page, left, top, width, height, 0, 0, verified);
                this.signatures.add(annotItem);
            }
        }
        if (parseHandle != 0L) {
            this.pdfLib.ParseReleaseHandler(this.docHandle, parseHandle);
        }
        // The return value is the status of the last library call made, not a count of loaded
        // items.
        return result;
    }

}
