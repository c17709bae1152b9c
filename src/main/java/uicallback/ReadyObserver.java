package uicallback;

import annotation.NonNull;

import layout.RefreshLayout;

/**
 * Receives the layout when ready; the argument is annotated non-null.
 */
public interface ReadyObserver {
  void onReady(@NonNull RefreshLayout params);
}
