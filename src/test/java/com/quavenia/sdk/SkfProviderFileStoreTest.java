package com.quavenia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;


import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The SKF file-store settings: released from assets, read from and saved to SKFConfig.ini. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.quavenia.sdk")
public class SkfProviderFileStoreTest {

    @Test
    public void thresholdIsReadFromTheReleasedIniAndSavedBack() throws Exception {
        // The store keeps the first Application of the sandbox; an earlier test's provider load may have saved its INI.
        String assets = SkfProviderFileStore.CURRENT.getApplicationInfo().dataDir + "/assets";
        new File(assets, "SKFConfig.ini").delete();
        SkfProviderFileStore.reset();

        assertEquals(1, SkfProviderFileStore.getThresholdCfg().getKeySegmentEnable());
        assertTrue(new File(assets, "skf@Root.db").exists());
        assertEquals(assets, System.getProperty("SKF_FILE_CONFIG"));

        SkfProviderFileStore.updateSkfCfg(false);
        String ini = new String(Files.readAllBytes(new File(assets, "SKFConfig.ini").toPath()), StandardCharsets.UTF_8);
        assertTrue(ini, ini.contains("KeySegmentEnable=0"));

        // A fresh read keeps the saved value instead of the shipped default.
        SkfProviderFileStore.reset();
        assertEquals(0, SkfProviderFileStore.getThresholdCfg().getKeySegmentEnable());
    }
}
