/*
 * Exercises the JW lite certificate SSO from LiteCertSSOSDKFactory against a loopback
 * CertSdkServer. SMS codes and the list of CDS request paths are read back from that server, so
 * both sides can be checked. Most tests first call newDevice, which resets the shadow key device
 * and initializes for the shared UID. They then call issue, which sends an SMS code and passes it
 * to issueCert; certLogin, getServiceTicket, loginout and the proxy calls all rely on that issued
 * certificate. Several assertions read static fields of LiteCertSSOImpl (ismf, smfCtx,
 * mTGTmanager, mProxyControl), which are shared rather than per instance, so each test resets the
 * shadow device and stops the server in finally.
 */
package com.kl.saic.sso.ssoJW;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import androidx.test.core.app.ApplicationProvider;

import certsdkserver.CertSdkServer;

import com.kl.saic.bean.Result;
import com.kl.saic.constant.SmfError;
import com.norroro.sdk.helper.storage.StorageManager;
import com.talrorix.sslproxy.IProxyCertManager;
import com.talrorix.sslproxy.IProxyConfig;
import com.zentafen.kiamsso_sdk.apibase.ApiNet;

import java.net.ConnectException;
import java.net.Socket;

import kl.certdevice.loader.ShadowJNISKFProviderLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Lite cert SSO: initialize takes the terminal init policy from the CDS stand-in and opens the SMF context on the key device (shadow); issueCert after an SMS code, re-issue with a new PIN, certificate login and a service ticket; logout ends the TGT; the SSL proxy started and stopped. */
@RunWith(RobolectricTestRunner.class)
public class LiteCertSSOImplTest {

    @Test
    public void initializeOpensTheSmfContextFromTheTerminalPolicy() throws Exception {
        CertSdkServer server = CertSdkServer.start();
        try {
            ILiteCertSSOInterface sso = LiteCertSSOSDKFactory.getSdk(ApplicationProvider.getApplicationContext());
            String host = "127.0.0.1:" + server.port();
            // An empty user id gives SSO_JW_ERROR_DATA instead of a successful Boolean result.
            assertEquals(SmfError.SSO_JW_ERROR_DATA.getId(), sso.initialize(host, "http://" + host + "/", "", "").getErrorCode());

            // The second argument is the same host with an http scheme and a trailing slash; the
            // fourth argument is empty in every initialize call here.
            Result<Boolean> r = sso.initialize(host, "http://" + host + "/", "13800000001", "");
            assertTrue(r.toString(), r.getObject());
            // cdsRequests lists the paths the server saw for a user; term/init_param shows the
            // terminal policy was fetched during initialize.
            assertTrue(server.cdsRequests("13800000001").contains("term/init_param"));
            assertEquals(SmfError.SMF_OK.getId(), sso.isSmfCtxAvailable("13800000001").getErrorCode());
            // The context belongs to the user it was opened for, so a different user id gets
            // SSO_JW_ERROR_DATA.
            assertEquals(SmfError.SSO_JW_ERROR_DATA.getId(), sso.isSmfCtxAvailable("13800000002").getErrorCode());
        } finally {
            server.stop();
        }
    }

    /**
     * One user for newDevice, issue and the checks, so the SMS code, the CDS requests and a
     * server-set PIN all refer to the same account; it differs from the user in the first test.
     */
    private static final String UID = "13800000002";

    /** A new device (empty key store) and initialize for UID against the server. */
    private static ILiteCertSSOInterface newDevice(CertSdkServer server) {
        // Resetting first means each test begins with no certificate on the device.
        ShadowJNISKFProviderLoader.reset();
        ILiteCertSSOInterface sso = LiteCertSSOSDKFactory.getSdk(ApplicationProvider.getApplicationContext());
        String host = "127.0.0.1:" + server.port();
        // Fails the calling test at once if initialize does not return true.
        assertTrue(sso.initialize(host, "http://" + host + "/", UID, "").getObject());
        return sso;
    }

