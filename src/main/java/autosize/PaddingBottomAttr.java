/*
 * Applies a value as a view's bottom padding, reported as vertical and with its own flag.
 */
package autosize;

import android.view.View;

public class PaddingBottomAttr extends AutoAttr {
    public PaddingBottomAttr(int pixelValue, int baseWidthFlag, int defaultBaseWidthFlag) {
        super(pixelValue, baseWidthFlag, defaultBaseWidthFlag);
    }

    @Override
    public void setValue(View view, int value) {
        // The other sides are re-read from the view so only the bottom changes.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), value);
    }

    @Override
    public int getFlag() {
        return 4096;
    }

    @Override
    public boolean isHorizontal() {
        return false;
    }
}
