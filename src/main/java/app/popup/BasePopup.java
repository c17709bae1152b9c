/*
 * Base for popups that inflate their own layout and dim the host activity while they are shown.
 * The constructor casts the context to an Activity and captures its window attributes. It makes
 * the popup focusable with a transparent background and an animation, then inflates getLayoutId()
 * and passes the root view to bindViews. Because bindViews runs inside this constructor, a
 * subclass's constructor body has not yet run when its views are bound. Each show lowers the
 * shared window alpha by 0.3, and dismiss raises it by the same amount.
 */
package app.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.selrotra.bspaymentplaformsdk.R;

import payment.sdk.ScreenUtil;

/**
 * PopupWindow的基类
 */

public abstract class BasePopup extends PopupWindow implements PopupLayout {
    public Context context;
    public Point screenSize;
    public WindowManager.LayoutParams windowParams;
    public Activity activity;
    public Window window;
    private View contentView;

    public BasePopup(Context context) {
        super(context);
        this.context = context;
        screenSize = ScreenUtil.getScreenSize(context);
        // Throws ClassCastException if the popup is created with a context that is not an
        // Activity.
        activity = (Activity) context;
        window = activity.getWindow();
        windowParams = window.getAttributes();
        setFocusable(true);//允许弹出的PopupWindow获得焦点
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.PopupAnimation);
        initView();
    }

    private void initView() {
        contentView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        setContentView(contentView);
        bindViews(contentView);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        //背景还原正常
        windowParams.alpha += 0.3f;
        window.setAttributes(windowParams);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        //背影半透明
        windowParams.alpha -= 0.3f;
        window.setAttributes(windowParams);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        //背影半透明
        windowParams.alpha -= 0.3f;
        window.setAttributes(windowParams);
    }
}
