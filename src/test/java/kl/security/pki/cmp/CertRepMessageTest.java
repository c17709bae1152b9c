/*
 * Checks the CMP response types: one test decodes a BouncyCastle-encoded CertRepMessage holding
 * one rejected response. The other two build old-layout structures with a triple-DES encrypted
 * private key and check that the IV survives conversion to the current layout, first from
 * CertifiedKeyPairOld and then from an old CertResponse decoded with the ASN version switched to
 * V1_0_X. fillOldKeyPair fills the old structure, and ivOf reads the IV back out of the converted
 * key pair's content encryption algorithm.
 */
package kl.security.pki.cmp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.InputStream;
import java.math.BigInteger;

import kl.security.AsnVersion;
import kl.security.asn1.Null;
import kl.security.pki.cms.IV;
import kl.security.pki.crmf.EncryptedValue;
import kl.security.pki.x509.Certificate;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.cmp.PKIStatus;
import org.bouncycastle.asn1.cmp.PKIStatusInfo;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.junit.Test;

public class CertRepMessageTest {

	@Test
	public void decodesBouncyCastleCertRepMessage() throws Exception {
		org.bouncycastle.asn1.cmp.CertResponse bcResponse = new org.bouncycastle.asn1.cmp.CertResponse(
				new ASN1Integer(7), new PKIStatusInfo(PKIStatus.rejection));
		// No CA certificates are given, so the encoding holds only the sequence of responses, here
		// one response with request id 7 and status rejection.
		byte[] der = new org.bouncycastle.asn1.cmp.CertRepMessage(null,
				new org.bouncycastle.asn1.cmp.CertResponse[] { bcResponse }).getEncoded("DER");

		CertRepMessage message = new CertRepMessage("certRepMessage");
		message.decode(der);

		assertEquals(1, message.getResponse().getComponentCount());
		CertResponse response = (CertResponse) message.getResponse().getComponent(0);
		assertEquals(BigInteger.valueOf(7), response.getCertReqId().getValue());
		assertEquals(BigInteger.valueOf(PKIStatus.REJECTION), response.getStatus().getStatus().getValue());
	}

	@Test
	public void oldKeyPairKeepsTheIvOfItsPrivateKey() throws Exception {
		CertifiedKeyPairOld out = new CertifiedKeyPairOld("old");
		fillOldKeyPair(out.getCertOrEncCert(), out.getPrivateKey());

		CertifiedKeyPairOld decoded = new CertifiedKeyPairOld("old");
		// Decoding the encoded form before converting means the IV has to pass through both the
		// old encoding and toNewCertifiedKeyPair.
		decoded.decode(out.encode());

		assertArrayEquals(IV_BYTES, ivOf(decoded.toNewCertifiedKeyPair()));
	}

	@Test
	public void oldResponseKeepsTheIvOfItsPrivateKey() throws Exception {
		kl.security.old.CertResponse out = new kl.security.old.CertResponse("old");
		out.getCertReqId().setValue(BigInteger.ONE);
		out.getStatus().getStatus().setValue(BigInteger.ZERO);
		fillOldKeyPair(out.getCertifiedKeyPairOld().getCertOrEncCert(), out.getCertifiedKeyPairOld().getPrivateKeyOld());

		CertResponse decoded = new CertResponse("response");
		// The ASN version is a static setting that makes the current CertResponse read the old
		// layout; finally puts V1_5_X back even when decode throws, so it does not carry into
		// later tests.
		CertResponse.setKoalAsnVersion(AsnVersion.V1_0_X);
		try {
			decoded.decode(out.encode());
		} finally {
			CertResponse.setKoalAsnVersion(AsnVersion.V1_5_X);
		}

		assertArrayEquals(IV_BYTES, ivOf(decoded.getCertifiedKeyPair()));
	}

	private static final byte[] IV_BYTES = { 1, 2, 3, 4, 5, 6, 7, 8 };

	/** A certificate and a triple-DES encrypted private key with its IV. */
	private static void fillOldKeyPair(CertOrEncCert certOrEncCert, EncryptedValue value) throws Exception {
		Certificate cert = new Certificate();
		// Loads the certificate stored as a resource beside the Certificate class; in is null if
		// that resource is absent.
		try (InputStream in = Certificate.class.getResourceAsStream("cert.der")) {
			cert.decode(in.readAllBytes());
		}
		certOrEncCert.setCertificate(cert);
		// Only the IV is checked afterwards; the encrypted key {9, 9} and value {7, 7} just have
		// to be present so the structure encodes, and RSA is given explicit NULL parameters.
		value.getSymmAlg().getAlgorithm().setValue(kl.security.pki.cms.Identifiers.des_ede3_cbc);
		IV iv = new IV("iv");
		iv.setValue(IV_BYTES);
		value.getSymmAlg().getParameters().setActual(iv);
		value.getEncSymmKey().setValue(new byte[] { 9, 9 });
		value.getKeyAlg().getAlgorithm().setValue(kl.security.pki.pkcs1.Identifiers.rsaEncryption);
		value.getKeyAlg().getParameters().setActual(new Null());
		value.getEncValue().setValue(new byte[] { 7, 7 });
	}

	/** The IV written in the converted key pair's content encryption algorithm. */
	private static byte[] ivOf(CertifiedKeyPair keyPair) throws Exception {
		// Encodes the algorithm identifier and parses it with BouncyCastle; getInstance on the
		// parameters throws if they are not an OCTET STRING.
		byte[] alg = keyPair.getPrivateKey().getEncryptedContentInfo().getContentEncryptionAlgorithm().encode();
		return ASN1OctetString.getInstance(AlgorithmIdentifier.getInstance(alg).getParameters()).getOctets();
	}
}
