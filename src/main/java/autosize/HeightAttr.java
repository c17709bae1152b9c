/*
 * Scalable layout height with flag 2, scaled by height by default. setValue writes the layout
 * params height directly, so the view needs layout params first.
 */
package autosize;

import android.view.View;

public class HeightAttr extends AutoAttr {
    public HeightAttr(int pixelValue, int baseWidthFlag, int defaultBaseWidthFlag) {
        super(pixelValue, baseWidthFlag, defaultBaseWidthFlag);
    }

    @Override
    public void setValue(View v, int value) {
        v.getLayoutParams().height = value;
    }

    @Override
    public int getFlag() {
        return 2;
    }

    @Override
    public boolean isHorizontal() {
        return false;
    }
}
