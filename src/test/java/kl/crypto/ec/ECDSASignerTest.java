/*
 * Checks ECDSASigner against the JDK on P-256 in both directions, using ECDSASignature to convert
 * between the signer's separate r and s values and the DER SEQUENCE that the JDK reads and writes.
 * A second test gives the signer a public key whose SubjectPublicKeyInfo carries explicit curve
 * parameters instead of a named-curve identifier. That key is an anonymous PublicKey that only
 * supplies its encoding, so the signer has to read the key from getEncoded.
 */
package kl.crypto.ec;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;

import kl.security.ec.asn1.ECDSASignature;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x9.ECNamedCurveTable;
import org.bouncycastle.asn1.x9.X962Parameters;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.asn1.x9.X9ECPoint;
import org.bouncycastle.asn1.x9.X9ObjectIdentifiers;
import org.junit.Test;

/** ECDSA on P-256, both directions checked against the JDK's SHA256withECDSA. */
public class ECDSASignerTest {

    @Test
    public void interoperatesWithJdkEcdsa() throws Exception {
        KeyPairGenerator g = KeyPairGenerator.getInstance("EC");
        g.initialize(new ECGenParameterSpec("secp256r1"));
        KeyPair kp = g.generateKeyPair();
        byte[] msg = "ecdsa message".getBytes();
        ECDSASigner signer = new ECDSASigner();

        // The returned array holds r at index 0 and s at index 1; the DER SEQUENCE built from them
        // is what the JDK verifier expects.
        BigInteger[] rs = signer.generateSignatureWithDigest(kp.getPrivate(), msg, "SHA-256");
        Signature jdk = Signature.getInstance("SHA256withECDSA");
        jdk.initVerify(kp.getPublic());
        jdk.update(msg);
        assertTrue(jdk.verify(new ECDSASignature("signature", rs[0], rs[1]).encode()));

        jdk.initSign(kp.getPrivate());
        jdk.update(msg);
        ECDSASignature sig = new ECDSASignature("signature");
        // The JDK writes a DER SEQUENCE of r and s; decoding it gives the two integers that
        // verifySignatureWithDigest takes separately.
        sig.decode(jdk.sign());
        BigInteger r = (BigInteger) sig.getR().getValue();
        BigInteger s = (BigInteger) sig.getS().getValue();
        assertTrue(signer.verifySignatureWithDigest(kp.getPublic(), msg, r, s, "SHA-256"));
        // The same r and s over a different message must fail, so the positive check above cannot
        // pass by always returning true.
        assertFalse(signer.verifySignatureWithDigest(kp.getPublic(), "other".getBytes(), r, s, "SHA-256"));
    }

    /** A JDK signature verifies with the public key encoded with explicit P-256 domain parameters. */
    @Test
    public void verifiesWithExplicitParameters() throws Exception {
        KeyPairGenerator g = KeyPairGenerator.getInstance("EC");
        g.initialize(new ECGenParameterSpec("secp256r1"));
        KeyPair kp = g.generateKeyPair();
        byte[] msg = "ecdsa message".getBytes();
        Signature jdk = Signature.getInstance("SHA256withECDSA");
        jdk.initSign(kp.getPrivate());
        jdk.update(msg);
        ECDSASignature sig = new ECDSASignature("signature");
        sig.decode(jdk.sign());
        // Reuses the public point bytes from the JDK's own encoding so that only the parameter
        // form differs from the named-curve key.
        byte[] point = SubjectPublicKeyInfo.getInstance(kp.getPublic().getEncoded()).getPublicKeyData().getBytes();
        X9ECParameters named = ECNamedCurveTable.getByName("prime256v1");
        // Explicit domain parameters: the curve, the generator written uncompressed (false), the
        // order n and the cofactor h, all taken from prime256v1, which is the same curve as
        // secp256r1.
        X9ECParameters x9 = new X9ECParameters(named.getCurve(), new X9ECPoint(named.getG(), false), named.getN(), named.getH());
        final byte[] der = new SubjectPublicKeyInfo(new AlgorithmIdentifier(X9ObjectIdentifiers.id_ecPublicKey,
                new X962Parameters(x9)), point).getEncoded();
        PublicKey explicit = new PublicKey() {
            public String getAlgorithm() { return "EC"; }
            public String getFormat() { return "X.509"; }
            public byte[] getEncoded() { return der; }
        };
        assertTrue(new ECDSASigner().verifySignatureWithDigest(explicit, msg,
                (BigInteger) sig.getR().getValue(), (BigInteger) sig.getS().getValue(), "SHA-256"));
    }
}
