/*
 * One revoked-certificate record: an ASN.1 sequence of the certificate's serial number followed by
 * its revocation date as UTCTime. CertificateRevocationList uses this type for the elements of its
 * revoked list.
 */
package kl.security.pki.pem2;

import kl.security.asn1.Sequence;
import kl.security.asn1.UTCTime;
import kl.security.pki.x509.CertificateSerialNumber;

public class CRLEntry extends Sequence {

	/**
	 * Created at declaration so the constructor can add it first, putting the serial before the
	 * date in component order.
	 */
	private CertificateSerialNumber mUserCertificate = new CertificateSerialNumber(
			"userCertificate");

	private UTCTime mRevocationDate;

	public CRLEntry() {
		addComponent(mUserCertificate);
		mRevocationDate = new UTCTime("revocationDate");
		addComponent(mRevocationDate);
	}

	public UTCTime getRevocationDate() {
		return mRevocationDate;
	}

	public CertificateSerialNumber getUserCertificate() {
		return mUserCertificate;
	}

	public CRLEntry(String aIdentifier) {
		this();
		setIdentifier(aIdentifier);
	}

}
