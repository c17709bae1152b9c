/*
 * Exercises a threshold key whose private operations each need a server-side partial step. After
 * initialization and deleteKey the device is empty, and applying with the THRESHOLD type creates
 * the key and its certificate. Each of the four signing calls is checked by the library's own
 * verifier and independently by BouncyCastle, both for ASCII text and for non-ASCII text. The
 * server's request paths confirm that each signature costs exactly one partial-sign call, that a
 * wrong PIN never reaches the server, and that decryption goes through partDecrypt. Finally, every
 * container record is pointed at an unknown key number, so the server refuses both signing and
 * decryption.
 */
package com.renlelio.mkey.sof.certoper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.renlelio.mkey.sof.factory.MKeyFactoryTest.await;

import android.app.Application;

import com.renlelio.mkey.sof.business.api.LocalStorage;
import com.renlelio.mkey.sof.business.logic.service.AsymmetricLogicService;
import com.renlelio.mkey.sof.business.logic.service.SignLogicService;
import com.renlelio.mkey.sof.business.logic.service.impl.MKeyServiceImpl;
import com.renlelio.mkey.sof.business.provider.impl.ServiceProviderImpl;
import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.ApplyCertResultVo;
import com.renlelio.mkey.sof.entity.ContainerInfo;
import com.renlelio.mkey.sof.entity.SignResultVo;
import com.renlelio.mkey.sof.entity.User;
import com.renlelio.mkey.sof.factory.MKeyFactory;
import com.renlelio.mkey.sof.mkey.MKeyWithPin;
import com.renlelio.mkey.standin.CertServerStandIn;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.Signature;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

