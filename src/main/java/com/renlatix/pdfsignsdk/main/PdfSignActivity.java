/*
 * Full-screen screen where the user draws a signature on a LinePathView and sets pen color and
 * width through two popups. onCreate removes the title bar, goes full screen, inflates the layout
 * and finds signView, and then initViews wires each toolbar button to a listener object built with
 * this activity. The public static getters and run methods take the activity as an argument and
 * expose its private views, popups and width state to code outside this class, such as those
 * listeners. Each popup is built on its first show and reused afterwards.
 */
package com.renlatix.pdfsignsdk.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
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
import com.renlatix.pdfsignsdk.ui.PaintPopupWindow;
import com.renlatix.pdfsignsdk.utils.Utils;

public class PdfSignActivity extends Activity {

    private final String tag = "SignActivity";

    private LinearLayout toolbar = null;
    private LinearLayout paintLayout = null;

    private LinePathView signView = null;

    private ImageButton backBtn = null;
    private ImageButton okBtn = null;
    private ImageButton eraserBtn = null;
    private ImageButton paintBtn = null;
    private ImageButton kuanBtn = null;

    private PaintPopupWindow paintPopup = null;
    private PopupWindow widthPopup = null;

    /**
     * Starts empty; written by setSignText and read by getSignText.
     */
    private String signText = "";

    /**
     * Paired with the width SeekBar, whose progress is paintWidth minus 10, so a width of 10 maps
     * to progress 0.
     */
    private int paintWidth = 10;

    private SeekBar widthSeekBar = null;

    /**
     * Gets sign view.
     *
     * @return the sign view
     */
    public static LinePathView getSignView(PdfSignActivity pdfSignActivity) {
        return pdfSignActivity.signView;
    }

    /**
     * Sets sign text.
     *
     * @param signText the sign text
     */
    public static String setSignText(PdfSignActivity pdfSignActivity,String signText) {
        // Stores the text on the given activity and returns the same argument to the caller.
        pdfSignActivity.signText = signText;
        return signText;
    }

    /**
     * Gets sign text.
     *
     * @return the sign text
     */
    public static String getSignText(PdfSignActivity pdfSignActivity) {
        return pdfSignActivity.signText;
    }


    private void showPaintPopup() {
        // An existing popup is dismissed before reuse; the first call builds it instead, so
        // paintPopup is non-null below.
        if (null != paintPopup) {
            paintPopup.dismiss();
        } else {
            initPaintPopup();
        }
        int penColor = signView.getPenColor();
        // Forces full alpha onto the pen color before it becomes the popup's old color; for
        // example, 0x00336699 becomes 0xff336699.
        int oldColor = 0xff000000 | penColor;
        paintPopup.setOldColor(oldColor);
    }

