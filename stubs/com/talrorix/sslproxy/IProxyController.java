// Stand-in for the SSL proxy engine's controller (libProxyModule): no tunnel; started with a selected certificate, it listens on the local port of each application of the gateway policy (config "Policy") and closes them when stopped; from its first start until finish its status service on 127.0.0.1:StatusPort answers GET /status with {"proxyService":17} while those ports are open, else 0; 1 = success.
package com.talrorix.sslproxy;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class IProxyController {
    private static final List<ServerSocket> listeners = new ArrayList<>();
    private static HttpServer status;
    /** Whether the policy's ports are open (what the status service reports). */
    private static volatile boolean open;

    public static int init() { return 1; }

    /** 0 when no certificate is selected or the policy names no local port. */
    public static synchronized int start() {
        stop();
        String policy = IProxyConfig.getValue("Policy");
        if (IProxyCertManager.selectedCert() == null || policy == null) return 0;
        if (status == null && !startStatus()) return 0;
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
        open = !listeners.isEmpty();
        return open ? 1 : 0;
    }

    public static synchronized int stop() {
        for (ServerSocket s : listeners) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
        listeners.clear();
        open = false;
        return 1;
    }

    public static synchronized int finish() {
        IProxyCertManager.selected = 0;
        if (status != null) status.stop(0);
        status = null;
        return stop();
    }

    /** The status service on StatusPort (another free port, written back to StatusPort, when that one is taken). */
    private static boolean startStatus() {
        try {
            try {
                status = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(IProxyConfig.getValue("StatusPort").trim())), 0);
            } catch (java.net.BindException e) {
                status = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                IProxyConfig.setValue("StatusPort", String.valueOf(status.getAddress().getPort()));
            }
        } catch (IOException | RuntimeException e) {
            status = null;
            return false;
        }
        status.createContext("/status", ex -> {
            byte[] body = ("{\"proxyService\":" + (open ? 17 : 0) + "}").getBytes(java.nio.charset.StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        });
        status.start();
        return true;
    }
}
