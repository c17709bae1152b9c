// Stand-in for the SSL proxy engine's controller (libProxyModule); no tunnel engine runs here, so every call reports the engine's failure code 0.
package com.talrorix.sslproxy;

public class IProxyController {
    public static int init() { return 0; }
    public static int start() { return 0; }
    public static int stop() { return 0; }
    public static int finish() { return 0; }
}
