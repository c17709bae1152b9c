/*
 * Holds an EC public key as a JCA ECPublicKey: the curve parameters, the point W and the X.509
 * SubjectPublicKeyInfo bytes. toSpec turns decoded X9.62 parameters into an ECParameterSpec,
 * either by looking up a named curve's OID in CurveParams or by building a prime-field curve from
 * explicit DomainParams. GenericEcPrivateKey reuses toSpec for its own parameters.
 * fromSubjectPublicKeyInfo then decodes the public point against the field of that curve.
 */
package ec.generic;

import java.math.BigInteger;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECFieldFp;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.EllipticCurve;

import com.zentafen.security.asn1.AsnInteger;
import com.zentafen.security.asn1.ObjectIdentifier2;

import app.ec.CurveParams;
import asn1.SubjectPublicKeyInfo;
import ec.params.DomainParams;
import ec.params.EcParameters;
import kl.security.ec.asn1.x962.X9Converter;

/**
 * EC public key on any prime curve, named (one CurveParams knows) or given explicitly.
 */
public class GenericEcPublicKey implements ECPublicKey {
    private static final long serialVersionUID = 1L;
    private final ECParameterSpec params;
    private final ECPoint w;
    private final byte[] encoded;

    public GenericEcPublicKey(ECParameterSpec params, ECPoint w, byte[] encoded) {
        this.params = params;
        this.w = w;
        this.encoded = encoded;
    }

    /** The curve of EC parameters: a named curve, or the explicit prime-field domain. */
    public static ECParameterSpec toSpec(EcParameters ep) throws Exception {
        // The named-curve branch is taken only when the decoded alternative is the namedCurve
        // component object itself. Any other alternative, implicitlyCA included, goes on to the
        // explicit-domain path.
        if (ep.getActual() == ep.getNamedCurve())
            return CurveParams.getCurveByOid((ObjectIdentifier2) ep.getActual());
        DomainParams d = ep.getDomainParams();
        // The prime p comes from the FieldID parameters, which FieldId sets up to decode as an
        // INTEGER.
        BigInteger p = (BigInteger) ((AsnInteger) d.getFieldId().getParameters().getActual()).getValue();
        ECFieldFp field = new ECFieldFp(p);
        // The coefficients a and b are octet strings, read as unsigned big-endian numbers.
        EllipticCurve curve = new EllipticCurve(field,
                new BigInteger(1, (byte[]) d.getCurve().getA().getValue()),
                new BigInteger(1, (byte[]) d.getCurve().getB().getValue()));
        BigInteger cofactor = (BigInteger) d.getCofactor().getValue();
        // cofactor is optional and defaults to 1 when it was not decoded. intValue narrows it to
        // the int that ECParameterSpec takes.
        return new ECParameterSpec(curve, X9Converter.decodePoint(field, (byte[]) d.getBase().getValue()),
                (BigInteger) d.getOrder().getValue(), cofactor == null ? 1 : cofactor.intValue());
    }

    public static GenericEcPublicKey fromSubjectPublicKeyInfo(SubjectPublicKeyInfo info) throws Exception {
        ECParameterSpec spec = toSpec((EcParameters) info.getAlgorithm().getParameters().getActual());
        // The subjectPublicKey bytes are an X9.62-encoded point on the curve's field.
        ECPoint w = X9Converter.decodePoint(spec.getCurve().getField(), (byte[]) info.getSubjectPublicKey());
        return new GenericEcPublicKey(spec, w, info.encode());
    }

    public ECParameterSpec getParams() {
        return params;
    }

    public ECPoint getW() {
        return w;
    }

    public String getAlgorithm() {
        return "EC";
    }

    public String getFormat() {
        return "X.509";
    }

    public byte[] getEncoded() {
        return encoded;
    }
}
