/*
 * Scalable padding on all four sides with flag 8. A plain size pads left and right with the
 * width-scaled value and top and bottom with the height-scaled value. Otherwise the base logic
 * picks one value, and setValue applies it to every side.
 */
package autosize;

import android.view.View;

public class PaddingAttr extends AutoAttr {
    public PaddingAttr(int pixelValue, int baseWidthFlag, int defaultBaseWidthFlag) {
        super(pixelValue, baseWidthFlag, defaultBaseWidthFlag);
    }

    @Override
    public void applyTo(View view) {
        if (isPlainSize()) {
            int H = getPixelSize();
            int V = getDefaultSize();
            view.setPadding(H, V, H, V);
        } else {
            super.applyTo(view);
        }
    }

    @Override
    public void setValue(View view, int value) {
        view.setPadding(value, value, value, value);
    }

    @Override
    public int getFlag() {
        return 8;
    }

    @Override
    public boolean isHorizontal() {
        return false;
    }
}
