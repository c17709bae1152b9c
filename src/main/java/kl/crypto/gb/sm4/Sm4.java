package kl.crypto.gb.sm4;

import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.params.KeyParameter;

/** SM4 block cipher (GB/T 32907). */
public class Sm4 {
    /** ECB without padding: data must be a multiple of 16 bytes; key is 16 bytes. */
    public byte[] sm4Ecb(byte[] key, byte[] data, boolean encrypt) {
        if (data.length % 16 != 0) throw new IllegalArgumentException("SM4-ECB data length " + data.length);
        SM4Engine engine = new SM4Engine();
        engine.init(encrypt, new KeyParameter(key));
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i += 16) engine.processBlock(data, i, out, i);
        return out;
    }
}
