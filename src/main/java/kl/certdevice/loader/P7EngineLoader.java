/*
 * Declares native calls that load an engine and a provider library and that sign, verify, encrypt
 * and decrypt, plus one symmetric cipher setting that defaults to AES_128_CBC and is shared by the
 * whole process.
 */
package kl.certdevice.loader;

import android.content.Context;

import kl.certdevice.constant.SymnCipher;

public class P7EngineLoader {

    public native boolean LoadEngine(String enginePath);

    public native boolean LoadProvider(String providerPath);

    public native void UnInitProvider(String name);

    /**
     * Builds the path of libSKFEngine.so inside the app's native library directory, the same path
     * ProviderMgr.loadProvider records as its engine path.
     */
    public static String getEngineSoPath(Context context) {
        return context.getApplicationInfo().nativeLibraryDir + "/libSKFEngine.so";
    }
    public native byte[] GetErrorStr();
    public native byte[] Sign(byte[] byDigest, int algoType);
    public native boolean LogonContainer(String containerName, String pin);
    public native boolean Verify(String pin, String dn, byte[] digest, int hash_type);
    public native byte[] Encrypt(byte[] InData, String CertContent, int PathFlag);
    public native byte[] Decrypt(String Enc, String Pin, int PathFlag);



    public static SymnCipher cipher = SymnCipher.AES_128_CBC;

    public SymnCipher getCipher() {
        return cipher;
    }

    /**
     * Writes the static field, so the choice holds for every instance.
     */
    public void setCipher(SymnCipher cipher) {
        P7EngineLoader.cipher = cipher;
    }
}
