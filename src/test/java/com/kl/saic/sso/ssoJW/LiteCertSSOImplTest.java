package com.kl.saic.sso.ssoJW;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import certsdkserver.CertSdkServer;

import com.kl.saic.bean.Result;
import com.kl.saic.constant.SmfError;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Lite cert SSO: initialize takes the terminal init policy from the CDS stand-in and opens the SMF context on the key device (shadow). */
@RunWith(RobolectricTestRunner.class)
public class LiteCertSSOImplTest {

    @Test
    public void initializeOpensTheSmfContextFromTheTerminalPolicy() throws Exception {
        CertSdkServer server = CertSdkServer.start();
        try {
            ILiteCertSSOInterface sso = LiteCertSSOSDKFactory.getSdk(ApplicationProvider.getApplicationContext());
            String host = "127.0.0.1:" + server.port();
            assertEquals(SmfError.SSO_JW_ERROR_DATA.getId(), sso.initialize(host, "http://" + host + "/", "", "").getErrorCode());

            Result<Boolean> r = sso.initialize(host, "http://" + host + "/", "13800000001", "");
            assertTrue(r.toString(), r.getObject());
            assertTrue(server.cdsRequests("13800000001").contains("term/init_param"));
            assertEquals(SmfError.SMF_OK.getId(), sso.isSmfCtxAvailable("13800000001").getErrorCode());
            assertEquals(SmfError.SSO_JW_ERROR_DATA.getId(), sso.isSmfCtxAvailable("13800000002").getErrorCode());
        } finally {
            server.stop();
        }
    }
}
