/*
 * AES implementation of the cipher interface over a JCE Cipher built by SymUtil. init must be
 * called before Update or DoFinal, and it returns the random Handle inherited from AbstractCipher.
 */
package kl.certdevice.util.Sym;

import javax.crypto.Cipher;

import kl.certdevice.constant.SymmAlgorithm;
import kl.certdevice.exception.DeviceException;

// AES对称算法
public class AESCipher extends AbstractCipher {
    private Cipher cipher = null;


    @Override
    public byte[] DoFinal() throws DeviceException {
        byte[] out = null;
        try {
            out = cipher.doFinal();
        } catch (Exception e) {
            throw new DeviceException(1, e);
        }
        return out;
    }

    @Override
    public byte[] Update(byte[] input) {
        // Cipher.update may return null when the input does not complete a block.
        return cipher.update(input);
    }

    @Override
    public long init(SymmAlgorithm symmAlg, int paddingScheme, byte[] sessionKey, byte[] iv, int mode) throws DeviceException {
        try {
            cipher = SymUtil.getCipher(symmAlg, paddingScheme);
            SymUtil.initCipher(cipher, symmAlg, sessionKey, iv, mode);
        } catch (Exception e) {
            throw new DeviceException(1, e);
        }
        return Handle;
    }

}
