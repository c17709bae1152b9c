package crmf;

import com.zentafen.security.asn1.SequenceType;

/**
 * CertRequest.
 * This structure is used for submitting a request for a certificate.
 * <pre>
 * Name                Type
 * certReqId           Integer
 * certTemplate        CertTemplate
 * controls            optional Controls
 * </pre>
 */
public class CertRequest extends SequenceType
{

  private com.zentafen.security.asn1.AsnInteger certReqId;
  private CertTemplate certTemplate;
  private Controls controls;
  /**
   * certReqId and certTemplate are always present; controls may be left out of the encoding.
   */
  public CertRequest()
  {

    certReqId =
      new com.zentafen.security.asn1.AsnInteger("certReqId");
    addComponent(certReqId);

    certTemplate =
      new CertTemplate("certTemplate");
    addComponent(certTemplate);

    controls =
      new Controls("controls");
    controls.setOptional(true);
    addComponent(controls);

  }

  // get methods

  public com.zentafen.security.asn1.AsnInteger getCertReqId()
  {
    return certReqId;
  }
  public CertTemplate getCertTemplate()
  {
    return certTemplate;
  }
  public Controls getControls()
  {
    return controls;
  }

  public CertRequest(
    String identifier)
  {
    // Delegates to the no-argument constructor so every component exists before the name is set.
    this();
    setIdentifier(identifier);
  }
}
