/*
 * Binds the real-name authentication screen. The root LinearLayout holds an included title bar, a
 * LinearLayout of six included profile-detail rows and a warning TextView, plus a radio group,
 * four radio buttons and a next button found by id. Construction maps 16 view slots, marks each
 * included binding as contained, then calls invalidateAll, which sets the static-text bit and
 * invalidates every child. executeBindings writes the rows' hint and label texts, editability and
 * arrow, the title and the warning only when that bit is set, and then always runs each child's
 * bindings. Six lower dirty bits record change notices from the rows, and mDirtyFlags is only read
 * or written under this object's lock.
 */
package com.lib.mztiam.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.lib.mztiam.BR;
import com.lib.mztiam.R;

import androidx.databinding.adapters.TextViewBindingAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.lifecycle.LifecycleOwner;

public class ActivityRealNameAuthenticationBindingImpl extends ActivityRealNameAuthenticationBinding {

    /**
     * Include table for mapBindings over 16 slots: view index 0 includes the title bar into slot
     * 3, and view index 1 includes six profile-detail layouts into slots 4 to 9.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(0, new String[]{"layout_mz_title_bar"}, new int[]{3}, new int[]{R.layout.layout_mz_title_bar});
        sIncludes.setIncludes(1, new String[]{"layout_profile_detail", "layout_profile_detail", "layout_profile_detail", "layout_profile_detail", "layout_profile_detail", "layout_profile_detail"}, new int[]{4, 5, 6, 7, 8, 9}, new int[]{R.layout.layout_profile_detail, R.layout.layout_profile_detail, R.layout.layout_profile_detail, R.layout.layout_profile_detail, R.layout.layout_profile_detail, R.layout.layout_profile_detail});
        // Views reached by resource id rather than by binding tag: the radio group and the four
        // radio buttons take slots 10 to 14, and the next button takes slot 15.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cardStatusGroup, 10);
        sViewsWithIds.put(R.id.radio5, 11);
        sViewsWithIds.put(R.id.radio10, 12);
        sViewsWithIds.put(R.id.radio20, 13);
        sViewsWithIds.put(R.id.radioForever, 14);
        sViewsWithIds.put(R.id.btnNext, 15);
    }
    // views
    @Nullable
    private final LayoutMzTitleBarBinding mboundView0;
    @NonNull
    private final LinearLayout mboundView01;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final TextView mboundView2;

    /**
     * mapBindings walks the root and fills a 16-entry array from the two tables above, and the
     * private constructor then unpacks that array.
     */
    public ActivityRealNameAuthenticationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityRealNameAuthenticationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six is the local field count, one per row binding handled in onFieldChange; entries are
        // cast by slot, with 15 the button, 10 the group, 4 to 9 the rows and 11 to 14 the radio
        // buttons.
        super(bindingComponent, root, 6
            , (android.widget.Button) bindings[15]
            , (android.widget.RadioGroup) bindings[10]
            , (com.lib.mztiam.databinding.LayoutProfileDetailBinding) bindings[8]
            , (com.lib.mztiam.databinding.LayoutProfileDetailBinding) bindings[4]
            , (com.lib.mztiam.databinding.LayoutProfileDetailBinding) bindings[9]
            , (com.lib.mztiam.databinding.LayoutProfileDetailBinding) bindings[6]
            , (com.lib.mztiam.databinding.LayoutProfileDetailBinding) bindings[5]
            , (com.lib.mztiam.databinding.LayoutProfileDetailBinding) bindings[7]
            , (android.widget.RadioButton) bindings[12]
            , (android.widget.RadioButton) bindings[13]
            , (android.widget.RadioButton) bindings[11]
            , (android.widget.RadioButton) bindings[14]
            );
        // A contained row forwards its rebind requests to this binding instead of scheduling its
        // own, so all rows update in this binding's pass.
        setContainedBinding(this.layoutInvalidDate);
        setContainedBinding(this.layoutName);
        setContainedBinding(this.layoutNationality);
        setContainedBinding(this.layoutNumber);
        setContainedBinding(this.layoutType);
        setContainedBinding(this.layoutValidDate);
        this.mboundView0 = (com.lib.mztiam.databinding.LayoutMzTitleBarBinding) bindings[3];
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tag that mapBindings used to locate this view.
        this.mboundView01.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        // Tags the root so the binding can later be found from the view; invalidateAll then
        // schedules the first pass, which writes all static texts.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x40 replaces the all-ones start value, so the static-text block
                // runs on the next pass while the row bits start clear; each child is invalidated
                // before the single rebind request.
                mDirtyFlags = 0x40L;
        }
        mboundView0.invalidateAll();
        layoutName.invalidateAll();
        layoutType.invalidateAll();
        layoutNumber.invalidateAll();
        layoutValidDate.invalidateAll();
        layoutInvalidDate.invalidateAll();
        layoutNationality.invalidateAll();
        requestRebind();
    }

    /**
     * True if this binding has dirty bits or any included binding reports pending work; its own
     * flags are checked under the lock, and the children after the lock is released.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        if (layoutName.hasPendingBindings()) {
            return true;
        }
        if (layoutType.hasPendingBindings()) {
            return true;
        }
        if (layoutNumber.hasPendingBindings()) {
            return true;
        }
        if (layoutValidDate.hasPendingBindings()) {
            return true;
        }
        if (layoutInvalidDate.hasPendingBindings()) {
            return true;
        }
        if (layoutNationality.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Stores nothing and returns true for any id and value.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Hands the same owner to the title bar and all six rows, so their observation follows this
     * binding's lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
        layoutName.setLifecycleOwner(lifecycleOwner);
        layoutType.setLifecycleOwner(lifecycleOwner);
        layoutNumber.setLifecycleOwner(lifecycleOwner);
        layoutValidDate.setLifecycleOwner(lifecycleOwner);
        layoutInvalidDate.setLifecycleOwner(lifecycleOwner);
        layoutNationality.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps a local field id to its row handler as in the flag-mapping table: ids 0 to 5 become
        // bits 0x1 to 0x20, and any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutInvalidDate((com.lib.mztiam.databinding.LayoutProfileDetailBinding) object, fieldId);
            case 1 :
                return onChangeLayoutValidDate((com.lib.mztiam.databinding.LayoutProfileDetailBinding) object, fieldId);
            case 2 :
                return onChangeLayoutNationality((com.lib.mztiam.databinding.LayoutProfileDetailBinding) object, fieldId);
            case 3 :
                return onChangeLayoutType((com.lib.mztiam.databinding.LayoutProfileDetailBinding) object, fieldId);
            case 4 :
                return onChangeLayoutNumber((com.lib.mztiam.databinding.LayoutProfileDetailBinding) object, fieldId);
            case 5 :
                return onChangeLayoutName((com.lib.mztiam.databinding.LayoutProfileDetailBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (BR._all) sets this row's bit and returns true; any other field
     * id is ignored. The five handlers below work the same way, each with its own bit.
     */
    private boolean onChangeLayoutInvalidDate(LayoutProfileDetailBinding LayoutInvalidDate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutValidDate(LayoutProfileDetailBinding LayoutValidDate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutNationality(LayoutProfileDetailBinding LayoutNationality, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutType(LayoutProfileDetailBinding LayoutType, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutNumber(LayoutProfileDetailBinding LayoutNumber, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutName(LayoutProfileDetailBinding LayoutName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and clearing under the lock means a change arriving while this pass
            // runs sets bits for the next pass instead of being wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only 0x40 selects work here, and the row bits 0x1 to 0x20 select nothing. For example,
        // after layoutName reports BR._all the snapshot is 0x20, this block is skipped, and only
        // the child passes below run.
        if ((dirtyFlags & 0x40L) != 0) {
            this.layoutInvalidDate.setHintText(getRoot().getResources().getString(R.string.select_invalid_date));
            this.layoutInvalidDate.setLeftText(getRoot().getResources().getString(R.string.label_id_end_date));
            this.layoutName.setHintText(getRoot().getResources().getString(R.string.hint_enter_new_name));
            this.layoutName.setLeftText(getRoot().getResources().getString(R.string.label_new_name));
            this.layoutName.setEditAble(true);
            this.layoutNationality.setHintText(getRoot().getResources().getString(R.string.input_nationality));
            this.layoutNationality.setLeftText(getRoot().getResources().getString(R.string.nationality_or_region));
            this.layoutNumber.setHintText(getRoot().getResources().getString(R.string.input_card_number));
            this.layoutNumber.setLeftText(getRoot().getResources().getString(R.string.card_number));
            this.layoutNumber.setEditAble(true);
            this.layoutType.setHintText(getRoot().getResources().getString(R.string.please_select));
            this.layoutType.setLeftText(getRoot().getResources().getString(R.string.label_id_type));
            this.layoutType.setShowArrow(true);
            this.layoutValidDate.setHintText(getRoot().getResources().getString(R.string.select_valid_date));
            this.layoutValidDate.setLeftText(getRoot().getResources().getString(R.string.label_id_start_date));
            // The title is a fixed literal rather than a string resource.
            mboundView0.setTitleText("实名认证");
            // The warning text is read from the TextView's own resources and applied through the
            // TextView binding adapter.
            final java.lang.String mboundView2get_resourcesFilter = mboundView2.getResources().getString(R.string.warning_real_name_authentication);
            TextViewBindingAdapter.setText(this.mboundView2, mboundView2get_resourcesFilter);
        }
        // Children run after their variables are set above, so on the first pass the rows show the
        // new texts within the same pass.
        executeBindingsOn(mboundView0);
        executeBindingsOn(layoutName);
        executeBindingsOn(layoutType);
        executeBindingsOn(layoutNumber);
        executeBindingsOn(layoutValidDate);
        executeBindingsOn(layoutInvalidDate);
        executeBindingsOn(layoutNationality);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutInvalidDate
        flag 1 (0x2L): layoutValidDate
        flag 2 (0x4L): layoutNationality
        flag 3 (0x8L): layoutType
        flag 4 (0x10L): layoutNumber
        flag 5 (0x20L): layoutName
        flag 6 (0x40L): null
    flag mapping end*/
}
