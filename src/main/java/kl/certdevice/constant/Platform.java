package kl.certdevice.constant;

import java.util.Locale;

public enum Platform {
    Android, LINUX_X64, LINUX_X86, WIN_X64, WIN_X86;

    /** The platform this JVM runs on (null for one no library is built for). */
    public static Platform getThisJVMPlatform() {
        if (System.getProperty("java.vm.vendor", "").contains("Android")) return Android;
        String os = System.getProperty("os.name", "").toLowerCase(Locale.ROOT);
        boolean x64 = System.getProperty("os.arch", "").contains("64");
        if (os.startsWith("windows")) return x64 ? WIN_X64 : WIN_X86;
        if (os.startsWith("linux")) return x64 ? LINUX_X64 : LINUX_X86;
        return null;
    }
}
