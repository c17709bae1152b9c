/*
 * Gives access-right levels as numeric ids with captions, and looks them up from an id.
 */
package kl.certdevice.constant;

/**
 * 权限标识。
 */
public enum RightsType {
    /**
     * The ids 0, 1, 0x10 and 0xFF are not a continuous range. So valueOf(16) returns
     * SECURE_USER_ACCOUNT, while valueOf(2) throws.
     */
    SECURE_NEVER_ACCOUNT(0, "不允许"), // 不允许
    SECURE_ADM_ACCOUNT(1, "管理员权限"), // 管理员权限
    SECURE_USER_ACCOUNT(0x10, "用户权限"), // 用户权限
    SECURE_ANYONE_ACCOUNT(0xFF, "任何人"); // 任何人

    private final int id;
    private final String caption;

    private RightsType(final int id, final String caption) {
        this.id = id;
        this.caption = caption;
    }

    public final int getId() {
        return this.id;
    }

    public final String getCaption() {
        return caption;
    }

    public static RightsType valueOf(final int enumId) {
        for (RightsType enumItem : RightsType.values()) {
            if (enumItem.id == enumId) {
                return enumItem;
            }
        }
        throw new IllegalArgumentException("No enum constant "
                + RightsType.class.getCanonicalName() + ".enum.id=" + enumId);
    }
}
