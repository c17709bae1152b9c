/*
 * ASN.1 CHOICE between a CPS URI and a user notice; the chosen alternative becomes the actual
 * object that getActualValue reads.
 */
package kl.security.pki.x509;

import kl.security.asn1.AsnObject;
import kl.security.asn1.Choice;

/**
 * Policyqualifier: CPS uri | user notice.
 */
public class Qualifier extends Choice {
    private CPSuri cPSuri;
    private UserNotice userNotice;

    public Qualifier() {
        cPSuri= new CPSuri("cPSuri");
        addComponent(cPSuri);

        userNotice= new UserNotice("userNotice");
        addComponent(userNotice);
    }

    /**
     * Precondition: an alternative must be selected and its value must be a String. Otherwise the
     * call on the actual object throws a NullPointerException, or the cast throws a
     * ClassCastException.
     */
    public String getActualValue() {
    	AsnObject obj = this.getActual();
    	return (String) obj.getValue();
    }

    public CPSuri getCPSuri() {
        return cPSuri;
    }

    public UserNotice getUserNotice() {
        return userNotice;
    }

	public Qualifier(String name) {
		this();
		setIdentifier(name);
	}

}
