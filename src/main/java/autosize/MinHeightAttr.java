/*
 * Scalable minimum height with flag 32768, scaled by height by default, and applied through
 * View.setMinimumHeight, which every view has.
 */
package autosize;

import android.view.View;

public class MinHeightAttr extends AutoAttr {
    public MinHeightAttr(int pixelValue, int baseWidthFlag, int defaultBaseWidthFlag) {
        super(pixelValue, baseWidthFlag, defaultBaseWidthFlag);
    }

    @Override
    public void setValue(View view, int value) {
        try {
            view.setMinimumHeight(value);
        } catch (Exception ignored) {
        }
    }

    @Override
    public int getFlag() {
        return 32768;
    }

    @Override
    public boolean isHorizontal() {
        return false;
    }
}
