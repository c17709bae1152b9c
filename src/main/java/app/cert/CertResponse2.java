package app.cert;

import com.zentafen.security.asn1.a0_2;
import com.zentafen.security.asn1.k_2;
import com.zentafen.security.asn1.q_2;
import com.zentafen.security.asn1.s_2;
import com.zentafen.security.asn1.u_2;

import cmp.CertResponse;
import cmp.CertifiedKeyPairOld;
import cmp.PkiStatusInfo;

/**
 * Compatibility subclass: the certified key pair is exposed only through getCertifiedKeyPairOld,
 * typed as this package's CertifiedKeyPair.
 */
public class CertResponse2 extends CertResponse {
	private k_2 certReqId;
	private PkiStatusInfo status;
	private CertifiedKeyPair certifiedKeyPair;
	private a0_2 rspInfo;

	public CertResponse2() {
		K();
		certReqId = new k_2("certReqId");
		I(certReqId);
		status = new PkiStatusInfo("status");
		I(status);
		certifiedKeyPair = new CertifiedKeyPair("certifiedKeyPair");
		// certifiedKeyPair and rspInfo are optional; certReqId and status are not.
		certifiedKeyPair.setOptional(true);
		I(certifiedKeyPair);
		rspInfo = new a0_2("rspInfo");
		rspInfo.setOptional(true);
		I(rspInfo);
	}

	public CertResponse2(String paramString) {
		this();
		// this() runs first, so the identifier is set on a fully built instance.
		setIdentifier(paramString);
	}

	@Override
	public k_2 getCertReqId() {
		return certReqId;
	}

	@Override
	public a0_2 getRspInfo() {
		return rspInfo;
	}

	@Override
	public PkiStatusInfo getStatus() {
		return status;
	}

	@Override
	public void c(s_2 paramAsn1InputStream)
			throws q_2 {
		super.decodeBase(paramAsn1InputStream);
	}

	@Override
	public byte[] r() throws u_2 {
		return U(X());
	}

	@Override
	public CertifiedKeyPairOld getCertifiedKeyPair() {
		// This always throws. Use getCertifiedKeyPairOld instead.
		throw new RuntimeException("在CertResponse兼容类中，应该使用getCertifiedKeyPairOld方法");
	}

	public CertifiedKeyPair getCertifiedKeyPairOld() {
		return certifiedKeyPair;
	}
}
