/*
 * Derives double-precision constants from machine epsilon and exposes each to Java as a plain
 * static field.
 */
package app.math

import kotlin.math.ln
import kotlin.math.sqrt

// Double Precision Floating Point
public object MathConstants {
    @JvmField
    public val LN2 = ln(2.0)
    @JvmField
    public val EPSILON = Math.ulp(1.0)
    @JvmField
    public val SQRT_EPSILON = sqrt(EPSILON)
    @JvmField
    val FOURTH_ROOT_EPSILON = sqrt(SQRT_EPSILON)
    @JvmField
    public val INV_SQRT_EPSILON = 1 / SQRT_EPSILON
    @JvmField
    public val INV_FOURTH_ROOT_EPSILON = 1 / FOURTH_ROOT_EPSILON
}
