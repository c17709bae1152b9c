/*
 * NestedScrollView that reports both raw scroll offsets and a DRAG, SCROLLING, IDLE state to one
 * ScrollListener, and tracks whether it sits at the top or bottom. Touch down or move reports
 * DRAG. Release starts a background watcher thread that samples getScrollY every 50 ms and posts
 * SCROLLING or IDLE to the main thread through mainHandler. The scrolling flag is shared between
 * the touch handler and the watcher: clearing it ends the watcher loop. contentHeight and
 * viewHeight, filled in onMeasure, decide the bottom test in onScrollChange.
 */
package com.selrotra.api.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BsNestedScrollView extends NestedScrollView implements NestedScrollView.OnScrollChangeListener {

    public BsNestedScrollView(@NonNull Context context) {
        this(context, null);
    }

    private final String TAG = "BsNestedScrollView";
    private boolean scrolling = false;               // 是否正在滚动
    private int lastScrollY;
    private long lastScrollTime;
    private Handler mainHandler;

    public int contentHeight = 0;                       // 滚动视图内容部分的高度
    public int viewHeight = 0;                   // 滚动视图可见高度
    private boolean atBottom = false;                // 是否在底部
    private boolean atTop = false;                   // 是否在顶部
    private ScrollListener scrollListener;

    public BsNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BsNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The view registers itself as its own scroll-change listener. Outside code receives
        // scroll callbacks through setScrollListener instead.
        setOnScrollChangeListener(this);
        // The main-thread handler lets the watcher thread deliver listener callbacks on the UI
        // thread.
        mainHandler = new Handler(context.getMainLooper());
    }

    /**
     * 当前滚动的状态
     */
    public enum ScrollState {
        DRAG,      // 拖拽
        SCROLLING, // 滚动
        IDLE       // 空闲
    }

    /**
     * 滚动监听类
     * onStateChanged 在一次滚动过程中有三个状态回调 DRAG'>' SCROLLING'>' IDLE
     * onScrollChanged在发生滚动时回调
     */
    public interface ScrollListener {
        void onStateChanged(ScrollState scrollStatus);

        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    /**
     * 监视线程
     * 隔一段时间检测滚动位置 如果不相等则调用onStateChanged并传参ScrollState.SCROLLING
     * 如果相等则可能是静止或刚好隔够一段时间，开始到松手时调用onStateChanged并传参ScrollState.IDLE
     */
    private void startScrollWatcher() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (scrolling) {
                    // The loop keeps spinning while scrolling is true, but it only takes a sample
                    // once more than 50 ms have passed since the previous one.
                    if (System.currentTimeMillis() - lastScrollTime > 50) { // 两次检测之间差距50ms
                        final int scrollY = getScrollY();
                        lastScrollTime = System.currentTimeMillis();
                        // An unchanged offset between two samples means the scroll has settled.
                        // For example, a fling from 300 to 420 reports SCROLLING, and a later
                        // sample still at 420 reports IDLE and ends the loop.
                        if (scrollY - lastScrollY == 0) {   // 说明停止了滚动
                            scrolling = false;
                            mainHandler.post(new Runnable() { // 在UI线程中跑
                                @Override
                                public void run() {
                                    if (scrollListener != null) {
                                        scrollListener.onStateChanged(ScrollState.IDLE);
                                    }
                                }
                            });
                        } else {      // 说明还在滚动
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The flag is checked again on the UI thread, so a touch that
                                    // arrives before this post runs suppresses a stale SCROLLING.
                                    if (scrolling) {
                                        if (scrollListener != null) {
                                            scrollListener.onStateChanged(ScrollState.SCROLLING);
                                        }
                                    }
                                }
                            });
                        }
                        lastScrollY = scrollY;
                    }
                }
            }
        }).start();
    }

    /**
     * 滚动时 OnScrollChangeListener回调
     */
    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (scrollListener != null) {
            scrollListener.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        }
        // The view is at the bottom only when the content is taller than the view and the offset
        // equals the difference exactly. For example, with content 2000 and view 800, that is at
        // scrollY 1200.
        if (contentHeight > viewHeight && (contentHeight - viewHeight) == scrollY) {
            atBottom = true;
        } else {
            atBottom = false;
        }
        if (getScrollY() <= 0) {
            atTop = true;
        } else {
            atTop = false;
        }
    }

    /**
     * 给外部使用，及自定义的滚动监听
     */
    public void setScrollListener(ScrollListener l) {
        scrollListener = l;
    }

    public boolean isAtBottom() {
        return atBottom;
    }

    public boolean isAtTop() {
        return atTop;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.contentHeight = 0;
        for (int i = 0, count = getChildCount(); i < count; i++) {
            View child = getChildAt(i);
            contentHeight += child.getMeasuredHeight();
        }
        // getHeight gives the size from the previous layout pass, so it is 0 until the view has
        // been laid out once.
        viewHeight = this.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_CANCEL:
                // Each release starts a new watcher thread, which runs until it sees two equal
                // samples or a new touch clears the flag.
                this.scrolling = true;
                startScrollWatcher();
                break;
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Clearing the flag stops any running watcher. Every ACTION_MOVE reports DRAG
                // again, not just the first.
                this.scrolling = false;
                // onStateChanged
                if (scrollListener != null) {
                    scrollListener.onStateChanged(ScrollState.DRAG);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
