/*
 * Turns raw touch events on the document view into page turns, scrolling, flinging, zooming and
 * annotation actions. handleTouchEvent is the entry point. Depending on the view's mode, the tool
 * type and the ignoreTouch flag, it routes the event to the AnnotationManager, runs a timer-based
 * long press that hands later events to that manager, or feeds it to a ScaleGestureDetector and a
 * GestureDetector whose callbacks are the other methods here. onScroll sets scrolling and
 * accumulates pageSwipeOffset. On ACTION_UP, handleTouchEvent calls finishScroll, which uses that
 * offset to turn or settle pages and then resets it.
 */
package com.dorvador.ofdview.annotation;

import android.content.res.Configuration;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;

import com.dorvador.ofdview.OFDView;
import com.dorvador.ofdview.R;
import com.dorvador.ofdview.document.models.OFDRectF;
import com.dorvador.ofdview.document.models.OFDText;
import com.dorvador.ofdview.document.models.PageWH;
import com.dorvador.ofdview.models.AnnotationModel;
import com.dorvador.ofdview.tools.MathUtils;
import com.dorvador.ofdview.tools.ToastUtil;
import com.dorvador.ofdview.tools.ViewUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 将触摸事件分发到各种操作器。
 * 处理缩放和平移动作，传入的事件将在适当时委托给动画手势和滚动手柄。
 */
public class TouchHandler implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener, ScaleGestureDetector.OnScaleGestureListener {
    /**
     * Compared in ACTION_MOVE with the straight-line distance from downX/downY, in the event's own
     * coordinates, while a long-press timer is pending.
     */
    private static final float MAX_OTHER_MOVE_SLOP = 20;//超过该移动距离则取消长按
    private OFDView view;
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;

    /**
     * Built in the constructor on the same view; receives editing events, long-press text
     * highlighting and every annotation, seal and action-bar hit test.
     */
    public AnnotationManager annotationHelper;//注释操作
    /**
     * When false, handleTouchEvent never feeds scaleDetector and onDoubleTap skips its zoom
     * toggle.
     */
    private boolean scaleEnabled = true;
    /**
     * Checked by finishScroll, onFling, onScroll, onScale and onDoubleTap.
     */
    private boolean gestureLocked = false;//用于禁用所有手势事件
    /**
     * Set by onScroll or setScrolling, and cleared by onScaleBegin and on ACTION_UP just before
     * finishScroll; while true, tap paging and the single-touch listener are skipped.
     */
    private boolean scrolling = false;
    /**
     * Sum of GestureDetector distanceX values, which are previous minus current position, so
     * dragging the finger leftwards makes it positive; finishScroll reads and resets it.
     */
    private float pageSwipeOffset;//手势滑动时 左右滑动的距离
    private boolean pageTurnEnabled = true;
    /**
     * Set by onScale and by a second pointer in the pen-move branch, reset on that branch's
     * ACTION_DOWN; while true, that branch stops sending events to the annotation manager and the
     * detectors get them.
     */
    private boolean multiTouch = false;//是否处于多指操作
    /**
     * Cleared when a second pointer lands and on the ACTION_UP that ends an active long press.
     */
    private boolean longPressActive = false;//长按已激活，后续事件交给注释操作
    /**
     * Reset to true on each ACTION_DOWN in the long-press branch and set false when the long press
     * fires, so the tap check for modes 27 and 33 in onSingleTapConfirmed is passed over for that
     * gesture.
     */
    private boolean tapSelectable = true;//单击事件是否可选中注释
    private boolean ignoreTouch;//为true时触摸事件交给注释操作处理
    /**
     * Non-null only after a double tap zoomed in; onDoubleTap clears it when zooming back out.
     */
    public MotionEvent lastDoubleTapEvent;//上次双击放大的事件


    /**
     * Recorded on ACTION_DOWN in the long-press branch; read by the move-slop check and by the
     * long-press task when it runs.
     */
    public float downX = 0, downY = 0;
    /**
     * Each cancel also sets this to null, which makes the identity check inside the posted
     * runnable fail for a cancelled press.
     */
    public Timer longPressTimer = null;

    /**
     * Wall-clock time of the last ACTION_DOWN seen in the pen-move branch, used to measure how
     * soon a second finger follows.
     */
    public long downTime;

    /**
     * Kept after zooming in so the zoom-out on the next double tap is centred on the same point.
     */
    public float zoomFocusX;//最新放大的焦点X
    public float zoomFocusY;//最新放大的焦点Y

    /**
     * Both detectors report to this object. Because it also implements OnDoubleTapListener,
     * GestureDetector registers it for double taps at construction; setDoubleTapEnabled can later
     * remove it.
     */
    public TouchHandler(OFDView view) {
        this.view = view;
        gestureDetector = new GestureDetector(view.getContext(), this);
        scaleDetector = new ScaleGestureDetector(view.getContext(), this);
        annotationHelper = new AnnotationManager(this.view);
    }

    public void setScrolling(boolean status) {
        scrolling = status;
    }

