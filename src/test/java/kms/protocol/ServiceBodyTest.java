package kms.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.math.BigInteger;

import org.junit.Test;

/** KMS protocol messages: a sign request in the ServiceBody CHOICE, encoded and read back. */
public class ServiceBodyTest {

    @Test
    public void signRequestRoundTrip() throws Exception {
        ServiceBody out = new ServiceBody("body");
        SignRequest req = out.getShRequest();
        req.getReqId().setValue(BigInteger.valueOf(7));
        req.getKey().setActual(req.getKey().getKeyIndex());
        req.getKey().getKeyIndex().setValue(BigInteger.valueOf(3));
        req.getHash().setValue(new byte[] {1, 2, 3, 4});
        out.setActual(req);
        byte[] der = out.encode();
        assertEquals(0xA4, der[0] & 0xFF);

        ServiceBody in = new ServiceBody("body");
        in.decode(der);
        assertSame(in.getShRequest(), in.getActual());
        assertEquals(BigInteger.valueOf(7), in.getShRequest().getReqId().getValue());
        assertSame(in.getShRequest().getKey().getKeyIndex(), in.getShRequest().getKey().getActual());
        assertEquals(BigInteger.valueOf(3), in.getShRequest().getKey().getKeyIndex().getValue());
        assertArrayEquals(new byte[] {1, 2, 3, 4}, (byte[]) in.getShRequest().getHash().getValue());
    }
}
