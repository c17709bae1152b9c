package com.kl.saic.sso.ssoGA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;

import androidx.test.core.app.ApplicationProvider;

import certsdkserver.CertSdkServer;

import com.kl.saic.SmfSdkFactory;
import com.kl.saic.bean.SMFCtx;
import com.kl.saic.bean.Result;
import com.kl.saic.constant.SmfError;

import kl.certdevice.loader.ShadowJNISKFProviderLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** GA SSO: SMS login code applied for and checked against the local SSO stand-in; a PKCS#7 TGT signed by the CDS-enrolled certificate and service tickets for it (an unknown TGT gets none); QR payload fields by type. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ISSOGAImplTest {

    @Test
    public void smsCodeIsAppliedForAndVerified() throws Exception {
        // The SMS code checked later is read back from this same server through smsCode, so the
        // server must stay up for every SSO call in the block.
        CertSdkServer server = CertSdkServer.start();
        try {
            ISSOGAImpl sso = new ISSOGAImpl(ApplicationProvider.getApplicationContext());
            // SSO_init takes host:port with no scheme, and the port is the one this server
            // instance reports.
            sso.SSO_init("127.0.0.1:" + server.port());

            assertEquals(SmfError.SMF_OK.getId(), sso.SSO_SMS_Apply("13800000000").getErrorCode());
            // A five-digit number is answered with 40001 rather than SMF_OK, while the
            // eleven-digit number above succeeds.
            assertEquals(40001, sso.SSO_SMS_Apply("12345").getErrorCode());
            // The dash string is not the code the server issued, and the expected result is 40002.
            assertEquals(40002, sso.SSO_SMS_Auth("13800000000", "------").getErrorCode());
            // The matching code comes from server.smsCode for the same number; the result object
            // is the String "true", not a Boolean.
            assertEquals("true", sso.SSO_SMS_Auth("13800000000", server.smsCode("13800000000")).getObject());
        } finally {
            server.stop();
        }
    }

    @Test
    public void pkcs7TgtIsIssuedForTheEnrolledCertificate() throws Exception {
        // Resetting the shadow key device here and again in finally gives this test an empty
        // device and leaves none of its keys for later tests.
        ShadowJNISKFProviderLoader.reset();
        CertSdkServer server = CertSdkServer.start();
        try {
            Result<SMFCtx> init = SmfSdkFactory.getSdk(ApplicationProvider.getApplicationContext(), false)
                    .SMF_Initialize("13800000001", "127.0.0.1:" + server.port());
            // init.toString() is the assertion message, so a failure prints the whole Result.
            assertEquals(init.toString(), SmfError.SMF_OK.getId(), init.getErrorCode());
            assertEquals(SmfError.SMF_OK.getId(), SmfSdkFactory.getSdk(ApplicationProvider.getApplicationContext(), false)
                    .SMF_CertEnroll(init.getObject(), "abc123").getErrorCode());
            ISSOGAImpl sso = new ISSOGAImpl(ApplicationProvider.getApplicationContext());
            sso.SSO_init("127.0.0.1:" + server.port());
            // The SMFCtx holding the enrolled certificate is set before any SSO_getTGT call, and
            // the PIN given to getTGT is the one fixed at enrollment.
            sso.SSO_SetCertContext(init.getObject());

            // A wrong PIN comes back as the SMF error SMF_ERROR_EXEC_SMF_VERIFYPIN_WRONG_PIN, not
            // as an SSO-specific code.
            assertEquals(SmfError.SMF_ERROR_EXEC_SMF_VERIFYPIN_WRONG_PIN.getId(), sso.SSO_getTGT(0, new LoginBundle(), "wrong1").getErrorCode());
            // With the enrollment PIN, the object is the ticket string, expected to start with
            // "TGT-".
            Result<String> tgt = sso.SSO_getTGT(0, new LoginBundle(), "abc123");
            assertTrue(tgt.toString(), tgt.getObject().startsWith("TGT-"));
            AppInfoBundle app = new AppInfoBundle("m-1", "OA", "http://oa.example/");
            // SSO_getST returns the response JSON as text, so the check looks for a data field
            // holding an "ST-" value instead of parsing it.
            assertTrue(sso.SSO_getST(tgt.getObject(), app).getObject().contains("\"data\":\"ST-"));
            // A TGT the server never issued still returns a JSON body, carrying code 30102.
            assertTrue(sso.SSO_getST("TGT-unknown", app).getObject().contains("\"code\":\"30102\""));
        } finally {
            server.stop();
            ShadowJNISKFProviderLoader.reset();
        }
    }

    @Test
    public void qrDataIsReadByType() {
        // Base64.DEFAULT may wrap the output with line breaks, and QR_resolverData is expected to
        // read it as given.
        String qr = Base64.encodeToString("{\"sysName\":\"OA\",\"random\":\"r-42\",\"sysUrl\":\"http://oa.example\"}".getBytes(), Base64.DEFAULT);
        ISSOGAImpl sso = new ISSOGAImpl(ApplicationProvider.getApplicationContext());

        // Type 0 reads sysName, type 1 reads sysUrl and type 2 reads random.
        assertEquals("OA", sso.QR_resolverData(qr, 0).getObject());
        assertEquals("http://oa.example", sso.QR_resolverData(qr, 1).getObject());
        assertEquals("r-42", sso.QR_resolverData(qr, 2).getObject());
        // An unhandled type, 7 here, yields an empty string rather than null.
        assertEquals("", sso.QR_resolverData(qr, 7).getObject());
    }
}
