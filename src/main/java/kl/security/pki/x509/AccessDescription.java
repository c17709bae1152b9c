/*
 * Holds one access description as a SEQUENCE of an access-method object identifier followed by a
 * GeneralName location. The getters return the live components, for filling before encoding or
 * reading after decoding.
 */
package kl.security.pki.x509;

import kl.security.asn1.ObjectIdentifier;
import kl.security.asn1.Sequence;

public class AccessDescription extends Sequence {
    private ObjectIdentifier m_accessMethod = new ObjectIdentifier(
            "accessMethod");

    private GeneralName m_accessLocation;

    public AccessDescription() {
        addComponent(m_accessMethod);

        m_accessLocation = new GeneralName("accessLocation");
        addComponent(m_accessLocation);
    }

    public AccessDescription(java.lang.String identifier) {
        this();
        this.setIdentifier(identifier);
    }

    public GeneralName getAccessLocation() {
        return m_accessLocation;
    }

    public ObjectIdentifier getAccessMethod() {
        return m_accessMethod;
    }
}
