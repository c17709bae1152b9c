/*
 * Popup color chooser built from a color wheel and twenty swatches, laid out five per row in four
 * rows. The first two rows take preset colors, swatch 10 holds the current color, and swatches
 * 11-19 form a recent-color list with the newest at 11. The constructor wires the swatches, wheel,
 * content view and buttons to separate listener classes, which reach the private list and flag
 * through static accessors. Live changes go out through onColorChange and the final choice through
 * onColorChangeSure.
 */
package com.renlatix.pdfsignsdk.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.renlatix.pdfsignsdk.utils.Utils;
import com.renlatix.pdfsignsdk.view.colorpicker.ColorPickerPanelView;
import com.renlatix.pdfsignsdk.view.colorpicker.ColorPickerView;

import java.util.ArrayList;

public class PaintPopupWindow extends PopupWindow {
    /**
     * When true, the next wheel change is inserted at slot 11 as a new recent entry; when false,
     * it overwrites slot 11. Cancel and confirm set it back to true.
     */
    private boolean recentPending = true;
    public ColorChangeLister colorChangeListener = null;
    public Context mContext = null;
    /**
     * A swatch's list index is its position in the grid, and every index rule below depends on
     * this order.
     */
    private ArrayList<ColorPickerPanelView> panelViews = new ArrayList<ColorPickerPanelView>();

