package kl.cds.api.client.logic.constant;

public enum Protocol {
    HTTP;
}
