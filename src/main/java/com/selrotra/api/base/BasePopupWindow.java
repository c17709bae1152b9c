/*
 * Popup base class that inflates the subclass's layout during construction and dims the host
 * activity's window while shown. Each show lowers the window alpha by 0.3 and each dismiss raises
 * it back. The context must be an `Activity`, because its window attributes are changed directly.
 * `getLayoutId` and `initViews` run from the super constructor, before any subclass field
 * initialisers have run.
 */
package com.selrotra.api.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import app.util.DisplayUtils;

public abstract class BasePopupWindow extends PopupWindow implements PopupContent
{

    public Context context;
    public Window window;
    public Activity activity;
    public WindowManager.LayoutParams layoutParams;
    public Point screenSize;

    public BasePopupWindow( Context context )
    {
        super( context );
        this.context = context;
        screenSize= DisplayUtils.getScreenSize(context);
        // The cast throws `ClassCastException` for a non-Activity context, such as an application
        // context.
        activity = (Activity) context;
        window= activity.getWindow();
        // The window's attribute object is kept, and changes to it only take effect once passed
        // back through `setAttributes`.
        layoutParams = window.getAttributes();
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        initContentView();
    }

    private void initContentView() {

        // Inflated with a null root, so layout params from the root element of the layout are not
        // applied.
        final View view = LayoutInflater.from(context).inflate(getLayoutId(), null);
        setContentView(view);
        initViews( view );
    }

    @Override
    public void dismiss()
    {
        super.dismiss();
        // 如果设置了popWindow的弹出窗体浅色，那么当我的popwindow弹出透明度应该设置的更亮一些
        // 0.0 全透明  1.0 全不透明
        layoutParams.alpha += 0.3f;
        // Shows and dismisses must pair up: from 1.0, one show gives 0.7 and one dismiss restores
        // 1.0, while two shows without a dismiss leave it at 0.4.
        window.setAttributes( layoutParams );
    }

    @Override
    public void showAsDropDown( View anchor )
    {
        // On API 24 and later the height is the space from the anchor's visible bottom to the
        // screen bottom; for example, a 1920 px screen and an anchor bottom of 300 give 1620.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N )
        {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect( rect );
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight( h );
        }
        super.showAsDropDown( anchor ,0 ,0 );

        // 设置popWindow弹出窗体的屏幕透明度
        layoutParams.alpha -= 0.3f;
        window.setAttributes( layoutParams );
    }

    @Override
    public void showAtLocation( View parent ,int gravity ,int x ,int y )
    {
        super.showAtLocation( parent ,gravity ,x ,y );

        // 设置popWindow弹出窗体的屏幕透明度
        layoutParams.alpha -= 0.3f;
        window.setAttributes( layoutParams );
    }
}
