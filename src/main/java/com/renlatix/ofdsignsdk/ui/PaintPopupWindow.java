/*
 * Builds a popup color chooser from a layout resource: a free-form ColorPickerView and twenty
 * ColorPickerPanelView swatches in four rows of five. The popup owns the swatch list and the
 * addToRecentMode flag, which the separate listener classes reach through static accessors. Picker
 * drags, swatch taps and the OK and cancel buttons report back through ColorChangeLister. The
 * recent slots work as a most-recent-first list, shifted right by addRecentColor and
 * turnRankToFirst.
 */
package com.renlatix.ofdsignsdk.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.renlatix.ofdsignsdk.utils.Utils;
import com.renlatix.pdfsignsdk.view.colorpicker.ColorPickerPanelView;
import com.renlatix.pdfsignsdk.view.colorpicker.ColorPickerView;

import java.util.ArrayList;

public class PaintPopupWindow extends PopupWindow {
    // Panels 0-9 hold the normal colors, panel 10 the previous color, panels 11 and up the recent colors.
    private ArrayList<ColorPickerPanelView> colorPanels =  new ArrayList<ColorPickerPanelView>();
    private static final int NORMAL_ROW_COUNT = 2;
    private static final int RECENT_ROW_COUNT = 2;
    /**
     * RECENT_ROW_COUNT * COLORS_PER_ROW, which is 10, serves below as the previous-color index,
     * and that value plus 1 serves as the first recent slot. Changing RECENT_ROW_COUNT therefore
     * moves both indices.
     */
    private static final int COLORS_PER_ROW = 5;

    public Context mContext  = null;
    public ColorChangeLister changeListener = null;

    /**
     * True means the next picker change adds a new recent entry instead of overwriting panel 11.
     * The picker listener clears it, and the OK and cancel buttons set it again.
     */
    private boolean addToRecentMode = true;

    /**
     * Returns the popup's own list as a raw ArrayList, so callers cast each element to
     * ColorPickerPanelView.
     */
    public static ArrayList getColorPanels(PaintPopupWindow window)
    {
        return window.colorPanels;
    }

    /**
     * Only indices from 10 up to the last panel are written and selected. Other indices are
     * ignored.
     */
    private void setPanelColor(int sel, int color)
    {
        if (sel < RECENT_ROW_COUNT * COLORS_PER_ROW || sel >= colorPanels.size())
            return;
        colorPanels.get(sel).setColor(color);
        setCurSel(sel);
    }
    /**
     * Overwrites panel 11 with the picker's live color and selects it. This is a no-op when there
     * are 11 panels or fewer.
     */
    public static void setCurrentPickColor(PaintPopupWindow window, int color)
    {
        if (RECENT_ROW_COUNT * COLORS_PER_ROW + 1 >= window.colorPanels.size())
            return;
        window.colorPanels.get(RECENT_ROW_COUNT * COLORS_PER_ROW + 1).setColor(color);
        window.setCurSel(RECENT_ROW_COUNT * COLORS_PER_ROW + 1);
    }
    /**
     * Returns the index of the first selected panel found by a linear scan, or -1 when none is
     * selected.
     */
    public int getCurSel()
    {
        for (int i = 0; i < colorPanels.size(); i++)
        {
            if (colorPanels.get(i).getSel())
                return i;
        }
        return -1;
    }
    public int getOldColor()
    {
        return colorPanels.get(RECENT_ROW_COUNT * COLORS_PER_ROW).getColor();
    }
    public void setChangeColorLister(ColorChangeLister lister)
    {
        changeListener = lister;
    }

    public static boolean setAddToRecentMode(PaintPopupWindow window, boolean mode)
    {
        window.addToRecentMode = mode;
        return mode;
    }
    public static boolean getAddToRecentMode(PaintPopupWindow window)
    {
        return window.addToRecentMode;
    }
    /**
     * An out-of-range index, such as -1, clears the selection entirely.
     */
    public void setCurSel(int sel)
    {
        if (sel >= colorPanels.size() || sel < 0)
        {
            for (int i = 0; i < colorPanels.size(); i++) {
                colorPanels.get(i).setSel(false);
            }
            return;
        }
        for (int i = 0; i < colorPanels.size(); i++) {
            colorPanels.get(i).setSel(false);
        }
        colorPanels.get(sel).setSel(true);
    }

    /**
     * Stores the color active before the popup opened in panel 10 and selects it, so pressing OK
     * with no new pick confirms that same color.
     */
    public void setOldColor(int color)
    {
        if (RECENT_ROW_COUNT * COLORS_PER_ROW < colorPanels.size()) {
            colorPanels.get(RECENT_ROW_COUNT * COLORS_PER_ROW).setColor(color);
            setCurSel(RECENT_ROW_COUNT * COLORS_PER_ROW);
        }
    }

