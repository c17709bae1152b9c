/*
 * Checked exception for failures in the protocol's encryption, MAC and key operations, carrying a
 * message, a cause or both.
 */
package kl.cds.api.tsp.exception;

public class TspException extends Exception {

    private static final long serialVersionUID = 1L;

    public TspException(final Throwable t) {
        super(t);
    }

    public TspException(final String msg, final Throwable t) {
        super(msg, t);
    }

    public TspException(final String msg) {
        super(msg);
    }

}
