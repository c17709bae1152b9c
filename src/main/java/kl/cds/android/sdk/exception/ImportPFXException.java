package kl.cds.android.sdk.exception;

/** A PFX does not fit the certificate type it is imported as. */
public class ImportPFXException extends CdsSdkException {
    public ImportPFXException(CdsSdkErrorCode errorCode) {
        super(errorCode);
    }
}
