/*
 * Carries version details as mutable fields: a version, a zip path and a plain path, a type and a
 * code.
 */
package com.selrotra.bean

import com.selrotra.bean.base.BaseOpenEntity

/**
 * 版本信息
 */
class ConfigInfoVersionEntity: BaseOpenEntity() {
    var zipPath: String? = null
    var version: String? = null
    /**
     * This field is nullable but starts at 0 rather than null.
     */
    var type: Int? = 0
    var bussCode: String? = null
    var path: String? = null
}
