/*
 * Shows a list of items as pages of a ViewPager, with a row of dots laid over its bottom centre. c
 * builds the pager adapter from a HolderCreator and the data, e supplies the dot drawables, and a
 * starts a main-thread Handler loop that moves to the next page every interval until j or
 * detaching from the window stops it. Page selections redraw the dots, and page clicks go to the
 * listener set with b.
 */
package com.selrotra.bspaymentplaformsdk.view.convenientbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import holder.Holder;
import holder.HolderCreator;
import listener.OnItemClickListener;

/** Auto-turning picture banner with page dots. */
public class ConvenientBanner<T> extends FrameLayout {
    private final ViewPager pager;
    private final LinearLayout dots;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<T> data = new ArrayList<>();
    private HolderCreator creator;
    private OnItemClickListener clickListener;
    private int[] indicator;
    private boolean canLoop = true;
    private long interval;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            int count = data.size();
            // Moves only with two or more pages; without looping it stops at the last page but
            // keeps rescheduling, so turning resumes if the user swipes back.
            if (count > 1 && (canLoop || pager.getCurrentItem() < count - 1)) {
                // When looping, it wraps to the first page: with 3 pages, page 2 goes to (2 + 1) %
                // 3 = 0.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % count);
            }
            handler.postDelayed(this, interval);
        }
    };

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        addView(dots, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDots(position);
            }
        });
    }

    /** setPages */
    public ConvenientBanner<T> c(HolderCreator creator, List<T> data) {
        this.creator = creator;
        // The list itself is kept and read by the adapter on each call.
        this.data = data;
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return ConvenientBanner.this.data.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            @SuppressWarnings("unchecked")
            public Object instantiateItem(ViewGroup container, final int position) {
                // Each page is inflated from the creator's layout and filled by a new holder with
                // the item at its position.
                View page = LayoutInflater.from(getContext()).inflate(ConvenientBanner.this.creator.getLayoutId(), container, false);
                Holder<T> holder = ConvenientBanner.this.creator.createHolder(page);
                holder.updateUI(ConvenientBanner.this.data.get(position));
                page.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the page position, which is also the index into data.
                        if (clickListener != null) clickListener.onItemClick(position);
                    }
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Marks the first dot, matching the first page of the new adapter.
        showDots(0);
        return this;
    }

    /** startTurning */
    public ConvenientBanner<T> a(long interval) {
        this.interval = interval;
        // Removing the pending turn first keeps repeated calls from running two loops.
        handler.removeCallbacks(turn);
        handler.postDelayed(turn, interval);
        return this;
    }

    /** setOnItemClickListener */
    public ConvenientBanner<T> b(OnItemClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    /** setPageIndicator: unselected and selected dot drawables */
    public ConvenientBanner<T> e(int[] indicator) {
        this.indicator = indicator;
        // Redraws at once so the dots match the page already shown.
        showDots(pager.getCurrentItem());
        return this;
    }

    /** setCanLoop */
    public ConvenientBanner<T> d(boolean canLoop) {
        this.canLoop = canLoop;
        return this;
    }

    /** setPointViewVisible */
    public ConvenientBanner<T> i(boolean visible) {
        dots.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    /** stopTurning */
    public void j() {
        handler.removeCallbacks(turn);
    }

    private void showDots(int selected) {
        // The dots are rebuilt from scratch on each call, one per item; until e sets the drawables
        // none are shown.
        dots.removeAllViews();
        if (indicator == null) return;
        for (int k = 0; k < data.size(); k++) {
            ImageView dot = new ImageView(getContext());
            // Index 1 of indicator is the selected drawable and index 0 is used for the rest.
            dot.setImageResource(indicator[k == selected ? 1 : 0]);
            dots.addView(dot);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop so the handler does not keep turning a detached banner.
        j();
        super.onDetachedFromWindow();
    }
}
