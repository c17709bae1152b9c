package kl.security.pki.crmf;

import kl.security.asn1.AsnInteger;
import kl.security.asn1.Sequence;
import kl.security.pki.x509.AlgorithmIdentifier;
import kl.security.pki.x509.Extensions;
import kl.security.pki.x509.Name;
import kl.security.pki.x509.SubjectPublicKeyInfo;
import kl.security.pki.x509.Time;
import kl.security.pki.x509.UniqueIdentifier;
import kl.security.pki.x509.Version;

/*
CertTemplate ::= SEQUENCE {
    version      [0] Version               OPTIONAL,
    serialNumber [1] INTEGER               OPTIONAL,
    signingAlg   [2] AlgorithmIdentifier   OPTIONAL,
    issuer       [3] Name                  OPTIONAL,
    validity     [4] OptionalValidity      OPTIONAL,
    subject      [5] Name                  OPTIONAL,
    publicKey    [6] SubjectPublicKeyInfo  OPTIONAL,
    issuerUID    [7] UniqueIdentifier      OPTIONAL,
    subjectUID   [8] UniqueIdentifier      OPTIONAL,
    extensions   [9] Extensions            OPTIONAL }
OptionalValidity ::= SEQUENCE { notBefore [0] Time OPTIONAL, notAfter [1] Time OPTIONAL }
*/
public class CertTemplate extends Sequence {
	private Version m_version = new Version("version");
	private AsnInteger m_serialNumber = new AsnInteger("serialNumber");
	private AlgorithmIdentifier m_signingAlg = new AlgorithmIdentifier("signingAlg");
	private Name m_issuer = new Name("issuer");
	private Sequence m_validity = new Sequence("validity");
	private Time m_notBefore = new Time("notBefore");
	private Time m_notAfter = new Time("notAfter");
	private Name m_subject = new Name("subject");
	private SubjectPublicKeyInfo m_publicKey = new SubjectPublicKeyInfo("publicKey");
	private UniqueIdentifier m_issuerUID = new UniqueIdentifier("issuerUID");
	private UniqueIdentifier m_subjectUID = new UniqueIdentifier("subjectUID");
	private Extensions m_extensions = new Extensions("extensions");

	public CertTemplate() {
		// Names and Times are CHOICEs, so their tags are explicit; the rest are implicit.
		m_version.setTag(128, 0, 1, true); addComponent(m_version);
		m_serialNumber.setTag(128, 1, 1, true); addComponent(m_serialNumber);
		m_signingAlg.setTag(128, 2, 1, true); addComponent(m_signingAlg);
		m_issuer.setTag(128, 3, 2, true); addComponent(m_issuer);
		m_notBefore.setTag(128, 0, 2, true); m_validity.addComponent(m_notBefore);
		m_notAfter.setTag(128, 1, 2, true); m_validity.addComponent(m_notAfter);
		m_validity.setTag(128, 4, 1, true); addComponent(m_validity);
		m_subject.setTag(128, 5, 2, true); addComponent(m_subject);
		m_publicKey.setTag(128, 6, 1, true); addComponent(m_publicKey);
		m_issuerUID.setTag(128, 7, 1, true); addComponent(m_issuerUID);
		m_subjectUID.setTag(128, 8, 1, true); addComponent(m_subjectUID);
		m_extensions.setTag(128, 9, 1, true); addComponent(m_extensions);
	}

	public CertTemplate(String identifier) {
		this();
		setIdentifier(identifier);
	}
}
