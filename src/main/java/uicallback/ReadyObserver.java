/*
 * Callback that is handed the non-null RefreshLayout once it reports ready.
 */
package uicallback;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface ReadyObserver {
  void onReady(@NonNull RefreshLayout params);
}
