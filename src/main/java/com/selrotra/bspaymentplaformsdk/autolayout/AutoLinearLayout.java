/*
 * A LinearLayout whose XML-inflated children get params carrying AutoLayoutInfo. An
 * AutoLayoutHelper tied to this view applies that info to the children at the start of each
 * measure pass. Only onMeasure adds behaviour: outside the layout editor it runs the helper, then
 * hands off to the normal LinearLayout measure.
 */
package com.selrotra.bspaymentplaformsdk.autolayout;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import autolayout.AutoLayoutHelper;
import layoutinfo.AutoLayoutInfo;

/**
 * Auto-size LinearLayout
 */
public class AutoLinearLayout extends LinearLayout {

    /**
     * Initialised right after the superclass constructor returns, so every constructor path has
     * it.
     */
    private AutoLayoutHelper autoHelper = new AutoLayoutHelper(this);

    public AutoLinearLayout(Context context) {
        super(context);
    }

    public AutoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public AutoLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AutoLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public AutoLinearLayoutParams generateLayoutParams(AttributeSet attrs) {
        return new AutoLinearLayoutParams(getContext(), attrs);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!isInEditMode()) {
            // Must come before super.onMeasure; otherwise this pass would measure children with
            // params the helper has not yet touched.
            autoHelper.adjustChildren();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    public static class AutoLinearLayoutParams extends LayoutParams implements AutoLayoutHelper.AutoLayoutParams {
        private AutoLayoutInfo layoutInfo;

        /**
         * Parses the auto-layout attributes once, at inflation, from the same attrs that the
         * LinearLayout params read.
         */
        public AutoLinearLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            layoutInfo = AutoLayoutHelper.parseLayoutParams(c, attrs);
        }

        @Override
        public AutoLayoutInfo getLayoutInfo() {
            return layoutInfo;
        }
    }

}
