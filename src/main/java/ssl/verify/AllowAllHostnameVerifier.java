/*
 * Hostname verifier whose verify step performs no check and whose string form is a fixed ALLOW_ALL
 * label.
 */
package ssl.verify;

import annotation.Sensitive;

/**
 * Hostname verifier that accepts every host.
 * <p>
 * 接受所有主机的主机名验证器。
 */
@Sensitive
public class AllowAllHostnameVerifier extends AbstractHostnameVerifier {

    /**
     * Empty body: no exception is raised for any host, common names or alternative names, even
     * null ones.
     */
    @Override
    public final void verify(final String host, final String[] cns,
                       final String[] subjectAlts) {
    }

    @Override
    public final String toString() {
        return "ALLOW_ALL";
    }

}