    private void initPaintPopup() {
        // The popup is 1300 px wide, content-high and focusable, and its dismiss and color-change
        // listeners each hold this activity.
        paintPopup = new PaintPopupWindow(this, 1300, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        paintPopup.setOnDismissListener(new PdfSignSecondPopupDismissListener(this));
        View contentView = paintPopup.getContentView();
        paintPopup.setChangeColorLister(new PdfSignColorChangeListener(this));
    }


    public static  void runShowPaintPopup(PdfSignActivity pdfSignActivity) {
        pdfSignActivity.showPaintPopup();
    }

    public static ImageButton getPaintBtn(PdfSignActivity pdfSignActivity) {
        return pdfSignActivity.paintBtn;
    }


    private void showWidthPopup() {
        // Same reuse rule as the paint popup; the first call also creates widthSeekBar, which is
        // used at the end of this method.
        if (null != widthPopup) {
            widthPopup.dismiss();
        } else {
            initWidthPopup();
        }
        int width = signView.getPaintWidth();
        // Maps the view's width onto the SeekBar range: 10 or less becomes 10, 11 to 20 stays, and
        // above 20 drops by one. For example, 25 gives 24 and progress 14, and 8 gives 10 and
        // progress 0.
        if(width - 10 <= 0){
            width = 10;
        }else {
            if(width > 20){
                width -= 1;
            }
        }
        paintWidth = width;
        widthSeekBar.setProgress(paintWidth - 10);
    }

    public static LinearLayout getToolbar(PdfSignActivity pdfSignActivity) {
        return pdfSignActivity.toolbar;
    }


    private void initWidthPopup() {
        LayoutInflater layoutInflater = getLayoutInflater();
        int drawableId = Utils.getDrawableId(this, "renlatix_pdf_kuan_popup", "layout");
        View view = layoutInflater.inflate(drawableId, null, false);
        // The popup is 750 px wide; being focusable and outside-touchable, it is dismissed by a
        // tap outside it, and its content view also gets its own touch listener.
        widthPopup = new PopupWindow(view, 750, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        widthPopup.setFocusable(true);
        widthPopup.setOutsideTouchable(true);
        view.setOnTouchListener(new PdfSignPopupTouchOutsideListener(this));
        int drawableId2 = Utils.getDrawableId(this, "width_seekpar", "id");
        int drawableId3 = Utils.getDrawableId(this, "width_textview", "id");

        widthSeekBar = (SeekBar) view.findViewById(drawableId2);
        TextView widthTextView = (TextView)view.findViewById(drawableId3);

        // The SeekBar, dismiss and button listeners are all built with this activity, whose popup
        // and width state the static accessors expose.
        widthSeekBar.setOnSeekBarChangeListener(new PdfSignPaintWidthSeekBarListener(this,widthTextView));
        widthPopup.setOnDismissListener(new PdfSignFirstPopupDismissListener(this));
        int drawableId4 = Utils.getDrawableId(this, "widthCancel_btn", "id");
        view.findViewById(drawableId4).setOnClickListener(new PdfSignPresetWidthClickListener(this));
        int drawableId5 = Utils.getDrawableId(this, "widthOK_btn", "id");
        view.findViewById(drawableId5).setOnClickListener(new PdfSignCustomWidthClickListener(this));
    }

    public static PaintPopupWindow getPaintPopup(PdfSignActivity pdfSignActivity) {
        return pdfSignActivity.paintPopup;
    }

    public static void runShowWidthPopup(PdfSignActivity pdfSignActivity) {
        pdfSignActivity.showWidthPopup();
    }


    public static ImageButton getKuanBtn(PdfSignActivity pdfSignActivity) {
        return pdfSignActivity.kuanBtn;
    }

    public static PopupWindow getWidthPopup(PdfSignActivity pdfSignActivity) {
        return pdfSignActivity.widthPopup;
    }

    public static int getPaintWidth(PdfSignActivity pdfSignActivity) {
        return pdfSignActivity.paintWidth;
    }

    public static SeekBar getWidthSeekBar(PdfSignActivity pdfSignActivity) {
        return pdfSignActivity.widthSeekBar;
    }

    public void initViews() {
        int drawableId = Utils.getDrawableId(this, "toolbar_sign", "id");
        // These lookups need the layout set by setContentView in onCreate; each id is resolved by
        // name and type.
        toolbar = (LinearLayout) findViewById(drawableId);
        int drawableId2 = Utils.getDrawableId(this, "back_btn", "id");
        backBtn = (ImageButton) findViewById(drawableId2);
        backBtn.setOnClickListener(new BackClickListener(this));
        int drawableId3 = Utils.getDrawableId(this, "ok_btn", "id");
        okBtn = (ImageButton) findViewById(drawableId3);
        okBtn.setOnClickListener(new PdfSignSaveClickListener(this));
        int drawableId4 = Utils.getDrawableId(this, "eraser_btn", "id");
        eraserBtn = (ImageButton) findViewById(drawableId4);
        eraserBtn.setOnClickListener(new PdfSignClearClickListener(this));
        int drawableId5 = Utils.getDrawableId(this, "layout_paint", "id");
        paintLayout = (LinearLayout) findViewById(drawableId5);
        int drawableId6 = Utils.getDrawableId(this, "paint_btn", "id");
        paintBtn = (ImageButton) findViewById(drawableId6);
        paintBtn.setOnClickListener(new PdfSignFirstPopupShowClickListener(this));
        int drawableId7 = Utils.getDrawableId(this, "kuan_btn", "id");
        kuanBtn = (ImageButton) findViewById(drawableId7);
        kuanBtn.setOnClickListener(new PdfSignSecondPopupShowClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, so the no-title feature and
        // full-screen flag are set first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        int drawableId = Utils.getDrawableId(this, "renlatix_pdf_sign", "layout");
        setContentView(drawableId);
        int drawableId2 = Utils.getDrawableId(this, "signview", "id");
        // signView is found before any popup can be shown, because showPaintPopup and
        // showWidthPopup read the pen color and width from it.
        signView = (LinePathView) findViewById(drawableId2);
        signView.requestFocus();
        initViews();
    }
}
