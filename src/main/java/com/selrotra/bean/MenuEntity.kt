/*
 * Groups three menu lists returned together, each made of MenuBean entries and possibly null.
 */
package com.selrotra.bean

import com.selrotra.bean.base.BaseOpenEntity

class MenuEntity : BaseOpenEntity() {
    /**
     * 常用应用
     */
    var menu: List<MenuBean>? = null

    /**
     * 全部应用
     */
    var categories: List<MenuBean>? = null

    /**
     * 功能页新增
     */
    var menus: List<MenuBean>? = null

}
