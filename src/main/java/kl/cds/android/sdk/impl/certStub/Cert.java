/*
 * Declares two certificate contracts nested under an empty parent interface. One is a
 * business-level query of local key and certificate status. The other covers device operations:
 * enumerating certificates, exporting keys, signing, building requests, importing, and exporting
 * certificates.
 */
package kl.cds.android.sdk.impl.certStub;

import java.security.PublicKey;
import java.util.List;

import kl.cds.android.sdk.bean.CertBindParams;
import kl.cds.android.sdk.bean.CertEntity;
import kl.cds.android.sdk.bean.PinParams;
import kl.cds.android.sdk.constant.StatusLocalCert;
import kl.cds.android.sdk.exception.CdsSdkException;
import kl.certdevice.exception.DeviceException;

public interface Cert {

    interface CertBusiness extends Cert {

        /**
         * The flag chooses whether the encryption key and certificate join the check, which
         * selects between the single-certificate and dual-certificate status families.
         */
        StatusLocalCert getLocalCertStatus(boolean isOutPutEncCert) throws CdsSdkException, DeviceException;
    }

    interface CertFunction extends Cert {
        List<CertBindParams> enumCertWithSameCspName(String csp_name) throws DeviceException;

        /**
         * True selects the signing key; false selects the encryption key.
         */
        PublicKey exportPublicKey(boolean isSignKey) throws CdsSdkException, DeviceException;

        String genB64PKCS7Sign(byte[] msg) throws CdsSdkException;

        String genPKCS10Request() throws CdsSdkException;

        String genPKCS10Request(boolean isNonceFirst, String nonce, String timeStamp) throws CdsSdkException;

        void importCert(String b64SignCert, String b64EncCert, String b64EnvelopedKeyPair) throws CdsSdkException, DeviceException;

        /**
         * Returns a string describing the imported PFX; the implementation returns its detected
         * algorithm type.
         */
        String importPfx(boolean isOnlySignCert,String pfxPath, String pfxPin,PinParams pinParams, String certType) throws CdsSdkException, DeviceException;

        CertEntity outputCert(boolean isOutPutEncCert) throws CdsSdkException, DeviceException;
    }
}
