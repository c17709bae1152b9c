package uicallback;

import android.content.Context;

import annotation.NonNull;

import layout.ActivityNavigator;
import layout.RefreshLayout;

/**
 * A factory that creates an {@link ActivityNavigator} for a context and layout.
 */
public interface ViewFactory {
  /**
   * Both arguments and the returned navigator are annotated non-null.
   */
  @NonNull public ActivityNavigator create(
      @NonNull Context context, @NonNull RefreshLayout params);
}