    /**
     * Runs once per dragged gesture, on ACTION_UP. In the page-by-page mode (isIflyetkWrite) at
     * zoom exactly 1, the sign of pageSwipeOffset chooses the next or previous page, and a toast
     * replaces the jump at either end. Otherwise pages are settled through the view's rectify
     * methods.
     */
    public void finishScroll(MotionEvent e) {
        if (view.isIflyetkWrite() && !ignoreTouch && !gestureLocked) {
            if (view.getZoom() == 1.0f) {
                // Example: a right-to-left drag of 120 px leaves pageSwipeOffset at +120, so the
                // view jumps to currentPage + 1; a left-to-right drag gives a negative sum and
                // goes back one page.
                if (pageSwipeOffset >= 0) {
                    if (view.getCurrentPage() == view.getPageCount() - 1) {
                        ToastUtil.show(view.getContext(), view.getContext().getResources().getString(R.string.str_last_page));
                        return;
                    }
                    view.jumpTo(view.getCurrentPage() + 1, false);
                } else {
                    if (view.getCurrentPage() == 0) {
                        ToastUtil.show(view.getContext(), view.getContext().getResources().getString(R.string.str_first_page));
                        return;
                    }
                    view.jumpTo(view.getCurrentPage() - 1, false);
                }
            }
        } else {
            // Picks the swipe threshold handed to rectifyScrollPage. The orientation-specific
            // distance from the view is used unless it is -1 or 0, in which case the system touch
            // slop is kept. Example: landscape distance 200 gives a threshold of 200; 0 gives the
            // scaled touch slop.
            int landscapeDistance = 0;
            int orientation = view.getContext().getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                landscapeDistance = view.getLandscapeDistance();
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {//方向为竖屏状态
                landscapeDistance = view.getPortraitDistance();
            }
            int distance = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
            if (landscapeDistance != -1) {
                if (landscapeDistance != 0) {
                    distance = landscapeDistance;
                }
            }
            // Vertical mode settles the vertical position only; horizontal mode also passes the
            // accumulated swipe and the threshold to rectifyScrollPage.
            if (view.isSwipeVertical()) {
                view.updaterPage();
                view.rectifyScrollVerticalPage();
                view.loadPages();
            } else {
                view.updaterPage();
                //左右漂移纠正
                view.rectifyScrollPage(pageSwipeOffset, distance);
                view.loadPages();
            }
        }
        // Cleared so the next gesture's swipe starts from zero.
        pageSwipeOffset = 0;
        view.hideScrollBarDelayed();
        if (view.getOnTouchScrollListener() != null) {
            view.getOnTouchScrollListener().onScrollEnd();
        }
    }

    public void setGestureLocked(boolean gestureLocked) {
        this.gestureLocked = gestureLocked;
    }

    public void setScaleEnabled(boolean scaleEnabled) {
        this.scaleEnabled = scaleEnabled;
    }

    public void setIgnoreTouch(boolean ignoreTouch) {
        this.ignoreTouch = ignoreTouch;
    }

    /**
     * Always reports true; called on every scroll, fling, scale begin, double tap, long press and
     * tap page turn.
     */
    private void notifyFullscreen() {
        if (view.getOnFullscreenListener() != null) {
            view.getOnFullscreenListener().onFullscreen(true);
        }
    }


    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    /**
     * Only fires from GestureDetector, which receives a CANCEL when the timer-based long press in
     * handleTouchEvent takes over. The copy is shifted by contentRect's left and top into
     * content-area coordinates, as in onSingleTapConfirmed. Rendering is stopped before text
     * highlighting starts.
     */
    @Override
    public void onLongPress(MotionEvent e) {
        if (!view.isEnabledLongPress()) {
            return;
        }
        MotionEvent motionEvent = MotionEvent.obtain(e);
        RectF contentRect = view.getContentRect();
        motionEvent.offsetLocation(-contentRect.left, -contentRect.top);
        if (ignoreTouch) {
            return;
        }
        notifyFullscreen();
        view.stopRender();
        annotationHelper.startTextHighlight(motionEvent);
    }

