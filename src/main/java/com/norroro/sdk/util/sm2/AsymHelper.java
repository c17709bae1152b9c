/*
 * Signs and verifies strings with SM3withSM2 using a key pair from a Base64-encoded PKCS12 key
 * store loaded through the Bouncy Castle provider. init must succeed first; until then sm2SignData
 * and sm2VerifyData throw SM2Exception. The loaded KeyStore stays in the instance, and both
 * operations use the first alias it enumerates: signing uses that alias's private key, verifying
 * uses its certificate. Every checked failure is printed and rethrown as SM2Exception with an
 * empty code and a description naming the class, method and failing call.
 */
package com.norroro.sdk.util.sm2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.Signature;
import java.security.SignatureException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.Enumeration;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.encoders.Base64;

public class AsymHelper {
    static {
        // Removing any registered "BC" provider and inserting a new one at position 1 makes Bouncy
        // Castle the first provider consulted. The by-name "BC" lookups below then find it. This
        // runs once, when the class loads.
        Security.removeProvider("BC");
        Security.insertProviderAt(new BouncyCastleProvider(), 1);
    }

    /**
     * One algorithm for both directions, so a signature from sm2SignData is checked with the same
     * digest and curve scheme.
     */
    private static final String mAlgorithm = "SM3withSM2";
    /**
     * Null until init succeeds and set only as init's last step, so a failed init leaves the
     * helper unusable and init can be retried.
     */
    private KeyStore mKeyStore;

    /**
     * Package-private; the shared instance lives in AsymHelperHolder.INST.
     */
    AsymHelper() {
    }

    /**
     * Appends the method tag straight onto the fully qualified class name, e.g. "#init#{...}"
     * gives "com.norroro.sdk.util.sm2.AsymHelper#init#{...}".
     */
    private String genExceptionDesc(String method) {
        return AsymHelper.class.getName() + method;
    }

    /**
     * Returns the first alias in the store's enumeration, or null for an empty store; any further
     * entries are never used.
     */
    private String getKeyAlias() throws SM2Exception {
        if (null == mKeyStore) {
            throw new SM2Exception("", genExceptionDesc("#getKeyAlias#{null == mKeyStore)}"), null);
        }
        Enumeration<String> as;
        try {
            as = mKeyStore.aliases();
        } catch (KeyStoreException e) {
            e.printStackTrace();
            throw new SM2Exception("", genExceptionDesc("#getKeyAlias#{mKeyStore.aliases()#KeyStoreException}"), e);
        }
        String keyAlias = null;
        if (as.hasMoreElements()) {
            keyAlias = as.nextElement();
        }
        return keyAlias;
    }

    /**
     * Loads the key store once; while mKeyStore is set, later calls return at once and ignore
     * their arguments. inputStream is used when non-null, otherwise filePath is opened. The
     * content must be Base64 text of a PKCS12 file, and keyStorePwd must be non-null because
     * toCharArray is called on it.
     */
    public void init(InputStream inputStream /* if file not then null */,
                     String filePath /* if inputStream not then null */,
                     String keyStorePwd) throws SM2Exception {
        if (null != mKeyStore) {
            return;
        }

        InputStream fis = null;
        if (null == inputStream) {
            try {
                fis = new FileInputStream(filePath);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                throw new SM2Exception("", genExceptionDesc("#init#{new FileInputStream()#FileNotFoundException}"), e);
            }
        } else {
            fis = inputStream;
        }

        KeyStore ks;
        try {
            ks = KeyStore.getInstance("PKCS12", "BC");
        } catch (KeyStoreException e) {
            e.printStackTrace();
            throw new SM2Exception("", genExceptionDesc("#init#{KeyStore.getInstance()#KeyStoreException}"), e);
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
            throw new SM2Exception("", genExceptionDesc("#init#{KeyStore.getInstance()#NoSuchProviderException}"), e);
        }
        int available;
        try {
            // available() only sizes the initial buffer; the stream is read until its end.
            available = fis.available();
        } catch (IOException e) {
            e.printStackTrace();
            throw new SM2Exception("", genExceptionDesc("#init#{fis.available()#IOException}"), e);
        }
        byte[] content;
        try {
            // Math.max gives a positive starting capacity when available() reports 0, and the loop
            // copies 4096-byte chunks until read returns -1.
            ByteArrayOutputStream bos = new ByteArrayOutputStream(Math.max(available, 32));
            byte[] buf = new byte[4096];
            int n;
            while ((n = fis.read(buf)) != -1) {
                bos.write(buf, 0, n);
            }
            content = bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            throw new SM2Exception("", genExceptionDesc("#init#{fis.read()#IOException}"), e);
        }
        // The stream holds Base64 text, so it is decoded into the binary PKCS12 data before the
        // key store parses it.
        content = Base64.decode(content);
        InputStream input2 = new ByteArrayInputStream(content);
        try {
            // An I/O or format problem in the data, or a wrong password, surfaces from load as
            // IOException and becomes SM2Exception.
            ks.load(input2, keyStorePwd.toCharArray());
        } catch (CertificateException e) {
            e.printStackTrace();
            throw new SM2Exception("", genExceptionDesc("#init#{ks2.load()#CertificateException}"), e);
        } catch (IOException e) {
            e.printStackTrace();
            throw new SM2Exception("", genExceptionDesc("#init#{ks2.load()#IOException}"), e);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            throw new SM2Exception("", genExceptionDesc("#init#{ks2.load()#NoSuchAlgorithmException}"), e);
        }

        mKeyStore = ks;
    }

