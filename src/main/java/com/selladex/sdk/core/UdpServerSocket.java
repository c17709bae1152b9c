/*
 * A blocking UDP listener, bound when it is constructed. Each receive call waits for one datagram,
 * decodes it as UTF-8 JSON into an EventBean, and passes the event and its data to ProxyStatus.
 * close releases the bound port.
 */
package com.selladex.sdk.core;

import android.content.Context;

import com.google.gson.Gson;
import com.selladex.sdk.bean.EventBean;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** Receives the proxy engine's status events (JSON {event, data} datagrams) and hands them to ProxyStatus. */
public class UdpServerSocket {
    private final DatagramSocket socket;
    /**
     * One reused buffer caps each datagram at 8192 bytes. Any longer datagram has its excess bytes
     * discarded by the socket.
     */
    private final byte[] buffer = new byte[8192];

    public UdpServerSocket(String host, int port, Context context) throws IOException {
        socket = new DatagramSocket(new InetSocketAddress(host, port));
    }

    public void receive() throws IOException {
        DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
        socket.receive(packet);
        // Only getLength bytes are decoded, so bytes left in the buffer by an earlier, longer
        // packet are ignored.
        EventBean event = new Gson().fromJson(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8), EventBean.class);
        ProxyStatus.updateStateStringByNative(event.getEvent(), event.getData());
    }

    public void close() {
        socket.close();
    }
}
