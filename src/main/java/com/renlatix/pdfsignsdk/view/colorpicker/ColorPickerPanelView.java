package com.renlatix.pdfsignsdk.view.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A colour swatch with a border that shows its pressed and selected state. */
public class ColorPickerPanelView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int color = 0xff000000;
    private int borderColor = 0xff6e6e6e;
    private int selColor = 0xff33b5e5;
    private int pressColor = 0xff33b5e5;
    private boolean pressed;
    private boolean sel;

    public ColorPickerPanelView(Context context) {
        this(context, null);
    }

    public ColorPickerPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float border = 3 * getResources().getDisplayMetrics().density;
        paint.setColor(pressed ? pressColor : sel ? selColor : borderColor);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(color);
        canvas.drawRect(border, border, getWidth() - border, getHeight() - border, paint);
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public int getColor() {
        return color;
    }

    public void setBorderColor(int color) {
        this.borderColor = color;
        invalidate();
    }

    public void setSelColor(int color) {
        this.selColor = color;
        invalidate();
    }

    public void setPressColor(int color) {
        this.pressColor = color;
        invalidate();
    }

    public void setPressState(boolean pressed) {
        this.pressed = pressed;
        invalidate();
    }

    public void setSel(boolean sel) {
        this.sel = sel;
        invalidate();
    }

    public boolean getSel() {
        return sel;
    }
}
