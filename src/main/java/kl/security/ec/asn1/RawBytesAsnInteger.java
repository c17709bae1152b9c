/*
 * An INTEGER that keeps its content octets exactly as decoded or given, so getValue and
 * re-encoding can reproduce them byte for byte. evaluate captures the bytes, getValue wraps them
 * in a RawBytesBigInteger, makeContentsOctets emits them, and setValue with a byte array stores
 * them.
 */
package kl.security.ec.asn1;

import java.math.BigInteger;

import kl.security.asn1.AsnInteger;

public class RawBytesAsnInteger extends AsnInteger {

    private byte[] rawBytes = null;

    public void evaluate() {
        if (this.mDecodeTag != null) {
            // The octets are captured before super.evaluate, so the original bytes are kept
            // alongside the value the base class parses.
            this.rawBytes = this.mDecodeTag.getEncodedContents();
        }

        super.evaluate();
    }

    public Object getValue() {
        Object o = super.getValue();

        if (this.rawBytes == null) {
            return o;
        }

        return new RawBytesBigInteger(this.rawBytes);
    }

    public byte[] makeContentsOctets() {
        if (this.rawBytes == null) {
            return super.makeContentsOctets();
        }

        return this.rawBytes;
    }

    public void setValue(Object object) {
        if (object instanceof byte[]) {
            this.rawBytes = (byte[]) object;
            super.setValue(new BigInteger(rawBytes));
        } else {
            super.setValue(object);
        }
    }
}
