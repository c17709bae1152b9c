/*
 * Applies a value as a view's top padding, reported as vertical and with its own flag.
 */
package autosize;

import android.view.View;

public class PaddingTopAttr extends AutoAttr {
    public PaddingTopAttr(int pixelValue, int baseWidthFlag, int defaultBaseWidthFlag) {
        super(pixelValue, baseWidthFlag, defaultBaseWidthFlag);
    }

    @Override
    public void setValue(View view, int value) {
        // Left, right and bottom are re-read from the view so only the top changes.
        view.setPadding(view.getPaddingLeft(), value, view.getPaddingRight(), view.getPaddingBottom());
    }

    @Override
    public int getFlag() {
        return 1024;
    }

    @Override
    public boolean isHorizontal() {
        return false;
    }
}
