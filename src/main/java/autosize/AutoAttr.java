/*
 * Base for one scalable layout attribute. It holds a design pixel value and two flag masks, and
 * applyTo chooses a scaling axis and passes the scaled size to the subclass's setValue. Each
 * subclass supplies a single-bit flag through getFlag and says whether its attribute is
 * horizontal. If neither mask contains that flag, horizontal attributes scale by width and the
 * others by height. Otherwise the attribute scales by width only when baseFlags contains the flag.
 */
package autosize;

import android.view.View;

import autolayout.AutoSizeUtils;

public abstract class AutoAttr {
    public int pxValue;
    public int baseFlags;
    /**
     * Read only by isPlainSize. A flag here makes the size non-plain, after which it scales by
     * height unless baseFlags also has the flag.
     */
    public int marginFlags;

    public AutoAttr(int pixelValue, int baseWidthFlag, int defaultBaseFlag) {
        pxValue = pixelValue;
        baseFlags = baseWidthFlag;
        marginFlags = defaultBaseFlag;
    }

    public int getPixelSize() {
        return AutoSizeUtils.scaleWidth(pxValue);
    }

    public void applyTo(View view) {
        Object tagStr = view.getTag();
        if (tagStr != null && tagStr.toString().equals("auto")) {
        }
        int finalValue = 0;
        //未指定任何基准标记时，按默认基准方向计算
        if (isPlainSize()) {
            if (isHorizontal()) {
                finalValue = getPixelSize();
            } else {
                finalValue = getDefaultSize();
            }
        } else {
            //按指定的基准标记计算
            if (usesBaseWidth()) {
                finalValue = getPixelSize();
            } else {
                finalValue = getDefaultSize();
            }
        }
        finalValue = finalValue > 0 ? Math.max(finalValue, 1) : finalValue;
        setValue(view, finalValue);
    }

    public int getDefaultSize() {
        return AutoSizeUtils.scaleHeight(pxValue);
    }

    public boolean usesBaseWidth() {
        return hasFlag(baseFlags, getFlag());
    }

    public abstract void setValue(View view, int value);

    /**
     * Example: with getFlag 2 and both masks 0, the size is plain, so a vertical attribute scales
     * by height. With baseFlags 3, 3 & 2 is nonzero, so the size is not plain and scales by width.
     */
    public boolean isPlainSize() {
        return !hasFlag(marginFlags, getFlag()) && !hasFlag(baseFlags, getFlag());
    }

    public boolean hasFlag(int mask, int flag) {
        return (mask & flag) != 0;
    }

    public abstract int getFlag();

    public abstract boolean isHorizontal();

    @Override
    public String toString() {
        return "AutoAttr{" +
                "pxVal=" + pxValue +
                ", baseWidth=" + usesBaseWidth() +
                ", defaultBaseWidth=" + isHorizontal() +
                '}';
    }
}
