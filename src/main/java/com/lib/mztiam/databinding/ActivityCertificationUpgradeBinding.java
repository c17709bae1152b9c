/*
 * Binding type for the certification-upgrade layout that exposes its two certificate text views to
 * callers. Each static bind and inflate overload ends in ViewDataBinding's bind or inflateInternal
 * with the activity_certification_upgrade layout id. The overloads without a component argument
 * pass DataBindingUtil.getDefaultComponent(), and the ones that take a component are marked
 * deprecated. The concrete subclass hands the view references up through the constructor.
 */
package com.lib.mztiam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lib.mztiam.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ActivityCertificationUpgradeBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvBankCertificate;

  @NonNull
  public final TextView tvFaceCertificate;

  /**
   * Both text views are assigned once here and stay final, and the local field count goes straight
   * to ViewDataBinding.
   */
  public ActivityCertificationUpgradeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvBankCertificate, TextView tvFaceCertificate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvBankCertificate = tvBankCertificate;
    this.tvFaceCertificate = tvFaceCertificate;
  }

  /**
   * Binds a view that was already inflated from this layout, using the default component.
   */
  public static ActivityCertificationUpgradeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCertificationUpgradeBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityCertificationUpgradeBinding)bind(component, view, R.layout.activity_certification_upgrade);
  }

  @NonNull
  public static ActivityCertificationUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCertificationUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCertificationUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false and a non-null root, root only supplies layout parameters and the
    // new view is not added to it.
    return ViewDataBinding.<ActivityCertificationUpgradeBinding>inflateInternal(inflater, R.layout.activity_certification_upgrade, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityCertificationUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the view gets no parent and takes no layout parameters from
    // one.
    return ViewDataBinding.<ActivityCertificationUpgradeBinding>inflateInternal(inflater, R.layout.activity_certification_upgrade, null, false, component);
  }
}
