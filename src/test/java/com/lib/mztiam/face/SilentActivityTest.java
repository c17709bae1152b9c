package com.lib.mztiam.face;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The silent liveness screen over the SenseTime engine stand-in (stubs/.../ShadowSTLiveness), whose licence check refuses. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SilentActivityTest {

    @Test
    public void refusedLicenceIsToldWithTheEnginesCode() throws Exception {
        Robolectric.buildActivity(SilentActivity.class).create();
        // The models are copied on a worker; the engine's init answers on the main thread.
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("初始化异常，异常码:STResult{code=101, message='load license failed , 6005'}", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void screenClosedBeforeItResumedIsDestroyed() {
        Robolectric.buildActivity(SilentActivity.class).create().destroy();
    }
}
