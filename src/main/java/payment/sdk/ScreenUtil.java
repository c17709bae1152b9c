/*
 * Reads the display size in pixels, and changes only the alpha of the window's status bar colour.
 */
package payment.sdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.DisplayMetrics;

public class ScreenUtil {
    public static Point getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new Point(dm.widthPixels, dm.heightPixels);
    }

    /** Keeps the status bar colour and sets its alpha (0-255). */
    public static void setStatusBarAlpha(Activity activity, int alpha) {
        int color = activity.getWindow().getStatusBarColor();
        // The RGB channels are kept. For example, 0xFF336699 with alpha 128 becomes 0x80336699.
        activity.getWindow().setStatusBarColor(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));
    }
}
