package kl.cds.android.sdk.impl;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import certsdkserver.CertSdkServer;

import kl.cds.android.sdk.bean.ServiceAddress;
import kl.cds.android.sdk.config.ApiClientCfg;
import kl.cds.android.sdk.config.NullConfigStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** CDS SDK: the CA service addresses come from the CDS public service (local stand-in) and are read from its INI answer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CdsSdkExImplTest {

    @Test
    public void serviceAddressesAreQueried() throws Exception {
        CertSdkServer server = CertSdkServer.start();
        try {
            CdsSdkExImpl sdk = new CdsSdkExImpl(ApplicationProvider.getApplicationContext(), NullConfigStore.getNullConfigStore());
            ApiClientCfg cfg = (ApiClientCfg) sdk.getNetworkOperator().getApiClientCfg();
            cfg.serviceHost = "127.0.0.1";
            cfg.publicServicePort = String.valueOf(server.port());

            ServiceAddress address = sdk.getServiceAddressInfo();

            String base = "http://127.0.0.1:" + server.port();
            assertEquals(base + "/crl", address.crldp);
            assertEquals(base + "/ocsp", address.ocsp);
            assertEquals(base + "/scep", address.scep);
        } finally {
            server.stop();
        }
    }
}
