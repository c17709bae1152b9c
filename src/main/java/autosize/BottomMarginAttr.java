/*
 * Scalable bottom margin with flag 256, scaled by height by default. setValue writes it only when
 * the view's layout params are MarginLayoutParams and otherwise leaves the view unchanged.
 */
package autosize;

import android.view.View;
import android.view.ViewGroup;

public class BottomMarginAttr extends AutoAttr {
    public BottomMarginAttr(int pixelValue, int baseWidthFlag, int defaultBaseWidthFlag) {
        super(pixelValue, baseWidthFlag, defaultBaseWidthFlag);
    }

    @Override
    public void setValue(View view, int value) {
        if (!(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).bottomMargin = value;
    }

    @Override
    public int getFlag() {
        return 256;
    }

    @Override
    public boolean isHorizontal() {
        return false;
    }
}
