/*
 * Two empty functions, exposed to Java as static methods through @JvmStatic.
 */
package app.math

public object CompatApi {

    @SinceKotlin("1.2")
    @JvmStatic
    fun noOp() {
    }

    @SinceKotlin("1.2")
    @JvmStatic
    fun noOpAlt() {
    }
}
