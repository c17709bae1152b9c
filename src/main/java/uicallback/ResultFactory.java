package uicallback;

import android.content.Context;

import annotation.NonNull;

import layout.OriginalWriteView;
import layout.RefreshLayout;

/**
 * Builds an OriginalWriteView from context and layout; the result is annotated non-null.
 */
public interface ResultFactory {
  @NonNull public OriginalWriteView create(
      @NonNull Context context, @NonNull RefreshLayout params);
}
