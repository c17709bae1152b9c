/*
 * Runs the SMF SDK through offline initialisation from a Base64 JSON parameter, an enrolment that
 * returns a PKCS#10 request, and installation of a certificate issued for that request by a
 * throwaway SM2 CA built with Bouncy Castle. It then checks the PIN, a raw signature, and PKCS#7
 * signing, verification, encryption and decryption. Each step compares the SDK's error code with
 * SmfError values, and the signatures are also checked with Bouncy Castle outside the SDK. Results
 * hold bytes as boxed Byte arrays, which bytes() converts back.
 */
package com.kl.saic.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.kl.saic.SmfSdkFactory;
import com.kl.saic.bean.Result;
import com.kl.saic.bean.SMFCtx;
import com.kl.saic.constant.SmfError;
import com.kl.saic.ISMFInterface;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.security.spec.ECGenParameterSpec;
import java.util.Base64;
import java.util.Date;

import kl.certdevice.constant.SymnCipher;
import kl.certdevice.loader.ShadowJNISKFProviderLoader;
import kl.certdevice.loader.ShadowP7EngineLoader;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** SMF offline enrolment on the key device (stand-in: ShadowJNISKFProviderLoader), then signing with the installed certificate; PKCS#7 messages through the P7 engine (ShadowP7EngineLoader). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ISMFImplDeviceTest {
    /**
     * One provider instance is passed explicitly to each JCA call rather than registered globally.
     */
    private static final BouncyCastleProvider BC = new BouncyCastleProvider();

    /**
     * UTF-8 bytes to Base64, used for the PINs inside the JSON and for the JSON itself.
     */
    private static String b64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void enrolsOfflineInstallsAndSigns() throws Exception {
        ISMFInterface smf = SmfSdkFactory.getSdk(ApplicationProvider.getApplicationContext(), false);
        // The device PIN and SO PIN are Base64 inside the JSON, and the whole JSON is Base64 again
        // when it is passed.
        String param = "{\"initiallize_param\":{\"cert_device\":{\"cert_device_csp_name\":\"KOAL File Store v1.0\","
                + "\"application_name\":\"SMF\",\"container_name\":\"SIGN\",\"device_pin\":\"" + b64("1234567812345678")
                + "\",\"sopin\":\"" + b64("admin888") + "\"},\"cert_type\":{\"cert_type_is_dual_cert\":false,"
                + "\"cert_type_id\":\"sm2\",\"cert_type_key_bit_length\":256,\"cert_type_key_asymm_algo\":\"SM2\"}}}";
        Result<SMFCtx> init = smf.SMF_InitializeOffline("tid", b64(param));
        // The Result's toString is used as the failure message, so a non-OK code shows its
        // details.
        assertEquals(init.toString(), SmfError.SMF_OK.getId(), init.getErrorCode());
        SMFCtx ctx = init.getObject();

        // Enrolment uses PIN "111111", the same one VerifyPin checks after the certificate is
        // installed; the request comes back as Base64 DER.
        Result<String> p10 = smf.SMF_CertEnrollOffline(ctx, "111111");
        assertEquals(p10.toString(), SmfError.SMF_OK.getId(), p10.getErrorCode());
        JcaPKCS10CertificationRequest csr = new JcaPKCS10CertificationRequest(new PKCS10CertificationRequest(Base64.getDecoder().decode(p10.getObject())));

        // A separate SM2 key pair on sm2p256v1 serves as the CA that signs the device's request.
        KeyPairGenerator gen = KeyPairGenerator.getInstance("EC", BC);
        gen.initialize(new ECGenParameterSpec("sm2p256v1"));
        KeyPair ca = gen.generateKeyPair();
        // Serial 1, valid from one minute ago to 86400000 ms (24 hours) ahead, with the subject
        // key taken from the request and the certificate signed with SM3withSM2 by the CA key.
        X509Certificate cert = new JcaX509CertificateConverter().setProvider(BC).getCertificate(new JcaX509v3CertificateBuilder(
                new X500Name("CN=test CA"), BigInteger.ONE, new Date(System.currentTimeMillis() - 60000L), new Date(System.currentTimeMillis() + 86400000L),
                new X500Name("CN=smf user"), csr.setProvider(BC).getPublicKey()).build(new JcaContentSignerBuilder("SM3withSM2").setProvider(BC).build(ca.getPrivate())));
        assertEquals(SmfError.SMF_OK.getId(), smf.SMF_CertInstallOffline(ctx, Base64.getEncoder().encodeToString(cert.getEncoded())).getErrorCode());
        assertEquals(SmfError.SMF_OK.getId(), smf.SMF_VerifyPin(ctx, "111111").getErrorCode());

        byte[] data = "signed by the SMF".getBytes(StandardCharsets.UTF_8);
        Result<Byte> signed = smf.SMF_SignData(ctx, data);
        assertEquals(signed.toString(), SmfError.SMF_OK.getId(), signed.getErrorCode());
        // The signature comes back as Base64 text in a boxed array, so it is unboxed here and
        // decoded before Bouncy Castle checks it.
        Byte[] boxed = signed.getObjectArray();
        byte[] b64Sig = new byte[boxed.length];
        for (int i = 0; i < boxed.length; i++) b64Sig[i] = boxed[i];
        Signature verifier = Signature.getInstance("SM3withSM2", BC);
        verifier.initVerify(cert.getPublicKey());
        verifier.update(data);
        assertTrue(verifier.verify(Base64.getDecoder().decode(b64Sig)));
        String certB64 = Base64.getEncoder().encodeToString(cert.getEncoded());
        // VerifyData takes the certificate and signature in Base64; the same signature over
        // different data must return SMF_FAILED.
        assertEquals(SmfError.SMF_OK.getId(), smf.SMF_VerifyData(ctx, certB64, data, b64Sig).getErrorCode());
        assertEquals(SmfError.SMF_FAILED.getId(), smf.SMF_VerifyData(ctx, certB64, "other".getBytes(StandardCharsets.UTF_8), b64Sig).getErrorCode());

        // PKCS#7: an attached signature with the certificate, checked alone and against other text; an envelope to the certificate, opened by the device.
        Result<Byte> p7 = smf.SMF_SignMessage(ctx, true, true, data);
        assertEquals(p7.toString(), SmfError.SMF_OK.getId(), p7.getErrorCode());
        byte[] p7B64 = bytes(p7.getObjectArray());
        // The MIME decoder also accepts Base64 with line breaks; the content embedded in the
        // signature equals the signed data, which shows the signature is attached.
        assertArrayEquals(data, (byte[]) new CMSSignedData(Base64.getMimeDecoder().decode(p7B64)).getSignedContent().getContent());
        // With no separate data, verification uses the embedded content; with "other" text it must
        // fail.
        assertEquals(SmfError.SMF_OK.getId(), smf.SMF_VerifyMessage(ctx, null, p7B64).getErrorCode());
        assertEquals(SmfError.SMF_FAILED.getId(), smf.SMF_VerifyMessage(ctx, "other".getBytes(StandardCharsets.UTF_8), p7B64).getErrorCode());
        // The envelope is addressed to the installed certificate with AES-128-CBC, and the
        // device's key opens it back to the original data.
        Result<Byte> envelope = smf.SMF_EncryptMessage(ctx, new String[]{certB64}, SymnCipher.AES_128_CBC, data);
        assertEquals(envelope.toString(), SmfError.SMF_OK.getId(), envelope.getErrorCode());
        Result<Byte> opened = smf.SMF_DecryptMessage(ctx, bytes(envelope.getObjectArray()));
        assertEquals(opened.toString(), SmfError.SMF_OK.getId(), opened.getErrorCode());
        assertArrayEquals(data, bytes(opened.getObjectArray()));
    }

    /**
     * Unboxes element by element; a null element would throw on unboxing.
     */
    private static byte[] bytes(Byte[] boxed) {
        byte[] b = new byte[boxed.length];
        for (int i = 0; i < b.length; i++) b[i] = boxed[i];
        return b;
    }
}
