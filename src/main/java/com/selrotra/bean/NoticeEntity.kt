/*
 * Carries an optional single NoticeBean and an optional list of them, both null until assigned.
 */
package com.selrotra.bean

import com.selrotra.bean.base.BaseOpenEntity

class NoticeEntity: BaseOpenEntity() {
    var notice : NoticeBean ?= null
    var list : MutableList<NoticeBean> ?= null
}
