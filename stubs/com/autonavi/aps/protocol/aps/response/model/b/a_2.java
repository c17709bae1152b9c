// Stand-in for the AMap location SDK's APS protocol internals (raw response: encryption and compression flags and the payload).
package com.autonavi.aps.protocol.aps.response.model.b;

public class a_2 extends com.autonavi.aps.protocol.aps.common.d.d_2 {
    public int encrypted;
    public int compressed;
    public byte[] payload = new byte[0];

    public int a() {
        return encrypted;
    }

    public int b() {
        return compressed;
    }

    public byte[] c() {
        return payload;
    }
}
