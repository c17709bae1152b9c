/*
 * Holds a curve's a and b coefficients as field elements, followed by an optional seed bit string,
 * inside a SEQUENCE. The value constructor builds each coefficient against the prime and copies it
 * into the component already registered by the no-argument constructor.
 */
package kl.security.ec.asn1.x962;

import java.math.BigInteger;

import kl.security.asn1.BitString;
import kl.security.asn1.Sequence;

public class Curve extends Sequence {

    private FieldElement m_a = new FieldElement();

    private FieldElement m_b;

    private BitString m_seed;

    public Curve() {
        super();

        addComponent(m_a);
        m_b = new FieldElement();
        addComponent(m_b);
        m_seed = new BitString();
        m_seed.setOptional(true);
        addComponent(m_seed);
    }

    public FieldElement getA() {
        return m_a;
    }

    public FieldElement getB() {
        return m_b;
    }

    public BitString getSeed() {
        return m_seed;
    }

    public Curve(String identifier) {
        this();

        setIdentifier(identifier);
    }

    public Curve(BigInteger prime, BigInteger a, BigInteger b, byte[] seed) {
        this();

        FieldElement e = new FieldElement(prime, a);
        // Copying into m_a rather than reassigning it keeps the field pointing at the object the
        // sequence holds; m_b is handled the same way.
        m_a.copy(e);

        e = new FieldElement(prime, b);
        m_b.copy(e);

        m_seed.setValue(seed);
    }
}
