/*
 * Wraps an already computed digest in a DER-encoded DigestInfo: an AlgorithmIdentifier with NULL
 * parameters, followed by the digest as an OCTET STRING.
 */
package kl.certdevice.util;

import java.io.IOException;

import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import org.bouncycastle.asn1.oiw.OIWObjectIdentifiers;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.DigestInfo;

/** PKCS#1 DigestInfo encoding for RSA signatures over a precomputed digest. */
public class DigestInfoUtil {
    /** alg: "SHA1" or "SHA256". */
    public static byte[] encodeASNDigestInfo(String alg, byte[] digest) {
        AlgorithmIdentifier id;
        // Names must match exactly, case included, so "sha256" or "SHA-256" throws
        // IllegalArgumentException.
        switch (alg) {
            case "SHA1": id = new AlgorithmIdentifier(OIWObjectIdentifiers.idSHA1, DERNull.INSTANCE); break;
            case "SHA256": id = new AlgorithmIdentifier(NISTObjectIdentifiers.id_sha256, DERNull.INSTANCE); break;
            default: throw new IllegalArgumentException("digest " + alg);
        }
        try {
            return new DigestInfo(id, digest).getEncoded("DER");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
