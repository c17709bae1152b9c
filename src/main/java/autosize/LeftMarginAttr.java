/*
 * Scalable left margin with flag 32, scaled by width by default. Views whose layout params are not
 * MarginLayoutParams are skipped without change.
 */
package autosize;

import android.view.View;
import android.view.ViewGroup;

public class LeftMarginAttr extends AutoAttr {
    public LeftMarginAttr(int pixelValue, int baseWidthFlag, int defaultBaseWidthFlag) {
        super(pixelValue, baseWidthFlag, defaultBaseWidthFlag);
    }

    @Override
    public void setValue(View view, int value) {
        if (!(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).leftMargin = value;
    }

    @Override
    public int getFlag() {
        return 32;
    }

    @Override
    public boolean isHorizontal() {
        return true;
    }
}
