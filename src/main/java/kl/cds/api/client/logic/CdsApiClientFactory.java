package kl.cds.api.client.logic;

import kl.cds.api.client.logic.config.IApiClientCfg;
import kl.cds.api.client.logic.net.NetworkOperator;
import kl.cds.api.client.logic.net.NetworkOperatorImpl;

public class CdsApiClientFactory {
    /** A client for the service the configuration names. */
    public static NetworkOperator genClient(IApiClientCfg cfg) {
        return new NetworkOperatorImpl(cfg);
    }
}
