/*
 * Scalable right margin with flag 128, scaled by width by default. It is written only when the
 * view's layout params are MarginLayoutParams.
 */
package autosize;

import android.view.View;
import android.view.ViewGroup;

public class RightMarginAttr extends AutoAttr {
    public RightMarginAttr(int pixelValue, int baseWidthFlag, int defaultBaseWidthFlag) {
        super(pixelValue, baseWidthFlag, defaultBaseWidthFlag);
    }

    @Override
    public void setValue(View view, int value) {
        if (!(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).rightMargin = value;
    }

    @Override
    public int getFlag() {
        return 128;
    }

    @Override
    public boolean isHorizontal() {
        return true;
    }
}
