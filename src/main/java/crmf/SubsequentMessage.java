/*
 * AsnInteger subtype that adds only constructors; the identifier one calls setIdentifier after the
 * no-argument constructor.
 */
package crmf;

import com.zentafen.security.asn1.AsnInteger;

/**
 * Integer-valued SubsequentMessage element.
 */
  public class SubsequentMessage extends AsnInteger
  {
    public SubsequentMessage()
    {
    }
    public SubsequentMessage(
      String identifier)
    {
      this();
      setIdentifier(identifier);
    }
  }
