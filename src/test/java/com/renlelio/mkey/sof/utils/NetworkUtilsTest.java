/*
 * Sends requests through NetworkUtils to the local server from CertServerStandIn.start() and
 * checks both the server's view and the mapped NetResultVo. The synchronous postSynWithToken
 * returns the result directly, and the server records the path and JSON body it last received. The
 * asynchronous postWithToken reports through a NetResultCallBack. Its failure code is then
 * translated to an SDK result code by NetResultConstant.transferSOFResultVo.
 */
package com.renlelio.mkey.sof.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.renlelio.mkey.sof.constant.NetResultConstant;
import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.NetResultVo;
import com.renlelio.mkey.sof.entity.User;
import com.renlelio.mkey.sof.interfaces.NetResultCallBack;
import com.renlelio.mkey.sof.utils.network.ConstantOfITFURL;
import com.renlelio.mkey.standin.CertServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** CA/RA transport of the server calls: signed Base64(JSON) requests, answers mapped to NetResultVo. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkUtilsTest {

    @Test
    public void signedRequestReachesServerAndAnswerIsMapped() throws Exception {
        // The returned server is kept because lastPath and lastRequest are read after the call.
        CertServerStandIn server = CertServerStandIn.start();
        Context ctx = ApplicationProvider.getApplicationContext();
        Map<String, Object> params = new HashMap<>();
        params.put("busiNo", "B001");
        User user = new User();
        user.setUserName("alice");
        // The User object is put in the map as is; the assertion below expects it to reach the
        // server as a nested JSON object.
        params.put("user", user);
        // postSynWithToken blocks until the answer arrives, so no waiting loop is needed here.
        NetResultVo res = NetworkUtils.postSynWithToken(ctx, ConstantOfITFURL.UPLOAD_APP, params);
        assertEquals("0000", res.getResultCode());
        // The answer is expected to carry an application number of exactly 32 characters.
        assertEquals(32, res.getApplicationNo().length());
        // UPLOAD_APP must resolve to this path on the server.
        assertEquals("/mkey/uploadApp.action", server.lastPath);
        assertEquals("alice", server.lastRequest.getJSONObject("user").getString("userName"));
    }

    @Test
    public void failureCodeGoesToFailureCallbackAndMapsToSdkCode() throws Exception {
        // Only the callback result matters here, so the server handle is not kept.
        CertServerStandIn.start();
        Map<String, Object> params = new HashMap<>();
        params.put("phone", "13900000000");
        AtomicReference<NetResultVo> failure = new AtomicReference<>();
        // postWithToken returns at once; the answer comes back through the callback, and only the
        // failure branch records it.
        NetworkUtils.postWithToken(ApplicationProvider.getApplicationContext(), ConstantOfITFURL.GET_SMS_VERIFICATION_CODE, params,
                new NetResultCallBack() {
                    @Override
                    public void getSuccessResult(NetResultVo netResultVo) {
                    }

                    @Override
                    public void getFailureResult(NetResultVo netResultVo) {
                        failure.set(netResultVo);
                    }
                });
        // 200 passes of 20 ms give about 4 s, idling the main looper so a callback posted there
        // runs. If nothing arrives, failure.get() stays null and the next line throws
        // NullPointerException.
        for (int i = 0; i < 200 && failure.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The server answers this phone request with code 0150, which must reach getFailureResult,
        // not getSuccessResult.
        assertEquals("0150", failure.get().getResultCode());
        // transferSOFResultVo must turn the network code 0150 into SAR_MOBILE_NOT_WHITE_LIST.
        assertEquals(ResultCodeConstant.SAR_MOBILE_NOT_WHITE_LIST.getResultCode(),
                NetResultConstant.transferSOFResultVo(failure.get()).getResultCode());
    }
}
