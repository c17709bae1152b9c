/*
 * Builds the EC private-key structure as a SEQUENCE of version, private key octets, [0] domain
 * parameters and [1] public key, in that registration order. The factory methods fill only the
 * version and the private key, leaving parameters and public key for the caller to set through the
 * getters. The private key is written as a fixed-length big-endian integer sized to the curve's
 * field.
 */
package kl.security.ec.asn1.sec;

import java.math.BigInteger;
import java.security.spec.EllipticCurve;

import kl.security.asn1.AsnInteger;
import kl.security.asn1.BitString;
import kl.security.asn1.OctetString;
import kl.security.asn1.Sequence;
import kl.security.ec.asn1.x962.Parameters;
import kl.security.ec.asn1.x962.X9Converter;

public class ECPrivateKeyOfSEC extends Sequence {

    private AsnInteger version = new AsnInteger();

    private OctetString privateKey;

    private Parameters parameters;

    private BitString publicKey;

    public ECPrivateKeyOfSEC() {
        super();

        this.addComponent(this.version);

        this.privateKey = new OctetString();
        this.addComponent(this.privateKey);

        // context-specific tag [0]
        this.parameters = new Parameters();
        this.parameters.setTag(128, 0, 1, true);
        this.addComponent(this.parameters);

        // context-specific tag [1]
        this.publicKey = new BitString();
        this.publicKey.setTag(128, 1, 1, true);
        this.addComponent(this.publicKey);

    }

    public static ECPrivateKeyOfSEC createInstace(EllipticCurve curve,
            BigInteger s) {
        ECPrivateKeyOfSEC key = new ECPrivateKeyOfSEC();

        key.getVersion().setValue(BigInteger.valueOf(1));

        // The field size in bytes sets the octet length. For a 256-bit field l is 32, so a scalar
        // whose toByteArray is 33 bytes with a sign zero is cut to 32, and a shorter scalar is
        // left-padded with zeros.
        int l = X9Converter.getByteLength(curve);
        byte[] b = X9Converter.integerToBytes(s, l);
        key.getPrivateKey().setValue(b);

        return key;
    }

    public Parameters getParameters() {
        return this.parameters;
    }

    public OctetString getPrivateKey() {
        return this.privateKey;
    }

    public BitString getPublicKey() {
        return this.publicKey;
    }

    public AsnInteger getVersion() {
        return this.version;
    }

    public static ECPrivateKeyOfSEC createInstace(EllipticCurve curve,
            byte[] keyBytes) {

        // The bytes are read as unsigned and then re-encoded to the curve length, so a 31-byte
        // input for a 32-byte field gains one leading zero.
        BigInteger s = new BigInteger(1, keyBytes);

        return createInstace(curve, s);

    }

    public ECPrivateKeyOfSEC(String identifier) {
        this();

        this.setIdentifier(identifier);
    }

}
