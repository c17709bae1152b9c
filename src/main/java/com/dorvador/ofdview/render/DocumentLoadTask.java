/*
 * Runs the source's createDocument on a background thread. On the UI thread, onPostExecute then
 * calls the error listener with the thrown Throwable, or the complete listener with the document,
 * unless the view has been collected or the task cancelled.
 */
package com.dorvador.ofdview.render;

import android.os.AsyncTask;

import com.dorvador.ofdview.OFDView;
import com.dorvador.ofdview.document.Document;
import com.dorvador.ofdview.interfaces.DocumentSource;
import com.dorvador.ofdview.interfaces.OnOpenCompleteListener;
import com.dorvador.ofdview.interfaces.OnOpenErrorListener;

import java.lang.ref.WeakReference;

/** Opens the view's document source off the UI thread and hands the document or the failure back. */
public class DocumentLoadTask extends AsyncTask<Void, Void, Throwable> {

    /**
     * A weak reference, so a pending load does not keep the view reachable.
     */
    private final WeakReference<OFDView> view;
    private final DocumentSource source;
    private final OnOpenCompleteListener completeListener;
    private final OnOpenErrorListener errorListener;
    private Document document;

    public DocumentLoadTask(OFDView view, DocumentSource source, OnOpenCompleteListener completeListener,
                            OnOpenErrorListener errorListener) {
        this.view = new WeakReference<>(view);
        this.source = source;
        this.completeListener = completeListener;
        this.errorListener = errorListener;
    }

    @Override
    protected Throwable doInBackground(Void... params) {
        try {
            document = source.createDocument();
            return null;
        } catch (Throwable t) {
            return t;
        }
    }

    @Override
    protected void onPostExecute(Throwable t) {
        // In that case neither listener is called and the document is not passed on.
        if (view.get() == null || isCancelled()) {
            return;
        }
        if (t != null) {
            errorListener.onError(t);
        } else {
            completeListener.openComplete(document);
        }
    }
}
