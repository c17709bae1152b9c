/*
 * Installs native libraries shipped as a password-protected zip inside the app's assets. init
 * copies the asset into a temporary folder under the app data directory. unZipWithPwd then writes
 * the entries that match the device's word size into a libs folder, unmasking every byte and
 * naming each file lib<name>.so. TinkerLoadLibrary puts that folder at the front of the class
 * loader's native search path, so the System.loadLibrary calls at the end resolve there.
 * getCurrentAbi decides between 64-bit and 32-bit and caches its answer in a static field.
 */
package com.norroro.sdk.util.sofority;

import android.content.Context;
import android.os.Build;

import com.norroro.sdk.helper.log.LogLiteSdk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.io.ZipInputStream;
import net.lingala.zip4j.model.FileHeader;

public class InitUtil {
    /**
     * Cached ABI answer, empty until getCurrentAbi first runs; both values it can store contain
     * "arm", so every later call returns the cached value without consulting the context.
     */
    private static String mSelectedAbi = "";

    /**
     * Returns the second path segment of each matching entry, in archive order; each matching
     * entry is written to libDir, replacing any existing file of the same name.
     */
    private static List<String> unZipWithPwd(File file, File libDir, boolean is64bit) {
        List<String> nameList = new ArrayList<>();
        try {
            ZipFile mZipFile = new ZipFile(file);
            mZipFile.setPassword("zojhdijiwjeks".toCharArray());
            List<FileHeader> so = mZipFile.getFileHeaders();
            for (FileHeader sub : so) {
                String fileName = sub.getFileName();
                // Keeps entries with at least two path segments that are not under the other word
                // size's folder; on 64-bit, "64bit/foo" passes, "32bit/foo" is skipped, and the
                // folder entry "64bit/" splits to one segment and is skipped; entries under any
                // other top-level folder pass too.
                if (fileName.split("/").length >= 2 && (!(is64bit ? fileName.startsWith("32bit/") : fileName.startsWith("64bit/")))) {
                    ZipInputStream stream = mZipFile.getInputStream(sub);
                    byte[] chars = new byte[8192];
                    try {
                        // "64bit/foo" becomes libDir/libfoo.so, the same name
                        // System.loadLibrary("foo") looks for.
                        FileOutputStream fos = new FileOutputStream(libDir.getAbsolutePath() + File.separator + "lib" + (fileName.split("/"))[1] + ".so");
                        while (true) {
                            int length = stream.read(chars);
                            if (length == -1) {
                                break;
                            } else {
                                for (int i = 0; i < length; i++) {
                                    // Every byte is XORed with a fixed mask before writing; only
                                    // the first length bytes of the buffer hold data from this
                                    // read.
                                    chars[i] = (byte) (chars[i] ^ 0xab);
                                }
                                fos.write(chars, 0, length);
                            }
                        }
                        fos.close();
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Added even when the copy above threw an IOException, so the list counts
                    // matched entries, not files written.
                    nameList.add((fileName.split("/"))[1]);
                }
            }
        } catch (ZipException e) {
            // A ZipException ends the scan; names gathered before it are still returned.
            e.printStackTrace();
        }
        return nameList;
    }

    /**
     * Example: a nativeLibraryDir ending in "arm64" gives "arm64-v8a"; any other ending, such as
     * "x86", gives "arm32".
     */
    public static String getCurrentAbi(Context context) {
        if (mSelectedAbi.contains("arm")) {
            return mSelectedAbi;
        } else {
            mSelectedAbi = context.getApplicationInfo().nativeLibraryDir;
            mSelectedAbi = mSelectedAbi.endsWith("arm64") ? "arm64-v8a" : "arm32";
        }
        return mSelectedAbi;
    }


    /**
     * Folder that unZipWithPwd fills and that init adds to the class loader's native search path.
     */
    public static String getSoRootDir(Context context) {
        return context.getApplicationInfo().dataDir + File.separator + "libs";
    }

    /**
     * The steps must run in this order: extraction has to finish before the folder is installed,
     * and the folder has to be installed before any library is loaded.
     */
    public static void init(Context context, String patchSoAssetPath) {
        InputStream inputStream = null;
        try {
            inputStream = context.getResources().getAssets().open(patchSoAssetPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Staging folder for the copied asset, emptied and removed once extraction is done.
        File file = new File(context.getApplicationInfo().dataDir + File.separator + "tmp");
        if (!file.exists()) {
            file.mkdirs();
        }
        // The asset path is reused as the file name inside the staging folder.
        File soFile = new File(file.getAbsolutePath() + File.separator + patchSoAssetPath);
        try {
            FileOutputStream fos = new FileOutputStream(soFile);
            byte[] temps = new byte[8192];
            int len;
            while ((len = inputStream.read(temps)) != -1) {
                fos.write(temps, 0, len);
            }
            fos.close();
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        File libDir = new File(getSoRootDir(context));
        if (!libDir.exists()) {
            libDir.mkdirs();
        }
        List<String> nameList;
        try {
            // The true flag for 64-bit comes only from getCurrentAbi returning "arm64-v8a".
            nameList = unZipWithPwd(soFile, libDir, InitUtil.getCurrentAbi(context).equals("arm64-v8a"));
        } catch (Exception e) {
            e.printStackTrace();
            LogLiteSdk.e("installNativeLibraryPath, exception:\n"
                    + "SDK:" + Build.VERSION.SDK_INT
                    + "\n" + "exception:" + e.getMessage());
            return;
        }
        LogLiteSdk.e("ctx.getApplicationInfo().nativeLibraryDir: "
                + "SDK:" + Build.VERSION.SDK_INT
                + " "
                + "nativeLibraryDir:" + context.getApplicationInfo().nativeLibraryDir);
        LogLiteSdk.e("libs state: SDK:" + Build.VERSION.SDK_INT
                + " " + "nameList length:" + nameList.size());
        // Only direct children are deleted; the folder delete that follows succeeds only if the
        // folder is then empty.
        for (File delFile : file.listFiles()) {
            delFile.delete();
        }
        file.delete();
        try {
            // On failure it logs and returns before any System.loadLibrary call, so none of the
            // libraries is loaded.
            TinkerLoadLibrary.installNativeLibraryPath(context.getClassLoader(), libDir);
        } catch (Throwable t) {
            t.printStackTrace();
            LogLiteSdk.e("installNativeLibraryPath, exception:\n"
                    + "SDK:" + Build.VERSION.SDK_INT
                    + "\n" + "exception:" + t.getMessage());
            return;
        }
        // Each name maps to lib<name>.so and is searched through the class loader's native
        // directories, which now start with the libs folder; an UnsatisfiedLinkError stops the
        // remaining loads.
        System.loadLibrary("crypto_ex");
        System.loadLibrary("ssl_ex");
        System.loadLibrary("SKFEngine");
        System.loadLibrary("SKFFileStore");
        System.loadLibrary("KLUtils");
        System.loadLibrary("ProxyModule");
        System.loadLibrary("InterFace");
        System.loadLibrary("PKCS7");
        System.loadLibrary("SKF");
        System.loadLibrary("crypto_stub");
    }
}
