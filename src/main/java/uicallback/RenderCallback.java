/*
 * Joins the library's combined refresh and load-more listener with BindHandler, and adds header
 * and footer notifications for layout, size, focus, visibility, offset and scale.
 */
package uicallback;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.layout.api.RefreshHeader;

/**
 * Callbacks related to rendering the layout.
 */
public interface RenderCallback extends OnRefreshLoadMoreListener, BindHandler {
  /**
   * Header notifications take a RefreshHeader and footer notifications take a RefreshFooter. The
   * interface declares no default methods, so an implementer must supply every one.
   */
  public void onLayoutChanged(RefreshHeader result, boolean current, float sizeFactor,
      int requestedLeft, int requestedTop, int effectiveNotify);

  public void onCellChanged(RefreshHeader view, int anchorWidth, int anchorView);

  public void onBoundsChanged(RefreshFooter data, boolean flipChildrenY,
      float sizeFactor, int horizontalPadding, int paddingLeft, int paddingRight);

  public void onSizeChanged(RefreshHeader result, int viewHeight, int w);

  public void onFocusChanged(RefreshHeader view, boolean value);

  public void onVisibilityChanged(RefreshFooter view, boolean value);

  public void onOffsetChanged(RefreshFooter view, int offsetX, int offsetY);

  public void onScaleChanged(RefreshFooter view, int currentX, int currentY);
}
