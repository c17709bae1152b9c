/*
 * Binds the registration screen. The static tables tell mapBindings which slots hold the title bar
 * and the three register-input includes, and which view ids go to which slot. The constructor
 * hands those slots to the superclass fields. Every rebind starts from invalidateAll or a child
 * change and ends in executeBindings, which pushes fixed label, hint and title texts into the
 * includes and then runs each included binding. mDirtyFlags is shared by these paths and is only
 * read or written under the object's lock.
 */
package com.lib.mztiam.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.lib.mztiam.BR;
import com.lib.mztiam.R;

import androidx.lifecycle.LifecycleOwner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityMzRegisterBindingImpl extends ActivityMzRegisterBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 28 is the total slot count: root 0, the FrameLayout 1, the LinearLayout 2, included
        // bindings 3 to 6 and the id'd views 7 to 27. It must match the count passed to
        // mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(28);
        // The title bar is included inside the view in slot 1, and its binding lands in slot 3.
        sIncludes.setIncludes(1, new String[]{"layout_mz_title_bar"}, new int[]{3}, new int[]{R.layout.layout_mz_title_bar});
        // Three copies of the same input layout sit inside slot 2 and fill slots 4, 5 and 6. The
        // constructor passes them on in the order 4, 6, 5, so slot order is not field order.
        sIncludes.setIncludes(2, new String[]{"layout_register_input", "layout_register_input", "layout_register_input"},
                new int[]{4, 5, 6},
                new int[]{R.layout.layout_register_input, R.layout.layout_register_input, R.layout.layout_register_input});
        // Each id is paired with the slot the constructor reads, so renumbering an entry means
        // changing the matching bindings index below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvBig, 7);
        sViewsWithIds.put(R.id.lyName, 8);
        sViewsWithIds.put(R.id.etName, 9);
        sViewsWithIds.put(R.id.flCard, 10);
        sViewsWithIds.put(R.id.tvLeft, 11);
        sViewsWithIds.put(R.id.etCard, 12);
        sViewsWithIds.put(R.id.cardStatusGroup, 13);
        sViewsWithIds.put(R.id.radio5, 14);
        sViewsWithIds.put(R.id.radio10, 15);
        sViewsWithIds.put(R.id.radio20, 16);
        sViewsWithIds.put(R.id.radioForever, 17);
        sViewsWithIds.put(R.id.etPwd, 18);
        sViewsWithIds.put(R.id.etPwdAgain, 19);
        sViewsWithIds.put(R.id.tvPhoneCode, 20);
        sViewsWithIds.put(R.id.etPhone, 21);
        sViewsWithIds.put(R.id.lySms, 22);
        sViewsWithIds.put(R.id.etSms, 23);
        sViewsWithIds.put(R.id.tvSendSms, 24);
        sViewsWithIds.put(R.id.checkBox, 25);
        sViewsWithIds.put(R.id.tvRead, 26);
        sViewsWithIds.put(R.id.btnReg, 27);
    }
    // dirty flag bits: 0x1 invalid date, 0x2 valid date, 0x4 card type, 0x8 constant texts
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final FrameLayout mboundView1;
    @Nullable
    private final LayoutMzTitleBarBinding mboundView11;
    @NonNull
    private final LinearLayout mboundView2;

    public ActivityMzRegisterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the inflated tree into a 28-slot array and passes it to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private ActivityMzRegisterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the local field count, which lines up with field ids 0 to 2 in onFieldChange.
        // Each cast must match the view type the layout declares for that slot.
        super(bindingComponent, root, 3
            , (android.widget.Button) bindings[27]
            , (android.widget.RadioGroup) bindings[13]
            , (android.widget.CheckBox) bindings[25]
            , (com.lib.mztiam.view.ClearEditText) bindings[12]
            , (com.lib.mztiam.view.ClearEditText) bindings[9]
            , (com.lib.mztiam.view.ClearEditText) bindings[21]
            , (com.lib.mztiam.view.ClearEditText) bindings[18]
            , (com.lib.mztiam.view.ClearEditText) bindings[19]
            , (com.lib.mztiam.view.ClearEditText) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (com.lib.mztiam.databinding.LayoutRegisterInputBinding) bindings[4]
            , (com.lib.mztiam.databinding.LayoutRegisterInputBinding) bindings[6]
            , (com.lib.mztiam.databinding.LayoutRegisterInputBinding) bindings[5]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.RadioButton) bindings[15]
            , (android.widget.RadioButton) bindings[16]
            , (android.widget.RadioButton) bindings[14]
            , (android.widget.RadioButton) bindings[17]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[24]
            );
        // Marking the includes as contained lets their rebind requests reach this binding.
        setContainedBinding(this.layoutCardType);
        setContainedBinding(this.layoutInvalidDate);
        setContainedBinding(this.layoutValidDate);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.lib.mztiam.databinding.LayoutMzTitleBarBinding) bindings[3];
        setContainedBinding(this.mboundView11);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // Runs last, after all fields are set, because it touches every included binding and
        // schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any child bits set earlier are dropped and only the
                // constant-text pass (0x8) is queued. The includes are invalidated separately
                // below.
                mDirtyFlags = 0x8L;
        }
        mboundView11.invalidateAll();
        layoutCardType.invalidateAll();
        layoutValidDate.invalidateAll();
        layoutInvalidDate.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are checked first under the lock. The children are then asked in turn,
            // stopping at the first one with work pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (layoutCardType.hasPendingBindings()) {
            return true;
        }
        if (layoutValidDate.hasPendingBindings()) {
            return true;
        }
        if (layoutInvalidDate.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
        layoutCardType.setLifecycleOwner(lifecycleOwner);
        layoutValidDate.setLifecycleOwner(lifecycleOwner);
        layoutInvalidDate.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field ids outside 0 to 2 fall through and report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutInvalidDate((com.lib.mztiam.databinding.LayoutRegisterInputBinding) object, fieldId);
            case 1 :
                return onChangeLayoutValidDate((com.lib.mztiam.databinding.LayoutRegisterInputBinding) object, fieldId);
            case 2 :
                return onChangeLayoutCardType((com.lib.mztiam.databinding.LayoutRegisterInputBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutInvalidDate(LayoutRegisterInputBinding LayoutInvalidDate, int fieldId) {
        // Only a whole-binding change (BR._all) sets the invalid-date bit and returns true; any
        // other field id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutValidDate(LayoutRegisterInputBinding LayoutValidDate, int fieldId) {
        // Same rule as above, setting the valid-date bit.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutCardType(LayoutRegisterInputBinding LayoutCardType, int fieldId) {
        // Same rule, setting the card-type bit.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared in one locked step, so a change that arrives during this
        // pass sets fresh bits for the next one instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only 0x8 selects work here. Bits 0x1 to 0x4 just keep hasPendingBindings true until this
        // pass clears them, and the includes below run on every pass regardless.
        if ((dirtyFlags & 0x8L) != 0) {
            // Some texts come from string resources and others are literals, so only the
            // resource-backed ones follow the locale.
            this.layoutCardType.setLeftText(this.getRoot().getResources().getString(R.string.label_id_type));
            this.layoutCardType.setEditText("中华人民共和国居民身份证");
            this.layoutInvalidDate.setLeftText("证件有效期(止)");
            this.layoutInvalidDate.setHintText(this.getRoot().getResources().getString(R.string.select_invalid_date));
            this.layoutValidDate.setLeftText("证件有效期(起)");
            this.layoutValidDate.setHintText(this.getRoot().getResources().getString(R.string.select_valid_date));
            this.mboundView11.setTitleText("用户注册");
        }
        // Runs after the setters above so each include renders the values just pushed into it in
        // this same pass.
        executeBindingsOn(mboundView11);
        executeBindingsOn(layoutCardType);
        executeBindingsOn(layoutValidDate);
        executeBindingsOn(layoutInvalidDate);
    }
}
