/*
 * Offers three request shapes: a JSON map in and a map out, raw bytes in and a map out, or a map
 * in and raw bytes out.
 */
package kl.cds.api.client.logic.net;

import java.util.Map;

import kl.cds.api.client.logic.config.IApiClientCfg;
import kl.cds.api.client.logic.constant.ApisURI;
import kl.cds.api.client.logic.exception.CdsApiException;

/** Sends CDS API requests (JSON or octet-stream bodies) to the configured service. */
public interface NetworkOperator {
    IApiClientCfg getApiClientCfg();

    Map<String, Object> requestWithJson(Map<String, Object> datas, ApisURI apisURI) throws CdsApiException;

    Map<String, Object> requestWithOctetStream(byte[] datas, ApisURI apisURI) throws CdsApiException;

    /**
     * Overloads the method above by parameter type. This form returns the raw reply bytes instead
     * of a parsed map.
     */
    byte[] requestWithOctetStream(Map<String, Object> datas, ApisURI apisURI) throws CdsApiException;
}
