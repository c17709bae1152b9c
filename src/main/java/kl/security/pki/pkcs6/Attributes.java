/*
 * A SET OF container for the x509 Attribute, not the x501 Attribute that SafeBag uses.
 */
package kl.security.pki.pkcs6;

import kl.security.asn1.SetOf;
import kl.security.pki.x509.Attribute;

public class Attributes extends SetOf {

    public Attributes() {
        super();
        setComponentClass(Attribute.class);
    }

    public Attributes(String id) {
        this();
        setIdentifier(id);
    }
}
