package kl.security.util;

import taltario.Base642;

/**
 * Base64 coding of the kl packages, done by taltario.Base642.
 */
public class Base64 {

    public static byte[] encode(byte[] bytes) {
        return Base642.encode(bytes);
    }

    public static byte[] decode(byte[] bytes) {
        return Base642.decode(bytes);
    }
}
