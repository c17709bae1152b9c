/*
 * Redraws the latest set of strokes onto a canvas supplied by the caller, on a background loop,
 * and tells a listener when each redraw finishes. enqueue replaces anything still pending with one
 * new batch and wakes the loop. runLoop draws the head batch with drawBatch, which wipes the
 * canvas and paints every stroke, and publishes progress only if that batch was still queued.
 * onProgressUpdate then calls the UpdateListener on the main thread. The canvas and paint come
 * from the caller, and the background thread draws with them.
 */
package com.dorvador.ofdview.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.dorvador.ofdview.OFDView;
import com.dorvador.ofdview.pen.Circle;
import com.dorvador.ofdview.pen.OneStroke;
import com.dorvador.ofdview.pen.PenUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class StrokeRenderTask extends AsyncTask<Void, Void, Void> {

    private OFDView anchorView;

    private final List<RenderBatch> pending;

    /**
     * The caller's target canvas, wiped and fully redrawn for each batch.
     */
    private Canvas canvas;

    private Bitmap tintBitmap;
    private Bitmap stampBitmap;
    private Paint paint;
    private Rect stampRect;
    /**
     * The source size of tintBitmap, used to scale mode 35 images to the width of a circle's
     * rectangle.
     */
    private Rect tintRect;

    private UpdateListener listener;

    public interface UpdateListener {
        void onUpdate();
    }

    public class RenderBatch {

        public int page;
        public long time;
        public List<OneStroke> strokes;

        public RenderBatch(int page, List<OneStroke> strokes, long time) {
            this.page = page;
            this.strokes = strokes;
            this.time = time;
        }

        /**
         * Two batches are equal when page and time match, and the stroke list is not compared;
         * pending.remove in runLoop uses this equality.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            RenderBatch that = (RenderBatch) o;

            if (page != that.page) return false;
            return time == that.time;
        }

        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        public int hashCode() {
            return Objects.hash(page, strokes, time);
        }
    }

    public StrokeRenderTask(OFDView anchorView, Canvas canvas, Bitmap tintBitmap, Bitmap stampBitmap,
                            Paint paint) {
        this.anchorView = anchorView;
        this.canvas = canvas;
        this.pending = Collections.synchronizedList(new ArrayList<RenderBatch>());
        this.tintBitmap = tintBitmap;
        this.stampBitmap = stampBitmap;
        this.paint = paint;
        this.stampRect = new Rect(0, 0, this.stampBitmap.getWidth(), this.stampBitmap.getHeight());
        this.tintRect = new Rect(0, 0, this.tintBitmap.getWidth(), this.tintBitmap.getHeight());
    }

    /**
     * Queue a page  to be rendered in the next frame.
     */
    public void enqueue(int page, List<OneStroke> oneStrokes, long time) {

        // Clearing first keeps at most one pending batch, so only the newest strokes are drawn and
        // older unrendered batches are dropped.
        RenderBatch batch = new RenderBatch(page, oneStrokes, time);
        synchronized(this.pending) {
            this.pending.clear();
            this.pending.add(batch);
        }
        notifyWork();
    }

    /**
     * Called from onProgressUpdate on the main thread; with no listener set, finished redraws go
     * unreported.
     */
    public void notifyListener(Void... params) {
        if (null != listener) {
            listener.onUpdate();
        }
    }

    @Override
    public Void doInBackground(Void... params) {
        return runLoop(params);
    }

    @Override
    public void onProgressUpdate(Void... params) {
        notifyListener(params);
    }

    private boolean waitForWork() {
        try {
            synchronized(this.pending) {
                if (this.pending.isEmpty()) {
                    this.pending.wait();
                }
            }
        } catch (InterruptedException e) {
            return false;
        }
        return true;
    }

    public Void runLoop(Void... params) {

        while (!isCancelled()) {

            while (true) {
                RenderBatch nextBatch;
                synchronized(this.pending) {
                    if (this.pending.isEmpty()) {
                        break;
                    }
                    nextBatch = this.pending.get(0);
                }

                if (nextBatch != null) {
                    drawBatch(nextBatch);
                    // remove fails when enqueue cleared the list during the draw; progress is then
                    // not published, and the next pass wipes and redraws the canvas for the newer
                    // batch.
                    if(this.pending.remove(nextBatch)) {
                        publishProgress();
                    }
                }
            }

            // Blocks until enqueue notifies; an interrupt or cancellation ends the loop.
            if(!waitForWork() || isCancelled()) {
                break;
            }
        }

        return null;
    }

    private void drawBatch(RenderBatch nextBatch) {
        if (!isCancelled()) {
            // Wipes the whole canvas to transparent, so each batch starts from empty.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            List<OneStroke> strokes = nextBatch.strokes;
            for (int i = 0; i < strokes.size(); i++) {
                OneStroke oneStroke = strokes.get(i);
                int penMode = oneStroke.getPenMode();

                Bitmap nextBitmap = null;

                if (penMode == 35) {

                    // Tinted once per stroke and reused for all of its circles.
                    nextBitmap = PenUtils.tint(tintBitmap, oneStroke.getPenColor());

                } else if (penMode == 36) {

                    nextBitmap = PenUtils.tint(stampBitmap, oneStroke.getPenColor());

                }

                for (int j = 0; j < oneStroke.getCircles().size(); j++) {
                    Circle circle = oneStroke.getCircles().get(j);

                    // Without a view, circle coordinates are used directly as canvas coordinates,
                    // and only modes 7, 35 and 36 draw anything.
                    if (anchorView == null) {
                        if (penMode == 7) {
                            paint.setColor(oneStroke.getPenColor());
                            canvas.drawCircle(circle.x, circle.y, circle.r, paint);
                        } else if (penMode == 35) {

                            Matrix matrix = circle.matrix;
                            if (null == matrix) {
                                // A cached circle matrix is used as it is. Otherwise one is built
                                // that rotates the image about its centre, scales it to the width
                                // of the circle's rectangle and then moves it by the circle's
                                // coordinates.
                                float scale = circle.getRectF().width() / tintRect.width();
                                matrix = new Matrix();
                                matrix.setRotate(circle.degree,
                                        nextBitmap.getWidth() / 2f, nextBitmap.getHeight() / 2f);
                                matrix.postScale(scale, scale);
                                matrix.postTranslate(circle.x, circle.y);
                            }
                            canvas.drawBitmap(nextBitmap, matrix, null);
                        } else if (penMode == 36) {

                            RectF rectF = circle.getRectF();
                            canvas.drawBitmap(nextBitmap, stampRect, rectF, null);
                        }

                    } else {
                        // Maps the page point into zoomed view coordinates; a null result skips
                        // this circle.
                        float[] ofdXY = anchorView.getZoomXYPage(oneStroke.getPage(),
                                circle.x, circle.y);
                        if (ofdXY == null) {
                            continue;
                        }

                        // Adding the view's current X and Y offsets gives the canvas position, and
                        // the radius is scaled by the page ratio.
                        float xCover = ofdXY[0] + anchorView.getCurrentXOffset();
                        float yCover = ofdXY[1] + anchorView.getCurrentYOffset();
                        float pageRadio = anchorView.getPageRadio(oneStroke.getPage());
                        float rCover = circle.r * pageRadio;

                        // Strokes in any mode other than 7, 34, 35 or 36 draw nothing on this
                        // path.
                        if (penMode == 7 || penMode == 34) {
                            paint.setColor(oneStroke.getPenColor());
                            canvas.drawCircle(xCover, yCover, rCover, paint);

                        } else if (penMode == 35) {

                            Matrix matrix = circle.matrix;
                            if (null == matrix) {
                                float scale = circle.getRectF().width() / tintRect.width();
                                matrix = new Matrix();
                                matrix.setRotate(circle.degree,
                                        nextBitmap.getWidth() / 2f, nextBitmap.getHeight() / 2f);
                                matrix.postScale(scale, scale);
                                matrix.postTranslate(circle.x, circle.y);
                            }
                            // Works on a copy, so the cached circle.matrix is not altered. The
                            // placement is re-anchored: (x, y) moves to the origin, the result is
                            // scaled by pageRadio and then moved to the view point, so an image
                            // corner 3 units from the centre ends up 3 * pageRadio pixels from
                            // (xCover, yCover).
                            matrix = new Matrix(matrix);
                            matrix.postTranslate(-circle.x, -circle.y);
                            matrix.postScale(pageRadio, pageRadio);
                            matrix.postTranslate(xCover, yCover);
                            canvas.drawBitmap(nextBitmap, matrix, null);
                        } else if (penMode == 36) {

                            // The stamp rectangle is re-anchored the same way: with pageRadio 2, a
                            // rectangle reaching 5 units either side of the centre becomes 10
                            // pixels either side of the view point. mapRect works on the copy,
                            // leaving the rectangle returned by getRectF untouched.
                            RectF rectF = new RectF(circle.getRectF());
                            Matrix toView = new Matrix();
                            toView.setTranslate(-circle.x, -circle.y);
                            toView.postScale(pageRadio, pageRadio);
                            toView.postTranslate(xCover, yCover);
                            toView.mapRect(rectF);
                            canvas.drawBitmap(nextBitmap, stampRect, rectF, null);
                        }

                    }
                }
            }

        }
    }

    /**
     * Wakes the render loop.
     */
    public void notifyWork() {
        synchronized(this.pending) {
            this.pending.notify();
        }
    }

    public void setUpdateListener(UpdateListener listener) {
        this.listener = listener;
    }
}
