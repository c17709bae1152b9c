/*
 * Models a certificate template as a sequence of ten components, each given a context-specific tag
 * numbered 0 to 9 in the order they are added. Extensions are added by dotted OID string, looked
 * up by ObjectIdentifier2, filtered for empty values, and updated in place by replaceExtension and
 * setExtensionValue. Those lookups scan the extensions list from the start and act on the first
 * match. getSubjectName reads the subject attribute named by AttributeNames.SUBJECT_NAME_ATTR.
 */
package crmf;

import asn1.AlgorithmIdentifier;
import asn1.BitStringValue;
import asn1.DistinguishedName2;
import asn1.Extension;
import asn1.Extensions;
import asn1.SubjectPublicKeyInfo;
import asn1.Version;
import com.zentafen.security.asn1.Asn1Element;
import com.zentafen.security.asn1.ObjectIdentifier2;
import com.zentafen.security.asn1.SequenceType;
import names.AttributeNames;

/**
 * Template for the certificate to be issued.
 * 
 * <pre>
 * Name                Type
 * version             Version
 * serialNumber        Integer
 * signingAlg          AlgorithmIdentifier
 * issuer              DistinguishedName2
 * validity            Validity
 * subject             DistinguishedName2
 * publicKey           SubjectPublicKeyInfo
 * issuerUID           BitString
 * subjectUID          BitString
 * extensions          Extensions
 * </pre>
 */
public class CertTemplate extends SequenceType
{
  private Version version;
  private com.zentafen.security.asn1.AsnInteger serialNumber;
  private AlgorithmIdentifier signingAlg;
  private DistinguishedName2 issuer;
  private Validity validity;
  private DistinguishedName2 subject;
  private SubjectPublicKeyInfo publicKey;
  private BitStringValue issuerUID;
  private BitStringValue subjectUID;
  private Extensions extensions;
  private Extensions reserved;
  public CertTemplate()
  {

    version =
      new Version("version");
    // Context class 0x80 with tag numbers rising from 0 here to 9 on extensions, in the same order
    // as the components are added.
    version.setTag(0x80, 0x00, 2, true);
    addComponent(version);

    serialNumber =
      new com.zentafen.security.asn1.AsnInteger("serialNumber");
    serialNumber.setTag(0x80, 0x01, 2, true);
    addComponent(serialNumber);

    signingAlg =
      new AlgorithmIdentifier("signingAlg");
    signingAlg.setTag(0x80, 0x02, 2, true);
    addComponent(signingAlg);

    issuer =
      new DistinguishedName2("issuer");
    issuer.setTag(0x80, 0x03, 2, true);
    addComponent(issuer);

    validity =
      new Validity("validity");
    validity.setTag(0x80, 0x04, 2, true);
    addComponent(validity);

    subject =
      new DistinguishedName2("subject");
    subject.setTag(0x80, 0x05, 2, true);
    addComponent(subject);

    publicKey =
      new SubjectPublicKeyInfo("publicKey");
    publicKey.setTag(0x80, 0x06, 2, true);
    addComponent(publicKey);

    issuerUID =
      new BitStringValue("issuerUID");
    issuerUID.setTag(0x80, 0x07, 2, true);
    addComponent(issuerUID);

    subjectUID =
      new BitStringValue("subjectUID");
    subjectUID.setTag(0x80, 0x08, 2, true);
    addComponent(subjectUID);

    extensions =
      new Extensions("extensions");
    extensions.setTag(0x80, 0x09, 2, true);
    addComponent(extensions);

  }

  /**
   * Builds an Extension from a dotted OID string, a criticality flag and raw value bytes. It then
   * appends it to the extensions list without looking for an entry with the same OID, so two calls
   * with one OID leave two entries.
   */
  public void addExtension(String oid, boolean critical, byte [] value){
    try
    {
      Extension ext = new Extension("Extension");
      ext.getExtnId().setDotted(oid);
      ext.getCriticalElement().setValue(new Boolean(critical));
      ext.setExtnValue(value);
      extensions.addComponent(ext);
    } catch(RuntimeException e) {
       System.out.println("An Error occur when loading extention.");
       System.out.println("extention's oid is " + oid);
       System.out.println("extention's oid critical " + critical);
       System.out.println("extention's oid value " + value);
       System.out.println("Error's err desc as below:");
       e.printStackTrace();
    }
  }

