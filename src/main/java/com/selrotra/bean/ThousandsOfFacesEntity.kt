/*
 * Adds a nullable menu list to the fields inherited from BaseOpenEntity.
 */
package com.selrotra.bean

import com.selrotra.bean.base.BaseOpenEntity

class ThousandsOfFacesEntity : BaseOpenEntity() {
    /**
     * Other classes can read the list but cannot assign it.
     */
    var list: List<MenuBean>? = null
        private set
}
