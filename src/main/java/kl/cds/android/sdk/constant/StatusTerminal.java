/*
 * Maps terminal status codes to constants with captions. valueOf(int) returns the constant with a
 * matching id, or throws CdsSdkException with LOCAL_SERVER_TERM_STATE_ERROR.
 */
package kl.cds.android.sdk.constant;

import kl.cds.android.sdk.exception.CdsSdkException;
import kl.cds.android.sdk.exception.ImplCdsSdkErrorCode;

/**
 * 终端的状态
 *
 */
public enum StatusTerminal {
    UNREGISTERED(-2, "未注册"),

    LOGOUT(-1, "已注销"),

    REGISTER2REVIEW(1000, "注册待审核"),

    REFUSED(1001, "审核已拒绝"),

    REGISTERED(2000, "已注册"),

    /**
     * LOCKED is 3000 here, unlike 2024 in StatusDevice, so valueOf(2024) on this enum throws.
     */
    LOCKED(3000, "已锁定");

    private int id;
    private String caption;

    StatusTerminal(int id, String caption) {
        this.id = id;
        this.caption = caption;
    }

    public final int getId() {
        return id;
    }

    public final String getCaption() {
        return caption;
    }

    public static StatusTerminal valueOf(int id) throws CdsSdkException {
        for (StatusTerminal t : values()) {
            if (t.id == id) {
                return t;
            }
        }
        throw new CdsSdkException(ImplCdsSdkErrorCode.LOCAL_SERVER_TERM_STATE_ERROR, "服务器终端状态异常: server terminal id = " + id);
    }
}
