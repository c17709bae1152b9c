/*
 * ASN.1 SEQUENCE of two GeneralizedTime bounds, notBefore then notAfter. Each is retagged with its
 * own second tag argument, 0 and 1, so the two values of one type stay apart; neither is marked
 * optional here.
 */
package kl.security.pki.x509;

import kl.security.asn1.GeneralizedTime;
import kl.security.asn1.Sequence;

public class PrivateKeyUsagePeriod extends Sequence {
    private GeneralizedTime notBefore;
    private GeneralizedTime notAfter;

    public PrivateKeyUsagePeriod() {
        notBefore= new GeneralizedTime("notBefore");
        notBefore.setTag(128, 0, 1, true);
        addComponent(notBefore);

        notAfter= new GeneralizedTime("notAfter");
        notAfter.setTag(128, 1, 1, true);
        addComponent(notAfter);
    }

    public GeneralizedTime getNotAfter() {
        return notAfter;
    }

    public GeneralizedTime getNotBefore() {
        return notBefore;
    }

	public PrivateKeyUsagePeriod(String name) {
		this();
		setIdentifier(name);
	}

}
