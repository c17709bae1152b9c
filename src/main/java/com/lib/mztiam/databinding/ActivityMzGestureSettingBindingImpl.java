package com.lib.mztiam.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lib.mztiam.R;

import i.e0_2;
import i.g0_2;

import app.lifecycle.o_2;

public class ActivityMzGestureSettingBindingImpl extends ActivityMzGestureSettingBinding  {

    @g0_2
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @g0_2
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five slots: 0 is the root, 1 the title bar, 2 to 4 the views with IDs.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The include sits under slot 0, and its binding is stored at slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"layout_mz_title_bar"},
            new int[] {1},
            new int[] {R.layout.layout_mz_title_bar});
        sViewsWithIds = new SparseIntArray();
        // Indices must match the constructor casts. For example, slot 4 is read as the
        // PatternLockerView.
        sViewsWithIds.put(R.ViewIds.indicatorView, 2);
        sViewsWithIds.put(R.ViewIds.tvDesc, 3);
        sViewsWithIds.put(R.ViewIds.patternView, 4);
    }
    // views
    @e0_2
    private final LinearLayout rootLayout;
    @g0_2
    private final LayoutMzTitleBarBinding titleBarBinding;

    public ActivityMzGestureSettingBindingImpl(@g0_2 DataBindingComponent bindingComponent, @e0_2 View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityMzGestureSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass order, not the slot order. For example, patternView is
        // slot 4 but the second argument.
        super(bindingComponent, root, 0
            , (com.github.ihsg.patternlocker.PatternIndicatorView) bindings[2]
            , (com.github.ihsg.patternlocker.PatternLockerView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.titleBarBinding = (LayoutMzTitleBarBinding) bindings[1];
        // Registering the title bar as contained ties its rebinding to this binding.
        setContainedBinding(this.titleBarBinding);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Starts dirty so the first pass sets the title.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The title bar is invalidated too, so it rebinds with this binding.
        titleBarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending if either this binding's flags or the title bar's are set.
        if (titleBarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @g0_2 Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@g0_2 o_2 lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the title bar uses the same lifecycle owner.
        titleBarBinding.setLifecycleOwner(lifecycleOwner);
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
            mDirtyFlags = 0;
        }
        // bit 0 is set by invalidateAll: rebind the title text
        if ((dirtyFlags & 0x1L) != 0) {
            // The title is a fixed literal, so it is the same in every locale.
            this.titleBarBinding.setTitleText("设置手势密码");
        }
        executeBindingsOn(titleBarBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
