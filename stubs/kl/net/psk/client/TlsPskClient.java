// Stand-in for the KOAL TLS-PSK HTTP client library: a plain Apache HttpClient (the JDK has no TLS-PSK), URLs as the caller builds them.
package kl.net.psk.client;

import kl.cds.api.tsp.exception.TspException;
import org.apache.http.impl.client.DefaultHttpClient;

public class TlsPskClient extends DefaultHttpClient {
    public TlsPskClient(int port, String identity, String psk) throws TspException {
        super();
        if (psk == null || psk.isEmpty()) {
            throw new TspException("no pre-shared key for " + identity);
        }
    }
}
