// Stand-in for the personal-seal engine libKTAuSeal (KTAuSeal natives): a Robolectric shadow, registered for every run in robolectric.properties.
package com.renlatix.auseal;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERGeneralizedTime;
import org.bouncycastle.asn1.DERIA5String;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERUTF8String;
import org.bouncycastle.asn1.gm.GMObjectIdentifiers;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Base64;
import java.util.Date;

/** The seal engine (libKTAuSeal): GB/T 38540 seal structures (SES_SealInfo, SESeal v4) in DER through BouncyCastle. */
@Implements(KTAuSeal.class)
public class ShadowKTAuSeal {
    private static int error;

    private static DERSequence seq(ASN1Encodable... items) {
        return new DERSequence(items);
    }

    /** SES_SealInfo {header {"ES", 4, vid}, esID, property {type, name, 1, {cert}, created, start, end}, picture {format, data, w, h}}, Base64. */
    @Implementation
    protected static String BuildSealInfoGB(String cert, String signer, int type, String sid, String ext, String notBefore, String notAfter,
            String picture, String format, int width, int height) {
        try {
            DERSequence header = seq(new DERIA5String("ES"), new ASN1Integer(4), new DERIA5String(ext));
            DERSequence property = seq(new ASN1Integer(type), new DERUTF8String(signer), new ASN1Integer(1),
                    seq(new DEROctetString(Base64.getDecoder().decode(cert))), new DERGeneralizedTime(new Date()),
                    new DERGeneralizedTime(new Date(Long.parseLong(notBefore) * 1000L)), new DERGeneralizedTime(new Date(Long.parseLong(notAfter) * 1000L)));
            DERSequence pic = seq(new DERIA5String(format), new DEROctetString(Base64.getDecoder().decode(picture)), new ASN1Integer(width), new ASN1Integer(height));
            return Base64.getEncoder().encodeToString(seq(header, new DERIA5String(sid), property, pic).getEncoded());
        } catch (Exception e) {
            error = 1;
            return null;
        }
    }

    /** SESeal {sealInfo, cert, SM3withSM2, signedValue}, Base64. */
    @Implementation
    protected static String KTMakeSealGB(String cert, String info, String signedValue) {
        try {
            return Base64.getEncoder().encodeToString(seq(ASN1Sequence.getInstance(Base64.getDecoder().decode(info)),
                    new DEROctetString(Base64.getDecoder().decode(cert)), GMObjectIdentifiers.sm2sign_with_sm3,
                    new DERBitString(Base64.getMimeDecoder().decode(signedValue))).getEncoded());
        } catch (Exception e) {
            error = 2;
            return null;
        }
    }

    @Implementation
    protected static int GetErrorCode() {
        return error;
    }
}
