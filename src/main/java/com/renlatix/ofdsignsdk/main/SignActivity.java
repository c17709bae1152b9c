/*
 * Hosts a full-screen handwriting signature screen. onCreate removes the title bar, inflates the
 * layout and finds the LinePathView drawing surface; initViews then gives each toolbar button a
 * listener object that holds this activity. Two popups, one for pen color and one for pen width,
 * are built on first use and kept in fields, and later calls reuse the stored window. Each time a
 * popup is prepared, its controls are seeded from the current pen state of signView. Static
 * methods take an activity instance and run the popup logic or read and write its private fields.
 */
package com.renlatix.ofdsignsdk.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.renlatix.pdfsignsdk.ui.LinePathView;
import com.renlatix.ofdsignsdk.ui.PaintPopupWindow;
import com.renlatix.ofdsignsdk.utils.Utils;

public class SignActivity extends Activity {
    private final String TAG = "SignActivity";
    /**
     * Passed to the PaintPopupWindow constructor as its width; the height wraps its content.
     */
    private static final int PAINT_POPUP_WIDTH = 1300;//弹出颜色选择框的宽
    /**
     * Width in pixels of the pen width PopupWindow; its height wraps its content.
     */
    private static final int WIDTH_POPUP_WIDTH = 750;//画笔粗细弹出框的宽
    private LinearLayout toolbar = null;
    private LinePathView signView = null;
    private LinearLayout paintLayout = null;
    private ImageButton backButton = null; //退出签名
    private ImageButton okButton = null; //提交签名
    private ImageButton eraserButton = null; //清除签名
    private ImageButton paintButton = null;
    private ImageButton kuanButton = null;
    /**
     * 颜色选择框
     */
    private PaintPopupWindow paintPopupWindow = null;
    /**
     * 画笔粗细弹出框
     */
    private PopupWindow widthPopupWindow = null;
    private String lastText = "";
    /**
     * 画笔的粗细
     */
    private int paintWidth = 10;
    /**
     * 画笔宽度调节条
     */
    private SeekBar widthSeekBar = null;

