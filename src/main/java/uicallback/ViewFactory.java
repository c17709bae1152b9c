package uicallback;

import android.content.Context;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * A factory that creates an {@link RefreshFooter} for a context and layout.
 */
public interface ViewFactory {
  /**
   * Both arguments and the returned navigator are annotated non-null.
   */
  @NonNull public RefreshFooter create(
      @NonNull Context context, @NonNull RefreshLayout params);
}
