package com.selladex.sdk;

/** A named gateway the SSL proxy connects to. */
public class ProxyProfile {
    public final String mName;
    public String mServerIp;
    public String mServerPort;

    public ProxyProfile(String name) {
        this.mName = name;
    }

    /** 1 when the gateway address is complete (ip and a port 1..65535), else 0. */
    public int checkProfile() {
        if (mServerIp == null || mServerIp.trim().isEmpty() || mServerPort == null) {
            return 0;
        }
        try {
            int port = Integer.parseInt(mServerPort.trim());
            return port > 0 && port <= 65535 ? 1 : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
