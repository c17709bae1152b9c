package kl.cds.android.sdk.exception;

public enum ImplImportPFXErrorCode {
    LOCAL_DIFFERENT_ALGORITHM_ERROR, LOCAL_ENC_CERT_TYPE_ERROR, LOCAL_SIGN_CERT_TYPE_ERROR;
}
