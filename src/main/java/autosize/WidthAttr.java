/*
 * Scalable layout width with flag 1, scaled by width by default. setValue writes the layout params
 * width, so the view needs layout params first.
 */
package autosize;

import android.view.View;

public class WidthAttr extends AutoAttr {
    public WidthAttr(int pixelValue, int baseWidthFlag, int defaultBaseWidthFlag) {
        super(pixelValue, baseWidthFlag, defaultBaseWidthFlag);
    }

    @Override
    public void setValue(View v, int value) {
        v.getLayoutParams().width = value;
    }

    @Override
    public int getFlag() {
        return 1;
    }

    @Override
    public boolean isHorizontal() {
        return true;
    }
}
