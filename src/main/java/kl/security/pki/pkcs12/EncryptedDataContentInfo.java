/*
 * Wraps a PKCS#7 EncryptedData inside a ContentInfo of type encryptedData and performs the
 * password-based encryption and decryption of its content for PKCS#12. mEncryptedData is the
 * actual content of mContentInfo, so setData and setCert write into the same object that encode
 * serializes, and getData reads whatever was built or decoded last. Encryption derives a key from
 * the password through a JCE SecretKeyFactory and a Cipher named by the algorithm identifier. The
 * salt and iteration count are stored as PKCS12PBEParams next to the ciphertext so that getData
 * can rebuild the same key.
 */
package kl.security.pki.pkcs12;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

import kl.security.asn1.AbstractCharacterString;
import kl.security.asn1.AbstractDataString;
import kl.security.asn1.AsnInteger;
import kl.security.asn1.DecodeException;
import kl.security.asn1.EncodeException;
import kl.security.asn1.ObjectIdentifier;
import kl.security.asn1.OctetString;
import kl.security.asn1.TypeMapper;
import kl.security.pki.pkcs7.ContentEncryptionAlgorithmIdentifier;
import kl.security.pki.pkcs7.ContentInfo;
import kl.security.pki.pkcs7.ContentType;
import kl.security.pki.pkcs7.EncryptedContentInfo;
import kl.security.pki.pkcs7.EncryptedData;
import kl.security.pki.pkcs9.FriendlyName;
import kl.security.pki.pkcs9.LocalKeyId;
import kl.security.pki.x509.Certificate;

public class EncryptedDataContentInfo {
    private EncryptedData mEncryptedData;
    private ContentInfo mContentInfo;

    /**
     * Default PBE algorithm for setCert and for the two-argument setData.
     */
    private static final ObjectIdentifier KEY_ALGORITHM =
            Identifiers.pbeWithSHAAnd3_KeyTripleDES_CBC;
    /**
     * Iteration count used by setData(byte[], char[]); setCert takes its own count.
     */
    private static final int DEFAULT_ITERATION_COUNT = 2000;

    /**
     * Resolves attribute value classes while a ContentInfo decodes its authenticated attributes.
     * The caller's mapper, if there is one, is asked first; only when it returns null does this
     * class map the PKCS#9 contentType id to ContentType. Any other id yields null.
     */
    public class AuthAttrTypeMapper implements TypeMapper {
        private TypeMapper mClientTypeMapper;

        public AuthAttrTypeMapper(TypeMapper p_clientTypeMapper) {
            mClientTypeMapper = p_clientTypeMapper;
        }

        public AuthAttrTypeMapper() {
            this(null);
        }

        public Class getActualClass(ObjectIdentifier
                p_ObjectIdentifierComponent) {
            Class returnClass = null;

            if(mClientTypeMapper != null)
                returnClass = mClientTypeMapper.getActualClass
                (p_ObjectIdentifierComponent);

            if(returnClass == null) {
                if (p_ObjectIdentifierComponent.equals(kl.security.pki.pkcs9.Identifiers.contentType))
                    returnClass = ContentType.class;
            }

            return returnClass;
        }
    }

    /**
     * Builds an empty message with version 0, inner content type data, and an outer ContentInfo of
     * type encryptedData whose content is mEncryptedData itself, ready for setData.
     */
    public EncryptedDataContentInfo() {
        super();

        mEncryptedData = new EncryptedData("encryptedData");

        mEncryptedData.getVersion().setValue(AsnInteger.makeValue(0));

        mEncryptedData.getEncryptedContentInfo().getContentType().setValue
                (kl.security.pki.pkcs7.Identifiers.data.getValue());

        mContentInfo = new ContentInfo("contentInfo");

        mContentInfo.getContentType().copy(kl.security.pki.pkcs7.Identifiers.encryptedData);
        mContentInfo.getContent().setActual(mEncryptedData);
    }

    /**
     * Adopts the given ContentInfo as it is; its content must already hold an EncryptedData, or
     * the cast throws ClassCastException.
     */
    public EncryptedDataContentInfo(ContentInfo p_contentInfo) {
        super();

        mContentInfo = p_contentInfo;
        mEncryptedData = (EncryptedData) p_contentInfo.getContent().getActual();
    }

    public void decode(byte[] p_data) throws DecodeException {
        decode(p_data, false);
    }

    public void decode(byte[] p_data, boolean p_derMode)
            throws DecodeException {
        decode(p_data, null, p_derMode);
    }

