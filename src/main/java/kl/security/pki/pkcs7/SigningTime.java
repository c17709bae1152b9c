/*
 * Time subtype with no added fields; its String constructor also calls setIdentifier.
 */
package kl.security.pki.pkcs7;

import kl.security.pki.x509.Time;

public class SigningTime extends Time {

    public SigningTime() {
        super();
    }

    public SigningTime(String id) {
        this();
        setIdentifier(id);
    }
}
