/*
 * Defines the ObjectIdentifier constants this package uses, each constructed under its field name
 * and given a dotted value by setValue in the static block. Class initialization runs that block
 * once, triggered by the first read of a field or by touch, and readers then see the values set.
 * Because setValue is public, the final fields still allow any caller to replace a value, and that
 * change is shared by every user.
 */
package kl.security.pki.pkcs9;

import kl.security.asn1.ObjectIdentifier;

/**
 * Object identifiers of this package.
 */
public class Identifiers {
    public final static ObjectIdentifier contentType = new ObjectIdentifier("contentType");
    public final static ObjectIdentifier data = new ObjectIdentifier("data");
    public final static ObjectIdentifier des_cbc = new ObjectIdentifier("des_cbc");
    public final static ObjectIdentifier des_ede3_cbc = new ObjectIdentifier("des_ede3_cbc");
    public final static ObjectIdentifier envelopedData = new ObjectIdentifier("envelopedData");
    public final static ObjectIdentifier extensionRequest = new ObjectIdentifier("extensionRequest");
    public final static ObjectIdentifier id_cn_gmj_algo_sm2_sign = new ObjectIdentifier("id_cn_gmj_algo_sm2_sign");
    public final static ObjectIdentifier id_cn_gmj_std_base_security_msg_data = new ObjectIdentifier("id_cn_gmj_std_base_security_msg_data");
    public final static ObjectIdentifier id_cn_gmj_std_base_security_msg_envelopedData = new ObjectIdentifier("id_cn_gmj_std_base_security_msg_envelopedData");
    public final static ObjectIdentifier id_cn_gmj_std_base_security_msg_signedData = new ObjectIdentifier("id_cn_gmj_std_base_security_msg_signedData");
    public final static ObjectIdentifier messageDigest = new ObjectIdentifier("messageDigest");
    public final static ObjectIdentifier rc2_cbc = new ObjectIdentifier("rc2_cbc");
    public final static ObjectIdentifier signedData = new ObjectIdentifier("signedData");
    public final static ObjectIdentifier signingTime = new ObjectIdentifier("signingTime");
    public final static ObjectIdentifier SMIMECapabilities = new ObjectIdentifier("SMIMECapabilities");
    public final static ObjectIdentifier friendlyName = new ObjectIdentifier("friendlyName");
    public final static ObjectIdentifier id_ct_TSTInfo = new ObjectIdentifier("id_ct_TSTInfo");
    public final static ObjectIdentifier localKeyId = new ObjectIdentifier("localKeyId");
    public final static ObjectIdentifier certTypes = new ObjectIdentifier("certTypes");
    public final static ObjectIdentifier crlTypes = new ObjectIdentifier("crlTypes");

    static {
        // Java runs static code in textual order and forbids forward references by simple name
        // here, so this block has to follow the field declarations.
        contentType.setValue("1.2.840.113549.1.9.3");
        data.setValue("1.2.840.113549.1.7.1");
        des_cbc.setValue("1.3.14.3.2.7");
        des_ede3_cbc.setValue("1.2.840.113549.3.7");
        envelopedData.setValue("1.2.840.113549.1.7.3");
        // This is the same dotted value as scep Identifiers.extensionReq, held in a distinct
        // object, so comparing the two by reference with == reports them as different.
        extensionRequest.setValue("1.2.840.113549.1.9.14");
        // Repeats the value of the x509 field of the same name, which in that class sits one arc
        // below id_cn_gmj_algo_sm2.
        id_cn_gmj_algo_sm2_sign.setValue("1.2.156.10197.1.301.1");
        id_cn_gmj_std_base_security_msg_data.setValue("1.2.156.10197.6.1.4.2.1");
        id_cn_gmj_std_base_security_msg_envelopedData.setValue("1.2.156.10197.6.1.4.2.3");
        id_cn_gmj_std_base_security_msg_signedData.setValue("1.2.156.10197.6.1.4.2.2");
        messageDigest.setValue("1.2.840.113549.1.9.4");
        rc2_cbc.setValue("1.2.840.113549.3.2");
        signedData.setValue("1.2.840.113549.1.7.2");
        signingTime.setValue("1.2.840.113549.1.9.5");
        SMIMECapabilities.setValue("1.2.840.113549.1.9.15");
        friendlyName.setValue("1.2.840.113549.1.9.20");
        id_ct_TSTInfo.setValue("1.2.840.113549.1.9.16.1.4");
        localKeyId.setValue("1.2.840.113549.1.9.21");
        // certTypes and crlTypes are neighbouring arcs, 22 and 23; the pkcs7 x509Certificate value
        // is certTypes followed by .1.
        certTypes.setValue("1.2.840.113549.1.9.22");
        crlTypes.setValue("1.2.840.113549.1.9.23");
    }

    /** Calling this runs the static initializer above. */
    public static void touch() {
    }
}
