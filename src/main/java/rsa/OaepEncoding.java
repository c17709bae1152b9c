/*
 * Implements EME-OAEP padding. encode builds DB = lHash || zero padding || 0x01 || message, masks
 * DB and a random seed with MGF1, and returns 0x00 || maskedSeed || maskedDB. decode removes the
 * masks and checks each part. The digest and parameters must be set through the protected setters
 * before either call. Every hash, including MGF1 and the label hash, runs on the one shared
 * MessageDigest, which is reset before each use.
 */
package rsa;

import codec.Padding;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

/**
 * EME-OAEP (PKCS #1 v2, RFC 8017 7.1): encode pads a message into a block of the modulus size,
 * decode takes it back out. Digest and parameters are set by the subclass.
 */
public class OaepEncoding implements Padding
{
    private MessageDigest digest;
    private OaepParameters parameters;
    private final SecureRandom random = new SecureRandom();

    protected void setDigest(MessageDigest digest)
    {
        this.digest = digest;
    }

    protected void setParameters(OaepParameters parameters)
    {
        this.parameters = parameters;
    }

    public byte[] encode(byte[] data, int blockBytes) throws IllegalBlockSizeException
    {
        int hLen = digest.getDigestLength();
        // The message limit is k - 2hLen - 2. For a 128-byte block and SHA-1 (hLen 20), at most 86
        // bytes fit.
        if (data.length > blockBytes - 2 * hLen - 2)
        {
            throw new IllegalBlockSizeException("message too long for OAEP");
        }
        // DB spans the block minus the leading zero byte and the seed: 128 - 20 - 1 = 107 bytes. A
        // new array is zero-filled, which supplies the padding string.
        byte[] db = new byte[blockBytes - hLen - 1];
        System.arraycopy(labelHash(), 0, db, 0, hLen);
        // The 0x01 separator sits right before the message. With an 86-byte message it lands at
        // index 107 - 86 - 1 = 20, just after the label hash, leaving no zero padding.
        db[db.length - data.length - 1] = 1;
        System.arraycopy(data, 0, db, db.length - data.length, data.length);
        byte[] seed = new byte[hLen];
        random.nextBytes(seed);
        // The order matters. DB is masked with MGF1 of the raw seed, then the seed is masked with
        // MGF1 of the already masked DB; decode undoes these steps in reverse.
        xor(db, mgf1(seed, db.length));
        xor(seed, mgf1(db, hLen));
        // em[0] is never written and stays zero.
        byte[] em = new byte[blockBytes];
        System.arraycopy(seed, 0, em, 1, hLen);
        System.arraycopy(db, 0, em, 1 + hLen, db.length);
        return em;
    }

    public byte[] decode(byte[] em) throws BadPaddingException
    {
        int hLen = digest.getDigestLength();
        // A block must hold the zero byte, the seed, the label hash and the separator, so it needs
        // at least 2hLen + 2 bytes.
        if (em.length < 2 * hLen + 2 || em[0] != 0)
        {
            throw new BadPaddingException("not an OAEP block");
        }
        byte[] seed = Arrays.copyOfRange(em, 1, 1 + hLen);
        byte[] db = Arrays.copyOfRange(em, 1 + hLen, em.length);
        // The seed is recovered first, from the still-masked DB, and then DB is unmasked with the
        // recovered seed.
        xor(seed, mgf1(db, hLen));
        xor(db, mgf1(seed, db.length));
        if (!MessageDigest.isEqual(labelHash(), Arrays.copyOf(db, hLen)))
        {
            throw new BadPaddingException("OAEP label hash mismatch");
        }
        // The zero padding after the label hash is skipped. The first nonzero byte must be 0x01,
        // and a DB that is zero all the way to its end is rejected.
        int i = hLen;
        while (i < db.length && db[i] == 0)
        {
            i++;
        }
        if (i == db.length || db[i] != 1)
        {
            throw new BadPaddingException("OAEP separator missing");
        }
        // Everything after the separator is the message, which may be empty.
        return Arrays.copyOfRange(db, i + 1, db.length);
    }

    private byte[] labelHash()
    {
        // The reset clears any partial state left in the shared digest before P is hashed as the
        // label.
        digest.reset();
        return digest.digest(parameters.getEncodingParameters());
    }

    private byte[] mgf1(byte[] seed, int length)
    {
        byte[] mask = new byte[length];
        int hLen = digest.getDigestLength();
        // Concatenates Hash(seed || counter) for counter 0, 1, and so on, with the counter written
        // as 4 big-endian bytes, and truncates the last block. A 107-byte mask with SHA-1 takes 6
        // hashes: 5 full ones plus 7 bytes of the sixth.
        for (int counter = 0, off = 0; off < length; counter++, off += hLen)
        {
            digest.reset();
            digest.update(seed);
            digest.update(new byte[]{(byte) (counter >>> 24), (byte) (counter >>> 16), (byte) (counter >>> 8), (byte) counter});
            byte[] h = digest.digest();
            System.arraycopy(h, 0, mask, off, Math.min(hLen, length - off));
        }
        return mask;
    }

    private static void xor(byte[] target, byte[] mask)
    {
        // The mask must be at least as long as target; both callers request a mask of exactly that
        // length.
        for (int i = 0; i < target.length; i++)
        {
            target[i] ^= mask[i];
        }
    }
}
