/*
 * Adds to BaseOpenEntity a tab list that is null by default and can only be assigned inside this
 * class.
 */
package com.selrotra.bean

import com.selrotra.bean.base.BaseOpenEntity

class NewTabsEntity:BaseOpenEntity() {
    var list: List<NewTabsBean>? = null
        private set
}
