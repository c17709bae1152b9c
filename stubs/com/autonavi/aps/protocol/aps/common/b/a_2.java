// Stand-in for the AMap location SDK's APS protocol internals (byte reader over a decoded payload).
package com.autonavi.aps.protocol.aps.common.b;

import java.nio.ByteBuffer;

public class a_2 {
    public final ByteBuffer buffer;

    private a_2(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    public static a_2 a(byte[] data, int offset, int length) {
        return new a_2(ByteBuffer.wrap(data, offset, length));
    }
}
