/*
 * Attribute-certificate request message sequence, made of a mandatory request followed by optional
 * registration info attributes. When regInfo is absent, it is left out on encode.
 */
package kl.security.pki.acrmf;

import kl.security.asn1.Sequence;

public class AttrCertReqMsg
    extends Sequence {

  /**
   * Created at declaration, so it exists before the constructor adds it as the first component.
   */
  private AttrCertRequest m_certReq =
      new AttrCertRequest("certReq");

  private Attributes m_regInfo;

  /**
   * 根据底层的asn1模块自定义的构造器
   */
  public AttrCertReqMsg() {
    addComponent(m_certReq);

    m_regInfo = new Attributes("regInfo");
    m_regInfo.setOptional(true);
    addComponent(m_regInfo);
  }

  public AttrCertRequest getCertReq() {
    return m_certReq;
  }

  public Attributes getRegInfo() {
    return m_regInfo;
  }

    public AttrCertReqMsg(String type) {
    this();
    setIdentifier(type);
  }

}
