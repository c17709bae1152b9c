/*
 * Holds one menu entry as a mutable, serializable bean; entries nest through children to form a
 * tree. Equality and hashing cover the same fields in the same order, so beans built from
 * identical data match in sets and maps. appType is left out of both, so beans that differ only
 * there count as equal. toString gives a readable dump for logging.
 */
package com.selrotra.bean

import java.io.Serializable

/**
 * Implements Serializable, so every field value, including whatever List implementation children
 * holds, must itself be serializable for writing to succeed.
 */
class MenuBean : Serializable {
    var appId: String? = null
    var auth: Int? = null
    /**
     * Child entries of the same type; equals compares them element by element, so equality
     * recurses through the whole subtree.
     */
    var children: List<MenuBean>? = null
    var devType: Int? = null
    var evaluateUrl: String? = null
    var evaluation: String? = null
    var hidden: Int? = null
    var id: String? = null
    var isDelete: Int? = null
    var isHall: Int? = null
    var menuAppUrl: String? = null
    var menuCode: String? = null
    var menuIconUrl: String? = null
    // 设置右下角角标
    var menuBaseIconUrl: String? = null
    var menuLogoClick: String? = null
    var menuLogoClickUrl: String? = null
    var menuLogoClicked: String? = null
    var menuLogoClickedUrl: String? = null
    var menuMeta: String? = null
    /**
     * menuName and menuTitle are non-null with an empty default, so equals and hashCode use them
     * without null handling.
     */
    var menuName: String = ""
    var menuStatus: Int? = null
    var menuTag: String? = null
    var menuTagUrl: String? = null
    var menuTitle: String = ""
    var sysId: Int? = null
    /**
     * Defaults to 1 rather than null, and hashCode adds it directly as an Int.
     */
    var type: Int = 1
    var userId: String? = null
    /**
     * Read-only and absent from equals, hashCode and toString, so it never affects whether two
     * beans match.
     */
    val appType: Int? = null

    //应用是否置顶（ 0-不置顶 （默认）1-置顶）
    val showTop: String = "0"

    //功能页删除状态
    var hasAdd: Boolean = false

    //    加载方式，0:默认（url），1：jsbrigdge
    var loadType: Int = 0
    var imgRes: Int? = null

    //只能H5使用(是否需要显示闭关按钮,0:默认否，1：需要)
    var showClose: Int = 0

