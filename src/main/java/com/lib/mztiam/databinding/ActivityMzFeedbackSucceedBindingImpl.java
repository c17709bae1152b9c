/*
 * Binds the feedback-succeed activity layout to four slots: the root LinearLayout, an included
 * title-bar binding, and two widgets found by id that are handed to the superclass. The
 * constructor ends by marking bit 0 dirty. Invalidation, pending-work checks and the lifecycle
 * owner are all forwarded to the title-bar binding, so parent and child rebind together. On a
 * rebind, executeBindings sets the title text from the account_appeal string resource and then
 * flushes the title bar's own bindings.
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

public class ActivityMzFeedbackSucceedBindingImpl extends ActivityMzFeedbackSucceedBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, slot 1 the included title bar, and slots 2 and 3 the widgets mapped
        // by id below. setIncludes(0, ...) places the include under slot 0 and puts its binding in
        // slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"layout_mz_title_bar"},
            new int[] {1},
            new int[] {R.layout.layout_mz_title_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnForgot, 2);
        sViewsWithIds.put(R.id.btnLogin, 3);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private final LayoutMzTitleBarBinding titleBarBinding;

    public ActivityMzFeedbackSucceedBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the Object[] that the private constructor reads by slot index. The
        // count 4 must match the IncludedLayouts size and the highest slot plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityMzFeedbackSucceedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.titleBarBinding = (LayoutMzTitleBarBinding) bindings[1];
        // Registers the title bar as a child binding of this one.
        setContainedBinding(this.titleBarBinding);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Narrows the all-ones initial flags to bit 0 and schedules the first pass, which fills in
        // the title.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough, because bit 0 is the only bit
                // executeBindings tests.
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
        // Pending work in the included title bar counts as pending here, so a caller waiting on
        // this binding also waits on its child.
        if (titleBarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ignores both the id and the value, and reports true for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleBarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the local field count passed to super is 0), so this
        // always answers that no rebind is needed.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared in one locked step. An invalidateAll that runs
            // after the copy sets the bit again and is handled by a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // bit 0 is set by invalidateAll: rebind the title text
        if ((dirtyFlags & 0x1L) != 0) {
            // The string is resolved through the root view's resources on every dirty pass.
            this.titleBarBinding.setTitleText(getRoot().getResources().getString(R.string.account_appeal));
        }
        // The child is flushed after its title text is set, so the new text reaches its views in
        // this same pass.
        executeBindingsOn(titleBarBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
