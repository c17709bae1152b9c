/*
 * Binds an account-member detail screen: a root LinearLayout holding a title bar, three rows from
 * layout_profile_edit, three from layout_profile_detail and a confirm button, all found by
 * mapBindings. Changes are kept as bits in mDirtyFlags: setDetail sets the detail bit,
 * invalidateAll sets the full-refresh bit, and the scheduled rebind calls executeBindings.
 * executeBindings takes and clears the bits, writes fixed labels on a full refresh, copies the
 * member's fields into the rows when either bit is set, then runs each include's own pending
 * bindings. Every invalidate, pending check and lifecycle owner is forwarded to the seven
 * includes.
 */
package com.lib.mztiam.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lib.mztiam.BR;
import com.lib.mztiam.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.lifecycle.LifecycleOwner;

public class ActivityEnterpriseAccountDetailBindingImpl extends ActivityEnterpriseAccountDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Capacity 9 covers the root (index 0), the seven included layouts (1 to 7) and the
        // confirm button (8), and must match the count passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // The includes hang off the root at index 0; the three arrays are read by position, so the
        // nth layout name, binding index and layout resource all describe the same include.
        sIncludes.setIncludes(0, 
            new String[] {"layout_mz_title_bar", "layout_profile_edit", "layout_profile_edit", "layout_profile_edit", "layout_profile_detail", "layout_profile_detail", "layout_profile_detail"},
            new int[] {1, 2, 3, 4, 5, 6, 7},
            new int[] {R.layout.layout_mz_title_bar, R.layout.layout_profile_edit, R.layout.layout_profile_edit, R.layout.layout_profile_edit, R.layout.layout_profile_detail, R.layout.layout_profile_detail, R.layout.layout_profile_detail});
        sViewsWithIds = new SparseIntArray();
        // The button has no expression but gets its own slot so it can be exposed as a field;
        // index 8 is the slot read back in the constructor.
        sViewsWithIds.put(R.id.btnConfirm, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * mapBindings walks the root view tree once and fills a 9-slot array from the two static
     * tables, then hands it to the private constructor.
     */
    public ActivityEnterpriseAccountDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityEnterpriseAccountDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of local observed fields, one per include, matching cases 0 to 6 in
        // onFieldChange. Arguments follow the superclass's parameter order, not array order, so
        // bindings[6] is passed before bindings[2].
        super(bindingComponent, root, 7
            , (android.widget.Button) bindings[8]
            , (LayoutProfileDetailBinding) bindings[6]
            , (LayoutProfileEditBinding) bindings[4]
            , (LayoutProfileEditBinding) bindings[2]
            , (LayoutProfileEditBinding) bindings[3]
            , (LayoutProfileDetailBinding) bindings[5]
            , (LayoutProfileDetailBinding) bindings[7]
            , (LayoutMzTitleBarBinding) bindings[1]
            );
        // Registering each include as contained ties it to this parent, so its changes reach
        // onFieldChange and its bindings can be run from here.
        setContainedBinding(this.layoutEndDate);
        setContainedBinding(this.layoutIdCard);
        setContainedBinding(this.layoutName);
        setContainedBinding(this.layoutPhone);
        setContainedBinding(this.layoutStartDate);
        setContainedBinding(this.layoutStatus);
        setContainedBinding(this.layoutTitle);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Dropping the tag the root carried during mapping keeps it from being taken for an
        // unbound marker later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs the first full refresh; without it no label or member value would be written until
        // setDetail is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: only bit 0x100 is left, and it also matches the 0x180
                // mask in executeBindings, so labels and member fields are both rewritten.
                mDirtyFlags = 0x100L;
        }
        layoutTitle.invalidateAll();
        layoutName.invalidateAll();
        layoutPhone.invalidateAll();
        layoutIdCard.invalidateAll();
        layoutStartDate.invalidateAll();
        layoutEndDate.invalidateAll();
        layoutStatus.invalidateAll();
        // requestRebind schedules executeBindings instead of running it now, so several changes in
        // a row end in one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own bits are checked under the lock, the includes after it, returning true at the first
        // one with work waiting.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutTitle.hasPendingBindings()) {
            return true;
        }
        if (layoutName.hasPendingBindings()) {
            return true;
        }
        if (layoutPhone.hasPendingBindings()) {
            return true;
        }
        if (layoutIdCard.hasPendingBindings()) {
            return true;
        }
        if (layoutStartDate.hasPendingBindings()) {
            return true;
        }
        if (layoutEndDate.hasPendingBindings()) {
            return true;
        }
        if (layoutStatus.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.detail is accepted; any other id changes nothing and returns false.
        boolean variableSet = true;
        if (BR.detail == variableId) {
            // A non-null object that is not a Member makes this cast throw ClassCastException;
            // null passes through to setDetail.
            setDetail((com.lib.mztiam.api.bean.CompanyInfo.Member) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDetail(@Nullable com.lib.mztiam.api.bean.CompanyInfo.Member Detail) {
        // The field is written before the bit is set, so the next executeBindings, which reads
        // mDetail after taking the bits, sees this value.
        this.mDetail = Detail;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        // Observers of this binding hear of the detail change first, then a rebind is scheduled.
        notifyPropertyChanged(BR.detail);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Each include is given the same owner so its observations follow the same lifecycle as
        // the parent.
        super.setLifecycleOwner(lifecycleOwner);
        layoutTitle.setLifecycleOwner(lifecycleOwner);
        layoutName.setLifecycleOwner(lifecycleOwner);
        layoutPhone.setLifecycleOwner(lifecycleOwner);
        layoutIdCard.setLifecycleOwner(lifecycleOwner);
        layoutStartDate.setLifecycleOwner(lifecycleOwner);
        layoutEndDate.setLifecycleOwner(lifecycleOwner);
        layoutStatus.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case turns one include's change into one bit, 0x1 to 0x40, as the flag mapping at
        // the end lists; unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutStatus((LayoutProfileDetailBinding) object, fieldId);
            case 1 :
                return onChangeLayoutEndDate((LayoutProfileDetailBinding) object, fieldId);
            case 2 :
                return onChangeLayoutPhone((LayoutProfileEditBinding) object, fieldId);
            case 3 :
                return onChangeLayoutTitle((LayoutMzTitleBarBinding) object, fieldId);
            case 4 :
                return onChangeLayoutIdCard((LayoutProfileEditBinding) object, fieldId);
            case 5 :
                return onChangeLayoutStartDate((LayoutProfileDetailBinding) object, fieldId);
            case 6 :
                return onChangeLayoutName((LayoutProfileEditBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutStatus(LayoutProfileDetailBinding LayoutStatus, int fieldId) {
        // Only a whole-object change (BR._all) counts; any other field id sets no bit and returns
        // false. The six methods below follow the same rule.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutEndDate(LayoutProfileDetailBinding LayoutEndDate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutPhone(LayoutProfileEditBinding LayoutPhone, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutTitle(LayoutMzTitleBarBinding LayoutTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutIdCard(LayoutProfileEditBinding LayoutIdCard, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutStartDate(LayoutProfileDetailBinding LayoutStartDate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutName(LayoutProfileEditBinding LayoutName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Bits are copied and cleared under the lock, so a setter running meanwhile sets fresh
        // bits that lead to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidxDatabindingExpressionDetailGrantStatus = null;
        java.lang.String androidxDatabindingExpressionDetailSubordinateEndTime = null;
        java.lang.String androidxDatabindingExpressionDetailSubordinateStartTime = null;
        java.lang.String androidxDatabindingExpressionDetailPhone = null;
        java.lang.String detailName = null;
        boolean androidxDatabindingExpressionDetailGrantStatusGetBooleanGrantEnable = false;
        java.lang.String androidxDatabindingExpressionDetailGrantStatusGetStringGrantStatus = null;
        java.lang.String detailCard = null;
        // mDetail is read once into a local so every row in this pass is filled from the same
        // member.
        com.lib.mztiam.api.bean.CompanyInfo.Member detail = mDetail;

        // 0x180 is the detail bit 0x80 OR the full-refresh bit 0x100. After construction
        // dirtyFlags is 0x100, and 0x100 & 0x180 = 0x100, so the member is read even if setDetail
        // was never called.
        if ((dirtyFlags & 0x180L) != 0) {



                // If detail is null the getters are skipped and each text local stays null.
                if (detail != null) {
                    // read detail.grantStatus
                    androidxDatabindingExpressionDetailGrantStatus = detail.getGrantStatus();
                    // read detail.subordinateEndTime
                    androidxDatabindingExpressionDetailSubordinateEndTime = detail.getSubordinateEndTime();
                    // read detail.subordinateStartTime
                    androidxDatabindingExpressionDetailSubordinateStartTime = detail.getSubordinateStartTime();
                    // read detail.phone
                    androidxDatabindingExpressionDetailPhone = detail.getPhone();
                    // read detail.name and detail.card
                    detailName = detail.getName();
                    detailCard = detail.getCard();
                }


                // read CompanyInfo.isGrantAble(detail.grantStatus)
                androidxDatabindingExpressionDetailGrantStatusGetBooleanGrantEnable = com.lib.mztiam.api.bean.CompanyInfo.isGrantAble(androidxDatabindingExpressionDetailGrantStatus);
                // read CompanyInfo.getGrantStatusText(detail.grantStatus)
                androidxDatabindingExpressionDetailGrantStatusGetStringGrantStatus = com.lib.mztiam.api.bean.CompanyInfo.getGrantStatusText(androidxDatabindingExpressionDetailGrantStatus);
        }
        // Labels, hints, lengths, types and edit flags are written only on a full refresh; a
        // detail change alone leaves them as they are.
        if ((dirtyFlags & 0x100L) != 0) {

                this.layoutEndDate.setLeftText(getRoot().getResources().getString(R.string.mandate_end));
                this.layoutEndDate.setHintText(getRoot().getResources().getString(R.string.input_mandate_end));
                this.layoutEndDate.setEditAble(false);
                this.layoutIdCard.setLeftText(getRoot().getResources().getString(R.string.card_number));
                this.layoutIdCard.setHintText("请输入经办人证件号码");
                this.layoutIdCard.setLength(18);
                this.layoutIdCard.setType(144);
                this.layoutName.setLeftText(getRoot().getResources().getString(R.string.handler_name));
                this.layoutName.setHintText(getRoot().getResources().getString(R.string.input_handler_name));
                this.layoutName.setLength(10);
                this.layoutPhone.setLeftText(getRoot().getResources().getString(R.string.handler_phone));
                this.layoutPhone.setHintText(getRoot().getResources().getString(R.string.input_handler_phone));
                this.layoutPhone.setLength(11);
                this.layoutPhone.setType(3);
                this.layoutStartDate.setLeftText(getRoot().getResources().getString(R.string.mandate_start));
                this.layoutStartDate.setHintText(getRoot().getResources().getString(R.string.input_mandate_start));
                this.layoutStartDate.setEditAble(false);
                this.layoutStatus.setLeftText("授权状态");
                this.layoutStatus.setEditAble(false);
                this.layoutTitle.setTitleText(getRoot().getResources().getString(R.string.sub_account_manager));
        }
        // Member values are pushed after the labels, from the locals read above; the status row
        // gets both its text and its arrow flag from the grant status.
        if ((dirtyFlags & 0x180L) != 0) {

                this.layoutEndDate.setEditText(androidxDatabindingExpressionDetailSubordinateEndTime);
                this.layoutIdCard.setEditText(detailCard);
                this.layoutName.setEditText(detailName);
                this.layoutPhone.setEditText(androidxDatabindingExpressionDetailPhone);
                this.layoutStartDate.setEditText(androidxDatabindingExpressionDetailSubordinateStartTime);
                this.layoutStatus.setEditText(androidxDatabindingExpressionDetailGrantStatusGetStringGrantStatus);
                this.layoutStatus.setShowArrow(androidxDatabindingExpressionDetailGrantStatusGetBooleanGrantEnable);
        }
        // Each include then applies the values just set on it in this same pass.
        executeBindingsOn(layoutTitle);
        executeBindingsOn(layoutName);
        executeBindingsOn(layoutPhone);
        executeBindingsOn(layoutIdCard);
        executeBindingsOn(layoutStartDate);
        executeBindingsOn(layoutEndDate);
        executeBindingsOn(layoutStatus);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutStatus
        flag 1 (0x2L): layoutEndDate
        flag 2 (0x4L): layoutPhone
        flag 3 (0x8L): layoutTitle
        flag 4 (0x10L): layoutIdCard
        flag 5 (0x20L): layoutStartDate
        flag 6 (0x40L): layoutName
        flag 7 (0x80L): detail
        flag 8 (0x100L): null
    flag mapping end*/
}
