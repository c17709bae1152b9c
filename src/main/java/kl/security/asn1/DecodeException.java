/*
 * Checked exception for a failed ASN.1 decode, carrying a message, a cause, or both.
 */
package kl.security.asn1;

public class DecodeException extends Exception {

    public DecodeException(String message) {
        super(message);
    }

    public DecodeException(Throwable cause) {
        super(cause);
    }

    public DecodeException(String message, Throwable cause) {
        super(message, cause);
    }
}
