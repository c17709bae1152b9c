/*
 * Models PKCS #7 signed-and-enveloped data as a sequence of version, recipient infos, digest
 * algorithms, encrypted content info, certificates, CRLs and signer infos. Certificates and CRLs
 * each appear twice, as a set and as a sequence of the same element type, each with its own tag.
 * populate fills one recipient and one signer from a single issuer and serial number, together
 * with content that the caller has already encrypted, plus some fixed values.
 */
package pkcs7;

import asn1.AlgorithmIdentifier;
import asn1.Certificate2;
import asn1.DistinguishedName2;
import asn1.PkixOids;
import asn1.CertificateSerialNumber;
import com.zentafen.security.asn1.Asn1TypedSequenceOf;
import com.zentafen.security.asn1.Null;
import com.zentafen.security.asn1.ObjectIdentifier2;
import com.zentafen.security.asn1.SequenceType;
import asn1.CertificateRevocationList;
import security.oid.RsaOids;

import java.math.BigInteger;

public class SignedAndEnvelopedData extends SequenceType {
	private Version version;
	private RecipientInfos recipientInfos;
	private DigestAlgorithms digestAlgorithms;
	private EncryptedContentInfo encryptedContentInfo;
	private CertificateSet certSet;
	private Asn1TypedSequenceOf certSequence;
	private CrlSet crlSet;
	private Asn1TypedSequenceOf crlSequence;
	private SignerInfos signerInfos;

	public SignedAndEnvelopedData() {
		this.version = new Version("version");
		this.addComponent(this.version);
		this.recipientInfos = new RecipientInfos();
		this.addComponent(this.recipientInfos);
		this.digestAlgorithms = new DigestAlgorithms();
		this.addComponent(this.digestAlgorithms);
		this.encryptedContentInfo = new EncryptedContentInfo();
		this.addComponent(this.encryptedContentInfo);
		this.certSet = new CertificateSet("certSet");
		this.certSet.setTag(128, 0, 1, true);
		this.addComponent(this.certSet);
		this.certSequence = new Asn1TypedSequenceOf("certSequence");
		this.certSequence.setComponentClass(Certificate2.class);
		this.certSequence.setTag(128, 2, 1, true);
		this.addComponent(this.certSequence);
		this.crlSet = new CrlSet("crlSet");
		this.crlSet.setTag(128, 1, 1, true);
		this.addComponent(this.crlSet);
		this.crlSequence = new Asn1TypedSequenceOf("crlSequence");
		this.crlSequence.setComponentClass(CertificateRevocationList.class);
		this.crlSequence.setTag(128, 3, 1, true);
		this.addComponent(this.crlSequence);
		this.signerInfos = new SignerInfos();
		this.addComponent(this.signerInfos);
	}

	public Asn1TypedSequenceOf getCertSequence() {
		return (this.certSequence);
	}

	public CertificateSet getCertSet() {
		return (this.certSet);
	}

	public Asn1TypedSequenceOf getCrlSequence() {
		return (this.crlSequence);
	}

	public CrlSet getCrlSet() {
		return (this.crlSet);
	}

	public DigestAlgorithms getDigestAlgorithms() {
		return (this.digestAlgorithms);
	}

	public EncryptedContentInfo getEncryptedContentInfo() {
		return (this.encryptedContentInfo);
	}

	public RecipientInfos getRecipientInfos() {
		return (this.recipientInfos);
	}

	public SignerInfos getSignerInfos() {
		return (this.signerInfos);
	}

	public Version getVersion() {
		return version;
	}

	/**
	 * Writes version 1 and adds one recipient and one signer, both identified by issuer and
	 * serialNumber, plus the digest algorithm and encrypted content info. Repeated calls append
	 * further recipients and signers, while version and encrypted content info fields are
	 * overwritten.
	 */
	public void populate(DistinguishedName2 issuer, CertificateSerialNumber serialNumber,
			AlgorithmIdentifier keyEncryptionAlgorithm, byte[] encryptedKey, DigestAlgorithm digestAlgorithm,
			ContentEncryptionAlgorithm contentEncryptionAlgorithm, byte[] encryptedContent, ObjectIdentifier2 contentType) {
		this.version.setValue(BigInteger.valueOf(1));
		RecipientInfo ri = new RecipientInfo();
		// Recipient version 0; the key encryption algorithm and encrypted key come straight from
		// the arguments.
		ri.getVersion().setValue(BigInteger.valueOf(0));
		ri.getIssuerAndSerialNumber().getIssuer().copyFrom(issuer);
		ri.getIssuerAndSerialNumber().getSerialNumber().copyFrom(serialNumber);
		ri.getKeyEncryptionAlgorithm().copyFrom(keyEncryptionAlgorithm);
		ri.getEncryptedKey().setValue(encryptedKey);
		
		this.recipientInfos.getRecipientInfoSet().addComponent(ri);
		// The entry went into the set, so the set is chosen as the actual alternative of the
		// recipient-infos choice.
		this.recipientInfos.setActual(this.recipientInfos.getRecipientInfoSet());
		
		// A digest OID already present is skipped, so repeat calls with one algorithm keep a
		// single entry.
		this.digestAlgorithms.addDigestAlgorithm(digestAlgorithm);
		
		this.encryptedContentInfo.getContentType().assignFrom(contentType);
		this.encryptedContentInfo.getContentEncryptionAlgorithm().copyFrom(contentEncryptionAlgorithm);
		this.encryptedContentInfo.getEncryptedContent().setValue(encryptedContent);
		
		
		SignerInfo si = new SignerInfo();
		// Signer version 2, using the same issuer and serial number as the recipient.
		si.getVersion().setValue(BigInteger.valueOf(2));
		si.getIssuerAndSerialNumber().getIssuer().copyFrom(issuer);
		si.getIssuerAndSerialNumber().getSerialNumber().copyFrom(serialNumber);
		si.getDigestAlgorithm().copyFrom(digestAlgorithm);
		// Digest parameters are forced to NULL after the copy, and the digest encryption algorithm
		// is always rsaEncryption with NULL parameters, whatever the arguments.
		si.getDigestAlgorithm().getParameters().setActual(new Null());
		si.getDigestEncryptionAlgorithm().getAlgorithm().copyFrom(RsaOids.rsaEncryption);
		si.getDigestEncryptionAlgorithm().getParameters().setActual(new Null());
		si.getEncryptedDigest().setValue("test".getBytes());
		this.signerInfos.addComponent(si);
	}
}
