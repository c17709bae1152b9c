/*
 * Runs InitUtil.init against a hand-built asset APK and checks where the native library ends up.
 * The test writes an encrypted zip4j archive with one 32bit and one 64bit entry, each XOR-masked,
 * and wraps it as assets/patch.zip inside a zip that an AssetManager loads. A ContextWrapper then
 * supplies those Resources and a copied ApplicationInfo whose nativeLibraryDir ends in lib/arm64.
 * The assertions expect only the 64-bit library, unmasked, in getSoRootDir, and no tmp directory
 * left under dataDir.
 */
package com.norroro.sdk.util.sofority;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;

import androidx.test.core.app.ApplicationProvider;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Native-library patch: the password zip asset's XOR-masked libraries are unpacked, unmasked, into the app's libs dir (32-bit ones skipped on arm64). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.norroro.sdk")
public class InitUtilTest {
    /**
     * Every file the test writes lives under this folder, which JUnit deletes after the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * XORs every byte of a copy with one constant. Doing it twice restores the input, so the
     * assertion at the end can compare against the plain bytes.
     */
    private static byte[] masked(byte[] lib) {
        byte[] b = lib.clone();
        for (int i = 0; i < b.length; i++) b[i] ^= (byte) 0xab;
        return b;
    }

    @Test
    public void unpacksTheLibrariesOfThisAbi() throws Exception {
        byte[] ssl = "ELF ssl_ex".getBytes(), skf = "ELF SKF".getBytes();
        File zip = new File(tmp.getRoot(), "patch.zip");
        ZipFile patch = new ZipFile(zip);
        // Each row holds an entry name and a selector: "a" picks the ssl bytes and anything else
        // picks the SKF bytes. The ssl_ex entry goes under 32bit/ and SKF under 64bit/.
        for (String[] e : new String[][]{{"32bit/ssl_ex", "a"}, {"64bit/SKF", "b"}}) {
            ZipParameters p = new ZipParameters();
            // The data comes from a stream rather than a file on disk, so zip4j needs
            // setFileNameInZip to name the entry.
            p.setSourceExternalStream(true);
            p.setFileNameInZip(e[0]);
            p.setEncryptFiles(true);
            p.setEncryptionMethod(Zip4jConstants.ENC_METHOD_STANDARD);
            p.setPassword("zojhdijiwjeks");
            patch.addStream(new ByteArrayInputStream(masked(e[1].equals("a") ? ssl : skf)), p);
        }
        // The app's assets: an APK holding assets/patch.zip.
        File apk = new File(tmp.getRoot(), "assets.apk");
        // A plain zip whose only entry is assets/patch.zip, so the AssetManager below finds it as
        // the asset "patch.zip".
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(apk))) {
            out.putNextEntry(new ZipEntry("assets/patch.zip"));
            out.write(Files.readAllBytes(zip.toPath()));
        }
        // AssetManager's no-argument constructor and addAssetPath are not public API, so the test
        // reaches them by reflection to load the zip as an asset source.
        AssetManager assets = AssetManager.class.getDeclaredConstructor().newInstance();
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, apk.getPath());
        Context app = ApplicationProvider.getApplicationContext();
        Resources res = new Resources(assets, app.getResources().getDisplayMetrics(), app.getResources().getConfiguration());
        // The copy keeps the real application's ApplicationInfo unchanged while nativeLibraryDir
        // is redirected under the temporary folder.
        ApplicationInfo info = new ApplicationInfo(app.getApplicationInfo());
        info.nativeLibraryDir = new File(tmp.getRoot(), "lib/arm64").getPath();
        // Only getResources and getApplicationInfo are overridden. Everything else, including the
        // data directory checked at the end, comes from the real application context.
        Context ctx = new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                return res;
            }

            @Override
            public ApplicationInfo getApplicationInfo() {
                return info;
            }
        };

        InitUtil.init(ctx, "patch.zip");

        File libs = new File(InitUtil.getSoRootDir(ctx));
        // The 64bit/SKF entry becomes libSKF.so, with the mask removed.
        assertArrayEquals(skf, Files.readAllBytes(new File(libs, "libSKF.so").toPath()));
        // The 32bit entry must not be unpacked under the arm64 library path.
        assertFalse(new File(libs, "libssl_ex.so").exists());
        // No tmp directory may remain in the real application's data directory after init.
        assertFalse(new File(app.getApplicationInfo().dataDir, "tmp").exists());
    }
}
