// Stand-in for the closed KTSDK crypto/device SDK (com.renlatix.ktsdk.KTSDK): no device, file ciphers through BouncyCastle.
package com.renlatix.ktsdk;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import java.io.File;
import java.nio.file.Files;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class KTSDK {

    /** Algorithm id the callers pass for SM4 in ECB mode. */
    public static final int SGD_SM4_ECB = 1025;

    private static String logFilePath;
    private static boolean coreInitialized;

    public static int KTCore_Initialize() {
        coreInitialized = true;
        return 0;
    }

    public static int KTSDK_SetLogFilePath(String path) {
        logFilePath = path;
        return 0;
    }

    /** Decrypts inPath into outPath with the symmetric algorithm alg; 0 on success. */
    public static int KTSDK_DecryptFile(int alg, byte[] key, String inPath, String outPath) {
        if (alg != SGD_SM4_ECB || key == null || key.length != 16) {
            return -1;
        }
        try {
            Cipher cipher = Cipher.getInstance("SM4/ECB/PKCS7Padding", new BouncyCastleProvider());
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "SM4"));
            byte[] plain = cipher.doFinal(Files.readAllBytes(new File(inPath).toPath()));
            Files.write(new File(outPath).toPath(), plain);
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }
}
