/*
 * Mutable settings that the client built by CdsApiClientFactory.genClient reads, and that
 * NetworkOperator.getApiClientCfg hands back. Ports are held as strings, and the service and the
 * public service each carry their own protocol and port.
 */
package kl.cds.api.client.logic.config;

import kl.cds.api.client.logic.constant.Protocol;

/** Where and how the CDS API client connects: service and public-service endpoints, TLS-PSK identity, timeouts. */
public interface IApiClientCfg {
    String getCipheredPskId();

    void setCipheredPskId(String cipheredPskId);

    int getConnectTimeOut();

    void setConnectTimeOut(int connectTimeOut);

    long getDefendDosTime();

    void setDefendDosTime(long defendDosTime);

    String getPublicServicePort();

    void setPublicServicePort(String publicServicePort);

    /**
     * The public service has a protocol and a port here, but no host setting of its own.
     */
    Protocol getPublicServiceProtocol();

    void setPublicServiceProtocol(Protocol publicServiceProtocol);

    int getReadTimeOut();

    void setReadTimeOut(int readTimeOut);

    String getServiceBasePath();

    void setServiceBasePath(String serviceBasePath);

    String getServiceHost();

    void setServiceHost(String serviceHost);

    String getServicePort();

    void setServicePort(String servicePort);

    Protocol getServiceProtocol();

    void setServiceProtocol(Protocol serviceProtocol);
}
