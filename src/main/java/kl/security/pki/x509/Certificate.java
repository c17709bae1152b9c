/*
 * Models a signed X.509 certificate. The constructor installs a ToBeSigned sequence as the signed
 * body of the SIGNED base, and the getters reach its fields by casting that body back to
 * ToBeSigned. setAlgorithmIdentifierValues keeps the outer signature algorithm and the inner one
 * in step. certKoal2Java re-encodes the whole structure and hands the bytes to the JCA parser to
 * get a standard X509Certificate.
 */
package kl.security.pki.x509;

import java.io.ByteArrayInputStream;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Date;

import kl.security.asn1.AsnObject;
import kl.security.asn1.Null;
import kl.security.asn1.ObjectIdentifier;
import kl.security.asn1.OctetString;
import kl.security.asn1.Sequence;
import kl.security.pki.x520.Identifiers;
import kl.security.util.Base64;

public class Certificate extends SIGNED {

	public Certificate() {
		setToBeSigned(new ToBeSigned("tbs"));
	}

	public Certificate(String name) {
		this();
		setIdentifier(name);
	}

	/**
	 * Field order in the constructor is the encoding order: version, serialNumber, signature,
	 * issuer, validity, subject and subjectPublicKeyInfo, then the tagged issuerUniqueID [1],
	 * subjectUniqueID [2] and extensions [3].
	 */
	public class ToBeSigned extends Sequence {
		private Version mVersion = new Version("version");
		private CertificateSerialNumber mSerialNumber;

		private SignatureAlgorithmIdentifier mSignature;
		private Name mIssuer;
		private Validity mValidity;
		private Name mSubject;
		private SubjectPublicKeyInfo mSubjectPublicKeyInfo;
		private UniqueIdentifier mIssuerUniqueID;
		private UniqueIdentifier mSubjectUniqueID;
		private Extensions mExtensions;

		public ToBeSigned() {
			mVersion.setTag(0x80, 0, 2, false);
			// version is context-tagged [0] and falls back to Version.v1 as its default.
			mVersion.setDefaultValue(Version.v1);
			addComponent(mVersion);
			mSerialNumber = new CertificateSerialNumber("serialNumber");
			addComponent(mSerialNumber);
			mSignature = new SignatureAlgorithmIdentifier("signature");
			addComponent(mSignature);
			mIssuer = new Name("issuer");
			addComponent(mIssuer);
			mValidity = new Validity("validity");
			addComponent(mValidity);
			mSubject = new Name("subject");
			addComponent(mSubject);
			mSubjectPublicKeyInfo = new SubjectPublicKeyInfo(
					"subjectPublicKeyInfo");
			addComponent(mSubjectPublicKeyInfo);
			mIssuerUniqueID = new UniqueIdentifier("issuerUniqueID");
			mIssuerUniqueID.setTag(0x80, 1, 1, true);
			addComponent(mIssuerUniqueID);
			mSubjectUniqueID = new UniqueIdentifier("subjectUniqueID");
			mSubjectUniqueID.setTag(0x80, 2, 1, true);
			addComponent(mSubjectUniqueID);
			mExtensions = new Extensions("extensions");
			mExtensions.setTag(0x80, 3, 2, true);
			addComponent(mExtensions);
		}

		public ToBeSigned(String name) {
			this();
			setIdentifier(name);
		}
	}

