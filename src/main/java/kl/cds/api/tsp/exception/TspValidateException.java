/*
 * Subtype of TspException that serverVerifyAuth throws when the version, MAC or message-age check
 * fails, so callers can catch validation failures separately.
 */
package kl.cds.api.tsp.exception;

public class TspValidateException extends TspException {

    private static final long serialVersionUID = 1L;

    public TspValidateException(final Throwable t) {
        super(t);
    }

    public TspValidateException(final String msg, final Throwable t) {
        super(msg, t);
    }

    public TspValidateException(final String msg) {
        super(msg);
    }

}
