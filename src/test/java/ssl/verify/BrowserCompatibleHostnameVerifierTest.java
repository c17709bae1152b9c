package ssl.verify;

import javax.net.ssl.SSLException;

import org.junit.Test;

/** TLS hostname checks (names, wildcards, IP literals) of the ssl.verify helpers. */
public class BrowserCompatibleHostnameVerifierTest {

    private static void rejects(AbstractHostnameVerifier v, String host, String[] cns, String[] alts) {
        try {
            v.verify(host, cns, alts);
            throw new AssertionError(host + " accepted");
        } catch (SSLException expected) {
        }
    }

    @Test
    public void matchesNamesAndWildcards() throws Exception {
        BrowserCompatibleHostnameVerifier v = new BrowserCompatibleHostnameVerifier();
        v.verify("api.example.org", new String[] {"api.example.org"}, null);
        v.verify("a.b.example.org", new String[] {"x"}, new String[] {"*.example.org"});
        v.verify("10.0.0.1", null, new String[] {"10.0.0.1"});
        rejects(v, "other.org", new String[] {"api.example.org"}, null);
        rejects(v, "api.example.org", new String[] {"api.example.org"}, new String[] {"www.example.org"});
        new AllowAllHostnameVerifier().verify("anything", null, null);
    }
}
