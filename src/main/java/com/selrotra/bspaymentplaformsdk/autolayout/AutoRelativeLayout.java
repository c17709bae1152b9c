/*
 * A RelativeLayout that gives inflated children params holding AutoLayoutInfo. On every measure
 * outside the layout editor, an AutoLayoutHelper bound to this view adjusts those children before
 * RelativeLayout measures them. The layout step itself is unchanged and only calls super.
 */
package com.selrotra.bspaymentplaformsdk.autolayout;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import autolayout.AutoLayoutHelper;
import layoutinfo.AutoLayoutInfo;

/**
 * Auto-size RelativeLayout
 */
public class AutoRelativeLayout extends RelativeLayout {

    private final AutoLayoutHelper autoHelper = new AutoLayoutHelper(this);

    public AutoRelativeLayout(Context context) {
        super(context);
    }

    public AutoRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AutoRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Only the XML path is overridden. Params created in code are plain RelativeLayout params and
     * so carry no AutoLayoutInfo.
     */
    @Override
    public AutoRelativeLayoutParams generateLayoutParams(AttributeSet attrs) {
        return new AutoRelativeLayoutParams(getContext(), attrs);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // isInEditMode is true in the IDE layout preview, where the helper is skipped and children
        // are measured as declared.
        if (!isInEditMode()) {
            autoHelper.adjustChildren();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    public static class AutoRelativeLayoutParams extends LayoutParams implements AutoLayoutHelper.AutoLayoutParams {
        private AutoLayoutInfo layoutInfo;

        public AutoRelativeLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            // Info is parsed once per child here, and later measures reuse it.
            layoutInfo = AutoLayoutHelper.parseLayoutParams(c, attrs);
        }

        @Override
        public AutoLayoutInfo getLayoutInfo() {
            return layoutInfo;
        }
    }

}
