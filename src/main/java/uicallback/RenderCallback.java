package uicallback;

import layout.ActivityNavigator;
import layout.OriginalWriteView;

/**
 * Callbacks related to rendering the layout.
 */
public interface RenderCallback extends LayoutCallback, BindHandler {
  /**
   * Implementers must also provide the LayoutCallback and BindHandler methods, including onBind.
   * Unlike other callbacks here, these parameters carry no nullness annotations.
   */
  public void onLayoutChanged(OriginalWriteView result, boolean current, float sizeFactor,
      int requestedLeft, int requestedTop, int effectiveNotify);

  public void onCellChanged(OriginalWriteView view, int anchorWidth, int anchorView);

  public void onBoundsChanged(ActivityNavigator data, boolean flipChildrenY,
      float sizeFactor, int horizontalPadding, int paddingLeft, int paddingRight);

  public void onSizeChanged(OriginalWriteView result, int viewHeight, int w);

  public void onFocusChanged(OriginalWriteView view, boolean value);

  public void onVisibilityChanged(ActivityNavigator view, boolean value);

  public void onOffsetChanged(ActivityNavigator view, int offsetX, int offsetY);

  public void onScaleChanged(ActivityNavigator view, int currentX, int currentY);
}