    /** An SMS code to the user's mobile, then issueCert with it. */
    private static Result<Boolean> issue(ILiteCertSSOInterface sso, CertSdkServer server, String pin) {
        // The SMS must be sent before issueCert, because issueCert takes the code the server
        // recorded for UID.
        assertEquals(SmfError.SSO_JW_OK.getId(), sso.sendSMSAuthCode(1, "Li Si", UID).getErrorCode());
        return sso.issueCert(server.smsCode(UID), pin);
    }

    @Test
    public void issueCertOnANewDeviceAndAgainReissues() throws Exception {
        CertSdkServer server = CertSdkServer.start();
        try {
            ILiteCertSSOInterface sso = newDevice(server);
            // The first issue on an empty device sets PIN 123456.
            Result<Boolean> r = issue(sso, server, "123456");
            assertTrue(r.toString(), r.getObject());
            assertTrue(sso.verifyPin("123456").getObject());
            // A wrong PIN yields a false object rather than an exception.
            assertFalse(sso.verifyPin("654321").getObject());

            // re-issue with a new PIN: the new PIN is the one verifyPin, certLogin and changePin take
            r = issue(sso, server, "246810");
            assertTrue(r.toString(), r.getObject());
            // A second issueCert on a device that already holds a certificate makes the server
            // receive a cert/revoke request for UID.
            assertTrue(server.cdsRequests(UID).contains("cert/revoke"));
            // The earlier PIN now fails with SSO_JW_VERIFYPIN_FAILED.
            assertEquals(SmfError.SSO_JW_VERIFYPIN_FAILED.getId(), sso.verifyPin("123456").getErrorCode());
            assertTrue(sso.verifyPin("246810").getObject());
            // certLogin checks the PIN as well: the old one gives false, and the new one gives the
            // login that the service-ticket call below relies on.
            assertFalse(sso.certLogin("123456", UID).getObject());
            Result<Boolean> login = sso.certLogin("246810", UID);
            assertTrue(login.toString(), login.getObject());
            assertTrue(sso.getServiceTicket("http://oa.example/").getObject().startsWith("ST-"));
            // A stale old PIN makes changePin return false and leaves 246810 in place, which is
            // why the next call succeeds.
            assertFalse(sso.changePin("123456", "135790").getObject());
            assertTrue(sso.changePin("246810", "135790").getObject());
            // a PIN the user set with the SSO elsewhere (another device) is taken onto this device
            assertEquals(20000, ApiNet.getInstance().setPinCode(UID, "112233").getCode());
            // verifyPin accepts a PIN that was set only through ApiNet, never through changePin on
            // this device.
            assertTrue(sso.verifyPin("112233").getObject());
            // The key device itself, reached through the static ismf and smfCtx, now opens with
            // that PIN too.
            assertEquals(SmfError.SMF_OK.getId(), LiteCertSSOImpl.ismf.SMF_VerifyPin(LiteCertSSOImpl.smfCtx, "112233").getErrorCode());
        } finally {
            server.stop();
            ShadowJNISKFProviderLoader.reset();
        }
    }

    @Test
    public void authUserInfoTakesTheSmsCode() throws Exception {
        CertSdkServer server = CertSdkServer.start();
        try {
            ILiteCertSSOInterface sso = newDevice(server);
            assertEquals(SmfError.SSO_JW_OK.getId(), sso.sendSMSAuthCode(1, "Li Si", UID).getErrorCode());
            // authUserInfo takes the name, the mobile number and the code the server issued for
            // the SMS sent just before.
            Result<Boolean> r = sso.authUserInfo("Li Si", UID, server.smsCode(UID));
            assertTrue(r.toString(), r.getObject());
        } finally {
            server.stop();
            ShadowJNISKFProviderLoader.reset();
        }
    }

