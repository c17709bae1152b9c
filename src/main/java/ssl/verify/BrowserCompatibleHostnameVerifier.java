package ssl.verify;

import javax.net.ssl.SSLException;

import annotation.Sensitive;

/**
 * Browser-compatible hostname verifier: runs the shared hostname check with
 * its last flag set to {@code false} and accepts every value in
 * {@link #isAllowed(String)}.
 */
@Sensitive
public class BrowserCompatibleHostnameVerifier extends AbstractHostnameVerifier {

    @Override
    public final void verify(final String host, final String[] cns,
                             final String[] subjectAlts) throws SSLException {
        checkHostname(host, cns, subjectAlts, false);
    }

    @Override
    public boolean isAllowed(String ip) {
        return true;
    }

    @Override
    public final String toString() {
        return "BROWSER_COMPATIBLE";
    }

}
