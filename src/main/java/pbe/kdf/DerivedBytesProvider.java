package pbe.kdf;

import java.security.InvalidAlgorithmParameterException;
import java.security.Key;

import javax.crypto.spec.PBEParameterSpec;

/**
 * Derives the MAC key of a password-based MAC from the password key and its salt and iterations.
 */
public interface DerivedBytesProvider {

    public byte[] getMACBytes(Key key, PBEParameterSpec params) throws InvalidAlgorithmParameterException;
}
