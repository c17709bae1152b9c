package uicallback;

import android.content.Context;

import annotation.NonNull;

import layout.RefreshLayout;

/**
 * Initializes against a context and layout; both are annotated non-null.
 */
public interface Initializer {
  void initialize(
      @NonNull Context context, @NonNull RefreshLayout callback);
}
