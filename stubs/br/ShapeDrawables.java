// Stand-in for the UnionPay plugin's drawable builders (obfuscated, not served): state lists, gradients and rounded shapes.
package br;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;

public class ShapeDrawables {
    /** Normal, pressed, disabled and selected states; null states are left out. */
    public static Drawable combine(Drawable normal, Drawable pressed, Drawable disabled, Drawable selected) {
        StateListDrawable states = new StateListDrawable();
        if (pressed != null) states.addState(new int[] {android.R.attr.state_pressed}, pressed);
        if (disabled != null) states.addState(new int[] {-android.R.attr.state_enabled}, disabled);
        if (selected != null) states.addState(new int[] {android.R.attr.state_selected}, selected);
        if (normal != null) states.addState(new int[0], normal);
        return states;
    }

    /** A linear gradient from (x0, y0) to (x1, y1) over the colors at the given stops; the kind is not used here. */
    public static Drawable createGradient(int kind, final int[] colors, final float[] stops,
            final float x0, final float y0, final float x1, final float y1) {
        PaintDrawable drawable = new PaintDrawable();
        drawable.setShaderFactory(new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                return new LinearGradient(x0, y0, x1, y1, colors, stops, Shader.TileMode.CLAMP);
            }
        });
        return drawable;
    }

    /** A rounded rectangle filled with fillColor, outlined with strokeColor, corner radius radius. */
    public static Drawable createShape(int fillColor, int strokeColor, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fillColor);
        drawable.setStroke(1, strokeColor);
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
