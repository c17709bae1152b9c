/*
 * A dialog base class that wraps a subclass's content layout in a shared frame with an optional
 * title, and sizes the window when it starts. The constructor inflates the base layout, asks the
 * subclass for its title flag, title text and content layout, and places that content inside the
 * frame before calling setContentView. Because the constructor calls these abstract methods,
 * subclasses must answer them without relying on their own fields. onStart then sets the window to
 * 80% of the display width, with height wrapping the content.
 */
package com.renlatix.facelivedetectionsdk.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renlatix.facelivedetectionsdk.sdk.util.Utils;

public abstract class BaseAppDialog extends Dialog {
    /**
     * Root of the inflated base layout, which already holds the subclass content.
     */
    private View contentView;

    public BaseAppDialog(Context context) {
        super(context, Utils.getDrawableId(context, "renlatix_htjc_SimpleDialog", "style"));
        setCancelable(true);
        View view = LayoutInflater.from(context).inflate(Utils.getDrawableId(context, "renlatix_htjc_dialog_base", "layout"), null);
        TextView textView = (TextView) view.findViewById(Utils.getDrawableId(context, "tv_title_dialog_base", "id"));
        textView.setVisibility(shouldShowTitle() ? View.VISIBLE : View.GONE);
        // TextUtils.isEmpty treats null as empty, so a null or "" title falls back to the default
        // title string.
        textView.setText(TextUtils.isEmpty(proviceTitleText()) ? "提示" : proviceTitleText());
        FrameLayout frameLayout = (FrameLayout)view.findViewById(Utils.getDrawableId(context, "fl_content_dialog_base", "id"));
        View vcontent = LayoutInflater.from(context).inflate(provideContentLayoutRes(), null);
        // The content fills the frame's width but keeps its own height.
        frameLayout.addView(vcontent,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        this.contentView = view;
        setContentView(contentView);

    }

    public abstract int provideContentLayoutRes();

    public abstract boolean shouldShowTitle();

    /**
     * 弹窗标题文字
     */
    public abstract String proviceTitleText();



    /**
     * 设置  dialog 宽高
     */

    @Override
    public void onStart() {
        // Example: a display 1080 pixels wide gives a dialog width of (int)(1080 * 0.8) = 864.
        super.onStart();
        //获取屏幕
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        //获取对话框当前的参数值
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();
        //宽度设置为屏幕的0.8
        p.width = (int) (d.getWidth() * 0.8f);
        //高度自适应内容
        p.height= android.view.WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(p);

    }

}
