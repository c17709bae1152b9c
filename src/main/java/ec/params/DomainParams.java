/*
 * Describes X9.62 explicit curve parameters as nested ASN.1 sequences. Components are added in the
 * grammar's order, the order the sequence reads and writes them. FieldId presets its ANY
 * parameters to an INTEGER, so the field parameter decodes as the prime p. CurveSeq carries a, b
 * and an optional seed. GenericEcPublicKey.toSpec reads p, a, b, base, order and cofactor from an
 * instance.
 */
package ec.params;

import com.zentafen.security.asn1.Asn1Any;
import com.zentafen.security.asn1.AsnInteger;
import com.zentafen.security.asn1.BitString;
import com.zentafen.security.asn1.ObjectIdentifier2;
import com.zentafen.security.asn1.OctetStringType;
import com.zentafen.security.asn1.SequenceType;

/**
 * X9.62 ECParameters ::= SEQUENCE { version INTEGER, fieldID FieldID, curve Curve, base ECPoint,
 * order INTEGER, cofactor INTEGER OPTIONAL }, for prime fields.
 */
public class DomainParams extends SequenceType {

    /** FieldID ::= SEQUENCE { fieldType OBJECT IDENTIFIER, parameters ANY } (prime-p: INTEGER) */
    public static class FieldId extends SequenceType {
        private ObjectIdentifier2 fieldType = new ObjectIdentifier2("fieldType");
        private Asn1Any parameters = new Asn1Any("parameters");

        public FieldId() {
            addComponent(fieldType);
            // The INTEGER named "prime" is preset as the ANY's content, so decoding reads the
            // field parameter as p; toSpec casts the decoded value to AsnInteger.
            parameters.setActual(new AsnInteger("prime"));
            addComponent(parameters);
        }

        public ObjectIdentifier2 getFieldType() {
            return fieldType;
        }

        public Asn1Any getParameters() {
            return parameters;
        }
    }

    /** Curve ::= SEQUENCE { a FieldElement, b FieldElement, seed BIT STRING OPTIONAL } */
    public static class CurveSeq extends SequenceType {
        private OctetStringType a = new OctetStringType("a");
        private OctetStringType b = new OctetStringType("b");
        private BitString seed = new BitString("seed");

        public CurveSeq() {
            addComponent(a);
            addComponent(b);
            // seed is optional and has no getter, so it can be decoded but is not read by these
            // classes.
            seed.setOptional(true);
            addComponent(seed);
        }

        public OctetStringType getA() {
            return a;
        }

        public OctetStringType getB() {
            return b;
        }
    }

    private AsnInteger version = new AsnInteger("version");
    private FieldId fieldId = new FieldId();
    private CurveSeq curve = new CurveSeq();
    /**
     * The generator point in X9.62 octet form; toSpec decodes it with X9Converter.decodePoint.
     */
    private OctetStringType base = new OctetStringType("base");
    private AsnInteger order = new AsnInteger("order");
    private AsnInteger cofactor = new AsnInteger("cofactor");

    public DomainParams() {
        addComponent(version);
        addComponent(fieldId);
        addComponent(curve);
        addComponent(base);
        addComponent(order);
        // cofactor may be absent from the encoding; toSpec then finds a null value and uses 1.
        cofactor.setOptional(true);
        addComponent(cofactor);
    }

    /**
     * The identifier names this component, for example "ecParameters" inside EcParameters.
     */
    public DomainParams(String identifier) {
        this();
        setIdentifier(identifier);
    }

    public FieldId getFieldId() {
        return fieldId;
    }

    public CurveSeq getCurve() {
        return curve;
    }

    public OctetStringType getBase() {
        return base;
    }

    public AsnInteger getOrder() {
        return order;
    }

    public AsnInteger getCofactor() {
        return cofactor;
    }
}
