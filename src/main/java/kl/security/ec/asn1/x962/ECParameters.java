/*
 * Explicit elliptic-curve domain parameters as a SEQUENCE of version, field identifier, curve
 * coefficients, base point, order and optional cofactor. The no-argument constructor fixes that
 * component order. The value constructor then fills each registered component: FieldID for the
 * prime, Curve for a, b and the seed, and X9Converter for the base point bytes. Decoding is passed
 * unchanged to the SEQUENCE implementation.
 */
package kl.security.ec.asn1.x962;

import java.io.InputStream;
import java.math.BigInteger;

import kl.security.asn1.AsnInteger;
import kl.security.asn1.DecodeException;
import kl.security.asn1.Sequence;

public class ECParameters extends Sequence {

    private AsnInteger version = new AsnInteger();

    private FieldID fieldID;

    private Curve curve;

    private ECPoint base;

    private AsnInteger order;

    private AsnInteger cofactor;

    public ECParameters() {
        super();

        addComponent(version);

        fieldID = new FieldID();
        this.addComponent(fieldID);

        this.curve = new Curve();
        this.addComponent(this.curve);

        this.base = new ECPoint();
        this.addComponent(this.base);

        this.order = new AsnInteger();
        this.addComponent(this.order);

        cofactor = new AsnInteger();
        cofactor.setOptional(true);
        addComponent(cofactor);

    }

    public void decode(InputStream stream) throws DecodeException {

        super.decode(stream);

    }

    public ECPoint getBase() {
        return base;
    }

    public AsnInteger getCofactor() {
        return cofactor;
    }

    public Curve getCurve() {
        return curve;
    }

    public FieldID getFieldID() {
        return fieldID;
    }

    public AsnInteger getOrder() {
        return order;
    }

    public AsnInteger getVersion() {
        return version;
    }

    public ECParameters(BigInteger prime, BigInteger a, BigInteger b,
            byte[] seed, BigInteger n, int h, java.security.spec.ECPoint G) {
        this();

        this.version.setValue(BigInteger.valueOf(1));

        FieldID t1 = new FieldID(prime);
        // The temporary is copied into fieldID instead of replacing it, so the sequence keeps the
        // object it registered; the curve below follows the same pattern.
        this.fieldID.copy(t1);

        Curve t2 = new Curve(prime, a, b, seed);
        this.curve.copy(t2);

        // G is written uncompressed: 0x04, then x and y each padded to the prime's byte length,
        // giving 65 bytes for a 256-bit prime.
        byte[] b3 = X9Converter.encodePoint(prime, G, false);
        this.base.setValue(b3);

        this.order.setValue(n);

        // The int cofactor h is widened to a BigInteger before it is stored.
        this.cofactor.setValue(BigInteger.valueOf(h));

    }
}
