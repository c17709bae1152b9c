/*
 * Static SM3 helpers: hash computes a digest, hmac a keyed MAC built on SM3, and verify recomputes
 * hash and compares the result. Extending SMBaseUtil runs its provider setup before these are
 * first used.
 */
package com.norroro.sdk.sm;

import java.util.Arrays;

import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.macs.HMac;
import org.bouncycastle.crypto.params.KeyParameter;

public class SM3Util extends SMBaseUtil {

    public static byte[] hash(byte[] data) {
        SM3Digest digest = new SM3Digest();
        digest.update(data, 0, data.length);
        // SM3 output is 32 bytes, so this buffer holds the whole digest.
        byte[] hash = new byte[digest.getDigestSize()];
        digest.doFinal(hash, 0);
        return hash;
    }

    public static byte[] hmac(byte[] key, byte[] data) {
        KeyParameter keyParameter = new KeyParameter(key);
        SM3Digest digest = new SM3Digest();
        HMac mac = new HMac(digest);
        mac.init(keyParameter);
        mac.update(data, 0, data.length);
        byte[] result = new byte[mac.getMacSize()];
        mac.doFinal(result, 0);
        return result;
        
    }

    public static boolean verify(byte[] src, byte[] sm3Hash) {
        byte[] newHash = hash(src);
        // Arrays.equals gives false for a null or different-length expected hash instead of
        // throwing.
        if (Arrays.equals(newHash, sm3Hash)) {
            return true;
        } else {
            return false;
        }
    }

}
