/*
 * Two tests of the CDS SDK. The first starts a local server, sets certsdk.cds.publicServicePort to
 * its port, and initialises ISMFImpl with an account and that address. getServiceAddressInfo must
 * then return the server's crl, ocsp and scep URLs. The second puts a NetworkOperator into the
 * message tunnel that records each request's biz_type and answers with a success body. The SSL and
 * VPN gateway policy uploads must both return true and send their own biz_type, in call order.
 */
package kl.cds.android.sdk.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import certsdkserver.CertSdkServer;

import com.kl.saic.impl.ISMFImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kl.cds.android.sdk.bean.ServiceAddress;
import kl.cds.android.sdk.bean.UploadPolicySSL;
import kl.cds.android.sdk.bean.UploadPolicyVPN;
import kl.cds.android.sdk.config.NullConfigStore;
import kl.cds.api.client.logic.config.IApiClientCfg;
import kl.cds.api.client.logic.constant.ApisURI;
import kl.cds.api.client.logic.net.NetworkOperator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** CDS SDK: the SMF's CA service addresses come from the CDS public service (local stand-in, its port the setting certsdk.cds.publicServicePort) and are read from its INI answer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CdsSdkExImplTest {

    @Test
    public void serviceAddressesAreQueried() throws Exception {
        CertSdkServer server = CertSdkServer.start();
        try {
            // as StandIns points it for the start run
            System.setProperty("certsdk.cds.publicServicePort", String.valueOf(server.port()));
            ISMFImpl smf = new ISMFImpl(ApplicationProvider.getApplicationContext());
            smf.SMF_Initialize_pre("13800000001", "127.0.0.1:" + server.port());

            ServiceAddress address = smf.sdk.getServiceAddressInfo();

            String base = "http://127.0.0.1:" + server.port();
            assertEquals(base + "/crl", address.crldp);
            assertEquals(base + "/ocsp", address.ocsp);
            assertEquals(base + "/scep", address.scep);
        } finally {
            System.clearProperty("certsdk.cds.publicServicePort");
            server.stop();
        }
    }

    /** Each gateway policy upload is sent as its own message type (over a network that answers success). */
    @Test
    public void gatewayPoliciesAreUploadedWithTheirOwnType() throws Exception {
        CdsSdkExImpl sdk = new CdsSdkExImpl(ApplicationProvider.getApplicationContext(), NullConfigStore.getNullConfigStore());
        List<String> sent = new ArrayList<>();
        sdk.msgTunnelStub.networkOperator = new NetworkOperator() {
            public IApiClientCfg getApiClientCfg() { return null; }
            public Map<String, Object> requestWithJson(Map<String, Object> datas, ApisURI apisURI) {
                // biz_type arrives as a String array, and only its first element is recorded.
                sent.add(((String[]) datas.get("biz_type"))[0]);
                Map<String, Object> body = new HashMap<>(), rsp = new HashMap<>();
                // result_code 0 with biz_type rsp_info_query is the answer under which both
                // uploads report true.
                body.put("result_code", 0);
                rsp.put("biz_type", Collections.singletonList("rsp_info_query"));
                rsp.put("biz_body", body);
                return rsp;
            }
            public Map<String, Object> requestWithOctetStream(byte[] datas, ApisURI apisURI) { return null; }
            public byte[] requestWithOctetStream(Map<String, Object> datas, ApisURI apisURI) { return null; }
        };
        // Each upload gets a list holding one default-constructed policy.
        assertTrue(sdk.uploadGWPolicySSL(Collections.singletonList(new UploadPolicySSL())));
        assertTrue(sdk.uploadGWPolicyVPN(Collections.singletonList(new UploadPolicyVPN())));
        assertEquals(Arrays.asList("upload_gwpolicy_ssl", "upload_gwpolicy_vpn"), sent);
    }
}