  // get methods

  public Extensions getExtensions()
  {
    return extensions;
  }
  public DistinguishedName2 getIssuer()
  {
    return issuer;
  }
  public BitStringValue getIssuerUID()
  {
    return issuerUID;
  }
  public SubjectPublicKeyInfo getPublicKey()
  {
    return publicKey;
  }
  public com.zentafen.security.asn1.AsnInteger getSerialNumber()
  {
    return serialNumber;
  }
  public AlgorithmIdentifier getSigningAlg()
  {
    return signingAlg;
  }
  public DistinguishedName2 getSubject()
  {
    return subject;
  }
  public String getSubjectName()
  {
    AttributeNames.getInstance();
    return subject.getValuesByName(AttributeNames.SUBJECT_NAME_ATTR);
  }
	public BitStringValue getSubjectUID()
  {
    return subjectUID;
  }
  public Validity getValidity()
  {
    return validity;
  }
  public Version getVersion()
  {
    return version;
  }

  /**
   * Returns the first extension whose id equals oid, or null when none matches or the list is
   * empty.
   */
  public Extension  findExtension(ObjectIdentifier2 oid){
     for (int i = 0;i<extensions.getComponentCount() ;i++ ){
       Extension ext = (Extension)extensions.getComponent(i);
      if (ext.getExtnId().equals(oid)){
        return ext;
      }
    }
    return null;
}

/**
 * Collects extensions whose value is null or zero-length into a new Extensions, leaving the
 * template's list unchanged. The result is empty when no extension qualifies.
 */
public Extensions getEmptyExtensions(){
    Extensions empty = new Extensions();
    for (int i = 0;i<extensions.getComponentCount() ;i++ ){
      Extension ext = (Extension)extensions.getComponent(i);
      // The null test runs first, so the byte[] cast is only applied to a present value; a value
      // of another type would fail the cast.
      if((ext.getExtnValueElement().getValue()==null) ||(((byte [])ext.getExtnValueElement().getValue()).length == 0)){
      empty.addComponent(ext);
      }
    }
  return empty;
}

/**
 * Copies oid into the algorithm field and makes any the chosen element of the parameters.
 */
public void setSigningAlg(ObjectIdentifier2 oid, Asn1Element any) {
  signingAlg.getAlgorithm().copyFrom(oid);
  signingAlg.getParameters().setActual(any);
}

  /**
   * Replace the value of an extension that has been templatized.
   */
  public boolean replaceExtension(
    ObjectIdentifier2 replacementOid,
    Extension replacement)
  {
    Extension ext = findExtension(replacementOid);

    if (ext != null)
    {
      // Only the value element is copied; the found extension keeps its own id and criticality,
      // and the replacement's own id is never compared with replacementOid.
      ext.getExtnValueElement().copyFrom(replacement.getExtnValueElement());
      return true;
    }
    return  false;
  }

    /**
   * Set an extension's value where the extension already has a value.
   */

  public boolean setExtensionValue(String oid, byte [] value, boolean critical){
       // Matches on the OID's string form ignoring case, and only when critical is true and the
       // existing value has at least one byte; critical is never written to the extension. With
       // critical false nothing can match, so the method returns false.
       for (int i = 0;i<extensions.getComponentCount() ;i++ )
      {
       Extension ext = (Extension)extensions.getComponent(i);
       if (oid.equalsIgnoreCase(ext.getExtnId().toString()) &&
          (critical) && (ext.getExtnValue().length) > 0) {
         ext.getExtnValueElement().setValue(value);
         return true;
       }
      }
      return false;
  }
  public CertTemplate(
    String identifier)
  {
    this();
    setIdentifier(identifier);
  }
}
