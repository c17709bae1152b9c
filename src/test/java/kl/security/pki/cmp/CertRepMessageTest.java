package kl.security.pki.cmp;

import static org.junit.Assert.assertEquals;

import java.math.BigInteger;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.cmp.PKIStatus;
import org.bouncycastle.asn1.cmp.PKIStatusInfo;
import org.junit.Test;

public class CertRepMessageTest {

	@Test
	public void decodesBouncyCastleCertRepMessage() throws Exception {
		org.bouncycastle.asn1.cmp.CertResponse bcResponse = new org.bouncycastle.asn1.cmp.CertResponse(
				new ASN1Integer(7), new PKIStatusInfo(PKIStatus.rejection));
		byte[] der = new org.bouncycastle.asn1.cmp.CertRepMessage(null,
				new org.bouncycastle.asn1.cmp.CertResponse[] { bcResponse }).getEncoded("DER");

		CertRepMessage message = new CertRepMessage("certRepMessage");
		message.decode(der);

		assertEquals(1, message.getResponse().getComponentCount());
		CertResponse response = (CertResponse) message.getResponse().getComponent(0);
		assertEquals(BigInteger.valueOf(7), response.getCertReqId().getValue());
		assertEquals(BigInteger.valueOf(PKIStatus.REJECTION), response.getStatus().getStatus().getValue());
	}
}
