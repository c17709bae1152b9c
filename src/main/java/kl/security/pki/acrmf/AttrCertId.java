/*
 * ASN.1 sequence that identifies an attribute certificate by its issuer as a GeneralName, followed
 * by a serial number integer. Both components are mandatory, and they are encoded in that order.
 */
package kl.security.pki.acrmf;

import kl.security.asn1.AsnInteger;
import kl.security.asn1.Sequence;
import kl.security.pki.x509.GeneralName;

public class AttrCertId
    extends Sequence {

  /**
   * 签发人，定义见X.509
   */
  private GeneralName m_issuer = new GeneralName("m_issuer");

  private AsnInteger m_SerialNumber;

  /**
   * The issuer is created at field initialisation, so it is registered before the serial number.
   */
  public AttrCertId() {
    addComponent(m_issuer);

    m_SerialNumber = new AsnInteger("m_SerialNumber");
    addComponent(m_SerialNumber);
  }

    /**
     * get方法
     *
     * @return GeneralName
     */
    public GeneralName getIssuer() {
        return m_issuer;
    }

    /**
     * get方法
     *
     * @return AsnInteger
     */
    public AsnInteger getSerialNumber() {
        return m_SerialNumber;
    }

    public AttrCertId(String type) {
    this();
    setIdentifier(type);
  }

}
