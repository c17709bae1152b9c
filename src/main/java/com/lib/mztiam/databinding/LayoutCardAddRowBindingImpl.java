/*
 * Concrete binding for the card row. Setters store the title text or image id, set a bit in
 * mDirtyFlags under the lock and request a rebind; executeBindings then applies whichever values
 * changed. invalidateAll sets only 0x4, which every test below includes, so a full pass loads the
 * drawable and sets the title together.
 */
package com.lib.mztiam.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lib.mztiam.BR;

public class LayoutCardAddRowBindingImpl extends LayoutCardAddRowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * sViewsWithIds is null, so all three views are found through binding tags: root at 0, image
     * at 1, title at 2.
     */
    public LayoutCardAddRowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LayoutCardAddRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the mapping tags after capture, tags the root with this binding and schedules the
        // first full pass.
        this.clIndex.setTag(null);
        this.imgCard.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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

    /**
     * An unknown BR id returns false and leaves the state unchanged.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.leftText == variableId) {
            setLeftText((java.lang.String) variable);
        }
        else if (BR.imgId == variableId) {
            setImgId((java.lang.Integer) variable);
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
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.leftText);
        super.requestRebind();
    }
    @Override
    public void setImgId(@Nullable Integer ImgId) {
        this.mImgId = ImgId;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.imgId);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Snapshots and clears the bits under the lock, so setter calls made during this pass
        // schedule a new one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String leftText = mLeftText;
        java.lang.Integer imgId = mImgId;
        android.graphics.drawable.Drawable imgCardAndroidDrawableDrawableNull = null;

            // 0x6 means imgId changed or a full rebind; safeUnbox turns a null id into 0, and the
            // lookup uses the root view's context.
            if((dirtyFlags & 0x6L) != 0) {

                    // read ContextCompat.getDrawable(getRoot().getContext(), androidx.databinding.ViewDataBinding.safeUnbox(imgId))
                    imgCardAndroidDrawableDrawableNull = ContextCompat.getDrawable(getRoot().getContext(), androidx.databinding.ViewDataBinding.safeUnbox(imgId));
            }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.imgCard, imgCardAndroidDrawableDrawableNull);
        }
        // 0x5 means leftText changed or a full rebind; after setLeftText alone dirtyFlags is 0x1,
        // so only the title is set and the image keeps its drawable.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, leftText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): leftText
        flag 1 (0x2L): imgId
        flag 2 (0x4L): null
    flag mapping end*/
}
