/*
 * Parses and rebuilds the little-endian ECC cipher layout.
 */
package kl.certdevice.bean;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** SKF ECCCIPHERBLOB: X, Y (64 bytes each), HASH (32), CipherLen (little-endian), Cipher. */
public class ECCCipherBlob {
    private byte[] xCoordinate = new byte[64];
    private byte[] yCoordinate = new byte[64];
    private byte[] hash = new byte[32];
    private int cipherLen;
    private byte[] cipher = new byte[0];

    /**
     * The fixed part takes 64+64+32+4 = 164 bytes. The stored length then sizes the cipher, so a
     * blob with cipherLen 16 must be at least 180 bytes. A shorter blob makes ByteBuffer throw
     * BufferUnderflowException.
     */
    public static ECCCipherBlob valueOf(byte[] blob) {
        ByteBuffer b = ByteBuffer.wrap(blob).order(ByteOrder.LITTLE_ENDIAN);
        ECCCipherBlob c = new ECCCipherBlob();
        b.get(c.xCoordinate);
        b.get(c.yCoordinate);
        b.get(c.hash);
        c.cipherLen = b.getInt();
        c.cipher = new byte[c.cipherLen];
        b.get(c.cipher);
        return c;
    }

    public byte[] getXCoordinate() {
        return xCoordinate;
    }

    public byte[] getYCoordinate() {
        return yCoordinate;
    }

    public byte[] getHash() {
        return hash;
    }

    public int getCipherLen() {
        return cipherLen;
    }

    public byte[] getCipher() {
        return cipher;
    }

    public byte[] getByte() {
        // The buffer is sized from cipher.length but writes the cipherLen field. After valueOf the
        // two agree.
        ByteBuffer b = ByteBuffer.allocate(64 + 64 + 32 + 4 + cipher.length).order(ByteOrder.LITTLE_ENDIAN);
        b.put(xCoordinate).put(yCoordinate).put(hash).putInt(cipherLen).put(cipher);
        return b.array();
    }
}