    /**
     * Returns true for the same instance. Otherwise it requires the exact same runtime class, so a
     * subclass instance never equals a plain MenuBean. It then checks each field in turn and stops
     * at the first difference.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        // The class check above guarantees other is a MenuBean, so this cast cannot throw.
        other as MenuBean

        if (appId != other.appId) return false
        if (auth != other.auth) return false
        // List equality compares each child pair in order, so the whole subtree must match, and a
        // null list differs from an empty one.
        if (children != other.children) return false
        if (devType != other.devType) return false
        if (evaluateUrl != other.evaluateUrl) return false
        if (evaluation != other.evaluation) return false
        if (hidden != other.hidden) return false
        if (id != other.id) return false
        if (isDelete != other.isDelete) return false
        if (isHall != other.isHall) return false
        if (menuAppUrl != other.menuAppUrl) return false
        if (menuCode != other.menuCode) return false
        if (menuIconUrl != other.menuIconUrl) return false
        if (menuBaseIconUrl != other.menuBaseIconUrl) return false
        if (menuLogoClick != other.menuLogoClick) return false
        if (menuLogoClickUrl != other.menuLogoClickUrl) return false
        if (menuLogoClicked != other.menuLogoClicked) return false
        if (menuLogoClickedUrl != other.menuLogoClickedUrl) return false
        if (menuMeta != other.menuMeta) return false
        if (menuName != other.menuName) return false
        if (menuStatus != other.menuStatus) return false
        if (menuTag != other.menuTag) return false
        if (menuTagUrl != other.menuTagUrl) return false
        if (menuTitle != other.menuTitle) return false
        if (sysId != other.sysId) return false
        if (type != other.type) return false
        if (userId != other.userId) return false
        if (showTop != other.showTop) return false
        if (hasAdd != other.hasAdd) return false
        if (loadType != other.loadType) return false
        if (imgRes != other.imgRes) return false
        if (showClose != other.showClose) return false

        return true
    }

    /**
     * Folds the same fields equals compares, using the 31-multiplier scheme. Nullable fields
     * contribute 0 when null, and Int fields add their value directly. Example: appId null gives
     * 0, then auth = 2 gives 31 * 0 + 2 = 2. Because the hashed fields are mutable, changing one
     * after the bean goes into a HashSet or becomes a HashMap key leaves it filed under its old
     * hash.
     */
    override fun hashCode(): Int {
        var result = appId?.hashCode() ?: 0
        result = 31 * result + (auth ?: 0)
        result = 31 * result + (children?.hashCode() ?: 0)
        result = 31 * result + (devType ?: 0)
        result = 31 * result + (evaluateUrl?.hashCode() ?: 0)
        result = 31 * result + (evaluation?.hashCode() ?: 0)
        result = 31 * result + (hidden ?: 0)
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + (isDelete ?: 0)
        result = 31 * result + (isHall ?: 0)
        result = 31 * result + (menuAppUrl?.hashCode() ?: 0)
        result = 31 * result + (menuCode?.hashCode() ?: 0)
        result = 31 * result + (menuIconUrl?.hashCode() ?: 0)
        result = 31 * result + (menuBaseIconUrl?.hashCode() ?: 0)
        result = 31 * result + (menuLogoClick?.hashCode() ?: 0)
        result = 31 * result + (menuLogoClickUrl?.hashCode() ?: 0)
        result = 31 * result + (menuLogoClicked?.hashCode() ?: 0)
        result = 31 * result + (menuLogoClickedUrl?.hashCode() ?: 0)
        result = 31 * result + (menuMeta?.hashCode() ?: 0)
        result = 31 * result + menuName.hashCode()
        result = 31 * result + (menuStatus ?: 0)
        result = 31 * result + (menuTag?.hashCode() ?: 0)
        result = 31 * result + (menuTagUrl?.hashCode() ?: 0)
        result = 31 * result + menuTitle.hashCode()
        result = 31 * result + (sysId ?: 0)
        result = 31 * result + type
        result = 31 * result + (userId?.hashCode() ?: 0)
        result = 31 * result + showTop.hashCode()
        // On the JVM, Boolean hashCode is 1231 for true and 1237 for false.
        result = 31 * result + hasAdd.hashCode()
        result = 31 * result + loadType
        result = 31 * result + (imgRes ?: 0)
        result = 31 * result + showClose
        return result
    }

    /**
     * Prints fields in declaration order but omits menuBaseIconUrl, appType and showClose.
     * children prints through each child's own toString, so a deep tree yields a long string.
     */
    override fun toString(): String {
        return "MenuBean(appId=$appId, auth=$auth, children=$children, devType=$devType, " +
                "evaluateUrl=$evaluateUrl, evaluation=$evaluation, hidden=$hidden, id=$id, " +
                "isDelete=$isDelete, isHall=$isHall, menuAppUrl=$menuAppUrl, menuCode=$menuCode, " +
                "menuIconUrl=$menuIconUrl, menuLogoClick=$menuLogoClick, " +
                "menuLogoClickUrl=$menuLogoClickUrl, menuLogoClicked=$menuLogoClicked, " +
                "menuLogoClickedUrl=$menuLogoClickedUrl, menuMeta=$menuMeta, menuName='$menuName', " +
                "menuStatus=$menuStatus, menuTag=$menuTag, menuTagUrl=$menuTagUrl, " +
                "menuTitle='$menuTitle', sysId=$sysId, type=$type, userId=$userId, " +
                "showTop='$showTop', hasAdd=$hasAdd, loadType=$loadType, imgRes=$imgRes)"
    }


}
