package com.selladex.sdk.bean;

/** A proxied service of the gateway policy: its description and local port. */
public class PolicyBean {
    private String desc;
    private int port;

    public String getDesc() {
        return desc;
    }

    public int getPort() {
        return port;
    }
}
