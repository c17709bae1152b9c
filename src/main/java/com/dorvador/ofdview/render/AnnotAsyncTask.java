/*
 * A single background loop waits on the queue and hands each entry to the UI thread with
 * publishProgress, where onProgressUpdate calls the matching view method. The pending count rises
 * in addTask and falls after each entry is handled, so isRunning reports work until the last entry
 * is done. stopTask drops the queued entries and wakes the loop so it can exit.
 */
package com.dorvador.ofdview.render;

import android.os.AsyncTask;

import com.dorvador.ofdview.OFDView;
import com.dorvador.ofdview.document.models.OFDAnnotation;
import com.dorvador.ofdview.models.AnnotationModel;

import java.util.LinkedList;

/**
 * Writes annotation changes (OFDView.ANNOT_ADD, ANNOT_DELETE, ANNOT_MODIFY) to the document one
 * after another, in the order they were queued, each on the UI thread through the view (so undo
 * records, listeners and repaint follow); an added annotation's id goes back to its model.
 */
public class AnnotAsyncTask extends AsyncTask<Void, Object[], Void> {

    private final OFDView view;
    /**
     * Each entry is {type, page, oldAnnotation, annotation, model}; onProgressUpdate casts the
     * slots back in that order.
     */
    private final LinkedList<Object[]> queue = new LinkedList<>();
    private volatile boolean running = true;
    private volatile int pending;

    public AnnotAsyncTask(OFDView view) {
        this.view = view;
    }

    public void addTask(int type, int page, OFDAnnotation oldAnnotation, OFDAnnotation annotation, AnnotationModel model) {
        synchronized (queue) {
            pending++;
            queue.add(new Object[]{type, page, oldAnnotation, annotation, model});
            // Wakes the loop if it is blocked in queue.wait().
            queue.notifyAll();
        }
    }

    /** True while changes are queued or being written. */
    public boolean isRunning() {
        return pending > 0;
    }

    public void stopTask() {
        running = false;
        synchronized (queue) {
            queue.clear();
            pending = 0;
            queue.notifyAll();
        }
        // cancel(true) interrupts the thread, so a wait in progress throws InterruptedException
        // and doInBackground returns.
        cancel(true);
    }

    @Override
    protected Void doInBackground(Void... params) {
        while (running && !isCancelled()) {
            Object[] task;
            synchronized (queue) {
                if (queue.isEmpty()) {
                    try {
                        queue.wait();
                    } catch (InterruptedException e) {
                        return null;
                    }
                    // After a wake-up, the loop checks running and cancellation again before it
                    // looks at the queue.
                    continue;
                }
                task = queue.removeFirst();
            }
            publishProgress(task);
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Object[]... tasks) {
        Object[] t = tasks[0];
        int type = (Integer) t[0];
        int page = (Integer) t[1];
        OFDAnnotation old = (OFDAnnotation) t[2];
        OFDAnnotation annotation = (OFDAnnotation) t[3];
        AnnotationModel model = (AnnotationModel) t[4];
        if (type == OFDView.ANNOT_ADD) {
            long id = view.addAnnotation(page, annotation, true);
            if (model != null) {
                model.setId(id);
                model.setModify(false);
            }
        } else if (type == OFDView.ANNOT_DELETE) {
            // A delete uses only the new annotation's id; the old annotation and the model are not
            // used.
            view.deleteAnnotation(page, annotation.getId());
        } else if (type == OFDView.ANNOT_MODIFY) {
            view.modifyAnnotation(page, old, annotation, true);
        }
        // The count drops even when type matches none of the three changes.
        pending--;
    }
}
