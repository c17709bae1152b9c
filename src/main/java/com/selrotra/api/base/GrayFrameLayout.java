/*
 * Renders this layout and its children in grayscale. A colour filter with saturation 0 is applied
 * to an offscreen layer around both `draw` and `dispatchDraw`, and restoring the layer composites
 * it through the filter.
 */
package com.selrotra.api.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class GrayFrameLayout extends FrameLayout
{

    private Paint paint;

    public GrayFrameLayout( Context context ,AttributeSet attributeSet )
    {
        super( context ,attributeSet );
        paint = new Paint();
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation( 0f );
        paint.setColorFilter( new ColorMatrixColorFilter( colorMatrix ) );

    }

    @Override
    public void dispatchDraw( Canvas canvas )
    {
        // The layer covers the whole canvas. The paint's filter is applied when `restore` merges
        // the layer back.
        canvas.saveLayer( null ,paint ,Canvas.ALL_SAVE_FLAG );
        super.dispatchDraw( canvas );
        canvas.restore();
    }

    @Override
    public void draw( Canvas canvas )
    {
        canvas.saveLayer( null ,paint ,Canvas.ALL_SAVE_FLAG );
        super.draw( canvas );
        canvas.restore();
    }

}
