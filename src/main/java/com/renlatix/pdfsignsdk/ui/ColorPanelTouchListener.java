/*
 * Touch handler shared by every swatch: it shows a pressed state while held. On release inside the
 * swatch it selects the swatch, reports its color and clears the selection on all other swatches.
 */
package com.renlatix.pdfsignsdk.ui;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.renlatix.pdfsignsdk.view.colorpicker.ColorPickerPanelView;

public class ColorPanelTouchListener implements View.OnTouchListener{
    public final PaintPopupWindow window;

    public ColorPanelTouchListener(PaintPopupWindow window) {
        this.window = window;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true for every action, including ACTION_DOWN, is what lets this view keep
        // receiving the matching ACTION_UP.
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ((ColorPickerPanelView) v).setPressState(true);
                break;

            case MotionEvent.ACTION_UP:
                ((ColorPickerPanelView) v).setPressState(false);
                // Releasing a swatch that is already selected changes nothing and sends no
                // callback.
                boolean selected = ((ColorPickerPanelView) v).getSel();
                if(selected) {
                    return true;
                }

                // A release that ends outside the swatch does not select it, but the loop below
                // still clears the others.
                if(new Rect(0, 0, v.getWidth(),v.getHeight()).contains((int)event.getX(),(int)event.getY())) {
                    ((ColorPickerPanelView) v).setSel(true);
                    if(window.colorChangeListener != null) {
                        window.colorChangeListener.onColorChange((((ColorPickerPanelView) v).getColor()));
                    }
                }

                //遍历取消所有选中选择
                for(int i = 0; i < PaintPopupWindow.getPanelViews(window).size(); i++) {
                    if (PaintPopupWindow.getPanelViews(window).get(i) != v) {
                        PaintPopupWindow.getPanelViews(window).get(i).setSel(false);
                    }
                }
                break;
        }
        return true;
    }
}
