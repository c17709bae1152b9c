/*
 * Enumerates policy kinds with string ids whose hundreds digit groups them: 1xx for G_, 2xx for
 * P_, 6xx for E_ and 7xx for D_. valueOfEnum resolves an id by exact string comparison. toString
 * is overridden to show the id and caption instead of the constant name.
 */
package kl.cds.android.sdk.constant;

import kl.cds.android.sdk.exception.CdsSdkException;
import kl.cds.android.sdk.exception.ImplCdsSdkErrorCode;

/**
 * 策略类型
 */
public enum TypePolicy {
    G_TRUSTEDSITE("100","信任站点"),
    G_CERTCHAINS("101","证书链"),
    G_AUTH("102","认证策略"),
    G_DEVICE_TYPE("103","介质类型"),
    G_SKS("104","SKS地址"),
    P_CERT_TYPE("200","证书类型"),
    P_DEVICE_MANAGE("201","介质管理策略"),
    P_CERT_MANAGE("202","证书管理策略"),
    E_VPN("600","VPN策略"),
    E_SSL("601","SSL策略"),
    E_SSL_EX_INFO("602","代理扩展信息策略"),
    D_PC_SCRIPT("700","PC客户端业务脚本策略"),
    D_ENV_RESTORE("701","环境检查修复策略");


    private TypePolicy (String id, String caption) {
        this.id = id;
        this.caption = caption;
    }

    private String id;
    private String caption;

    public final String getId() {
        return id;
    }

    public final String getCaption() {
        return caption;
    }

    /**
     * A null id never matches, and neither does one with extra whitespace, since equals compares
     * the whole string. So " 600" throws CdsSdkException with LOCAL_NO_POLICY_ENUM_ERROR, while
     * "600" gives E_VPN.
     */
    public static TypePolicy valueOfEnum(String id) throws CdsSdkException {
        for (TypePolicy t : values()) {
            if (t.getId().equals(id)) {
                return t;
            }
        }
        throw new CdsSdkException(ImplCdsSdkErrorCode.LOCAL_NO_POLICY_ENUM_ERROR, "No enum constant "+TypePolicy.class.getCanonicalName()+".enum.id="+id);
    }

    @Override
    public final String toString() {
        return "TypePolicy{" +
                "id='" + id + '\'' +
                ", caption='" + caption + '\'' +
                '}';
    }
}
