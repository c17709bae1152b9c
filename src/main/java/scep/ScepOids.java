/*
 * Defines the SCEP authenticated-attribute identifiers as static ObjectIdentifier2 constants. Each
 * is created by oid() with a name and its dotted value, running from messageType at .2 to transId
 * at .7.
 */
package scep;

import com.zentafen.security.asn1.ObjectIdentifier2;

/** The SCEP authenticated-attribute identifiers (VeriSign arc 2.16.840.1.113733.1.9). */
public class ScepOids {
    public static final ObjectIdentifier2 messageType = oid("messageType", "2.16.840.1.113733.1.9.2");
    public static final ObjectIdentifier2 pkiStatus = oid("pkiStatus", "2.16.840.1.113733.1.9.3");
    public static final ObjectIdentifier2 failInfo = oid("failInfo", "2.16.840.1.113733.1.9.4");
    public static final ObjectIdentifier2 senderNonce = oid("senderNonce", "2.16.840.1.113733.1.9.5");
    public static final ObjectIdentifier2 recipientNonce = oid("recipientNonce", "2.16.840.1.113733.1.9.6");
    public static final ObjectIdentifier2 transId = oid("transId", "2.16.840.1.113733.1.9.7");

    /**
     * Each call builds a fresh identifier with its name and then its dotted value, so every
     * constant is a separate instance.
     */
    private static ObjectIdentifier2 oid(String name, String dotted) {
        ObjectIdentifier2 oid = new ObjectIdentifier2(name);
        oid.setDotted(dotted);
        return oid;
    }
}
