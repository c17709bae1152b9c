/*
 * Computes an HMAC with SM3 using the standard two-pass construction over a 64-byte block. The key
 * is zero-padded to the block and XORed with 0x36 bytes; this is hashed together with the message.
 * The padded key XORed with 0x5c bytes is then hashed together with that inner digest. The one sm3
 * instance is reset with init before each pass.
 */
package kl.cds.api.tsp.imp;

import java.util.Arrays;

import kl.crypto.gb.sm3.Sm3DigestHS;

public class HMacWithSM3 {
    public Sm3DigestHS sm3 = new Sm3DigestHS();

    public int blockLength = 64;

    public byte[] hmac(byte[] key, byte[] src) {
        byte[] k = new byte[blockLength];
        Arrays.fill(k, (byte) 0x00);
        // The key must be at most 64 bytes, or arraycopy throws; the 44-character keys from
        // exchangeKey fit.
        System.arraycopy(key, 0, k, 0, key.length);

        byte[] ipad = new byte[blockLength];
        Arrays.fill(ipad, (byte) 0x36);
        byte[] opad = new byte[blockLength];
        Arrays.fill(opad, (byte) 0x5c);

        byte[] sub1 = new byte[blockLength + src.length];
        for (int i = 0; i < blockLength; i++) {
            sub1[i] = (byte) (k[i] ^ ipad[i]);
        }
        System.arraycopy(src, 0, sub1, blockLength, src.length);
        sm3.init();
        sm3.update(sub1);
        byte[] k3 = sm3.dofinal();

        byte[] sub2 = new byte[blockLength + k3.length];
        for (int i = 0; i < blockLength; i++) {
            sub2[i] = (byte) (k[i] ^ opad[i]);
        }
        System.arraycopy(k3, 0, sub2, blockLength, k3.length);
        sm3.init();
        sm3.update(sub2);
        byte[] subTotal = sm3.dofinal();

        return subTotal;
    }
}