    /**
     * mContentInfo is replaced by a fresh object before decoding starts. When the decoded type is
     * not encryptedData, mEncryptedData is set to null and DecodeException is thrown. getData and
     * setData then cannot be used until a later decode succeeds.
     */
    public void decode(byte[] p_data, TypeMapper p_typeMapper,
            boolean p_derMode) throws DecodeException {
        AuthAttrTypeMapper typeMapper = new AuthAttrTypeMapper(p_typeMapper);

        mContentInfo = new ContentInfo("contentInfo");
        mContentInfo.setAuthenticatedTypeMapper(typeMapper);

        mContentInfo.decode(p_data);

        if(!kl.security.pki.pkcs7.Identifiers.encryptedData.equals(mContentInfo
                .getContentType())) {
            mEncryptedData = null;

            throw new DecodeException("contentType of decoded PKCS#7 message " +
                    "must be encryptedData");
        }
        mEncryptedData = (EncryptedData) mContentInfo.getContent()
                .getActual();
    }

    public byte[] encode() throws EncodeException {
        return encode(false);
    }

    /**
     * Serializes the current ContentInfo, including any content written by setData.
     */
    public byte[] encode(boolean p_derMode) throws EncodeException {
        return mContentInfo.encode();
    }

    public ContentInfo getContentInfo() {
        return mContentInfo;
    }

    /**
     * Reads the salt and iteration count back from the PKCS12PBEParams stored in the algorithm
     * parameters, rebuilds the password key and decrypts the encrypted content. For output
     * produced by setCert, the plaintext is an encoded SafeContents. Each JCE failure is wrapped
     * in DecodeException; with a padded block cipher, a wrong password usually surfaces as
     * BadPaddingException.
     */
    public byte[] getData(char[] p_password) throws DecodeException {
        EncryptedContentInfo encryptedContentInfo = mEncryptedData
                .getEncryptedContentInfo();

        ContentEncryptionAlgorithmIdentifier algId =
                encryptedContentInfo.getContentEncryptionAlgorithm();

        // This cast sits outside the try, so parameters of any other type escape as
        // ClassCastException rather than DecodeException.
        PKCS12PBEParams params =
                (PKCS12PBEParams) algId.getParameters().getActual();

        PBEParameterSpec alParams = new PBEParameterSpec
                ((byte[])params.getSalt().getValue(),params.getIterations().
                getIntValue());

        byte[] encryptedData = (byte[]) encryptedContentInfo
                .getEncryptedContent().getValue();

        try {
            // The JCE algorithm name for both the key factory and the cipher comes from the
            // algorithm identifier's toString.
            String algorithm = algId.getAlgorithm().toString();

            SecretKeyFactory factory = SecretKeyFactory.getInstance(algorithm);

            SecretKey key = factory.generateSecret(new PBEKeySpec(p_password));

            Cipher cipher = Cipher.getInstance(algorithm);
            cipher.init(Cipher.DECRYPT_MODE, key, alParams);

            return cipher.doFinal(encryptedData);
        } catch (NoSuchAlgorithmException nsae) {
            throw new DecodeException("Unable to find algorithm specified in " +
                    "ASN object", nsae);
        } catch (InvalidKeySpecException ikse) {
            throw new DecodeException("Problem with SecretKeyFactory", ikse);
        } catch(InvalidKeyException ike) {
            throw new DecodeException("Key generated by SecretKeyFactory is " +
                    "not compatible with Cipher", ike);
        } catch (IllegalBlockSizeException ibse) {
            throw new DecodeException("Problem with padding in cipher", ibse);
        } catch (NoSuchPaddingException nspe) {
            throw new DecodeException("Unable to find PKCS5Padding", nspe);
        } catch (InvalidAlgorithmParameterException iape) {
            throw new DecodeException("Cipher doesn't want to play with " +
                    "PBEParameterSpec", iape);
        } catch (BadPaddingException bpe) {
            throw new DecodeException("Problem with padding in cipher", bpe);
        } catch (Exception ex) {
            throw new DecodeException(ex);
        }
    }

    /**
     * Packs one certificate for PKCS#12. Its encoding goes into an OctetString inside a CertBag
     * tagged x509Certificate. That bag goes into a SafeBag tagged certBag with friendlyName and
     * localKeyId attributes, and the SafeBag goes into a one-element SafeContents. The
     * SafeContents encoding is encrypted with KEY_ALGORITHM and the given salt and iteration
     * count. Any failure, including EncodeException from setData, is rethrown as PKIException with
     * the cause attached.
     */
    public void setCert(Certificate p_cert, char[] p_password,
            int p_iterationCount, byte[] p_saltBytes, String p_friendlyName)
            throws PKIException, EncodeException {
        ObjectIdentifier alg = KEY_ALGORITHM;

        try {
            AbstractDataString certOctetString = new OctetString("certOctetString");
            certOctetString.setValue(p_cert.encode());

            CertBag certBag = new CertBag("certBag");
            certBag.getCertId().copy(Identifiers.x509Certificate);
            certBag.getCertValue().setActual(certOctetString);

            SafeBag safeBag = new SafeBag("safeBag");
            safeBag.getBagId().copy(Identifiers.certBag);
            safeBag.getBagValue().setActual(certBag);

            AbstractCharacterString friendlyName = new FriendlyName("friendlyName");
            friendlyName.setValue(p_friendlyName);
            safeBag.addAttribute(kl.security.pki.pkcs9.Identifiers.friendlyName, friendlyName);

            LocalKeyId localKeyId = new LocalKeyId(p_cert);
            safeBag.addAttribute(kl.security.pki.pkcs9.Identifiers.localKeyId, localKeyId);

            SafeContents safeContents = new SafeContents("safeContents");
            safeContents.addComponent(safeBag);

            setData(safeContents.encode(), p_password, p_iterationCount,
                    p_saltBytes, alg);
        } catch(Exception ex) {
            throw new PKIException("Unable to encode the certificate: " +
                    ex.getMessage(), ex);
        }
    }

