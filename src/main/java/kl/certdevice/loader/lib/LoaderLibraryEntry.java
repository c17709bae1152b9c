/*
 * Describes the native library named LoaderProviderLib: it adds both Linux platforms to the
 * inherited supported list and maps Windows x86 and Linux x86 to bundled library paths.
 */
package kl.certdevice.loader.lib;

import java.util.List;

import kl.certdevice.constant.Platform;
import kl.certdevice.nativelib.NativeLibraryEntry;

public class LoaderLibraryEntry extends NativeLibraryEntry {
    public LoaderLibraryEntry() {
        super();
        setName("LoaderProviderLib");
        List<Platform> supportPlatforms = getSupportPlatforms();
        supportPlatforms.add(Platform.LINUX_X86);
        getSupportPlatforms().add(Platform.LINUX_X64);
        getLibraryFiles().put(Platform.WIN_X86, "winx86/SKF_JNI.dll");
        getLibraryFiles().put(Platform.LINUX_X86, "lib/android/libSKF.so");

    }
}
