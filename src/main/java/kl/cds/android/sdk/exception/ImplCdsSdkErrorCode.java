/*
 * Defines a fixed set of SDK error codes, each a numeric code and a short message handed to
 * CdsSdkErrorCode. The private constructor makes these constants the only instances, so they can
 * be compared by identity. Each message is the constant name without LOCAL_ and _ERROR, lowercased
 * with spaces, e.g. LOCAL_CERT_STATE_ERROR gives "cert state".
 */
package kl.cds.android.sdk.exception;

/** SDK-side failures of the CDS client. */
public class ImplCdsSdkErrorCode extends CdsSdkErrorCode {
    /**
     * Codes rise by one from 0x0C010001 to 0x0C010015, following the alphabetical order of the
     * names. The other error-code classes use the 0x0C02 and 0x0C03 ranges, so a new constant here
     * needs an unused 0x0C01 value such as 0x0C010016.
     */
    public static final ImplCdsSdkErrorCode LOCAL_ANDROID_OS_UPGRADE_ERROR = new ImplCdsSdkErrorCode(0x0C010001, "android os upgrade");
    public static final ImplCdsSdkErrorCode LOCAL_CERT_STATE_ERROR = new ImplCdsSdkErrorCode(0x0C010002, "cert state");
    public static final ImplCdsSdkErrorCode LOCAL_EXPORT_ECC_ENC_PUBLIC_KEY_ERROR = new ImplCdsSdkErrorCode(0x0C010003, "export ecc enc public key");
    public static final ImplCdsSdkErrorCode LOCAL_GENERATEMID_ERROR = new ImplCdsSdkErrorCode(0x0C010004, "generatemid");
    public static final ImplCdsSdkErrorCode LOCAL_GENERATETID_ERROR = new ImplCdsSdkErrorCode(0x0C010005, "generatetid");
    public static final ImplCdsSdkErrorCode LOCAL_GENERATE_AGREEMENT_DATAWITHECC_ERROR = new ImplCdsSdkErrorCode(0x0C010006, "generate agreement datawithecc");
    public static final ImplCdsSdkErrorCode LOCAL_INITLIZE_RESULT_ERROR = new ImplCdsSdkErrorCode(0x0C010007, "initlize result");
    public static final ImplCdsSdkErrorCode LOCAL_ISSUE_CERT_STATE_ERROR = new ImplCdsSdkErrorCode(0x0C010008, "issue cert state");
    public static final ImplCdsSdkErrorCode LOCAL_LOAD_PROVIDER_ERROR = new ImplCdsSdkErrorCode(0x0C010009, "load provider");
    public static final ImplCdsSdkErrorCode LOCAL_LOSE_DATA_ERROR = new ImplCdsSdkErrorCode(0x0C01000A, "lose data");
    public static final ImplCdsSdkErrorCode LOCAL_NO_DETECTED_ANY_CSP_ERROR = new ImplCdsSdkErrorCode(0x0C01000B, "no detected any csp");
    public static final ImplCdsSdkErrorCode LOCAL_NO_MATCH_CSP_ERROR = new ImplCdsSdkErrorCode(0x0C01000C, "no match csp");
    public static final ImplCdsSdkErrorCode LOCAL_NO_POLICY_ENUM_ERROR = new ImplCdsSdkErrorCode(0x0C01000D, "no policy enum");
    public static final ImplCdsSdkErrorCode LOCAL_PARSESSLPOLICY_ERROR = new ImplCdsSdkErrorCode(0x0C01000E, "parsesslpolicy");
    public static final ImplCdsSdkErrorCode LOCAL_PARSE_EXTEND_POLICY_ERROR = new ImplCdsSdkErrorCode(0x0C01000F, "parse extend policy");
    public static final ImplCdsSdkErrorCode LOCAL_PARSE_PUBLIC_SERVER_INFO_ERROR = new ImplCdsSdkErrorCode(0x0C010010, "parse public server info");
    public static final ImplCdsSdkErrorCode LOCAL_PARSE_UPDATE_INFO_ERROR = new ImplCdsSdkErrorCode(0x0C010011, "parse update info");
    public static final ImplCdsSdkErrorCode LOCAL_RESTORE_CERT_SECRET_STATE_ERROR = new ImplCdsSdkErrorCode(0x0C010012, "restore cert secret state");
    public static final ImplCdsSdkErrorCode LOCAL_SERVER_CSP_STATE_ERROR = new ImplCdsSdkErrorCode(0x0C010013, "server csp state");
    public static final ImplCdsSdkErrorCode LOCAL_SERVER_TERM_STATE_ERROR = new ImplCdsSdkErrorCode(0x0C010014, "server term state");
    public static final ImplCdsSdkErrorCode LOCAL_SKF_GENERATE_AGREEMENT_DATAANDKEYWITHECC_ERROR = new ImplCdsSdkErrorCode(0x0C010015, "skf generate agreement dataandkeywithecc");

    /**
     * Private, so every code of this class is one of the constants declared above.
     */
    private ImplCdsSdkErrorCode(long code, String msg) {
        super(code, msg);
    }
}
