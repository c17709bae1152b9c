/*
 * Scalable maximum width with flag 16384, scaled by width by default. setValue calls a public
 * setMaxWidth(int) found by reflection and silently skips views without one.
 */
package autosize;

import android.view.View;

import java.lang.reflect.Method;

public class MaxWidthAttr extends AutoAttr {
    public MaxWidthAttr(int pixelValue, int baseWidthFlag, int defaultBaseWidthFlag) {
        super(pixelValue, baseWidthFlag, defaultBaseWidthFlag);
    }

    @Override
    public void setValue(View view, int value) {
        try {
            Method setMaxWidth = view.getClass().getMethod("setMaxWidth", int.class);
            setMaxWidth.invoke(view, value);
        } catch (Exception ignored) {
        }
    }

    @Override
    public int getFlag() {
        return 16384;
    }

    @Override
    public boolean isHorizontal() {
        return true;
    }
}
