/*
 * Gives typed access to the activity_modify_address layout as final fields: a Button, an EditText
 * and two nested LayoutProfileRowBinding rows named layoutCity and layoutDistrict. Static inflate
 * and bind methods create the concrete binding through ViewDataBinding, and the constructor only
 * stores the views it is handed.
 */
package com.lib.mztiam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lib.mztiam.R;

public abstract class ActivityModifyAddressBinding extends ViewDataBinding {

  @NonNull
  public final Button btnNext;

  @NonNull
  public final EditText etDetail;

  /**
   * This field is the binding of an included layout rather than a view, so callers reach the row's
   * own views and setters through it.
   */
  @NonNull
  public final LayoutProfileRowBinding layoutCity;

  @NonNull
  public final LayoutProfileRowBinding layoutDistrict;

  protected ActivityModifyAddressBinding(Object _bindingComponent, View _root, int _localFieldCount
      , Button btnNext
      , EditText etDetail
      , LayoutProfileRowBinding layoutCity
      , LayoutProfileRowBinding layoutDistrict) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.etDetail = etDetail;
    this.layoutCity = layoutCity;
    this.layoutDistrict = layoutDistrict;
  }

  @NonNull
  public static ActivityModifyAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated root is added to root; when root is null, there is no
    // parent to attach to.
    return (ActivityModifyAddressBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_modify_address, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityModifyAddressBinding bind(@NonNull View view) {
    return (ActivityModifyAddressBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_modify_address);
  }
}
