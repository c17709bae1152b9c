package uicallback;

import androidx.annotation.RestrictTo;

import annotation.NonNull;

import layout.RefreshLayout;

import values.ValueSet;

public interface BindHandler {
  /**
   * Restricted to library, library-group and subclass use; receives the older and newer value
   * sets.
   */
  @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP,
      RestrictTo.Scope.SUBCLASSES}) public void onBind(
      @NonNull RefreshLayout layState,
      @NonNull ValueSet olderSet,
      @NonNull ValueSet newerSet);
}
