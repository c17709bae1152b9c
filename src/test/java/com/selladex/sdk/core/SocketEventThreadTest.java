/*
 * Checks that a JSON datagram sent to the UDP port SocketEventThread listens on reaches listeners
 * registered with ProxyStatus.addStateListener. A free port is found by briefly binding port 0.
 * The thread is started on that port, and the event is re-sent until a listener reports it. The
 * thread is stopped in a finally block.
 */
package com.selladex.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.selladex.sdk.constant.EVENT_STATUS;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The proxy engine's UDP status events reach the ProxyStatus listeners. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SocketEventThreadTest {

    @Test
    public void statusDatagramReachesListeners() throws Exception {
        BlockingQueue<String> seen = new ArrayBlockingQueue<>(8);
        // Each listener call puts code:state into the queue; offer never blocks and drops the
        // entry if all 8 slots are full.
        ProxyStatus.addStateListener((code, state) -> seen.offer(code + ":" + state));
        int port;
        // Binding port 0 asks the system for a free port; closing the probe frees it so
        // SocketEventThread can bind it.
        try (DatagramSocket probe = new DatagramSocket(0)) {
            port = probe.getLocalPort();
        }
        SocketEventThread.startThread("127.0.0.1", port, ApplicationProvider.getApplicationContext());
        byte[] event = "{\"event\":11,\"data\":\"gateway up\"}".getBytes(StandardCharsets.UTF_8);
        String got = null;
        try (DatagramSocket sender = new DatagramSocket()) {
            // UDP datagrams sent before the thread has bound the port are lost, so the event is
            // re-sent up to 50 times. Each send waits up to 100 ms for a listener, about 5 s in
            // all.
            for (int i = 0; i < 50 && got == null; i++) {
                sender.send(new DatagramPacket(event, event.length, InetAddress.getByName("127.0.0.1"), port));
                got = seen.poll(100, TimeUnit.MILLISECONDS);
            }
        } finally {
            // Stopping in finally releases the port and thread even when a send throws.
            SocketEventThread.stopThread();
        }
        // The event field 11 must arrive as EVENT_START_SERVECE_SUCESS, with the data field as the
        // state text.
        assertEquals(EVENT_STATUS.EVENT_START_SERVECE_SUCESS + ":gateway up", got);
    }
}
