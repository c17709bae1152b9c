/*
 * Works out the local certificate state. It fetches the certificate entity and public keys through
 * the SDK's function stub, then walks a fixed order of checks: signing key, signing certificate,
 * then, in dual mode, encryption key, encryption certificate and expiry. Device errors from those
 * fetches propagate to the caller instead of becoming a status.
 */
package kl.cds.android.sdk.impl.certStub;

import java.security.PublicKey;
import java.util.Date;

import kl.cds.android.sdk.bean.CertEntity;
import kl.cds.android.sdk.constant.StatusLocalCert;
import kl.cds.android.sdk.exception.CdsSdkException;
import kl.cds.android.sdk.impl.CdsSdkExImpl;
import kl.certdevice.exception.DeviceException;
import kl.security.pki.x509.Certificate;

public class CertBusinessStub extends AbstractCert implements Cert.CertBusiness {

    public CertBusinessStub(CdsSdkExImpl cdsSdkExImpl) {
        super(cdsSdkExImpl);

    }

    /**
     * A certificate counts as valid only if now is strictly after its start and strictly before
     * its end. A certificate that is not yet valid, or sits exactly on a boundary instant, is
     * therefore reported as expired.
     */
    public static boolean isExpired(Certificate cert) {
        Date dateNow = new Date();
        return !(cert.getValidFromValue().before(dateNow) && cert.getValidToValue().after(dateNow));
    }


    @Override
    public StatusLocalCert getLocalCertStatus(boolean isOutPutEncCert) throws CdsSdkException, DeviceException {
        CertEntity certEntity = cdsSdkEx.certFunctionStub.outputCert(isOutPutEncCert);
        Certificate signCert = certEntity.getSignCert();
        Certificate encCert = certEntity.getEncCert();

        // The signing key is exported in both modes. A missing key outranks a missing certificate,
        // so a certificate with no key still reports the NOSIGNKEY status.
        PublicKey signKey = cdsSdkEx.certFunctionStub.exportPublicKey(true);

        // Single mode never looks at encCert, which outputCert leaves null when the encryption
        // certificate is not requested.
        if (!isOutPutEncCert) {
            if (signKey == null) return StatusLocalCert.S_LOCAL_NOSIGNKEY_NOSIGNCERT;
            if (signCert == null) return StatusLocalCert.S_LOCAL_HASSIGNKEY_NOSIGNCERT;
            if (isExpired(signCert)) return StatusLocalCert.S_LOCAL_HASSIGNKEY_HASSIGNCERT_EXPIRED;
            return StatusLocalCert.S_LOCAL_HASSIGNKEY_HASSIGNCERT;
        } else {
            PublicKey encKey = cdsSdkEx.certFunctionStub.exportPublicKey(false);
            if (signKey == null) return StatusLocalCert.D_LOCAL_NOSIGNKEY_NOSIGNCERT_NOENCKEY_NOENCCERT;
            if (signCert == null) return StatusLocalCert.D_LOCAL_HASSIGNKEY_NOSIGNCERT_NOENCKEY_NOENCCERT;
            // With no encryption key, the encryption certificate is not examined at all, and only
            // the signing certificate's expiry chooses between the two NOENCKEY statuses.
            if (encKey == null) {
                if (isExpired(signCert))
                    return StatusLocalCert.D_LOCAL_HASSIGNKEY_HASSIGNCERT_NOENCKEY_NOENCCERT_EXPIRED;
                return StatusLocalCert.D_LOCAL_HASSIGNKEY_HASSIGNCERT_NOENCKEY_NOENCCERT;
            }
            boolean isSignCertExpired = isExpired(signCert);
            if (encCert == null) {
                if (isSignCertExpired) {
                    return StatusLocalCert.D_LOCAL_HASSIGNKEY_HASSIGNCERT_HASENCKEY_NOENCCERT_EXPIRED;
                } else {
                    return StatusLocalCert.D_LOCAL_HASSIGNKEY_HASSIGNCERT_HASENCKEY_NOENCCERT;
                }
            } else {
                // If either certificate has lapsed, the result is the single expired status. For
                // example, a valid signing certificate paired with an expired encryption
                // certificate still returns HASENCCERT_EXPIRED.
                if (isSignCertExpired || isExpired(encCert)) {
                    return StatusLocalCert.D_LOCAL_HASSIGNKEY_HASSIGNCERT_HASENCKEY_HASENCCERT_EXPIRED;
                }
                return StatusLocalCert.D_LOCAL_HASSIGNKEY_HASSIGNCERT_HASENCKEY_HASENCCERT;

            }
        }
    }
}
