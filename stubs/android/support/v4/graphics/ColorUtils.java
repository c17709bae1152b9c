// Stand-in for the Android support library class that SmartRefreshLayout 2.1.0 (built against it) uses: delegates to androidx.
package android.support.v4.graphics;

public final class ColorUtils {
    public static int compositeColors(int foreground, int background) { return androidx.core.graphics.ColorUtils.compositeColors(foreground, background); }
}
