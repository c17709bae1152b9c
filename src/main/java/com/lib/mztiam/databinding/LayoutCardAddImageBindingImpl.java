/*
 * Concrete binding for the two-image card layout, with no bound values. It maps views by id and
 * keeps a single dirty bit that marks a pending full pass. Its executeBindings does nothing but
 * clear that bit. No setter sets a bit, so hasPendingBindings turns false after the first pass and
 * stays false until invalidateAll runs again.
 */
package com.lib.mztiam.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lib.mztiam.R;

public class LayoutCardAddImageBindingImpl extends LayoutCardAddImageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to binding slots 1 to 5; slot 0 is the root, which is why mapBindings is
        // asked for six entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvLeft, 1);
        sViewsWithIds.put(R.id.llFront, 2);
        sViewsWithIds.put(R.id.imgFront, 3);
        sViewsWithIds.put(R.id.llBack, 4);
        sViewsWithIds.put(R.id.imgBack, 5);
    }

    public LayoutCardAddImageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    /**
     * Casts the slots in the order the base constructor expects: slot 5 is the back image, 3 the
     * front image, 4 and 2 their containers, and 1 the label.
     */
    private LayoutCardAddImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Only the root's tag is cleared because the child views were found by id.
        this.clIndex.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag and stands for a full pass.
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clearing the flags is the whole pass because the layout binds no expressions.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
