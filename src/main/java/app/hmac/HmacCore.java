/*
 * Computes an RFC 2104 HMAC over a MessageDigest picked by name in the constructor. engineInit
 * turns the key, or bytes a DerivedBytesProvider derives from it with a PBEParameterSpec, into
 * inner and outer padded keys, and primes the digest with the inner one. The update methods feed
 * message bytes straight into that digest, and engineDoFinal wraps the finished inner hash in an
 * outer hash. engineInit has to run before engineDoFinal, because only engineInit sets the outer
 * pad.
 */
package app.hmac;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidParameterException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.MacSpi;
import javax.crypto.spec.PBEParameterSpec;

import pbe.kdf.DerivedBytesProvider;

/**
 * This is the internal HMAC implementation. It uses
 * RFC-2104 with a pre-set message digest.
 *
 */
public class HmacCore extends MacSpi {

    // Is null unless we're a PBE MAC
    private DerivedBytesProvider pbeHelper = null;

    /**
     * A single digest shared by every method; between engineInit and engineDoFinal it holds the
     * running inner hash.
     */
    private MessageDigest digest;
    private byte[] opadKey;
    private byte[] ipadKey;

    private static final String DIGEST_ALGORITHM = "SHA";
    /**
     * The HMAC block size for MD5 and SHA-1, in bytes; both pads are exactly this long.
     */
    private static final int BLOCK_SIZE = 64;
    private static final byte IPAD_BYTE = (byte) 0x36;
    private static final byte OPAD_BYTE = (byte) 0x5C;

    public HmacCore(String digestAlgo, DerivedBytesProvider helper) {
        this(digestAlgo);
        pbeHelper = helper;
    }

    /*
     * Returns the number of bytes in the MAC, which is equal
     * to the number of bytes in the underlying message digest.
     * @return number of bytes in the MAC.
     */
    public int engineGetMacLength() {
        return digest.getDigestLength();
    }

    public void engineUpdate(byte b) {
        digest.update(b);
    }

    public void engineUpdate(byte[] b, int offset, int len) {
        digest.update(b, offset, len);
    }

    public void engineReset() {
        digest.reset();
        // restore the inner-padded key so the next MAC starts keyed
        if (ipadKey != null) {
            digest.update(ipadKey);
        }
    }

    public byte[] engineDoFinal() {
        // digest() returns the inner hash and resets the digest, so the outer hash starts empty
        // before opadKey goes in.
        byte[] out = digest.digest();
        digest.update(opadKey);
        return digest.digest(out);
    }

    public void engineInit(Key key, AlgorithmParameterSpec params)
            throws InvalidAlgorithmParameterException {

        byte[] secret = key.getEncoded();
        // if any specs, check it first
        if (pbeHelper != null) {
            // A PBE MAC needs the spec, and the derived bytes replace the key encoding; any other
            // spec, or none, throws IllegalArgumentException.
            if (params instanceof PBEParameterSpec) {
                secret = pbeHelper.getMACBytes(key, (PBEParameterSpec) params);
            } else {
                throw new IllegalArgumentException("PBE MACs must " +
                        "be initialized with a PBEParameterSpec");
            }
        } else {
            // A plain HMAC accepts only null parameters.
            if (params != null) {
                throw new InvalidParameterException
                        ("HMAC does not accept an AlgorithmParameterSpec");
            }
        }

        digest.reset();
        opadKey = new byte[BLOCK_SIZE];

        ipadKey = new byte[BLOCK_SIZE];
        byte[] keyBytes = secret;

        // Example with SHA-1: a 100-byte key is replaced by its 20-byte hash, which leaves 44 zero
        // bytes at the end of each pad before the XOR.
        if (keyBytes.length > BLOCK_SIZE) {
            keyBytes = digest.digest(keyBytes);
        }

        System.arraycopy(keyBytes, 0, ipadKey, 0, keyBytes.length);
        System.arraycopy(keyBytes, 0, opadKey, 0, keyBytes.length);

        for (int i = 0; i < BLOCK_SIZE; i++) {
            ipadKey[i] ^= IPAD_BYTE;
            opadKey[i] ^= OPAD_BYTE;
        }
        digest.update(ipadKey);
    }

    public HmacCore(String transformedDigestAlgo) {

        try {
            digest = MessageDigest.getInstance(transformedDigestAlgo);
        } catch (NoSuchAlgorithmException nsae) {
            throw new InternalError("No Digest Algorithm: " +
                    transformedDigestAlgo);
        }
    }

    public HmacCore() {

        try {
            digest = MessageDigest.getInstance(DIGEST_ALGORITHM);
        } catch (NoSuchAlgorithmException nsae) {
            throw new InternalError("No Digest Algorithm: " +
                    DIGEST_ALGORITHM);
        }
    }
}
