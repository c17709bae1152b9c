/*
 * Converts between java.security.spec elliptic-curve points and their octet encodings, and between
 * BigInteger scalars and fixed-length big-endian byte arrays. Lengths come from getByteLength, the
 * field size in bits rounded up to whole bytes. encodePoint and integerToBytes both use it, so
 * coordinates and keys match the curve width.
 */
package kl.security.ec.asn1.x962;

import java.math.BigInteger;
import java.security.spec.ECField;
import java.security.spec.ECFieldFp;
import java.security.spec.EllipticCurve;

public class X9Converter {

    public static java.security.spec.ECPoint decodePoint(ECField field,
            byte[] enc) {
        java.security.spec.ECPoint point;
        // The first byte selects the form: 0x00 is the point at infinity, 0x04, 0x06 and 0x07
        // carry x and y, and any tag not listed throws.
        switch (enc[0]) {
            case 0x00:
                point = java.security.spec.ECPoint.POINT_INFINITY;
                break;
            case 0x04:
            case 0x06:
            case 0x07:
                // The bytes after the tag are split into two equal halves read as unsigned; a
                // 65-byte encoding gives 32 bytes of x and 32 of y.
                byte[] xEnc = new byte[(enc.length - 1) / 2];
                byte[] yEnc = new byte[(enc.length - 1) / 2];

                System.arraycopy(enc, 1, xEnc, 0, xEnc.length);
                System.arraycopy(enc, xEnc.length + 1, yEnc, 0, yEnc.length);

                point = new java.security.spec.ECPoint(new BigInteger(1, xEnc),
                        new BigInteger(1, yEnc));
                break;
            case 0x02:
            case 0x03:
                // compressed points are not decoded
                point = null;
                break;
            default:
                throw new RuntimeException("Invalid point encoding 0x"
                        + Integer.toString(enc[0], 16));
        }

        return point;
    }

    public static byte[] encodePoint(BigInteger prime,
            java.security.spec.ECPoint point, boolean compressed) {
        byte[] pg;

        // The point at infinity encodes as a single zero byte, matching the 0x00 case in
        // decodePoint.
        if (point.equals(java.security.spec.ECPoint.POINT_INFINITY)) {
            pg = new byte[1];
            return pg;
        }

        ECFieldFp gf = new ECFieldFp(prime);
        int l = getByteLength(gf);

        if (compressed) {
            throw new RuntimeException("Compression is not support");
        } else {
            byte[] x = integerToBytes(point.getAffineX(), l);
            byte[] y = integerToBytes(point.getAffineY(), l);

            // The tag plus two coordinates of l bytes each, so a 256-bit prime gives 1 + 32 + 32 =
            // 65 bytes.
            pg = new byte[x.length + y.length + 1];

            pg[0] = 0x04;

            System.arraycopy(x, 0, pg, 1, x.length);
            System.arraycopy(y, 0, pg, 1 + x.length, y.length);
        }

        return pg;
    }

    public static int getByteLength(EllipticCurve curve) {
        return getByteLength(curve.getField());
    }

    public static byte[] integerToBytes(BigInteger s, int l) {
        byte[] b = s.toByteArray();

        // toByteArray can be one byte longer than l because of a sign zero, or shorter. If longer,
        // the last l bytes are kept, so a 33-byte array for l = 32 loses its leading zero. If
        // shorter, it is right-aligned after zero padding; an exact fit is returned as is.
        if (l < b.length) {
            byte[] t = new byte[l];
            System.arraycopy(b, b.length - l, t, 0, l);
            return t;
        } else if (l > b.length) {
            byte[] t = new byte[l];
            System.arraycopy(b, 0, t, l - b.length, b.length);
            return t;
        } else {
            return b;
        }
    }

    public static int getByteLength(ECField field) {
        int size = field.getFieldSize();

        // Rounds bits up to bytes: 256 bits give 32 and 521 bits give 66.
        return (size + 7) / 8;
    }
}
