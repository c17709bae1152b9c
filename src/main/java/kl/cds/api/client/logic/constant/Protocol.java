package kl.cds.api.client.logic.constant;

/** How the CDS client reaches a service. */
public enum Protocol {
    HTTP, HTTPS, HTTPS_TLS_PSK
}
