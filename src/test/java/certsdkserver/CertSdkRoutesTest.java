/*
 * Robolectric tests against a local CertSdkServer. The first test applies for a certificate
 * through CertSDKInstance, with Caller forwarding the key SDK's callbacks back into it. The second
 * test drives the lite cert SSO's SMS-authenticated issue and then ApiNet's PIN routes. start
 * brings up the server and CertServerStandIn. stop shuts the server down, deletes the soft-token
 * key and resets the shadow key device loader, so that no key carries into the next test. waitFor
 * drains the main looper so that posted callbacks run.
 */
package certsdkserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContextWrapper;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.renlelio.mkey.sof.entity.ApplyCertResultVo;
import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.interfaces.ApplyUserCertCallBack;
import com.renlelio.mkey.sof.interfaces.InitializeCallBack;
import com.zentafen.kiamsso_sdk.apibase.ApiNet;
import com.kl.saic.sso.ssoJW.ILiteCertSSOInterface;
import com.kl.saic.sso.ssoJW.LiteCertSSOSDKFactory;
import com.kl.saic.sso.ssoJW.bean.SMSType;
import com.renlatix.fjcacertsdk.CertSDKInstance;
import com.renlatix.itf.ApplyCertCallBack;
import com.renlelio.mkey.standin.CertServerStandIn;
import com.renlelio.mkey.sof.factory.MKeyFactory;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The cert SDK server's application, CDS SMS-auth and SSO PIN routes, through CertSDKInstance and the lite cert SSO. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CertSdkRoutesTest {
    private CertSdkServer server;

    @Before
    public void start() throws Exception {
        server = CertSdkServer.start();
        CertServerStandIn.start(); // the key SDK keeps the first CA address it reads

    }

    @After
    public void stop() {
        server.stop();
        // the soft token outlives a test: the certificate applied here is deleted
        MKeyFactory.getMKeyWithPinInstance().setContext(ApplicationProvider.getApplicationContext()).deleteKey();
        kl.certdevice.loader.ShadowJNISKFProviderLoader.reset(); // and the key device the lite SSO issued to
    }

    /** The calling screen: it hands the key SDK's callbacks on to CertSDKInstance, as a screen of the SDK does. */
    static class Caller extends ContextWrapper implements ApplyCertCallBack, InitializeCallBack, ApplyUserCertCallBack {
        /**
         * Written by the apply callback and read by the test's polling loop.
         */
        final AtomicReference<String> result = new AtomicReference<>();
        /**
         * This must be set before applyCert, because both SDK callbacks are forwarded to it.
         */
        CertSDKInstance sdk;

        Caller() {
            super(ApplicationProvider.getApplicationContext());
        }

        @Override
        public void initializeCallBack(ResultVo resultVo) {
            sdk.InitializeCallBack(resultVo);
        }

        @Override
        public void applyUserCertCallBack(ApplyCertResultVo resultVo) {
            sdk.ApplyUserCertCallBack(resultVo);
        }

        @Override
        public void applyCertCallBack(String code, String info) {
            // The code and info are joined with ":" in the exact form the test asserts.
            result.set(code + ":" + info);
        }

        @Override
        public void sendMessageCallBack(String code, String info) {
        }
    }

    /**
     * Up to 800 tries of 25 ms, about 20 s. Each try idles the looper before sleeping. On timeout
     * it returns silently and the assertion fails.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 800 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void applyCertFilesTheIssuedCertificateUnderTheApplication() throws Exception {
        Caller caller = new Caller();
        CertSDKInstance sdk = CertSDKInstance.getInstance("biz", "B001", "token-1", "APPLY-1");
        caller.sdk = sdk;
        sdk.applyCert(caller, "{\"name\":\"赵七\",\"idCard\":\"350102199303033456\",\"mobile\":\"13800000041\"}", "abc123", 801);
        waitFor(() -> caller.result.get() != null);
        // Code 0000 and a message saying the certificate information was saved.
        assertEquals("0000:证书信息保存成功", caller.result.get());
        // The server keeps applications by apply number. A certSn there means the issued
        // certificate was filed under this application.
        assertNotNull(server.application(CertSDKInstance.getCertApplyNo(sdk)).get("certSn"));
    }

    @Test
    public void smsCodeOfTheCdsAuthAndPinsOfTheSso() throws Exception {
        ILiteCertSSOInterface sso = LiteCertSSOSDKFactory.getSdk(ApplicationProvider.getApplicationContext());
        String host = "127.0.0.1:" + server.port();
        assertTrue(sso.initialize(host, "http://" + host + "/", "13800000002", "").getObject());
        assertTrue(sso.sendSMSAuthCode(SMSType.CERT_ISSUE.getType_id(), "13800000002", "13800000002").getObject());
        String code = server.smsCode("13800000002");
        // A code surely different from the real one: 111111 if the server sent 000000, otherwise
        // 000000. The CDS exchange is then expected to end at auth/final.
        sso.issueCert("000000".equals(code) ? "111111" : "000000", "123456");
        List<String> asked = server.cdsRequests("13800000002");
        assertEquals("auth/final", asked.get(asked.size() - 1));
        sso.issueCert(code, "123456");
        asked = server.cdsRequests("13800000002");
        // With the right code, the request after the last auth/final must go to a term/ route. The
        // whole list is the failure message.
        assertTrue(asked.toString(), asked.get(asked.lastIndexOf("auth/final") + 1).startsWith("term/"));

        ApiNet sdkNet = ApiNet.getInstance();
        // 40004 means a mobile with no PIN set. After setPinCode returns 20000, the check returns
        // 20000, the right PIN validates with 20000, and a wrong one gives 40003.
        assertEquals(40004, sdkNet.verifyHasPinCode("13800000003").getCode());
        assertEquals(20000, sdkNet.setPinCode("13800000002", "123456").getCode());
        assertEquals(20000, sdkNet.verifyHasPinCode("13800000002").getCode());
        assertEquals(20000, sdkNet.validatePinCode("13800000002", "123456").getCode());
        assertEquals(40003, sdkNet.validatePinCode("13800000002", "654321").getCode());
    }
}
