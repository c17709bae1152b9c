/*
 * Server-side error codes in the 401xx range, for token and session failures.
 */
package kl.cds.api.client.logic.exception;

/** Error codes the CDS server answers with. */
public class NetworkErrorCode extends ClientErrorCode {
    public static final NetworkErrorCode API_TOKEN_VERIFY_FAILED = new NetworkErrorCode(40101, "token verify failed");
    public static final NetworkErrorCode API_SESSION_EXPIRED = new NetworkErrorCode(40102, "session expired");

    /**
     * The constructor is public, so codes other than the two constants can be built.
     */
    public NetworkErrorCode(long code, String msg) {
        super(code, msg);
    }
}
