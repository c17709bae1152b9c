/*
 * Certificate update types with the integer ids 300, 301 and 303; 302 is not used. Three lookups
 * share the same linear scan: isValidPolicy returns a boolean, valueOfEnum returns the constant,
 * and valueOf returns the caption string.
 */
package kl.cds.android.sdk.constant;

/**
 * 证书更新类型
 */
public enum TypeUpdate {
    SUBJECT_UPDATE(300, "证书主题更新"),
    @Deprecated
    POSTPONE_UPDATE(301, "证书延期"),
    KEYPAIR_POSTPONE(303, "证书密钥更新");

    private TypeUpdate(int id, String caption) {
        this.id = id;
        this.caption = caption;
    }

    private int id;
    private String caption;

    public final int getId() {
        return id;
    }

    public final String getCaption() {
        return caption;
    }

    public static boolean isValidPolicy(int id) {
        for (TypeUpdate t : TypeUpdate.values()) {
            if (t.getId() == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unknown ids throw the unchecked IllegalArgumentException, not the CdsSdkException used by
     * the status enums.
     */
    public static TypeUpdate valueOfEnum(int id) {
        for (TypeUpdate t : values()) {
            if (t.getId() == id) {
                return t;
            }
        }
        throw new IllegalArgumentException("No enum constant " + TypeUpdate.class.getCanonicalName() + ".enum.id=" + id);
    }

    /**
     * Returns the caption, not the constant: valueOf(303) gives the caption of KEYPAIR_POSTPONE,
     * and valueOf(302) throws.
     */
    public static String valueOf(int id) {
        for (TypeUpdate t : values()) {
            if (t.getId() == id) {
                return t.getCaption();
            }
        }
        throw new IllegalArgumentException("No enum constant " + TypeUpdate.class.getCanonicalName() + ".enum.id=" + id);
    }


}
