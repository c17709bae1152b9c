/*
 * Runs MKeyWithPin.initialize, reached through MKeyFactory, against the local server that
 * CertServerStandIn.start() brings up. It then checks three things: the SAR_OK callback, the user
 * name the server received, and that a certificate operation object is handed out afterwards. The
 * callback arrives asynchronously, so await polls an AtomicReference while running the tasks
 * queued on Robolectric's main looper.
 */
package com.renlelio.mkey.sof.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContextWrapper;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.mkey.MKeyWithPin;
import com.renlelio.mkey.sof.interfaces.InitializeCallBack;
import com.renlelio.mkey.standin.CertServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

/** BjcyUtils' init call through the facade (MKeyFactory -> MKeyWithPin.initialize) against the CA/RA stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MKeyFactoryTest {

    /**
     * The test passes the same object to setContext as a Context and as the InitializeCallBack.
     * The result field starts null and is filled by the callback, which is what await waits for.
     */
    static class Caller extends ContextWrapper implements InitializeCallBack {
        final AtomicReference<ResultVo> result = new AtomicReference<>();

        Caller() {
            super(ApplicationProvider.getApplicationContext());
        }

        @Override
        public void initializeCallBack(ResultVo resultVo) {
            result.set(resultVo);
        }
    }

    /** Waits up to 5 s, idling the main looper, for a callback to fill ref. */
    public static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        // Each pass sleeps 20 ms, so 250 passes give at most about 5 s. Work posted to the main
        // looper runs only when idle() is called, so a callback posted there would never arrive
        // without it.
        for (int i = 0; i < 250 && ref.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // On timeout this returns null, so the assertNotNull below fails instead of the test
        // hanging.
        return ref.get();
    }

    @Test
    public void initializeRegistersTheKeyAndAnswersTheCaller() throws Exception {
        CertServerStandIn server = CertServerStandIn.start();
        Caller caller = new Caller();
        // setContext returns the MKeyWithPin itself, which lets the instance be kept and chained.
        MKeyWithPin mkey = MKeyFactory.getMKeyWithPinInstance().setContext(caller);
        mkey.initialize("alice", "B001", "token-1");
        assertNotNull(await(caller.result));
        // The result description is the assertion message, so a failure shows why initialization
        // did not return SAR_OK.
        assertEquals(caller.result.get().getResultDesc(), ResultCodeConstant.SAR_OK.getResultCode(), caller.result.get().getResultCode());
        assertEquals("alice", server.lastRequest.getString("businessUserName"));
        // Once initialised, the SM2 certificate operations CertSDKInstance asks for are handed out.
        assertNotNull(mkey.getCertOperInstance("APPLY-1", "CN=alice", "SM2_1", 256, false));
    }
}
