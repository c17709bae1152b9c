/*
 * Extends BaseOpenEntity with a private, nullable VersionUpdateBean result that getData exposes
 * read-only.
 */
package com.selrotra.bean

import com.selrotra.bean.base.BaseOpenEntity

class VersionUpdateEntity : BaseOpenEntity() {

    // 返回结果
    private var data: VersionUpdateBean? = null

    fun getData():VersionUpdateBean? {
        return this.data
    }
}
