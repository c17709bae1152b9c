package ec.params;

import com.zentafen.security.asn1.Choice2;
import com.zentafen.security.asn1.Null2;
import com.zentafen.security.asn1.ObjectIdentifier2;

/**
 * X9.62 Parameters ::= CHOICE { namedCurve OBJECT IDENTIFIER, ecParameters ECParameters,
 * implicitlyCA NULL }
 */
public class EcParameters extends Choice2 {
    private ObjectIdentifier2 namedCurve = new ObjectIdentifier2("namedCurve");
    private DomainParams domainParams = new DomainParams("ecParameters");
    private Null2 implicitlyCA = new Null2("implicitlyCA");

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

    public Null2 getImplicitlyCA() {
        return implicitlyCA;
    }
}
