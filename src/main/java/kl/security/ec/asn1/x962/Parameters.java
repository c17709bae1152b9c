/*
 * An ASN.1 CHOICE among explicit ECParameters, a named-curve object identifier and a NULL for
 * implicitly defined parameters. All three alternatives are created up front and registered in
 * this order, and the getters return them so a caller can fill the one it needs. ECPrivateKeyOfSEC
 * places it under context tag [0].
 */
package kl.security.ec.asn1.x962;

import kl.security.asn1.Choice;
import kl.security.asn1.Null;
import kl.security.asn1.ObjectIdentifier;

public class Parameters extends Choice {

    private ECParameters ecParameters = new ECParameters();

    private ObjectIdentifier namedCurve;

    private Null implicitlyCA;

    public Parameters() {
        super();

        this.addComponent(this.ecParameters);

        this.namedCurve = new ObjectIdentifier();
        this.addComponent(this.namedCurve);

        this.implicitlyCA = new Null();
        this.addComponent(this.implicitlyCA);
    }

    /**
     * @return the ecParameters
     */
    public ECParameters getEcParameters() {
        return this.ecParameters;
    }

    /**
     * @return the implicitlyCA
     */
    public Null getImplicitlyCA() {
        return this.implicitlyCA;
    }

    /**
     * @return the namedCurve
     */
    public ObjectIdentifier getNamedCurve() {
        return this.namedCurve;
    }

    public Parameters(String identifier) {
        this();

        this.setIdentifier(identifier);
    }

}
