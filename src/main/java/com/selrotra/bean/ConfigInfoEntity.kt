/*
 * Holds one module configuration, null until assigned, on a BaseOpenEntity subclass.
 */
package com.selrotra.bean

import com.selrotra.bean.base.BaseOpenEntity

class ConfigInfoEntity : BaseOpenEntity() {
    var moduleConfig: ModuleConfigBean? = null
}
