package pbe.kdf;

import java.security.Key;

import javax.crypto.spec.PBEParameterSpec;

import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.digests.SHA1Digest;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.generators.PKCS12ParametersGenerator;
import org.bouncycastle.crypto.params.KeyParameter;

/**
 * PKCS#12 key derivation (RFC 7292 appendix B) with the named digest, here for MAC keys (ID 3).
 * A key length of 0 derives as many bytes as the digest gives.
 */
public class Pkcs12KeyGenerator implements DerivedBytesProvider {
    private final String digestName;
    private final int keyLength;

    public Pkcs12KeyGenerator(String digestName, int keyLength, int ivLength) {
        this.digestName = digestName;
        this.keyLength = keyLength;
    }

    private Digest digest() {
        return "SHA256".equalsIgnoreCase(digestName.replace("-", "")) ? new SHA256Digest() : new SHA1Digest();
    }

    public byte[] getMACBytes(Key key, PBEParameterSpec params) {
        Digest digest = digest();
        PKCS12ParametersGenerator gen = new PKCS12ParametersGenerator(digest);
        gen.init(key.getEncoded(), params.getSalt(), params.getIterationCount());
        int bits = (keyLength > 0 ? keyLength : digest.getDigestSize()) * 8;
        return ((KeyParameter) gen.generateDerivedMacParameters(bits)).getKey();
    }
}
