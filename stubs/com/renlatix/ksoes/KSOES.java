// Stand-in for the KSOES OFD-signing SDK (native), the OES seal plugin's settings: it keeps the config folder (its arch/ seal store) and the KTSDK key device the plugin signs with (501, or the SMF container as 601), which the OFD engine stand-in's plugin (com/dorvador/api/OfdEngine.Oes) uses; no licence service here, so the package check refuses.
package com.renlatix.ksoes;

import android.content.Context;

public class KSOES {
    public static final int OK = 0;
    public static final int ERR_NO_DEVICE = -1;
    public static final int ERR_LICENCE = -2;

    /** The plugin's config folder and its key device (0: none yet; 601 with the SMF container's handles). */
    public static String configPath;
    public static int device;
    public static long smfProvider, smfApp;
    public static String smfContainer;

    public static int KSOES_Initialize(String configPath, String libraryDir) {
        KSOES.configPath = configPath;
        return OK;
    }

    public static int KSOES_KTSDKDeviceOpen(int deviceType) {
        device = deviceType;
        return OK;
    }

    public static int KSOES_KTSDKDeviceSetSMFEnv(long provider, long appHandle, String containerName) {
        if (containerName == null || containerName.isEmpty()) return ERR_NO_DEVICE;
        smfProvider = provider;
        smfApp = appHandle;
        smfContainer = containerName;
        device = 601;
        return OK;
    }

    /** Checks the app's signed licence package; the stand-in refuses every package. */
    public static int verificationPackage(Context context, String licenseSigned) {
        return ERR_LICENCE;
    }

    public static int verificationPackageEx(Context context, String licenseSigned, String licenseSignedEx) {
        return ERR_LICENCE;
    }
}
