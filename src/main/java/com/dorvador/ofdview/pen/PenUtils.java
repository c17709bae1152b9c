/*
 * Static helpers for pen drawing. fromEvent turns a MotionEvent into a Circle and applyRadius
 * resets the radius of an existing one, both by the same width rules, with pressureScale damping
 * the width by a weight. tint and resize return new bitmaps made from a source bitmap.
 */
package com.dorvador.ofdview.pen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

public class PenUtils {
    /**
     * Without pen mode the radius is half the width, scaled by event pressure when pressureMode is
     * on, so width 10 and pressure 0.6 give r 3. In pen mode ACTION_DOWN gets a quarter of the
     * width and other actions half of pressureScale(width, smoothValue).
     */
    public static Circle fromEvent(MotionEvent event, double smoothValue, float penWidth, boolean isPenMode, boolean pressureMode) {
        Circle result = new Circle();
        result.x = event.getX();
        result.y = event.getY();
        if (!isPenMode) {
            if (pressureMode) {
                float pressure = event.getPressure();
                result.r = pressure * penWidth / 2;
            } else {
                result.r = penWidth / 2;
            }
        } else {
            float r = 0;
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                r = (float) (penWidth * 0.5);
            } else {
                r = (float) pressureScale(penWidth, smoothValue);
            }
            result.r = r / 2;
        }
        return result;
    }

    /**
     * Mirrors fromEvent but takes the pressure as penGravity and changes circle in place,
     * returning the same object.
     */
    public static Circle applyRadius(Circle circle, int action, float penGravity, double pressureRate, float penWidth, boolean isPenMode, boolean pressureMode) {
        if (!isPenMode) {
            if (pressureMode) {
                circle.r = penGravity * penWidth / 2;
            } else {
                circle.r = penWidth / 2;
            }
        } else {
            float r = 0;
            if (action == MotionEvent.ACTION_DOWN) {
                r = (float) (penWidth * 0.5);
            } else {
                r = (float) pressureScale(penWidth, pressureRate);
            }
            circle.r = r / 2;
        }
        return circle;
    }

    /**
     * Multiplies by exp(-weight) floored at 0.25. Weight 0 keeps the full width, weight 1 gives
     * about 0.37 of it, and any weight above ln 4 (about 1.39) stays at a quarter; a negative
     * weight yields more than the width.
     */
    public static double pressureScale(double penWidth, double weight) {
        double tmp = Math.exp(-weight);
        if (tmp < 0.25) tmp = 0.25;

        return penWidth * tmp;
    }

    /**
     * A utility to change the color of a bitmap.
     *
     * @param bitmap bitmap
     * @param color  color
     * @return the new changed color bitmap
     */
    public static Bitmap tint(Bitmap bitmap, int color) {
        if (bitmap == null) {
            return null;
        }

        Bitmap bitmapResult =
                Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());

        Canvas canvasResult = new Canvas(bitmapResult);
        Paint p = new Paint();
        // SRC_IN keeps the source alpha and replaces every colour with color, so transparent areas
        // stay transparent.
        ColorFilter filter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
        p.setColorFilter(filter);

        canvasResult.drawBitmap(bitmap, 0, 0, p);
        return bitmapResult;
    }

    /**
     * create a new bitmap with specified width and height
     *
     * @param bitmap original bitmap
     * @param width  specified width
     * @param height specified height
     * @return the resized bitmap
     */
    public static Bitmap resize(Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return null;
        }

        Bitmap bitmapResult = Bitmap.createBitmap(width, height, bitmap.getConfig());
        Canvas canvasResult = new Canvas(bitmapResult);
        // Stretches the whole source into the new size without keeping its aspect ratio.
        canvasResult.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new RectF(0, 0, bitmapResult.getWidth(), bitmapResult.getHeight()), null);
        return bitmapResult;
    }
}
