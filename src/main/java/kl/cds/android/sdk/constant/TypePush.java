/*
 * Kinds of pushed message (policy update, notice and lock state), each with a caption.
 */
package kl.cds.android.sdk.constant;

public enum TypePush {

    POLICY("策略更新"),

    NOTICE("公告"),

    LOCK("锁定状态");

    private String caption;

    TypePush(String caption) {
        this.caption = caption;
    }

    public final String getCaption(){
        return caption;
    }

}
