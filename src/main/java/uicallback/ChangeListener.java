package uicallback;

import annotation.NonNull;

import layout.RefreshLayout;

/**
 * Receives the layout that changed; the argument is annotated non-null.
 */
public interface ChangeListener {
  void onChanged(@NonNull RefreshLayout layout);
}
