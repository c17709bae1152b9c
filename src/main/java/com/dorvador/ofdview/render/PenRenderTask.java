/*
 * Renders freehand pen strokes into bitmaps, one per request, on a background loop that runs until
 * the task is cancelled. Callers queue work with enqueue, which snapshots the view's current
 * strokes, keeps at most one pending request per page and annot flag, and wakes the loop through
 * notifyWork. runLoop peeks at the head request, draws it with renderRequest outside the lock, and
 * publishes the resulting part only if that request is still queued; a result replaced while it
 * was being drawn is recycled instead. Published parts reach the view on the main thread through
 * deliverPart.
 */
package com.dorvador.ofdview.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;

import com.dorvador.ofdview.OFDView;
import com.dorvador.ofdview.document.models.OFDRectF;
import com.dorvador.ofdview.document.models.PageWH;
import com.dorvador.ofdview.models.PagePart;
import com.dorvador.ofdview.pen.Circle;
import com.dorvador.ofdview.pen.OneStroke;
import com.dorvador.ofdview.pen.PenUtils;
import com.dorvador.ofdview.tools.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PenRenderTask extends AsyncTask<Void, PagePart, Void> {

    private OFDView anchorView;

    /**
     * tintBitmap is tinted and drawn for mode 35 strokes, stampBitmap for mode 36 strokes.
     */
    private Bitmap tintBitmap;
    private Bitmap stampBitmap;
    /**
     * Covers the whole of stampBitmap, so the entire image is stretched into each mode 36 circle's
     * rectangle.
     */
    private Rect stampRect;

    /**
     * One paint is shared by every stroke and reset by configurePaint; only renderRequest on the
     * loop thread uses it.
     */
    private Paint paint;

    // requests waiting to be rendered
    private final List<RenderRequest> pending;

    /**
     * Adds anti-aliasing and bitmap filtering to every draw made on a request's canvas.
     */
    private PaintFlagsDrawFilter drawFilter;

    /**
     * One queued render: a stroke snapshot plus the region, scales and flags that size and
     * position the output bitmap.
     */
    public class RenderRequest {

        public int page;

        public float scaleX;
        public float scaleY;
        public OFDRectF bounds;
        public OFDRectF clip;
        public boolean annot;
        public long time;
        public boolean bestQuality;

        public List<OneStroke> strokes;

        public RenderRequest(List<OneStroke> strokes, float scaleX, float scaleY, OFDRectF bounds, OFDRectF clip, int page, boolean annot, long time, boolean bestQuality) {

            this.page = page;
            this.scaleX = scaleX;
            this.scaleY = scaleY;
            this.bounds = bounds;
            this.clip = clip;
            this.time = time;
            this.bestQuality = bestQuality;
            this.annot = annot;

            this.strokes = strokes;

        }
    }

    public PenRenderTask(OFDView anchorView, Bitmap tintBitmap, Bitmap stampBitmap) {
        this.anchorView = anchorView;
        this.tintBitmap = tintBitmap;
        this.stampBitmap = stampBitmap;
        this.stampRect = new Rect(0, 0, this.stampBitmap.getWidth(), this.stampBitmap.getHeight());

        this.paint = new Paint();

        // The synchronized list is also the monitor that enqueue, runLoop, waitForWork and
        // notifyWork lock and wait on.
        this.pending = Collections.synchronizedList(new ArrayList<RenderRequest>());

        this.drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }

    /**
     * Queue the next frame to be rendered at the requested quality level.
     */
    public void enqueue(int page, float scaleX, float scaleY,
                        OFDRectF bounds, OFDRectF clip, boolean annot, long time) {

        // The list is copied, so strokes the view adds later do not change a queued request; the
        // stroke objects themselves are shared.
        List<OneStroke> strokes = new ArrayList<>();
        strokes.addAll(anchorView.getPenPaths());

        RenderRequest request = new RenderRequest(strokes, scaleX, scaleY,
                bounds, clip, page, annot, time, anchorView.isBestQuality());

        RenderRequest replaceTarget = null;

        synchronized (this.pending) {
            // Replace a pending request for the same page.
            for (int index = 0; index < this.pending.size(); index++) {
                RenderRequest pendingRequest = this.pending.get(index);
                // Every add is preceded by removing a match, so at most one request per page and
                // annot flag is ever pending, and the newest goes to the tail.
                if (pendingRequest.page == request.page &&
                        pendingRequest.annot == request.annot) {
                    replaceTarget = this.pending.get(index);
                }
            }

            if (replaceTarget != null) {
                this.pending.remove(replaceTarget);
            }

            this.pending.add(request);
        }

        // Wakes runLoop if it is blocked in waitForWork.
        notifyWork();
    }

    @Override
    public Void doInBackground(Void... params) {
        return runLoop(params);
    }

    @Override
    public void onProgressUpdate(PagePart... params) {
        deliverPart(params);
    }

    public Void runLoop(Void... params) {

        while(!isCancelled()) {
            while (true) {
                RenderRequest nextRequest;

                // The head is only peeked at under the lock; the request stays queued while it
                // renders, so enqueue can still replace it.
                synchronized(this.pending) {
                    if (this.pending.isEmpty()) {
                        break;
                    }
                    nextRequest = this.pending.get(0);
                }

                if (nextRequest == null) {
                    continue;
                }

                // start rendering
                PagePart part = renderRequest(nextRequest);

                // finish rendering
                synchronized(this.pending) {
                    if ( part != null ) {
                        // remove fails when enqueue replaced this request during the render, so
                        // the stale bitmaps are recycled rather than shown.
                        if (this.pending.remove(nextRequest)) {
                            publishProgress(part);
                        } else {
                            // Discard the render result.
                            ViewUtils.recycle(part.getContentBitmap());
                            ViewUtils.recycle(part.getAnnotBitmap());
                        }
                        continue;
                    }
                    if (!isCancelled()) {
                        // A failed render is dropped, so the requests behind it still run.
                        this.pending.remove(nextRequest);
                        continue;
                    }
                }
                // A null part from a cancelled render leaves the request at the head.
                break;
            }

            // This returns at once if requests are still queued and otherwise waits for a notify;
            // an interrupt or cancellation ends the outer loop.
            if(!waitForWork() || isCancelled()) {
                break;
            }
        }
        return null;
    }

    /**
     * Waits only while the list is empty, and checks and waits under the same lock as enqueue's
     * add, so a notify that follows an add cannot be missed. Returns false when interrupted.
     */
    private boolean waitForWork() {
        try {
            synchronized(this.pending) {
                if (this.pending.isEmpty()) {
                    this.pending.wait();
                }
            }
        }
        catch (InterruptedException e) {
            return false;
        }
        return true;
    }

    /**
     * Resets the shared paint. Modes 7 and 34 get a fill with round caps, anti-aliasing, dither
     * and filtering; mode 37 gets a round-capped stroke; any other mode keeps the reset defaults.
     */
    private void configurePaint(int mode){
        paint.reset();

        if (mode == 7 || mode == 34) {
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setAntiAlias(true);
            paint.setStrokeMiter(1);
            paint.setDither(true);
            paint.setFilterBitmap(true);
        } else if (mode == 37) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
        }
    }

    private PagePart renderRequest(RenderRequest renderRequest) {
        Bitmap bm = null;
        if (!isCancelled()) {
            try {
                // For annot requests the factor 0.5 / zoom cancels zoom out of scalingFactor. With
                // zoom 2 and definition 2, a normal request gets scalingFactor 4, while an annot
                // request gets 2 * (2 * 0.25) = 1.
                float pageSpace = renderRequest.annot ? 0.5f / anchorView.getZoom() : 1;
                float definition = anchorView.getDefinition() * pageSpace;
                OFDRectF bounds = renderRequest.bounds;

                float scalingFactor = anchorView.getZoom() * definition;
                // pageRadio turns stroke coordinates into bitmap pixels, scaled by the same
                // definition factor.
                float pageRadio = anchorView.getPageRadio(renderRequest.page) * definition;

                // The bitmap size is the request bounds at the final scale: bounds 100 wide,
                // scaleX 1 and scalingFactor 4 give 400 pixels. A size that truncates to zero
                // makes createBitmap throw, and the catch turns that into a null part.
                float bitmapWidth = bounds.width() * renderRequest.scaleX * scalingFactor;
                float bitmapHeight = bounds.height() * renderRequest.scaleY * scalingFactor;

                bm = Bitmap.createBitmap((int) bitmapWidth, (int) bitmapHeight, Bitmap.Config.ARGB_8888);

                List<OneStroke> strokes = renderRequest.strokes;
                Canvas canvas = new Canvas(bm);
                canvas.setDrawFilter(drawFilter);

                if (anchorView.isContentBox()) {
                    PageWH pageWH = anchorView.getPageInfoMap().get(renderRequest.page);

                    if (null != pageWH) {
                        // Shifts the drawing so the content box origin, rather than the page
                        // origin, lines up with the bitmap origin.
                        canvas.translate(-pageWH.getContentBox().left * pageRadio,
                                -pageWH.getContentBox().top * pageRadio);
                    }
                }

                // Moves the top-left corner of the bounds to pixel (0, 0), so only the requested
                // region lands in the bitmap.
                canvas.translate(-(renderRequest.scaleX * bounds.left * scalingFactor),
                        -(renderRequest.scaleY * bounds.top * scalingFactor));

                for (int i = 0; i < strokes.size(); i++) {
                    OneStroke oneStroke = strokes.get(i);
                    // The snapshot may hold strokes from other pages; only strokes on this
                    // request's page are drawn.
                    if (oneStroke.getPage() != renderRequest.page) {
                        continue;
                    }

                    int penMode = oneStroke.getPenMode();
                    int penColor = oneStroke.getPenColor();
                    Bitmap nextBitmap = null;

                    if (penMode == 7 || penMode == 34) {
                        configurePaint(penMode);
                        paint.setColor(penColor);
                    } else if (penMode == 35) {

                        // Modes 35 and 36 draw the image returned by PenUtils.tint for the stroke
                        // colour once per circle, instead of drawing with the paint.
                        nextBitmap = PenUtils.tint(tintBitmap, penColor);

                    } else if (penMode == 36) {

                        nextBitmap = PenUtils.tint(stampBitmap, penColor);

                    } else if (penMode == 37) {

                        configurePaint(penMode);
                        paint.setColor(oneStroke.getPenColor());
                    }

                    List<Circle> circles = oneStroke.getCircles();
                    Path path = null;
                    Circle circle2 = null;
                    for (int j = 0; j < circles.size(); j++) {
                        Circle circle = circles.get(j);
                        if (penMode == 7 || penMode == 34) {

                            // For a translucent colour, the dab's area is cleared first, so
                            // overlapping dabs within a stroke replace each other instead of
                            // stacking into a more opaque result.
                            if (Color.alpha(penColor) != 255) {
                                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                                canvas.drawCircle(circle.x * pageRadio, circle.y * pageRadio,
                                        circle.r * pageRadio, paint);
                            }

                            paint.setXfermode(null);
                            canvas.drawCircle(circle.x * pageRadio, circle.y * pageRadio,
                                    circle.r * pageRadio, paint);

                            // Gaps wider than half the radius are bridged. With r = 4, a step of 3
                            // from the previous centre fills the quadrilateral between the two
                            // circles' tangent points; a step of 1 does not.
                            if (circle2 != null && ViewUtils.distance(new PointF(circle2.x, circle2.y),
                                    new PointF(circle.x, circle.y)) > circle.r / 2) {
                                List<PointF> pointFS = ViewUtils.tangentPoints(circle2, circle);
                                // The bridge is drawn only when tangentPoints yields exactly four
                                // points, which are joined into one closed quadrilateral.
                                if (pointFS != null && pointFS.size() == 4) {

                                    Path linePath = new Path();
                                    for (int k = 0; k < pointFS.size(); k++) {
                                        if (k == 0) {
                                            linePath.moveTo(pointFS.get(k).x * pageRadio, pointFS.get(k).y * pageRadio);
                                        } else {
                                            linePath.lineTo(pointFS.get(k).x * pageRadio, pointFS.get(k).y * pageRadio);
                                        }
                                        if (k == pointFS.size() - 1) {
                                            linePath.close();
                                        }
                                    }

                                    if (Color.alpha(penColor) != 255) {
                                        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                                        canvas.drawPath(linePath, paint);
                                    }

                                    paint.setXfermode(null);
                                    canvas.drawPath(linePath, paint);
                                }
                            }

                            // circle2 is allocated once, then updated with setValue after each
                            // circle so it always holds the previous one.
                            if (circle2 == null) {
                                circle2 = new Circle();
                            }
                            circle2.setValue(circle);
                        } else if (penMode == 35) {

                            // Rotate the bitmap and scale it to the circle's diameter.
                            float radius = circle.r;
                            // The image is scaled so its width equals the circle's diameter. With
                            // r = 5 and pageRadio 2 the diameter is 20 pixels, so an image 40
                            // pixels wide gets scale 0.5, and the translate puts a square image's
                            // centre on the scaled circle centre.
                            float diameter = radius * 2 * pageRadio;
                            float offset = diameter / 2;
                            float scale = diameter / nextBitmap.getWidth();
                            Matrix matrix = new Matrix();
                            matrix.setRotate(circle.degree, nextBitmap.getWidth() / 2f,
                                    nextBitmap.getHeight() / 2f);
                            matrix.postScale(scale, scale);
                            matrix.postTranslate(circle.x * pageRadio - offset, circle.y * pageRadio - offset);
                            canvas.drawBitmap(nextBitmap, matrix, null);
                        } else if (penMode == 36) {

                            // Stretches the whole stamp image into the circle's rectangle at pixel
                            // scale.
                            RectF rectF = circle.getRectF(pageRadio);
                            canvas.drawBitmap(nextBitmap, stampRect, rectF, null);
                        } else if (penMode == 37) {

                            // A stroke with only one circle becomes a filled dot, always cleared
                            // before it is drawn.
                            if (circles.size() == 1) {
                                paint.setStyle(Paint.Style.FILL);
                                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                                canvas.drawCircle(circle.x * pageRadio, circle.y * pageRadio,
                                        circle.r * pageRadio, paint);

                                paint.setXfermode(null);
                                canvas.drawCircle(circle.x * pageRadio, circle.y * pageRadio,
                                        circle.r * pageRadio, paint);
                            } else {
                                // Longer strokes build one smoothed path that is stroked after the
                                // loop, using the first circle's diameter as its width.
                                if (path == null) {
                                    path = new Path();
                                    paint.setStrokeWidth(circle.r * pageRadio * 2);
                                    path.moveTo(circle.x * pageRadio, circle.y * pageRadio);
                                } else {
                                    Circle circle3 = circles.get(j - 1);
                                    // Each segment ends at the midpoint of the previous and
                                    // current centres, with the previous centre as its control
                                    // point, except that the first segment's control sits halfway
                                    // to that midpoint. For centres (0,0), (4,0), (8,4) this gives
                                    // control (1,0) to (2,0), then control (4,0) to (6,2), so the
                                    // path stops at the last midpoint, not the last centre.
                                    float x3 = (circle3.x + circle.x) / 2;
                                    float y3 = (circle3.y + circle.y) / 2;
                                    float x2 = circle3.x;
                                    float y2 = circle3.y;
                                    if (j == 1) {
                                        x2 = (circle3.x + x3) / 2;
                                        y2 = (circle3.y + y3) / 2;
                                    }
                                    path.quadTo(x2 * pageRadio, y2 * pageRadio,
                                            x3 * pageRadio, y3 * pageRadio);
                                }
                            }
                        }
                    }

                    if (path != null) {
                        canvas.drawPath(path, paint);
                    }
                }

                if (renderRequest.annot && renderRequest.clip != null) {

                    // The clip is given as fractions of the bitmap size (left 0.5 on a bitmap 200
                    // wide starts 100 pixels in). Adding back both canvas translations puts it at
                    // those bitmap pixels, and that area is cleared to transparent.
                    float left = renderRequest.clip.left * bitmapWidth;
                    float top = renderRequest.clip.top * bitmapHeight;
                    float right = renderRequest.clip.right * bitmapWidth;
                    float bottom = renderRequest.clip.bottom * bitmapHeight;
                    RectF rectF = new RectF(left, top, right, bottom);
                    rectF.offset(renderRequest.scaleX * bounds.left * scalingFactor,
                            renderRequest.scaleY * bounds.top * scalingFactor);

                    if (anchorView.isContentBox()) {
                        PageWH pageWH = anchorView.getPageInfoMap().get(renderRequest.page);
                        if (null != pageWH) {
                            rectF.offset(pageWH.getContentBox().left * pageRadio,
                                    pageWH.getContentBox().top * pageRadio);
                        }
                    }

                    paint.setStyle(Paint.Style.FILL);
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                    canvas.drawRect(rectF, paint);

                    paint.setXfermode(null);
                }

            } catch (OutOfMemoryError | Exception e) {
                // Any error, including running out of memory, yields null; runLoop treats that as
                // a failed render and drops the request.
                e.printStackTrace();
                return null;
            }
        }
        else {
            return null;
        }
        // Wraps the bitmap with the request's page, bounds, annot flag and time.
        return new PagePart(
                renderRequest.page,
                bm,
                null,
                renderRequest.bounds,
                renderRequest.annot,
                renderRequest.time,
                0.0f
        );
    }

    /**
     * Runs on the main thread through onProgressUpdate; each publish carries exactly one part.
     */
    public void deliverPart(PagePart... part) {
        anchorView.onPenBitmapRendered(part[0]);
    }

    public void notifyWork() {
        synchronized (this.pending) {
            this.pending.notify();
        }
    }
}
