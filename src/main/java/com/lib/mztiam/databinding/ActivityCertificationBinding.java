/*
 * Abstract binding for layout activity_certification exposing five TextViews. The generated Impl
 * finds them by id and passes them up through the protected constructor. inflate and bind get the
 * concrete binding for this layout through DataBindingUtil's default component and cast it to this
 * type.
 */
package com.lib.mztiam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lib.mztiam.R;

public abstract class ActivityCertificationBinding extends ViewDataBinding {

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvCard;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvUpgrade;

  /**
   * Argument order must match the slots the Impl reads from its bindings array: tvName is slot 1,
   * through tvUpgrade at slot 5.
   */
  protected ActivityCertificationBinding(Object _bindingComponent, View _root, int _localFieldCount
      , TextView tvName
      , TextView tvCard
      , TextView tvType
      , TextView tvLevel
      , TextView tvUpgrade) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvName = tvName;
    this.tvCard = tvCard;
    this.tvType = tvType;
    this.tvLevel = tvLevel;
    this.tvUpgrade = tvUpgrade;
  }

  @NonNull
  public static ActivityCertificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached: null parent and attachToRoot false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCertificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return (ActivityCertificationBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_certification, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityCertificationBinding bind(@NonNull View view) {
    return (ActivityCertificationBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_certification);
  }
}
