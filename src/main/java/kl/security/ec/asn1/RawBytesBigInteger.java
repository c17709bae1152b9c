/*
 * A BigInteger whose toByteArray returns a stored copy of the constructor's bytes instead of the
 * minimal two's-complement form. The numeric value itself comes from the super constructor, which
 * reads the bytes as signed two's complement.
 */
package kl.security.ec.asn1;

import java.math.BigInteger;

public class RawBytesBigInteger extends BigInteger {

    private static final long serialVersionUID = 660855845730217318L;

    public byte[] rawBytes = null;

    public RawBytesBigInteger(byte[] bytes) {
        super(bytes);

        // If the first byte has its high bit set, an extra zero goes in front, so {0x80} is stored
        // as {0x00, 0x80}. Otherwise the bytes are copied unchanged.
        if (bytes[0] < 0) {
            this.rawBytes = new byte[bytes.length + 1];
            this.rawBytes[0] = 0;
            System.arraycopy(bytes, 0, this.rawBytes, 1, bytes.length);
        } else {
            this.rawBytes = new byte[bytes.length];
            System.arraycopy(bytes, 0, this.rawBytes, 0, bytes.length);
        }
    }

    public byte[] toByteArray() {
        if (this.rawBytes == null) {
            return super.toByteArray();
        }

        return this.rawBytes;
    }
}
