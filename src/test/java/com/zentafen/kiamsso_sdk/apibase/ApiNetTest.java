/*
 * Starts a local server, points the SSO client at it through HttpNetApi.init, and requests a TGT
 * twice through the ApiNet singleton. The account with its right password gets code 20000 and data
 * beginning "TGT-". The same account with a wrong password gets 40100. The server is stopped in
 * finally even when an assertion fails.
 */
package com.zentafen.kiamsso_sdk.apibase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import certsdkserver.CertSdkServer;

import com.zentafen.kiamsso_sdk.bean.ResponseTGTBean;
import com.zentafen.kiamsso_sdk.init.HttpNetApi;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Getting a TGT from the SSO service (stand-in on 127.0.0.1, set through HttpNetApi.init). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiNetTest {

    @Test
    public void netTgtIssuesTicketForKnownAccountOnly() throws Exception {
        CertSdkServer server = CertSdkServer.start();
        try {
            new HttpNetApi().init(ApplicationProvider.getApplicationContext(), "127.0.0.1", server.port());
            Map<String, String> login = new HashMap<>();
            login.put("username", "zhangsan");
            login.put("password", "Passw0rd");
            ResponseTGTBean ok = ApiNet.getInstance().netTGT(login);
            assertEquals(20000, ok.getCode());
            // The data itself is the failure message, so a wrong ticket shows up in the test
            // output.
            assertTrue(ok.getData(), ok.getData().startsWith("TGT-"));

            // The same map is reused, so only the password changes between the two requests.
            login.put("password", "wrong");
            assertEquals(40100, ApiNet.getInstance().netTGT(login).getCode());
        } finally {
            server.stop();
        }
    }
}
