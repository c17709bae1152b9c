package cmp;

import static org.junit.Assert.assertEquals;

import java.math.BigInteger;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.cmp.CertResponse;
import org.bouncycastle.asn1.cmp.PKIFreeText;
import org.bouncycastle.asn1.cmp.PKIStatus;
import org.bouncycastle.asn1.cmp.PKIStatusInfo;
import org.junit.Test;

/** CMP CertResponse from the CA (made by BouncyCastle's CMP classes) decoded by CertResponse2. */
public class CertResponse2Test {

    @Test
    public void decodesRejection() throws Exception {
        byte[] der = new CertResponse(new ASN1Integer(5),
                new PKIStatusInfo(PKIStatus.rejection, new PKIFreeText("rejected"))).getEncoded();

        CertResponse2 in = new CertResponse2("response");
        in.decode(der);
        assertEquals(BigInteger.valueOf(5), in.getCertReqId().getValue());
        assertEquals(BigInteger.valueOf(2), in.getStatus().getStatus().getValue());
        assertEquals("rejected", in.getStatus().getStatusString().getComponent(0).getValue());
    }
}
