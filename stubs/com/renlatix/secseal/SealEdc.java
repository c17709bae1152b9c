// Stand-in for the SealEdc seal engine libSealEdc (SecSeal, SecPdfx and SecPdfx3 natives): a Robolectric shadow over the KTSDK key device, registered for every run in robolectric.properties.
package com.renlatix.secseal;

import android.util.Base64;

import com.renlatix.ktsdk.KTSDK;

import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.cms.Attribute;
import org.bouncycastle.asn1.cms.CMSAttributes;
import org.bouncycastle.asn1.cms.Time;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.Arrays;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.security.Provider;
import java.security.cert.X509Certificate;

/**
 * The engine's libraries are not there to load (the classes' loads do nothing). The PDF seal calls (SecPdfx3) work on
 * the key device the seal belongs to, KTSDK's device 501 (the mkey soft token): the seal head is made once the PIN logs
 * in; a seal value is a PKCS#7 SignedData in DER (SM3withSM2, the device's certificate inside) over the seal image and the
 * digest, signed by the device key; verifying checks the value against the digest and its certificate and tells the
 * seal's holder, the picture inside the seal file, the certificate's validity and the signing time in the value. The other SealEdc calls do nothing.
 */
@Implements(SecSeal.class)
public class SealEdc {
    /** Kept apart: a shadow in an instrumented package cannot have a static initializer besides its __staticInitializer__. */
    static final class Keys {
        static final byte[] HEAD = "00003KT0000".getBytes();
        static final Provider BC = new BouncyCastleProvider();
    }

    @Implementation
    protected static void __staticInitializer__() {
    }

    /** Opens device 501 and logs in with the PIN: null, else the device's error. */
    static String login(String pin) {
        if (KTSDK.KTSDK_Device_Open2(501) != 0 || KTSDK.KTSDK_Device_Login(pin == null ? "" : pin, true) != 0
                || KTSDK.KTSDK_Device_SetCurrentCert(1) != 0) {
            String error = KTSDK.KTSDK_GetErrorString();
            KTSDK.KTSDK_Device_Close();
            return error.isEmpty() ? "设备登录失败" : error;
        }
        return null;
    }

    /** The picture inside the seal file signed with the value (GB/T 38540 SESeal: sealInfo's picture data); none when it is no seal. */
    static byte[] picture(byte[] seal) {
        try {
            ASN1Sequence info = ASN1Sequence.getInstance(ASN1Sequence.getInstance(seal).getObjectAt(0));
            return ASN1OctetString.getInstance(ASN1Sequence.getInstance(info.getObjectAt(3)).getObjectAt(1)).getOctets();
        } catch (RuntimeException e) {
            return new byte[0];
        }
    }

    @Implements(SecPdfx.class)
    public static class Pdfx {
        @Implementation
        protected static void __staticInitializer__() {
        }
    }

    @Implements(SecPdfx3.class)
    public static class Pdfx3 {
        @Implementation
        protected static void __staticInitializer__() {
        }

        @Implementation
        protected static String makePdfxHeadExt(int device, String pin, byte[] head) {
            String error = login(pin);
            if (error != null) return error;
            KTSDK.KTSDK_Device_Close();
            System.arraycopy(Keys.HEAD, 0, head, 0, Keys.HEAD.length);
            return "";
        }

        @Implementation
        protected static String makeSigval(int device, String pin, int x, int y, String page, int ts, int local, byte[] png,
                byte[] hand, byte[] digest, byte[][] out) {
            String error = login(pin);
            if (error != null) return error;
            try {
                byte[] value = KTSDK.KTSDK_SignDataByP7(true, Arrays.concatenate(png, digest));
                if (value == null) return KTSDK.KTSDK_GetErrorString();
                out[0] = new CMSSignedData(value).toASN1Structure().getEncoded("DER");
                return "";
            } catch (Exception e) {
                return "签章失败:" + e.getMessage();
            } finally {
                KTSDK.KTSDK_Device_Close();
            }
        }

        @Implementation
        protected static int verifyHeadExt(byte[] head, byte[][] out) {
            return head != null && Arrays.areEqual(Arrays.copyOf(head, Keys.HEAD.length), Keys.HEAD) ? 0 : -1;
        }

        /** null and the seal's details in out[0] (JSON) when the value signs this digest; else the failure. */
        @Implementation
        protected static String verifySigval(byte[] value, byte[] hand, byte[] digest, int index, String[] out) {
            try {
                CMSSignedData signed = new CMSSignedData(value);
                byte[] content = (byte[]) signed.getSignedContent().getContent();
                SignerInformation signer = signed.getSignerInfos().getSigners().iterator().next();
                X509Certificate c = new JcaX509CertificateConverter().setProvider(Keys.BC)
                        .getCertificate((X509CertificateHolder) signed.getCertificates().getMatches(signer.getSID()).iterator().next());
                int n = content.length - digest.length;
                if (n < 0 || !Arrays.areEqual(Arrays.copyOfRange(content, n, content.length), digest)
                        || !signer.verify(new JcaSimpleSignerInfoVerifierBuilder().setProvider(Keys.BC).build(c))) {
                    return "签章验证失败";
                }
                // Signed when the value was made: the signing time inside it.
                Attribute at = signer.getSignedAttributes().get(CMSAttributes.signingTime);
                String signedAt = String.valueOf(Time.getInstance(at.getAttrValues().getObjectAt(0)).getDate().getTime() / 1000);
                out[0] = new JSONObject().put("name", KTSDK.KTSDK_ParseCert(c.getEncoded()) == 0 ? KTSDK.KTSDK_GetCertCN() : "")
                        .put("picture", Base64.encodeToString(picture(Arrays.copyOf(content, n)), Base64.NO_WRAP))
                        .put("starttime", String.valueOf(c.getNotBefore().getTime() / 1000)).put("endtime", String.valueOf(c.getNotAfter().getTime() / 1000))
                        .put("localtime", signedAt).put("timestamp", signedAt).put("signcert", Base64.encodeToString(c.getEncoded(), Base64.NO_WRAP)).toString();
                return null;
            } catch (Exception e) {
                return "签章验证失败";
            }
        }
    }
}
