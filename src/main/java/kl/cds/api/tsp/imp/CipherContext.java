/*
 * Holds a symmetric algorithm name, a key string and an IV, and enciphers or deciphers byte arrays
 * with SM4 in ECB mode using PKCS5 padding to 16-byte blocks. encrypt pads first and then
 * enciphers, and decrypt deciphers first and then strips the padding, so the two undo each other
 * under the same key. The key string's bytes are the SM4 key, and setKey replaces it in place for
 * all later calls.
 */
package kl.cds.api.tsp.imp;

import java.io.Serializable;

import kl.cds.api.tsp.exception.TspException;
import kl.crypto.gb.sm4.Sm4;
import kl.security.provider.PKCS5Padding;

public class CipherContext implements Serializable{
    private static final long serialVersionUID = 1L;
    private String symmAlgoName;
    private String key;
    private String iv;

    public CipherContext(String symmAlgoName, String key, String iv) {
        this.symmAlgoName = symmAlgoName;
        this.key = key;
        this.iv = iv;
    }

    public byte[] decrypt(byte[] secret) throws TspException {
        try {
            Sm4 sm4 = new Sm4();
            // Padding is removed only after deciphering, and any exception from either step is
            // rethrown wrapped in a TspException.
            byte[] data = sm4.sm4Ecb(this.key.getBytes(), secret, false);
            return new PKCS5Padding().decode(data);
        } catch (Exception e) {
            throw new TspException("数据解密失败：", e);
        }
    }

    public byte[] encrypt(byte[] origin) throws TspException {
        try {
            byte[] data = new PKCS5Padding().encode(origin, 16);
            Sm4 sm4 = new Sm4();
            return sm4.sm4Ecb(this.key.getBytes(), data, true);
        } catch (Exception e) {
            throw new TspException("数据加密失败：", e);
        }
    }

    public String getIv() {
        return iv;
    }

    public String getKey() {
        return key;
    }

    public String getSymmAlgoName() {
        return symmAlgoName;
    }

    public void setKey(String key, String iv) {
        this.key = key;
        this.iv = iv;
    }

    public void setSymmAlgoName(String symmAlgoName) {
        this.symmAlgoName = symmAlgoName;
    }
}
