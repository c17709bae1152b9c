/*
 * Exercises device management and enrolment against the file-store SKF provider, which keeps its
 * state between calls until reset runs before each test. The helpers load the provider, enumerate
 * devices and filter them by application name, create an application with the device
 * authentication key, and register a PIN callback that answers every prompt with the user PIN. One
 * test creates a container, generates an SM2 request on the device, issues a certificate for it
 * with a throwaway CA key, imports it, reads it back and checks a device signature against the
 * certificate. The other checks that a wrong authentication key or user PIN is refused.
 */
package kl.certdevice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.security.spec.ECGenParameterSpec;
import java.util.Date;
import java.util.List;

import kl.certdevice.bean.ReturnPINBean;
import kl.certdevice.callback.InputPINCallBack;
import kl.certdevice.constant.AsymmAlgorithm;
import kl.certdevice.constant.PINType;
import kl.certdevice.exception.DeviceException;
import kl.certdevice.exception.WrongPINException;
import kl.certdevice.loader.ShadowJNISKFProviderLoader;
import kl.certdevice.provider.ProviderMgr;
import kl.certdevice.util.JDeviceUtil;
import kl.security.ec.KoalEcPublicKey;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequest;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The key device operations over the file-store SKF provider (device stand-in: ShadowJNISKFProviderLoader). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JDeviceEnrollTest {
    private static final BouncyCastleProvider BC = new BouncyCastleProvider();
    /**
     * Device authentication key used when creating applications; a test below expects a different
     * 16-byte key to be refused.
     */
    private static final byte[] AUTH_KEY = "1234567812345678".getBytes(StandardCharsets.US_ASCII);

    /**
     * Loads the provider by its registered name (the load must succeed) and returns the first
     * device that the filter keeps for this application name, or null when none match; the refusal
     * test relies on that null.
     */
    private static JDevice device(String app) throws DeviceException {
        assertTrue(ProviderMgr.loadProvider("KOAL File Store v1.0", ApplicationProvider.getApplicationContext()));
        List<JDevice> all = JDeviceUtil.filterDevice(JDeviceMgr.enumDevice(), null, app, null);
        return all.isEmpty() ? null : all.get(0);
    }

    private static JDevice newApplication(String app, String userPin) throws DeviceException {
        // Creates the application on the first device found with no application name given,
        // authenticating with the 16-byte key and setting the admin and user PINs.
        JDeviceMgr.createApplication(device(null), app, AUTH_KEY, "admin888", userPin);
        // The callback is set on the static manager, so it answers every later PIN prompt, such as
        // the one for signing, with this application's user PIN and stays in place until the next
        // call replaces it.
        JDeviceMgr.setInputPINCallBack(new InputPINCallBack() {
            @Override
            public ReturnPINBean inputPIN(JDevice d, kl.certdevice.bean.DeviceInfo info, kl.security.pki.x509.Certificate enc,
                                          kl.security.pki.x509.Certificate sign, PINType type) {
                return new ReturnPINBean().setPin(userPin);
            }
        });
        // Enumerates again so the returned device is the one the filter finds under the new
        // application's name.
        return device(app);
    }

    @Before
    public void emptyDevice() {
        // Clears the provider's stored applications, containers and PIN counters so that each test
        // starts from an empty device and names such as SMF or PINS cannot already exist.
        ShadowJNISKFProviderLoader.reset();
    }

    @Test
    public void enrolsAnSm2CertOnTheDeviceAndSignsWithIt() throws Exception {
        JDeviceMgr.createContainer(newApplication("SMF", "111111"), "SIGN");
        JDevice con = device("SMF");
        assertEquals("SIGN", con.getConName());
        JDeviceEnroll enroll = new JDeviceEnroll(con);

        // The request is verified with the public key it carries, which shows that the device
        // signed it with the private key of the pair it just generated.
        byte[] p10 = enroll.genP10Req("CN=device user,O=test", AsymmAlgorithm.SGD_SM2_1, 256, false, null);
        JcaPKCS10CertificationRequest csr = new JcaPKCS10CertificationRequest(new PKCS10CertificationRequest(p10)).setProvider(BC);
        assertTrue(csr.isSignatureValid(new JcaContentVerifierProviderBuilder().setProvider(BC).build(csr.getPublicKey())));

        KeyPairGenerator gen = KeyPairGenerator.getInstance("EC", BC);
        gen.initialize(new ECGenParameterSpec("sm2p256v1"));
        // A throwaway SM2 CA key issues a certificate for the request's subject and key with
        // serial 10, valid from now for one day (86,400,000 ms).
        KeyPair ca = gen.generateKeyPair();
        X509Certificate cert = new JcaX509CertificateConverter().setProvider(BC).getCertificate(new JcaX509v3CertificateBuilder(
                new X500Name("CN=test CA"), BigInteger.TEN, new Date(), new Date(System.currentTimeMillis() + 86400000L),
                csr.getSubject(), csr.getPublicKey()).build(new JcaContentSignerBuilder("SM3withSM2").setProvider(BC).build(ca.getPrivate())));
        // The same true flag is passed to importCertificate, exportCertificate and
        // exportPublicKey, so the three calls act on the same certificate slot of the container.
        enroll.importCertificate(true, cert.getEncoded());

        // A fresh enumeration reads the certificate back from the container.
        assertArrayEquals(cert.getEncoded(), new JDeviceEnroll(device("SMF")).exportCertificate(true).encode());

        byte[] data = "to be signed".getBytes(StandardCharsets.UTF_8);
        // The certificate's key is the request's key, so this verification passes only if p1Sign
        // used the private key that was enrolled.
        byte[] sig = enroll.p1Sign("SM3WITHSM2", data, (KoalEcPublicKey) enroll.exportPublicKey(true));
        Signature verifier = Signature.getInstance("SM3withSM2", BC);
        verifier.initVerify(cert.getPublicKey());
        verifier.update(data);
        assertTrue(verifier.verify(sig));
    }

    @Test
    public void refusesWrongDeviceKeyAndCountsWrongPins() throws Exception {
        try {
            // The key differs from the one every other application is created with, so the device
            // refuses authentication and no NOAUTH application appears afterwards.
            JDeviceMgr.createApplication(device(null), "NOAUTH", "8765432187654321".getBytes(StandardCharsets.US_ASCII), "a", "u");
            fail("created an application without device authentication");
        } catch (DeviceException expected) {
            assertEquals(null, device("NOAUTH"));
        }

        JDevice dev = newApplication("PINS", "222222");
        try {
            JDeviceMgr.verifyPIN(dev, PINType.USER, "000000");
            fail("wrong PIN accepted");
        } catch (WrongPINException e) {
            // The test expects 14 retries to remain after this single wrong PIN.
            assertEquals(14, e.getRemainingRetryCount());
        }
        // Changing the PIN with the correct old PIN leaves the device marked as user-verified.
        JDeviceMgr.changePIN(dev, PINType.USER, "222222", "333333");
        assertTrue(dev.isUserVerified());
    }
}
