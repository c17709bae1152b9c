/*
 * Catalogues each server endpoint as an enum constant holding its relative path, description,
 * request type, response type, error key and HTTP method. Constants are built through the four- or
 * five-argument constructors, which both delegate to the six-argument one with errType fixed to
 * "error_type"; the four-argument form also fixes the method to "POST". The fields are private
 * with no setters, so they are read only through the final getters or toString.
 */
package kl.cds.api.client.logic.constant;

/**
 * @description  接口地址，请求类型，返回类型，错误信息key，请求方式
 */

public enum ApisURI {

    /**
     * 请求认证字
     */
	AUTH_APPLY("auth/init", "请求认证", "req_auth_init", "rsp_auth_init"),

    /**
     * 完成认证
     */
    AUTH_EXCUTE("auth/final", "完成认证", "req_auth_final", "rsp_auth_final"),

    /**
     * 终端注册
     */
    TERM_REGISTER("term/register", "终端注册", "req_term_register", "rsp_term_register"),

    /**
     * 终端状态查询
     */
    TERM_STATE_QUERY("term/query_state", "终端状态查询", "req_term_query_state", "rsp_term_query_state"),

    /**
     * 更新终端状态
     */
    TERM_STATE_UPDATE("term/sync_state", "终端状态更新", "req_term_sync_state", "rsp_term_sync_state"),


    /**
     * 介质注册
     */
    TERM_REGISTER_SKF("term/key/register", "介质注册", "req_term_key_register", "rsp_term_key_register"),

    /**
     * 初始化终端
     */
    TERM_INIT("term/init_param", "初始化终端", "req_term_init_param", "text/plain"),

    /**
     * 证书状态查询
     */
    CERT_STATE_QUERY("cert/query_state", "证书状态查询", "req_cert_query_state", "rsp_cert_query_state"),

    /**
     * 证书信息查询
     */
    CERT_INFO_QUERY("cert/query_info", "证书信息查询", "req_cert_query_info", "rsp_cert_query_info"),

    /**
     * 证书签发申请
     */
    CERT_APPLY_ISSUE("cert/apply_issue", "证书签发申请", "req_cert_apply_issue", "rsp_cert_apply_issue"),

    /**
     * 证书签发
     */
    CERT_ISSUE("cert/issue", "证书签发", "req_cert_issue", "rsp_cert_issue"),

    /**
     * 证书更新申请
     */
    CERT_APPLY_UPDATE("cert/apply_update", "证书更新申请", "req_cert_apply_update", "rsp_cert_apply_update"),

    /**
     * 证书更新
     */
    CERT_UPDATE("cert/update", "证书更新", "req_cert_update", "rsp_cert_update"),

    /**
     * 证书申请废除
     */
    CERT_APPLY_REVOKE("cert/apply_revoke", "证书申请废除", "req_cert_apply_revoke", "rsp_cert_apply_revoke"),

    /**
     * 证书废除
     */
    CERT_REVOKE("cert/revoke", "证书废除", "req_cert_revoke", "rsp_cert_revoke"),

    /**
     * 证书申请解锁
     */
    CERT_APPLY_UNLOCK("cert/apply_unlock", "证书申请解锁", "req_cert_apply_unlock", "rsp_cert_apply_unlock"),

    /**
     * 证书解锁
     */
    CERT_UNLOCK("cert/unlock", "证书解锁", "req_cert_unlock", "rsp_cert_unlock"),

    /**
     * 证书恢复
     */
    CERT_RECOVER("cert/recover", "证书恢复", "req_cert_recover", "rsp_cert_recover"),

    /**
     * 获取策略更新
     */
    POLICY_QUERY_UPDATE("policy/query_update", "获取策略更新", "req_policy_query_update", "rsp_policy_query_update"),

    /**
     * 下载策略
     */
    POLICY_DOWNLOAD("policy/download", "下载策略", "req_policy_download", "rsp_policy_download"),

    /**
     * 查询信息
     */
    INFO_QUERY("info/query", "查询信息", "req_info_query", "rsp_info_query"),