    /**
     * Shifts the recent colors one slot right, dropping the last panel's color, and writes the new
     * color into panel 11. With 20 panels, i runs from 19 down to 12, copying 18 to 19 and so on
     * down to 11 to 12.
     */
    public void addRecentColor(int color, boolean select)
    {
        for (int i = colorPanels.size() - 1; i > RECENT_ROW_COUNT * COLORS_PER_ROW + 1; i--)
        {
            int c = colorPanels.get(i -1).getColor();
            colorPanels.get(i).setColor(c);
        }
        colorPanels.get(RECENT_ROW_COUNT * COLORS_PER_ROW + 1).setColor(color);
        if (select)
            setCurSel(RECENT_ROW_COUNT * COLORS_PER_ROW + 1);
        else
        {
            int curSel = getCurSel();
            // A selection after panel 11 moves along with its color. A selection at 11 stays put
            // and now shows the new color.
            if (curSel > RECENT_ROW_COUNT * COLORS_PER_ROW + 1) {
                setCurSel(curSel + 1);
            }
        }
    }
    /**
     * Moves the color at idx to panel 11 and shifts panels 11 through idx-1 one slot right.
     * Indices below 11 or past the end are ignored. For example, with idx 14: 13 goes to 14, 12 to
     * 13, 11 to 12, and the old color from 14 goes to 11.
     */
    public void turnRankToFirst(int idx, boolean select)
    {
        if (idx < RECENT_ROW_COUNT * COLORS_PER_ROW + 1 || idx >= colorPanels.size())
            return;
        int c = colorPanels.get(idx).getColor();
        for (int i = idx; i > RECENT_ROW_COUNT * COLORS_PER_ROW + 1; i--)
        {
            int col = colorPanels.get(i - 1).getColor();
            colorPanels.get(i).setColor(col);
        }
        colorPanels.get(RECENT_ROW_COUNT * COLORS_PER_ROW + 1).setColor(c);
        if (select)
        {
            setCurSel(RECENT_ROW_COUNT * COLORS_PER_ROW + 1);
        }
        else
        {
            int curSel = getCurSel();
            // Only a selection between 11 and idx-1 shifts to follow its color.
            if (curSel < RECENT_ROW_COUNT * COLORS_PER_ROW + 1 || curSel > idx - 1)
                return;
            setCurSel(curSel + 1);
        }
    }
    public PaintPopupWindow(Context context, int width, int height, boolean focus)
    {
        super(width, height);
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Utils.getDrawableId resolves each resource by name and type, here a layout and later ids
        // and an array.
        int layoutID = Utils.getDrawableId(mContext, "renlatix_ofd_color_popup", "layout");
        View contentView = inflater.inflate(layoutID, null, false);
        setContentView(contentView);
        setWidth(width);
        setHeight(height);

        setFocusable(focus);
        setOutsideTouchable(true);

        ColorPickerView colorPickerView = (ColorPickerView) contentView.findViewById(Utils.getDrawableId(mContext, "color_picker_view", "id"));
        View colorLayout = contentView.findViewById(Utils.getDrawableId(mContext, "color_layout", "id"));
        LinearLayout colorNormalLayout1 = (LinearLayout)contentView.findViewById(Utils.getDrawableId(mContext, "color_normal_layout1", "id"));
        LinearLayout colorNormalLayout2 = (LinearLayout)contentView.findViewById(Utils.getDrawableId(mContext, "color_normal_layout2", "id"));
        LinearLayout colorRecentLayout1 = (LinearLayout)contentView.findViewById(Utils.getDrawableId(mContext, "color_recent_layout1", "id"));
        LinearLayout colorRecentLayout2 = (LinearLayout)contentView.findViewById(Utils.getDrawableId(mContext, "color_recent_layout2", "id"));

        if (colorPanels.size() > 0)
            colorPanels.clear();

        // These are passed as LayoutParams(h, w), that is width then height, so each swatch is
        // 35dp wide and 30dp high.
        int h = Utils.dip2px(mContext, 35);
        int w = Utils.dip2px(mContext, 30);

        // This builds 20 swatches, and j / 5 picks the row: 0–4 and 5–9 go to the normal rows,
        // 10–14 and 15–19 to the recent rows. Each swatch sits in a weight-1 wrapper so the row
        // spreads it evenly.
        for (int j = 0; j < (RECENT_ROW_COUNT + NORMAL_ROW_COUNT) * COLORS_PER_ROW; j++)
        {
            LinearLayout l = new LinearLayout(context);
            l.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
            l.setGravity(Gravity.CENTER);
            ColorPickerPanelView cp = new ColorPickerPanelView(context);
            cp.setLayoutParams(new LinearLayout.LayoutParams(h, w));
            l.addView(cp);
            cp.setBorderColor(Utils.getColorId(mContext, "renlatix_color_popup_normal"));
            cp.setSelColor(Utils.getColorId(mContext, "renlatix_color_popup_sel"));
            cp.setPressColor(Utils.getColorId(mContext, "renlatix_color_popup_sel"));

            if (j / COLORS_PER_ROW == 0)
            {
                colorNormalLayout1.addView(l);
            }else if (j / COLORS_PER_ROW == 1)
            {
                colorNormalLayout2.addView(l);
            }else if (j / COLORS_PER_ROW == 2)
            {
                colorRecentLayout1.addView(l);
            }else if (j / COLORS_PER_ROW == 3)
            {
                colorRecentLayout2.addView(l);
            }

            colorPanels.add(cp);

            cp.setOnTouchListener(new PaintPanelTouchListener(this));
        }

        // Fills the swatches from index 0 with no bounds check. The array needs 20 or fewer
        // entries, and any entry past 10 lands in the previous or recent slots.
        int[] colorArray = context.getResources().getIntArray(Utils.getDrawableId(mContext, "renlatix_normal_color", "array"));
        for (int i = 0; i < colorArray.length; i++)
        {
            colorPanels.get(i).setColor(colorArray[i]);
        }


        colorPickerView.setOnColorChangedListener(new PaintColorChangedListener(this));

        contentView.setOnTouchListener(new PaintOutsideTouchListener(this));

        contentView.findViewById(Utils.getDrawableId(mContext, "colorCancel_btn", "id")).setOnClickListener(new PaintCancelClickListener(this));

        contentView.findViewById(Utils.getDrawableId(mContext, "colorOK_btn", "id")).setOnClickListener(new PaintOkClickListener(this));
    }

    /**
     * onColorChange fires on each preview change; onColorChangeSure once, on confirm or cancel.
     */
    public interface ColorChangeLister {
        void onColorChange(int color);

        /**
         * isSure is true from OK and false from cancel.
         */
        void onColorChangeSure(int color, boolean isSure);
    }
}
