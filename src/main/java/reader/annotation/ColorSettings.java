package reader.annotation;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The reader's pen settings, kept in preferences: one colour ("r,g,b,a" text) for all tools and a
 * line width per tool type (13 ink, 15 text note, 16 typed text, ...).
 */
public class ColorSettings {

    /** The preset note colours offered in the reader's colour bar. */
    public static final String[] colors = {"255,0,0,255", "255,200,0,255", "0,0,255,255"};

    private static final String PREFS = "reader_pen_settings";
    private static final String KEY_COLOR = "color";
    private static final float DEFAULT_WIDTH = 2.0f;

    private final SharedPreferences prefs;

    public ColorSettings(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String getColor() {
        return prefs.getString(KEY_COLOR, colors[0]);
    }

    public void setColor(String color) {
        prefs.edit().putString(KEY_COLOR, color).apply();
    }

    public void setFloatValue(int tool, float width) {
        prefs.edit().putFloat("width" + tool, width).apply();
    }

    /** Makes tool the current one and sets its width. */
    public void setTool(int tool, float width) {
        prefs.edit().putInt("tool", tool).putFloat("width" + tool, width).apply();
    }

    public float getLineWidth(int tool) {
        return prefs.getFloat("width" + tool, DEFAULT_WIDTH);
    }

    public float getSize(int tool) {
        return getLineWidth(tool);
    }
}
