/*
 * A signed certificate revocation list. The no-argument constructor installs a ToBeSigned sequence
 * as content, and the outer getters cast getToBeSigned back to it to reach the issuer, the update
 * times, the revoked list and the inner signature algorithm. That inner algorithm and the one kept
 * by SIGNED are separate objects, and setAlgorithmIdentifierValues writes the same values into
 * both. Entries are appended one at a time with addCRLEntry.
 */
package kl.security.pki.pem2;

import kl.security.asn1.AsnObject;
import kl.security.asn1.ObjectIdentifier;
import kl.security.asn1.Sequence;
import kl.security.asn1.SequenceOf;
import kl.security.asn1.UTCTime;
import kl.security.pki.x509.AlgorithmIdentifier;
import kl.security.pki.x509.Name;
import kl.security.pki.x509.SIGNED;
import kl.security.pki.x509.SignatureAlgorithmIdentifier;

public class CertificateRevocationList extends SIGNED {

	public CertificateRevocationList() {
		setToBeSigned(this.new ToBeSigned("tbs"));
	}

	/**
	 * Appends to the end of the revoked list, so entries keep the order in which they are added;
	 * nothing here checks for a repeated serial number.
	 */
	public void addCRLEntry(CRLEntry aCRLEntry) {
		getRevokedCertificates().addComponent(aCRLEntry);
	}

	public Name getIssuer() {
		// This getter and the ones after it throw ClassCastException if the content was replaced
		// with something other than a ToBeSigned.
		return ((ToBeSigned) getToBeSigned()).getIssuer();
	}

	public UTCTime getLastUpdate() {
		return ((ToBeSigned) getToBeSigned()).getLastUpdate();
	}

	public UTCTime getNextUpdate() {
		return ((ToBeSigned) getToBeSigned()).getNextUpdate();
	}

	public SequenceOf getRevokedCertificates() {
		return ((ToBeSigned) getToBeSigned()).getRevokedCertificates();
	}
	
	/**
	 * Returns the algorithm identifier inside the to-be-signed part, not the outer one held by
	 * SIGNED.
	 */
	public AlgorithmIdentifier getToBeSignedSignature(){
		return ((ToBeSigned)getToBeSigned()).getSignature();
	}

	public void setAlgorithmIdentifierValues(ObjectIdentifier aAlgorithm,
			AsnObject aParameters) {
		// The inherited setter runs first, then the same OID is copied and the same parameters set
		// into the inner identifier, so one call leaves both with equal values; calling only the
		// inherited one would leave the inner identifier at whatever it held before.
		super.setAlgorithmIdentifierValues(aAlgorithm, aParameters);
		getToBeSignedSignature().getAlgorithm().copy(aAlgorithm);
		getToBeSignedSignature().getParameters().setActual(
				aParameters);
	}

	public CertificateRevocationList(String aIdentifier) {
		this();
		setIdentifier(aIdentifier);
	}

	/**
	 * Component order is signature algorithm, issuer, last update, next update, revoked list; the
	 * signature algorithm is created at declaration so it is added first.
	 */
	public class ToBeSigned extends Sequence {

		private SignatureAlgorithmIdentifier mSignature = new SignatureAlgorithmIdentifier(
				"signature");

		private Name mIssuer;

		private UTCTime mLastUpdate;

		private UTCTime mNextUpdate;

		private SequenceOf mRevokedCertificates;

		public ToBeSigned() {
			addComponent(mSignature);
			mIssuer = new Name("issuer");
			addComponent(mIssuer);
			mLastUpdate = new UTCTime("lastUpdate");
			addComponent(mLastUpdate);
			mNextUpdate = new UTCTime("nextUpdate");
			addComponent(mNextUpdate);
			mRevokedCertificates = new SequenceOf("revokedCertificates");
			// Sets CRLEntry as the element class of the revoked list.
			mRevokedCertificates.setComponentClass(CRLEntry.class);
			// Marked optional, matching an ASN.1 OPTIONAL component, for a list that has no
			// revoked entries.
			mRevokedCertificates.setOptional(true);
			addComponent(mRevokedCertificates);
		}

		public Name getIssuer() {
			return mIssuer;
		}

		public UTCTime getLastUpdate() {
			return mLastUpdate;
		}

		public UTCTime getNextUpdate() {
			return mNextUpdate;
		}

		public SequenceOf getRevokedCertificates() {
			return mRevokedCertificates;
		}
		
		public AlgorithmIdentifier getSignature() {
			return mSignature;
		}

		public ToBeSigned(String aIdentifier) {
			this();
			setIdentifier(aIdentifier);
		}

	}

}
