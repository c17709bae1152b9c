/*
 * Checked exception for a failed ASN.1 encode, carrying a message, a cause, or both.
 */
package kl.security.asn1;

public class EncodeException extends Exception {

    public EncodeException(String message) {
        super(message);
    }

    public EncodeException(Throwable cause) {
        super(cause);
    }

    public EncodeException(String message, Throwable cause) {
        super(message, cause);
    }
}
