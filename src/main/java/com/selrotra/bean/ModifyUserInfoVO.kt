/*
 * Mutable holder for avatar and nickname changes; both start null.
 */
package com.selrotra.bean

class ModifyUserInfoVO {
    var avatar: String? = null
    var nickname: String? = null
}
