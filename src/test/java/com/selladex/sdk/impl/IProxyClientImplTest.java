/*
 * Checks the values IProxyClientImpl writes into the static IProxyConfig after fetching a gateway
 * policy. startProxy is run against CertSdkServer, whose policy lists GMVPN and yields gmvpn with
 * ECC-SM4-SM3. downloadPolicyByJava is called on a bare HttpServer whose policy lists only
 * TLSv1.2, yielding SSLv23 with a cipher list free of RC4 and DES-CBC3. IProxyConfig is shared
 * static state, so the second test resets the keys it reads.
 */
package com.selladex.sdk.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import certsdkserver.CertSdkServer;

import com.selladex.sdk.ProxyProfile;
import com.sun.net.httpserver.HttpServer;
import com.talrorix.sslproxy.IProxyConfig;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starting the SSL proxy downloads the gateway's policy and sets the GM cipher suite from it (the SSLv23 suites for a gateway without GM). */
@RunWith(RobolectricTestRunner.class)
public class IProxyClientImplTest {

    @Test
    public void startProxyAppliesTheGatewayPolicy() throws Exception {
        // The server is stopped in finally so its port is released even when an assertion fails.
        CertSdkServer server = CertSdkServer.start();
        try {
            ProxyProfile profile = new ProxyProfile("gw");
            profile.mServerIp = "127.0.0.1";
            profile.mServerPort = String.valueOf(server.port());
            IProxyClientImpl.getInstance(ApplicationProvider.getApplicationContext()).startProxy(profile);
            // The policy is applied asynchronously, so this polls up to 300 passes of 10 ms, about
            // 3 s, until Cipher is set.
            for (int i = 0; i < 300 && IProxyConfig.getValue("Cipher") == null; i++) Thread.sleep(10);
            assertEquals("gmvpn", IProxyConfig.getValue("SSLMethod"));
            assertEquals("ECC-SM4-SM3", IProxyConfig.getValue("Cipher"));
            assertEquals(String.valueOf(server.port()), IProxyConfig.getValue("GWPort"));
            // The stored Policy keeps the raw HTTP response, status line included, before the
            // property lines.
            assertTrue(IProxyConfig.getValue("Policy").startsWith("HTTP/1.1 200 OK\nproxy.ssl_protocol=TLSv1.2,GMVPN"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aGatewayWithoutGmGetsNoRc4Or3desSuite() throws Exception {
        // Port 0 lets the system pick a free port, read back through getAddress().
        HttpServer gw = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The gateway serves only the policy path, with a protocol list that has no GMVPN entry.
        gw.createContext("/android/client.properties", ex -> {
            byte[] policy = "proxy.ssl_protocol=TLSv1.2\n".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, policy.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(policy);
            }
        });
        gw.start();
        try {
            // downloadPolicyByJava is called directly and sets the values before returning, so no
            // polling is needed.
            IProxyClientImpl.getInstance(ApplicationProvider.getApplicationContext()).downloadPolicyByJava("127.0.0.1", String.valueOf(gw.getAddress().getPort()));
            assertEquals("SSLv23", IProxyConfig.getValue("SSLMethod"));
            String cipher = IProxyConfig.getValue("Cipher");
            // The cipher string is the assertion message, so a failure shows the full list.
            assertFalse(cipher, cipher.contains("RC4") || cipher.contains("DES-CBC3"));
        } finally {
            // The other test polls until Cipher is non-null, so leaving these keys set would let
            // it pass on stale values.
            IProxyConfig.setValue("Policy", null);
            IProxyConfig.setValue("SSLMethod", null);
            IProxyConfig.setValue("Cipher", null);
            gw.stop(0);
        }
    }
}
