/*
 * A checked exception for this package, with constructors taking a message, a cause, or both.
 */
package kl.security.pki.pkcs12;

public class PKIException extends Exception {

    public PKIException(String message) {
        super(message);
    }

    public PKIException(Throwable cause) {
        super(cause);
    }

    public PKIException(String message, Throwable cause) {
        super(message, cause);
    }
}
