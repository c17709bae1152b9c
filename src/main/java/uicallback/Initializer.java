/*
 * Declares one hook that receives a non-null Android Context and a non-null RefreshLayout.
 */
package uicallback;

import android.content.Context;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface Initializer {
  void initialize(
      @NonNull Context context, @NonNull RefreshLayout callback);
}
