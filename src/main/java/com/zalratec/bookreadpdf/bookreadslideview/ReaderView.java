/*
 * Shows adapter pages one at a time, with the page before and the page after laid out beside the
 * current one, a fixed gap apart. Touches feed a scale detector and a gesture detector: pinches
 * change the zoom through zoomAt, drags move xScroll and yScroll, and sideways flings turn the
 * page. Each change requests a layout, and onLayout clamps the scroll, positions the pages and,
 * after a page change, drops cached pages more than one away. Hooks such as configureView,
 * onPageChanged and resetView are empty here, and subclasses override them to act on those events.
 */
package com.zalratec.bookreadpdf.bookreadslideview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.pelviro.PDFFileLib;

import pdfreader.PageAdapter;

/**
 * Page-flipping adapter view: shows one adapter page at a time (with its neighbours laid out
 * beside it), pans and zooms it by gestures and turns the page when a fling or a pan goes past
 * the page edge. Subclasses hear of it through the hooks configureView/onPageChanged/...
 */
public class ReaderView extends AdapterView<Adapter>
        implements GestureDetector.OnGestureListener, ScaleGestureDetector.OnScaleGestureListener {
    public enum TouchMode { DEFAULT, GESTURE }

    public interface ViewCallback {
        void apply(View v);
    }

    private static final float MIN_SCALE = 1.0f;
    private static final float MAX_SCALE = 5.0f;
    private static final int GAP = 20;

    protected TouchMode watermarkDrawer = TouchMode.GESTURE;
    private Adapter adapter;
    private int current;
    private boolean resetLayout;
    /**
     * Cache of page views keyed by page number; after each layout it holds at most the current
     * page and its two neighbours.
     */
    private final SparseArray<View> childViews = new SparseArray<>(3);
    private float scale = 1.0f;
    /**
     * Offsets in pixels of the current page's left and top edges; onLayout keeps each between the
     * view size minus the page size and 0.
     */
    private int xScroll;
    private int yScroll;
    /**
     * Set while a pinch is in progress, so onScroll leaves the scroll alone.
     */
    private boolean scaling;
    private boolean pageLocked;
    private int layoutMode;
    private PDFFileLib docLib;
    private long docHandle;
    private String docPath;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleGestureDetector;

    public ReaderView(Context context) {
        this(context, null);
    }

    public ReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, this);
        scaleGestureDetector = new ScaleGestureDetector(context, this);
    }

    public int getDisplayedViewIndex() {
        return current;
    }

    public void setDisplayedViewIndex(int i) {
        if (adapter != null && 0 <= i && i < adapter.getCount()) {
            current = i;
            // Unlike a fling, this ignores the page lock and does not call disableEditing on the
            // old page; out-of-range indexes are ignored.
            onPageChanged(i);
            resetLayout = true;
            requestLayout();
        }
    }

    public View getDisplayedView() {
        return childViews.get(current);
    }

    public float getDisplayedViewZoom() {
        return scale;
    }

    /** Sets the zoom to newScale keeping the point at the normalised focus (0..1 of the view) still. */
    public void zoomAt(float focusX, float focusY, float newScale) {
        // The zoom is held between 1 and 5.
        float s = Math.min(Math.max(newScale, MIN_SCALE), MAX_SCALE);
        View v = getDisplayedView();
        if (v != null) {
            float fx = focusX * getWidth() - v.getLeft();
            float fy = focusY * getHeight() - v.getTop();
            float factor = s / scale;
            // Shifts the scroll so the focus point stays put: zooming from 1 to 2 at a point 100
            // px into the page moves xScroll by 100 - 200 = -100.
            xScroll += (int) (fx - fx * factor);
            yScroll += (int) (fy - fy * factor);
        }
        scale = s;
        requestLayout();
    }

    public void applyToChildren(ViewCallback callback) {
        for (int i = 0; i < childViews.size(); i++) {
            callback.apply(childViews.valueAt(i));
        }
    }

    /** The open document the page adapter renders (now, or once it is set). */
    public void attachDocument(PDFFileLib lib, long handle, String path) {
        docLib = lib;
        docHandle = handle;
        docPath = path;
        // If no adapter is set yet, setAdapter hands over the stored document later, so either
        // call may come first.
        if (adapter instanceof PageAdapter) {
            ((PageAdapter) adapter).setDocument(lib, handle, path);
        }
    }

    public View getPageView(int pageNo) {
        return childViews.get(pageNo);
    }

    public int getLayoutMode() {
        return layoutMode;
    }

    public void applyDisplayMode(int mode) {
        layoutMode = mode;
        // Resets the zoom and runs configureView on each cached page, so hooks can apply the new
        // layoutMode.
        refreshViews(true, true);
    }

    /** Day (0) or night page background. */
    public void setViewBackground(int mode) {
        setBackgroundColor(mode == 0 ? Color.LTGRAY : Color.DKGRAY);
    }

    /** Redraws the pages shown; resetZoom goes back to zoom 1, reconfigure runs configureView on each page again. */
    public void refreshViews(boolean resetZoom, boolean reconfigure) {
        if (resetZoom) {
            // resetLayout also zeroes the scroll and drops distant pages at the next layout.
            scale = 1.0f;
            resetLayout = true;
        }
        for (int i = 0; i < childViews.size(); i++) {
            if (reconfigure) {
                configureView(childViews.keyAt(i), childViews.valueAt(i));
            }
            childViews.valueAt(i).invalidate();
        }
        requestLayout();
    }

    public void refreshViews() {
        refreshViews(false, true);
    }

    /** True while a second finger turns the touch into a zoom. */
    public boolean hasDragged() {
        return scaleGestureDetector.isInProgress();
    }

    public void refreshPageView(int pageNo) {
    }

    public void configureView(int pageNo, View view) {
    }

    public void onPageChanged(int page) {
    }

    public void onPageScrolled(int displayedPage) {
    }

    public void onViewAttached(View v) {
    }

    public void resetView(View view) {
    }

    public void setViewScale(View view, Float scale) {
    }

    public void disableEditing(View view) {
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(Adapter a) {
        adapter = a;
        if (a instanceof PageAdapter && docLib != null) {
            ((PageAdapter) a).setDocument(docLib, docHandle, docPath);
        }
        // Old page views came from the old adapter, so they are all dropped and the reader starts
        // again at page 0.
        childViews.clear();
        removeAllViewsInLayout();
        current = 0;
        resetLayout = true;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return getDisplayedView();
    }

    @Override
    public void setSelection(int position) {
        setDisplayedViewIndex(position);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (!scaling) {
            // Scroll distances run opposite to the finger, so they are subtracted: a 30 px drag to
            // the left gives distanceX 30 and lowers xScroll by 30.
            xScroll -= (int) distanceX;
            yScroll -= (int) distanceY;
            requestLayout();
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        View v = getDisplayedView();
        // Mostly vertical flings and a locked reader leave the page as it is.
        if (v == null || pageLocked || Math.abs(velocityX) < Math.abs(velocityY)) {
            return true;
        }
        // A sideways fling turns the page once the page's edge is on screen.
        if (velocityX < 0 && v.getRight() <= getWidth()) {
            // A leftward fling goes to the next page; turnTo ignores it past the last page.
            turnTo(current + 1);
        } else if (velocityX > 0 && v.getLeft() >= 0) {
            turnTo(current - 1);
        }
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // The detector's focus is in pixels, so it is normalised for zoomAt; max(1, ...) avoids
        // dividing by 0 before the first layout.
        zoomAt(detector.getFocusX() / Math.max(1, getWidth()), detector.getFocusY() / Math.max(1, getHeight()),
                scale * detector.getScaleFactor());
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        scaling = true;
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        scaling = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector runs first so that scaling is already set when the gesture detector
        // calls onScroll for the same event.
        scaleGestureDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Always consuming the event keeps the whole gesture, from its down event on, coming to
        // the detectors.
        return true;
    }

    /** A locked reader keeps its page under flings; code may still set the page. */
    public void setlockPageState(boolean locked) {
        pageLocked = locked;
    }

    private void turnTo(int page) {
        if (adapter != null && page >= 0 && page < adapter.getCount()) {
            View old = getDisplayedView();
            if (old != null) {
                // The page being left gets disableEditing before the index changes.
                disableEditing(old);
            }
            current = page;
            resetLayout = true;
            onPageChanged(page);
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < childViews.size(); i++) {
            measureChild(childViews.valueAt(i));
        }
    }

    private void measureChild(View v) {
        // Pages are measured to the view size times the zoom: a 1080 x 1920 view at zoom 1.5 gives
        // 1620 x 2880.
        v.measure(MeasureSpec.makeMeasureSpec((int) (getWidth() * scale), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec((int) (getHeight() * scale), MeasureSpec.EXACTLY));
    }

    private View obtain(int i) {
        View v = childViews.get(i);
        if (v == null) {
            v = adapter.getView(i, null, this);
            // Index 0 puts new pages first in the child list; configureView and onViewAttached run
            // only when a page is first created.
            addViewInLayout(v, 0, generateDefaultLayoutParams(), true);
            childViews.append(i, v);
            configureView(i, v);
            onViewAttached(v);
        }
        measureChild(v);
        // Measured and given the zoom on every call, so cached pages follow zoom changes.
        setViewScale(v, scale);
        return v;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null || adapter.getCount() == 0 || getWidth() == 0) {
            return;
        }
        if (resetLayout) {
            resetLayout = false;
            // A page change or zoom reset starts at the top-left corner of the page.
            xScroll = yScroll = 0;
            // Walks backward because removeAt shifts later entries; pages more than one away from
            // current go through resetView before removal.
            for (int i = childViews.size() - 1; i >= 0; i--) {
                int key = childViews.keyAt(i);
                if (Math.abs(key - current) > 1) {
                    View v = childViews.valueAt(i);
                    resetView(v);
                    removeViewInLayout(v);
                    childViews.removeAt(i);
                }
            }
            onPageScrolled(current);
        }
        View cv = obtain(current);
        int w = cv.getMeasuredWidth();
        int h = cv.getMeasuredHeight();
        // Keep the page covering the screen: no gaps at its edges while it is larger than the view.
        xScroll = clamp(xScroll, getWidth() - w, 0);
        yScroll = clamp(yScroll, getHeight() - h, 0);
        // At zoom 1 the page is as wide as the view, so xScroll is clamped to 0 and cl is 0; a
        // 2160 px page in a 1080 px view lets xScroll run from -1080 to 0. Only a page narrower
        // than the view is centred.
        int cl = w < getWidth() ? (getWidth() - w) / 2 : xScroll;
        int ct = h < getHeight() ? (getHeight() - h) / 2 : yScroll;
        cv.layout(cl, ct, cl + w, ct + h);
        if (current > 0) {
            View lv = obtain(current - 1);
            int lw = lv.getMeasuredWidth();
            // The previous page ends GAP pixels to the left of the current one and is top-aligned
            // with it.
            lv.layout(cl - GAP - lw, ct, cl - GAP, ct + lv.getMeasuredHeight());
        }
        if (current + 1 < adapter.getCount()) {
            View rv = obtain(current + 1);
            rv.layout(cl + w + GAP, ct, cl + w + GAP + rv.getMeasuredWidth(), ct + rv.getMeasuredHeight());
        }
        invalidate();
    }

    private static int clamp(int v, int min, int max) {
        // When min exceeds max, as for a page smaller than the view, the result is max, which is 0
        // here.
        return min > max ? max : Math.max(min, Math.min(max, v));
    }
}
