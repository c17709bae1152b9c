/*
 * Converts between primitive and boxed byte arrays element by element, keeping length and order.
 */
package com.kl.saic.kit;

public class StringKit {

    public static Byte[] translateByteArray(byte[] in) {
        Byte[] out = new Byte[in.length];
        for (int i = 0; i < in.length; i++) {
            out[i] = in[i];
        }
        return out;
    }

    public static byte[] translateByteArrayRev(Byte[] in) {
        byte[] out = new byte[in.length];
        for (int i = 0; i < in.length; i++) {
            // Unboxing throws NullPointerException on any null element.
            out[i] = in[i];
        }
        return out;
    }
}
