/*
 * A text view that serves as the scrollbar handle. Its size comes from w and h in dp, and after
 * the normal text drawing it paints a bundled thumb bitmap stretched over its whole area.
 */
package com.dorvador.ofdview.scrollbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.dorvador.ofdview.R;
import com.dorvador.ofdview.tools.ViewUtils;

/**
 * Custom scrollbar widget for the library
 */
public class DefaultScrollBar extends AppCompatTextView {
    private Bitmap thumb;
    private RectF destRect;
    private Rect srcRect;

    public DefaultScrollBar(Context context, int w, int h) {
        super(context);
        int width = ViewUtils.dpToPx(context, (float) w);
        int height = ViewUtils.dpToPx(context, (float) h);
        setLayoutParams(new FrameLayout.LayoutParams(width, height));

        thumb = ViewUtils.decodeResource(context, R.drawable.dorvador_vertical_scrollbar);
        // Source covers the whole bitmap and destination the whole view, so onDraw scales the
        // thumb to fill the view.
        srcRect = new Rect(0, 0, thumb.getWidth(), thumb.getHeight());
        destRect = new RectF(0, 0, width, height);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips drawing once the bitmap is null or recycled.
        if (thumb != null && !thumb.isRecycled()) {
            canvas.drawBitmap(thumb, srcRect, destRect, null);
        }
    }
}
