/*
 * Assigns each SDK operation a distinct int, from 1 to 31 in declaration order, so a logged number
 * maps back to exactly one constant; 0 is not assigned, so an unset int code matches none of them.
 */
package com.renlelio.mkey.sof.constant;

/** Operation codes written to the user operation log. */
public class OperationConstant {
    /**
     * Signing and its verification take codes 1 to 7. Verifying a P1 signature is 4, which is
     * P1_SIGNATURE plus 3, and the two P7 forms follow the same offset.
     */
    public static final int P1_SIGNATURE = 1;
    public static final int P7_ATTACHED_SIGNATURE = 2;
    public static final int P7_DETACHED_SIGNATURE = 3;
    public static final int VERIFY_P1_SIGNATURE = 4;
    public static final int VERIFY_P7_ATTACHED_SIGNATURE = 5;
    public static final int VERIFY_P7_DETACHED_SIGNATURE = 6;
    public static final int ANALYZE_P7_SIGN_DATA = 7;
    public static final int ENCAP_P7_ENVELOP = 8;
    public static final int ANALYZE_P7_ENVELOP = 9;
    public static final int PRIVATE_KEY_DECRYPT = 10;
    public static final int PUBLIC_KEY_ENCRYPT = 11;
    public static final int IMPORT_SESSION_KEY = 12;
    public static final int ENCRYPT_DATA = 13;
    public static final int DECRYPT_DATA = 14;
    public static final int MODIFY_PIN = 15;
    public static final int APPLY_USER_CERT = 16;
    public static final int APPLY_ENTERPRISE_CERT = 17;
    public static final int GENERATE_USER_CSR = 18;
    public static final int GENERATE_ENTERPRISE_CSR = 19;
    public static final int UPDATE_CERT = 20;
    public static final int EXTEND_CERT = 21;
    public static final int REISSUE_USER_CERT = 22;
    public static final int REISSUE_ENTERPRISE_CERT = 23;
    public static final int UPDATE_USER_INFO = 24;
    public static final int UPDATE_ENTERPRISE_INFO = 25;
    /**
     * Plain int constants are not checked for clashes, so a new operation should take 32 to keep
     * every value unique.
     */
    public static final int SAVE_CERT = 26;
    public static final int UPDATE_CERT_STATUS = 27;
    public static final int GET_CERT_BASE_INFO = 28;
    public static final int GET_CERT_OID_INFO = 29;
    public static final int EXPORT_SIGNATURE_CERT = 30;
    public static final int EXPORT_ENCRYPT_CERT = 31;
}
