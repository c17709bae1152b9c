/*
 * Splits an enveloped key blob into its header, its public key blob and its cipher blob.
 */
package kl.certdevice.bean;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * SKF ENVELOPEDKEYBLOB: Version, ulSymmAlgID, ulBits (little-endian), cbEncryptedPriKey (64),
 * PubKey (ECCPUBLICKEYBLOB), ECCCipherBlob (the wrapped symmetric key).
 */
public class EnvelopedKeyBlob {
    private int version;
    private int ulSymmAlgID;
    private int ulBits;
    private byte[] cbEncryptedPriKey = new byte[64];
    private ECCPublicKeyBlob pubKey;
    private ECCCipherBlob eCCCipherBlob;

    public static EnvelopedKeyBlob valueOf(byte[] blob) {
        ByteBuffer b = ByteBuffer.wrap(blob).order(ByteOrder.LITTLE_ENDIAN);
        EnvelopedKeyBlob e = new EnvelopedKeyBlob();
        e.version = b.getInt();
        e.ulSymmAlgID = b.getInt();
        e.ulBits = b.getInt();
        // After the three ints (12 bytes) and the 64-byte field, the position is 76.
        b.get(e.cbEncryptedPriKey);
        // The public key takes bytes 76 to 207. The buffer's position is not advanced past it.
        e.pubKey = ECCPublicKeyBlob.valueOf(Arrays.copyOfRange(blob, b.position(), b.position() + ECCPublicKeyBlob.SIZE));
        // Because the position still stands at 76, SIZE is added here, so the cipher blob runs
        // from byte 208 to the end.
        e.eCCCipherBlob = ECCCipherBlob.valueOf(Arrays.copyOfRange(blob, b.position() + ECCPublicKeyBlob.SIZE, blob.length));
        return e;
    }

    public int getVersion() {
        return version;
    }

    public int getUlSymmAlgID() {
        return ulSymmAlgID;
    }

    public int getUlBits() {
        return ulBits;
    }

    public byte[] getCbEncryptedPriKey() {
        return cbEncryptedPriKey;
    }

    public ECCPublicKeyBlob getPubKey() {
        return pubKey;
    }

    public ECCCipherBlob geteCCCipherBlob() {
        return eCCCipherBlob;
    }
}
