/*
 * Scalable margin for all four sides with flag 16. For a plain size, applyTo scales left and right
 * by width and top and bottom by height separately. Otherwise the base logic computes one value,
 * and setValue copies it to all four sides through a chained assignment.
 */
package autosize;

import android.view.View;
import android.view.ViewGroup;

public class MarginAttr extends AutoAttr {
    public MarginAttr(int pixelValue, int baseWidthFlag, int defaultBaseWidthFlag) {
        super(pixelValue, baseWidthFlag, defaultBaseWidthFlag);
    }

    @Override
    public void applyTo(View view) {
        // Checking once here covers both paths, so the unchecked casts in setValue do not fail
        // when reached through applyTo.
        if (!(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        if (isPlainSize()) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            marginLayoutParams.leftMargin = marginLayoutParams.rightMargin = getPixelSize();
            marginLayoutParams.topMargin = marginLayoutParams.bottomMargin = getDefaultSize();
        } else {
            super.applyTo(view);
        }
    }

    @Override
    public void setValue(View view, int value) {
        ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).bottomMargin =
                (((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin =
                        (((ViewGroup.MarginLayoutParams) view.getLayoutParams()).rightMargin =
                                (((ViewGroup.MarginLayoutParams) view.getLayoutParams()).leftMargin = value)));
    }

    @Override
    public int getFlag() {
        return 16;
    }

    @Override
    public boolean isHorizontal() {
        return false;
    }
}
