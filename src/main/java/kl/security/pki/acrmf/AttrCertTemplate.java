/*
 * Template for a requested attribute certificate, built as a sequence of seven fields, each with
 * its own context tag from 0 to 6 in declaration order. Besides the getters, it has helpers that
 * work on the extensions list. They append a new extension, find one by OID, and overwrite the
 * value of one that already exists. A further helper fills the signature algorithm identifier in
 * place.
 */
package kl.security.pki.acrmf;

import kl.security.asn1.AsnObject;
import kl.security.asn1.ObjectIdentifier;
import kl.security.asn1.Sequence;
import kl.security.pki.x509.AlgorithmIdentifier;
import kl.security.pki.x509.AttCertIssuer;
import kl.security.pki.x509.AttCertValidityPeriod;
import kl.security.pki.x509.AttCertVersion;
import kl.security.pki.x509.Extension;
import kl.security.pki.x509.Extensions;
import kl.security.pki.x509.Holder;
import kl.security.pki.x509.SignatureAlgorithmIdentifier;

public class AttrCertTemplate
    extends Sequence {

  private AttCertVersion m_version = new AttCertVersion("version");
  private Holder m_holder;
  private AttCertIssuer m_issuer;
  private SignatureAlgorithmIdentifier m_signature;
  private AttCertValidityPeriod m_attrCertValidityPeriod;
  private Attributes m_attribute;
  private Extensions m_extensions;

  public AttrCertTemplate() {
    // Class value 128 means context-specific, so version is tag 0. The fields below take tags 1 to
    // 6 in turn, so each can be recognised by its tag.
    m_version.setTag(128, 0, 1, true);
    addComponent(m_version);

    m_holder = new Holder("Holder");
    m_holder.setTag(128, 1, 1, true);
    addComponent(m_holder);

    m_issuer = new AttCertIssuer("AttCertIssuer");
    m_issuer.setTag(128, 2, 1, true);
    addComponent(m_issuer);

    m_signature = new SignatureAlgorithmIdentifier("AlgorithmIdentifier");
    m_signature.setTag(128, 3, 1, true);
    addComponent(m_signature);

    m_attrCertValidityPeriod = new AttCertValidityPeriod(
        "AttCertValidityPeriod");
    m_attrCertValidityPeriod.setTag(128, 4,
                                    1,
                                    true);
    addComponent(m_attrCertValidityPeriod);

    m_attribute = new Attributes("attribute");
    m_attribute.setTag(128, 5, 1, true);
    addComponent(m_attribute);

    m_extensions = new Extensions("extensions");
    m_extensions.setTag(128, 6, 1, true);
    addComponent(m_extensions);
  }

    public void addExtension(String oidStr, boolean critical,
                             byte[] value) {

        // The OID string serves as both the extension's identifier name and its extnID value, and
        // the extension is appended with no check for a duplicate OID.
        Extension ext = new Extension(oidStr);
        ext.getExtnID().setValue(oidStr);
        ext.getCritical().setValue(new Boolean(critical));
        ext.setExtValue(value);
        m_extensions.addComponent(ext);
    }

    /**
     * @return AttCertValidityPeriod
     */
    public AttCertValidityPeriod getAttrCertValidityPeriod() {
        return m_attrCertValidityPeriod;
    }

    /**
     * @return Attributes
     */
    public Attributes getAttribute() {
        return m_attribute;
    }

    /**
     * @return Extensions
     */
    public Extensions getExtensions() {
        return m_extensions;
    }

    /**
     * @return Holder
     */
    public Holder getHolder() {
        return m_holder;
    }

    /**
     * @return AttCertIssuer
     */
    public AttCertIssuer getIssuer() {
        return m_issuer;
    }

    /**
     * @return AlgorithmIdentifier
     */
    public AlgorithmIdentifier getSignature() {
        return m_signature;
    }

    /**
     * @return AttCertVersion
     */
    public AttCertVersion getVersion() {
        return m_version;
    }

    /**
     * @param oid ObjectIdentifier
     * @return Extension
     */
    public Extension searchExtension(ObjectIdentifier oid) {
        // Linear scan that returns the first extension whose ID equals oid. It returns null when
        // nothing matches, including when the list is empty.
        Extension ret = null;
        for (int i = 0; i < m_extensions.getComponentCount(); i++) {
            Extension element = (Extension) m_extensions.getComponent(i);
            if (element.getExtnID().equals(oid)) {
                ret = element;
                break;
            }
        }
        return ret;
    }

    /**
     * @param algorithm ObjectIdentifier
     * @param parameter AsnObject
     */
    public void setAlgorithmIdentifierValues(ObjectIdentifier algorithm,
                                             AsnObject parameter) {

        // Writes into the algorithm and parameters objects already registered in the sequence
        // instead of replacing them, so the encoded component stays the same instance.
        m_signature.getAlgorithm().copy(algorithm);
        m_signature.getParameters().setActual(parameter);
    }

    /**
     * Returns true only after overwriting one extension's value. Matching compares OID strings
     * ignoring case, and critical only gates the update without ever being written. With critical
     * false, the method always returns false and changes nothing.
     */
    public boolean updateExtensionValue(String oidStr, byte[] value,
                                        boolean critical) {

        boolean retValue = false;
        for (int i = 0; i < m_extensions.getComponentCount(); i++) {
            Extension ext = (Extension) m_extensions.getComponent(i);
            if (oidStr.equalsIgnoreCase(ext.getExtnID().toString())
                    && critical) {
                // An extension whose current value is empty is skipped and the scan goes on, so a
                // later extension with the same OID and a value can still be updated.
                if (ext.getExtnValueValue().length > 0) {
                    ext.getExtnValue().setValue(value);
                    retValue = true;
                    break;
                }
            }
        }
        return retValue;
    }

    public AttrCertTemplate(String type) {
    this();
    setIdentifier(type);
  }

}
