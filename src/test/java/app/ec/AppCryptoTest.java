/*
 * Exercises the app's own elliptic-curve, HMAC-SHA1 and key-management request code in plain
 * JUnit. Each result is checked against something known to be right: the JDK's Mac, a key pair
 * made by the JDK, or the exact input after a round trip. Every test builds its own objects, so
 * the tests share no state.
 */
package app.ec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.hmac.HmacSHA1Mac;
import app.keyapply.KeyRequest;
import app.keyapply.RequestList;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x9.ECNamedCurveTable;
import org.bouncycastle.asn1.x9.X962Parameters;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.asn1.x9.X9ECPoint;
import org.bouncycastle.asn1.x9.X9ObjectIdentifiers;
import org.junit.Test;

/** The crypto helpers (app/ec, app/hmac, app/keyapply): their own rules, without Android. */
public class AppCryptoTest {

    /** An ECDSA signature made on P-256 verifies; a changed message or signature fails; ECIES round-trips. */
    @Test
    public void signsVerifiesAndEncrypts() throws Exception {
        EcKeyGenerator ec = new EcKeyGenerator();
        // Each test makes a fresh 256-bit key pair.
        KeyPair pair = ec.genKeyPair(256);
        byte[] message = "pay 100".getBytes(StandardCharsets.UTF_8);
        byte[] signature = ec.sign(pair.getPrivate(), message);
        assertTrue(ec.verify(pair.getPublic(), message, signature));
        // The same signature over a changed message must be refused.
        assertFalse(ec.verify(pair.getPublic(), "pay 900".getBytes(StandardCharsets.UTF_8), signature));
        // signMessage returns r at index 0 and s at index 1, and verifyMessage takes them back as
        // separate arguments.
        BigInteger[] rs = new EcdsaSigner().signMessage(pair.getPrivate(), message, "SHA-256");
        // Adding one to s must make the signature fail, and the untouched r and s must then pass.
        assertFalse(new EcdsaSigner().verifyMessage(pair.getPublic(), message, rs[0], rs[1].add(BigInteger.ONE), "SHA-256"));
        assertTrue(new EcdsaSigner().verifyMessage(pair.getPublic(), message, rs[0], rs[1], "SHA-256"));
        // pubEnc with the public key followed by priDec with the private key must give back the
        // exact message bytes.
        assertArrayEquals(message, ec.priDec(pair.getPrivate(), ec.pubEnc(pair.getPublic(), message)));
    }

    /** ECIES round-trips a plaintext whose ciphertext is longer than 255 bytes. */
    @Test
    public void encryptsLongPlaintext() throws Exception {
        EcKeyGenerator ec = new EcKeyGenerator();
        KeyPair pair = ec.genKeyPair(256);
        byte[] message = new byte[300];
        // The byte cast wraps, so the 300 bytes run from 0 to 255 and then from 0 to 43.
        for (int i = 0; i < message.length; i++) message[i] = (byte) i;
        assertArrayEquals(message, ec.priDec(pair.getPrivate(), ec.pubEnc(pair.getPublic(), message)));
    }

    /** A P-256 public key whose algorithm parameters are explicit domain parameters decodes to the same point and curve. */
    @Test
    public void decodesExplicitParameters() throws Exception {
        KeyPairGenerator g = KeyPairGenerator.getInstance("EC");
        g.initialize(new ECGenParameterSpec("secp256r1"));
        ECPublicKey jdk = (ECPublicKey) g.generateKeyPair().getPublic();
        X9ECParameters named = ECNamedCurveTable.getByName("prime256v1");
        // Rebuilds P-256 (prime256v1 and secp256r1 are the same curve) as explicit parameters: the
        // curve, the generator in uncompressed form, the order and the cofactor.
        X9ECParameters x9 = new X9ECParameters(named.getCurve(), new X9ECPoint(named.getG(), false), named.getN(), named.getH());
        byte[] point = SubjectPublicKeyInfo.getInstance(jdk.getEncoded()).getPublicKeyData().getBytes();
        // The JDK key's point goes back in under these explicit parameters instead of a curve
        // name, so fromDer has to take the curve from the numbers alone.
        byte[] der = new SubjectPublicKeyInfo(new AlgorithmIdentifier(X9ObjectIdentifiers.id_ecPublicKey,
                new X962Parameters(x9)), point).getEncoded();
        EcPublicKey key = EcPublicKey.fromDer(der);
        assertEquals(jdk.getW(), key.getW());
        assertEquals(jdk.getParams().getOrder(), key.getParams().getOrder());
        assertEquals(jdk.getParams().getCurve(), key.getParams().getCurve());
    }

    /** The HMAC-SHA1 engine matches the JDK's for a short key, a key longer than a block, and after reuse. */
    @Test
    public void hmacMatchesJdk() throws Exception {
        byte[] data = "message".getBytes(StandardCharsets.UTF_8);
        // Tests one key shorter than SHA-1's 64-byte block and one key of 100 bytes, longer than a
        // block, which HMAC hashes down first.
        for (byte[] key : new byte[][]{"k".getBytes(StandardCharsets.UTF_8), new byte[100]}) {
            Mac jdk = Mac.getInstance("HmacSHA1");
            jdk.init(new SecretKeySpec(key, "HmacSHA1"));
            byte[] expected = jdk.doFinal(data);
            HmacSHA1Mac mac = new HmacSHA1Mac();
            mac.engineInit(new SecretKeySpec(key, "HmacSHA1"), null);
            mac.engineUpdate(data, 0, data.length);
            assertArrayEquals(expected, mac.engineDoFinal());
            // After engineReset, the same input must give the same MAC again, so a reset has to
            // restore the keyed starting state.
            mac.engineReset();
            mac.engineUpdate(data, 0, data.length);
            assertArrayEquals(expected, mac.engineDoFinal());
        }
    }

    /** A GB key-management request list of a cancel request decodes (type inferred from the bytes) and encodes back to the same DER. */
    @Test
    public void cancelRequestListRoundTrips() throws Exception {
        // An outer sequence holding one sequence with the integer 12345, read here as a list whose
        // one cancel request carries that user certificate number.
        byte[] der = new DERSequence(new DERSequence(new ASN1Integer(12345))).getEncoded();
        RequestList list = new RequestList("list");
        list.setGbKMMsgType(-1);
        list.decode(der);
        KeyRequest request = (KeyRequest) list.getComponent(0);
        assertEquals(12345, request.getCancelReq().getUserCertNo().intValue());
        // Encoding must reproduce the input byte for byte.
        assertArrayEquals(der, list.encode());
    }
}
