/*
 * Mutable holder for share title, text and target URL; each stays null until assigned.
 */
package com.selrotra.bean

class ShareInfoBean() {
    var shareTitle:String?=null
    var shareText:String?=null
    var targetUrl: String? = null
}
