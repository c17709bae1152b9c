/*
 * Runs GeCertSDKInstance tasks against a CertSdkServer started per test, with the SKF device
 * shadow reset first. call runs a task, captures its code, msg and info, and idles the main looper
 * until the code arrives. One test applies for a certificate, shows it, signs (verified here with
 * BouncyCastle) and revokes it. The other changes, resets and delays the PIN and certificate, then
 * deletes the certificate locally. The server's per-user request log shows which CDS calls were
 * made.
 */
package com.renlatix.gecert_smf.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import certsdkserver.CertSdkServer;

import com.renlatix.gecert_smf.inter.ResultCallBack;
import com.renlatix.gecert_smf.utils.GeUtils;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.function.Consumer;

import kl.certdevice.loader.ShadowJNISKFProviderLoader;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** GE cert SDK tasks: GeUtils.init runs the SMF online init against the CDS stand-in; the key is the SKF device (shadow), read through KTSDK device 601. */
@RunWith(RobolectricTestRunner.class)
public class GeCertSDKInstanceTest {
    private CertSdkServer server;
    private GeCertSDKInstance sdk;
    private final Context ctx = ApplicationProvider.getApplicationContext();

    /**
     * The shadow device is cleared and a new server is started before each test. basePath is also
     * assigned directly, so the address matches the port started here.
     */
    @Before
    public void setUp() throws Exception {
        ShadowJNISKFProviderLoader.reset();
        server = CertSdkServer.start();
        sdk = GeCertSDKInstance.getInstance("127.0.0.1:" + server.port());
        GeCertSDKInstance.basePath = "127.0.0.1:" + server.port();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs one task and waits for its callback: code, msg, info. */
    private static String[] call(Consumer<ResultCallBack> task) throws InterruptedException {
        // r[0] stays null until the callback runs, so the loop below tests r[0] to see whether the
        // task has finished.
        String[] r = new String[3];
        task.accept((code, msg, info) -> {
            r[0] = code;
            r[1] = msg;
            r[2] = info;
        });
        // Idles the main looper every 20 ms for up to 60 seconds. On timeout the array is returned
        // with nulls, and the caller's assertion then fails.
        for (long end = System.currentTimeMillis() + 60000; r[0] == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return r;
    }

    @Test
    public void appliesShowsSignsAndRevokes() throws Exception {
        String user = "13800000001";
        // A two-character PIN is refused with the message in slot 1.
        assertEquals("请输入6至8位由数字字母组成的口令", call(cb -> sdk.applyCert(ctx, user, "12", cb))[1]);

        String[] r = call(cb -> sdk.applyCert(ctx, user, "abc123", cb));
        // The message is the assertion message, so a failure shows the SDK's own text.
        assertEquals(r[1], "0000", r[0]);
        // The server logs requests per user, and this checks that issuing went through the CDS.
        assertTrue(server.cdsRequests(user).contains("cert/issue"));
        assertEquals("Zhang San", GeUtils.getMes(ctx, GeUtils.GE_CERT_NAME));
        assertEquals("350102199001011234", GeUtils.getMes(ctx, GeUtils.GE_CERT_NO));

        r = call(cb -> sdk.getMes(ctx, cb));
        assertEquals(r[1], "0000", r[0]);
        assertEquals("Zhang San", new JSONObject(r[2]).getString("name"));

        // A wrong PIN must fail with code 0001 before any signing.
        assertEquals("0001", call(cb -> sdk.signData(ctx, "to be signed", "wrong1", cb))[0]);
        r = call(cb -> sdk.signData(ctx, "to be signed", "abc123", cb));
        assertEquals(r[1], "0000", r[0]);
        // The result JSON carries the signing certificate and signature in Base64. The signature
        // is checked over the UTF-8 bytes of the text.
        JSONObject signed = new JSONObject(r[2]);
        X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(Base64.getDecoder().decode(signed.getString("cert"))));
        Signature v = Signature.getInstance("SM3withSM2", new BouncyCastleProvider());
        v.initVerify(cert.getPublicKey());
        v.update("to be signed".getBytes(StandardCharsets.UTF_8));
        assertTrue(v.verify(Base64.getDecoder().decode(signed.getString("sign"))));

        r = call(cb -> sdk.delCert(ctx, "abc123", cb));
        assertEquals(r[1], "0000", r[0]);
        assertTrue(server.cdsRequests(user).contains("cert/revoke"));
        // Revocation also removes the locally stored certificate.
        assertFalse(GeUtils.hasCert(ctx));
    }

    @Test
    public void changesResetsDelaysAndDeletesLocally() throws Exception {
        String user = "13800000002";
        assertEquals("0000", call(cb -> sdk.applyCert(ctx, user, "abc123", cb))[0]);
        JSONObject before = new JSONObject(call(cb -> sdk.getMes(ctx, cb))[2]);

        String[] r = call(cb -> sdk.updatePwd(ctx, "abc123", "pin456", cb));
        assertEquals(r[1], "0000", r[0]);
        // After the change, the old PIN must be refused.
        assertEquals("0001", call(cb -> sdk.signData(ctx, "x", "abc123", cb))[0]);

        // resetPwd takes only the new PIN and reaches the server's unlock call.
        r = call(cb -> sdk.resetPwd(ctx, "pin789", cb));
        assertEquals(r[1], "0000", r[0]);
        assertTrue(server.cdsRequests(user).contains("cert/unlock"));

        // Delay must produce a new serial and a later end date.
        r = call(cb -> sdk.delayCert(ctx, "pin789", cb));
        assertEquals(r[1], "0000", r[0]);
        JSONObject after = new JSONObject(call(cb -> sdk.getMes(ctx, cb))[2]);
        assertNotEquals(before.getString("certSn"), after.getString("certSn"));
        // The end dates are compared as strings, which orders them correctly only if they share a
        // fixed-width date format.
        assertTrue(after.getString("end").compareTo(before.getString("end")) > 0);

        assertEquals("0000", call(cb -> sdk.delLocalCert(ctx, cb))[0]);
        assertFalse(GeUtils.hasCert(ctx));
    }
}