/** A threshold (two-party SM2) key: signing and decryption each take the CA/RA service's half. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThresholdKeyTest {

    private static final String PIN = "135790";
    private static final String SIGN_PART = "/mkey/genPartSignValue.action";
    /**
     * A single provider instance passed explicitly to Signature, the certificate converter and the
     * CMS verifier; it is never registered globally.
     */
    private static final BouncyCastleProvider BC = new BouncyCastleProvider();

    @Test
    public void signaturesAndDecryptionTakeTheServersHalf() throws Exception {
        CertServerStandIn server = CertServerStandIn.start();
        CertOperWithPinTest.Caller caller = new CertOperWithPinTest.Caller();
        MKeyWithPin mkey = MKeyFactory.getMKeyWithPinInstance().setContext(caller);
        mkey.initialize("lena", "B045", "token-45");
        assertEquals(ResultCodeConstant.SAR_OK.getResultCode(), await(caller.init).getResultCode());
        // The key device starts empty, so lena's apply sets her PIN.
        mkey.deleteKey();
        User user = new User();
        user.setUserName("lena");
        user.setCardNo("350100199202021111");
        AtomicReference<ApplyCertResultVo> applied = new AtomicReference<>();
        mkey.getCertOperInstance("T-45", "lena", "THRESHOLD", 256, false).setContext(caller).applyUserCert(user, PIN, 12, "", applied::set);
        assertEquals(ResultCodeConstant.SAR_OK.getResultCode(), await(applied).getResultCode());
        // The signing certificate, as Base64 DER, is the verification key for every check below.
        String cert = applied.get().getSignCert();

        // Sets up the provider's signing service for this container with the SM3_THRESHOLD
        // algorithm before the signer is fetched.
        ServiceProviderImpl.getInstance(caller).getDeviceLogicService().newSignatureWithPin("T-45", "lena", "THRESHOLD", "SM3_THRESHOLD");
        SignLogicService signer = ServiceProviderImpl.getInstance().getUserLogicService();
        // The second text is non-ASCII, so the UTF-8 bytes given to BouncyCastle must match what
        // the library signs for the same string.
        for (String text : new String[]{"hello", "门限签名：你好"}) {
            byte[] msg = text.getBytes(StandardCharsets.UTF_8);
            // Cleared for each text, so the count at the end of the loop covers only that text's
            // four signatures.
            server.paths.clear();
            // signData and signBytes both return a raw r‖s blob, checked with bcP1; signDataAlt
            // gives an attached PKCS#7 (so no message is passed) and signDataHex a detached one.
            String p1 = ok(signer.signData(text, PIN));
            assertTrue(signer.verifySign(p1, text, cert) && bcP1(cert, msg, p1));
            String bytesP1 = ok(signer.signBytes(msg, PIN));
            assertTrue(signer.verifySign(bytesP1, text, cert) && bcP1(cert, msg, bytesP1));
            String attached = ok(signer.signDataAlt(text, PIN));
            assertTrue(signer.isSigned(attached) && bcP7(cert, null, attached));
            String detached = ok(signer.signDataHex(text, PIN));
            assertTrue(signer.checkSignature(detached, text) && bcP7(cert, msg, detached));
            // Four signing calls and four partial-sign requests: exactly one server round trip per
            // signature.
            assertEquals(4, Collections.frequency(server.paths, SIGN_PART));
        }
        // A wrong PIN is refused on the device before the server is asked.
        server.paths.clear();
        assertEquals(ResultCodeConstant.SAR_PIN_VERIFY_FAILED.getResultCode(), signer.signData("hello", "000000").getResultCode());
        assertTrue(server.paths.isEmpty());

        // Text encrypted to the certificate decrypts through the server's part (T1 -> T2).
        ServiceProviderImpl.getInstance(caller).getDeviceLogicService().newAsymmetricWithPin("T-45", "lena", "THRESHOLD");
        AsymmetricLogicService asym = ServiceProviderImpl.getInstance().getAsymmetricService();
        String cipher = asym.getKeyValue(cert, "门限解密");
        assertEquals("门限解密", asym.decryptKey(cipher, PIN));
        assertEquals("/mkey/partDecrypt.action", server.lastPath);

        // A key number the server never made a share for is refused there: no signature, no plaintext.
        LocalStorage store = ServiceProviderImpl.getInstance().getLocalStorage();
        // Containers are listed under this hash of the holder name, so every container for that
        // holder is reached.
        String app = MKeyServiceImpl.computeHash("lena", null);
        for (ContainerInfo c : store.listContainers(app)) {
            // Overwrites each container's stored key number with one the server has no share for,
            // leaving the device key itself in place.
            store.checkRecord(app, c.getContainerName(), -1L, -1, "NO-SUCH-KEY");
        }
        assertNotEquals(ResultCodeConstant.SAR_OK.getResultCode(), signer.signData("hello", PIN).getResultCode());
        assertEquals(SIGN_PART, server.lastPath);
        // Decryption reports the refusal as a null plaintext, not as a result code.
        assertNull(asym.decryptKey(cipher, PIN));
        assertEquals("/mkey/partDecrypt.action", server.lastPath);
        // Removes the key so that later tests start from an empty device; the call must also
        // report success.
        assertTrue(mkey.deleteKey());
    }

    private static String ok(SignResultVo r) {
        // The result description is the assertion message, so a failure shows the library's
        // reason.
        assertEquals(r.getResultDesc(), ResultCodeConstant.SAR_OK.getResultCode(), r.getResultCode());
        return r.getSignData();
    }

    /** BouncyCastle's SM3withSM2 over the message with the certificate's key, for an SKF signature blob r(64) s(64). */
    static boolean bcP1(String cert, byte[] msg, String p1) throws Exception {
        byte[] blob = Base64.getDecoder().decode(p1);
        // The blob is r in bytes 0–63 and s in bytes 64–127, read as unsigned big-endian numbers;
        // signum 1 keeps a leading 0x80 byte from making them negative. They are then DER-encoded
        // as SEQUENCE{INTEGER r, INTEGER s}, the form the JCA SM3withSM2 verifier expects.
        byte[] der = new DERSequence(new ASN1Integer[]{new ASN1Integer(new BigInteger(1, Arrays.copyOfRange(blob, 0, 64))),
                new ASN1Integer(new BigInteger(1, Arrays.copyOfRange(blob, 64, 128)))}).getEncoded();
        Signature v = Signature.getInstance("SM3withSM2", BC);
        // Base64 DER becomes a certificate holder and then a JCA X509Certificate, whose public key
        // is the one the signature is checked against.
        v.initVerify(new JcaX509CertificateConverter().setProvider(BC).getCertificate(new X509CertificateHolder(Base64.getDecoder().decode(cert))));
        v.update(msg);
        return v.verify(der);
    }

    /** BouncyCastle's CMS check of a PKCS#7 signature against the certificate (detached when the message is given). */
    static boolean bcP7(String cert, byte[] detachedMsg, String p7) throws Exception {
        byte[] der = Base64.getDecoder().decode(p7);
        // With a message the content is supplied separately (detached); with null, the content
        // must be encapsulated in the PKCS#7 itself.
        CMSSignedData cms = detachedMsg == null ? new CMSSignedData(der) : new CMSSignedData(new CMSProcessableByteArray(detachedMsg), der);
        // Only the first signer is verified, against the given certificate; any further signers
        // are ignored.
        return cms.getSignerInfos().getSigners().iterator().next().verify(new JcaSimpleSignerInfoVerifierBuilder().setProvider(BC)
                .build(new X509CertificateHolder(Base64.getDecoder().decode(cert))));
    }
}
