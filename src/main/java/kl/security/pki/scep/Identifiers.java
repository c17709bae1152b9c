/*
 * Holds seven ObjectIdentifier constants, created by name and given dotted values in the static
 * block once the class is initialized by a field read or by touch.
 */
package kl.security.pki.scep;

import kl.security.asn1.ObjectIdentifier;

/**
 * Object identifiers of the SCEP attributes.
 */
public class Identifiers {
    public final static ObjectIdentifier extensionReq = new ObjectIdentifier("extensionReq");
    public final static ObjectIdentifier failInfo = new ObjectIdentifier("failInfo");
    public final static ObjectIdentifier messageType = new ObjectIdentifier("messageType");
    public final static ObjectIdentifier pkiStatus = new ObjectIdentifier("pkiStatus");
    public final static ObjectIdentifier recipientNonce = new ObjectIdentifier("recipientNonce");
    public final static ObjectIdentifier senderNonce = new ObjectIdentifier("senderNonce");
    public final static ObjectIdentifier transId = new ObjectIdentifier("transId");

    static {
        extensionReq.setValue("1.2.840.113549.1.9.14");
        // Six values share the prefix 2.16.840.1.113733.1.9 with last arcs 2 to 7, while
        // extensionReq carries the same string as pkcs9 extensionRequest.
        failInfo.setValue("2.16.840.1.113733.1.9.4");
        messageType.setValue("2.16.840.1.113733.1.9.2");
        pkiStatus.setValue("2.16.840.1.113733.1.9.3");
        recipientNonce.setValue("2.16.840.1.113733.1.9.6");
        senderNonce.setValue("2.16.840.1.113733.1.9.5");
        transId.setValue("2.16.840.1.113733.1.9.7");
    }

    /** Calling this runs the static initializer above. */
    public static void touch() {
    }
}
