/*
 * An RSA private key with Chinese Remainder Theorem parameters that encodes itself as PKCS#8.
 * getEncoded builds the inner RSA key structure and wraps it in a PrivateKeyInfo tagged with the
 * rsaEncryption OID, and parsePrivateKey reverses that. The three constructors differ in how many
 * CRT values they take and derive the missing ones from the private exponent and primes.
 * importKeyPair reads a raw key sequence and a certificate from files and puts the Base64 PKCS#8
 * key into the static keyProperties, keyed by the Base64 SHA-1 digest of the certificate's public
 * key. exportTokenStore then writes that map as a properties file.
 */
package keystore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.interfaces.RSAPrivateCrtKey;
import java.util.Properties;

import kl.security.provider.rsa.RSAPrivateKeyImpl;

import pkcs8.PrivateKeyInfoAsn1;
import kl.security.pki.pkcs8.Version;
import security.oid.RsaOids;
import taltario.Base642;
import asn1.Certificate2;

/***
 * RSA CRT私钥对象，编码为PKCS#8格式
 */
public class RsaPrivateKey extends RSAPrivateKeyImpl implements RSAPrivateCrtKey {
    /**
     * Static and mutable, so it is shared by every importKeyPair call in the JVM; each import adds
     * or replaces one entry, and nothing here clears it.
     */
    public static Properties keyProperties = new Properties();
    private BigInteger publicExponent;
    private BigInteger primeP;
    private BigInteger primeQ;
    private BigInteger primeExponentP;
    private BigInteger primeExponentQ;
    private BigInteger crtCoefficient;

    public BigInteger getCrtCoefficient() {
        return crtCoefficient;
    }

    /**
     * Returns null when ASN.1 encoding fails, so callers must check before using the bytes.
     */
    public byte[] getEncoded() {
        try {
            // 先编码RSA私钥结构，再封装为PrivateKeyInfo
            asn1.RsaPrivateKey rsaPrivate = new asn1.RsaPrivateKey("private key");
            // Fields are filled in the order of the RSA private key structure: version, n, e, d,
            // p, q, d mod (p-1), d mod (q-1), and q^-1 mod p.
            rsaPrivate.getVersion().setValue(Version.v1);
            rsaPrivate.getModulus().setValue(getModulus());
            rsaPrivate.getPublicExponent().setValue(publicExponent);
            rsaPrivate.getPrivateExponent().setValue(getPrivateExponent());
            rsaPrivate.getPrime1().setValue(primeP);
            rsaPrivate.getPrime2().setValue(primeQ);
            rsaPrivate.getExponent1().setValue(primeExponentP);
            rsaPrivate.getExponent2().setValue(primeExponentQ);
            rsaPrivate.getCoefficient().setValue(crtCoefficient);
            byte[] encoded = rsaPrivate.encode();

            PrivateKeyInfoAsn1 privateKeyInfo = new PrivateKeyInfoAsn1("private key info");
            privateKeyInfo.getVersion().setValue(Version.v1);
            privateKeyInfo.getPrivateKeyAlgorithm().getAlgorithm().assignFrom(RsaOids.rsaEncryption);
            // The algorithm parameters are an explicit ASN.1 NULL, as the rsaEncryption identifier
            // carries.
            privateKeyInfo.getPrivateKeyAlgorithm().getParameters().setActual(new com.zentafen.security.asn1.Null("null"));
            // The DER of the inner structure becomes the contents of the privateKey octet string.
            privateKeyInfo.getPrivateKey().setValue(encoded);
            return privateKeyInfo.encode();
        } catch (com.zentafen.security.asn1.Asn1EncodeException ex) {
            return null;
        }
    }

    public BigInteger getPrimeExponentP() {
        return primeExponentP;
    }

    public BigInteger getPrimeExponentQ() {
        return primeExponentQ;
    }

    public String getFormat() {
        return "PKCS#8";
    }

    public BigInteger getPrimeP() {
        return primeP;
    }

    public BigInteger getPrimeQ() {
        return primeQ;
    }

    public BigInteger getPublicExponent() {
        return publicExponent;
    }

    /***
     * 读取C:/下的私钥文件和证书文件，以证书公钥的SHA1摘要为键保存私钥
     */
    public static void importKeyPair(String keyName) throws Exception {
        // Both paths are built from keyName: for "k" the key is read from C:/k.prvkey and the
        // certificate from C:/k.cer, and each missing file aborts with FileNotFoundException.
        File file = new File("C:/" + keyName + ".prvkey");
        if (!file.exists()) {
            System.out.println("File not exist:" + file.getName());
            // A missing file is reported to the caller as FileNotFoundException.
            throw new FileNotFoundException(file.getPath());
        }
        File fc = new File("C:/" + keyName + ".cer");
        if (!fc.exists()) {
            System.out.println("File not exist:" + fc.getName());
            throw new FileNotFoundException(fc.getPath());
        }

        FileInputStream fis = new FileInputStream(file);
        byte[] buf = new byte[fis.available()];
        fis.read(buf);

        FileInputStream fisc = new FileInputStream(fc);
        byte[] bufc = new byte[fisc.available()];
        fisc.read(bufc);
        Certificate2 cert = new Certificate2();
        cert.decode(bufc);

        // The raw key is decoded with RsaPrivateKeySequence, and only its first six integers are
        // used, so the CRT exponents and coefficient are recomputed by the five-argument
        // constructor; its fifth integer is read through getPrimeQ and its sixth through
        // getPrimeP.
        RsaPrivateKeySequence psequence = new RsaPrivateKeySequence();
        psequence.decode(buf);
        PrivateKey priKey = new RsaPrivateKey((BigInteger) psequence
                .getModulus().getValue(), (BigInteger) psequence.getPrivateExponent().getValue(),
                (BigInteger) psequence.getPublicExponent().getValue(), (BigInteger) psequence
                        .getPrimeP().getValue(), (BigInteger) psequence.getPrimeQ()
                        .getValue());

        // The lookup key is the Base64 SHA-1 digest of the certificate's subject public key bytes,
        // so importing the same certificate again replaces the earlier value.
        MessageDigest md = MessageDigest.getInstance("SHA1");
        String key = new String(Base642.encode(md.digest((byte[]) cert
                .getSubjectPublicKeyInfo().getSubjectPublicKey())));
        String value = new String(Base642.encode(priKey.getEncoded()));
        keyProperties.put(key, value);

    }

