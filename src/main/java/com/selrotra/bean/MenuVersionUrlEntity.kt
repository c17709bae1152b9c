/*
 * Carries a business code's version, path and type, with type starting at 0 and cache use off by
 * default.
 */
package com.selrotra.bean

import com.selrotra.bean.base.BaseOpenEntity

class MenuVersionUrlEntity : BaseOpenEntity() {
    var bussCode: String? = null
    var version: String? = null
    var path: String? = null
    var type: Int? = 0
    /**
     * 是否使用缓存
     */
    var useCache: Boolean = false
}
