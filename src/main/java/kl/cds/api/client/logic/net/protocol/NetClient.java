package kl.cds.api.client.logic.net.protocol;

import java.util.Map;

import kl.cds.api.client.logic.exception.CdsApiException;
import kl.cds.api.client.logic.head.AbstractHeadParams;

/** One transport to the CDS service (HTTP(S) or TLS-PSK): sends the headers and body, returns the parsed reply. */
public interface NetClient {
    Map<String, Object> request(AbstractHeadParams headParams, Map<String, Object> body) throws CdsApiException;
}
