/*
 * Exposes a nullable list of MenuBean history records that outside code can only read.
 */
package com.selrotra.bean

import com.selrotra.bean.base.BaseOpenEntity

/**
 * @Description   历史记录
 */
class HistoryRecordEntity : BaseOpenEntity(){
    var page: List<MenuBean>? = null
        private set
}
