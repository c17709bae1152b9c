package crmf;

import asn1.SubjectPublicKeyInfo;
import com.zentafen.security.asn1.Asn1Any;
import com.zentafen.security.asn1.Asn1Element;
import com.zentafen.security.asn1.Asn1Exception;
import com.zentafen.security.asn1.ObjectIdentifier2;
import com.zentafen.security.asn1.SequenceType;
import pki.request.EntityInfo;
import pki.request.CaOids;

/**
 * A Sequence Element containing an Object Identifier and 'Any'.
 * The type of the value is chosen from the object identifier.
 * 
 * <code>
 *  Name                Type
 * type                ObjectIdentifier
 * value               'ANY'
 * </code>
 */
public class RegControl extends SequenceType
{
  /**
   * Type is added before value, so the OID always comes first in the sequence.
   */
  private ObjectIdentifier2 type;
  private Asn1Any value;
  public RegControl()
  {

    type =
      new ObjectIdentifier2("type");

    // the value type follows the type OID
    type.acceptChildren(new com.zentafen.security.asn1.Asn1Visitor()
    {
      @Override
	public void visit (Asn1Element element)
        throws Asn1Exception
      {
        // Each visit of the type OID selects the value's concrete element through chooseValue.
        dispatchType(RegControl.this, element);
      }
    });
    addComponent(type);

    value =
      new Asn1Any("value");
    addComponent(value);

  }

  public static void dispatchType(RegControl instance, Asn1Element element)
    throws Asn1Exception
  {
    instance.chooseValue(element);
  }

  /**
   * Puts a new element matching the OID into the Any. ENTITY_TYPE_ALT and PROTOCOL_ENCR_KEY both
   * select SubjectPublicKeyInfo. Any other OID throws Asn1Exception, so a control with an
   * unlisted type cannot be handled.
   */
  private void chooseValue(Asn1Element element)
    throws Asn1Exception
  {
    CaOids.ensureLoaded();

    if (element.equals(CaOids.entityTypeOid))
    {
      value.setActual(new EntityInfo("entityType"));
    }
    else if (element.equals(RegOids.OLD_CERT_ID))
    {
      value.setActual(new CertId("certID"));
    }
    else if (element.equals(CaOids.entityTypeAltOid))
    {
      value.setActual(new SubjectPublicKeyInfo("SubjectPublicKeyInfo"));
    }
    else if (element.equals(RegOids.PROTOCOL_ENCR_KEY))
    {
      value.setActual(new SubjectPublicKeyInfo("SubjectPublicKeyInfo"));
    }
    else
    {
      throw
        new Asn1Exception(
          "unimplemented ContentType " +
          element.toString());
    }
  }

  // get methods

  public ObjectIdentifier2 getType()
  {
    return type;
  }
  public Asn1Any getAnyValue()
  {
    return value;
  }

  public RegControl(
    String identifier)
  {
    this();
    setIdentifier(identifier);
  }
}