    public PaintPopupWindow(Context context, int width, int height, boolean focusable){
        super(width,height);

        this.mContext = context;
        LayoutInflater inflate = LayoutInflater.from(this.mContext);
        View mMenuView =inflate.inflate(Utils.getDrawableId(mContext,"renlatix_pdf_color_popup","layout"), null,false);
        setContentView(mMenuView);
        setWidth(width);
        setHeight(height);
        setFocusable(focusable);
        setOutsideTouchable(true);
        ColorPickerView colorPicker = (ColorPickerView) mMenuView.findViewById(Utils.getDrawableId(mContext,"color_picker_view","id"));
        LinearLayout baseLayout = (LinearLayout) mMenuView.findViewById(Utils.getDrawableId(mContext,"color_layout","id"));

        LinearLayout normalLayout1 = (LinearLayout) mMenuView.findViewById(Utils.getDrawableId(mContext,"color_normal_layout1","id"));
        LinearLayout normalLayout2 = (LinearLayout) mMenuView.findViewById(Utils.getDrawableId(mContext,"color_normal_layout2","id"));
        LinearLayout recentLayout1 = (LinearLayout) mMenuView.findViewById(Utils.getDrawableId(mContext,"color_recent_layout1","id"));
        LinearLayout recentLayout2 = (LinearLayout) mMenuView.findViewById(Utils.getDrawableId(mContext,"color_recent_layout2","id"));

        if (panelViews.size() > 0) {
            panelViews.clear();
        }

        int colorPanelWidth = Utils.dip2px(mContext,35);
        int colorPanelHeight = Utils.dip2px(mContext,30);
        // Each swatch is wrapped in a centered weight-1 layout, so the five wrappers in a row
        // split the spare width evenly.
        for (int i = 0; i < 20; i++) {
            LinearLayout layout = new LinearLayout(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1.0f;
            layout.setLayoutParams(layoutParams);
            layout.setGravity(Gravity.CENTER);

            ColorPickerPanelView panelView = new ColorPickerPanelView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(colorPanelWidth, colorPanelHeight);
            panelView.setLayoutParams(params);
            layout.addView(panelView);

            panelView.setBorderColor(Utils.getColorId(mContext,"renlatix_color_popup_normal"));
            panelView.setSelColor(Utils.getColorId(mContext,"renlatix_color_popup_sel"));
            panelView.setPressColor(Utils.getColorId(mContext,"renlatix_color_popup_sel"));

            // For example, i = 12 gives row 2, the first recent row.
            int row = i / 5;
            if (row == 0) {
                normalLayout1.addView(layout);
            } else if (row == 1) {
                normalLayout2.addView(layout);
            } else if (row == 2) {
                recentLayout1.addView(layout);
            } else if(row == 3) {
                recentLayout2.addView(layout);
            }
            panelViews.add(panelView);

            panelView.setOnTouchListener(new ColorPanelTouchListener(this));
        }
        // Presets fill swatches in order from index 0; the array must have at most 20 entries or
        // get throws.
        int normalColor[] = context.getResources().getIntArray(Utils.getDrawableId(mContext,"renlatix_normal_color","array"));

        for (int i = 0; i < normalColor.length; i++) {
            panelViews.get(i).setColor(normalColor[i]);
        }

        colorPicker.setOnColorChangedListener(new ColorPickerChangeListener(this));

        mMenuView.setOnTouchListener(new OutsideTouchDismissListener(this));
        View cancel = mMenuView.findViewById(Utils.getDrawableId(mContext,"colorCancel_btn","id"));
        cancel.setOnClickListener(new CancelClickListener(this));

        View sure = mMenuView.findViewById(Utils.getDrawableId(mContext,"colorOK_btn","id"));
        sure.setOnClickListener(new ConfirmClickListener(this));
    }

    /**
     * These static accessors let the listener classes read and change this window's private list
     * and flag.
     */
    public static ArrayList<ColorPickerPanelView> getPanelViews(PaintPopupWindow window) {
        return window.panelViews;
    }

    public static void applyPanelColor(PaintPopupWindow window, int i, int color, boolean turnRank) {
        window.setPanelColor(i, color, turnRank);
    }

    public static boolean setRecentPending(PaintPopupWindow window, boolean recentPending) {
        window.recentPending = recentPending;
        return recentPending;
    }

    public static boolean isRecentPending(PaintPopupWindow window) {
        return window.recentPending;
    }

    /**
     * Reads swatch 10, the slot that setOldColor writes.
     */
    public int getOldColor() {
        return panelViews.get(10).getColor();
    }

    /**
     * Returns the first selected index, or -1 when none is selected; confirm then falls back to
     * swatch 10.
     */
    public int getCurSel(){
        for (int i = 0; i < panelViews.size(); i++) {
            if (panelViews.get(i).getSel()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Writes and selects only swatches 10 and up; lower indices and indices past the end are
     * ignored.
     */
    private void setPanelColor(int i, int color, boolean turnRank) {
        if (i < 10 || i >= panelViews.size()) {
            return;
        }
        panelViews.get(i).setColor(color);
        setCurSel(i);
    }

    /**
     * Any out-of-range index, including -1, clears every selection; a valid index leaves exactly
     * that swatch selected.
     */
    public void setCurSel(int i) {
        if (i >= panelViews.size() || i < 0) {
            for (int j = 0; j < panelViews.size(); j++) {
                panelViews.get(j).setSel(false);
            }
            return;
        }
        for (int j = 0; j < panelViews.size(); j++) {
            panelViews.get(j).setSel(false);
        }
        panelViews.get(i).setSel(true);
    }

    public void setOldColor(int color) {
        if (10 < panelViews.size()) {
            panelViews.get(10).setColor(color);
            setCurSel(10);
        }
    }

    /**
     * Moves the color at sel to slot 11 and pushes slots 11..sel-1 down one: with sel = 14, colors
     * A B C D at 11-14 become D A B C. Indices below 11 or past the end do nothing.
     */
    public void turnRankToFirst(int sel, boolean selected) {
        if (sel < 11 || sel >= panelViews.size()) {
            return;
        }

        int tempColor = panelViews.get(sel).getColor();
        for (int i = sel; i > 11; i--) {
            panelViews.get(i).setColor(panelViews.get(i -1).getColor());
        }
        panelViews.get(11).setColor(tempColor);
        if (selected) {
            setCurSel(11);
        } else {
            int realSel = getCurSel();
            // When selected is false, a selection inside 11..sel-1 moves down one so it stays on
            // its color; other selections stay where they are.
            if (realSel < 11 || realSel > sel - 1) {
            } else {
                setCurSel(realSel + 1);
            }
        }
    }

    /**
     * Shifts slots 11-18 into 12-19, dropping the color in 19, then writes the new color into 11.
     */
    public void addRecentColor(int color, boolean select) {
        for (int i = panelViews.size() - 1; i > 11; i--) {
            panelViews.get(i).setColor(panelViews.get(i - 1).getColor());
        }

        panelViews.get(11).setColor(color);
        if (select) {
            setCurSel(11);
        } else {
            int realSel = getCurSel();
            // A selection above 11 moves down one to follow its color; from 19 it becomes 20,
            // which setCurSel treats as out of range, so all selections are cleared.
            if (realSel > 11 ) {
                setCurSel(realSel + 1);
            }
        }

    }

    public void setChangeColorLister(ColorChangeLister listener) {
        this.colorChangeListener = listener;
    }
    /**
     * onColorChange carries live previews from the swatches and the wheel; onColorChangeSure
     * carries the confirm or cancel result.
     */
    public interface ColorChangeLister {
        public void onColorChange(int color);
        public void onColorChangeSure(int color, boolean isSure);
    }
}
