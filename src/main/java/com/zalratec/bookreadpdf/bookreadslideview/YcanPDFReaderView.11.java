package com.zalratec.bookreadpdf.bookreadslideview;

import handler.BookNoteListener;
import handler.ActivityListener;
import handler.ClickListener;
import handler.ClickListener2;
import handler.DoubleClickListener;
import handler.KeyListener;
import handler.MenuListener;
import handler.NoteMoveListener;
import handler.PageChangeListener;
import handler.ReaderStateListener;
import handler.SelectionListener;
import handler.SigVerifyListener;
import handler.SignatureWriter;

public class YcanPDFReaderView extends ReaderView {

    /**
     * Starts at -1, before any index has been assigned.
     */
    public int activeIndex = -1;
    public enum ReaderMode {
        Viewing,
        Selecting,
        Drawing,
        Moving,
        Editing,
        Selectscaleing,
        NoteRotate
    }

    private float baseZoom2;

    /**
     * Public and not final, so if it is replaced, handlers bound earlier through HandlerBuilder
     * stay on the old object until bindHandlers is called again.
     */
    public SignatureWriter signer = new SignatureWriter();

    /**
     * Being an inner class, each builder belongs to one reader view and binds to whatever object
     * that view's signer field holds when bindHandlers runs. Setters only store the handler and
     * return this for chaining. Nothing reaches the signer until bindHandlers is called, and a
     * setter called twice keeps the last value.
     */
    public class HandlerBuilder {
        private PageChangeListener pageChangeHandle;
        private NoteMoveListener longPressHandle;
        private ClickListener2 clickHandle;
        private ActivityListener clickLinkHandle;
        private ClickListener dbClickHandle;
        private KeyListener bookNoteToolBarStateHandle;
        private DoubleClickListener contextToolBarStateHandle;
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

        public HandlerBuilder setClickHandle(ClickListener2 handle) {
            clickHandle = handle;
            return this;
        }

        public HandlerBuilder setClickLinkHandle(ActivityListener handle) {
            clickLinkHandle = handle;
            return this;
        }

        public HandlerBuilder setDbClickHandle(ClickListener handle) {
            dbClickHandle = handle;
            return this;
        }

        public HandlerBuilder setBookNoteToolBarStateHandle(KeyListener handle) {
            bookNoteToolBarStateHandle = handle;
            return this;
        }

        public HandlerBuilder setContextToolBarStateHandle(DoubleClickListener handle) {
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
            // Every field is passed, so any handler whose setter was never called goes to the
            // signer as null. Fields are read when this runs, so setter calls made afterwards
            // reach the signer only through another bindHandlers call.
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
    }
}
