/*
 * Callback that is handed the non-null RefreshLayout on a change.
 */
package uicallback;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface ChangeListener {
  void onChanged(@NonNull RefreshLayout layout);
}
