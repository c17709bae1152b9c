package app.asn1.records;

import com.zentafen.security.asn1.Asn1Boolean;
import com.zentafen.security.asn1.AsnInteger;
import com.zentafen.security.asn1.ObjectIdentifier2;
import com.zentafen.security.asn1.OctetStringType;
import com.zentafen.security.asn1.PrintableStringType;
import com.zentafen.security.asn1.SequenceType;

/**
 * Query about a key: sequence number, key id and query flag, followed by three tagged components.
 */
public class EncryptionQuery extends SequenceType
{
  private AsnInteger sequenceNo = new AsnInteger("sequenceNo");
  private OctetStringType keyID;
  private Asn1Boolean query;
  private PrintableStringType reason;
  private Asn1Boolean asnBoolean;
  private KlEncModeHolder encMode;

  public EncryptionQuery()
  {
    super();
    addComponent(sequenceNo);
    // KEY IDENTIFIER
    keyID = new OctetStringType("keyID");
    addComponent(keyID);
    // QUERY
    query = new Asn1Boolean("query");
    addComponent(query);
    // REASON
    reason = new PrintableStringType("reason");
    // reason, asnBoolean and encMode each get a setTag call with a different second argument (0,
    // 1, 2), which keeps the three trailing components' tags distinct from one another.
    reason.setTag(128, 0, 2, true);
    addComponent(reason);
    asnBoolean = new Asn1Boolean("AsnBoolean");
    asnBoolean.setTag(128, 1, 2, true);
    addComponent(asnBoolean);
    encMode = new KlEncModeHolder("KLEncMode");
    encMode.setTag(128, 2, 2, true);
    addComponent(encMode);
  }

  /**
   * Return the object identifier of this record
   *
   * @return
   */
  public static ObjectIdentifier2 template()
  {
    ObjectIdentifier2 oid = new ObjectIdentifier2();
    oid.setDotted("2.16.156.1.11000.5.3");
    return oid;
  }

  /**
   * Return the 'encMode' component
   *
   * @return
   */
  public KlEncModeHolder getEncMode()
  {
    return encMode;
  }

  /**
   * Return the 'AsnBoolean' component
   *
   * @return
   */
  public Asn1Boolean getAsnBoolean()
  {
    return asnBoolean;
  }

  /**
   * Return the 'keyID' component
   *
   * @return
   */
  public OctetStringType getKeyId()
  {
    // Returns the keyID field even though the getter is spelled keyId.
    return keyID;
  }

  /**
   * Return the 'query' component
   *
   * @return
   */
  public Asn1Boolean getQuery()
  {
    return query;
  }

  /**
   * Return the 'reason' component
   *
   * @return
   */
  public PrintableStringType getReason()
  {
    return reason;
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
   * Constructor that sets identifier
   *
   * @param identifier component identifier
   */
  public EncryptionQuery(String identifier)
  {
    this();
    setIdentifier(identifier);
  }
}
