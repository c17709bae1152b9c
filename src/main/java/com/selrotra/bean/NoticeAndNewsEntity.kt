/*
 * Holds one nullable Record that only this class can set.
 */
package com.selrotra.bean

import com.selrotra.bean.base.BaseOpenEntity

class NoticeAndNewsEntity : BaseOpenEntity() {
    var record: Record? = null
        private set
}
