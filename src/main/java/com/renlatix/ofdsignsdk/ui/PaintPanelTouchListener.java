/*
 * Makes the color panels behave like radio buttons. On release inside a panel, that panel is
 * selected, its color is previewed through the popup's listener, and every other panel is
 * deselected.
 */
package com.renlatix.ofdsignsdk.ui;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.renlatix.pdfsignsdk.view.colorpicker.ColorPickerPanelView;

public final class PaintPanelTouchListener implements View.OnTouchListener
{
    public final PaintPopupWindow window;

    public PaintPanelTouchListener(PaintPopupWindow window)
    {
        this.window = window;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event)
    {
        int action = event.getAction();
        ColorPickerPanelView panelView = (ColorPickerPanelView)view;
        // 0 and 1 are MotionEvent.ACTION_DOWN and ACTION_UP. Other actions, such as move, are only
        // consumed.
        if(action == 0)
        {
            panelView.setPressState(true);
        }
        else if(action == 1)
        {
            panelView.setPressState(false);
            // A panel that is already selected returns early, with no repeat preview and no
            // clearing of the others.
            if(panelView.getSel())
            {
                return true;
            }

            Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
            if(rect.contains((int)event.getX(), (int)event.getY()))
            {
                panelView.setSel(true);
                PaintPopupWindow.ColorChangeLister changeLister = this.window.changeListener;
                if(null != changeLister)
                {
                    changeLister.onColorChange(((ColorPickerPanelView)view).getColor());
                }
            }

            // This also runs when the finger lifts outside the panel, and such a release leaves no
            // panel selected.
            for(int i = 0; i < PaintPopupWindow.getColorPanels(this.window).size(); ++i)
            {
                if(PaintPopupWindow.getColorPanels(this.window).get(i) != view)
                {
                    ((ColorPickerPanelView)PaintPopupWindow.getColorPanels(this.window).get(i)).setSel(false);
                }
            }
        }

        // Consuming ACTION_DOWN is what makes Android deliver the later ACTION_UP to this panel.
        return true;
    }
}
