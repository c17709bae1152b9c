// Stand-in for the SSL proxy engine's controller (libProxyModule): no tunnel; started with a selected certificate, it listens on the local port of each application of the gateway policy (config "Policy") and closes them when stopped; 1 = success.
package com.talrorix.sslproxy;

import java.io.IOException;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class IProxyController {
    private static final List<ServerSocket> listeners = new ArrayList<>();

    public static int init() { return 1; }

    /** 0 when no certificate is selected or the policy names no local port. */
    public static synchronized int start() {
        stop();
        String policy = IProxyConfig.getValue("Policy");
        if (IProxyCertManager.selectedCert() == null || policy == null) return 0;
        Properties p = new Properties();
        try {
            p.load(new StringReader(policy));
            for (String key : p.stringPropertyNames()) {
                if (!key.matches("reverse\\.\\d+\\.local\\.port") || p.getProperty(key).trim().equals("0")) continue;
                ServerSocket s = new ServerSocket(Integer.parseInt(p.getProperty(key).trim()), 50, InetAddress.getLoopbackAddress());
                listeners.add(s);
                Thread t = new Thread(() -> {
                    while (!s.isClosed()) {
                        try (Socket c = s.accept()) {
                            // no tunnel: the connection is accepted and closed
                        } catch (IOException e) {
                            return;
                        }
                    }
                }, "sslproxy-" + s.getLocalPort());
                t.setDaemon(true);
                t.start();
            }
        } catch (IOException | NumberFormatException e) {
            stop();
            return 0;
        }
        return listeners.isEmpty() ? 0 : 1;
    }

    public static synchronized int stop() {
        for (ServerSocket s : listeners) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
        listeners.clear();
        return 1;
    }

    public static int finish() {
        IProxyCertManager.selected = 0;
        return stop();
    }
}
