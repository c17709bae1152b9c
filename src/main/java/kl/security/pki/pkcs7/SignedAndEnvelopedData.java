/*
 * Holds ASN.1 signed-and-enveloped data: version, recipient infos, digest algorithms, encrypted
 * content info, optional certificate and CRL collections, and signer infos. The constructor
 * registers these components in that order, which is their encoding order. setEncPrvKeyValue
 * writes the version, the digest algorithm and the content fields. It also builds one recipient
 * and one signer that share the given issuer and serial number. Calling it again appends a further
 * recipient and signer and overwrites the content fields.
 */
package kl.security.pki.pkcs7;

import java.math.BigInteger;

import kl.security.asn1.Null;
import kl.security.asn1.ObjectIdentifier;
import kl.security.asn1.Sequence;
import kl.security.asn1.SequenceOf;
import kl.security.pki.pem2.CertificateRevocationList;
import kl.security.pki.x509.AsymmetricKeyAlgorithmIdentifier;
import kl.security.pki.x509.Certificate;
import kl.security.pki.x509.CertificateSerialNumber;
import kl.security.pki.x509.Name;
import kl.security.pki.x509.SymmetricKeyAlgorithmIdentifier;

public class SignedAndEnvelopedData extends Sequence {

	public SequenceOf getCertSequence() {
		return certSequence;
	}

	public ExtendedCertificatesAndCertificates getCertSet() {
		return certSet;
	}

	public SequenceOf getCrlSequence() {
		return crlSequence;
	}

	public CertificateRevocationLists getCrlSet() {
		return crlSet;
	}

	public DigestAlgorithmIdentifiers getDigestAlgorithms() {
		return digestAlgorithms;
	}

	public EncryptedContentInfo getEncryptedContentInfo() {
		return encryptedContentInfo;
	}

	public RecipientInfos getRecipientInfos() {
		return mRecipientInfos;
	}

	public SignerInfos getSignerInfos() {
		return mSignerInfos;
	}

	public Version getVersion() {
		return mVersion;
	}

	public void setEncPrvKeyValue(
			Name issuer,
			CertificateSerialNumber serialNumber,
			AsymmetricKeyAlgorithmIdentifier keyEncryptionAlgorithm,
			byte[] encryptedKey,

			DigestAlgorithmIdentifier digestAlgorithm,
			SymmetricKeyAlgorithmIdentifier contentEncryptionAlgorithm,
			byte[] encryptedContent, ObjectIdentifier contentType) {
		// The three version numbers set here differ: 1 for the whole structure, 0 for the
		// recipient and 2 for the signer.
		mVersion.setValue(BigInteger.valueOf(1));

		RecipientInfo recipientInfo = new RecipientInfo();
		recipientInfo.getVersion().setValue(BigInteger.valueOf(0));
		recipientInfo.getIssuerAndSerialNumber().getIssuer().copy(issuer);
		recipientInfo.getIssuerAndSerialNumber().getSerialNumber()
				.copy(serialNumber);
		recipientInfo.getKeyEncryptionAlgorithmIdentifier().copy(
				keyEncryptionAlgorithm);
		recipientInfo.getEncryptedKey().setValue(encryptedKey);
		mRecipientInfos.getSetofRecipientInfos().addComponent(recipientInfo);
		// Selects the SET OF as the CHOICE alternative holding the recipient just added, leaving
		// the SEQUENCE OF alternative empty.
		mRecipientInfos.setActual(mRecipientInfos.getSetofRecipientInfos());

		digestAlgorithms.addUnique(digestAlgorithm);

		encryptedContentInfo.getContentType().setValue(contentType);
		encryptedContentInfo.getContentEncryptionAlgorithm().copy(
				contentEncryptionAlgorithm);
		encryptedContentInfo.getEncryptedContent().setValue(encryptedContent);

		SignerInfo signerInfo = new SignerInfo();
		signerInfo.getVersion().setValue(BigInteger.valueOf(2));
		signerInfo.getIssuerAndSerialNumber().getIssuer().copy(issuer);
		signerInfo.getIssuerAndSerialNumber().getSerialNumber()
				.copy(serialNumber);
		// The signer copies only the OID of digestAlgorithm and gives itself explicit NULL
		// parameters. Its parameters can therefore differ from those of the entry added to
		// digestAlgorithms above.
		signerInfo.getDigestAlgorithm().getAlgorithm()
				.copy(digestAlgorithm.getAlgorithm());
		signerInfo.getDigestAlgorithm().getParameters().setActual(new Null());
		// The digest-encryption algorithm is always rsaEncryption with NULL parameters, whatever
		// keyEncryptionAlgorithm was passed.
		signerInfo.getDigestEncryptionAlgorithm().getAlgorithm()
				.copy(kl.security.pki.pkcs1.Identifiers.rsaEncryption);
		signerInfo.getDigestEncryptionAlgorithm().getParameters()
				.setActual(new Null());
		signerInfo.getEncryptedDigest().setValue("test".getBytes());
		mSignerInfos.addComponent(signerInfo);

	}

	private DigestAlgorithmIdentifiers digestAlgorithms;

	private RecipientInfos mRecipientInfos;
	private ExtendedCertificatesAndCertificates certSet;
	private CertificateRevocationLists crlSet;

	private SequenceOf crlSequence;
	private SequenceOf certSequence;

	private EncryptedContentInfo encryptedContentInfo;

	private SignerInfos mSignerInfos;

	private Version mVersion = new Version("version");

	public SignedAndEnvelopedData() {
		addComponent(mVersion);
		mRecipientInfos = new RecipientInfos();
		addComponent(mRecipientInfos);
		digestAlgorithms = new DigestAlgorithmIdentifiers();
		addComponent(digestAlgorithms);
		encryptedContentInfo = new EncryptedContentInfo();
		addComponent(encryptedContentInfo);
		certSet = new ExtendedCertificatesAndCertificates("certSet");
		// Each optional collection gets a distinct second setTag argument (0 for certSet, 2 for
		// certSequence, 1 for crlSet, 3 for crlSequence), so no two share a tag.
		certSet.setTag(128, 0, 1, true);
		addComponent(certSet);
		certSequence = new SequenceOf("certSequence");
		// Elements of certSequence are Certificate objects, while crlSequence below holds
		// CertificateRevocationList objects.
		certSequence.setComponentClass(Certificate.class);
		certSequence.setTag(128, 2, 1, true);
		addComponent(certSequence);

		crlSet = new CertificateRevocationLists("crlSet");
		crlSet.setTag(128, 1, 1, true);
		addComponent(crlSet);
		crlSequence = new SequenceOf("crlSequence");
		crlSequence.setComponentClass(CertificateRevocationList.class);
		crlSequence.setTag(128, 3, 1, true);
		addComponent(crlSequence);

		mSignerInfos = new SignerInfos();
		addComponent(mSignerInfos);
	}

}
