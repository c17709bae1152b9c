/*
 * Scalable text size with flag 4, scaled by height by default. Views that are not TextViews are
 * ignored. For a TextView it turns off font padding and sets the size in raw pixels, so the scaled
 * value is not multiplied again by density.
 */
package autosize;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

public class TextSizeAttr extends AutoAttr {
    public TextSizeAttr(int pixelValue, int baseWidthFlag, int defaultBaseWidthFlag) {
        super(pixelValue, baseWidthFlag, defaultBaseWidthFlag);
    }

    @Override
    public void setValue(View view, int value) {
        if (!(view instanceof TextView)) {
            return;
        }
        TextView viewText = (TextView) view;
        viewText.setIncludeFontPadding(false);
        viewText.setTextSize(TypedValue.COMPLEX_UNIT_PX, value);
    }

    @Override
    public int getFlag() {
        return 4;
    }

    @Override
    public boolean isHorizontal() {
        return false;
    }
}
