/*
 * Models the X9.62 curve parameter choice: a named-curve OID, explicit DomainParams, or NULL for
 * implicitlyCA. The three alternatives carry different universal tags (OBJECT IDENTIFIER, SEQUENCE
 * and NULL), so none of them needs a context tag. toSpec tells which alternative was decoded by
 * comparing getActual with getNamedCurve.
 */
package ec.params;

import com.zentafen.security.asn1.Choice;
import com.zentafen.security.asn1.Null;
import com.zentafen.security.asn1.ObjectIdentifier2;

/**
 * X9.62 Parameters ::= CHOICE { namedCurve OBJECT IDENTIFIER, ecParameters ECParameters,
 * implicitlyCA NULL }
 */
public class EcParameters extends Choice {
    private ObjectIdentifier2 namedCurve = new ObjectIdentifier2("namedCurve");
    /**
     * Named "ecParameters", after the grammar's alternative; toSpec reads p, a, b, the base point,
     * order and cofactor from it.
     */
    private DomainParams domainParams = new DomainParams("ecParameters");
    private Null implicitlyCA = new Null("implicitlyCA");

    public EcParameters() {
        super();
        addComponent(namedCurve);
        addComponent(domainParams);
        addComponent(implicitlyCA);
    }

    public EcParameters(String identifier) {
        this();
        setIdentifier(identifier);
    }

    public ObjectIdentifier2 getNamedCurve() {
        return namedCurve;
    }

    public DomainParams getDomainParams() {
        return domainParams;
    }

    public Null getImplicitlyCA() {
        return implicitlyCA;
    }
}
