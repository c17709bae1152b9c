/*
 * Routes reader events to optional handlers. Each setter stores one handler in a field and
 * replaces any earlier one. Each event method checks its field and calls the matching handler
 * method with the same arguments, doing nothing when the field is null. One SigVerifyListener
 * serves three methods: signing requests, verification and keyword hit lists. An event uses
 * whichever handler is stored at the moment it runs.
 */
package signature;

import android.graphics.PointF;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Vector;

import app.reader.util.KeywordSignatureData;
import reader.listener.ActivityListener;
import reader.listener.BookNoteListener;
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

/**
 * The reader view's outlet: holds the handlers bound by YcanPDFReaderView.HandlerBuilder and
 * hands each reader event (taps, pages, notes, signature digests) to its handler; an event whose
 * handler is not bound is dropped.
 */
public class SignatureWriter {
    private PageChangeListener pageChangeHandle;
    private NoteMoveListener longPressHandle;
    private SingleTapListener clickHandle;
    private ActivityListener clickLinkHandle;
    private DoubleTapListener dbClickHandle;
    /**
     * This one handler serves both showAnnotation and hidePopup.
     */
    private KeyListener bookNoteToolBarStateHandle;
    private ContextToolBarStateListener contextToolBarStateHandle;
    private BookNoteListener signaturePicHandle;
    private SelectionListener selAttachFileHandle;
    private MenuListener saveDrawNoteHandle;
    /**
     * Shared by signDigest, verifyDigest and showKeywordResults, so replacing it changes all
     * three.
     */
    private SigVerifyListener signatureHandle;
    private ReaderStateListener moveNoteFinishHandle;

    public void setOnPageChangeHandle(PageChangeListener h) { pageChangeHandle = h; }
    public void setOnLongPressHandle(NoteMoveListener h) { longPressHandle = h; }
    public void setOnClickHandle(SingleTapListener h) { clickHandle = h; }
    public void setOnClickLinkHandle(ActivityListener h) { clickLinkHandle = h; }
    public void setOnDbClickHandle(DoubleTapListener h) { dbClickHandle = h; }
    public void setOnOnBookNoteToolBarStateHandle(KeyListener h) { bookNoteToolBarStateHandle = h; }
    public void setOnContextToolBarStateHandle(ContextToolBarStateListener h) { contextToolBarStateHandle = h; }
    public void setOnSignatureSelPicHandle(BookNoteListener h) { signaturePicHandle = h; }
    public void setOnSelAttachFileHandle(SelectionListener h) { selAttachFileHandle = h; }
    public void setOnSaveDrawNoteHandle(MenuListener h) { saveDrawNoteHandle = h; }
    /**
     * Passing null unbinds signing, verification and keyword results together.
     */
    public void setOnSiginatureHandle(SigVerifyListener h) { signatureHandle = h; }
    public void setOnMoveNoteFinishHandle(ReaderStateListener h) { moveNoteFinishHandle = h; }

    /** Single tap (after the double-tap window). */
    public void lineTo(float x, float y) {
        if (clickHandle != null) clickHandle.OnOneClick(x, y);
    }

    /** Double tap. */
    public void moveTo(float x, float y) {
        if (dbClickHandle != null) dbClickHandle.OnDbClick(x, y);
    }

    /** A moved note was dropped at (x, y). */
    public void addPoint(float x, float y) {
        if (moveNoteFinishHandle != null) moveNoteFinishHandle.OnMoveNoteFinish(x, y);
    }

    public void saveAnnotation(int drawType, PointF[][] strokes, String noteId, String noteAuth) {
        // The strokes array is handed over by reference, so the handler sees the caller's arrays.
        if (saveDrawNoteHandle != null) saveDrawNoteHandle.onSaveDrawNote(drawType, strokes, noteId, noteAuth);
    }

    public void placeSignature() {
        // Returns nothing itself; without a bound BookNoteListener the request has no effect.
        if (signaturePicHandle != null) signaturePicHandle.OnSignatureSelPic();
    }

    public void pickAttachment() {
        if (selAttachFileHandle != null) selAttachFileHandle.onSelectAttachment();
    }

    /** Hands a signature's digest to the signer; it answers through the reader's setSignatureValue. */
    public void signDigest(long docCtx, int userTag, byte[] cert, byte[] fixSigner, byte[] unfixSigner, int isImage,
            byte[] data, byte[] imageData) {
        if (signatureHandle != null) {
            // All eight arguments pass through unchanged; with no handler bound, the request is
            // dropped silently.
            signatureHandle.OnSetSigValue(docCtx, userTag, cert, fixSigner, unfixSigner, isImage, data, imageData);
        }
    }

    public boolean verifyDigest(byte[] sigValue, byte[] digest, byte[] pdfHead, byte[] pdfHeadData, byte[] fileParam) {
        // With no handler bound the result is false, so a signature that could not be checked
        // reads the same as one that failed.
        return signatureHandle != null && signatureHandle.OnVerifySig(sigValue, digest, pdfHead, pdfHeadData, fileParam);
    }

    public void showKeywordResults(ArrayList<KeywordSignatureData> hits) {
        // The hit list is passed by reference and is not copied.
        if (signatureHandle != null) signatureHandle.OnSetKeyWordSigData(hits);
    }

    public void updatePage(int page, int pageCount) {
        // page and pageCount are forwarded as received, with no range check.
        if (pageChangeHandle != null) pageChangeHandle.onPageChanged(page, pageCount);
    }

    public void onLongPress(MotionEvent e) {
        if (longPressHandle != null) longPressHandle.OnLongPress(e);
    }

    public void onLinkClick(int page, String link, int linkKind) {
        // linkKind is passed through without being interpreted here.
        if (clickLinkHandle != null) clickLinkHandle.OnClickLink(page, link, linkKind);
    }

    public void setMenuVisible(boolean show) {
        if (contextToolBarStateHandle != null) contextToolBarStateHandle.OnContextToolBarState(show);
    }

    public void showAnnotation(String noteIndex, String pdfPath, String noteId, String noteAuth, String title,
            String text, String beText, Vector<Float> rectsX, Vector<Float> rectsY, int selectedColor) {
        if (bookNoteToolBarStateHandle != null) {
            // The arguments go over in the order onBookNoteToolBarShow declares them, and rectsX
            // and rectsY are passed by reference.
            bookNoteToolBarStateHandle.onBookNoteToolBarShow(noteIndex, pdfPath, noteId, noteAuth, title, text, beText,
                    rectsX, rectsY, selectedColor);
        }
    }

    public void hidePopup() {
        // Uses the same KeyListener as showAnnotation, so replacing it changes both show and hide.
        if (bookNoteToolBarStateHandle != null) bookNoteToolBarStateHandle.onBookNoteToolBarHide();
    }
}
