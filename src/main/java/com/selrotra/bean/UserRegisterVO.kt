/*
 * Registration fields all start null; cid, name, nickname and sex can be set only inside this
 * class.
 */
package com.selrotra.bean

class UserRegisterVO {
    var cid: String? = null
        private set
    var name: String? = null
        private set
    var nickname: String? = null
        private set
    var password: String? = null
    var registerType: Int? = null
    var sex: Int? = null
        private set
    var telephone: String? = null
    var verifyCode: String? = null
}
