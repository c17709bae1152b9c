/*
 * Builds the manifest's application under Robolectric and checks its start-up work. The static
 * instance must be this same object, MMKV must be rooted at files/mmkv, and SpUtils must
 * round-trip a value. The default uncaught-exception handler must be a CrashHandler, and DialogX
 * dialogs must not be cancelable.
 */
package com.dormetix.convforhome.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import com.kongzue.dialogx.DialogX;
import com.selrotra.api.utils.exception.CrashHandler;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.prefs2.SpUtils;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void manifestApplicationInitialisesItsServices() {
        MyApplication app = ApplicationProvider.getApplicationContext();
        assertSame(app, MyApplication.getInstance());
        assertEquals(app.getFilesDir().getAbsolutePath() + "/mmkv", MMKV.getRootDir());
        // A put followed by a get on the same key shows that storage is ready after start-up, with
        // no setup in the test.
        SpUtils.put("k", "v");
        assertEquals("v", SpUtils.getString("k"));
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        assertFalse(DialogX.cancelable);
    }
}
