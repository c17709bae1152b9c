/*
 * Tells whether a resource value is a dimension in px by taking the unit bits from its packed
 * data.
 */
package autolayout;

import android.util.TypedValue;

public class DimensionUtils {
    public static boolean isDimension(TypedValue value) {
        return null != value && value.type == TypedValue.TYPE_DIMENSION && getUnit(value.data) == TypedValue.COMPLEX_UNIT_PX;
    }

    private static int getUnit(int data) {
        return (data >> TypedValue.COMPLEX_UNIT_SHIFT) & TypedValue.COMPLEX_UNIT_MASK;
    }
}
