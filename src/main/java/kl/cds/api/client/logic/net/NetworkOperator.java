package kl.cds.api.client.logic.net;

public class NetworkOperator {
}
