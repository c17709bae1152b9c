/*
 * Models the SEC 1 ECPrivateKey structure. GenericEcPrivateKey decodes it from a PKCS#8 privateKey
 * octet string and reads privateKey as the scalar. fromPrivateKey builds one from a scalar and
 * sets only version and privateKey.
 */
package eckey;

import java.math.BigInteger;
import java.security.spec.EllipticCurve;

import com.zentafen.security.asn1.Asn1Any;
import com.zentafen.security.asn1.AsnInteger;
import com.zentafen.security.asn1.BitString;
import com.zentafen.security.asn1.OctetStringType;
import com.zentafen.security.asn1.SequenceType;

import kl.security.ec.asn1.x962.X9Converter;

/**
 * SEC 1 ECPrivateKey ::= SEQUENCE { version INTEGER (1), privateKey OCTET STRING,
 * parameters [0] EXPLICIT ANY OPTIONAL, publicKey [1] EXPLICIT BIT STRING OPTIONAL }
 */
public class EcPrivateKeyStructure extends SequenceType {
    private AsnInteger version = new AsnInteger("version");
    private OctetStringType privateKey = new OctetStringType("privateKey");
    private Asn1Any parameters = new Asn1Any("parameters");
    private BitString publicKey = new BitString("publicKey");

    public EcPrivateKeyStructure() {
        addComponent(version);
        addComponent(privateKey);
        // Context tag 0 on parameters and context tag 1 on publicKey follow the grammar; the same
        // setTag pattern marks context tags in EncryptedValue.
        parameters.setTag(128, 0, 2, true);
        addComponent(parameters);
        publicKey.setTag(128, 1, 2, true);
        addComponent(publicKey);
    }

    /** The structure for scalar s, in as many bytes as the curve's field takes. */
    public static EcPrivateKeyStructure fromPrivateKey(EllipticCurve curve, BigInteger s) {
        EcPrivateKeyStructure k = new EcPrivateKeyStructure();
        // Version 1 is the value the grammar fixes.
        k.version.setValue(BigInteger.ONE);
        // The scalar is written at the fixed length X9Converter.getByteLength gives for the curve,
        // not at the minimal length of the number.
        k.privateKey.setValue(X9Converter.integerToBytes(s, X9Converter.getByteLength(curve)));
        return k;
    }

    public AsnInteger getVersion() {
        return version;
    }

    public OctetStringType getPrivateKey() {
        return privateKey;
    }

    public Asn1Any getParameters() {
        return parameters;
    }

    public BitString getPublicKey() {
        return publicKey;
    }
}
