/*
 * Adapts a StreamCipherAlgorithm to the JCE CipherSpi contract. Data reaches the algorithm only
 * through the array form of engineUpdate, which checks the algorithm's mode, slices the input and
 * calls update. Both engineDoFinal forms run an update and then reset the algorithm. The
 * engineInit overloads all lead to the AlgorithmParameterSpec form, which checks the key's
 * algorithm name, sets the mode and keys the algorithm with or without an IV. Wrap and unwrap
 * switch the mode to encrypt or decrypt around a single doFinal.
 */
package kl.security.provider.symmetric;

import java.security.AlgorithmParameters;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.InvalidParameterSpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.CipherSpi;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SymmetricStreamCipher
  extends CipherSpi
{
  /**
   * Replaced only when engineInit receives an IvParameterSpec, so engineGetIV reports the IV from
   * the latest init that supplied one, or null if none has.
   */
  private byte[] mIV;
  /**
   * Shared by every engine method; its op mode decides whether engineUpdate accepts data.
   */
  public StreamCipherAlgorithm mCipher;
  
  public SymmetricStreamCipher(StreamCipherAlgorithm cipher)
  {
    this.mCipher = cipher;
  }
  
  public byte[] engineDoFinal(byte[] input, int inputOffset, int inputLen)
  {
    input = engineUpdate(input, inputOffset, inputLen);
    // The reset follows the final update, and the bytes returned are those the update produced
    // before it.
    this.mCipher.reset();
    return input;
  }
  
  public byte[] engineGetIV()
  {
    return this.mIV;
  }
  
  public int engineGetKeySize(Key key)
    throws InvalidKeyException
  {
    // Counts the bytes of the key's encoding, so a key with a 16-byte encoding gives 16.
    return key.getEncoded().length;
  }
  
  public void engineInit(int opmode, Key key, AlgorithmParameterSpec params, SecureRandom random)
    throws InvalidKeyException
  {
    // Names are compared ignoring case, so names that differ only in letter case still match.
    if (!key.getAlgorithm().equalsIgnoreCase(this.mCipher.getAlgorithm())) {
      throw new InvalidKeyException("Cannot use a " + key.getAlgorithm() + " key with a " + this.mCipher.getAlgorithm() + " algorithm");
    }
    this.mCipher.setOpMode(opmode);
    // Only an IvParameterSpec changes the keying; any other spec, or null, keys without an IV.
    if ((params instanceof IvParameterSpec))
    {
      this.mIV = ((IvParameterSpec)params).getIV();
      this.mCipher.setKey(key.getEncoded(), this.mIV);
      return;
    }
    this.mCipher.setKey(key.getEncoded());
  }
  
  public void engineSetMode(String mode)
    throws NoSuchAlgorithmException
  {
    throw new NoSuchAlgorithmException("Stream Ciphers do not allow modes");
  }
  
  public void engineSetPadding(String padding)
    throws NoSuchPaddingException
  {
    throw new NoSuchPaddingException("Stream Ciphers do not allow padding");
  }
  
  public Key engineUnwrap(byte[] wrappedKey, String wrappedKeyAlgorithm, int wrappedKeyType)
    throws InvalidKeyException, NoSuchAlgorithmException
  {
    // Mode 2 is Cipher.DECRYPT_MODE for the doFinal; afterwards the mode is left at 4,
    // UNWRAP_MODE, so engineUpdate rejects data until engineInit runs again.
    this.mCipher.setOpMode(2);
    byte[] encoded = engineDoFinal(wrappedKey, 0, wrappedKey.length);
    this.mCipher.setOpMode(4);
    // Types follow the Cipher constants: 3 (SECRET_KEY) becomes a raw SecretKeySpec and 1
    // (PUBLIC_KEY) is parsed as X.509. Every other value falls through to PKCS#8 private key
    // parsing.
    if (wrappedKeyType == 3) {
      return new SecretKeySpec(encoded, wrappedKeyAlgorithm);
    }
    if (wrappedKeyType == 1)
    {
      X509EncodedKeySpec publicKeySpec = new X509EncodedKeySpec(encoded);
      KeyFactory keyFactory = KeyFactory.getInstance(wrappedKeyAlgorithm);
      try
      {
        return keyFactory.generatePublic(publicKeySpec);
      }
      catch (InvalidKeySpecException e)
      {
        throw new InvalidKeyException(e.getMessage());
      }
    }
    PKCS8EncodedKeySpec privateKeySpec = new PKCS8EncodedKeySpec(encoded);
    KeyFactory keyFactory = KeyFactory.getInstance(wrappedKeyAlgorithm);
    try
    {
      return keyFactory.generatePrivate(privateKeySpec);
    }
    catch (InvalidKeySpecException e)
    {
      throw new InvalidKeyException(e.getMessage());
    }
  }
  
  public byte[] engineUpdate(byte[] input, int inputOffset, int inputLen)
  {
    // Only modes 1 (ENCRYPT) and 2 (DECRYPT) pass; wrap and unwrap modes, including the mode left
    // after engineWrap, raise IllegalStateException.
    if ((this.mCipher.getOpMode() != 1) && (this.mCipher.getOpMode() != 2)) {
      throw new IllegalStateException("Cipher not initialized");
    }
    // A slice is copied only when the range is not the whole array: offset 2 and length 3 on a
    // 10-byte array give a new 3-byte array holding elements 2 to 4.
    if ((inputOffset != 0) || (inputLen != input.length))
    {
      byte[] part = new byte[inputLen];
      System.arraycopy(input, inputOffset, part, 0, inputLen);
      input = part;
    }
    return this.mCipher.update(input);
  }
  
  public byte[] engineWrap(Key key)
  {
    byte[] encoded = key.getEncoded();
    // Mode 1 is ENCRYPT_MODE for the doFinal; afterwards the mode is left at 3, WRAP_MODE.
    this.mCipher.setOpMode(1);
    byte[] arrayOfByte = engineDoFinal(encoded, 0, encoded.length);
    this.mCipher.setOpMode(3);
    return arrayOfByte;
  }
  
  public int engineDoFinal(byte[] input, int inputOffset, int inputLen, byte[] output, int outputOffset)
    throws ShortBufferException
  {
    inputOffset = engineUpdate(input, inputOffset, inputLen, output, outputOffset);
    this.mCipher.reset();
    return inputOffset;
  }
  
  public void engineInit(int opmode, Key key, AlgorithmParameters params, SecureRandom random)
    throws InvalidKeyException
  {
    // An IV carried by the AlgorithmParameters is applied; other parameters are ignored.
    AlgorithmParameterSpec spec = null;
    if (params != null)
    {
      try
      {
        spec = params.getParameterSpec(IvParameterSpec.class);
      }
      catch (InvalidParameterSpecException e)
      {
        spec = null;
      }
    }
    engineInit(opmode, key, spec, random);
  }
  
  public int engineUpdate(byte[] input, int inputOffset, int inputLen, byte[] output, int outputOffset)
    throws ShortBufferException
  {
    // Space is checked against engineGetOutputSize, which equals inputLen, so 10 input bytes at
    // outputOffset 4 need an output array of at least 14.
    if (output.length - outputOffset < engineGetOutputSize(inputLen)) {
      throw new ShortBufferException("Need " + inputLen + " bytes, had only " + (output.length - outputOffset));
    }
    input = engineUpdate(input, inputOffset, inputLen);
    // Copies the full length that update returned, and that length is reported as the count
    // written.
    System.arraycopy(input, 0, output, outputOffset, input.length);
    return input.length;
  }
  
  public void engineInit(int opmode, Key key, SecureRandom random)
    throws InvalidKeyException
  {
    // A null spec makes the main overload key the algorithm without an IV.
    engineInit(opmode, key, (AlgorithmParameterSpec) null, random);
  }
  
  public int engineGetBlockSize()
  {
    return 8;
  }
  
  public int engineGetOutputSize(int inputLen)
  {
    // Output length matches input length one for one.
    return inputLen;
  }
  
  public AlgorithmParameters engineGetParameters()
  {
    // No parameters are reported, even when an IV was supplied at init.
    return null;
  }
}
