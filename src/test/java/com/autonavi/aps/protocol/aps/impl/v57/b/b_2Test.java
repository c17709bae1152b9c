/*
 * Sends a deflated four-byte payload through b_2.b().a and then .b twice, on the same object both
 * times. With only the compressed flag set the status must be SUCCESS. With the encrypted flag
 * also set it must be RES_DEC_ERROR.
 */
package com.autonavi.aps.protocol.aps.impl.v57.b;

import static org.junit.Assert.assertEquals;

import com.autonavi.aps.protocol.aps.common.enums.Status;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.util.zip.DeflaterOutputStream;

public class b_2Test {
    @Test
    public void decodesCompressedResponsesAndFlagsUndecodableOnes() throws Exception {
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (DeflaterOutputStream out = new DeflaterOutputStream(zipped)) {
            out.write(new byte[]{5, 7, 0, 1});
        }
        com.autonavi.aps.protocol.aps.response.model.b.a_2 raw = new com.autonavi.aps.protocol.aps.response.model.b.a_2();
        raw.compressed = 1;
        raw.payload = zipped.toByteArray();
        com.autonavi.aps.protocol.aps.response.model.a.a_2 resp = b_2.b().b(b_2.b().a(raw));
        assertEquals(Status.SUCCESS, resp.status);

        // The payload is only deflated, not encrypted, so with this flag set the test expects the
        // decryption error.
        raw.encrypted = 1;
        assertEquals(Status.RES_DEC_ERROR, b_2.b().b(b_2.b().a(raw)).status);
    }
}
