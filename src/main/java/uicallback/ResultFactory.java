package uicallback;

import android.content.Context;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * Builds an RefreshHeader from context and layout; the result is annotated non-null.
 */
public interface ResultFactory {
  @NonNull public RefreshHeader create(
      @NonNull Context context, @NonNull RefreshLayout params);
}
