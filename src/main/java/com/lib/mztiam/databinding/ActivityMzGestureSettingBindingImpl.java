/*
 * Binds the gesture-setting layout to five slots: the root LinearLayout, an included title-bar
 * binding, and three id-mapped views passed to the superclass. The constructor sets bit 0 and
 * schedules a pass. Invalidation, pending checks and the lifecycle owner are forwarded to the
 * title bar, so parent and child stay in step. The pass writes a fixed literal into the title bar
 * and then runs the title bar's own bindings.
 */
package com.lib.mztiam.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lib.mztiam.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.lifecycle.LifecycleOwner;

public class ActivityMzGestureSettingBindingImpl extends ActivityMzGestureSettingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, slot 1 the included title bar, and slots 2 to 4 the views mapped by
        // id below.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"layout_mz_title_bar"},
            new int[] {1},
            new int[] {R.layout.layout_mz_title_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.indicatorView, 2);
        sViewsWithIds.put(R.id.tvDesc, 3);
        sViewsWithIds.put(R.id.patternView, 4);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private final LayoutMzTitleBarBinding titleBarBinding;

    public ActivityMzGestureSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 5 must match the IncludedLayouts size and the highest slot plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityMzGestureSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameters, not slot order. For example, patternView is
        // the second argument but slot 4, and tvDesc is third but slot 3.
        super(bindingComponent, root, 0
            , (com.github.ihsg.patternlocker.PatternIndicatorView) bindings[2]
            , (com.github.ihsg.patternlocker.PatternLockerView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.titleBarBinding = (LayoutMzTitleBarBinding) bindings[1];
        // Registers the title bar as a child binding.
        setContainedBinding(this.titleBarBinding);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Narrows the all-ones initial flags to bit 0 and schedules the first pass, which sets the
        // title.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is ever tested, so assigning it replaces any earlier state without
                // loss.
                mDirtyFlags = 0x1L;
        }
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
        // Pending work in the included title bar also counts as pending here.
        if (titleBarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Stores nothing and reports true for any id.
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the title bar the same lifecycle owner as this binding.
        titleBarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this never asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the lock means an invalidateAll that runs after the copy
            // schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // bit 0 is set by invalidateAll: rebind the title text
        if ((dirtyFlags & 0x1L) != 0) {
            // The title is a string literal in code rather than a resource lookup.
            this.titleBarBinding.setTitleText("设置手势密码");
        }
        // Runs the title bar's bindings after its text is set, so the change shows in this same
        // pass.
        executeBindingsOn(titleBarBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
