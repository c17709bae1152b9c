/*
 * Scalable top margin with flag 64, scaled by height by default. Views without MarginLayoutParams
 * keep their margins unchanged.
 */
package autosize;

import android.view.View;
import android.view.ViewGroup;

public class TopMarginAttr extends AutoAttr {
    public TopMarginAttr(int pixelValue, int baseWidthFlag, int defaultBaseWidthFlag) {
        super(pixelValue, baseWidthFlag, defaultBaseWidthFlag);
    }

    @Override
    public void setValue(View view, int value) {
        if (!(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin = value;
    }

    @Override
    public int getFlag() {
        return 64;
    }

    @Override
    public boolean isHorizontal() {
        return false;
    }
}
