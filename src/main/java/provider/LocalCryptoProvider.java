/*
 * Builds a second JCA provider under its own name, using the same put-based registration as
 * KmcCryptoProvider: engine keys map algorithms to class names, and alias keys map other names
 * onto those algorithms. The cipher, MAC, key generator and PBE entries match that provider, but
 * the two signatures resolve to rsa package classes and the key stores are PKCS12, LOCAL and JKS.
 * The class is not final, so it can be subclassed and further entries added after this constructor
 * has run.
 */
package provider;

import java.security.AccessController;
import java.security.PrivilegedAction;
import java.security.Provider;

/**
 * JCA provider registering the local cipher, MAC, key generator and key store implementations.
 *
 */
public class LocalCryptoProvider extends Provider
{
  // The name of the provider.
  private static final String providerName = "KOALLocal";
  // The version of this provider.
  private static final double providerVersion = 1.0;
  // Information about this provider
  private static final String providerInfo = "Acme Local Crypto Provider";


  /**
  * Constructs an instance of LocalCryptoProvider.
  */
  public LocalCryptoProvider()
  {
    // Name, version and info are fixed here; a getInstance call naming this provider must use the
    // providerName string.
    super(providerName, providerVersion, providerInfo);

    // Property changes on a Provider can be permission-checked; doPrivileged makes that check rely
    // on this class's permissions instead of its caller's.
    AccessController.doPrivileged
      (
        new PrivilegedAction()
        {
          // Returns null since only the puts matter.
          public Object run()
          {
            put("Cipher.RSA", "com.zentafen.security.provider.rsa.RSACipher");
            put("KeyPairGenerator.RSA", "rsa.RSAKeyPairGenerator");

            // Both signatures come from the rsa package here, not the kmc classes
            // KmcCryptoProvider uses.
            put("Signature.MD5withRSA", "com.zentafen.security.provider.rsa.MD5WithRSASignature");

            put("Signature.SHA1withRSA", "com.zentafen.security.provider.rsa.SHA1WithRSASignature");

            // Symmetric ciphers
             // Blowfish
            put("Cipher.Blowfish", "com.zentafen.security.provider.symmetric.BlowfishCipher");
            put("KeyGenerator.Blowfish", "com.zentafen.security.provider.symmetric.BlowfishKeyGenerator");
            // Every symmetric family shares this secret-key factory class, registered once per
            // algorithm name so each name can be looked up.
            put("SecretKeyFactory.Blowfish", "com.zentafen.security.provider.symmetric.ISNetworksSecretKeyFactory");
             // RC2
            put("Cipher.RC2", "com.zentafen.security.provider.symmetric.RC2Cipher");
            put("KeyGenerator.RC2", "com.zentafen.security.provider.symmetric.RC2KeyGenerator");
            put("SecretKeyFactory.RC2", "com.zentafen.security.provider.symmetric.ISNetworksSecretKeyFactory");
             // DES
            put("Cipher.DES", "com.zentafen.security.provider.symmetric.DESCipher");
            put("KeyGenerator.DES", "com.zentafen.security.provider.symmetric.DESKeyGenerator");
            put("SecretKeyFactory.DES", "com.zentafen.security.provider.symmetric.ISNetworksSecretKeyFactory");
             // DESede
            put("Cipher.DESede", "com.zentafen.security.provider.symmetric.DESedeCipher");
            put("KeyGenerator.DESede", "com.zentafen.security.provider.symmetric.DESedeKeyGenerator");
            put("SecretKeyFactory.DESede", "com.zentafen.security.provider.symmetric.ISNetworksSecretKeyFactory");
            // DESede aliases
            put("Alg.Alias.Cipher.TripleDES", "DESede");
            // Each engine type needs its own alias entry; a Cipher alias alone would not let
            // KeyGenerator.getInstance("TripleDES") find DESedeKeyGenerator.
            put("Alg.Alias.KeyGenerator.TripleDES", "DESede");
            put("Alg.Alias.SecretKeyFactory.TripleDES", "DESede");
            put("Alg.Alias.Cipher.DESEDE", "DESede");
            put("Alg.Alias.KeyGenerator.DESEDE", "DESede");
            put("Alg.Alias.SecretKeyFactory.DESEDE", "DESede");

            // ArcFour, aka RC4 algorithm
            put("Cipher.ArcFour", "com.zentafen.security.provider.symmetric.ArcFourCipher");
            put("KeyGenerator.ArcFour", "com.zentafen.security.provider.symmetric.ArcFourKeyGenerator");
            put("SecretKeyFactory.ArcFour", "com.zentafen.security.provider.symmetric.ISNetworksSecretKeyFactory");
            // ArcFour aliases
            put("Alg.Alias.Cipher.RC4", "ArcFour");
            // KeyGenerator.getInstance("RC4") resolves through ArcFour to ArcFourKeyGenerator.
            put("Alg.Alias.KeyGenerator.RC4", "ArcFour");
            put("Alg.Alias.SecretKeyFactory.RC4", "ArcFour");
            // Rijnadel aka AES
            put("Cipher.Rijndael", "com.zentafen.security.provider.symmetric.RijndaelCipher");
            put("KeyGenerator.Rijndael", "com.zentafen.security.provider.symmetric.RijndaelKeyGenerator");
            put("SecretKeyFactory.Rijndael", "com.zentafen.security.provider.symmetric.ISNetworksSecretKeyFactory");

            // Rijnadal Aliases
            put("Alg.Alias.Cipher.AES", "Rijndael");
            // An AES request for a key generator lands on RijndaelKeyGenerator through this alias.
            put("Alg.Alias.KeyGenerator.AES", "Rijndael");
            put("Alg.Alias.SecretKeyFactory.AES", "Rijndael");

            // Some extra Rijndael entries
            put("Cipher.Rijndael192", "com.zentafen.security.provider.symmetric.Rijndael192Cipher");
            put("Cipher.Rijndael256", "com.zentafen.security.provider.symmetric.Rijndael256Cipher");
            // There is no key generator class for the 192 and 256 variants; these aliases send
            // both names to the Rijndael key generator.
            put("Alg.Alias.KeyGenerator.Rijndael192", "Rijndael");
            put("Alg.Alias.KeyGenerator.Rijndael256", "Rijndael");
            // start support for MACs
            // HmacSHA1 declarations
            put("Mac.HmacSHA1", "app.hmac.HmacSHA1Mac");

            // HmacMD5
            put("Mac.HmacMD5", "com.zentafen.security.provider.mac.MD5HMac");

            // PBE HMAC
            put("Mac.PBEWithHmacSHA1", "com.zentafen.security.provider.pbe.PBEWithHmacSHA1");

            // KeyGenerators
            put("KeyGenerator.HmacSHA1", "com.zentafen.security.provider.mac.HmacSHA1KeyGenerator");
            // Only the two HMAC key generators are listed; PBE MAC keys come from the PBE/PKCS12
            // factory alias.
            put("KeyGenerator.HmacMD5", "com.zentafen.security.provider.mac.HmacMD5KeyGenerator");
            // SecretKeyFactories
            put("SecretKeyFactory.PBE/PKCS12", "com.zentafen.security.provider.pbe.PBEPKCS12SecretKeyFactory");
            // All PBE key factory aliases below target one of these two names.
            put("SecretKeyFactory.PBE/PKCS5", "com.zentafen.security.provider.pbe.PBEPKCS5SecretKeyFactory");
            // PBE Aliasee
            put("Alg.Alias.SecretKeyFactory.PBEWithSHA1AndDES", "PBE/PKCS5");
            // The single-DES schemes, with SHA1 or MD5, both map to PBE/PKCS5.
            put("Alg.Alias.SecretKeyFactory.PBEWithMD5AndDES", "PBE/PKCS5");

            put("Alg.Alias.SecretKeyFactory.PBEWithSHA1AndTripleDES", "PBE/PKCS12");
            // SecretKeyFactory.getInstance("PBEWithSHA1AndDESede") resolves here to PBE/PKCS12 and
            // then to PBEPKCS12SecretKeyFactory.
            put("Alg.Alias.SecretKeyFactory.PBEWithSHA1AndDESede", "PBE/PKCS12");
            put("Alg.Alias.SecretKeyFactory.PBEWithSHA1AndDESEDE", "PBE/PKCS12");

            put("Alg.Alias.SecretKeyFactory.PBEWithSHA1And40BitRC2", "PBE/PKCS12");
            put("Alg.Alias.SecretKeyFactory.PBEWithHmacSHA1", "PBE/PKCS12");
            // PBE Ciphers
            put("Cipher.PBEWithSHA1AndDES", "com.zentafen.security.provider.pbe.PBEwithSHA1andDES");
            put("Cipher.PBEWithMD5AndDES", "com.zentafen.security.provider.pbe.PBEWithMD5AndDES");
            // Each PBE cipher has a dedicated class, unlike the shared PBE key factories.
            put("Cipher.PBEWithSHA1AndTripleDES", "com.zentafen.security.provider.pbe.PBEWithSHA1AndTripleDES");
            put("Cipher.PBEWithSHA1And40BitRC2", "com.zentafen.security.provider.pbe.PBEWithSHA1And40BitRC2");
            // PBE Cipher Aliases
            put("Alg.Alias.Cipher.PBEWithSHA1AndDESede", "PBEWithSHA1AndTripleDES");
            // Both DESede spellings reuse the TripleDES PBE cipher through aliases.
            put("Alg.Alias.Cipher.PBEWithSHA1AndDESEDE", "PBEWithSHA1AndTripleDES");
            // KeyStores
            put("KeyStore.PKCS12", "com.zentafen.security.provider.keystore.PKCS12KeyStore");
            // The LOCAL key store class is named from the keystore package rather than the
            // provider package used by PKCS12 and JKS.
            put("KeyStore.LOCAL", "keystore.LocalTokenKeyStore");
            put("KeyStore.JKS", "com.zentafen.security.provider.keystore.JKS");

            // The return value is unused, as the action exists only for the puts.
            return null;
          }
        }
      );
  }
}
