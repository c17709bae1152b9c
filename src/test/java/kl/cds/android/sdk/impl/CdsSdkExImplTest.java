package kl.cds.android.sdk.impl;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import certsdkserver.CertSdkServer;

import com.kl.saic.impl.ISMFImpl;

import kl.cds.android.sdk.bean.ServiceAddress;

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
}
