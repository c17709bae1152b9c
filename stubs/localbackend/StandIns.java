// Starter of every stand-in server the app uses (the start run's): the app backend, the account server, the cert key CA/RA, the cert SDK servers and the payment/face servers, with the settings that point the app at them.
package localbackend;

import certsdkserver.CertSdkServer;

import com.lib.mztiam.api.Constant;
import com.lib.mztiam.stub.MztStubServer;
import com.renlelio.mkey.standin.CertServerStandIn;

import java.util.ArrayList;
import java.util.List;

import payment.server.PayStandInServer;

/** start() brings them all up on free ports of 127.0.0.1; stop() ends them and clears the settings. */
public final class StandIns {
    public final LocalBackend backend;
    public final MztStubServer mzt;
    public final CertServerStandIn mkey;
    public final CertSdkServer certSdk;
    public final PayStandInServer pay;
    /** One line per server started: its name, base URL and the setting that points the app at it. */
    public final List<String> started = new ArrayList<>();

    private StandIns() throws Exception {
        backend = LocalBackend.start();
        started.add("LocalBackend " + backend.url() + " (app.server)");
        mzt = new MztStubServer(System.getProperty("mzt.appId", "mzt-app-id"), System.getProperty("mzt.appSecret", "mzt-app-secret"));
        String domain = mzt.start();
        System.setProperty("mzt.domain", domain);
        Constant.INSTANCE.setAPP_DOMAIN(domain);
        Constant.INSTANCE.setAPP_ID(System.getProperty("mzt.appId", "mzt-app-id"));
        Constant.INSTANCE.setAPP_SECRET(System.getProperty("mzt.appSecret", "mzt-app-secret"));
        started.add("MztStubServer " + domain + " (mzt.domain)");
        mkey = CertServerStandIn.start();
        com.renlelio.mkey.sof.constant.ConstantPartOfConfig.base_url = mkey.baseUrl();
        started.add("CertServerStandIn " + mkey.baseUrl() + " (mkey.base_url)");
        certSdk = CertSdkServer.start();
        // the OFD signing SDK's SMF address (GeUtils.init), set as its first getInstance call sets it
        com.renlatix.gecert_smf.main.GeCertSDKInstance.getInstance("127.0.0.1:" + certSdk.port());
        // the CDS public service (/cainfo/get) is on the same server
        System.setProperty("certsdk.cds.publicServicePort", String.valueOf(certSdk.port()));
        started.add("CertSdkServer " + System.getProperty("certsdk.certservice.url") + " (certsdk.certservice.url; SMF/CDS at 127.0.0.1:" + certSdk.port() + ", certsdk.cds.publicServicePort)");
        pay = PayStandInServer.start();
        System.setProperty("pay.server", pay.baseUrl());
        System.setProperty("faceid.server", pay.baseUrl());
        started.add("PayStandInServer " + pay.baseUrl() + " (pay.server, faceid.server)");
    }

    public static StandIns start() throws Exception {
        return new StandIns();
    }

    public void stop() {
        pay.stop();
        System.clearProperty("pay.server");
        System.clearProperty("faceid.server");
        certSdk.stop();
        System.clearProperty("certsdk.cds.publicServicePort");
        mzt.stop();
        System.clearProperty("mzt.domain");
        backend.stop();
    }
}
