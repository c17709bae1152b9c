/*
 * Abstract binding for layout activity_card_identity_detail with no view fields; the Impl subclass
 * does the binding work. Both inflate overloads and bind go through DataBindingUtil's default
 * component, and each casts the result to this type for this layout id.
 */
package com.lib.mztiam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lib.mztiam.R;

public abstract class ActivityCardIdentityDetailBinding extends ViewDataBinding {

  protected ActivityCardIdentityDetailBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityCardIdentityDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the view is inflated unattached and gets no
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCardIdentityDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return (ActivityCardIdentityDetailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_card_identity_detail, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityCardIdentityDetailBinding bind(@NonNull View view) {
    // For a view already inflated from this layout; the layout id selects the binding class that
    // is cast here.
    return (ActivityCardIdentityDetailBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_card_identity_detail);
  }
}
