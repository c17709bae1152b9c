package crmf;

import com.zentafen.security.asn1.ObjectIdentifier2;

import crypto.sm2.CnOids;

/**
 * GM/T 0010 message content types (1.2.156.10197.6.1.4.2.*). GM/T 0010 gives digested data no
 * type of its own, so gmDigestedData and gmUnknown have no value and match no decoded type.
 */
public class GmOids {
    public static final ObjectIdentifier2 gmData = CnOids.CnGmjStdBaseSecurityMsgData;
    public static final ObjectIdentifier2 gmSignedData = CnOids.CnGmjStdBaseSecurityMsgSignedData;
    public static final ObjectIdentifier2 gmEnvelopedData = CnOids.CnGmjStdBaseSecurityMsgEnvelopedData;
    public static final ObjectIdentifier2 gmSignedEnvelopedData = CnOids.CnGmjStdBaseSecurityMsgSignedAndEnvelopedData;
    public static final ObjectIdentifier2 gmEncryptedData = CnOids.CnGmjStdBaseSecurityMsgEncryptedData;
    public static final ObjectIdentifier2 gmDigestedData = new ObjectIdentifier2("gmDigestedData");
    public static final ObjectIdentifier2 gmUnknown = new ObjectIdentifier2("gmUnknown");
}
