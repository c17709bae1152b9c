package kl.cds.api.client.logic.config;

public interface IApiClientCfg {
}