    public void setData(byte[] p_data, char[] p_password)
            throws EncodeException {
        setData(p_data, p_password, DEFAULT_ITERATION_COUNT, KEY_ALGORITHM);
    }

    /**
     * Draws a fresh 20-byte salt from SecureRandom on every call, so encrypting the same data
     * twice gives different ciphertext.
     */
    public void setData(byte[] p_data, char[] p_password, int p_iterationCount,
            ObjectIdentifier p_alg) throws EncodeException {
            SecureRandom r = new SecureRandom();
        byte[] saltBytes = new byte[20];
        r.nextBytes(saltBytes);

        setData(p_data, p_password, p_iterationCount, saltBytes, p_alg);
    }

    /**
     * Writes the data content type first, then the salt and iteration count as PKCS12PBEParams
     * into the algorithm parameters, then the algorithm id. The ciphertext is stored only after
     * doFinal succeeds. A JCE failure can therefore leave the new parameters and algorithm next to
     * the previous encrypted content. Each failure is rethrown as EncodeException.
     */
    public void setData(byte[] p_data, char[] p_password, int p_iterationCount,
            byte[] p_saltBytes, ObjectIdentifier p_alg)
            throws EncodeException {
        EncryptedContentInfo encryptedOctetString = mEncryptedData
                .getEncryptedContentInfo();

        encryptedOctetString.getContentType().copy
                (kl.security.pki.pkcs7.Identifiers.data);

        PKCS12PBEParams params = new PKCS12PBEParams("PKCS12PBEParams");
        params.getSalt().setValue(p_saltBytes);
        params.getIterations().setValue(AsnInteger.makeValue(p_iterationCount));

        ContentEncryptionAlgorithmIdentifier algId =
                encryptedOctetString.getContentEncryptionAlgorithm();

        algId.getParameters().setActual(params);

        try {
            // The key factory and the cipher are looked up by this one string, so the installed
            // providers must recognize it; otherwise NoSuchAlgorithmException becomes
            // EncodeException.
            String algorithm = p_alg.toString();
            algId.getAlgorithm().copy(p_alg);

            SecretKeyFactory factory = SecretKeyFactory.getInstance(algorithm);

            SecretKey key = factory.generateSecret(new PBEKeySpec(p_password));

            // The salt and count here must equal those stored in params above, because getData
            // rebuilds the key from the stored values.
            PBEParameterSpec alParams = new PBEParameterSpec(p_saltBytes,
                    p_iterationCount);

            Cipher cipher = Cipher.getInstance(algorithm);
            cipher.init(Cipher.ENCRYPT_MODE, key, alParams);

            byte[] encryptedData = cipher.doFinal(p_data);

            encryptedOctetString.getEncryptedContent().setValue(encryptedData);
        } catch (NoSuchAlgorithmException nsae) {
            throw new EncodeException("Could not find necessary algorithm - " +
                    p_alg, nsae);
        } catch (InvalidKeySpecException ikse) {
            throw new EncodeException("Problem with SecretKeyFactory", ikse);
        } catch(InvalidKeyException ike) {
            throw new EncodeException("Key generated by SecretKeyFactory is " +
                    "not compatible with Cipher", ike);
        } catch (IllegalBlockSizeException ibse) {
            throw new EncodeException("Problem with padding in cipher", ibse);
        } catch (NoSuchPaddingException nspe) {
            throw new EncodeException("Unable to find PKCS5Padding", nspe);
        } catch (InvalidAlgorithmParameterException iape) {
            throw new EncodeException("Cipher doesn't want to play with " +
                    "PBEParameterSpec", iape);
        } catch (BadPaddingException bpe) {
            throw new EncodeException("Problem with padding in cipher", bpe);
        } catch (Exception ex) {
            throw new EncodeException(ex);
        }
    }
}
