/*
 * Contract BasePopup uses to inflate a popup's layout and bind its views.
 */
package app.popup;

import android.view.View;

public interface PopupLayout {
    //定义PopupWindow的布局
    int getLayoutId();

    //定义控件初始化
    void bindViews(View view);
}
