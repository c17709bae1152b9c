/*
 * Translates result codes from a networked service into the SOF result codes defined by
 * ResultCodeConstant. Each constant pairs a four-digit string code with a Chinese description.
 * transferSOFResultVo takes a NetResultVo, tests its code against a subset of these constants in a
 * fixed if-else chain, and builds a new ResultVo holding the matched integer code and description.
 * Codes with no branch fall back to ResultCodeConstant.SAR_UNKNOWN_ERR, with the service's own
 * description kept in brackets. The code and description fields have public setters, so every
 * caller sees whatever values the shared constants hold at call time.
 */
package com.renlelio.mkey.sof.constant;

import com.renlelio.mkey.sof.entity.NetResultVo;
import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.utils.StringUtil;

/**
 * No two constants share a code, so at most one branch of transferSOFResultVo can match a given
 * input. The descriptions group the codes by subject: 000x for general request checks, 001x for
 * the business, 002x for the soft password device, 003x for the application, 005x for
 * certificates, 013x–014x for billing orders and accounts, and 016x for user identity. 9000–9005
 * cover failures in making the interface call or reading its response, and 9999 is a system error.
 */
public enum NetResultConstant {
    NET_SUCCESS("0000", "操作成功"), NET_PARAM_ERROR("0001", "参数错误"),
    NET_OPR_FAILURE("0002", "操作失败"), NET_TOKEN_VERIFY_FAILURE("0003", "token验证失败"),
    NET_REPLY_DEFEND_FAILURE("0004", "防重放校验失败"), NET_TIME_DIFF_LONG("0005", "客户端与服务端时间相差太大"),
    NET_SMS_SEND_TOO_FREQUENT("0006", "短信验证码发送过频繁"), NET_SMS_SEND_UPPER_LIMITED("0007", "验证码超出同模板同号码天发送上限"),
    NET_SYS_ERROR("9999", "系统异常"), NET_BUSI_NOT_EXISTS("0010", "业务不存在"),
    NET_BUSI_DISABLE("0011", "业务已停用"), NET_BUSI_CANCEL("0012", "业务已注销"),
    NET_MKEY_NOT_EXISTS("0020", "软密码设备不存在"), NET_MKEY_DISABLE("0021", "软密码设备已停用"),
    NET_MKEY_CANCEL("0022", "软密码设备已注销"), NET_APP_NOT_EXISTS("0030", "应用不存在"),
    NET_APP_DISABLE("0031", "应用已停用"), NET_APP_CANCEL("0032", "应用已注销"),
    NET_APP_TO_BE_EFFECTIVE("0033", "应用待生效"), NET_CONT_NOT_EXISTS("0040", "容器不存在"),
    NET_CERT_NOT_EXISTS("0050", "证书信息不存在"), NET_CERT_FREEZE("0051", "证书已冻结"),
    NET_CERT_REVOKE("0052", "证书已吊销"), NET_REISSUE_MISMATCH("0053", "不符合补办条件"),
    NET_BUSI_NAME_NOT_EXISTS("0060", "业务用户名不存在"), NET_CERT_APPLY_NO_NOT_EXISTS("0070", "证书申请配置项不存在"),
    NET_CERT_APPLY_NO_DISABLE("0071", "证书申请配置项已停用"), NET_CERT_APPLY_NO_CANCEL("0072", "证书申请配置项已注销"),
    NET_TERMINAL_NOT_EXISTS("0080", "终端信息不存在"), NET_APP_CHECK_FAILURE("0090", "App验证失败"),
    NET_CONNECT_ENCEQUIP_FAILURE("0100", "连接加密机失败"), NET_DECRYPT_FAILURE("0101", "加密机解密失败"),
    NET_CA_NOT_EXISTS("0110", "CA机构不存在"),
    NET_BUSI_ORDER_NOT_EXISTS("0130", "业务计费订购关系不存在"), NET_BUSI_ORDER_EXPIRED("0131", "业务计费订购关系已过期"),
    NET_ORDER_RELATIONSHIP_CAP_QUANTITY("0132", "已达计费订购关系封顶数量"),
    NET_BUSI_ACCOUNT_NOT_EXISTS("0140", "业务方账户不存在"),
    NET_BUSI_ACCOUNT_OVERDUE("0141", "业务方账户已欠费"), NET_BUSI_ACCOUNT_NO_CANCEL("0142", "业务方账户已注销"),
    NET_BUSI_ACCOUNT_NO_MONEY("0143", "业务方账户余额不足"), NET_BUSI_ACCOUNT_DISABLE("0144", "业务方账户已冻结"),
    NET_WHITE_LIST_CHECK_ERROR("0150", "白名单审核失败"), NET_USER_ID_ILLEGAL("0160", "用户身份非法"),
    NET_USER_ID_NOT_AUDIT("0161", "用户身份未审核"), NET_USER_ID_AUDIT_TIME_OUT("0162", "用户身份审核已超时"),
    NET_APP_PRE_LICENSE_FAIL("0190", "用户未预授权或预授权超时"),
    NET_APP_PUPPET("0200", "license文件非法"), NET_APP_REACH_LIMIT("0201", "应用数量达到上限"),
    NET_OVERTIME("9000", "请求超时"), NET_GET_TOKEN_FAILURE("9001", "接口请求token生成失败"),
    NET_BASE64_DECODE_FAILURE("9002", "接口回参解base64出错"), NET_RESPONSE_NULL("9003", "接口回参为null"),
    NET_JSON_TO_OBJECT_FAILURE("9004", "接口回参转换实体类出错"), NET_PARAM_ADD_FAILURE("9005", "接口请求参数添加失败");