    /**
     * Resolves each view by name through Utils.getDrawableId with type "id" and gives every button
     * its own listener that holds this activity. This must run after setContentView, or
     * findViewById returns null and the setOnClickListener calls fail.
     */
    private void initViews() {
        toolbar = (LinearLayout) findViewById(Utils.getDrawableId(this,"toolbar_sign","id"));
        backButton = (ImageButton) findViewById(Utils.getDrawableId(this,"back_btn","id"));
        backButton.setOnClickListener(new DiscardSignClickListener(this));
        okButton = (ImageButton) findViewById(Utils.getDrawableId(this,"ok_btn","id"));
        okButton.setOnClickListener(new SaveSignatureClickListener(this));
        eraserButton = (ImageButton) findViewById(Utils.getDrawableId(this,"eraser_btn","id"));
        eraserButton.setOnClickListener(new SignClearClickListener(this));
        paintLayout = (LinearLayout) findViewById(Utils.getDrawableId(this,"layout_paint","id"));
        paintButton = (ImageButton) findViewById(Utils.getDrawableId(this,"paint_btn","id"));
        paintButton.setOnClickListener(new PaintPopupClickListener(this));
        kuanButton = (ImageButton) findViewById(Utils.getDrawableId(this,"kuan_btn","id"));
        kuanButton.setOnClickListener(new WidthPopupClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android rejects a window feature request once content has been added, so this call must
        // come before setContentView; together with the fullscreen flag it gives the signing area
        // the whole screen.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(Utils.getDrawableId(this,"renlatix_ofd_sign","layout"));
        // signView is assigned here, before initViews, and both popup helpers later read its pen
        // color and width.
        signView = (LinePathView) findViewById(Utils.getDrawableId(this,"signview","id"));
        signView.requestFocus();
        initViews();
    }

    /**
     * If the color popup already exists it is dismissed; otherwise it is created with its dismiss
     * and color-change listeners. In both cases the popup's old color is then set from the pen.
     */
    private void showPaintPopup(){
        if (null != paintPopupWindow) {
            paintPopupWindow.dismiss();
        } else {
            paintPopupWindow = new PaintPopupWindow(this,PAINT_POPUP_WIDTH, ViewGroup.LayoutParams.WRAP_CONTENT,true);

            paintPopupWindow.setOnDismissListener(new PaintPopupDismissListener(this));

            paintPopupWindow.getContentView();

            paintPopupWindow.setChangeColorLister(new PenColorChangeListener(this));
        }
        int oldColor = signView.getPenColor();
        // Forces the alpha byte to 0xff while keeping the RGB bits, so the popup always gets an
        // opaque color; for example 0x00ff0000 becomes 0xffff0000.
        oldColor = oldColor | 0xff000000;
        paintPopupWindow.setOldColor(oldColor);
    }

    /**
     * Builds the color popup with the same width and listeners as showPaintPopup and replaces any
     * popup already stored in the field.
     */
    private void createPaintPopup(){

        paintPopupWindow = new PaintPopupWindow(this,PAINT_POPUP_WIDTH, ViewGroup.LayoutParams.WRAP_CONTENT,true);
        paintPopupWindow.setOnDismissListener(new PaintPopupDismissListener(this));
        paintPopupWindow.getContentView();
        paintPopupWindow.setChangeColorLister(new PenColorChangeListener(this));
    }


    /**
     * Uses the same dismiss-or-create step as the color popup, then maps the pen width from
     * signView onto the seek bar.
     */
    private void showWidthPopup(){
        if(null!= widthPopupWindow){
            widthPopupWindow.dismiss();
        }else{
            //创建popupWindow
            createWidthPopup();
        }

        int paintWidth = signView.getPaintWidth();
        // Pen widths up to 10 become 10, widths above 20 drop by one, and widths 11 to 20 stay as
        // they are. Progress is the width minus 10, so 8 gives 0, 15 gives 5, and 25 becomes 24
        // with progress 14.
        if(paintWidth-10<=0){
            paintWidth =10;
        }else if(paintWidth> 20){
            paintWidth--;
        }
        // Written as SignActivity.this because the local paintWidth shadows the field.
        SignActivity.this.paintWidth = paintWidth;
        // widthSeekBar is set only when the popup is created, and the branch above guarantees that
        // has happened before this line runs.
        widthSeekBar.setProgress(paintWidth-1-9);
    }

    /**
     * Inflates the width layout with no parent, wraps it in a focusable PopupWindow that accepts
     * outside touches, and wires the seek bar, its label and the two buttons.
     */
    private void createWidthPopup(){
        View view = (View) getLayoutInflater().inflate(Utils.getDrawableId(this,"renlatix_ofd_kuan_popup","layout"),null,false);
        widthPopupWindow = new PopupWindow(view,WIDTH_POPUP_WIDTH,ViewGroup.LayoutParams.WRAP_CONTENT,true);
        widthPopupWindow.setFocusable(true);
        // With focusable and outside-touchable both set, a touch outside the popup dismisses it.
        widthPopupWindow.setOutsideTouchable(true);
        view.setOnTouchListener(new OutsideTouchDismissListener(this)
        );

        widthSeekBar= (SeekBar) view.findViewById(Utils.getDrawableId(this,"width_seekpar","id"));
           TextView widthTextView = (TextView) view.findViewById(Utils.getDrawableId(this,"width_textview","id"));
            // The label view is handed only to the seek bar listener; no field keeps it.
            widthSeekBar.setOnSeekBarChangeListener(new PaintWidthSeekBarListener(this,widthTextView));

        widthPopupWindow.setOnDismissListener(new WidthPopupDismissListener(this));
        // These button ids are looked up in the popup's content view, because they exist only in
        // the inflated popup layout and not in the activity's layout.
        widthPopupWindow.getContentView().findViewById(Utils.getDrawableId(this,"widthCancel_btn","id")).setOnClickListener(new SetPaintWidthClickListener(this));
        widthPopupWindow.getContentView().findViewById(Utils.getDrawableId(this,"widthOK_btn","id")).setOnClickListener(new SeekBarPaintWidthClickListener(this));
    }

    /**
     * Static form of showPaintPopup. It runs the same steps on the given activity's fields, so
     * code that holds only an activity reference can open the color popup.
     */
    public static void showPaintPopup(SignActivity mActivity){
        if (null != mActivity.paintPopupWindow) {
            mActivity.paintPopupWindow.dismiss();
        } else {
            mActivity.paintPopupWindow = new PaintPopupWindow(mActivity,PAINT_POPUP_WIDTH, ViewGroup.LayoutParams.WRAP_CONTENT,true);

            mActivity.paintPopupWindow.setOnDismissListener(new PaintPopupDismissListener(mActivity));

            mActivity.paintPopupWindow.getContentView();

            mActivity.paintPopupWindow.setChangeColorLister(new PenColorChangeListener(mActivity));
        }
        int oldColor = mActivity.signView.getPenColor();
        oldColor = oldColor | 0xff000000;
        mActivity.paintPopupWindow.setOldColor(oldColor);
    }

    /**
     * Static form of showWidthPopup with the creation steps inlined. The width mapping is the
     * same: for example, pen width 30 becomes 29 with progress 19.
     */
    public static void showWidthPopup(SignActivity mActivity){
        if(null!= mActivity.widthPopupWindow){
            mActivity.widthPopupWindow.dismiss();
        }else{
            //创建popupWindow
            View view = (View) mActivity.getLayoutInflater().inflate(Utils.getDrawableId(mActivity,"renlatix_ofd_kuan_popup","layout"),null,false);
            mActivity.widthPopupWindow = new PopupWindow(view,WIDTH_POPUP_WIDTH,ViewGroup.LayoutParams.WRAP_CONTENT,true);
            mActivity.widthPopupWindow.setFocusable(true);
            mActivity.widthPopupWindow.setOutsideTouchable(true);
            view.setOnTouchListener(new OutsideTouchDismissListener(mActivity)
            );

            mActivity.widthSeekBar= (SeekBar) view.findViewById(Utils.getDrawableId(mActivity,"width_seekpar","id"));
            TextView widthTextView = (TextView) view.findViewById(Utils.getDrawableId(mActivity,"width_textview","id"));
            mActivity.widthSeekBar.setOnSeekBarChangeListener(new PaintWidthSeekBarListener(mActivity,widthTextView));

            mActivity.widthPopupWindow.setOnDismissListener(new WidthPopupDismissListener(mActivity));
            mActivity.widthPopupWindow.getContentView().findViewById(Utils.getDrawableId(mActivity,"widthCancel_btn","id")).setOnClickListener(new SetPaintWidthClickListener(mActivity));
            mActivity.widthPopupWindow.getContentView().findViewById(Utils.getDrawableId(mActivity,"widthOK_btn","id")).setOnClickListener(new SeekBarPaintWidthClickListener(mActivity));
        }

        int paintWidth = mActivity.signView.getPaintWidth();
        if(paintWidth-10<=0){
            paintWidth =10;
        }else if(paintWidth> 20){
            paintWidth--;
        }
        mActivity.paintWidth = paintWidth;
        mActivity.widthSeekBar.setProgress(paintWidth-1-9);
    }

    /**
     * Each static accessor takes an activity and returns one of its private fields, so classes
     * that hold the instance can read this state.
     */
    public static LinePathView getSignView(SignActivity activity) {
        return activity.signView;
    }

    /**
     * Stores the text on the activity and returns the same argument.
     */
    public static String setLastText(SignActivity activity, String lastText) {
        activity.lastText = lastText;
        return lastText;
    }

    public static String getLastText(SignActivity activity) {
        return activity.lastText;
    }

    public static ImageButton getPaintButton(SignActivity activity) {
        return activity.paintButton;
    }

    public static LinearLayout getToolbar(SignActivity activity) {
        return activity.toolbar;
    }

    public static PaintPopupWindow getPaintPopupWindow(SignActivity activity) {
        return activity.paintPopupWindow;
    }

    public static ImageButton getKuanButton(SignActivity activity) {
        return activity.kuanButton;
    }

    public static PopupWindow getWidthPopupWindow(SignActivity activity) {
        return activity.widthPopupWindow;
    }

    public static int getPaintWidth(SignActivity activity) {
        return activity.paintWidth;
    }

    public static SeekBar getWidthSeekBar(SignActivity activity) {
        return activity.widthSeekBar;
    }
}
