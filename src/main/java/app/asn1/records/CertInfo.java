package app.asn1.records;

import com.zentafen.security.asn1.AsnInteger;
import com.zentafen.security.asn1.ObjectIdentifier2;
import com.zentafen.security.asn1.PrintableStringType;
import com.zentafen.security.asn1.SequenceType;
import asn1.RsaPrivateKey;
import asn1.RsaPublicKey;
import cmp.PkiStatusInfo;

/**
 * Sequence number and status, then an optional printable string and an optional RepContent that
 * may hold a key pair block.
 */
public class CertInfo extends SequenceType
{
  /**
   * sequenceNo and status are created without names, unlike the other two components.
   */
  private AsnInteger sequenceNo = new AsnInteger();
  private PkiStatusInfo status;
  private PrintableStringType printableString;
  private RepContent extension;

  public CertInfo()
  {
    super();
    addComponent(sequenceNo);
    status = new PkiStatusInfo();
    addComponent(status);
    printableString = new PrintableStringType("PrintableString");
    printableString.setOptional(true);
    addComponent(printableString);
    extension = new RepContent();
    extension.setOptional(true);
    addComponent(extension);
  }

  /**
   * Return the object identifier of this record
   *
   * @return
   */
  public static ObjectIdentifier2 template()
  {
    ObjectIdentifier2 oid = new ObjectIdentifier2();
    oid.setDotted("2.16.156.1.11000.5.4");
    return oid;
  }

  /**
   * Return the private key of the key pair content, or null
   *
   * @return
   */
  public RsaPrivateKey getSubjectName()
  {
    // Returns the private key only when the chosen alternative is RsaKeyPairBlock. For
    // EncRsaKeyPairBlock, or when nothing is chosen, it returns null, since instanceof on null is
    // false.
    if (extension.getActual() instanceof RsaKeyPairBlock)
      return extension.getRsaKeyPair().getPrivateKey();
    else
      return null;
  }

  /**
   * Return the public key of the key pair content, or null
   *
   * @return
   */
  public RsaPublicKey getDetails()
  {
    // The public key can come from either block type; any other choice, or none, yields null.
    if (extension.getActual() instanceof RsaKeyPairBlock)
      return extension.getRsaKeyPair().getPublicKey();
    else
      if (extension.getActual() instanceof KlEncRsaKeyPairBlock)
        return extension.getKeyEncPair().getRsaPublicKey();
      else
        return null;
  }

  /**
   * Return the 'extension' component
   *
   * @return
   */
  public RepContent getExtension()
  {
    return extension;
  }

  /**
   * Return the 'sequenceNo' component
   *
   * @return
   */
  public AsnInteger getSequenceNo()
  {
    return sequenceNo;
  }

  /**
   * Return the 'status' component
   *
   * @return
   */
  public PkiStatusInfo getStatus()
  {
    return status;
  }

  /**
   * Constructor that sets identifier
   *
   * @param identifier component identifier
   */
  public CertInfo(String identifier)
  {
    this();
    setIdentifier(identifier);
  }
}
