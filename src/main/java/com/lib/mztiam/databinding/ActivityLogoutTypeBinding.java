/*
 * Gives typed access to the activity_logout_type layout and exposes its two LinearLayout views,
 * llType1 and llType2, as final fields. The static inflate and bind methods build the concrete
 * binding through ViewDataBinding, and the subclass constructor fills the fields.
 */
package com.lib.mztiam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lib.mztiam.R;

public abstract class ActivityLogoutTypeBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout llType1;

  @NonNull
  public final LinearLayout llType2;

  protected ActivityLogoutTypeBinding(Object _bindingComponent, View _root, int _localFieldCount
      , LinearLayout llType1
      , LinearLayout llType2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llType1 = llType1;
    this.llType2 = llType2;
  }

  @NonNull
  public static ActivityLogoutTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is left detached and takes no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogoutTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return (ActivityLogoutTypeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_logout_type, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityLogoutTypeBinding bind(@NonNull View view) {
    // Used for a view already inflated from this layout; R.layout.activity_logout_type tells the
    // library which binding class to build for it.
    return (ActivityLogoutTypeBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_logout_type);
  }
}
