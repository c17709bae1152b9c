/*
 * Compatibility form of the CMP certificate response that swaps the parent's component list for
 * its own. Its components are a request id integer, a status info, an optional certified key pair
 * from this package, and an optional octet string. Decoding runs through the parent's standard
 * routine over these components, and encoding concatenates their encodings in the order they were
 * added. The parent's key-pair getter is blocked, so callers must use the old-package accessor.
 */
package kl.security.old;

import kl.security.asn1.AsnInteger;
import kl.security.asn1.DecodeException;
import kl.security.asn1.DecodeStream;
import kl.security.asn1.EncodeException;
import kl.security.asn1.OctetString;
import kl.security.pki.cmp.PKIStatusInfo;

public class CertResponse
    extends kl.security.pki.cmp.CertResponse {

  private AsnInteger m_certReqId;
  private PKIStatusInfo m_status;
  private CertifiedKeyPair m_certifiedKeyPair;
  private OctetString m_rspInfo;

  /**
   * 根据底层的asn1模块自定义的构造器
   */
  public CertResponse() {
    // Drops whatever the parent constructor registered, so only the four components added below
    // are encoded and decoded, in this order.
    clearComponents();

    m_certReqId = new AsnInteger("certReqId");
    addComponent(m_certReqId);

    m_status = new PKIStatusInfo("status");
    addComponent(m_status);

    m_certifiedKeyPair = new CertifiedKeyPair("certifiedKeyPair");
    m_certifiedKeyPair.setOptional(true);
    addComponent(m_certifiedKeyPair);

    m_rspInfo = new OctetString("rspInfo");
    m_rspInfo.setOptional(true);
    addComponent(m_rspInfo);
  }

  public void decode(DecodeStream p_in) throws DecodeException {
    //标准流程
    super.standDecode(p_in);
  }

  public AsnInteger getCertReqId() {
    return m_certReqId;
  }

  /**
   * 请用getCertifiedKeyPairOld
   */
  public kl.security.pki.cmp.CertifiedKeyPair getCertifiedKeyPair() {
    // Always throws, because the held key pair is the old-package type rather than the parent's,
    // so callers must switch to getCertifiedKeyPairOld.
    throw new RuntimeException("在CertResponse兼容类中，应该使用getCertifiedKeyPairOld方法");
  }

  public CertifiedKeyPair getCertifiedKeyPairOld() {
    return m_certifiedKeyPair;
  }

  public OctetString getRspInfo() {
    return m_rspInfo;
  }

  public PKIStatusInfo getStatus() {
    return m_status;
  }

  public byte[] makeContentsOctets() throws EncodeException {
    return catentateComponentEncodings(encodeComponents());
  }

  /**
   * Builds the same four components, then names this object with the given identifier.
   */
  public CertResponse(String type) {
    this();
    setIdentifier(type);
  }

}
