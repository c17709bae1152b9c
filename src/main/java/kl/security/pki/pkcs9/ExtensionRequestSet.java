/*
 * SetOf of ExtensionRequest elements that starts with one freshly built ExtensionRequest, added by
 * the no-argument constructor that both constructors run.
 */
package kl.security.pki.pkcs9;

import kl.security.asn1.SetOf;

public class ExtensionRequestSet extends SetOf {

    public ExtensionRequestSet() {
        super();
        setComponentClass(ExtensionRequest.class);
        addComponent(new ExtensionRequest());
    }

    public ExtensionRequestSet(String id) {
        this();
        setIdentifier(id);
    }
}
