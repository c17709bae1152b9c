package kl.security.ec.asn1.x962;

import java.math.BigInteger;

import kl.security.asn1.OctetString;

/**
 * FieldElement ::= OCTET STRING, the element in as many bytes as the field prime takes.
 */
public class FieldElement extends OctetString {

    public FieldElement() {
        super();
    }

    public FieldElement(String id) {
        this();
        setIdentifier(id);
    }

    public FieldElement(BigInteger prime, BigInteger value) {
        this();
        setValue(X9Converter.integerToBytes(value, (prime.bitLength() + 7) / 8));
    }
}
