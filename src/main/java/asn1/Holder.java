/*
 * Models a sequence of three context-tagged components. The constructor creates each one, gives it
 * a tag and registers it with the parent sequence, in the order the definition lists them. The
 * getters return those same component objects, so callers fill or read values through them.
 */
package asn1;

import com.zentafen.security.asn1.SequenceType;

/**
 * Holder ::= SEQUENCE {
 *   baseCertificateID [0] IssuerSerial     OPTIONAL,
 *   entityName        [1] GeneralNames     OPTIONAL,
 *   objectDigestInfo  [2] ObjectDigestInfo OPTIONAL }
 */
public class Holder extends SequenceType
{
  private IssuerSerial baseCertificateID;
  private GeneralNames entityName;
  private AlgorithmIdentifierSeq objectDigestInfo;

  public Holder()
  {
    baseCertificateID = new IssuerSerial("IssuerSerial");
    // The second setTag argument follows the [0], [1] and [2] numbers of the definition, which
    // keeps the three components apart when they are encoded or matched.
    baseCertificateID.setTag(128, 0, 1, true);
    addComponent(baseCertificateID);
    entityName = new GeneralNames("GeneralNames");
    entityName.setTag(128, 1, 1, true);
    addComponent(entityName);
    objectDigestInfo = new AlgorithmIdentifierSeq("ObjectDigestInfo");
    objectDigestInfo.setTag(128, 2, 1, true);
    addComponent(objectDigestInfo);
  }

  public IssuerSerial getBaseCertificateID()
  {
      return baseCertificateID;
  }
  public GeneralNames getEntityName()
  {
      return entityName;
  }
  public AlgorithmIdentifierSeq getObjectDigestInfo()
  {
      return objectDigestInfo;
  }

    /**
     * Runs the no-argument constructor first so all three tagged components exist before the
     * identifier is set.
     */
    public Holder(String id)
    {
        this();
        setIdentifier(id);
    }
}
