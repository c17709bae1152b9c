/*
 * Scalable minimum width with flag 8192, scaled by width by default, and applied with
 * View.setMinimumWidth.
 */
package autosize;

import android.view.View;

public class MinWidthAttr extends AutoAttr {
    public MinWidthAttr(int pixelValue, int baseWidthFlag, int defaultBaseWidthFlag) {
        super(pixelValue, baseWidthFlag, defaultBaseWidthFlag);
    }

    @Override
    public void setValue(View view, int value) {
        view.setMinimumWidth(value);
    }

    @Override
    public int getFlag() {
        return 8192;
    }

    @Override
    public boolean isHorizontal() {
        return true;
    }
}
