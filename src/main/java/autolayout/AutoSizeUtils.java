/*
 * Scales a design value to device pixels as value × device size ÷ base size from AutoLayoutConfig,
 * rounding up any remainder.
 */
package autolayout;

import autoconfig.AutoLayoutConfig;

public class AutoSizeUtils {

    public static int scaleHeight(int value) {
        int deviceWidthOrHeight = AutoLayoutConfig.getInstance().getDeviceHeight();
        int baseWidthOrHeight = AutoLayoutConfig.getInstance().getBaseHeight();
        int tmp = value * deviceWidthOrHeight;
        // 有余数时向上取整
        if (tmp % baseWidthOrHeight == 0) {
            return tmp / baseWidthOrHeight;
        }
        return tmp / baseWidthOrHeight + 1;
    }

    public static int scaleWidth(int value) {
        int deviceWidthOrHeight = AutoLayoutConfig.getInstance().getDeviceWidth();
        int baseWidthOrHeight = AutoLayoutConfig.getInstance().getBaseWidth();
        int tmp = value * deviceWidthOrHeight;
        // 有余数时向上取整
        if (tmp % baseWidthOrHeight == 0) {
            return tmp / baseWidthOrHeight;
        }
        return tmp / baseWidthOrHeight + 1;
    }

}
