/*
 * A key store that keeps one java.util.Properties map from alias to the Base64 text of an encoded
 * private key. engineLoad fills the map from a properties file, engineSetKeyEntry adds entries in
 * memory, and engineStore writes the whole map back. Both engineLoad and engineStore pick the file
 * the same way: a system property if it is set and not blank, otherwise local.prl under the
 * extension directories. engineGetKey turns stored text back into an RSA private key. No
 * certificates are held, so certificate queries give null or false, and deletion and certificate
 * or raw-byte entries throw UnsupportedOperationException.
 */
package keystore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;

public class LocalTokenKeyStore extends KeyStoreSpi {

    private static final String TOKEN_PATH_PROPERTY = "KOAL_LOCAL_TOKEN_PATH";
    private static final String TOKEN_FILE_NAME = "local.prl";
    private static final String DEFAULT_PASSWORD = "PASSWORD_PLACEHOLDER";

    private static final String CERTIFICATE_DATA = "MIIBozCCAQ+gAwIBAgIBATAKBggqhkiG9w0BBTAgMQwwCgYDVQQGEwM9Q04xEDAOBgNVBAMTBz10ZXN0Y2EwIhgPMjAwMjEyMjAyMjMxNTRaGA8yMDAzMDEwMzAzMzQ0MVowETEPMA0GA1UEAxMGdGVzdGNhMIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCfyPpZfh/tm/fmN/kYexOMNS0SfT5jGETWJxV+VxmnTQNu6U8nRtwy7bfvFNFcPT2rj3tPpCoZufaighx3o43Rx/3/1JO4hKkcRSePhl3X2w2bBA1GnItXd3RCHRDKO9l0/lT83VG1o4/zGyMcYd74YPvxszqPZ4jV609JbD6ucQIDAQABMAoGCCqGSIb3DQEFA4GBAHXLgSogJNt0zF2EfhSWg/axAol6JgKQe6VXeGiONzOKf6fseFVkPLBir7ARRU3lA7HwW+4uE8CsIRrur184kHHXGcpgtZ7MzdzVI+01VhZG/7mDFVNGCG2SNK4voZji706SEGwxMWwXxTh+t/H+xVN1LrbWB3MOX3M0ZvZhYwLA";

    /**
     * Read once when the class loads and used as the default directory for the token file in
     * engineLoad and engineStore.
     */
    private static final String EXT_DIRS = System.getProperty("java.ext.dirs");

    /**
     * The only state, shared by every engine method: alias to Base64 text, filled by engineLoad
     * from the file or by engineSetKeyEntry in memory.
     */
    private java.util.Properties properties = new java.util.Properties();

    public java.util.Enumeration engineAliases() {
        // Properties is a Hashtable, so aliases come back in hash order, not in the order they
        // were added or loaded.
        return this.properties.keys();
    }

    public boolean engineContainsAlias(String alias) {
        // Every entry in the map is a key entry, so this answers the same as engineIsKeyEntry.
        return (this.properties.get(alias)) != null;
    }

    public void engineDeleteEntry(String alias) throws KeyStoreException {
        throw new UnsupportedOperationException("PKCS12 KeyStore implementation is read-only at this time");
    }

    public java.security.cert.Certificate[] engineGetCertificateChain(String alias) {
        java.security.cert.Certificate cert = engineGetCertificate(alias);
        if (cert == null)
            return null;
        return (new java.security.cert.Certificate[] { cert });
    }

    /**
     * No creation time is recorded, so each call returns the current time.
     */
    public java.util.Date engineGetCreationDate(String alias) {
        return (new java.util.Date());
    }

    public java.security.Key engineGetKey(String alias, char[] password)
            throws java.security.NoSuchAlgorithmException, java.security.UnrecoverableKeyException {
        if (properties != null) {
            // An unknown alias returns null rather than throwing, and the password argument is not
            // consulted.
            String key = properties.getProperty(alias);
            if (key == null) {
                return null;
            }

            // Reverses engineSetKeyEntry: the stored Base64 text is decoded to bytes and parsed as
            // an encoded RSA private key.
            return (java.security.Key) (rsa.RSAPrivateCrtKeyImpl
                    .decodePrivateKey(taltario.Base642.decode(key.getBytes())));

        }
        return null;
    }

    public boolean engineIsKeyEntry(String alias) {
        return (this.properties.get(alias) != null);
    }

    public void engineLoad(java.io.InputStream inputStream, char[] password)
            throws java.io.IOException, java.security.NoSuchAlgorithmException, java.security.cert.CertificateException {
        String tokenFile = java.lang.System.getProperty("koal.keystore.local");
        // A blank value counts as unset, so a property of "  " falls back to the extension
        // directory plus "/local.prl".
        if (tokenFile == null || tokenFile.trim().equals("")) {
            tokenFile = EXT_DIRS + "/" + TOKEN_FILE_NAME;
        }
        File file = new File(tokenFile);
        // A missing file only prints a warning and leaves the map as it was, so a later
        // engineStore to the same path creates it.
        if (file.exists()) {
            FileInputStream fis = new FileInputStream(tokenFile);
            // Loading merges into the existing map: entries already present stay unless the file
            // holds the same alias, and the inputStream and password arguments are not used.
            properties.load(fis);
        } else {
            System.out.println("Warning!tokenFile not exist:" + tokenFile);
        }
    }

    public void engineSetCertificateEntry(String alias, java.security.cert.Certificate certificate) {
        throw new UnsupportedOperationException("PKCS12 KeyStore implementation is read-only at this time");
    }

    public void engineSetKeyEntry(String keyAlias, java.security.Key key, char[] password,
                                  java.security.cert.Certificate[] cert) throws KeyStoreException {
        // Only private keys are accepted, because the stored value is the key's own encoding;
        // anything else raises KeyStoreException.
        if (!(key instanceof java.security.PrivateKey)) {
            throw new KeyStoreException("Key is not supported!");
        }

        java.security.PrivateKey pkey = (java.security.PrivateKey) key;
        // The password and chain are ignored, an existing alias is overwritten, and the entry
        // lives only in memory until engineStore runs.
        properties.put(keyAlias, new String(taltario.Base642.encode(pkey.getEncoded())));
    }

    public int engineSize() {
        if (properties != null) {
            return properties.size();
        }
        return 0;
    }

    public void engineStore(java.io.OutputStream os, char[] password) throws java.io.IOException {
        /*
         * 获取本地文件存储路径
         */
        String filePath = java.lang.System.getProperty("koal.keystore.local");

        /*
         * 未指定系统属性koal.keystore.local时，使用扩展目录下的local.prl文件
         */
        String tokenFile = ((filePath == null) || filePath.trim().equals("")) ? (EXT_DIRS + "/" + TOKEN_FILE_NAME) : (filePath);

        // Opening the stream truncates the file before the whole map is rewritten, and the
        // OutputStream argument is not used.
        FileOutputStream fos = new FileOutputStream(tokenFile);
        properties.store(fos, "ACME LOCAL KEY STORE");
    }

    public void engineSetKeyEntry(String alias, byte[] key, java.security.cert.Certificate[] certificateChain)
            throws java.security.KeyStoreException {
        throw new UnsupportedOperationException("PKCS12 KeyStore implementation is read-only at this time");
    }

    public java.security.cert.Certificate engineGetCertificate(String alias) {
        return (null);
    }

    public String engineGetCertificateAlias(java.security.cert.Certificate cert) {
        return (null);
    }

    public boolean engineIsCertificateEntry(String alias) {
        return (false);
    }
}
