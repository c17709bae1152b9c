/*
 * Sequence-of type whose component class is CertReqMsg, configured with a minimum count of one.
 */
package crmf;

import com.zentafen.security.asn1.Asn1TypedSequenceOf;

/**
 * Simple sequence of CertReqMsg elements.
 */
public class CertReqMsgs extends Asn1TypedSequenceOf
{
	public CertReqMsgs()
  {
    super();


    setComponentClass(CertReqMsg.class);
    setMinCount(1);
  }

  public CertReqMsgs(
    String identifier)
  {
    this();
    setIdentifier(identifier);
  }


}
