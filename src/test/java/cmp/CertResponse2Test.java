/*
 * Checks the CMP certificate response types against BouncyCastle and against each other. One test
 * decodes a response that BouncyCastle encoded. The other two encode a key pair whose private key
 * is triple-DES encrypted, decode it, and read the IV back out of the converted key pair.
 * fillKeyPair builds the shared input and ivOf pulls the IV out through BouncyCastle's parsers, so
 * an IV lost or changed anywhere in encode, decode or conversion fails the byte comparison. The
 * old-response test changes CertResponse2's static protocol version and must put it back before
 * other tests run.
 */
package cmp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.InputStream;
import java.math.BigInteger;

import algorithm.AlgorithmOids;
import algorithm.OctetStringParams;
import asn1.Certificate2;
import cert.OldCertResponse;
import com.zentafen.security.asn1.Null;
import crmf.EncryptedValue;
import protocol.ProtocolVersion;
import security.oid.RsaOids;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.cmp.CertResponse;
import org.bouncycastle.asn1.cmp.PKIFreeText;
import org.bouncycastle.asn1.cmp.PKIStatus;
import org.bouncycastle.asn1.cmp.PKIStatusInfo;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.junit.Test;

/** CMP CertResponse from the CA (made by BouncyCastle's CMP classes) decoded by CertResponse2. */
public class CertResponse2Test {

    @Test
    public void decodesRejection() throws Exception {
        // BouncyCastle encodes certReqId 5 and a rejection with one free-text string, so the
        // decoder reads DER it did not write itself.
        byte[] der = new CertResponse(new ASN1Integer(5),
                new PKIStatusInfo(PKIStatus.rejection, new PKIFreeText("rejected"))).getEncoded();

        CertResponse2 in = new CertResponse2("response");
        in.decode(der);
        assertEquals(BigInteger.valueOf(5), in.getCertReqId().getValue());
        // PKIStatus.rejection has the value 2 in CMP's PKIStatus enumeration, hence the number
        // compared here.
        assertEquals(BigInteger.valueOf(2), in.getStatus().getStatus().getValue());
        assertEquals("rejected", in.getStatus().getStatusString().getComponent(0).getValue());
    }

    @Test
    public void keyPairConversionKeepsTheIv() throws Exception {
        CertifiedKeyPair out = new CertifiedKeyPair("kp");
        fillKeyPair(out);

        CertifiedKeyPair decoded = new CertifiedKeyPair("kp");
        // The round trip goes through the DER bytes, so the IV has to survive both encode and
        // decode before toCertifiedKeyPair converts it.
        decoded.decode(out.encode());

        assertArrayEquals(IV_BYTES, ivOf(decoded.toCertifiedKeyPair()));
    }

    @Test
    public void oldResponseKeepsTheIv() throws Exception {
        OldCertResponse out = new OldCertResponse("old");
        out.getCertReqId().setValue(BigInteger.ONE);
        out.getStatus().getStatus().setValue(BigInteger.ZERO);
        fillKeyPair(out.getCertifiedKeyPairOld());

        CertResponse2 decoded = new CertResponse2("response");
        // The version is static on CertResponse2, so the finally block sets it again; otherwise
        // V1_0_X would stay in force for every later test in the JVM.
        CertResponse2.setVersion(ProtocolVersion.V1_0_X);
        try {
            decoded.decode(out.encode());
        } finally {
            CertResponse2.setVersion(ProtocolVersion.V1_5_X);
        }

        assertArrayEquals(IV_BYTES, ivOf(decoded.getCertifiedKeyPair()));
    }

    /**
     * Eight bytes, the block size of triple-DES and so the length of a CBC IV for it.
     */
    private static final byte[] IV_BYTES = { 1, 2, 3, 4, 5, 6, 7, 8 };

    /** A certificate and a triple-DES encrypted private key with its IV. */
    private static void fillKeyPair(CertifiedKeyPair keyPair) throws Exception {
        Certificate2 cert = new Certificate2();
        try (InputStream in = CertResponse2Test.class.getResourceAsStream("/kl/security/pki/x509/cert.der")) {
            cert.decode(in.readAllBytes());
        }
        keyPair.getCertOrEncCert().setCertificate(cert);
        EncryptedValue value = keyPair.getPrivateKey();
        value.getSymmAlg().getAlgorithm().assignFrom(AlgorithmOids.desEde3Cbc);
        OctetStringParams iv = new OctetStringParams("iv");
        iv.setValue(IV_BYTES);
        value.getSymmAlg().getParameters().setActual(iv);
        // The encrypted symmetric key and value are short fixed bytes; only the IV is compared by
        // the tests.
        value.getEncSymmKey().setValue(new byte[] { 9, 9 });
        value.getKeyAlg().getAlgorithm().assignFrom(RsaOids.rsaEncryption);
        value.getKeyAlg().getParameters().setActual(new Null());
        value.getEncValue().setValue(new byte[] { 7, 7 });
    }

    /** The IV written in the converted key pair's content encryption algorithm. */
    private static byte[] ivOf(CertifiedKeyPairOld keyPair) throws Exception {
        byte[] alg = keyPair.getCert().getEncryptedContentInfo().getContentEncryptionAlgorithm().encode();
        // Reparsing the encoded AlgorithmIdentifier with BouncyCastle checks that the parameters
        // are written as an OCTET STRING; any other parameter type makes getInstance throw instead
        // of returning bytes.
        return ASN1OctetString.getInstance(AlgorithmIdentifier.getInstance(alg).getParameters()).getOctets();
    }
}
