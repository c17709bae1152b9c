/*
 * Attribute-certificate request sequence: a request id integer, the template that describes the
 * wanted certificate, and optional controls. The components are registered in that order.
 */
package kl.security.pki.acrmf;

import kl.security.asn1.AsnInteger;
import kl.security.asn1.Sequence;

public class AttrCertRequest
    extends Sequence {

  private AsnInteger m_certReqId = new AsnInteger("certReqId");
  private AttrCertTemplate m_certTemplate;
  private Controls m_controls;

  /**
   * 根据底层的asn1模块自定义的构造器
   */
  public AttrCertRequest() {
    // The request id comes first so that a response can echo it back and be matched to this
    // request.
    addComponent(m_certReqId);

    m_certTemplate = new AttrCertTemplate("certTemplate");
    addComponent(m_certTemplate);

    m_controls = new Controls("controls");
    m_controls.setOptional(true);
    addComponent(m_controls);
  }

  public AsnInteger getCertReqId() {
    return m_certReqId;
  }

  public AttrCertTemplate getCertTemplate() {
    return m_certTemplate;
  }

  public Controls getControls() {
    return m_controls;
  }

    public AttrCertRequest(String type) {
    this();
    setIdentifier(type);
  }

}
