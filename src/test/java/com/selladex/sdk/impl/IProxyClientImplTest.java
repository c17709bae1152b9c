package com.selladex.sdk.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import certsdkserver.CertSdkServer;

import com.selladex.sdk.ProxyProfile;
import com.talrorix.sslproxy.IProxyConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starting the SSL proxy downloads the gateway's policy and sets the GM cipher suite from it. */
@RunWith(RobolectricTestRunner.class)
public class IProxyClientImplTest {

    @Test
    public void startProxyAppliesTheGatewayPolicy() throws Exception {
        CertSdkServer server = CertSdkServer.start();
        try {
            ProxyProfile profile = new ProxyProfile("gw");
            profile.mServerIp = "127.0.0.1";
            profile.mServerPort = String.valueOf(server.port());
            IProxyClientImpl.getInstance(ApplicationProvider.getApplicationContext()).startProxy(profile);
            for (int i = 0; i < 300 && IProxyConfig.getValue("Cipher") == null; i++) Thread.sleep(10);
            assertEquals("gmvpn", IProxyConfig.getValue("SSLMethod"));
            assertEquals("ECC-SM4-SM3", IProxyConfig.getValue("Cipher"));
            assertEquals(String.valueOf(server.port()), IProxyConfig.getValue("GWPort"));
            assertTrue(IProxyConfig.getValue("Policy").startsWith("HTTP/1.1 200 OK\nproxy.ssl_protocol=TLSv1.2,GMVPN"));
        } finally {
            server.stop();
        }
    }
}
