/*
 * Extensions subtype from the x509 package; the String constructor also sets the identifier.
 */
package kl.security.pki.pkcs9;

public class ExtensionRequest extends kl.security.pki.x509.Extensions {

    public ExtensionRequest() {
        super();
    }

    public ExtensionRequest(String id) {
        this();
        setIdentifier(id);
    }
}
