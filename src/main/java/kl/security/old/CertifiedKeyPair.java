/*
 * Compatibility form of the CMP certified key pair that replaces the parent's components with
 * three of its own. These are a cert-or-encrypted-cert choice, a private key held as an
 * EncryptedValue under context tag 0, and publication info under context tag 1. The parent's
 * getPrivateKey always throws, so callers read the key through getPrivateKeyOld.
 */
package kl.security.old;

import kl.security.pki.cmp.CertOrEncCert;
import kl.security.pki.crmf.EncryptedValue;
import kl.security.pki.crmf.PKIPublicationInfo;
import kl.security.pki.pkcs7.SignedAndEnvelopedData;

public class CertifiedKeyPair
    extends kl.security.pki.cmp.CertifiedKeyPair {

  private CertOrEncCert m_certOrEncCert;
  private EncryptedValue m_privateKey;
  private PKIPublicationInfo m_publicationInfo;

  /**
   * 根据底层的asn1模块自定义的构造器
   */
  public CertifiedKeyPair() {
    // Clears the parent's components so that only the three below form the sequence, in this
    // order.
    clearComponents();

    m_certOrEncCert = new CertOrEncCert("certOrEncCert");
    addComponent(m_certOrEncCert);

    m_privateKey = new EncryptedValue("privateKey");
    // Class value 128 marks a context-specific tag, here number 0, so the private key is told
    // apart from the untagged first component.
    m_privateKey.setTag(128, 0, 2, true);
    addComponent(m_privateKey);

    m_publicationInfo = new PKIPublicationInfo("publicationInfo");
    m_publicationInfo.setTag(128, 1, 2, true);
    addComponent(m_publicationInfo);
  }

  public CertOrEncCert getCertOrEncCert() {
    return m_certOrEncCert;
  }

  /**
   * 请使用getPrivateKeyOld
   */
  public SignedAndEnvelopedData getPrivateKey() {
    // Always throws, because the key is held as an EncryptedValue and not the parent's
    // SignedAndEnvelopedData type.
    throw new RuntimeException("在CertifiedKeyPair兼容类中，应该使用getPrivateKeyOld方法");
  }

  public EncryptedValue getPrivateKeyOld() {
    return m_privateKey;
  }

  public PKIPublicationInfo getPublicationInfo() {
    return m_publicationInfo;
  }

    public CertifiedKeyPair(String type) {
    this();
    setIdentifier(type);
  }

}
