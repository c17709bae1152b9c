/*
 * Lists the message types agreed for MsgTunnel, each with a lowercase string key that matches its
 * constant name, plus a description. No lookup from a key back to a constant is provided here.
 */
package kl.cds.android.sdk.constant;

/**
 * MsgTunnel约定的消息类型
 *
 */
public enum TypeMsgTunnel {

    ORG ("org","机构信息查询"),

    INFO_GET_TEST_USERS("info_get_test_users","获取已经注册过的终端用户信息"),

    UPLOAD_GWPOLICY_VPN("upload_gwpolicy_vpn","VPN策略上传"),

    UPLOAD_GWPOLICY_SSL("upload_gwpolicy_ssl","SSL策略上传"),

    REGISTER_USER("register_user","注册用户信息");

    private String key;
    private String desc;

    TypeMsgTunnel(String key, String desc) {
        this.key = key;
        this.desc = desc;
    }

    public final String getKey() {
        return key;
    }

    public final String getDesc() {
        return desc;
    }

}
