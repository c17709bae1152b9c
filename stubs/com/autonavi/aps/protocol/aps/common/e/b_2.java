// Stand-in for the AMap location SDK's APS protocol internals (response payload decoder: zlib when compressed; the cipher is not available, so an encrypted payload fails).
package com.autonavi.aps.protocol.aps.common.e;

import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public class b_2 {
    public static byte[] a(byte[] data, int encrypted, int compressed, byte[] key) throws DataFormatException {
        if (encrypted != 0) throw new DataFormatException("encrypted payload: no key");
        if (compressed == 0) return data;
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        while (!inflater.finished()) {
            int n = inflater.inflate(buf);
            if (n == 0 && inflater.needsInput()) throw new DataFormatException("truncated payload");
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
