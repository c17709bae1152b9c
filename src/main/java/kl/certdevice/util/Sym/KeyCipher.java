/*
 * Runs one multi-part symmetric encryption or decryption on a key device. init imports the session
 * key into the device and starts the operation, each Update passes one chunk through, and DoFinal
 * ends the operation and closes the imported key handle. setDevice must be called before init,
 * because every native call reads the provider handle and the device handle from that device.
 */
package kl.certdevice.util.Sym;

import javax.crypto.Cipher;

import kl.certdevice.JDevice;
import kl.certdevice.bean.BlockCipherParam;
import kl.certdevice.constant.SymmAlgorithm;
import kl.certdevice.exception.DeviceException;
import kl.certdevice.loader.ProviderLoader;

/** A symmetric operation done by the key device: the session key is imported and the data runs through it. */
public class KeyCipher extends AbstractCipher {
    private JDevice device;
    /**
     * Native handle of the imported session key; init sets it and DoFinal closes it, so a new init
     * is needed after DoFinal.
     */
    private long keyHandle;
    private boolean encrypt;

    public void setDevice(JDevice device) {
        this.device = device;
    }

    private long provider() {
        return device.getProvider().getHandle();
    }

    @Override
    public long init(SymmAlgorithm symmAlg, int paddingScheme, byte[] sessionKey, byte[] iv, int mode) throws DeviceException {
        // Any mode other than Cipher.ENCRYPT_MODE selects decryption.
        encrypt = mode == Cipher.ENCRYPT_MODE;
        keyHandle = ProviderLoader.importSymKey(provider(), device.getHandle().getDevHandle(), symmAlg, sessionKey);
        BlockCipherParam param = new BlockCipherParam();
        // With a null iv, the parameter's IV is left unset.
        if (iv != null) param.setIv(iv);
        param.setPaddingType(paddingScheme);
        if (encrypt) ProviderLoader.symEncryptInit(provider(), keyHandle, param);
        else ProviderLoader.symDecryptInit(provider(), keyHandle, param);
        // The value returned is the inherited Handle, not keyHandle; SymManager keys operations by
        // the value init returns.
        return Handle;
    }

    @Override
    public byte[] Update(byte[] input) throws DeviceException {
        return encrypt ? ProviderLoader.symEncryptUpdate(provider(), keyHandle, input) : ProviderLoader.symDecryptUpdate(provider(), keyHandle, input);
    }

    @Override
    public byte[] DoFinal() throws DeviceException {
        try {
            return encrypt ? ProviderLoader.symEncryptFinal(provider(), keyHandle) : ProviderLoader.symDecryptFinal(provider(), keyHandle);
        } finally {
            // Closing in finally releases the key handle even when the final step throws.
            ProviderLoader.closeHandle(provider(), keyHandle);
        }
    }
}