	/**
	 * Any failure, whether in encode() or in parsing by the X.509 CertificateFactory, is swallowed
	 * and reported as null.
	 */
	public X509Certificate certKoal2Java() {
		try {
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			return (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(encode()));
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Scans the extensions list in order and returns the extnValue of the first extension whose
	 * extnID equals oid, or null when none matches.
	 */
	public OctetString getExtension(ObjectIdentifier oid) {
		Extensions extensions = this.getExtensions();
		for (int i = 0; i < extensions.getComponentCount(); i++) {
			Extension extension = extensions.getExtension(i);
			if (extension.getExtnID().equals(oid)) {
				return extension.getExtnValue();
			}
		}
		return null;
	}

	public Extensions getExtensions() {
		// The cast would throw ClassCastException if the to-be-signed part were replaced by an
		// object of another type, and every field getter below relies on the same cast.
		return ((ToBeSigned) getToBeSigned()).mExtensions;
	}

	public Name getIssuer() {
		return ((ToBeSigned) getToBeSigned()).mIssuer;
	}

	public String getIssuerCommonName() {
		Identifiers.touch();
		return getIssuer().getAttributeValue(Identifiers.commonName);
	}

	public UniqueIdentifier getIssuerUniqueID() {
		return ((ToBeSigned) getToBeSigned()).mIssuerUniqueID;
	}

	/**
	 * Decodes an embedded Base64 certificate sample into a fresh Certificate and prints a message
	 * if a public key can be taken from it; any exception is printed.
	 */
	public static void main(String[] args) {
		Certificate cert = new Certificate();
		try {
			byte[] data = Base64
					.decode("MIICjjCCAfegAwIBAgIMFRwT3giuL5YpM4tNMA0GCSqGSIb3DQEBBQUAMDsxCzAJBgNVBAYTAkNOMQwwCgYDVQQKEwNQS0kxDTALBgNVBAsTBEtPQUwxDzANBgNVBAMTBlRFU1RDQTAeFw0wMzEwMjAxMDE0MzBaFw0wNTEwMTkxMDE0MzBaMF4xGDAWBgNVBAMTDzY2MDIwOTg3NjU0MzIxMDENMAsGA1UEKhMEa2luZzEXMBUGA1UEARMONjYwMjY2NjYwOTg3MDMxCzAJBgNVBAYTAkNOMQ0wCwYDVQQUEwQzMjM0MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDMgyyzSjfD+MG6plBsYV0GWgzt/abUG1Qb+NNwrsdBlnt7GJT1mhiT/Qf31itJR5kGojbTssrvxgu6BH8QqU613P9QB05VISUvmOCh1YYGXW6YHJQgKGW++pxsfryIlcn4o2wILLoZxjoeue6NAIJ+kx6gkAecy3I4U1rjYeHXGQIDAQABo3QwcjBwBgNVHR8EaTBnMGWgY6BhpF8wXTEQMA4GA1UEChMHYWJjdGVzdDEcMBoGA1UECxMTQ1JMRGlzdHJpYnV0ZVBvaW50czEPMA0GA1UECxMGVEVTVENBMRowGAYDVQQDExFlbnRpdHlpZDdncm91cGlkMDANBgkqhkiG9w0BAQUFAAOBgQAdNEEq3dv8m0nu96TN6k7ETMa45gf+bdNS4x9p6pvEUHxS7Y3fYl/IszsARhK5Le7ZBxxPanA+J/X/DMNba7JS7io/aOf6xUOJLOvNh5FrryVMAhN0DHofnwbUH4uyNk0ljLS0x8M0cNAbCzaHI+an6V0YIfm1ekt0a74f537mzQ=="
							.getBytes());
			cert.decode(data);
			if (cert.getPublicKey() != null) {
				System.out.println("Get Key success");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public PublicKey getPublicKey() {
		return getSubjectPublicKeyInfo().getPublicKey();
	}

	public CertificateSerialNumber getSerialNumber() {
		return ((ToBeSigned) getToBeSigned()).mSerialNumber;
	}

	public Name getSubject() {
		return ((ToBeSigned) getToBeSigned()).mSubject;
	}

	public String getSubjectCommonName() {
		Identifiers.touch();
		return getSubject().getAttributeValue(Identifiers.commonName);
	}

	public String getSubjectEmailAddress() {
		Identifiers.touch();
		return getSubject().getAttributeValue(Identifiers.rsaEmailAddr);
	}

	public SubjectPublicKeyInfo getSubjectPublicKeyInfo() {
		return ((ToBeSigned) getToBeSigned()).mSubjectPublicKeyInfo;
	}

	public UniqueIdentifier getSubjectUniqueID() {
		return ((ToBeSigned) getToBeSigned()).mSubjectUniqueID;
	}

	public AlgorithmIdentifier getToBeSignedSignature() {
		return ((ToBeSigned) getToBeSigned()).mSignature;
	}

	public Date getValidFromValue() {
		// getValue() is cast to Date, so this assumes notBefore holds a decoded time value;
		// getValidToValue makes the same assumption for notAfter.
		return (Date) getValidity().getNotBefore().getValue();
	}

	public Date getValidToValue() {
		return (Date) getValidity().getNotAfter().getValue();
	}

	public Validity getValidity() {
		return ((ToBeSigned) getToBeSigned()).mValidity;
	}

	public Version getVersion() {
		return ((ToBeSigned) getToBeSigned()).mVersion;
	}

	/**
	 * super sets the outer algorithm identifier, and then the same OID is copied into the tbs
	 * signature field, which X.509 requires to match. A null parameters argument becomes an
	 * explicit ASN.1 NULL in the inner copy, while super receives the null unchanged.
	 */
	@Override
	public void setAlgorithmIdentifierValues(ObjectIdentifier algorithm, AsnObject parameters) {
		super.setAlgorithmIdentifierValues(algorithm, parameters);
		this.getToBeSignedSignature().getAlgorithm().copy(algorithm);
		if (parameters == null) {
			this.getToBeSignedSignature().getParameters().setActual(new Null("null"));
		} else {
			this.getToBeSignedSignature().getParameters().setActual(parameters);
		}
	}
}
