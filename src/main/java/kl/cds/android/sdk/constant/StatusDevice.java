/*
 * Maps device status codes from the server to named constants with captions. valueOf(int) scans
 * values() and returns the constant whose id matches, and otherwise throws CdsSdkException with
 * LOCAL_SERVER_CSP_STATE_ERROR. Negative ids are the unregistered and logged-out states, the 1000s
 * are review states, and the 2000s are registered and lock states.
 */
package kl.cds.android.sdk.constant;

import kl.cds.android.sdk.exception.CdsSdkException;
import kl.cds.android.sdk.exception.ImplCdsSdkErrorCode;

/**
 * 终端设备状态
 */
public enum StatusDevice {
    //-----------------------------负数状态 -- 终端 --------------------------------------------
    UNREGISTERED (-2,"未注册"),

    LOGOUT (-1,"已注销"),

    REGISTER2REVIEW (1000,"注册待审核"),

    REFUSED (1001,"审核已拒绝"),

    REGISTERED (2000,"已注册"),

    UNLOCK2REVIEW (2022,"解锁待审核"),

    TOBE_UNLOCKED (2023,"待解锁"),

    LOCKED (2024,"已锁定"),

    LOCKED2REVIEW (2025,"锁定待审核"),

    TOBE_LOCKED (2026,"待锁定");

    private int id;
    private String caption;

    StatusDevice(int id, String caption) {
        this.id = id;
        this.caption = caption;
    }

    public final int getId() {
        return id;
    }

    public final String getCaption() {
        return caption;
    }

    /**
     * For example, 2024 yields LOCKED, while 3000, which StatusTerminal uses for LOCKED, throws
     * here.
     */
    public static StatusDevice valueOf(int id) throws CdsSdkException {
        for (StatusDevice t : values()) {
            if (t.id == id) {
                return t;
            }
        }
        throw new CdsSdkException(ImplCdsSdkErrorCode.LOCAL_SERVER_CSP_STATE_ERROR, "服务器介质状态异常: server terminal id = " + id);
    }
}