    @Test
    public void loginoutEndsTheTgt() throws Exception {
        CertSdkServer server = CertSdkServer.start();
        try {
            ILiteCertSSOInterface sso = newDevice(server);
            assertTrue(issue(sso, server, "123456").getObject());
            assertTrue(sso.certLogin("123456", UID).getObject());
            // The current TGT is captured before logout so that the server can be asked about it
            // afterwards.
            String tgt = LiteCertSSOImpl.mTGTmanager.getCurrentTGT();

            Result<Boolean> r = sso.loginout();
            assertTrue(r.toString(), r.getObject());
            // After loginout, the server answers 30102 for that TGT, both for a service ticket and
            // for a second logout.
            assertEquals(30102, ApiNet.getInstance().netST(tgt, "http://oa.example/").getCode());
            assertEquals(30102, ApiNet.getInstance().netLoginOut(tgt).getCode());
            // A second loginout through the SSO reports SSO_JW_INVALIDATE_TGT rather than
            // succeeding.
            assertEquals(SmfError.SSO_JW_INVALIDATE_TGT.getId(), sso.loginout().getErrorCode());
            // Logging in again with the same PIN gives a TGT that differs from the ended one, and
            // service tickets work again.
            assertTrue(sso.certLogin("123456", UID).getObject());
            assertFalse(tgt.equals(LiteCertSSOImpl.mTGTmanager.getCurrentTGT()));
            assertTrue(sso.getServiceTicket("http://oa.example/").getObject().startsWith("ST-"));
        } finally {
            server.stop();
            ShadowJNISKFProviderLoader.reset();
        }
    }

    @Test
    public void sslProxyStartsWithTheIssuedCertificate() throws Exception {
        CertSdkServer server = CertSdkServer.start();
        try {
            ILiteCertSSOInterface sso = newDevice(server);
            // Before any certificate is issued, the proxy does not start and the result is
            // SSL_JW_NO_CERT.
            assertEquals(SmfError.SSL_JW_NO_CERT.getId(), sso.SSO_StartSSLProxy("123456").getErrorCode());
            assertTrue(issue(sso, server, "123456").getObject());

            // With a certificate but a wrong PIN, the code is also SSL_JW_NO_CERT, so that code
            // alone does not separate the two cases.
            assertEquals(SmfError.SSL_JW_NO_CERT.getId(), sso.SSO_StartSSLProxy("654321").getErrorCode());
            Result<Boolean> r = sso.SSO_StartSSLProxy("123456");
            assertTrue(r.toString(), r.getObject());
            // the tunnel's cipher list enables neither RC4 nor 3DES
            String cipher = IProxyConfig.getValue("Cipher");
            assertFalse(cipher, cipher.contains("RC4") || cipher.contains("DES-CBC3"));
            // The proxy's selected certificate must equal what SMF_ExportCertificate returns for
            // the shared context.
            assertEquals(LiteCertSSOImpl.ismf.SMF_ExportCertificate(LiteCertSSOImpl.smfCtx, true).getObject(), IProxyCertManager.selectedCert());

            // The proxy's port is read from the LOCAL_STATUS_PORT storage entry while the proxy
            // runs; after stop, a connect to it must be refused.
            int port = Integer.parseInt(StorageManager.getInstance().query("LOCAL_STATUS_PORT", String.class));
            r = sso.SSO_StopSSLProxy();
            assertTrue(r.toString(), r.getObject());
            try {
                new Socket("127.0.0.1", port).close();
                // Reached only if the socket connected, meaning the listener is still open after
                // SSO_StopSSLProxy.
                fail("the proxy's port still accepts");
            } catch (ConnectException expected) {
            }
        } finally {
            // Runs even when an assertion failed: the static proxy control is finished if set, and
            // Policy and Cipher are cleared so later tests do not see this proxy's settings.
            if (LiteCertSSOImpl.mProxyControl != null) LiteCertSSOImpl.mProxyControl.finish();
            IProxyConfig.setValue("Policy", null);
            IProxyConfig.setValue("Cipher", null);
            server.stop();
            ShadowJNISKFProviderLoader.reset();
        }
    }
}