    /***
     * 把DER编码的私钥信息转为RSA私钥对象
     * @param der DER编码的私钥
     * @return RSA私钥对象，解析失败时返回null
     */
    public static PrivateKey parsePrivateKey(byte[] der) {
        try {
            // Any failure, whether a decode error or a value that is not a BigInteger, is caught
            // below and turned into null.
            PrivateKeyInfoAsn1 pki = new PrivateKeyInfoAsn1("private key info");
            pki.decode(der);
            asn1.RsaPrivateKey psequence = new asn1.RsaPrivateKey("rsa");
            psequence.decode((byte[]) pki.getPrivateKey().getValue());

            // All eight stored values are taken as they are, with no check that the CRT values
            // agree with n and d.
            PrivateKey priKey = new RsaPrivateKey((BigInteger) psequence.getModulus()
                    .getValue(), (BigInteger) psequence.getPrivateExponent().getValue(),
                    (BigInteger) psequence.getPublicExponent().getValue(), (BigInteger) psequence
                            .getPrime1().getValue(), (BigInteger) psequence
                            .getPrime2().getValue(), (BigInteger) psequence.getExponent1()
                            .getValue(), (BigInteger) psequence.getExponent2().getValue(),
                    (BigInteger) psequence.getCoefficient().getValue());

            return priKey;
        } catch (Exception ex) {
            return null;
        }
    }

    /***
     * 创建私钥对象，CRT指数由私钥指数计算
     */
    public RsaPrivateKey(BigInteger modulus, BigInteger privateExponent,
                         BigInteger publicExponent, BigInteger primeP, BigInteger primeQ,
                         BigInteger coefficient) {
        // Here only the coefficient is supplied; the two CRT exponents are derived from d as in
        // the five-argument constructor.
        super(modulus, privateExponent);
        this.publicExponent = publicExponent;
        this.primeP = primeP;
        this.primeQ = primeQ;
        BigInteger bigInteger1 = super.getPrivateExponent();
        BigInteger one = BigInteger.ONE;
        primeExponentP = bigInteger1.mod(this.primeP.subtract(one));
        primeExponentQ = super.getPrivateExponent().mod(this.primeQ.subtract(one));

        crtCoefficient = coefficient;
    }

    /**
     * 由全部CRT参数创建RSA私钥对象
     */
    public RsaPrivateKey(BigInteger modulus, BigInteger privateExponent,
                         BigInteger publicExponent, BigInteger primeP, BigInteger primeQ,
                         BigInteger primeExponentP, BigInteger primeExponentQ,
                         BigInteger crtCoefficient) {
        super(modulus, privateExponent);
        this.publicExponent = publicExponent;
        this.primeP = primeP;
        this.primeQ = primeQ;
        this.primeExponentP = primeExponentP;
        this.primeExponentQ = primeExponentQ;
        this.crtCoefficient = crtCoefficient;
    }

    public RsaPrivateKey(BigInteger modulus, BigInteger privateExponent,
                         BigInteger publicExponent, BigInteger primeP, BigInteger primeQ) {
        // Derives every CRT value: with p=5, q=11, d=27, dP = 27 mod 4 = 3, dQ = 27 mod 10 = 7,
        // and the coefficient 11^-1 mod 5 = 1.
        super(modulus, privateExponent);
        this.publicExponent = publicExponent;
        this.primeP = primeP;
        this.primeQ = primeQ;
        BigInteger bigInteger1 = super.getPrivateExponent();
        BigInteger one = BigInteger.ONE;
        primeExponentP = bigInteger1.mod(this.primeP.subtract(one));
        primeExponentQ = super.getPrivateExponent().mod(this.primeQ.subtract(one));
        // modInverse throws ArithmeticException when q has no inverse mod p, for example when p
        // equals q.
        crtCoefficient = this.primeQ.modInverse(this.primeP);
    }

    /***
     * 导出密钥库
     */
    public static void exportTokenStore(String[] args) {
        try {
            // The key name is fixed, so the inputs are always C:/qidd1ca.prvkey and
            // C:/qidd1ca.cer, and the args array is not read.
            importKeyPair("qidd1ca");
            FileOutputStream fos = new FileOutputStream("c:/token.prl");
            keyProperties.store(fos, "ACME LOCAL KEY STORE");
        } catch (FileNotFoundException ex) {
            System.out.println("File not exist:");
            // Each failure prints a short message and ends the JVM with System.exit(0).
            System.exit(0);
        } catch (IOException ex) {
            System.out.println("File io fail:");
            System.exit(0);
        } catch (Exception ex) {
            System.out.println("Trasform fail");
            System.exit(0);
        }
    }
}
