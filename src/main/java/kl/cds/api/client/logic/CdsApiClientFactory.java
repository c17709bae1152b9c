package kl.cds.api.client.logic;

public class CdsApiClientFactory {
}
