/*
 * Pairs each SDK result with a fixed int code and a short text, read through getResultCode and
 * getResultDesc. Success is 0, and every failure sits in the 0x0B0000xx block, from 0x0B000002
 * through 0x0B00004A with no gaps and no repeats. That keeps them apart from the 0x0A0000xx device
 * codes in SecureResultConstant. The enum has no lookup from an int, so turning a received code
 * back into a constant means scanning values() and comparing getResultCode.
 */
package com.renlelio.mkey.sof.constant;

/** Result codes the SDK reports to its callers: an int code and a description. */
public enum ResultCodeConstant {
    /**
     * Only this entry has code 0, and its text is not in English like the others. 0 is also the
     * code a fresh ResultVo holds before any setter runs.
     */
    SAR_OK(0x00000000, "成功"),
    /**
     * 0x0B000001 is not used; failure codes start here at 0x0B000002.
     */
    SAR_UNKNOWN_ERR(0x0B000002, "unknown err"),
    SAR_CERT_APPLY_FAILED(0x0B000003, "cert apply failed"),
    SAR_CERT_NOT_EXIST(0x0B000004, "cert not exist"),
    SAR_IN_DATA_ERR(0x0B000005, "in data err"),
    SAR_CERT_REAPPLY_FAILED(0x0B000006, "cert reapply failed"),
    SAR_SIGNATURE_FAILED(0x0B000007, "signature failed"),
    SAR_ENV_FAILED(0x0B000008, "env failed"),
    SAR_NET_CONNECT_TIMEOUT(0x0B000009, "net connect timeout"),
    SAR_NOT_INITIALIZE(0x0B00000A, "not initialize"),
    SAR_CERT_UPDATE_USER_INFO_FAILED(0x0B00000B, "cert update user info failed"),
    SAR_SIGNATURE_VERIFY_FAILED(0x0B00000C, "signature verify failed"),
    SAR_CERT_UPDATE_ENT_INFO_FAILED(0x0B00000D, "cert update ent info failed"),
    /**
     * PIN failures have three separate codes here, 0x0B00000E, 0x0B000016 and 0x0B00002E, so a
     * caller that checks for one will not catch the other two.
     */
    SAR_PIN_VERIFY_FAILED(0x0B00000E, "pin verify failed"),
    SAR_ANAL_P7_SIGNATURE_FAILED(0x0B00000F, "anal p7 signature failed"),
    SAR_NOT_SUPPORT_YET_ERR(0x0B000010, "not support yet err"),
    SAR_DIS_ENV_FAILED(0x0B000011, "dis env failed"),
    SAR_CERT_UPDATE_FAILED(0x0B000012, "cert update failed"),
    SAR_CERT_EXIST(0x0B000013, "cert exist"),
    SAR_ASYM_DEC_FAILED(0x0B000014, "asym dec failed"),
    SAR_USER_CANCEL_OPERATION_RESULTCODE(0x0B000015, "user cancel operation resultcode"),
    SAR_PIN_LOCKED(0x0B000016, "pin locked"),
    SAR_CSR_GEN_FAILED(0x0B000017, "csr gen failed"),
    SAR_CERT_DELAY_OPR_NOT_UNFIN(0x0B000018, "cert delay opr not unfin"),
    SAR_SESSION_KEY_LEN_ERR(0x0B000019, "session key len err"),
    SAR_CERT_UPDATE_INFO_OPR_NOT_UNFIN(0x0B00001A, "cert update info opr not unfin"),
    SAR_CERT_DELAY_FAILED(0x0B00001B, "cert delay failed"),
    SAR_SYM_ENC_FAILED(0x0B00001C, "sym enc failed"),
    SAR_SYM_DEC_FAILED(0x0B00001D, "sym dec failed"),
    SAR_CERT_UPDATE_OPR_NOT_UNFIN(0x0B00001E, "cert update opr not unfin"),
    SAR_CERT_SAVE_FAILED(0x0B00001F, "cert save failed"),
    /**
     * This entry, 0x0B000020, and SAR_CERT_NOT_FOUND, 0x0B000034, are distinct values, so matching
     * by code must name the exact constant.
     */
    SAR_CERT_NOT_FOUNT(0x0B000020, "cert not fount"),
    SAR_MKEY_REVOKED(0x0B000021, "mkey revoked"),
    SAR_MKEY_LOCKED(0x0B000022, "mkey locked"),
    SAR_KEY_NOT_FOUNT(0x0B000023, "key not fount"),
    SAR_IN_DATA_LEN_ERR(0x0B000024, "in data len err"),
    SAR_ASYM_ENC_FAILED(0x0B000025, "asym enc failed"),
    SAR_APPLICATION_NAME_STOP(0x0B000026, "application name stop"),
    SAR_APPLICATION_NAME_CANLL(0x0B000027, "application name canll"),
    SAR_USER_ID_ILLEGAL(0x0B000028, "user id illegal"),
    SAR_USER_PRE_LICENSE_FAIL(0x0B000029, "user pre license fail"),
    SAR_USER_ID_NOT_AUDIT(0x0B00002A, "user id not audit"),
    SAR_USER_ID_AUDIT_TIME_OUT(0x0B00002B, "user id audit time out"),
    SAR_SMS_CODE_UPPER_LIMITED(0x0B00002C, "sms code upper limited"),
    SAR_SMS_CODE_FREQUENT(0x0B00002D, "sms code frequent"),
    SAR_PIN_INCORRECT(0x0B00002E, "pin incorrect"),
    SAR_ORDER_RELATIONSHIP_CAP_QUANTITY(0x0B00002F, "order relationship cap quantity"),
    SAR_MOBILE_NOT_WHITE_LIST(0x0B000030, "mobile not white list"),
    SAR_MKEY_NOT_EXISTS(0x0B000031, "mkey not exists"),
    SAR_CERT_UPDATE_INFO_ERR(0x0B000032, "cert update info err"),
    SAR_CERT_REVOKED(0x0B000033, "cert revoked"),
    SAR_CERT_NOT_FOUND(0x0B000034, "cert not found"),
    SAR_CERT_LOCKED(0x0B000035, "cert locked"),
    SAR_CERT_EXT_INFO_GET_FAILED(0x0B000036, "cert ext info get failed"),
    SAR_CERT_APPLY_NO_STOP(0x0B000037, "cert apply no stop"),
    SAR_CERT_APPLY_NO_NOT_EXISTS(0x0B000038, "cert apply no not exists"),
    SAR_CERT_APPLY_NO_CANLL(0x0B000039, "cert apply no canll"),
    SAR_BUSI_ORDER_NOT_EXISTS(0x0B00003A, "busi order not exists"),
    SAR_BUSI_ORDER_EXPIRED(0x0B00003B, "busi order expired"),
    SAR_BUSI_ACCOUNT_OVERDUE(0x0B00003C, "busi account overdue"),
    SAR_BUSI_ACCOUNT_NO_CANCEL(0x0B00003D, "busi account no cancel"),
    SAR_BUSI_ACCOUNT_NOT_EXISTS(0x0B00003E, "busi account not exists"),
    SAR_BUSINESS_REVOKED(0x0B00003F, "business revoked"),
    SAR_BUSINESS_NOT_EXIST(0x0B000040, "business not exist"),
    SAR_BUSINESS_LOCKED(0x0B000041, "business locked"),
    SAR_BUSINESS_APP_ERR(0x0B000042, "business app err"),
    SAR_APPLYID_OVERDUE(0x0B000043, "applyid overdue"),
    SAR_APPLICATION_TO_LIMIT_RESULTCODE(0x0B000044, "application to limit resultcode"),
    SAR_APPLICATION_NAME_NOT_EXISTS(0x0B000045, "application name not exists"),
    SAR_ACCOUT_BLOCKED(0x0B000046, "accout blocked"),
    SAR_ACCOUT_BALANCE_INSUFFICIENT(0x0B000047, "accout balance insufficient"),
    SAR_OPER_TIMEOUT_ERR(0x0B000048, "oper timeout err"),
    SAR_CERT_INFO_GET_FAILED(0x0B000049, "cert info get failed"),
    /**
     * This is the last and highest code: 0x0B00004A is 0x0B000000 plus 74, which a caller sees as
     * 184549450 in decimal. A new entry would take 0x0B00004B.
     */
    SAR_CERT_EXPORT_FAILED(0x0B00004A, "cert export failed");

    /**
     * Set once by the constructor and final, so each constant's code and text never change at run
     * time.
     */
    private final int resultCode;
    private final String resultDesc;

    /**
     * Enum constructors run once per constant when the enum class is loaded; the codes come from
     * the constant list above and are not computed.
     */
    ResultCodeConstant(int resultCode, String resultDesc) {
        this.resultCode = resultCode;
        this.resultDesc = resultDesc;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }
}