    /**
     * Signs voucher with the private key under the first alias and returns the signature bytes
     * produced by the provider. The string is converted with getBytes() and the platform default
     * charset.
     */
    public byte[] sm2SignData(String voucher) throws SM2Exception {
        if (null == mKeyStore) {
            throw new SM2Exception("", genExceptionDesc("#sm2SignData#{null == mKeyStore)}"), null);
        }

        String aliasName;
        Enumeration<String> astr1;
        try {
            astr1 = mKeyStore.aliases();
        } catch (KeyStoreException e) {
            e.printStackTrace();
            throw new SM2Exception("", genExceptionDesc("#sm2SignData#{ks2.aliases()#KeyStoreException}"), e);
        }
        aliasName = null;
        // Uses the same first-alias rule as getKeyAlias; an empty store leaves aliasName null.
        if (astr1.hasMoreElements()) {
            aliasName = astr1.nextElement();
        }

        Signature sig;
        try {
            sig = Signature.getInstance(mAlgorithm, "BC");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            throw new SM2Exception("", genExceptionDesc("#sm2SignData#{Signature.getInstance()#NoSuchAlgorithmException}"), e);
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
            throw new SM2Exception("", genExceptionDesc("#sm2SignData#{Signature.getInstance()#NoSuchProviderException}"), e);
        }
        try {
            // The key is fetched with a null key password. SM2 signing is randomized through the
            // SecureRandom given here, so signing the same voucher twice gives different bytes.
            sig.initSign((PrivateKey) mKeyStore.getKey(aliasName, null), new SecureRandom());
        } catch (InvalidKeyException e) {
            e.printStackTrace();
            throw new SM2Exception("", genExceptionDesc("#sm2SignData#{sig.initSign()#InvalidKeyException}"), e);
        } catch (KeyStoreException e) {
            e.printStackTrace();
            throw new SM2Exception("", genExceptionDesc("#sm2SignData#{sig.initSign()#KeyStoreException}"), e);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            throw new SM2Exception("", genExceptionDesc("#sm2SignData#{sig.initSign()#NoSuchAlgorithmException}"), e);
        } catch (UnrecoverableKeyException e) {
            e.printStackTrace();
            throw new SM2Exception("", genExceptionDesc("#sm2SignData#{sig.initSign()#UnrecoverableKeyException}"), e);
        }
        try {
            sig.update(voucher.getBytes());
        } catch (SignatureException e) {
            e.printStackTrace();
            throw new SM2Exception("", genExceptionDesc("#sm2SignData#{sig.update#UnrecoverableKeyException}"), e);
        }
        byte[] signData;
        try {
            signData = sig.sign();
        } catch (SignatureException e) {
            e.printStackTrace();
            throw new SM2Exception("", genExceptionDesc("#sm2SignData#{sig.sign()#SignatureException}"), e);
        }

        return signData;
    }

    /**
     * Checks signStream against voucher encoded as UTF-8, using the certificate under the first
     * alias. A signature that does not match returns false, while a badly encoded one can raise
     * SignatureException, which is rethrown as SM2Exception.
     */
    public boolean sm2VerifyData(byte[] signStream, String voucher) throws SM2Exception {
        if (null == mKeyStore) {
            throw new SM2Exception("", genExceptionDesc("#sm2VerifyData#{null == mKeyStore)}"), null);
        }

        Certificate cert;
        try {
            // getKeyAlias picks the same first alias as signing, so verification uses the
            // certificate stored with the signing key.
            cert = mKeyStore.getCertificate(getKeyAlias());
        } catch (KeyStoreException e) {
            e.printStackTrace();
            throw new SM2Exception("", genExceptionDesc("#sm2VerifyData#{mKeyStore.aliases()#KeyStoreException}"), e);
        }
        Signature signature;
        try {
            // A new BouncyCastleProvider instance is passed directly instead of being looked up by
            // name, so this lookup does not depend on the provider registered in the static block.
            signature = Signature.getInstance(mAlgorithm, new BouncyCastleProvider());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            throw new SM2Exception("", genExceptionDesc("#sm2VerifyData#{Signature.getInstance()#NoSuchAlgorithmException}"), e);
        }
        try {
            signature.initVerify(cert);
        } catch (InvalidKeyException e) {
            e.printStackTrace();
            throw new SM2Exception("", genExceptionDesc("#sm2VerifyData#{signature.initVerify()#InvalidKeyException}"), e);
        }
        try {
            signature.update(voucher.getBytes("UTF-8"));
        } catch (SignatureException e) {
            e.printStackTrace();
            throw new SM2Exception("", genExceptionDesc("#sm2VerifyData#{signature.update()#SignatureException}"), e);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            throw new SM2Exception("", genExceptionDesc("#sm2VerifyData#{signature.update()#UnsupportedEncodingException}"), e);
        }
        boolean isTrue;
        try {
            isTrue = signature.verify(signStream);
        } catch (SignatureException e) {
            e.printStackTrace();
            throw new SM2Exception("", genExceptionDesc("#sm2VerifyData#{signature.verify()#SignatureException}"), e);
        }

        return isTrue;
    }
}
