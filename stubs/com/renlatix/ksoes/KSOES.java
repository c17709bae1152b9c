// Stand-in for the KSOES OFD-signing SDK (native): no signing device or licence service here, so the device does not open and the package check refuses.
package com.renlatix.ksoes;

import android.content.Context;

public class KSOES {
    public static final int OK = 0;
    public static final int ERR_NO_DEVICE = -1;
    public static final int ERR_LICENCE = -2;

    public static int KSOES_Initialize(String configPath, String libraryDir) {
        return OK;
    }

    public static int KSOES_KTSDKDeviceOpen(int deviceType) {
        return ERR_NO_DEVICE;
    }

    public static int KSOES_KTSDKDeviceSetSMFEnv(long provider, long appHandle, String containerName) {
        return ERR_NO_DEVICE;
    }

    /** Checks the app's signed licence package; the stand-in refuses every package. */
    public static int verificationPackage(Context context, String licenseSigned) {
        return ERR_LICENCE;
    }

    public static int verificationPackageEx(Context context, String licenseSigned, String licenseSignedEx) {
        return ERR_LICENCE;
    }
}
