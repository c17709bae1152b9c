/*
 * Applies a value as a view's left padding, reported as horizontal and with its own flag.
 */
package autosize;

import android.view.View;

public class PaddingLeftAttr extends AutoAttr {
    public PaddingLeftAttr(int pixelValue, int baseWidthFlag, int defaultBaseWidthFlag) {
        super(pixelValue, baseWidthFlag, defaultBaseWidthFlag);
    }

    @Override
    public void setValue(View view, int value) {
        // Top, right and bottom are re-read from the view so only the left side changes.
        view.setPadding(value, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
    }

    @Override
    public int getFlag() {
        return 512;
    }

    @Override
    public boolean isHorizontal() {
        return true;
    }
}
