package app.asn1.records;

import com.zentafen.security.asn1.AsnInteger;
import com.zentafen.security.asn1.Enumerated;
import com.zentafen.security.asn1.ObjectIdentifier2;
import com.zentafen.security.asn1.OctetStringType;
import com.zentafen.security.asn1.SequenceType;

/**
 * Result of an operation on a key: an enumerated operation, the key id and the result bytes. There
 * is no sequence number.
 */
public class OperationResult extends SequenceType
{
  /**
   * The component identifier is "enum", not "operation".
   */
  private Enumerated operation = new Enumerated("enum");
  private OctetStringType keyId;
  private OctetStringType result;

  public OperationResult()
  {
    super();
    // KEY OPERATION
    addComponent(operation);
    // KEY IDENTIFIER
    keyId = new OctetStringType("keyId");
    addComponent(keyId);
    // RESULT
    result = new OctetStringType("result");
    addComponent(result);
  }

  /**
   * Return the object identifier of this record
   *
   * @return
   */
  public static ObjectIdentifier2 template()
  {
    ObjectIdentifier2 oid = new ObjectIdentifier2();
    oid.setDotted("2.16.156.1.11000.4.8");
    return oid;
  }

  /**
   * Return the 'operation' component
   *
   * @return
   */
  public AsnInteger getOperation()
  {
    // Returned as AsnInteger, which compiles only because Enumerated is a subtype of it.
    return operation;
  }

  /**
   * Return the 'keyId' component
   *
   * @return
   */
  public OctetStringType getKeyId()
  {
    return keyId;
  }

  /**
   * Return the 'result' component
   *
   * @return
   */
  public OctetStringType getResult()
  {
    return result;
  }

  /**
   * Constructor that sets identifier
   *
   * @param identifier component identifier
   */
  public OperationResult(String identifier)
  {
    this();
    setIdentifier(identifier);
  }
}
