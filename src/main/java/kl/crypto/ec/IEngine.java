/*
 * Asymmetric EC operations on JCA key objects: key-pair generation with the default or a given
 * size, public-key encryption with private-key decryption, and signing with verify reporting
 * whether the signature matches the data.
 */
package kl.crypto.ec;

import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;

/**
 * An asymmetric EC engine: key pairs, signatures and public-key encryption.
 */
public interface IEngine {

    public KeyPair genKeyPair() throws Exception;

    public KeyPair genKeyPair(int size) throws Exception;

    public byte[] priDec(PrivateKey priv, byte[] data) throws Exception;

    public byte[] pubEnc(PublicKey pub, byte[] data) throws Exception;

    public byte[] sign(PrivateKey priv, byte[] data) throws Exception;

    public boolean verify(PublicKey pub, byte[] data, byte[] sign) throws Exception;
}
