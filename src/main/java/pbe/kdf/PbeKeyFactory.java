package pbe.kdf;

import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.SecretKey;

/**
 * Turns a password (PBEKeySpec) into the key bytes a password-based scheme starts from.
 */
public abstract class PbeKeyFactory {

    public abstract SecretKey engineGenerateSecret(KeySpec spec) throws InvalidKeySpecException;
}
