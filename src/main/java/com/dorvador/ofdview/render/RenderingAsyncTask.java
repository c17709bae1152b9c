/*
 * Callers queue requests from any thread under the queue lock. The single loop in doInBackground
 * removes them oldest first, renders each one and publishes the parts that are not null.
 * onProgressUpdate runs on the UI thread and passes each part to deliver, which subclasses
 * override to send it elsewhere. Parts that finish after stopTask are dropped, because running is
 * false by then.
 */
package com.dorvador.ofdview.render;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.dorvador.ofdview.OFDView;
import com.dorvador.ofdview.document.models.OFDRectF;
import com.dorvador.ofdview.document.models.PageWH;
import com.dorvador.ofdview.models.PagePart;

import java.util.LinkedList;

/**
 * Background loop of the page renderer: takes whole-page (thumbnail) and tile requests in order,
 * renders each through the document and hands the part to the view. stop() drops the requests of
 * the previous load; stopTask() ends the loop.
 */
public class RenderingAsyncTask extends AsyncTask<Void, PagePart, Void> {

    /**
     * One queued render: the page, the target pixel width, the bounds as fractions of the page,
     * the thumbnail flag and the caller's task id, which becomes the part's cache order.
     */
    static class Request {
        final int page;
        final float width;
        final float height;
        final OFDRectF bounds;
        final boolean thumbnail;
        final long taskId;

        Request(int page, float width, float height, OFDRectF bounds, boolean thumbnail, long taskId) {
            this.page = page;
            this.width = width;
            this.height = height;
            this.bounds = bounds;
            this.thumbnail = thumbnail;
            this.taskId = taskId;
        }
    }

    protected final OFDView view;
    private final LinkedList<Request> queue = new LinkedList<>();
    private volatile boolean running = true;

    public RenderingAsyncTask(OFDView view) {
        this.view = view;
    }

    public void addRenderingTask(int page, float width, float height, OFDRectF bounds, boolean thumbnail, long taskId) {
        synchronized (queue) {
            queue.add(new Request(page, width, height, bounds, thumbnail, taskId));
            queue.notifyAll();
        }
    }

    public void addTileRenderingTask(int page, float width, float height, OFDRectF bounds, int col, int row,
                                     boolean thumbnail, long taskId) {
        // col and row are not stored, so the request is the same as one from addRenderingTask.
        addRenderingTask(page, width, height, bounds, thumbnail, taskId);
    }

    /** Drops the waiting requests (a new load replaces them). */
    public void stop() {
        synchronized (queue) {
            queue.clear();
        }
    }

    public void stopTask() {
        running = false;
        stop();
        // Wakes a loop blocked in wait so that it sees running is false and exits.
        synchronized (queue) {
            queue.notifyAll();
        }
        cancel(true);
    }

    @Override
    protected Void doInBackground(Void... params) {
        while (running && !isCancelled()) {
            Request request;
            synchronized (queue) {
                if (queue.isEmpty()) {
                    try {
                        queue.wait();
                    } catch (InterruptedException e) {
                        return null;
                    }
                    // Checks running and cancellation again after every wake-up before taking a
                    // request.
                    continue;
                }
                request = queue.removeFirst();
            }
            PagePart part = render(request);
            if (part != null) {
                publishProgress(part);
            }
        }
        return null;
    }

    /**
     * Renders the request's part of the page (bounds relative to the page or its content box) at
     * the scale that makes the page request.width pixels wide.
     */
    protected PagePart render(Request r) {
        PageWH pageWH = view.getPageInfoMap().get(r.page);
        if (pageWH == null || view.getDocument() == null) {
            return null;
        }
        float w = pageWH.getWidth();
        float h = pageWH.getHeight();
        float left = 0;
        float top = 0;
        // In content-box mode the fractions are taken of the content box and shifted by its
        // top-left corner. For a box with left 10 and width 190, bounds left 0.5 gives an area
        // left of 0.5 × 190 + 10 = 105.
        if (view.isContentBox() && pageWH.getContentBox() != null) {
            w = pageWH.getContentBox().width();
            h = pageWH.getContentBox().height();
            left = pageWH.getContentBox().left;
            top = pageWH.getContentBox().top;
        }
        OFDRectF area = new OFDRectF(r.bounds.left * w + left, r.bounds.top * h + top,
                r.bounds.right * w + left, r.bounds.bottom * h + top);
        // Treats page units as millimetres, at 25.4 per inch. With w 210 and dpi 96 the page is
        // about 793.7 pixels wide at scale 1, so r.width 1587 gives a scale of about 2.
        float scale = r.width / (w * view.getDpi() / 25.4f);
        if (r.thumbnail) {
            // Thumbnails are scaled further by the view's normal quality; a factor of 0.5 halves
            // the pixel size.
            scale *= view.getNormalQuality();
        }
        try {
            Bitmap bitmap = view.getDocument().renderUpdatePageBitmap(r.page, area, view.getDpi(), scale, null,
                    "#FFFFFF", !view.isHideAnnotation());
            return bitmap == null ? null : new PagePart(r.page, bitmap, null, r.bounds, r.thumbnail, r.taskId, scale);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    @Override
    protected void onProgressUpdate(PagePart... parts) {
        // Skipped after stopTask, so parts that finish late do not reach the view.
        if (running) {
            deliver(parts[0]);
        }
    }

    protected void deliver(PagePart part) {
        view.onBitmapRendered(part);
    }
}
