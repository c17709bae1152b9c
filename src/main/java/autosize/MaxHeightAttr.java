/*
 * Scalable maximum height with flag 65536, scaled by height by default. setValue finds a public
 * setMaxHeight(int) by reflection, so it works on any view that exposes one and silently does
 * nothing on others.
 */
package autosize;

import android.view.View;

import java.lang.reflect.Method;

public class MaxHeightAttr extends AutoAttr {
    public MaxHeightAttr(int pixelValue, int baseWidthFlag, int defaultBaseWidthFlag) {
        super(pixelValue, baseWidthFlag, defaultBaseWidthFlag);
    }

    @Override
    public void setValue(View view, int value) {
        try {
            Method setMaxHeight = view.getClass().getMethod("setMaxHeight", int.class);
            setMaxHeight.invoke(view, value);
        } catch (Exception ignored) {
        }
    }

    @Override
    public int getFlag() {
        return 65536;
    }

    @Override
    public boolean isHorizontal() {
        return false;
    }
}
