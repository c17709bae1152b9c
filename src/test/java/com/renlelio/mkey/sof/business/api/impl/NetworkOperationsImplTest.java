/*
 * Starts CertServerStandIn and makes two async calls through NetworkOperationsImpl.
 * callNetworkAsync must answer 0000 after posting the business user name to
 * /mkey/appVerify.action. initMKey must then reach /mkey/mkeyInit.action and report key and
 * application state 0.
 */
package com.renlelio.mkey.sof.business.api.impl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.renlelio.mkey.sof.entity.NetResultVo;
import com.renlelio.mkey.sof.interfaces.NetResultCallBack;
import com.renlelio.mkey.standin.CertServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

/** Init on the wire: the app check and the key init calls MKeyNetLogicServiceImpl makes, against the CA/RA stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkOperationsImplTest {

    /**
     * Polls up to 200 times 20 ms, about 4 s, draining the main looper each round; it returns null
     * if no answer came, and the caller's getter then fails the test.
     */
    private static NetResultVo await(AtomicReference<NetResultVo> ref) throws InterruptedException {
        for (int i = 0; i < 200 && ref.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ref.get();
    }

    /**
     * Success and failure both store the result, so a failure also ends await's wait and surfaces
     * through the asserted result code.
     */
    private static NetResultCallBack into(AtomicReference<NetResultVo> ref) {
        return new NetResultCallBack() {
            @Override
            public void getSuccessResult(NetResultVo netResultVo) {
                ref.set(netResultVo);
            }

            @Override
            public void getFailureResult(NetResultVo netResultVo) {
                ref.set(netResultVo);
            }
        };
    }

    @Test
    public void appCheckThenKeyInitAnswerTheStates() throws Exception {
        CertServerStandIn server = CertServerStandIn.start();
        NetworkOperationsImpl net = new NetworkOperationsImpl(ApplicationProvider.getApplicationContext());
        AtomicReference<NetResultVo> check = new AtomicReference<>();
        net.callNetworkAsync("B001", "alice", "token-1", into(check));
        assertEquals("0000", await(check).getResultCode());
        // lastPath and lastRequest hold only the latest call, so each is checked right after its
        // answer, before the next request replaces it.
        assertEquals("/mkey/appVerify.action", server.lastPath);
        assertEquals("alice", server.lastRequest.getString("businessUserName"));

        AtomicReference<NetResultVo> init = new AtomicReference<>();
        net.initMKey("alice", "mkey-1", "app", into(init));
        assertEquals("0", await(init).getMkeyState());
        assertEquals("0", init.get().getApplicationState());
        assertEquals("/mkey/mkeyInit.action", server.lastPath);
    }
}
