package kl.cds.android.sdk.exception;

/** A policy or parameter the CDS flow needs is missing or malformed. */
public class ParamsInValidException extends CdsSdkException {
    public ParamsInValidException(CdsSdkErrorCode errorCode) {
        super(errorCode);
    }

    public ParamsInValidException(CdsSdkErrorCode errorCode, Throwable e, boolean newLie) {
        super(errorCode, e, newLie);
    }
}
