// Stand-in for the SMF native SSL library (libInterFace.so JNI): plain sockets to host:port, no SKF engine.
package com.kl.saic;

import com.kl.saic.bean.SMFSslCtx;
import java.io.IOException;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;
import kl.common.jni.utils.ReturnBytes;

public class JInterface {
    private static final Map<Long, Socket> SOCKETS = new HashMap<>();
    private static long next = 1;
    private static String lastError = "";

    public static String JNIGetLastError() {
        return lastError;
    }

    public static synchronized int JNISSL_new(int version, String cipherType, String engPath, String encPath, String sigPath, SMFSslCtx ctx) {
        ctx.pSSL_CTX = next++;
        return 0;
    }

    public static synchronized int JNISSL_connect(SMFSslCtx ctx, String host, int port) {
        try {
            ctx.pSSL = next++;
            SOCKETS.put(ctx.pSSL, new Socket(host, port));
            return 0;
        } catch (IOException e) {
            return fail(e);
        }
    }

    public static synchronized int JNISSL_write(SMFSslCtx ctx, byte[] data) {
        try {
            socket(ctx).getOutputStream().write(data);
            return data.length;
        } catch (IOException e) {
            return fail(e);
        }
    }

    public static synchronized int JNISSL_read(SMFSslCtx ctx, ReturnBytes out, int max) {
        try {
            byte[] buf = new byte[max];
            int n = socket(ctx).getInputStream().read(buf);
            if (n > 0) {
                out.setValue(java.util.Arrays.copyOf(buf, n));
            }
            return n;
        } catch (IOException e) {
            return fail(e);
        }
    }

    public static synchronized int JNISSL_shutdown(SMFSslCtx ctx) {
        try {
            Socket s = SOCKETS.remove(ctx.pSSL);
            if (s != null) {
                s.close();
            }
            ctx.pSSL = 0;
            return 0;
        } catch (IOException e) {
            return fail(e);
        }
    }

    public static synchronized int JNISSL_free(SMFSslCtx ctx) {
        JNISSL_shutdown(ctx);
        ctx.pSSL_CTX = 0;
        return 0;
    }

    private static Socket socket(SMFSslCtx ctx) throws IOException {
        Socket s = SOCKETS.get(ctx.pSSL);
        if (s == null) {
            throw new IOException("not connected");
        }
        return s;
    }

    private static int fail(IOException e) {
        lastError = String.valueOf(e.getMessage());
        return -1;
    }
}
