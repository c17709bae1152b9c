/*
 * Fixed codes for invalid policies and parameters, 0x0C020001 to 0x0C020009, one per missing or
 * malformed value; the private constructor keeps these nine constants the only instances. Names
 * are alphabetical and numbered in that order, so LOCAL_PARSE_SKIN_INFO_ERROR, the only name not
 * starting LOCAL_EMPTY_, comes last.
 */
package kl.cds.android.sdk.exception;

/** Missing or malformed values in the CDS policies and parameters. */
public class ImplParamsInValidErrorCode extends CdsSdkErrorCode {
    public static final ImplParamsInValidErrorCode LOCAL_EMPTY_APP_NAME_CSP_MANAGE_POLICY_ERROR = new ImplParamsInValidErrorCode(0x0C020001, "empty app name csp manage policy");
    public static final ImplParamsInValidErrorCode LOCAL_EMPTY_CERT_TYPE_POLICY_ERROR = new ImplParamsInValidErrorCode(0x0C020002, "empty cert type policy");
    public static final ImplParamsInValidErrorCode LOCAL_EMPTY_CON_NAME_CSP_MANAGE_POLICY_ERROR = new ImplParamsInValidErrorCode(0x0C020003, "empty con name csp manage policy");
    public static final ImplParamsInValidErrorCode LOCAL_EMPTY_CSP_MANAGE_POLICY_ERROR = new ImplParamsInValidErrorCode(0x0C020004, "empty csp manage policy");
    public static final ImplParamsInValidErrorCode LOCAL_EMPTY_CSP_NAME_CSP_MANAGE_POLICY_ERROR = new ImplParamsInValidErrorCode(0x0C020005, "empty csp name csp manage policy");
    public static final ImplParamsInValidErrorCode LOCAL_EMPTY_CSP_NAME_POLICY_ERROR = new ImplParamsInValidErrorCode(0x0C020006, "empty csp name policy");
    public static final ImplParamsInValidErrorCode LOCAL_EMPTY_DEV_PIN_CSP_MANAGE_POLICY_ERROR = new ImplParamsInValidErrorCode(0x0C020007, "empty dev pin csp manage policy");
    public static final ImplParamsInValidErrorCode LOCAL_EMPTY_NEW_SO_PIN_CSP_MANAGE_POLICY_ERROR = new ImplParamsInValidErrorCode(0x0C020008, "empty new so pin csp manage policy");
    /**
     * A new constant needs an unused 0x0C02 value such as 0x0C02000A, since the 0x0C01 and 0x0C03
     * ranges are used by the other error-code classes.
     */
    public static final ImplParamsInValidErrorCode LOCAL_PARSE_SKIN_INFO_ERROR = new ImplParamsInValidErrorCode(0x0C020009, "parse skin info");

    private ImplParamsInValidErrorCode(long code, String msg) {
        super(code, msg);
    }
}
