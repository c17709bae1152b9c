/*
 * Declares a callback that receives the refresh layout with its previous and new RefreshState,
 * restricted by annotation to library and subclass use.
 */
package uicallback;

import androidx.annotation.RestrictTo;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.constant.RefreshState;

public interface BindHandler {
  @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP,
      RestrictTo.Scope.SUBCLASSES}) public void onBind(
      @NonNull RefreshLayout layState,
      @NonNull RefreshState olderSet,
      @NonNull RefreshState newerSet);
}
