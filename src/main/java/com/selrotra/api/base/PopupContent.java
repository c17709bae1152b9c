/*
 * Hooks that `BasePopupWindow` calls while it is being built: the layout id to inflate, then
 * `initViews` with the inflated root.
 */
package com.selrotra.api.base;

import android.view.View;

public interface PopupContent
{

    void initViews( View view );

    int getLayoutId();

}