    /**
     * Shares the info/query path with INFO_QUERY but uses info_get_test_users as both request and
     * response type, so the two differ only in those type strings.
     */
    INFO_GET_TEST_USERS("info/query", "查询信息", "info_get_test_users", "info_get_test_users"),

    /**
     * 推送信息
     */
    INFO_PUSH("push/get", "推送信息", "req_push_get", "rsp_push_get"),

    /**
     * 上传日志
     */
    LOG_UPLOAD("op/upload", "上传日志", "req_op_upload", "rsp_op_upload"),

    /**
     * 反馈操作
     */
    APP_FEEDBACK("op/feedback", "反馈操作", "req_op_feedback", "rsp_op_feedback"),
    
    /**
     * 获取软件包更新
     */
    SOFT_PACKAGE_UPDATE("dist/query_update", "获取软件包更新", "", "", "GET"),
    
    /**
     * 查询服务地址
     */
    SERVICES_ADDRESS_QUERY("cainfo/get", "查询服务地址", "", "", "GET"),



    /**
     * 生成密钥
     */
    SOFT_CERT_GEN_KEY("gen_key", "生成密钥", "req_gen_key", "rsp_gen_key"),

    /**
     * 协作签名
     */
    SOFT_CERT_TEAM_SIGN("cooperate_to_sign", "协作签名", "req_term_cooperate_to_sign", "rsp_term_cooperate_to_sign"),


     /**
     * 协作解密
     */
    SOFT_CERT_TEAM_Decrypt("cooperate_to_decrypt", "协作解密", "req_cooperate_to_decrypt", "rsp_cooperate_to_decrypt"),;

    /**接口路径*/
    private String uri;
    /**接口描述*/
    private String desc;
    /**请求类型*/
    private String reqType;
    /**响应类型*/
    private String rspType;
    /**错误Key*/
    private String errType;
    /**请求方式*/
    private String method;

    /**
     * Used by 28 of the 30 constants: for example AUTH_APPLY becomes path auth/init,
     * req_auth_init, rsp_auth_init, errType error_type and method POST.
     */
    ApisURI(String uri, String desc, String reqType, String rspType){
        this(uri, desc,reqType,rspType,"error_type", "POST");
    }

    /**
     * Lets a constant choose its method while keeping the default error key; only
     * SOFT_PACKAGE_UPDATE and SERVICES_ADDRESS_QUERY use it, passing GET with empty request and
     * response types.
     */
    ApisURI(String uri, String desc, String reqType, String rspType,String method){
        this(uri, desc,reqType,rspType,"error_type", method);
    }

    /**
     * The only place the fields are assigned; no constant calls it directly, so every errType is
     * error_type.
     */
    ApisURI(String uri, String desc, String reqType, String rspType,String errType, String method){
        this.uri = uri;
        this.desc = desc;
        this.reqType = reqType;
        this.rspType = rspType;
        this.errType = errType;
        this.method = method;
    }

    /**
     * The getters are final, so a constant given its own class body cannot override them.
     */
    public final String getDesc() {
        return desc;
    }

    public final String getErrType() {
        return errType;
    }

    public final String getMethod() {
        return method;
    }

    /**
     * Empty for the two GET entries; SOFT_CERT_TEAM_SIGN returns req_term_cooperate_to_sign
     * although its path is cooperate_to_sign.
     */
    public final String getReqType() {
        return reqType;
    }

    /**
     * Usually an rsp_ string, but TERM_INIT returns text/plain and the two GET entries return an
     * empty string.
     */
    public final String getRspType() {
        return rspType;
    }

    public final String getUri() {
        return uri;
    }

    /**
     * Replaces the enum's default name-based text, so logging a constant shows
     * ApisURI{uri='auth/init', ...} rather than AUTH_APPLY; use name() when the constant name is
     * needed.
     */
    @Override
    public final String toString() {
        return "ApisURI{" +
                "uri='" + uri + '\'' +
                ", desc='" + desc + '\'' +
                ", reqType='" + reqType + '\'' +
                ", rspType='" + rspType + '\'' +
                ", errType='" + errType + '\'' +
                ", method='" + method + '\'' +
                '}';
    }
}
