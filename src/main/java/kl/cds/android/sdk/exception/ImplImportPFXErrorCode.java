/*
 * Three fixed PFX import error codes, 0x0C030001 to 0x0C030003, created only here through the
 * private constructor; messages are the names without LOCAL_ and _ERROR, lowercased.
 */
package kl.cds.android.sdk.exception;

/** Reasons a PFX cannot be imported. */
public class ImplImportPFXErrorCode extends CdsSdkErrorCode {
    public static final ImplImportPFXErrorCode LOCAL_DIFFERENT_ALGORITHM_ERROR = new ImplImportPFXErrorCode(0x0C030001, "different algorithm");
    public static final ImplImportPFXErrorCode LOCAL_ENC_CERT_TYPE_ERROR = new ImplImportPFXErrorCode(0x0C030002, "enc cert type");
    public static final ImplImportPFXErrorCode LOCAL_SIGN_CERT_TYPE_ERROR = new ImplImportPFXErrorCode(0x0C030003, "sign cert type");

    private ImplImportPFXErrorCode(long code, String msg) {
        super(code, msg);
    }
}
