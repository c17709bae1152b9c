package app.asn1.records;

import com.zentafen.security.asn1.AsnInteger;
import com.zentafen.security.asn1.ObjectIdentifier2;
import com.zentafen.security.asn1.PrintableStringType;
import com.zentafen.security.asn1.SequenceType;
import asn1.DistinguishedName2;

/**
 * Device key description with no sequence number: device type, subject name, algorithm name and
 * key bit count, all required.
 */
public class DeviceKeyInfo extends SequenceType
{
  private PrintableStringType deviceType = new PrintableStringType("deviceType");
  private DistinguishedName2 subject;
  private PrintableStringType algo;
  private AsnInteger bitnum;

  public DeviceKeyInfo()
  {
    super();
    // deviceType is created at field initialisation and the rest here, but all four are added in
    // this fixed order.
    addComponent(deviceType);
    subject = new DistinguishedName2("subject");
    addComponent(subject);
    algo = new PrintableStringType("algo");
    addComponent(algo);
    bitnum = new AsnInteger("bitnum");
    addComponent(bitnum);
  }

  /**
   * Return the object identifier of this record
   *
   * @return
   */
  public static ObjectIdentifier2 template()
  {
    ObjectIdentifier2 oid = new ObjectIdentifier2();
    oid.setDotted("2.16.156.1.11000.4.5");
    return oid;
  }

  /**
   * Return the 'algo' component
   *
   * @return
   */
  public PrintableStringType getAlgo()
  {
    return algo;
  }

  /**
   * Return the 'bitnum' component
   *
   * @return
   */
  public AsnInteger getBitNum()
  {
    // The getter is spelled BitNum while the component is named bitnum.
    return bitnum;
  }

  /**
   * Return the 'deviceType' component
   *
   * @return
   */
  public PrintableStringType getDeviceType()
  {
    return deviceType;
  }

  /**
   * Return the 'subject' component
   *
   * @return
   */
  public DistinguishedName2 getSubject()
  {
    return subject;
  }

  /**
   * Constructor that sets identifier
   *
   * @param identifier component identifier
   */
  public DeviceKeyInfo(String identifier)
  {
    this();
    setIdentifier(identifier);
  }
}