    /**
     * Stops any running fling so a touch holds the content still. A selected annotation model gets
     * the down event so it can start editing.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        view.stopFling();
        if (view.getAnnotationModel() != null) {
            annotationHelper.startEditing(e);
        }
        return true;
    }

    /**
     * Only the dominant axis is kept unless the gesture is diagonal. The ratio is |vy| / |vx|.
     * Example: vx 1000, vy 200 gives 0.2, so the fling is horizontal only; vx 100, vy 500 gives 5,
     * so it is vertical only. With vx 0 the float ratio is Infinity and the fling is vertical.
     * With both 0 it is NaN, every comparison is false, and both zero velocities are passed on.
     */
    @Override
    public boolean onFling(MotionEvent excursionStart, MotionEvent excursionEnd, float velocityX, float velocityY) {
        if (view.isIflyetkWrite() || gestureLocked) {
            return false;
        }

        float velocityRatio = Math.abs(velocityY) / Math.abs(velocityX); //Y速度相对于X速度的比率
        float flingVelocityX = 0;
        float flingVelocityY = 0;
        if (velocityRatio < 0.26f) {
            flingVelocityX = velocityX;
        } else if (velocityRatio > 3.7f) {
            flingVelocityY = velocityY;
        } else {
            flingVelocityX = velocityX;
            flingVelocityY = velocityY;
        }

        float currentXOffset = view.getCurrentXOffset();
        float currentYOffset = view.getCurrentYOffset();

        notifyFullscreen();

        float maxX = 0, maxY = 0, minX = 0, minY = 0;
        // Vertical bounds: x ranges from the content width minus the scaled width up to 0. y
        // ranges from 2000 px past the top to 2000 px past the end of the last page, computed from
        // getVerticalPageTop of the page count, which leaves that much overscroll at both ends.
        if (view.isSwipeVertical()) {
            minX = view.getContentRect().width() - view.toCurrentScale(view.getContentRect().width());
            maxX = 0;
            maxY = 2000;
            minY = (int) -view.getVerticalPageTop(view.getPageCount()) + (int) view.getContentRect().height() - 2000;
            view.startFlingAnimation((int) currentXOffset, (int) currentYOffset, (int) flingVelocityX, (int) flingVelocityY, (int) minX, (int) maxX, (int) minY, (int) maxY);
        } else {
            // Horizontal bounds are limited to the current page. If its scaled width exceeds the
            // content width, x ranges from showing its right edge to showing its left edge;
            // otherwise x is pinned at 0. Example: start_x1 1000, scaled width 1500 and content
            // width 1080 give stop_x1 2500, minX -1420 and maxX -1000.
            float[] pageWH = view.getMapOptimalPagesWH().get(view.getCurrentPage());
            if (pageWH == null) {//pageWH可能为null，导致异常
                return false;
            }
            float start_x1;
            start_x1 = view.getHorizontalPageLeft(view.getCurrentPage()) + view.calculateGabW(view.getCurrentPage(), true);
            float start_y2;
            start_y2 = view.calculateGabW(view.getCurrentPage(), false) + view.toCurrentScale(pageWH[1]);
            float stop_x1;
            stop_x1 = view.toCurrentScale(pageWH[0]) + start_x1;
            if (view.toCurrentScale(pageWH[0]) > view.getContentRect().width()) {
                minX = (int) -(stop_x1 - view.getContentRect().width());
                maxX = MathUtils.toInt(-start_x1);
                currentXOffset = (int) currentXOffset;
            } else {
                currentXOffset = 0;
            }
            // minY lets the page bottom rise to the content bottom, with 2000 px of slack on
            // either side.
            minY = (int) -(start_y2 - view.getContentRect().height()) - 2000;
            maxY = 2000;
            view.startFlingAnimation((int) currentXOffset, (int) currentYOffset, (int) flingVelocityX, (int) flingVelocityY, (int) minX, (int) maxX, (int) minY, (int) maxY);
        }
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    /**
     * distanceX and distanceY are previous minus current position. The delta array is read again
     * after startNestedScroll, so later steps use its contents rather than the raw arguments.
     */
    @Override
    public boolean onScroll(MotionEvent firstDown, MotionEvent lastEvent, float distanceX, float distanceY) {
        if (gestureLocked) {
            return false;
        }
        float[] delta = {distanceX, distanceY};
        view.startNestedScroll(delta);
        // When multi-finger use is disabled and the view reports stop-touch, the content does not
        // move.
        if (!view.isEnabledMultipleFingers() && view.isStopTouch()) {
            return false;
        }
        scrolling = true;
        pageTurnEnabled = false;
        notifyFullscreen();

        float pageW = 0;
        // In the horizontal page-by-page mode, when the page fits the content width, the drag only
        // accumulates horizontal distance and nothing moves. finishScroll turns the page on
        // release.
        if (!view.isSwipeVertical()) {
            float[] pageWH = view.getMapOptimalPagesWH().get(view.getCurrentPage());
            if (pageWH == null) {//pageWH可能为null，导致异常
                return false;
            }
            pageW = view.toCurrentScale(pageWH[0]);
            if (view.isIflyetkWrite() && pageW <= view.getContentRect().width()) {
                pageSwipeOffset += delta[0];
                return false;
            }
        }

        // A horizontal layout whose page fits (zoom 1 or narrow enough), dragged at least as much
        // vertically as horizontally, moves only along Y.
        if (!view.isSwipeVertical() && (view.getZoom() == 1.0f || pageW <= view.getContentRect().width()) && Math.abs(distanceX) <= Math.abs(distanceY)) {//整页的情况
            float marginY = 0;
            // With the text panel open, contentRect is shifted first. Its top may not pass 0, and
            // its bottom may not rise above the measured height minus getTextHeight. Whatever the
            // rect absorbs is taken off the page move. Example: top -30 and delta -50 give -30 +
            // 50 = 20 > 0, so marginY is -30. The rect moves down 30 to top 0, and the page moves
            // by -20.
            if (view.isOpenText()) {
                marginY = delta[1];
                if (view.getContentRect().top - marginY > 0) {//到顶了
                    marginY = view.getContentRect().top;
                } else if (view.getContentRect().bottom - marginY < view.getMeasuredHeight() - view.getTextHeight()) {//到底部了
                    marginY = view.getContentRect().bottom - view.getMeasuredHeight() + view.getTextHeight();
                }
                view.getContentRect().offset(0, -marginY);
            }
            view.moveRelativeTo(0, delta[1] - marginY);
        } else {
            // The same clamping applies on both axes when the revise or text panel is open; the
            // right edge is bounded by the measured width minus getReviseWidth.
            float marginX = 0, marginY = 0;
            if (view.isOpenRevise() || view.isOpenText()) {
                marginX = delta[0];
                marginY = delta[1];
                if (view.getContentRect().left - marginX > 0) {//到左边缘了
                    marginX = view.getContentRect().left;
                } else if (view.getContentRect().right - marginX < view.getMeasuredWidth() - view.getReviseWidth()) {//到右边缘了
                    marginX = view.getContentRect().right - view.getMeasuredWidth() + view.getReviseWidth();
                }
                if (view.getContentRect().top - marginY > 0) {//到顶了
                    marginY = view.getContentRect().top;
                } else if (view.getContentRect().bottom - marginY < view.getMeasuredHeight() - view.getTextHeight()) {//到底部了
                    marginY = view.getContentRect().bottom - view.getMeasuredHeight() + view.getTextHeight();
                }
                view.getContentRect().offset(-marginX, -marginY);
            }

            // In page-by-page mode the horizontal move is clamped to the current page. pageOffset
            // is currentXOffset minus distance. Example: offset -990, page left 1000 and distance
            // -30 give pageOffset -960, which is greater than -1000. distance is therefore set to
            // 10, so that -990 - 10 lands exactly on -1000. The right limit is the content width
            // minus the next page's left edge less the divider.
            if (view.isIflyetkWrite()) {
                float distance = delta[0] - marginX;
                float pageOffset = view.getCurrentXOffset() - distance;
                if (pageOffset > -view.getHorizontalPageLeft(view.getCurrentPage())) {//超过当前页面左边界
                    distance = view.getCurrentXOffset() + view.getHorizontalPageLeft(view.getCurrentPage());
                } else if (pageOffset < view.getContentRect().width() - (view.getHorizontalPageLeft(view.getCurrentPage() + 1) - view.getDivider())) {//超过当前页面右边界
                    distance = view.getCurrentXOffset() - (view.getContentRect().width() - (view.getHorizontalPageLeft(view.getCurrentPage() + 1) - view.getDivider()));
                }
                view.moveRelativeTo(distance, delta[1] - marginY);
            } else {
                view.moveRelativeTo(delta[0] - marginX, delta[1] - marginY);
            }
            // This sum is what finishScroll compares against zero or passes to rectifyScrollPage.
            pageSwipeOffset += delta[0];//累计水平滑动距离
        }
        // The listener receives the delta values after startNestedScroll, not the raw distances.
        if (view.getOnTouchScrollListener() != null) {
            view.getOnTouchScrollListener().onScroll(firstDown, lastEvent, delta[0], delta[1]);
        }
        return true;
    }

    /**
     * The copy is in content-area coordinates, while the original event's raw X drives tap paging.
     * Checks run in priority order: the mode 27/33 path, drawing modes outside read-only, mode 38
     * notes, ignoreTouch, an unsaved annotation, seals, annotations, the action bar, then paging
     * and the listener. The first match ends the tap.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        MotionEvent motionEvent = MotionEvent.obtain(event);
        RectF contentRect = view.getContentRect();
        motionEvent.offsetLocation(-contentRect.left, -contentRect.top);
        int mode = view.getMode();
        if (tapSelectable) {
            // For modes 27 and 33, an annotation hit is tried first when the view allows
            // selection. Otherwise the tap goes to handleModeTap. After a long press,
            // tapSelectable is false and these modes fall through.
            if (mode == 27 || mode == 33) {
                if (view.isSelectTapInMode() && !view.isHideAnnotation() && view.isEnabledClickAnnot()) {
                    if (annotationHelper.handleAnnotationClick(motionEvent)) {
                        return true;
                    }
                }
                handleModeTap(motionEvent);
                return false;
            }
        }

        if (!view.isReadOnlyMode()) {
            // In these drawing modes the current annotation model is cleared before the tap is
            // handed on.
            if (mode == 26 || mode == 30 || mode == 31 || mode == 28 || mode == 29) {//正在注释模式
                view.clearAnnotationModel();
                handleDrawModeTap(motionEvent);
                return false;
            }
        }

        if (mode == 38) {
            createNoteAnnotation(motionEvent);
            return false;
        }

        if (ignoreTouch) {
            return false;
        }

        // Unless click-empty-save is enabled, a tap while the selected model is marked no-save
        // stops here, before any seal, annotation or action-bar check.
        if (!view.isClickEmptySave() && view.getAnnotationModel() != null && view.getAnnotationModel().isNoSave()) {//直接取消正在画的注释
            return false;
        }

        if (view.isAutoValid() && annotationHelper.handleSealClick(motionEvent)) {//点击获取自动验证印章
            return true;
        }

        if (!view.isHideAnnotation() && view.isEnabledClickAnnot() && annotationHelper.handleAnnotationClick(motionEvent)) {//点击注释操作框
            return true;
        }
        if (annotationHelper.handleActionClick(motionEvent)) {//点击注释下操作条事件
            return true;
        }

        // Reached only when no seal, annotation or action bar was hit.
        view.disappearAnnotationOperation();//点击空白使注释操作框消失
        // Tap paging needs the page-by-page mode, a horizontal layout, no drag and zoom exactly 1.
        // Example: a width of 1080 gives thirds of 360. Raw X 100 goes back a page, 900 goes
        // forward, and the middle third reaches the single-touch listener.
        if (view.isIflyetkWrite() && !view.isSwipeVertical() && !scrolling) {
            if (view.getZoom() == 1.0f) {
                byte tapRegion = getTapRegion(view, event.getRawX(), event.getRawY());//0代表左边，1代表中间,2代表右边
                if (tapRegion == 0) {
                    if (view.getCurrentPage() == 0) {
                        ToastUtil.show(view.getContext(), view.getContext().getResources().getString(R.string.str_first_page));
                        return false;
                    }
                    pageTurnEnabled = false;
                    view.jumpTo(view.getCurrentPage() - 1, false);
                    notifyFullscreen();
                    return true;
                }
                if (tapRegion == 2) {
                    if (view.getCurrentPage() == view.getPageCount() - 1) {
                        ToastUtil.show(view.getContext(), view.getContext().getResources().getString(R.string.str_last_page));
                        return false;
                    }
                    pageTurnEnabled = false;
                    view.jumpTo(view.getCurrentPage() + 1, false);
                    notifyFullscreen();
                    return true;
                }
            }
        }
        // The listener receives the content-relative copy.
        if (!scrolling && view.getOnSingleTouchListener() != null) {
            view.getOnSingleTouchListener().onSingleTouch(motionEvent);
        }
        return true;
    }


    /**
     * Tap coordinates minus the current offsets locate a page. On -1 nothing happens and the mode
     * stays set. Otherwise the page-space point, plus a rectangle in mode 39 only, goes to
     * onInterceptModeEvent, and the mode is reset to 0.
     */
    private void handleModeTap(MotionEvent tap) {
        float localX = tap.getX() - view.getCurrentXOffset();
        float localY = tap.getY() - view.getCurrentYOffset();
        int page = view.getXYPage(localX, localY, false);
        if (page != -1) {
            float[] pdfCoord = view.getRealXYPage(localX, localY, page);
            RectF annotationRect = null;
            // The rectangle is one third of the page size, centred on the tap and clamped inside
            // the page starting at the content box; handleDrawModeTap has a worked example.
            if (view.getMode() == 39) {
                float[] pdfw_h = view.getMapPagesWH().get(page);
                float widthFifth = pdfw_h[0] / 3;
                float heightFifth = pdfw_h[1] / 3;
                PageWH pageWH = view.getPageInfoMap().get(page);
                if (pageWH != null) {
                    RectF contentBox = pageWH.getContentBox();
                    float l = 0, t = 0;
                    if (pdfCoord[0] <= contentBox.left + widthFifth / 2) {
                        l = contentBox.left;
                    } else if (pdfCoord[0] > contentBox.left + widthFifth / 2 && pdfCoord[0] < contentBox.left + pdfw_h[0] - widthFifth / 2) {
                        l = pdfCoord[0] - widthFifth / 2;
                    } else if (pdfCoord[0] >= contentBox.left + pdfw_h[0] - widthFifth / 2) {
                        l = contentBox.left + pdfw_h[0] - widthFifth;
                    }

                    if (pdfCoord[1] <= contentBox.top + heightFifth / 2) {
                        t = contentBox.top;
                    } else if (pdfCoord[1] > contentBox.top + heightFifth / 2 && pdfCoord[1] < contentBox.top + pdfw_h[1] - heightFifth / 2) {
                        t = pdfCoord[1] - heightFifth / 2;
                    } else if (pdfCoord[1] >= contentBox.top + pdfw_h[1] - heightFifth / 2) {
                        t = contentBox.top + pdfw_h[1] - heightFifth;
                    }
                    annotationRect = new RectF(l, t, l + widthFifth, t + heightFifth);
                }
            }

            view.onInterceptModeEvent(view.getMode(), page, annotationRect, pdfCoord[0], pdfCoord[1]);
            view.setMode(0);
            if (view.getOnModeListener() != null) {
                view.getOnModeListener().setClearMode();
            }
        }
    }

    /**
     * Unlike handleModeTap, this passes the third element of getRealXYPage's result as the page.
     * The rectangle is always built. The mode is reset whenever a page is hit, even when page info
     * is missing and no event is sent.
     */
    private void handleDrawModeTap(MotionEvent tap) {
        float localX = tap.getX() - view.getCurrentXOffset();
        float localY = tap.getY() - view.getCurrentYOffset();
        int page = view.getXYPage(localX, localY, false);
        if (page != -1) {
            float[] pdfCoord = view.getRealXYPage(localX, localY, page);
            float[] pdfwh = view.getMapPagesWH().get(page);
            float widthFifth = pdfwh[0] / 3;
            float heightFifth = pdfwh[1] / 3;
            PageWH pageWH = view.getPageInfoMap().get(page);
            if (pageWH != null) {
                RectF contentBox = pageWH.getContentBox();
                float l = 0, t = 0;
                // Example: page width 300 with content box left 0 gives widthFifth 100 and a half
                // of 50. x 20 is at most 50, so l is 0. x 150 gives l 100. x 280 is at least 250,
                // so l is 200. The box always stays inside [0, 300].
                if (pdfCoord[0] <= contentBox.left + widthFifth / 2) {
                    l = contentBox.left;
                } else if (pdfCoord[0] > contentBox.left + widthFifth / 2 && pdfCoord[0] < contentBox.left + pdfwh[0] - widthFifth / 2) {
                    l = pdfCoord[0] - widthFifth / 2;
                } else if (pdfCoord[0] >= contentBox.left + pdfwh[0] - widthFifth / 2) {
                    l = contentBox.left + pdfwh[0] - widthFifth;
                }

                if (pdfCoord[1] <= contentBox.top + heightFifth / 2) {
                    t = contentBox.top;
                } else if (pdfCoord[1] > contentBox.top + heightFifth / 2 && pdfCoord[1] < contentBox.top + pdfwh[1] - heightFifth / 2) {
                    t = pdfCoord[1] - heightFifth / 2;
                } else if (pdfCoord[1] >= contentBox.top + pdfwh[1] - heightFifth / 2) {
                    t = contentBox.top + pdfwh[1] - heightFifth;
                }
                RectF annotationRect = new RectF(l, t, l + widthFifth, t + heightFifth);
                view.onInterceptModeEvent(view.getMode(), (int) pdfCoord[2], annotationRect, pdfCoord[0], pdfCoord[1]);

            }
            view.setMode(0);
            if (view.getOnModeListener() != null) {
                view.getOnModeListener().setClearMode();
            }
        }
    }

    /**
     * 创建一个点选注释
     */
    private void createNoteAnnotation(MotionEvent event) {
        // The note box is 30 by 10 in page units, placed 5 units right of and below the tap. If
        // there is no room it is flipped left or up, and failing that it is pinned to the right or
        // bottom edge. Example: content box right 200 and x 170 give 205 > 200; 135 >= 0, so l is
        // 135. Content boxes smaller than 30 by 10 get no note.
        float localX = event.getX() - view.getCurrentXOffset();
        float localY = event.getY() - view.getCurrentYOffset();
        int page = view.getXYPage(localX, localY, false);
        if (page != -1) {
            float[] pdfCoord = view.getRealXYPage(localX, localY, page);
            PageWH pageWH = view.getPageInfoMap().get(page);
            if (pageWH != null) {
                RectF contentBox = pageWH.getContentBox();
                if (contentBox.width() >= 30f && contentBox.height() >= 10f) {
                    float l = 0, t = 0;
                    if (pdfCoord[0] + 5f + 30f <= contentBox.right) {
                        l = pdfCoord[0] + 5f;
                    } else if (pdfCoord[0] - 5f - 30f >= contentBox.left) {
                        l = pdfCoord[0] - 5f - 30f;
                    } else {
                        l = contentBox.right - 30f;
                    }
                    if (pdfCoord[1] + 5f + 10f <= contentBox.bottom) {
                        t = pdfCoord[1] + 5f;
                    } else if (pdfCoord[1] - 5f - 10f >= contentBox.top) {
                        t = pdfCoord[1] - 5f - 10f;
                    } else {
                        t = contentBox.bottom - 10f;
                    }
                    OFDRectF noteBoundary = new OFDRectF(l, t, l + 30f, t + 10f);
                    int paintColor = view.getPaintColor(38);
                    float paintWidth = view.getPaintWidth(38);
                    float pageRadio = view.getPageRadio(page);
                    AnnotationModel annotationModel = new AnnotationModel(page, 38,
                            0, 0, pageRadio, view.getUserName(), view.getUserID(), view.getDataTag());
                    annotationModel.setNoteBoundary(noteBoundary);
                    // Marked no-save, so the next tap on empty space is stopped by the isNoSave
                    // check in onSingleTapConfirmed unless click-empty-save is on.
                    annotationModel.setNoSave(true);
                    annotationModel.setLinespacing(view.getTextLinespacing());
                    view.addSignName(annotationModel, null);
                    annotationModel.setFramewidth(paintWidth);
                    annotationModel.setFrameColor(paintColor);
                    annotationModel.setDrawBox(true);
                    annotationModel.setPointX(pdfCoord[0]);
                    annotationModel.setPointY(pdfCoord[1]);
                    // The operation menu is built from the filled-in model before setupAnnotation
                    // runs and the model becomes the view's current selection.
                    annotationModel.setView(annotationHelper.buildOperationMenu(annotationModel, page));
                    ViewUtils.setupAnnotation(annotationModel);
                    view.setAnnotationModel(annotationModel);

                }

            }
            // Mode 38 is cleared even when no note was created, but not when the tap missed every
            // page.
            view.setMode(0);
            if (view.getOnModeListener() != null) {
                view.getOnModeListener().setClearMode();
            }
        }
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // Toggles zoom. Below the double-tap zoom, it zooms to that level around the tap and
        // remembers the point. Otherwise it returns to the larger of minZoom and 1 around the
        // remembered point, or resets with animation if the zoom was reached another way. Example:
        // minZoom 0.5 targets 1.0; minZoom 1.2 targets 1.2.
        if (view.isDoubleTabScale() && !gestureLocked) {
            pageTurnEnabled = true;
            notifyFullscreen();
            if (scaleEnabled) {
                if (view.getZoom() < view.getDoubleZoom()) {//如果没有放大，则放大到指定倍率
                    this.lastDoubleTapEvent = e;
                    zoomFocusX = e.getX();
                    zoomFocusY = e.getY();
                    view.startZoomAnimation(zoomFocusX, zoomFocusY, view.getDoubleZoom());
                } else {
                    if (lastDoubleTapEvent != null) {
                        view.startZoomAnimation(zoomFocusX, zoomFocusY, view.getMinZoom() < 1.0f ? 1.0f : view.getMinZoom());//如果当前放大，则缩小到原来倍率
                    } else {
                        view.resetZoomWithAnimation();
                    }
                    lastDoubleTapEvent = null;
                }

            }
        }

        // The double-touch listener is called even when double-tap scaling is off or gestures are
        // locked.
        if (view.getOnDoubleTouchListener() != null) {
            view.getOnDoubleTouchListener().onDoubleTouch(e);
        }
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // The factor is clamped so that zoom times factor stays within [minZoom, maxZoom].
        // Example: zoom 3, maxZoom 4 and factor 1.5 give 4.5, so the factor becomes 4/3 and the
        // zoom lands at 4.
        if (gestureLocked) {
            return false;
        }
        multiTouch = true;
        float scaleFactor = detector.getScaleFactor();
        if (view.getZoom() * scaleFactor < view.getMinZoom()) {
            scaleFactor = view.getMinZoom() / view.getZoom();

        } else if (view.getZoom() * scaleFactor > view.getMaxZoom()) {
            scaleFactor = view.getMaxZoom() / view.getZoom();

        }
        // The zoom is applied first, then view.onScale receives the same clamped factor.
        view.zoomCenteredRelativeTo(scaleFactor, new PointF(detector.getFocusX(), detector.getFocusY()));
        view.onScale(new PointF(detector.getFocusX(), detector.getFocusY()), scaleFactor);
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        pageTurnEnabled = true;
        // Clearing scrolling means a pinch that follows a drag does not run finishScroll when the
        // fingers lift.
        scrolling = false;
        view.onScaleBegin(new PointF(detector.getFocusX(), detector.getFocusY()));
        notifyFullscreen();
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        view.onScaleEnd(new PointF(detector.getFocusX(), detector.getFocusY()));
    }

    /**
     * 默认情况下，forwards全部触摸事件被接收到适当的
     * 手势检测器。如果手势操作处于活动状态，则手势检测器将停用
     * 如滚动手柄或类似操作，将以受控方式完成该操作。
     */
    public boolean handleTouchEvent(MotionEvent event) {
        // Only the first pointer's tool type is examined.
        int toolType = event.getToolType(0);
        // A selected annotation gets every ACTION_DOWN before routing, so it sees downs that later
        // go to the detectors too.
        if (event.getAction() == MotionEvent.ACTION_DOWN && view.getAnnotationModel() != null) {
            annotationHelper.startEditing(event);
        }
        AnnotationModel annot = view.getAnnotationModel();
        // isEditMode lets a read-only view still route to the annotation manager. Each Case flag
        // marks writing mode, or signature mode 12, with a finger while finger writing is off, or
        // with a stylus while pen writing is off. Such events skip the annotation routing, so a
        // finger in writing mode can still scroll.
        boolean isEditMode = (annot != null && annot.getMode() == 5) || view.getMode() == 43;
        boolean isDrawCase = view.isWriteMode(view.getMode()) && !view.isFingerWriteTouch() && toolType == MotionEvent.TOOL_TYPE_FINGER;
        boolean isSignatureCase = view.getMode() == 12 && !view.isFingerWriteTouch() && toolType == MotionEvent.TOOL_TYPE_FINGER;
        boolean isPenDrawCase = view.isWriteMode(view.getMode()) && !view.isPenWriteTouch() && toolType == MotionEvent.TOOL_TYPE_STYLUS;
        boolean isPenSignatureCase = view.getMode() == 12 && !view.isPenWriteTouch() && toolType == MotionEvent.TOOL_TYPE_STYLUS;

        // This if has no braces and governs the whole nested block that follows, down to the
        // detector section; ignoreTouch must be true to enter it.
        if ((!view.isReadOnlyMode() || isEditMode) && ignoreTouch && !isDrawCase && !isSignatureCase && !isPenDrawCase && !isPenSignatureCase)

            if (toolType == MotionEvent.TOOL_TYPE_FINGER || toolType == MotionEvent.TOOL_TYPE_STYLUS || !view.isEnableEraser() && toolType == MotionEvent.TOOL_TYPE_ERASER) {

                // While the manager is dragging, every event goes to it and any pending long press
                // is dropped.
                if (annotationHelper.dragging) {
                    longPressActive = false;
                    if (longPressTimer != null) {
                        longPressTimer.cancel();
                        longPressTimer = null;
                    }
                    annotationHelper.onTouchEvent(event);
                    return true;
                }

                // The timer-based long press applies only outside writing and signature modes.
                if (view.isLongPressOperateAnno() && !view.isWriteMode(view.getMode()) && view.getMode() != 12) {//激活长按操作注释

                    // A second pointer cancels the press and clears the magnifier and the
                    // selection. With longPressActive false, the event then falls through to the
                    // detectors for pinch or pan.
                    if (event.getPointerCount() > 1) {
                        longPressActive = false;
                        view.setMagnifierModel(null);//放大镜
                        view.setAnnotationModel(null);//注释选中模式
                        if (longPressTimer != null) {
                            longPressTimer.cancel();
                            longPressTimer = null;
                        }
                    }
                    // getAction is not masked, so pointer-down and pointer-up actions match none
                    // of these cases.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            tapSelectable = true;
                            // A copy is kept because the long-press task runs after this call
                            // returns.
                            final MotionEvent firstEvent = MotionEvent.obtain(event);
                            downX = event.getX();
                            downY = event.getY();
                            longPressTimer = new Timer();
                            final Timer timer = longPressTimer;
                            // The task fires on the Timer's own thread after getLongPressTimeout()
                            // milliseconds and posts its work to the UI thread, where it does
                            // nothing once this touch's timer has been cancelled. It reads downX
                            // and downY as they are then, not as they were when scheduled.
                            longPressTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    view.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (longPressTimer != timer) {
                                                return;
                                            }
                                            int mode = view.getMode();
                                            // In the listed modes, a long press counts only when
                                            // text lies near the down point; otherwise the gesture
                                            // continues normally.
                                            if (mode == 1 || mode == 2 || mode == 3 || mode == 4 || mode == 17 || mode == 18 || mode == 19 || mode == 20 || mode == 21 || mode == 22) {

                                                // A synthetic event with action 0 (ACTION_DOWN) at
                                                // downX/downY is shifted into content-area
                                                // coordinates for the text lookup.
                                                MotionEvent motionEvent = MotionEvent.obtain(0, 0, 0, downX, downY, 0);
                                                RectF contentRect = view.getContentRect();
                                                motionEvent.offsetLocation(-contentRect.left, -contentRect.top);
                                                List<OFDText> near = annotationHelper.getTextNear(motionEvent);
                                                if (near == null || near.size() <= 0) {//没有文字
                                                    return;
                                                }
                                            }

                                            // Feeding ACTION_CANCEL to GestureDetector clears its
                                            // state, so it reports no tap, scroll or long press of
                                            // its own for this gesture.
                                            MotionEvent cancelMotionEvent = MotionEvent.obtain(0, 0, 0, 0, 0, 0);
                                            cancelMotionEvent.setAction(MotionEvent.ACTION_CANCEL);
                                            gestureDetector.onTouchEvent(cancelMotionEvent);
                                            // From here on, events go to the annotation manager,
                                            // starting with the saved down event.
                                            longPressActive = true;
                                            tapSelectable = false;
                                            annotationHelper.onTouchEvent(firstEvent);
                                        }
                                    });
                                }
                            }, view.getLongPressTimeout());
                            break;
                        case MotionEvent.ACTION_MOVE:

                            // Example: dx 12 and dy 16 give 20, which is not over the slop, so the
                            // timer stays; dx 15 and dy 16 give about 21.9, which cancels it.
                            double v = Math.sqrt((event.getX() - downX) * (event.getX() - downX) + (event.getY() - downY) * (event.getY() - downY));
                            if (v > MAX_OTHER_MOVE_SLOP) {
                                if (longPressTimer != null) {
                                    longPressTimer.cancel();
                                    longPressTimer = null;
                                }
                            }
                            // Once active, moves go to the annotation manager; the timer has
                            // already fired, so only the reference is cleared.
                            if (longPressActive) {
                                annotationHelper.onTouchEvent(event);
                                longPressTimer = null;
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            if (longPressTimer != null) {
                                longPressTimer.cancel();
                                longPressTimer = null;
                            }
                            if (longPressActive) {
                                annotationHelper.onTouchEvent(event);
                            }
                            break;
                    }
                    // Events are consumed while the long press is active. The flag is cleared on
                    // ACTION_UP so the next gesture is routed from scratch.
                    if (longPressActive) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            longPressActive = false;
                        }
                        return true;
                    }


                } else {
                    // Apart from modes 19 and 22, accepted tools go straight to the annotation
                    // manager unless multiTouch was set.
                    if (view.getMode() != 19 && view.getMode() != 22 && (toolType == MotionEvent.TOOL_TYPE_FINGER || toolType == MotionEvent.TOOL_TYPE_STYLUS || !view.isEnableEraser() && toolType == MotionEvent.TOOL_TYPE_ERASER)) {
                        // In writing or signature mode with pen-mode move enabled, a second
                        // pointer ends the stroke. A synthetic ACTION_UP at the first pointer is
                        // sent, and multiTouch is set so the rest of the gesture pans or zooms. If
                        // that happens within 100 ms of the down while finger writing is on, the
                        // stroke just started is removed.
                        if (view.isPenModeEnableMove()) {
                            if (view.isWriteMode(view.getMode()) || view.getMode() == 12) {
                                int maskedAction = event.getAction() & MotionEvent.ACTION_MASK;
                                switch (maskedAction) {
                                    case MotionEvent.ACTION_DOWN:
                                        multiTouch = false;
                                        downTime = System.currentTimeMillis();
                                        break;
                                    case MotionEvent.ACTION_POINTER_DOWN:
                                        // getPointerCount below 3 means only the second pointer
                                        // triggers this; a third one does not resend the up.
                                        if (event.getPointerCount() < 3) {//手势多指操作
                                            multiTouch = true;
                                            MotionEvent motionEvent = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), MotionEvent.ACTION_UP, event.getX(), event.getY(), event.getMetaState());//多指按下时，当做抬起屏幕
                                            annotationHelper.onTouchEvent(motionEvent);
                                            long currentTimeMillis = System.currentTimeMillis();
                                            long time = currentTimeMillis - downTime;
                                            if (view.isWriteMode(view.getMode()) && time <= 100 && view.isFingerWriteTouch()) {
                                                view.removeMultiFingerPenPath();
                                            }
                                        }
                                        break;
                                }
                            }
                        }

                        if (!multiTouch) {//多指操作时交给手势检测器处理
                            annotationHelper.onTouchEvent(event);
                            return true;
                        }
                    }
                }
            }

        // scaleDetectorResult stays true when scaling is skipped, so the method then always
        // returns true. A stylus with its primary button pressed in the isEbenWrite mode also
        // skips the scale detector.
        boolean scaleDetectorResult = true;
        boolean gestureDetectorResult;

        boolean isStylusInSelectionMode = event.getButtonState() == MotionEvent.BUTTON_STYLUS_PRIMARY && view.isEbenWrite();
        if (scaleEnabled && !isStylusInSelectionMode) {
            scaleDetectorResult = scaleDetector.onTouchEvent(event);
        }
        gestureDetectorResult = gestureDetector.onTouchEvent(event);

        boolean result = gestureDetectorResult || scaleDetectorResult;
        // finishScroll runs only if a scroll happened, and scrolling is cleared first so it runs
        // once per gesture.
        if (event.getAction() == MotionEvent.ACTION_UP) {

            if (scrolling) {
                scrolling = false;
                finishScroll(event);
            }


        }

        return result;
    }


    //用于确定轻触点击是否位于左，中或右区域。
    //0 - 左
    // 1 - 中
    // 2 - 右
    public static byte getTapRegion(View view, float x, float y) {
        // Integer thirds: the right region absorbs any remainder, and an x outside [0, width]
        // gives 3. Example: width 1000 gives a third of 333. x from 0 to 332 returns 0, 333 to 665
        // returns 1, and 666 to 1000 returns 2.
        int vw = view.getWidth();
        int oneThird = vw / 3;
        if (x >= 0 && x < oneThird) {
            return 0;
        }
        if (x >= oneThird && x < 2 * oneThird) {
            return 1;
        }
        if (x >= 2 * oneThird && x <= view.getWidth()) {
            return 2;
        }
        return 3;
    }

    public void setDoubleTapEnabled(boolean doubleTapEnabled) {
        // onSingleTapConfirmed belongs to the same listener interface, so removing the listener
        // also stops onSingleTapConfirmed, and all the tap handling in it with it.
        if (doubleTapEnabled) {
            gestureDetector.setOnDoubleTapListener(this);
        } else {
            gestureDetector.setOnDoubleTapListener(null);
        }
    }

    public boolean isScrolling() {
        return scrolling;
    }

}
