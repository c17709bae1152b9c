/*
 * Validity window of an attribute certificate, held as a SEQUENCE of two GeneralizedTime values,
 * notBefore then notAfter. The getters return those components, and AttributeCertificate reads
 * their values back as Date.
 */
package kl.security.pki.x509;

import kl.security.asn1.GeneralizedTime;
import kl.security.asn1.Sequence;

public class AttCertValidityPeriod extends Sequence{
    
    private GeneralizedTime mNotBefore = new  GeneralizedTime("notBefore");
    
    private GeneralizedTime mNotAfter;
    
    public AttCertValidityPeriod() {
        super();
        addComponent(mNotBefore);
        mNotAfter = new GeneralizedTime("notAfter");
        addComponent(mNotAfter);
    }
    
    
    public AttCertValidityPeriod(java.lang.String identifier) {
        this();
        setIdentifier(identifier);
    }
    
    public GeneralizedTime getNotAfter() {
        return mNotAfter;
    }
    
    public GeneralizedTime getNotBefore() {
        return mNotBefore;
    }
}
