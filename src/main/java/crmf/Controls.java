/*
 * Holds a sequence of RegControl elements, together with a test routine that builds two controls
 * and prints their encoding. printTestEncoding fills one control with an EntityInfo whose entity
 * id is 3 and the other with a new SubjectPublicKeyInfo, each under a type OID from CaOids. It
 * then encodes the whole sequence and prints it through Base642.
 */
package crmf;

import asn1.SubjectPublicKeyInfo;
import com.zentafen.security.asn1.Asn1EncodeException;
import com.zentafen.security.asn1.Asn1TypedSequenceOf;
import taltario.Base642;
import pki.request.EntityInfo;
import pki.request.CaOids;

import java.math.BigInteger;

/**
 * Sequence of registration controls.
 * 
 * <pre>
 * Controls             ::= Sequence of RegControl
 * </pre>
 */
public class Controls extends Asn1TypedSequenceOf
{
  public Controls()
  {
    setComponentClass(RegControl.class);

  }


  /**
   * Test program to print out encoding of a sequence of reg controls.
   */
  public static void printTestEncoding(String [] args)
  {
    Controls controls = new Controls("Test Control");
    {
      RegControl control = new RegControl("");
      control.getType().copyFrom(CaOids.entityTypeOid);
      EntityInfo entity = new EntityInfo("CertId");
      entity.getEntityId().setValue(BigInteger.valueOf(3L));
      control.getAnyValue().setActual(entity);

      controls.addComponent(control);
    }
    {
      RegControl control = new RegControl("");

      control.getType().copyFrom(CaOids.entityTypeAltOid);
      SubjectPublicKeyInfo publicKey =
        new SubjectPublicKeyInfo("test pubkey");
      control.getAnyValue().setActual(publicKey);


      controls.addComponent(control);
    }

    try
    {
      // If encode throws Asn1EncodeException, the stack trace is printed instead of the Base642
      // text and the method returns normally.
      byte [] encoding = controls.encode();
      System.out.println(new String(Base642.encode(encoding)));
    }
    catch (Asn1EncodeException e)
    {
      e.printStackTrace();
    }
  }

  public Controls(
    String identifier)
  {
    this();
    setIdentifier(identifier);
  }


}
