/*
 * Thin wrappers over Math that mix float inputs with int bounds and results.
 */
package com.dorvador.ofdview.tools;

/** Small numeric helpers of the viewer's layout code. */
public class MathUtils {

    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    public static int clamp(float value, int min, int max) {
        // Clamps as a float, then truncates: 7.9 in 0..10 gives 7, and 12 gives 10.
        return (int) Math.max(min, Math.min(max, value));
    }

    public static int floor(float value) {
        return (int) Math.floor(value);
    }

    public static int ceil(float value) {
        return (int) Math.ceil(value);
    }

    public static float min(float a, int b) {
        return Math.min(a, b);
    }

    public static int toInt(float value) {
        // Rounds half up: 2.5 gives 3, -2.5 gives -2.
        return Math.round(value);
    }
}
