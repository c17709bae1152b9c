package kl.security.provider.symmetric;

/**
 * A stream cipher behind SymmetricStreamCipher: keyed once, then each update gives as many
 * output bytes as input bytes. Op modes are the javax.crypto.Cipher constants.
 */
public interface StreamCipherAlgorithm {

    public String getAlgorithm();

    public int getOpMode();

    public void setOpMode(int opMode);

    public void setKey(byte[] key);

    public void setKey(byte[] key, byte[] iv);

    public void reset();

    public byte[] update(byte[] input);
}