    /**
     * Compared by exact String.equals in transferSOFResultVo, so "3" or " 0003" matches nothing.
     * Enum constants are single shared instances, so a value changed through setResultCode affects
     * every later lookup.
     */
    private String resultCode;
    /**
     * transferSOFResultVo never reads this field; any description it carries over comes from the
     * NetResultVo itself.
     */
    private String resultDesc;

    /**
     * Runs once per constant when the enum class is initialised, giving the starting values before
     * any setter call.
     */
    NetResultConstant(String resultCode, String resultDesc) {
        this.resultCode = resultCode;
        this.resultDesc = resultDesc;
    }

    /**
     * Returns null for a null input or an empty code, and otherwise a new ResultVo. For example,
     * "0021" matches NET_MKEY_DISABLE and yields SAR_MKEY_LOCKED's code and description. "0001"
     * matches no branch and yields SAR_UNKNOWN_ERR's code, with the unknown-error text followed by
     * the service description in brackets.
     */
    public static ResultVo transferSOFResultVo(NetResultVo netResultVo){
        // Callers must handle the null result. Only the code is checked here; the service
        // description may still be null and is used as is below.
        if (netResultVo == null || StringUtil.isEmpty(netResultVo.getResultCode())){
            return null;
        }

        ResultVo resultVo = new ResultVo();
        String netResultCode = netResultVo.getResultCode();
        // Starting from the unknown-error code means that any code not tested below, such as 0001,
        // 0004 or 9999, still produces a result rather than null.
        int sofResultCode = ResultCodeConstant.SAR_UNKNOWN_ERR.getResultCode();
        // This default survives only when no branch matches. String concatenation turns a null
        // service description into the text null, so the result reads as the unknown-error text
        // followed by "(null)".
        String resultDesc = ResultCodeConstant.SAR_UNKNOWN_ERR.getResultDesc() + "(" + netResultVo.getResultDesc() + ")";

        // Two network codes share one target here: 0003 and 0090 both map to SAR_BUSINESS_APP_ERR.
        // Every matched branch overwrites both the code and the description, so the service's own
        // description is dropped for mapped codes.
        if (NET_TOKEN_VERIFY_FAILURE.getResultCode().equals(netResultCode) || NET_APP_CHECK_FAILURE.getResultCode().equals(netResultCode)){
            sofResultCode = ResultCodeConstant.SAR_BUSINESS_APP_ERR.getResultCode();
            resultDesc = ResultCodeConstant.SAR_BUSINESS_APP_ERR.getResultDesc();

        } else if (NET_BUSI_NOT_EXISTS.getResultCode().equals(netResultCode)){
            sofResultCode = ResultCodeConstant.SAR_BUSINESS_NOT_EXIST.getResultCode();
            resultDesc = ResultCodeConstant.SAR_BUSINESS_NOT_EXIST.getResultDesc();

        }  else if (NET_BUSI_DISABLE.getResultCode().equals(netResultCode)){
            sofResultCode = ResultCodeConstant.SAR_BUSINESS_LOCKED.getResultCode();
            resultDesc = ResultCodeConstant.SAR_BUSINESS_LOCKED.getResultDesc();

        } else if (NET_BUSI_CANCEL.getResultCode().equals(netResultCode)){
            sofResultCode = ResultCodeConstant.SAR_BUSINESS_REVOKED.getResultCode();
            resultDesc = ResultCodeConstant.SAR_BUSINESS_REVOKED.getResultDesc();

        } else if (NET_MKEY_DISABLE.getResultCode().equals(netResultCode)){
            sofResultCode = ResultCodeConstant.SAR_MKEY_LOCKED.getResultCode();
            resultDesc = ResultCodeConstant.SAR_MKEY_LOCKED.getResultDesc();

        } else if (NET_MKEY_CANCEL.getResultCode().equals(netResultCode)){
            sofResultCode = ResultCodeConstant.SAR_MKEY_REVOKED.getResultCode();
            resultDesc = ResultCodeConstant.SAR_MKEY_REVOKED.getResultDesc();

        } else if (NET_MKEY_NOT_EXISTS.getResultCode().equals(netResultCode)){
            sofResultCode = ResultCodeConstant.SAR_MKEY_NOT_EXISTS.getResultCode();
            resultDesc = ResultCodeConstant.SAR_MKEY_NOT_EXISTS.getResultDesc();

        } else if (NET_CERT_FREEZE.getResultCode().equals(netResultCode)){
            sofResultCode = ResultCodeConstant.SAR_CERT_LOCKED.getResultCode();
            resultDesc = ResultCodeConstant.SAR_CERT_LOCKED.getResultDesc();

        } else if (NET_CERT_REVOKE.getResultCode().equals(netResultCode)){
            sofResultCode = ResultCodeConstant.SAR_CERT_REVOKED.getResultCode();
            resultDesc = ResultCodeConstant.SAR_CERT_REVOKED.getResultDesc();

        } else if (NET_CERT_APPLY_NO_NOT_EXISTS.getResultCode().equals(netResultCode)){
            sofResultCode = ResultCodeConstant.SAR_CERT_APPLY_NO_NOT_EXISTS.getResultCode();
            resultDesc = ResultCodeConstant.SAR_CERT_APPLY_NO_NOT_EXISTS.getResultDesc();

        } else if (NET_CERT_APPLY_NO_DISABLE.getResultCode().equals(netResultCode)){
            sofResultCode = ResultCodeConstant.SAR_CERT_APPLY_NO_STOP.getResultCode();
            resultDesc = ResultCodeConstant.SAR_CERT_APPLY_NO_STOP.getResultDesc();

        } else if (NET_CERT_APPLY_NO_CANCEL.getResultCode().equals(netResultCode)){
            sofResultCode = ResultCodeConstant.SAR_CERT_APPLY_NO_CANLL.getResultCode();
            resultDesc = ResultCodeConstant.SAR_CERT_APPLY_NO_CANLL.getResultDesc();

        } else if (NET_APP_NOT_EXISTS.getResultCode().equals(netResultCode)){
            sofResultCode = ResultCodeConstant.SAR_APPLICATION_NAME_NOT_EXISTS.getResultCode();
            resultDesc = ResultCodeConstant.SAR_APPLICATION_NAME_NOT_EXISTS.getResultDesc();

        } else if (NET_APP_DISABLE.getResultCode().equals(netResultCode)){
            sofResultCode = ResultCodeConstant.SAR_APPLICATION_NAME_STOP.getResultCode();
            resultDesc = ResultCodeConstant.SAR_APPLICATION_NAME_STOP.getResultDesc();

        } else if (NET_APP_CANCEL.getResultCode().equals(netResultCode)){
            sofResultCode = ResultCodeConstant.SAR_APPLICATION_NAME_CANLL.getResultCode();
            resultDesc = ResultCodeConstant.SAR_APPLICATION_NAME_CANLL.getResultDesc();

        } else if (NET_REISSUE_MISMATCH.getResultCode().equals(netResultCode)) {
            sofResultCode = ResultCodeConstant.SAR_CERT_NOT_FOUND.getResultCode();
            resultDesc = ResultCodeConstant.SAR_CERT_NOT_FOUND.getResultDesc();

        } else if (NET_CERT_NOT_EXISTS.getResultCode().equals(netResultCode)) {
            sofResultCode = ResultCodeConstant.SAR_CERT_NOT_FOUNT.getResultCode();
            resultDesc = ResultCodeConstant.SAR_CERT_NOT_FOUNT.getResultDesc();

        }else if (NET_BUSI_ORDER_NOT_EXISTS.getResultCode().equals(netResultCode)) {
            sofResultCode = ResultCodeConstant.SAR_BUSI_ORDER_NOT_EXISTS.getResultCode();
            resultDesc = ResultCodeConstant.SAR_BUSI_ORDER_NOT_EXISTS.getResultDesc();

        } else if (NET_BUSI_ORDER_EXPIRED.getResultCode().equals(netResultCode)) {
            sofResultCode = ResultCodeConstant.SAR_BUSI_ORDER_EXPIRED.getResultCode();
            resultDesc = ResultCodeConstant.SAR_BUSI_ORDER_EXPIRED.getResultDesc();

        } else if (NET_ORDER_RELATIONSHIP_CAP_QUANTITY.getResultCode().equals(netResultCode)) {
            sofResultCode = ResultCodeConstant.SAR_ORDER_RELATIONSHIP_CAP_QUANTITY.getResultCode();
            resultDesc = ResultCodeConstant.SAR_ORDER_RELATIONSHIP_CAP_QUANTITY.getResultDesc();

        } else if (NET_BUSI_ACCOUNT_NOT_EXISTS.getResultCode().equals(netResultCode)) {
            sofResultCode = ResultCodeConstant.SAR_BUSI_ACCOUNT_NOT_EXISTS.getResultCode();
            resultDesc = ResultCodeConstant.SAR_BUSI_ACCOUNT_NOT_EXISTS.getResultDesc();

        } else if (NET_BUSI_ACCOUNT_OVERDUE.getResultCode().equals(netResultCode)) {
            sofResultCode = ResultCodeConstant.SAR_BUSI_ACCOUNT_OVERDUE.getResultCode();
            resultDesc = ResultCodeConstant.SAR_BUSI_ACCOUNT_OVERDUE.getResultDesc();

        } else if (NET_BUSI_ACCOUNT_NO_CANCEL.getResultCode().equals(netResultCode)) {
            sofResultCode = ResultCodeConstant.SAR_BUSI_ACCOUNT_NO_CANCEL.getResultCode();
            resultDesc = ResultCodeConstant.SAR_BUSI_ACCOUNT_NO_CANCEL.getResultDesc();

        } else if (NET_BUSI_ACCOUNT_NO_MONEY.getResultCode().equals(netResultCode)) {
            sofResultCode = ResultCodeConstant.SAR_ACCOUT_BALANCE_INSUFFICIENT.getResultCode();
            resultDesc = ResultCodeConstant.SAR_ACCOUT_BALANCE_INSUFFICIENT.getResultDesc();

        } else if (NET_BUSI_ACCOUNT_DISABLE.getResultCode().equals(netResultCode)) {
            sofResultCode = ResultCodeConstant.SAR_ACCOUT_BLOCKED.getResultCode();
            resultDesc = ResultCodeConstant.SAR_ACCOUT_BLOCKED.getResultDesc();

        } else if (NET_WHITE_LIST_CHECK_ERROR.getResultCode().equals(netResultCode)) {
            sofResultCode = ResultCodeConstant.SAR_MOBILE_NOT_WHITE_LIST.getResultCode();
            resultDesc = ResultCodeConstant.SAR_MOBILE_NOT_WHITE_LIST.getResultDesc();

        } else if (NET_SMS_SEND_TOO_FREQUENT.getResultCode().equals(netResultCode)) {
            sofResultCode = ResultCodeConstant.SAR_SMS_CODE_FREQUENT.getResultCode();
            resultDesc = ResultCodeConstant.SAR_SMS_CODE_FREQUENT.getResultDesc();

        } else if (NET_SMS_SEND_UPPER_LIMITED.getResultCode().equals(netResultCode)) {
            sofResultCode = ResultCodeConstant.SAR_SMS_CODE_UPPER_LIMITED.getResultCode();
            resultDesc = ResultCodeConstant.SAR_SMS_CODE_UPPER_LIMITED.getResultDesc();

        } else if (NET_USER_ID_AUDIT_TIME_OUT.getResultCode().equals(netResultCode)) {
            sofResultCode = ResultCodeConstant.SAR_USER_ID_AUDIT_TIME_OUT.getResultCode();
            resultDesc = ResultCodeConstant.SAR_USER_ID_AUDIT_TIME_OUT.getResultDesc();

        } else if (NET_USER_ID_ILLEGAL.getResultCode().equals(netResultCode)) {
            sofResultCode = ResultCodeConstant.SAR_USER_ID_ILLEGAL.getResultCode();
            resultDesc = ResultCodeConstant.SAR_USER_ID_ILLEGAL.getResultDesc();

        } else if (NET_USER_ID_NOT_AUDIT.getResultCode().equals(netResultCode)) {
            sofResultCode = ResultCodeConstant.SAR_USER_ID_NOT_AUDIT.getResultCode();
            resultDesc = ResultCodeConstant.SAR_USER_ID_NOT_AUDIT.getResultDesc();

        } else if (NET_APP_PRE_LICENSE_FAIL.getResultCode().equals(netResultCode)) {
            sofResultCode = ResultCodeConstant.SAR_USER_PRE_LICENSE_FAIL.getResultCode();
            resultDesc = ResultCodeConstant.SAR_USER_PRE_LICENSE_FAIL.getResultDesc();

        }  else if (NET_APP_PUPPET.getResultCode().equals(netResultCode)) {
            sofResultCode = ResultCodeConstant.SAR_UNKNOWN_ERR.getResultCode();
            resultDesc = ResultCodeConstant.SAR_UNKNOWN_ERR.getResultDesc();

        } else if (NET_APP_REACH_LIMIT.getResultCode().equals(netResultCode)) {
            sofResultCode = ResultCodeConstant.SAR_APPLICATION_TO_LIMIT_RESULTCODE.getResultCode();
            resultDesc = ResultCodeConstant.SAR_APPLICATION_TO_LIMIT_RESULTCODE.getResultDesc();

        } else if (NET_OVERTIME.getResultCode().equals(netResultCode)) {
            sofResultCode = ResultCodeConstant.SAR_NET_CONNECT_TIMEOUT.getResultCode();
            resultDesc = ResultCodeConstant.SAR_NET_CONNECT_TIMEOUT.getResultDesc();

        }

        // The integer code from ResultCodeConstant replaces the four-digit string, and the
        // original network code is not kept on the returned object.
        resultVo.setResultCode(sofResultCode);
        resultVo.setResultDesc(resultDesc);
        return resultVo;
    }

    /**
     * Each comparison in transferSOFResultVo calls this method, so the value held at call time
     * decides which branch matches.
     */
    public final String getResultCode() {
        return resultCode;
    }

    public final String getResultDesc() {
        return resultDesc;
    }

    /**
     * Changes this constant for every user of the enum in the same class loader. If one constant
     * is given another constant's code, the earlier branch in transferSOFResultVo's chain wins for
     * that code.
     */
    public final void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * Affects only readers of getResultDesc; the output of transferSOFResultVo does not depend on
     * this field.
     */
    public final void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }
}
