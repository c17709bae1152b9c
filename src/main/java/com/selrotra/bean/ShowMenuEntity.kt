/*
 * Adds a nullable string set to BaseOpenEntity; being a Set, it holds no duplicate strings.
 */
package com.selrotra.bean

import com.selrotra.bean.base.BaseOpenEntity

class ShowMenuEntity : BaseOpenEntity() {
    var list: Set<String>? = null
}
