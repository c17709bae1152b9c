/*
 * Binds four values to a profile row: the left text to the title, the right text and its colour to
 * the right-hand text view, and a flag to the arrow image's visibility. Each setter stores its
 * value, sets one bit in mDirtyFlags and requests a rebind. executeBindings later takes and clears
 * those bits and pushes only the affected values into the views. The constructor ends with
 * invalidateAll so that the first pass writes every view. Every read or write of the bit set
 * happens under the instance lock.
 */
package com.lib.mztiam.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lib.mztiam.BR;
import com.lib.mztiam.R;

import androidx.databinding.adapters.TextViewBindingAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LayoutProfileRowBindingImpl extends LayoutProfileRowBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ImageView mboundView3;

    /**
     * Starting at -1 sets every bit, so hasPendingBindings reports true until the constructor
     * replaces the value. Bit meanings: 0x1 leftText, 0x2 isBlack, 0x4 rightText, 0x8 hideArrow,
     * 0x10 everything.
     */
    private long mDirtyFlags = -1L;

    public LayoutProfileRowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's hierarchy and returns an array of 4 views indexed by
        // binding position; both static tables are null, so there are no included layouts and no
        // id-only views to map.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private LayoutProfileRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 0 is the root LinearLayout, 1 the title, 2 the right text and 3 the arrow image,
        // which only this class keeps a reference to.
        super(bindingComponent, root, 0, (LinearLayout) bindings[0], (TextView) bindings[2], (TextView) bindings[1]
                );
        // Clearing the tags removes the markers mapBindings used to locate each view.
        this.flIndex.setTag(null);
        this.mboundView3 = (ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.tvRight.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs: the single 0x10 bit is part of every mask in
                // executeBindings, so the next pass rewrites all four view properties.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches by BR id. A value of the wrong type throws ClassCastException, and an unknown
        // id returns false without changing any state.
        if (BR.leftText == variableId) {
            setLeftText((String) variable);
        }
        else if (BR.isBlack == variableId) {
            setIsBlack((Boolean) variable);
        }
        else if (BR.rightText == variableId) {
            setRightText((String) variable);
        }
        else if (BR.hideArrow == variableId) {
            setHideArrow((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLeftText(@Nullable String LeftText) {
        this.mLeftText = LeftText;
        synchronized(this) {
            // Bit 0x1 is tested only by mask 0x11, so this change refreshes the title alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.leftText);
        super.requestRebind();
    }
    @Override
    public void setIsBlack(@Nullable Boolean IsBlack) {
        this.mIsBlack = IsBlack;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isBlack);
        super.requestRebind();
    }
    @Override
    public void setRightText(@Nullable String RightText) {
        this.mRightText = RightText;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.rightText);
        super.requestRebind();
    }
    @Override
    public void setHideArrow(@Nullable Boolean HideArrow) {
        this.mHideArrow = HideArrow;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.hideArrow);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing the bits in one locked step means a setter called during this
            // pass sets a fresh bit and schedules another pass, so its change is not dropped.
            mDirtyFlags = 0;
        }
        // The fields are read once into locals so that every view in this pass sees the same
        // values.
        java.lang.String leftText = mLeftText;
        java.lang.Boolean isBlack = mIsBlack;
        java.lang.String rightText = mRightText;
        java.lang.Boolean hideArrow = mHideArrow;

        int colorFromResourceTvRightAndroidColorTextMainTvRightAndroidColorTextBlueMIsBlack = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsBlack = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxHideArrow = false;
        int hideArrowViewVISIBLEViewGONE = 0;

        // Mask 0x12 means isBlack changed or everything is invalid. safeUnbox turns a null Boolean
        // into false, so isBlack = null or false picks R.color.text_blue and true picks
        // R.color.text_main; getColorFromResource resolves the id through the right text view.
        if ((dirtyFlags & 0x12L) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(isBlack)
                androidxDatabindingViewDataBindingSafeUnboxIsBlack = androidx.databinding.ViewDataBinding.safeUnbox(isBlack);
            if((dirtyFlags & 0x12L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxIsBlack) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
                // read safeUnbox(isBlack) ? text_main : text_blue
                colorFromResourceTvRightAndroidColorTextMainTvRightAndroidColorTextBlueMIsBlack = getColorFromResource(this.tvRight, ((androidxDatabindingViewDataBindingSafeUnboxIsBlack) ? (R.color.text_main) : (R.color.text_blue)));
        }
        // Mask 0x18 covers hideArrow. Null or false gives View.VISIBLE and true gives View.GONE,
        // so a hidden arrow also gives up its layout space.
        if ((dirtyFlags & 0x18L) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(hideArrow)
                androidxDatabindingViewDataBindingSafeUnboxHideArrow = androidx.databinding.ViewDataBinding.safeUnbox(hideArrow);
            if((dirtyFlags & 0x18L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxHideArrow) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
                // read androidx.databinding.ViewDataBinding.safeUnbox(hideArrow) ? View.GONE : View.VISIBLE
                hideArrowViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxHideArrow) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Each write uses the same mask as the computation it depends on, so a local still holding
        // its default is never pushed to a view.
        if ((dirtyFlags & 0x18L) != 0) {

            this.mboundView3.setVisibility(hideArrowViewVISIBLEViewGONE);
        }
        // Example: after only setRightText("x"), dirtyFlags is 0x4, so only this block runs and
        // the colour and visibility work is skipped.
        if ((dirtyFlags & 0x14L) != 0) {

            TextViewBindingAdapter.setText(this.tvRight, rightText);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            this.tvRight.setTextColor(colorFromResourceTvRightAndroidColorTextMainTvRightAndroidColorTextBlueMIsBlack);
        }
        // Reached on bit 0x1 or 0x10; a null leftText is passed to the adapter, and the title
        // shows no text.
        if ((dirtyFlags & 0x11L) != 0) {

            TextViewBindingAdapter.setText(this.tvTitle, leftText);
        }
    }
}
