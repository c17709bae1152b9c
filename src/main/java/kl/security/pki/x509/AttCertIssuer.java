/*
 * CHOICE between a GeneralNames issuer and a V2Form issuer tagged [0]. The constructor only
 * registers both alternatives, so callers select one with setActual before filling it, as
 * AttributeCertificate.main does.
 */
package kl.security.pki.x509;

import kl.security.asn1.Choice;

public class AttCertIssuer extends Choice{
    
    private GeneralNames m_v1Form = new GeneralNames("GeneralNames");
    
    private V2Form m_v2Form;
    
    
    public AttCertIssuer() {
        super();
        this.addComponent(m_v1Form);
        m_v2Form = new V2Form("V2Form");
        // context-specific [0]
        m_v2Form.setTag(128, 0, 1, false);
        this.addComponent(m_v2Form);
    }
    
    
    public AttCertIssuer(java.lang.String identifier) {
        this();
        setIdentifier(identifier);
    }

    
    public GeneralNames getV1Form() {
        return m_v1Form;
    }
    
    public V2Form getV2Form() {
        return m_v2Form;
    }

}
