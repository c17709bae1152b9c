/*
 * Builds an ASN.1 certificate response sequence from a request id, a status, an optional certified
 * key pair and optional response info, registered in that order. Decoding goes to the parent's
 * decodeBase, and encoding puts a tag-and-length header before the content bytes.
 */
package app.cert;

import com.zentafen.security.asn1.OctetStringType;
import com.zentafen.security.asn1.AsnInteger;
import com.zentafen.security.asn1.Asn1Exception;
import com.zentafen.security.asn1.Asn1InputStream;
import com.zentafen.security.asn1.Asn1EncodeException;

import cmp.CertifiedKeyPairOld;
import cmp.PkiStatusInfo;

public class CertResponse extends cmp.CertResponse2 {
	private AsnInteger certReqId;
	private PkiStatusInfo status;
	private CertifiedKeyPair certifiedKeyPair;
	private OctetStringType rspInfo;

	public CertResponse() {
		clearComponents();
		certReqId = new AsnInteger("certReqId");
		addComponent(certReqId);
		status = new PkiStatusInfo("status");
		addComponent(status);
		certifiedKeyPair = new CertifiedKeyPair("certifiedKeyPair");
		certifiedKeyPair.setOptional(true);
		addComponent(certifiedKeyPair);
		rspInfo = new OctetStringType("rspInfo");
		rspInfo.setOptional(true);
		addComponent(rspInfo);
	}

	public CertResponse(String identifier) {
		this();
		setIdentifier(identifier);
	}

	@Override
	public AsnInteger getCertReqId() {
		return certReqId;
	}

	@Override
	public OctetStringType getRspInfo() {
		return rspInfo;
	}

	@Override
	public PkiStatusInfo getStatus() {
		return status;
	}

	@Override
	public void decodeFrom(Asn1InputStream is)
			throws Asn1Exception {
		super.decodeBase(is);
	}

	@Override
	public byte[] encode() throws Asn1EncodeException {
		// The header is sized from the content: for example, 10 content bytes get a header for
		// length 10, followed by those 10 bytes.
		byte[] content = encodeContent();
		return (byte[]) arrayCat(encodeTagAndLength(content.length), content);
	}

	@Override
	public CertifiedKeyPairOld getCertifiedKeyPair() {
		// Always throws, whatever the object's state; the key pair built in the constructor is
		// reached through getCertifiedKeyPairOld.
		throw new RuntimeException("在CertResponse兼容类中，应该使用getCertifiedKeyPairOld方法");
	}

	public CertifiedKeyPair getCertifiedKeyPairOld() {
		return certifiedKeyPair;
	}
}
