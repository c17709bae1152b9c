/*
 * Applies a value as a view's right padding, reported as horizontal and with its own flag.
 */
package autosize;

import android.view.View;

public class PaddingRightAttr extends AutoAttr {
    public PaddingRightAttr(int pixelValue, int baseWidthFlag, int defaultBaseWidthFlag) {
        super(pixelValue, baseWidthFlag, defaultBaseWidthFlag);
    }

    @Override
    public void setValue(View view, int value) {
        // Left, top and bottom are re-read from the view so only the right side changes.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), value, view.getPaddingBottom());
    }

    @Override
    public int getFlag() {
        return 2048;
    }

    @Override
    public boolean isHorizontal() {
        return true;
    }
}
