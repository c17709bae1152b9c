/*
 * Turns the password of a PBEKeySpec into raw PKCS#12 password bytes, wrapped as a SecretKeySpec
 * for later key derivation.
 */
package pbe.kdf;

import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.SecretKey;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.crypto.PBEParametersGenerator;

/**
 * PKCS#12 password encoding: the password as big-endian UTF-16 with two trailing zero bytes.
 */
public class Pkcs12PasswordEncoder extends PbeKeyFactory {

    public SecretKey engineGenerateSecret(KeySpec spec) throws InvalidKeySpecException {
        // Any other spec type is rejected before the cast.
        if (!(spec instanceof PBEKeySpec)) throw new InvalidKeySpecException("PBEKeySpec required");
        // Only the password is used; the spec's salt and iteration count are ignored here.
        return new SecretKeySpec(
                PBEParametersGenerator.PKCS12PasswordToBytes(((PBEKeySpec) spec).getPassword()), "PBE");
    }
}
