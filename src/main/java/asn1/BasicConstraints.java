package asn1;

import com.zentafen.security.asn1.AsnInteger;
import com.zentafen.security.asn1.Asn1Boolean;
import com.zentafen.security.asn1.SequenceType;

/**
 * BasicConstraints ::= SEQUENCE {
 * cA BOOLEAN,
 * pathLenConstraint INTEGER OPTIONAL }
 */
public class BasicConstraints extends SequenceType {
  private Asn1Boolean cA;
  private AsnInteger pathLenConstraint;

  public BasicConstraints() {
    cA = new Asn1Boolean("cA");
    cA.setOptional(true);
    addComponent(cA);
    pathLenConstraint = new AsnInteger("pathLenConstraint");
    // cA may be omitted when it equals its default; pathLenConstraint is optional.
    pathLenConstraint.setOptional(true);
    addComponent(pathLenConstraint);
  }

  public Asn1Boolean getCA() {
    return cA;
  }

  public AsnInteger getPathLenConstraint() {
    return pathLenConstraint;
  }

  public BasicConstraints(String id){
    this();
    setIdentifier(id);
  }
}
